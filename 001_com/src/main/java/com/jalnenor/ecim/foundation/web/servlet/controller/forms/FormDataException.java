package com.jalnenor.ecim.foundation.web.servlet.controller.forms;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;

/**
 * Thrown to indicate an error during form validation, mapping or retrieval.
 */
public class FormDataException extends ControllerException {

    /**
     * Constructs a <code>FormDataException</code> with the
     * detail message
     *
     * @param aReasonText Human readable description of what was causing this error.
     */
    public FormDataException(String aReasonText) {
        // Message only, no cause.
        super(aReasonText);
    }

    /**
     * Constructs an <tt>FormDataException</tt> with the specified detail message
     * and cause.
     *
     * @param   aReasonText                 the detail message.
     * @param   aCause                      the cause.
     */
    public FormDataException(String aReasonText, Throwable aCause) {
        // Keeps the cause so wrapped reflection or parse errors stay visible.
        super(aReasonText, aCause);
    }

}
