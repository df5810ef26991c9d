// Stand-in for the portal server (stubs/): a URL into the portal.
package com.ibm.portal;

public class URL {
	private final String url;

	public URL(String url) {
		this.url = url;
	}

	public String toString() {
		return url;
	}
}
