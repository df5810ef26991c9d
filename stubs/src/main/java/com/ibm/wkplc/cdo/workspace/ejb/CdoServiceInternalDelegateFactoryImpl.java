// Stand-in for the portal server (stubs/): gives the internal CDO service.
package com.ibm.wkplc.cdo.workspace.ejb;

import com.ibm.workplace.cdo.workspace.CdoServiceInternalDelegateFactory;

public class CdoServiceInternalDelegateFactoryImpl extends CdoServiceInternalDelegateFactory {
	public static final CdoServiceInternalDelegateFactoryImpl INSTANCE = new CdoServiceInternalDelegateFactoryImpl();
}
