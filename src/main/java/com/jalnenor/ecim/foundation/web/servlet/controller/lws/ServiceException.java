package com.jalnenor.ecim.foundation.web.servlet.controller.lws;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;

/**
 * <p>
 * Thrown when a lightweight web service fails to answer a request.
 * </p>
 */
public class ServiceException extends ControllerException {

	/**
	 * Both constructors hand the title unchanged to ControllerException; only the second keeps a
	 * cause.
	 */
	private static final long serialVersionUID = 1L;

	public ServiceException(String pTitle) {
		super(pTitle);
	}

	public ServiceException(String pTitle, Throwable pInternalException) {
		super(pTitle, pInternalException);
	}
}
