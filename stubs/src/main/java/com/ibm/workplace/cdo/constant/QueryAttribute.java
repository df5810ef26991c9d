// Stand-in for the portal server (stubs/): what a query criterion compares.
package com.ibm.workplace.cdo.constant;

public enum QueryAttribute {
	CDO_GUID, CDO_ISDELETED
}
