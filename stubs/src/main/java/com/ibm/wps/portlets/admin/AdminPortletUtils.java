// Stand-in for the portal server (stubs/): object ids of portal resources as strings, and pages
// by unique name.
package com.ibm.wps.portlets.admin;

import com.ibm.portal.ObjectID;
import com.ibm.wps.datastore.PageInstance;
import com.ibm.wps.datastore.PortalDatastore;

import org.apache.jetspeed.portlet.PortletRequest;

public class AdminPortletUtils {
	public static ObjectID getObjectIDFromString(String id) {
		return id == null ? null : new ObjectID(id, null);
	}

	public static String getStringObjectID(ObjectID id) {
		return id == null ? null : id.toString();
	}

	/** The page with this unique name, or null. */
	public static ObjectID getObjectIDFromUniquename(String uniqueName) {
		PageInstance page = PortalDatastore.pageByUniqueName(uniqueName);
		return page == null ? null : page.getObjectID();
	}

	/** The page the portlet is placed on: the seed's first page. */
	public static ObjectID getCurrentSelection(PortletRequest request) {
		return PortalDatastore.firstPage().getObjectID();
	}
}
