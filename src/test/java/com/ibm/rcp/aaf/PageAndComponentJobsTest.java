/*
 * Checks the page jobs and the component jobs against the portal data the tests expect the server
 * to hold: the Home page with object id 6_HOME, and palette portlets such as 7_MAIL and
 * 7_CONTACTS. Answers are matched as text. component cuts one component element out of a
 * getComponents answer, and parameter reads one named parameter's value from it; each fails the
 * test when nothing matches. lockPage is paired with unlockPage in a finally block so the shared
 * Home page is not left locked.
 */
package com.ibm.rcp.aaf;

import static com.ibm.rcp.aaf.AAFServer.ADMIN;
import static com.ibm.rcp.aaf.AAFServer.get;
import static com.ibm.rcp.aaf.AAFServer.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.ibm.rcp.aaf.AAFServer.Answer;

import org.junit.Test;

/** The page jobs (object id, URL, page locks) and the component jobs (palette portlets and their GUIDs). */
public class PageAndComponentJobsTest
{
   @Test
   public void getPageOIDAndGenerateURLFindThePageByUniqueName() throws Exception
   {
      // getPageOID answers with the page's object id in objectid. generateURL answers with a link
      // on the service's own host and port that ends in that id.
      assertEquals( "6_HOME", get( ADMIN, "action=getPageOID&uniqueName=ibm.portal.Home" ).value( "objectid" ) );
      Answer answer = get( ADMIN, "action=generateURL&uniqueName=ibm.portal.Home" );
      URI service = URI.create( url() );
      String link = answer.value( "url" );
      // The expected prefix is rebuilt from the service URL because AAFServer starts Jetty on port
      // 0, so the port differs from run to run.
      assertTrue( link, link.startsWith( service.getScheme() + "://" + service.getHost() + ":" + service.getPort() + "/" ) );
      assertTrue( link, link.endsWith( "6_HOME" ) );
      assertEquals( "AAF-65000", answer.result() );
   }

   @Test
   public void anUnknownPageHasNoObjectIdAndNoURL() throws Exception
   {
      // An unknown unique name is not an error for getPageOID: objectid comes back empty with
      // AAF-65000. generateURL answers AAF-65001 for the same name.
      Answer answer = get( ADMIN, "action=getPageOID&uniqueName=ibm.portal.Nope" );
      assertEquals( "", answer.value( "objectid" ) );
      assertEquals( "AAF-65000", answer.result() );
      assertEquals( "AAF-65001", get( ADMIN, "action=generateURL&uniqueName=ibm.portal.Nope" ).result() );
   }

   @Test
   public void lockPageHoldsThePageForTheUserUntilUnlockPage() throws Exception
   {
      // The unlock runs in finally so that a failed assertion does not leave 6_HOME locked by the
      // administrator for the checks that follow.
      try
      {
         Answer locked = get( ADMIN, "action=lockPage&pageId=6_HOME" );
         assertEquals( "6_HOME", locked.value( "id" ) );
         assertEquals( ADMIN, locked.value( "locked" ) );
         assertEquals( ADMIN, get( ADMIN, "action=isPageLocked&pageId=6_HOME" ).value( "locked" ) );
      }
      finally
      {
         assertEquals( "false", get( ADMIN, "action=unlockPage&pageId=6_HOME" ).value( "locked" ) );
      }
      Answer answer = get( ADMIN, "action=isPageLocked&pageId=6_HOME" );
      assertEquals( "false", answer.value( "locked" ) );
      assertEquals( "AAF-65000", answer.result() );
   }

   @Test
   public void anUnknownPageCannotBeLockedOrChecked() throws Exception
   {
      // An unknown page id gives AAF-65151 for both lockPage and isPageLocked.
      assertEquals( "AAF-65151", get( ADMIN, "action=lockPage&pageId=6_NOPE" ).result() );
      assertEquals( "AAF-65151", get( ADMIN, "action=isPageLocked&pageId=6_NOPE" ).result() );
   }

