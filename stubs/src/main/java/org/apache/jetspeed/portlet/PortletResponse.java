// Stand-in for the portal server (stubs/): the portlet response, wrapping the servlet response.
package org.apache.jetspeed.portlet;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

public class PortletResponse extends HttpServletResponseWrapper {
	public PortletResponse(HttpServletResponse response) {
		super(response);
	}
}
