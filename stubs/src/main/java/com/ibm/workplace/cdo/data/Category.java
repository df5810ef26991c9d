// Stand-in for the portal server (stubs/): a template category, with an English descriptor.
package com.ibm.workplace.cdo.data;

import java.util.Locale;

public class Category {
	private final String guid;
	private final String alias;
	private final CategoryDescriptor[] descriptors;

	public Category(String guid, String alias) {
		this.guid = guid;
		this.alias = alias;
		descriptors = new CategoryDescriptor[] { new CategoryDescriptor(Locale.ENGLISH, alias, "") };
	}

	public String getGuid() {
		return guid;
	}

	public String getAlias() {
		return alias;
	}

	/** Categories made through the catalog are all at the root. */
	public Category getParent() {
		return null;
	}

	public CategoryDescriptor[] getCategoryDescriptors() {
		return descriptors;
	}
}
