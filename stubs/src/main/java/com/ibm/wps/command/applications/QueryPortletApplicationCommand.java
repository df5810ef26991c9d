// Stand-in for the portal server (stubs/): finds a portlet application or a web module by its
// object id.
package com.ibm.wps.command.applications;

import com.ibm.portal.ObjectID;
import com.ibm.portal.puma.User;
import com.ibm.wps.command.CommandException;
import com.ibm.wps.datastore.ApplicationDescriptor;
import com.ibm.wps.datastore.PortalDatastore;

public class QueryPortletApplicationCommand {
	private ObjectID id;
	private User user;
	private ApplicationDescriptorStub stub;

	public void setObjectID(ObjectID id) {
		this.id = id;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public void execute() throws CommandException {
		ApplicationDescriptor application = PortalDatastore.application(id);
		if (application == null && PortalDatastore.webModule(id) == null) {
			throw new CommandException("No portlet application or web module " + id);
		}
		stub = new ApplicationDescriptorStub(id, application);
	}

	public ApplicationDescriptorStub getApplicationStub() {
		return stub;
	}
}
