// Stand-in for the portal server (stubs/): a composite application as the CDO services hold it.
package com.ibm.workplace.cdo.data;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class Cdo {
	private final String guid;
	private final byte[] templateXml;
	private final CollaborativeContext context;
	private final Map<String, Object> properties = new LinkedHashMap<String, Object>();
	private CdoDescriptor[] descriptors;
	private Attribute[] attributes = new Attribute[0];
	private Category category;
	private String displayName;
	private boolean listed = true;
	private boolean deleted;

	/** A new application with an English descriptor, made from the given template XML. */
	public Cdo(String guid, String title, String description, byte[] templateXml, CollaborativeContext context) {
		this.guid = guid;
		this.templateXml = templateXml;
		this.context = context;
		displayName = title;
		CdoDescriptor english = CdoDataInternalFactory.INSTANCE.createCdoDescriptor();
		english.setLocale(Locale.ENGLISH);
		english.setTitle(title);
		english.setDescription(description);
		descriptors = new CdoDescriptor[] { english };
	}

	public String getGuid() {
		return guid;
	}

	public byte[] getTemplateXml() {
		return templateXml;
	}

	public CollaborativeContext getCollaborativeContext() {
		return context;
	}

	public Map<String, Object> getProperties() {
		return properties;
	}

	public CdoDescriptor[] getCdoDescriptors() {
		return descriptors;
	}

	public void setCdoDescriptors(CdoDescriptor[] descriptors) {
		this.descriptors = descriptors;
	}

	public Attribute[] getAttributes() {
		return attributes;
	}

	public void setAttributes(Attribute[] attributes) {
		this.attributes = attributes;
	}

	public Category getCategory() {
		return category;
	}

	public void setCategory(Category category) {
		this.category = category;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public boolean isListed() {
		return listed;
	}

	public void setIsListed(boolean listed) {
		this.listed = listed;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}
}
