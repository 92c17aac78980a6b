package com.jalnenor.ecim.foundation.web.servlet.controller.session;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

/**
 * This class implements special checks needed to do Masquerading.
 * <ul>
 *   <li> If another user is already masqueraded this class forbids a masquerade.
 *   <li> Otherwise the {@link Masquerader#masquerade(RequestContext, SessionContext, String)} method
 *        is forwarded to {@link #masqueradeImpl(RequestContext,SessionContext,String)}.
 * </ul>
 */
public abstract class AbstractMasquerader implements Masquerader
{

    /**
     * @see com.jalnenor.ecim.foundation.web.servlet.controller.session.Masquerader#initialize(
     * com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext, String[])
     */
    public void initialize(final ControllerContext controllerContext, final String[] parameters)
        throws ControllerException
    {
    }

    /**
     * @see com.jalnenor.ecim.foundation.web.servlet.controller.session.Masquerader#masquerade(
     * com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext,
     * com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionContext, String)
     */
    public final void masquerade(final RequestContext requestContext, final SessionContext sessionContext, final String masqueradedUserID)
        throws SessionException
    {
        // Masquerading is refused only when both IDs are set and differ, meaning a masquerade is
        // already active.
        final String currentUserID = sessionContext.getUserID();
        final String currentExecUserID = sessionContext.getExecUserID();

        // A null user or exec user counts as not masquerading, so a first-time session may
        // masquerade.
        if ((currentUserID == null) || (currentExecUserID == null) ||
            (currentUserID.equals(currentExecUserID)))
        {
            masqueradeImpl(requestContext, sessionContext, masqueradedUserID);
        }
        else
        {
            // The message has no closing parenthesis; this exception is thrown directly, not
            // wrapped.
            throw new SessionException("User is already masqueraded (userID=" + currentUserID +
                ", execUserID=" + currentExecUserID);
        }
    }

    /**
     * Implementation of masquerading for current user identified by <em>userId</em> in this
     * <em>session context</em>.
     *
     * @param requestContext Current request context.
     * @param sessionContext Session context to masquerade.
     * @param masqueradedUserID The ID of the user to masquerade.
     *
     * @throws SessionException It caused a problem to masquerade this user.
     */
    protected abstract void masqueradeImpl(RequestContext requestContext, SessionContext sessionContext,
        String masqueradedUserID) throws SessionException;

}
