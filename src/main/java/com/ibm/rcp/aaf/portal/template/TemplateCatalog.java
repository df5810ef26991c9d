package com.ibm.rcp.aaf.portal.template;

import com.ibm.rcp.aaf.AAFException;
import com.ibm.rcp.aaf.AAFResultCodes;
import com.ibm.rcp.aaf.AAFServicePortlet;
import com.ibm.rcp.aaf.portal.application.ApplicationException;
import com.ibm.rcp.aaf.portal.permissions.AccessPermissionException;
import com.ibm.rcp.aaf.portal.permissions.CategoryPermissions;
import com.ibm.rcp.aaf.portal.permissions.TemplateAccessPermissions;
import com.ibm.rcp.aaf.util.TabbedWriter;
import com.ibm.websphere.wmm.datatype.MemberIdentifier;
import com.ibm.wkplc.cdo.workspace.ejb.CdoServiceInternalDelegateFactoryImpl;
import com.ibm.wkplc.cdo.workspace.ejb.category.CdoCategoryServiceInternalDelegateFactoryImpl;
import com.ibm.workplace.cdo.data.Category;
import com.ibm.workplace.cdo.data.CategoryDescriptor;
import com.ibm.workplace.cdo.data.Cdo;
import com.ibm.workplace.cdo.data.CdoDescriptor;
import com.ibm.workplace.cdo.exception.CdoException;
import com.ibm.workplace.cdo.workspace.CdoServiceInternalDelegate;
import com.ibm.workplace.cdo.workspace.category.CdoCategoryServiceInternalDelegate;
import com.ibm.workplace.cdo.workspace.category.CdoCategoryServiceInternalDelegateFactory;
import com.ibm.workplace.interfaces.data.DomainObjectIdentifier;
import com.ibm.workplace.interfaces.exception.LifecycleException;
import com.ibm.workplace.interfaces.value.DomainObjectIdentifierVo;
import com.ibm.workplace.interfaces.value.MetaDataVo;
import com.ibm.workplace.interfaces.value.TemplateIdentifierVo;
import com.ibm.workplace.interfaces.value.TemplateXMLVo;
import com.ibm.workplace.interfaces.value.pov.ParameterVo;
import com.ibm.workplace.tai.catalog.data.RepositoryId;
import com.ibm.workplace.tai.catalog.data.TemplateCategoryVo;
import com.ibm.workplace.tai.catalog.data.TemplateVo;
import com.ibm.workplace.tai.catalog.exception.TaiException;
import com.ibm.workplace.tai.catalog.workspace.TemplateCatalogServiceDelegate;
import com.ibm.workplace.tai.catalog.workspace.TemplateCatalogServiceDelegateFactory;
import com.ibm.workplace.tai.instantiation.data.TemplateCreateVo;
import com.ibm.workplace.tai.instantiation.pojo.POVWriter;
import com.ibm.workplace.tai.instantiation.workspace.TemplateInstantiationServiceDelegate;
import com.ibm.workplace.tai.instantiation.workspace.TemplateInstantiationServiceDelegateFactory;
import com.ibm.workplace.tai.serialization.workspace.TemplateSerializationServiceDelegate;
import com.ibm.workplace.tai.serialization.workspace.TemplateSerializationServiceDelegateFactory;
import com.ibm.workplace.tools.StringReplacerUtil;
import com.ibm.workplace.util.exception.ProductException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

public class TemplateCatalog
{

	static final String __COPYRIGHT = "(c) Copyright Example Corp. 2007"; //$NON-NLS-1$

	// XML tags
	// template XML tags
	private static final String TEMPLATE_DETAILS = "template-details"; //$NON-NLS-1$

	private static final String TEMPLATE_DESCRIPTION = "template-description"; //$NON-NLS-1$

	private static final String BASE_NAME = "name"; //$NON-NLS-1$

	private static final String BASE_TITLE = "base:title"; //$NON-NLS-1$

	private static final String BASE_DESCRIPTION = "base:description"; //$NON-NLS-1$

	private static final String BASE_NLS = "base:nls-string"; //$NON-NLS-1$

	private static final String NLS_ATTRIB = "xml:lang"; //$NON-NLS-1$

	private static final String CATEGORY = "category"; //$NON-NLS-1$

	private static final String OWNER = "owner"; //$NON-NLS-1$

	private static final String LAST_MODIFIED = "last-modified"; //$NON-NLS-1$

	private static final String VALUE_ATTRIB = "value"; //$NON-NLS-1$

	private static final String LOCKED = "locked"; //$NON-NLS-1$

	private static final String PERMISSIONS = "permissions"; //$NON-NLS-1$

	private static final String CANEDIT = "editAccess"; //$NON-NLS-1$

	private static final String CANDELETE = "deleteAccess"; //$NON-NLS-1$

	private static final String CANVIEW = "viewAccess"; //$NON-NLS-1$

	private static final String CANIMPORT = "importAccess"; //$NON-NLS-1$

	private static final String CANSAVEAS = "createAccess"; //$NON-NLS-1$

	private static final String CANCREATEAPP = "instantiateAccess"; //$NON-NLS-1$

	private static final String CANCHANGEACCESS = "changeAccess"; //$NON-NLS-1$

	private static final String CREATEPERMISSION = "createPermission"; //$NON-NLS-1$

	private static final String CONTRIBUTORPERMISSION = "contributorPermission"; //$NON-NLS-1$

	private static final String DELETEPERMISSION = "deletePermission"; //$NON-NLS-1$

	private static final String MODIFYPERMISSION = "modifyPermission"; //$NON-NLS-1$

	private static final String VIEWPERMISSION = "viewPermission"; //$NON-NLS-1$

	private static final String CHANGEACCESSRIGHTSPERMISSION = "changeAccessRightsPermission"; //$NON-NLS-1$

	private static final String ID_ATTRIB = "id"; //$NON-NLS-1$

	private static final String ID_TYPE = "idType"; //$NON-NLS-1$

	private static final String USER_ID = "UserId"; //$NON-NLS-1$

	private static final String DISPLAY_NAME = "displayName"; //$NON-NLS-1$

	private static final String CATEGORIES_TAG = "categories"; //$NON-NLS-1$

	private static final String COUNT_ATTRIB = "count"; //$NON-NLS-1$

	private static final String TEMPLATEXML_GUID_TAG = "template_guid";

	private static final String TEMPLATE_PATH_TAG = "template-path";

	private static final String TEMPLATE_CATALOG_TAG = "template-catalog";

	private static final String TEMPLATE_NAME = "template_name"; //$NON-NLS-1$

	private static final String IS_TEMPLATE = "isTemplate"; //$NON-NLS-1$

