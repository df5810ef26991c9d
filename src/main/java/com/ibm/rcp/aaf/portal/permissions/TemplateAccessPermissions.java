/*
 * Answers per-template questions for the template whose id the constructor receives: changing
 * access rights, instantiating, creating from an application or from XML, editing, deleting and
 * viewing. Both factories come from the JCR domain's access control rather than the base class's.
 * Each check builds a permission collection for the stored object id and decides it through the
 * inherited hasPermission, so an authorization data failure reads as false.
 */
package com.ibm.rcp.aaf.portal.permissions;

import com.ibm.rcp.aaf.AAFResultCodes;
import com.ibm.wps.ac.ACManager;
import com.ibm.wps.ac.AuthorizationDataException;
import com.ibm.wps.ac.factories.TemplateCategoryPermissionFactory;
import com.ibm.wps.ac.factories.TemplatePermissionFactory;
import com.ibm.wps.datastore.domains.DatabaseDomain;

public class TemplateAccessPermissions extends AccessPermissions
{
	static final String __COPYRIGHT = "(c) Copyright Example Ltd. 2007";
	
	private TemplatePermissionFactory _templatePermissions;
	private TemplateCategoryPermissionFactory _categoryPermissions;
	
	public TemplateAccessPermissions(String cdoId) throws AccessPermissionException
	{
		super(cdoId);
	 	// Getting either factory can fail. Both failures are reported with the template access
	 	// code, and construction stops there.
	 	try
		{
	  	_templatePermissions = ACManager.getAccessControl(DatabaseDomain.DOMAIN_JCR).getTemplatePermissionFactory();
			_categoryPermissions = ACManager.getAccessControl(DatabaseDomain.DOMAIN_JCR).getTemplateCategoryPermissionFactory();
		}
		catch (AuthorizationDataException e)
		{
			throw new AccessPermissionException(AAFResultCodes.AAF_TMPL_ACCESS, e);
		}
	}
	
	public boolean canChangeAccessRights()
	{
		return hasPermission (_templatePermissions.getChangeAccessRightsPermissions(_oid)); 
	}
	
	public boolean canInstantiate()
	{
		return hasPermission (_templatePermissions.getInstantiateTemplatePermissions(_oid)); 
	}
	
	/**
	 * Creation permissions are looked up against this template's own id. The same applies to
	 * canImport.
	 */
	public boolean canCreateFromApplication()
	{
		return hasPermission (_templatePermissions.getCreateTemplateFromApplicationPermissions(_oid)); 
	}
	
	public boolean canImport()
	{
		return hasPermission (_templatePermissions.getCreateTemplateFromXMLPermissions(_oid)); 
	}
	
	public boolean canEdit()
	{
		return hasPermission (_templatePermissions.getModifyTemplatePermissions(_oid)); 
	}
	
	public boolean canDelete()
	{
		return hasPermission (_templatePermissions.getDeleteTemplatePermissions(_oid)); 
	}
	
	public boolean canView()
	{
		return hasPermission (_templatePermissions.getViewTemplatePermissions(_oid)); 
	}
}
