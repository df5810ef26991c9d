// Stand-in for the portal server (stubs/): lists the portlets of a database domain.
package com.ibm.wps.command.portlets;

import com.ibm.portal.puma.User;
import com.ibm.wps.command.CommandException;
import com.ibm.wps.datastore.PortalDatastore;
import com.ibm.wps.datastore.domains.DatabaseDomain;

import java.util.List;

public class QueryPortletListCommand {
	private DatabaseDomain domain;
	private User user;
	private List portlets;

	public void setDbDomain(DatabaseDomain domain) {
		this.domain = domain;
	}

	public void setUser(User user) {
		this.user = user;
	}

	/** The registry's portlets are all in the release domain. */
	public void execute() throws CommandException {
		if (domain != DatabaseDomain.DOMAIN_RELEASE) {
			throw new CommandException("No portlets in this domain");
		}
		portlets = PortalDatastore.portlets(null);
	}

	public List getPortletStubList() {
		return portlets;
	}
}
