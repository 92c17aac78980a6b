package com.jalnenor.ecim.foundation.db.log;

public class DCLogEntry 
extends TransactionLogEntry {

  public byte[] attrFlags;

  /** Logged attribute values, in the order of the flags. */
  public Object[] attrValues;

  /**
   * Allocates one flag byte and one value slot per attribute, all zero / null.
   */
  public DCLogEntry(Object obj, TransactionLogInfo info, int attrCount) {
    super(obj, info);

    attrFlags = new byte[attrCount];
    attrValues = new Object[attrCount];
  }
}
