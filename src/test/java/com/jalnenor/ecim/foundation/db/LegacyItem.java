package com.jalnenor.ecim.foundation.db;

import com.jalnenor.ecim.foundation.db.log.TransactionLogable;

/** Row object of table legacy_item for the legacy object server tests: public fields = columns. */
public class LegacyItem implements TransactionLogable {
  public long id;
  public String name;
  /**
   * Public fields match the columns id, name and note by name; note is held as a CLOBString.
   */
  public CLOBString note;

  public LegacyItem() {}

  public LegacyItem(long pId, String pName) {
    id = pId;
    name = pName;
  }
}
