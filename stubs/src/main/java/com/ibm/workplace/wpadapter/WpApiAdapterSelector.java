// Stand-in for the portal server (stubs/): the adapter to the portal's content model.
package com.ibm.workplace.wpadapter;

import org.apache.jetspeed.portlet.PortletRequest;

public class WpApiAdapterSelector {
	private static final WpApiAdapterSelector ADAPTER = new WpApiAdapterSelector();

	public static WpApiAdapterSelector get() {
		return ADAPTER;
	}

	/** The content model is the datastore itself, so nothing is cached to invalidate. */
	public void invalidateContentModel(PortletRequest request) {
	}
}
