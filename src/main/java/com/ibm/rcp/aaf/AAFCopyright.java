package com.ibm.rcp.aaf;

public class AAFCopyright {
   
   public static final String COPYRIGHT = "(c) Copyright IBM Corp. 2007";
}
