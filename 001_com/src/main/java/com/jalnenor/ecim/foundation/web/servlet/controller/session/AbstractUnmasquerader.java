package com.jalnenor.ecim.foundation.web.servlet.controller.session;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

/**
 * This class implements a special preparation needed to do Unmasquerading.
 * It translates `exec' users into `real' users.
 */
public abstract class AbstractUnmasquerader implements Unmasquerader
{
    /**
     * @see Unmasquerader#initialize(
     * com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext, String[])
     */
    public void initialize(final ControllerContext controllerContext, final String[] parameters) throws ControllerException
    {
    // do nothing
    }

    /**
     * Replace the masqueraded users values with the users own values and then
     * call {@link #unmasqueradeImpl(RequestContext, SessionContext)}
     * @see Unmasquerader#unmasquerade(RequestContext,SessionContext)
     */
    public final void unmasquerade(final RequestContext requestContext, final SessionContext sessionContext)
        throws SessionException
    {
        try
        {
            // Pre-requisite, we are currently masquerading
            if (!sessionContext.isMasquerading())
            {
                throw new SessionException("User '" +
                    sessionContext.getUserID() + "' is not masqueraded.");
            }

            // Restore the users `real' credentials
            sessionContext.setUserID(sessionContext.getExecUserID());
            sessionContext.setProfile(sessionContext.getExecProfile());
            sessionContext.setLanguageCode(sessionContext.getExecLanguageCode());
            sessionContext.setCountryCode(sessionContext.getExecCountryCode());

            // Leave implementation to the sub class.
            unmasqueradeImpl(requestContext, sessionContext);
        } catch (final Exception e)
        {
            throw new SessionException("Unmasquerading failed.", e);
        }
    }

    /**
     * Implementation of unmasquerading for the masqueraded user identified by <em>userId</em> (possibly empty)
     * in this <em>session context</em>.
     *
     * @param requestContext Current request context.
     * @param sessionContext Session context to unmasquerade.
     *
     * @throws SessionException It caused a problem to unmasquerade the current user.
     */
    protected abstract void unmasqueradeImpl(RequestContext requestContext,
        SessionContext sessionContext) throws SessionException;

}
