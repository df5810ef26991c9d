// Stand-in for the portal server (stubs/): reads a page's flags.
package com.ibm.wps.portlets.admin.customizer.util;

import com.ibm.portal.ObjectID;
import com.ibm.wps.datastore.PageInstance;
import com.ibm.wps.datastore.PortalDatastore;

import org.apache.jetspeed.portlet.PortletRequest;

public class CustomizerHelper {
	public static boolean isCompositionPage(PortletRequest request, ObjectID pageId) {
		PageInstance page = PortalDatastore.page(pageId);
		return page != null && page.isComposition();
	}

	public static boolean isActivePage(PortletRequest request, ObjectID pageId) {
		PageInstance page = PortalDatastore.page(pageId);
		return page != null && page.isActive();
	}
}
