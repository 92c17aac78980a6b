// Stand-in for the maker's directory service client (LACS): exception LacsPasswordSettingException, as its callers use it.
package com.jalnenor.bbs.lacs.shared.exception;

public class LacsPasswordSettingException extends LacsException {
  private static final long serialVersionUID = 1L;
  public LacsPasswordSettingException(String cwid, String message) { super(cwid + ": " + message); }
}
