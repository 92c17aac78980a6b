package com.jalnenor.ecim.foundation.web.servlet.controller.forward;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;

/**
 * Basic implementation of the PSS.
 */
public abstract class AbstractPageSuffixSupplier implements PageSuffixSupplier {

  /*----------------------------------------------------------------------------------------*/
  // Constructors
  /*----------------------------------------------------------------------------------------*/

  /**
   * Just a default constructor.
   */
  protected AbstractPageSuffixSupplier() {
    // Protected so only concrete suppliers can be built; no state is set up.
    super();
  }
  
  /*----------------------------------------------------------------------------------------*/
  // Comment parent
  /*----------------------------------------------------------------------------------------*/

  /**
   * Override this to initialize the PSS.
   * @param context The context with all informations about the application so far.
   * @param parameters Additional parameters.
   * @throws ControllerException if something is missing. A complete stop.
   */
  public void initialize(ControllerContext context, String[] parameters)
	                                                               throws ControllerException {
    // nothing to do here
  }

}
