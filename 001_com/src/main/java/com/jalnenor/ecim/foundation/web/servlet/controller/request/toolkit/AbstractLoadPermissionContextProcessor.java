/*
 * Builds a permission context for each request and attaches it to the request context.
 * initialize() fixes the default permission type once: the single parameter if one is given,
 * otherwise getMandant() of the controller context. processRequestImpl() creates a fresh
 * PermissionContext of that type, lets the subclass fill it through initializePermissions(), and
 * only then stores it on the request. Any exception on the way, including a ControllerException
 * from the subclass, is rewrapped with the user ID and exec user ID in the message.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.PermissionContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.AbstractRequestProcessor;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingEvent;

public abstract class AbstractLoadPermissionContextProcessor extends AbstractRequestProcessor {

   // --- Member Data ---------------------------------------------------------
   private String defaultPermissionType = null;

   // --- Processing methods --------------------------------------------------
   public RequestProcessingEvent processRequestImpl( ControllerContext controllerContext,
                                                     RequestContext requestContext )
      throws ControllerException {
      try {
		   // A new instance on each request, so nothing filled for one request is reused for the
		   // next. If initialize() never ran, the type passed here is null.
		   PermissionContext permissionContext = new PermissionContext(defaultPermissionType);
         initializePermissions(controllerContext, requestContext, permissionContext);
         // This runs only after initializePermissions() returns, so when the subclass fails, this
         // new context is never set on the request.
         requestContext.setPermissionContext(permissionContext);
         return RPE_CONTINUE;
      } catch (Exception ex) {
         throw new ControllerException("Failed to load the permission context ('" + requestContext.getUserID()
                                   + "'/'" + requestContext.getExecUserID() + "').", ex);
      }
   }

	public void initialize( ControllerContext controllerContext, String[] initParams )
      throws ControllerException {
      // Example: no parameters use getMandant(), the parameters {"X"} make "X" the default type,
      // and two or more parameters fail.
      if (initParams.length == 0) {
		   defaultPermissionType = controllerContext.getMandant();
      } else if (initParams.length == 1) {
         defaultPermissionType = initParams[0];
      } else {
         throw new ControllerException("Use zero or one parameters to define the default permission type for the permission loader!");
      }
	}

   protected abstract void initializePermissions( ControllerContext controllerContext,
                                                  RequestContext requestContext,
                                                  PermissionContext permissionContext )
      throws ControllerException;

} // End class AbstractLoadPermissionContextProcessor.
