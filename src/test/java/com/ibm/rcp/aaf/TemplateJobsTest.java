/*
 * Drives each template and category job through the running webapp with the AAFServer helpers and
 * checks the XML each one answers. Success comes back as the aaf-result code AAF-65000 and each
 * failure as its own code, while the _NCI variants answer plain text with an HTTP status instead.
 * Each test works in its own categories, TplA to TplI, so one test's leftovers don't meet
 * another's assertions; only isInstalledTellsWhetherAnyTemplateExists deletes every category
 * first. A template id is category/name, sent URL-encoded as category%2Fname.
 */
package com.ibm.rcp.aaf;

import static com.ibm.rcp.aaf.AAFServer.ADMIN;
import static com.ibm.rcp.aaf.AAFServer.USER;
import static com.ibm.rcp.aaf.AAFServer.get;
import static com.ibm.rcp.aaf.AAFServer.importTemplate;
import static com.ibm.rcp.aaf.AAFServer.template;
import static com.ibm.rcp.aaf.AAFServer.upload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.ibm.rcp.aaf.AAFServer.Answer;

import org.junit.Test;

/** The template and category jobs, end to end through the running webapp. */
public class TemplateJobsTest
{
   /**
    * These are the six permission elements of a category; the admin gets every one true, the plain
    * user only viewPermission.
    */
   private static final String[] PERMISSIONS = { "contributorPermission", "createPermission", "deletePermission",
      "modifyPermission", "viewPermission", "changeAccessRightsPermission" };

   /** The element of this category in a getCategories answer. */
   private static String category( Answer answer, String name )
   {
      // The search includes the closing quote of the name attribute, so asking for TplA can't
      // match a category called TplAB.
      int start = answer.body.indexOf( "<category name=\"" + name + "\"" );
      assertTrue( answer.body, start >= 0 );
      // Returns from the opening tag up to, but not including, the first closing category tag
      // after it; if that tag is missing, indexOf gives -1 and substring throws.
      return answer.body.substring( start, answer.body.indexOf( "</category>", start ) );
   }

   @Test
   public void categoriesAreCreatedListedAndDeleted() throws Exception
   {
      Answer created = get( ADMIN, "action=createCategory&CategoryName=TplA" );
      assertEquals( created.body, "AAF-65000", created.result() );
      assertTrue( created.body, created.body.contains( "<category created=" ) );
      String guid = created.value( "id" );
      assertNotNull( created.body, guid );

      String admin = category( get( ADMIN, "action=getCategories" ), "TplA" );
      assertTrue( admin, admin.contains( "<title lang=\"en\" value=\"TplA\"" ) );
      assertTrue( admin, admin.contains( "<description lang=\"en\" value=\"" ) );
      String bob = category( get( USER, "action=getCategories" ), "TplA" );
      for ( String permission : PERMISSIONS )
      {
         assertTrue( admin, admin.contains( "<" + permission + " value=\"true\"" ) );
         boolean view = permission.equals( "viewPermission" );
         // view is true only for viewPermission, so the expected text is value="true" there and
         // value="false" for the other five.
         assertTrue( bob, bob.contains( "<" + permission + " value=\"" + view + "\"" ) );
      }

      Answer byGuid = get( ADMIN, "action=deleteCategory&CategoryGUID=" + guid );
      assertEquals( byGuid.body, "AAF-65000", byGuid.result() );
      assertTrue( byGuid.body, byGuid.body.contains( "<category deleted=" ) );
      get( ADMIN, "action=createCategory&CategoryName=TplB" );
      assertEquals( "AAF-65000", get( ADMIN, "action=deleteCategory&CategoryName=TplB" ).result() );
      Answer listed = get( ADMIN, "action=getCategories" );
      // Checking the quoted names shows TplA and TplB are gone, one deleted by guid and one by
      // name.
      assertFalse( listed.body, listed.body.contains( "\"TplA\"" ) || listed.body.contains( "\"TplB\"" ) );
      // With neither CategoryGUID nor CategoryName given, the answer is the missing-parameter code
      // AAF-65050.
      assertEquals( "AAF-65050", get( ADMIN, "action=deleteCategory" ).result() );
   }

