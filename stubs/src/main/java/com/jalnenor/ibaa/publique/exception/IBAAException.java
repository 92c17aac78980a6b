// Stand-in for the maker's directory service client (IBAA): exception IBAAException, as its callers use it.
package com.jalnenor.ibaa.publique.exception;

public class IBAAException extends Exception {
  private static final long serialVersionUID = 1L;
  public IBAAException() { super(); }
  public IBAAException(String message) { super(message); }
}
