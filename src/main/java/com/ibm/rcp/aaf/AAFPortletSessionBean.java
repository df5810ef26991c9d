package com.ibm.rcp.aaf;

import com.ibm.rcp.aaf.util.TabbedWriter;
import com.ibm.wps.portlets.admin.AdminPortletUtils;

import java.io.PrintWriter;
import java.util.Enumeration;

import org.apache.jetspeed.portlet.PortletRequest;
import org.apache.jetspeed.portlet.PortletSession;

public class AAFPortletSessionBean
{
   static final String __COPYRIGHT = "(c) Copyright IBM Corp. 2007"; //$NON-NLS-1$

   public static final String SESSION_BEAN = "aafserviceportlet.AAFPortletSessionBean"; //$NON-NLS-1$
   public static final String USER_ID = "userid"; //$NON-NLS-1$

   /**
    * Passing false means no new session is created; with no session, null is returned.
    */
   public static AAFPortletSessionBean getSessionBean(
      PortletRequest request )
   {
      PortletSession session = request.getPortletSession( false );

      if ( session == null )
      {
         return null;
      }
      AAFPortletSessionBean sessionBean = ( AAFPortletSessionBean ) session
         .getAttribute( SESSION_BEAN );
      // The bean is created once per session and then reused from the session attribute.
      if ( sessionBean == null )
      {
         sessionBean = new AAFPortletSessionBean( request );
         session.setAttribute( SESSION_BEAN, sessionBean );
      }
      
      return sessionBean;
   }

   private AAFPortletSessionBean(
      PortletRequest request )
   {
      _userName = request.getUser().getFullName();

      Enumeration <?> e = request.getParameterNames();

      while( e.hasMoreElements() )
      {
         String key = ( String ) e.nextElement();
         request.getParameter( key );
      }
   }

   public TabbedWriter getResponseWriter()
   {
      return _writer.get();
   }

   /**
    * After this, getResponseWriter returns null until the next startResponse.
    */
   public void endResponse()
   {
      _writer.remove();
   }

   /**
    * Replaces any writer from an earlier call in this thread; only the latest is returned by
    * getResponseWriter in this thread.
    */
   public TabbedWriter startResponse(
      PrintWriter writer )
   {
      _writer.set( new TabbedWriter( writer ) );
      return _writer.get();
   }

   public String getUserName()
   {
      return _userName;
   }

   /**
    * The constant is on the left of the comparison, so a null unique name gives false instead of
    * throwing. The match ignores case.
    */
   public static boolean isOurPage(
      PortletRequest request )
   {
      // unique name of the AAF service page
      return "ibm.portal.aaf.AAFServicePage".equalsIgnoreCase( //$NON-NLS-1$
         AdminPortletUtils.getCurrentSelection( request ).getUniqueName() );

   }

   private String _userName;
   // Per thread: requests of one session may be served at the same time.
   private final ThreadLocal<TabbedWriter> _writer = new ThreadLocal<TabbedWriter>();
}
