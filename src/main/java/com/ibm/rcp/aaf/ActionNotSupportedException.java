/*
 * Signals an unsupported action; the message is a fixed prefix followed by the action name.
 */
package com.ibm.rcp.aaf;

public class ActionNotSupportedException extends AAFException
{
   static final String __COPYRIGHT = "(c) Copyright IBM Corp. 2007"; //$NON-NLS-1$

   public ActionNotSupportedException(AAFResultCode code, String action)
   {
      super( code, "Action not supported: " + action );
   }
}
