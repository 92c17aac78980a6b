/*
 * Switches a session's active identity to another user. It first copies the current country,
 * language, profile and user ID into the session's exec fields. It then looks up the target user
 * through BAUserManagement, applies that user's values and saves the session.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.session;

import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UMUsersExtendedDC;
import com.jalnenor.ecim.foundation.web.usermanagement.sbeanaccess.BAUserManagement;

public class SimpleMasquerader extends AbstractMasquerader
{

/**
 * Stores the current identity as the executing one, switches the session
 * to the specified user and saves the session.
 */	
	protected void masqueradeImpl ( RequestContext pRequestContext,
						SessionContext pSessionContext, String pMasqUser )
						throws SessionException
	{
		try
		{
			// These four copies must come before the overwrites below, or the original identity is
			// lost and cannot be restored when unmasquerading.
			pSessionContext.setExecCountryCode ( pSessionContext.getCountryCode() );
			pSessionContext.setExecLanguageCode ( pSessionContext.getLanguageCode() );
			pSessionContext.setExecProfile ( pSessionContext.getProfile() );
			pSessionContext.setExecUserID ( pSessionContext.getUserID() );
			
			// The lookup uses the request locale; any exception it raises is wrapped below.
			UMUsersExtendedDC uuc2DC = 
				BAUserManagement.getUserByCWID ( pMasqUser, 
					pRequestContext.getLocale() );
			
			pSessionContext.setCountryCode ( uuc2DC.getCountryCode() );
			pSessionContext.setLanguageCode ( uuc2DC.getLanguageCode() );
			// Profile is stored in lower case and user ID in upper case, so "abc12" is stored as
			// "ABC12".
			pSessionContext.setProfile ( uuc2DC.getProfileName().toLowerCase() );
			pSessionContext.setUserID ( pMasqUser.toUpperCase() );

			// Saves under the active session ID, which may be a sub-session.
			String sessionID = pRequestContext.getControllerContext().
					getSessionIDProvider().getActiveSessionID(pRequestContext);
			pRequestContext.getControllerContext().
				getSessionManager().saveSession ( sessionID, 
					pSessionContext );

		}
		catch (Exception e)
		{
			throw new SessionException ( "Failed to finish a simple masquerade operation.",
				e );
		}
	}
	
}
