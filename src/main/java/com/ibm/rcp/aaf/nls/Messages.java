package com.ibm.rcp.aaf.nls;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages
{
	
	// ========================================================================
	//                           N A M E S   and   P A T H S
	// ========================================================================

  /**
	* The class name
	*/
	private static final String CLASS_NAME = Messages.class.getName ();

  private static final String PACKAGE_NAME  = 
    CLASS_NAME.substring (0, CLASS_NAME.lastIndexOf('.') + 1);
	private static final String BUNDLE_PATH = PACKAGE_NAME + "messages";



	// ========================================================================
	//                          S T A T I C   V A R S
	// ========================================================================

  private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_PATH);



	// ========================================================================
	//                   C O N S T R U C T O R   A N D   M E T H O D S
	// ========================================================================

	private Messages() {}

	public static String getString(String key) 
	{
		try 
		{
			return RESOURCE_BUNDLE.getString (key);
		} 
		catch (MissingResourceException e) 
		{
			return '!' + key + '!';
		}
	}
	
	public static String getString(String key, Object [] args) 
	{
		try 
		{
			return MessageFormat.format (RESOURCE_BUNDLE.getString (key), args);
		} 
		catch (MissingResourceException e) 
		{
			return '!' + key + '!';
		}
	}
	
}
