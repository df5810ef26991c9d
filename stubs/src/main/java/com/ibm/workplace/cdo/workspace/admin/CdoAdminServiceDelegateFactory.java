// Stand-in for the portal server (stubs/): gives the CDO administration service.
package com.ibm.workplace.cdo.workspace.admin;

public class CdoAdminServiceDelegateFactory {
	public static CdoAdminServiceDelegate createCdoAdminServiceDelegate() {
		return new CdoAdminServiceDelegate();
	}
}
