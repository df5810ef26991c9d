// Stand-in for the portal server (stubs/): the permissions on portlet applications.
package com.ibm.wps.ac.factories;

import com.ibm.portal.ObjectID;
import com.ibm.wps.ac.PermissionCollection;

public class PortletApplicationDefinitionPermissionFactory {
	public PermissionCollection getEditPortletApplicationPermissions(ObjectID oid) {
		return new PermissionCollection("edit", oid);
	}

	public PermissionCollection getDeletePortletApplicationPermissions(ObjectID oid) {
		return new PermissionCollection("delete", oid);
	}
}
