// Stand-in for the maker's directory service client (IBAA): exception IBAAGroupPathNotFoundException, as its callers use it.
package com.jalnenor.ibaa.publique.exception;

public class IBAAGroupPathNotFoundException extends IBAAException {
  private static final long serialVersionUID = 1L;
}
