/*
 * Signals that no non-deleted application exists for a given ID; the message appends that ID to a
 * fixed prefix.
 */
package com.ibm.rcp.aaf.portal.application;

import com.ibm.rcp.aaf.AAFResultCode;

public class ApplicationNotFoundException extends ApplicationException {
    static final String __COPYRIGHT = "(c) Copyright Example Vendor 2007";
    
    public ApplicationNotFoundException(AAFResultCode result, String id) {
        super(result, "Application not found: "+id);
    }

}
