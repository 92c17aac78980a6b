package com.jalnenor.ecim.foundation.web.servlet.controller.tags;

import javax.servlet.jsp.JspTagException;

/**
 * <p>
 * Thrown by the controller's tags when a tag cannot be rendered.
 * </p>
 */
public class ControllerTagException extends JspTagException {

	private static final long serialVersionUID = 1L;

	/**
	 * As a JspTagException it can be thrown from doStartTag and doEndTag without wrapping.
	 */
	public ControllerTagException(String message) {
		super(message);
	}

	public ControllerTagException(String message, Throwable cause) {
		super(message, cause);
	}
}
