// Stand-in for the portal server (stubs/): the permissions on template categories.
package com.ibm.wps.ac.factories;

import com.ibm.portal.ObjectID;
import com.ibm.wps.ac.PermissionCollection;

public class TemplateCategoryPermissionFactory {
	public PermissionCollection getViewTemplateCategoryPermissions(ObjectID oid) {
		return new PermissionCollection("view", oid);
	}

	public PermissionCollection getAddTemplatePermissions(ObjectID oid) {
		return new PermissionCollection("addTemplate", oid);
	}

	public PermissionCollection getCreateTemplateCategoryPermissions(ObjectID oid) {
		return new PermissionCollection("create", oid);
	}

	public PermissionCollection getDeleteTemplateCategoryPermissions(ObjectID oid) {
		return new PermissionCollection("delete", oid);
	}

	public PermissionCollection getModifyTemplateCategoryPermissions(ObjectID oid) {
		return new PermissionCollection("modify", oid);
	}

	public PermissionCollection getChangeAccessRightsPermissions(ObjectID oid) {
		return new PermissionCollection("changeAccessRights", oid);
	}
}
