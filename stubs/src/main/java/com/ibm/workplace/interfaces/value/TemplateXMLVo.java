// Stand-in for the portal server (stubs/): the XML of a template.
package com.ibm.workplace.interfaces.value;

public class TemplateXMLVo {
	private byte[] data;

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
