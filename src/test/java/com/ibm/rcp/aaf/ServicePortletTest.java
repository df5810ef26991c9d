/*
 * Checks the portlet end to end over HTTP through the AAFServer helpers, which send a query as a
 * given user and return an Answer whose result() is the aaf-result code, AAF-65000 on success.
 * Besides single actions, it fires a burst of concurrent requests, and each one must get back its
 * own answer.
 */
package com.ibm.rcp.aaf;

import static com.ibm.rcp.aaf.AAFServer.ADMIN;
import static com.ibm.rcp.aaf.AAFServer.get;
import static com.ibm.rcp.aaf.AAFServer.upload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.rcp.aaf.AAFServer.Answer;

import java.net.CookieManager;
import java.net.http.HttpClient;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

/** The portlet as web.xml joins it: sign-in, the action dispatch and its two failures. */
public class ServicePortletTest
{
   @Test
   public void loginAnswersForTheSignedInUser() throws Exception
   {
      Answer answer = get( ADMIN, "action=login" );
      assertTrue( answer.body, answer.body.contains( "<authentication login=\"true\"/>" ) );
      assertEquals( "AAF-65000", answer.result() );
   }

   @Test
   public void anUnsignedRequestIsRefused() throws Exception
   {
      // A null user is the unsigned case, and the refusal shows only in the HTTP status.
      assertEquals( 401, get( null, "action=login" ).status );
   }

   @Test
   public void aMissingOrUnknownActionFails() throws Exception
   {
      // A query with no action parameter at all gives AAF-65050, which differs from the
      // unknown-action code AAF-65056 below.
      assertEquals( "AAF-65050", get( ADMIN, "debug=false" ).result() );
      Answer unknown = get( ADMIN, "action=nope" );
      assertEquals( "AAF-65056", unknown.result() );
      assertTrue( unknown.body, unknown.body.contains( "Action not supported: nope" ) );
   }

   @Test
   public void getIconListAnswersWithIconsXml() throws Exception
   {
      Answer answer = get( ADMIN, "action=getIconList" );
      assertTrue( answer.body, answer.body.contains( "<icon name=\"application\"/>" ) );
      assertEquals( "AAF-65000", answer.result() );
   }

   @Test
   public void requestsServedAtTheSameTimeEachGetTheirOwnAnswer() throws Exception
   {
      // the page requests share one session; the uploads each have their own
      HttpClient session = HttpClient.newBuilder().cookieHandler( new CookieManager() ).build();
      get( session, ADMIN, "action=login" );
      // Of 240 tasks on 8 threads, those with n % 3 == 2 (80 tasks: 2, 5, 8, ...) upload into
      // their own category Cat+n, and the rest ask for a page id chosen by parity: n = 0 Home, 1
      // TeamSpace, 3 TeamSpace, 4 Home.
      ExecutorService pool = Executors.newFixedThreadPool( 8 );
      // Each task returns null when its answer is right and otherwise what came back, which the
      // assertion below then prints.
      List<Future<String>> wrong = new ArrayList<Future<String>>();
      for ( int i = 0; i < 240; i++ )
      {
         final int n = i;
         wrong.add( pool.submit( new Callable<String>()
         {
            public String call() throws Exception
            {
               if ( n % 3 == 2 )
               {
                  Answer nci = upload( ADMIN, "action=importTemplate_NCI", "t.xml", AAFServer.template( "Cat" + n, "Tpl", "" ) );
                  return nci.body.trim().equals( "<aaf-response version=\"1.0\">Cat" + n + "/Tpl</aaf-response>" ) ? null : nci.body;
               }
               String page = n % 2 == 0 ? "ibm.portal.Home" : "ibm.portal.TeamSpace";
               Answer answer = get( session, ADMIN, "action=getPageOID&uniqueName=" + page );
               String id = n % 2 == 0 ? "6_HOME" : "6_TEAMSPACE";
               return id.equals( answer.value( "objectid" ) ) && "AAF-65000".equals( answer.result() ) ? null : answer.status + answer.body;
            }
         } ) );
      }
      // shutdown only refuses new tasks; each get below waits for its task and rethrows any
      // exception it threw, wrapped in an ExecutionException.
      pool.shutdown();
      for ( Future<String> answer : wrong )
      {
         assertEquals( null, answer.get() );
      }
   }
}
