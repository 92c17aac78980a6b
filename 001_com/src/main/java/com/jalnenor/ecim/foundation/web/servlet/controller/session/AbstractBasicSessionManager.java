package com.jalnenor.ecim.foundation.web.servlet.controller.session;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

/**
 * This class is superclass for session managers. It defines the creation and destruction of sessions.
 * The {@link SessionManager#initialize(ControllerContext,String[])} hook method may be overridden
 * by the subclass. {@link SessionManager#loadSession(String)},
 * {@link SessionManager#saveSession(String, SessionContext)} and {@link SessionManager#deleteSession(String)}
 * need to be implemented.
 */
public abstract class AbstractBasicSessionManager implements SessionManager
{

    /**
     * @see SessionManager#createSession(ControllerContext)
     */
    public SessionContext createSession(final ControllerContext controllerContext) throws SessionException
    {
        // Any failure while building the context, including a missing configuration setting,
        // surfaces as a SessionException so callers see one exception type.
        try
        {
            // The new context is bound to the controller context passed in, not stored by this
            // manager.
            final SessionContext session = new SessionContext(controllerContext);

            // Update the session context with default settings.
            session.setAcceptComplexObjects(
                controllerContext.getConfigurationSetting("SessionManagement",
                    "AllowComplexObjects").equalsIgnoreCase("true"));

            // Complex objects are accepted only when the setting equals "true" ignoring case; any
            // other value disables them.
            return session;
        }
        catch (final Exception e)
        {
            throw new SessionException("Could not initialize the complex object settings.", e);
        }
    }

    /**
     * @see SessionManager#initialize(ControllerContext,String[])
     */
    public void initialize(final ControllerContext controllerContext, final String[] parameters)
        throws ControllerException
    {
    }

    /**
     * @see SessionManager#destroySession(RequestContext)
     */
    public void destroySession(final RequestContext requestContext) throws SessionException
    {
        try
        {
            // destroy all levels of subsessions to the root
            final ControllerContext controllerContext = requestContext.getControllerContext();
            // The ID provider decides which IDs belong to this request; this manager only deletes
            // by ID.
            final SessionIDProvider idProvider = controllerContext.getSessionIDProvider();
            final String sessionID = idProvider.getSessionID(requestContext);
            String subSessionID = idProvider.getSubSessionID(requestContext);
            // With a subsession, the walk climbs parent by parent until getParentOfSessionID
            // returns null, so the root is deleted last.
            if (subSessionID != null)
            {
                while (subSessionID != null)
                {
                    // For "a@b@c" this deletes "a@b@c", then "a@b", then "a".
                    deleteSession(subSessionID);
                    subSessionID = idProvider.getParentOfSessionID(requestContext, subSessionID);
                }
            }
            else
            {
                // Without a subsession only the plain session ID is deleted.
                deleteSession(sessionID);
            }
        }
        catch (final Exception e)
        {
            // A failure part way through the chain leaves the levels not yet reached in place.
            throw new SessionException(
                "Failed to destroy all sessions for the current session ID.", e);
        }
    }

}
