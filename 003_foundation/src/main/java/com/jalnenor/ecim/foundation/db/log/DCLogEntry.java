package com.jalnenor.ecim.foundation.db.log;

public class DCLogEntry 
extends TransactionLogEntry {

  public byte[] attrFlags;

  /**
   * Allocates one flag byte per attribute, all zero.
   */
  public DCLogEntry(Object obj, TransactionLogInfo info, int attrCount) {
    super(obj, info);

    attrFlags = new byte[attrCount];
  }
}
