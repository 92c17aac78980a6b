package com.jalnenor.ecim.foundation.web.servlet.controller.tags;

import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Base class for tags placed inside a table tag.
 */
public abstract class TableElementTag extends ConditionalVelocityTemplateBasedTag {
	
	/**
	 * Cached ancestor lookup; reset in setPageContext so a pooled tag never reuses the table of an
	 * earlier page.
	 */
	private TableTag master = null;
	
	/**
	 * Returns the master TableTag for this body part
	 */
	protected TableTag getMasterTable() {
		// Stays null and is looked up again on each call when there is no enclosing table tag.
		if (this.master == null) {
			this.master = (TableTag)TagSupport.findAncestorWithClass(this, TableTag.class);
		}
		return this.master;
	}
	
	/**
	 * @see com.jalnenor.ecim.foundation.web.servlet.controller.tags.ConditionalVelocityTemplateBasedTag#setPageContext(javax.servlet.jsp.PageContext)
	 */
	public void setPageContext(PageContext pageContext) {
		this.master = null;
		super.setPageContext(pageContext);
	}
}
