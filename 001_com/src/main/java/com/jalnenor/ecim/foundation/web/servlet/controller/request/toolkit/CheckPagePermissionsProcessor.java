/*
 * Guards page access by path prefix. initialize() reads a comma-separated permission list from the
 * Permissions configuration section, where each entry has the form 'Permission:path[;path]*'. From
 * it, it builds a map from each permission name to its paths, plus a flat list of every protected
 * path. processRequestImpl() takes the target page of the current state transition. If no
 * protected path prefixes it, the request continues; otherwise access is granted only when a
 * permission the user holds lists a path that prefixes the target. A name written as
 * 'type.permission' is checked in the permission context of that type. Denied requests go to the
 * not-authorized page from the parent class.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit;

import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.LC;
import com.jalnenor.ecim.foundation.web.servlet.controller.PermissionContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingEvent;
import com.jalnenor.ecim.foundation.web.servlet.controller.state.StateTransition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class CheckPagePermissionsProcessor extends AbstractAuthorizationRequestProcessor {

   // --- Member data ---------------------------------------------------------
   private Map  permissions       = null;
   /**
    * Holds every path from every entry, with duplicates kept, for the quick is-protected test.
    */
   private List protectedResources = null;

   // --- Initialization and basic administration -----------------------------

   public void initialize( ControllerContext controllerContext, String[] initParams )
      throws ControllerException {
      boolean mDbg2Active = LC.isDbg2Active();

      // --- Validate the parameter data input -----------------------------------
      if (initParams.length != 2) {
         throw new ControllerException("Expected '<NotAuthorizedJSPName>' and '<PermissionPropertyName>'"
                                   + " as parameters instead of " + (initParams.length) + " parameters.");
      }

      // --- Initialize the parent (NotAuthorized-page) --------------------------
      super.initialize(controllerContext, new String[] { initParams[0] });

      // --- Load the required properties ----------------------------------------
      String permissionProperty = controllerContext.getConfigurationSetting("Permissions", initParams[1]);
      if ((permissionProperty==null) || (permissionProperty.length()==0)){
         throw new ControllerException("Expected permission list (format: "
                                     + "'Permission:path[;path]*[,Permission:path[;path]*]*').");
      }

      // --- Initialze the permission data ---------------------------------------
      String[] definitions = StringTool.split(permissionProperty, ',');
      permissions     = new HashMap();
      protectedResources = new ArrayList();

      for(int i=0; i<definitions.length; i++) {
         String definition  = definitions[i];
         // Only the first colon splits the entry, so a path may contain further colons.
         int    index       = definition.indexOf(':');
         if (index == -1) {
            throw new ControllerException("Invalid permission entry (format: 'Permission:path[;path]*').");
         }

         String permission = definition.substring(0, index);
         String pathList   = definition.substring(index+1);
         // StringTokenizer skips empty tokens between semicolons, so an entry with nothing after
         // the colon gets an empty path list.
         StringTokenizer parser = new StringTokenizer(pathList,";");
         ArrayList paths = new ArrayList();

         while (parser.hasMoreTokens()) {
            String path = parser.nextToken();
            paths.add(path);
            protectedResources.add(path);
         }

         if (mDbg2Active) LC.dbg2(this, "Defining permission '" + permission
                                      + "' for path(s) '" + StringTool.list(paths, ",", false) + "'.");

         // If a permission name appears twice, the map keeps only the later entry's paths, while
         // protectedResources holds the paths of both.
         permissions.put(permission, paths);
      }
   }

   // -------------------------------------------------------------------------
   //                          Request processing
   // -------------------------------------------------------------------------
   public RequestProcessingEvent processRequestImpl( ControllerContext controllerContext,
                                                     RequestContext requestContext )
      throws ControllerException {
      boolean mDbg2Active = LC.isDbg2Active();
      if (mDbg2Active) LC.dbg2(this, "Checking page permissions.");

      // --- Get and check the state transition 'requested' by the user -----------
      StateTransition transition = requestContext.getStateTransition();
      if (transition == null) {
         throw new ControllerException("State transition must be defined to be able to check the user profile.");
      }
      String targetPath = transition.getToPage();

      // --- Check if we access any of the protected resources -------------------
      boolean isProtected=false;
      // The test is a prefix match, so '/adm' also protects '/admin/x'. The loop stops at the
      // first match.
      for(int i=0; i<protectedResources.size() && !isProtected; i++) {
         isProtected = targetPath.startsWith((String)protectedResources.get(i));
      }
      // --- No, requested page path not protected -------------------------------
      if (!isProtected) {
         // --- Obviously an 'unprotected' resource or general navigation page ----
         if (mDbg2Active) LC.dbg2(this, "Accessing unprotected resource '" + targetPath + "'.");
         return RPE_CONTINUE;
      }

      // --- We access a protected resource -> check the permissions -------------
      Iterator permissionNames = permissions.keySet().iterator();
      boolean mayAccess        = false;

      while (permissionNames.hasNext() && !mayAccess) {
         String permission = "";
         String type = "";
         PermissionContext permissionContext = null;
         String permissionString=(String) permissionNames.next();

         //If the permission string contains a "." then we have a different permission type than the standard permission type.
         //And the permission context of that type has to be loaded
         if (permissionString.indexOf(".")!=-1) {
            type = permissionString.substring(0, permissionString.indexOf("."));
            permission = permissionString.substring(permissionString.indexOf(".")+1);
            if (mDbg2Active) LC.dbg2(this, "Checking permissions for permission context of type '" + type + "'.");
            permissionContext = requestContext.getPermissionContext(type);

         }
         else {
            //No contextType.Permission, just use the standard context
            permission = permissionString;
            if (mDbg2Active) LC.dbg2(this,"Checking permissions for default permission context.");
            permissionContext=requestContext.getPermissionContext();
         }
         if (mDbg2Active){
            LC.dbg2(this, "Checking permission '" + permission + "' against '" + targetPath
                      + "' (" + requestContext.getPermissionContext().hasPermission(permission) + ").");
         }
		   // A missing context of the requested type counts as not holding the permission.
		   if (permissionContext!=null && permissionContext.hasPermission(permission )) {
            // Paths are looked up under the full original key, including any type prefix.
            List paths = (List)permissions.get(permissionString);

            for(int i=0; i<paths.size() && !mayAccess; i++) {
               if (mDbg2Active){
                  LC.dbg2(this, "Checking permission path '" + paths.get(i) + "' against '"
                            + targetPath + "' (" + targetPath.startsWith((String)paths.get(i)) + ").");
               }
						  if (targetPath.startsWith((String)paths.get(i))) {
							 mayAccess = true;
						  }
            }
         }
      }
      // --- In case the permission is not granted -> show the error page --------
      if (!mayAccess) {
         // A protected target is denied when none of the user's permissions lists a prefix of it,
         // even if the user holds other permissions.
         return toNotAuthorizedPage(requestContext);
      }

      // --- Permission granted -> continue with the next event ------------------
      return RPE_CONTINUE;
   }
} // End class CheckPagePermissionsProcessor.
