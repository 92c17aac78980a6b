package com.jalnenor.ecim.foundation.web.servlet.controller.tags;

import org.apache.velocity.VelocityContext;

/**
 * This tag implements a simple HTML box with an optionally title.
 *
 */
public class BoxTag extends ConditionalVelocityTemplateBasedTag {

  /**
   * The null initial value is replaced by setDefaultParameterValues before any use.
   */
  private String classID = null;
  private String width   = "";
  private String title   = "";

  public void setWidth(String width) {
    this.width = width;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * Is called within velocity context creation. If you want to add some objects to
   * be known within the velocity context this is the right place to do so.
   *
   * @param context           The velocity context to work with.
   * @throws Exception
   */
  protected void fillVelocityContext(VelocityContext context) throws Exception {
    // The key is "class" here, while the button bar uses "classID" for the same kind of field.
    context.put("class", classID);
    context.put("width", width);
    context.put("title", title);
  }

  /**
   * Returns the name of the template identifying the tag content replacement. If the tag is using
   * raw body content preprocessing (all start and end tags and the body output is processed by
   * doStartTag, processBody, doEndTag) then the template should be specified relative to your current
   * package. If you are using TagSupport and only overridden the doEndTag() method then the name is
   * relative to the "WEB-INF/templates" directory.
   *
   * @return                  The name of the template that is able to replace the current tag.
   * @throws Exception        Is thrown if there is currently an implementation error.
   */
  protected String getTemplateName() throws Exception {
    return "box.vm";
  }

  /**
   * Validates that all mandatory and valid attributes are available. If a validation fails then an
   * exception is thrown.
   *
   * @throws Exception          On validation errors.
   */
  protected void checkParameters() throws Exception {
  }

  /**
   * Sets the default values of all supported parameters.
   *
   * @throws Exception On execution failures.
   */
  protected void setDefaultParameterValues() throws Exception {
    // The title defaults to "", so the template receives an empty string rather than null when no
    // title is given.
    classID = "gBox";
    width   = "300";
    title   = "";
  }
}
