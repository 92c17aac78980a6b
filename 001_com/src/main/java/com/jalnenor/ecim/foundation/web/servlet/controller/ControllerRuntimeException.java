package com.jalnenor.ecim.foundation.web.servlet.controller;

import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;
import com.jalnenor.ecim.foundation.basic.NestingRuntimeException;

/**
 * <p>
 * The runtime exception is used to wrap all runtime exceptions that occur within the controller context.
 * </p>
 */
public class ControllerRuntimeException extends NestingRuntimeException {

	/**
	 * <p>
	 * Creates a new controller exception.
	 * </p>
	 * 
	 * @param pTitle
	 *            contains a title describing the exception.
	 */
	public ControllerRuntimeException(String pTitle) {
		// The cast selects the message key overload; an uncast null would make the call ambiguous.
		this(pTitle, (String) null);
	}

	/**
	 * <p>
	 * Creates a new controller exception.
	 * </p>
	 * 
	 * @param pTitle
	 *            contains a title describing the exception.
	 * @param pMessageKey
	 *            contains the message key.
	 */
	public ControllerRuntimeException(String pTitle, String pMessageKey) {
		// The user value defaults to null.
		this(pTitle, pMessageKey, null);
	}

	/**
	 * <p>
	 * Creates a new controller exception.
	 * </p>
	 * 
	 * @param pTitle
	 *            contains a title describing the exception.
	 * @param pMessageKey
	 *            contains the message key.
	 * @param pUser
	 *            contains an additional user parameter.
	 */
	public ControllerRuntimeException(String pTitle, String pMessageKey, String pUser) {
		// There is no internal exception; the chain continues with null message parameters.
		this(pTitle, null, pMessageKey, pUser);
	}

	/**
	 * <p>
	 * Creates a new controller exception.
	 * </p>
	 * 
	 * @param pTitle
	 *            contains a title describing the exception.
	 * @param pInternalException
	 *            contains the internal exception.
	 */
	public ControllerRuntimeException(String pTitle, Throwable pInternalException) {
		// This goes straight to the superclass without a message key or user.
		super(pTitle, pInternalException);
	}

	/**
	 * <p>
	 * Creates a new controller exception.
	 * </p>
	 * 
	 * @param pTitle
	 *            contains a title describing the exception.
	 * @param pInternalException
	 *            contains the internal exception.
	 * @param pMessageKey
	 *            contains the message key.
	 */
	public ControllerRuntimeException(String pTitle, Throwable pInternalException, String pMessageKey) {
		// The user value defaults to null.
		this(pTitle, pInternalException, pMessageKey, null);
	}

	/**
	 * <p>
	 * Creates a new controller exception.
	 * </p>
	 * 
	 * @param pTitle
	 *            contains a title describing the exception.
	 * @param pInternalException
	 *            contains the internal exception.
	 * @param pMessageKey
	 *            contains the message key.
	 * @param pUser
	 *            contains an additional user parameter.
	 */
	public ControllerRuntimeException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser) {
		// The message parameters default to null.
		this(pTitle, pInternalException, pMessageKey, pUser, null);
	}

	/**
	 * <p>
	 * Creates a new controller exception.
	 * </p>
	 * 
	 * @param pTitle
	 *            contains a title describing the exception.
	 * @param pInternalException
	 *            contains the internal exception.
	 * @param pMessageKey
	 *            contains the message key.
	 * @param pUser
	 *            contains an additional user parameter.
	 * @param pMsgParameters
	 *            contains exception parameters.
	 */
	public ControllerRuntimeException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser,
					NestingExceptionsParameter[] pMsgParameters) {
		// The auto trace and stack trace flags stay at the superclass defaults.
		super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters);
	}

	/**
	 * <p>
	 * Creates a new controller exception.
	 * </p>
	 * 
	 * @param pTitle
	 *            contains a title describing the exception.
	 * @param pInternalException
	 *            contains the internal exception.
	 * @param pMessageKey
	 *            contains the message key.
	 * @param pUser
	 *            contains an additional user parameter.
	 * @param pMsgParameters
	 *            contains exception parameters.
	 * @param pAutoTrace
	 *            contains a flag indicating whether an automatic trace should be written additionally.
	 */
	public ControllerRuntimeException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser,
					NestingExceptionsParameter[] pMsgParameters, boolean pAutoTrace) {
		// The stack trace flag stays at the superclass default.
		super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace);
	}

	/**
	 * <p>
	 * Creates a new controller exception.
	 * </p>
	 * 
	 * @param pTitle
	 *            contains a title describing the exception.
	 * @param pInternalException
	 *            contains the internal exception.
	 * @param pMessageKey
	 *            contains the message key.
	 * @param pUser
	 *            contains an additional user parameter.
	 * @param pMsgParameters
	 *            contains exception parameters.
	 * @param pAutoTrace
	 *            contains a flag indicating whether an automatic trace should be written additionally.
	 * @param pNoStacktrace
	 *            contains a flag indicating whether internal exceptions should have a stacktrace.
	 */
	public ControllerRuntimeException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser,
					NestingExceptionsParameter[] pMsgParameters, boolean pAutoTrace, boolean pNoStacktrace) {
		// This is the full constructor; every other constructor ends up here or at the two
		// argument one.
		super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace, pNoStacktrace);
	}
}
