// Stand-in for the portal server (stubs/): a domain object of a collaborative component.
package com.ibm.workplace.community.value;

import com.ibm.workplace.interfaces.value.DomainObjectIdentifierVo;

public class CommunityDomainObjectRefVo {
	private String jndiName;
	private DomainObjectIdentifierVo id;

	public String getCollaborativeComponentJndiName() {
		return jndiName;
	}

	public void setCollaborativeComponentJndiName(String jndiName) {
		this.jndiName = jndiName;
	}

	public DomainObjectIdentifierVo getDomainObjectIdentifier() {
		return id;
	}

	public void setDomainObjectIdentifier(DomainObjectIdentifierVo id) {
		this.id = id;
	}
}