	private static final String APP_TITLE = "application.Title"; //$NON-NLS-1$

	private static final String APP_DESCRIPTION = "application.Description"; //$NON-NLS-1$

	private static final String PORTAL_ROOT = "portal.root"; //$NON-NLS-1$

	private static final String APP_ROOT = "wps.temporary.application.root"; //$NON-NLS-1$

	private static final String TAG_BASE_TITLE = "<base:title>";

	private static final String TAG_END_BASE_TITLE = "</base:title>";

	private static final String TAG_BASE_DESCRIPTION = "<base:description>";

	private static final String TAG_END_BASE_DESCRIPTION = "</base:description>";

	private static final String TAG_NAME = "<app-info name=";

	private static final String TAG_VALUE = "<var:value>";

	private static final String TAG_END_VALUE = "</var:value>";

	private static final String NAME = "name";
	
	private static final String TITLES = "titles";
	
	private static final String LANG = "lang";

	private static final String TITLE = "title";
	
	private static final String DESCRIPTION = "description";
	
	private static final String DESCRIPTIONS = "descriptions";
	
	private static final String START_VAR_VALUE = "<var:value>";
	private static final String END_VAR_VALUE = "</var:value>";

	private static final RepositoryId REPOS = RepositoryId.TaiRepository;

	private TemplateCatalog()
	{
		// Only provide static methods
	}

	protected static TemplateCatalogServiceDelegate getTemplateCatalogService()
	{
		return TemplateCatalogServiceDelegateFactory.createTemplateCatalogServiceDelegate();
	}

	protected static TemplateSerializationServiceDelegate getTemplateSerialService()
	{
		return TemplateSerializationServiceDelegateFactory.createAsPojo();
	}

	protected static TemplateInstantiationServiceDelegate getTemplateInstantiationService()
	{
		return TemplateInstantiationServiceDelegateFactory.create();
	}

	/**
	 * Gets the specified Template
	 * 
	 * @param template
	 *            template identifier
	 * @return PortalTemplate - if it cannot be read, then throws TemplateException
	 * @throws AAFException
	 *             - if unable to read the template
	 */
	public static PortalTemplate getTemplate(TemplateIdentifier template) throws AAFException
	{
		TemplateCatalogServiceDelegate tcs = getTemplateCatalogService();
		try
		{
			TemplateVo vo = tcs.getTemplate(REPOS, template._category, template._name);
			TemplateXMLVo xmlvo = tcs.getTemplateContent(REPOS, template._category, template._name);
			PortalTemplate pt = new PortalTemplate(vo, xmlvo);
			return pt;
		}
		catch (TaiException e)
		{
			throw new TemplateException(AAFResultCodes.AAF_TMPL_XML, e);
		}
	}

	public static boolean templateExists(String category, String templateName)
	{
		boolean bReturn = false;
		TemplateCatalogServiceDelegate tcs = null;

		tcs = TemplateCatalogServiceDelegateFactory.createTemplateCatalogServiceDelegate();
		try
		{
			bReturn = tcs.doesTemplateExist(RepositoryId.TaiRepository, category, templateName);
		}
		catch (TaiException e)
		{
			e.printStackTrace();
		}
		return bReturn;
	}

	public static void importT(String type, String name, byte[] template)
	{
	}

	/**
	 * Checks to see if the template exists
	 * 
	 * @param template
	 *            template identifier
	 * @return boolean - true if template is found
	 * @throws TemplateException
	 *             - unable to query
	 */
	public static boolean findTemplate(TemplateIdentifier template) throws TemplateException
	{
		TemplateCatalogServiceDelegate tcs = getTemplateCatalogService();
		try
		{
			String catList[] = tcs.getTemplateCategories(REPOS);
			for (int i = 0; i < catList.length; i++)
			{
				if (template._category.equals(catList[i]))
				{
					TemplateVo tvo[] = tcs.getTemplates(REPOS, catList[i], true);
					for (int j = 0; j < tvo.length; j++)
					{
						TemplateVo tempVo = tvo[j];
						if (template._name.equals(tempVo.getName()))
						{
							return true;
						}

					}
				}

			}
		}
		catch (TaiException e)
		{
			throw new TemplateException(AAFResultCodes.AAF_TMPL_ERROR, e);
		}
		return false;
	}

	/**
	 * Creates a new category with the given name under the templates folder
	 * 
	 * @param name
	 *            - Name of the category
	 * @return - String GUID of the new category or null if no category with that name is found
	 * @throws TemplateException
	 *             if the category cannot be created
	 */
	public static String createCategory(String name) throws TemplateException
	{
		String guid = null;
		TemplateCatalogServiceDelegate tcs = getTemplateCatalogService();
		try
		{
			tcs.addCategory(REPOS, name);
			guid = getCategoryGuid(name);
		}
		catch (TaiException e)
		{
			throw new TemplateException(AAFResultCodes.AAF_TMPL_CATEGORY, e);
		}
		catch (CdoException e)
		{
			throw new TemplateException(AAFResultCodes.AAF_TMPL_CATEGORY, e);
		}
		return guid;
	}

	/**
	 * Deletes existing category
	 * 
	 * @param name
	 *            - delete name of category
	 * @throws TemplateException
	 *             if the category cannot be removed
	 */
	public static void deleteCategory(String name) throws TemplateException
	{
		TemplateCatalogServiceDelegate tcs = getTemplateCatalogService();
		try
		{
			tcs.removeCategory(REPOS, name);
		}
		catch (TaiException e)
		{
			throw new TemplateException(AAFResultCodes.AAF_TMPL_CATEGORY, e);
		}
	}

