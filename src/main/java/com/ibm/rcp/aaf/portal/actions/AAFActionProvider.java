package com.ibm.rcp.aaf.portal.actions;

import com.ibm.portal.ObjectID;
import com.ibm.portal.URL;
import com.ibm.rcp.aaf.AAFException;
import com.ibm.rcp.aaf.AAFPortletSessionBean;
import com.ibm.rcp.aaf.AAFResultCodes;
import com.ibm.rcp.aaf.AAFServicePortlet;
import com.ibm.rcp.aaf.ParameterMissingException;
import com.ibm.rcp.aaf.core.ApplicationProperties;
import com.ibm.rcp.aaf.core.RequestData;
import com.ibm.rcp.aaf.nls.Messages;
import com.ibm.rcp.aaf.portal.application.ApplicationCatalog;
import com.ibm.rcp.aaf.portal.command.PortalCommand;
import com.ibm.rcp.aaf.portal.command.PortalCommandException;
import com.ibm.rcp.aaf.portal.permissions.ComponentAccessPermissions;
import com.ibm.rcp.aaf.portal.permissions.CompositeAppAccessPermissions;
import com.ibm.rcp.aaf.portal.template.TemplateCatalog;
import com.ibm.rcp.aaf.portal.template.TemplateException;
import com.ibm.rcp.aaf.util.FunctionPointer;
import com.ibm.rcp.aaf.util.JobManager;
import com.ibm.rcp.aaf.util.NSFCompGenJob;
import com.ibm.rcp.aaf.util.TabbedWriter;
import com.ibm.rcp.aaf.util.XsltFunctions;
import com.ibm.rcp.aaf.util.XsltUtil;
import com.ibm.rcp.aaf.util.ZipUtil;
import com.ibm.rcp.aaf.util.security.Obfuscator;
import com.ibm.rcp.aaf.util.security.Sanitizer;
import com.ibm.rcp.aaf.util.security.StringSanitizerException;
import com.ibm.workplace.cdo.exception.CdoException;
import com.ibm.workplace.tai.catalog.data.RepositoryId;
import com.ibm.workplace.tai.catalog.exception.TaiException;
import com.ibm.workplace.tai.catalog.workspace.TemplateCatalogServiceDelegate;
import com.ibm.workplace.tai.catalog.workspace.TemplateCatalogServiceDelegateFactory;
import com.ibm.wps.command.CommandException;
import com.ibm.wps.engine.RunData;
import com.ibm.wps.portlets.admin.AdminPortletUtils;
import com.ibm.wps.util.CreateUrlCommand;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.xml.transform.TransformerException;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.jetspeed.portlet.PortletConfig;
import org.apache.jetspeed.portlet.PortletRequest;

/**
 * This class provides each of the basic AAF actions, such as
 * createApplication() and importTemplate(). 
 */
public class AAFActionProvider implements ActionProvider {
	static final String __COPYRIGHT = "(c) Copyright IBM Corp. 2007"; 
	
	public static final String ICON_FILE = "/com_ibm_rcp_aaf/resources/icons.xml"; //$NON-NLS-1$

	private static final String BASE_TEMPLATE = "baseTemplate"; //$NON-NLS-1$
	private static final String BASE_CATEGORY = "baseCategory"; //$NON-NLS-1$
	private static final String OVERWRITE = "overWrite"; //$NON-NLS-1$
	private static final String DELETE_APP = "deleteApp"; //$NON-NLS-1$
	private static final String PORTLET_ID = "portletId"; //$NON-NLS-1$
	private static final String DESCRIPTION = "description"; //$NON-NLS-1$
	private static final String GET_TEMPLATES = "getTemplates"; //$NON-NLS-1$
	private static final String FOUND_TEMPLATES = "foundTemplates"; //$NON-NLS-1$

	private static final String baseDescriptionTag = "<base:description>"; //$NON-NLS-1$
	private static final String nonNlsStringTag = "<base:nls-string>"; //$NON-NLS-1$
	private static final String endNlsStringTag = "</base:nls-string>"; //$NON-NLS-1$
	private static final String nlsStringTag = "<base:nls-string xml:lang="; //$NON-NLS-1$
	private static final String endBaseDescriptionTag = "</base:description>"; //$NON-NLS-1$

	private static final String TEMPLATE_IMPORT_TAG = "template-import"; //$NON-NLS-1$
	private static final String TEMPLATE_GUID_TAG = "template-guid"; //$NON-NLS-1$
	private static final String TEMPLATEXML_GUID_TAG = "template_guid"; //$NON-NLS-1$
	private static final String TEMPLATE_PATH_TAG = "template-path"; //$NON-NLS-1$
	private static final String TEMPLATE_CATALOG_TAG = "template-catalog"; //$NON-NLS-1$
	private static final String TEMPLATE_TAG = "template"; //$NON-NLS-1$
	private static final String LOCKED_TAG = "locked"; //$NON-NLS-1$
	private static final String PORTAL_COMMAND_TAG = "command"; //$NON-NLS-1$
	private static final String FILE_ATTRIB = "file"; //$NON-NLS-1$
	private static final String APPLICATION_TAG = "application"; //$NON-NLS-1$
	private static final String PORTLET_TAG = "portlet"; //$NON-NLS-1$
	private static final String ID_TAG = "id"; //$NON-NLS-1$
	private static final String PROPS_TAG = "props"; //$NON-NLS-1$
	private static final String START_VAR_VALUE = "<var:value>"; //$NON-NLS-1$
	private static final String END_VAR_VALUE = "</var:value>"; //$NON-NLS-1$
	private static final String IMPORTED_ATTRIB = "imported"; //$NON-NLS-1$
	private static final String VALUE_ATTRIB = "value"; //$NON-NLS-1$
	private static final String GENERATED_ATTRIB = "generated"; //$NON-NLS-1$
	private static final String EXECUTED_ATTRIB = "executed"; //$NON-NLS-1$
	private static final String DELETED_ATTRIB = "deleted"; //$NON-NLS-1$
	private static final String CREATED_ATTRIB = "created"; //$NON-NLS-1$
	private static final String LOGIN_ATTEMPT = "authentication"; //$NON-NLS-1$
	private static final String LOGGED_IN = "login"; //$NON-NLS-1$
	private static final String CAN_EDIT = "canEdit"; //$NON-NLS-1$
	private static final String ADD_COMP_ROLE = "addedCompToRole"; //$NON-NLS-1$
	private static final String PAGE_ID="pageId"; //$NON-NLS-1$
	private static final String PAGE_TAG = "page"; //$NON-NLS-1$
	private static final String UNIQUE_NAME = "uniqueName"; //$NON-NLS-1$
	private static final String UNIQUE_NAME_TAG = "uniquename"; //$NON-NLS-1$
	private static final String URL_TAG = "url"; //$NON-NLS-1$
	private static final String OBJECTID = "objectid"; //$NON-NLS-1$
	private static final String APPLICATION_TITLE = "application.Title"; //$NON-NLS-1$
	private static final String APPLICATION_GUID = "appGuid"; //$NON-NLS-1$
	private static final String APPLICATION_ID = "appId"; //$NON-NLS-1$
	private static final String COMPONENT_ID = "compId"; //$NON-NLS-1$
	private static final String TEMPLATEID = "TemplateId"; //$NON-NLS-1$
	private static final String CATEGORY_NAME = "CategoryName"; //$NON-NLS-1$
	private static final String CATEGORY_GUID = "CategoryGUID"; //$NON-NLS-1$
	private static final String CATEGORY_TAG = "category"; //$NON-NLS-1$
	private static final String MEMBERS = "members"; //$NON-NLS-1$
	private static final String ADDED_ATTRIB = "added"; //$NON-NLS-1$
	private static final String REMOVED_ATTRIB = "removed"; //$NON-NLS-1$
	
	private static String serverInstallDir = null;
	private static String portletRealPath = null;
	
	private static final String NSFCOMPGEN = "nsfCompGen"; //$NON-NLS-1$
	private static final String NSFACTION = "nsfaction"; //$NON-NLS-1$
	private static final String NSFTITLE = "id"; //$NON-NLS-1$
	private static final String NSFACTION_ADD = "add";	 //$NON-NLS-1$	
	private static final String NSFACTION_CHECK = "check"; //$NON-NLS-1$
	private static final String NSFRESULT = "result"; //$NON-NLS-1$
	
	private static final String BASE_XMLNS = "http://www.ibm.com/xmlns/prod/websphere/portal/v6.0/ibm-portal-composite-base"; //$NON-NLS-1$
	public static final String VERSION_SCHEMA_URL = "http://www.ibm.com/xmlns/prod/websphere/wed/v6.0/ibm-portal-composite-templatecatalog"; //$NON-NLS-1$
	
    private final FunctionPointer _fp;
    private PortletConfig _portletConfig;
    /**
     * Maintains {RequestData} objects by session
     */
	private HashMap _requestMap = new HashMap();
	private String _clientVersion;

	/**
	 * Constructor that registers each action method by name with a
	 * FunctionPointer.
	 */
	public AAFActionProvider(PortletConfig portletConfig) {
		_fp = new FunctionPointer(
			this, new Class[] { String.class }, new String[] {
				LOGGED_IN, 
				"isTemplateLocked", //$NON-NLS-1$
				"lockTemplate", //$NON-NLS-1$
				"unlockTemplate", //$NON-NLS-1$
				"getTemplate", //$NON-NLS-1$
				GET_TEMPLATES,
				"importTemplate", //$NON-NLS-1$
				"deleteTemplate", //$NON-NLS-1$
				"createTemplate", //$NON-NLS-1$
				"createCategory", //$NON-NLS-1$
				"createApplication", //$NON-NLS-1$
				"deleteApplication", //$NON-NLS-1$
				"saveApplicationAsTemplate", //$NON-NLS-1$
				"isApplicationLocked", //$NON-NLS-1$
				"lockApplication", //$NON-NLS-1$
				"unlockApplication", //$NON-NLS-1$
				"runXmlAccess", //$NON-NLS-1$
				"getComponents", //$NON-NLS-1$
				"getPortletApplication", //$NON-NLS-1$
				"setApplicationProperties", //$NON-NLS-1$
				"deleteCategory", //$NON-NLS-1$
				"canEditApplication", //$NON-NLS-1$
				"canEditComponent", //$NON-NLS-1$
				"lockPage", //$NON-NLS-1$
				"unlockPage", //$NON-NLS-1$
				"isPageLocked", //$NON-NLS-1$
				"generateURL", //$NON-NLS-1$
				"getPageOID", //$NON-NLS-1$
				"getIconList", //$NON-NLS-1$
				"getCategories", //$NON-NLS-1$
				"getPOVs", //$NON-NLS-1$
				"addMembers", //$NON-NLS-1$
				"removeMembers", //$NON-NLS-1$
				"createTemporaryInstanceFromTemplate", //$NON-NLS-1$
				"createApplicationFromTemplate", //$NON-NLS-1$
				"addComponentToRole", //$NON-NLS-1$
				"importTemplate_NCI", //$NON-NLS-1$
				"deleteTemplate_NCI", //$NON-NLS-1$
				"isInstalled", //$NON-NLS-1$
				NSFCOMPGEN, 
				"getPortletIds"}); //$NON-NLS-1$
		
		this._portletConfig = portletConfig;
	}

