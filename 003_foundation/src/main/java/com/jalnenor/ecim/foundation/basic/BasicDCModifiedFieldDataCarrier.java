package com.jalnenor.ecim.foundation.basic;

/**
 * Marker interface that can be implemented by DCs.
 */
public interface BasicDCModifiedFieldDataCarrier {

}
