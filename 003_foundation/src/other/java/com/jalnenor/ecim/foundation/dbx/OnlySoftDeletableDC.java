package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.BasicDCOnlySoftDeletableDataCarrier;

/**
 * <p>This interface defines methods of a DataCarrier with only soft-delete functionality.</p>
 *
 */

public interface OnlySoftDeletableDC extends BasicDCOnlySoftDeletableDataCarrier, ChangedFieldDataCarrier
{
  // nothing to add
}
