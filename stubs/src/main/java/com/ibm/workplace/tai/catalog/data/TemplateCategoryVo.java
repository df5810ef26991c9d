// Stand-in for the portal server (stubs/): a template category as the catalog lists it.
package com.ibm.workplace.tai.catalog.data;

public class TemplateCategoryVo {
	private final String name;
	private final String guid;

	public TemplateCategoryVo(String name, String guid) {
		this.name = name;
		this.guid = guid;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public String getGuid() {
		return guid;
	}
}
