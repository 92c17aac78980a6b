/*
 * Gives a navigation item the basic link of its first child; the inherited build then sets that
 * link on the item.
 */
package com.jalnenor.ecim.foundation.business.sbeans.nav;

import com.jalnenor.ecim.foundation.basic.NestingException;

import java.util.ArrayList;

/**
 * The Class FirstChildLinkBuilder.
 */
public class FirstChildLinkBuilder
  extends AbstractLinkBuilder
{

   /** (non-Javadoc)
    * @see com.jalnenor.ecim.foundation.business.sbeans.nav.AbstractLinkBuilder#getLink(com.jalnenor.ecim.foundation.business.sbeans.nav.NavigationItem, java.lang.String, com.jalnenor.ecim.foundation.business.sbeans.nav.NavItemExpansionParameter) 
    */
   public String getLink(NavigationItem pNavItem, String pExpanderName, NavItemExpansionParameter pParams)
     throws NestingException
   {
      ArrayList children = pNavItem.getChildren();

      // A null child list and an empty one are handled the same way and give an empty link rather
      // than null.
      if (children == null || children.size() == 0)
      {
         return "";
      }

      NavigationItem firstChild = (NavigationItem) children.get(0);
      // A null entry at index 0 also falls back to the empty link.
      if (firstChild != null)
      {
         return firstChild.getBasicLink();
      } else
      {
         return "";
      }
   }
}
