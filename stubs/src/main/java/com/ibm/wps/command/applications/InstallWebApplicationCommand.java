// Stand-in for the portal server (stubs/): installs a WAR, registering its web module, portlet
// application, servlet and the portlets of its WEB-INF/portlet.xml.
package com.ibm.wps.command.applications;

import com.ibm.portal.puma.User;
import com.ibm.wps.command.CommandException;
import com.ibm.wps.datastore.PortalDatastore;
import com.ibm.wps.datastore.WebModuleDescriptor;

import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class InstallWebApplicationCommand {
	private String filename;
	private InputStream in;
	private User user;
	private ApplicationDescriptorStub installed;

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setInputStream(InputStream in) {
		this.in = in;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public boolean isReadyToCallExecute() {
		return filename != null && in != null;
	}

	public void execute() throws CommandException {
		try (ZipInputStream war = new ZipInputStream(in)) {
			for (ZipEntry entry; (entry = war.getNextEntry()) != null;) {
				if (entry.getName().equals("WEB-INF/portlet.xml")) {
					WebModuleDescriptor webModule = PortalDatastore.register(null,
						DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(war).getDocumentElement());
					installed = new ApplicationDescriptorStub(webModule.getObjectID(), null);
					return;
				}
			}
		} catch (Exception e) {
			throw new CommandException(filename + " can't be installed: " + e.getMessage());
		}
		throw new CommandException(filename + " has no WEB-INF/portlet.xml");
	}

	public ApplicationDescriptorStub getNewApplicationStub() {
		return installed;
	}
}
