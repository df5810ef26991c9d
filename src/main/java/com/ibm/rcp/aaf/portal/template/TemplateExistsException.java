/*
 * Signals that a template already exists, building the message from the folder and name joined by
 * a slash, e.g. "Template already exists! - f/t".
 */
package com.ibm.rcp.aaf.portal.template;

import com.ibm.rcp.aaf.AAFResultCode;

/**
 * TemplateExistsException is thrown when
 * requested template already exists
 */
public class TemplateExistsException extends TemplateException {
    final static String __COPYRIGHT = "(c) Copyright IBM Corp. 2007";

	public TemplateExistsException( AAFResultCode resultCode, String templateName, String templateFolder ) {
		super(resultCode,
			  "Template already exists! - " + 
			  templateFolder + "/" + 
			  templateName);		
    }
}
