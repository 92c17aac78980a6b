package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.basic.NestingException;

/**
 * <p>
 * Title: SharedBackendSessionNotFoundException
 * </p>
 * Exception, die bei allen Fehlersituationen erzeugt wird, die im Zusammenhang mit dem
 * Speichern/Holen/Nutzen der globalen Session liegen. <br>
 */

public class FdtSharedBackendSessionNotFoundException extends NestingException {

    /**
     * Constant NestingException_SharedBackendSessionNotFoundException#serialVersionUID
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * @param pTitle
     */
    public FdtSharedBackendSessionNotFoundException(String pTitle) {
        // No cause is given; this delegates with auto-trace on and the stack trace kept.
        this(pTitle, null);
    }

    /**
     * @param pTitle
     * @param pInternalException
     */
    public FdtSharedBackendSessionNotFoundException(String pTitle, Throwable pInternalException) {
        // Defaults are auto-trace on and stack trace kept; the three null arguments to the parent
        // leave its extra fields unset.
        this(pTitle, pInternalException, true, false);
    }

    /**
     * @param pTitle
     * @param pInternalException
     * @param pAutoTrace
     * @param pNoStacktrace
     */
    public FdtSharedBackendSessionNotFoundException(String pTitle, Throwable pInternalException,
            boolean pAutoTrace, boolean pNoStacktrace) {
        super(pTitle, pInternalException, null, null, null, pAutoTrace, pNoStacktrace);
    }

}
