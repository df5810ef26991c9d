/*
 * Collects the action names of the portal service as public string constants, so every caller
 * shares one spelling of each name. Each value is a camel-case word, mostly the constant's name
 * without underscores. ActionProcessor trims an action name and then looks it up case-sensitively
 * in a HashMap, so a value here must match exactly the name that its provider registers.
 */
package com.ibm.rcp.aaf.portal.actions;

public class ActionConstants
{
  /**
   * Package-private, so it is not part of the public set of action names.
   */
  static final String        __COPYRIGHT                               = "(c) Copyright Example Corp. 2007";

  /**
   * The only name here that is not about templates, applications, categories, pages or members.
   */
  public static final String LOGIN                                     = "login";

  /**
   * Query, lock and unlock names come in groups for templates (here), applications and pages, each
   * with its own three names.
   */
  public static final String IS_TEMPLATE_LOCKED                        = "isTemplateLocked";
  public static final String LOCK_TEMPLATE                             = "lockTemplate";
  public static final String UNLOCK_TEMPLATE                           = "unlockTemplate";
  public static final String GET_TEMPLATE                              = "getTemplate";
  public static final String GET_TEMPLATES                             = "getTemplates";
  public static final String IMPORT_TEMPLATE                           = "importTemplate";
  public static final String CREATE_TEMPLATE                           = "createTemplate";
  /**
   * ActionProcessor compares the action with "deleteTemplate_NCI" ignoring case; "deleteTemplate"
   * does not match that, so this action gets the normal aaf-response wrapper.
   */
  public static final String DELETE_TEMPLATE                           = "deleteTemplate";
  public static final String CREATE_CATEGORY                           = "createCategory";
  public static final String CREATE_APPLICATION                        = "createApplication";
  public static final String DELETE_APPLICATION                        = "deleteApplication";
  public static final String SAVE_APPLICATION_AS_TEMPLATE              = "saveApplicationAsTemplate";
  public static final String IS_APPLICATION_LOCKED                     = "isApplicationLocked";
  public static final String LOCK_APPLICATION                          = "lockApplication";
  public static final String UNLOCK_APPLICATION                        = "unlockApplication";
  public static final String RUN_XMLACCESS                             = "runXmlAccess";
  public static final String GET_COMPONENTS                            = "getComponents";
  /**
   * The value is the full word "getPortletApplication", although the constant name is shortened.
   */
  public static final String GET_PORTLET_APP                           = "getPortletApplication";
  public static final String SET_APPLICATION_PROPERTIES                = "setApplicationProperties";
  public static final String DELETE_CATEGORY                           = "deleteCategory";
  public static final String CAN_EDIT_APPLICATION                      = "canEditApplication";
  public static final String CAN_EDIT_COMPONENT                        = "canEditComponent";
  public static final String LOCK_PAGE                                 = "lockPage";
  public static final String UNLOCK_PAGE                               = "unlockPage";
  public static final String IS_PAGE_LOCKED                            = "isPageLocked";
  public static final String GENERATE_URL                              = "generateURL";
  public static final String GET_PAGE_OID                              = "getPageOID";
  public static final String GET_ICON_LIST                             = "getIconList";
  public static final String GET_CATEGORIES                     = "getCategories";
  public static final String GET_POVS                                 = "getPOVs";
  public static final String ADD_MEMBERS                              = "addMembers";
  public static final String REMOVE_MEMBERS                          = "removeMembers";

  /**
   * These two names both start from a template, one creating a temporary instance and the other an
   * application.
   */
  public static final String CREATE_TEMPORARY_INSTANCE_FROM_TEMPLATE   = "createTemporaryInstanceFromTemplate";
  public static final String CREATE_APPLICATION_FROM_TEMPLATE          = "createApplicationFromTemplate";

  public static final String NSFCOMPGEN                                = "nsfCompGen";
  public static final String ADD_COMPONENT_TO_ROLE                     = "addComponentToRole";

}
