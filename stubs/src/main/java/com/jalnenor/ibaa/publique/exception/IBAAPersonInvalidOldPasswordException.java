// Stand-in for the maker's directory service client (IBAA): exception IBAAPersonInvalidOldPasswordException, as its callers use it.
package com.jalnenor.ibaa.publique.exception;

public class IBAAPersonInvalidOldPasswordException extends IBAAException {
  private static final long serialVersionUID = 1L;
  public IBAAPersonInvalidOldPasswordException() { super(); }
  public IBAAPersonInvalidOldPasswordException(String message) { super(message); }
}
