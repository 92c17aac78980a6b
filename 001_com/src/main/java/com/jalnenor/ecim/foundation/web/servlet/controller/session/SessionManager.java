package com.jalnenor.ecim.foundation.web.servlet.controller.session;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerConstants;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.Initializable;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

/**
 * This interface defines the operations of any session manager.
 */

public interface SessionManager extends ControllerConstants, Initializable
{
/**
 * Returns the session context corresponding to the specified session.
 */
	public SessionContext loadSession ( String pSessionID )
						throws SessionException;
	
/**
 * Saves the session context corresponding to the session.
 */
	public void saveSession ( String pSessionID, SessionContext pSessionContext )
						throws SessionException;
	
/**
 * Deletes the session context corresponding to the session.
 */
	public void deleteSession ( String pSessionID )
						throws SessionException;
	
/**
 * Returns the session context corresponding to the specified session.
 */
	public SessionContext loadSession ( String pSessionID, Object pSessionDataContainer )
								throws SessionException;
	
/**
 * Saves the session context corresponding to the session.
 */
	public void saveSession ( String pSessionID, SessionContext pSessionContext, Object pSessionDataContainer )
						throws SessionException;
	
/**
 * Deletes the session context corresponding to the session.
 */
	public void deleteSession ( String pSessionID, Object pSessionDataContainer )
						throws SessionException;
	
/**
 * Creates a new session context for the specified controller context.
 */
	public SessionContext createSession ( ControllerContext pControllerContext )
						throws SessionException;
	
/**
 * Destroys the current session.
 */
	public void destroySession ( RequestContext pRequestContext )
						throws SessionException;
	
}
