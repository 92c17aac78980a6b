// Stand-in for the maker's directory service client (IBAA): exception IBAAPersonInvalidNewAliasException, as its callers use it.
package com.jalnenor.ibaa.publique.exception;

public class IBAAPersonInvalidNewAliasException extends IBAAException {
  private static final long serialVersionUID = 1L;
  public IBAAPersonInvalidNewAliasException(String message) { super(message); }
}
