/*
 * Request processor that does nothing: it reads neither context, changes no state and always
 * returns RPE_CONTINUE, so placing it in the processing chain leaves the request as it was.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.AbstractRequestProcessor;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingEvent;

public class NullProcessor extends AbstractRequestProcessor {
    public RequestProcessingEvent processRequestImpl(ControllerContext controllerContext, RequestContext requestContext) throws ControllerException {
        return RPE_CONTINUE;
    }
}
