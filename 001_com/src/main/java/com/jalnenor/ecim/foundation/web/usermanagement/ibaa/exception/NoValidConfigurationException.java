package com.jalnenor.ecim.foundation.web.usermanagement.ibaa.exception;

/**
 * Exception in case configuration is not valid.
 *
 */
public class NoValidConfigurationException extends LDAPException {

	/**
	 * Subclass of LDAPException, so handlers for LDAPException also catch configuration failures.
	 */
	public NoValidConfigurationException() {
	}

	public NoValidConfigurationException(String pCause) {
		super(pCause);
	}

}
