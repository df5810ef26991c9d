/*
 * Decides community-role questions for a collaborative object: whether the current user holds an
 * editing role for an application, and granting Manager rights for an application to every role
 * that can edit applications. Both methods go from the object id to its community through the CDO
 * service, then read or change that community's roles through a community service delegate. They
 * use only the ids passed to them, not the object id stored by the base class.
 */
package com.ibm.rcp.aaf.portal.permissions;

import com.ibm.portal.um.exceptions.PumaException;
import com.ibm.rcp.aaf.AAFServicePortlet;
import com.ibm.websphere.wmm.datatype.MemberIdentifier;
import com.ibm.workplace.cdo.exception.CdoException;
import com.ibm.workplace.cdo.workspace.CdoServiceInternalDelegateFactory;
import com.ibm.workplace.community.exception.CommunityException;
import com.ibm.workplace.community.value.CommunityDomainObjectRefVo;
import com.ibm.workplace.community.value.CommunityRoleMapVo;
import com.ibm.workplace.community.value.CommunityRoleVo;
import com.ibm.workplace.community.workspace.CommunityServiceDelegate;
import com.ibm.workplace.community.workspace.CommunityServiceDelegateFactory;
import com.ibm.workplace.interfaces.value.DomainObjectIdentifierVo;
import com.ibm.workplace.interfaces.value.RoleVo;
import com.ibm.wps.portlets.admin.application.util.AuthenticationHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;

public class ComponentAccessPermissions extends AccessPermissions
{
	static final String __COPYRIGHT = "(c) Copyright Example Ltd. 2007";
	
	/**
	 * The base class must still be able to resolve this id, or construction fails with an
	 * AccessPermissionException.
	 */
	public ComponentAccessPermissions(String cdoId) throws AccessPermissionException
	{
		super(cdoId);
	}
	
	/**
	 * Collects the names of role maps that carry an '@' suffix equal to appName, taken from every
	 * community role the current user is listed in directly. The method returns true if any
	 * collected name begins with an editing role prefix. A null id or application name gives false
	 * without any lookup.
	 */
	public boolean canEditComponent(HttpServletRequest request, String appName, String cdoId)
	{
		if (cdoId == null || appName == null) 
			return false;
		else
		{
			List perms = new ArrayList();
			try 
			{
				String currentUser = AuthenticationHelper.getCurrentUser().getId();
				DomainObjectIdentifierVo communityId = 	CdoServiceInternalDelegateFactory.INSTANCE.create().getCdo(cdoId).getCollaborativeContext().getCommunity().getDomainObjectIdentifier();
				CommunityServiceDelegate csd = CommunityServiceDelegateFactory.createCommunityServiceDelegate();
				CommunityRoleVo[] roleVos = csd.getCommunityRoles(communityId);
				for (int i = 0; i < roleVos.length; i++) 
				{
					// The member count is read first so that one call from offset 0 fetches the
					// role's whole membership.
					int numberPeopleOrGroups = csd.getPeopleAndGroupsByRoleSize(communityId, roleVos[i]);
					MemberIdentifier[] members = csd.getPeopleAndGroupsByRole(communityId, roleVos[i], 0, numberPeopleOrGroups);
					for (int j = 0; j < members.length; j++) 
					{
						// The user id is matched against each member's DN ignoring case.
						// Membership through a group listed in the role is not matched here.
						if (members[j].getMemberDN().equalsIgnoreCase(currentUser))
						{
							CommunityRoleMapVo[] roleMaps = roleVos[i].getCommunityRoleMaps();
							for (int k = 0; k < roleMaps.length; k++) 
							{
								String roleName = roleMaps[k].getDomainObjectRole().getRoleId();
								// Example: "Editor@MyApp" with appName "myapp" has '@' at 6, and
								// the rest "MyApp" matches, so it is kept. "@MyApp" has '@' at 0
								// and is skipped.
								if (roleName.indexOf("@") > 0 && roleName.substring(roleName.indexOf("@") + 1).equalsIgnoreCase(appName))
								{
									perms.add(roleName);
								}
							}
						}
					}
				}
			} 
			catch (CdoException ce) 
			{
				if (AAFServicePortlet.isDebug())
					System.out.println("DEBUG_CAE - Role Membership Exception : ");
			} 
			catch (CommunityException ce) 
			{
				if (AAFServicePortlet.isDebug())
					System.out.println("DEBUG_CAE - Role Membership Exception : ");
			} 
			catch (NamingException ne) 
			{
				if (AAFServicePortlet.isDebug())
					System.out.println("DEBUG_CAE - Role Membership Exception : ");
			} 
			catch (PumaException pe) 
			{
				if (AAFServicePortlet.isDebug())
					System.out.println("DEBUG_CAE - Role Membership Exception : ");
			}  
			
			Iterator permsIt = perms.iterator();
			while (permsIt.hasNext()) 
			{
				String s = (String)permsIt.next();
				// This is a prefix test. "Editor@X" passes, and so would any name that starts with
				// one of these words.
				if (s.startsWith("Editor") || s.startsWith("Administrator") || 
					s.startsWith("Manager") || s.startsWith("Delegator") || s.startsWith("Security Administrator"))
				  return true;
			}                     
			return false;	
		}
	}
	
