/*
 * Stops requests that arrive without an event. initialize must run first: it takes exactly one
 * configuration parameter and stores it as the redirect target. For a request whose event is null,
 * processRequestImpl logs a short line at level 2 and a full DumpUtils dump at dbg0, redirects the
 * response to the target and returns RPE_EXIT; every other request gets RPE_CONTINUE.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.LC;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.AbstractRequestProcessor;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingEvent;

import java.io.IOException;

/**
 * Detects incomplete incoming requests and redirects them to a configured
 * page.
 * Incomplete requests can be incoming incorrectly e.g. as bookmarks or via an
 * attacker.
 */
public class RedirectIncompleteRequestsRequestProcessor extends AbstractRequestProcessor {
	//==============================================================================================
	// implementation of the RequestProcessor interface
	//==============================================================================================

	private String targetPage = null;

	public void initialize(ControllerContext context, String[] parameters) throws ControllerException {
		// Any count other than one is rejected; for example {"p"} sets targetPage to "p", while an
		// empty array or {"a","b"} throws with the count in the message.
		if (parameters.length == 1) {
			this.targetPage = parameters[0];
		} else {
			throw new ControllerException("Expected '<TargetURLForIncorrectRequests>' as parameters instead of " + parameters.length + " parameters.");
		}
	}

	public RequestProcessingEvent processRequestImpl(ControllerContext controllerContext, RequestContext requestContext) throws ControllerException {
		String event = requestContext.getEvent();
		// Only a null event counts as incomplete; an empty-string event is treated as complete and
		// continues.
		boolean incompleteRequest = (event == null);
		if (incompleteRequest) {
			LC.println(2, this, "processRequestImpl: Failed to process an incoming request due to incorrect data. This might indicate an illegal bookmark or an attack on the portal - please see the dbg0 log for details. " + requestContext.getComponent() + "/" + requestContext.getEvent() + "/"
					+ requestContext.getUserID() + ":" + requestContext.getExecUserID() + "/" + requestContext.getState() + "/");
			LC.dbg0(this, "processRequestImpl - DETAILS:\n" + DumpUtils.getDump(requestContext));
			try {
				requestContext.getResponse().sendRedirect(this.targetPage);
			} catch (IOException e) {
				// The IOException is not passed on as the cause, so callers see only this message.
				throw new ControllerException("Failed to redirect the request due to incorrect data.");
			}
			return RPE_EXIT;
		} else {
			return RPE_CONTINUE;
		}
	}
}
