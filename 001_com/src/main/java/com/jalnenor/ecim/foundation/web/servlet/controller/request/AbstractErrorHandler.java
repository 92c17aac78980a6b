/*
 * Base for error handlers. The final processRequest delegates to handleError and turns any
 * Throwable it raises, a ControllerException included, into a new ControllerException with the
 * original as its cause. initialize does nothing, so subclasses override it only when they take
 * parameters.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.request;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

public abstract class AbstractErrorHandler implements ErrorHandler {
  public final RequestProcessingEvent processRequest(RequestContext requestContext)
  throws ControllerException {
    RequestProcessingEvent rpe = null;
    try {
      rpe = handleError(requestContext);
    }
    catch (Throwable t) {
      throw new ControllerException("Error handling failed.", t);
    }
    
    return rpe;
  }

  public void initialize(ControllerContext controllerContext, String[] initParams) throws ControllerException {
  }

  public abstract RequestProcessingEvent handleError(RequestContext requestContext) throws ControllerException;
}
