/*
 * Copies the language and country codes taken from the request into the session context, each only
 * when the request supplies it. A session context must exist; otherwise a ControllerException is
 * thrown before anything is changed.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.AbstractRequestProcessor;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingEvent;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionContext;

/**
 * Interprets and applies the locale from the request to the session.
 * 
 * 
 */
public class UseLocaleFromRequestProcessor extends AbstractRequestProcessor {
	public RequestProcessingEvent processRequestImpl(ControllerContext controllerContext, RequestContext requestContext) throws ControllerException {
		SessionContext sessionContext = requestContext.getSessionContext();
		if (sessionContext == null)
			throw new ControllerException("Initialized session contexted needed to store the locale data from the request.");

		// set language if provided
		String language = requestContext.getLanguageCodeFromRequest();
		// The two codes are handled independently; for example, a request carrying only a language
		// updates the session's language and leaves its stored country as it was.
		if (language != null)
			sessionContext.setLanguageCode(language);

		// set country if provided
		String country = requestContext.getCountryCodeFromRequest();
		if (country != null)
			sessionContext.setCountryCode(country);

		return RPE_CONTINUE;
	}
}
