package com.jalnenor.ecim.foundation.web.servlet.controller.session;

/**
 * This class is superclass for session managers that need no transaction control. The methods
 * taking a <em>magicValue</em> delegate to {@link SessionManager#loadSession(String)},
 * {@link SessionManager#saveSession(String, SessionContext)} and
 * {@link SessionManager#deleteSession(String)}, which must be implemented by the subclass.
 */
public abstract class AbstractSessionManager extends AbstractBasicSessionManager
{

    /**
     * @see SessionManager#loadSession(String,Object)
     */
    public SessionContext loadSession(final String sessionID, final Object magicValue) throws SessionException
    {
        // just delegate
        return loadSession(sessionID);
    }

    /**
     * @see SessionManager#saveSession(String,SessionContext,Object)
     */
    public void saveSession(final String sessionID, final SessionContext sessionContext, final Object magicValue)
        throws SessionException
    {
        // just delegate
        saveSession(sessionID, sessionContext);
    }

    /**
     * @see SessionManager#deleteSession(String,Object)
     */
    public void deleteSession(final String sessionID, final Object magicValue) throws SessionException
    {
        // just delegate
        deleteSession(sessionID);
    }

}
