// Stand-in for the portal server (stubs/): a query for applications.
package com.ibm.workplace.cdo.value;

public class QueryVo {
	private CriteriaVo criteria;

	public CriteriaVo getCriteria() {
		return criteria;
	}

	public void setCriteria(CriteriaVo criteria) {
		this.criteria = criteria;
	}
}