   @Test
   public void getComponentsListsTheConcretePalettePortlets() throws Exception
   {
      Answer answer = get( ADMIN, "action=getComponents" );
      assertEquals( "AAF-65000", answer.result() );
      // 7_MAIL must carry a title and a description per language, its web module and portlet
      // application ids, its own parameters, and the three com.ibm.rcp.aaf ids, none of them
      // empty.
      String mail = component( answer.body, "7_MAIL" );
      assertTrue( mail, mail.contains( "<title language=\"en\" value=\"Mail\"/>" ) );
      assertTrue( mail, mail.contains( "<title language=\"de\" value=\"Post\"/>" ) );
      assertTrue( mail, mail.contains( "<description language=\"en\" value=\"Reads and sends mail\"/>" ) );
      assertTrue( mail, mail.contains( "<description language=\"de\" value=\"Liest und sendet Post\"/>" ) );
      // (?s) lets . cross line breaks, and \s* allows whitespace around the id inside its element.
      assertTrue( mail, mail.matches( "(?s).*<web-module-id>\\s*1_MAIL\\s*</web-module-id>.*" ) );
      assertTrue( mail, mail.matches( "(?s).*<portlet-app-id>\\s*2_MAIL\\s*</portlet-app-id>.*" ) );
      assertEquals( "com.example.mail.view", parameter( mail, "com.ibm.rcp.viewId" ) );
      assertEquals( "Inbox;Sent", parameter( mail, "folders" ) );
      assertEquals( "Mail", parameter( mail, "com.ibm.rcp.aaf.portletname" ) );
      for ( String id : new String[] { "webappid", "servletid", "portletappid" } )
      {
         assertFalse( id, parameter( mail, "com.ibm.rcp.aaf." + id ).isEmpty() );
      }
      assertEquals( "/contacts", parameter( component( answer.body, "7_CONTACTS" ), "com.ibm.rcp.portletcontainer.contextRoot" ) );
      // These portlets must not show up anywhere in the answer, not even as an id.
      for ( String left : new String[] { "7_ADMIN", "7_GENERATED", "7_ABSTRACT" } )
      {
         assertFalse( left, answer.body.contains( left ) );
      }
   }

   @Test
   public void getPortletApplicationGivesTheGuidsGetComponentsGives() throws Exception
   {
      // Ties the two jobs together: the GUIDs from getPortletApplication must equal the parameters
      // that getComponents gives for the same portlet.
      String mail = component( get( ADMIN, "action=getComponents" ).body, "7_MAIL" );
      Answer answer = get( ADMIN, "action=getPortletApplication&portletId=7_MAIL" );
      assertEquals( parameter( mail, "com.ibm.rcp.aaf.portletappid" ), answer.value( "AppGUID" ) );
      assertEquals( parameter( mail, "com.ibm.rcp.aaf.webappid" ), answer.value( "WebModuleGUID" ) );
      assertEquals( parameter( mail, "com.ibm.rcp.aaf.servletid" ), answer.value( "ServletReference" ) );
      assertEquals( "AAF-65000", answer.result() );
   }

   @Test
   public void getPortletApplicationOfAnUnknownPortletFails() throws Exception
   {
      // A portlet id the server does not know gives AAF-65054.
      assertEquals( "AAF-65054", get( ADMIN, "action=getPortletApplication&portletId=7_NOPE" ).result() );
   }

   /** The component element with this id in a getComponents answer. */
   private static String component( String body, String id )
   {
      // The lazy .*? together with DOTALL stops at this component's own closing tag, not the last
      // one in the body. The id goes into the pattern as is, and the ids used here are plain
      // letters, digits and underscores.
      Matcher m = Pattern.compile( "<component>\\s*<id>\\s*" + id + "\\s*</id>.*?</component>", Pattern.DOTALL ).matcher( body );
      assertTrue( id + " missing: " + body, m.find() );
      return m.group();
   }

   private static String parameter( String component, String name )
   {
      // The name is quoted because names such as com.ibm.rcp.viewId contain dots. The value runs
      // up to the next double quote, so an empty value gives an empty string.
      Matcher m = Pattern.compile( "<parameter name=\"" + Pattern.quote( name ) + "\" value=\"([^\"]*)\"" ).matcher( component );
      assertTrue( name + " missing: " + component, m.find() );
      return m.group( 1 );
   }
}
