/*
 * Writes small XML fragments to a PrintWriter and splits template IDs of the form type/name.
 * writeTag composes a whole element: it prints the start tag built by getStartTag, then the
 * content, either raw or wrapped in a language-tagged nls-string element, then the end tag, each
 * on its own line. sendResponse wraps an already built XML body in the aaf-response element and
 * sends it with an HTTP status. getTemplateName and getTemplateType split on the same first slash
 * and fall back to fixed defaults.
 */
package com.ibm.rcp.aaf.util;

import com.ibm.wps.logging.LogManager;
import com.ibm.wps.logging.Logger;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import javax.servlet.http.HttpServletResponse;

/**
 * private utilty functions
 * 
 *  This class contains private utility functions
 *  
 */

public class Util
{
    final static String __COPYRIGHT = "(c) Copyright Example Vendor 2007";

    /**
     * Every body sent by sendResponse is placed between AAF_START and AAF_END, with no separator
     * added.
     */
    private static final String AAF_START = "<aaf-response version=\"1.0\">";
    private static final String AAF_END = "</aaf-response>";
    private static final String OPEN_STARTTAG = "<";
    private static final String OPEN_ENDTAG = "</";
    private static final String CLOSE_TAG = ">";
    private static final String DQUOTE = "\"";
    private static final String SPACE = " ";
    private static final String EQ = "=";

    private final static Logger LOGGER = LogManager.getLogManager().getLogger(
	    Util.class);

    public static void sendResponse(HttpServletResponse httpservletresponse,
	    String xml, int status)
    {
	// Logging calls are guarded by isLogging, so argument arrays and message strings are only
	// built when that level is enabled.
	if (LOGGER.isLogging(112))
	{
	    LOGGER.entry(112,
		    "void sendResponse( HttpServletResponse, String, int )",
		    new Object[]
		    { httpservletresponse, xml, new Integer(status) });
	}

	PrintWriter pw = null;

	try
	{
	    pw = httpservletresponse.getWriter();
	    String aafXml = AAF_START + xml + AAF_END;
	    if (LOGGER.isLogging(112))
	    {
		LOGGER.text(112, "sendResponse", "sendResponse "
			+ xml + "status = " + status);
		LOGGER.text(112, "sendResponse", "sendResponse "
			+ aafXml + "status = " + status);
	    }
	    // The status is set before anything is printed because a servlet container ignores a
	    // status change once the response is committed.
	    httpservletresponse.setStatus(status);
	    pw.println(aafXml);
	}
	catch (IOException e1)
	{
	    // An IOException from getWriter is logged and swallowed, and the method returns normally
	    // without sending the body.
	    LOGGER.text(100, "sendResponse(HttpServletResponse,String,int)",
		    "", e1);
	}

	if (LOGGER.isLogging(112))
	{
	    LOGGER.exit(112, "void sendResponse()");
	}
    }

    /**
     * getTemplateName
     * 
     * 
     * @return getTemplateName
     * 
     * @param templateId
     *            in the form of type/name
     */
    public static String getTemplateName(String templateId)
    {
	if (LOGGER.isLogging(112))
	{
	    LOGGER.entry(112,
		    "String getTemplateName( String )", new Object[]
		    { templateId });
	}

	String template_name = "Portal Blank Template";

	int n;
	// The split uses the first slash: "portal/Main" gives n=6 and the name "Main", and "a/b/c"
	// gives "b/c". No slash, a leading slash (n=0) or an empty string keeps the default, and a
	// null templateId throws NullPointerException.
	n = templateId.indexOf("/");
	if (n > 0)
	{
	    template_name = templateId.substring(n + 1, templateId.length());
	    if (LOGGER.isLogging(112))
	    {
		LOGGER.text(112, "getTemplateName",
			"template_name from templateId " + templateId + "="
				+ template_name);
	    }
	}

	return template_name;
    }

    /**
     * getTemplateType
     * 
     * 
     * @return getTemplateType
     * 
     * @param templateId
     *            in the form of type/name
     */
    public static String getTemplateType(String templateId)
    {
	if (LOGGER.isLogging(112))
	{
	    LOGGER.entry(112,
		    "String getTemplateType( String )", new Object[]
		    { templateId });
	}

	String template_type = "default";
	int n;
	n = templateId.indexOf("/");
	if (n > 0)
	{
	    // The type is everything before the first slash, so "a/b/c" gives "a". As in
	    // getTemplateName, an n of 0 or -1 keeps "default".
	    template_type = templateId.substring(0, n);
	    if (LOGGER.isLogging(112))
	    {
		LOGGER.text(112, "getTemplateType",
			"template_type from templateId " + templateId + "="
				+ template_type);
	    }
	}

	return template_type;
    }

    public static void writeTag(PrintWriter pw, String tag,
	    boolean nlsContents, String content, HashMap attribs)
	    throws IOException
    {
	writeStartTag(pw, tag, attribs);
	if (nlsContents)
	{
	    write_nlsString(pw, content);
	}
	else
	{
	    if (content != null)
		pw.println(content);
	}
	writeEndTag(pw, tag);
    }

    public static String getStartTag(String tag, HashMap attribs)
    {
	// Attributes follow HashMap iteration order, which is unspecified. Tag "item" with {id=7}
	// yields <item id="7">, and null attribs yield <item>. Keys and values must be Strings, or the
	// casts throw ClassCastException.
	StringBuffer sb = new StringBuffer(OPEN_STARTTAG + tag);
	if (attribs != null)
	{
	    Set keys = attribs.keySet();
	    for (Iterator key = keys.iterator(); key.hasNext();)
	    {
		String name = (String) key.next();
		String value = (String) attribs.get(name);

		sb.append(SPACE);
		sb.append(name);
		sb.append(EQ);
		sb.append(DQUOTE);
		sb.append(value);
		sb.append(DQUOTE);
	    }
	}
	sb.append(CLOSE_TAG);
	return sb.toString();
    }

    public static String getEndTag(String tag)
    {
	return OPEN_ENDTAG + tag + CLOSE_TAG;
    }

    public static void writeStartTag(PrintWriter pw, String tag,
	    HashMap attribs) throws IOException
    {
	String startTag = getStartTag(tag, attribs);
	pw.println(startTag);
    }

    public static void writeEndTag(PrintWriter pw, String tag)
	    throws IOException
    {
	String endTag = getEndTag(tag);
	pw.println(endTag);
    }

    public static void write_nlsString(PrintWriter pw, String content)
	    throws IOException
    {
	// The language comes from the JVM default locale, not from any request, for example "en" for
	// an English default.
	String locale = Locale.getDefault().getLanguage();
	pw.println("<base:nls-string xml:lang=\"" + locale + "\">");
	pw.println(content);
	pw.println("</base:nls-string>");
    }

}
