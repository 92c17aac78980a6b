/*
 * Supplies a fixed fallback name for the server ID. When no ServerID is configured, the request's
 * server ID reads "(Server ID not configured)".
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

public class DefaultGetServerIDProcessor extends AbstractGetServerIDProcessor {

   protected String getServerName( ControllerContext controllerContext,
                                   RequestContext requestContext )
      throws ControllerException {
      return "(Server ID not configured)";
   }

} // End class DefaultGetServerIDProcessor.
