// Stand-in for the portal server (stubs/): the application administration's access to the CDOs.
package com.ibm.wps.portlets.admin.application.util;

import com.ibm.workplace.cdo.data.Cdo;
import com.ibm.workplace.cdo.exception.CdoException;
import com.ibm.workplace.cdo.workspace.CdoServiceInternalDelegate;

public class ApplicationHelper {
	/** The application, or null when there is none. */
	public static Cdo getCdo(String guid) {
		try {
			return new CdoServiceInternalDelegate().getCdo(guid);
		} catch (CdoException e) {
			return null;
		}
	}

	public static void updateCdo(Cdo cdo) {
		CdoServiceInternalDelegate.add(cdo);
	}
}
