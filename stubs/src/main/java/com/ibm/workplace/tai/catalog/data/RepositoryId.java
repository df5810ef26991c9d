// Stand-in for the portal server (stubs/): the template repositories.
package com.ibm.workplace.tai.catalog.data;

public enum RepositoryId {
	TaiRepository
}
