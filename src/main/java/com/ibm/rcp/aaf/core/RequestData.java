/*
 * Carries one request's writer, servlet and portlet requests, session bean and timestamp text,
 * each set once in the constructor and read through getters.
 */
package com.ibm.rcp.aaf.core;

import com.ibm.rcp.aaf.AAFPortletSessionBean;
import com.ibm.rcp.aaf.util.TabbedWriter;

import javax.servlet.http.HttpServletRequest;

import org.apache.jetspeed.portlet.PortletRequest;

public class RequestData
{
   public RequestData(TabbedWriter writer, HttpServletRequest request,
         PortletRequest portletRequest, AAFPortletSessionBean sessionBean,
         String timeStamp)
   {
      _request = request;
      _portletRequest = portletRequest;
      // The session bean comes from getSessionBean on the portlet request: null when that request
      // has no portlet session, otherwise the session's bean, created and stored there on first
      // use.
      _sessionBean = AAFPortletSessionBean.getSessionBean(portletRequest);
      _writer = writer;
      _timeStamp = timeStamp;
   }

   public TabbedWriter getWriter()
   {
      return _writer;
   }

   public HttpServletRequest getRequest()
   {
      return _request;
   }

   public PortletRequest getPortletRequest()
   {
      return _portletRequest;
   }

   public AAFPortletSessionBean getSessionBean()
   {
      return _sessionBean;
   }
   
   public String getTimeStamp()
   {
      return _timeStamp;
   }

   private TabbedWriter _writer;
   private HttpServletRequest _request;
   private PortletRequest _portletRequest;
   private AAFPortletSessionBean _sessionBean;
   private String _timeStamp;
}