	/**
	 * Writes every template category with its localized titles to the writer and returns the templates of all categories.
	 * 
	 * @param tw
	 *            writer the category xml is added to
	 * @return list of PortalTemplate objects
	 * @throws TemplateException
	 *             - unable to read the categories or templates
	 */
	public static List getTemplates(TabbedWriter tw) throws AAFException
	{
		TemplateCatalogServiceDelegate tcs = getTemplateCatalogService();
		List lst = new LinkedList();

		try
		{
			String[] catList = tcs.getTemplateCategories(REPOS);
			tw.pushTag(CATEGORIES_TAG, COUNT_ATTRIB, "" + catList.length);
			for (int i = 0; i < catList.length; i++)
			{
				tw.pushTag(CATEGORY);
				tw.pushTag(NAME).printText(catList[i]).popTag();
				// we will retrieve all the descriptors for the category
				tw.pushTag(TITLE);
				try
				{
					CategoryDescriptor[] categoryDescriptors = CDO_CATEGORY_SERVICE.getCategory(catList[i]).getCategoryDescriptors();
					for (int j = 0; j < categoryDescriptors.length; j++)
					{
						Locale locale = categoryDescriptors[j].getLocale();
						String language = locale.getLanguage();
						String country = locale.getCountry();
						if (!locale.getCountry().equals(""))
						{
							language = language + "-" + country;
						}

						tw.pushTag(BASE_NLS, NLS_ATTRIB, language).printText(categoryDescriptors[j].getTitle()).popTag();
					}
					tw.popTag().popTag();
				}
				catch (CdoException e1)
				{
					throw new TemplateException(AAFResultCodes.AAF_TMPL_CATEGORY, e1);
				}

				TemplateVo templist[] = tcs.getTemplates(REPOS, catList[i], true);
				for (int j = 0; j < templist.length; j++)
				{
					TemplateVo vo = templist[j];
					TemplateXMLVo xmlvo = tcs.getTemplateContent(REPOS, vo.getCategory(), vo.getName());
					PortalTemplate pt = new PortalTemplate(vo, xmlvo);
					lst.add(pt);
				}
			}

			tw.popTag();

			return lst;
		}
		catch (TaiException e)
		{
			throw new TemplateException(AAFResultCodes.AAF_TMPL_ERROR, e);
		}
	}

	/**
	 * Checks whether any template exists in the Portal.
	 * @return True if at least one exists. False otherwise.
	 * @throws TemplateException
	 */
	public static boolean findTemplates() throws TemplateException
	{
		TemplateCatalogServiceDelegate tcs = getTemplateCatalogService();

		try
		{
			String catList[] = tcs.getTemplateCategories(REPOS);
			if (catList != null && catList.length <= 0)
				return false;
			
			for (int i = 0; i < catList.length; i++)
			{	TemplateVo templist[] = tcs.getTemplates(REPOS, catList[i], true);
				if (templist != null && templist.length > 0)
					return true;
			}
		}
		catch (TaiException e)
		{
			throw new TemplateException(AAFResultCodes.AAF_TMPL_ERROR, e);
		}
		return false;
	}

	/**
	 * Writes the root template categories, each followed by its child categories, to the writer. Each category will be in
	 * a format like the following:
	 * <category name="Category 1">
	 * <titles>
	 * <title lang="en" value="Category 1" />
	 * </titles>
	 * <descriptions>
	 * <description lang="en" value="The first category" />
	 * </descriptions>
	 * <permissions>
	 * <createPermission value="true" />
	 * <contributorPermission value="true" />
	 * <deletePermission value="true" />
	 * <modifyPermission value="true" />
	 * <viewPermission value="true" />
	 * <changeAccessRightsPermission value="true" />
	 * </permissions> </category>
	 * 
	 * @param tw
	 *            writer the categories are written to
	 * @throws TemplateException
	 *             - unable to get category info
	 */
	public static void getCategories(TabbedWriter tw) throws AAFException
	{
		try
		{
			Category[] categories = CDO_CATEGORY_SERVICE.getCategories();
			List rootList = getCategoryArray(categories);
			Category[] rootCats = (Category[]) rootList.toArray(new Category[0]);
			tw.pushTag(CATEGORIES_TAG, COUNT_ATTRIB, "" + rootCats.length);
			for (int i = 0; i < rootCats.length; i++)
			{
				if (rootCats[i].getParent() == null)
				{
					printCategory(rootCats[i], tw);
				}
				else if (!rootList.contains(rootCats[i].getParent()))
				{
					printCategory(rootCats[i], tw);
				}
			}
			tw.popTag();
		}
		catch (CdoException e)
		{
			throw new TemplateException(AAFResultCodes.AAF_TMPL_CATEGORY, e);
		}
	}

	private static void printCategory(Category category, TabbedWriter tw) throws CdoException, AAFException
	{
		printCategory(new Category[]
		{ category }, tw);
	}

	private static void printCategory(Category[] categories, TabbedWriter tw) throws CdoException, AAFException
	{
		if (categories == null)
		{
			tw.popTag();
			return;
		}
		for (int i = 0; i < categories.length; i++)
		{
			tw.pushTag(CATEGORY, NAME, categories[i].getAlias());
			tw.pushTag(TITLES);
			CategoryDescriptor[] descriptors = categories[i].getCategoryDescriptors();
			for (int j = 0; j < descriptors.length; j++)
			{
				String strlocale = descriptors[j].getLocale().getLanguage();
				String country = descriptors[j].getLocale().getCountry();
				if (!descriptors[j].getLocale().getCountry().equals(""))
				{
					strlocale = strlocale + "-" + country;
				}
				tw.pushTag(TITLE, new String[]
				{ LANG, VALUE_ATTRIB }, new String[]
				{ strlocale, descriptors[j].getTitle() });
				tw.popTag();
			}
			tw.popTag(); // TITLES
			tw.pushTag(DESCRIPTIONS);
			for (int j = 0; j < descriptors.length; j++)
			{
				String strLocale = descriptors[j].getLocale().getLanguage();
				String country = descriptors[j].getLocale().getCountry();
				if (!descriptors[j].getLocale().getCountry().equals(""))
				{
					strLocale = strLocale + "-" + country;
				}
				String strDescription = descriptors[j].getDescription();
				if (strDescription == null)
				{
					strDescription = "";
				}
				tw.pushTag(DESCRIPTION, new String[]
				{ LANG, VALUE_ATTRIB }, new String[]
				{ strLocale, strDescription });
				tw.popTag();
			}
			tw.popTag(); // DESCRIPTIONS
			printCategoryPermissions(tw, categories[i].getAlias());
			List children = getCategoryArray(CDO_CATEGORY_SERVICE.getChildCategories(categories[i]));
			printCategory((Category[]) children.toArray(new Category[0]), tw);

			tw.popTag(); // Category
		}
	}

