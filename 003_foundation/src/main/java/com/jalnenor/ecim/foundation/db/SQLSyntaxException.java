/*
 * Checked exception whose message reports a script syntax error and its line.
 */
package com.jalnenor.ecim.foundation.db;

class SQLSyntaxException extends Exception {
  private static final long serialVersionUID = 1L;

  public SQLSyntaxException(String message, int line) {
    super("Syntaxerror in line "+line+": "+message);
  }
}