	/**
	 * For each community role that can edit applications, adds one role map that gives "Manager@"
	 * plus appName on the component named below. It returns true once every role is handled, and
	 * false on a CDO or community failure. A null argument also gives false.
	 */
	public boolean addComponentToRole(String appName, String cdoId)
	{
		if (cdoId == null || appName == null) 
			return false;
		else
		{
			try 
			{
				DomainObjectIdentifierVo communityId = 	CdoServiceInternalDelegateFactory.INSTANCE.create().getCdo(cdoId).getCollaborativeContext().getCommunity().getDomainObjectIdentifier();
				CommunityServiceDelegate csd = CommunityServiceDelegateFactory.createCommunityServiceDelegate();
				CommunityRoleVo[] roleVos = csd.getCommunityRoles(communityId);
				String component = "local:ejb/ejb/com/ibm/wps/internalapp/service/PaaInstantiationServiceHome";
				for (int i = 0; i < roleVos.length; i++) 
				{
					CommunityRoleVo roleVo = roleVos[i];
					if ((roleVo.getCanEditApplication())) {
					CommunityRoleMapVo[] roleMaps = roleVo.getCommunityRoleMaps();
					// If the role has no map for this component, this stays null and the new map
					// is added with a null identifier.
					DomainObjectIdentifierVo cdoID = null;
					for (int j = 0; j < roleMaps.length; j++) 
					{
  						// The null test keeps the first matching map's identifier. Later maps for
  						// the same component are ignored.
  						if ((cdoID == null) && (roleMaps[j].getCommunityDomainObjectRef().getCollaborativeComponentJndiName().equals(component))) {
  							cdoID = roleMaps[j].getCommunityDomainObjectRef().getDomainObjectIdentifier();
  						}
					}
					RoleVo role = new RoleVo();
					role.setRoleId("Manager@"+appName);
					CommunityDomainObjectRefVo domainRef = new CommunityDomainObjectRefVo();
					domainRef.setCollaborativeComponentJndiName(component);
					domainRef.setDomainObjectIdentifier(cdoID);
						
					CommunityRoleMapVo roleMap = new CommunityRoleMapVo();
					roleMap.setDomainObjectRole(role);
					roleMap.setCommunityDomainObjectRef(domainRef);
								
					// Each role is updated in its own call, so a failure partway through leaves
					// the roles handled earlier already changed.
					csd.addCommunityRoleMaps(communityId, roleVo, new CommunityRoleMapVo[] { roleMap });
					}
				}
				return true;
			} 
			catch (CdoException ce) 
			{
				if (AAFServicePortlet.isDebug())
					System.out.println("DEBUG_CAE - Add Role To Component Exception : " + ce.getMessage());
				return false;
			}
			catch (CommunityException ce) 
			{
				if (AAFServicePortlet.isDebug())
					System.out.println("DEBUG_CAE - Add Role To Component Exception : " + ce.getMessage());
				return false;
			}  
		}  
	}
	
	
}
