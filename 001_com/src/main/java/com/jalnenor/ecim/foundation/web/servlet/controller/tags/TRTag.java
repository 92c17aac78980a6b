/*
 * Renders one table row as an HTML tr element and only works inside an enclosing TableTag, whose
 * row number and odd/even style and class settings decide how the row is striped. The start checks
 * that this master table exists. The end tells the master to close its column count, takes the
 * buffered body and clears it, and wraps any non-blank body in a tr carrying class, style and
 * optional event attributes. It then resets the attributes to empty strings for the next use. The
 * values given to the Velocity context are the same four attributes.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.tags;

import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyContent;

import org.apache.velocity.VelocityContext;

/**
 * This class displays a single row in a table.
 */
public class TRTag extends TableElementTag {

	/**
	 * doEndTagImpl calls length() on these four fields, so they must be non-null by then;
	 * setDefaultParameterValues sets them to empty strings.
	 */
	private String onmouseover  = null;
	private String onmouseout   = null;
	private String onclick      = null;
	private String bgcolor      = null;
	
	public void setBgcolor(String value) {
		this.bgcolor = value;
	}
	
	public void setOnclick(String value) {
		this.onclick = value;
	}
	
	public void setOnmouseout(String value) {
		this.onmouseout = value;
	}
	
	public void setOnmouseover(String value) {
		this.onmouseover = value;
	}
	
	/**
	 * @see controller.tags.BasicTagSupport#setDefaultParameterValues()
	 */
	protected void setDefaultParameterValues() throws Exception {
		// Empty strings rather than null let the length() checks in doEndTagImpl skip unset
		// attributes, and they stop one row's handlers from carrying over to the next use of the
		// tag.
		this.onmouseover = "";
		this.onmouseout = "";
		this.onclick = "";
		this.bgcolor = "";
	}
	
	/**
	 * @see controller.tags.BasicTagSupport#checkParameters()
	 */
	protected void checkParameters() throws Exception {
	}	

	/**
	 * @see com.jalnenor.ecim.foundation.web.servlet.controller.tags.ConditionalVelocityTemplateBasedTag#getTemplateName()
	 */
	protected String getTemplateName() throws Exception {
		return "tr.vm";
	}
	
	/**
	 * @see com.jalnenor.ecim.foundation.web.servlet.controller.tags.ConditionalVelocityTemplateBasedTag#fillVelocityContext(org.apache.velocity.VelocityContext)
	 */
	protected void fillVelocityContext(VelocityContext context) throws Exception {
		context.put("onmouseover", this.onmouseover);
		context.put("onmouseout",  this.onmouseout);
		context.put("onclick",     this.onclick);
		context.put("bgcolor",      this.bgcolor);
	}
	
	/**
	 * @see com.jalnenor.ecim.foundation.web.servlet.controller.tags.BasicTagSupport#doStartTagImpl()
	 */
	protected int doStartTagImpl() throws JspTagException {
		// getMasterTable searches the enclosing tags for a TableTag, so null means the row is not
		// nested in a table tag.
		if (this.getMasterTable() == null) {
			throw new ControllerTagException("The fcf:tr tag must be placed in the body of the fcf:table tag!"); 
		}
		return super.doStartTagImpl();
	}
	
	/**
	 * @see com.jalnenor.ecim.foundation.web.servlet.controller.tags.BasicTagSupport#doEndTagImpl()
	 */
	public int doEndTagImpl() throws JspException {
		try {
			// Count the columns for the whole table:
			this.getMasterTable().finalizeColumnCount();
			// Check the parameters:
			this.checkParameters();
			// Collect the body:
			String body = null;
			// Body content is null when the tag had no body, and body then stays null.
			BodyContent bc = this.getBodyContent();
			if (bc != null) {
				body = bc.getString();
				if (body != null) {
					bc.clearBody(); // Empty it for re-use
				}
			}
			// Create the content of the row here:
			StringBuffer buffer = new StringBuffer();
			// A missing or whitespace-only body becomes "", and no tr is written at all, so empty
			// rows vanish from the output.
			body = StringTool.nullToEmpty(this.getCheckedBody(body)).trim();
			if (body.length() > 0) {
				TableTag tableTag = this.getMasterTable(); // Get master TableTag
				// getRowNumber is 1-based: list index 0 gives row 1 and takes the odd settings,
				// and index 1 gives row 2 and takes the even ones.
				int rowNumber = tableTag.getRowNumber();
				String rowStyle = null;
				String rowClass = null;
				if (rowNumber % 2 == 0) {
					// A parity with no style or class set on the table leaves the value null, and
					// that attribute is then left out or falls back.
					if(tableTag.getEvenRowStyle() != null) {
						rowStyle = tableTag.getEvenRowStyle();
					}
					if(tableTag.getEvenRowClass() != null) {
						rowClass = tableTag.getEvenRowClass();
					}
				}
				else {
					if(tableTag.getOddRowStyle() != null) {
						rowStyle = tableTag.getOddRowStyle();
					}
					if(tableTag.getOddRowClass() != null) {
						rowClass = tableTag.getOddRowClass();
					}
				}
				buffer.append("<tr ");
				if(rowClass != null) {
					buffer.append(" class=\""+rowClass+"\"");
				}
				else {
					// The fallback class applies whenever the table defines no class for this
					// row's parity.
					buffer.append(" class=\"bgWhite\"");
				}
				if(rowStyle != null) {
					buffer.append(" style=\""+rowStyle+"\"");
				}
				// Event handler and bgcolor values are placed inside the double-quoted attributes
				// exactly as given; an empty value omits the attribute.
				if(this.onmouseover.length() > 0) {
					buffer.append(" onmouseover=\""+this.onmouseover+"\"");
				}
				if(this.onmouseout.length() > 0) {
					buffer.append(" onmouseout=\""+this.onmouseout+"\"");
				}
				if(this.onclick.length() > 0) {
					buffer.append(" onclick=\""+this.onclick+"\"");
				}
				if(this.bgcolor.length() > 0) {
					buffer.append(" bgcolor=\""+this.bgcolor+"\"");
				}
				buffer.append('>');
				buffer.append(body);
				buffer.append("</tr>");
			}
			
			// Display the row:
			this.writeContent(buffer.toString());
			
			// Clean the cell stuff for the next loop:
			this.setDefaultParameterValues();
			// EVAL_PAGE lets the rest of the page run after the row is written.
			return EVAL_PAGE;
		} catch (Exception e) {
			new ControllerException("Failed to end the '" + this.getClass().getName() + "' tag implementation.", e);
			// The thrown JspException carries only the message, not the caught exception.
			throw new JspException("Failed to end the '" + this.getClass().getName() + "' tag implementation.");
		}
	}

}
