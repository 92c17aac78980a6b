/*
 * Request processor that stops the tag watcher bound to the current thread and stores its session
 * string in a session context. It reads the main and active session IDs from the
 * ControllerContext's SessionIDProvider. It acts only when the SessionManager, the provider, the
 * thread's watcher and both IDs are present. The target key and session depend on a request
 * parameter, on an existing client entry, and on whether the two IDs match. Problems show up only
 * as debug output at level 6, and the processor returns RPE_CONTINUE in every case.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.business.sbeanaccess.TagWatcher;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.AbstractRequestProcessor;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingEvent;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionIDProvider;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionManager;

/**
 * <h3>THIS class stops the TagWatching for one User Action</h3>
 * This class saves the TagWacherObject at least
 * in the <b>Session Context</b>
 * <code>CLIENT_TAG_WATCHER_OBJ</code> <b>or</b>
 * <code>MAIN_TAG_WATCHER_OBJ</code>.
 * When the User Action is started from Translation Servlet
 * the TagWatcherObject will be saved in <b>Session Context</b>
 * <code>CLIENT_TAG_WATCHER_OBJ</code> else when the
 * User Action is run in main Session the TagWatcherObject will
 * be safed in <code>MAIN_TAG_WATCHER_OBJ</code>. 
 *
 */
public class EndTagWatcherRequestProcessor extends AbstractRequestProcessor
{
    /**
     * constant to set the Debug Levle
     */
    private static final int DEBUG_LEVEL = 6;

	/**
	 * This method takes the Tag-Watcher of the current thread.<br>
	 * It stops the Tag Watcher and saves the
	 * TagWatcher Object in the <b>SessionContext</b>
     * <code>CLIENT_TAG_WATCHER_OBJ</code> <b>or</b>
     * <code>MAIN_TAG_WATCHER_OBJ</code>.
	 * 
	 * 
	 *  @see com.jalnenor.ecim.foundation.web.servlet.controller.request.AbstractRequestProcessor#processRequestImpl(com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext, com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext)
	 */
	public RequestProcessingEvent processRequestImpl(ControllerContext controllerContext, RequestContext requestContext) 
        throws	ControllerException
	{
        try {
            // get SessionIDProvider
            SessionIDProvider  sessionIDProvider  = controllerContext.getSessionIDProvider();
            SessionManager sessionManager  = controllerContext.getSessionManager();
            // Without either service the IDs cannot be read or the main session loaded, so the
            // whole step is skipped with a debug message.
            if (sessionManager != null && sessionIDProvider != null) {
                String strMainSession   = sessionIDProvider.getSessionID(requestContext);
                String strActiveSession = sessionIDProvider.getActiveSessionID(requestContext);

                // The watcher is taken from the current thread; a null result means nothing is
                // stopped or stored.
                TagWatcher watcher = TagWatcher.getInstanceByThread();
                Dbg.get().println(DEBUG_LEVEL,EndTagWatcherRequestProcessor.class, null," TagWatcher = "+watcher);
                Dbg.get().println(DEBUG_LEVEL,EndTagWatcherRequestProcessor.class, null," Session : ActiveSessionID = "+strActiveSession+", SessionID = "+strMainSession+", SubSessionID = "+sessionIDProvider.getSubSessionID(requestContext));
                
            
                // Empty and null session IDs are treated alike, so an empty ID never reaches the
                // equals check or loadSession below.
                if (watcher != null && strMainSession != null && strMainSession.length() > 0 && strActiveSession != null && strActiveSession.length() > 0)
                {
                    // Watching is stopped before the session string is taken, so every stored
                    // string is read from the stopped watcher.
                    watcher.stopWatching();
                    Dbg.get().println(DEBUG_LEVEL,EndTagWatcherRequestProcessor.class, null," stop TagWatching");

                    // get session for put TagWatcherObject
                    SessionContext sessionContext = requestContext.getSessionContext();
                    if (sessionContext != null) {
                        // The client key is chosen when the request parameter isTagWatcherSession
                        // is exactly "true", or when the session already holds a non-empty
                        // CLIENT_TAG_WATCHER_OBJ. Once that entry exists, later requests keep
                        // writing to it even without the parameter.
                        String strTagWatcher = requestContext.getParameter("isTagWatcherSession");
                        String strClientTagWatcher = sessionContext.getProperty("CLIENT_TAG_WATCHER_OBJ");
                        if("true".equals(strTagWatcher) || (strClientTagWatcher!= null && strClientTagWatcher.length() > 0))
                        {
                            // This branch writes only to the request's session context and makes
                            // no saveSession call.
                            sessionContext.setProperty("CLIENT_TAG_WATCHER_OBJ", watcher.getSessionString());
                            Dbg.get().println(DEBUG_LEVEL,EndTagWatcherRequestProcessor.class, null," save TagWatcherString in SessionContext of Translation Client ("+strActiveSession+") = "+watcher.getSessionString());
                        }
                        else
                        {
                            // Example: main ID "A" with active ID "A" stores MAIN_TAG_WATCHER_OBJ
                            // in the request's own session context. Main "A" with active "B" takes
                            // the else branch and writes it into session A instead.
                            if(strMainSession.equals(strActiveSession)) {
                                sessionContext.setProperty("MAIN_TAG_WATCHER_OBJ", watcher.getSessionString());
                                Dbg.get().println(DEBUG_LEVEL,EndTagWatcherRequestProcessor.class, null," save TagWatcherString in SessionContext ("+strActiveSession+") = "+watcher.getSessionString());
                            } else {
                                // The main session is loaded, changed and saved back explicitly
                                // because it is not the context attached to this request.
                                SessionContext sessionMain = sessionManager.loadSession(strMainSession);
                                sessionMain.setProperty("MAIN_TAG_WATCHER_OBJ", watcher.getSessionString());
                                sessionManager.saveSession(strMainSession, sessionMain);
                                Dbg.get().println(DEBUG_LEVEL,EndTagWatcherRequestProcessor.class, null,"  save TagWatcherString in Main Session ("+strMainSession+") = "+watcher.getSessionString());
                            }
                        }
                    } else {
                        Dbg.get().println(DEBUG_LEVEL,StartTagWatcherRequestProcessor.class, null," SessionContext is null");
                    }
                }
            } else {
                Dbg.get().println(DEBUG_LEVEL,StartTagWatcherRequestProcessor.class, null," SessionManager or SessionIDProvider are null");
            }
        }
        catch (Exception ex) {
            new NestingException("Exception turing stop the Tag Watching",ex);
        }

		// Processing continues whether or not the watcher was stopped and stored.
		return RPE_CONTINUE;
	}
}