   @Test
   public void importTemplateStoresTheTemplateItsGuidNames() throws Exception
   {
      get( ADMIN, "action=createCategory&CategoryName=TplC" );
      // Holds two descriptions, German and English, and the template_guid variable that names
      // category and template, TplC/Imported.
      String xml = "<template xmlns:base=\"urn:base\" xmlns:var=\"urn:var\"><base:description>"
         + "<base:nls-string xml:lang=\"de\">Auf Deutsch</base:nls-string><base:nls-string xml:lang=\"en\">In English</base:nls-string>"
         + "</base:description><var:variable name=\"template_guid\"><var:value>TplC/Imported</var:value></var:variable></template>";
      Answer imported = upload( ADMIN, "action=importTemplate", "Imported.xml", xml.getBytes( StandardCharsets.UTF_8 ) );
      assertEquals( imported.body, "AAF-65000", imported.result() );
      assertTrue( imported.body, imported.body.contains( "<template-path value=\"TplC/Imported\"" ) );
      assertNotNull( imported.body, imported.value( "template-guid" ) );
      Answer template = get( ADMIN, "action=getTemplate&TemplateId=TplC%2FImported" );
      // Only the part before template-details is the shown description, which must hold the
      // English string and not the German one.
      String description = template.body.substring( 0, template.body.indexOf( "<template-details>" ) );
      assertTrue( template.body, description.contains( "In English" ) );
      assertFalse( template.body, description.contains( "Auf Deutsch" ) );

      byte[] noGuid = "<template><app-info name=\"X\"/></template>".getBytes( StandardCharsets.UTF_8 );
      // A template with no template_guid gives AAF-65111, and one whose guid names a category that
      // doesn't exist gives AAF-65103.
      assertEquals( "AAF-65111", upload( ADMIN, "action=importTemplate", "NoGuid.xml", noGuid ).result() );
      byte[] noCategory = template( "TplNoSuchCategory", "Lost", "Lost template" );
      assertEquals( "AAF-65103", upload( ADMIN, "action=importTemplate", "Lost.xml", noCategory ).result() );
   }

   @Test
   public void importTemplateNciAnswersEachFilesPath() throws Exception
   {
      Answer read = upload( ADMIN, "action=importTemplate_NCI", "Nci.xml", template( "TplNci", "Read", "Read template" ) );
      assertEquals( read.body, 200, read.status );
      assertTrue( read.body, read.body.contains( "TplNci/Read" ) );
      // The _NCI answer carries the path as text and no aaf-result, so result() is null.
      assertNull( read.body, read.result() );

      byte[] noGuid = "<template/>".getBytes( StandardCharsets.UTF_8 );
      Answer unreadable = upload( ADMIN, "action=importTemplate_NCI", "Bad.xml", noGuid );
      // A template with no template_guid is answered with a 409 conflict whose message names the
      // file.
      assertEquals( unreadable.body, 409, unreadable.status );
      assertTrue( unreadable.body, unreadable.body.contains( "Cannot read the template file Bad.xml: it names no template_guid." ) );
      assertNull( unreadable.body, unreadable.result() );
   }

   @Test
   public void getTemplatesAndGetTemplateShowTheCatalog() throws Exception
   {
      String guid = importTemplate( "TplD", "Listed" );
      Answer catalog = get( ADMIN, "action=getTemplates" );
      assertEquals( catalog.body, "AAF-65000", catalog.result() );
      assertTrue( catalog.body, catalog.body.contains( "<template-catalog" ) );
      assertTrue( catalog.body, catalog.body.contains( "<template-description id=\"" + guid + "\"" ) );
      assertTrue( catalog.body, catalog.body.contains( "Listed template" ) );

      Answer template = get( ADMIN, "action=getTemplate&TemplateId=TplD%2FListed" );
      assertEquals( template.body, "AAF-65000", template.result() );
      assertTrue( template.body, template.body.contains( "<template-details>" ) );
      // The template XML comes back escaped as text inside template-details, hence the &lt; and
      // &gt; in the expected string.
      assertTrue( template.body, template.body.contains( "&lt;var:value&gt;TplD/Listed&lt;/var:value&gt;" ) );
   }

   @Test
   public void isInstalledTellsWhetherAnyTemplateExists() throws Exception
   {
      // Deletes every category, URL-encoding each name, so that isInstalled starts empty; the
      // false below expects no template to outlive its category's deletion.
      Matcher names = Pattern.compile( "<category name=\"([^\"]*)\"" ).matcher( get( ADMIN, "action=getCategories" ).body );
      while ( names.find() )
      {
         get( ADMIN, "action=deleteCategory&CategoryName=" + URLEncoder.encode( names.group( 1 ), StandardCharsets.UTF_8 ) );
      }
      Answer none = get( ADMIN, "action=isInstalled&getTemplates=true" );
      assertEquals( none.body, "false", none.value( "foundTemplates" ) );
      importTemplate( "TplE", "Installed" );
      Answer some = get( ADMIN, "action=isInstalled&getTemplates=true" );
      assertEquals( some.body, "true", some.value( "foundTemplates" ) );
   }

