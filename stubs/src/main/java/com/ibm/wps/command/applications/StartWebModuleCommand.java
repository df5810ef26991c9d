// Stand-in for the portal server (stubs/): starts an installed web module.
package com.ibm.wps.command.applications;

import com.ibm.portal.puma.User;
import com.ibm.wps.command.CommandException;
import com.ibm.wps.datastore.PortalDatastore;
import com.ibm.wps.datastore.WebModuleDescriptor;

public class StartWebModuleCommand {
	private ApplicationDescriptorStub webModule;
	private User user;

	public void setApplicationStub(ApplicationDescriptorStub webModule) {
		this.webModule = webModule;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public boolean isReadyToCallExecute() {
		return webModule != null;
	}

	public void execute() throws CommandException {
		WebModuleDescriptor descriptor = webModule == null ? null : PortalDatastore.webModule(webModule.getObjectID());
		if (descriptor == null) {
			throw new CommandException("No web module to start");
		}
		descriptor.setStarted(true);
	}
}
