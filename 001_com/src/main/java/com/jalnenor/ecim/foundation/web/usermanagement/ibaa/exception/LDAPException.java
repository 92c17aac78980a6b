package com.jalnenor.ecim.foundation.web.usermanagement.ibaa.exception;

/**
 * The base Exception in case of any problems while communicating with the LDAP
 * server.
 *
 */
public class LDAPException extends Exception {

	public LDAPException() {
	}

	/**
	 * pCause is the message text, not a nested exception; no cause is chained.
	 */
	public LDAPException(String pCause) {
		super(pCause);
	}

}
