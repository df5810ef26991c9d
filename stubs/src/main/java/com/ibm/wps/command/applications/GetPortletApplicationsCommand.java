// Stand-in for the portal server (stubs/): lists the portlet applications of a web module.
package com.ibm.wps.command.applications;

import com.ibm.portal.ObjectID;
import com.ibm.portal.puma.User;
import com.ibm.wps.command.CommandException;
import com.ibm.wps.datastore.ApplicationDescriptor;
import com.ibm.wps.datastore.PortalDatastore;

import java.util.LinkedHashMap;
import java.util.Map;

public class GetPortletApplicationsCommand {
	private ApplicationDescriptorStub webModule;
	private User user;
	private Map<ObjectID, ApplicationDescriptorStub> applications;

	public void setApplicationStub(ApplicationDescriptorStub webModule) {
		this.webModule = webModule;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public void execute() throws CommandException {
		if (webModule == null || PortalDatastore.webModule(webModule.getObjectID()) == null) {
			throw new CommandException("No web module");
		}
		applications = new LinkedHashMap<ObjectID, ApplicationDescriptorStub>();
		for (ApplicationDescriptor application : PortalDatastore.applications(webModule.getObjectID())) {
			applications.put(application.getObjectID(), new ApplicationDescriptorStub(application.getObjectID(), application));
		}
	}

	public Map getConcreteApplicationsList() {
		return applications;
	}
}
