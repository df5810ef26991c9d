// Stand-in for the portal server (stubs/): a portlet of the registry, with its titles and
// descriptions per locale and its preferences.
package com.ibm.wps.command.portlets;

import com.ibm.portal.ObjectID;
import com.ibm.wps.command.CommandException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PortletStub {
	private final ObjectID id;
	private final String name;
	private final ObjectID application;
	private final ObjectID servlet;
	private final boolean concrete;
	private final Map<Locale, String> titles = new LinkedHashMap<Locale, String>();
	private final Map<Locale, String> descriptions = new LinkedHashMap<Locale, String>();
	private final Map<String, List<String>> preferences = new LinkedHashMap<String, List<String>>();

	public PortletStub(ObjectID id, String name, ObjectID application, ObjectID servlet, boolean concrete) {
		this.id = id;
		this.name = name;
		this.application = application;
		this.servlet = servlet;
		this.concrete = concrete;
	}

	public ObjectID getObjectID() {
		return id;
	}

	public String getName() {
		return name;
	}

	/** The portlet application. */
	public ObjectID getApplicationKey() {
		return application;
	}

	/** The servlet. */
	public ObjectID getRootKey() {
		return servlet;
	}

	public boolean isConcrete() {
		return concrete;
	}

	public Map<Locale, String> getTitles() {
		return titles;
	}

	public Map<Locale, String> getDescriptions() {
		return descriptions;
	}

	public Map<String, List<String>> getPreferences() {
		return preferences;
	}

	/** In the locale, else in its language, else in English. */
	private static String localized(Map<Locale, String> texts, Locale locale) {
		String text = texts.get(locale);
		if (text == null) {
			text = texts.get(new Locale(locale.getLanguage()));
		}
		return text != null ? text : texts.get(Locale.ENGLISH);
	}

	public String getTitle(Locale locale) {
		return localized(titles, locale);
	}

	public String getDescription(Locale locale) {
		return localized(descriptions, locale);
	}

	public List getLocaleList() throws CommandException {
		return new ArrayList<Locale>(titles.keySet());
	}
}
