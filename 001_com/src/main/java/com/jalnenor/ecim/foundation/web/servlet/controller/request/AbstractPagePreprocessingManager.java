/*
 * Supplies the page-preprocessor settings that the base initialize consumes: instances must be
 * PagePreprocessor. The keys PagePreprocessorCountRange, DefaultPagePreprocessorPackage and
 * PagePreprocessorClass.N in the "RequestProcessing" section give the range, the package and the
 * class per index.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.request;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.LC;

public abstract class AbstractPagePreprocessingManager extends AbstractProcessingManagerBase implements PagePreprocessingManager {
  protected Class getExpectedProcessorClass() throws ControllerException {
    return PagePreprocessor.class;
  }

  protected String getProcessorCountFromTEC(ControllerContext controllerContext)
  throws ControllerException {
    return controllerContext.getConfigurationSetting("RequestProcessing", 
                                                     "PagePreprocessorCountRange");
  }

  /**
   * Holds the default package, looked up once on first use and then reused for every later call.
   */
  private String packageName = null;
  protected String getProcessorPackageFromTEC(ControllerContext controllerContext)
  throws ControllerException {
    // The second null check inside the lock stops two threads on the first call from both doing
    // the lookup.
    if (packageName == null) {
      synchronized(this) {
        if (packageName == null) {
          packageName = controllerContext.getConfigurationSetting("RequestProcessing", 
                                                                  "DefaultPagePreprocessorPackage").trim();
          // An empty setting selects the tags toolkit package.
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
    // The trim makes a blank entry empty, so that index is skipped instead of instantiated.
    return controllerContext.getConfigurationSetting("RequestProcessing", 
                                                     "PagePreprocessorClass." + i).trim();
  }
}
