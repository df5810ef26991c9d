// Stand-in for the portal server (stubs/): an application attribute and its value.
package com.ibm.wkplc.cdo.data.value;

import com.ibm.workplace.cdo.data.Attribute;

public class AttributeDO implements Attribute {
	private final AttributeDefDO definition;
	private String value;

	public AttributeDO(AttributeDefDO definition, String value) {
		this.definition = definition;
		this.value = value;
	}

	public AttributeDefDO getAttributeDef() {
		return definition;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
