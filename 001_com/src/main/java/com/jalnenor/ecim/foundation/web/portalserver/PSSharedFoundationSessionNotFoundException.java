/*
 * Exception raised when the shared session cannot be loaded. Its constructors chain down to one
 * that passes the title, the cause and two tracing flags to NestingException.
 */
package com.jalnenor.ecim.foundation.web.portalserver;

import com.jalnenor.ecim.foundation.basic.NestingException;

/**
 * Exception SharedFoundationSessionNotFound, welche geworfen wird, wenn die gemeinsame Session nicht ermittelt werden kann.<br>
 *
 */
public class PSSharedFoundationSessionNotFoundException extends NestingException{
    private static final long  serialVersionUID = 1L;

    public PSSharedFoundationSessionNotFoundException(String pTitle){
        this(pTitle, null);
    } 
    public PSSharedFoundationSessionNotFoundException(String pTitle, Throwable pInternalException){
        // Defaults to auto trace on with the stack trace kept (pNoStacktrace false).
        this(pTitle, pInternalException, true, false);
    } 
    
    public PSSharedFoundationSessionNotFoundException(String pTitle, Throwable pInternalException, boolean pAutoTrace, boolean pNoStacktrace){
        super(pTitle, pInternalException, null, null, null, pAutoTrace, pNoStacktrace);
    }
}
