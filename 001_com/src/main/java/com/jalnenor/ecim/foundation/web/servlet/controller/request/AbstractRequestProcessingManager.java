/*
 * Supplies the request-processor configuration for AbstractProcessingManagerBase. Instances must
 * be RequestProcessor. The range, the package and the class per index come from
 * ProcessorCountRange, DefaultProcessorPackage and ProcessorClass.N under "RequestProcessing".
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.request;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.LC;

public abstract class AbstractRequestProcessingManager extends AbstractProcessingManagerBase implements RequestProcessingManager {
  protected Class getExpectedProcessorClass() throws ControllerException {
    return RequestProcessor.class;
  }

  protected String getProcessorCountFromTEC(ControllerContext controllerContext)
  throws ControllerException {
    return controllerContext.getConfigurationSetting("RequestProcessing", "ProcessorCountRange");
  }

  /**
   * Read once on first use under the lock and kept for the life of the instance.
   */
  private String packageName = null;
  protected String getProcessorPackageFromTEC(ControllerContext controllerContext)
  throws ControllerException {
    if (packageName == null) {
      synchronized(this) {
        if (packageName == null) {
          packageName = controllerContext.getConfigurationSetting("RequestProcessing", 
                                                                  "DefaultProcessorPackage").trim();
          // A blank setting falls back to the request toolkit package, not the tags toolkit
          // package that the page managers use.
          if (packageName.length() == 0) {
            packageName = "com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit";
          }
          LC.dbg1(this, "getProcessorPackageFromTEC: Using '" + packageName + "'.");
        }
      }
    }
    return packageName;
  }

  protected String getProcessorConfigurationFromTEC(ControllerContext controllerContext, int i)
  throws ControllerException {
    // Trimming makes whitespace-only entries empty, so the base loop skips them.
    return controllerContext.getConfigurationSetting("RequestProcessing", "ProcessorClass." + i).trim();
  }
}
