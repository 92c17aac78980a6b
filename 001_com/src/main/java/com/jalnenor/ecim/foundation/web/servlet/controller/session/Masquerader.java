package com.jalnenor.ecim.foundation.web.servlet.controller.session;

import com.jalnenor.ecim.foundation.web.servlet.controller.Initializable;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

/**
 * Classes implementing this interface inspect the {@link SessionContext} and find out if a user is
 * masqueraded or not.
 */
public interface Masquerader extends Initializable
{

    /**
     * Masquerades a current user by providing user ID and security profile.
     *
     * @param requestContext Context to work with.
     * @param sessionContext  Session context to masquerade.
     * @param userID Current user and session ID (possibly empty).
     *
     * @throws SessionException It caused a problem to masquerade the current user.
     */
    void masquerade(RequestContext requestContext, SessionContext sessionContext, String userID)
        throws SessionException;
}