   @Test
   public void lockTemplateLocksUntilUnlockTemplate() throws Exception
   {
      importTemplate( "TplF", "Locked" );
      String dn = "uid=wpsadmin,o=portal";
      // While the template is locked, locked holds the distinguished name of the admin who took
      // the lock; after unlocking, it is the string false.
      assertEquals( dn, get( ADMIN, "action=lockTemplate&TemplateId=TplF%2FLocked" ).value( "locked" ) );
      assertEquals( dn, get( ADMIN, "action=isTemplateLocked&TemplateId=TplF%2FLocked" ).value( "locked" ) );
      assertEquals( "false", get( ADMIN, "action=unlockTemplate&TemplateId=TplF%2FLocked" ).value( "locked" ) );
      Answer unlocked = get( ADMIN, "action=isTemplateLocked&TemplateId=TplF%2FLocked" );
      assertEquals( unlocked.body, "AAF-65000", unlocked.result() );
      assertEquals( unlocked.body, "false", unlocked.value( "locked" ) );
   }

   @Test
   public void createTemplateCopiesTheBaseTemplate() throws Exception
   {
      importTemplate( "TplG", "Base" );
      // TplG/Copy is copied from baseCategory/baseTemplate, here TplG/Base. It takes its title and
      // app-info name Copy from the last part of its id and its description from the description
      // parameter.
      String query = "action=createTemplate&TemplateId=TplG%2FCopy&baseCategory=TplG&description=Copied";
      Answer created = get( ADMIN, query + "&baseTemplate=Base" );
      assertEquals( created.body, "AAF-65000", created.result() );
      assertNotNull( created.body, created.value( "template-guid" ) );
      Answer copy = get( ADMIN, "action=getTemplate&TemplateId=TplG%2FCopy" );
      assertTrue( copy.body, copy.body.contains( "&lt;base:nls-string xml:lang=&quot;en&quot;&gt;Copy&lt;/base:nls-string&gt;&lt;/base:title&gt;" ) );
      assertTrue( copy.body, copy.body.contains( "&lt;base:nls-string xml:lang=&quot;en&quot;&gt;Copied&lt;/base:nls-string&gt;&lt;/base:description&gt;" ) );
      assertTrue( copy.body, copy.body.contains( "&lt;app-info name=&quot;Copy&quot;/&gt;" ) );
      assertTrue( copy.body, copy.body.contains( "&lt;var:value&gt;TplG/Copy&lt;/var:value&gt;" ) );

      // replace changes only the TemplateId, giving TplG%2FOther, because Copied doesn't contain
      // Copy; the base TplG/Missing then gives AAF-65105.
      Answer noBase = get( ADMIN, query.replace( "Copy", "Other" ) + "&baseTemplate=Missing" );
      assertEquals( "AAF-65105", noBase.result() );
      assertTrue( noBase.body, noBase.body.contains( "Template not found! - TplG/Missing" ) );
      // Repeating the first request, now that TplG/Copy exists, gives AAF-65106.
      assertEquals( "AAF-65106", get( ADMIN, query + "&baseTemplate=Base" ).result() );
   }

   @Test
   public void deleteTemplateRemovesTheTemplate() throws Exception
   {
      String guid = importTemplate( "TplH", "Gone" );
      Answer deleted = get( ADMIN, "action=deleteTemplate&TemplateId=TplH%2FGone" );
      assertEquals( deleted.body, "AAF-65000", deleted.result() );
      assertTrue( deleted.body, deleted.body.contains( "<template deleted=" ) );
      Answer listed = get( ADMIN, "action=getTemplates" );
      // The catalog must no longer name the deleted template's guid.
      assertFalse( listed.body, listed.body.contains( guid ) );

      importTemplate( "TplH", "GoneNci" );
      Answer nci = get( ADMIN, "action=deleteTemplate_NCI&TemplateId=TplH%2FGoneNci" );
      assertEquals( nci.body, 200, nci.status );
      assertTrue( nci.body, nci.body.contains( "Template TplH/GoneNci deleted." ) );
      // A second delete of the same template finds nothing and answers 409.
      assertEquals( 409, get( ADMIN, "action=deleteTemplate_NCI&TemplateId=TplH%2FGoneNci" ).status );
   }

   @Test
   public void getPOVsAnswersTheTemplateParameters() throws Exception
   {
      importTemplate( "TplI", "Varied" );
      Answer answer = get( ADMIN, "action=getPOVs&TemplateId=TplI%2FVaried" );
      assertEquals( answer.body, "AAF-65000", answer.result() );
      assertTrue( answer.body, answer.body.contains( "<POVs>" ) );
      // The parameters come back as escaped XML, like getTemplate's details.
      assertTrue( answer.body, answer.body.contains( "&lt;parameter name=&quot;region&quot; type=&quot;xsd:string&quot;/&gt;" ) );
   }
}
