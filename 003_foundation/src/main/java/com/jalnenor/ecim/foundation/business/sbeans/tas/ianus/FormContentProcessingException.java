/*
 * Signals a failure while processing downloaded form content. AbstractFormContentProcessor catches
 * it for each item and throws one combined instance for the whole batch. The constructors chain
 * toward the fullest form and fill omitted arguments with null.
 */
package com.jalnenor.ecim.foundation.business.sbeans.tas.ianus;

import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;
import com.jalnenor.ecim.foundation.basic.NestingRuntimeException;

/**
 * Exception that may be thrown when something went wrong while processing the
 * previously downloaded IANUS form content.
 */
public class FormContentProcessingException extends NestingRuntimeException
{
	/** Serial Version UID */
	private static final long serialVersionUID = -7699535292285661299L;

	public FormContentProcessingException(String pTitle)
	{
		// The cast selects the (String, String) overload; without it the call would be ambiguous.
		this(pTitle, (String) null);
	}

	public FormContentProcessingException(String pTitle, String pMessageKey)
	{
		this(pTitle, pMessageKey, null);
	}

	public FormContentProcessingException(String pTitle, String pMessageKey, String pUser)
	{
		// Supplies a null cause.
		this(pTitle, null, pMessageKey, pUser);
	}

	public FormContentProcessingException(String pTitle, Throwable pInternalException)
	{
		// Bypasses the chain and calls the two-argument superclass constructor directly.
		super(pTitle, pInternalException);
	}

	public FormContentProcessingException(String pTitle, Throwable pInternalException, String pMessageKey)
	{
		this(pTitle, pInternalException, pMessageKey, null);
	}

	public FormContentProcessingException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser)
	{
		this(pTitle, pInternalException, pMessageKey, pUser, null);
	}

	/**
	 * The null-filling constructors end here; pMessageKey, pUser and pMsgParameters go to the
	 * superclass as given.
	 */
	public FormContentProcessingException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser,
			NestingExceptionsParameter[] pMsgParameters)
	{
		super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters);
	}

	public FormContentProcessingException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser,
			NestingExceptionsParameter[] pMsgParameters, boolean pAutoTrace)
	{
		super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace);
	}
}
