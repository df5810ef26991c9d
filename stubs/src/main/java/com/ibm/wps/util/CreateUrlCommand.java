// Stand-in for the portal server (stubs/): makes the URL of a page, from the request's scheme,
// host and port.
package com.ibm.wps.util;

import com.ibm.portal.ObjectID;
import com.ibm.portal.URL;
import com.ibm.wps.command.CommandException;
import com.ibm.wps.datastore.PortalDatastore;
import com.ibm.wps.engine.RunData;

import javax.servlet.http.HttpServletRequest;

public class CreateUrlCommand {
	private RunData runData;
	private ObjectID page;
	private URL url;

	public void setRunData(RunData runData) {
		this.runData = runData;
	}

	public void setContentNode(ObjectID page) {
		this.page = page;
	}

	public void execute() throws CommandException {
		if (PortalDatastore.page(page) == null) {
			throw new CommandException("No page " + page);
		}
		HttpServletRequest request = runData.getRequest();
		url = new URL(request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort() + "/wps/myportal/" + page);
	}

	public URL getURL() {
		return url;
	}
}
