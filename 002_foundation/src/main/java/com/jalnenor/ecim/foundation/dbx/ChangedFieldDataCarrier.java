package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.BasicDCChangedFieldPersistence;

/** Legacy alias of BasicDCChangedFieldPersistence. */
@Deprecated
public interface ChangedFieldDataCarrier extends BasicDCChangedFieldPersistence {
}
