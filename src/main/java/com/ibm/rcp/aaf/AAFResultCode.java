/*
 * Wraps one result code string, which toString returns; instances compare by identity, not by
 * text.
 */
package com.ibm.rcp.aaf;

public class AAFResultCode
{
   static final String __COPYRIGHT = "(c) Copyright IBM Corp. 2007"; //$NON-NLS-1$

   public AAFResultCode( String code )
   {
      _code = code;
   }
   
   public String toString()
   {
      return _code;
   }
   public final String _code;
}
