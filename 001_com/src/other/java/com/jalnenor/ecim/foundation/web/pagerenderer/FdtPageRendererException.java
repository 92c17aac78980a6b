/*
 * Exception type for page renderer failures that passes a title, a cause, an optional message key,
 * the executing user, nested parameters and two flags on to NestingException. Every shorter
 * constructor chains to the seven-argument one and fills the missing values with null. The
 * auto-trace flag defaults to true and the no-stacktrace flag to false.
 */
package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;

/**
 * Custom Exception speciallized for catching problems raised by PageRendererBean application logic
 *
 */
public class FdtPageRendererException extends NestingException {

    private static final long serialVersionUID = 1L;

    /**
	 * Constructor
	 */
	public FdtPageRendererException(String pTitle, Throwable pInternalException) {
		// Runs through the five-argument form with a null user, so it ends up with a null message
		// key and null parameters.
		this(pTitle,pInternalException,null,true,false);
	}
	public FdtPageRendererException(String pTitle, Throwable pInternalException, boolean pAutoTrace, boolean pNoStacktrace) {
		this(pTitle,pInternalException,null,null,null,pAutoTrace,pNoStacktrace);
	}
	public FdtPageRendererException(String pTitle, Throwable pInternalException, String pExecUser) {
		this(pTitle,pInternalException,pExecUser,true,false);
	}

	public FdtPageRendererException(String pTitle, Throwable pInternalException, String pExecUser, boolean pAutoTrace, boolean pNoStacktrace) {
		this(pTitle,pInternalException,null,pExecUser,null,pAutoTrace,pNoStacktrace);
	}

	/**
	 * The only constructor that reaches the superclass, which makes it the single point where all
	 * values meet.
	 */
	public FdtPageRendererException(String pTitle, Throwable pInternalException, String pMessageKey, String pExecUser,NestingExceptionsParameter[] pNestingExParams, boolean pAutoTrace, boolean pNoStacktrace) {
		super(pTitle,pInternalException,pMessageKey,pExecUser,pNestingExParams,pAutoTrace,pNoStacktrace);
	}

}
