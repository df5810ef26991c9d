// Stand-in for the portal server (stubs/): the permissions an action on a resource needs.
package com.ibm.wps.ac;

import com.ibm.portal.ObjectID;

public class PermissionCollection {
	private final String action;
	private final ObjectID resource;

	public PermissionCollection(String action, ObjectID resource) {
		this.action = action;
		this.resource = resource;
	}

	/** Viewing is the only action a user who is not an administrator holds. */
	public boolean isView() {
		return "view".equals(action);
	}
}
