/*
 * Reports a failed template instantiation, keeping the result code and building the message
 * "Unable to instantiate template - " plus folder, slash and name.
 */
package com.ibm.rcp.aaf.portal.template;

import com.ibm.rcp.aaf.AAFResultCode;

/**
 * TemplateInstantiationException is thrown when
 * template instantiation failed
 */
public class TemplateInstantiationException extends TemplateException {
    final static String __COPYRIGHT = "(c) Copyright IBM Corp. 2007";

	public TemplateInstantiationException( AAFResultCode resultCode, String templateName, String templateFolder ) {
		super(resultCode,
			  "Unable to instantiate template - " + 
			  templateFolder + "/" + 
			  templateName);		
	}
}
