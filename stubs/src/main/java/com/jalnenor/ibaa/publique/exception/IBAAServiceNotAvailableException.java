// Stand-in for the maker's directory service client (IBAA): exception IBAAServiceNotAvailableException, as its callers use it.
package com.jalnenor.ibaa.publique.exception;

public class IBAAServiceNotAvailableException extends IBAAException {
  private static final long serialVersionUID = 1L;
}
