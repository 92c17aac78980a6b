package com.jalnenor.ecim.foundation.web.servlet.controller.forms;

import com.jalnenor.ecim.foundation.web.servlet.controller.Initializable;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

/**
 * Mapper for form DCs.
 * Accepts an instance of a FormDC and injects information from the
 * request context.
 */
public interface FormDCMapper extends Initializable {

    /***DOC
     * Automatically map the request parameters to the form DC.
     * To allow fully automatic mapping of request parameters, each parameter
     * of the request has to be represented by a matching parameter in a matching
     * "setFormatted..." method of the current form DC implementation.
     */
    public void map(RequestContext pRequestContext, FormDC pFormDC, boolean pWithValidation) throws FormDataException;

}
