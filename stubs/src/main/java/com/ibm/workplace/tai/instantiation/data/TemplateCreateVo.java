// Stand-in for the portal server (stubs/): what an application is made from: a template and the
// metadata given to it.
package com.ibm.workplace.tai.instantiation.data;

import com.ibm.workplace.interfaces.value.MetaDataVo;
import com.ibm.workplace.interfaces.value.TemplateIdentifierVo;

public class TemplateCreateVo {
	private final String name;
	private final TemplateIdentifierVo template;
	private final MetaDataVo[] metaData;

	public TemplateCreateVo(String name, TemplateIdentifierVo template, MetaDataVo[] metaData) {
		this.name = name;
		this.template = template;
		this.metaData = metaData;
	}

	public String getName() {
		return name;
	}

	public TemplateIdentifierVo getTemplateIdentifier() {
		return template;
	}

	public MetaDataVo[] getMetaData() {
		return metaData;
	}
}
