/*
 * Unchecked exception raised by the open-result iterators when a result set cannot be read further
 * or registered. Each constructor passes its arguments unchanged to the NestingRuntimeException
 * constructor with the same parameters.
 */
package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;
import com.jalnenor.ecim.foundation.basic.NestingRuntimeException;

public class DBOpenResultIteratorException extends NestingRuntimeException {

	private static final long serialVersionUID = 5703928236912149907L;

	/**
	 * Passes null as the nested cause, so only the title describes the problem.
	 */
	public DBOpenResultIteratorException(String pTitle) {
		super(pTitle, null);
	}

	public DBOpenResultIteratorException(String pTitle, Throwable pInternalException) {
		super(pTitle, pInternalException);
	}

	public DBOpenResultIteratorException(
			String pTitle, Throwable pInternalException, 
			String pMessageKey, String pUser, 
			NestingExceptionsParameter[] pMsgParameters) {
		
		super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters);
	}

	public DBOpenResultIteratorException(
			String pTitle, Throwable pInternalException, 
			String pMessageKey, String pUser, 
			NestingExceptionsParameter[] pMsgParameters,
			boolean pAutoTrace) {
		
		super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace);
	}
	
	/**
	 * Widest form; the iterator's cancellation path uses it with both flags set to true.
	 */
	public DBOpenResultIteratorException(
			String pTitle, Throwable pInternalException, 
			String pMessageKey, String pUser, 
			NestingExceptionsParameter[] pMsgParameters,
			boolean pAutoTrace, boolean pNoStacktrace) {
		
		super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace, pNoStacktrace);
	}
}
