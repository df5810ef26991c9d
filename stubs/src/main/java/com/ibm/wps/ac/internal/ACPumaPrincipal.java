// Stand-in for the portal server (stubs/): an access control principal backed by a portal user.
package com.ibm.wps.ac.internal;

import com.ibm.portal.puma.User;
import com.ibm.wps.ac.ACPrincipal;
import com.ibm.wps.ac.AuthorizationDataException;

public class ACPumaPrincipal extends ACPrincipal {
	public ACPumaPrincipal(User user) {
		super(user);
	}

	public User getPumaPrincipal() throws AuthorizationDataException {
		return user;
	}
}
