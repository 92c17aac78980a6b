package com.jalnenor.ecim.foundation.web.servlet.controller.forms;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerConstants;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

/***DOC
 * Custom fill, mapping and validation.
 * Called by FormBeanController to initialize, map or validate a form DC.
 */
public interface FormValidator extends ControllerConstants {

    /**
     * Returns <true> if validation is successful for the form DC of the passed request context.
     */
    public boolean validate(RequestContext pRequestContext) throws FormDataException;

    /***DOC
     * Map the RequestContext to the FormDC instance.
     */
    public void map(RequestContext pRequestContext, FormDC pFormDC) throws FormDataException;

    /**
     * Manually map the data from the passed request context to the passed form DC.
     */
    public void mapManually(RequestContext requestContext, FormDC formDC) throws FormDataException;

}
