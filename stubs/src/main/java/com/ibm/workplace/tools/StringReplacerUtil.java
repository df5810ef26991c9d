// Stand-in for the portal server's tool (stubs/): replaces text in strings.
package com.ibm.workplace.tools;

public class StringReplacerUtil {
	/** Replaces every occurrence of pattern in s. */
	public static String replace(String s, String pattern, String replacement) {
		return s.replace(pattern, replacement);
	}
}
