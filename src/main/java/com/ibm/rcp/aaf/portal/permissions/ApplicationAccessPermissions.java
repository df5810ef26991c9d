/*
 * Checks whether the current user may delete or edit the portlet application whose id the
 * constructor receives. It uses the portlet application permission factory from the access control
 * that the base class set up.
 */
package com.ibm.rcp.aaf.portal.permissions;

import com.ibm.wps.ac.factories.PortletApplicationDefinitionPermissionFactory;

public class ApplicationAccessPermissions extends AccessPermissions
{
	static final String __COPYRIGHT = "(c) Copyright Example Ltd. 2007";
	
	private PortletApplicationDefinitionPermissionFactory _applicationPermissions;
	
	public ApplicationAccessPermissions(String cdoId) throws AccessPermissionException
	{
		super(cdoId);
		_applicationPermissions = _ac.getPortletApplicationDefinitionPermissionFactory();
	}
	
	public boolean canDelete()
	{
		return hasPermission (_applicationPermissions.getDeletePortletApplicationPermissions(_oid)); 
	}
	
	public boolean canEdit()
	{
		return hasPermission (_applicationPermissions.getEditPortletApplicationPermissions(_oid)); 
	}
}
