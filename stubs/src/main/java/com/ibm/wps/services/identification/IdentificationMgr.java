// Stand-in for the portal server (stubs/): turns identifiers into object ids and back.
package com.ibm.wps.services.identification;

import com.ibm.portal.ObjectID;
import com.ibm.portal.ResourceType;
import com.ibm.portal.serialize.SerializationException;
import com.ibm.wps.datastore.domains.DatabaseDomain;

public class IdentificationMgr {
	private static final IdentificationMgr IDENTIFICATION = new IdentificationMgr();

	public static IdentificationMgr getIdentification() {
		return IDENTIFICATION;
	}

	public ObjectID deserialize(String id) throws SerializationException {
		if (id == null || id.length() == 0) {
			throw new SerializationException("Not an object id: " + id);
		}
		// Takes any non-empty text as an id; the portal rejects malformed serialized ids.
		return new ObjectID(id, null);
	}

	public ObjectID createObjectID(ResourceType type, DatabaseDomain domain, String id) {
		return new ObjectID(domain.getDatabaseDomainID() + ":" + type + ":" + id, null);
	}
}
