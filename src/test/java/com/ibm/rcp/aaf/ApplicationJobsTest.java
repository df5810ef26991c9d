/*
 * Drives the application jobs of the service over HTTP through AAFServer, mostly as the
 * administrator, and checks each answer's aaf-result and returned values. Some tests also read the
 * stored application back through CdoServiceInternalDelegate in the test JVM, where AAFServer runs
 * the webapp. importTemplates runs first. It imports the AppJobs/Base template that every test
 * creates applications from, and makes the AppJobsSaved category the save-as-template test writes
 * into. Each test makes its applications under titles no other test uses, but all tests share one
 * server and its data for the whole run.
 */
package com.ibm.rcp.aaf;

import static com.ibm.rcp.aaf.AAFServer.ADMIN;
import static com.ibm.rcp.aaf.AAFServer.USER;
import static com.ibm.rcp.aaf.AAFServer.get;
import static com.ibm.rcp.aaf.AAFServer.upload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.rcp.aaf.AAFServer.Answer;
import com.ibm.rcp.aaf.core.ApplicationProperties;
import com.ibm.wkplc.cdo.data.value.AttributeDO;
import com.ibm.workplace.cdo.data.Attribute;
import com.ibm.workplace.cdo.data.Cdo;
import com.ibm.workplace.cdo.data.CdoDescriptor;
import com.ibm.workplace.cdo.workspace.CdoServiceInternalDelegate;
import com.ibm.workplace.interfaces.value.TemplateXMLVo;
import com.ibm.workplace.tai.catalog.data.RepositoryId;
import com.ibm.workplace.tai.catalog.data.TemplateVo;
import com.ibm.workplace.tai.catalog.workspace.TemplateCatalogServiceDelegate;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/** The application jobs: making, locking, deleting, saving as a template, properties, members and edit rights. */
public class ApplicationJobsTest
{
   /**
    * The template GUIDs go into a query string, so the slash is percent-encoded: AppJobs%2FBase is
    * AppJobs/Base, the template importTemplates loads. UNKNOWN names a template no test imports,
    * for the failure cases.
    */
   private static final String TEMPLATE = "AppJobs%2FBase";
   private static final String UNKNOWN = "AppJobs%2FNone";
   /**
    * The percent-encoded form of uid=bob,o=portal. addMembers and removeMembers take each member
    * as a parameter name whose value is the role, as in this name followed by =Owners.
    */
   private static final String BOB = "uid%3Dbob%2Co%3Dportal";

   /**
    * AAFServer.importTemplate also creates the AppJobs category, so only AppJobsSaved needs its
    * own createCategory. Neither answer is checked here, so a failure shows up in the tests that
    * rely on them.
    */
   @BeforeClass
   public static void importTemplates() throws Exception
   {
      AAFServer.importTemplate( "AppJobs", "Base" );
      get( ADMIN, "action=createCategory&CategoryName=AppJobsSaved" );
   }

   /**
    * Fails the calling test, with the whole answer body as the message, unless the result is
    * AAF-65000. Otherwise it returns the answer's id value for the other jobs to use as appGuid.
    */
   private static String createApplication( String title ) throws Exception
   {
      Answer answer = get( ADMIN, "action=createApplication&application.Title=" + title + "&TemplateId=" + TEMPLATE );
      assertEquals( answer.body, "AAF-65000", answer.result() );
      return answer.value( "id" );
   }

   /**
    * Asks whether user may edit the portlet 7_MAIL inside application app. The tests read the
    * answer's canEdit value, which is "true" or "false".
    */
   private static Answer canEditComponent( String user, String app ) throws Exception
   {
      return get( user, "action=canEditComponent&compId=7_MAIL&appGuid=" + app );
   }

   /**
    * setApplicationProperties reads its upload as a Java-serialized object. Closing the stream
    * before toByteArray flushes every buffered byte into the array.
    */
   private static byte[] serialize( Object properties ) throws Exception
   {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      try ( ObjectOutputStream out = new ObjectOutputStream( bytes ) )
      {
         out.writeObject( properties );
      }
      return bytes.toByteArray();
   }

