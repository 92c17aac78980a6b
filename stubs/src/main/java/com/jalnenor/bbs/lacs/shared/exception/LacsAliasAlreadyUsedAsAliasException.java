// Stand-in for the maker's directory service client (LACS): exception LacsAliasAlreadyUsedAsAliasException, as its callers use it.
package com.jalnenor.bbs.lacs.shared.exception;

public class LacsAliasAlreadyUsedAsAliasException extends LacsException {
  private static final long serialVersionUID = 1L;
  public LacsAliasAlreadyUsedAsAliasException(String message) { super(message); }
}