	/**
	 * Return the set of actions that this implementation provides.
	 * Each action is a key into the _fp function pointer.
	 */
	public Set getActions() {
		return _fp.keySet();
	}

	/**
	 * Execute a specific action.
	 * 
	 * @param action
	 *            one of the action names returned by getActions().
	 */
	public void execute(String action, HttpServletRequest httpRequest,
			PortletRequest portletRequest) throws Throwable {
		RequestData requestData = null;
		AAFPortletSessionBean sessionBean = AAFPortletSessionBean
				.getSessionBean(portletRequest);
		TabbedWriter requestWriter = sessionBean.getResponseWriter();
		HttpSession session = httpRequest.getSession();
		String sessionId = session.getId();
		// Requests of one session may run at the same time, so each has its own entry.
		String requestKey = sessionId + "#" + Thread.currentThread().getId(); //$NON-NLS-1$
		String timeStamp = null;
		try {
				if (AAFServicePortlet.isDebug()) {
					System.out.println("DEBUG_CAE - executing action: " + action);
				}
				timeStamp = "" + System.currentTimeMillis(); //$NON-NLS-1$
				requestData = new RequestData(requestWriter, httpRequest,
						portletRequest, sessionBean, timeStamp);

				synchronized (this._requestMap) {
					this._requestMap.put(requestKey, requestData);
				}
			_fp.execute(action, new String[] { requestKey });
		} finally {
			if (AAFServicePortlet.isDebug()) {
				System.out.println("DEBUG_CAE - finished executing action: " //$NON-NLS-1$
						+ action);
			}
			synchronized (this._requestMap) {
				this._requestMap.remove(requestKey);
			}
		}
	}

	public void login(String httpKey) throws FileUploadException, AAFException {
		RequestData requestData = null;
		synchronized (this._requestMap) {
			requestData = (RequestData) this._requestMap.get(httpKey);
		}

		requestData.getWriter().printBooleanTag(
				LOGIN_ATTEMPT,
				LOGGED_IN,
				requestData.getSessionBean().getUserName() != null);
	}

    /**
     * Get the file from the multi-part request.
     */
    private FileItem getUploadFile(String httpKey) throws FileUploadException, AAFException {
        RequestData requestData = null;
		synchronized (this._requestMap) {
			requestData = (RequestData) this._requestMap.get(httpKey);
		}
		ServletFileUpload uploadHandler = new ServletFileUpload(new DiskFileItemFactory());
		for (Iterator it = uploadHandler.parseRequest(requestData.getRequest()).iterator(); it.hasNext();) {
            return (FileItem) it.next();
        }
        throw new ParameterMissingException(AAFResultCodes.AAF_GEN_BADPARAM, "fileName"); //$NON-NLS-1$
    }
    
    /**
	 * createCategory of PortletApps. The request contains the name of the
	 * category that should be created, as a parameter.
	 * 
	 * @param httpKey
	 *            a key into this._requestMap used to index into the set of
	 *            request/response objects for this action request.
	 */
    public void createCategory(String httpKey) throws AAFException {
    	
    	RequestData requestData = null;
		synchronized (this._requestMap) {
			requestData = (RequestData) this._requestMap.get(httpKey);
		}
		
		// Get the name of the category to be created from the HTTP request
		// and validate the parameter.
	    checkParameters(new String[] { CATEGORY_NAME }, requestData.getRequest());
		try {
		    String categoryName = URLDecoder.decode(requestData.getRequest().getParameter(CATEGORY_NAME), "UTF-8").trim(); //$NON-NLS-1$

		    // Create the category; the catalog returns the new category's GUID.
			String categoryGuid = TemplateCatalog.createCategory(categoryName);
			requestData.getWriter().pushTag(CATEGORY_TAG, CREATED_ATTRIB, requestData.getTimeStamp());
			
			if (AAFServicePortlet.isDebug()) {
				System.out.println("DEBUG_CAE - creating category : " + categoryName); //$NON-NLS-1$
				System.out.println("DEBUG_CAE - category guid = "+categoryGuid);  //$NON-NLS-1$
			}
			requestData.getWriter().printTag(ID_TAG, VALUE_ATTRIB, categoryGuid);

		} catch (UnsupportedEncodingException ex) {
			throw new AAFException(AAFResultCodes.AAF_GEN_DECODE, "Error decoding paramater"); //$NON-NLS-1$
		}
}
    
	/**
	 * getComponents of PortletApps. Writes the list of all the components
	 * currently available on this server.
	 * 
	 * @param httpKey
	 *            a key into this._requestMap used to index into the set of
	 *            request/response objects for this action request.
	 */
    public void getComponents(String httpKey) throws AAFException {

    	RequestData requestData = null;
		synchronized (this._requestMap) {
			requestData = (RequestData) this._requestMap.get(httpKey);
		}
		requestData.getWriter().pushTag(PORTAL_COMMAND_TAG, EXECUTED_ATTRIB, requestData.getTimeStamp());
		PortalCommand.processAllComponents(requestData.getRequest(), requestData.getWriter());
    }

    /**
	 * Run an XML access script on a portal server. The request contains an
	 * XMLAccess script in the form of .paa file.
	 * 
	 * @param httpKey
	 *            a key into this._requestMap used to index into the set of
	 *            request/response objects for this action request.
	 */
    public void runXmlAccess(String httpKey) throws FileUploadException, AAFException {
    	
    	RequestData requestData = null;
		synchronized (this._requestMap) {
			requestData = (RequestData) this._requestMap.get(httpKey);
		}

		// If the request contains a valid attachment then it should
		//  get translated into an XML access script.
		FileItem uploadFile = getUploadFile(httpKey);
        FileInputStream pipeInputStream = null;
        File script = null;
        
        try {
        try {
			// De-serialize a PAA file into an xml string
			ObjectInputStream objStream = new ObjectInputStream(
					new ByteArrayInputStream(uploadFile.get()));
			// Only the classes of an ObfuscatedText are read; any other is refused before it is made
			objStream.setObjectInputFilter(ObjectInputFilter.Config.createFilter(
					"com.ibm.rcp.aaf.util.security.Obfuscator$ObfuscatedText;java.lang.StringBuffer;!*")); //$NON-NLS-1$
			Obfuscator.ObfuscatedText obfuscatedText = (Obfuscator.ObfuscatedText) objStream
					.readObject();
			// Then sanitize the XML string
			Sanitizer sanitizer = new Sanitizer(obfuscatedText);
			final StringReader source = new StringReader(sanitizer.toString());
			// The XSL transformation will turn the XML document into an
			// XML access script that can be run on the target portal
			// server.
			script = File.createTempFile("tempScript", "xml"); //$NON-NLS-1$ //$NON-NLS-2$
			InputStream xslIn = requestData.getPortletRequest()
					.getPortletSession().getServletContext()
					.getResourceAsStream("/WEB-INF/xslt/HannoverPAA2XML.xsl"); //$NON-NLS-1$
			if (xslIn == null) {
				throw new AAFException(AAFResultCodes.AAF_XML_BADRESROUCE, "Can't find HannoverPAA2XML.xsl"); //$NON-NLS-1$
			}
			XsltUtil.transform(source, xslIn, script);
		} catch (TransformerException e) {
			if (e.getCause() instanceof PortalCommandException) {
				// A portal command failure during the transformation is
				// reported as a bad portlet id
				throw new AAFException(AAFResultCodes.AAF_XML_BADPORTLETID, e.getCause());
			}
			throw new AAFException(AAFResultCodes.AAF_XML_TRANSFORM, e);
		} catch (IOException e) {
			throw new AAFException(AAFResultCodes.AAF_XML_IO, e);
		} catch (ClassNotFoundException e) {
			throw new AAFException(AAFResultCodes.AAF_XML_INVALIDCLASS, e);
		} catch (StringSanitizerException e) {
			throw new AAFException(AAFResultCodes.AAF_XML_SANITIZER, e);
		}

		String xmlAccessResult = null;
		// The XMLAccess script is only run if the XSLT functions reported
		// a change during the transform.
		
		if (XsltFunctions.isChanged()) {
			try {
				pipeInputStream = new FileInputStream(script); 
			} catch (FileNotFoundException e) {
				throw new AAFException(AAFResultCodes.AAF_XML_BADRESROUCE, "Can't find temp XMLAccess script file."); //$NON-NLS-1$
			}
			// Run the resulting XMLAccess script on the portal server
			xmlAccessResult = PortalCommand.runXmlAccess(requestData
					.getPortletRequest(), pipeInputStream);
		} else {
			// If the XSLT functions didn't do anything then there is no
			// reason to run the temp XMLAccess script file.
			xmlAccessResult = "<!-- No Change been made, skip save. -->\n" //$NON-NLS-1$
					+ "<status element=\"all\" result=\"ok\"/>"; //$NON-NLS-1$
		}
		// The <command={PORTAL_COMMAND_TAG} tag is used because the
		// result is actually the result of running an XMLAccess script
		requestData.getWriter().pushTag(PORTAL_COMMAND_TAG,
				new String[] { EXECUTED_ATTRIB, FILE_ATTRIB },
				new String[] { requestData.getTimeStamp(),
						uploadFile.getName() });
		requestData.getWriter().printWithoutEscape(xmlAccessResult);
        } finally {
			if (script != null) {
				if (!AAFServicePortlet.isDebug()) {
					// Delete the XMLAccess script file after it has been run on
					// the portal server. In debug mode, keep the file so its
					// contents can be reviewed.
					script.delete();
				}
				pipeInputStream = null;
			}
		}
	}

