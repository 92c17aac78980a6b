package com.jalnenor.ecim.foundation.basic;

/**
 * Marker interface for data carriers tracking changed fields whose
 * changed flags are cleared automatically.
 */
public interface BasicDCChangedFieldAutoClearDataCarrier extends  BasicDCChangedFieldDataCarrier
{
   
   
}
