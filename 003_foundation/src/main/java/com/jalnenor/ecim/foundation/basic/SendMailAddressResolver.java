package com.jalnenor.ecim.foundation.basic;

/**
 * an Interface to look up mail addresses.
 * special Mailsystems can be integrated based on this interface.
 */
public interface SendMailAddressResolver {
    /**
     * Looks up the mail address for the given user name.
     */
    String lookUpAddress(String pUser) throws InitException;

}
