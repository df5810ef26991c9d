package com.ibm.rcp.aaf.util;

import com.ibm.rcp.aaf.AAFException;
import com.ibm.rcp.aaf.AAFResultCodes;
import com.ibm.workplace.tools.StringReplacerUtil;

import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Stack;

/**
 * Class used to write xml tags/text by tab level
 *
 */
public class TabbedWriter
{
    static final String __COPYRIGHT = "(c) Copyright IBM Corp. 2007";

    //stack to keep track of printed tags
    private Stack _stateStack = new Stack();
    private PrintWriter _writer;
    
    private int _tabLevel;
    
    /**
     * Constructor to set PrintWriter to which all tags/text are written to
     * @param writer      stream to which to write to
     * @param initialTabLevel - initial tab level to start the writer at
     */
    public TabbedWriter(PrintWriter writer, int initialTabLevel)
    {
        _writer = writer;
        _tabLevel = initialTabLevel;
    }
    
    /**
     * Constructor to set PrintWriter to which all tags/text are written to
     * @param writer      stream to which to write to
     */
    public TabbedWriter(PrintWriter writer)
    {
        this(writer, 0);
    }

    /**
     * Pushes an open only tag that is indented by _tabLevel (global variable)
     * The tag must be closed by a corresponding 'close' tag
     * @param tagName
     */
    public TabbedWriter pushTag(String tagName)
    {
        return pushTag(tagName, new String[]{}, new String[]{});
    }
    
    /**
     * Pushes an open only tag that is indented by _tabLevel (global variable)
     * The tag must be closed by a corresponding 'close' tag
     * @param tagName  name of tag
     * @param key      name of attribute
     * @param value    value of attribute
     */
    public TabbedWriter pushTag(String tagName, String key, String value)
    {
        print(tagName, new String[]{key}, new String[]{value}, false);
        _tabLevel++;
        _stateStack.push(tagName);
        return this;
    }
    
    /**
     * Pushes an open only tag that is indented by _tabLevel (global variable)
     * The tag must be closed by a corresponding 'close' tag
     * @param tagName  name of tag 
     * @param keys     array of attribute names
     * @param values   array of attribute values
     */
    public TabbedWriter pushTag(String tagName, String[] keys, String[] values)
    {
        print(tagName, keys, values, false);
        _tabLevel++;
        _stateStack.push(tagName);
        return this;
    }

    /**
     * Print singular tag (tag with no children). Stack is NOT modified
     * @param tagName         tag name 
     * @param keys             array of attribute names
     * @param values          array of attribute values
     */
    public TabbedWriter printTag(String tagName, String[] keys, String[] values)
    {
        return print(tagName, keys, values, true);
    }
    
    /**
     * Print singular tag (tag with no children). Stack is NOT modified
     * @param tagName         tag name 
     * @param name             name of attribute
     * @param value           value of attribute
     */
    public TabbedWriter printTag(String tagName, String name, String value)
    {
        return print(tagName, new String[]{name}, new String[]{value}, true);
    }
    
    /**
     * Prints one tag with one boolean attribute
     * @param tagName tag name
     * @param name    name of the attribute
     * @param bVal    value of the attribute ("true" or "false")
     */
    public TabbedWriter printBooleanTag( String tagName, String name, boolean bVal )
    {
        return print( tagName, new String[]{name}, new String[]{ bVal ? "true" : "false"}, true );
    }
    

    public TabbedWriter printText( String txt )
    {
    	if ( txt != null && txt.length() > 0 ) {
    		writeTabs();
    		txt = TabbedWriter.formatString(txt);
            _writer.println(txt);
    	}
    	return this;
    }
    
    public TabbedWriter printWithoutEscape(String content){
    	if ( content != null && content.length() > 0 ) {
    		writeTabs();
            _writer.println(content);
    	}
    	return this;
    }
    
    public TabbedWriter printParameter(String key, String value)
    {
    	print("parameter", new String[]{"name","value"}, new String[]{key, value}, true);
        return this;
    }

    /**
     * Prints a tag
     * @param tagName   tag name
     * @param keys      attribute names
     * @param values    attribute values
     * @param plain     indicates whether the tag will be self-closing
     * @return this TabbedWriter
     */
    private TabbedWriter print(String tagName, String[] keys, String[] values, boolean plain)
    {
        writeTabs().print('<');
        _writer.print(tagName);
        if(keys != null && keys.length > 0 && keys.length == values.length)
        {
            for(int i = 0; i < keys.length; i++)
            {
                _writer.print(' ');
                _writer.print(keys[i]);
                _writer.print("=\"");
                printAttribute(values[i]);
                _writer.print("\"");
            }
        }
        _writer.println(plain ? "/>" : ">");
        return this;
    }

    
    public TabbedWriter printString( String s )
    {
    	s = TabbedWriter.formatString( s);
        _writer.print(s);
        return this;
    }

