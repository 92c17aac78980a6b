package com.jalnenor.ecim.foundation.basic;

/**
 * Marker interface for data carriers which allow values to be cut
 * to fit their fields.
 */
public interface BasicDCAllowCutToFitDataCarrier
{


}
