package com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.LC;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingEvent;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionContext;

/** Logs the session state on every request.
  * <code>
  * &lt;we:processor name="com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit.LogSessionForUserProcessor"/&gt;
  * </code>
  * 
  * The output is written on the LOGX debug level. Be careful not to turn it
  * on in production since it writes the whole session content to the
  * debug log.
  */
public class LogSessionForUserProcessor
  extends AbstractLoggingRequestProcessor
{

  /** Logs the session. */
  public RequestProcessingEvent processRequestImpl(
    ControllerContext pControllerContext,
    RequestContext pRequestContext)
    throws ControllerException
  {
    // The session may still be null here and is then logged as "null".
    String lUserID = pRequestContext.getUserID();
    SessionContext lSessionContext = pRequestContext.getSessionContext();
    // toString() of the whole session is written, so the output size grows with the session
    // content.
    LC.println( LOGX, this, ">>> Session data for user ID '" + lUserID + 
      "' (sessionID: '" + 
        pControllerContext.getSessionIDProvider().getActiveSessionID( 
          pRequestContext ) + "'): '" + lSessionContext + "'" );
    return RPE_CONTINUE;
  }

}
