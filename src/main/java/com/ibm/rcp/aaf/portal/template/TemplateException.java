package com.ibm.rcp.aaf.portal.template;

import com.ibm.rcp.aaf.AAFException;
import com.ibm.rcp.aaf.AAFResultCode;

/**
 * Base class for exceptions that can be thrown 
 * while operating with a template 
 */
public class TemplateException extends AAFException{
		final static String __COPYRIGHT = "(c) Copyright IBM Corp. 2007";

		/**
		 * Create a new TemplateException.
		 * 
		 * @param resultCode
		 *                    The reason for the failure, see AAFResultCode.
		 * @param message
		 *                    A textual description of the failure.
		 */
		public TemplateException( AAFResultCode resultCode, String message ) {
			super(resultCode,message);
		}

		/**
		 * Create a new TemplateException.
		 * 
		 * @param resultCode
		 *                    The reason for the failure, see AAFResultCode.
		 * @param cause
		 *                    The exception causing this exception.
		 */
		public TemplateException( AAFResultCode resultCode, Exception cause ) {
			super(resultCode,cause);
		}
	}