    /**
     *  Prints an attribute string after converting special xml characters
     *  that need to be escaped, such as &lt; &gt; and &amp;
     */
    private TabbedWriter printAttribute( String s )
    {        
    	if ( s == null ) return this;
    	s = TabbedWriter.formatString( s);
        _writer.print(s);
        return this;
    }
    
    
    /**
     * Pops last tag text from internal stack and writes a closing tag
     */
    public TabbedWriter popTag()
    {
        String tagName = (String)_stateStack.pop();
        _tabLevel--;
        writeTabs().print("</");
        _writer.print(tagName);
        _writer.println('>');
        return this;
    }
    
    /**
     * Closes all open tags
     */
    public TabbedWriter rewind()
    {
        return rewind(null);
    }

    /**
     * Closes all open tags up to the provided tag,
     * exclusive.
     * 
     * @param tagName The tag to close to (the tag will not be closed).
     */
    public TabbedWriter rewind(String tagName)
    {
        while (!_stateStack.isEmpty() && (tagName == null || ((String)_stateStack.peek()).compareToIgnoreCase(tagName) != 0))
        {
            popTag();
        }
        return this;
    }
    
    /**
     * Writes the current indentation tabs and flushes the stream
     * @return writer used to write tags/text to
     */
    private PrintWriter writeTabs()
    {
        for(int i = 0; i < _tabLevel; i++)
            _writer.write('\t');
           
        _writer.flush();
        return _writer;
    }
    
    /**
     * Print a stack trace to this document as escaped text,
     * one tab-indented line per stack element.
     * 
     * @param t 
     * @return this document
     */
    public TabbedWriter printStackTrace(Throwable t)
    {
        if ( t != null ) {
        	String trace = t.toString() + "\n";
        	StackTraceElement stElements[] = t.getStackTrace();
        	for ( int i = 0; i <stElements.length; ++i )
        		trace += "\t" + stElements[i] + "\n";
        	trace = TabbedWriter.formatString( trace);
            this._writer.print(trace);
        }
        return this;
    }
    
    /**
     * Dump a byte array to the writer.
     * 
     * @param buffer 
     * @throws AAFException If the buffer cannot be decoded.
     */
    public void dump(byte[] buffer) 
    throws AAFException
    {
        try {
            String dump = new String(buffer, "UTF-8");
            dump = TabbedWriter.formatString(dump);
            this.writeTabs().write(dump);
        }
        catch (UnsupportedEncodingException e) {
            throw new AAFException(AAFResultCodes.AAF_GEN_DECODE, "Error decoding paramater");
        }
    }
    
    public static String formatString(String s){
    	if(s!=null){
    		s = TabbedWriter.encode( s);
        	char[] ch = s.toCharArray();
        	for(int i=0; i<ch.length;i++){
        		if ( (int)ch[i] > 128){
        			s = StringReplacerUtil.replace(s, ch[i]+"", "&#"+(int)ch[i]+";");
        		}
        	}
    	}
    	return s;
    }
    
    public static String unformatString(String s){
    	if(s!=null){
    		s =  TabbedWriter.decode( s);
    		int startpos = 0;
    		// there may be more then one 'sub-string' we want unescaped
    		while(startpos<= s.lastIndexOf("&#")){
	    		startpos = s.indexOf("&#", startpos);
	    		int endpos = s.indexOf(";", startpos);
	    		if ( startpos != -1 && endpos != -1){
	        		String subString = s.substring(startpos+2, endpos);
	        		int subStringLen = subString.length()+3;
	        		try {
	        			int intValue = new Integer(subString).intValue();
	        			String oriChar = new Character((char)intValue).toString();
	        			s = s.substring(0, startpos) + oriChar + s.substring(startpos+subStringLen, s.length());
	        		} catch (NumberFormatException e) {
	        			// no decimal character reference: it stays as it is
	        		}
	        	}
	    		// the search goes on after this one
	    		startpos++;
    		}
    	}   	
    	return s;
    }

    public static String encode( String string)
    {
        if (string != null) {
        	// we have to do & first
            string = StringReplacerUtil.replace( string, "&", "&amp;");
            string = StringReplacerUtil.replace( string, "<", "&lt;");
            string = StringReplacerUtil.replace( string, ">", "&gt;");
            string = StringReplacerUtil.replace( string, "\"", "&quot;");
            string = StringReplacerUtil.replace( string, "'", "&#39;");
        }
        return string;
    }

    public static String decode( String string)
    {
        if (string != null) {
            string = StringReplacerUtil.replace( string, "&lt;", "<");
            string = StringReplacerUtil.replace( string, "&gt;",  ">");
            string = StringReplacerUtil.replace( string, "&quot;", "\"");
            string = StringReplacerUtil.replace( string, "&#39;", "'");
            // we have to do & last
            string = StringReplacerUtil.replace( string, "&amp;", "&");
        }
        return string;
    }

}
