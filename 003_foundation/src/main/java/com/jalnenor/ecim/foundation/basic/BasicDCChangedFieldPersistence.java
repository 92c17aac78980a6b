package com.jalnenor.ecim.foundation.basic;

/**
 * Marker interface for data carriers which persist only their changed fields.
 */
public interface BasicDCChangedFieldPersistence extends BasicDCChangedFieldDataCarrier
{


}
