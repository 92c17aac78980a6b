package com.jalnenor.ecim.foundation.web.servlet.controller.forward;

import com.jalnenor.ecim.foundation.web.servlet.controller.Initializable;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

/**
 * A forwarder is responsible to forward an event to a new page.
 */
public interface Forwarder extends ForwarderConstants, Initializable {

  /*----------------------------------------------------------------------------------------*/
  // Forwarding
  /*----------------------------------------------------------------------------------------*/

  /**
   * Forward to the next page.
   * @param context The request context.
   */
  void forward(RequestContext context) throws ForwarderException;

}
