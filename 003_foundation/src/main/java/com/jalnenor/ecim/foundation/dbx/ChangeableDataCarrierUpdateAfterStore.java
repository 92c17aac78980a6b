package com.jalnenor.ecim.foundation.dbx;

/** Marker interface without methods. */

public interface ChangeableDataCarrierUpdateAfterStore 
{
}
