package com.jalnenor.ecim.foundation.basic;

/**
 * Thrown if an attempt is made to access a format pool local reference which
 * is not defined.
 */
public class FormatPoolLocalUndefinedException extends NestingException {

  private static final long serialVersionUID = -9050372894668220020L;

  /**
   * @param pMessage
   *    description of the error condition
   */
  public FormatPoolLocalUndefinedException(String pMessage) {

    // No cause is attached, so the internal exception is null.
    super(pMessage, null);
  }

  /**
   * @param pMessage
   *    description of the error condition
   * @param pInternalException
   *    exception causing this exception (e.g. null if not existing, not null otherwise)
   */
  public FormatPoolLocalUndefinedException(String pMessage, Throwable pInternalException) {

    // pInternalException may be null when there is no cause.
    super(pMessage, pInternalException);
  }
}
