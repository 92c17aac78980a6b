/*
 * Nesting exception for failed deletions; each constructor hands all its arguments unchanged to
 * the matching NestingException constructor, so the variants differ only in how much log detail
 * they carry: a title and cause, then a message key, user and parameters, then an auto-trace flag.
 */
package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;

/**
 * DeleteException is the representation of a nesting Exception, which should be 
 * thrown in executed transactions.
 *
 */
public class DeleteException extends NestingException { 
	
	private static final long serialVersionUID = 1L;

	public DeleteException(String pTitle, Throwable pInternalException) {
		super(pTitle,pInternalException);
	}
	
	public DeleteException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser, 
			NestingExceptionsParameter[] pMsgParameters) {
		super(pTitle,pInternalException,pMessageKey,pUser,pMsgParameters);
		
	}
	
	/**
	 * pAutotrace is forwarded as given; what it does is decided by NestingException.
	 */
	public DeleteException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser, 
			NestingExceptionsParameter[] pMsgParameters,boolean pAutotrace) {
		super(pTitle,pInternalException,pMessageKey,pUser,pMsgParameters,pAutotrace);	
	}
	
}
