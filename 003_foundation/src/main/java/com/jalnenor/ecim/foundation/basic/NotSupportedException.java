package com.jalnenor.ecim.foundation.basic;

/**
 * Exception zum anzeigen das jemand eine nicht unterstuetze Methode aufruft.
 * 
 */
public class NotSupportedException extends NestingRuntimeException {
  private static final long serialVersionUID = -2584602610543432225L;

  public NotSupportedException(String pLocation) {
    // Passing a null cause means this instance gets a new id and ticket id and registers itself.
    super("Trying to call/use unsupported Member/Feature: " + pLocation, null);
  }
}
