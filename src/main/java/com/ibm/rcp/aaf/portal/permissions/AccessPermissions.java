/*
 * Base of the permission checkers. The constructor turns a serialized id into an object id, gets
 * the portal access control service and builds a principal for the current user. Subclasses then
 * ask whether that principal holds a permission collection built for the object. The three fields
 * are set once here and read by every subclass check.
 */
package com.ibm.rcp.aaf.portal.permissions;

import com.ibm.portal.ObjectID;
import com.ibm.portal.serialize.SerializationException;
import com.ibm.portal.um.exceptions.PumaException;
import com.ibm.rcp.aaf.AAFResultCodes;
import com.ibm.wps.ac.ACManager;
import com.ibm.wps.ac.ACPrincipal;
import com.ibm.wps.ac.AuthorizationDataException;
import com.ibm.wps.ac.PermissionCollection;
import com.ibm.wps.portlets.admin.application.util.AuthenticationHelper;
import com.ibm.wps.services.ac.AccessControl;
import com.ibm.wps.services.identification.IdentificationMgr;

import javax.naming.NamingException;

public abstract class AccessPermissions
{
	static final String __COPYRIGHT = "(c) Copyright Example Ltd. 2007";
	
	protected ObjectID _oid;
	protected AccessControl _ac;
	protected ACPrincipal _acp;
	
	/**
	 * A deserialization, naming or user-lookup failure is rethrown with the general access code,
	 * so a caller never gets a partly built checker.
	 */
	protected AccessPermissions(String cdoId) throws AccessPermissionException
	{
		try
		{
			_oid = IdentificationMgr.getIdentification().deserialize(cdoId);
			_ac = ACManager.getAccessControl();
			_acp = _ac.createPrincipal(AuthenticationHelper.getCurrentUser());
		}
		catch (SerializationException e)
		{
			throw new AccessPermissionException(AAFResultCodes.AAF_GEN_ACCESS, e);
		}
		catch (NamingException e)
		{
			throw new AccessPermissionException(AAFResultCodes.AAF_GEN_ACCESS, e);
		}
		catch (PumaException e)
		{
			throw new AccessPermissionException(AAFResultCodes.AAF_GEN_ACCESS, e);
		}
	}
	
	protected boolean hasPermission(PermissionCollection pc)
	{
		try
		{
			return _ac.hasPermission(_acp, pc);
		}
		catch (AuthorizationDataException e)
		{
			// An authorization data failure is only printed and counts as a denial, so callers
			// cannot tell it apart from a real refusal.
			e.printStackTrace();
			return false;
		}
	}
}
