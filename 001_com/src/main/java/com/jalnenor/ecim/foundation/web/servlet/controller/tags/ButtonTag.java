package com.jalnenor.ecim.foundation.web.servlet.controller.tags;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;

import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.servlet.jsp.tagext.TagSupport;

import org.apache.velocity.VelocityContext;

/**
 * This tag implements buttons.
 *
 */
public class ButtonTag extends ConditionalVelocityTemplateBasedTag {
  /**
   * The counters are shared by all instances and guarded by the class lock, so generated ids are
   * unique per JVM run, not per page.
   */
  private static long buttonID = 0;
  private static long popupID  = 0;

  private String classID       = null;
  private String jsID          = null;
  private String jsName        = null;
  private String label         = null;
  private String validate      = null;
  private String onclick       = null;
  private String event         = null;
  private String type          = null;
  private String image         = null;
  private String tooltip       = null;
  private String disabled      = null;
  private String disableOnClick= null;
  private ArrayList alsoDisableOnClick = null;
  private String width         = null;
  private String securityCheckLabel = null;
  private String popup         = null;
  private String noSubmit      = null;

  /**
   * Is called within velocity context creation. If you want to add some objects to
   * be known within the velocity context this is the right place to do so.
   *
   * @param context           The velocity context to work with.
   * @throws Exception
   */
  protected void fillVelocityContext(VelocityContext context) throws Exception {
    context.put("class",         classID);
    context.put("jsID",          jsID);
    context.put("jsName",        jsName);
    context.put("label",         label);
    context.put("validate",      validate);
    context.put("onclick",       onclick);
    context.put("event",         event);
    context.put("type",          type);
    context.put("imageSource",   image);
    context.put("tooltip",       tooltip);
    context.put("width",         width);
    context.put("disabled",      disabled);
    context.put("disableOnClick",disableOnClick);
    context.put("noSubmit",      noSubmit);
    context.put("alsoDisableOnClick", alsoDisableOnClick);
    context.put("securityCheckLabel", securityCheckLabel);
    context.put("popup",         popup);

    // A popup id is generated only when the popup attribute is set.
    if(popup.length() > 0) {
      context.put("popupid", getUniquePopupID());
    }

    context.put("eventFormFieldName", getRequestContext().getControllerContext().getRequestingPageEventParameterName());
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
    return "button.vm";
  }

  /**
   * Validates that all mandatory and valid attributes are available. If a validation fails then an
   * exception is thrown.
   *
   * @throws Exception          On validation errors.
   */
  protected void checkParameters() throws Exception {
    // A button needs an event, onclick or popup; a popup also needs an event, and noSubmit
    // excludes both event and popup.
    if((event.length() == 0) && (onclick.length() == 0) && (popup.length() == 0)) {
      throw new IllegalArgumentException("Use either 'event', 'onclick' or 'popup'!");
    }
    else if((event.length() == 0) && (popup.length() > 0)) {
      throw new IllegalArgumentException("Define 'event' for popup!");
    }

    if(!type.equals("text") && !type.equals("button") && !type.equals("image")) {
      throw new IllegalArgumentException("Type must be either 'button', 'text' or 'image' but not '" + type + "'!");
    }

    if(!disabled.equals("true") && !disabled.equals("false")) {
      throw new IllegalArgumentException("'disabled' status must be either 'true' or 'false'!");
    }

    if(!disableOnClick.equals("true") && !disableOnClick.equals("false")) {
      throw new IllegalArgumentException("'disableOnClick' status must be either 'true' or 'false'!");
    }

    if(!noSubmit.equals("true") && !noSubmit.equals("false")) {
      throw new IllegalArgumentException("'noSubmit' status must be either 'true' or 'false'!");
    }
    else if(noSubmit.equals("true") && ((event.length() > 0) || (popup.length() > 0))) {
      throw new IllegalArgumentException("Define either 'noSubmit' or one of ('popup', 'event') but not both!");
    }

    // A button that disables itself on click needs an id or name, so a unique name is generated
    // when neither is set.
    if(disableOnClick.equals("true")) {
      // No JS id or name set? Then generate a unique name ...
      if((jsID.length() == 0) && (jsName.length() == 0)) {
        setJsName(getUniqueButtonName());
      }
    }
  }

  private String getUniqueButtonName() {
    synchronized(ButtonTag.class) {
      return "__fcfbtn" + (buttonID++);
    }
  }

  /**
   * Sets the default values of all supported parameters.
   *
   * @throws Exception On execution failures.
   */
  protected void setDefaultParameterValues() throws Exception {
    classID       = "inputButton";
    jsID          = "";
    jsName        = "";
    label         = "";
    validate      = "";
    onclick       = "";
    event         = "";
    type          = "button";
    image         = "";
    tooltip       = "";
    disabled      = "false";
    disableOnClick= "false";
    noSubmit      = "false";
    popup         = "";
    width         = null;
    securityCheckLabel = null;
    // A new list per use, because setAlsoDisableOnClick appends and would otherwise keep names
    // from the previous use.
    alsoDisableOnClick = new ArrayList();
  }

  protected synchronized String getUniquePopupID() {
    synchronized(ButtonTag.class) {
      return "popup" + (popupID++);
    }
  }

  /**
   * Writes the rendered button to the enclosing button bar or, if there is none, to the page output.
   *
   * @param result Rendering result!
   */
  protected void writeContent(String result) throws Exception {
    ButtonBarTag buttonBar = (ButtonBarTag)TagSupport.findAncestorWithClass(this, ButtonBarTag.class);

    // Unlike the base class, this writes straight to the page output and skips the enclosing body
    // writer.
    if (buttonBar == null) {
      pageContext.getOut().print(result);
    }
    else {
      buttonBar.addButton(result);
    }
  }

  // Getters and setters:

  public void setDisableOnClick(String disableOnClick) {
    this.disableOnClick = disableOnClick;
  }

  /**
   * This appends to the list rather than replacing it, and it depends on defaults having created
   * the list first.
   */
  public void setAlsoDisableOnClick(String names) {
    StringTokenizer parser = new StringTokenizer(names, ",");

    while(parser.hasMoreTokens()) {
      alsoDisableOnClick.add(parser.nextToken().trim());
    }
  }

  public void setWidth(String width) {
    this.width = width;
  }

  public void setNoSubmit(String noSubmit) {
    this.noSubmit = noSubmit;
  }

  public void setClassID(String classID) {
    this.classID = classID;
  }

  public void setDisabled(String disabled) {
    this.disabled = disabled;
  }

  public void setEvent(String event) {
    this.event = event;
  }

  public void setImage(String image) {
    this.image = image;
  }

  public void setJsID(String jsID) {
    this.jsID = jsID;
  }

  public void setJsName(String jsName) {
    this.jsName = jsName;
  }

  public void setLabel(String label) throws ControllerException {
    // The label is stored as the value returned by the tag lookup, not as the raw attribute text.
    this.label = getRequestContext().getTags().getTag(label);
  }

  public void setOnclick(String onclick) {
    this.onclick = onclick;
  }

  public void setPopup(String popup) {
    this.popup = popup;
  }

  public void setTooltip(String tooltip) throws ControllerException {
    this.tooltip = getRequestContext().getTags().getTag(tooltip);
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setValidate(String validate) {
    this.validate = validate;
  }

  public void setSecurityCheckLabel(String securityCheckLabel) throws ControllerException {
    // The JS lookup variant is used because this label goes into script code.
    this.securityCheckLabel = getRequestContext().getTags().getTagJS(securityCheckLabel);
  }
}
