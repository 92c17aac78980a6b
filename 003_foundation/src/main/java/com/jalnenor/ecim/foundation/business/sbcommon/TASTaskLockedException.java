/*
 * Exception carrying a title and its cause; the constructor passes both to SBeanException with its
 * remaining arguments left null and false.
 */
package com.jalnenor.ecim.foundation.business.sbcommon;

public class TASTaskLockedException extends SBeanException {

	private static final long serialVersionUID = -3910139189377720481L;

	public TASTaskLockedException(String pTitle, Throwable ex) {
		super(pTitle, ex, null, null, null, false);
	}
	

}
