// Stand-in for the portal server (stubs/): the internal CDO service, in memory. It holds the
// applications for every CDO service, and puts members into and out of their community roles.
package com.ibm.workplace.cdo.workspace;

import com.ibm.websphere.wmm.datatype.MemberIdentifier;
import com.ibm.workplace.cdo.data.Attribute;
import com.ibm.workplace.cdo.data.Cdo;
import com.ibm.workplace.cdo.exception.CdoException;
import com.ibm.workplace.community.value.CommunityRoleVo;
import com.ibm.workplace.interfaces.exception.MembershipException;
import com.ibm.workplace.interfaces.value.DomainObjectIdentifierVo;
import com.ibm.workplace.interfaces.value.MemberRoleVo;
import com.ibm.workplace.interfaces.value.RoleVo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class CdoServiceInternalDelegate {
	private static final Map<String, Cdo> CDOS = new LinkedHashMap<String, Cdo>();

	public static synchronized void add(Cdo cdo) {
		CDOS.put(cdo.getGuid(), cdo);
	}

	public static synchronized Collection<Cdo> all() {
		return new ArrayList<Cdo>(CDOS.values());
	}

	public Cdo getCdo(String guid) throws CdoException {
		synchronized (CdoServiceInternalDelegate.class) {
			Cdo cdo = CDOS.get(guid);
			if (cdo == null) {
				throw new CdoException("No application " + guid);
			}
			return cdo;
		}
	}

	/** The store holds the application itself, so an update needs only that it exists. */
	public void updateCdo(Cdo cdo) throws CdoException {
		getCdo(cdo.getGuid());
	}

	public Attribute[] getAttributes(String guid) throws CdoException {
		return getCdo(guid).getAttributes();
	}

	public void addMembers(DomainObjectIdentifierVo application, MemberRoleVo[] members) throws MembershipException {
		changeMembers(application, members, true);
	}

	public void removeMembers(DomainObjectIdentifierVo application, MemberRoleVo[] members) throws MembershipException {
		changeMembers(application, members, false);
	}

	private void changeMembers(DomainObjectIdentifierVo application, MemberRoleVo[] members, boolean add) throws MembershipException {
		Cdo cdo;
		try {
			cdo = getCdo(application.getPath());
		} catch (CdoException e) {
			throw new MembershipException(e.getMessage());
		}
		synchronized (CdoServiceInternalDelegate.class) {
			for (MemberRoleVo member : members) {
				for (RoleVo role : member.getRoles()) {
					CommunityRoleVo communityRole = cdo.getCollaborativeContext().getCommunity().getRole(role.getRoleId());
					if (communityRole == null) {
						throw new MembershipException("No role " + role.getRoleId());
					}
					MemberIdentifier dn = member.getMemberIdentifier();
					communityRole.getMembers().removeIf(m -> m.getMemberDN().equalsIgnoreCase(dn.getMemberDN()));
					if (add) {
						communityRole.getMembers().add(dn);
					}
				}
			}
		}
	}
}
