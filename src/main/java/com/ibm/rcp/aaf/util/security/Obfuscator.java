package com.ibm.rcp.aaf.util.security;

import java.io.Serializable;

/**
 * Sanitizes strings through various means
 * 
 * 
 */
public class Obfuscator
{
    static final String COPYRIGHT = "(c) Copyright Example Vendor 2007";

    private final char FIRST_CONST = 51722;
    private final char SECOND_CONST = 19875;

    private int _keyPos = 0;

    private final char[] _key =
    { 'K', 'E', 'Y', '_', 'H', 'E', 'R', 'E' };
    private char _seed = 54447;

    /**
     * The actual text obfuscated + its checksum
     * 
     * 
     */
    public static class ObfuscatedText implements Serializable
    {
	private static final long serialVersionUID = -4717985437222888352L;
	protected long _xsum = 0;
	protected StringBuffer _buf = new StringBuffer();

	/**
	 * Returns obfuscated text
	 * 
	 * @return a text string representing the obfuscated text
	 */
	public String toString()
	{
	    return _buf.toString();
	}

	public long getChecksum()
	{
	    return _xsum;
	}
    }

    protected ObfuscatedText _text = new ObfuscatedText();

    /**
     * Adds a string to be obfuscated.
     * 
     * @param s
     *            string to be obfuscated
     */
    public void add(String s)
    {
	if (s != null)
	{
	    char[] a = s.toCharArray();

	    for (int i = 0; i < a.length; i++)
	    {
		checkSum(a[i]);
	    }
	    simpleConvert(s);
	}
    }

    /**
     * Returns the text obfuscated during the entire accumulation process.
     * 
     * @return the obfuscated text with its checksum
     */
    public ObfuscatedText getText()
    {
	return _text;
    }

    protected void checkSum(char c)
    {
	char s = (char) (c ^ (_seed >> 8));

	_seed = (char) ((s + _seed) * FIRST_CONST + SECOND_CONST);

	_text._xsum += s;
    }

    protected void simpleConvert(String s)
    {
	StringBuffer b = new StringBuffer();

	char[] c = s.toCharArray();

	for (int i = 0; i < c.length; i++)
	{
	    if (_keyPos >= _key.length)
	    {
		_keyPos = 0;
	    }
	    b.append((char) (c[i] ^ _key[_keyPos]));
	    _keyPos++;
	}

	_text._buf.append(b);

    }

    public long getChecksum()
    {
	return _text.getChecksum();
    }

    public String toString()
    {
	return _text.toString();
    }

}
