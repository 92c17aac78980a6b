/*
 * Exception type extending BasicDCReflectFailedException whose constructors all funnel into the
 * six-argument form. The shorter forms pass null for message key, user and parameters, and false
 * for pAutoTrace.
 */
package com.jalnenor.ecim.foundation.basic;

public class BasicDCInvocationTargetException extends BasicDCReflectFailedException 
{
	private static final long serialVersionUID = -3420129889167984897L;
	
	public BasicDCInvocationTargetException(String pTitle, Throwable pInternalException)
	{
	   this(pTitle, pInternalException, null, null, null);
	}
	
	
	public BasicDCInvocationTargetException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser, NestingExceptionsParameter[] pMsgParameters)
	{
	   this(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, false);
	}
	
	
	public BasicDCInvocationTargetException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser, NestingExceptionsParameter[] pMsgParameters, boolean pAutoTrace)
	{
	   super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace);
	}
	
}
