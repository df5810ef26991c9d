// Stand-in for the portal server (stubs/): a portlet failure.
package org.apache.jetspeed.portlet;

import javax.servlet.ServletException;

public class PortletException extends ServletException {
	public PortletException(Throwable cause) {
		super(cause);
	}
}
