/*
 * Paging failures, such as a requested stack level out of sync, surface as controller exceptions
 * with a title and optional cause.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.paging;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;

public class PagingException extends ControllerException {
	public PagingException(String pTitle) {
		super(pTitle);
	}
	/**
	 * Wraps the failure that triggered this exception, passing it with the title to the controller
	 * exception.
	 */
	public PagingException(String pTitle,Throwable pInternalException) {
		super(pTitle,pInternalException);
	}
}
