/*
 * Manages portal applications stored as CDO domain objects. Static methods query the admin catalog
 * for entries that are not flagged deleted, create, delete and list applications, and add or
 * remove member roles parsed from HTTP request parameters. PortalApplication wraps one loaded
 * CdoVo and its access permissions. It edits the application through service delegates and
 * ApplicationHelper: renaming, unlisting, and rewriting localized titles, descriptions, the
 * category and an offline-support attribute. Locking sets a portal page's composition active flag
 * and records the locking user in a static map that every thread and instance shares, guarded by
 * synchronizing on that map.
 */
package com.ibm.rcp.aaf.portal.application;

import com.ibm.portal.ObjectID;
import com.ibm.rcp.aaf.AAFException;
import com.ibm.rcp.aaf.AAFResultCodes;
import com.ibm.rcp.aaf.AAFServicePortlet;
import com.ibm.rcp.aaf.core.ApplicationProperties;
import com.ibm.rcp.aaf.portal.permissions.ApplicationAccessPermissions;
import com.ibm.websphere.wmm.datatype.MemberIdentifier;
import com.ibm.wkplc.cdo.data.value.AttributeDO;
import com.ibm.wkplc.cdo.data.value.AttributeDefDO;
import com.ibm.wkplc.cdo.workspace.ejb.CdoServiceInternalDelegateFactoryImpl;
import com.ibm.workplace.cdo.constant.Comparison;
import com.ibm.workplace.cdo.constant.QueryAttribute;
import com.ibm.workplace.cdo.data.Attribute;
import com.ibm.workplace.cdo.data.Cdo;
import com.ibm.workplace.cdo.data.CdoDataInternalFactory;
import com.ibm.workplace.cdo.data.CdoDescriptor;
import com.ibm.workplace.cdo.exception.CdoException;
import com.ibm.workplace.cdo.value.CdoVo;
import com.ibm.workplace.cdo.value.CriteriaVo;
import com.ibm.workplace.cdo.value.QueryVo;
import com.ibm.workplace.cdo.workspace.CdoServiceDelegate;
import com.ibm.workplace.cdo.workspace.CdoServiceDelegateFactory;
import com.ibm.workplace.cdo.workspace.CdoServiceInternalDelegate;
import com.ibm.workplace.cdo.workspace.CdoServiceInternalDelegateFactory;
import com.ibm.workplace.cdo.workspace.admin.CdoAdminServiceDelegate;
import com.ibm.workplace.cdo.workspace.admin.CdoAdminServiceDelegateFactory;
import com.ibm.workplace.cdo.workspace.category.CdoCategoryServiceInternalDelegate;
import com.ibm.workplace.cdo.workspace.category.CdoCategoryServiceInternalDelegateFactory;
import com.ibm.workplace.interfaces.exception.LifecycleException;
import com.ibm.workplace.interfaces.exception.MembershipException;
import com.ibm.workplace.interfaces.value.DomainObjectIdentifierVo;
import com.ibm.workplace.interfaces.value.MemberRoleVo;
import com.ibm.workplace.interfaces.value.RoleVo;
import com.ibm.workplace.tai.catalog.data.RepositoryId;
import com.ibm.workplace.tai.catalog.workspace.TemplateCatalogServiceDelegate;
import com.ibm.workplace.tai.catalog.workspace.TemplateCatalogServiceDelegateFactory;
import com.ibm.workplace.wpadapter.WpApiAdapterSelector;
import com.ibm.wps.command.CommandException;
import com.ibm.wps.datastore.PageInstance;
import com.ibm.wps.datastore.PageInstanceHome;
import com.ibm.wps.datastore.ResourceHomeFactory;
import com.ibm.wps.portlets.admin.AdminPortletUtils;
import com.ibm.wps.portlets.admin.application.util.ApplicationHelper;
import com.ibm.wps.portlets.admin.customizer.util.CompositionCommand;
import com.ibm.wps.portlets.admin.customizer.util.CustomizerHelper;
import com.ibm.wps.util.DataBackendException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.jetspeed.portlet.PortletRequest;

