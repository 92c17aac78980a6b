// Stand-in for the maker's directory service client (LACS): exception LacsMailboxAlreadyUsedException, as its callers use it.
package com.jalnenor.bbs.lacs.shared.exception;

public class LacsMailboxAlreadyUsedException extends LacsException {
  private static final long serialVersionUID = 1L;
  public LacsMailboxAlreadyUsedException(String message) { super(message); }
}
