// Stand-in for the portal server (stubs/): one name and value given to a template instantiation.
package com.ibm.workplace.interfaces.value;

public class MetaDataVo {
	private final String name;
	private final String value;

	public MetaDataVo(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
