package com.jalnenor.ecim.foundation.web;

import com.jalnenor.ecim.foundation.basic.NestingException;

/**
 * This exception is thrown if rendering of a part of an HTML page via a Velocity-template fails.
 */
public class RenderException extends NestingException
{
    private static final long serialVersionUID = 1L;

    /**
     * Creates a nesting exception for rendering problems and sets caused by.
     * 
     * @param pTitle
     * @param pInternalException
     */
    public RenderException (final String pTitle, final Throwable pInternalException)
    {
        // The cause is kept so the underlying Velocity or parse failure stays visible in the
        // nested stack trace.
        super(pTitle, pInternalException);
    }

    /**
     * Creates a spontaneous exception for rendering problems.
     * 
     * @param pTitle
     */
    public RenderException (final String pTitle)
    {
        // No cause exists here, so null is passed explicitly as the nested exception.
        super(pTitle, null);
    }
}
