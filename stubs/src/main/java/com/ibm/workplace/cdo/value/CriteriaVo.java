// Stand-in for the portal server (stubs/): a query criterion, possibly joined with others by and.
package com.ibm.workplace.cdo.value;

import com.ibm.workplace.cdo.constant.Comparison;
import com.ibm.workplace.cdo.constant.QueryAttribute;
import com.ibm.workplace.cdo.data.Cdo;

import java.util.ArrayList;
import java.util.List;

public class CriteriaVo {
	private final QueryAttribute attribute;
	private final Comparison comparison;
	private final Object value;
	private final List<CriteriaVo> others = new ArrayList<CriteriaVo>();

	public CriteriaVo(QueryAttribute attribute, Comparison comparison, Object value) {
		this.attribute = attribute;
		this.comparison = comparison;
		this.value = value;
	}

	public CriteriaVo and(CriteriaVo other) {
		others.add(other);
		return this;
	}

	public boolean matches(Cdo cdo) {
		Object actual = attribute == QueryAttribute.CDO_GUID ? cdo.getGuid() : Boolean.valueOf(cdo.isDeleted());
		boolean match = actual.equals(value) == (comparison == Comparison.EQUAL);
		for (CriteriaVo other : others) {
			match = match && other.matches(cdo);
		}
		return match;
	}
}
