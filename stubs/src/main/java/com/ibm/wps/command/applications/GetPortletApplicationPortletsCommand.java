// Stand-in for the portal server (stubs/): lists the portlets of a portlet application.
package com.ibm.wps.command.applications;

import com.ibm.portal.ObjectID;
import com.ibm.portal.puma.User;
import com.ibm.wps.command.CommandException;
import com.ibm.wps.command.portlets.PortletStub;
import com.ibm.wps.datastore.PortalDatastore;

import java.util.LinkedHashMap;
import java.util.Map;

public class GetPortletApplicationPortletsCommand {
	private ApplicationDescriptorStub application;
	private User user;
	private Map<ObjectID, PortletStub> portlets;

	public void setApplicationStub(ApplicationDescriptorStub application) {
		this.application = application;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public boolean isReadyToCallExecute() {
		return application != null;
	}

	public void execute() throws CommandException {
		if (application.getApplicationDescriptor() == null) {
			throw new CommandException("Not a portlet application: " + application.getObjectID());
		}
		portlets = new LinkedHashMap<ObjectID, PortletStub>();
		for (PortletStub portlet : PortalDatastore.portlets(application.getObjectID())) {
			portlets.put(portlet.getObjectID(), portlet);
		}
	}

	public Map getPortletsList() {
		return portlets;
	}
}
