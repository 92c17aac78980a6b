package com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingEvent;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionContext;

/**
 * The login command (<code>/login[--&lt;event&gt;]</code>): opens the session of the user whom the navigation filter's
 * request wrapper names (smExecUserId, smExecProfile, language) with that user and profile; the request then goes on
 * to the event's page.
 */
public class LoginCommandProcessor extends AbstractLoginCommandProcessor {

   protected RequestProcessingEvent initializeSession( ControllerContext controllerContext,
                                                       RequestContext requestContext,
                                                       SessionContext sessionContext,
                                                       boolean isNewSession,
                                                       boolean isAnonSession,
                                                       String sessionID,
                                                       String smExecUserID,
                                                       String smExecUserProfile,
                                                       String smLanguageCode )
      throws ControllerException {
      // The user and the executing user get the same ID, and the profile and the executing profile
      // the same profile, so a new login starts with both pairs equal.
      sessionContext.setUserID(smExecUserID);
      sessionContext.setExecUserID(smExecUserID);
      sessionContext.setProfile(smExecUserProfile);
      sessionContext.setExecProfile(smExecUserProfile);
      // smLanguageCode must not be null, since length() is called on it; an empty code leaves both
      // language codes of the session as they were.
      if (smLanguageCode.length() > 0) {
         sessionContext.setLanguageCode(smLanguageCode);
         sessionContext.setExecLanguageCode(smLanguageCode);
      }
      // RPE_CONTINUE lets the request go on to the event's page once the session is set up.
      return RPE_CONTINUE;
   }

} // End class LoginCommandProcessor.
