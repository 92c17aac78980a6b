package com.jalnenor.ecim.foundation.web.servlet.controller.forms;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;

/**
 * Mapper for form DCs.
 * Accepts an instance of a FormDC and injects information from the
 * session and from the request context.
 */
public abstract class AbstractFormDCMapper implements FormDCMapper {

    /**
     * Does nothing by default.
     */
    public void initialize(ControllerContext context, String[] parameters) throws ControllerException {
    }

}
