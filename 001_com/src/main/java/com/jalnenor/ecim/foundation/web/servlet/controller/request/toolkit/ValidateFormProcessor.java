/*
 * Runs the form validator of the current state transition and, when validation fails, returns the
 * inherited toPreviousPage result instead of RPE_CONTINUE. A transition is required; otherwise a
 * ControllerException is thrown.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.FormValidator;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.AbstractRequestProcessor;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingEvent;
import com.jalnenor.ecim.foundation.web.servlet.controller.state.StateTransition;

/**
 * If the form validation fails, rolls back to previous page.
 * 
 * 
 */
public class ValidateFormProcessor extends AbstractRequestProcessor {
	public RequestProcessingEvent processRequestImpl(ControllerContext controllerContext, RequestContext requestContext) throws ControllerException {
		StateTransition transition = requestContext.getStateTransition();
		if (transition == null)
			throw new ControllerException("State transition required for form validation.");
		FormValidator formValidator = transition.getFormValidator();
		// A transition without a validator counts as valid, and the request continues.
		if (formValidator != null) {
			boolean validated = formValidator.validate(requestContext);
			if (!validated) {
				// Failed validation is not an exception; it only changes the event returned to the
				// caller.
				return toPreviousPage(requestContext);
			}
		}
		return RPE_CONTINUE;
	}
}
