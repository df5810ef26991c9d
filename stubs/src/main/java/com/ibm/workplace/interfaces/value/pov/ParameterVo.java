// Stand-in for the portal server (stubs/): a template's point of variability.
package com.ibm.workplace.interfaces.value.pov;

public class ParameterVo {
	private final String name;
	private final String type;

	public ParameterVo(String name, String type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}
}
