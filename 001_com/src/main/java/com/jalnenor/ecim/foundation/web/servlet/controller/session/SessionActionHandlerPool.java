package com.jalnenor.ecim.foundation.web.servlet.controller.session;

import com.jalnenor.ecim.foundation.web.servlet.controller.Initializable;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.business.SessionActionHandler;

/**
 * Classes implementing this interface manage {@link SessionActionHandler}s
 */
public interface SessionActionHandlerPool extends Initializable, SessionConstants
{

    /**
     * Returns the session action handler corresponding to the given action.
     *
     * @param requestContext context of the current request
     * @param action the full action name (like "UserEntry:SomeClass.someMethod")
     *
     * @return a session action handler for the specified action.
     */
    SessionActionHandler getSessionEventHandlerForAction(RequestContext requestContext, String action)
        throws SessionException;

}
