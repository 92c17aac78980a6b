/*
 * Takes the request's current state transition and hands it to the same request context's
 * setNextPageByTransition, so the next page is set from that transition; it then returns
 * RPE_CONTINUE.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.AbstractRequestProcessor;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingEvent;
import com.jalnenor.ecim.foundation.web.servlet.controller.state.StateTransition;

public class SetNextPageByTransitionProcessor extends AbstractRequestProcessor {
	public RequestProcessingEvent processRequestImpl(ControllerContext controllerContext, RequestContext requestContext) throws ControllerException {
		StateTransition transition = requestContext.getStateTransition();
		// The transition is passed on exactly as read, including null when the request has none.
		requestContext.setNextPageByTransition(transition);
		return RPE_CONTINUE;
	}
}