/**
 * This is a catalog of existing applications (aka domain objects in CDO speak.)
 * The catalog provides a way to load existing applications to allow an operation
 * to be performed or to the get list of values. This class should be
 * considered the first stop when looking for applications within a portal
 * and operations on an application.
 */
@SuppressWarnings("unchecked")
public class ApplicationCatalog {
    static final String __COPYRIGHT = "(c) Copyright Example Vendor 2007";
    
    /**
     * Maps a lock key to the user that locked it. Keys are application IDs when written by lock,
     * or page object ID strings when written by lockPage, so each family of methods sees only its
     * own entries. Every access synchronizes on the map itself.
     */
    private static HashMap _lockTable = new HashMap();
    /**
     * Page instance home, looked up once when the class loads; isPageLocked uses it to read the
     * active state of pages that are not composition pages.
     */
    private static final PageInstanceHome cInstanceHome = (PageInstanceHome)ResourceHomeFactory.getResourceHome(PageInstanceHome.class, null);
    /**
     * Request parameter name that carries the application GUID; isMemberDN excludes it, so it is
     * never parsed as a member.
     */
    private static final String APPID = "appGuid";
    public static final String UTF8 = "UTF-8";
    /**
     * Category service that setApplicationProperties uses to resolve the category named in the
     * properties into a category object.
     */
    private static final CdoCategoryServiceInternalDelegate CDO_CATEGORY_SERVICE = CdoCategoryServiceInternalDelegateFactory.INSTANCE.create();
    private static final RepositoryId REPOS = RepositoryId.TaiRepository;

    /**
     * Each call obtains a delegate from its factory; the methods in this class keep it only in
     * local variables.
     */
    protected static TemplateCatalogServiceDelegate getTemplateCatalogService()
    {
      return TemplateCatalogServiceDelegateFactory.createTemplateCatalogServiceDelegate();
    }
    
    protected static CdoAdminServiceDelegate getAdminCdoService()
    {
      return CdoAdminServiceDelegateFactory.createCdoAdminServiceDelegate();
    }

    protected static CdoServiceDelegate getCdoService()
    {
      return CdoServiceDelegateFactory.createCdoServiceDelegate();
    }
    
    private ApplicationCatalog() {
    	// Utility class, not meant to be instantiated
        super();
    }
    
    /**
     * Delete the application with the supplied id
     * @param vo identifier of the application
     */
    public static void deleteApplication(DomainObjectIdentifierVo vo)
            throws ApplicationException
    {
      // Removes the domain object through the CDO service. A LifecycleException is rethrown as
      // ApplicationException with the delete result code.
      try {
        if (AAFServicePortlet.isDebug()) System.out.println("DEBUG_CAE - getting cdo service");
        CdoServiceDelegate cdoService = getCdoService();
        
        if (AAFServicePortlet.isDebug()) {
            System.out.println("DEBUG_CAE - removing domain object");
            System.out.println("DEBUG_CAE - cdo: " + cdoService);
        }
        cdoService.removeDomainObject(vo);
        if (AAFServicePortlet.isDebug()) System.out.println("DEBUG_CAE - application deleted");
      } catch (LifecycleException e)
      {
        throw new ApplicationException(AAFResultCodes.AAF_APP_DELETE, e);
      }
    }
    
    /**
     * Convenience form that wraps the GUID string in a domain object identifier.
     */
    public static void deleteApplication(String id) throws ApplicationException {
      deleteApplication(new DomainObjectIdentifierVo(id));
    }

