// Stand-in for the portal server (stubs/): gives the datastore's homes.
package com.ibm.wps.datastore;

public class ResourceHomeFactory {
	public static Object getResourceHome(Class home, Object context) {
		try {
			return home.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("No home " + home.getName(), e);
		}
	}
}
