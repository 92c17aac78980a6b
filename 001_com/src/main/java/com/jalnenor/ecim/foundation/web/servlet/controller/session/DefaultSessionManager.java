package com.jalnenor.ecim.foundation.web.servlet.controller.session;

import com.jalnenor.ecim.foundation.business.sbeanaccess.BASessionManager;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;

import java.util.Properties;

/**
 * This class remembers the context of an session. For every
 * unique <em>sessionID</em>, {@link #saveSession(String, SessionContext)} and
 * {@link #loadSession(String)} are called. (<em>The session ID must not be empty!</em>)
 *
 * Session context is important to pass information between action methods (like search
 * results). Loaded properties are applied via {@link SessionContext#convertFromProperties(java.util.Properties)}.
 */
public class DefaultSessionManager extends AbstractSessionManager
{
    /**
     * Set only by initialize; loadSession passes it to createSession, so initialize must run
     * first.
     */
    private ControllerContext controllerContext = null;

    /**
     * @see SessionManager#loadSession(String)
     */
    public SessionContext loadSession(final String sessionID) throws SessionException
    {
        try
        {
            // The second argument is passed as given; a null result means nothing stored, which
            // still yields a fresh default context.
            final Properties properties = BASessionManager.retrieveSession(sessionID, true);
            final SessionContext session = createSession(controllerContext);

            if (properties != null)
            {
                session.convertFromProperties(properties);
            }

            return session;
        }
        catch (final Exception e)
        {
            throw new SessionException("Unable to load the session for session ID '" + sessionID +
                "'.", e);
        }
    }

    /**
     * @see SessionManager#saveSession(String, SessionContext)
     */
    public void saveSession(final String sessionID, final SessionContext sessionContext)
        throws SessionException
    {
        try
        {
            final Properties properties = sessionContext.convertToProperties();
            // The whole context is written as properties, replacing what was stored under this ID.
            BASessionManager.storeSession(sessionID, properties);
        }
        catch (final Exception e)
        {
            throw new SessionException("Unable to store the session context for session ID '" +
                sessionID + "'.", e);
        }
    }

    /**
     * @see SessionManager#deleteSession(String)
     */
    public void deleteSession(final String sessionID) throws SessionException
    {
        try
        {
            BASessionManager.deleteSession(sessionID);
        }
        catch (final Exception e)
        {
            // The message says "store" though this path deletes.
            throw new SessionException("Unable to store the session context for session ID '" +
                sessionID + "'.", e);
        }
    }

    /**
     * @see SessionManager#initialize(ControllerContext,String[])
     */
    @Override
    public void initialize(final ControllerContext context, final String[] parameters)
        throws ControllerException
    {
        // The parameters are ignored.
        controllerContext = context;
    }

}