    /**
	 * Import a PAA template file, uploaded with the request, into the
	 * template catalog of the portal server.
	 * 
	 * @param httpKey
	 *            a key into this._requestMap used to index into the set of
	 *            request/response objects for this action request.
	 */
    public void importTemplate(String httpKey) throws FileUploadException, AAFException {
    	
    	RequestData requestData = null;
		synchronized (this._requestMap) {
			requestData = (RequestData) this._requestMap.get(httpKey);
		}
		FileItem uploadFile = getUploadFile(httpKey);
		
		// Import the uploaded file as a PAA template, and log the result.
		String templateGuid = null;
		requestData.getWriter().pushTag(TEMPLATE_IMPORT_TAG, new String[] { IMPORTED_ATTRIB, FILE_ATTRIB },
				new String[] { requestData.getTimeStamp(), uploadFile.getName() });

        try {
           String xmlDocument = uploadFile.getString("UTF-8"); //$NON-NLS-1$
           String templatePath=null;
           int guidOffset=xmlDocument.indexOf(TEMPLATEXML_GUID_TAG);
           if (guidOffset>-1) {
        	   int startpathOffset=xmlDocument.indexOf(START_VAR_VALUE,guidOffset);
        	   if (startpathOffset>-1) {
        		   startpathOffset+=(START_VAR_VALUE.length());
        		   int endpathOffset=xmlDocument.indexOf(END_VAR_VALUE, startpathOffset);
        		   if (endpathOffset>startpathOffset)
        			   templatePath=xmlDocument.substring(startpathOffset,endpathOffset);
        	   }
           }
           if (templatePath==null || templatePath.indexOf('/') == -1)
               throw new InvalidTemplateFileException(AAFResultCodes.AAF_TMPL_BADFILE, uploadFile.getName());
           
           // Parse out the default template name and category from the file.
           int seperatorPosition = templatePath.indexOf('/');
           String categoryName = templatePath.substring(0, seperatorPosition).trim();
           String templateName = templatePath.substring(seperatorPosition + 1).trim();
           if (AAFServicePortlet.isDebug()) {
			System.out.println("DEBUG_CAE - template name: " + templateName); //$NON-NLS-1$
			System.out.println("DEBUG_CAE - template category: " + categoryName); //$NON-NLS-1$
           }
           String templateDescription = getDescription(xmlDocument, requestData.getRequest().getLocale());
           String localizedXmlDocument = TemplateCatalog.changeCategory(xmlDocument, templateName, categoryName,
					templateName, categoryName);
           requestData.getWriter().printTag(TEMPLATE_PATH_TAG, VALUE_ATTRIB, templatePath);
			if (AAFServicePortlet.isDebug()) {
				System.out
						.println("DEBUG_CAE - creating template : " + TabbedWriter.decode(categoryName) + "/" + TabbedWriter.decode(templateName)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
			TemplateCatalog.PortalTemplate result = TemplateCatalog
					.createTemplate(new TemplateCatalog.TemplateIdentifier(
							TabbedWriter.unformatString(TabbedWriter.decode(templateName)),
							TabbedWriter.unformatString(TabbedWriter.decode(categoryName)),
							TabbedWriter.unformatString(TabbedWriter.decode(templateDescription))),
							localizedXmlDocument.getBytes("UTF-8")); //$NON-NLS-1$
			templateGuid = result.getGuid();
			requestData.getWriter().printTag(TEMPLATE_GUID_TAG, VALUE_ATTRIB, templateGuid);

		} catch (UnsupportedEncodingException ex) {
			throw new AAFException(AAFResultCodes.AAF_GEN_DECODE, "Error decoding paramater"); //$NON-NLS-1$
		}
}
    
    /**
	 * Reads the template path (category/name) from each uploaded PAA
	 * template file and sends it back as the response.
	 * 
	 * @param httpKey
	 *            a key into this._requestMap used to index into the set of
	 *            request/response objects for this action request.
	 */
    public void importTemplate_NCI(String httpKey) throws FileUploadException, AAFException {
    	try {
	    	RequestData requestData = null;
			synchronized (this._requestMap) {
				requestData = (RequestData) this._requestMap.get(httpKey);
			}
			ServletFileUpload uploadHandler = new ServletFileUpload(new DiskFileItemFactory());
			for (Iterator it = uploadHandler.parseRequest(requestData.getRequest()).iterator(); it.hasNext();) {
				FileItem uploadFile = (FileItem) it.next();
				byte[] byteArray = uploadFile.get();
				
				String xmlDocument = new String(byteArray);
	           String templatePath=null;
	           int guidOffset=xmlDocument.indexOf(TEMPLATEXML_GUID_TAG);
	           if (guidOffset>-1) {
	        	   int startpathOffset=xmlDocument.indexOf(START_VAR_VALUE,guidOffset);
	        	   if (startpathOffset>-1) {
	        		   startpathOffset+=(START_VAR_VALUE.length());
	        		   int endpathOffset=xmlDocument.indexOf(END_VAR_VALUE, startpathOffset);
	        		   if (endpathOffset>startpathOffset)
	        			   templatePath=xmlDocument.substring(startpathOffset,endpathOffset);
	        	   }
	           }
	           if (templatePath==null || templatePath.indexOf('/') == -1)
	           {
	        	   if (AAFServicePortlet.isDebug()) {
	        		   System.out.println("DEBUG_CAE - No template guid found"); //$NON-NLS-1$
	        	   }
	               ActionProcessor.sendResponse(xmlEscape(Messages.getString("TemplateMethods.Err.Unreadable.Template", new Object[]{uploadFile.getName()})), HttpServletResponse.SC_CONFLICT); //$NON-NLS-1$
	               continue;
	           }
	           String categoryName;
	           String templateName;
	           int seperatorPosition = templatePath.indexOf('/');
	            categoryName = templatePath.substring(0, seperatorPosition);
	            templateName = templatePath.substring(seperatorPosition + 1);
	            ActionProcessor.sendResponse(xmlEscape(categoryName+"/"+templateName), HttpServletResponse.SC_OK); //$NON-NLS-1$
	            
			}	
        
    	} catch (FileUploadException ex) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ex.printStackTrace(new PrintStream(baos));
			ActionProcessor.sendResponse(xmlEscape(baos.toString()), HttpServletResponse.SC_CONFLICT);
    	} 	
    } 
    
    /**
	 * Gets the template catalog from a portal server.
	 * 
	 * @param httpKey
	 *            a key into this._requestMap used to index into the set of
	 *            request/response objects for this action request.
	 */
    public void getTemplates(String httpKey) throws AAFException {
    	
    	RequestData requestData = null;
		synchronized (this._requestMap) {
			requestData = (RequestData) this._requestMap.get(httpKey);
		}
		requestData.getWriter().printText(requestData.getRequest().getSession().getId());
		// Build the template catalog element
		String[] attrs = { "xmlns",
			 "xmlns:base", GENERATED_ATTRIB }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		String[] attrVals = { VERSION_SCHEMA_URL, BASE_XMLNS,
			requestData.getTimeStamp() };

		
		requestData.getWriter().pushTag(TEMPLATE_CATALOG_TAG, attrs, attrVals);
		List templates = TemplateCatalog.getTemplates(requestData
				.getWriter());
		
		for (Iterator it = templates.iterator(); it.hasNext();) {
			final TemplateCatalog.PortalTemplate template = (TemplateCatalog.PortalTemplate) it
					.next();
			requestData.getWriter().pushTag(TEMPLATE_TAG);
			template.write(requestData.getWriter());
			requestData.getWriter().rewind(TEMPLATE_TAG).popTag();
		}
}
    
    // Helper method for verifying parameters in HTTP request
    private void checkParameters(String[] parameterNames, HttpServletRequest request) throws ParameterMissingException {
        // Make sure each required parameter is present and not empty.
        for (int i = 0; i < parameterNames.length; i++) {
            String requestValue = request.getParameter(parameterNames[i]);
            if (requestValue == null || requestValue.length() == 0)
    	        throw new ParameterMissingException(AAFResultCodes.AAF_GEN_BADPARAM, parameterNames[i]);
        }
    }
	
    /**
	 * Returns a boolean value indicating whether the specified template is
	 * locked.
	 * 
	 * @param httpKey
	 *            a key into this._requestMap used to index into the set of
	 *            request/response objects for this action request.
	 */
	public void isTemplateLocked(String httpKey) throws AAFException {

		RequestData requestData = null;
		synchronized (this._requestMap) {
			requestData = (RequestData) this._requestMap.get(httpKey);
		}

		checkParameters(new String[] { TEMPLATEID }, requestData.getRequest());
		try {
			String templateId = URLDecoder.decode(requestData.getRequest()
					.getParameter(TEMPLATEID), "UTF-8"); //$NON-NLS-1$
			// The template ID string holds the category and name of the
			// target template
			String templateName = getTemplateName(templateId);
			String templateCategory = getCategory(templateId);
			if (AAFServicePortlet.isDebug()) {
				System.out
						.println("DEBUG_CAE - parameter: TemplateId=" + templateId); //$NON-NLS-1$
			}
			// After trimming the template name and category the template name,
			// locked
			// value can be returned.
			templateName = templateName.trim();
			templateCategory = templateCategory.trim();
			requestData.getWriter().pushTag(TEMPLATE_TAG);
			TemplateCatalog.PortalTemplate template = TemplateCatalog
					.getTemplate(new TemplateCatalog.TemplateIdentifier(
							templateName, templateCategory, null));
			requestData.getWriter().printTag(LOCKED_TAG, VALUE_ATTRIB,
					template.isLocked());
		} catch (UnsupportedEncodingException ex) {
			throw new AAFException(AAFResultCodes.AAF_GEN_DECODE, "Error decoding paramater"); //$NON-NLS-1$
		}
	}

	/**
	 * Lock the specified template.
	 * 
	 * @param httpKey
	 *            a key into this._requestMap used to index into the set of
	 *            request/response objects for this action request.
	 */
	public void lockTemplate(String httpKey) throws AAFException {

		RequestData requestData = null;
		synchronized (this._requestMap) {
			requestData = (RequestData) this._requestMap.get(httpKey);
		}

		checkParameters(new String[] { TEMPLATEID }, requestData.getRequest());
		try {
			String templateId =URLDecoder.decode(requestData.getRequest().getParameter(TEMPLATEID),"UTF-8"); //$NON-NLS-1$
			// The template ID string holds the category and name of the
			// target template
			String templateName = getTemplateName(templateId);
			String templateCategory = getCategory(templateId);
			// After trimming the template name and category the template can
			// be locked.
			templateName = templateName.trim();
			templateCategory = templateCategory.trim();
			if (AAFServicePortlet.isDebug()) {
				System.out
						.println("DEBUG_CAE - parameter: TemplateId=" + templateId); //$NON-NLS-1$
			}
			requestData.getWriter().pushTag(TEMPLATE_TAG);
			TemplateCatalog.PortalTemplate template = TemplateCatalog
					.getTemplate(new TemplateCatalog.TemplateIdentifier(
							templateName, templateCategory, null));
			template.lock();
			requestData.getWriter().printTag(LOCKED_TAG, VALUE_ATTRIB,
					template.isLocked());
		} catch (UnsupportedEncodingException ex) {
			throw new AAFException(AAFResultCodes.AAF_GEN_DECODE, "Error decoding paramater"); //$NON-NLS-1$
		}
	}

	/**
	 * Unlock the specified template.
	 * 
	 * @param httpKey
	 *            a key into this._requestMap used to index into the set of
	 *            request/response objects for this action request.
	 */
	public void unlockTemplate(String httpKey) throws AAFException {
		
		RequestData requestData = null;
		synchronized (this._requestMap) {
			requestData = (RequestData) this._requestMap.get(httpKey);
		}

		checkParameters(new String[] { TEMPLATEID }, requestData.getRequest());
		try {
			String templateId = URLDecoder.decode(requestData.getRequest().getParameter(TEMPLATEID),"UTF-8"); //$NON-NLS-1$
			// The template ID string holds the category and name of the
			// target template
			String templateName = getTemplateName(templateId);
			String templateCategory = getCategory(templateId);
			// After trimming the template name and category the template can
			// be unlocked.
			templateName = templateName.trim();
			templateCategory = templateCategory.trim();
			if (AAFServicePortlet.isDebug()) {
				System.out
						.println("DEBUG_CAE - parameter: TemplateId=" + templateId); //$NON-NLS-1$
			}
			requestData.getWriter().pushTag(TEMPLATE_TAG);
			TemplateCatalog.PortalTemplate template = TemplateCatalog
					.getTemplate(new TemplateCatalog.TemplateIdentifier(
							templateName, templateCategory, null));
			template.unlock();
			requestData.getWriter().printTag(LOCKED_TAG, VALUE_ATTRIB,
					template.isLocked());
		} catch (UnsupportedEncodingException ex) {
			throw new AAFException(AAFResultCodes.AAF_GEN_DECODE, "Error decoding paramater"); //$NON-NLS-1$
		}
	}
    
    /**
	 * Perform the getTemplate request from the AAF client and write the
	 * template and its details to the response.
	 * 
	 * @param httpKey
	 *            a key into this._requestMap used to index into the set of
	 *            request/response objects for this action request.
	 */
	public void getTemplate(String httpKey) throws AAFException {
		
		RequestData requestData = null;
		synchronized (this._requestMap) {
			requestData = (RequestData) this._requestMap.get(httpKey);
		}
		checkParameters(new String[] { TEMPLATEID }, requestData.getRequest());
		try {
			String templateId = URLDecoder.decode(requestData.getRequest().getParameter(TEMPLATEID),"UTF-8"); //$NON-NLS-1$
			// The template ID string holds the category and name of the
			// target template
			String templateName = getTemplateName(templateId);
			String templateCategory = getCategory(templateId);
			// After trimming the template name and category the template can
			// be retrieved from the template catalog.
			templateName = templateName.trim();
			templateCategory = templateCategory.trim();
			if (AAFServicePortlet.isDebug()) {
				System.out
						.println("DEBUG_CAE - parameter: TemplateId=" + templateId); //$NON-NLS-1$
			}
			requestData.getWriter().pushTag(TEMPLATE_TAG, GENERATED_ATTRIB,
					requestData.getTimeStamp());
			// The template is retrieved from the template catalog and
			// written to the requestData writer object.
			TemplateCatalog.PortalTemplate template = TemplateCatalog
					.getTemplate(new TemplateCatalog.TemplateIdentifier(
							templateName, templateCategory, null));
			template.write(requestData.getWriter());
			template.writeDetail(requestData.getWriter());
		} catch (UnsupportedEncodingException ex) {
			throw new AAFException(AAFResultCodes.AAF_GEN_DECODE, "Error decoding paramater"); //$NON-NLS-1$
		}
	}

    /**
     * Delete a template
    */
	public void deleteTemplate(String httpKey) throws TemplateException, ParameterMissingException, AAFException {

		RequestData requestData = null;
		synchronized (this._requestMap) {
			requestData = (RequestData) this._requestMap.get(httpKey);
		}
		checkParameters(new String[] { TEMPLATEID }, requestData.getRequest());
		try {
			String templateId = URLDecoder.decode(requestData.getRequest().getParameter(TEMPLATEID),"UTF-8"); //$NON-NLS-1$
			// The template ID string holds the category and name of the
			// target template
			String templateName = getTemplateName(templateId);
			String templateCategory = getCategory(templateId);
			// After trimming the template name and category the template can
			// be deleted from the template catalog.
			templateName = templateName.trim();
			templateCategory = templateCategory.trim();
			if (AAFServicePortlet.isDebug()) {
				System.out
						.println("DEBUG_CAE - parameter: TemplateId=" + templateId); //$NON-NLS-1$
			}
			// Delete the target template from the server's template
			// catalog. 
			requestData.getWriter().printTag(TEMPLATE_TAG, DELETED_ATTRIB,
					requestData.getTimeStamp());
			TemplateCatalog.deleteTemplate(new TemplateCatalog.TemplateIdentifier(
					templateName, templateCategory, null));
		} catch (UnsupportedEncodingException ex) {
			throw new AAFException(AAFResultCodes.AAF_GEN_DECODE, "Error decoding paramater"); //$NON-NLS-1$
		}
	}
	
    /**
     * Delete a template using the template catalog service delegate
    */
	public void deleteTemplate_NCI(String httpKey) throws TemplateException, ParameterMissingException, AAFException {

		RequestData requestData = null;
		synchronized (this._requestMap) {
			requestData = (RequestData)_requestMap.get(httpKey);
		}
		checkParameters(new String[] {TEMPLATEID}, requestData.getRequest());
		String templateName = "";
		String templateCategory = "";
		String templateId="";
		try {
			templateId=URLDecoder.decode(requestData.getRequest().getParameter(TEMPLATEID),"UTF-8"); //$NON-NLS-1$
			if (AAFServicePortlet.isDebug()) {
				System.out.println("DEBUG_CAE - parameter: TemplateId=" + templateId); //$NON-NLS-1$
			}
		} catch(UnsupportedEncodingException ex) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ex.printStackTrace(new PrintStream(baos));
			ActionProcessor.sendResponse(xmlEscape(baos.toString()), HttpServletResponse.SC_CONFLICT);
			return;
		}
		if (templateId!=null) {
			TemplateCatalogServiceDelegate delegate = TemplateCatalogServiceDelegateFactory
			.createTemplateCatalogServiceDelegate();
	    	try {
	    		if (delegate != null) {
	    			templateName = getTemplateName(templateId);
	    			templateCategory = getCategory(templateId);
	    			if (AAFServicePortlet.isDebug())
	    				System.out.println("DEBUG_CAE - Removing template: " + templateName); //$NON-NLS-1$
		    		delegate.removeTemplate(RepositoryId.TaiRepository, templateCategory, templateName);
		    		ActionProcessor.sendResponse(xmlEscape(Messages.getString("TemplateMethods.Str.Deleted.Template", new Object[]{templateId})), HttpServletResponse.SC_OK); //$NON-NLS-1$
	    		}
	    	} catch (TaiException ex) {
				if (AAFServicePortlet.isDebug()) 
					System.out.println("DEBUG_CAE - TAI Exception"); //$NON-NLS-1$
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				ex.printStackTrace(new PrintStream(baos));
				ActionProcessor.sendResponse(xmlEscape("TaiException: "+baos.toString()), HttpServletResponse.SC_CONFLICT); //$NON-NLS-1$
			}
		}
	}
	
