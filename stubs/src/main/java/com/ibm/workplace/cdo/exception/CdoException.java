// Stand-in for the portal server (stubs/): a composite application (CDO) service failure.
package com.ibm.workplace.cdo.exception;

public class CdoException extends Exception {
	public CdoException(String message) {
		super(message);
	}
}
