// Stand-in for the portal server (stubs/): a portlet's configuration.
package org.apache.jetspeed.portlet;

import javax.servlet.ServletConfig;

public class PortletConfig {
	private final PortletContext context;

	public PortletConfig(ServletConfig config) {
		context = new PortletContext(config.getServletContext());
	}

	public PortletContext getContext() {
		return context;
	}
}
