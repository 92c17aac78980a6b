/*
 * Request processor that sends the user back to the previous page when form validation or the
 * request itself has failed, and otherwise continues.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.FormDC;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.AbstractRequestProcessor;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingEvent;

/**
 * Handle business delegate errors.
 */
public class HandleBusinessDelegateErrorProcessor extends AbstractRequestProcessor
{
	public RequestProcessingEvent processRequestImpl(ControllerContext controllerContext,RequestContext requestContext)
	throws	ControllerException
	{
		boolean errorOccurred	= false;
		FormDC	formDC			= requestContext.getFormDC();
		
		if( formDC!=null )
		{
			errorOccurred |= formDC.validationFailed();
		}
		// The non-short-circuit |= means hasFailed is always consulted. For example, no FormDC and
		// no failure yields RPE_CONTINUE, while a failed validation alone returns toPreviousPage.
		errorOccurred |= requestContext.hasFailed();
		
		return errorOccurred ? toPreviousPage(requestContext) : RPE_CONTINUE;
	}
}
