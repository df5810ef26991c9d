// Stand-in for the portal server (stubs/): the portal's database domains.
package com.ibm.wps.datastore.domains;

public class DatabaseDomain {
	public static final DatabaseDomain DOMAIN_RELEASE = new DatabaseDomain("rel");
	public static final DatabaseDomain DOMAIN_JCR = new DatabaseDomain("jcr");
	public static final DatabaseDomain DOMAIN_COMMUNITY = new DatabaseDomain("comm");

	private final String id;

	private DatabaseDomain(String id) {
		this.id = id;
	}

	public String getDatabaseDomainID() {
		return id;
	}
}
