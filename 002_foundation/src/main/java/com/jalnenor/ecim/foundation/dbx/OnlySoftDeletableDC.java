package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.BasicDCOnlySoftDeletableDataCarrier;

/**
 * Interface wrt special DataCarriers which can only be soft deleted.<P> 
 * @see BasicDCOnlySoftDeletableDataCarrier
 * @see DataCarrier
 * @see ChangedFieldDataCarrier
 */
@Deprecated
public interface OnlySoftDeletableDC
extends BasicDCOnlySoftDeletableDataCarrier, ChangedFieldDataCarrier {

}
