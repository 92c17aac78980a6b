package com.jalnenor.ecim.foundation.web.servlet.controller.session;

import com.jalnenor.ecim.foundation.web.servlet.controller.Initializable;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

/**
 * This interface defines the behavior of a session provider. A session
 * provider is responsible for all session identifier operations, such
 * as sessionIDs storage between requests or extraction of sessionID from
 * request and creation and adding of session identifier to the output stream.
 * Also the <code>SessionIDProvider</code> implementations are responsible
 * for session/subsession creation.
 * The session provider implementations provided with this framework can be
 * only used in test purposes. In a real life situations some more robust and
 * clean implementation is required - for example let the persistent storage
 * be loaded with sessionIDs on startup and unloaded on shutdown, ensure that
 * sessionIDs will be unique in time etc.
 * As the <code>SessionIDProvider</code> implementations are required to
 * manipulate session identifiers in many ways it is required to have
 * a <code>SessionContext</code> instance accessible at the time of execution.
 * This instance is passed as the <code>SessionContext</code> instance which is
 * initialized using the request constants loaded up until the invocation time.
 */


public interface SessionIDProvider extends SessionConstants, Initializable
{

/**
 * Returns the session identifier of the current "session-level" session
 * (be it a sub-session or not).
 */
	public String getSessionID(RequestContext pContext) throws SessionException;

/**
 * Returns the session identifier of the parent session of the current session.
 */
	public String getSubSessionID(RequestContext pContext) throws SessionException;

/**
 * Returns the session identifier of the currently active session
 * (be it top-level session or a sub-session).
 */
	public String getActiveSessionID(RequestContext pContext) throws SessionException;

/**
 * Creates a new top-level session identifier.
 */
	public String createSessionID(RequestContext pContext) throws SessionException;

/**
 * Creates a new sub-session identifier.
 */
	public String createSubSessionID(RequestContext pContext) throws SessionException;

/**
 * Returns the session identifier of the session that is the parent of the
 * currently active session. If a sub-session is active the top-level session
 * identifier is returned. If a top-level session is currently active - null
 * is returned. This means that this function works according to the following
 * rules:
 * (1) parentOfActive(topLevel) = null
 * (2) parentOfActive(subLevel) = topLevel
 * (3) parentOfActive(subsubLevel) = subLevel
 * The second rule is correct only when a sub-session is a child session of
 * a top-level session. Currently no other hierarchy supported.
 */
	public String getParentOfActiveSessionID(RequestContext pContext) throws SessionException;

/**
 * Returns the session identifier of the session that is the parent of the
 * specified session. If no parent is possible null is returned. @see getParentOfActiveSessionID
 * for more details on the dependencies between sessions.
 */
	public String getParentOfSessionID(RequestContext pContext, String pSessionID) throws SessionException;

/**
 * Checks to see if the specified session identifier was sub-session or not.
 */
	public boolean isSubSessionID(RequestContext pContext, String pSessionID) throws SessionException;

/**
 * Sets the temporary next session identifier. This method is used
 * to inject user-defined sessionID in request processing, for example
 * if it is based on some external ID generation service.
 */
	public void setNextSessionID(RequestContext pContext, String pSessionID) throws SessionException;

/**
 * Returns the temporary already set next session identifier.
 * If the identifier was not set null is returned.
 */
	public String getNextSessionID(RequestContext pContext) throws SessionException;

/**
 * Sets the temporary next sub-session identifier. This method is used
 * to inject user-defined sessionID in request processing, for example
 * if it is based on some external ID generation service.
 */
	public void setNextSubSessionID(RequestContext pContext, String pSessionID) throws SessionException;

/**
 * Returns the temporary already set next sub-session identifier.
 * If the identifier was not set null is returned.
 */
	public String getNextSubSessionID(RequestContext pContext) throws SessionException;

/**
 * Returns the the HTML snippet containing the session's existence information.
 * This can be for example a <input type="hidden"...>-like HTML snippet,
 * or this can return HTML snippet containing the parameter and value
 * appended to the URL (if session hijacking was used).
 * @param pContext Request context context.
 * @return The HTML snippet containing the session existence information,
 * 		in the most simple case: sessionID.
 */
	public String toHTML ( RequestContext pContext ) throws SessionException;
	
/**
 * Returns the request-level name of the initial session <b>identifier</b>
 * the first request that is executed within the session.
 * @param pContext Request context context.
 * @return The request-level name of the initial session identifier,
 * 		the first request that is executed within a session.
 * 	   This is equal to the session ID for non-subsession.
 */
	public String getInitialSessionIDName ( RequestContext pContext ) throws SessionException;
	
/**
 * Returns the request-level name of the session <b>identifier</b>.
 * @param pContext Request context context.
 * @return The request-level name of the session identifier.
 */
	public String getSessionIDName ( RequestContext pContext ) throws SessionException;
	
/**
 * Returns the request-level name of the subsession <b>identifier</b>.
 * @param pContext Request context context.
 * @return The request-level name of the subsession identifier.
 */
	public String getSubSessionIDName ( RequestContext pContext ) throws SessionException;
								
}
