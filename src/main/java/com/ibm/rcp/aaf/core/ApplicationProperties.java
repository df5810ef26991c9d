/*
 * Holds an application's name and description maps, owner, category and offline flag as a
 * serializable value.
 */
package com.ibm.rcp.aaf.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ApplicationProperties implements Serializable
{
   private static final long serialVersionUID = -3527117180585764228L;

   /**
    * Copies both maps into new HashMaps, so later changes to the caller's maps do not reach this
    * object; a null map makes putAll throw NullPointerException.
    */
   public ApplicationProperties(
      Map names,
      Map descriptions,
      String owner,
      String category,
      boolean supportsOffline )
   {
      _names = new HashMap();
      _names.putAll( names );
      
      _descriptions = new HashMap();
      _descriptions.putAll( descriptions );
      _owner = owner;
      _category = category;
      _supportsOffline = supportsOffline;
   }

   /**
    * Returns the internal map itself, so changes to it change this object.
    */
   public Map getNames()
   {
      return _names;
   }

   public Map getDescriptions()
   {
      return _descriptions;
   }

   public String getOwner()
   {
      return _owner;
   }

   public String getCategory()
   {
      return _category;
   }

   public boolean getSupportsOffline()
   {
      return _supportsOffline;
   }

   /**
    * Clears before copying, so the argument must be a different map from the one getNames returns,
    * or the names end up empty.
    */
   public void setNames(
      Map names )
   {
      _names.clear();
      _names.putAll( names );
   }

   public void setDescriptions(
      Map descriptions )
   {
      _descriptions.clear();
      _descriptions.putAll( descriptions );
   }

   public void setOwner(
      String owner )
   {
      _owner = owner;
   }

   public void setCategory(
      String category )
   {
      _category = category;
   }

   public void setSupportsOffline(
      boolean supportsOffline )
   {
      _supportsOffline = supportsOffline;
   }

   private HashMap _names;
   private HashMap _descriptions;
   private String _owner;
   private String _category;
   private boolean _supportsOffline;
}
