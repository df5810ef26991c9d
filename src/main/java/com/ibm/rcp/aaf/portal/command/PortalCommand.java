/*
 * Runs portal administration commands as an admin user. It looks up portlets and the applications,
 * web modules and servlets behind them, writes component descriptions through a TabbedWriter, runs
 * xmlaccess scripts and installs WAR files. All members are static and share one lazily fetched
 * admin user plus four caches keyed by portlet ID string. Lookups chain: the portlet stub gives
 * the portlet application ID, that application's parent gives the web module ID, and the web
 * module's concrete application leads to the web module and servlet descriptors.
 * processAllComponents feeds processComponents, which calls processComponent for each stub.
 */
package com.ibm.rcp.aaf.portal.command;

import com.ibm.portal.ObjectID;
import com.ibm.portal.puma.User;
import com.ibm.rcp.aaf.AAFResultCodes;
import com.ibm.rcp.aaf.AAFServicePortlet;
import com.ibm.rcp.aaf.util.NLUtil;
import com.ibm.rcp.aaf.util.TabbedWriter;
import com.ibm.wps.ac.ACManager;
import com.ibm.wps.ac.ACPrincipal;
import com.ibm.wps.ac.AuthorizationDataException;
import com.ibm.wps.ac.internal.ACPumaPrincipal;
import com.ibm.wps.command.CommandException;
import com.ibm.wps.command.applications.ApplicationDescriptorStub;
import com.ibm.wps.command.applications.GetPortletApplicationPortletsCommand;
import com.ibm.wps.command.applications.GetPortletApplicationsCommand;
import com.ibm.wps.command.applications.InstallWebApplicationCommand;
import com.ibm.wps.command.applications.QueryPortletApplicationCommand;
import com.ibm.wps.command.applications.StartWebModuleCommand;
import com.ibm.wps.command.portlets.PortletSettingsBean;
import com.ibm.wps.command.portlets.PortletStub;
import com.ibm.wps.command.portlets.QueryPortletCommand;
import com.ibm.wps.command.portlets.QueryPortletListCommand;
import com.ibm.wps.command.util.DatastoreUtil;
import com.ibm.wps.command.xml.XmlCommand;
import com.ibm.wps.datastore.ApplicationDescriptor;
import com.ibm.wps.datastore.ResourceHomeFactory;
import com.ibm.wps.datastore.ServletDescriptor;
import com.ibm.wps.datastore.ServletDescriptorHome;
import com.ibm.wps.datastore.WebModuleDescriptor;
import com.ibm.wps.datastore.WebModuleDescriptorHome;
import com.ibm.wps.datastore.domains.DatabaseDomain;
import com.ibm.wps.portlets.admin.AdminPortletUtils;
import com.ibm.wps.util.DataBackendException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.jetspeed.portlet.PortletRequest;
import org.xml.sax.InputSource;

/**
 * A class to encapsulate the executing of portal commands
 * 
 */
public class PortalCommand {

    final static String __COPYRIGHT = "(c) Copyright Example Corp. 2007";
    private static final String COMPONENT_TAG = "component";
    private static final String COMPONENTS_TAG = "components";
    private static final String PARAMETERS_TAG = "parameters";
    private static final String ID_ATTRIB = "id";
    private static final String NAME_ATTRIB = "name";
    private static final String UNIQUENAME_ATTRIB = "unique-name";
    private static final String DESC_ATTRIB = "description";
    private static final String APPID_ATTRIB = "web-module-id";
    private static final String PORTLETAPP_ATTRIB = "portlet-app-id";
    public final static String PREF_WEBID = "com.ibm.rcp.aaf.webappid";
    public final static String PREF_SERVLETID = "com.ibm.rcp.aaf.servletid";
    public final static String PREF_PORTLETAPPID = "com.ibm.rcp.aaf.portletappid";
    public final static String PREF_PORTLETNAME = "com.ibm.rcp.aaf.portletname";


    /**
     * Shared by every method: each one that runs a command first checks for null and calls
     * getAdminUser, so the first such call fetches the user and later calls reuse it.
     */
    private static User adminUser = null;


