package com.jalnenor.ecim.foundation.web.servlet.controller.forms;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

import java.util.Iterator;

/**
 * Static utility methods for form DCs.
 */
public final class FormUtils {

    /**
     * Fully initialize (i.e. localize and map) the passed form DC by using
     * the passed RequestContext. Maps the request parameters to the appropriate
     * method mutators of the passed form DC on a one to one basis, if possible.
     * @param pRequestContext       Fully initialized request context.
     * @param pWithValidation       Tags the DC if any value does not meet the "setFormatted(...)" methods requirements.
     */
    public final static void initializeAndMapFormDC(RequestContext pRequestContext, FormDC pFormDC, boolean pWithValidation) throws FormDataException {
        if (pFormDC == null)
            return;

        try {
            // Localization and request context must be set before mapping, since setters may parse
            // with the locale's formatters.
            initializeFormDC(pRequestContext, pFormDC);
            FormDCMapper formDCMapper = pRequestContext.getControllerContext().getFormDCMapper();
            // Uses the mapper configured for the controller context, not necessarily
            // DefaultFormDCMapper.
            formDCMapper.map(pRequestContext, pFormDC, pWithValidation);
        }
        catch (Exception exc) {
            throw new FormDataException("Failed to initialize and map a form DC.", exc);
        }
    }

    /**
     * Fully initialize the passed form DC (i.e. localize, as well as set
     * the request context if the DC is a DisplayFormDC) by using
     * the passed RequestContext.
     */
    public final static void initializeFormDC(RequestContext pRequestContext, FormDC pFormDC) throws FormDataException {
        if (pFormDC == null)
            return;

        try {

            // init the form:
            pFormDC.localize(pRequestContext.getLocale());
            pFormDC.setTranslator(pRequestContext.getTranslator());

            // init its request context:
            if (pFormDC instanceof DisplayFormDC)
                (( DisplayFormDC ) pFormDC).setRequestContext(pRequestContext);

        }
        catch (Exception exc) {
            throw new FormDataException("Failed to initialize a form DC.", exc);
        }
    }

    /***DOC
     * Transfer the values of the formerly filled form DC to the newly instantiated form DC:
     * String values only if the target DC has no validation errors, other values only
     * if the target DC holds no value for the key yet.
     */
    public static void transferDisplayFormDCValues(FormDC pFormDCFrom, FormDC pFormDCTo) throws FormDataException {
        if ((pFormDCFrom == null) || (pFormDCTo == null))
            return;

        // only implemented for the default form DC:
        if ((pFormDCFrom instanceof DisplayFormDC) && (pFormDCTo instanceof DisplayFormDC)) {
            DisplayFormDC fromFormDC = ( DisplayFormDC ) pFormDCFrom;
            DisplayFormDC toFormDC = ( DisplayFormDC ) pFormDCTo;
            Iterator fromKeys = fromFormDC.getValueMap().keySet().iterator();

            Dbg.get().println(6, FormUtils.class, null, "transferDisplayFormDCValues: to.validationFailed()=" + toFormDC.validationFailed());

            while (fromKeys.hasNext()) {
                String fromKey = ( String ) fromKeys.next();
                Object fromValue = fromFormDC.getObject(fromKey);
                Dbg.get().println(6, FormUtils.class, null, "transferDisplayFormDCValues: fromKey=" + fromKey + ", fromValue=" + fromValue + ", fromValue.class=" + (( fromValue != null ) ? fromValue.getClass().getName() : "<null>"));

                // Strings are copied only while the target has no validation errors, so freshly
                // entered invalid input is not overwritten; other values never replace an existing
                // entry.
                if (((fromValue instanceof String) && !toFormDC.validationFailed()) || (!(fromValue instanceof String) && (toFormDC.getObject(fromKey) == null))) {
                    // A key present in the source map always has a non-null value, since putObject
                    // removes nulls.
                    toFormDC.putObject(fromKey, fromValue);
                    Dbg.get().println(6, FormUtils.class, null, "transferDisplayFormDCValues: transferred '" + fromKey + "'.");
                }
            }
        }
    }

    /**
     * Forbids instantiation.
     */
    private FormUtils() {
    }

}
