// Stand-in for the portal server (stubs/): makes the CDO data objects.
package com.ibm.workplace.cdo.data;

public class CdoDataInternalFactory {
	public static final CdoDataInternalFactory INSTANCE = new CdoDataInternalFactory();

	public CdoDescriptor createCdoDescriptor() {
		return new CdoDescriptor();
	}
}
