package com.jalnenor.ecim.foundation.web.servlet.controller.forms;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.InitializableUtils;

import java.util.HashMap;

/**
 * Optionally buffer FormValidator instances.
 */
public final class FormValidatorCache {

    /**
     * Reference to the controller context to configure itself within.
     */
    private ControllerContext context = null;

    /**
     * Internal cache for all instantiated form validator instances.
     */
    private HashMap formValidatorCache = null;

    /**
     * Store the reference to the passed controller context and create the cache.
     */
    public FormValidatorCache(ControllerContext pContext) {
        context = pContext;
        formValidatorCache = new HashMap();
    }

    /**
     * Returns the named object.
     *
     * Method is thread safe.
     *
     * @param   pValidatorName              Name of the form validator to return.
     * @return                              Returns an already initialized form validator instance.
     * @throws  FormValidatorCacheException When anything goes wrong.
     */
    public FormValidator getFormValidator(String pValidatorName) throws FormValidatorCacheException {
        try {
            // The lock covers lookup, creation and insertion, so at most one instance per name is
            // created while caching is on.
            synchronized (formValidatorCache) {

                FormValidator formValidator = ( FormValidator ) formValidatorCache.get(pValidatorName);

                if (formValidator == null) {
                    formValidator = (FormValidator) InitializableUtils.instantiate(context, pValidatorName, FormValidator.class);

                    // With caching disabled every call creates and initializes a new validator.
                    if (context.useInternalCaching())
                        formValidatorCache.put(pValidatorName, formValidator);
                }

                return formValidator;
            }
        }
        catch (Exception exc) {
            throw new FormValidatorCacheException("Unable to retrieve form validator '" + pValidatorName + "'.", exc);
        }
    }

}
