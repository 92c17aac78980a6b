/*
 * Request processor that hands the request to the ControllerContext's Forwarder and then returns
 * RPE_CONTINUE.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.forward.Forwarder;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.AbstractRequestProcessor;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingEvent;

/**
 * Forward request
 */
public class ForwardProcessor extends AbstractRequestProcessor
{
	public RequestProcessingEvent processRequestImpl(ControllerContext controllerContext, RequestContext requestContext) 
	throws	ControllerException
	{
		Forwarder forwarder = controllerContext.getForwarder();
		// Exceptions from forward propagate unchanged to the caller; the processor adds no
		// handling of its own.
		forwarder.forward(requestContext);
		return RPE_CONTINUE;
	}
}
