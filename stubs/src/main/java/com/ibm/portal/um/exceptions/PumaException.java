// Stand-in for the portal server (stubs/): a user management failure.
package com.ibm.portal.um.exceptions;

public class PumaException extends Exception {
	public PumaException(String message) {
		super(message);
	}
}
