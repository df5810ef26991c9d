package com.ibm.rcp.aaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ibm.rcp.aaf.portal.command.StringMap;
import com.ibm.rcp.aaf.util.TabbedWriter;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;

/** The first commit's utility rules the jobs rest on: escaping, tag rewinding and the ring map. */
public class UtilRulesTest
{
   @Test
   public void formatStringEscapesMarkupAndNonAsciiAndUnformatStringReversesIt()
   {
      String name = "Verkäufe & <Co> \"Q1\" 'Süd'";
      String formatted = TabbedWriter.formatString( name );
      assertEquals( "Verk&#228;ufe &amp; &lt;Co&gt; &quot;Q1&quot; &#39;S&#252;d&#39;", formatted );
      assertEquals( name, TabbedWriter.unformatString( formatted ) );
   }

   @Test
   public void rewindClosesTheOpenTagsAboveTheGivenOne()
   {
      StringWriter out = new StringWriter();
      TabbedWriter writer = new TabbedWriter( new PrintWriter( out ) );
      writer.pushTag( "aaf-response", "version", "1.0" ).pushTag( "command" ).pushTag( "nsfCompGen" );
      writer.rewind( "aaf-response" ).printTag( "aaf-result", "value", "AAF-65000" ).rewind();
      assertEquals( "<aaf-response version=\"1.0\">\n\t<command>\n\t\t<nsfCompGen>\n\t\t</nsfCompGen>\n\t</command>\n"
         + "\t<aaf-result value=\"AAF-65000\"/>\n</aaf-response>\n", out.toString().replace( System.lineSeparator(), "\n" ) );
   }

   @Test
   public void stringMapFindsKeysIgnoringCaseAndOverwritesTheOldestWhenFull()
   {
      StringMap map = new StringMap( 2 );
      map.put( "Alpha", "1" );
      map.put( "beta", "2" );
      map.put( "ALPHA", "3" );
      assertEquals( "3", map.get( "alpha" ) );
      assertEquals( "2", map.get( "BETA" ) );
      map.put( "gamma", "4" );
      assertNull( map.get( "beta" ) );
      assertEquals( "3", map.get( "Alpha" ) );
      assertEquals( "4", map.get( "Gamma" ) );
   }
}
