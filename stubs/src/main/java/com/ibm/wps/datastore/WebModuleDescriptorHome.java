// Stand-in for the portal server (stubs/): finds web modules.
package com.ibm.wps.datastore;

import com.ibm.portal.ObjectID;
import com.ibm.wps.util.DataBackendException;

public class WebModuleDescriptorHome {
	public WebModuleDescriptor find(ObjectID id) throws DataBackendException {
		WebModuleDescriptor webModule = PortalDatastore.webModule(id);
		if (webModule == null) {
			throw new DataBackendException("No web module " + id);
		}
		return webModule;
	}
}
