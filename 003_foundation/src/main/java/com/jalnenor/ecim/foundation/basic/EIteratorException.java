/*
 * Exception for failed EIterator operations; both constructors put a fixed prefix before the given
 * text and pass the cause, or null, on to NestingException.
 */
package com.jalnenor.ecim.foundation.basic;

public class EIteratorException extends NestingException {

    private static final long serialVersionUID = 1L;

    public EIteratorException(String pPlusMsg) {
        super("EIterator-Operation failed: " + pPlusMsg, null);
    }

    public EIteratorException(String pPlusMsg, Throwable pException) {
        super("EIterator-Operation failed: " + pPlusMsg, pException);
    }
}
