// Stand-in for the maker's directory service client (AILA): exception AilaConnectionException, as its callers use it.
package com.jalnenor.bbs.aila.exception;

public class AilaConnectionException extends AilaException {
  private static final long serialVersionUID = 1L;
  public AilaConnectionException(String message) { super(message); }
}
