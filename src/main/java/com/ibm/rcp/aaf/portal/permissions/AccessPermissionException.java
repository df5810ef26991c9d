/*
 * Carries an AAF result code together with the causing exception, so permission setup failures
 * surface as one checked exception type.
 */
package com.ibm.rcp.aaf.portal.permissions;

import com.ibm.rcp.aaf.AAFException;
import com.ibm.rcp.aaf.AAFResultCode;

public class AccessPermissionException extends AAFException 
{
	private static final String __COPYRIGHT = "(c) Copyright Example Ltd. 2007";
	
	public AccessPermissionException(AAFResultCode resultCode, Exception e)
	{
		super(resultCode, e);
	}
}
