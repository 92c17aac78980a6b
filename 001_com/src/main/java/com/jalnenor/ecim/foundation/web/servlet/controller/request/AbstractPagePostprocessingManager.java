/*
 * Supplies the page-postprocessor configuration that AbstractProcessingManagerBase reads during
 * initialize. That is the expected type PagePostprocessor, plus the count range, the default
 * package and one class entry per index, all from the "RequestProcessing" section.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.request;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.LC;

public abstract class AbstractPagePostprocessingManager extends AbstractProcessingManagerBase implements PagePostprocessingManager {
  protected Class getExpectedProcessorClass() throws ControllerException {
    return PagePostprocessor.class;
  }

  protected String getProcessorCountFromTEC(ControllerContext controllerContext)
  throws ControllerException {
    return controllerContext.getConfigurationSetting("RequestProcessing", 
                                                     "PagePostprocessorCountRange");
  }

  /**
   * Holds the cached default package; it is read on first use and never reread by this instance.
   */
  private String packageName = null;
  protected String getProcessorPackageFromTEC(ControllerContext controllerContext)
  throws ControllerException {
    // Checks again inside the lock so that threads racing on the first call do not read the
    // setting twice.
    if (packageName == null) {
      synchronized(this) {
        if (packageName == null) {
          packageName = controllerContext.getConfigurationSetting("RequestProcessing", 
                                                                  "DefaultPagePostprocessorPackage").trim();
          // A blank setting falls back to the tags toolkit package, which the base initialize puts
          // in front of undotted class names.
          if (packageName.length() == 0) {
            packageName = "com.jalnenor.ecim.foundation.web.servlet.controller.tags.toolkit";
          }
          LC.dbg1(this, "getProcessorPackageFromTEC: Using '" + packageName + "'.");
        }
      }              
    }
    return packageName;
  }

  protected String getProcessorConfigurationFromTEC(ControllerContext controllerContext, int i)
  throws ControllerException {
    // Trimmed so that a whitespace-only entry counts as empty and the base loop skips that index.
    return controllerContext.getConfigurationSetting("RequestProcessing", 
                                                     "PagePostprocessorClass." + i).trim();
  }
}
