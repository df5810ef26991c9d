// Stand-in for the portal server (stubs/): an application's title and description in one locale.
package com.ibm.workplace.cdo.data;

import java.util.Locale;

public class CdoDescriptor {
	private Locale locale;
	private String title;
	private String description;

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
