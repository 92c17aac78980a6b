// Stand-in for the maker's directory service client (LACS): exception LacsCwIdNotAllowedException, as its callers use it.
package com.jalnenor.bbs.lacs.shared.exception;

public class LacsCwIdNotAllowedException extends LacsException {
  private static final long serialVersionUID = 1L;
  public LacsCwIdNotAllowedException(String message) { super(message); }
}
