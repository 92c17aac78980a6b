package com.jalnenor.ecim.foundation.basic;

/**
 * Signals a bad template definition or a failed expansion of a {@link Template}
 * (unknown function, wrong number of parameters, illegal argument).
 */
public class TemplateSyntaxException extends NestingRuntimeException {

    private static final long serialVersionUID = 1L;

    public TemplateSyntaxException(String message) {
        // Same as the two-argument form with no cause.
        super(message, null);
    }

    public TemplateSyntaxException(String message, Throwable base) {
        super(message, base);
    }

    /**
     * @param message    the problem
     * @param definition the template definition (or expression) that failed
     * @param base       the cause
     */
    public TemplateSyntaxException(String message, String definition, Throwable base) {
        // The definition is quoted into the message, so a null definition shows as 'null'.
        super(message + " Definition: '" + definition + "'", base);
    }
}
