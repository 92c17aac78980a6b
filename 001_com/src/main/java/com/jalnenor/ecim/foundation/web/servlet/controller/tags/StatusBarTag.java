package com.jalnenor.ecim.foundation.web.servlet.controller.tags;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;

import java.util.ArrayList;

import org.apache.velocity.VelocityContext;

/**
 * This tag displays a status bar demonstrating the currently 
 *   active step in a sequential user action.  The number and labels of the
 *   steps in a status bar are defined by the 'step' tags within its body.
 * 
 * The 'activeStep' attribute indicates which step is currently active.   
 * 
 * The body of this tag must be empty.
 */
public class StatusBarTag extends ConditionalVelocityTemplateBasedTag {

  private int active        = -1;
  private ArrayList steps   = null;
  private String classID    = null;

  /**
   * Defaults to no active step (-1), an empty step list and the "orderStatusBar" CSS class;
   * StepTag children fill the list while the body is evaluated.
   */
  protected void setDefaultParameterValues() throws Exception {
    steps   = new ArrayList();
    active  = -1;
    classID = "orderStatusBar";
  }

  public void setClassID(String theClassID) {
    classID = theClassID;
  }

  public void setActiveStep(String theActive) throws ControllerException {
    try {
      active = Integer.parseInt(theActive);
    }
    catch(NumberFormatException e) {
      throw new ControllerException(
        "'active' ('" + theActive + "') must be a numerical value!", e
      );
    }
  }

  /**
   * A single step is rejected, but an empty list is not; disabled steps still count, because
   * StepTag adds them as empty strings.
   */
  protected void checkParameters() throws Exception {
    if(steps.size() == 1) {
      throw new ControllerException(
        "A status bar must have at least two enabled " +
        "steps to display correctly!"
      );
    }
  }

  /**
   * Only whitespace is allowed in the body; the step tags add their content through addStep, not
   * by writing output.
   */
  protected String getCheckedBody(String body) throws Exception {
    if (body != null && body.trim().length() > 0) {
      throw new ControllerException(
        "Empty body required for 'fcf:statusBar'! ('" + body + "')"
      );
    }
    return super.getCheckedBody(body);
  }

  protected String getTemplateName() throws Exception {
    return "statusBar.vm";
  }

  protected void fillVelocityContext(VelocityContext context) throws Exception {
    context.put("classID", classID);
    context.put("steps", steps);
    context.put("activeStep", new Integer(active));
  }

  public void addStep(String string) {
    steps.add(string);
  }

}
