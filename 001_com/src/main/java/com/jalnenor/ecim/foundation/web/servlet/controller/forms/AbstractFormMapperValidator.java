package com.jalnenor.ecim.foundation.web.servlet.controller.forms;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionContext;

import java.util.Locale;

/**
 * Custom fill, mapping and validation.
 * Called by FormBeanController to initialize, map or validate a form DC.
 */
public abstract class AbstractFormMapperValidator implements FormValidator {

    /**
     * Maps and validates the form DC of the request.
     * Returns <true> if no validation error was recorded.
     */
    public final boolean validate(RequestContext pRequestContext) throws FormDataException {
        try {
            // The form DC must exist (created on demand) before mapping, so the validator always
            // sees a populated instance.
            FormDC formDC = pRequestContext.getFormDC(true);
            map(pRequestContext, formDC);

            // let users implement their validator; any exception is wrapped below:
            validateImpl(pRequestContext, pRequestContext.getSessionContext(), formDC, pRequestContext.getLocale());

            // The result reflects errors set both during mapping and by validateImpl.
            return !formDC.validationFailed();
        }
        catch (Exception exc) {
            // Every failure, including ControllerException from validateImpl, surfaces as
            // FormDataException.
            throw new FormDataException("Error while validating the form data.", exc);
        }
    }

    /**
     * Overwrite this method to implement a specific validation.
     */
    public abstract void validateImpl(RequestContext pRequestContext, SessionContext pSessionContext, FormDC pForm, Locale pLocale) throws ControllerException;

    /**
     * Map the data from the request context to the form DC.
     * The Mapping is done by calling "mapManually(...)" of the used FormValidator
     * using the normally passed FormDC and RequestContext.
     */
    public final void map(RequestContext requestContext, FormDC formDC) throws FormDataException {
        try {
            mapManually(requestContext, formDC);
        }
        catch (Exception exc) {
            // Wraps mapManually failures so callers handle a single exception type.
            throw new FormDataException("Error while initializing the form DC.", exc);
        }
    }

}
