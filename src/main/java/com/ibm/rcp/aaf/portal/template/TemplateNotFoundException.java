/*
 * Signals a missing template; the message ends with folder and name joined by a slash, so a null
 * folder shows as "null/name".
 */
package com.ibm.rcp.aaf.portal.template;

import com.ibm.rcp.aaf.AAFResultCode;

/**
 * TemplateNotFoundException is thrown when
 * template does not exist
 */
public class TemplateNotFoundException extends TemplateException {
    final static String __COPYRIGHT = "(c) Copyright IBM Corp. 2007";

	public TemplateNotFoundException( AAFResultCode resultCode, String templateName, String templateFolder ) {
		super(resultCode,
			  "Template not found! - " + 
			  templateFolder + "/" + 
			  templateName);		
	}
}
