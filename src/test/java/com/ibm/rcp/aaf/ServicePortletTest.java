package com.ibm.rcp.aaf;

import static com.ibm.rcp.aaf.AAFServer.ADMIN;
import static com.ibm.rcp.aaf.AAFServer.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.rcp.aaf.AAFServer.Answer;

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
      assertEquals( 401, get( null, "action=login" ).status );
   }

   @Test
   public void aMissingOrUnknownActionFails() throws Exception
   {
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
}
