package com.jalnenor.ecim.foundation.business.sbeans.nav;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.StringTool;

/**
 * Checks whether the user and the environment are allowed to display the 
 * navigation item. 
 * 
 * The executing user (or, if not set, the user) is compared with the 
 * configuration attribute "allowedUser", the environment from the "nav" 
 * configuration is compared with the configuration attribute "allowedEnv".
 *
 * Access is only allowed if both the user and the environment are contained 
 * in the configured values.
 */
public final class TransationAccessChecker extends AbstractAccessChecker
{
  /**
   * Checks whether the user and the environment are allowed to display the 
   * navigation item
   * 
   * @param pNavItem the navigation item to be checked
   * @param pExpanderName the name of the expander
   * @param pParams the expansion parameter
   * @return boolean <code>true</code>, if the access is allowed, 
                     <code>false</code> otherwise 
   * @see com.jalnenor.ecim.foundation.business.sbeans.nav.AbstractAccessChecker#isAccessGranted(
                                  com.jalnenor.ecim.foundation.business.sbeans.nav.NavigationItem, 
                                  java.lang.String, 
                                  com.jalnenor.ecim.foundation.business.sbeans.nav.NavItemExpansionParameter)
   */
  public boolean isAccessGranted(NavigationItem pNavItem, 
                                 String pExpanderName, 
                                 NavItemExpansionParameter pParams) 
         throws NestingException
  {
    boolean isAllowedUser  = false;
    boolean isAllowedEnv   = false;
    
    String mStrAllowedUser  = null;
    String mStrAllowedEnv   = null;
  
    // Both entries are read from the same expander configuration; either one missing leaves its
    // flag false and denies access.
    mStrAllowedUser = (String)NavTool.getExpansionConfig(pExpanderName).get("allowedUser");
    mStrAllowedEnv  = (String)NavTool.getExpansionConfig(pExpanderName).get("allowedEnv");
    
    if(mStrAllowedUser!=null)
    { 
      String[] mAllowedUser  = StringTool.split(mStrAllowedUser, ',');
      for(int i=0;i<mAllowedUser.length;i++)
      {
        // The executing user wins over the user whenever it is non-empty; the user is used only if
        // the executing user is empty.
        String strExUserID = pParams.getExecUserID();
        String strUserID   = pParams.getUserID();
        // Comparison ignores case; the loop stops at the first match.
        if(strExUserID!=null && strExUserID.length()>0)
          isAllowedUser = strExUserID.toLowerCase().equals(mAllowedUser[i].toLowerCase());
        else
          if(strUserID!=null && strUserID.length()>0)
            isAllowedUser = strUserID.toLowerCase().equals(mAllowedUser[i].toLowerCase());
            
        if(isAllowedUser)
        {
          break;
        }
      }
    }
  
    if(mStrAllowedEnv!=null)
    {
      // With no environment configured under "nav", the environment check fails.
      String strEnvironment = (String)ConfigMap.get().getSubConfig("nav").get("environment");
      if(strEnvironment!=null && strEnvironment.length()>0)
      {                
        String[] mAllowedEnv   = StringTool.split(mStrAllowedEnv, ',');
        for(int i=0;i<mAllowedEnv.length;i++)
        {
          if(strEnvironment.toLowerCase().equals(mAllowedEnv[i].toLowerCase()))
          {
            isAllowedEnv = true;
            break;
          }
        }
      }
    }
    
    // Access needs both a matching user and a matching environment.
    return isAllowedEnv && isAllowedUser;
  }
}
