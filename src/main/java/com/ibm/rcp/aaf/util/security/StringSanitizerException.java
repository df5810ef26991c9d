/*
 * Checked exception that carries only a message. Sanitizer throws it when a recomputed checksum
 * differs from the stored one.
 */
package com.ibm.rcp.aaf.util.security;

public class StringSanitizerException extends Exception
{
    static final String COPYRIGHT = "(c) Copyright Example Vendor 2007";
    private static final long serialVersionUID = 1L;

    public StringSanitizerException(String message)
    {
	super(message);
    }
}