	/**
	 * Saves the specified application as a template
	 * 
	 * @param identifier
	 *            of the application to base the template off
	 * @param templateID
	 *            TemplateIdentifier identifies a template of the specified category & name
	 * @param overwrite
	 *            whether an existing template may be replaced
	 * @return - Portal Template containing template data
	 * @throws AAFException
	 *              throws TemplateExistsException if the template exists and may not be overwritten, or TemplateException if unable to base a new template off a domain object
	 */
	public static PortalTemplate saveAsTemplate(DomainObjectIdentifierVo identifier, TemplateIdentifier templateID, boolean overwrite, Locale locale) throws AAFException
	{
		try
		{
			boolean exists = findTemplate(templateID);

			if (exists && !overwrite)
			{
				throw new TemplateExistsException(AAFResultCodes.AAF_TMPL_EXISTS, templateID._name, templateID._category);
			}

			TemplateXMLVo xmlvo = getTemplateSerialService().serialize(templateID, identifier, "local:ejb/ejb/com/ibm/workplace/cdo/service/ejb/CdoServiceInternalHome");
						
			TemplateVo vo = new TemplateVo();
			vo.setName(templateID._name);
			vo.setCategory(templateID._category);
			vo.setDescription(templateID._description);

			TemplateCatalogServiceDelegate delegate = TemplateCatalog.getTemplateCatalogService();
			
			String xml = new String(xmlvo.getData(), "UTF-8");
			xml = updateXML(xml, TAG_BASE_TITLE, TAG_END_BASE_TITLE, TabbedWriter.encode(templateID._name), locale);
			xml = updateXML(xml, TAG_BASE_DESCRIPTION, TAG_END_BASE_DESCRIPTION,TabbedWriter.encode(templateID._description), locale);
			xml = removeClonedTags(xml);
			
			// The GUID needs to get changed
			String templateGUID = null;
			int guidIdx = xml.indexOf(TEMPLATEXML_GUID_TAG);
			if(guidIdx>-1){
				int guidValIdx = xml.indexOf(START_VAR_VALUE, guidIdx);
				if(guidValIdx>-1){
					guidValIdx += START_VAR_VALUE.length();
					int lastIndex = xml.indexOf(END_VAR_VALUE, guidValIdx);
					if(lastIndex>guidValIdx){
						templateGUID = xml.substring(guidValIdx, lastIndex);
					}
				}
			}
			// templateGUID = "category name/template name" (FORMAT); xml without one keeps its own
			int parsePoint = templateGUID == null ? -1 : templateGUID.indexOf('/');
			if (parsePoint > -1) {
				String category = templateGUID.substring(0, parsePoint).trim();
				templateGUID = templateGUID.substring(parsePoint + 1).trim();

				xml = changeCategory(xml, TabbedWriter.encode(templateID._name), TabbedWriter.encode(templateID._category), templateGUID, category);
			}
			
			xmlvo.setData(xml.getBytes("UTF-8"));
			if (exists)
				delegate.updateTemplate(REPOS, templateID._category, templateID._name, vo, xmlvo);
			else
				delegate.addTemplate(REPOS, vo, xmlvo);

			PortalTemplate ce = getTemplate(templateID);
			return ce;

		}
		catch (TaiException e)
		{
			throw new TemplateException(AAFResultCodes.AAF_TMPL_CREATE, e);

		}
		catch (LifecycleException e)
		{
			throw new TemplateException(AAFResultCodes.AAF_APP_SERIALIZE, e);

		}
		catch (UnsupportedEncodingException e) {
			throw new AAFException(AAFResultCodes.AAF_GEN_DECODE, "Error decoding paramater");
		}
	}

	/**
	 * Strips ".$cloned." suffixes from the portlet names in the template xml.
	 * @param xml
	 * @return the cleaned xml
	 */
	private static String removeClonedTags(String xml)
	{
		
		StringBuffer newXml = new StringBuffer();
		
		String checkForClone = "<resource-link portletApplication";
		String checkForCloneEnd = "</resource-link>";
		int startIndex = 0;
		int xmlLength = xml.length();
		
		while( startIndex < xmlLength )
		{
			// Find the location of portlets in the serialized template xml.
			int index1 = xml.indexOf(checkForClone, startIndex);
			if( index1 == -1 )
			{
				newXml.append( xml.substring(startIndex) );
				startIndex = xml.length();
				continue;
			}
			int index2 = xml.indexOf( checkForCloneEnd, index1 ) + checkForCloneEnd.length();
			
			// Find the strings.
			String blockContent = xml.substring(startIndex, index1);
			String portletInfo = xml.substring( index1, index2 );
			
			// Search for the name and strip out any ".$cloned" value.
			String portletEntry = portletInfo;
			int nameIndex = portletEntry.indexOf("<name value=\"");
			if( nameIndex != -1 )
			{	nameIndex += "<name value=\"".length();
				int nameEndIndex = portletEntry.indexOf("\"", nameIndex );
				String portletName = portletEntry.substring(nameIndex, nameEndIndex );
				if( portletName.indexOf(".$cloned.") != -1 )
				{	portletName = portletName.substring(0, portletName.indexOf(".$cloned."));
					portletEntry = replace(portletEntry, portletEntry.substring(nameIndex, nameEndIndex), portletName);
				}
			}
			
			// Add the information to the summary.
			newXml.append(blockContent);
			newXml.append(portletEntry);
			startIndex = index2;
		}
		
		return newXml.toString();
	}

	private static String replace(String s, String pattern, String replace)
	{
		int s1 = 0;
		int s2 = 0;
		StringBuffer dest = new StringBuffer();
		while ((s2 = s.indexOf(pattern, s1)) >= 0)
		{
			dest.append(s.substring(s1, s2));
			dest.append(replace);
			s1 = s2 + pattern.length();
		}
		dest.append(s.substring(s1));

		return dest.toString();
	}

	/**
	 * Deletes this template.
	 * 
	 * @param identifier
	 *            of the template to delete
	 * @throws TemplateException
	 *             - if the template cannot be removed
	 */
	public static void deleteTemplate(TemplateIdentifier identifier) throws TemplateException
	{
		TemplateCatalogServiceDelegate tcs = getTemplateCatalogService();
		try
		{
			tcs.removeTemplate(REPOS, identifier._category, identifier._name);
		}
		catch (TaiException e)
		{
			throw new TemplateException(AAFResultCodes.AAF_TMPL_DELETE, e);
		}
	}

	/**
	 * Creates a template with the specified identifier using the sourceIdentifier as a basis
	 * 
	 * @param identifier
	 *            of the new template to create
	 * @param sourceIdentifier
	 *            is the identifier of the source template to base a new template off of
	 * @return PortalTemplate if created, otherwise it throws an exception
	 * @throws AAFException
	 *             if a template is not found
	 * @throws UnsupportedEncodingException 
	 */
	public static PortalTemplate createTemplate(TemplateIdentifier identifier, TemplateIdentifier sourceIdentifier, Locale locale) throws AAFException, UnsupportedEncodingException
	{
			if (!findTemplate(sourceIdentifier))
			{
				throw new TemplateNotFoundException(AAFResultCodes.AAF_TMPL_NOTFOUND, sourceIdentifier._name, sourceIdentifier._category);
			}
			
			PortalTemplate pt = getTemplate(sourceIdentifier);
			
			
			String xml = new String(pt._xml.getData(), "UTF-8");

			xml = updateXML(xml, TAG_BASE_TITLE, TAG_END_BASE_TITLE, TabbedWriter.encode(identifier._name), locale);
			xml = updateXML(xml, TAG_BASE_DESCRIPTION, TAG_END_BASE_DESCRIPTION, TabbedWriter.encode(identifier._description), locale);
			xml = changeName(xml, TabbedWriter.encode(identifier._name), sourceIdentifier._name);
			xml = changeCategory(xml, TabbedWriter.encode(identifier._name), TabbedWriter.encode(identifier._category), sourceIdentifier._name, sourceIdentifier._category);

			byte data[] = null;
			try {
				data = xml.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new AAFException(AAFResultCodes.AAF_GEN_DECODE, "Error decoding paramater");
			}
			
			return createTemplate(identifier, data);
	}

