// Stand-in for the portal server (stubs/): gives the internal CDO service.
package com.ibm.workplace.cdo.workspace;

public class CdoServiceInternalDelegateFactory {
	public static final CdoServiceInternalDelegateFactory INSTANCE = new CdoServiceInternalDelegateFactory();

	public CdoServiceInternalDelegate create() {
		return new CdoServiceInternalDelegate();
	}
}
