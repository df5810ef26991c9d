/*
 * Checks whether the current user may change a composite application's properties or layout, or
 * manage its roles. The constructor builds a second object id from the raw id string, typed as an
 * application entity in the community domain. Every check here uses that id instead of the one the
 * base class holds, together with the application entity permission factory from the base access
 * control.
 */
package com.ibm.rcp.aaf.portal.permissions;

import com.ibm.portal.ObjectID;
import com.ibm.portal.ResourceType;
import com.ibm.rcp.aaf.AAFResultCodes;
import com.ibm.wps.ac.factories.ApplicationEntityPermissionFactory;
import com.ibm.wps.datastore.domains.DatabaseDomain;
import com.ibm.wps.services.identification.IdentificationMgr;

import java.util.Collections;

public class CompositeAppAccessPermissions extends AccessPermissions
{
	static final String __COPYRIGHT = "(c) Copyright Example Ltd. 2007";
	
	private ApplicationEntityPermissionFactory applicationentitypermissionfactory;
	private ObjectID perObjectid;
	
	public CompositeAppAccessPermissions(String cdoId) throws AccessPermissionException
	{
		super (cdoId);
		try
		{
			// The same raw string is reinterpreted as an application entity id in the community
			// domain.
			perObjectid = IdentificationMgr.getIdentification().createObjectID(
	                ResourceType.APPLICATION_ENTITY, DatabaseDomain.DOMAIN_COMMUNITY, cdoId);
	        applicationentitypermissionfactory = _ac.getApplicationEntityPermissionFactory();
		}
		catch (Exception e)
		{
			throw new AccessPermissionException(AAFResultCodes.AAF_TMPL_ACCESS, e);
		}
	}
	
	public boolean canEditApplication()
	{
		// Full edit rights need both the property and the role-management permission.
		return canEditApplicationProperties() && canManageApplicationRoles();
	}
	
	public boolean canEditApplicationProperties()
	{
		return hasPermission(applicationentitypermissionfactory
                .getModifyApplicationEntityPermissions(perObjectid));
	}
	/**
	 * Layout checks ask for the same modify permission as property checks, so the two methods
	 * always give the same answer.
	 */
	public boolean canEditApplicationLayout()
	{
		return hasPermission(applicationentitypermissionfactory
                .getModifyApplicationEntityPermissions(perObjectid));
	}
	public boolean canManageApplicationRoles()
	{
		// The role list passed is empty.
		return hasPermission(applicationentitypermissionfactory
                .getManageApplicationRolesPermissions(perObjectid,
                        Collections.EMPTY_LIST));
	}
}
