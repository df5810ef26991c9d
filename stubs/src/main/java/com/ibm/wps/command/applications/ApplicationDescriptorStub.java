// Stand-in for the portal server (stubs/): a web module, or a portlet application of one.
package com.ibm.wps.command.applications;

import com.ibm.portal.ObjectID;
import com.ibm.wps.datastore.ApplicationDescriptor;

public class ApplicationDescriptorStub {
	private final ObjectID id;
	private final ApplicationDescriptor application;

	/** A portlet application when application is given, else the web module id. */
	public ApplicationDescriptorStub(ObjectID id, ApplicationDescriptor application) {
		this.id = id;
		this.application = application;
	}

	public ObjectID getObjectID() {
		return id;
	}

	/** The web module of a portlet application. */
	public ObjectID getParentObjectID() {
		return application == null ? null : application.getWebModuleDescriptorObjectID();
	}

	public ApplicationDescriptor getApplicationDescriptor() {
		return application;
	}
}
