package com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.business.BusinessDelegate;
import com.jalnenor.ecim.foundation.web.servlet.controller.business.BusinessDelegateFailedWithRetryException;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.AbstractRequestProcessor;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingEvent;
import com.jalnenor.ecim.foundation.web.servlet.controller.state.StateTransition;

/**
 * Execute a business action.
 * The state transition held by the request context supplies the
 * business delegate to execute.
 */
public class ExecuteBusinessDelegateProcessor extends AbstractRequestProcessor
{	
	public RequestProcessingEvent processRequestImpl(ControllerContext controllerContext,RequestContext requestContext)
	throws	ControllerException
	{
		StateTransition stateTransition	= requestContext.getStateTransition();
		
		// A transition is required even if it carries no delegate, so this processor must run
		// after the transition has been found.
		if( stateTransition==null )
		{
			throw new ControllerException("State transition required to execute the business delegate."); 
		}
		BusinessDelegate	businessDelegate	= stateTransition.getBusinessDelegate();

		try
		{
			// A transition may refer to no business delegate.
			if (businessDelegate!=null)
			{
				businessDelegate.execute(requestContext);
			}
		}
		catch (BusinessDelegateFailedWithRetryException x)
		{
			// Jump back to the previous page
			// don't call requestContext.setFailed() here !!!
			return toPreviousPage(requestContext);
		}
		catch (Exception x)
		{
			// All other exceptions abort the request instead of returning to the previous page.
			throw new ControllerException("Failed to execute the business delegate.",x);
		}

		return RPE_CONTINUE;
	}
}
