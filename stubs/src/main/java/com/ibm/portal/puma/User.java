// Stand-in for the portal server (stubs/): a user of the portal's user management.
package com.ibm.portal.puma;

public class User {
	private final String id;
	private final boolean admin;

	public User(String id, boolean admin) {
		this.id = id;
		this.admin = admin;
	}

	/** The user's distinguished name, e.g. uid=bob,o=portal. */
	public String getId() {
		return id;
	}

	public boolean isAdmin() {
		return admin;
	}
}
