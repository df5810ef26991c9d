// Stand-in for the portal server (stubs/): the entry to access control.
package com.ibm.wps.ac;

import com.ibm.wps.datastore.domains.DatabaseDomain;
import com.ibm.wps.services.ac.AccessControl;

public class ACManager {
	private static final AccessControl ACCESS_CONTROL = new AccessControl();

	public static AccessControl getAccessControl() {
		return ACCESS_CONTROL;
	}

	/** One access control serves every database domain. */
	public static AccessControl getAccessControl(DatabaseDomain domain) throws AuthorizationDataException {
		return ACCESS_CONTROL;
	}
}
