// Stand-in for the portal server (stubs/): a membership change that failed.
package com.ibm.workplace.interfaces.exception;

public class MembershipException extends Exception {
	public MembershipException(String message) {
		super(message);
	}
}
