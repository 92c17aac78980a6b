/*
 * Denies every item. Because isAccessGranted always returns false, the inherited build returns an
 * empty list, so an expansion replaces the item with nothing.
 */
package com.jalnenor.ecim.foundation.business.sbeans.nav;

import com.jalnenor.ecim.foundation.basic.NestingException;

/**
 * The Class DisableItemAccessChecker.
 */
public class DisableItemAccessChecker
  extends AbstractAccessChecker
{

   /** (non-Javadoc)
    * @see com.jalnenor.ecim.foundation.business.sbeans.nav.AbstractAccessChecker#isAccessGranted(com.jalnenor.ecim.foundation.business.sbeans.nav.NavigationItem, java.lang.String, com.jalnenor.ecim.foundation.business.sbeans.nav.NavItemExpansionParameter) 
    */
   public boolean isAccessGranted(NavigationItem pNavItem, String pExpanderName, NavItemExpansionParameter pParams)
     throws NestingException
   {
      // Unconditional: the item, the expander name and the parameters are never consulted.
      return false;
   }

}
