/*
 * Stateless request processor that ends the controller's processing by returning RPE_EXIT instead
 * of RPE_CONTINUE.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.AbstractRequestProcessor;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingEvent;

/**
 * Provides the model based controller with a clean exit.
 */
public class ExitProcessor	extends AbstractRequestProcessor
{
	/**
	 * @see com.jalnenor.ecim.foundation.web.servlet.controller.request.AbstractRequestProcessor#processRequestImpl(com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext, com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext)
	 */
	public RequestProcessingEvent processRequestImpl(ControllerContext controllerContext, RequestContext requestContext) 
	throws	ControllerException
	{
		// Neither context is read or changed, nothing is thrown, and the result is RPE_EXIT for
		// every request.
		return RPE_EXIT;
	}
}
