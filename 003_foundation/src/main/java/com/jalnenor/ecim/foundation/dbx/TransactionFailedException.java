/*
 * Reports that the current transaction failed, as a NestingException subtype that callers can
 * catch on its own. Each constructor only passes its arguments on to a NestingException
 * constructor, so message building and tracing stay in the superclass.
 */
package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;

/** An exception indicating that the current transaction failed.
 */
public class TransactionFailedException extends NestingException {

	private  static final long serialVersionUID = 1L;
	
	public TransactionFailedException(String pTitle, Throwable pInternalException) {
		super(pTitle,pInternalException);
	}

	/**
	 * Shortcut for the six-argument form: message key, user and message parameters are passed as
	 * null, so only title, cause and pAutoTrace are set.
	 */
	public TransactionFailedException(String pTitle, Throwable pInternalException, boolean pAutoTrace) {
		super(pTitle,pInternalException,null,null,null, pAutoTrace);
	}

	public TransactionFailedException(
			String pTitle,
			Throwable pInternalException, 
			String pMessageKey,
			String pUser,
			NestingExceptionsParameter[] pMsgParameters) {
		super(pTitle, pInternalException,pMessageKey,pUser,pMsgParameters);
	}

	public TransactionFailedException(
			String pTitle,
			Throwable pInternalException, 
			String pMessageKey,
			String pUser,
			NestingExceptionsParameter[] pMsgParameters,
			boolean pAutoTrace) {
		super(pTitle, pInternalException,pMessageKey,pUser,pMsgParameters,pAutoTrace);
	}

}
