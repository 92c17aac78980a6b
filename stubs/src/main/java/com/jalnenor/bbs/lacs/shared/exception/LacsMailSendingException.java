// Stand-in for the maker's directory service client (LACS): exception LacsMailSendingException, as its callers use it.
package com.jalnenor.bbs.lacs.shared.exception;

public class LacsMailSendingException extends LacsException {
  private static final long serialVersionUID = 1L;
  public LacsMailSendingException(String message) { super(message); }
}
