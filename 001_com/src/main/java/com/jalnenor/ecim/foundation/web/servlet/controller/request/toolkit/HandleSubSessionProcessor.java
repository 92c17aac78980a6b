package com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.LC;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.business.SessionActionHandler;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.AbstractRequestProcessor;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingEvent;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionActionHandlerPool;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionException;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionIDProvider;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionManager;
import com.jalnenor.ecim.foundation.web.servlet.controller.state.StateTransition;

/** Manipulates subsession (that is, chain of the sessions, combined with
  * the mechanism of the session ID rerouting).
  * <code>
  * &lt;we:processor name="com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit.HandleSubSessionProcessor"/&gt;
  * </code>
  * 
  * There are two session actions supported by this facility, taken from
  * the session action of the state transition:<br>
  * <br>
  * 1. <B>Subsession creation</B>.<br>
  * If the session action starts with <B>CS</B>, a subsession is created:
  * <ul>
  *   <li>Its own session state container is created containing a shallow
  *       copy of the state of the current session.</li>
  *   <li>Both sessions are saved and the new subsession ID is passed to
  *       the provider as the next subsession ID.</li>
  * </ul>
  * <br>
  * 2. <B>Return from the subsession</B>.<br>
  * If the session action starts with <B>RM</B>, the parent session of the
  * active session is loaded and becomes the current session context.<br>
  * <br>
  * Any other session action leads to an exception. Without a session action,
  * the active session ID is kept as the next subsession ID if it is
  * a subsession ID.<br>
  * In both cases a session action handler (if defined for the action) is
  * executed with access to the next session context.
  *
  */
