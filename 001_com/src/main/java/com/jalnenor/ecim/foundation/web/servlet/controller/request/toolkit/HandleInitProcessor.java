/*
 * Handles the init command sent between pages and the controller. The event is the text after the
 * command name, cut short where a no-clean marker appears. The session is cleaned unless that
 * marker is present. The controller's init page, the last page state and the event are then
 * recorded as the previous page context, and processing continues.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.LC;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.AbstractCommandProcessor;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingEvent;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionContext;

/** Defines the initial command for the communication between <B>JSPFrame</B> and
  * the controller servlet.
  *
  * <code>
  * &lt;we:processor name="com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit.HandleInitProcessor"/&gt;
  * </code>
  *
  */
public class HandleInitProcessor 
  extends AbstractCommandProcessor
{

  /** Implementation of the processing method. */
  protected RequestProcessingEvent executeCommand(
    ControllerContext pControllerContext, 
    RequestContext pRequestContext, 
    String pCommand)
    throws ControllerException
  {
    boolean lCleanSession = true;
    String lPreviousPage = pControllerContext.getInitPageName();
    String lEvent = null;
    // The marker is searched anywhere in the command. For example, "init-start-noSessClean" finds
    // it at index 10, so the event is substring(5, 10) = "start" and the session is kept.
    // "init-start" gives "start" and a cleaned session.
    if( pCommand.indexOf( getNoSessionClean() ) != -1 )
    {
      lCleanSession = false;
      lEvent = pCommand.substring( getCommandName().length(), 
        pCommand.indexOf( getNoSessionClean() ) );
    }
    else lEvent = pCommand.substring( getCommandName().length() );
    // The state is read here because setPreviousJSPContext below replaces the previous context.
    String lPreviousState = pRequestContext.getPreviousJSPContext().
      getPageState(); 
    LC.dbg2( this, "executeCommand: command=" + pCommand + ", previousPage=" + 
      lPreviousPage + ", event=" + lEvent + "previousState=" + 
        lPreviousState + ", cleanSession=" + lCleanSession );
    SessionContext lSessionContext = pRequestContext.getSessionContext();
    // With no session context loaded, there is nothing to clean and the step is skipped.
    if( lSessionContext != null && lCleanSession )
    {
      lSessionContext.cleanSession( pControllerContext );
    }
    pRequestContext.setPreviousJSPContext( lPreviousPage, lPreviousState, 
      lEvent );
    return RPE_CONTINUE;
  }
 
  /** Returns false to allow partial command definitions in the HTML pages. */
  protected boolean isCompleteCommand()
  {
    return false;
  }
   
  /** Defines the name of the command. */
  protected String getCommandName()
  {
    // Its length, 5, is the offset where the event text begins.
    return "init-";
  }
  
  /** Defines the <B>no-session-clean</B> string. */
  protected String getNoSessionClean()
  {
    return "-noSessClean";
  }
  
}
