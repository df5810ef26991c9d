package com.ibm.rcp.aaf.portal.actions;

import com.ibm.rcp.aaf.AAFException;
import com.ibm.rcp.aaf.AAFResultCode;

public class InvalidTemplateFileException extends AAFException
{
  private static final String  __COPYRIGHT  = "(c) Copyright Example Corp. 2007";
/**
 * @param resultCode - the result code
 * @param message - exception message
 */
public InvalidTemplateFileException(AAFResultCode resultCode, String message)
{
  super(resultCode, "Cannot read template file: " + message);
}

}
