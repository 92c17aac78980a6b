package com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.LC;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.business.OnPaging;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.AbstractRequestProcessor;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingEvent;
import com.jalnenor.ecim.foundation.web.servlet.controller.state.StateTransition;

/** Implements automatic handling of the events that lead to backward paging
  * by returning to the previous page.
  * <code>
  * &lt;we:processor name="com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit.HandlePagingProcessor"&gt;<br>
  *   &lt;we:parameter name="1:pg_"/&gt;<br>
  * &lt;/we:processor&gt;
  * </code>
  * or
  * <code>
  * &lt;we:processor name="com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit.HandlePagingProcessor"/&gt;
  * </code>
  * (in this case the <B>pg_</B> event prefix is used)<br>
  * <br>
  * The default prefix is <B>pg_</B>. Custom prefixes can be defined as
  * parameters.<br>
  * <br>
  * On a paging event the processor prepares the transition to the previous
  * page, executes the <code>onPaging()</code> handler of the state transition
  * (if any) and returns to the previous page. A request without any event
  * leads to a <B>MissingEventException</B>.
  *
  */
public class HandlePagingProcessor 
  extends AbstractRequestProcessor
{

  /** Prefixes of the events to be treated by this processor. */
  private String pagingEventPrefixes[] = null;

  /** Default prefixes for events. */
  public static final String[] DEFAULT_PAGING_EVENT_PREFIXES = new String[] { "pg_" };
  
  /** Returns to the previous page if the event starts with a paging prefix. */
  public RequestProcessingEvent processRequestImpl(
    ControllerContext pControllerContext,
    RequestContext pRequestContext)
    throws ControllerException
  {
    // Prefixes stay null until initialize() runs, and then the processor passes every request on
    // unchanged.
    if( pagingEventPrefixes != null )
    {
      String lEvent = pRequestContext.getEvent();
      // Only a missing event fails; an event matching no prefix simply continues.
      if( lEvent == null )
      {
        // The full request dump goes only to the log, and the exception message points there.
        LC.println(2, this, "No paging event found in class '" +this.getClass().getName() +
                                    "'. Please analyze the following request dump for the error cause:\n\n" +
                                    DumpUtils.getDump(pRequestContext) +
                                    "\n\n");
        throw new MissingEventException("No paging event found. Please " +
                                    "check the error log for the detailed error message and diagnostics.\n\n");
      }
      for( int i = 0; i < pagingEventPrefixes.length; i++ )
      {
        if( lEvent.startsWith( pagingEventPrefixes[ i ] ) )
        {          
          // The previous-page transition is prepared first so that getStateTransition() below
          // returns the transition back, whose onPaging handler then runs.
          pRequestContext.preparePreviousPageTransition();
          StateTransition lStateTransition = 
            pRequestContext.getStateTransition();
          if( lStateTransition != null )
          {
            OnPaging lOnPaging = lStateTransition.getOnPaging();
            if( lOnPaging != null )
            {
              lOnPaging.execute( pRequestContext );
            }
          }
          else
          {
            // Paging needs a transition even when it defines no onPaging handler; a missing one
            // aborts the request.
            throw new ControllerException( "State transition required to be " +
              "able to work with paging. Return to previous " +
              "transition was impossible." );
          }
          // The first matching prefix wins, and the remaining prefixes are not checked.
          return toPreviousPage( pRequestContext );
        }
      }
    }
    
    return RPE_CONTINUE;
  }
  
  /** Sets up the event prefix(es). If no parameters are found, the default
    * prefix is assigned instead.
    */
  public void initialize(
    ControllerContext pControllerContext, String[] pParameters)    
    throws ControllerException
  {
    // Parameters are used as given, so each one is a prefix; an empty array falls back to "pg_".
    if( pParameters.length == 0 )
    {
      pagingEventPrefixes = DEFAULT_PAGING_EVENT_PREFIXES;
    }
    else pagingEventPrefixes = pParameters;
  }
  
  /**
   * Exception class to signal that the page didn't send a paging event to
   * the HandlePagingProcessor.
   */
  public static class MissingEventException extends ControllerException {
    
    public MissingEventException(String message) {
      // The remaining constructor arguments are passed as fixed values, presumably carrying no
      // cause.
      super(message, null, null, null, null, true, false);
    }
  }
  
}
