/*
 * Logs a framed summary of the incoming request at dbg2 and changes nothing else. The page name
 * and page state come from the previous JSP context, the event from the request context, and the
 * active, main and sub session IDs from the controller's SessionIDProvider; after logging it
 * returns RPE_CONTINUE.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.JSPContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.LC;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.AbstractRequestProcessor;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingEvent;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionIDProvider;

/**
 * Writes the incoming request to the dbg2 log.
 */
public class PrintIncomingRequestProcessor extends AbstractRequestProcessor {
    public RequestProcessingEvent processRequestImpl(ControllerContext controllerContext, RequestContext requestContext) throws ControllerException {

        // A previous JSP context is required here; if getPreviousJSPContext returns null, the
        // getPageName call below throws NullPointerException before anything is logged.
        JSPContext pageContext = requestContext.getPreviousJSPContext();

        SessionIDProvider sidProvider = controllerContext.getSessionIDProvider();

        String mPageName = pageContext.getPageName();
        String mEvent = requestContext.getEvent();
        String mState = pageContext.getPageState();
        // All values are fetched and the message is built even when dbg2 is inactive, because the
        // string is assembled before LC.dbg2 is called.
        String mActiveSessionId = sidProvider.getActiveSessionID(requestContext);
        String mSessionId = sidProvider.getSessionID(requestContext);
        String mSubSessionId = sidProvider.getSubSessionID(requestContext);

        // StringBuilder appends a null value as the text "null", so a missing session ID shows up
        // in the log rather than failing.
        LC.dbg2(requestContext, this, new StringBuilder()
                .append("\n")
                .append("--------------------- CONTROLLER PERFORM TASK ------------------\n")
                .append("|  PageName:               ").append(mPageName).append("\n")
                .append("|  Event:                  ").append(mEvent).append("\n")
                .append("|  CurrentState:           ").append(mState).append("\n")
                .append("|  currentActiveSessionID: ").append(mActiveSessionId).append("\n")
                .append("|  currentSessionID:       ").append(mSessionId).append("\n")
                .append("|  currentSubSessionID:    ").append(mSubSessionId).append("\n")
                .append("----------------------------------------------------------------")
                .toString());

        return RPE_CONTINUE;
    }
}
