// Stand-in for the portal server (stubs/): the user signed in to the request being served.
package com.ibm.wps.portlets.admin.application.util;

import com.ibm.portal.puma.User;
import com.ibm.portal.um.exceptions.PumaException;

import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;

import org.apache.jetspeed.portlet.PortletAdapter;

public class AuthenticationHelper {
	/** Signed-in users have the DN uid=NAME,o=portal; the container role admin makes an administrator. */
	public static User getCurrentUser() throws NamingException, PumaException {
		HttpServletRequest request = PortletAdapter.getCurrentRequest();
		if (request == null || request.getRemoteUser() == null) {
			throw new PumaException("No user is signed in");
		}
		return new User("uid=" + request.getRemoteUser() + ",o=portal", request.isUserInRole("admin"));
	}
}
