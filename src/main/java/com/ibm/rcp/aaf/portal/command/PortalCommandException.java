/*
 * Checked exception for portal command failures. It carries an AAF result code plus either a
 * message or a wrapped cause, and both are passed straight to AAFException.
 */
package com.ibm.rcp.aaf.portal.command;

import com.ibm.rcp.aaf.AAFException;
import com.ibm.rcp.aaf.AAFResultCode;

/**
 * Exception class for the portal command utility
 * 		  
 */
public class PortalCommandException extends AAFException {

	final static String __COPYRIGHT = "(c) Copyright Example Corp. 2007";

	public PortalCommandException(AAFResultCode errCode, String msg)
	{
		super(errCode,msg);
	}

	public PortalCommandException(AAFResultCode errCode, Exception ex)
	{
		super(errCode, ex);
	}
}
