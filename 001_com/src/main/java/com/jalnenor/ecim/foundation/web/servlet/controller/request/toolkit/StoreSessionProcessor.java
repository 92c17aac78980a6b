/*
 * Saves the request's session context through the controller's SessionManager under the active
 * session ID. For a failed request, the save happens only when the RequestProcessing setting
 * StoreSessionOnError equals "true"; otherwise the method continues without saving. A missing
 * active session ID or session context throws SessionIDNotFoundException or
 * SessionContextNotFoundException, so no save is tried with a null key or content.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.LC;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingEvent;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionIDProvider;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionManager;

/**
 * Stores the session of the current request via the session manager.
 */
public class StoreSessionProcessor extends LoadSessionProcessor {
    public static final String TEC_REQUEST_PROCESSING_STORE_SESSION_ON_ERROR_PROPERTY = "StoreSessionOnError";

    public RequestProcessingEvent processRequestImpl(ControllerContext controllerContext, RequestContext requestContext) throws ControllerException {
        SessionIDProvider sessionIDProvider = controllerContext.getSessionIDProvider();
        SessionManager sessionManager = controllerContext.getSessionManager();

        // on errors, store the session only if configured to do so
        if (requestContext.hasFailed() && !controllerContext.getConfigurationSetting("RequestProcessing", TEC_REQUEST_PROCESSING_STORE_SESSION_ON_ERROR_PROPERTY).equals("true")) {
            // equals is called on the returned setting, so it must be non-null whenever the
            // request has failed; any other value, such as "TRUE" or "false", skips the save.
            return RPE_CONTINUE;
        }

        // The key is the active session ID, not the plain or sub-session ID that SessionIDProvider
        // also offers.
        String sessionID = sessionIDProvider.getActiveSessionID(requestContext);

        if (sessionID == null) {
            throw new SessionIDNotFoundException("Session ID not found for request context '" + requestContext + "'.");
        }

        SessionContext sessionContext = requestContext.getSessionContext();
        if (sessionContext == null) {
            throw new SessionContextNotFoundException("Session not found for session ID '" + sessionID + "'.");
        }

        LC.dbg2(requestContext, this, "processRequestImpl: storing session '" + sessionID + "' with content '" + sessionContext + "'.");
        sessionManager.saveSession(sessionID, sessionContext);

        return RPE_CONTINUE;
    }
}