    /**
     * Return true if the application with the supplied id exists in the portal  
     * @param id identifier of the application
     * @return boolean indicating if application with specified id exists in the portal
     * @throws CdoException if the catalog query fails
     */
    protected static boolean findApp(String id) throws CdoException {
        CdoAdminServiceDelegate adminCdoService = getAdminCdoService();
        // Matches only entries whose GUID equals id and whose deleted flag is false, so an
        // application flagged deleted counts as absent.
        QueryVo vo = new QueryVo();
        vo.setCriteria( new CriteriaVo(QueryAttribute.CDO_GUID, Comparison.EQUAL, id)
                        .and(new CriteriaVo(QueryAttribute.CDO_ISDELETED, Comparison.EQUAL, Boolean.FALSE)) );    
        return adminCdoService.findCdos(vo).length > 0;
    }
    
    /**
     * @param id identifier of the application
     * @return PortalApplication with the specified id
     * @throws AAFException if no application with specified id exists in the portal
     */
    public static PortalApplication getApplication(String id) throws AAFException {
        // ApplicationNotFoundException is not a CdoException, so it leaves the try block
        // unwrapped. Only query failures become ApplicationException, with the same not-found
        // code.
        try {
            if (!findApp(id)) {
                throw new ApplicationNotFoundException(AAFResultCodes.AAF_APP_NOTFOUND, id);
            }
            // The existence check and this load are separate calls, so the constructor fetches the
            // CDO again by GUID.
            return new PortalApplication(id);
        } catch (CdoException e) {
            throw new ApplicationException(AAFResultCodes.AAF_APP_NOTFOUND, e);
        }
    }

    /**
     * 
     * @return Comma delimited String of the names and IDs of all non-deleted applications
     * @throws ApplicationException if the catalog query fails
     */
    public static String getApplications() throws ApplicationException {
    	CdoAdminServiceDelegate adminCdoService = getAdminCdoService();		
		QueryVo vo = new QueryVo();
		vo.setCriteria( new CriteriaVo(QueryAttribute.CDO_GUID, Comparison.NOTEQUAL, "")
						.and(new CriteriaVo(QueryAttribute.CDO_ISDELETED, Comparison.EQUAL, Boolean.FALSE)) );		
		try {
			StringBuffer buffer = new StringBuffer();
			
			CdoVo[] vos = adminCdoService.findCdos(vo);
			// assemble comma-delimited list of "name-guid" entries
			for (int i=0; i < vos.length; i++) 
			{				
				CdoVo vo1 = vos[i];
				// Each entry becomes displayName-guid followed by a comma, so the result keeps a
				// trailing comma. For example, apps Sales and HR with GUIDs a1 and b2 give
				// "Sales-a1,HR-b2,", and no matches give an empty string.
				buffer.append(vo1.getDisplayName()).append('-').append(vo1.getGuid()).append(',');
			}
			return buffer.toString();
		} catch (CdoException e) {
			throw new ApplicationException(AAFResultCodes.AAF_APP_ERROR, e);
		}
    }
    
    /**
     * Create a new application in the portal
     * @param name display name of the application
     * @param vo identifier of the portal application
     * @return PortalApplication 
     * @throws AAFException if the application cannot be loaded or updated
     */
    public static PortalApplication createApplication(String name, DomainObjectIdentifierVo vo) throws AAFException {
        try {
            // Refreshes the admin catalog before the application is loaded, and again after its
            // display name is saved below.
            getAdminCdoService().updateCatalog();
            // The constructor loads the CDO for vo and throws ApplicationException if the lookup
            // fails.
            PortalApplication application = new PortalApplication(vo);
            if (application != null) {
                // The display name is set on the loaded CdoVo and saved through the regular CDO
                // service before the second catalog refresh.
                if (application._cdo != null) {
                    application._cdo.setDisplayName(name);
                    getCdoService().updateCdo(application._cdo);
                }
            }
            getAdminCdoService().updateCatalog();
            // After saving, every localized descriptor title is set to the same name and the
            // application is marked unlisted, so a new application starts hidden from listings.
            application.reName(name);
            application.hideApp();
            return application;
        } catch (CdoException e) {
            throw new ApplicationException(AAFResultCodes.AAF_APP_CREATE, e);
        }
    }
    