    /**
	 * Create a new template based on an existing base template.
	 * 
	 * @param httpKey
	 *            a key into this._requestMap used to index into the set of
	 *            request/response objects for this action request.
	 */
	public void createTemplate(String httpKey) throws AAFException {
		
		RequestData requestData = null;
		synchronized (this._requestMap) {
			requestData = (RequestData) this._requestMap.get(httpKey);
		}
		// Validate the HTTP parameters
		checkParameters(new String[] { TEMPLATEID, BASE_TEMPLATE, BASE_CATEGORY },
				requestData.getRequest());
		try {
			// Parse out the template id, base template, base category and description
			String templateId = URLDecoder.decode(requestData.getRequest().getParameter(TEMPLATEID),"UTF-8"); //$NON-NLS-1$
			String templateName = getTemplateName(templateId);
			String templateCategory = getCategory(templateId);
			String overrideTemplate = URLDecoder.decode(requestData.getRequest().getParameter(BASE_TEMPLATE),"UTF-8"); //$NON-NLS-1$
			String overrideCategory = URLDecoder.decode(requestData.getRequest().getParameter(BASE_CATEGORY),"UTF-8"); //$NON-NLS-1$
			String templateDescription = requestData.getRequest().getParameter(
					DESCRIPTION);
			if (templateDescription == null)
				templateDescription = ""; //$NON-NLS-1$
			else
				templateDescription = URLDecoder.decode(templateDescription,"UTF-8"); //$NON-NLS-1$
			if (AAFServicePortlet.isDebug()) {
				System.out
						.println("DEBUG_CAE - parameter: TemplateId=" + templateId); //$NON-NLS-1$
				System.out
						.println("DEBUG_CAE - parameter: baseTemplate=" + overrideTemplate); //$NON-NLS-1$
				System.out
						.println("DEBUG_CAE - parameter: baseCategory=" + overrideCategory); //$NON-NLS-1$
				System.out
						.println("DEBUG_CAE - parameter: description=" + templateDescription); //$NON-NLS-1$
			}
			// Trim off any extra white space
			templateName = templateName.trim();
			templateCategory = templateCategory.trim();
			overrideTemplate = overrideTemplate.trim();
			overrideCategory = overrideCategory.trim();
			templateDescription = templateDescription.trim();
			requestData.getWriter()
					.printTag(TEMPLATE_TAG, CREATED_ATTRIB, requestData.getTimeStamp());
			TemplateCatalog.PortalTemplate result = TemplateCatalog
					.createTemplate(new TemplateCatalog.TemplateIdentifier(
							templateName, templateCategory, templateDescription),
							new TemplateCatalog.TemplateIdentifier(
									overrideTemplate, overrideCategory, null),
							requestData.getRequest().getLocale());
			requestData.getWriter().printTag(TEMPLATE_GUID_TAG, VALUE_ATTRIB,
					result.getGuid());
		} catch (UnsupportedEncodingException ex) {
			throw new AAFException(AAFResultCodes.AAF_GEN_DECODE, "Error decoding paramater"); //$NON-NLS-1$
		}
	}