	/**
	 * Creates a new template with the specified identifier and data
	 * 
	 * @param identifier
	 *            of the new template to create
	 * @param xmlData
	 *            data of the new template
	 * @return PortalTemplate if created, otherwise it throws an exception
	 * @throws TemplateExistsException
	 *             is thrown if template exists
	 * @throws TemplateException
	 *             thrown if unable to create the template
	 */
	public static PortalTemplate createTemplate(TemplateIdentifier identifier, byte xmlData[]) throws AAFException
	{
		try
		{
			if (findTemplate(identifier))
			{
				throw new TemplateExistsException(AAFResultCodes.AAF_TMPL_EXISTS, identifier._name, identifier._category);
			}

			// Add the template to the catalog
			TemplateVo tvo = new TemplateVo();
			tvo.setName(identifier._name);
			tvo.setCategory(identifier._category);
			tvo.setDescription(identifier._description);
			TemplateXMLVo temp = new TemplateXMLVo();
			temp.setData(xmlData);

			TemplateCatalogServiceDelegate tcs = getTemplateCatalogService();
			tcs.addTemplate(REPOS, tvo, temp);
			PortalTemplate ct = getTemplate(identifier);
			return ct;
		}
		catch (TaiException e)
		{
			throw new TemplateException(AAFResultCodes.AAF_TMPL_CREATE, e);
		}
	}

	/**
	 * Creates a domain object from the specified template
	 * 
	 * @param instanceName
	 *            - title of application to create
	 * @param identifier
	 *            of an existing template
	 * @return DomainObjectIdentifierVo of the created domain object; its metadata sets "portal.root" to a temporary root
	 * @throws AAFException
	 *             - throws TemplateNotFoundException or TemplateException
	 */
	public static DomainObjectIdentifierVo createDomainObject(String instanceName, TemplateIdentifier identifier) throws AAFException
	{
		try
		{
			if (!findTemplate(identifier))
			{
				throw new TemplateNotFoundException(AAFResultCodes.AAF_TMPL_NOTFOUND, identifier._name, identifier._category);
			}
			MetaDataVo[] metaDatas = new MetaDataVo[6];
			metaDatas[0] = new MetaDataVo(TEMPLATEXML_GUID_TAG, identifier._category + "/" + identifier._name);
			metaDatas[1] = new MetaDataVo(TEMPLATE_NAME, identifier._name);
			metaDatas[4] = new MetaDataVo(IS_TEMPLATE, "false");
			metaDatas[2] = new MetaDataVo(APP_TITLE, instanceName);
			metaDatas[3] = new MetaDataVo(APP_DESCRIPTION, identifier._description);
			// This is a temporary root name
			metaDatas[5] = new MetaDataVo(PORTAL_ROOT, APP_ROOT);
			TemplateInstantiationServiceDelegate delegate = getTemplateInstantiationService();
			DomainObjectIdentifierVo id = delegate.instantiateTemplate(new TemplateCreateVo(identifier._name, identifier, metaDatas));
			if(id==null){
				throw new TemplateInstantiationException(AAFResultCodes.AAF_TMPL_INST, identifier._name, identifier._category);
			}
			return id;
		}
		catch (LifecycleException e)
		{
			throw new TemplateException(AAFResultCodes.AAF_TMPL_INST, e);
		}
	}
	
	public static String updateXML(String xml, String startTag, String ending, String newValue, Locale locale)
	{
		Map newValues = new HashMap();
		
		String myLocal = locale.getLanguage();
		String country = locale.getCountry();
		if( ! locale.getCountry().equals("")){
			myLocal = myLocal + "-" + country;
		}

		// Find out the locale and set this value for it.
		newValues.put(myLocal, newValue);
		
		return TemplateCatalog.updateXML(xml, startTag, ending, newValues);
	}

	/**
	 * Replaces the content of one of these elements <base:title> <base:description> with one nls-string per locale
	 * 
	 * @param xml
	 *            orginal xml of basic templates
	 * @param startTag
	 *            <base:title>
	 * @param ending
	 *            </base:title>
	 * @param values
	 *            locale to value map to be used
	 * @return xml with update document
	 */
	public static String updateXML(String xml, String startTag, String ending, Map values)
	{
		int startIdx = xml.indexOf(startTag);
		if (startIdx > -1)
		{
			startIdx = startIdx + startTag.length();
			int endIdx = xml.indexOf(ending, startIdx);
			if (endIdx > startIdx)
			{
				String part1 = xml.substring(0, startIdx);
				String part2 = xml.substring(endIdx);

				// Create a title for each entry in the list
				Iterator it = values.keySet().iterator();
				for(int i=0;i<values.size();i++){
					String locale = (String)it.next();
					String tempValue = (String)values.get(locale);
					tempValue = tempValue.trim();
					part1 = part1 + "<base:nls-string xml:lang=\"" + locale + "\">" + tempValue + "</base:nls-string>";
				}
			
				xml = part1 + part2;
			}
		}
		return xml;
	}

	/**
	 * Finds the template name in the template xml and changes it to newTemplateName
	 * 
	 * @param template
	 *            xml to deal with
	 * @param newTemplateName
	 *            to use as the name
	 * @param oldTemplateName
	 *            name to search for
	 * @return xml file
	 */
	public static String changeName(String template, String newTemplateName, String oldTemplateName)
	{
		String newTemplate = template; 
		String myNewName = TAG_NAME + "\"" + oldTemplateName + "\"";
		String replaceName = TAG_NAME + "\"" + newTemplateName + "\"";
		newTemplate = StringReplacerUtil.replace(newTemplate, myNewName, replaceName);
		return newTemplate;
	}

