/*
 * Application exception built from a title and an optional cause.
 */
package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.basic.NestingException;

public class FdtApplException extends NestingException {

	private static final long serialVersionUID = 1L;

	public FdtApplException(String pTitle) {
		this(pTitle, null);
	}

	public FdtApplException(String pTitle,
			Throwable pInternalException) {
		// Defaults are auto-trace on and stack trace kept; the three nulls fill the parent
		// constructor's remaining arguments.
		this(pTitle, pInternalException, true, false);
	}
	

	public FdtApplException(String pTitle,
			Throwable pInternalException, boolean pAutoTrace,
			boolean pNoStacktrace) {
		super(pTitle, pInternalException, null, null, null, pAutoTrace,
				pNoStacktrace);
	}

}
