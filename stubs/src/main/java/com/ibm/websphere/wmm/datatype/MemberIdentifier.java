// Stand-in for the portal server (stubs/): a member of the user registry, named by its DN.
package com.ibm.websphere.wmm.datatype;

public class MemberIdentifier {
	private String memberDN;

	public static class Factory {
		public static MemberIdentifier getInstance() {
			return new MemberIdentifier();
		}
	}

	public String getMemberDN() {
		return memberDN;
	}

	public void setMemberDN(String memberDN) {
		this.memberDN = memberDN;
	}

	public String toString() {
		return memberDN;
	}
}
