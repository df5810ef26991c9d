// Stand-in for the portal server (stubs/): the CDO administration service, over the internal
// service's store.
package com.ibm.workplace.cdo.workspace.admin;

import com.ibm.workplace.cdo.data.Cdo;
import com.ibm.workplace.cdo.exception.CdoException;
import com.ibm.workplace.cdo.value.CdoVo;
import com.ibm.workplace.cdo.value.QueryVo;
import com.ibm.workplace.cdo.workspace.CdoServiceInternalDelegate;
import com.ibm.workplace.interfaces.value.DomainObjectIdentifierVo;

import java.util.ArrayList;
import java.util.List;

public class CdoAdminServiceDelegate {
	public CdoVo[] findCdos(QueryVo query) throws CdoException {
		List<CdoVo> found = new ArrayList<CdoVo>();
		for (Cdo cdo : CdoServiceInternalDelegate.all()) {
			if (query.getCriteria() == null || query.getCriteria().matches(cdo)) {
				found.add(new CdoVo(cdo));
			}
		}
		return found.toArray(new CdoVo[0]);
	}

	public CdoVo getCdo(DomainObjectIdentifierVo id) throws CdoException {
		return new CdoVo(new CdoServiceInternalDelegate().getCdo(id.getPath()));
	}

	/** The catalog is the store itself, so it is always current. */
	public void updateCatalog() throws CdoException {
	}
}
