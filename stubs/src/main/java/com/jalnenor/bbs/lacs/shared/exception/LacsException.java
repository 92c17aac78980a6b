// Stand-in for the maker's directory service client (LACS): exception LacsException, as its callers use it.
package com.jalnenor.bbs.lacs.shared.exception;

public class LacsException extends Exception {
  private static final long serialVersionUID = 1L;
  public LacsException(String message) { super(message); }
}
