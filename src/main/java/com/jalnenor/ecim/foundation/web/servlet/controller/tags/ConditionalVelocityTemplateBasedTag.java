package com.jalnenor.ecim.foundation.web.servlet.controller.tags;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.PageContext;

/**
 * <p>
 * A velocity template based tag that is only executed if its condition holds. The condition is the attribute
 * <code>condition</code>; a tag without it, or with any value other than "false", is executable. A tag that is not
 * executable skips its body and writes nothing.
 * </p>
 */
public abstract class ConditionalVelocityTemplateBasedTag extends AbstractVelocityTemplateBasedTag {

	/** The condition of the tag (null: always executable). */
	private String condition = null;

	/**
	 * Returns true if the tag is to be executed.
	 */
	public boolean isExecutable() {
		// Only "false" disables the tag, in any case and with surrounding blanks ignored; "no",
		// "0" or an empty string keep it executable.
		return (condition == null) || !"false".equalsIgnoreCase(condition.trim());
	}

	/** {@inheritDoc} */
	@Override
	public int doStartTag() throws JspTagException {
		return isExecutable() ? doStartTagImpl() : SKIP_BODY;
	}

	/**
	 * Starts an executable tag.
	 */
	protected int doStartTagImpl() throws JspTagException {
		return super.doStartTag();
	}

	/** {@inheritDoc} */
	@Override
	public int doEndTag() throws JspException {
		// A disabled tag still returns EVAL_PAGE here, so the rest of the page is rendered.
		return isExecutable() ? doEndTagImpl() : EVAL_PAGE;
	}

	/**
	 * Ends an executable tag.
	 */
	protected int doEndTagImpl() throws JspException {
		return super.doEndTag();
	}

	/** {@inheritDoc} */
	@Override
	public void setPageContext(PageContext pageContext) {
		super.setPageContext(pageContext);
		// Containers may reuse tag handlers, so the condition is reset; a tag without the
		// attribute must not inherit a previous value.
		condition = null;
	}

	/**
	 * Sets the condition of the tag ("false" disables it).
	 */
	public void setCondition(String condition) {
		this.condition = condition;
	}
}
