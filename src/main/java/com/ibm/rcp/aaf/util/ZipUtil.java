package com.ibm.rcp.aaf.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {
	// Extract every entry of the zip file into the target folder; an existing
	// file at the target (e.g. a temp file) is replaced by the folder
	public static void unZip(File zipFile, File target) throws IOException {
		target.delete();
		if (!target.mkdirs()) {
			throw new IOException("Can not create " + target);
		}
		ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile));
		try {
			ZipEntry entry;
			while ((entry = in.getNextEntry()) != null) {
				File file = new File(target, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
				} else {
					file.getParentFile().mkdirs();
					Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
			}
		} finally {
			in.close();
		}
	}
}