    /**
     * Per-portlet lookup caches of 30 entries each. StringMap matches keys ignoring case and,
     * after 30 puts, overwrites its oldest slot, so an evicted portlet's value is simply queried
     * again on its next lookup.
     */
    private static StringMap webModuleId = new StringMap(30);
    private static StringMap portletAppId = new StringMap(30);
    private static StringMap servletId = new StringMap(30);
    private static StringMap domainName = new StringMap(30);


    /**
     * Get a Puma user with admin authorities. This can be used with any <code>Principal</code>,
     * <code>ResourceHome</code> or <code>Command</code> methods that accept a user.
     * 
     * @return a Puma <code>User</code>
     * @throws PortalCommandException
     */
    protected static User getAdminUser()
            throws PortalCommandException {
        // The principal is cast to ACPumaPrincipal below; a principal of any other type fails with
        // a ClassCastException, which is not wrapped in PortalCommandException.
        ACPrincipal principal = ACManager.getAccessControl().getXmlAccessScriptingUser(null);
        try {
            // Assigns the static field as well as returning it, so this call also fills the shared
            // admin user for later methods.
            adminUser = (User) ((ACPumaPrincipal) principal).getPumaPrincipal();
        } catch (AuthorizationDataException ade) {
            throw new PortalCommandException(AAFResultCodes.AAF_GEN_AUTH, ade);
        }
        return adminUser;
    }

    /**
     * Use the <code>QueryPortletCommand</code> to get the <code>PortletStub</code> object
     * describing a portlet. The <code>PortletStub</code> give you access to servlet descriptor
     * <code>servlet-name</code>, <code>servletEntityName</code> attribute and the ID of the
     * application that contains the servlet
     * 
     * @param portletID
     *            portlet id
     * @return portletstub identifier
     * @throws PortalCommandException
     */
    private static PortletStub getPortletStub(final String portletID)
            throws PortalCommandException {
        QueryPortletCommand cmd = null;

        if (adminUser == null) {
            adminUser = getAdminUser();
        }
        cmd = new QueryPortletCommand();
        // The caller passes the portlet ID in string form; it is turned back into an ObjectID
        // before the query.
        cmd.setPortletID(AdminPortletUtils.getObjectIDFromString(portletID));
        cmd.setUser(adminUser);
        try {
            cmd.execute();
            return cmd.getPortletStub();
        } catch (CommandException ce) {
            throw new PortalCommandException(AAFResultCodes.AAF_GEN_PORTALQUERY, ce);
        }
    }

    /**
     * Get the <code>ApplicationStub</code> for the portlet application of which the specified
     * portlet is an application. Use the <code>QueryPortletApplicationCommand</code> to get the
     * application stub
     * 
     * @param portletID
     *            portletID
     * @return application stub identifier
     * @throws PortalCommandException
     * @see #getPortletAppId(String)
     */
    private static ApplicationDescriptorStub getPortletAppStub(final String portletID)
            throws PortalCommandException {
        QueryPortletApplicationCommand cmd = null;

        if (adminUser == null) {
            adminUser = getAdminUser();
        }
        cmd = new QueryPortletApplicationCommand();
        // The portlet ID is first resolved to its portlet application ID through getPortletAppId,
        // which may itself run a QueryPortletCommand on a cache miss.
        cmd.setObjectID(AdminPortletUtils.getObjectIDFromString(getPortletAppId(portletID)));
        cmd.setUser(adminUser);
        try {
            cmd.execute();
            return cmd.getApplicationStub();
        } catch (CommandException ce) {
            throw new PortalCommandException(AAFResultCodes.AAF_GEN_PORTALQUERY, ce);
        }
    }

