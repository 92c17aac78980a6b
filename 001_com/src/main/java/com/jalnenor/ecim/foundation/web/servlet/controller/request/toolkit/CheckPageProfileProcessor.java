/*
 * Checks the session's user profile against the permissions attached to the requested state
 * transition. A missing transition or a missing profile fails with a ControllerException. The
 * missing-profile message points to a lost session when both user IDs are null, and otherwise
 * carries a request dump. When the transition has a permission list, the profile must equal one of
 * its comma-separated entries, or the request goes to the not-authorized page. When it has none,
 * every profile passes.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.LC;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingEvent;
import com.jalnenor.ecim.foundation.web.servlet.controller.state.StateTransition;

public class CheckPageProfileProcessor extends AbstractAuthorizationRequestProcessor {


   // --- Processing methods --------------------------------------------------
   public RequestProcessingEvent processRequestImpl( ControllerContext controllerContext,
                                                     RequestContext requestContext )
      throws ControllerException {
      // --- Get and check the state transition 'requested' by the user
      StateTransition transition = requestContext.getStateTransition();
      if (transition == null) {
         throw new ControllerException("State transition must be defined to be able to check the user profile.");
      }

	   // --- Also get the user profile 
      String profile=requestContext.getSessionContext().getProfile();
      // Concatenating null yields "null", so when both IDs are unset the result is exactly
      // "null/null", which the check below relies on.
      String userIDs = requestContext.getSessionContext().getUserID()+"/"+requestContext.getSessionContext().getExecUserID();
      
      // Check the profile
      
      //no profile in the session
      if (profile==null) {
            if ("null/null".equals(userIDs)){
              throw new ControllerException(
                 "No profile available, userid & execuserid UNDEFINED => Lost session, typically followup problem or session timeout!"
                 ,null,null,null,null,true,true
              );
            }
            else {
					// Any other combination, such as "U1/null", gets the full request dump in the
					// message.
					throw new ControllerException("No profile defined for the user '" + userIDs
																	 + "'. Please analyze the following request dump for the error cause:"
																	 + "\n\n" + DumpUtils.getDump(requestContext) + "\n\n");
			}
      }
      
      String permissions=transition.getPermissions();
      // An empty list matches only an empty profile, because ",," must then contain ",profile,".
      if (permissions !=null) {
         LC.dbg2(this, "Checking profile '" + profile + "' against '" + permissions + "'.");
         // The profile must equal a whole entry of the comma-separated list, anywhere in it: "admin"
         // matches "sysadmin,admin" but not "sysadmin".
         if (("," + permissions + ",").indexOf("," + profile + ",") == -1) {
           LC.println(2,requestContext,this,"Profile check failed: User '" + userIDs + "' with profile '" +
                         profile + "' does not match permissions '" + permissions + "'.");
           return toNotAuthorizedPage(requestContext);
         }
      }

      return RPE_CONTINUE;
   }

} // End class CheckPageProfileProcessor.
