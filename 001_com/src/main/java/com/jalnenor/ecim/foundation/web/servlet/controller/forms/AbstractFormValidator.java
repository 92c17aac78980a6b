package com.jalnenor.ecim.foundation.web.servlet.controller.forms;

import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

/**
 * Custom fill and validation.
 * Called by FormBeanController to initialize, map or validate a form DC.
 * A call to the mapper is not considered predetermined!
 */
public abstract class AbstractFormValidator extends AbstractFormMapperValidator {

    /**
     * Does not implement the mapping, the intention is that the validator
     * uses the request context for the validation tasks instead.
     */
    public void mapManually(RequestContext requestContext, FormDC formDC) throws FormDataException {
        // prevent the mapping:
    }

}
