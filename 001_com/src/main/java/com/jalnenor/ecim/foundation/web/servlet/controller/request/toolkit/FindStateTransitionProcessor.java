/*
 * Request processor that asks the controller's StateManager for the transition matching the
 * current request and stores it on the RequestContext. Later steps, such as
 * ExecuteBusinessDelegateProcessor, read it from there. When no transition matches, it throws the
 * nested NoStateTransitionDiscovered exception.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit;

import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.AbstractRequestProcessor;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingEvent;
import com.jalnenor.ecim.foundation.web.servlet.controller.state.StateManager;
import com.jalnenor.ecim.foundation.web.servlet.controller.state.StateTableException;
import com.jalnenor.ecim.foundation.web.servlet.controller.state.StateTransition;

/**
 * Find a state transition.
 */
public class FindStateTransitionProcessor	extends AbstractRequestProcessor
{
	public RequestProcessingEvent processRequestImpl(ControllerContext controllerContext, RequestContext requestContext) 
	throws	ControllerException
	{
		StateManager	stateManager	= controllerContext.getStateManager();
		
		StateTransition stateTransition	= stateManager.getStateTransition(requestContext);
		if( stateTransition==null )
		{
			// The message names the event, with null shown as empty, and the previous JSP context;
			// a request with no event gives event=.
			throw new NoStateTransitionDiscovered("No state transition discovered (event="+StringTool.nullToEmpty(requestContext.getEvent())+", pageContext="+requestContext.getPreviousJSPContext()+").");
		}
		
		requestContext.setStateTransition(stateTransition);

		return RPE_CONTINUE;
	}
	
	
	
	
	public static class NoStateTransitionDiscovered extends StateTableException
	{
		private static final long	serialVersionUID	= 1L;

		public NoStateTransitionDiscovered(String message)
		{
			// Only the message is supplied; the other six constructor arguments are fixed to null,
			// null, null, null, true, true.
			super(message, null, null, null, null, true, true);
		}
	}	
}
