package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.BasicDCChangedFieldPersistence;

/** DataCarrier whose changed status of fields can be queried and administered,
see BasicDCChangedFieldPersistence. */

public interface ChangedFieldDataCarrier extends BasicDCChangedFieldPersistence 
{
}
