// Stand-in for the maker's directory service client (IBAA): exception IBAAPersonAmbiguousException, as its callers use it.
package com.jalnenor.ibaa.publique.exception;

public class IBAAPersonAmbiguousException extends IBAAException {
  private static final long serialVersionUID = 1L;
}
