/*
 * Grants access to a navigation item only when the request's user ID matches, ignoring case, one
 * of the comma-separated names configured as allowedUser for the named expander. The executing
 * user ID is not consulted.
 */
package com.jalnenor.ecim.foundation.business.sbeans.nav;

import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.StringTool;

public class VIPAccessChecker extends AbstractAccessChecker {

  public boolean isAccessGranted( 
      NavigationItem pNavItem,
      String pExpanderName,
      NavItemExpansionParameter pParams)
    throws NestingException{

    String mStrAllowedUser = (String) NavTool.getExpansionConfig(
      pExpanderName).get("allowedUser");
    // Without an allowedUser entry, access is denied to everyone.
    if(mStrAllowedUser == null) 
    {
      return false;
    }
    
    String[] mAllowedUser = StringTool.split(mStrAllowedUser, ',');

    for (int i=0; i<mAllowedUser.length; i++) 
    {
      // Compares only the user ID, ignoring case; a null user ID denies access.
      if (pParams.getUserID() != null
          && mAllowedUser[i].toLowerCase().equals(pParams.getUserID().toLowerCase()))
      {
        return true;
      }
    }

    return false;
  }
}