    public static void addMembers(String guid, HttpServletRequest request)
            throws AAFException
    {

        // Every request parameter name is a candidate member DN, and its values are the role IDs
        // to grant.
        Enumeration enumeration = request.getParameterNames();
        List list = null;
        // A null guid makes the call do nothing rather than fail.
        if (guid != null) {
            DomainObjectIdentifierVo vo = new DomainObjectIdentifierVo(guid);

            CdoServiceInternalDelegate delegate =  CdoServiceInternalDelegateFactoryImpl.INSTANCE.create();
            try
            {
                // A decoding failure is an AAFException, not a MembershipException, so it
                // propagates unchanged with the decode result code. If there are no non-reserved
                // parameters, an empty array is passed to the delegate.
                list = getListOfMembers(enumeration, request);
                MemberRoleVo[] roles = (MemberRoleVo[])list.toArray(new MemberRoleVo[list.size()]);
                delegate.addMembers(vo, roles);
            } catch(MembershipException e)
            {
                if (AAFServicePortlet.isDebug()) System.out.println("DEBUG_CAE - Membership Exception : ");
                throw new AAFException(AAFResultCodes.AAF_APP_MEMBER, "Error adding members");
            }
        }        
    }
 
    /**
     * Builds one MemberRoleVo per non-reserved parameter. The name is URL-decoded as UTF-8 to get
     * the member DN, and the parameter's values become its roles. For example, a parameter named
     * cn%3Duser1%2Co%3Dorg with values r1 and r2 yields DN cn=user1,o=org holding roles r1 and r2.
     */
    private static List getListOfMembers(Enumeration enumeration, HttpServletRequest request)
    throws AAFException
    {
        List list=new LinkedList(); 
        while(enumeration.hasMoreElements()) {
            String key = (String)enumeration.nextElement();
            String member="";
            try
            {
                // Every Java runtime must support UTF-8, so the catch branch below only guards the
                // checked exception that the API declares.
                member=URLDecoder.decode(key,"UTF-8");
            }
            catch (UnsupportedEncodingException e)
            {
                if (AAFServicePortlet.isDebug()) System.out.println("DEBUG_CAE - Unsupported Encoding Exception : ");
                throw new AAFException(AAFResultCodes.AAF_GEN_DECODE, "Error decoding paramater");
            }
            if(isMemberDN(member)){
                if (AAFServicePortlet.isDebug()) System.out.println("DEBUG_CAE - Adding member : " + member);
                MemberIdentifier memberIdentifier = MemberIdentifier.Factory.getInstance();
                memberIdentifier.setMemberDN(member);
                MemberRoleVo memberVo = new MemberRoleVo();
                memberVo.setMemberIdentifier(memberIdentifier);
                // Values are looked up by the parameter name as received, not by the decoded form,
                // because the request indexes them by that name.
                memberVo.setRoles(getRoles(request.getParameterValues(key)));
                list.add(memberVo);
            }
        }
        return list;
    }
 
    /**
    * Check to see if this is a member
    * @param possiblemember decoded request parameter name
    * @return true unless the name is one of the reserved request parameters
    */
   private static boolean isMemberDN(String possiblemember)
   {
       // Matching is exact and case-sensitive against the decoded name. Only appGuid, action,
       // version and debug are reserved; any other parameter is treated as a member.
       return !(possiblemember.equals(APPID) || 
               possiblemember.equals("action") || 
               possiblemember.equals("version") ||
               possiblemember.equals("debug")); 
   }
   
