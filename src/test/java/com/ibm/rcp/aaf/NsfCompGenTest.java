/*
 * Sends nsfCompGen jobs as zip files built in memory and polls each job's state until it leaves
 * waiting and processing, checking the answer's XML as text. A job zip holds custom.rsp, made of
 * key=value lines (war, wartemplate and one wsdl line per service), plus the files those lines
 * name. A job moves through its states between checks, and the tests expect a failed job not to
 * stop the next one. Each test uses its own job ids, because adding an id that was already added
 * answers failed.
 */
package com.ibm.rcp.aaf;

import static com.ibm.rcp.aaf.AAFServer.ADMIN;
import static com.ibm.rcp.aaf.AAFServer.get;
import static com.ibm.rcp.aaf.AAFServer.upload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.rcp.aaf.AAFServer.Answer;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/** nsfCompGen: a generation job is added, checked until it ends, and shows the installed components. */
public class NsfCompGenTest
{
   /**
    * An empty definitions element in the WSDL namespace. The tests expect this to be enough for a
    * job to produce a component.
    */
   private static final String WSDL = "<definitions xmlns=\"http://schemas.xmlsoap.org/wsdl/\"/>";

   /** A zip of the entries, given as name and content (String or byte[]) in turn. */
   private static byte[] zip( Object... entries ) throws Exception
   {
      // Entries alternate name and content. For example, zip("a", "x", "b", bytes) stores "x" as
      // UTF-8 under a and the bytes as they are under b. A byte[] content lets one zip nest inside
      // another, as template.war does. An odd number of arguments throws on the last name's
      // missing content.
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      // try-with-resources closes the stream, which writes the zip's trailing directory before
      // toByteArray copies the bytes.
      try ( ZipOutputStream out = new ZipOutputStream( bytes ) )
      {
         for ( int i = 0; i < entries.length; i += 2 )
         {
            out.putNextEntry( new ZipEntry( ( String ) entries[i] ) );
            Object content = entries[i + 1];
            out.write( content instanceof byte[] ? ( byte[] ) content : ( ( String ) content ).getBytes( StandardCharsets.UTF_8 ) );
            out.closeEntry();
         }
      }
      return bytes.toByteArray();
   }

   private static Answer add( String id, byte[] job ) throws Exception
   {
      // Every job is uploaded by the administrator as job.zip, with its id in the query.
      return upload( ADMIN, "action=nsfCompGen&nsfaction=add&id=" + id, "job.zip", job );
   }

   private static Answer check( String id ) throws Exception
   {
      return get( ADMIN, "action=nsfCompGen&nsfaction=check&id=" + id );
   }

   /** Checks the job, again while it is in one of these states, five seconds at most. */
   private static Answer checkWhile( String id, String... states ) throws Exception
   {
      // Makes at most 51 checks, 100 ms apart, about five seconds in all. When i reaches 50 it
      // returns whatever state the job is in, so the caller's assertion reports a job that never
      // finished.
      for ( int i = 0; ; i++ )
      {
         Answer answer = check( id );
         boolean still = false;
         for ( String state : states )
         {
            // A state counts only as the exact attribute result="state", so a body showing
            // processing is not mistaken for waiting.
            still |= answer.body.contains( "result=\"" + state + "\"" );
         }
         if ( !still || i == 50 )
         {
            return answer;
         }
         Thread.sleep( 100 );
      }
   }

