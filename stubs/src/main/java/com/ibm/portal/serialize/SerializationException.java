// Stand-in for the portal server (stubs/): an identifier that can't be read.
package com.ibm.portal.serialize;

public class SerializationException extends Exception {
	public SerializationException(String message) {
		super(message);
	}
}
