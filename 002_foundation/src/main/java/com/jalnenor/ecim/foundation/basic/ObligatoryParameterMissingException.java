package com.jalnenor.ecim.foundation.basic;

/**
 * ObligatoryParameterMissingException is thrown when some API method that is
 * defined with mandatory (/NOT NULL) parameter are called without the parameter
 * values (provided NULL's).
 */
public class ObligatoryParameterMissingException
    extends NestingRuntimeException
{

    /**
     * Message key passed to the NestingRuntimeException constructor alongside the free-text
     * message.
     */
    private static final String ERRORMSG_OBLIGATORY_PARAMETER_MISSING = "errormsg.ObligatoryParameterMissing";

    private static final long serialVersionUID = 2456185421331563807L;

    /**
     * Creates ObligatoryParameterMissingException
     * 
     * @param pMsg
     *            exception message
     */
    public ObligatoryParameterMissingException(final String pMsg)
    {
        // Only the message and key are passed; the other arguments stay null.
        super(pMsg,
            null,
            null,
            ERRORMSG_OBLIGATORY_PARAMETER_MISSING,
            null);
    }
}
