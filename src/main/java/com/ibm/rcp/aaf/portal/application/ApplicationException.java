/*
 * Exception for application catalog failures, carrying an AAF result code with either a message or
 * a wrapped cause.
 */
package com.ibm.rcp.aaf.portal.application;

import com.ibm.rcp.aaf.AAFException;
import com.ibm.rcp.aaf.AAFResultCode;

public class ApplicationException extends AAFException {
    static final String __COPYRIGHT = "(c) Copyright Example Vendor 2007";
    
    public ApplicationException(AAFResultCode result, String message) {
        super(result, message);
    }
    
    public ApplicationException(AAFResultCode result, Exception e) {
        super(result, e);
    }

}
