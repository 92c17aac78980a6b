/*
 * Signals a failed store operation as its own NestingException subtype, so callers can catch it
 * apart from other database errors. Every constructor just passes its arguments unchanged to the
 * superclass constructor with the same parameter list.
 */
package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;

/** An exception indicating that storing failed.
 */
public class StoreException extends NestingException {

	private static final long serialVersionUID = 1L;
	
	public StoreException(String pTitle, Throwable pInternalException) {
		super(pTitle,pInternalException);
	}

	public StoreException(
			String pTitle,
			Throwable pInternalException, 
			String pMessageKey,
			String pUser,
			NestingExceptionsParameter[] pMsgParameters) {
		super(pTitle, pInternalException,pMessageKey,pUser,pMsgParameters);
	}

	/**
	 * Same as the five-argument form, plus pAutoTrace, which goes to NestingException; what the
	 * flag does is decided there.
	 */
	public StoreException(
			String pTitle,
			Throwable pInternalException, 
			String pMessageKey,
			String pUser,
			NestingExceptionsParameter[] pMsgParameters,
			boolean pAutoTrace) {
		super(pTitle, pInternalException,pMessageKey,pUser,pMsgParameters,pAutoTrace);
	}

}
