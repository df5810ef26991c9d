// Stand-in for the portal server (stubs/): a domain object's life cycle step that failed.
package com.ibm.workplace.interfaces.exception;

public class LifecycleException extends Exception {
	public LifecycleException(String message) {
		super(message);
	}
}
