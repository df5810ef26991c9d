// Stand-in for the portal server (stubs/): a member and the roles given to it.
package com.ibm.workplace.interfaces.value;

import com.ibm.websphere.wmm.datatype.MemberIdentifier;

public class MemberRoleVo {
	private MemberIdentifier member;
	private RoleVo[] roles;

	public MemberIdentifier getMemberIdentifier() {
		return member;
	}

	public void setMemberIdentifier(MemberIdentifier member) {
		this.member = member;
	}

	public RoleVo[] getRoles() {
		return roles;
	}

	public void setRoles(RoleVo[] roles) {
		this.roles = roles;
	}
}
