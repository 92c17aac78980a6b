// Stand-in for the maker's directory service client (LACS): exception LacsAliasAlreadyUsedAsCwIdException, as its callers use it.
package com.jalnenor.bbs.lacs.shared.exception;

public class LacsAliasAlreadyUsedAsCwIdException extends LacsException {
  private static final long serialVersionUID = 1L;
  public LacsAliasAlreadyUsedAsCwIdException(String message) { super(message); }
}
