package com.jalnenor.ecim.foundation.business.sbeans.nav;

import com.jalnenor.ecim.foundation.basic.NestingException;

import java.util.ArrayList;

/**
 * The Class AbstractAccessChecker.
 */
public abstract class AbstractAccessChecker
  implements NavigationBuilderIF
{

   /** (non-Javadoc)
    * @see com.jalnenor.ecim.foundation.business.sbeans.nav.NavigationBuilderIF#build(com.jalnenor.ecim.foundation.business.sbeans.nav.NavigationItem, java.lang.String, com.jalnenor.ecim.foundation.business.sbeans.nav.NavItemExpansionParameter) 
    */
   public ArrayList build(NavigationItem pNavItem, String pExpanderName, NavItemExpansionParameter pParams)
     throws NestingException
   {
      // A denied item yields an empty list, which NavTool.replaceNavItem treats as removing the
      // item from its parent; a granted item is returned unchanged as the only entry.
      ArrayList result = new ArrayList();
      if (isAccessGranted(pNavItem, pExpanderName, pParams))
      {
         result.add(pNavItem);
      } else
      {
         // Fresh empty list; the result is empty either way when access is denied.
         result = new ArrayList();
      }
      return result;
   }

   /**
    * Checks if is access granted.
    * 
    * @param pNavItem the nav item
    * @param pExpanderName the expander name
    * @param pParams the params
    * 
    * @return true, if is access granted
    * @throws NestingException 
    */
   abstract public boolean isAccessGranted(NavigationItem pNavItem, String pExpanderName, NavItemExpansionParameter pParams) throws NestingException;
}
