/*
 * Sets the server ID on every request. A non-empty ServerID setting in the ControllerConfiguration
 * section takes priority. Only when that setting is missing or empty does the subclass hook
 * getServerName() supply the value. Processing then always continues with RPE_CONTINUE.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.AbstractRequestProcessor;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingEvent;

public abstract class AbstractGetServerIDProcessor extends AbstractRequestProcessor {


   // --- Processing methods --------------------------------------------------
   public RequestProcessingEvent processRequestImpl( ControllerContext controllerContext,
                                                     RequestContext requestContext )
      throws ControllerException {
      String serverID = controllerContext.getConfigurationSetting("ControllerConfiguration", "ServerID");
      // Null and empty are treated alike, so a setting present but empty still falls back to
      // getServerName().
      if ((serverID == null) || (serverID.length() == 0)) {
		   serverID = getServerName(controllerContext, requestContext);
      }
      requestContext.setServerID(serverID);
      return RPE_CONTINUE;
   }

   /**
    * Called only when no server ID is configured; its result is stored on the request as returned.
    */
   protected abstract String getServerName( ControllerContext controllerContext,
                                            RequestContext requestContext )
      throws ControllerException;

} // End class AbstractGetServerIDProcessor.
