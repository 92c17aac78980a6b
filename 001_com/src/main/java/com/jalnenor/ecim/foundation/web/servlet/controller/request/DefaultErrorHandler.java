/*
 * Sends failed requests to an error page by setting the next JSP context and returning
 * RPE_DIRECT_FORWARD. The page and state come either from exactly two initialize parameters or, on
 * the first error, from the "Forwarding" settings ErrorPage and ErrorState.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.request;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.forward.ForwarderConstants;

public class DefaultErrorHandler extends AbstractErrorHandler implements ForwarderConstants {
  private String errorPage = null;
  private String errorState = null;

  public RequestProcessingEvent handleError(RequestContext requestContext)
      throws ControllerException {
    // A non-null page from initialize skips this lookup entirely; otherwise it runs once under the
    // lock.
    if (errorPage == null) {
      synchronized(this) {
        if (errorPage == null) {
          errorPage = requestContext.getControllerContext()
              .getConfigurationSetting("Forwarding", "ErrorPage");
          errorState = requestContext.getControllerContext()
              .getConfigurationSetting("Forwarding", "ErrorState");
          // An empty page raises ControllerException, while an empty state just becomes null.
          if (errorPage.equals("")) {
            throw new ControllerException("Unable to forward to an error page because no error " +
                                          "page has been defined in the TEC.");
          }
          if (errorState.equals("")) {
            errorState = null;
          }
        }
      }
    }

    requestContext.setNextJSPContext(errorPage, errorState);

    return RPE_DIRECT_FORWARD;
  }

  public void initialize(ControllerContext controllerContext, String[] initParams) throws ControllerException {
    // Zero parameters defer to the configuration; any count other than zero or two is rejected.
    if (initParams.length == 2) {
      errorPage = initParams[0];
      errorState = initParams[1];
    }
    else if (initParams.length != 0) {
      throw new ControllerException("Either zero or two parameters expected for the default error handler.");
    }
  }
}
