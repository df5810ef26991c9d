// Stand-in for the portal server (stubs/): gives the template instantiation service.
package com.ibm.workplace.tai.instantiation.workspace;

public class TemplateInstantiationServiceDelegateFactory {
	public static TemplateInstantiationServiceDelegate create() {
		return new TemplateInstantiationServiceDelegate();
	}
}
