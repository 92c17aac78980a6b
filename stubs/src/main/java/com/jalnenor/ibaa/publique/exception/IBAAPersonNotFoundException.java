// Stand-in for the maker's directory service client (IBAA): exception IBAAPersonNotFoundException, as its callers use it.
package com.jalnenor.ibaa.publique.exception;

public class IBAAPersonNotFoundException extends IBAAException {
  private static final long serialVersionUID = 1L;
  public IBAAPersonNotFoundException(String message) { super(message); }
}
