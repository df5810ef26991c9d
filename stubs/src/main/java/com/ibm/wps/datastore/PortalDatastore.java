// Stand-in for the portal server (stubs/): the portal's datastore, in memory: pages, and the
// portlet registry of web modules, portlet applications, servlets and portlets. It starts from
// the seed file portal-seed.xml, read at first use, in which a web-app holds one portlet-app.
package com.ibm.wps.datastore;

import com.ibm.portal.ObjectID;
import com.ibm.wps.command.portlets.PortletStub;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PortalDatastore {
	private static final Map<ObjectID, PageInstance> PAGES = new LinkedHashMap<ObjectID, PageInstance>();
	private static final Map<ObjectID, WebModuleDescriptor> WEB_MODULES = new LinkedHashMap<ObjectID, WebModuleDescriptor>();
	private static final Map<ObjectID, ApplicationDescriptor> APPLICATIONS = new LinkedHashMap<ObjectID, ApplicationDescriptor>();
	private static final Map<ObjectID, ServletDescriptor> SERVLETS = new LinkedHashMap<ObjectID, ServletDescriptor>();
	private static final Map<ObjectID, PortletStub> PORTLETS = new LinkedHashMap<ObjectID, PortletStub>();
	private static int lastId = 0;

	static {
		try (InputStream seed = PortalDatastore.class.getResourceAsStream("/portal-seed.xml")) {
			Element portal = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(seed).getDocumentElement();
			NodeList pages = portal.getElementsByTagName("page");
			for (int i = 0; i < pages.getLength(); i++) {
				Element page = (Element) pages.item(i);
				addPage(page.getAttribute("id"), page.getAttribute("uniquename"), "true".equals(page.getAttribute("composition")));
			}
			NodeList webApps = portal.getElementsByTagName("web-app");
			for (int i = 0; i < webApps.getLength(); i++) {
				Element webApp = (Element) webApps.item(i);
				register(webApp.getAttribute("id"), (Element) webApp.getElementsByTagName("portlet-app").item(0));
			}
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	private static ObjectID newId(String id, String prefix, String uniqueName) {
		return new ObjectID(id == null || id.length() == 0 ? prefix + (++lastId) : id, uniqueName);
	}

	private static ObjectID addPage(String id, String uniqueName, boolean composition) {
		ObjectID oid = newId(id, "6_", uniqueName);
		PAGES.put(oid, new PageInstance(oid, composition));
		return oid;
	}

	/** Adds an active page. */
	public static synchronized ObjectID addPage(String uniqueName, boolean composition) {
		return addPage(null, uniqueName, composition);
	}

	public static synchronized PageInstance page(ObjectID id) {
		return PAGES.get(id);
	}

	public static synchronized PageInstance firstPage() {
		return PAGES.values().iterator().next();
	}

	public static synchronized PageInstance pageByUniqueName(String uniqueName) {
		for (PageInstance page : PAGES.values()) {
			if (uniqueName.equals(page.getObjectID().getUniqueName())) {
				return page;
			}
		}
		return null;
	}

	/**
	 * Registers a web module with a servlet and, from a portlet-app element in the form of a
	 * portlet.xml, its portlet application and one portlet per portlet element.
	 */
	public static synchronized WebModuleDescriptor register(String webModuleId, Element portletApp) {
		WebModuleDescriptor webModule = new WebModuleDescriptor(newId(webModuleId, "1_", null), UUID.randomUUID().toString());
		WEB_MODULES.put(webModule.getObjectID(), webModule);
		ServletDescriptor servlet = new ServletDescriptor(newId(null, "3_", null), UUID.randomUUID().toString(), webModule.getObjectID());
		SERVLETS.put(servlet.getObjectID(), servlet);
		ApplicationDescriptor application = new ApplicationDescriptor(newId(portletApp.getAttribute("id"), "2_", null),
			UUID.randomUUID().toString(), webModule.getObjectID());
		APPLICATIONS.put(application.getObjectID(), application);
		NodeList portlets = portletApp.getElementsByTagName("portlet");
		for (int i = 0; i < portlets.getLength(); i++) {
			Element element = (Element) portlets.item(i);
			PortletStub portlet = new PortletStub(newId(element.getAttribute("id"), "7_", null),
				element.getElementsByTagName("portlet-name").item(0).getTextContent().trim(), application.getObjectID(), servlet.getObjectID(),
				!"false".equals(element.getAttribute("concrete")));
			texts(element, "title", portlet.getTitles());
			texts(element, "description", portlet.getDescriptions());
			NodeList preferences = element.getElementsByTagName("preference");
			for (int j = 0; j < preferences.getLength(); j++) {
				Element preference = (Element) preferences.item(j);
				List<String> values = new ArrayList<String>();
				NodeList valueList = preference.getElementsByTagName("value");
				for (int k = 0; k < valueList.getLength(); k++) {
					values.add(valueList.item(k).getTextContent().trim());
				}
				portlet.getPreferences().put(preference.getElementsByTagName("name").item(0).getTextContent().trim(), values);
			}
			PORTLETS.put(portlet.getObjectID(), portlet);
		}
		return webModule;
	}

	/** Puts the texts of the named elements by their xml:lang, English when they have none. */
	private static void texts(Element parent, String tag, Map<Locale, String> texts) {
		NodeList elements = parent.getElementsByTagName(tag);
		for (int i = 0; i < elements.getLength(); i++) {
			Element element = (Element) elements.item(i);
			String lang = element.getAttribute("xml:lang");
			texts.put(lang.length() == 0 ? Locale.ENGLISH : Locale.forLanguageTag(lang), element.getTextContent().trim());
		}
	}

	public static synchronized WebModuleDescriptor webModule(ObjectID id) {
		return WEB_MODULES.get(id);
	}

	public static synchronized ApplicationDescriptor application(ObjectID id) {
		return APPLICATIONS.get(id);
	}

	private static <T> List<T> select(Map<ObjectID, T> resources, Predicate<T> test) {
		return resources.values().stream().filter(test).collect(Collectors.toList());
	}

	public static synchronized List<ApplicationDescriptor> applications(ObjectID webModule) {
		return select(APPLICATIONS, application -> application.getWebModuleDescriptorObjectID().equals(webModule));
	}

	public static synchronized List<ServletDescriptor> servlets(ObjectID webModule) {
		return select(SERVLETS, servlet -> servlet.getWebModuleObjectID().equals(webModule));
	}

	public static synchronized PortletStub portlet(ObjectID id) {
		return PORTLETS.get(id);
	}

	/** The portlets of one portlet application, or all of them for null. */
	public static synchronized List<PortletStub> portlets(ObjectID application) {
		return select(PORTLETS, portlet -> application == null || portlet.getApplicationKey().equals(application));
	}
}
