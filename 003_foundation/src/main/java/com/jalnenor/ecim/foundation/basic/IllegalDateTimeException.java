package com.jalnenor.ecim.foundation.basic;

/**
 * Exception for illegal date/time values.
 * 
 */
public class IllegalDateTimeException extends NestingRuntimeException {

	private static final long serialVersionUID = -8827700591046073292L;

	/**
   * Creates an IllegalDateTimeException with the specified detail message.
   * 
   * @param message the detailed message.
   */
  public IllegalDateTimeException(String message) {
    // Creates the exception with no cause.
    super(message, null);
  }

  public IllegalDateTimeException(String message, Throwable pEx) {
    super(message, pEx);
  }

}
