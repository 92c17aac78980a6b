// Stand-in for the maker's directory service client (LACS): exception LacsCwIdAlreadyUsedAsCwIdException, as its callers use it.
package com.jalnenor.bbs.lacs.shared.exception;

public class LacsCwIdAlreadyUsedAsCwIdException extends LacsException {
  private static final long serialVersionUID = 1L;
  public LacsCwIdAlreadyUsedAsCwIdException(String message) { super(message); }
}
