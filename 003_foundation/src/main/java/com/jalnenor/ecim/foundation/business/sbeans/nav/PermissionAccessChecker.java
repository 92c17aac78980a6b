/*
 * Grants access to a navigation item when the current request's permission context holds at least
 * one of the comma-separated permissions configured as allowedPermissions for the named expander.
 * If the configuration value, request context or permission context is missing, access is denied
 * rather than an exception being thrown.
 */
package com.jalnenor.ecim.foundation.business.sbeans.nav;

import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.servlet.controller.PermissionContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

/**
 * Class to check access based on permissions. The format of the allowed perm.
 * in the navcfg is <code>allowedPermissions="Perm1,Perm2,..."</code>
 */
public class PermissionAccessChecker extends AbstractAccessChecker {
  
  public boolean isAccessGranted(
    NavigationItem pNavItem,
    String pExpanderName,
    NavItemExpansionParameter pParams)
    throws NestingException{

    String allowedPermissions =
      (String) NavTool.getExpansionConfig(pExpanderName).get(
        "allowedPermissions");
    // With no configured list nobody is allowed, not everybody.
    if(allowedPermissions == null) return false;
    
    RequestContext rc =	RequestContext.getContext(pParams.getRequest());
    
    if(rc == null) return false;
    PermissionContext pc = rc.getPermissionContext();
    if(pc == null) return false;
    
    // Example: "Perm1,Perm2" gives two entries, and the first one the context holds makes the
    // method return true.
    String[] allowedPermission = StringTool.split(allowedPermissions, ',');
     
    for (int i = 0; i < allowedPermission.length; i++) {
    	if(pc.hasPermission(allowedPermission[i])) {
    		return true;
    	}
    }
    return false;
  }
  
}
