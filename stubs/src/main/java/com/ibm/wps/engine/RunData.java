// Stand-in for the portal server (stubs/): the portal engine's data about the request served.
package com.ibm.wps.engine;

import javax.servlet.http.HttpServletRequest;

public class RunData {
	private final HttpServletRequest request;

	private RunData(HttpServletRequest request) {
		this.request = request;
	}

	public static RunData from(HttpServletRequest request) {
		return new RunData(request);
	}

	public HttpServletRequest getRequest() {
		return request;
	}
}
