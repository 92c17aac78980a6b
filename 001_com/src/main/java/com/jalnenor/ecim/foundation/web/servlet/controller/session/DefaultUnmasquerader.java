package com.jalnenor.ecim.foundation.web.servlet.controller.session;

import com.jalnenor.ecim.foundation.web.servlet.controller.LC;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

/**
 * This class is a default empty unmasquerader implementation.
 */
public class DefaultUnmasquerader extends AbstractUnmasquerader
{

    /**
     * Only logs a warning; no further unmasquerading is done.
     *
     * @param requestContext The context of the current request.
     * @param sessionContext The session context being unmasqueraded.
     *
     * @throws SessionException It caused a problem to unmasquerade the current user.
     *
     * @see com.jalnenor.ecim.foundation.web.servlet.controller.session.AbstractUnmasquerader#unmasqueradeImpl(RequestContext, SessionContext)
     */
    @Override
    protected void unmasqueradeImpl(
        final RequestContext requestContext,
        final SessionContext sessionContext) throws SessionException
    {
        // Level 3 log only; the credentials were already restored by unmasquerade.
        LC.println(3, requestContext, this,
            "unmasqueradeImpl: the default unmasquerader does not provide any masquerading functionality.");
    }
}
