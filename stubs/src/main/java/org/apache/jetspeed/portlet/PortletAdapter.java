// Stand-in for the portal server (stubs/): the legacy portlet container, run as a plain servlet.
package org.apache.jetspeed.portlet;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class PortletAdapter extends HttpServlet {
	private static final ThreadLocal<HttpServletRequest> CURRENT = new ThreadLocal<HttpServletRequest>();
	private PortletConfig config;

	/** The request this thread is serving, for the host services that ask for the signed-in user. */
	public static HttpServletRequest getCurrentRequest() {
		return CURRENT.get();
	}

	public void init(ServletConfig servletConfig) throws ServletException {
		super.init(servletConfig);
		init(new PortletConfig(servletConfig));
	}

	public void init(PortletConfig portletConfig) throws UnavailableException {
		config = portletConfig;
	}

	public PortletConfig getPortletConfig() {
		return config;
	}

	protected void service(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		CURRENT.set(req);
		try {
			super.service(req, res);
		} finally {
			CURRENT.remove();
		}
	}

	public void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		doPost(req, res);
	}

	/** Renders the portlet's view; a signed-in user always has a session. */
	public void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		if (req.getUserPrincipal() != null) {
			req.getSession(true);
		}
		res.setContentType("text/xml; charset=UTF-8");
		doView(new PortletRequest(req), new PortletResponse(res));
	}

	public void doView(PortletRequest req, PortletResponse res) throws PortletException, IOException {
	}
}
