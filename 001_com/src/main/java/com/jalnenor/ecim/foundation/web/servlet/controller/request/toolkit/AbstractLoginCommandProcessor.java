/*
 * Handles the login command. It reads the exec user ID, profile and language from the request
 * context, then finds or creates the session and sets the previous page context from the command
 * text. It hands all of this to the subclass hook initializeSession() and saves the session
 * afterwards. After the command name the command text can carry options: a no-session-clean marker
 * that keeps an existing session's content, a -nomsq marker that ends masquerading, and an event
 * name after "--". Any failure is rethrown as a LoginException with the message "Failed to login."
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit;

import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingEvent;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionContext;

public abstract class AbstractLoginCommandProcessor extends AbstractAuthorizationCommandProcessor {

   /*----------------------------------------------------------------------------

                        Generic login command processing

   ----------------------------------------------------------------------------*/

   protected abstract RequestProcessingEvent initializeSession( ControllerContext controllerContext,
                                                                RequestContext requestContext,
                                                                SessionContext sessionContext,
                                                                boolean isNewSession,
                                                                boolean isAnonSession,
                                                                String sessionID,
                                                                String smExecUserID,
                                                                String smExecUserProfile,
                                                                String smLanguageCode )
      throws ControllerException;

   /**
    * Raised here for incomplete login data. The outer catch in executeCommand() wraps it, like any
    * other exception, in a new LoginException.
    */
   protected class LoginException extends ControllerException {
      public LoginException( String errorMessage ) {
         super(errorMessage);
      }

      public LoginException( String errorMessage, Throwable rootCause ) {
         super(errorMessage, rootCause);
      }

   } // End internal class LoginException

   /**
    * If this marker appears anywhere in the command, an existing session is not cleaned, and the
    * command text is cut off at the marker.
    */
   protected String getNoSessionClean() { return "-noSessClean"; }


   // --- Command handling ----------------------------------------------------
   protected String getCommandName() { return "login"; }
   protected boolean isCompleteCommand() { return false; }

   protected RequestProcessingEvent executeCommand( ControllerContext controllerContext,
                                                    RequestContext requestContext,
                                                    String command )
      throws ControllerException {
      try {

         // ---------------------------------------------------------------------
         //                  Process SiteMinder information
         // ---------------------------------------------------------------------
         boolean isAnonSession = false;
         boolean cleanSession=true;
         // Missing values become empty strings, so the completeness check below treats null and
         // empty alike.
         String smExecUserID = StringTool.nullToEmpty(requestContext.getSiteMinderExecUserID());
         String smExecProfile = StringTool.nullToEmpty(requestContext.getSiteMinderExecProfile());
         String smLanguage = StringTool.nullToEmpty(requestContext.getSiteMinderLanguageCode());
         // IDs are compared in upper case and profiles in lower case. For example, a raw ID
         // "guest" is matched against the anonymous user ID as "GUEST".
         smExecUserID = smExecUserID.toUpperCase();
         smExecProfile = smExecProfile.toLowerCase();

         // --- The anonymous user gets the anonymous user profile ----------------
         if (smExecUserID.equals(requestContext.getAnonymousUserID())) {
            isAnonSession = true;
            // The anonymous profile replaces the incoming profile and is not lower-cased.
            smExecProfile = requestContext.getAnonymousUserProfile();
         }

         // --- Check for incomplete SiteMinder data --------------------------------
         if (smExecUserID.equals("") || smExecProfile.equals("")) {
            throw new LoginException("Incomplete SiteMinder data (smExecUserId=" + smExecUserID
                                   + ", smExecProfile=" + smExecProfile + ").");
         }


         // ---------------------------------------------------------------------
         //           Get the session ID and the session context
         // ---------------------------------------------------------------------
         String sessionID          = StringTool.nullToEmpty(controllerContext.getSessionIDProvider().getSessionID(requestContext) );
         SessionContext sessionContext = null;

         // Example: "login-nomsq--start-noSessClean" has the marker at index 18, so cleanSession
         // becomes false and the command becomes substring(5, 18) = "-nomsq--start".
         if (command.indexOf(getNoSessionClean())!=-1) {
         	cleanSession=false;
         	//now if nosessClean we must cut out the string of it
         	command = command.substring(getCommandName().length() , command.indexOf(getNoSessionClean()));
         }
         else {
         	// Without the marker only the leading command name is dropped; for example,
         	// "login--home" becomes "--home".
         	command = command.substring(getCommandName().length());
         }

         try  {
            // A null result means nothing is stored under this ID, and a new session is created
            // below.
            sessionContext = controllerContext.getSessionManager().loadSession(sessionID );
            if (sessionContext!=null){
               if (cleanSession) {
                  sessionContext.cleanSession(controllerContext); //now we only clean the session if requested
               }
               //if we are in masquerading and we detect the -nomsq flag we unmasquerade
               if (command.indexOf("-nomsq") !=-1) {
					   if (sessionContext.isMasquerading()) {
						  sessionContext.unmasquerade(requestContext);
					   }
				  }

            }
         } catch(Exception ex) {
            // A failure while loading, cleaning or unmasquerading is wrapped here and then wrapped
            // again as a LoginException by the outer catch.
            throw new ControllerException("Unexpected session exception.", ex);
         }
         boolean isNewSession = false;
         // isNewSession tells initializeSession() whether it received a freshly created session or
         // a stored one.
         if (sessionContext==null) {
            sessionContext = controllerContext.getSessionManager().createSession(controllerContext );
            isNewSession = true;
         }


         // ---------------------------------------------------------------------
         //        Initialize the request and session context, and
         //            let a derived class handle the login
         // ---------------------------------------------------------------------
		   String   pageName  = controllerContext.getInitPageName();
         String   pageState = "login";
         String   pageEvent = null;
         // Continuing the example above, "-nomsq--start" has "--" at index 6, so the event is
         // substring(8) = "start".
         int      eventIndex = command.indexOf("--");

         if (eventIndex == -1) {
            // Without "--" the event defaults to "login"; a command ending in "--" yields an empty
            // event name.
            pageEvent = "login";
         } else {
            pageEvent = command.substring(eventIndex+2);
         }

         // The previous page context (the init page, state "login", and the event derived above)
         // is set before initializeSession() runs.
         requestContext.setPreviousJSPContext(pageName, pageState, pageEvent);
         requestContext.setSessionContext(sessionContext);

         // The subclass decides the outcome. Its event is returned only after the session has been
         // saved under the same session ID, whether the session was loaded or newly created.
         RequestProcessingEvent rpe = initializeSession(
                                         controllerContext,
                                         requestContext,
                                         sessionContext,
                                         isNewSession,
                                         isAnonSession,
                                         sessionID,
                                         smExecUserID,
                                         smExecProfile,
                                         smLanguage);


         // ---------------------------------------------------------------------
         //        Store the session context and return the result of the
         //                     additional processing
         // ---------------------------------------------------------------------
         controllerContext.getSessionManager().saveSession(sessionID, sessionContext);
         return rpe;

      } catch( Exception ex ) {
         // Every exception ends up here, including the LoginException for incomplete data, and is
         // rethrown as a LoginException with the original as its cause.
         throw new LoginException("Failed to login.", ex);
      }
   }

} // End class AbstractLoginCommandProcessor.
