// Stand-in for the portal server (stubs/): the template catalog, in memory. It holds the template
// categories and the templates (each with its XML), for every service that reads them.
package com.ibm.workplace.tai.catalog.workspace;

import com.ibm.websphere.wmm.datatype.MemberIdentifier;
import com.ibm.workplace.cdo.data.Category;
import com.ibm.workplace.interfaces.value.TemplateXMLVo;
import com.ibm.workplace.tai.catalog.data.RepositoryId;
import com.ibm.workplace.tai.catalog.data.TemplateCategoryVo;
import com.ibm.workplace.tai.catalog.data.TemplateVo;
import com.ibm.workplace.tai.catalog.exception.TaiException;
import com.ibm.wps.portlets.admin.application.util.AuthenticationHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TemplateCatalogServiceDelegate {
	private static final Map<String, Category> CATEGORIES = new LinkedHashMap<String, Category>();
	private static final Map<String, TemplateVo> TEMPLATES = new LinkedHashMap<String, TemplateVo>();
	private static final Map<String, TemplateXMLVo> CONTENTS = new LinkedHashMap<String, TemplateXMLVo>();

	public static synchronized Collection<Category> categories() {
		return new ArrayList<Category>(CATEGORIES.values());
	}

	/** The signed-in user, as the owner or locker of a template. */
	public static MemberIdentifier currentMember() throws TaiException {
		MemberIdentifier member = MemberIdentifier.Factory.getInstance();
		try {
			member.setMemberDN(AuthenticationHelper.getCurrentUser().getId());
		} catch (Exception e) {
			throw new TaiException(e.getMessage());
		}
		return member;
	}

	private static String key(String category, String name) {
		return category + "/" + name;
	}

	private static TemplateVo find(String category, String name) throws TaiException {
		TemplateVo vo = TEMPLATES.get(key(category, name));
		if (vo == null) {
			throw new TaiException("No template " + key(category, name));
		}
		return vo;
	}

	public void addCategory(RepositoryId repository, String name) throws TaiException {
		synchronized (TemplateCatalogServiceDelegate.class) {
			if (CATEGORIES.containsKey(name)) {
				throw new TaiException("The category exists: " + name);
			}
			CATEGORIES.put(name, new Category(UUID.randomUUID().toString(), name));
		}
	}

	/** Removes the category with its templates. */
	public void removeCategory(RepositoryId repository, String name) throws TaiException {
		synchronized (TemplateCatalogServiceDelegate.class) {
			if (CATEGORIES.remove(name) == null) {
				throw new TaiException("No category " + name);
			}
			TEMPLATES.keySet().removeIf(k -> k.startsWith(name + "/"));
			CONTENTS.keySet().removeIf(k -> k.startsWith(name + "/"));
		}
	}

	public String[] getTemplateCategories(RepositoryId repository) throws TaiException {
		synchronized (TemplateCatalogServiceDelegate.class) {
			return CATEGORIES.keySet().toArray(new String[0]);
		}
	}

	public TemplateCategoryVo[] getTemplateCategoryVos(RepositoryId repository) throws TaiException {
		List<TemplateCategoryVo> vos = new ArrayList<TemplateCategoryVo>();
		for (Category category : categories()) {
			vos.add(new TemplateCategoryVo(category.getAlias(), category.getGuid()));
		}
		return vos.toArray(new TemplateCategoryVo[0]);
	}

	public TemplateVo[] getTemplates(RepositoryId repository, String category, boolean all) throws TaiException {
		synchronized (TemplateCatalogServiceDelegate.class) {
			if (!CATEGORIES.containsKey(category)) {
				throw new TaiException("No category " + category);
			}
			List<TemplateVo> vos = new ArrayList<TemplateVo>();
			for (TemplateVo vo : TEMPLATES.values()) {
				if (vo.getCategory().equals(category)) {
					vos.add(vo);
				}
			}
			return vos.toArray(new TemplateVo[0]);
		}
	}

	public boolean doesTemplateExist(RepositoryId repository, String category, String name) throws TaiException {
		synchronized (TemplateCatalogServiceDelegate.class) {
			return TEMPLATES.containsKey(key(category, name));
		}
	}

	public TemplateVo getTemplate(RepositoryId repository, String category, String name) throws TaiException {
		synchronized (TemplateCatalogServiceDelegate.class) {
			return find(category, name);
		}
	}

	public TemplateXMLVo getTemplateContent(RepositoryId repository, String category, String name) throws TaiException {
		synchronized (TemplateCatalogServiceDelegate.class) {
			find(category, name);
			return CONTENTS.get(key(category, name));
		}
	}

	/** Adds a template to an existing category, owned by the signed-in user. */
	public void addTemplate(RepositoryId repository, TemplateVo vo, TemplateXMLVo xml) throws TaiException {
		MemberIdentifier owner = currentMember();
		synchronized (TemplateCatalogServiceDelegate.class) {
			String key = key(vo.getCategory(), vo.getName());
			if (!CATEGORIES.containsKey(vo.getCategory())) {
				throw new TaiException("No category " + vo.getCategory());
			}
			if (TEMPLATES.containsKey(key)) {
				throw new TaiException("The template exists: " + key);
			}
			vo.setGuid(UUID.randomUUID().toString());
			vo.setLastModified(new Date());
			vo.getProperties().put("_owner", owner);
			TEMPLATES.put(key, vo);
			CONTENTS.put(key, xml);
		}
	}

	/** Replaces a template's description and XML; it keeps its GUID and owner. */
	public void updateTemplate(RepositoryId repository, String category, String name, TemplateVo vo, TemplateXMLVo xml) throws TaiException {
		synchronized (TemplateCatalogServiceDelegate.class) {
			TemplateVo stored = find(category, name);
			stored.setDescription(vo.getDescription());
			stored.setLastModified(new Date());
			CONTENTS.put(key(category, name), xml);
		}
	}

	public void removeTemplate(RepositoryId repository, String category, String name) throws TaiException {
		synchronized (TemplateCatalogServiceDelegate.class) {
			find(category, name);
			TEMPLATES.remove(key(category, name));
			CONTENTS.remove(key(category, name));
		}
	}

	public void lockTemplate(RepositoryId repository, String category, String name) throws TaiException {
		MemberIdentifier locker = currentMember();
		synchronized (TemplateCatalogServiceDelegate.class) {
			find(category, name).getProperties().put("_locker", locker);
		}
	}

	public void unlockTemplate(RepositoryId repository, String category, String name) throws TaiException {
		synchronized (TemplateCatalogServiceDelegate.class) {
			find(category, name).getProperties().remove("_locker");
		}
	}
}
