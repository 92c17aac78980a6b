package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.BasicDCAllowCutToFitDataCarrier;

/**************************************************************************
**
**    AllowCutToFitDataCarrier
**
*/
public interface AllowCutToFitDataCarrier extends BasicDCAllowCutToFitDataCarrier {
} /*** AllowCutToFitDataCarrier ***/
