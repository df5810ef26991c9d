// Stand-in for the portal server (stubs/): finds servlets.
package com.ibm.wps.datastore;

import com.ibm.wps.util.DataBackendException;

import java.util.List;

public class ServletDescriptorHome {
	public List findByWebModuleDescriptor(WebModuleDescriptor webModule) throws DataBackendException {
		return PortalDatastore.servlets(webModule.getObjectID());
	}
}
