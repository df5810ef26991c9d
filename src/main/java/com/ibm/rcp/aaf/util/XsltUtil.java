/*
 * Applies an XSLT stylesheet read from an InputStream to XML read from a StringReader and writes
 * the result to a file. A new factory and transformer are created on every call.
 */
package com.ibm.rcp.aaf.util;

import java.io.File;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class XsltUtil
{
    public static void transform(StringReader xml, InputStream xslt, File outf)
	    throws TransformerException
    {
	TransformerFactory xslTransFactory;
	xslTransFactory = TransformerFactory.newInstance();
	// create applier with an XSLT source
	Transformer applier;
	try
	{
	    applier = xslTransFactory.newTransformer(new StreamSource(
		    xslt));
	    // transform!
	    applier.transform(new StreamSource(xml), new StreamResult(
		    outf));
	}
	catch (TransformerConfigurationException e1)
	{
	    // Both catches rethrow unchanged, so stylesheet compile errors and transform errors reach
	    // the caller as thrown.
	    throw e1;
	}
	catch (TransformerException e)
	{
	    throw e;
	}
    }
}
