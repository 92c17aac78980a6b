/*
 * Signals a failed update as its own NestingException subtype, so it can be caught apart from
 * store or transaction failures. Each constructor only forwards its arguments to the superclass
 * constructor with the same parameter list.
 */
package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;

/** An exception indicating that an update failed.
 */
public class UpdateException extends NestingException {

	private static final long serialVersionUID = 1L;
	
	public UpdateException(String pTitle, Throwable pInternalException) {
		super(pTitle,pInternalException);
	}

	public UpdateException(
			String pTitle,
			Throwable pInternalException, 
			String pMessageKey,
			String pUser,
			NestingExceptionsParameter[] pMsgParameters) {
		super(pTitle, pInternalException,pMessageKey,pUser,pMsgParameters);
	}

	/**
	 * Like the five-argument form, but also passes pAutoTrace through to NestingException.
	 */
	public UpdateException(
			String pTitle,
			Throwable pInternalException, 
			String pMessageKey,
			String pUser,
			NestingExceptionsParameter[] pMsgParameters,
			boolean pAutoTrace) {
		super(pTitle, pInternalException,pMessageKey,pUser,pMsgParameters,pAutoTrace);
	}

}
