// Stand-in for the portal server (stubs/): a role, by its id.
package com.ibm.workplace.interfaces.value;

public class RoleVo {
	private String roleId;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
}
