package com.jalnenor.ecim.foundation.web.servlet.controller.session;

import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.business.SessionActionHandler;

import java.util.HashMap;

/**
 * SessionActionHandlers are stored in a HashMap which caches them for later reuse
 *
 * @see SessionActionHandler
 * @see SessionActionHandlerPool#getSessionEventHandlerForAction(RequestContext, String)
 */
public class DefaultSessionActionHandlerPool extends AbstractSessionActionHandlerPool
{
    /**
     * Keys are interned "class.method" names; values are handlers shared by every request.
     */
    private HashMap handlerMap;

    /**
     * assumes that
     * 1. there is a constructor with no parameters (like the owner Action)
     * 2. the handler is stateless
     * so the newly created SessionActionHandler is stored in a HashMap and retrieved for later reuse.
     *
     * @throws SessionException error in the tec-entry
     *
     * @see com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionActionHandlerPool#getSessionEventHandlerForAction(com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext, java.lang.String)
     */
    public SessionActionHandler getSessionEventHandlerForAction(final RequestContext requestContext, final String action)
        throws SessionException
    {
        try
        {
            SessionActionHandler handler = null;
            String handlerName;

            // A null action or one without ':' has no session handler, so null is returned rather
            // than an error.
            if (action == null)
            {
                return null;
            }

            int i = action.indexOf(':');
            if (i == -1)
            {
                return null;
            }
            // For "UserEntry:SomeClass.someMethod" the handler name is "SomeClass.someMethod";
            // interning makes equal names share one String instance.
            handlerName = action.substring(i + 1).intern();

            // get or create a session event handler for the handler name
            synchronized (handlerMap)
            {
                // try to retrieve an existing session event handler
                handler = (SessionActionHandler)handlerMap.get(handlerName);
                // The handler is reused for every later request, so it must hold no per-request
                // state.
                if (handler != null)
                {
                    // always return the same handler
                    return handler;
                }

                // no existing handler, so create a new one
                // create a new object from the handler name ("class.method")
                // it is assumed that the object has a constructor without parameters
                // and the handler is stateless
                i = handlerName.indexOf('.');
                // The name must contain '.' to split into class and method.
                if (i == -1)
                {
                    throw new SessionException(
                        "Session handlers must be defined as <class>.<method> and not '" +
                            handlerName + "'.");
                }

                final String actionClassName = handlerName.substring(0, i);
                // Split at the first '.', so "a.b.c" gives class "a" and method "b.c".
                final String actionMethodName = handlerName.substring(++i);

                handler = new SessionActionHandler(actionClassName, actionMethodName);

                handlerMap.put(handlerName, handler);

                return handler;
            }
        }
        catch (final Exception e)
        {
            // Also wraps the format SessionException thrown above.
            throw new SessionException("Failed to retrieve a session event handler for action '" +
                action + "'.", e);
        }
    }

    /**
     * Creates the default pool with an empty handler cache.
     */
    public DefaultSessionActionHandlerPool()
    {
        // Access is guarded by locking the map itself, so lookups and puts never overlap.
        handlerMap = new HashMap();
    }

}
