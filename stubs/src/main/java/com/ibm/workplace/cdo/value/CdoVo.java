// Stand-in for the portal server (stubs/): the value object of an application, over the CDO
// services' own copy.
package com.ibm.workplace.cdo.value;

import com.ibm.workplace.cdo.data.Cdo;
import com.ibm.workplace.interfaces.value.DomainObjectIdentifierVo;

import java.util.Map;

public class CdoVo {
	private final Cdo cdo;

	public CdoVo(Cdo cdo) {
		this.cdo = cdo;
	}

	public String getGuid() {
		return cdo.getGuid();
	}

	public DomainObjectIdentifierVo getDomainObjectIdentifier() {
		return new DomainObjectIdentifierVo(cdo.getGuid());
	}

	public String getDisplayName() {
		return cdo.getDisplayName();
	}

	public void setDisplayName(String name) {
		cdo.setDisplayName(name);
	}

	public void setIsListed(boolean listed) {
		cdo.setIsListed(listed);
	}

	public Object getProperty(String key) {
		return cdo.getProperties().get(key);
	}

	public Map<String, Object> getProperties() {
		return cdo.getProperties();
	}
}
