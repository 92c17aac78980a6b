package com.jalnenor.ecim.foundation.web.servlet.controller.state;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerConstants;
import com.jalnenor.ecim.foundation.web.servlet.controller.Initializable;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

/**
 * Chooses the state transition for the current request. Implementations may return null when
 * nothing matches.
 */
public interface StateManager extends ControllerConstants, Initializable
{	
/**
 * Retrieves a state transition for the specified page and based
 * on the configuration information that is loaded by the state manager.
 */	
	public StateTransition getStateTransition ( RequestContext pContext )
						throws StateManagerException;
}
