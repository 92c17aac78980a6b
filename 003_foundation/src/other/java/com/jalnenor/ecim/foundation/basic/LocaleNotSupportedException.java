/*
 * Unchecked exception carrying a message and an optional cause, thrown by
 * LocaleTool.validateLocale when a language or country code has the wrong form.
 */
package com.jalnenor.ecim.foundation.basic;

public class LocaleNotSupportedException extends NestingRuntimeException implements NestingExceptionsSecurityBreachMarker {
	
	private static final long serialVersionUID = -8853926194011117591L;

	public LocaleNotSupportedException(String pTitle) {
		this(pTitle, null);
	}

	public LocaleNotSupportedException(String pTitle, Throwable pInternalException) {
		super(pTitle, pInternalException);
	}
	
}
