/*
 * Handles the createSess command by building a new session directly from request parameters. It
 * creates a session and asks it for the names of the parameters carrying language, country,
 * profile, segment, user ID and exec user ID. It reads those parameters from the request and
 * copies them into the session. The hook addToSession() then lets a subclass add more before the
 * session is saved under the active session ID, and the method returns RPE_SKIP_COMMANDS.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit;

import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.LC;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.AbstractCommandProcessor;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingEvent;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionIDProvider;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionManager;

public class CreateSessionCommandProcessor extends AbstractCommandProcessor {

   // --- Processing methods --------------------------------------------------
   protected RequestProcessingEvent executeCommand( ControllerContext controllerContext,
                                                    RequestContext requestContext,
                                                    String command )
                                                    throws ControllerException {

      // Get the session manager and the configuration
      SessionManager sessionManager  = controllerContext.getSessionManager();
      // A new session is always created; any session already stored under this ID is not loaded.
      SessionContext sessionContext  = sessionManager.createSession(controllerContext);
      SessionIDProvider sessionIDProvider       = controllerContext.getSessionIDProvider();
      // Unlike the login command, this uses getActiveSessionID(). A missing ID becomes the empty
      // string, and the session is saved under it.
      String sessionID         = StringTool.nullToEmpty(sessionIDProvider.getActiveSessionID(requestContext ));

		// The session context supplies the parameter names itself, so the request must use the
		// names it defines.
		String languageParameter = sessionContext.getSessionLanguageCodePropertyName();
		String countryParameter = sessionContext.getSessionCountryCodePropertyName();
      String profileParameter = sessionContext.getSessionProfilePropertyName();
      String segmentParameter = sessionContext.getSessionSegmentPropertyName();
      String userIDParameter = sessionContext.getSessionUserIDPropertyName();
      String execUserIDParameter = sessionContext.getSessionExecUserIDPropertyName();

      LC.dbg2(requestContext, this, "executeCommand: " + command + " use the following parameters to initialize the session: "
              +", languageParameterName=" +  languageParameter
              +", countryParameterName=" +  countryParameter
              +", profileParameterName="  +  profileParameter
              +", segmentParameterName="  +  segmentParameter
              +", userIDParameterName="   +  userIDParameter
              +", execUserIDParameterName="   +  execUserIDParameter
              + "."
      );


      // Get the initial session values from the current request
      String language = StringTool.nullToEmpty(requestContext.getParameter( languageParameter      ));
      String country  = StringTool.nullToEmpty(requestContext.getParameter( countryParameter     ));
      String profile  = StringTool.nullToEmpty(requestContext.getParameter( profileParameter     ));
      String segment  = StringTool.nullToEmpty(requestContext.getParameter( segmentParameter     ));
      String userID   = StringTool.nullToEmpty(requestContext.getParameter( userIDParameter     ));
      String execUserID   = StringTool.nullToEmpty( requestContext.getParameter( execUserIDParameter      ));

      LC.dbg2(requestContext, this,  "executeCommand: " + command + " initializes the session with "
        + "sessionID="+sessionID
        + ", language=" + language
        + ", country=" + country
        + ", profile="+profile
        + ", segment=" + segment
        + ", userID=" + userID
        + ", execUserID=" +execUserID
        + "."
      );


      // --- Initialize the user and segment data --------------------------------
      sessionContext.setUserID(userID);
      sessionContext.setExecUserID(execUserID);

      // Language, country and profile start with the same normal and exec values, while the user
      // ID and exec user ID come from separate parameters.
      sessionContext.setLanguageCode(language);
      sessionContext.setExecLanguageCode(language);
      sessionContext.setCountryCode(country);
      sessionContext.setExecCountryCode(country);

      sessionContext.setProfile(profile);
      sessionContext.setExecProfile(profile);
      sessionContext.setSegment(segment);


      // --- Allow to add additional attributes or to activate any services, e.g.
      //     session validation, security caches ...
      addToSession(requestContext, sessionContext);

      // Save the session context
      sessionManager.saveSession(sessionID, sessionContext);
      return RPE_SKIP_COMMANDS;
   }

   /**
    * Called after the session fields are set and before the session is saved, so anything added
    * here is stored with it. The default does nothing.
    */
   protected void addToSession( RequestContext requestContext, SessionContext sessionContext ) {
    //overwrite to add own stuff
   }


   protected String getCommandName() {
      return "createSess";
   }

} // End class CreateSessionCommandProcessor.
