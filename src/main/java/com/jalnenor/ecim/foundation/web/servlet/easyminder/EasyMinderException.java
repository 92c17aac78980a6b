/*
 * Reports EasyMinder failures as a NestingException. Each constructor passes its arguments
 * straight to the matching superclass constructor, so the title, cause, message key, user, message
 * parameters and auto-trace flag behave exactly as NestingException defines them.
 */
package com.jalnenor.ecim.foundation.web.servlet.easyminder;

import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;

/**
 * <p>
 * Thrown by EasyMinder if a request cannot be authorized, signed or routed.
 * </p>
 */
public class EasyMinderException extends NestingException {

	private static final long serialVersionUID = 1L;

	/**
	 * Passes null as the cause, so this exception carries only its title.
	 */
	public EasyMinderException(String pTitle) {
		super(pTitle, null);
	}

	public EasyMinderException(String pTitle, Throwable pInternalException) {
		super(pTitle, pInternalException);
	}

	public EasyMinderException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser,
			NestingExceptionsParameter[] pMsgParameters) {
		super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters);
	}

	public EasyMinderException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser,
			NestingExceptionsParameter[] pMsgParameters, boolean pAutoTrace) {
		super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace);
	}
}
