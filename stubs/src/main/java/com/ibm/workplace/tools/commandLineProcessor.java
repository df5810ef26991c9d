// Stand-in for the portal server's tool (stubs/): reads the generator's flags and its response/default key=value files.
package com.ibm.workplace.tools;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class commandLineProcessor {
	private final Map<String, List<String>> responseValues;
	private final Map<String, List<String>> defaultValues;
	private boolean verbose = false;

	public commandLineProcessor(String[] args) throws BadCommandlineException {
		String response = null;
		String defaults = null;
		for (int i = 0; i < args.length; i++) {
			String arg = args[i];
			if (arg.equals("-verbose")) {
				verbose = true;
			} else if (arg.equals("-response") || arg.equals("-default")) {
				if (i + 1 >= args.length) {
					throw new BadCommandlineException("Missing value for " + arg);
				}
				if (arg.equals("-response")) {
					response = args[++i];
				} else {
					defaults = args[++i];
				}
			} else {
				throw new BadCommandlineException("Unknown option " + arg);
			}
		}
		responseValues = response == null ? new HashMap<String, List<String>>() : read(response);
		defaultValues = defaults == null ? new HashMap<String, List<String>>() : read(defaults);
	}

	// The value of the key (response file first, then default file), or null
	public String getValue(String key) {
		List<String> values = getValues(key);
		return values.isEmpty() ? null : values.get(values.size() - 1);
	}

	// All values of the key in file order, from the response file if it has any
	public List<String> getValues(String key) {
		List<String> values = responseValues.get(key.toLowerCase());
		if (values == null) {
			values = defaultValues.get(key.toLowerCase());
		}
		return values == null ? new ArrayList<String>() : values;
	}

	public boolean isVerbose() {
		return verbose;
	}

	private static Map<String, List<String>> read(String fileName) throws BadCommandlineException {
		Map<String, List<String>> values = new HashMap<String, List<String>>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "UTF-8"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					line = line.trim();
					int index = line.indexOf('=');
					if (line.length() == 0 || line.startsWith("#") || index == -1) {
						continue;
					}
					String key = line.substring(0, index).trim().toLowerCase();
					List<String> list = values.get(key);
					if (list == null) {
						list = new ArrayList<String>();
						values.put(key, list);
					}
					list.add(line.substring(index + 1).trim());
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			throw new BadCommandlineException("Can not read " + fileName + ": " + e.getMessage());
		}
		return values;
	}
}
