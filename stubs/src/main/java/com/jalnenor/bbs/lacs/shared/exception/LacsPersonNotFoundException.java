// Stand-in for the maker's directory service client (LACS): exception LacsPersonNotFoundException, as its callers use it.
package com.jalnenor.bbs.lacs.shared.exception;

public class LacsPersonNotFoundException extends LacsException {
  private static final long serialVersionUID = 1L;
  public LacsPersonNotFoundException(String message) { super(message); }
}
