/*
 * Handles each request by first offering it to the service manager from the controller context.
 * Only when that manager reports it did not run a service does the request go to the request
 * processing manager. Before that, the full request URL with its query string is logged at level
 * 2.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller;

import com.jalnenor.ecim.foundation.web.servlet.controller.lws.ServiceManager;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingManager;

import javax.servlet.http.HttpUtils;

/**
 * <p>
 * The default controller implementation.
 * </p>
 */
public class DefaultController extends AbstractController {
	
	/* (non-Javadoc)
	 * @see com.jalnenor.ecim.foundation.web.servlet.controller.AbstractController#performTaskImpl(com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext, boolean)
	 */
	@Override
	protected void performTaskImpl (RequestContext requestContext, boolean doPost) throws ControllerException {
		// The request URL excludes the query string, so it is appended after a question mark when
		// present; for example .../ctl with query a=1 is logged as .../ctl?a=1.
		StringBuffer query = HttpUtils.getRequestURL(requestContext.getRequest());
		if (requestContext.getRequest().getQueryString() != null) {
			query.append('?');
			query.append(requestContext.getRequest().getQueryString());
		}
		
		LC.dbg2(this, "performTaskImpl: Controller was called as '" + query + "'.");
		
		// The LWS manager always has a higher priority over the custom handlers!
		ServiceManager serviceManager = requestContext.getControllerContext().getServiceManager();
		// True means a service handled the request; returning here keeps the custom handlers from
		// processing it a second time.
		if( serviceManager.executeService(requestContext)) {
			return;
		}
		
		// This is the same context object that performTask placed in the request context, so both
		// managers come from one controller context.
		RequestProcessingManager handler = this.getControllerContext().getRequestProcessingManager();
		handler.handleRequest(requestContext);
	}
}