   /**
    * Besides returning an id, the title must reach the stored object as its display name. An
    * unknown template must give AAF-65105, not AAF-65000.
    */
   @Test
   public void createApplicationGivesTheNewApplicationsId() throws Exception
   {
      Answer answer = get( ADMIN, "action=createApplication&application.Title=AppJobsNew&TemplateId=" + TEMPLATE );
      assertEquals( answer.body, "AAF-65000", answer.result() );
      assertEquals( "AppJobsNew", new CdoServiceInternalDelegate().getCdo( answer.value( "id" ) ).getDisplayName() );
      assertEquals( "AAF-65105", get( ADMIN, "action=createApplication&application.Title=X&TemplateId=" + UNKNOWN ).result() );
   }

   /**
    * Query parameters other than application.Title and TemplateId, here region=North, must be kept
    * on the new application. The test finds them in the isApplicationLocked answer in the form
    * name=type-value, hence region=class java.lang.String-North. An unknown template gives
    * AAF-65112 here, not the AAF-65105 of createApplication.
    */
   @Test
   public void createApplicationFromTemplateKeepsTheOtherParametersAsMetadata() throws Exception
   {
      Answer answer = get( ADMIN, "action=createApplicationFromTemplate&application.Title=AppJobsNorth&TemplateId=" + TEMPLATE + "&region=North" );
      assertEquals( answer.body, "AAF-65000", answer.result() );
      String id = answer.value( "id" );
      assertNotNull( answer.body, id );
      Answer props = get( ADMIN, "action=isApplicationLocked&appGuid=" + id );
      assertTrue( props.body, props.body.contains( "region=class java.lang.String-North" ) );
      assertEquals( "AAF-65112", get( ADMIN, "action=createApplicationFromTemplate&application.Title=X&TemplateId=" + UNKNOWN ).result() );
   }

   /**
    * The temporary instance's first descriptor title must be Base, the name AAFServer.template
    * wrote into the template's title. An unknown template gives AAF-65109.
    */
   @Test
   public void createTemporaryInstanceFromTemplateGivesTheNewApplicationsId() throws Exception
   {
      Answer answer = get( ADMIN, "action=createTemporaryInstanceFromTemplate&TemplateId=" + TEMPLATE );
      assertEquals( answer.body, "AAF-65000", answer.result() );
      assertEquals( "Base", new CdoServiceInternalDelegate().getCdo( answer.value( "id" ) ).getCdoDescriptors()[0].getTitle() );
      assertEquals( "AAF-65109", get( ADMIN, "action=createTemporaryInstanceFromTemplate&TemplateId=" + UNKNOWN ).result() );
   }

   /**
    * The locked value is "false" while the application is free and the locker's user name while it
    * is held. Both lockApplication and unlockApplication answer with the new state, and
    * isApplicationLocked must agree with it after each call.
    */
   @Test
   public void lockAndUnlockApplicationShowTheLocker() throws Exception
   {
      String app = createApplication( "AppJobsLock" );
      assertEquals( "false", get( ADMIN, "action=isApplicationLocked&appGuid=" + app ).value( "locked" ) );
      Answer locked = get( ADMIN, "action=lockApplication&appGuid=" + app );
      assertEquals( locked.body, "AAF-65000", locked.result() );
      assertEquals( app, locked.value( "id" ) );
      assertEquals( ADMIN, locked.value( "locked" ) );
      assertEquals( ADMIN, get( ADMIN, "action=isApplicationLocked&appGuid=" + app ).value( "locked" ) );
      Answer unlocked = get( ADMIN, "action=unlockApplication&appGuid=" + app );
      assertEquals( unlocked.body, "AAF-65000", unlocked.result() );
      assertEquals( "false", unlocked.value( "locked" ) );
      assertEquals( "false", get( ADMIN, "action=isApplicationLocked&appGuid=" + app ).value( "locked" ) );
   }

   @Test
   public void deleteApplicationRemovesIt() throws Exception
   {
      String app = createApplication( "AppJobsDelete" );
      Answer answer = get( ADMIN, "action=deleteApplication&appGuid=" + app );
      assertEquals( answer.body, "AAF-65000", answer.result() );
      // Once the application is deleted, isApplicationLocked answers AAF-65153. The save test
      // expects the same code after deleteApp=true.
      assertEquals( "AAF-65153", get( ADMIN, "action=isApplicationLocked&appGuid=" + app ).result() );
   }

