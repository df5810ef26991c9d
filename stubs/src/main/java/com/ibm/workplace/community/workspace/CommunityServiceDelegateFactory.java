// Stand-in for the portal server (stubs/): gives the community service.
package com.ibm.workplace.community.workspace;

public class CommunityServiceDelegateFactory {
	public static CommunityServiceDelegate createCommunityServiceDelegate() {
		return new CommunityServiceDelegate();
	}
}