	/**
	 * Create an application.
	 */
	public void createApplication(String httpKey) throws AAFException {
		
		RequestData requestData = null;
		synchronized (this._requestMap) {
			requestData = (RequestData)_requestMap.get(httpKey);
		}

		
		// The application name is passed in as an HTTP parameter
		checkParameters(new String[] {APPLICATION_TITLE, TEMPLATEID}, requestData.getRequest());
		try {
			String applicationTitle = URLDecoder.decode(requestData.getRequest().getParameter(APPLICATION_TITLE),"UTF-8"); //$NON-NLS-1$
			
			// The template ID string holds the category and name of the
			// target template
			String templateId = URLDecoder.decode(requestData.getRequest().getParameter(TEMPLATEID),"UTF-8"); //$NON-NLS-1$
			String templateName = getTemplateName(templateId);
			String templateCategory = getCategory(templateId);

			// After trimming the template name and category the template can
			// be instantiated on the target portal server.
			applicationTitle = applicationTitle.trim();
			templateName = templateName.trim();
			templateCategory = templateCategory.trim();
			
			requestData.getWriter().pushTag(APPLICATION_TAG,
					CREATED_ATTRIB, requestData.getTimeStamp());
			ApplicationCatalog.PortalApplication application = ApplicationCatalog.createApplication(applicationTitle,
   			 	TemplateCatalog.createDomainObject(applicationTitle, new TemplateCatalog.TemplateIdentifier(templateName, templateCategory, ""))); //$NON-NLS-1$
			requestData.getWriter().printTag(ID_TAG, VALUE_ATTRIB, application.getId());
		} catch (UnsupportedEncodingException ex) {
			throw new AAFException(AAFResultCodes.AAF_GEN_DECODE, "Error decoding paramater"); //$NON-NLS-1$
		}
}

	/**
	 * Delete an application.
	 */
	public void deleteApplication(String httpKey) throws AAFException {
		
		RequestData requestData = null;
		synchronized (this._requestMap) {
			requestData = (RequestData) this._requestMap.get(httpKey);
		}
		
		// The application GUID is required
		checkParameters(new String[] { APPLICATION_GUID }, requestData.getRequest());
		String appGuid = requestData.getRequest().getParameter(APPLICATION_GUID).trim();
		requestData.getWriter().printTag(APPLICATION_TAG, DELETED_ATTRIB, requestData.getTimeStamp());
		if (AAFServicePortlet.isDebug()) {
			System.out.println("DEBUG_CAE - parameter: appGuid=" + appGuid); //$NON-NLS-1$
		}

		 // Delete the application.
		ApplicationCatalog.deleteApplication(appGuid);
}

	/**
	 * Check the lock property on an application.
	 */
	public void isApplicationLocked(String httpKey) throws AAFException {

		RequestData requestData = null;
		synchronized (this._requestMap) {
			requestData = (RequestData) this._requestMap.get(httpKey);
		}

		// The application GUID is required
		checkParameters(new String[] { APPLICATION_GUID }, requestData.getRequest());
		String appGuid = requestData.getRequest().getParameter(APPLICATION_GUID).trim();
		if (AAFServicePortlet.isDebug()) {
			System.out.println("DEBUG_CAE - parameter: appGuid=" + appGuid); //$NON-NLS-1$
		}
		
		requestData.getWriter().pushTag(APPLICATION_TAG);
		ApplicationCatalog.PortalApplication application = ApplicationCatalog.getApplication(appGuid);
		requestData.getWriter().printTag(ID_TAG, VALUE_ATTRIB, application.getId());
		requestData.getWriter().printTag(LOCKED_TAG, VALUE_ATTRIB, application.isLocked(requestData.getPortletRequest()));
		requestData.getWriter().pushTag(PROPS_TAG)
		.printText(application.toString());
    }

	/**
	 * Place a lock on an application.
	 */
	public void lockApplication(String httpKey) throws AAFException {

		RequestData requestData = null;
		synchronized (this._requestMap) {
			requestData = (RequestData) this._requestMap.get(httpKey);
		}

		// The application GUID is required
		checkParameters(new String[] { APPLICATION_GUID }, requestData.getRequest());
		String appGuid = requestData.getRequest().getParameter(APPLICATION_GUID).trim();
		if (AAFServicePortlet.isDebug()) {
			System.out.println("DEBUG_CAE - parameter: appGuid=" + appGuid); //$NON-NLS-1$
		}
		requestData.getWriter().pushTag(APPLICATION_TAG);
		ApplicationCatalog.PortalApplication application = ApplicationCatalog.getApplication(appGuid);
		requestData.getWriter().printTag(ID_TAG, VALUE_ATTRIB, application.getId());
		
		application.lock(requestData.getPortletRequest(), requestData.getSessionBean().getUserName());
		requestData.getWriter().printTag(LOCKED_TAG, VALUE_ATTRIB, application.isLocked(requestData.getPortletRequest()));
		requestData.getWriter().pushTag(PROPS_TAG)
		.printText(application.toString());
    }

	/**
	 * Remove the lock from an application.
	 */
	public void unlockApplication(String httpKey) throws AAFException {

		RequestData requestData = null;
		synchronized (this._requestMap) {
			requestData = (RequestData) this._requestMap.get(httpKey);
		}

		// The application GUID is required
		checkParameters(new String[] { APPLICATION_GUID }, requestData.getRequest());
		String appGuid = requestData.getRequest().getParameter(APPLICATION_GUID).trim();
		if (AAFServicePortlet.isDebug()) {
			System.out.println("DEBUG_CAE - parameter: appGuid=" + appGuid); //$NON-NLS-1$
		}
		requestData.getWriter().pushTag(APPLICATION_TAG);
		ApplicationCatalog.PortalApplication application = ApplicationCatalog.getApplication(appGuid);
		requestData.getWriter().printTag(ID_TAG, VALUE_ATTRIB, application.getId());

		application.unlock(requestData.getPortletRequest());
		requestData.getWriter().printTag(LOCKED_TAG, VALUE_ATTRIB, application.isLocked(requestData.getPortletRequest()));
		requestData.getWriter().pushTag(PROPS_TAG)
		.printText(application.toString());
    }

	/**
	 * Save an application as a template.
	 */
	public void saveApplicationAsTemplate(String httpKey) throws AAFException {
		
		RequestData requestData = null;
		synchronized (this._requestMap) {
			requestData = (RequestData) this._requestMap.get(httpKey);
		}
		checkParameters(new String[] { APPLICATION_GUID, TEMPLATEID, OVERWRITE, DELETE_APP }, requestData.getRequest());
		try {
			
			// The GUID of the application being saved
			String appGuid = requestData.getRequest().getParameter(APPLICATION_GUID);

			//  The new templates id is composed of <category>/<template name>
			String templateId = URLDecoder.decode(requestData.getRequest().getParameter(TEMPLATEID),"UTF-8"); //$NON-NLS-1$
			String templateName = getTemplateName(templateId);
			String templateCategory = getCategory(templateId);


			// If the description was included, decode it, otherwise declare it empty.
			String templateDescription = requestData.getRequest().getParameter(DESCRIPTION);
			if (templateDescription == null)
				templateDescription = ""; //$NON-NLS-1$
			else
				templateDescription = URLDecoder.decode(templateDescription, "UTF-8"); //$NON-NLS-1$
			
			// Trim off any extra white space before building the template identifier
			templateName = templateName.trim();
			templateCategory = templateCategory.trim();
			templateDescription = templateDescription.trim();
			appGuid = appGuid.trim();
			boolean overWrite = requestData.getRequest().getParameter(OVERWRITE).equals("true"); //$NON-NLS-1$
			boolean deleteApp = requestData.getRequest().getParameter(DELETE_APP).equals("true"); //$NON-NLS-1$

			if (AAFServicePortlet.isDebug()) {
				System.out
						.println("DEBUG_CAE - parameter: appGuid=" + appGuid); //$NON-NLS-1$
				System.out
						.println("DEBUG_CAE - parameter: TemplateId=" + templateId); //$NON-NLS-1$
				System.out
						.println("DEBUG_CAE - parameter: overWrite=" + overWrite); //$NON-NLS-1$
				System.out
						.println("DEBUG_CAE - parameter: deleteApp=" + deleteApp); //$NON-NLS-1$
				System.out
						.println("DEBUG_CAE - parameter: description=" + templateDescription); //$NON-NLS-1$
			}

			requestData.getWriter().pushTag(TEMPLATE_TAG, CREATED_ATTRIB,
					requestData.getTimeStamp());
			
			ApplicationCatalog.PortalApplication application = ApplicationCatalog.getApplication(appGuid); 
			TemplateCatalog.PortalTemplate result = TemplateCatalog.saveAsTemplate(
					application.getDomainObjectIdentifier(),
					new TemplateCatalog.TemplateIdentifier(templateName, templateCategory, templateDescription),
					overWrite, requestData.getRequest().getLocale());
			
			// If asked, delete the application 
			if (deleteApp) {
				ApplicationCatalog.deleteApplication(application.getDomainObjectIdentifier());
			}
			
			result.write(requestData.getWriter());

		} catch (UnsupportedEncodingException ex) {
			throw new AAFException(AAFResultCodes.AAF_GEN_DECODE, "Error decoding paramater"); //$NON-NLS-1$
		}
	}
	
	/**
	 * Set the properties an application.
	 */
	public void setApplicationProperties(String httpKey)
			throws FileUploadException, AAFException {

		RequestData requestData = null;
		synchronized (this._requestMap) {
			requestData = (RequestData) this._requestMap.get(httpKey);
		}
		
		checkParameters(new String[] { APPLICATION_GUID }, requestData.getRequest());
		String appGuid = requestData.getRequest().getParameter(APPLICATION_GUID).trim();
		if (AAFServicePortlet.isDebug()) {
			System.out.println("DEBUG_CAE - parameter: appGuid=" + appGuid); //$NON-NLS-1$
		}
		
		// Get the ApplicationProperties object from the uploaded file
		FileItem uploadFile = getUploadFile(httpKey);
        ApplicationProperties props = null;
		try {
			// De-serialize an ApplicationProperties object
			ObjectInputStream objStream = new ObjectInputStream(new ByteArrayInputStream(uploadFile.get()));
			// Only the classes of an ApplicationProperties are read; any other is refused before it is made
			objStream.setObjectInputFilter(ObjectInputFilter.Config.createFilter(
					"com.ibm.rcp.aaf.core.ApplicationProperties;java.util.HashMap;java.util.Map$Entry;java.lang.String;!*")); //$NON-NLS-1$
			props = (ApplicationProperties) objStream.readObject();
        } catch (IOException e) {
			throw new AAFException(AAFResultCodes.AAF_XML_IO, e);
        } catch (ClassNotFoundException e) {
			throw new AAFException(AAFResultCodes.AAF_XML_INVALIDCLASS, e);
        }
        
        // Set the application properties
		ApplicationCatalog.PortalApplication application = ApplicationCatalog
				.getApplication(appGuid);
		application.setApplicationProperties(requestData.getRequest(), props);
	}