   @Test
   public void saveApplicationAsTemplateNamesTheNewTemplateInItsGuid() throws Exception
   {
      String app = createApplication( "AppJobsSave" );
      String save = "action=saveApplicationAsTemplate&appGuid=" + app + "&TemplateId=AppJobsSaved%2FCopy&description=Saved";
      // overWrite=false succeeds the first time only because AppJobsSaved/Copy does not exist yet.
      Answer saved = get( ADMIN, save + "&overWrite=false&deleteApp=false" );
      assertEquals( saved.body, "AAF-65000", saved.result() );
      Answer template = get( ADMIN, "action=getTemplate&TemplateId=AppJobsSaved%2FCopy" );
      assertEquals( template.body, "AAF-65000", template.result() );
      // getTemplate returns the template XML escaped inside its answer, so the searched text uses
      // &lt; and &gt;. The saved template_guid must be the new GUID, and the source's AppJobs/Base
      // must be gone.
      assertTrue( template.body, template.body.contains( "&lt;var:value&gt;AppJobsSaved/Copy&lt;/var:value&gt;" ) );
      assertFalse( template.body, template.body.contains( "&lt;var:value&gt;AppJobs/Base&lt;/var:value&gt;" ) );
      // The same save again, with overWrite=false, is refused with AAF-65106 because the template
      // now exists.
      assertEquals( "AAF-65106", get( ADMIN, save + "&overWrite=false&deleteApp=false" ).result() );
      // overWrite=true replaces the existing template. deleteApp=true also removes the source
      // application, which the next line confirms.
      assertEquals( "AAF-65000", get( ADMIN, save + "&overWrite=true&deleteApp=true" ).result() );
      assertEquals( "AAF-65153", get( ADMIN, "action=isApplicationLocked&appGuid=" + app ).result() );

      // a template made in the portal carries no template_guid of its own
      AAFServer.importTemplate( "AppJobs", "Plain" );
      // Overwrites the stored XML of the imported Plain template directly through the catalog
      // delegate, so the next application comes from a template with no template_guid variable at
      // all. Saving that application must still answer AAF-65000.
      TemplateXMLVo plain = new TemplateXMLVo();
      plain.setData( "<template><app-info name=\"Plain\"/></template>".getBytes( "UTF-8" ) );
      new TemplateCatalogServiceDelegate().updateTemplate( RepositoryId.TaiRepository, "AppJobs", "Plain", new TemplateVo(), plain );
      // The result is not checked here. If creation fails, value returns null and the save below
      // runs with appGuid=null, so its assertion fails instead.
      String fromPlain = get( ADMIN, "action=createApplication&application.Title=AppJobsPlain&TemplateId=AppJobs%2FPlain" ).value( "id" );
      Answer savedPlain = get( ADMIN, "action=saveApplicationAsTemplate&appGuid=" + fromPlain + "&TemplateId=AppJobsSaved%2FPlainCopy&description=Saved&overWrite=false&deleteApp=false" );
      assertEquals( savedPlain.body, "AAF-65000", savedPlain.result() );
   }

