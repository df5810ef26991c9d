// Stand-in for the portal server (stubs/): the permissions on composite applications.
package com.ibm.wps.ac.factories;

import com.ibm.portal.ObjectID;
import com.ibm.wps.ac.PermissionCollection;

import java.util.Collection;

public class ApplicationEntityPermissionFactory {
	public PermissionCollection getModifyApplicationEntityPermissions(ObjectID oid) {
		return new PermissionCollection("modify", oid);
	}

	public PermissionCollection getManageApplicationRolesPermissions(ObjectID oid, Collection roles) {
		return new PermissionCollection("manageRoles", oid);
	}
}
