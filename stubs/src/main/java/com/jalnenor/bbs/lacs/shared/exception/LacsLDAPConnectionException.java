// Stand-in for the maker's directory service client (LACS): exception LacsLDAPConnectionException, as its callers use it.
package com.jalnenor.bbs.lacs.shared.exception;

public class LacsLDAPConnectionException extends LacsException {
  private static final long serialVersionUID = 1L;
  public LacsLDAPConnectionException(String message) { super(message); }
}
