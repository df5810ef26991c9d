package com.ibm.rcp.aaf.util.security;

/**
 * 
 * Used for converting obfuscated checksumed ObfuscatedText into regular strings
 * 
 * 
 */
public class Sanitizer extends Obfuscator
{
    static final String COPYRIGHT = "(c) Copyright Example Vendor 2007";

    /**
     * Reverses the obfuscation process
     * 
     * @param text
     *            obfuscated text with its checksum
     * @exception StringSanitizerException
     *                if the checksums do not match
     */
    public Sanitizer(ObfuscatedText text) throws StringSanitizerException
    {
	String s = text.toString();

	simpleConvert(s);

	char[] a = _text.toString().toCharArray();

	for (int i = 0; i < a.length; i++)
	{
	    checkSum(a[i]);
	}

	if (_text.getChecksum() != text.getChecksum())
	{
	    throw new StringSanitizerException("Checksums do not match");
	}
    }

}
