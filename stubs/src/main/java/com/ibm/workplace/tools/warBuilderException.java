// Stand-in for the portal server's tool (stubs/): error while building the web-service component WAR.
package com.ibm.workplace.tools;

public class warBuilderException extends Exception {
	public warBuilderException(String message) {
		super(message);
	}
}
