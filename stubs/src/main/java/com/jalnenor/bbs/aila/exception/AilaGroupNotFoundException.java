// Stand-in for the maker's directory service client (AILA): exception AilaGroupNotFoundException, as its callers use it.
package com.jalnenor.bbs.aila.exception;

public class AilaGroupNotFoundException extends AilaException {
  private static final long serialVersionUID = 1L;
  public AilaGroupNotFoundException(String message) { super(message); }
}
