// Stand-in for the portal server (stubs/): the CDO service, over the internal service's store.
package com.ibm.workplace.cdo.workspace;

import com.ibm.workplace.cdo.data.Cdo;
import com.ibm.workplace.cdo.exception.CdoException;
import com.ibm.workplace.cdo.value.CdoVo;
import com.ibm.workplace.interfaces.exception.LifecycleException;
import com.ibm.workplace.interfaces.value.DomainObjectIdentifierVo;

public class CdoServiceDelegate {
	private final CdoServiceInternalDelegate store = new CdoServiceInternalDelegate();

	/** Marks the application deleted. */
	public void removeDomainObject(DomainObjectIdentifierVo id) throws LifecycleException {
		try {
			Cdo cdo = store.getCdo(id.getPath());
			if (cdo.isDeleted()) {
				throw new LifecycleException("The application is deleted: " + id.getPath());
			}
			cdo.setDeleted(true);
		} catch (CdoException e) {
			throw new LifecycleException(e.getMessage());
		}
	}

	/** The value object writes through to the stored application, so an update needs only that it exists. */
	public void updateCdo(CdoVo cdo) throws CdoException {
		store.getCdo(cdo.getGuid());
	}
}
