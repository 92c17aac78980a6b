/*
 * Renders a textarea through textarea.vm from attributes gathered by the setters. checkParameters
 * validates rows and columns and works out the displayed value. After failed form validation, the
 * user's submitted value is shown again; otherwise a currentValue attribute is resolved through
 * PropertyRetriever. getCheckedBody rejects a currentValue combined with a non-blank body. Rows
 * and columns use -1 together with defined flags to mark values that were not given.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.tags;

import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.DisplayFormDC;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.FormDC;
import com.jalnenor.ecim.foundation.web.servlet.controller.tags.util.PropertyRetriever;

import org.apache.velocity.VelocityContext;

/**
 * This class displays a text area.
 */
public class TextareaTag extends ConditionalVelocityTemplateBasedTag {

	private String name         = null;
	private String currentValue = null;
	private int    columns      = 0;
	private int    rows         = 0;
	/**
	 * The flags separate a given attribute from the -1 default and reach the template as "true" or
	 * "false".
	 */
	private boolean  rowsDefined    = false;
	private boolean  columnsDefined = false;
	private String onblur       = null;
	private String onchange     = null;
	private String onfocus      = null;
	private String onselect     = null;
	
	/**
	 * @see controller.tags.BasicTagSupport#setDefaultParameterValues()
	 */
	protected void setDefaultParameterValues() throws Exception {
		this.name           = null;
		this.currentValue   = null;
		// -1 means not given; checkParameters rejects values below 1 only when the matching flag
		// is set.
		this.columns        = -1;
		this.columnsDefined = false;
		this.rows           = -1;
		this.rowsDefined    = false;
		this.onblur         = null;
		this.onchange       = null;
		this.onfocus        = null;
		this.onselect       = null;
	}
	
	/**
	 * @see controller.tags.BasicTagSupport#checkParameters()
	 */
	protected void checkParameters() throws Exception {
		// Check the columns:
		if (this.columnsDefined && this.columns < 1) {
			// cols="0" fails here, while a missing cols keeps -1 and passes.
			throw new ControllerException("Invalid column number in fcf:textarea (" + this.columns + ").");
		}
		// Check the rows:
		if (this.rowsDefined && this.rows < 1) {
			throw new ControllerException("Invalid row number in fcf:textarea (" + this.rows + ").");
		}
		// Retrieve the current value from Value property, if defined:
		FormDC formDC = this.getRequestContext().getFormDC();	
		// After failed validation the submitted value replaces any currentValue attribute, and a
		// missing value becomes "".
		if (formDC.validationFailed()) {
			if (formDC instanceof DisplayFormDC) {
				// With a DisplayFormDC the value comes from the form by name; otherwise it comes
				// from the request parameter of the same name.
				this.currentValue = StringTool.nullToEmpty(((DisplayFormDC)formDC).getString(this.name));
			} else {
				this.currentValue = StringTool.nullToEmpty(this.getRequestContext().getParameter(this.name));
			}
		} else if (this.currentValue != null) {
			// The attribute is resolved through PropertyRetriever and replaced by the result; with
			// no attribute currentValue stays null.
			this.currentValue = PropertyRetriever.getStringValue(this.getRequestContext(), this.currentValue);
		}
	}
	
	/**
	 * @see com.jalnenor.ecim.foundation.web.servlet.controller.tags.ConditionalVelocityTemplateBasedTag#getTemplateName()
	 */
	protected String getTemplateName() throws Exception {
		return "textarea.vm";
	}
	
	/**
	 * @see com.jalnenor.ecim.foundation.web.servlet.controller.tags.ConditionalVelocityTemplateBasedTag#fillVelocityContext(org.apache.velocity.VelocityContext)
	 */
	protected void fillVelocityContext(VelocityContext context) throws Exception {
		context.put("name", this.name);
		context.put("currentValue", this.currentValue);
		context.put("columns", new Integer(this.columns));
		context.put("columnsDefined", String.valueOf(this.columnsDefined));
		context.put("rows", new Integer(this.rows));
		context.put("rowsDefined", String.valueOf(this.rowsDefined));
		context.put("onblur", this.onblur);
		context.put("onchange", this.onchange);
		context.put("onfocus", this.onfocus);
		context.put("onselect", this.onselect);
	}
	
	public void setColumns(String columns) {
		this.columnsDefined = true;
		// The flag is set before parsing, so a non-numeric value throws NumberFormatException with
		// columnsDefined already true.
		this.columns = Integer.parseInt(columns);
	}
	
	public void setCols(String columns) {
		// cols is an alias for columns.
		this.setColumns(columns);
	}
	
	public void setCurrentValue(String currentValue) throws Exception {
		this.currentValue = currentValue;
	}
	
	public void setValue(String currentValue) throws Exception{
		// value is an alias for currentValue.
		this.setCurrentValue(currentValue);
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setRows(String rows) {
		this.rowsDefined = true;
		this.rows = Integer.parseInt(rows);
	}
	
	public void setOnblur(String onblur) {
		this.onblur = onblur;
	}
	
	public void setOnchange(String onchange) {
		this.onchange = onchange;
	}
	
	public void setOnfocus(String onfocus) {
		this.onfocus = onfocus;
	}
	
	public void setOnselect(String onselect) {
		this.onselect = onselect;
	}
	
	/**
	 * See body hints in the superclass.
	 * Additionally, this method checks only the allowed body configuration for this type of widget.
	 * Note, that either a currentValue OR a body may be set!
	 */
	protected String getCheckedBody(String body) throws Exception {
		// Check for exclusiveness:
		if (body != null && body.trim().length() != 0 && this.currentValue != null) {
			// A whitespace-only body counts as empty, so a body of only spaces alongside
			// currentValue is accepted.
			throw new ControllerException("fcf:textarea must not use both 'currentValue' and have a body content!");
		}
		return super.getCheckedBody(body);
	}
}
