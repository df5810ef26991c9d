// Stand-in for the portal server (stubs/): finds a portlet by its object id.
package com.ibm.wps.command.portlets;

import com.ibm.portal.ObjectID;
import com.ibm.portal.puma.User;
import com.ibm.wps.command.CommandException;
import com.ibm.wps.datastore.PortalDatastore;

public class QueryPortletCommand {
	private ObjectID portletId;
	private User user;
	private PortletStub portlet;

	public void setPortletID(ObjectID portletId) {
		this.portletId = portletId;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public void execute() throws CommandException {
		portlet = PortalDatastore.portlet(portletId);
		if (portlet == null) {
			throw new CommandException("No portlet " + portletId);
		}
	}

	public PortletStub getPortletStub() {
		return portlet;
	}
}
