/*
 * Holds a non-negative int and an optional Boolean flag, printed as "+n", "-n" or plain "n".
 */
package com.jalnenor.ecim.foundation.basic;

class RNumber {

  public Boolean minmax;
  public int     value;

  public RNumber (Boolean mm, int val) {
    minmax = mm;
    value  = val;
    // Negative input is clamped to zero, so RNumber(null, -3) prints "0".
    if (value < 0) value = 0;
  }

  public String toString () {
    return (minmax == null ? "" : (minmax.booleanValue() ? "+" : "-")) + value;
  }

}
