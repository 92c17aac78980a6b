package com.jalnenor.ecim.foundation.web.servlet.controller.tags;

import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Implementation of helper methods for basic body tags used by framework
 * tag implementations. Please don't use this JSP extension on your own but
 * use project specific constructs to implement your own tag implementations.
 * This allows (1) invisible changes to the project and (2) the replacement
 * of the JSP tag technology within the project if needed.
 *
 */
public class BasicBodyTagSupport extends BodyTagSupport
{
	/**
	 * Returns the request context associated with the current session.
	 * 
	 * @return	the request context associated with the current session
	 */
	protected RequestContext getRequestContext()
	{
		// Both base classes resolve the request context the same way, from the page request cast
		// to an HTTP request.
		HttpServletRequest httpRequest;
		
		httpRequest = (HttpServletRequest) pageContext.getRequest();
		
		return RequestContext.getContext(httpRequest);
	}
}