   @Test
   public void anAddedJobInstallsOneComponentPerWsdl() throws Exception
   {
      // Two wsdl lines should give two components. template.war is itself a zip holding a web.xml.
      byte[] job = zip( "custom.rsp", "war=generated.war\nwartemplate=template.war\nwsdl=Orders.wsdl\nwsdl=Stock.wsdl\n",
         "Orders.wsdl", WSDL, "Stock.wsdl", WSDL, "template.war", zip( "WEB-INF/web.xml", "<web-app/>" ) );
      Answer added = add( "nsfTest1", job );
      assertTrue( added.body, added.body.contains( "<nsfCompGen id=\"nsfTest1\" result=\"add\">" ) );
      assertEquals( "AAF-65000", added.result() );

      // This wait only outlasts waiting, and the job may already have finished by then, so either
      // processing or success is accepted.
      Answer first = checkWhile( "nsfTest1", "waiting" );
      assertTrue( first.body, first.body.contains( "result=\"processing\"" ) || first.body.contains( "result=\"success\"" ) );

      Answer done = checkWhile( "nsfTest1", "waiting", "processing" );
      assertTrue( done.body, done.body.contains( "<nsfCompGen id=\"nsfTest1\" result=\"success\">" ) );
      // Splitting on <component> gives one more piece than there are elements, so two components
      // give three pieces.
      assertEquals( done.body, 2, done.body.split( "<component>" ).length - 1 );
      for ( String name : new String[] { "Orders", "Stock" } )
      {
         assertTrue( done.body, done.body.contains( "<title language=\"en\" value=\"" + name + "\"/>" ) );
         // Each component's context root is a slash followed by the WSDL file's name without
         // .wsdl, e.g. /Orders.
         String contextRoot = "<parameter name=\"com.ibm.rcp.portletcontainer.contextRoot\" value=\"/" + name + "\"/>";
         assertTrue( done.body, done.body.contains( contextRoot ) );
      }
      assertEquals( "AAF-65000", done.result() );

      // Adding an id again is answered failed, even after that job has finished.
      Answer again = add( "nsfTest1", job );
      assertTrue( again.body, again.body.contains( "<nsfCompGen id=\"nsfTest1\" result=\"failed\">" ) );
      Answer unknown = check( "nsfTestUnknown" );
      assertTrue( unknown.body, unknown.body.contains( "<nsfCompGen id=\"nsfTestUnknown\" result=\"not_exist\">" ) );
      assertEquals( "AAF-65000", unknown.result() );
   }

   @Test
   public void aJobWhoseWsdlIsMissingEndsInFileNotFound() throws Exception
   {
      // custom.rsp names Missing.wsdl, but the zip does not contain it.
      byte[] job = zip( "custom.rsp", "war=generated.war\nwartemplate=template.war\nwsdl=Missing.wsdl\n",
         "template.war", zip( "WEB-INF/web.xml", "<web-app/>" ) );
      Answer added = add( "nsfTest2", job );
      assertTrue( added.body, added.body.contains( "<nsfCompGen id=\"nsfTest2\" result=\"add\">" ) );

      Answer done = checkWhile( "nsfTest2", "waiting", "processing" );
      assertEquals( done.body, "AAF-65301", done.result() );
      assertTrue( done.body, done.body.contains( "Can not find Missing.wsdl on server." ) );
   }

   @Test
   public void aJobWhoseWarLineIsNotReadFailsAndTheNextJobStillRuns() throws Exception
   {
      byte[] template = zip( "WEB-INF/web.xml", "<web-app/>" );
      // The spaces around = in the war line make the job fail with AAF-65303. nsfTest4 then shows
      // that the next job still runs to success.
      add( "nsfTest3", zip( "custom.rsp", "war = spaced.war\nwartemplate=template.war\nwsdl=Orders.wsdl\n", "Orders.wsdl", WSDL, "template.war", template ) );
      Answer failed = checkWhile( "nsfTest3", "waiting", "processing" );
      assertTrue( failed.body, failed.body.contains( "<nsfCompGen id=\"nsfTest3\" result=\"failed\">" ) );
      assertEquals( failed.body, "AAF-65303", failed.result() );

      add( "nsfTest4", zip( "custom.rsp", "war=next.war\nwartemplate=template.war\nwsdl=Orders.wsdl\n", "Orders.wsdl", WSDL, "template.war", template ) );
      Answer next = checkWhile( "nsfTest4", "waiting", "processing" );
      assertTrue( next.body, next.body.contains( "<nsfCompGen id=\"nsfTest4\" result=\"success\">" ) );
   }
}
