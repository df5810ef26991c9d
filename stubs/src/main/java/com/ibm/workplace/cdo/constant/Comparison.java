// Stand-in for the portal server (stubs/): how a query criterion compares.
package com.ibm.workplace.cdo.constant;

public enum Comparison {
	EQUAL, NOTEQUAL
}
