// Stand-in for the portal server (stubs/): changes a page's active flag.
package com.ibm.wps.portlets.admin.customizer.util;

import com.ibm.portal.ObjectID;
import com.ibm.wps.command.CommandException;
import com.ibm.wps.datastore.PageInstance;
import com.ibm.wps.datastore.PortalDatastore;

import org.apache.jetspeed.portlet.PortletRequest;

public class CompositionCommand {
	public static void updateCompositionActiveFlag(PortletRequest request, ObjectID pageId, boolean active) throws CommandException {
		PageInstance page = PortalDatastore.page(pageId);
		if (page == null) {
			throw new CommandException("No page " + pageId);
		}
		page.setActive(active);
	}
}
