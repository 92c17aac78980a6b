/*
 * Base for request processors. The final processRequest takes the controller context from the
 * request context and calls processRequestImpl, and initialize does nothing by default.
 * toPreviousPage lets a subclass return to the previous page: it reruns that transition's
 * preprocessor while keeping the current FormDC object.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.request;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.business.Preprocessor;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.FormDC;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.FormUtils;
import com.jalnenor.ecim.foundation.web.servlet.controller.state.StateTransition;

public abstract class AbstractRequestProcessor implements RequestProcessor {
  public final RequestProcessingEvent processRequest(RequestContext requestContext)
      throws ControllerException {
    return processRequestImpl(requestContext.getControllerContext(), requestContext);
  }

  public abstract RequestProcessingEvent processRequestImpl(ControllerContext controllerContext,
                                                            RequestContext requestContext)
      throws ControllerException;

  public void initialize(ControllerContext controllerContext, String[] initParams)
        throws ControllerException {
  }

  protected RequestProcessingEvent toPreviousPage(RequestContext requestContext)
      throws ControllerException {
    try {
      // Called before the transition is read; if the transition is null afterwards, that is
      // treated as an error.
      requestContext.preparePreviousPageTransition();
      
      StateTransition transition = requestContext.getStateTransition();
      if (transition == null) {
        // The outer catch catches this exception and rethrows it wrapped as "Failed to return to
        // the previous page.", as it does for the preprocessor failure below.
        throw new ControllerException("State transition required to execute the preprocessor.");
      }

      Preprocessor preprocessor = transition.getPreprocessor();

      try {
        if (preprocessor != null) {
          // Saves the current FormDC, which the preprocessor may replace. Afterwards the FormDC
          // then present and the saved one go to FormUtils.transferDisplayFormDCValues, and the
          // saved object is put back on the request.
          FormDC tmpFormDC = requestContext.getFormDC();
          preprocessor.execute(requestContext);
          if (tmpFormDC != null) {
            FormUtils.transferDisplayFormDCValues(requestContext.getFormDC(), tmpFormDC);
            requestContext.setFormDC(tmpFormDC);
          }
        }
      }
      catch (Exception e) {
        throw new ControllerException("Failed to execute the preprocessor.", e);
      }

      return RPE_DIRECT_FORWARD;
    }
    catch (Exception e) {
      throw new ControllerException("Failed to return to the previous page.", e);
    }
  }
}
