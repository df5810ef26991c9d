// Stand-in for the portal server (stubs/): where the datastore keeps a resource.
package com.ibm.wps.command.util;

import com.ibm.portal.ObjectID;
import com.ibm.wps.datastore.PortalDatastore;
import com.ibm.wps.datastore.domains.DatabaseDomain;
import com.ibm.wps.util.DataBackendException;

public class DatastoreUtil {
	/** The registry's portlets are all in the release domain. */
	public static DatabaseDomain getDatabaseDomain(ObjectID id) throws DataBackendException {
		if (PortalDatastore.portlet(id) == null) {
			throw new DataBackendException("No portlet " + id);
		}
		return DatabaseDomain.DOMAIN_RELEASE;
	}
}
