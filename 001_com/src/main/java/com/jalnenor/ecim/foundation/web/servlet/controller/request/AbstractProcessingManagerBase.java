/*
 * Loads a numbered, configurable list of processors during initialize. It parses a count range
 * from the subclass and turns the manager inactive if that fails. It then walks indexes 0 through
 * the range, puts the default package in front of undotted names, instantiates each through
 * InitializableUtils against the expected type and hands it to prepareProcessor. Subclasses supply
 * the lookups and store the processors, and they consult isActive.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.request;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.InitializableUtils;
import com.jalnenor.ecim.foundation.web.servlet.controller.LC;

public abstract class AbstractProcessingManagerBase {
  /**
   * Starts true; in this class only handleProcessorRangeException turns it off.
   */
  private boolean active = true;

  public int getExpectedProcessorRange(ControllerContext context, String[] initParams)
  throws ControllerException {
    int processorRange = -1;
    try {
      // Any exception here goes to handleProcessorRangeException, and -1 is returned: a missing or
      // non-numeric setting, or a failing lookup.
      processorRange = Integer.parseInt(getProcessorCountFromTEC(context));
    }
    catch (Exception e) {
      handleProcessorRangeException(e);
    }
    return processorRange;
  }

  protected void handleProcessorRangeException(Exception e)
  throws ControllerException {
    setActive(false);
  }

  protected void setActive(boolean active) {
    this.active = active;
  }

  protected boolean isActive() {
    return active;
  }

  public void initialize(ControllerContext controllerContext, String[] initParams)
  throws ControllerException {
    LC.dbg0(this, "Initializing '" + getClass().getName() + "'.");
    
    int processorRange = getExpectedProcessorRange(controllerContext, initParams);

    LC.dbg1(this, "initialize: processorRange=" + processorRange);
    
    // An unparsable range leaves the manager inactive with nothing loaded. A parsed negative range
    // keeps it active with no processors.
    if (!isActive()) {
      return;
    }
    
    String processorPackage = getProcessorPackageFromTEC(controllerContext);

    int activeProcessorCount = 1;
    // The bound is inclusive: range 3 reads entries 0, 1, 2 and 3. Empty entries are skipped, so
    // the configured numbering may have gaps.
    for (int i = 0; i <= processorRange; i++) {
      String processorName = getProcessorConfigurationFromTEC(controllerContext, i);
      if (processorName.length() != 0) {
        LC.dbg1(this, "initialize: Loading processor " + (activeProcessorCount++) + " [" + i + "]: " + 
                processorName);

        int declarationAndParametersIndex = processorName.indexOf(':');
        // Only the text before the first colon is checked for a dot. With package "a.b", "Foo:x.y"
        // becomes "a.b.Foo:x.y", while "c.Foo" is left as written.
        if (processorPackage.length() > 0 &&
            ((declarationAndParametersIndex == -1 && processorName.indexOf('.') == -1) ||
                (declarationAndParametersIndex != -1 && processorName.substring(0, declarationAndParametersIndex).indexOf('.') == -1))) {
          processorName = processorPackage + "." + processorName;
        }

        Object processor = InitializableUtils.instantiate(controllerContext, processorName, 
                                                          getExpectedProcessorClass());
        prepareProcessor(controllerContext, i, processor);
      }
    }
  }

  protected abstract void prepareProcessor(ControllerContext controllerContext, 
                                           int number, Object processor)
  throws ControllerException;
  
  protected abstract Class getExpectedProcessorClass() throws ControllerException;
  protected abstract String getProcessorCountFromTEC(ControllerContext controllerContext)
      throws ControllerException;
  protected abstract String getProcessorPackageFromTEC(ControllerContext controllerContext)
      throws ControllerException;
  protected abstract String getProcessorConfigurationFromTEC(ControllerContext controllerContext, 
                                                             int i)
      throws ControllerException;
}
