package com.ibm.rcp.aaf;

import static com.ibm.rcp.aaf.AAFServer.ADMIN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

import com.ibm.rcp.aaf.AAFServer.Answer;
import com.ibm.rcp.aaf.util.security.Obfuscator;

import org.junit.Test;

/** runXmlAccess: an uploaded obfuscated PAA document, turned into an XMLAccess request and run. */
public class RunXmlAccessTest
{
   @Test
   public void runXmlAccessLocatesTheReferencedPortlets() throws Exception
   {
      // The second portlet's id carries a NEW. prefix, so its status is matched below only by its
      // ending, 7_CONTACTS.
      Answer answer = run( paa( new Obfuscator(), "<paa><portlet id=\"7_MAIL\"/><portlet id=\"NEW.7_CONTACTS\"/></paa>" ) );
      assertEquals( "AAF-65000", answer.result() );
      // Every status must be ok, so the count of <status equals the count of result="ok"/>. Two
      // portlets give two servlet and two portlet statuses, while web-app 1_MAIL and portlet-app
      // 2_MAIL appear once each.
      assertEquals( answer.body, count( answer.body, "<status " ), count( answer.body, " result=\"ok\"/>" ) );
      assertEquals( answer.body, 1, count( answer.body, "<status element=\"web-app\" objectid=\"1_MAIL\"" ) );
      assertEquals( answer.body, 1, count( answer.body, "<status element=\"portlet-app\" objectid=\"2_MAIL\"" ) );
      assertEquals( answer.body, 2, count( answer.body, "<status element=\"servlet\"" ) );
      assertEquals( answer.body, 2, count( answer.body, "<status element=\"portlet\"" ) );
      assertTrue( answer.body, answer.body.contains( "<status element=\"portlet\" objectid=\"7_MAIL\" result=\"ok\"/>" ) );
      assertTrue( answer.body, answer.body.contains( "7_CONTACTS\" result=\"ok\"/>" ) );
   }

   @Test
   public void aDocumentWithoutPortletsChangesNothing() throws Exception
   {
      // A document holding only a page element changes nothing, so the answer carries the skip
      // comment and a single ok status for all.
      Answer answer = run( paa( new Obfuscator(), "<paa><page id=\"6_HOME\"/></paa>" ) );
      assertTrue( answer.body, answer.body.contains( "<!-- No Change been made, skip save. -->" ) );
      assertTrue( answer.body, answer.body.contains( "<status element=\"all\" result=\"ok\"/>" ) );
      assertEquals( "AAF-65000", answer.result() );
   }

   @Test
   public void anUnknownPortletIdFails() throws Exception
   {
      assertEquals( "AAF-65203", run( paa( new Obfuscator(), "<paa><portlet id=\"7_NOPE\"/></paa>" ) ).result() );
   }

   @Test
   public void aFileThatIsNotASerializedTextFails() throws Exception
   {
      // Plain XML bytes are not a serialized object at all, and they give the same AAF-65202 as an
      // object of the wrong class.
      assertEquals( "AAF-65202", run( "<paa><portlet id=\"7_MAIL\"/></paa>".getBytes( StandardCharsets.UTF_8 ) ).result() );
      // an object of another class is refused as it is read, before it is made
      assertEquals( "AAF-65202", run( serialize( new java.util.ArrayList<String>() ) ).result() );
   }

   @Test
   public void aTextAlteredAfterItsChecksumFails() throws Exception
   {
      // This subclass hands simpleConvert the document with 7_MAIL replaced by 7_CONTACTS. The
      // server must then report that the checksums do not match, with AAF-65205.
      Obfuscator altered = new Obfuscator()
      {
         protected void simpleConvert( String s )
         {
            super.simpleConvert( s.replace( "7_MAIL", "7_CONTACTS" ) );
         }
      };
      Answer answer = run( paa( altered, "<paa><portlet id=\"7_MAIL\"/></paa>" ) );
      assertEquals( "AAF-65205", answer.result() );
      assertTrue( answer.body, answer.body.contains( "Checksums do not match" ) );
   }

   /** The document obfuscated by this Obfuscator, as the Java-serialized ObfuscatedText a client uploads. */
   private static byte[] paa( Obfuscator obfuscator, String xml ) throws Exception
   {
      obfuscator.add( xml );
      // getText gives the object a client would upload, once add has taken the document.
      return serialize( obfuscator.getText() );
   }

   private static byte[] serialize( Object object ) throws Exception
   {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      try ( ObjectOutputStream out = new ObjectOutputStream( bytes ) )
      {
         out.writeObject( object );
      }
      return bytes.toByteArray();
   }

   private static Answer run( byte[] file ) throws Exception
   {
      // Every run uploads as the administrator, under the file name job.paa.
      return AAFServer.upload( ADMIN, "action=runXmlAccess", "job.paa", file );
   }

   private static int count( String body, String part )
   {
      // quote makes the part literal, and the limit -1 keeps trailing empty pieces, so a part at
      // the very end still counts. The number of pieces minus one is the number of occurrences:
      // "a<status b<status " splits into "a", "b" and "", so the count is 2.
      return body.split( Pattern.quote( part ), -1 ).length - 1;
   }
}
