/*
 * Signals a failed download of form content; IANUSTask also wraps any failure of a whole run in
 * it. The constructors chain toward the fullest form and fill omitted arguments with null.
 */
package com.jalnenor.ecim.foundation.business.sbeans.tas.ianus;

import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;

/**
 * Exception that may be thrown when something went wrong while downloading the
 * IANUS form content.
 */
public class FormContentDownloadException extends NestingException
{
	/** Serial Version UID */
	private static final long serialVersionUID = -2298961581073215569L;

	public FormContentDownloadException(String pTitle)
	{
		// The cast picks the (String, String) overload; a bare null would be ambiguous with
		// (String, Throwable).
		this(pTitle, (String) null);
	}

	public FormContentDownloadException(String pTitle, String pMessageKey)
	{
		this(pTitle, pMessageKey, null);
	}

	public FormContentDownloadException(String pTitle, String pMessageKey, String pUser)
	{
		// Supplies a null cause.
		this(pTitle, null, pMessageKey, pUser);
	}

	/**
	 * Goes straight to the two-argument superclass constructor instead of through the chain.
	 */
	public FormContentDownloadException(String pTitle, Throwable pInternalException)
	{
		super(pTitle, pInternalException);
	}

	public FormContentDownloadException(String pTitle, Throwable pInternalException, String pMessageKey)
	{
		this(pTitle, pInternalException, pMessageKey, null);
	}

	public FormContentDownloadException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser)
	{
		this(pTitle, pInternalException, pMessageKey, pUser, null);
	}

	/**
	 * The null-filling constructors above end here.
	 */
	public FormContentDownloadException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser,
			NestingExceptionsParameter[] pMsgParameters)
	{
		super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters);
	}

	public FormContentDownloadException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser,
			NestingExceptionsParameter[] pMsgParameters, boolean pAutoTrace)
	{
		super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace);
	}
}
