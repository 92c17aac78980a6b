package com.jalnenor.ecim.foundation.basic;

/**
 * Soft deletable DC variant, marking DCs for automatic undeletion.
 */
public interface BasicDCOnlySoftDeletableWithAutoUndelBySKDC
        extends BasicDCOnlySoftDeletableDataCarrier {


}
