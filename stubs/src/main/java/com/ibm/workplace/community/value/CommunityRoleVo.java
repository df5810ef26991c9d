// Stand-in for the portal server (stubs/): a role of a community, with its members and role maps.
package com.ibm.workplace.community.value;

import com.ibm.websphere.wmm.datatype.MemberIdentifier;

import java.util.ArrayList;
import java.util.List;

public class CommunityRoleVo {
	private final String roleId;
	private final boolean canEditApplication;
	private final List<MemberIdentifier> members = new ArrayList<MemberIdentifier>();
	private final List<CommunityRoleMapVo> roleMaps = new ArrayList<CommunityRoleMapVo>();

	public CommunityRoleVo(String roleId, boolean canEditApplication) {
		this.roleId = roleId;
		this.canEditApplication = canEditApplication;
	}

	public String getRoleId() {
		return roleId;
	}

	public boolean getCanEditApplication() {
		return canEditApplication;
	}

	public List<MemberIdentifier> getMembers() {
		return members;
	}

	public synchronized CommunityRoleMapVo[] getCommunityRoleMaps() {
		return roleMaps.toArray(new CommunityRoleMapVo[0]);
	}

	public synchronized void addCommunityRoleMaps(CommunityRoleMapVo[] maps) {
		for (CommunityRoleMapVo map : maps) {
			roleMaps.add(map);
		}
	}
}