    /**
     * Get the <code>ApplicationStub</code> for the web module of which the specified
     * portlet is an application. Use the <code>QueryPortletApplicationCommand</code> to get the
     * application stub
     * 
     * @param portletID
     *            portletID
     * @return web app application stub identifier
     * @throws PortalCommandException
     * @see #getWebModuleId(String)
     */
    private static ApplicationDescriptorStub getWebModuleAppStub(final String portletID)
            throws PortalCommandException {
        QueryPortletApplicationCommand cmd = null;

        if (adminUser == null) {
            adminUser = getAdminUser();
        }
        cmd = new QueryPortletApplicationCommand();
        // getWebModuleId resolves the web module by querying the portlet application stub, so on
        // cold caches this method runs three portal queries in turn.
        cmd.setObjectID(AdminPortletUtils.getObjectIDFromString(getWebModuleId(portletID)));
        cmd.setUser(adminUser);
        try {
            cmd.execute();
            return cmd.getApplicationStub();
        } catch (CommandException ce) {
            throw new PortalCommandException(AAFResultCodes.AAF_GEN_PORTALQUERY, ce);
        }
    }

    /**
     * Get a list of all portlets in the given database domain. Use the
     * <code>QueryPortletListCommand</code> to get the list
     * 
     * @param dbdomain
     *            database domain to query
     * @return the list of PortletStubs
     * @throws PortalCommandException
     */
    private static List getPortlets(DatabaseDomain dbdomain)
            throws PortalCommandException {

        if (adminUser == null) {
            adminUser = getAdminUser();
        }

        // Lists every portlet stub in the given domain, concrete or not; filtering happens later
        // in processComponent.
        QueryPortletListCommand cmd = new QueryPortletListCommand();
        cmd.setDbDomain(dbdomain);
        cmd.setUser(adminUser);

        try {
            cmd.execute();
            return cmd.getPortletStubList();
        } catch (CommandException ce) {
            throw new PortalCommandException(AAFResultCodes.AAF_GEN_PORTALQUERY, ce);
        }
    }

    /**
     * Get the ID of the web module that is the parent of the portlet application
     * of which the specified portlet is an application.
     * 
     * @param portletStubID
     *            stub of the portlet for which application ID is being obtained
     * @return the string
     * @throws PortalCommandException
     * @see #getPortletAppStub(String)
     */
    public static String getWebModuleId(String portletStubID)
            throws PortalCommandException

    {
        String webModuleID = null;
        // On a cache miss the web module ID is the parent object ID of the portlet application
        // stub. A null result is stored as well, but get returns it as null, so the next call
        // queries again before the exception below is thrown.
        webModuleID = webModuleId.get(portletStubID);
        if (webModuleID == null) {
            webModuleID = (AdminPortletUtils.getStringObjectID(getPortletAppStub(portletStubID)
                    .getParentObjectID()));
            webModuleId.put(portletStubID, webModuleID);
        }
        if (webModuleID == null) {
            throw new PortalCommandException(AAFResultCodes.AAF_GEN_NOAPP,
                                             "Cannot find application for portlet" + portletStubID);
        }
        return webModuleID;
    }

    /**
     * Get the <code>portlet application </code> ID of the portlet stub; the portletstub for the
     * portlet application of which the specified portlet is an application.
     * 
     * @param portletStubID
     *            stub of the portlet for which application ID is being obtained
     * @return the string
     * @throws PortalCommandException
     */
    public static String getPortletAppId(String portletStubID)
            throws PortalCommandException {
        String portletAppID = null;
        // On a miss the ID comes from the portlet stub's application key, and it is cached under
        // the portlet ID even when null, which causes the same repeat query as in getWebModuleId.
        portletAppID = portletAppId.get(portletStubID);
        if (portletAppID == null) {
            portletAppID = AdminPortletUtils.getStringObjectID(getPortletStub(portletStubID)
                    .getApplicationKey());
            portletAppId.put(portletStubID, portletAppID);
        }
        if (portletAppID == null) {
            throw new PortalCommandException(AAFResultCodes.AAF_GEN_NOAPP,
                                             "Cannot find portlet appication for portlet: "
                                                     + portletStubID);
        }
        return portletAppID;
    }