   @Test
   public void setApplicationPropertiesStoresNamesDescriptionsCategoryAndOffline() throws Exception
   {
      // The properties go up as a serialized ApplicationProperties file. The test then reads the
      // stored object back to check each locale's title and description, the category alias and
      // the supportsOffline attribute.
      String app = createApplication( "AppJobsProps" );
      // fr_CA shows that a language with a country survives. The stored map is keyed by
      // descriptor.getLocale().toString(), so the key must come back as fr_CA.
      Map<String, String> names = new HashMap<String, String>();
      names.put( "en", "Sales" );
      names.put( "de", "Verkauf" );
      names.put( "fr_CA", "Ventes" );
      Map<String, String> descriptions = new HashMap<String, String>();
      descriptions.put( "en", "The sales" );
      descriptions.put( "de", "Der Verkauf" );
      descriptions.put( "fr_CA", "Les ventes" );
      Answer answer = upload( ADMIN, "action=setApplicationProperties&appGuid=" + app, "props.ser",
         serialize( new ApplicationProperties( names, descriptions, ADMIN, "AppJobs", true ) ) );
      assertEquals( answer.body, "AAF-65000", answer.result() );
      Cdo cdo = new CdoServiceInternalDelegate().getCdo( app );
      Map<String, String> stored = new HashMap<String, String>();
      for ( CdoDescriptor descriptor : cdo.getCdoDescriptors() )
      {
         // Title and description are joined with | so that one map value checks both for a locale,
         // e.g. "Sales|The sales" for en.
         stored.put( descriptor.getLocale().toString(), descriptor.getTitle() + "|" + descriptor.getDescription() );
      }
      assertEquals( "Sales|The sales", stored.get( "en" ) );
      assertEquals( "Verkauf|Der Verkauf", stored.get( "de" ) );
      assertEquals( "Ventes|Les ventes", stored.get( "fr_CA" ) );
      assertEquals( "AppJobs", cdo.getCategory().getAlias() );
      String offline = null;
      // supportsOffline is looked up by name among all attributes. If no attribute has that name,
      // offline stays null and the assertion below fails.
      for ( Attribute attribute : cdo.getAttributes() )
      {
         if ( attribute.getAttributeDef().getName().equals( "supportsOffline" ) )
         {
            offline = ( ( AttributeDO ) attribute ).getValue();
         }
      }
      assertEquals( "true", offline );
      // A category that does not exist, AppJobsNone, is refused with AAF-65159.
      assertEquals( "AAF-65159", upload( ADMIN, "action=setApplicationProperties&appGuid=" + app, "props.ser",
         serialize( new ApplicationProperties( names, descriptions, ADMIN, "AppJobsNone", true ) ) ).result() );
      // an object of another class is refused as it is read, before it is made
      assertEquals( "AAF-65202", upload( ADMIN, "action=setApplicationProperties&appGuid=" + app, "props.ser", serialize( new java.util.ArrayList<String>() ) ).result() );
   }

   @Test
   public void addAndRemoveMembersChangeTheRoles() throws Exception
   {
      // bob first cannot edit 7_MAIL in the application. Adding him to Owners gives him the right,
      // removing him takes it away, and an unknown role, Nobody, gives AAF-65158.
      String app = createApplication( "AppJobsMembers" );
      get( ADMIN, "action=addComponentToRole&compId=7_MAIL&appId=" + app );
      assertEquals( "false", canEditComponent( USER, app ).value( "canEdit" ) );
      Answer added = get( ADMIN, "action=addMembers&appGuid=" + app + "&" + BOB + "=Owners" );
      assertEquals( added.body, "AAF-65000", added.result() );
      assertEquals( "true", canEditComponent( USER, app ).value( "canEdit" ) );
      Answer removed = get( ADMIN, "action=removeMembers&appGuid=" + app + "&" + BOB + "=Owners" );
      assertEquals( removed.body, "AAF-65000", removed.result() );
      assertEquals( "false", canEditComponent( USER, app ).value( "canEdit" ) );
      assertEquals( "AAF-65158", get( ADMIN, "action=addMembers&appGuid=" + app + "&" + BOB + "=Nobody" ).result() );
   }

   @Test
   public void canEditApplicationIsTrueForTheAdministratorOnly() throws Exception
   {
      // The administrator who created the application gets canEdit true, and bob, who was never
      // added as a member, gets false.
      String app = createApplication( "AppJobsEdit" );
      Answer admin = get( ADMIN, "action=canEditApplication&appGuid=" + app );
      assertEquals( admin.body, "AAF-65000", admin.result() );
      assertEquals( "true", admin.value( "canEdit" ) );
      assertEquals( "false", get( USER, "action=canEditApplication&appGuid=" + app ).value( "canEdit" ) );
   }

   @Test
   public void addComponentToRoleLetsTheApplicationsEditorsEditTheComponent() throws Exception
   {
      String app = createApplication( "AppJobsRole" );
      // Before addComponentToRole, not even the administrator can edit 7_MAIL in this application.
      // Afterwards the administrator can, and bob, who is no member, still cannot.
      assertEquals( "false", canEditComponent( ADMIN, app ).value( "canEdit" ) );
      Answer answer = get( ADMIN, "action=addComponentToRole&compId=7_MAIL&appId=" + app );
      assertEquals( answer.body, "AAF-65000", answer.result() );
      assertEquals( "true", answer.value( "addedCompToRole" ) );
      assertEquals( "true", canEditComponent( ADMIN, app ).value( "canEdit" ) );
      assertEquals( "false", canEditComponent( USER, app ).value( "canEdit" ) );
   }
}
