/*
 * Defines the exception type for session failures, such as a failed masquerade or unmasquerade.
 * Each constructor forwards its arguments unchanged to the ControllerException constructor with
 * the same parameter list, so message handling lives in that base class.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.session;

import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;

/**
 * Because it extends ControllerException, code that catches ControllerException also catches these
 * session failures.
 */
public class SessionException extends ControllerException
{
	public SessionException(String pTitle)
	{
		super(pTitle);
	}
				
	public SessionException(String pTitle, String pMessageKey)
	{
		super(pTitle, pMessageKey);
	}
										
	public SessionException(String pTitle, String pMessageKey, String pUser)
	{
		super(pTitle, pMessageKey, pUser);
	}
															
	public SessionException(String pTitle, Throwable pInternalException)
	{
		super(pTitle, pInternalException);
	}
			
	public SessionException(String pTitle, Throwable pInternalException, String pMessageKey)
	{
		super(pTitle, pInternalException, pMessageKey);
	}
							
	public SessionException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser)
	{
		super(pTitle, pInternalException, pMessageKey, pUser);
	}
									
	/**
	 * Adds an array of NestingExceptionsParameter values, passed through as the message
	 * parameters.
	 */
	public SessionException(String pTitle, Throwable pInternalException, String pMessageKey, 
				String pUser, NestingExceptionsParameter[] pMsgParameters)
	{
		super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters);
	}
											
	/**
	 * The extra boolean is passed through as the auto-trace flag.
	 */
	public SessionException(String pTitle, Throwable pInternalException, String pMessageKey, 
				String pUser, NestingExceptionsParameter[] pMsgParameters,
				boolean pAutoTrace)
	{
		super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace);
	}
}