    /**
     * 
     * Write the application GUID, web module GUID and servlet reference ID of the
     * given portlet stub.
     * 
     * @param portletStubID
     *            stub of the portlet for which application ID is being obtained
     * @param tw
     *            TabbedWriter to use
     * @throws PortalCommandException
     */
    public static void getPortletGuids(String portletStubID, TabbedWriter tw)
            throws PortalCommandException {
        try {
            // Each step needs the previous one's result: the application descriptor leads to its
            // web module, and the web module to its servlet.
            ApplicationDescriptor appdesc = getApplicationDescriptor(portletStubID);
            tw.printTag("AppGUID", "value", appdesc.getGUID());
            WebModuleDescriptor wmd = getWebModuleDescriptor(appdesc);
            tw.printTag("WebModuleGUID", "value", wmd.getGUID());
            ServletDescriptor sdesc = getServletDescriptor(wmd);
            tw.printTag("ServletReference", "value", sdesc.getReferenceID());
        } catch (DataBackendException dbe) {
            throw new PortalCommandException(AAFResultCodes.AAF_GEN_PORTALQUERY, dbe);
        }
    }

    /**
     * Returns the descriptor of one concrete application of the portlet's web module, preferring
     * one whose GUID lacks "$cloned".
     */
    public static ApplicationDescriptor getApplicationDescriptor(String portletStubID)
            throws PortalCommandException {
        if (adminUser == null) {
            adminUser = getAdminUser();
        }
        GetPortletApplicationsCommand gpac = new GetPortletApplicationsCommand();
        gpac.setUser(adminUser);
        gpac.setApplicationStub(getWebModuleAppStub(portletStubID));

        try {
            gpac.execute();
        } catch (CommandException ce) {
            throw new PortalCommandException(AAFResultCodes.AAF_GEN_PORTALQUERY, ce);
        }

        // The loop keeps the first descriptor as a fallback and replaces it with every non-cloned
        // one it meets. For GUIDs "a$cloned", "b", "c$cloned" in iteration order the result is
        // "b"; if all are cloned it is the first seen; on an empty map it is null.
        Map appMap = gpac.getConcreteApplicationsList();
        ApplicationDescriptorStub appStub = null;
        ApplicationDescriptor appDesc = null;
        ApplicationDescriptor appDescReturn = null;
        for (Iterator i = appMap.values().iterator(); i.hasNext();) {
            appStub = (ApplicationDescriptorStub) i.next();
            appDesc = appStub.getApplicationDescriptor();
            if (appDescReturn == null) {
                appDescReturn = appDesc;
            }
            if (appDesc.getGUID().indexOf("$cloned") == -1) {
                appDescReturn = appDesc;
            }
        }
        return appDescReturn;
    }

    public static WebModuleDescriptor getWebModuleDescriptor(ApplicationDescriptor appdesc)
            throws DataBackendException {
        ObjectID o = appdesc.getWebModuleDescriptorObjectID();

        // The resource home is fetched with a null second argument and then looked up by the
        // application's web module ObjectID.
        WebModuleDescriptorHome home = (WebModuleDescriptorHome) ResourceHomeFactory.getResourceHome(WebModuleDescriptorHome.class, null);
        return (WebModuleDescriptor) home.find(o);
    }

    public static ServletDescriptor getServletDescriptor(WebModuleDescriptor wmd)
            throws DataBackendException {
        ServletDescriptorHome home = (ServletDescriptorHome) ResourceHomeFactory.getResourceHome(ServletDescriptorHome.class, null);

        List sdl = home.findByWebModuleDescriptor(wmd);
        // Only the first servlet of the web module is used; an empty result list makes get(0)
        // throw IndexOutOfBoundsException.
        return (ServletDescriptor) sdl.get(0);
    }

    public static String getServletId(String portletStubId)
            throws PortalCommandException, CommandException {
        String servletIDString = null;
        servletIDString = servletId.get(portletStubId);
        if (servletIDString == null) {
            // The servlet ID is the string form of the portlet stub's root key, cached per portlet
            // ID like the other lookups.
            servletIDString = AdminPortletUtils.getStringObjectID(getPortletStub(portletStubId)
                    .getRootKey());
            servletId.put(portletStubId, servletIDString);
        }
        if (servletIDString == null) {
            throw new PortalCommandException(AAFResultCodes.AAF_GEN_NOAPP,
                                             "Cannot find servelet for portlet: "
                                                     + portletStubId);
        }
        return servletIDString;
    }

