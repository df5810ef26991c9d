// Stand-in for the portal server (stubs/): the permissions on templates.
package com.ibm.wps.ac.factories;

import com.ibm.portal.ObjectID;
import com.ibm.wps.ac.PermissionCollection;

public class TemplatePermissionFactory {
	public PermissionCollection getViewTemplatePermissions(ObjectID oid) {
		return new PermissionCollection("view", oid);
	}

	public PermissionCollection getModifyTemplatePermissions(ObjectID oid) {
		return new PermissionCollection("modify", oid);
	}

	public PermissionCollection getDeleteTemplatePermissions(ObjectID oid) {
		return new PermissionCollection("delete", oid);
	}

	public PermissionCollection getCreateTemplateFromXMLPermissions(ObjectID oid) {
		return new PermissionCollection("createFromXML", oid);
	}

	public PermissionCollection getCreateTemplateFromApplicationPermissions(ObjectID oid) {
		return new PermissionCollection("createFromApplication", oid);
	}

	public PermissionCollection getInstantiateTemplatePermissions(ObjectID oid) {
		return new PermissionCollection("instantiate", oid);
	}

	public PermissionCollection getChangeAccessRightsPermissions(ObjectID oid) {
		return new PermissionCollection("changeAccessRights", oid);
	}
}
