/*
 * Hands the request to the inherited toPreviousPage when its event matches one of a configured set
 * of names. initialize sets that list to its parameters, or to the single default "reload" when
 * none are given; processRequestImpl returns toPreviousPage's result on the first match and
 * RPE_CONTINUE otherwise.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.AbstractRequestProcessor;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingEvent;

/**
 * Reloads the previous page for a certain event set.
 */
public class ReloadPageProcessor extends AbstractRequestProcessor {
    private static final String[] DEFAULT_RELOAD_EVENTS = {"reload"};

    private String[] reloadEventNames = null;

    public RequestProcessingEvent processRequestImpl(ControllerContext controllerContext, RequestContext requestContext) throws ControllerException {
        // Until initialize has run, the list is null and every event continues.
        if (this.reloadEventNames != null) {
            String event = requestContext.getEvent();
            for (int i = 0; i < this.reloadEventNames.length; i++) {
                // equals is called on the configured name, so a null event never matches.
                if (this.reloadEventNames[i].equals(event)) {
                    return toPreviousPage(requestContext);
                }
            }
        }
        return RPE_CONTINUE;
    }

    public void initialize(ControllerContext context, String[] parameters) throws ControllerException {
        if (parameters.length == 0) {
            this.reloadEventNames = DEFAULT_RELOAD_EVENTS;
        }
        else {
            this.reloadEventNames = parameters;
        }
    }
}