   /**
    * Mirrors addMembers: request parameters are parsed into members and roles the same way, but
    * the roles are removed. A null guid does nothing.
    */
   public static void removeMembers(String guid, HttpServletRequest request)
                   throws AAFException
   {

       Enumeration enumeration = request.getParameterNames();
       List list = null;
       if (guid != null) {
           DomainObjectIdentifierVo vo = new DomainObjectIdentifierVo(guid);

           CdoServiceInternalDelegate delegate =
                           CdoServiceInternalDelegateFactoryImpl.INSTANCE.create();
           try
           {
               list = getListOfMembers(enumeration, request);
               MemberRoleVo[] roles = (MemberRoleVo[])list.toArray(new MemberRoleVo[list.size()]);
               delegate.removeMembers(vo, roles);
           } catch(MembershipException e)
           {
               if (AAFServicePortlet.isDebug()) System.out.println("DEBUG_CAE - Membership Exception : ");
               throw new AAFException(AAFResultCodes.AAF_APP_MEMBER, "Error removing members");
           }
       }        
   }
    
    /**
     * Creates one RoleVo per ID, in input order, setting only its role ID; an empty array yields
     * an empty result.
     */
    private static RoleVo[] getRoles(String[] ids) {
        int size=ids.length;
        RoleVo[] rolesArray=new RoleVo[size];
        for(int count=0;count<size;count++) {
            rolesArray[count]= new RoleVo();
            String id=ids[count];
            rolesArray[count].setRoleId(id);
        }
        return rolesArray;
    }
    
    /**
     * This internal class represents an application within the portal.
     * It provides the ability to get information about the application
     * and perform operations upon the application.
     */
    @SuppressWarnings("unchecked")
    public static class PortalApplication {

        /**
         * Name of the CDO property that holds the string form of the application's page object ID.
         */
        private static final String PAGEID = "PAGEID";
        /**
         * Loaded once in the constructor, and the getters read this copy. reName and
         * setApplicationProperties instead fetch a fresh Cdo by its GUID.
         */
        private CdoVo _cdo;
        /**
         * Built from the application ID once the CDO is loaded; answers canEdit.
         */
        private ApplicationAccessPermissions _permissions;
        
        /**
         * Hidden constructor
         * @param vo identifier of the application
         * @throws AAFException if the application cannot be loaded
         */
        private PortalApplication(DomainObjectIdentifierVo vo) throws AAFException
        {
          CdoAdminServiceDelegate adminCdoService = getAdminCdoService();
          try
          {
            // The CDO must be assigned before the permissions are built, because getId reads the
            // domain object path from it.
            _cdo = adminCdoService.getCdo(vo);
            _permissions = new ApplicationAccessPermissions(getId());
          } catch (CdoException e)
          {
            throw new ApplicationException(AAFResultCodes.AAF_APP_NOTFOUND, e);
          }
        }
        
        private PortalApplication(String guid) throws AAFException {
            this(new DomainObjectIdentifierVo(guid));
        }

        public boolean canEdit() {
            return _permissions.canEdit();
        }
        
        /**
         * @return ID of the application
         */
        public String getId() {
        	// The ID is the path of the CDO's domain object identifier, and lock, unlock and
        	// isLocked use it as their lock-table key.
        	return _cdo.getDomainObjectIdentifier().getPath();
        }
        
        public DomainObjectIdentifierVo getDomainObjectIdentifier() {
        	return _cdo.getDomainObjectIdentifier();
        }
        
        public void lock(PortletRequest request, String user) throws ApplicationException {
            // Locking clears the page's composition active flag and records user under the
            // application ID.
            activate(request, user, false);
        }
        
        public void unlock(PortletRequest request) throws ApplicationException {
            // Unlocking sets the active flag again and drops the lock-table entry, so no user is
            // needed.
            activate(request, null, true);
        }

        /**
         * Returns "false" while the page is active. Otherwise it returns the user recorded by
         * lock, or null when this application has no entry.
         */
        public String isLocked(PortletRequest request) {
            if (!CustomizerHelper.isActivePage(request, getPageId())) {            	
                String uid = null;
                synchronized (_lockTable) {
                    uid = (String)_lockTable.get(getId());
                    if(uid != null)
                    {
                        _lockTable.put(getId(), uid);
                    }
                }
                return uid;
            } else {
                return "false";
            }
        }
        
