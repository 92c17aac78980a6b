package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.basic.NestingException;

/**
 * <p>
 * Title: FdtSharedFoundationSessionNotFoundException
 * </p>
 * Exception, die bei allen Fehlersituationen erzeugt wird, die im Zusammenhang mit dem
 * Speichern/Holen/Nutzen der globalen Session liegen. <br>
 */

public class FdtSharedFoundationSessionNotFoundException extends NestingException {

    private static final long serialVersionUID = 1L;

    /**
     * @param pTitle
     * @param pInternalException
     */
    public FdtSharedFoundationSessionNotFoundException(String pTitle, Throwable pInternalException) {
        // Defaults are auto-trace on and stack trace kept.
        this(pTitle, pInternalException, true, false);
    }

    /**
     * @param pTitle
     * @param pInternalException
     * @param pAutoTrace
     * @param pNoStacktrace
     */
    public FdtSharedFoundationSessionNotFoundException(String pTitle, Throwable pInternalException,
            boolean pAutoTrace, boolean pNoStacktrace) {
        // The parent's three extra fields stay null.
        super(pTitle, pInternalException, null, null, null, pAutoTrace, pNoStacktrace);
    }

}
