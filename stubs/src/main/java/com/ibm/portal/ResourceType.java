// Stand-in for the portal server (stubs/): the kinds of portal resources.
package com.ibm.portal;

public enum ResourceType {
	APPLICATION_ENTITY
}