        private ObjectID getPageId()
        {
            // Converts the stored PAGEID property string to an ObjectID; activate treats a null
            // result as a missing page.
            return (AdminPortletUtils.getObjectIDFromString( (String)_cdo.getProperty(PAGEID) ));
        }
        
        /**
         * flag is the new composition active state: false locks, true unlocks. The page flag is
         * updated first, so a CommandException leaves the lock table unchanged and surfaces as a
         * locking ApplicationException.
         */
        private void activate(PortletRequest request, String user, boolean flag) throws ApplicationException 
        {            
            try {
                ObjectID pageId = getPageId();  
                if (pageId == null) {
                    throw new ApplicationException(AAFResultCodes.AAF_APP_NOPAGE, "Cannot find page for application: "+getId());            	                  
                }
	            CompositionCommand.updateCompositionActiveFlag(request,
	                                               pageId,
	                                               flag);
                synchronized (_lockTable) {
                    // Unlocking removes the entry if one exists; locking overwrites any previous
                    // user for the same ID.
                    if(flag == true){
                        if (_lockTable.get(getId()) != null){
                            _lockTable.remove(getId());
                        }
                    }                
                    else{
                        _lockTable.put(getId(), user);
                    }
                }
            } catch (CommandException e) {
                    throw new ApplicationException(AAFResultCodes.AAF_APP_LOCKING, e);
            }
            
        }
        
        /**
         * Page-level locking needs no loaded application; entries are keyed by the page's object
         * ID string rather than an application ID.
         */
        public static void lockPage(ObjectID pageId, PortletRequest request, String user) throws ApplicationException 
        {            
            activatePage(pageId, request, user, false);
        }
        
        public static void unlockPage(ObjectID pageId, PortletRequest request) throws ApplicationException {
            activatePage(pageId, request, null, true);
        }
        
        private static void activatePage(ObjectID pageId, PortletRequest request, String user, boolean flag) throws ApplicationException 
        {           
            try {
                if (pageId == null){ 
                    throw new ApplicationException(AAFResultCodes.AAF_APP_NOPAGE, "Cannot find page for application");                                              
                }
                CompositionCommand.updateCompositionActiveFlag(request,
                                                   pageId,
                                                   flag);
                // Same string form that isPageLocked uses to look up the locking user.
                String appKey = AdminPortletUtils.getStringObjectID(pageId);
                synchronized (_lockTable) {
                    if(flag == true){
                        if (_lockTable.get(appKey) != null){
                            _lockTable.remove(appKey);
                        }
                    }                
                    else{
                        _lockTable.put(appKey, user);
                    }
                }
            } catch (CommandException e) {
                    throw new ApplicationException(AAFResultCodes.AAF_APP_LOCKING, e);
            }
            
        }
        
        /**
         * For composition pages, an inactive composition means locked; for other pages, the page
         * instance's own active flag is inverted. When locked it returns the recorded user, or
         * null if there is none; when unlocked it returns "false".
         */
        public static String isPageLocked(ObjectID pageId, PortletRequest request) throws ApplicationException {
            String uid = null;
            boolean locked = true;
            // Invalidates this request's cached content model first, so the active checks below
            // read current state.
            WpApiAdapterSelector.get().invalidateContentModel(request);  
            if(CustomizerHelper.isCompositionPage(request, pageId)){
                if (!CustomizerHelper.isActivePage(request, pageId)) {
                    locked = true;
                } else {
                    locked = false;
                }
            }
            else {
                try
                {
                    // A data backend failure while reading the page instance becomes a locking
                    // ApplicationException.
                    locked = !(((PageInstance)cInstanceHome.find(pageId)).isActive());
                }catch(DataBackendException dbe){
                    throw new ApplicationException(AAFResultCodes.AAF_APP_LOCKING, dbe);
                }
            }
            if (locked) {                
                synchronized (_lockTable) {
                    String appKey = AdminPortletUtils.getStringObjectID(pageId);
                    uid = (String)_lockTable.get(appKey);
                }
            } else {
                uid = "false";  
            }
            return uid;
        }
                
