/*
 * Unit tests, run without the webapp, of the helpers the jobs build on: TabbedWriter's escaping
 * and tag stack, XsltFunctions' ids, Util's nls strings and StringMap's case-insensitive bounded
 * map.
 */
package com.ibm.rcp.aaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.rcp.aaf.portal.command.StringMap;
import com.ibm.rcp.aaf.util.TabbedWriter;
import com.ibm.rcp.aaf.util.Util;
import com.ibm.rcp.aaf.util.XsltFunctions;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.junit.Test;

/** The first commit's utility rules the jobs rest on: escaping, tag rewinding and the ring map. */
public class UtilRulesTest
{
   @Test
   public void formatStringEscapesMarkupAndNonAsciiAndUnformatStringReversesIt()
   {
      String name = "Verkäufe & <Co> \"Q1\" 'Süd'";
      String formatted = TabbedWriter.formatString( name );
      // Markup characters become named entities, while ' and each non-ASCII character become
      // decimal references, e.g. ä is &#228; and ü is &#252;.
      assertEquals( "Verk&#228;ufe &amp; &lt;Co&gt; &quot;Q1&quot; &#39;S&#252;d&#39;", formatted );
      assertEquals( name, TabbedWriter.unformatString( formatted ) );
   }

   /**
    * The timeout makes an unformatString call that never returns fail after ten seconds instead of
    * hanging the build.
    */
   @Test( timeout = 10000 )
   public void unformatStringLeavesWhatIsNoDecimalReferenceAsItIs()
   {
      // &amp; is decoded once, and the &#D it leaves is no decimal reference, so it stays as it
      // is.
      assertEquals( "R&#D", TabbedWriter.unformatString( "R&amp;#D" ) );
      // Only decimal references are decoded; the hex &#x41; and the letters in &#abc; pass through
      // unchanged.
      assertEquals( "&#x41; &#abc; ä", TabbedWriter.unformatString( "&#x41; &#abc; &#228;" ) );
   }

   @Test
   public void uniqueIdsAndNlsStringsAreWellFormed() throws Exception
   {
      Set<String> ids = new HashSet<String>();
      for ( int i = 0; i < 100; i++ )
      {
         ids.add( XsltFunctions.getUniqueID() );
      }
      assertEquals( 100, ids.size() );
      StringWriter out = new StringWriter();
      Util.write_nlsString( new PrintWriter( out ), "Sales" );
      assertTrue( out.toString(), out.toString().startsWith( "<base:nls-string xml:lang=\"" + Locale.getDefault().getLanguage() + "\">" ) );
   }

   @Test
   public void rewindClosesTheOpenTagsAboveTheGivenOne()
   {
      StringWriter out = new StringWriter();
      TabbedWriter writer = new TabbedWriter( new PrintWriter( out ) );
      writer.pushTag( "aaf-response", "version", "1.0" ).pushTag( "command" ).pushTag( "nsfCompGen" );
      // rewind with a name closes the tags opened above it, nsfCompGen then command, and leaves
      // aaf-response open for the result; rewind with no name closes the rest.
      writer.rewind( "aaf-response" ).printTag( "aaf-result", "value", "AAF-65000" ).rewind();
      // Line separators are turned into \n so the expected text is the same on every platform.
      assertEquals( "<aaf-response version=\"1.0\">\n\t<command>\n\t\t<nsfCompGen>\n\t\t</nsfCompGen>\n\t</command>\n"
         + "\t<aaf-result value=\"AAF-65000\"/>\n</aaf-response>\n", out.toString().replace( System.lineSeparator(), "\n" ) );
   }

   @Test
   public void stringMapFindsKeysIgnoringCaseAndOverwritesTheOldestWhenFull()
   {
      // The map has room for two keys. Re-putting ALPHA replaces Alpha's value, and the next new
      // key, gamma, then displaces beta while alpha keeps 3.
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
