// Stand-in for the portal server (stubs/): writes a template's points of variability as XML.
package com.ibm.workplace.tai.instantiation.pojo;

import com.ibm.workplace.interfaces.value.pov.ParameterVo;
import com.ibm.workplace.util.exception.ProductException;

public class POVWriter {
	public static String getXMLFromPOVs(ParameterVo[] povs) throws ProductException {
		StringBuilder xml = new StringBuilder("<parameters>");
		for (int i = 0; povs != null && i < povs.length; i++) {
			xml.append("<parameter name=\"").append(escape(povs[i].getName()))
				.append("\" type=\"").append(escape(povs[i].getType())).append("\"/>");
		}
		return xml.append("</parameters>").toString();
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}
}
