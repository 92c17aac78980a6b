/*
 * Adds one step to the enclosing StatusBarTag when the tag ends, using the label resolved through
 * the request's tag texts. A disabled step adds an empty string, so it still takes up a position
 * in the bar. The fields are then reset for the next use of the handler. A missing status bar
 * ancestor or any other failure is rethrown as a JspException.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.tags;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Defines one step for 'statusBar'.
 */
public class StepTag extends BasicTagSupport {

  private boolean disabled = false;
  private String label     = "";

  public void setDisabled(String isDisabled) {
    disabled = "true".equalsIgnoreCase(isDisabled);
  }

  public void setLabel(String theLabel) {
    label = theLabel;
  }

  public int doEndTag() throws JspException {
    try {
      StatusBarTag statusBar = (StatusBarTag)TagSupport.findAncestorWithClass(this, StatusBarTag.class);
      if(statusBar == null) {
        throw new ControllerException("'step' must be enclosed by 'statusBar'!");
      }
      if(!disabled) {
        statusBar.addStep(getRequestContext().getTags().getTag(label));
      }
      else {
        statusBar.addStep("");
      }
      disabled = false;
      label = "";
      return super.doEndTag();
    }
    catch(Exception e) {
      new ControllerException("Failed to define a step.", e);
      throw new JspException("Failed to define a step.", e);
    }
  }
}
