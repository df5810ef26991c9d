// Stand-in for the portal server (stubs/): gives the category service.
package com.ibm.workplace.cdo.workspace.category;

public class CdoCategoryServiceInternalDelegateFactory {
	public static final CdoCategoryServiceInternalDelegateFactory INSTANCE = new CdoCategoryServiceInternalDelegateFactory();

	public CdoCategoryServiceInternalDelegate create() {
		return new CdoCategoryServiceInternalDelegate();
	}
}