	/**
	 * Changes the category and GUID for the new template
	 * 
	 * @param newTemplate
	 *            xml to deal with
	 * @param newTemplateName
	 *            to use as the guid
	 * @param newCategoryName
	 *            to use as the category
	 * @param oldTemplateName
	 *            template name to search for
	 * @param oldCategoryName
	 *            to search for
	 * @return xml with corrections
	 */
	public static String changeCategory(String newTemplate, String newTemplateName, String newCategoryName, String oldTemplateName, String oldCategoryName)
	{
		String nt = newTemplate; 
		String myGuid = TAG_VALUE + oldCategoryName + "/" + oldTemplateName + TAG_END_VALUE;
		String newGuid = TAG_VALUE + newCategoryName + "/" + newTemplateName + TAG_END_VALUE;
		nt = StringReplacerUtil.replace(nt, myGuid, newGuid);

		myGuid = TAG_VALUE + oldCategoryName + TAG_END_VALUE;
		newGuid = TAG_VALUE + newCategoryName + TAG_END_VALUE;
		nt = StringReplacerUtil.replace(nt, myGuid, newGuid);
		return nt;
	}

	public static class TemplateIdentifier extends TemplateIdentifierVo
	{

		protected String _name;

		protected String _category;

		protected String _description;

		public TemplateIdentifier(String name, String category, String description)
		{
			super(name, category, description);
			_name = name;
			_category = category;
			_description = description;
		}

	}

	public static class PortalTemplate
	{

		private TemplateXMLVo _xml;

		private TemplateVo _template;

		private TemplateAccessPermissions _permissions;

		/**
		 * Constructor based on a template - application xml allowing the program to access template details
		 * 
		 * @param template
		 * @param xml
		 * @throws AccessPermissionException
		 */
		private PortalTemplate(TemplateVo template, TemplateXMLVo xml) throws AccessPermissionException
		{
			this._template = template;
			this._xml = xml;
			this._permissions = new TemplateAccessPermissions(getGuid());
		}

		/**
		 * Returns the guid of the template
		 * 
		 * @return - guid of template
		 */
		public String getGuid()
		{
			return _template.getGuid();
		}

		/**
		 * Returns the owner object
		 * 
		 * @return owner - owner of this template
		 */
		public Object getOwner()
		{
			return _template.getProperty("_owner"); //$NON-NLS-1$
		}

		public String getOwnerDisplayName()
		{
			return ((MemberIdentifier) getOwner()).getMemberDN();
		}

		/**
		 * Generates the xml that represents this template: a template-description element with the name, category, base:title, base:description, owner,
		 * last-modified, locked and permissions of the template.
		 * 
		 * @param writer
		 *            to write the xml to
		 */
		public void write(TabbedWriter writer)
		{
			writer.pushTag(TEMPLATE_DESCRIPTION, ID_ATTRIB, getGuid());
			writer.pushTag(BASE_NAME).printText(this._template.getName()).popTag();

			try
			{	String categoryGuid = getCategoryGuid(_template.getCategory());
				writer.pushTag(CATEGORY, ID_ATTRIB, categoryGuid);
				writer.printText(this._template.getCategory()).popTag();
			}
			catch (CdoException e)
			{
				e.printStackTrace();
			}

			writer.pushTag(BASE_TITLE);
			writer.pushTag(BASE_NLS, NLS_ATTRIB, "en").printText(this._template.getName()).popTag(); //$NON-NLS-1$
			writer.popTag();

			writer.pushTag(BASE_DESCRIPTION);
			writer.pushTag(BASE_NLS, NLS_ATTRIB, "en").printText(this._template.getDescription()).popTag(); //$NON-NLS-1$
			writer.popTag();

			writer.printTag(OWNER, new String[]
			{ VALUE_ATTRIB, ID_TYPE, DISPLAY_NAME }, new String[]
			{ this._template.getOwner().toString(), USER_ID, getOwnerDisplayName() });

			writer.pushTag(LAST_MODIFIED).printText("" + this._template.getLastModified().getTime()).popTag(); //$NON-NLS-1$
			writer.printTag(LOCKED, VALUE_ATTRIB, isLocked());

			writer.pushTag(PERMISSIONS);
			writer.printBooleanTag(CANVIEW, VALUE_ATTRIB, this._permissions.canView());
			writer.printBooleanTag(CANEDIT, VALUE_ATTRIB, this._permissions.canEdit());
			writer.printBooleanTag(CANDELETE, VALUE_ATTRIB, this._permissions.canDelete());
			writer.printBooleanTag(CANIMPORT, VALUE_ATTRIB, this._permissions.canImport());
			writer.printBooleanTag(CANSAVEAS, VALUE_ATTRIB, this._permissions.canCreateFromApplication());
			writer.printBooleanTag(CANCREATEAPP, VALUE_ATTRIB, this._permissions.canInstantiate());
			writer.printBooleanTag(CANCHANGEACCESS, VALUE_ATTRIB, this._permissions.canChangeAccessRights());

			writer.rewind(TEMPLATE_DESCRIPTION).popTag(); //$NON-NLS-1$
		}

		/**
		 * Writes the detailed xml for this template
		 * 
		 * @param writer
		 * @throws AAFException
		 */
		public void writeDetail(TabbedWriter writer) throws AAFException
		{
			writer.pushTag(TEMPLATE_DETAILS);
			writer.dump(toByteArray());
			writer.popTag();
		}

		/**
		 * Returns the locked status of this template
		 * 
		 * @return String 'false' if unlocked; otherwise, it returns the display name (of the account that locked it) of the lock owner
		 */
		public String isLocked()
		{
			MemberIdentifier mi = (MemberIdentifier) this._template.getProperty("_locker"); //$NON-NLS-1$
			return (mi != null) ? mi.getMemberDN() : "false"; //$NON-NLS-1$
		}

		public void unlock() throws TemplateException
		{
			TemplateCatalogServiceDelegate tcs = TemplateCatalog.getTemplateCatalogService();
			try
			{
				tcs.unlockTemplate(REPOS ,this._template.getCategory(), this._template.getName());

				// update self
				this._template = tcs.getTemplate(TemplateCatalog.REPOS, this._template.getCategory(), this._template.getName());
				return;
			}

			catch (TaiException e)
			{
				throw new TemplateException(AAFResultCodes.AAF_TMPL_UNLOCK, e);
			}
		}

		public void lock() throws TemplateException
		{
			TemplateCatalogServiceDelegate tcs = TemplateCatalog.getTemplateCatalogService();
			try
			{
				tcs.lockTemplate(REPOS, this._template.getCategory(), this._template.getName());

				// update self
				this._template = tcs.getTemplate(TemplateCatalog.REPOS, this._template.getCategory(), this._template.getName());
				return;
			}
			catch (TaiException e)
			{
				throw new TemplateException(AAFResultCodes.AAF_TMPL_LOCK, e);
			}
		}

