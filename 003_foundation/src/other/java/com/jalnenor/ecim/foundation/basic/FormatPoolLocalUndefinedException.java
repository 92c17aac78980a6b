/*
 * Unchecked exception carrying only a message, built with no nested cause.
 */
package com.jalnenor.ecim.foundation.basic;

public class FormatPoolLocalUndefinedException extends NestingRuntimeException {

  private static final long serialVersionUID = -9050372894668220020L;

  public FormatPoolLocalUndefinedException(String pMessage) {
    super(pMessage, null);
  }

}
