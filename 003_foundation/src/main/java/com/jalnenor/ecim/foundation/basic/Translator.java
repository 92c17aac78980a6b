package com.jalnenor.ecim.foundation.basic;

/**
 * Interface to access translations during runtime.
 */
public interface Translator {

    /**
     * Returns the translation for the given string.
     * 
     * @param string
     *            Input string.
     * 
     * @return The translation.
     */
    String getTranslation(String string);
}
