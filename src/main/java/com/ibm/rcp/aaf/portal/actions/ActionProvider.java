package com.ibm.rcp.aaf.portal.actions;

import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.jetspeed.portlet.PortletRequest;

/**
 * Interface to be implemented for each class that provides 
 * operations to a portal application page.
 */
public interface ActionProvider
{
  static final String __COPYRIGHT = "(c) Copyright Example Corp. 2007";

  /**
   * 
   * @return Set of Strings - unique names of actions handled by this provider
   * Get the set of all of the actions supported by this provider
   */
  Set getActions();

  public void setClientVersion(String version);
  
  /**
   * Execute the provided action in the context of this PortletRequest.
   * 
   * @param action
   * @param request
   * @param portletRequest
   * @throws Throwable 
   */
  void execute(String action,  HttpServletRequest request, final PortletRequest portletRequest) throws Throwable;

}
