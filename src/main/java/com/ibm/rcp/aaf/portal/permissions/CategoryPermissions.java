/*
 * Answers template category questions (adding templates, changing access rights, and creating,
 * deleting, modifying or viewing categories) for the category whose id the constructor receives.
 * The factory comes from the JCR domain's access control, not from the base class's. Each check
 * builds a permission collection for the stored object id and passes it to the inherited
 * hasPermission.
 */
package com.ibm.rcp.aaf.portal.permissions;

import com.ibm.rcp.aaf.AAFResultCodes;
import com.ibm.rcp.aaf.AAFServicePortlet;
import com.ibm.wps.ac.ACManager;
import com.ibm.wps.ac.AuthorizationDataException;
import com.ibm.wps.ac.factories.TemplateCategoryPermissionFactory;
import com.ibm.wps.datastore.domains.DatabaseDomain;

public class CategoryPermissions extends AccessPermissions
{
	static final String __COPYRIGHT = "(c) Copyright Example Ltd. 2007";
	
	private TemplateCategoryPermissionFactory _categoryPermissions;
	
	public CategoryPermissions(String cdoId) throws AccessPermissionException
	{
		super(cdoId);
		if (AAFServicePortlet.isDebug())
			System.out.println("initializing cat permissions with id: "+cdoId);
	  // A failure to get the JCR domain access control is reported with the template access code
	  // rather than the general one.
	  try
		{
	  	_categoryPermissions = ACManager.getAccessControl(DatabaseDomain.DOMAIN_JCR).getTemplateCategoryPermissionFactory();
		}
		catch (AuthorizationDataException e)
		{
			throw new AccessPermissionException(AAFResultCodes.AAF_TMPL_ACCESS, e);
		}
	}
	
	public boolean canAddTemplate()
	{
		return hasPermission (_categoryPermissions.getAddTemplatePermissions(_oid)); 
	}
	
	public boolean canChangeAccessRights()
	{
		return hasPermission (_categoryPermissions.getChangeAccessRightsPermissions(_oid)); 
	}
	
	public boolean canCreateCategory()
	{
		return hasPermission (_categoryPermissions.getCreateTemplateCategoryPermissions(_oid)); 
	}
	
	public boolean canDeleteCategory()
	{
		return hasPermission (_categoryPermissions.getDeleteTemplateCategoryPermissions(_oid)); 
	}
	
	public boolean canModifyCategory()
	{
		return hasPermission (_categoryPermissions.getModifyTemplateCategoryPermissions(_oid)); 
	}
	
	public boolean canViewCategory()
	{
		return hasPermission (_categoryPermissions.getViewTemplateCategoryPermissions(_oid)); 
	}
}
