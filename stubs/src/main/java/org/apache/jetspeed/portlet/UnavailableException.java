// Stand-in for the portal server (stubs/): a portlet that can't start.
package org.apache.jetspeed.portlet;

public class UnavailableException extends PortletException {
	public UnavailableException(Throwable cause) {
		super(cause);
	}
}
