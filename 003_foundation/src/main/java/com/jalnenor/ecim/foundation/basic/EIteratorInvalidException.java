/*
 * Unchecked exception raised when an element is requested from an EIterator that is not valid; it
 * carries a fixed message.
 */
package com.jalnenor.ecim.foundation.basic;

public class EIteratorInvalidException extends RuntimeException {

    private static final long serialVersionUID = 518555263536746015L;

    public EIteratorInvalidException() {
        super("Trying to access an Element on an invalid EIterator!");
    }

    public EIteratorInvalidException(String pPlusMsg) {
        super("Trying to access an Element on an invalid EIterator!");
    }
}
