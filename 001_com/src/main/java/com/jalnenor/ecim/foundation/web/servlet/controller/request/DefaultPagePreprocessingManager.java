/*
 * Stores the page preprocessors loaded by the base initialize and runs them for a page in
 * ascending configuration-index order. An inactive manager skips them all. A preprocessor that
 * returns any event other than RPE_CONTINUE stops the rest.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.request;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.LC;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

import java.util.ArrayList;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

public class DefaultPagePreprocessingManager extends AbstractPagePreprocessingManager {
  private ArrayList pagePreprocessors = new ArrayList();

  public DefaultPagePreprocessingManager() {
  }

  public void handleRequest(RequestContext requestContext, PageContext pageContext, JspWriter jspWriter)
  throws ControllerException {
    
    LC.dbg2(requestContext, this, "handleRequest: preProcessorCount=" + pagePreprocessors.size() + ", isActive=" + isActive());

    if(!isActive()) {
      return;
    }
    
    for (int i = 0; i < pagePreprocessors.size(); i++) {
      try {
        PagePreprocessor preProcessor = (PagePreprocessor)pagePreprocessors.get(i);
        RequestProcessingEvent rpe;
        rpe = preProcessor.processRequest(requestContext, pageContext, jspWriter);
        // Reference comparison: an event object other than the RPE_CONTINUE constant ends the loop
        // early.
        if (rpe != RPE_CONTINUE) {
          break;
        }
      }
      catch (Exception e) {
        // A failure in any preprocessor aborts the loop and is rethrown wrapped, even if it
        // already was a ControllerException.
        throw new ControllerException("Failed to execute the page preprocessors.", e);
      }
    }
  }

  protected void prepareProcessor(ControllerContext controllerContext, 
                                  int i, Object preProcessor)
  throws ControllerException {
    // Rejects anything that is not a PagePreprocessor, so the cast in handleRequest holds for
    // every stored element.
    if (preProcessor instanceof PagePreprocessor) {
      pagePreprocessors.add(preProcessor);
    }
    else {
      throw new ControllerException("Page preprocessor '" + preProcessor + "' not of the expected type.");
    }
  }
  
}
