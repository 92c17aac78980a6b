package com.jalnenor.ecim.foundation.web.servlet.controller.state;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;

/**
 * Thrown by all the classes implementing the StateManager
 * interface.
 * 
 */


public class StateManagerException extends ControllerException
{
	public StateManagerException(String pTitle)
	{
		super(pTitle);
	}
			
	public StateManagerException(String pTitle, Throwable pInternalException)
	{
		super(pTitle, pInternalException);
	}
}
