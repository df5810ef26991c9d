// Stand-in for the portal server (stubs/): access control. An administrator holds every
// permission; any other user holds only the view permissions.
package com.ibm.wps.services.ac;

import com.ibm.portal.puma.User;
import com.ibm.wps.ac.ACPrincipal;
import com.ibm.wps.ac.AuthorizationDataException;
import com.ibm.wps.ac.PermissionCollection;
import com.ibm.wps.ac.factories.ApplicationEntityPermissionFactory;
import com.ibm.wps.ac.factories.PortletApplicationDefinitionPermissionFactory;
import com.ibm.wps.ac.factories.TemplateCategoryPermissionFactory;
import com.ibm.wps.ac.factories.TemplatePermissionFactory;
import com.ibm.wps.ac.internal.ACPumaPrincipal;

public class AccessControl {
	public ACPrincipal createPrincipal(User user) {
		return new ACPumaPrincipal(user);
	}

	public boolean hasPermission(ACPrincipal principal, PermissionCollection permissions) throws AuthorizationDataException {
		// Ignores the resource and the principal's role assignments, which the portal checks; only
		// the admin flag and view permissions decide.
		return principal.isAdmin() || permissions.isView();
	}

	/** The administrator that XMLAccess scripts run as. */
	public ACPrincipal getXmlAccessScriptingUser(Object context) {
		return new ACPumaPrincipal(new User("uid=wpsadmin,o=portal", true));
	}

	public TemplatePermissionFactory getTemplatePermissionFactory() {
		return new TemplatePermissionFactory();
	}

	public TemplateCategoryPermissionFactory getTemplateCategoryPermissionFactory() {
		return new TemplateCategoryPermissionFactory();
	}

	public PortletApplicationDefinitionPermissionFactory getPortletApplicationDefinitionPermissionFactory() {
		return new PortletApplicationDefinitionPermissionFactory();
	}

	public ApplicationEntityPermissionFactory getApplicationEntityPermissionFactory() {
		return new ApplicationEntityPermissionFactory();
	}
}
