// Stand-in for the portal server (stubs/): where an application's people work together.
package com.ibm.workplace.cdo.data;

public class CollaborativeContext {
	private final Community community;

	public CollaborativeContext(Community community) {
		this.community = community;
	}

	public Community getCommunity() {
		return community;
	}
}
