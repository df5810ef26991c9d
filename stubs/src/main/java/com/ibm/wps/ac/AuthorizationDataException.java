// Stand-in for the portal server (stubs/): access control data that can't be read.
package com.ibm.wps.ac;

public class AuthorizationDataException extends Exception {
	public AuthorizationDataException(String message) {
		super(message);
	}
}
