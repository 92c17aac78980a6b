package com.jalnenor.ecim.foundation.web.servlet.controller.tags;

import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerRuntimeException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * This class displays a title in a headline.
 */
public class TitleTag extends BasicBodyTagSupport {
   
	private String title = null;
	
	/**
	 * Copies the label to the local title.
	 */
	public void setLabel(String label) throws Exception {
		// Resolved through the tag texts at set time; a non-null title later means a label was
		// given.
		this.title = this.getRequestContext().getTags().getTag(label);
	}
	
	/**
	 * @see com.jalnenor.ecim.foundation.web.servlet.controller.tags.BasicBodyTagSupport#doAfterBody()
	 */
	public int doAfterBody() {
		try {
		   // Check the data first:
		   BodyContent bc = this.getBodyContent();
		   String body = StringTool.nullToEmpty(bc.getString()).trim();
		   bc.clearBody(); // Empty it for re-use
		   // Only one of both title may exist:
		   if (body.length() > 0 && this.title != null) {
		      throw new ControllerException("The title must be either defined as a label or as the body!");
		   }
		   // Enter the title to the master headline:
		   HeadlineTag headline = (HeadlineTag)TagSupport.findAncestorWithClass(this,HeadlineTag.class);
		   if (headline == null) {
		      throw new ControllerException("'title' must be enclosed by 'headline'!");
		   }
		   // A label wins over the body; this also runs when both are empty, so an empty title is
		   // added.
		   headline.addTitle(this.title != null ? this.title : body);
		   // Cleared so doEndTag does not add the same title a second time.
		   this.title = null; // Release the title
		   
			return SKIP_BODY;
		} catch (Exception e) {
			throw new ControllerRuntimeException("Failed to generate the body content.", e);
		}
	}
	
	
	/**
	 * @see javax.servlet.jsp.tagext.Tag#doEndTag()
	 */
	public int doEndTag() throws JspException {
		try {
		   // Enter the title to the master headline:
		   if (this.title != null) {
   		   HeadlineTag headline = (HeadlineTag)TagSupport.findAncestorWithClass(this,HeadlineTag.class);
   		   if (headline == null) {
   		      throw new ControllerException("'title' must be enclosed by 'headline'!");
   		   }
   		   headline.addTitle(this.title);
   		   this.title = null; // Release the title
		   }
		   
		   return super.doEndTag();
		} catch (Exception e) {
			// Created but not thrown; the JspException below carries the cause.
			new ControllerException("Failed to end the 'title' tag.", e);
			throw new JspException("Failed to end the 'title' tag.", e);
		}
	}
}
