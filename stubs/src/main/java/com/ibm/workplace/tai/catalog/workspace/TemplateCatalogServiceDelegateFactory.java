// Stand-in for the portal server (stubs/): gives the template catalog service.
package com.ibm.workplace.tai.catalog.workspace;

public class TemplateCatalogServiceDelegateFactory {
	public static TemplateCatalogServiceDelegate createTemplateCatalogServiceDelegate() {
		return new TemplateCatalogServiceDelegate();
	}
}
