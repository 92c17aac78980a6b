/*
 * Signals that FormValidatorCache could not fetch or instantiate a named form validator, and wraps
 * whatever exception caused that failure.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.forms;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;

/**
 * Exception during object get or creation.
 */
public class FormValidatorCacheException extends ControllerException {

    /**
     * The title names the validator, and the cause is the exception caught during lookup or
     * instantiation.
     */
    public FormValidatorCacheException(String pTitle, Throwable pInternalException) {
        super(pTitle, pInternalException);
    }

}