	public void deleteCategory(String httpKey) throws AAFException {

		RequestData requestData = null;

		try {
			synchronized (this._requestMap) {
				requestData = (RequestData) this._requestMap.get(httpKey);
			}
			
			String categoryName = requestData.getRequest().getParameter(CATEGORY_NAME);
			String categoryGUID = requestData.getRequest().getParameter(CATEGORY_GUID);

			// case where the GUID is passed instead of the category name
			if (categoryName == null && categoryGUID != null) {
				if (AAFServicePortlet.isDebug()) {
					System.out.println("DEBUG_CAE - parameter: CategoryGUID=" + categoryGUID); //$NON-NLS-1$
				}
				categoryName = TemplateCatalog.getCategoryName(categoryGUID);
				if (AAFServicePortlet.isDebug()) {
					System.out.println("Getting categoryName from GUID");
				}
			} else {
				// case where CategoryName is passed instead of the GUID
				if (categoryName != null) {
						categoryName = URLDecoder.decode(categoryName, "UTF-8"); //$NON-NLS-1$
						if (AAFServicePortlet.isDebug()) {
						    System.out
							    .println("DEBUG_CAE - parameter: CategoryName=" + categoryName); //$NON-NLS-1$
						}
				} else {
					// Neither parameter was given; report the missing category name
					checkParameters(new String[] { CATEGORY_NAME }, requestData.getRequest());
				}
			}

			// Remove the category
			TemplateCatalog.deleteCategory(categoryName.trim());
			requestData.getWriter().printTag(CATEGORY_TAG, DELETED_ATTRIB,
					requestData.getTimeStamp());

		} catch (UnsupportedEncodingException ex) {
			throw new AAFException(AAFResultCodes.AAF_GEN_DECODE, "Error decoding paramater"); //$NON-NLS-1$
		} catch (CdoException e) {
			e.printStackTrace();
			throw new AAFException(AAFResultCodes.AAF_TMPL_CATEGORY, e);
		}
	}

	public void getCategories(String httpKey) throws AAFException {
		RequestData requestData = null;
		synchronized (this._requestMap) {
			requestData = (RequestData) this._requestMap.get(httpKey);
		}


		// Get the current categories from the template catalog
		TemplateCatalog.getCategories(requestData.getWriter());
	}

	public void canEditApplication(String httpKey) throws AAFException {

		RequestData requestData = null;
		synchronized (this._requestMap) {
			requestData = (RequestData) this._requestMap.get(httpKey);
		}
		
		// The application GUID is required
		checkParameters(new String[] { APPLICATION_GUID }, requestData.getRequest());
		String appGuid = requestData.getRequest().getParameter(APPLICATION_GUID).trim();
		if (AAFServicePortlet.isDebug()) {
			System.out.println("DEBUG_CAE - parameter: appGuid=" + appGuid); //$NON-NLS-1$
		}
		
		// Get the application.
		ApplicationCatalog.PortalApplication application = ApplicationCatalog.getApplication(appGuid);
		
		// Check the application access permissions.
		boolean canEdit = new CompositeAppAccessPermissions(appGuid).canEditApplication();
		
		requestData.getWriter().pushTag(APPLICATION_TAG);
		requestData.getWriter().printTag(ID_TAG, VALUE_ATTRIB, application.getId());
		requestData.getWriter().printTag(CAN_EDIT, VALUE_ATTRIB,"" + canEdit); //$NON-NLS-1$
    }

	/**
	 * Check to see if the user can edit the specified portlet. 
	 */
	public void canEditComponent(String httpKey) throws AAFException {

		RequestData requestData = null;
		synchronized (this._requestMap) {
			requestData = (RequestData) this._requestMap.get(httpKey);
		}

		checkParameters(new String[] { COMPONENT_ID, APPLICATION_GUID }, requestData.getRequest());
		String compId = requestData.getRequest().getParameter(COMPONENT_ID).trim();
		String appGuid = requestData.getRequest().getParameter(APPLICATION_GUID).trim();
		if (AAFServicePortlet.isDebug()) {
			System.out.println("DEBUG_CAE - parameter: compId=" + compId); //$NON-NLS-1$
			System.out.println("DEBUG_CAE - parameter: appGuid=" + appGuid); //$NON-NLS-1$

		}
		
		// Check the component access permissions within the application
		boolean canEdit = new ComponentAccessPermissions(compId).canEditComponent(requestData.getRequest(), compId, appGuid);
		
		requestData.getWriter().pushTag(APPLICATION_TAG);
		requestData.getWriter().printTag(ID_TAG, VALUE_ATTRIB, compId);
		requestData.getWriter().printTag(CAN_EDIT, VALUE_ATTRIB,"" + canEdit); //$NON-NLS-1$
    }
	
	
	/**
	 * Add the specified portlet to the specified composite app role. 
	 */
	public void addComponentToRole(String httpKey) throws AAFException {

		RequestData requestData = null;
		synchronized (this._requestMap) {
			requestData = (RequestData) this._requestMap.get(httpKey);
		}

		checkParameters(new String[] { COMPONENT_ID, APPLICATION_ID }, requestData.getRequest());
		String compId = requestData.getRequest().getParameter(COMPONENT_ID).trim();
		String appId = requestData.getRequest().getParameter(APPLICATION_ID).trim();
		if (AAFServicePortlet.isDebug()) {
			System.out.println("DEBUG_CAE - addComponentToRole parameter: compId=" + compId); //$NON-NLS-1$
			System.out.println("DEBUG_CAE - addComponentToRole parameter: appId=" + appId); //$NON-NLS-1$

		}
		
		// Add the component to the application role
		boolean added = new ComponentAccessPermissions(compId).addComponentToRole(compId, appId);
		
		requestData.getWriter().pushTag(APPLICATION_TAG);
		requestData.getWriter().printTag(ID_TAG, VALUE_ATTRIB, compId);
		requestData.getWriter().printTag(ADD_COMP_ROLE, VALUE_ATTRIB,"" + added); //$NON-NLS-1$
    }

	
	
	/**
	 * Lock the specified page and report its lock status.
	 */
	public void lockPage(String httpKey) throws AAFException {

		RequestData requestData = null;
		synchronized (this._requestMap) {
			requestData = (RequestData) this._requestMap.get(httpKey);
		}
		checkParameters(new String[] { PAGE_ID }, requestData.getRequest());
		
		String pageId = requestData.getRequest().getParameter(PAGE_ID).trim();
		if (AAFServicePortlet.isDebug()) {
			System.out.println("DEBUG_CAE - parameter: pageId=" + pageId); //$NON-NLS-1$
		}

		ObjectID pageOID = AdminPortletUtils.getObjectIDFromString(pageId);
		ApplicationCatalog.PortalApplication.lockPage(pageOID, requestData.getPortletRequest(),
				requestData.getSessionBean().getUserName() );

		String isLocked = ApplicationCatalog.PortalApplication.isPageLocked(pageOID, requestData.getPortletRequest());
		requestData.getWriter().pushTag(PAGE_TAG);
		requestData.getWriter().printTag(ID_TAG, VALUE_ATTRIB, pageId);
		requestData.getWriter().printTag(LOCKED_TAG, VALUE_ATTRIB, isLocked);
	}

	/**
	 * Unlock the page and report its lock status, so the caller can check
	 * that the unlock succeeded. 
	 */
	public void unlockPage(String httpKey) throws AAFException {

		RequestData requestData = null;
		synchronized (this._requestMap) {
			requestData = (RequestData) this._requestMap.get(httpKey);
		}
		checkParameters(new String[] { PAGE_ID }, requestData.getRequest());
		
		String pageId = requestData.getRequest().getParameter(PAGE_ID).trim();
		if (AAFServicePortlet.isDebug()) {
			System.out.println("DEBUG_CAE - parameter: pageId=" + pageId); //$NON-NLS-1$
		}
		ObjectID pageOID = AdminPortletUtils.getObjectIDFromString(pageId);
		
		ApplicationCatalog.PortalApplication.unlockPage(pageOID, requestData.getPortletRequest());
				
		String isLocked = ApplicationCatalog.PortalApplication.isPageLocked(pageOID, requestData.getPortletRequest());
		requestData.getWriter().pushTag(PAGE_TAG);
		requestData.getWriter().printTag(ID_TAG, VALUE_ATTRIB, pageId);
		requestData.getWriter().printTag(LOCKED_TAG, VALUE_ATTRIB, isLocked);
	}
	
	
	/**
	 * Check the lock property of a page.
	 */
	public void isPageLocked(String httpKey) throws AAFException {

		RequestData requestData = null;
		synchronized (this._requestMap) {
			requestData = (RequestData) this._requestMap.get(httpKey);
		}
		checkParameters(new String[] { PAGE_ID }, requestData.getRequest());
		
		// Check the status of the page. 
		String pageId = requestData.getRequest().getParameter(PAGE_ID).trim();
		if (AAFServicePortlet.isDebug()) {
			System.out.println("DEBUG_CAE - parameter: pageId=" + pageId); //$NON-NLS-1$
		}

		ObjectID pageOID = AdminPortletUtils.getObjectIDFromString(pageId);
		
		String isLocked = ApplicationCatalog.PortalApplication.isPageLocked(pageOID, requestData.getPortletRequest());
		requestData.getWriter().pushTag(PAGE_TAG);
		requestData.getWriter().printTag(ID_TAG, VALUE_ATTRIB, pageId);
		requestData.getWriter().printTag(LOCKED_TAG, VALUE_ATTRIB, isLocked);
	}
	
	
	public void generateURL(String httpKey) throws AAFException {
		
		RequestData requestData = null;
		synchronized (this._requestMap) {
			requestData = (RequestData) this._requestMap.get(httpKey);
		}
		checkParameters(new String[] { UNIQUE_NAME }, requestData.getRequest());
		try {
			String uniquename = URLDecoder.decode(requestData.getRequest().getParameter(UNIQUE_NAME),"UTF-8").trim(); //$NON-NLS-1$
			if (AAFServicePortlet.isDebug()) {
				System.out
						.println("DEBUG_CAE - parameter: uniqueName=" + uniquename); //$NON-NLS-1$
			}
			
			
			ObjectID objectid = AdminPortletUtils.getObjectIDFromUniquename(uniquename);
			CreateUrlCommand urlcmd = new CreateUrlCommand();
			urlcmd.setRunData(RunData.from(requestData.getPortletRequest()));
			urlcmd.setContentNode(objectid);
			urlcmd.execute();
			URL url = urlcmd.getURL();
			
			requestData.getWriter().pushTag(PAGE_TAG);
			requestData.getWriter().printTag(UNIQUE_NAME_TAG,VALUE_ATTRIB,uniquename);
			if (url!=null) {
			    requestData.getWriter().printTag(URL_TAG,VALUE_ATTRIB,url.toString());
			} else {
			    requestData.getWriter().printTag(URL_TAG,VALUE_ATTRIB,""); //$NON-NLS-1$
			}
			
		} catch(UnsupportedEncodingException ex) {
			throw new AAFException(AAFResultCodes.AAF_GEN_DECODE, "Error decoding paramater"); //$NON-NLS-1$
		} catch (CommandException e) {
			throw new AAFException(AAFResultCodes.AAF_FAILURE, "URL Generation Error"); //$NON-NLS-1$ 
		}
		
	}
	

