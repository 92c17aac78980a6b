/*
 * Checked exception for failed factory operations. Both constructors prefix the message with
 * "Factory-Operation failed: ", and the one-argument form passes no cause.
 */
package com.jalnenor.ecim.foundation.basic;

public class FactoryException extends NestingException {

	private static final long serialVersionUID = 4415455367515605074L;

  public FactoryException(String message) {
    super("Factory-Operation failed: " + message, null);
  }

  public FactoryException(String message, Throwable base) {
    super("Factory-Operation failed: " + message, base);
  }

}
