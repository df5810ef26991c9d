// Stand-in for the portal server (stubs/): gives the template serialization service.
package com.ibm.workplace.tai.serialization.workspace;

public class TemplateSerializationServiceDelegateFactory {
	public static TemplateSerializationServiceDelegate createAsPojo() {
		return new TemplateSerializationServiceDelegate();
	}
}
