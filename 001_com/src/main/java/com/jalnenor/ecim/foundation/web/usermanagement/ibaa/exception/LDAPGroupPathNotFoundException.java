package com.jalnenor.ecim.foundation.web.usermanagement.ibaa.exception;

/**
 * Exception in case of invalid LDAP group path was used.
 *
 */
public class LDAPGroupPathNotFoundException extends LDAPException {

	/**
	 * Thrown where the group path used cannot be found on the LDAP server.
	 */
	public LDAPGroupPathNotFoundException() {
	}

	public LDAPGroupPathNotFoundException(String pCause) {
		super(pCause);
	}

}
