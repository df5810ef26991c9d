// Stand-in for the portal server (stubs/): a portlet application of a web module.
package com.ibm.wps.datastore;

import com.ibm.portal.ObjectID;

public class ApplicationDescriptor {
	private final ObjectID id;
	private final String guid;
	private final ObjectID webModule;

	public ApplicationDescriptor(ObjectID id, String guid, ObjectID webModule) {
		this.id = id;
		this.guid = guid;
		this.webModule = webModule;
	}

	public ObjectID getObjectID() {
		return id;
	}

	public String getGUID() {
		return guid;
	}

	public ObjectID getWebModuleDescriptorObjectID() {
		return webModule;
	}
}
