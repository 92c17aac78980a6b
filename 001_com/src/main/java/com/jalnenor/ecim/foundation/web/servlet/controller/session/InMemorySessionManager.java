package com.jalnenor.ecim.foundation.web.servlet.controller.session;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This class remembers the context of an session in memory
 * while the user sends a new request.
 *
 * <p>If the session context is not accessed within the time-to-live, it is
 * removed with a later access of the session context storage.</p>
 */
public class InMemorySessionManager extends AbstractSessionManager
{

    /**
     * Defines how much time an unused session is kept.
     */
    protected static final int DEFAULT_TIME_TO_LIVE = 900000;
    // 15 min in milliseconds.

    /**
     * Defines in what intervals the session removal method runs.
     */
    protected static final int CLEANUP_INTERVAL = 60000;
    // 1 min in milliseconds.

    // Access is synchronized on this map, which also guards
    // the iteration in the cleanUp method.
    protected Map sessionMap = new HashMap();

    // How much time has to pass until a session storage for a certain
    // session is removed.  Defaults to 15 minutes.
    protected int timeToLive = 0;

    // The internal clean up timer.  This avoids successive calls of the
    // clean up method on each session access.
    protected long cleanUpTimer = 0;

    /**
     * Creates a new session manager. The clean up timer
     * is initialized now.
     */
    public InMemorySessionManager()
    {
        // The first cleanup runs no sooner than one interval after construction.
        cleanUpTimer = System.currentTimeMillis();
    }

    /**
     * @see SessionManager#deleteSession(String)
     */
    public void deleteSession(final String sessionID) throws SessionException
    {
        synchronized (sessionMap)
        {
            // Deleting does not run cleanUp and may be called again by cleanUp while the same lock
            // is held.
            sessionMap.remove(sessionID);
        }
    }

    /**
     * @see SessionManager#saveSession(String, SessionContext)
     */
    public void saveSession(final String sessionID, final SessionContext sessionContext)
        throws SessionException
    {
        // Cleanup and update share one lock, so a session cannot expire between lookup and
        // replacement.
        synchronized (sessionMap)
        {
            // remove all session storage instances that have not been
            // accessed for the specified amount of time
            cleanUp();

            // retrieve the session storage instance
            SessionStorage storage = (SessionStorage)sessionMap.get(sessionID);

            // create a new instance if necessary
            if (storage == null)
            {
                // The first save of an ID creates its storage and starts the idle timer.
                storage = new SessionStorage(sessionContext);
                sessionMap.put(sessionID, storage);
            }
            else
            {
                // just replace the current context
                storage.setContext(sessionContext);
            }
        }
    }

    /**
     * @see SessionManager#loadSession(String)
     */
    public SessionContext loadSession(final String sessionID) throws SessionException
    {
        // A load that finds nothing returns null, unlike DefaultSessionManager, which returns a
        // fresh context.
        synchronized (sessionMap)
        {
            // remove all session storage instances that have not been
            // accessed for the specified amount of time
            cleanUp();

            // retrieve the session storage instance
            final SessionStorage storage = (SessionStorage)sessionMap.get(sessionID);

            // Reading refreshes the access time, so active sessions do not expire.
            return (storage != null) ? storage.getContext() : null;
        }
    }

    /**
     * Initializes the session manager by the optional time-to-live parameter.
     *
     * @param parameters An optional parameter to set up the time-to-live value in milliseconds.
     *
     * @throws ControllerException The method must be called with zero or 1 parameter.
     */
    public void initialize(final ControllerContext controllerContext, final String[] parameters) throws ControllerException
    {
        if (parameters.length > 1)
        {
            // Bad arguments raise IllegalArgumentException, not ControllerException.
            throw new IllegalArgumentException("Optional time-to-live expected as parameter.");
        }

        if (parameters.length == 0)
        {
            timeToLive = DEFAULT_TIME_TO_LIVE;
        }
        else
        {
            // Get the time-to-live value by parsing the parameter.
            timeToLive = Integer.parseInt(parameters[0]);

            // Zero or negative values are rejected; a non-numeric value throws
            // NumberFormatException first.
            if (timeToLive < 1)
            {
                throw new IllegalArgumentException("Positive time-to-live expected: " +
                    timeToLive);
            }
        }
    }

    /**
     * This method checks all currently used session storage instances for
     * session context instances that are older than the specified maximum
     * time-to-live limit.
     *
     * <p>This method does nothing (returns immediately) unless the clean
     * up interval is reached.</p>
     *
     * @throws SessionException On an error deleting an expired session.
     */
    protected void cleanUp() throws SessionException
    {
        // still in the clean up interval?
        if (System.currentTimeMillis() - cleanUpTimer < CLEANUP_INTERVAL)
        {
            // no clean up
            return;
        }

        // create a list of all session storage instances
        // that have expired
        final ArrayList old = new ArrayList();

        // iterate through all session storage instances
        for (final Iterator i = sessionMap.keySet().iterator(); i.hasNext();)
        {
            // Expired IDs are gathered first and deleted after the loop, since removing during key
            // iteration would throw ConcurrentModificationException.
            final String sessionID = (String)i.next();
            final SessionStorage storage = (SessionStorage)sessionMap.get(sessionID);

            // if expired
            if (storage.getAge() > timeToLive)
            {
                // add to the list to delete.
                old.add(sessionID);
            }
        }

        // finally delete all expired session storage instances
        for (int i = 0; i < old.size(); i++)
        {
            // Callers hold the sessionMap lock; deleteSession takes it again, which works because
            // Java locks are reentrant.
            deleteSession((String)old.get(i));
        }

        // remember the execution time.
        cleanUpTimer = System.currentTimeMillis();
    }

    /**
     * This class is an internal wrapper class for a session context. It is
     * designed in order to support the in memory session storage implementation.
     */
    protected static class SessionStorage
    {
        // The system time of the last access.
        private long lastAccess = 0;

        // The session context to store.
        private SessionContext context = null;

        /**
         * Returns a new session storage instance for the provided context.
         *
         * @param theContext The session context to store.
         */
        public SessionStorage(final SessionContext theContext)
        {
            // Creation counts as an access.
            context = theContext;
            updateAccess();
        }

        /**
         * Returns the session context represented by this session storage
         * instance.
         *
         * @return The stored session context.
         */
        public SessionContext getContext()
        {
            updateAccess();
            // Returns the same stored object, so changes made by the caller are seen by later
            // loads without saving.
            return context;
        }

        /**
         * Replaces the current session context with a new one.
         *
         * @param theContext The new session context to store.
         */
        public void setContext(final SessionContext theContext)
        {
            updateAccess();
            context = theContext;
        }

        /**
         * Returns the amount of time in milliseconds which passed since the
         * last access.
         *
         * @return The time in milliseconds since the last action on this
         * session storage instance.
         */
        public long getAge()
        {
            // Read without synchronization, so a concurrent update may be missed and shift the age
            // by one access.
            return System.currentTimeMillis() - lastAccess;
        }

        /**
         * Refreshes the time-stamp the last time the context has been accessed
         * (either read or written). This makes sure that expired session storage
         * instances are removed (e.g. get cleaned up) as soon as possible.
         *
         * <p>This method is synchronized as multiple threads referring to
         * the same session may simultaneously access the session context
         * instance stored in this wrapper.</p>
         */
        private synchronized void updateAccess()
        {
            // Uses wall-clock time, so a system clock change can expire sessions early or keep
            // them longer.
            lastAccess = System.currentTimeMillis();
        }

    }

}