        public void hideApp() throws ApplicationException {
            // Clears the listed flag on the held CdoVo, then refreshes the catalog and saves the
            // change; a CdoException is wrapped with the general error code.
            _cdo.setIsListed(false);
            CdoAdminServiceDelegate adminCdoService = getAdminCdoService();    
            try {            
                adminCdoService.updateCatalog();
                getCdoService().updateCdo(_cdo);
            } catch (CdoException e) {
              throw new ApplicationException(AAFResultCodes.AAF_APP_ERROR, e);
            }
        }
        
        public void reName(String name) {
            // Works on a Cdo loaded by GUID, not on the held CdoVo, so the held CdoVo's display
            // name is not changed here.
            Cdo cdo = ApplicationHelper.getCdo(_cdo.getGuid());
            CdoDescriptor[] cdoDescriptors = cdo.getCdoDescriptors();
                       
            ArrayList<CdoDescriptor> descriptors = new ArrayList<CdoDescriptor>();
            for (int i = 0; i < cdoDescriptors.length; i++)
            {                                
               // Every locale's descriptor gets the same title; descriptions are left as they
               // were.
               cdoDescriptors[i].setTitle(name);
               descriptors.add(cdoDescriptors[i]);
            }

            cdo.setCdoDescriptors(descriptors.toArray(new CdoDescriptor[0]));
            ApplicationHelper.updateCdo(cdo);
        }
        
