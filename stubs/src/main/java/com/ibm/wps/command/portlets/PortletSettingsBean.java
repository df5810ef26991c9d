// Stand-in for the portal server (stubs/): a portlet's preferences.
package com.ibm.wps.command.portlets;

import java.util.Collection;
import java.util.Iterator;

public class PortletSettingsBean {
	private final PortletStub portlet;

	public PortletSettingsBean(PortletStub portlet) {
		this.portlet = portlet;
	}

	public Iterator keys() {
		return portlet.getPreferences().keySet().iterator();
	}

	public Collection getValues(String key) {
		return portlet.getPreferences().get(key);
	}
}
