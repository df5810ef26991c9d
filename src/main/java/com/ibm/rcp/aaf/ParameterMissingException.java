/*
 * Signals a missing request parameter, named after a fixed prefix in the message, with the
 * caller's code.
 */
package com.ibm.rcp.aaf;

public class ParameterMissingException extends AAFException
{
   static final String __COPYRIGHT = "(c) Copyright IBM Corp. 2007"; //$NON-NLS-1$

   public ParameterMissingException( AAFResultCode code, String pName )
   {
      super( code, "Missing required request parameter: " + pName );
   }
}
