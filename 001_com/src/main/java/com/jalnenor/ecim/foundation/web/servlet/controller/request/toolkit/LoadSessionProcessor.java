package com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.LC;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.AbstractRequestProcessor;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingEvent;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionException;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionIDProvider;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionManager;

/** Loads the session context if it's not done yet.
  * <code>
  * &lt;we:processor name="com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit.LoadSessionProcessor"/&gt;
  * </code>
  * 
  * If the session context is not found, <B>SessionContextNotFoundException</B>
  * is thrown.
  *
  */
public class LoadSessionProcessor
  extends AbstractRequestProcessor
{

  /** Loads the session if it has not been loaded yet. */
  public RequestProcessingEvent processRequestImpl( 
    ControllerContext pControllerContext,
    RequestContext pRequestContext )
    throws ControllerException 
  {
    // An already loaded session is kept, so this processor can run several times in one request.
    if( pRequestContext.getSessionContext() == null )
    {
      SessionIDProvider lSessionIDProvider = pControllerContext.getSessionIDProvider();
      SessionManager lSessionManager = pControllerContext.getSessionManager();
      String lSessionID = lSessionIDProvider.getActiveSessionID( pRequestContext );
      // Missing ID and unknown ID raise distinct SessionException subclasses, so callers can tell
      // them apart.
      if( lSessionID == null )
      {
        throw new SessionIDNotFoundException( "Session ID not found for request context '" + 
          pRequestContext + "'." );
      }
      SessionContext lSessionContext = lSessionManager.loadSession( lSessionID );
      if( lSessionContext == null )
      {
        throw new SessionContextNotFoundException( 
          "Session not found for session ID '" + lSessionID + "'." );
      }
      pRequestContext.setSessionContext( lSessionContext );
      LC.dbg2( pRequestContext, this, "processRequestImpl: loaded session '" + 
        lSessionContext + "'." );
    }
    return RPE_CONTINUE;
  }
  
  /** Exception for the case where session ID has not been found. */
  public static class SessionIDNotFoundException
    extends SessionException
  {
    public SessionIDNotFoundException( String pMessage )
    {
      super( pMessage );
    }
  }
  
  /** Exception for the case where session context has not been found. */
  public static class SessionContextNotFoundException
    extends SessionException
  {
    public SessionContextNotFoundException( String pMessage )
    {
      super( pMessage );
    }
  }
  
}
