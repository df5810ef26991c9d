// Stand-in for the portal server (stubs/): runs an XMLAccess request. It configures nothing: it
// parses the request and answers each element it received with result="ok".
package com.ibm.wps.command.xml;

import com.ibm.portal.puma.User;
import com.ibm.wps.command.CommandException;

import java.io.IOException;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XmlCommand {
	private User user;
	private InputSource input;
	private Writer out;

	public void setUser(User user) {
		this.user = user;
	}

	public void setInputSource(InputSource input) {
		this.input = input;
	}

	public void setOutputWriter(Writer out) {
		this.out = out;
	}

	public boolean isReadyToCallExecute() {
		return input != null && out != null;
	}

	public void execute() throws CommandException {
		try {
			NodeList elements = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(input).getElementsByTagName("*");
			for (int i = 0; i < elements.getLength(); i++) {
				Element element = (Element) elements.item(i);
				out.write("<status element=\"" + element.getTagName() + "\"");
				if (element.hasAttribute("objectid")) {
					out.write(" objectid=\"" + element.getAttribute("objectid") + "\"");
				}
				out.write(" result=\"ok\"/>\n");
			}
			out.flush();
		} catch (IOException e) {
			throw new CommandException(e.getMessage());
		} catch (Exception e) {
			throw new CommandException("The XMLAccess request can't be read: " + e.getMessage());
		}
	}
}
