// Stand-in for the portal server (stubs/): a category's title and description in one locale.
package com.ibm.workplace.cdo.data;

import java.util.Locale;

public class CategoryDescriptor {
	private final Locale locale;
	private final String title;
	private final String description;

	public CategoryDescriptor(Locale locale, String title, String description) {
		this.locale = locale;
		this.title = title;
		this.description = description;
	}

	public Locale getLocale() {
		return locale;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}
}
