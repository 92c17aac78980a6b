package com.jalnenor.ecim.foundation.web.servlet.controller.session;

import com.jalnenor.ecim.foundation.web.servlet.controller.LC;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

/**
 * This class is a default empty masquerader implementation.
 */
public class DefaultMasquerader extends AbstractMasquerader
{

    /**
     * Only logs a warning; no masquerading is done.
     *
     * @throws SessionException It caused a problem to masquerade the current user.
     *
     * @see AbstractMasquerader#masqueradeImpl(RequestContext, SessionContext, String)
     */
    @Override
    protected void masqueradeImpl(final RequestContext requestContext, final SessionContext sessionContext,
        final String masqueradedUserID) throws SessionException
    {
        // Level 3 log only; the session context is left unchanged.
        LC.println(
            3,
            requestContext,
            this,
            "masqueradeImpl: the default masquerader does not provide any masquerading functionality.");
    }

}
