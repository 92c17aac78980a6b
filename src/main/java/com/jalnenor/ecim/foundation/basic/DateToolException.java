package com.jalnenor.ecim.foundation.basic;

/**
 * General exception for all date conversion problems of {@link DateTool}: unknown time zone
 * ids, bad date modifiers, unparsable SQL date or timestamp strings and durations.
 */
public class DateToolException extends NestingRuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * Unchecked, so callers of DateTool need not declare it; this form has no cause.
     */
    public DateToolException(String message) {
        super(message, null);
    }

    public DateToolException(String message, Throwable base) {
        super(message, base);
    }
}
