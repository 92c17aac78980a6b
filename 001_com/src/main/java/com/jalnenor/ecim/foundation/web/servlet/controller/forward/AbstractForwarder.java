package com.jalnenor.ecim.foundation.web.servlet.controller.forward;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

/**
 * Basic implementation of a forwarder.
 */
public abstract class AbstractForwarder implements Forwarder {

  /*----------------------------------------------------------------------------------------*/
  // Constructors
  /*----------------------------------------------------------------------------------------*/

  /**
   * Default constructor.
   */
  protected AbstractForwarder() {
    // Protected so only concrete forwarders can be built; no state is set up.
    super();
  }

  /*----------------------------------------------------------------------------------------*/
  // Comment parent
  /*----------------------------------------------------------------------------------------*/

  /**
   * Forward to the next page.
   * @param context The request context.
   */
  public final void forward(RequestContext context) throws ForwarderException {
    // Set before forwardImpl runs, so the flag is already true when a subclass forward fails or
    // throws; it is never reset here.
    context.setIsOnTargetPage(true);
    forwardImpl(context);
  }

  /**
   * Forward to the next page.
   * @param context The request context.
   */
  public abstract void forwardImpl(RequestContext context) throws ForwarderException;

  /**
   * Override this to initialize the forwarder.
   * @param context The context with all informations about the application so far.
   * @param parameters Additional parameters.
   * @throws ForwarderException if something is missing. A complete stop.
   */
  public void initialize(ControllerContext context, String[] parameters)
  throws ForwarderException {
    //nothing to do here
  }

}
