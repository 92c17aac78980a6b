/*
 * Renders a section container through the section.vm Velocity template, putting class, type,
 * width, spacing and translated title into its context. Defaults take the width from the
 * "Section"/"DefaultWidth" configuration setting, falling back to "800", and checkParameters
 * limits the type to misc, error or confirm.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.tags;

import com.jalnenor.ecim.foundation.web.servlet.controller.tags.util.TagUtils;

import org.apache.velocity.VelocityContext;

/**
 * A tag to render section type div containers. 
 */
public class SectionTag extends ConditionalVelocityTemplateBasedTag {

  private String classID = null;
  private String type = null;
  private String width = null;
  private String spacing = null;
  private String title = null;
  /**
   * Records that setClassID ran, so setType keeps an explicit class instead of switching to the
   * error class.
   */
  private boolean classSet = false;

  public void setClassID(String id) {
    this.classID = id;
    classSet = true;
  }
  
  /**
   * For type "error" the class becomes "rBox" only when no class was set yet; a later setClassID
   * still overrides it.
   */
  public void setType(String type) {
      this.type = type;
      // unless an explicit class ID has been set
      // we set the class for error sections
      if (!classSet && this.type.equals("error"))
        classID = "rBox";
  }
  
  public void setWidth(String width) {
    this.width = width;
  }

  public void setSpacing(String spacing) {
    this.spacing = spacing;
  }
  
  public void setTitle(String title) {
    this.title = title;
  }
  
  protected void setDefaultParameterValues() throws Exception {
    classID = "gBox";
    width = TagUtils.getConfiguredProperty(getRequestContext(), "Section", "DefaultWidth", "800");
    spacing = "3";
    type = "misc";
    title = "";
    classSet = false;
  }

  protected void checkParameters() throws Exception {
    // Comparisons are case-sensitive, so "Error" is rejected.
    if (!type.equals("misc") && !type.equals("error") && !type.equals("confirm"))
      throw new java.lang.IllegalArgumentException("Invalid section type '" + type + "' (only 'misc', 'error', 'confirm' permitted).");
  }

  protected String getTemplateName() {
    return "section.vm";
  }

  protected void fillVelocityContext(VelocityContext context) throws Exception {
    context.put("classID", this.classID);
    context.put("type", this.type);
    context.put("width", this.width);
    context.put("spacing", this.spacing);
    // An empty title stays empty without a lookup; any other title is translated through the
    // request's tags.
    context.put("title", this.title.length() > 0 ? getRequestContext().getTags().getTag(this.title) : "");    
  }
}