    public static String getDomainName(String portletStubId)
            throws PortalCommandException {
        String result = null;

        result = domainName.get(portletStubId);
        if (result == null) {
            try {
                // The domain is derived from the portlet's ObjectID. A null domain ID is cached
                // but read back as null, so it is looked up again on every call.
                result = DatastoreUtil.getDatabaseDomain(AdminPortletUtils.getObjectIDFromString(portletStubId))
                        .getDatabaseDomainID();
            } catch (DataBackendException dbe) {
                throw new PortalCommandException(AAFResultCodes.AAF_GEN_PORTALQUERY, dbe);
            }
            domainName.put(portletStubId, result);
        }
        return result;
    }

    /**
     * Decides whether a portlet is listed. Any preference key "com.ibm.rcp.aaf.createdByAAF"
     * returns false at once. Otherwise the result is true only if "com.ibm.rcp.viewId" or
     * "com.ibm.rcp.portletcontainer.contextRoot" is present. For keys {contextRoot, createdByAAF}
     * the result is false; for {viewId} it is true; and for no keys it is false.
     */
    private static boolean showOnClientPallette(final PortletStub ps) {
        boolean notATransferedPortlet = false;
        boolean show = false;
        PortletSettingsBean preferences = new PortletSettingsBean(ps);
        for (Iterator keyIter = preferences.keys(); keyIter.hasNext();) {
            String key = (String) keyIter.next();
            if (key.equals("com.ibm.rcp.viewId")
                    || key.equals("com.ibm.rcp.portletcontainer.contextRoot")) {
                notATransferedPortlet = true;
            }
            if (key.equals("com.ibm.rcp.aaf.createdByAAF")) {
                show = false;
                return show;
            }
        }
        if (notATransferedPortlet) {
            show = true;
        }
        return show;
    }

    public static void processComponents(HttpServletRequest req, TabbedWriter tw, List components)
            throws PortalCommandException {
        // The components tag is pushed here with no matching pop in this method, so after return
        // the writer is still nested inside it.
        tw.pushTag(COMPONENTS_TAG);
        // Debug output goes to standard output; the opening parenthesis and the closing one below
        // bracket the component processing.
        if (AAFServicePortlet.isDebug()) {
            System.out.print("DEBUG_CAE - components : (");
        }

        for (Iterator i = components.iterator(); i.hasNext();) {
            PortletStub ps = (PortletStub) i.next();
            processComponent(ps, req, tw);
        }
        if (AAFServicePortlet.isDebug()) {
            System.out.println(")");
        }

    }

    public static void processAllComponents(HttpServletRequest req, TabbedWriter tw)
            throws PortalCommandException {
        // Only portlets from the release database domain are reported.
        processComponents(req, tw, getPortlets(DatabaseDomain.DOMAIN_RELEASE));
    }

