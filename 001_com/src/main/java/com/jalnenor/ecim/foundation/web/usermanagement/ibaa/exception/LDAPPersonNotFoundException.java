package com.jalnenor.ecim.foundation.web.usermanagement.ibaa.exception;

/**
 * Exception in case of person could not be found in LDAP server.
 *
 */
public class LDAPPersonNotFoundException extends LDAPException {

	/**
	 * Thrown where the person cannot be found on the LDAP server.
	 */
	public LDAPPersonNotFoundException() {
	}

	public LDAPPersonNotFoundException(String pCause) {
		super(pCause);
	}

}
