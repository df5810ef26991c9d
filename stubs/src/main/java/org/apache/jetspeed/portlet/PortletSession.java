// Stand-in for the portal server (stubs/): the portlet session, backed by the HTTP session.
package org.apache.jetspeed.portlet;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

public class PortletSession {
	private final HttpSession session;

	PortletSession(HttpSession session) {
		this.session = session;
	}

	public Object getAttribute(String name) {
		return session.getAttribute(name);
	}

	public void setAttribute(String name, Object value) {
		session.setAttribute(name, value);
	}

	public ServletContext getServletContext() {
		return session.getServletContext();
	}
}
