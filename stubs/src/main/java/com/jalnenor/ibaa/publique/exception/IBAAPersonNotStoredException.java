// Stand-in for the maker's directory service client (IBAA): exception IBAAPersonNotStoredException, as its callers use it.
package com.jalnenor.ibaa.publique.exception;

public class IBAAPersonNotStoredException extends IBAAException {
  private static final long serialVersionUID = 1L;
}
