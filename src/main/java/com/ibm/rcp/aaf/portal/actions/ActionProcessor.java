/*
 * Routes each HTTP request to the ActionProvider registered for its "action" parameter, and wraps
 * the output in an aaf-response XML document that ends with a result code. The constructor fills
 * the action map from the ordered provider list, and the first provider to claim a name keeps it.
 * processRequest stores the servlet response in a ThreadLocal so that the static sendResponse can
 * write to it during execute. It can echo the request when debugging is on, reports any failure as
 * a result code with a cause, and then clears the thread state. Two "_NCI" actions get no wrapper
 * and write their own output.
 */
package com.ibm.rcp.aaf.portal.actions;

import com.ibm.rcp.aaf.AAFException;
import com.ibm.rcp.aaf.AAFPortletSessionBean;
import com.ibm.rcp.aaf.AAFResultCodes;
import com.ibm.rcp.aaf.AAFServicePortlet;
import com.ibm.rcp.aaf.ActionNotSupportedException;
import com.ibm.rcp.aaf.ParameterMissingException;
import com.ibm.rcp.aaf.util.TabbedWriter;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.jetspeed.portlet.PortletConfig;
import org.apache.jetspeed.portlet.PortletRequest;

public class ActionProcessor
{
	
  static final String __COPYRIGHT = "(c) Copyright Example Corp. 2007";
  
  public static final String   ACTION           = "action";

  /**
   * Only the value "true", in any case, turns debugging on; a missing value or any other value
   * leaves it off.
   */
  public static final String   DEBUG            = "debug";

  /**
   * The finally block rewinds the writer to this root tag before it writes the result element.
   */
  private static final String  AAF_START        = "aaf-response";

  private static final String  REMOTE_REQUEST   = "remote-request";

  private static final String  DEBUG_INFO       = "debug-info";

  private static final String  CAUSE            = "cause";

  private static final String  PARAMETER        = "debug_parameter";

  private static final String  CLASS            = "class";

  private static final String  ACTIONS          = "actions";

  private static final String  ERROR            = "error";

  private static final String  RESULT           = "aaf-result";

  private static final String  TRACE            = "trace";

  /**
   * Public, and used twice: as the name of the request parameter that carries the client version,
   * and as the root attribute that carries the server VERSION.
   */
  public static final String   VERSION_ATTRIB   = "version";

  private static final String  ACTION_ATTRIB    = "action";

  private static final String  NAME_ATTRIB      = "name";

  private static final String  VALUE_ATTRIB     = "value";

  private static final String  COUNT_ATTRIB     = "count";

  // Version number for the action processor responses
  protected static final String VERSION           = "1.0";

  //ordered list of ActionProviders
  protected List               _providers         = new LinkedList();

  // maps string representation of an action to its ActionProvider implementation
  protected HashMap            _actions           = new HashMap();

  protected PortletConfig      _portletConfig;

  /**
   * Http servlet response of the request this thread is processing
   */
  protected static final ThreadLocal _response = new ThreadLocal();

  /**
   * Passes a null config, so the AAFActionProvider is built with null.
   */
  public ActionProcessor()
  {
    this(null);
  }

  public ActionProcessor(PortletConfig portletConfig)
  {
    // This is the only provider added, so the loop below registers only its actions.
    _providers.add (new AAFActionProvider(portletConfig));
    // get the actions from all of the providers
    for (Iterator pit = _providers.iterator(); pit.hasNext();)
    {
      ActionProvider provider = (ActionProvider) pit.next();
      Set actions = provider.getActions();
      for (Iterator ait = actions.iterator(); ait.hasNext();)
      {
        String action = (String) ait.next();
        // The first provider keeps a duplicate name. Because names are trimmed, "x " and "x" count
        // as the same name.
        if (getProvider (action) == null)
        {
          addProvider (action, provider);
        }
      }
    }

  }

  /**
   * Trims the key; a null action would throw NullPointerException.
   */
  protected void addProvider (String action, ActionProvider provider)
  {
    _actions.put(action.trim(), provider);
  }

  public ActionProvider getProvider (String action)
  {
    return (ActionProvider) _actions.get(action.trim());
  }

  /**
   * Returns the map's live key-set view, not a copy.
   */
  public Set getActions ()
  {
    return _actions.keySet();
  }

