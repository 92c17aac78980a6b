/*
 * Prints the text looked up for a label key through the request's tags, using getTag when escaping
 * is on and getTagNoEsc otherwise.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.tags;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;

import javax.servlet.jsp.JspException;

/**
 * This class displays a label.
 */
public class TagTag extends BasicTagSupport {

	private String label = null; 
	private boolean doEscape = true;
	
	/**
	 * Defines the label to display.
	 */
	public void setLabel(String labelName) {
		this.label = labelName;
	}

	public void setEscape(String escapeString) {
		// Only the exact, case-sensitive string "true" keeps escaping on; any other value, such as
		// "TRUE", turns it off.
		doEscape = "true".equals(escapeString);
	}
	
	/**
	 * @see javax.servlet.jsp.tagext.Tag#doEndTag()
	 */
	public int doEndTag() throws JspException {
		try {
			if (doEscape) {
				this.pageContext.getOut().print(this.getRequestContext().getTags().getTag(label));
			} else {
				this.pageContext.getOut().print(this.getRequestContext().getTags().getTagNoEsc(label));
			}
		} catch (Exception e) {
			new ControllerException("Failed to display tag '" + label + "'.", e);
			throw new JspException("Failed to display tag '" + label + "'.", e);
		} finally {
			// Resetting in finally makes a reused instance start with escaping on again, even
			// after a failure.
			doEscape = true;
		}
		return super.doEndTag();
	}
}
