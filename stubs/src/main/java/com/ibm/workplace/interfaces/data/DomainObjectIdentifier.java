// Stand-in for the portal server (stubs/): identifies a domain object, such as an application.
package com.ibm.workplace.interfaces.data;

public interface DomainObjectIdentifier {
	String getPath();
}
