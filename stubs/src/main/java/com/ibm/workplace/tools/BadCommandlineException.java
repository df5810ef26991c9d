// Stand-in for the portal server's tool (stubs/): error for a bad web-service generator command line.
package com.ibm.workplace.tools;

public class BadCommandlineException extends Exception {
	public BadCommandlineException(String message) {
		super(message);
	}
}
