/*
 * Clears the left-hand navigation content in the session context by setting it to null on each
 * request that reaches this processor, then returns RPE_CONTINUE.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.AbstractRequestProcessor;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingEvent;

public class ResetLeftHandContentProcessor extends AbstractRequestProcessor {

	public RequestProcessingEvent processRequestImpl(ControllerContext controllerContext, RequestContext requestContext) throws ControllerException {
		// A session context is required; if getSessionContext returns null, this line throws
		// NullPointerException.
		requestContext.getSessionContext().setNavLeftHandContent(null);
		return RPE_CONTINUE;
	}

}
