// Stand-in for the portal server's tool (stubs/): builds a portlet WAR with one web-service portlet per WSDL file.
package com.ibm.workplace.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class warBuilder {
	private static final String PORTLET_XML = "WEB-INF/portlet.xml";

	private final commandLineProcessor cmd;

	public warBuilder(commandLineProcessor cmd) {
		this.cmd = cmd;
	}

	public void buildWar() throws warBuilderException {
		String war = required("war");
		File template = new File(required("wartemplate"));
		String portletClass = required("portletclass");
		List<File> wsdls = new ArrayList<File>();
		for (String name : cmd.getValues("wsdl")) {
			wsdls.add(new File(name));
		}
		if (wsdls.isEmpty()) {
			throw new warBuilderException("Missing key wsdl");
		}
		if (!template.isFile()) {
			throw new warBuilderException("Template WAR not found: " + template);
		}
		for (File wsdl : wsdls) {
			if (!wsdl.isFile()) {
				throw new warBuilderException("WSDL file not found: " + wsdl);
			}
		}

		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(war));
			ZipInputStream in = new ZipInputStream(new FileInputStream(template))) {
			for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
				if (!entry.getName().equals(PORTLET_XML)) {
					putEntry(out, entry.getName(), in);
				}
			}
			StringBuilder xml = new StringBuilder();
			xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<portlet-app>\n");
			for (File wsdl : wsdls) {
				try (InputStream wsdlIn = new FileInputStream(wsdl)) {
					putEntry(out, "WEB-INF/wsdl/" + wsdl.getName(), wsdlIn);
				}
				String file = escape(wsdl.getName());
				String name = wsdl.getName();
				name = escape(name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name);
				xml.append("\t<portlet>\n");
				xml.append("\t\t<portlet-name>").append(name).append("</portlet-name>\n");
				xml.append("\t\t<description>Web service component generated from ").append(file).append("</description>\n");
				xml.append("\t\t<portlet-class>").append(escape(portletClass)).append("</portlet-class>\n");
				xml.append("\t\t<portlet-info><title>").append(name).append("</title></portlet-info>\n");
				xml.append("\t\t<portlet-preferences>\n");
				xml.append("\t\t\t<preference><name>com.ibm.rcp.portletcontainer.contextRoot</name><value>/").append(name).append("</value></preference>\n");
				xml.append("\t\t\t<preference><name>wsdl</name><value>WEB-INF/wsdl/").append(file).append("</value></preference>\n");
				xml.append("\t\t</portlet-preferences>\n");
				xml.append("\t</portlet>\n");
			}
			xml.append("</portlet-app>\n");
			out.putNextEntry(new ZipEntry(PORTLET_XML));
			out.write(xml.toString().getBytes("UTF-8"));
			out.closeEntry();
			log(PORTLET_XML);
		} catch (IOException e) {
			throw new warBuilderException(e.getMessage());
		}
	}

	private String required(String key) throws warBuilderException {
		String value = cmd.getValue(key);
		if (value == null || value.length() == 0) {
			throw new warBuilderException("Missing key " + key);
		}
		return value;
	}

	private void putEntry(ZipOutputStream out, String name, InputStream in) throws IOException {
		out.putNextEntry(new ZipEntry(name));
		in.transferTo(out);
		out.closeEntry();
		log(name);
	}

	private void log(String name) {
		if (cmd.isVerbose()) {
			System.out.println("Wrote " + name);
		}
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}
}
