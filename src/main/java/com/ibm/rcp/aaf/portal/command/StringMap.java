package com.ibm.rcp.aaf.portal.command;

public class StringMap {
	String [] keyArray = null;
	String [] valueArray = null;	
	int pointer = -1;

	public StringMap(int size){
		keyArray = new String[size];
		valueArray = new String[size];
	}

	public String get(String key){
		synchronized(this){
		// search backwards from the most recently written slot
		for(int i=0; i<keyArray.length; i++){
			int idx = pointer -i;
			if (idx < 0) {
				idx += keyArray.length;
			}
			if (keyArray[idx] != null && keyArray[idx].equalsIgnoreCase(key)){
				return valueArray[idx];
			}
		}
		}
		return null;
	}

	public void put(String key, String value){
		synchronized(this){
		// ring buffer: overwrite the oldest entry once full
		if (pointer == keyArray.length-1){
			pointer = 0;
		}else{
			pointer++;
		}
		keyArray[pointer] = key;
		valueArray[pointer] = value;
		}
	}
}
