// Stand-in for the portal server (stubs/): the identity of a portal resource.
package com.ibm.portal;

public class ObjectID {
	private final String id;
	private final String uniqueName;

	public ObjectID(String id, String uniqueName) {
		this.id = id;
		this.uniqueName = uniqueName;
	}

	public String getUniqueName() {
		return uniqueName;
	}

	public boolean equals(Object o) {
		return o instanceof ObjectID && ((ObjectID) o).id.equals(id);
	}

	public int hashCode() {
		return id.hashCode();
	}

	public String toString() {
		return id;
	}
}
