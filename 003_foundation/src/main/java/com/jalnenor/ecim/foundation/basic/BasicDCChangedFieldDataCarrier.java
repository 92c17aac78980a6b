package com.jalnenor.ecim.foundation.basic;

/**
 * Marker interface for data carriers which track changed fields.
 */
public interface BasicDCChangedFieldDataCarrier
{
}
