// Stand-in for the portal server (stubs/): a user as access control sees it.
package com.ibm.wps.ac;

import com.ibm.portal.puma.User;

public class ACPrincipal {
	protected final User user;

	public ACPrincipal(User user) {
		this.user = user;
	}

	public boolean isAdmin() {
		return user.isAdmin();
	}
}
