// Stand-in for the portal server (stubs/): the community service, over the applications'
// communities.
package com.ibm.workplace.community.workspace;

import com.ibm.websphere.wmm.datatype.MemberIdentifier;
import com.ibm.workplace.cdo.data.Cdo;
import com.ibm.workplace.cdo.data.Community;
import com.ibm.workplace.cdo.workspace.CdoServiceInternalDelegate;
import com.ibm.workplace.community.exception.CommunityException;
import com.ibm.workplace.community.value.CommunityRoleMapVo;
import com.ibm.workplace.community.value.CommunityRoleVo;
import com.ibm.workplace.interfaces.value.DomainObjectIdentifierVo;

import java.util.List;

public class CommunityServiceDelegate {
	private static Community find(DomainObjectIdentifierVo id) throws CommunityException {
		for (Cdo cdo : CdoServiceInternalDelegate.all()) {
			Community community = cdo.getCollaborativeContext().getCommunity();
			if (community.getDomainObjectIdentifier().getPath().equals(id.getPath())) {
				return community;
			}
		}
		throw new CommunityException("No community " + id.getPath());
	}

	private static CommunityRoleVo role(DomainObjectIdentifierVo id, CommunityRoleVo role) throws CommunityException {
		CommunityRoleVo found = find(id).getRole(role.getRoleId());
		if (found == null) {
			throw new CommunityException("No role " + role.getRoleId());
		}
		return found;
	}

	public CommunityRoleVo[] getCommunityRoles(DomainObjectIdentifierVo id) throws CommunityException {
		return find(id).getRoles();
	}

	public int getPeopleAndGroupsByRoleSize(DomainObjectIdentifierVo id, CommunityRoleVo role) throws CommunityException {
		synchronized (CdoServiceInternalDelegate.class) {
			return role(id, role).getMembers().size();
		}
	}

	public MemberIdentifier[] getPeopleAndGroupsByRole(DomainObjectIdentifierVo id, CommunityRoleVo role, int start, int count) throws CommunityException {
		synchronized (CdoServiceInternalDelegate.class) {
			List<MemberIdentifier> members = role(id, role).getMembers();
			return members.subList(start, Math.min(start + count, members.size())).toArray(new MemberIdentifier[0]);
		}
	}

	public void addCommunityRoleMaps(DomainObjectIdentifierVo id, CommunityRoleVo role, CommunityRoleMapVo[] maps) throws CommunityException {
		role(id, role).addCommunityRoleMaps(maps);
	}
}
