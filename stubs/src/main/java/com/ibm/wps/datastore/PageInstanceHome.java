// Stand-in for the portal server (stubs/): finds pages.
package com.ibm.wps.datastore;

import com.ibm.portal.ObjectID;
import com.ibm.wps.util.DataBackendException;

public class PageInstanceHome {
	public PageInstance find(ObjectID id) throws DataBackendException {
		PageInstance page = PortalDatastore.page(id);
		if (page == null) {
			throw new DataBackendException("No page " + id);
		}
		return page;
	}
}
