// Stand-in for the portal server (stubs/): the signed-in user as the portlet request gives it.
package org.apache.jetspeed.portlet;

public class User {
	private final String fullName;

	User(String fullName) {
		this.fullName = fullName;
	}

	public String getFullName() {
		return fullName;
	}
}
