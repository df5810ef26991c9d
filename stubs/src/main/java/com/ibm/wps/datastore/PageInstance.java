// Stand-in for the portal server (stubs/): a page, by object id and unique name, with its
// composition and active flags.
package com.ibm.wps.datastore;

import com.ibm.portal.ObjectID;

public class PageInstance {
	private final ObjectID id;
	private final boolean composition;
	private boolean active = true;

	public PageInstance(ObjectID id, boolean composition) {
		this.id = id;
		this.composition = composition;
	}

	public ObjectID getObjectID() {
		return id;
	}

	public boolean isComposition() {
		return composition;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