    private static void processComponent(PortletStub ps, HttpServletRequest req, TabbedWriter tw)
            throws PortalCommandException {

        // Stubs that are not concrete, or that have no title in the request's locale, are skipped
        // silently, as are portlets that showOnClientPallette rejects.
        String title = ps.getTitle(req.getLocale());
        if (ps.isConcrete() && title != null) {
            if (showOnClientPallette(ps)) {
                String key = null;
                String value = null;
                ObjectID portletID = ps.getObjectID();
                String name = ps.getName();
                String stringKey = AdminPortletUtils.getStringObjectID(portletID);
                tw.pushTag(COMPONENT_TAG);
                // The child tag named "id" carries the portlet's ObjectID in string form; this
                // same string is the cache key for the lookups below.
                tw.pushTag(ID_ATTRIB).printText(stringKey).popTag();
                try {
                    tw.pushTag("titles");
                    List locales = ps.getLocaleList();
                    for (Iterator l = locales.iterator(); l.hasNext();) {
                        Locale loc = (Locale) l.next();
                        // One title element is written per locale the portlet supports, with the
                        // language code taken from NLUtil; the descriptions loop below repeats the
                        // same locale list.
                        tw.printTag("title", new String[] { "language", "value" }, new String[] {
                                NLUtil.langCodeFromLocale(loc), ps.getTitle(loc) });
                    }
                    tw.popTag();

                    tw.pushTag("descriptions");
                    for (Iterator l = locales.iterator(); l.hasNext();) {
                        Locale loc = (Locale) l.next();
                        tw.printTag(DESC_ATTRIB,
                                    new String[] { "language", "value" },
                                    new String[] { NLUtil.langCodeFromLocale(loc),
                                            ps.getDescription(loc) });
                    }
                    tw.popTag();
                    tw.pushTag(NAME_ATTRIB).printText(ps.getTitle(req.getLocale())).popTag();

                    tw.pushTag(UNIQUENAME_ATTRIB).printText(name).popTag();
                    // These two lookups go through the web module and portlet application caches,
                    // so repeated components from the same portlet are cheap.
                    String id = getWebModuleId(stringKey);

                    tw.pushTag(APPID_ATTRIB).printText(id).popTag();
                    id = getPortletAppId(stringKey);
                    tw.pushTag(PORTLETAPP_ATTRIB).printText(id).popTag();
                    PortletSettingsBean settings = new PortletSettingsBean(ps);
                    Iterator pi = settings.keys();

                    tw.pushTag(PARAMETERS_TAG);

                    // The descriptors are resolved before the preference loop because their GUIDs
                    // and servlet reference ID are appended after the preferences; a failure here
                    // leaves the parameters tag already opened.
                    ApplicationDescriptor app = getApplicationDescriptor(stringKey);
                    WebModuleDescriptor webDesc = getWebModuleDescriptor(app);
                    ServletDescriptor servDesc = getServletDescriptor(webDesc);

                    while (pi.hasNext()) {
                        key = (String) pi.next();
                        Collection values = settings.getValues(key);
                        // Multi-valued preferences become one string: values ["a", "b", "c"]
                        // produce "a;b;c", while a null or empty collection writes an empty value.
                        if (values != null && values.size() != 0) {
                            // multiple values are joined with ';'
                            Iterator it = values.iterator();
                            String key2 = "";
                            while (it.hasNext()) {
                                key2 = key2 + ((String) it.next());
                                if (it.hasNext()) {
                                    key2 += ";";
                                }
                            }
                            value = key2;
                            tw.printParameter(key, value);
                        } else {
                            tw.printParameter(key, "");
                        }
                    }

                    // These four parameters follow the portlet's own preferences. If a preference
                    // already uses one of these keys, both entries are written.
                    tw.printParameter(PREF_WEBID, webDesc.getGUID());
                    tw.printParameter(PREF_SERVLETID, servDesc.getReferenceID());
                    tw.printParameter(PREF_PORTLETAPPID, app.getGUID());
                    tw.printParameter(PREF_PORTLETNAME, name);

                    // Closes the parameters tag and then the component tag, matching the two
                    // pushes at the start of the component.
                    tw.popTag();
                    tw.popTag();
                } catch (CommandException ce) {
                    throw new PortalCommandException(AAFResultCodes.AAF_GEN_PORTALQUERY, ce);
                } catch (DataBackendException e) {
                    throw new PortalCommandException(AAFResultCodes.AAF_GEN_PORTALQUERY, e);
                }

            }
        }
    }