public class HandleSubSessionProcessor
  extends AbstractRequestProcessor
{

  /** Manipulates the session if session actions have been defined. */
  public RequestProcessingEvent processRequestImpl(
    ControllerContext pControllerContext,
    RequestContext pRequestContext)
    throws ControllerException
  {
    StateTransition lStateTransition = pRequestContext.
      getStateTransition();
    // Every request through this processor needs a transition, including those without a session
    // action.
    if( lStateTransition == null )
    {
      throw new ControllerException( "Transition required for subsession " +
        "handling." );
    }
    SessionIDProvider lSessionIDProvider = pControllerContext.
      getSessionIDProvider();
    String lSessionAction = lStateTransition.getSessionAction();
    LC.dbg2( pRequestContext, this, "processRequestImpl: Session action = " +
      lSessionAction );
    if( lSessionAction != null )
    {
      SessionManager lSessionManager = pControllerContext.getSessionManager();
      String lSessionID = lSessionIDProvider.getActiveSessionID( 
        pRequestContext );
      SessionActionHandlerPool lSessionEventHandlerPool =
        pControllerContext.getSessionActionHandlerPool();
      // Only the first two characters select the action, so "CS" and "CSfoo" both create a
      // subsession; the full action string selects the handler.
      if( lSessionAction.startsWith( "CS" ) )
      {
        // creating a subsession
        LC.dbg2( pRequestContext, this, "processRequestImpl: Creating a " +
          "subsession." );
        createSubsession( pControllerContext, pRequestContext, 
          lSessionManager, lSessionIDProvider, lSessionID, 
          lSessionEventHandlerPool.getSessionEventHandlerForAction( 
            pRequestContext, lSessionAction ) );
      }
      else
      if( lSessionAction.startsWith( "RM" ) )
      {
        // returning from a subsession
        LC.dbg2( pRequestContext, this, "processRequestImpl: Returning from " +
          "a subsession." );
        returnFromSubsession( pControllerContext, pRequestContext, 
          lSessionManager, lSessionIDProvider, lSessionID,
          lSessionEventHandlerPool.getSessionEventHandlerForAction( 
            pRequestContext, lSessionAction ) );
      }
      else
      {
        throw new ControllerException( "Unknown session action: '" +
          lSessionAction + "'." );
      }
    }
    else // this page does not treat subsession actions, so the only thing to do
         // is restore the subsession ID (if any)
    {
      // Without an action the next subsession ID is either the current subsession ID or null,
      // which returns the request to a main session ID.
      String lSessionID = lSessionIDProvider.getActiveSessionID( pRequestContext );
      if( lSessionIDProvider.isSubSessionID( pRequestContext, lSessionID ) )
      {
        lSessionIDProvider.setNextSubSessionID( pRequestContext, lSessionID );
      }
      else
      {
        lSessionIDProvider.setNextSubSessionID( pRequestContext, null );
      }
    }
    return RPE_CONTINUE;
  }
  
  /** Creates a new subsession on the basis of the existing one.
    * The newly created session ID is passed to the session ID provider
    * as the next subsession ID.
    */
  protected void createSubsession(
    ControllerContext pControllerContext, 
    RequestContext pRequestContext, 
    SessionManager pSessionManager,
    SessionIDProvider pSessionIDProvider,
    String pSessionID,
    SessionActionHandler pSessionEventHandler)
    throws ControllerException
  {
    try
    {
      SessionContext lSession1 = pRequestContext.getSessionContext();
      LC.dbg2( pRequestContext, this, "createSubsession: Storing the " +
        "session with ID '" + pSessionID + "': " + lSession1 );
      String lNextSessionID = pSessionIDProvider.createSubSessionID( 
        pRequestContext );
      // The new session holds a shallow copy of the current entries, so mutable values are shared
      // between parent and child.
      SessionContext lSession2 = pRequestContext.getControllerContext().
        getSessionManager().createSession( pRequestContext.getControllerContext() );
      lSession2.putAll( lSession1.getMap() );
      LC.dbg2( pRequestContext, this, "createSubsession: Storing the " +
        "subsession with session ID '" + pSessionID + "': " + 
        lSession2 );
      LC.dbg2( pRequestContext, this, "createSubsession: " +
        "sessionEventHandler=" + pSessionEventHandler );
      // The handler runs before both sessions are saved, so its changes to either session are
      // persisted.
      executeSessionEventHandler( pSessionEventHandler, pRequestContext,
        lSession1, lSession2 );
      LC.dbg2( pRequestContext, this, "createSubsession: Sessions after " + 
        "event handling: " + lSession1 + "/" + lSession2 );
      // The parent is saved under its old ID and the child under the new ID; the child then
      // becomes the current session.
      pSessionManager.saveSession( pSessionID, lSession1 );
      pSessionManager.saveSession( lNextSessionID, lSession2 );
      pRequestContext.setSessionContext( lSession2 );
      LC.dbg2( pRequestContext, this, "createSubsession: Storing '" + pSessionID +
        "' as the next subsession ID." );
      pSessionIDProvider.setNextSubSessionID( pRequestContext, 
        lNextSessionID );
    }
    catch( Exception e )
    {
      // Any failure, including from the handler, is wrapped, and nothing after the failing step is
      // saved.
      throw new ControllerException( "Failed to create a subsession.", e );
    }
  }
  
  /** Returns from the subsession. */
  protected void returnFromSubsession(
    ControllerContext pControllerContext, 
    RequestContext pRequestContext, 
    SessionManager pSessionManager,
    SessionIDProvider pSessionIDProvider,
    String pSessionID,
    SessionActionHandler pSessionEventHandler)
    throws ControllerException
  {
    try
    {
      String lParentSessionID = pSessionIDProvider.getParentOfActiveSessionID( 
        pRequestContext );
      LC.dbg2( pRequestContext, this, "returnFromSubsession: Returning from " +
        "a subsession to parent session ID '" + lParentSessionID + "'." );
      
      SessionContext lSession1 = pRequestContext.getSessionContext();
      // The handler sees the subsession as current and the parent as the next context before the
      // switch.
      SessionContext lSession2 = pSessionManager.loadSession( lParentSessionID );
      executeSessionEventHandler( pSessionEventHandler, pRequestContext,
        lSession1, lSession2 );
      pRequestContext.setSessionContext( lSession2 );
      LC.dbg2( pRequestContext, this, "returnFromSubsession: Loaded session " +
        "context with parent session ID '" + pSessionID + "'." );
      pSessionManager.saveSession( lParentSessionID, lSession2 );
      LC.dbg2( pRequestContext, this, "returnFromSubsession: session " +
        "equality (" + lParentSessionID + "/" + pSessionID + ") -> " +
          lParentSessionID.equals( pSessionID ) );
      // When the parent is the active session itself, there is no subsession left, so null is
      // passed as the next subsession ID.
      if( lParentSessionID.equals( pSessionID ) )
      {
        lParentSessionID = null;
      }
      pSessionIDProvider.setNextSubSessionID( pRequestContext, 
        lParentSessionID );
      LC.dbg2( pRequestContext, this, "returnFromSubsession: Next session " +
        "ID is '" + lParentSessionID + "'." );
    }
    catch( Exception e )
    {
      throw new ControllerException( "Failed to return from a subsession.", e );
    }
  }
  
  /** Executes the session event handler if any has been defined. */
  protected void executeSessionEventHandler(
    SessionActionHandler pSessionEventHandler,
    RequestContext pRequestContext, 
    SessionContext pOldSession, SessionContext pNewSession)
    throws SessionException
  {
    // A null handler is a no-op and leaves no attribute behind.
    if( pSessionEventHandler == null ) return;
    try
    {
      // The handler reaches the target session only through this attribute; finally removes it
      // even on failure so it cannot leak into later processing.
      pRequestContext.setAttribute( "controller.session.nextContext", pNewSession );
      pSessionEventHandler.execute( pRequestContext );
    }
    catch( Exception e )
    {
      throw new SessionException( "Failed to execute the session event handler.", e );
    }
    finally
    {
      pRequestContext.removeAttribute( "controller.session.nextContext" );
    }
  }
  
}
