/*
 * Resolves portal object IDs through PortalCommand and AdminPortletUtils after stripping names
 * through their last "NEW." marker. It also keeps per-thread lists of seen names and a per-thread
 * changed flag. This state stays on a pooled thread until clearUp and isChanged reset it, while
 * getUniqueID alone shares a value across threads.
 */
package com.ibm.rcp.aaf.util;

import com.ibm.rcp.aaf.portal.command.PortalCommand;
import com.ibm.rcp.aaf.portal.command.PortalCommandException;
import com.ibm.wps.command.CommandException;
import com.ibm.wps.portlets.admin.AdminPortletUtils;

import java.util.ArrayList;
import java.util.Date;

public class XsltFunctions
{

    public static String getResultTreeType(String methType)
    {

	// "" gives "string", "base:Boolean" gives "boolean" and "ns:base:Int" gives "int". A type
	// without "base:", such as "xs:Date", comes back unchanged, case included.
	if (methType.equalsIgnoreCase(""))
	    return "string";
	int pos = methType.indexOf("base:");
	if (pos == -1)
	    return methType;
	else
	    return methType.substring(pos + 5).toLowerCase();

    }

    public static String getWebAppID(String wappName)
	    throws PortalCommandException
    {
	// Only the part after the last "NEW." is kept: "NEW.app" gives "app" and "a.NEW.b" gives "b".
	// getPortletAppID, getServletID and getDomainName strip names the same way.
	int i = wappName.lastIndexOf("NEW.");
	if (i != -1)
	{
	    wappName = wappName.substring(i + 4);
	}
	return PortalCommand.getWebModuleId(wappName);
    }

    public static String getPortletAppID(String portletAppName)
	    throws PortalCommandException
    {
	int i = portletAppName.lastIndexOf("NEW.");
	if (i != -1)
	{
	    portletAppName = portletAppName.substring(i + 4);
	}
	return PortalCommand.getPortletAppId(portletAppName);
    }

    public static String getObjectIDFromUniquename(String uniquename)
    {
	return AdminPortletUtils.getStringObjectID(AdminPortletUtils
		.getObjectIDFromUniquename(uniquename));
    }

    // Per thread, as is portletApps and changed: requests served at the same time transform apart
    private static final ThreadLocal<ArrayList> webApps = ThreadLocal.withInitial(ArrayList::new);

    public static boolean isNewWebApp(String wappname)
    {
	// Returns true and records the name the first time it is seen on a thread, and false for
	// repeats until clearUp. The contains check compares with equals in a linear scan.
	if (webApps.get().contains(wappname))
	{
	    return false;
	}
	else
	{
	    webApps.get().add(wappname);
	    return true;
	}
    }

    private static final ThreadLocal<ArrayList> portletApps = ThreadLocal.withInitial(ArrayList::new);

    public static boolean isNewPortletApp(String appname)
    {
	if (portletApps.get().contains(appname))
	{
	    return false;
	}
	else
	{
	    portletApps.get().add(appname);
	    return true;
	}
    }

    public static boolean clearUp()
    {
	webApps.set(new ArrayList());
	portletApps.set(new ArrayList());
	return true;
    }

    public static String getServletID(String servletName)
	    throws PortalCommandException, CommandException
    {

	int i = servletName.lastIndexOf("NEW.");
	if (i != -1)
	{
	    servletName = servletName.substring(i + 4);
	}
	return PortalCommand.getServletId(servletName);
    }

    private static final ThreadLocal<Boolean> changed = ThreadLocal.withInitial(() -> Boolean.FALSE);

    public static void setChanged()
    {
	changed.set(Boolean.TRUE);
    }


    public static boolean isChanged()
    {
	boolean tmp = changed.get();
	// Reading clears the flag, so a second call without another setChanged returns false.
	changed.set(Boolean.FALSE);
	return tmp;
    }

    public static String getDomainName(String username)
	    throws PortalCommandException, CommandException
    {
	int i = username.lastIndexOf("NEW.");
	if (i != -1)
	{
	    username = username.substring(i + 4);
	}
	return PortalCommand.getDomainName(username);
    }


	private static long lastUniqueID = 0;

	// The time in milliseconds, or one past the last ID given, if that is later
	public static synchronized String getUniqueID() {
		// With a last ID of 1000 and a clock of 1000 the result is 1001, and with a clock of 5000
		// it is 5000. The class lock keeps IDs strictly increasing across threads.
		lastUniqueID = Math.max(lastUniqueID + 1, (new Date()).getTime());
		return String.valueOf(lastUniqueID);
	}
}
