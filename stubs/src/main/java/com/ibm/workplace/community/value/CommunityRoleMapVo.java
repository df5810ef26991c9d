// Stand-in for the portal server (stubs/): maps a community role to a role on a domain object.
package com.ibm.workplace.community.value;

import com.ibm.workplace.interfaces.value.RoleVo;

public class CommunityRoleMapVo {
	private RoleVo role;
	private CommunityDomainObjectRefVo ref;

	public RoleVo getDomainObjectRole() {
		return role;
	}

	public void setDomainObjectRole(RoleVo role) {
		this.role = role;
	}

	public CommunityDomainObjectRefVo getCommunityDomainObjectRef() {
		return ref;
	}

	public void setCommunityDomainObjectRef(CommunityDomainObjectRefVo ref) {
		this.ref = ref;
	}
}
