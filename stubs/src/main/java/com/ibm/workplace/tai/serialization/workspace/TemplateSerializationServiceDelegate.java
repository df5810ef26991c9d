// Stand-in for the portal server (stubs/): serializes an application as the XML of the template
// it was made from.
package com.ibm.workplace.tai.serialization.workspace;

import com.ibm.workplace.cdo.exception.CdoException;
import com.ibm.workplace.cdo.workspace.CdoServiceInternalDelegate;
import com.ibm.workplace.interfaces.exception.LifecycleException;
import com.ibm.workplace.interfaces.value.DomainObjectIdentifierVo;
import com.ibm.workplace.interfaces.value.TemplateIdentifierVo;
import com.ibm.workplace.interfaces.value.TemplateXMLVo;

public class TemplateSerializationServiceDelegate {
	public TemplateXMLVo serialize(TemplateIdentifierVo template, DomainObjectIdentifierVo application, String cdoServiceName) throws LifecycleException {
		try {
			TemplateXMLVo xml = new TemplateXMLVo();
			xml.setData(new CdoServiceInternalDelegate().getCdo(application.getPath()).getTemplateXml().clone());
			return xml;
		} catch (CdoException e) {
			throw new LifecycleException(e.getMessage());
		}
	}
}
