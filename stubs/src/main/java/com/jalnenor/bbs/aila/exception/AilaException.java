// Stand-in for the maker's directory service client (AILA): exception AilaException, as its callers use it.
package com.jalnenor.bbs.aila.exception;

public class AilaException extends Exception {
  private static final long serialVersionUID = 1L;
  public AilaException(String message) { super(message); }
}
