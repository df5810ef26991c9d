// Stand-in for the portal server (stubs/): a template in the catalog. Its properties hold the
// owner (_owner) and, while it is locked, the locker (_locker).
package com.ibm.workplace.tai.catalog.data;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TemplateVo {
	private String name;
	private String category;
	private String description;
	private String guid;
	private Date lastModified;
	private final Map<String, Object> properties = new HashMap<String, Object>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public Date getLastModified() {
		return lastModified;
	}

	public void setLastModified(Date lastModified) {
		this.lastModified = lastModified;
	}

	public Object getOwner() {
		return properties.get("_owner");
	}

	public Object getProperty(String key) {
		return properties.get(key);
	}

	public Map<String, Object> getProperties() {
		return properties;
	}
}
