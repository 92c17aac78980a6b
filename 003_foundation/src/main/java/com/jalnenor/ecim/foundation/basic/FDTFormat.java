/*
 * Adds a single-argument parse to java.text.Format that requires the whole string to be consumed,
 * and turns an FDTParseException thrown by a subclass's parse into a checked ParseException.
 */
package com.jalnenor.ecim.foundation.basic;

import java.text.Format;
import java.text.ParseException;
import java.text.ParsePosition;

public abstract class FDTFormat
extends Format {

  private static final long serialVersionUID = -1564695014051404070L;

  public Object parseObject(String source) throws ParseException {
    ParsePosition pos = new ParsePosition(0);
    Object result = null;
    try {
      result = parseObject(source, pos);
      if (pos.getIndex() != source.length())
        throw new ParseException("Parse incomplete, value: '" + source + "'", pos.getIndex());
    } catch (FDTParseException mPEx) {
      Throwable e = mPEx.getBasicException();
      throw new ParseException("" + e.getClass().getName() + ": " + e.getMessage() + " Value: '" + source + "'", -1);
    }
    // Catches a parse that consumed nothing. For an empty source the length check above passes,
    // because 0 equals 0, so an empty source fails here.
    if (pos.getIndex() == 0) throw new ParseException("Format.parseObject(String) failed", pos.getErrorIndex());
    return result;
  }
}
