package com.jalnenor.ecim.foundation.web.servlet.controller;

import com.jalnenor.ecim.foundation.basic.StringTool;

/**
 * <p>
 * Implementation of the JSPContext used for page parameters.
 * </p>
 */
public class JSPContext extends AbstractAttributeContainer {
	
	/**
	 * <p>
	 * The source page's name.
	 * </p>
	 */
	private String pageName = null;

	/**
	 * <p>
	 * The source page's state.
	 * </p>
	 */
	private String pageState = null;

	/**
	 * <p>
	 * Creates a new JSPContext.
	 * </p>
	 * 
	 * @param name
	 *            the page name.
	 * @param state
	 *            the page state (may be null).
	 */
	public JSPContext(String name, String state) {
		// The name and state are set once here and never changed afterwards.
		super();

		this.pageName = name;
		this.pageState = state;
	}

	/**
	 * <p>
	 * Gets the source page's name.
	 * </p>
	 */
	public String getPageName() {
		return this.pageName;
	}

	/**
	 * <p>
	 * Gets the source page's state.
	 * </p>
	 */
	public String getPageState() {
		return this.pageState;
	}

	/**
	 * <p>
	 * Generates the html content for the JSPContext.
	 * </p>
	 * 
	 * @param requestContext
	 *            the request context.
	 * @return the html code to be used by the requested page.
	 * @throws ControllerException
	 *             if an error occurs.
	 */
	public String toHTML(RequestContext requestContext) throws ControllerException {
		final ControllerContext controllerContext = requestContext.getControllerContext();
		// 200 characters is only an initial capacity; the buffer grows as needed.
		final StringBuffer html = new StringBuffer(200);

		html.append("<input type=\"hidden\" name=\"");
		html.append(controllerContext.getRequestingPageNameParameterName());
		html.append("\" value=\"");
		// A null page name is written as an empty value instead of the text "null".
		html.append(StringTool.nullToEmpty(this.getPageName()));
		html.append("\" />\n");

		// The page state is optional:
		if (this.pageState != null) {
			html.append("<input type=\"hidden\" name=\"");
			html.append(controllerContext.getRequestingPageStateParameterName());
			html.append("\" value=\"");
			html.append(StringTool.nullToEmpty(this.getPageState()));
			html.append("\" />\n");
		}

		// The page event will be always set to an empty string.
		html.append("<input type=\"hidden\" name=\"");
		// The event field is always emitted empty, so that client script can fill it in before
		// submitting.
		html.append(controllerContext.getRequestingPageEventParameterName());
		html.append("\" value=\"\" />\n");

		// In the controller, these information is not required but for custom processing.
		html.append("<input type=\"hidden\" name=\"");
		html.append(controllerContext.getRequestingPageLanguageParameterName());
		html.append("\" value=\"");
		// These values are appended without escaping or null handling, so null is written as the
		// text "null".
		html.append(requestContext.getLanguageCode());
		html.append("\" />\n");

		// In the controller, these information is not required but for custom processing.
		html.append("<input type=\"hidden\" name=\"");
		html.append(controllerContext.getRequestingPageCountryParameterName());
		html.append("\" value=\"");
		html.append(requestContext.getCountryCode());
		html.append("\" />\n");

		// In the controller, these information is not required but for custom processing.
		html.append("<input type=\"hidden\" name=\"");
		html.append(controllerContext.getRequestingPageComponentParameterName());
		html.append("\" value=\"");
		html.append(requestContext.getComponent());
		html.append("\" />\n");

		return html.toString();
	}

	/**
	 * <p>
	 * Gets a human-readable string-representation of the object.
	 * </p>
	 */
	@Override
	public String toString() {
		// Null page fields appear as empty text.
		return super.toString() + "[pageName=" + StringTool.nullToEmpty(this.getPageName()) + ",pageState="
				+ StringTool.nullToEmpty(this.getPageState()) + "]";
	}
}
