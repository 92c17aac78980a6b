// Stand-in for the maker's directory service client (IBAA): exception IBAARequestDataIncompleteException, as its callers use it.
package com.jalnenor.ibaa.publique.exception;

public class IBAARequestDataIncompleteException extends IBAAException {
  private static final long serialVersionUID = 1L;
  public IBAARequestDataIncompleteException(String message) { super(message); }
}
