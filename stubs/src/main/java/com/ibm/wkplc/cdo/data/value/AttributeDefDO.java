// Stand-in for the portal server (stubs/): the definition of an application attribute.
package com.ibm.wkplc.cdo.data.value;

public class AttributeDefDO {
	private final String name;

	public AttributeDefDO(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