    /**
     * Execute an xmlaccess command.
     * 
     * @param req
     *            the portlet request
     * @param in
     *            an input stream with the xml to execute
     * 
     * @return the xmlaccess response as a string.
     * @throws PortalCommandException
     */
    public static String runXmlAccess(PortletRequest req, InputStream in)
            throws PortalCommandException {
        // The command's output is gathered in memory through an OutputStreamWriter that uses the
        // platform default charset.
        if (adminUser == null) {
            adminUser = getAdminUser();
        }
        ByteArrayOutputStream bao = null;
        OutputStreamWriter osw = null;
        String buf;
        try {
            bao = new ByteArrayOutputStream();
            osw = new OutputStreamWriter(bao);
            XmlCommand xmlac = new XmlCommand();
            xmlac.setUser(adminUser);
            xmlac.setInputSource(new InputSource(in));
            xmlac.setOutputWriter(osw);
            // A command that reports it is not ready is turned into an xmlaccess error instead of
            // being executed.
            if (xmlac.isReadyToCallExecute()) {
                xmlac.execute();
                buf = bao.toString();
            } else {
                throw new PortalCommandException(AAFResultCodes.AAF_GEN_XMLACCESS,
                                                 "XML Command not ready to execute");
            }
        } catch (CommandException ex) {
            throw new PortalCommandException(AAFResultCodes.AAF_GEN_XMLACCESS, ex);
        } finally {
            try {
                if (osw != null) {
                    osw.close();
                }
                if (bao != null) {
                    bao.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ioe) {
                throw new PortalCommandException(AAFResultCodes.AAF_GEN_XMLACCESS, ioe);
            }
        }

        return buf;

    }

    /**
     * Installs the WAR from the stream, starts its web module, then collects the portlets of each
     * concrete portlet application and returns them as one list. The input stream is not closed
     * here.
     */
    public static java.util.List installWar(String fileName, InputStream in)
            throws PortalCommandException {

        if (adminUser == null) {
            adminUser = getAdminUser();
        }
        InstallWebApplicationCommand installApp = new InstallWebApplicationCommand();
        installApp.setFilename(fileName);

        installApp.setInputStream(in);

        installApp.setUser(adminUser);

        if (!installApp.isReadyToCallExecute()) {
            throw new PortalCommandException(AAFResultCodes.AAF_GEN_BADACTION,
                                             "install WAR command not ready to excute.");
        }

        ApplicationDescriptorStub stub = null;
        try {
            installApp.execute();
            // get the new application stub
            stub = installApp.getNewApplicationStub();
        } catch (CommandException e) {
            throw new PortalCommandException(AAFResultCodes.AAF_GEN_PORTALQUERY, e);
        }

        StartWebModuleCommand startWebModuleCmd = new StartWebModuleCommand();

        startWebModuleCmd.setApplicationStub(stub);
        startWebModuleCmd.setUser(adminUser);

        if (!startWebModuleCmd.isReadyToCallExecute()) {
            throw new PortalCommandException(AAFResultCodes.AAF_GEN_BADACTION,
                                             "active WAR command not ready to excute.");
        }
        try {
            startWebModuleCmd.execute();
        } catch (CommandException e) {
            throw new PortalCommandException(AAFResultCodes.AAF_GEN_PORTALQUERY, e);
        }

        GetPortletApplicationsCommand portletAppCmd = new GetPortletApplicationsCommand();
        portletAppCmd.setUser(adminUser);
        portletAppCmd.setApplicationStub(stub);

        try {
            portletAppCmd.execute();
        } catch (CommandException e) {
            throw new PortalCommandException(AAFResultCodes.AAF_GEN_PORTALQUERY, e);
        }
        // From here, stub is reused as the loop variable for each concrete portlet application of
        // the installed WAR.
        Map map = portletAppCmd.getConcreteApplicationsList();

        Map ret = new HashMap();
        for (Iterator i = map.values().iterator(); i.hasNext();) {

            stub = (ApplicationDescriptorStub) i.next();
            GetPortletApplicationPortletsCommand portlets = new GetPortletApplicationPortletsCommand();
            portlets.setUser(adminUser);
            portlets.setApplicationStub(stub);
            if (!portlets.isReadyToCallExecute()) {
                throw new PortalCommandException(AAFResultCodes.AAF_GEN_BADACTION,
                                                 "GetPortletApplicationPortlets command not ready to excute.");
            }
            Map u;
            try {
                portlets.execute();
                u = portlets.getPortletsList();
                // A missing portlet list is turned into a CommandException so it is wrapped and
                // reported the same way as a failed execution.
                if (u == null) {
                    throw new CommandException(portlets);
                }
            } catch (CommandException e) {
                throw new PortalCommandException(AAFResultCodes.AAF_GEN_PORTALQUERY, e);
            }
            // Portlets are merged by map key, so an entry with a key already seen replaces the
            // earlier one.
            ret.putAll(u);
        }
        // The list follows HashMap iteration order, not the order of the applications or portlets.
        return new ArrayList(ret.values());
    }
}
