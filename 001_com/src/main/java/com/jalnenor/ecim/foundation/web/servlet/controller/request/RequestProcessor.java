package com.jalnenor.ecim.foundation.web.servlet.controller.request;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.Initializable;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

/**
 * This interface defines the mandatory methods that every request processor
 * must implement.
 * <p/>
 * Every request processor is expected to be free of any state information.
 * The entire request state has to be stored within the enclosing
 * controller context.
 *
 */
public interface RequestProcessor extends Initializable,
                                          RequestProcessingConstants {

    /**
     * Enables a request processor to execute custom logic.
     *
     * @param rc The request context.
     *
     * @exception ControllerException If request processing fails.
     */
  public RequestProcessingEvent processRequest(RequestContext rc)
         throws ControllerException;
}
