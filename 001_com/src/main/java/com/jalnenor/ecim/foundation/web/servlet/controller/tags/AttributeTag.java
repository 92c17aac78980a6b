package com.jalnenor.ecim.foundation.web.servlet.controller.tags;

import com.jalnenor.ecim.foundation.web.servlet.controller.AttributeContainer;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerRuntimeException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * This tag may be used to specify a variable name - variable value map that
 * might be well defined for some tag implementations.
 *
 */
public class AttributeTag extends TagSupport {

  /** The name of the attribute. */
  private String name  = "";

  /** The value of the attribute. */
  private String value = "";

  /**
   * The method is called by the framework on entering the tag.
   *
   * @return                  Continues processing.
   */
  @Override
  public int doStartTag() {
    try {
      // A missing container is reported here at start time; doEndTag relies on this check and does
      // not test for null again.
      AttributeContainer parent = (AttributeContainer) TagSupport.findAncestorWithClass(this, AttributeContainer.class);

      if(parent == null) {
        throw new ControllerTagException("The FCF attribute tag must be placed in the body of an attribute container tag!");
      }

      return EVAL_PAGE;
    }
    catch(Exception e) {
      throw new ControllerRuntimeException("Failed to execute the start of the attribute tag.", e);
    }
  }

  /**
   * The method is called by the framework on leaving the tag.
   *
   * @return                  Continues page processing.
   */
  @Override
  public int doEndTag() throws JspTagException {
    try {
      if (name.length() == 0) {
        throw new ControllerTagException("Non-empty attribute name required! (value='" + value + "')");
      }

      AttributeContainer parent = (AttributeContainer) TagSupport.findAncestorWithClass(this, AttributeContainer.class);

      // Each name may be set once per container; a second tag with the same name fails instead of
      // replacing the value.
      if (parent.getAttribute(name) != null) {
        throw new ControllerTagException("Redefinition of attributes not permitted ('" + name + "')!");
      }

      parent.setAttribute(name, value);

      // Reset the current values.
      name  = "";
      value = "";

      return EVAL_PAGE;
    }
    catch(Exception e) {
      // Only the second exception is thrown; the first is created and discarded.
      new ControllerException("Failed to execute the end tag code for the attribute tag.", e);

      throw new ControllerTagException("Failed to execute the end tag code for the attribute tag.", e);
    }
  }

  // Accessors and mutators:

  /**
   * Sets the name of the attribute.
   *
   * @param name              The name of the attribute.
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * Sets the value of the attribute.
   *
   * @param value             Sets the value of the attribute.
   */
  public void setValue(String value) {
    this.value = value;
  }
}