        /**
         * The category is resolved first, so a failed category lookup throws before any descriptor
         * or attribute is written.
         */
        public void setApplicationProperties(HttpServletRequest request, ApplicationProperties properties) throws AAFException {
            Cdo cdo = ApplicationHelper.getCdo(_cdo.getGuid());
            ApplicationCatalog.getTemplateCatalogService();
            try {                                       
                cdo.setCategory(CDO_CATEGORY_SERVICE.getCategory(properties.getCategory()));
            } catch (CdoException e) {
                throw new ApplicationException(AAFResultCodes.AAF_APP_CATEGORY, e);
            }
            
            Map names = properties.getNames();
            Map descriptions = properties.getDescriptions();
            boolean supportsOffline = properties.getSupportsOffline();
            
            CdoDescriptor[] cdoDescriptors = cdo.getCdoDescriptors();
            
            ArrayList<CdoDescriptor> updatedDescriptorList = new ArrayList<CdoDescriptor>();   
            boolean localeFound = false;
            // The union of locales from names and descriptions decides which descriptors are kept.
            // Each such locale updates its matching descriptor or gets a new one, and descriptors
            // for other locales are left out of the list written back.
            Set allLocales = new HashSet();
            allLocales.addAll(names.keySet());
            allLocales.addAll(descriptions.keySet());
            
            for (Iterator iterator = allLocales.iterator(); iterator.hasNext();) {
                String localeString = (String)iterator.next();
                /*
                 * This loops updates or adds Names and Descriptions to the CdoDescriptor object
                 */  
                for (int i = 0; i < cdoDescriptors.length; i++) {
                    // Compares the descriptor's Locale.toString() form case-insensitively, so a
                    // key of en_us matches a descriptor for en_US.
                    if (cdoDescriptors[i].getLocale().toString().equalsIgnoreCase(localeString)){
                        /*
                         * Update existing CdoDescriptor object with new Name & Description values
                         * for current locale
                         */
                        cdoDescriptors[i].setTitle((String)names.get(localeString));
                        cdoDescriptors[i].setDescription((String)descriptions.get(localeString));
                        updatedDescriptorList.add(cdoDescriptors[i]);
                        localeFound = true;
                        break;
                    } 
                }
                if (!localeFound) {
                 /*
                  * Locale not found so add a new CdoDescriptor object with Name & Description 
                  * values for current locale
                  * Supports scenario of adding a new language to an existing Web Application.
                  */
                    CdoDescriptor descriptor = CdoDataInternalFactory.INSTANCE.createCdoDescriptor();
                    // The key is read as Locale.toString() writes it: language, country, variant.
                    String[] localeParts = localeString.split("_", 3);
                    // For example, "pt_BR" becomes Locale("pt","BR","") and "fr" becomes
                    // Locale("fr","",""). The split limit of 3 keeps any further underscores
                    // inside the variant.
                    descriptor.setLocale(new Locale(localeParts[0], localeParts.length > 1 ? localeParts[1] : "", localeParts.length > 2 ? localeParts[2] : ""));
                    descriptor.setTitle((String)names.get(localeString));
                    descriptor.setDescription((String)descriptions.get(localeString));
                    updatedDescriptorList.add(descriptor);
                }
                // Resets the match flag for the next locale, then saves the descriptors collected
                // so far. The Cdo is therefore written once per locale, and the last write holds
                // the full list.
                localeFound = false;  
                cdo.setCdoDescriptors(updatedDescriptorList.toArray(new CdoDescriptor[0]));
                ApplicationHelper.updateCdo(cdo);
            }
                                           
            // Add supportsOffline Property to the Application.  Need to check if the property already exists.
            // First check if at least one of the attributes is supportsOffline, if true then update value
            // if false then add the supportOffline property and value
            Attribute[] attributes = cdo.getAttributes();                        
            try {
                // Replaces the attributes read from the Cdo with a fresh read for the same GUID
                // through the internal CDO service; a failure is wrapped with the general error
                // code.
                attributes = CdoServiceInternalDelegateFactory.INSTANCE.create().getAttributes(cdo.getGuid());
            } catch (CdoException e) {
              throw new ApplicationException(AAFResultCodes.AAF_APP_ERROR, e);
            }
            boolean updated = false;
            if (attributes != null){            
                for (int i = 0; i < attributes.length; i++){
                    // The offline flag is stored as the string "true" or "false" under the
                    // attribute definition name supportsOffline.
                    if (attributes[i].getAttributeDef().getName().equals("supportsOffline")){
                        updated = true;
                        attributes[i].setValue(supportsOffline + "");
                    }
                    cdo.setAttributes(attributes);                            
                }
                // When no existing attribute has that name, a new AttributeDO is appended after
                // copies of the existing ones. Each existing attribute must be an AttributeDO for
                // the cast to succeed.
                if (!updated) {                                          
                    AttributeDO newAttrib = new AttributeDO(new AttributeDefDO("supportsOffline"), supportsOffline + "");
                    AttributeDO[] newAttribList = new AttributeDO[attributes.length+1];
                    for(int j=0;j<attributes.length;j++){
                        newAttribList[j] = (AttributeDO)attributes[j];
                    }
                    newAttribList[attributes.length]=newAttrib;
                    cdo.setAttributes(newAttribList);
                }
                // The Cdo is saved only when the attribute read returned non-null; otherwise the
                // offline flag is not stored.
                ApplicationHelper.updateCdo(cdo);
            }            
        }
        
        /**
         * Lists each non-null CDO property as key=class-value, with no separator between entries;
         * for example PAGEID=class java.lang.String-p1.
         */
        public String toString() {
            StringBuffer buf = new StringBuffer();
            Set<String> set = _cdo.getProperties().keySet();
            for(String key : set) {
                Object value = _cdo.getProperty(key);
                if(value!=null) {
                    buf.append(key).append('=').append(value.getClass());
                    buf.append('-').append(value.toString());
                }
            }
            return buf.toString();
        }
    }
}
