// Stand-in for the maker's directory service client (IBAA): exception IBAAPersonFoundWithOtherTypeException, as its callers use it.
package com.jalnenor.ibaa.publique.exception;

public class IBAAPersonFoundWithOtherTypeException extends IBAAException {
  private static final long serialVersionUID = 1L;
  public IBAAPersonFoundWithOtherTypeException(String message) { super(message); }
}
