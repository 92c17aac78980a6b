// Stand-in for the maker's directory service client (IBAA): exception IBAAPersonInvalidNewPasswordException, as its callers use it.
package com.jalnenor.ibaa.publique.exception;

public class IBAAPersonInvalidNewPasswordException extends IBAAException {
  private static final long serialVersionUID = 1L;
  public IBAAPersonInvalidNewPasswordException() { super(); }
  public IBAAPersonInvalidNewPasswordException(String message) { super(message); }
}
