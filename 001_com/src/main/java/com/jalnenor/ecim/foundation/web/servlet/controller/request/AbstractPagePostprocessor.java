/*
 * Gives page postprocessors an empty initialize, so a subclass that takes no parameters only has
 * to implement the processing method.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.request;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;

public abstract class AbstractPagePostprocessor implements PagePostprocessor {
  public void initialize(ControllerContext controllerContext, String[] initParams) throws ControllerException {
  }
}
