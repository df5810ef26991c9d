// Stand-in for the portal server (stubs/): names a template by its type (category) and name.
package com.ibm.workplace.interfaces.value;

public class TemplateIdentifierVo {
	private String name;
	private String type;
	private String description;

	public TemplateIdentifierVo() {
	}

	public TemplateIdentifierVo(String name, String type, String description) {
		this.name = name;
		this.type = type;
		this.description = description;
	}

	public String getTemplateName() {
		return name;
	}

	public void setTemplateName(String name) {
		this.name = name;
	}

	public String getTemplateType() {
		return type;
	}

	public void setTemplateType(String type) {
		this.type = type;
	}

	public void setTemplateDescription(String description) {
		this.description = description;
	}
}
