/*
 * Checked exception for controller failures that adds no state of its own. Every constructor ends
 * in a call to the nesting exception base. Most shorter forms fill the missing arguments with null
 * by chaining to the five-argument form.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller;

import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;

public class ControllerException extends NestingException {
    
    /**
     * A fixed version id keeps serialized instances compatible across builds as long as the fields
     * stay the same.
     */
    private static final long serialVersionUID = 1L;

    public ControllerException(String pTitle) {
        // The cast selects the String overload; a bare null would be ambiguous with the Throwable
        // overload.
        this(pTitle, (String) null);
    }

    public ControllerException(String pTitle, String pMessageKey) {
        this(pTitle, pMessageKey, null);
    }

    public ControllerException(String pTitle, String pMessageKey, String pUser) {
        // Passes a null internal exception, so the exception has no cause.
        this(pTitle, null, pMessageKey, pUser);
    }

    public ControllerException(String pTitle, Throwable pInternalException) {
        // Unlike the other short forms, this one calls the base two-argument constructor directly
        // instead of going through the five-argument chain.
        super(pTitle, pInternalException);
    }

    public ControllerException(String pTitle, Throwable pInternalException, String pMessageKey) {
        this(pTitle, pInternalException, pMessageKey, null);
    }

    public ControllerException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser) {

        // A null parameter array ends the chain at the five-argument base call.
        this(pTitle, pInternalException, pMessageKey, pUser, null);
    }

    public ControllerException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser,
                    NestingExceptionsParameter[] pMsgParameters) {
        
        super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters);
    }

    public ControllerException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser,
                    NestingExceptionsParameter[] pMsgParameters, boolean pAutoTrace) {
        
        super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace);
    }

    public ControllerException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser,
                    NestingExceptionsParameter[] pMsgParameters, boolean pAutoTrace, boolean pNoStackTrace) {
        
        // The trace and stack trace flags are handed to the base unchanged.
        super(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace, pNoStackTrace);
    }
}