	/**
	 * Looks up the ObjectID of the page with the given unique name and
	 * writes it as a string.
	 */
	public void getPageOID(String httpKey) throws AAFException {

		RequestData requestData = null;
		synchronized (this._requestMap) {
			requestData = (RequestData) this._requestMap.get(httpKey);
		}
		checkParameters(new String[] { UNIQUE_NAME }, requestData.getRequest());
		try {
			String uniquename = URLDecoder.decode(requestData.getRequest().getParameter(UNIQUE_NAME),"UTF-8").trim(); //$NON-NLS-1$
			if (AAFServicePortlet.isDebug()) {
				System.out
						.println("DEBUG_CAE - parameter: uniqueName=" + uniquename); //$NON-NLS-1$
			}
	
			ObjectID objOid=AdminPortletUtils.getObjectIDFromUniquename(uniquename);
			String sObjOid=AdminPortletUtils.getStringObjectID(objOid);
			
			requestData.getWriter().pushTag(PAGE_TAG);
			requestData.getWriter().printTag(UNIQUE_NAME_TAG,VALUE_ATTRIB,uniquename);
			requestData.getWriter().printTag(OBJECTID,VALUE_ATTRIB,sObjOid);
		} catch(UnsupportedEncodingException ex) {
			throw new AAFException(AAFResultCodes.AAF_GEN_DECODE, "Error decoding paramater"); //$NON-NLS-1$
		}
	}
	
	
	public void getIconList(String httpKey) throws AAFException {

		RequestData requestData = null;
		synchronized (this._requestMap) {
			requestData = (RequestData) this._requestMap.get(httpKey);
		}

		InputStream iconfileInputStream=this._portletConfig.getContext().getResourceAsStream(ICON_FILE);
		String content="";  //$NON-NLS-1$
		String line=null;
		 
		BufferedReader in= null;
		in = new BufferedReader(new InputStreamReader(iconfileInputStream));
	     
		try {
			while ((line=in.readLine())!=null) {
			      content+=line+"\n"; //$NON-NLS-1$
			}
	    } catch(IOException ex) {
			throw new AAFException(AAFResultCodes.AAF_GEN_BADFILE, "Error reading icons file"); //$NON-NLS-1$
	    } finally {
			try {
				in.close();
			} catch (IOException ex) {
			}
	    }
		requestData.getWriter().printWithoutEscape(content);
	}
      
	/**
	 * getPOVs of PortletApps. The request contains the id of the
	 * template whose POVs should be returned, as a parameter.
	 * 
	 * @param httpKey
	 *            a key into this._requestMap used to index into the set of
	 *            request/response objects for this action request.
	 */
    public void getPOVs(String httpKey) throws AAFException {
    	
    	RequestData requestData = null;
		synchronized (this._requestMap) {
			requestData = (RequestData) this._requestMap.get(httpKey);
		}
		
		// Get the template to get POVs from
		checkParameters(new String[] { TEMPLATEID }, requestData.getRequest());
		
		try {
			String templateId = URLDecoder.decode(requestData.getRequest()
					.getParameter(TEMPLATEID), "UTF-8"); //$NON-NLS-1$
			// The template ID string holds the category and name of the
			// target template
			String templateName = getTemplateName(templateId);
			String templateCategory = getCategory(templateId);
			if (AAFServicePortlet.isDebug()) {
				System.out.println("DEBUG_CAE - parameter: TemplateId=" + templateId); //$NON-NLS-1$
			}
			
			String povNames=TemplateCatalog.getPOVs(templateName,templateCategory);
			requestData.getWriter().pushTag("POVs"); //$NON-NLS-1$
			requestData.getWriter().printString(povNames);
			
		} catch(UnsupportedEncodingException ex) {
			throw new AAFException(AAFResultCodes.AAF_GEN_DECODE, "Error decoding paramater"); //$NON-NLS-1$
		}
    }
    
    /**
	 * Add members to an application.
	 */
	public void addMembers(String httpKey) throws AAFException {

		RequestData requestData = null;
		synchronized (this._requestMap) {
			requestData = (RequestData) this._requestMap.get(httpKey);
		}

		// The application GUID is required
		checkParameters(new String[] { APPLICATION_GUID }, requestData.getRequest());
		String appGuid = requestData.getRequest().getParameter(APPLICATION_GUID).trim();
		if (AAFServicePortlet.isDebug()) {
			System.out.println("DEBUG_CAE - parameter: appGuid=" + appGuid); //$NON-NLS-1$
		}
	
		// Add the new members to the members list of the specified application
		ApplicationCatalog.addMembers(appGuid,requestData.getRequest());
		
		// Return that members were added
		requestData.getWriter().printTag(MEMBERS, ADDED_ATTRIB, requestData.getTimeStamp());
    }

    
    /**
	 * Remove members from an application.
	 */
	public void removeMembers(String httpKey) throws AAFException {

		RequestData requestData = null;
		synchronized (this._requestMap) {
			requestData = (RequestData) this._requestMap.get(httpKey);
		}

		// The application GUID is required
		checkParameters(new String[] { APPLICATION_GUID }, requestData.getRequest());
		String appGuid = requestData.getRequest().getParameter(APPLICATION_GUID).trim();
		if (AAFServicePortlet.isDebug()) {
			System.out.println("DEBUG_CAE - parameter: appGuid=" + appGuid); //$NON-NLS-1$
		}
	
		// Remove the members from the members list of the specified application
		ApplicationCatalog.removeMembers(appGuid,requestData.getRequest());
		
		// Return that members were removed
		requestData.getWriter().printTag(MEMBERS, REMOVED_ATTRIB, requestData.getTimeStamp());
    }
	    
	/**
	 * Create a temporary instance of a given template.
	 */
	public void createTemporaryInstanceFromTemplate(String httpKey) throws AAFException {

		RequestData requestData = null;
		synchronized (this._requestMap) {
			requestData = (RequestData) this._requestMap.get(httpKey);
		}
		
		checkParameters(new String[] { TEMPLATEID }, requestData.getRequest());
		try {
			requestData.getWriter().pushTag(APPLICATION_TAG,
					CREATED_ATTRIB, requestData.getTimeStamp());
			// The template ID string holds the category and name of the
			// target template
			String templateId = URLDecoder.decode(requestData.getRequest()
					.getParameter(TEMPLATEID), "UTF-8"); //$NON-NLS-1$
			String templateName = getTemplateName(templateId);
			String templateCategory = getCategory(templateId);
			String applicationId = TemplateCatalog.createTemporaryInstanceFromTemplate(templateName, templateCategory);
			requestData.getWriter().printTag(ID_TAG, VALUE_ATTRIB, applicationId);
		} catch (UnsupportedEncodingException ex) {
			throw new AAFException(AAFResultCodes.AAF_GEN_DECODE, "Error decoding paramater"); //$NON-NLS-1$
		}

	}
	
	public void createApplicationFromTemplate(String httpKey) throws AAFException {

		RequestData requestData = null;
		synchronized (this._requestMap) {
			requestData = (RequestData) this._requestMap.get(httpKey);
		}
		
		// The application name is passed in as an HTTP parameter
		checkParameters(new String[] { APPLICATION_TITLE, TEMPLATEID }, requestData.getRequest());
		try {
			requestData.getWriter().pushTag(APPLICATION_TAG, CREATED_ATTRIB, requestData.getTimeStamp());

			String applicationTitle = URLDecoder.decode(requestData.getRequest().getParameter(APPLICATION_TITLE), "UTF-8"); //$NON-NLS-1$
			
			String templateId = URLDecoder.decode(requestData.getRequest().getParameter(TEMPLATEID), "UTF-8"); //$NON-NLS-1$
			String templateName = getTemplateName(templateId);
			String templateCategory = getCategory(templateId);
			String applicationId = TemplateCatalog.createApplicationFromTemplate(applicationTitle, templateName, templateCategory, requestData.getRequest());
			requestData.getWriter().printTag(ID_TAG, VALUE_ATTRIB, applicationId);
		} catch (UnsupportedEncodingException ex) {
			throw new AAFException(AAFResultCodes.AAF_GEN_DECODE, "Error decoding paramater"); //$NON-NLS-1$
		}
}
	
	/**
	 * When the GET_TEMPLATES parameter is "true", reports the result of
	 * {TemplateCatalog.findTemplates()}.
	 */
	public void isInstalled(String httpKey) throws UnsupportedEncodingException,
			TemplateException {

		RequestData requestData = null;
		synchronized (this._requestMap) {
			requestData = (RequestData) this._requestMap.get(httpKey);
		}
		String getTemplates = requestData.getRequest().getParameter(
				GET_TEMPLATES);
		if (getTemplates == null) {
			return;
		} else {
			getTemplates = URLDecoder.decode(getTemplates, "UTF-8"); //$NON-NLS-1$
			if (getTemplates.equalsIgnoreCase("true")) { //$NON-NLS-1$
				boolean foundAAFTemplates = TemplateCatalog.findTemplates();
				requestData.getWriter().printTag(FOUND_TEMPLATES, VALUE_ATTRIB,
						"" + foundAAFTemplates); //$NON-NLS-1$
			}
		}
	}
	
