// Stand-in for the maker's directory service client (AILA): exception AilaUserNotFoundException, as its callers use it.
package com.jalnenor.bbs.aila.exception;

public class AilaUserNotFoundException extends AilaException {
  private static final long serialVersionUID = 1L;
  public AilaUserNotFoundException(String message) { super(message); }
}
