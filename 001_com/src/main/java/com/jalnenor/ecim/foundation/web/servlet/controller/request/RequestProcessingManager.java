package com.jalnenor.ecim.foundation.web.servlet.controller.request;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.Initializable;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

/**
 * This interface defines the common methods the request orchestration
 * system uses to interact with a request processing block.
 * <p>
 * A request processing manager must provide handling routines for the processing of
 * an HTTP request. These routines may be used to client side validation, security
 * checks, initialization routines and any other kind of logic that needs to be
 * executed for every HTTP request.
 *
 */
public interface RequestProcessingManager extends Initializable,
                                                  RequestProcessingConstants {

    /**
     * Enables a request processing block to provide initial processing
     * logic for an HTTP request.
     *
     * @param rc The request context.
     *
     * @exception ControllerException If request processing fails.
     */
    public void handleRequest(RequestContext rc)
        throws ControllerException;

}