	/**
	 * Takes the id of a portlet and writes the GUIDs associated with that
	 * portlet.
	 */
	public void getPortletApplication(String httpKey)
			throws ParameterMissingException, PortalCommandException,
			CommandException {

		RequestData requestData = null;
		synchronized (this._requestMap) {
			requestData = (RequestData) this._requestMap.get(httpKey);
		}
		checkParameters(new String[] { PORTLET_ID }, requestData.getRequest());
		String portletId = requestData.getRequest().getParameter(
				PORTLET_ID);
		if (AAFServicePortlet.isDebug()) {
			System.out.println("DEBUG_CAE - parameter: portletId=" //$NON-NLS-1$
					+ portletId);
		}
		requestData.getWriter().pushTag(PORTAL_COMMAND_TAG);
		requestData.getWriter().printTag(PORTLET_TAG, VALUE_ATTRIB, portletId);
		PortalCommand
				.getPortletGuids(portletId, requestData.getWriter());
	}
	
	private String getCategory(String templateid) {
		
		// Parsing is based on the assumption that the category doesn't contain any slashes but it is
		// decoded where it's used, so this should be ok
		int slash = templateid.indexOf("/"); //$NON-NLS-1$
		if (slash > 0) {
			return templateid.substring(0, slash);
		}
		return ""; //$NON-NLS-1$
	}
	
	private String getTemplateName(String templateid) {
		
		// Parsing is based on the assumption that the category doesn't contain any slashes but it is
		// decoded where it's used, so this should be ok
		int slash = templateid.indexOf("/"); //$NON-NLS-1$
		if (slash > 0) {
			return templateid.substring(slash+1, templateid.length());
		}
		return ""; //$NON-NLS-1$
	}
	
	public void setClientVersion(String clientVersion) {
		_clientVersion = clientVersion;
	}

	public String getClientVersion() {
		return _clientVersion;
	}
	
	public static String xmlEscape(String toConvert) {
		String escaped;

		final String AMP = "&amp;"; //$NON-NLS-1$
		final String LT = "&lt;"; //$NON-NLS-1$
		final String GT = "&gt;"; //$NON-NLS-1$
		final String QUOT = "&quot;"; //$NON-NLS-1$
		final String APOS = "&apos;"; //$NON-NLS-1$

		final char CHAR_AMP = '&';
		final char CHAR_LT = '<';
		final char CHAR_GT = '>';
		final char CHAR_QUOT = '"';
		final char CHAR_APOS = '\'';

		boolean invalidCharInString=false;

		if (null == toConvert) {
			return null;
		}


		escaped = ""; //$NON-NLS-1$

		final char[] chars = toConvert.toCharArray();

		final StringBuffer buffer = new StringBuffer();

		for ( int i = 0, c = chars.length; i < c && !invalidCharInString; ++i ) {
			switch ( chars[i] ) {
			case CHAR_AMP:
				buffer.append( AMP );
				break;

			case CHAR_LT:
				buffer.append( LT );
				break;

			case CHAR_GT:
				buffer.append( GT );
				break;

			case CHAR_QUOT:
				buffer.append( QUOT );
				break;

			case CHAR_APOS:
				buffer.append( APOS );
				break;

			default:
				buffer.append( chars[i] );
			}
		}

		if(!invalidCharInString  ) {
			escaped = buffer.toString();
		} else {
			escaped = null;
		}

		return escaped;
	}
	
	//---------------------------------------------------------------
	// New Composite Generation methods
	//---------------------------------------------------------------
		
	public void nsfCompGen(String httpKey) throws FileUploadException, AAFException, IOException {

		RequestData requestData = null;
		synchronized (this._requestMap) {
			requestData = (RequestData) this._requestMap.get(httpKey);
		}
		
		checkParameters(new String[] { NSFACTION, NSFTITLE }, requestData.getRequest());
		requestData.getWriter().pushTag(PORTAL_COMMAND_TAG, EXECUTED_ATTRIB,
				requestData.getTimeStamp());
		
		if (getPortletRealPath()==null) {
			portletRealPath = requestData.getPortletRequest().getPortletSession().getServletContext().getRealPath("/"); //$NON-NLS-1$
		}
		
		// The server install directory is the part of the portlet path
		// before the "installedApps" directory.
		if (getServerInstallDir()==null) {
			if (portletRealPath.indexOf("installedApps")>-1) { //$NON-NLS-1$
				 serverInstallDir = portletRealPath.substring(0,portletRealPath.indexOf("installedApps")-1); //$NON-NLS-1$
			} else {
				throw new AAFException(AAFResultCodes.AAF_NCG_General, "Can not find portal install directory."); //$NON-NLS-1$
			}
		}
		
	    String action=requestData.getRequest().getParameter(NSFACTION);
	    String id=requestData.getRequest().getParameter(NSFTITLE);
	    System.out.println("---------->ID: " + id + " <-------------"); //$NON-NLS-1$ //$NON-NLS-2$
	    System.out.println("---------->Action: " + action + " <-------------"); //$NON-NLS-1$ //$NON-NLS-2$
	    File rspFile = null;
	    NSFCompGenJob job = null;
	    if (action.equalsIgnoreCase(NSFACTION_ADD)) {
	    	
	    	FileItem uploadFile = getUploadFile(httpKey);
	    	
	        File zipFile = File.createTempFile("zipFile", "zip"); //$NON-NLS-1$ //$NON-NLS-2$
	        try {
	        	uploadFile.write(zipFile);
			} catch (Exception e) {
				throw new AAFException(AAFResultCodes.AAF_NCG_General, "Can not write uploaded file."); //$NON-NLS-1$
			}
			
			// Unzip the uploaded file into temporary directory.
			File unzipFile = File.createTempFile("nsf", "compgen"); //$NON-NLS-1$ //$NON-NLS-2$
			try {
				ZipUtil.unZip(zipFile, unzipFile);
			} finally {
				zipFile.delete();
			}
	        
	        rspFile = new File(unzipFile, "custom.rsp"); //$NON-NLS-1$
	        
	        job = new NSFCompGenJob(id, rspFile);
	    }
	    
	    // process the job
		String result;
		JobManager jobManager = JobManager.getJobManager();
		if (NSFACTION_ADD.equalsIgnoreCase(action)) {
			result = jobManager.add(job);
			requestData.getWriter().pushTag(NSFCOMPGEN, new String[] { ID_TAG, NSFRESULT }, new String[] { id, result });
			NSFCompGenJob compGenJob = (NSFCompGenJob) jobManager.getJobByName(job.getName());
			Throwable exception = compGenJob.getException();
			if (exception != null) {
				throw (AAFException) exception;
			}
		} else if (NSFACTION_CHECK.equalsIgnoreCase(action)) {
			result = jobManager.check(id);
			requestData.getWriter().pushTag(NSFCOMPGEN, new String[] { ID_TAG, NSFRESULT }, new String[] { id, result });
			if ("success".equalsIgnoreCase(result)) { //$NON-NLS-1$
				NSFCompGenJob compGenJob = (NSFCompGenJob) jobManager.getJobByName(id);
				List compositeComponentList = compGenJob.getResult();
				if (compositeComponentList != null) {
					PortalCommand.processComponents(requestData.getRequest(), requestData.getWriter(), compositeComponentList);
				}
			} else if ("not_exist".equalsIgnoreCase(result)) { //$NON-NLS-1$
				// Nothing more to report for an unknown job.
			} else {
				NSFCompGenJob compGenJob = (NSFCompGenJob) jobManager.getJobByName(id);
				Throwable exception = compGenJob.getException();
				if (exception != null) {
					throw (AAFException) exception;
				}
			}
		}
	}
	
	public static String getServerInstallDir() {
		return serverInstallDir;
	}
	
	public static String getPortletRealPath() {
		return portletRealPath;
	}
	
	private static String getDescription(final String sourceStr, final Locale locale) {
		String language = locale.getLanguage();
    	String country = locale.getCountry();
    	if (!locale.getCountry().equals("")) { //$NON-NLS-1$
    		language = language + "-" + country; //$NON-NLS-1$
    	}
		
		int descIdx = 0;
		String result = null;
		descIdx = sourceStr.indexOf(baseDescriptionTag);
		int startIdx = descIdx;
		int endDescIdx = sourceStr.indexOf(endBaseDescriptionTag);
		if (descIdx > -1 && endDescIdx > descIdx) {
			descIdx = sourceStr.indexOf(nlsStringTag, startIdx);
			if (descIdx > -1 && endDescIdx > descIdx) {
				String searchTag = nlsStringTag + "\"" + language + "\">"; //$NON-NLS-1$ //$NON-NLS-2$
				descIdx = sourceStr.indexOf(searchTag, startIdx);
				if (descIdx > -1 && endDescIdx > descIdx) {
					int endDescIdx1 = descIdx + searchTag.length();
					endDescIdx = sourceStr.indexOf(endNlsStringTag, endDescIdx1);
					if (endDescIdx > endDescIdx1) {
						result = sourceStr.substring(endDescIdx1, endDescIdx);
					}
				}
				else {
					// look for English
					searchTag = nlsStringTag + "\"en\">"; //$NON-NLS-1$
					descIdx = sourceStr.indexOf(searchTag, startIdx);
					if (descIdx > -1 && endDescIdx > descIdx) {
						int endDescIdx1 = descIdx + searchTag.length();
						endDescIdx = sourceStr.indexOf(endNlsStringTag, endDescIdx1);
						if (endDescIdx > endDescIdx1) {
							result = sourceStr.substring(endDescIdx1, endDescIdx);
						} 

					} else {
						// if nothing found, find first one in any language
						descIdx = sourceStr.indexOf(nlsStringTag, startIdx);
						if (descIdx > -1 && endDescIdx > descIdx) 
						{
							int endDescIdx1 = sourceStr.indexOf(">", descIdx+nlsStringTag.length()); //$NON-NLS-1$
							endDescIdx1++;
							int endDescIdx2 = sourceStr.indexOf(endNlsStringTag, endDescIdx1);

							if (endDescIdx2 > endDescIdx1) {
								result = sourceStr.substring(endDescIdx1, endDescIdx2);
							} 
						}
					}
				}
			} else {
				startIdx = sourceStr.indexOf(nonNlsStringTag, startIdx); // test for standard tag
				if (startIdx > -1 && endDescIdx > startIdx) {
					// as long as a description is found, extract it.
					int endDescIdx1 = startIdx + nonNlsStringTag.length();
					endDescIdx = sourceStr.indexOf(endNlsStringTag, endDescIdx1);
					if (endDescIdx > endDescIdx1) {
						result = sourceStr.substring(endDescIdx1, endDescIdx);
					} 
				}
			}
		}
		// if nothing has been found, set result to empty String
		if (result == null)
			result = ""; //$NON-NLS-1$
		
		return result;
	}
}
