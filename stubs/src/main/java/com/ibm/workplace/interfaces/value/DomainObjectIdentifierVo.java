// Stand-in for the portal server (stubs/): identifies a domain object by its path (its GUID).
package com.ibm.workplace.interfaces.value;

import com.ibm.workplace.interfaces.data.DomainObjectIdentifier;

public class DomainObjectIdentifierVo implements DomainObjectIdentifier {
	private final String path;

	public DomainObjectIdentifierVo(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
