// Stand-in for the maker's directory service client (LACS): exception LacsGroupNotFoundException, as its callers use it.
package com.jalnenor.bbs.lacs.shared.exception;

public class LacsGroupNotFoundException extends LacsException {
  private static final long serialVersionUID = 1L;
  public LacsGroupNotFoundException(String message) { super(message); }
}