  public void processRequest (HttpServletRequest request,
      HttpServletResponse response, final PortletRequest portletRequest)
  {
    boolean debug = false;
    String action = null;
    
    // Set first, so that sendResponse can reach this response during execute.
    _response.set(response);
    
    //get the Portlet Session Bean
    AAFPortletSessionBean sessionBean = AAFPortletSessionBean.getSessionBean (portletRequest);
    TabbedWriter w = null;
    AAFException failure = null;
    
    // Client version sent with the request.
    String version = request.getParameter(VERSION_ATTRIB);
    // A missing version becomes the empty string before it is passed to the provider.
    if (null == version) {
      version = "";
      if (AAFServicePortlet.isDebug())
        System.out.println("DEBUG_CAE - Version is null");
    }
    //----------------------------------------------------------------------------
    // Try to execute the action using one of the action providers
    //----------------------------------------------------------------------------
    try
    {
      String value = request.getParameter(DEBUG);
      if(value != null)
        debug = value.toLowerCase().equals("true");
      // Reset to false in the finally block, whatever the outcome.
      AAFServicePortlet.setDebug(debug);
      
      action = request.getParameter(ACTION);
      // If getWriter throws, w stays null and the finally block writes nothing.
      w = sessionBean.startResponse(response.getWriter());
      // non-centralized actions write their own response
      if (!"deleteTemplate_NCI".equalsIgnoreCase (action) && !"importTemplate_NCI".equalsIgnoreCase (action))
        w.pushTag (AAF_START, VERSION_ATTRIB, VERSION);        
      // Checked after the root tag is pushed, so the missing-parameter error is reported inside
      // aaf-response.
      if (action == null)
      {
        if (AAFServicePortlet.isDebug())
          System.out.println("DEBUG_CAE - Requested Action : null");
        throw new ParameterMissingException (AAFResultCodes.AAF_GEN_BADPARAM, ACTION);
      }
      
      if (debug)
      {
        System.out.println("DEBUG_CAE - Requested Action : " + action);
        
        //Print out all the interesting aspects of the request.
        w.pushTag (REMOTE_REQUEST, ACTION_ATTRIB, action);
        
        // Log all the parameters passed to this action
        String key;
        for (Enumeration e = request.getParameterNames(); e.hasMoreElements();)
        {
          key = (String) e.nextElement();
          value = request.getParameter (key);
          w.printTag (PARAMETER, new String []
          { NAME_ATTRIB, VALUE_ATTRIB }, new String []
          { key, value });
        }
        w.popTag();
        
        // Debug info
        w.pushTag (DEBUG_INFO);
        w.printTag (CLASS, NAME_ATTRIB, request.getClass().getName());
        if(portletRequest != null)
          w.printTag (CLASS, NAME_ATTRIB, portletRequest.getClass().getName());
        
        // List the actions
        w.pushTag (ACTIONS, COUNT_ATTRIB, _actions.size() + "");
        Set actionSet = _actions.keySet();
        for (Iterator it = actionSet.iterator(); it.hasNext();)
          w.printTag (ACTION, NAME_ATTRIB, (String) it.next());            
        // Closes ACTIONS, then DEBUG_INFO.
        w.popTag().popTag(); 
      }
      
      ActionProvider provider = getProvider(action);
      if (provider == null)
      {
        if (AAFServicePortlet.isDebug())
          System.out.println("DEBUG_CAE - Action Provider = null");            
        throw new ActionNotSupportedException (AAFResultCodes.AAF_GEN_BADACTION, action);
      }

      provider.setClientVersion(version);
      provider.execute(action, request, portletRequest);
    }
    //----------------------------------------------------------------------------
    // report any errors that were encountered
    //----------------------------------------------------------------------------
    catch (AAFException ae)
    {
      failure = ae;
    }
    catch (Throwable t)
    {
      // Wraps any other Throwable, including runtime errors from execute, as AAF_FAILURE with the
      // original as its cause.
      failure = new AAFException(AAFResultCodes.AAF_FAILURE, t);
    }
    finally
    {
      // Don't print the response if it is not centralized.
      if (!"deleteTemplate_NCI".equalsIgnoreCase (action)
          && !"importTemplate_NCI".equalsIgnoreCase (action)
          && w != null)
       {
         // Returns to the root tag, whatever extra tags execute or the debug block left open.
         w.rewind(AAF_START);
         if(failure != null)
         {
           w.printTag (RESULT, VALUE_ATTRIB, failure.getResultCode().toString());
    
           w.pushTag (CAUSE);
    
           // The message is escaped here and then printed without further escaping; a null message
           // gives null from escapeXml.
           w.pushTag (ERROR).printWithoutEscape(TabbedWriter.formatString(escapeXml(failure.getMessage()))).popTag();
    
           // No popTag follows for CAUSE or TRACE before the closing rewind() call.
           if(debug)
           {
             w.printTag(CLASS, NAME_ATTRIB, failure.getClass().getName());
    
             w.pushTag (TRACE);
             w.printStackTrace(failure);
             w.printStackTrace(failure.getCause());
           }
         }
         else
           w.printTag (RESULT, VALUE_ATTRIB, AAFResultCodes.AAF_SUCCESS.toString());
             
         w.rewind();
       }
 
      AAFServicePortlet.setDebug(false);
      // Cleared even on failure, so a reused thread does not keep a stale response.
      _response.remove();
    }
  }
 
  /**
   * Wraps sResponse in the root element, sets the status and writes one line; for example,
   * ("<x/>", 200) writes <aaf-response version="1.0"><x/></aaf-response>. It relies on _response,
   * so a call from a thread outside processRequest gets null and throws NullPointerException. An
   * IOException is silently dropped, and sResponse is not escaped.
   */
  public static void sendResponse(String sResponse, int status)
  {
    try {      
      String prefix = "<aaf-response version=\""+VERSION+"\">";
      String postfix = "</aaf-response>";
      HttpServletResponse response = (HttpServletResponse) _response.get();
      PrintWriter w = response.getWriter();
      sResponse = prefix + sResponse + postfix;
      response.setStatus(status);
      w.println(sResponse);
    } catch (IOException ex) {}
  }

  /**
   * Replaces each of < > & " ' with its entity and copies every other character; "a<b" becomes
   * "a&lt;b", and null returns null.
   */
  private static String escapeXml(String s)
  {
    if (s == null)
      return null;
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '<':  sb.append("&lt;");   break;
        case '>':  sb.append("&gt;");   break;
        case '&':  sb.append("&amp;");  break;
        case '"':  sb.append("&quot;"); break;
        case '\'': sb.append("&apos;"); break;
        default:   sb.append(c);
      }
    }
    return sb.toString();
  }


 
}
