// Stand-in for the portal server (stubs/): gives the category service.
package com.ibm.wkplc.cdo.workspace.ejb.category;

import com.ibm.workplace.cdo.workspace.category.CdoCategoryServiceInternalDelegateFactory;

public class CdoCategoryServiceInternalDelegateFactoryImpl extends CdoCategoryServiceInternalDelegateFactory {
	public static final CdoCategoryServiceInternalDelegateFactoryImpl INSTANCE = new CdoCategoryServiceInternalDelegateFactoryImpl();
}
