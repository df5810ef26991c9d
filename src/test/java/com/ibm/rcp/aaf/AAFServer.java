package com.ibm.rcp.aaf;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.jsp.JspFactory;

import org.apache.jasper.runtime.JspFactoryImpl;
import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.SimpleInstanceManager;
import org.eclipse.jetty.security.HashLoginService;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Serves the webapp as the start command lays it out (target/installedApps/aaf.war, users from
 * stubs/realm.properties) from an embedded Jetty in the test JVM, once for all tests, and sends it
 * requests as a signed-in user.
 */
public class AAFServer
{
   public static final String ADMIN = "wpsadmin";
   public static final String USER = "bob";

   private static final HttpClient CLIENT = HttpClient.newHttpClient();
   private static String s_url;

   public static class Answer
   {
      public final int status;
      public final String body;

      Answer( int status, String body )
      {
         this.status = status;
         this.body = body;
      }

      /** The value attribute of the first element with this tag, or null. */
      public String value( String tag )
      {
         Matcher m = Pattern.compile( "<" + tag + " [^>]*value=\"([^\"]*)\"" ).matcher( body );
         return m.find() ? m.group( 1 ) : null;
      }

      public String result()
      {
         return value( "aaf-result" );
      }
   }

   public static synchronized String url() throws Exception
   {
      if ( s_url == null )
      {
         JspFactory.setDefaultFactory( new JspFactoryImpl() );
         Server server = new Server( 0 );
         server.addBean( new HashLoginService( "AAF", "stubs/realm.properties" ) );
         WebAppContext app = new WebAppContext( new File( "target/installedApps/aaf.war" ).getAbsolutePath(), "/aaf" );
         app.setParentLoaderPriority( true );
         app.setAttribute( InstanceManager.class.getName(), new SimpleInstanceManager() );
         server.setHandler( app );
         server.start();
         s_url = "http://localhost:" + ( ( ServerConnector ) server.getConnectors()[0] ).getLocalPort() + "/aaf/service";
      }
      return s_url;
   }

   private static Answer send( String user, HttpRequest.Builder request ) throws Exception
   {
      return send( CLIENT, user, request );
   }

   private static Answer send( HttpClient client, String user, HttpRequest.Builder request ) throws Exception
   {
      if ( user != null )
      {
         request.header( "Authorization", "Basic " + Base64.getEncoder().encodeToString( ( user + ":" + user ).getBytes( StandardCharsets.UTF_8 ) ) );
      }
      HttpResponse<String> response = client.send( request.header( "Accept-Language", "en" ).build(), HttpResponse.BodyHandlers.ofString() );
      return new Answer( response.statusCode(), response.body() );
   }

   /** GETs the service with this query, e.g. "action=login", signed in as user (null: unsigned). */
   public static Answer get( String user, String query ) throws Exception
   {
      return send( user, HttpRequest.newBuilder( URI.create( url() + "?" + query ) ) );
   }

   /** GETs as get does, through this client, e.g. one that keeps its session's cookie. */
   public static Answer get( HttpClient client, String user, String query ) throws Exception
   {
      return send( client, user, HttpRequest.newBuilder( URI.create( url() + "?" + query ) ) );
   }

   /** POSTs the file as a multipart/form-data upload, with the query in the URL. */
   public static Answer upload( String user, String query, String fileName, byte[] content ) throws Exception
   {
      String boundary = "aaf-test-boundary";
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      body.write( ( "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
         + "\"\r\nContent-Type: application/octet-stream\r\n\r\n" ).getBytes( StandardCharsets.UTF_8 ) );
      body.write( content );
      body.write( ( "\r\n--" + boundary + "--\r\n" ).getBytes( StandardCharsets.UTF_8 ) );
      return send( user, HttpRequest.newBuilder( URI.create( url() + "?" + query ) )
         .header( "Content-Type", "multipart/form-data; boundary=" + boundary )
         .POST( HttpRequest.BodyPublishers.ofByteArray( body.toByteArray() ) ) );
   }

   /** A template XML whose template_guid is category/name, with one point of variability. */
   public static byte[] template( String category, String name, String description )
   {
      return ( "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<template xmlns:base=\"urn:base\" xmlns:var=\"urn:var\">\n"
         + "<base:title><base:nls-string xml:lang=\"en\">" + name + "</base:nls-string></base:title>\n"
         + "<base:description><base:nls-string xml:lang=\"en\">" + description + "</base:nls-string></base:description>\n"
         + "<app-info name=\"" + name + "\"/>\n"
         + "<var:variable name=\"template_guid\"><var:value>" + category + "/" + name + "</var:value></var:variable>\n"
         + "<parameter name=\"region\" type=\"xsd:string\"/>\n</template>\n" ).getBytes( StandardCharsets.UTF_8 );
   }

   /** Makes the category and imports a template into it; returns the template's GUID. */
   public static String importTemplate( String category, String name ) throws Exception
   {
      get( ADMIN, "action=createCategory&CategoryName=" + category );
      return upload( ADMIN, "action=importTemplate", name + ".xml", template( category, name, name + " template" ) ).value( "template-guid" );
   }
}
