package com.jalnenor.ecim.foundation.business.sbeans.nav;

import com.jalnenor.ecim.foundation.basic.NestingException;

/**
 * The Class IMUserAccessChecker.
 */
public class IMUserAccessChecker
  extends AbstractAccessChecker
{

   /** (non-Javadoc)
    * @see com.jalnenor.ecim.foundation.business.sbeans.nav.AbstractAccessChecker#isAccessGranted(com.jalnenor.ecim.foundation.business.sbeans.nav.NavigationItem, java.lang.String, com.jalnenor.ecim.foundation.business.sbeans.nav.NavItemExpansionParameter) 
    */
   public boolean isAccessGranted(NavigationItem pNavItem, String pExpanderName, NavItemExpansionParameter pParams)
     throws NestingException
   {
      // Case-insensitive prefix test, so "im..." also passes; a null user ID denies access.
      if (pParams.getUserID() != null && pParams.getUserID().toUpperCase().startsWith("IM"))
      {
         return true;
      } else
      {
         return false;
      }
   }

}
