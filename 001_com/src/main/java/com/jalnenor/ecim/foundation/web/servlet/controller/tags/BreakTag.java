package com.jalnenor.ecim.foundation.web.servlet.controller.tags;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;

import javax.servlet.jsp.tagext.TagSupport;

import org.apache.velocity.VelocityContext;

/**
 * This tag implements a line separator tag.
 *
 */
public class BreakTag extends AbstractVelocityTemplateBasedTag {

  private String spacing = null;

  /**
   * Is called within velocity context creation. If you want to add some objects to
   * be known within the velocity context this is the right place to do so.
   *
   * @param context           The velocity context to work with.
   */
  protected void fillVelocityContext(VelocityContext context) {
    context.put("spacing", spacing);
  }

  /**
   * Returns the name of the template identifying the tag content replacement. If the tag is using
   * raw body content preprocessing (all start and end tags and the body output is processed by
   * doStartTag, processBody, doEndTag) then the template should be specified relative to your current
   * package. If you are using TagSupport and only overridden the doEndTag() method then the name is
   * relative to the "WEB-INF/templates" directory.
   *
   * @return                  The name of the template that is able to replace the current tag.
   */
  protected String getTemplateName() {
    Object parent = getEnclosingTag();

    // Only a section gets a template; inside a button bar the name is null, nothing is rendered,
    // and writeContent adds a break instead.
    if (parent instanceof SectionTag) {
      return "section-break.vm";
    }

    return null;
  }

  /**
   * Validates that all mandatory and valid attributes are available. If a validation fails then an
   * exception is thrown.
   *
   * @throws Exception          On validation errors.
   */
  protected void checkParameters() throws Exception {
    // A button bar ancestor is checked before a section, so a break inside both is treated as a
    // button bar break.
    Object tag = getEnclosingTag();

    if (tag == null) {
      throw new ControllerException("The 'break' tag must be either enclosed by the 'section' or the 'buttonBar' tag!");
    }

    if (spacing.length() > 0) {
      // The spacing is halved with integer division, so "5" becomes "2"; a value that is not a
      // number fails the tag.
      spacing = String.valueOf(Integer.parseInt(spacing) / 2);
    }
  }

  /**
   * Sets the default values of all supported parameters.
   *
   * @throws Exception On execution failures.
   */
  protected void setDefaultParameterValues() throws Exception {
    spacing = "";
  }

  protected Object getEnclosingTag() {
    Object tag;

    tag = TagSupport.findAncestorWithClass(this, ButtonBarTag.class);
    if (tag != null) {
      return tag;
    }
    return TagSupport.findAncestorWithClass(this, SectionTag.class);
  }

  // AccessorsMutators:

  public void setSpacing(String spacing) {
    this.spacing = spacing;
  }

  /**
   * If the break tag was enclosed by a button bar tag then put the line break object to the buttons.
   *
   * @see                     com.jalnenor.ecim.foundation.web.servlet.controller.tags.AbstractVelocityTemplateBasedTag#writeContent
   * @throws Exception on a failure during the stream processing.
   */
  protected void writeContent(String result) throws Exception {
    // When there is a button bar ancestor, the rendered string is discarded and a new button row
    // is started.
    Object tag = TagSupport.findAncestorWithClass(this, ButtonBarTag.class);

    // Enclosed by a button bar tag -> add a break to its buttons, else section processing
    if(tag instanceof ButtonBarTag) {
      ((ButtonBarTag)tag).addBreak();
    }
    else {
      // Default velocity template based tag behaviour.
      super.writeContent(result);
    }
  }
}
