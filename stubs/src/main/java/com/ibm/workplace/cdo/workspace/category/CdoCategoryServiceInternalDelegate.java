// Stand-in for the portal server (stubs/): the category service, over the template catalog's
// categories.
package com.ibm.workplace.cdo.workspace.category;

import com.ibm.workplace.cdo.data.Category;
import com.ibm.workplace.cdo.exception.CdoException;
import com.ibm.workplace.tai.catalog.workspace.TemplateCatalogServiceDelegate;

public class CdoCategoryServiceInternalDelegate {
	public Category[] getCategories() throws CdoException {
		return TemplateCatalogServiceDelegate.categories().toArray(new Category[0]);
	}

	public Category getCategory(String name) throws CdoException {
		for (Category category : TemplateCatalogServiceDelegate.categories()) {
			if (category.getAlias().equals(name)) {
				return category;
			}
		}
		throw new CdoException("No category " + name);
	}

	/** Categories made through the catalog have no children. */
	public Category[] getChildCategories(Category parent) throws CdoException {
		return new Category[0];
	}
}
