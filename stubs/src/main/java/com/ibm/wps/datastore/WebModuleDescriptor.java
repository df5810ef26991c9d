// Stand-in for the portal server (stubs/): an installed web module.
package com.ibm.wps.datastore;

import com.ibm.portal.ObjectID;

public class WebModuleDescriptor {
	private final ObjectID id;
	private final String guid;
	private boolean started;

	public WebModuleDescriptor(ObjectID id, String guid) {
		this.id = id;
		this.guid = guid;
	}

	public ObjectID getObjectID() {
		return id;
	}

	public String getGUID() {
		return guid;
	}

	public boolean isStarted() {
		return started;
	}

	public void setStarted(boolean started) {
		this.started = started;
	}
}
