package com.jalnenor.ecim.foundation.web.servlet.controller.tags;

import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Implementation of helper methods for basic tags used by framework
 * tag implementations. Please don't use this JSP extension on your own but
 * use project specific constructs to implement your own tag implementations.<br/>
 * This allows (1) invisible changes to the project and (2) the replacement
 * of the JSP tag technology within the project if needed.
 *
 */
public class BasicTagSupport extends TagSupport {
  /**
   * Returns the request context associated with the current session.
   *
   * @return Returns the request context associated with the current session.
   */
  protected RequestContext getRequestContext() {
    // The page request must be an HTTP request, or the cast fails.
    return RequestContext.getContext((HttpServletRequest) pageContext.getRequest());
  }
}
