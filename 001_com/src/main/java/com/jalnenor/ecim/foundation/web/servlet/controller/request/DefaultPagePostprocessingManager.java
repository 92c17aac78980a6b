/*
 * Holds the page postprocessors that the base initialize built, in configuration-index order, and
 * runs them for a page. handleRequest does nothing when the manager is inactive. Otherwise it
 * calls each in turn until one returns an event other than RPE_CONTINUE.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.request;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.LC;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

import java.util.ArrayList;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

public class DefaultPagePostprocessingManager extends AbstractPagePostprocessingManager {
  private ArrayList pagePostprocessors = new ArrayList();

  public DefaultPagePostprocessingManager() {
  }

  public void handleRequest(RequestContext requestContext, PageContext pageContext, JspWriter jspWriter)
  throws ControllerException {
    
    LC.dbg2(requestContext, this, "handleRequest: postProcessorCount=" + pagePostprocessors.size() + ", isActive=" + isActive());

    if(!isActive()) {
      return;
    }
    
    for (int i = 0; i < pagePostprocessors.size(); i++) {
      try {
        PagePostprocessor postProcessor = (PagePostprocessor)pagePostprocessors.get(i);
        RequestProcessingEvent rpe;
        rpe = postProcessor.processRequest(requestContext, pageContext, jspWriter);
        // Compared by reference, so only the RPE_CONTINUE instance itself lets the next
        // postprocessor run.
        if (rpe != RPE_CONTINUE) {
          break;
        }
      }
      catch (Exception e) {
        // Any exception, a postprocessor's own ControllerException included, is wrapped again, and
        // the remaining postprocessors do not run.
        throw new ControllerException("Failed to execute the page postprocessors.", e);
      }
    }
  }

  protected void prepareProcessor(ControllerContext controllerContext, 
                                  int i, Object postProcessor)
  throws ControllerException {
    // Appended in call order, which follows ascending configuration index. Skipped empty indexes
    // leave no gap in the list.
    if (postProcessor instanceof PagePostprocessor) {
      pagePostprocessors.add(postProcessor);
    }
    else {
      throw new ControllerException("Page postprocessor '" + postProcessor + "' not of the expected type.");
    }
  }
  
}
