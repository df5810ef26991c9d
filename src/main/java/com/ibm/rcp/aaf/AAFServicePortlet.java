/*
 * Serves the AAF service portlet: each GET or POST goes through doPost, which lets the superclass
 * call run (during which doView captures the portlet request for this thread and includes the view
 * JSP). It then passes the servlet request, the response and the captured portlet request to the
 * ActionProcessor built in init.
 */
package com.ibm.rcp.aaf;

import com.ibm.rcp.aaf.portal.actions.ActionProcessor;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.jetspeed.portlet.PortletAdapter;
import org.apache.jetspeed.portlet.PortletConfig;
import org.apache.jetspeed.portlet.PortletException;
import org.apache.jetspeed.portlet.PortletRequest;
import org.apache.jetspeed.portlet.PortletResponse;
import org.apache.jetspeed.portlet.UnavailableException;

public class AAFServicePortlet
    extends PortletAdapter
{
   static final String __COPYRIGHT = "(c) Copyright IBM Corp. 2007"; //$NON-NLS-1$

   public static final String VIEW_JSP = "/com_ibm_rcp_aaf/jsp/html/AAFServicePortletView.jsp"; //$NON-NLS-1$

   private static final String VERSION = "http://www.ibm.com/xmlns/prod/websphere/wed/v6.1/ibm-portal-composite-templatecatalog"; //$NON-NLS-1$
   private static final String PREVIOUS_VERSION = "http://www.ibm.com/xmlns/prod/websphere/wed/v6.0/ibm-portal-composite-templatecatalog"; //$NON-NLS-1$

   public AAFServicePortlet()
   {
   }

   /**
    * GET is handled exactly as POST.
    */
   public void doGet(
      HttpServletRequest req,
      HttpServletResponse res )
      throws ServletException, IOException
   {
      doPost( req, res );
   }

   public void doPost(
      HttpServletRequest req,
      HttpServletResponse res )
      throws ServletException,
      IOException
   {
      // Clears any request left on this thread by an earlier call, for example when processRequest
      // threw before the final remove, so a call that never reaches doView sees null rather than a
      // stale request.
      _portletRequest.remove();
      // doView stores the portlet request while the superclass handles the call
      super.doPost( req, res );

      // get returns null if doView did not run on this thread during the superclass call.
      _processor.processRequest( req, res, _portletRequest.get() );

      _portletRequest.remove();
   }

   public void doView(
      PortletRequest req,
      PortletResponse res )
      throws PortletException,
      IOException
   {
      // Captured here, for this thread's request only, for use by doPost once the superclass returns.
      _portletRequest.set( req );
      getPortletConfig().getContext().include( VIEW_JSP, req, res );

   }

   @Override
   public void init(
      PortletConfig config )
      throws UnavailableException
   {
      super.init( config );
      // Created after super.init, once per portlet instance; doPost needs it, so init must run
      // before any request.
      _processor = new ActionProcessor( config );
   }

   public static boolean isDebug()
   {
      return s_debug;
   }

   public static void setDebug(boolean debug)
   {
      s_debug = debug;
   }



   private ActionProcessor _processor;
   // Per thread: the one portlet instance serves requests at the same time.
   private final ThreadLocal<PortletRequest> _portletRequest = new ThreadLocal<PortletRequest>();

   /**
    * Static, so the flag is shared by all instances; it starts false.
    */
   private static boolean s_debug = false; 
}
