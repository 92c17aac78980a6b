package com.jalnenor.ecim.foundation.web.servlet.controller.tags.util;

import javax.servlet.http.HttpServletResponse;

/**
 * <p>
 * Response wrapper for resources included into a page. If content types are not allowed, the included resource
 * cannot change the content type of the page (setContentType and a "Content-Type" header are ignored).
 * </p>
 */
public class HttpServletResponseWrapper extends javax.servlet.http.HttpServletResponseWrapper {

	/** True if the wrapped resource may set the content type. */
	private final boolean allowContentTypes;

	public HttpServletResponseWrapper(boolean allowContentTypes, HttpServletResponse res) {
		super(res);
		this.allowContentTypes = allowContentTypes;
	}

	/**
	 * The call is dropped silently, so an included resource runs unchanged but cannot change the
	 * page's type.
	 */
	public void setContentType(String type) {
		if (allowContentTypes) {
			super.setContentType(type);
		}
	}

	public void setHeader(String name, String value) {
		// The name is compared ignoring case, so "content-type" is filtered too; all other headers
		// always pass.
		if (allowContentTypes || !"Content-Type".equalsIgnoreCase(name)) {
			super.setHeader(name, value);
		}
	}

	public void addHeader(String name, String value) {
		if (allowContentTypes || !"Content-Type".equalsIgnoreCase(name)) {
			super.addHeader(name, value);
		}
	}
}
