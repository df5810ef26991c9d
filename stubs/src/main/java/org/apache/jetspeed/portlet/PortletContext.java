// Stand-in for the portal server (stubs/): the portlet's context, backed by the servlet context.
package org.apache.jetspeed.portlet;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;

public class PortletContext {
	private final ServletContext context;

	PortletContext(ServletContext context) {
		this.context = context;
	}

	public void include(String path, PortletRequest req, PortletResponse res) throws PortletException, IOException {
		try {
			context.getRequestDispatcher(path).include(req, res);
		} catch (ServletException e) {
			throw new PortletException(e);
		}
	}

	public InputStream getResourceAsStream(String path) {
		return context.getResourceAsStream(path);
	}
}
