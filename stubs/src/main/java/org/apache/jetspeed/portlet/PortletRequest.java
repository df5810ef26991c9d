// Stand-in for the portal server (stubs/): the portlet request, wrapping the servlet request.
package org.apache.jetspeed.portlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpSession;

public class PortletRequest extends HttpServletRequestWrapper {
	public PortletRequest(HttpServletRequest request) {
		super(request);
	}

	public PortletSession getPortletSession(boolean create) {
		HttpSession session = getSession(create);
		return session == null ? null : new PortletSession(session);
	}

	public PortletSession getPortletSession() {
		return getPortletSession(true);
	}

	/**
	 * Gives the login name as full name, unlike the portal's user records.
	 */
	public User getUser() {
		return getRemoteUser() == null ? null : new User(getRemoteUser());
	}
}
