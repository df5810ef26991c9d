// Stand-in for the portal server (stubs/): a community service failure.
package com.ibm.workplace.community.exception;

public class CommunityException extends Exception {
	public CommunityException(String message) {
		super(message);
	}
}