		/**
		 * Returns this template as a byte array.
		 */
		public byte[] toByteArray()
		{
			return this._xml.getData();
		}

		/**
		 * Generates a debug toString of this template
		 */
		public String toString()
		{
			StringBuffer buf = new StringBuffer();
			Set keys = this._template.getProperties().keySet();
			for (Iterator itor = keys.iterator(); itor.hasNext();)
			{
				String key = (String) itor.next();
				Object value = this._template.getProperty(key);
				if (value != null)
				{
					buf.append(key).append('=').append(value.getClass());
					buf.append('-').append(value.toString());
				}
			}
			return buf.toString();
		}

	}

	public static String getPOVs(String templateName, String category) throws AAFException
	{
		TemplateInstantiationServiceDelegate tisd = TemplateInstantiationServiceDelegateFactory.create();
		ParameterVo[] povs = null;
		
			String strTemplate = templateName;
			String strCategory = category;
			try {
					povs = tisd.getParameters(strCategory,strTemplate);
					if (null != povs) 
					{ 
						if(AAFServicePortlet.isDebug()) System.out.println("DEBUG_CAE - # POVs : " + povs.length);
					}	
					String raw = POVWriter.getXMLFromPOVs(povs);
					raw = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + raw;
					return raw;
			} 
			catch (LifecycleException e) 
			{
				throw new AAFException(AAFResultCodes.AAF_TMPL_LIFECYCLE,"Lifecycle Exception getting POVs");
			}
			catch (ProductException e)
			{
				throw new AAFException(AAFResultCodes.AAF_TMPL_PRODUCT,"Product Exception getting POVs");
			}
	}
	
	public static String createTemporaryInstanceFromTemplate(String templateID, String categoryID) throws AAFException
	{
		TemplateCatalogServiceDelegate tcs = TemplateCatalogServiceDelegateFactory.createTemplateCatalogServiceDelegate();
		try	{
			if (tcs == null)
			{
				return "";
			}
			
			//
			// Find the template and category
			//
			TemplateVo tvo = tcs.getTemplate(REPOS, categoryID, templateID);
			TemplateIdentifierVo identifier = new TemplateIdentifierVo();
			identifier.setTemplateName(templateID);
			identifier.setTemplateType(categoryID);
			String memberDescription = tvo.getDescription();
			if (memberDescription == null)
			{
				memberDescription = "";
			}
			identifier.setTemplateDescription(memberDescription);

			String temporaryApplicationTitle = templateID;
			
			//
			// Generate new meta data for the new instance.
			//
			MetaDataVo data[] = new MetaDataVo[3];
			data[0] = new MetaDataVo(APP_TITLE, temporaryApplicationTitle);
			data[1] = new MetaDataVo(APP_DESCRIPTION,memberDescription);
			data[2] = new MetaDataVo(IS_TEMPLATE, "true");
			DomainObjectIdentifier dov = createInstance(temporaryApplicationTitle, identifier, data);
			
			if (dov == null)
			{
				return "";
			}

			//
			// Set the title and description of the new instance
			//
			try
			{	fixAllicationTitle(temporaryApplicationTitle, memberDescription, dov.getPath());
			}
			catch (CdoException e1)
			{
				throw new ApplicationException(AAFResultCodes.AAF_APP_ERROR,e1);
			}
			
			return dov.getPath();
		}
		catch (TaiException e) 
		{
			throw new TemplateException(AAFResultCodes.AAF_TMPL_CATEGORY,"Error retrieving template. Unable to find template");
		}
		catch (LifecycleException e) 
		{
			throw new AAFException(AAFResultCodes.AAF_TMPL_LIFECYCLE,"Error - Unable to create temporary instance.");
		}
	}
	
	private static DomainObjectIdentifier createInstance(String instanceName, TemplateIdentifierVo identifier, MetaDataVo data[])	throws LifecycleException
	{
		TemplateInstantiationServiceDelegate tisd = TemplateInstantiationServiceDelegateFactory.create();
		TemplateCreateVo createVo =  new TemplateCreateVo(instanceName, identifier, data);
		DomainObjectIdentifier dov = tisd.instantiateTemplate(createVo);
		return dov;
	}

	public static String createApplicationFromTemplate(String applicationTitle, String templateName, String category, HttpServletRequest request) throws AAFException
	{
		
		// Find the template
		TemplateIdentifierVo identifier = getTemplateIdentifier( category, templateName);

		// First, get the required POVs for this template
		// Now build the user values
		TemplateInstantiationServiceDelegate tisd = TemplateInstantiationServiceDelegateFactory.create();
		ParameterVo[] povs = null;
		DomainObjectIdentifier dov = null;
		try {
			povs = tisd.getParameters(category, templateName);
			MetaDataVo data[] = buildUserParamters(request, povs);

			// Now we have the template instance and all the data we need to
			// create the application
			dov = createInstance(applicationTitle, identifier, data);

			// Set the title and description of the application
			String description = request.getParameter("application.Description");
			if (description == null)
			{
				description = "";
				if(AAFServicePortlet.isDebug()) System.out.println("DEBUG_CAE - description is null, set to default empty string");
			}
			else
			{
				description = URLDecoder.decode(description, "UTF-8");
			}
			if (dov != null)
			{
				fixAllicationTitle(applicationTitle, description, dov.getPath());
			}

		}
		catch (LifecycleException e) 
		{
			throw new AAFException(AAFResultCodes.AAF_TMPL_LIFECYCLE,"Error - Unable to create instance.");
		}
		catch (CdoException e)
		{
			throw new TemplateException(AAFResultCodes.AAF_TMPL_CATEGORY,e);
		}
		catch (UnsupportedEncodingException e) {
			throw new AAFException(AAFResultCodes.AAF_GEN_DECODE, "Error decoding paramater");
		}

		if (dov != null)
		{
			return dov.getPath();
		}
		else
		{
			return "didn't create app";
		}
	}

	
	/**
	 * This will parse the meta data into the needed format, to help create the template instance
	 * 
	 * @param request
	 * @param povs
	 * @return the request parameters as meta data
	 */
	private static MetaDataVo[] buildUserParamters(HttpServletRequest request, ParameterVo[] povs) throws UnsupportedEncodingException
	{
		if (AAFServicePortlet.isDebug())
		{
			System.out.println("DEBUG_CAE - Building user parameters: ");
		}
		Enumeration paramNames = request.getParameterNames();
		LinkedList namesValues = new LinkedList();
		while (paramNames.hasMoreElements())
		{
			String pname = (String)paramNames.nextElement();

			String pvalue = request.getParameter(pname);
			pvalue = URLDecoder.decode(pvalue, "UTF-8");
			if (AAFServicePortlet.isDebug())
			{
				System.out.println("DEBUG_CAE - (pname=" + pname + ", pvalue=" + pvalue + ")");
			}
			MetaDataVo tmp = new MetaDataVo(pname, pvalue);
			int iCustomType = -1;
			for (int i = 0; povs!=null && iCustomType == -1 && i < povs.length; i++)
			{
				String povName = povs[i].getName();
				if (AAFServicePortlet.isDebug())
				{
					System.out.println("DEBUG_CAE - matching povs: " + povName);
				}
				if (povName != null && povName.equals(pname))
				{
					iCustomType = 2;
					String povType = povs[i].getType();
					if (AAFServicePortlet.isDebug())
					{
						System.out.println("DEBUG_CAE - matching name: " + povName + "; type = " + povType);
					}
					if (povType != null)
					{
						if (povType.endsWith("Date"))					
						{
							iCustomType = 1;
						}
						
						if(povType.endsWith("Integer"))
						{
							iCustomType = 3;
						}
					}
					

				}
			}
			namesValues.add(tmp);
		}

		MetaDataVo[] data = (MetaDataVo[]) namesValues.toArray(new MetaDataVo[namesValues.size()]);
		return data;
	}

