package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;

/** Specialisation of BasicDCColumnMetaData for column meta 
information needed for DataCarriers. 
*/

public class ColumnMetaData extends BasicDCColumnMetaData {

/** Creates the meta data for the given query column index and name. */
  public ColumnMetaData (int idx,
                         String name)
  {
    super (idx, name);
  }

  /**
   * Only the index and the name are taken over from pOther.
   */
  public ColumnMetaData (BasicDCColumnMetaData pOther)
  {
    this (pOther.getQueryColumnIndex(), pOther.getQueryColumnName());
  }

  private static final long serialVersionUID = -4317588791196669621L;

}
