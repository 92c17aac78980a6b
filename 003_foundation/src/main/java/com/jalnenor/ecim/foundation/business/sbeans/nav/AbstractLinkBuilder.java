package com.jalnenor.ecim.foundation.business.sbeans.nav;

import com.jalnenor.ecim.foundation.basic.NestingException;

import java.util.ArrayList;

/**
 * The Class AbstractLinkBuilder.
 */
public abstract class AbstractLinkBuilder
  implements NavigationBuilderIF
{
   /** (non-Javadoc)
    * @see com.jalnenor.ecim.foundation.business.sbeans.nav.NavigationBuilderIF#build(com.jalnenor.ecim.foundation.business.sbeans.nav.NavigationItem, java.lang.String, com.jalnenor.ecim.foundation.business.sbeans.nav.NavItemExpansionParameter) 
    */
   public ArrayList build(NavigationItem pNavItem, String pExpanderName, NavItemExpansionParameter pParams)
     throws NestingException
   {
      // The item itself is returned with its link overwritten in place, so the caller's instance
      // changes even though a one-element list comes back.
      ArrayList result = new ArrayList();
      pNavItem.setLink(getLink(pNavItem, pExpanderName, pParams));
      result.add(pNavItem);
      return result;
   }

   /**
    * Gets the link.
    * 
    * @param pNavItem the nav item
    * @param pExpanderName the expander name
    * @param pParams the params
    * 
    * @return the link
    * @throws NestingException 
    */
   public abstract  String getLink(NavigationItem pNavItem, String pExpanderName, NavItemExpansionParameter pParams)
     throws NestingException;
}
