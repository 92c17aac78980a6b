package com.jalnenor.ecim.tools;

import com.jalnenor.ecim.foundation.basic.NestingException;

/**
 * A mapping definition (mapping file, mapped/deleted/template column) of the CSVColumnMapper does
 * not fit the input.
 */
public class BadMappingException extends NestingException {
  private static final long serialVersionUID = 1L;

  public BadMappingException(String pMessage) {
    // No nested cause.
    super(pMessage, null);
  }
}
