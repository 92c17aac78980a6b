/*
 * Gives request processors a configurable page to send users to when authorization fails.
 * initialize() stores the first configuration parameter as the page and an optional second as its
 * state. toNotAuthorizedPage() sets these as the next page context and returns the direct-forward
 * event. The page permission and page profile checks in this package extend this class, call
 * toNotAuthorizedPage() as their deny path, and rely on initialize() having run first.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.LC;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.AbstractRequestProcessor;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingEvent;

public abstract class AbstractAuthorizationRequestProcessor extends AbstractRequestProcessor {

   // --- NoAuthorization page, will be initialized from the controller
   //     configuration through initialize() ------------------------------------
   private String notAuthorizedPage  = null;
   private String notAuthorizedState = null;

   public void initialize( ControllerContext controllerContext, String[] initParams ) throws ControllerException {
      // The page name is mandatory and at most one state name may follow it, so no parameters, or
      // more than two, is a configuration error.
      if ((initParams.length == 0) || (initParams.length > 2)) {
         throw new ControllerException("Expected '<NotAuthorizedJSPName> [<NotAuthorizedStateName>]' as parameters instead of "
                                   + (initParams.length) + " parameters.");
      }

      // --- Set the NoAuthorization page from the parameter data ----------------
      notAuthorizedPage = initParams[0];

      // --- Optionally set the associated state name ----------------------------
      if (initParams.length == 2) {
         notAuthorizedState = initParams[1];
      }
   }

   // --- Processing methods --------------------------------------------------
   public RequestProcessingEvent toNotAuthorizedPage( RequestContext requestContext ) {
      LC.dbg2(requestContext, this, "toNotAuthorizedPage: Redirecting workflow to page '"
                                  + notAuthorizedPage + "' and state '" + notAuthorizedState + "'.");
      // When only the page was configured, the state passed here is null.
      requestContext.setNextJSPContext(notAuthorizedPage, notAuthorizedState);
      return RPE_DIRECT_FORWARD;
   }

} // End class AbstractAuthorizationRequestProcessor.
