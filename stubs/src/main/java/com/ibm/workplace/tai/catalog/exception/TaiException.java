// Stand-in for the portal server (stubs/): a template catalog failure.
package com.ibm.workplace.tai.catalog.exception;

public class TaiException extends Exception {
	public TaiException(String message) {
		super(message);
	}
}
