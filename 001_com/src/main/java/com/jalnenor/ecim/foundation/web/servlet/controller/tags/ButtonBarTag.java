package com.jalnenor.ecim.foundation.web.servlet.controller.tags;

import com.jalnenor.ecim.foundation.web.servlet.controller.tags.util.TagUtils;

import java.util.ArrayList;

import org.apache.velocity.VelocityContext;

/**
 * This tag implements a table of buttons.
 *
 */
public class ButtonBarTag extends ConditionalVelocityTemplateBasedTag {

  private String classID = null;
  private String width   = null;
  private String name    = null;
  private String align   = null;
  private String reuse   = null;
  private ArrayList buttons = null;

  /**
   * Is called within velocity context creation. If you want to add some objects to
   * be known within the velocity context this is the right place to do so.
   *
   * @param context           The velocity context to work with.
   */
  protected void fillVelocityContext(VelocityContext context) {
    context.put("classID", classID);
    context.put("name",    name);
    context.put("width",   width);
    context.put("align",   align);
    context.put("buttons", buttons);
    // When "reuse" is set, the HTML stored by an earlier bar with that name is put into the
    // template as "reusedHTML".
    if (reuse.length() > 0) {
    	context.put("reusedHTML", (String) getRequestContext().getAttribute("fcf.buttonBar.renderedHTML." + reuse));
    }
    else {
    	context.put("reusedHTML", "");
    }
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
    return "buttonBar.vm";
  }

  /**
   * Validates that all mandatory and valid attributes are available. If a validation fails then an
   * exception is thrown.
   * @throws Exception          On validation errors.
   */
  protected void checkParameters() throws Exception {
  	// The name and reuse attributes are exclusive; a named bar must be unique per request context,
  	// and a reused name must already have been rendered.
  	if ((reuse.length() > 0) && (name.length() > 0)) {
  		throw new IllegalArgumentException("The button bar requires either the 'name' or the 'reuse' attribute, not both!");
  	}
  	if ((name.length() > 0) && (getRequestContext().getAttribute("fcf.buttonBar.renderedHTML." + name) != null)) {
  		throw new IllegalArgumentException("Button bar names must be unique ('" + name + "')!");
  	}
  	if ((reuse.length() > 0) && (getRequestContext().getAttribute("fcf.buttonBar.renderedHTML." + reuse) == null)) {
  		throw new IllegalArgumentException("No code has been generated for a button bar named '" + reuse + "'!");
  	}
  }

  /**
   * Sets the default values of all supported parameters.
   *
   * @throws Exception On execution failures.
   */
  protected void setDefaultParameterValues() throws Exception {
    classID = "gBox";
    width   = TagUtils.getConfiguredProperty(getRequestContext(), "ButtonBar", "DefaultWidth", "810px");
    align   = "right";
    name    = "";
  	reuse   = "";
    // A fresh list per use keeps buttons from an earlier bar out of this one.
    buttons = new ArrayList();
  }

  // Accessors and mutators:

  public void setClassID(String classID) {
    this.classID = classID;
  }

  public void setReuse(String reuse) {
  	this.reuse = reuse;
  }

  public void setWidth(String width) {
    this.width = width;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setAlign(String align) {
    this.align = align;
  }

  void addButton(String button) {
    // The first button opens a row, so buttons always go into the last row and a break starts a
    // new one.
    if (buttons.size() == 0) {
      this.addBreak();
    }

    ArrayList buttonLine = (ArrayList) buttons.get(buttons.size() - 1);

    buttonLine.add(button);
  }

  void addBreak() {
    buttons.add(new ArrayList());
  }

  /**
   * Stores the generated HTML code.
   *
   * @param result                       The result to write.
   * @throws Exception on a failure during the stream processing.
   */
  protected void writeContent(String result) throws Exception {
  	// Default velocity template based tag behaviour.
  	super.writeContent(result);
  	// The HTML is stored after writing, so only bars that come later in the request can reuse it.
  	if (name.length() > 0) {
  		getRequestContext().setAttribute("fcf.buttonBar.renderedHTML." + name, result);
  	}
  }
}