	/**
	 * Builds a template identifier with an empty description
	 * 
	 * @param category
	 * @param templateName
	 * @return the template identifier
	 */
	private static TemplateIdentifierVo getTemplateIdentifier( String category, String templateName)
	{
		String templateDescription = "";
		
		TemplateIdentifierVo identifier = new TemplateIdentifierVo();
		identifier.setTemplateName(templateName);
		identifier.setTemplateType(category);
		identifier.setTemplateDescription(templateDescription);
		return identifier;
	}
	private static void fixAllicationTitle(String title, String description, String guid) throws CdoException
	{
		if(AAFServicePortlet.isDebug()) System.out.println("DEBUG_CAE - fixAllocationTitle: title=" + title + ", description="+description+", guid="+guid + ")");

		CdoServiceInternalDelegate cdoServ = CdoServiceInternalDelegateFactoryImpl.INSTANCE.create();
		Cdo myCdo = cdoServ.getCdo(guid);
		CdoDescriptor[] cd = myCdo.getCdoDescriptors();
		for (int index = 0; cd!=null && index < cd.length; index++) 
		{
			cd[index].setTitle(title);
			if (description != null && description.length()>0 )
			{
				cd[index].setDescription(description);
			}
			else
			{
				cd[index].setDescription("");
			}
		}
		cdoServ.updateCdo(myCdo);
	}
	
	private static List getCategoryArray(Category[] categories) throws TemplateException
	{
		TemplateCatalogServiceDelegate tcs = getTemplateCatalogService();
		List outCategories = new ArrayList();
		//
		// Collect a list of template categories.
		//
		try
		{
			TemplateCategoryVo[] vos = tcs.getTemplateCategoryVos(REPOS);
			for (int i = 0; i < vos.length; i++)
			{
				for (int j = 0; j < categories.length; j++)
				{
					if (vos[i].getDisplayName().equals(categories[j].getAlias()))
					{
						outCategories.add(categories[j]);
					}
				}
			}
		}
		catch (TaiException e)
		{
			throw new TemplateException(AAFResultCodes.AAF_TMPL_CATEGORY, e);
		}
		return outCategories;
	}

	public static String getCategoryGuid(String category) throws CdoException
	{
		String guid = null;
		CdoCategoryServiceInternalDelegate ccs = CdoCategoryServiceInternalDelegateFactoryImpl.INSTANCE.create();
		Category[] categories = ccs.getCategories();
		for(int i=0;categories!=null&&guid==null&&i<categories.length;i++){
			if(categories[i].getAlias().equals(category)){
				guid = categories[i].getGuid();
			}
		}
		return guid;
	}
	
	public static String getCategoryName(String guid) throws CdoException
	{
		String name = null;
		CdoCategoryServiceInternalDelegate ccs = CdoCategoryServiceInternalDelegateFactoryImpl.INSTANCE.create();
		Category[] categories = ccs.getCategories();
		if(AAFServicePortlet.isDebug()) System.out.println("checking for GUID: " + guid);
		for(int i=0;categories!=null&&name==null&&i<categories.length;i++){
			if(AAFServicePortlet.isDebug()) System.out.println("category: "+categories[i].getAlias()+" has GUID: "+categories[i].getGuid());
			if(categories[i].getGuid().equals(guid)){
				name = categories[i].getAlias();
				if(AAFServicePortlet.isDebug()) System.out.println("Found match: "+ name);
			}
		}
		return name;
	}
	
	public static String getCategoryOID(String name) throws AAFException
	{
		TemplateCatalogServiceDelegate tcs = getTemplateCatalogService();
		String guid = null;
		try
		{
			TemplateCategoryVo[] vos = tcs.getTemplateCategoryVos(REPOS);
			for (int i = 0; i < vos.length; i++)
			{
				if (vos[i].getName().equalsIgnoreCase(name))
				{
					guid = vos[i].getGuid();
				}
			}
		}
		catch (TaiException e)
		{
			throw new TemplateException(AAFResultCodes.AAF_TMPL_CATEGORY, e);
		}
		return guid;
	}

	protected static void printCategoryPermissions(TabbedWriter tw, String category) throws AAFException
	{
		try
		{
			tw.pushTag(PERMISSIONS);
			String guid = TemplateCatalog.getCategoryOID(category);
			CategoryPermissions permissions = new CategoryPermissions(guid);
			tw.printBooleanTag(CONTRIBUTORPERMISSION, VALUE_ATTRIB, permissions.canAddTemplate());
			tw.printBooleanTag(CREATEPERMISSION, VALUE_ATTRIB, permissions.canCreateCategory());
			tw.printBooleanTag(DELETEPERMISSION, VALUE_ATTRIB, permissions.canDeleteCategory());
			tw.printBooleanTag(MODIFYPERMISSION, VALUE_ATTRIB, permissions.canModifyCategory());
			tw.printBooleanTag(VIEWPERMISSION, VALUE_ATTRIB, permissions.canViewCategory());
			tw.printBooleanTag(CHANGEACCESSRIGHTSPERMISSION, VALUE_ATTRIB, permissions.canChangeAccessRights());
			tw.popTag();
		}
		catch (AccessPermissionException e)
		{
			throw new AccessPermissionException(AAFResultCodes.AAF_GEN_ACCESS, e);
		}
	}

	private static final CdoCategoryServiceInternalDelegate CDO_CATEGORY_SERVICE = CdoCategoryServiceInternalDelegateFactory.INSTANCE.create();
}
