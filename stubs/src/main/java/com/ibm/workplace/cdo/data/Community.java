// Stand-in for the portal server (stubs/): an application's community and its roles.
package com.ibm.workplace.cdo.data;

import com.ibm.workplace.community.value.CommunityRoleVo;
import com.ibm.workplace.interfaces.value.DomainObjectIdentifierVo;

public class Community {
	private final DomainObjectIdentifierVo id;
	private final CommunityRoleVo[] roles;

	public Community(DomainObjectIdentifierVo id, CommunityRoleVo[] roles) {
		this.id = id;
		this.roles = roles;
	}

	public DomainObjectIdentifierVo getDomainObjectIdentifier() {
		return id;
	}

	public CommunityRoleVo[] getRoles() {
		return roles;
	}

	/** The role with this id, or null. */
	public CommunityRoleVo getRole(String roleId) {
		for (CommunityRoleVo role : roles) {
			if (role.getRoleId().equals(roleId)) {
				return role;
			}
		}
		return null;
	}
}
