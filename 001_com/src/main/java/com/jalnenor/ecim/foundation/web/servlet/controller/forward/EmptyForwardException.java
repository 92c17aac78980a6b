package com.jalnenor.ecim.foundation.web.servlet.controller.forward;

/**
 * Exception that signalizes an empty forward.
 */
public class EmptyForwardException extends Exception {

  /*----------------------------------------------------------------------------------------*/
  // Constructors
  /*----------------------------------------------------------------------------------------*/

  /**
   * Constructs a <code>EmptyForwardException</code> with no detail message.
   */
  public EmptyForwardException() {
    // Thrown when a page name is null or empty, so the three-tier forwarder can skip error
    // reporting and go straight to the error page.
    super();
  }

  /**
   * Constructs an <code>EmptyForwardException</code> with the specified detail message.
   *
   * @param s The detail message
   */
  public EmptyForwardException(String s) {
    super(s);
  } 

}
