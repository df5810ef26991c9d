// Stand-in for the portal server (stubs/): gives the CDO service.
package com.ibm.workplace.cdo.workspace;

public class CdoServiceDelegateFactory {
	public static CdoServiceDelegate createCdoServiceDelegate() {
		return new CdoServiceDelegate();
	}
}
