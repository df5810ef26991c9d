// Stand-in for the portal server (stubs/): a named attribute of an application.
package com.ibm.workplace.cdo.data;

import com.ibm.wkplc.cdo.data.value.AttributeDefDO;

public interface Attribute {
	AttributeDefDO getAttributeDef();

	void setValue(String value);
}
