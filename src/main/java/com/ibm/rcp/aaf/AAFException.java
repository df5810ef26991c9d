package com.ibm.rcp.aaf;

/**
 * 
 * A root exception for catching any AAF-specific exceptions. Any of the
 * sub-exception can be treated as this instance. Use
 * {@link #getResultCode()} to get the result code or
 * {@link #getMessage()} to get the error message.
 * 
 */
public class AAFException
    extends Exception
{
   private static final String __COPYRIGHT = "(c) Copyright IBM Corp. 2007"; //$NON-NLS-1$

   /**
    * The result code is kept apart from the message so callers can branch on the code.
    */
   public AAFException( AAFResultCode code, String message )
   {
      super( message );
      _code = code;
   }

   /**
    * The message is taken from the cause, so cause must not be null.
    */
   public AAFException( AAFResultCode code, Throwable cause )
   {
      this( code, cause.getMessage() );
      _cause = cause;
   }

   public AAFResultCode getResultCode()
   {
      return _code;
   }

   /**
    * Returns only the cause passed to the second constructor; null otherwise.
    */
   public Throwable getCause()
   {
      return _cause;
   }
   
   private final AAFResultCode _code;
   private Throwable _cause;
}
