// Stand-in for the portal server (stubs/): the servlet of a web module.
package com.ibm.wps.datastore;

import com.ibm.portal.ObjectID;

public class ServletDescriptor {
	private final ObjectID id;
	private final String referenceId;
	private final ObjectID webModule;

	public ServletDescriptor(ObjectID id, String referenceId, ObjectID webModule) {
		this.id = id;
		this.referenceId = referenceId;
		this.webModule = webModule;
	}

	public ObjectID getObjectID() {
		return id;
	}

	public String getReferenceID() {
		return referenceId;
	}

	public ObjectID getWebModuleObjectID() {
		return webModule;
	}
}
