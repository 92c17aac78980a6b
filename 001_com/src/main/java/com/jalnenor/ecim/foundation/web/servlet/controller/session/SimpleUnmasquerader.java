/*
 * Switches a session back to its exec identity by copying the four exec fields into the active
 * ones, then saves the session.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.session;

import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

public class SimpleUnmasquerader extends AbstractUnmasquerader
{

/**
 * Restores the executing identity as the active one and saves the session.
 */	
	protected void unmasqueradeImpl ( RequestContext pRequestContext,
						SessionContext pSessionContext )
						throws SessionException
	{
		try
		{
				// Values are restored exactly as stored, with no change of case.
				pSessionContext.setCountryCode ( 
					pSessionContext.getExecCountryCode() );
				pSessionContext.setLanguageCode (
					pSessionContext.getExecLanguageCode() );
				pSessionContext.setProfile (
					pSessionContext.getExecProfile() );
				pSessionContext.setUserID (
					pSessionContext.getExecUserID() );

				// Saving under the active session ID makes the restored identity persist for later
				// requests.
				String sessionID = pRequestContext.getControllerContext().
						getSessionIDProvider().getActiveSessionID(pRequestContext);
				pRequestContext.getControllerContext().
					getSessionManager().saveSession ( sessionID, 
						pSessionContext );
		}
		catch (Exception e)
		{
			// Every failure, including a failed save, is wrapped in one SessionException.
			throw new SessionException ( "Failed to finish a simple unmasquerade operation.",
				e );
		}
	}

}
