package com.jalnenor.ecim.foundation.basic;

/**
 * Supposed to be a simple RuntimeException wrapper for non-supported Locales with internal and external translation support;
 *
 */

public class LocaleNotSupportedException extends NestingRuntimeException
implements NestingExceptionsSecurityBreachMarker {

    // **** Konstanten und Klassen-Variablen *********************************************************************

    private static final long serialVersionUID = -8853926194011117591L;

    // **** METHODEN *********************************************************************************************

    // +++++ CONSTRUCTOR:

    public LocaleNotSupportedException(String pTitle) {
        // Chains to the two-argument form with no nested cause.
        this( pTitle, null );
    } //c'tor

    //...nestet die Exception beim Erzeugen.
    public LocaleNotSupportedException(String pTitle, Throwable pInternalException) {
        super( pTitle, pInternalException );
    } //c'tor

    public LocaleNotSupportedException(String pTitle, Throwable pInternalException, String pUser) {
        // The nulls are passed on for the other parameters of the NestingRuntimeException
        // constructor. Only the title, cause and user are given.
        super( pTitle, pInternalException, null, pUser, null );
    } //c'tor

} // end LocaleNotSupportedException
