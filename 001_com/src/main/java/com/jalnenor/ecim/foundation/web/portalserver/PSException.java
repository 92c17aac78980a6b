/*
 * Portal-server exception that hands everything to FdtApplException; the shorter constructors
 * default to no cause, auto trace on and stack trace kept.
 */
package com.jalnenor.ecim.foundation.web.portalserver;

import com.jalnenor.ecim.foundation.web.pagerenderer.FdtApplException;

public class PSException extends FdtApplException {


	private static final long serialVersionUID = 1L;
	
	public PSException(String pTitle) {
		this(pTitle, null);
	}
	
	public PSException(String pTitle, Throwable pInternalException) {
		this(pTitle, pInternalException, true, false);
	}
	
	public PSException(String pTitle, Throwable pInternalException, boolean pAutoTrace, boolean pNoStacktrace) {
		super(pTitle, pInternalException, pAutoTrace, pNoStacktrace);
	}
}
