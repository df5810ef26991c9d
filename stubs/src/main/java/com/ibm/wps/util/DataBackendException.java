// Stand-in for the portal server (stubs/): a datastore failure.
package com.ibm.wps.util;

public class DataBackendException extends Exception {
	public DataBackendException(String message) {
		super(message);
	}
}
