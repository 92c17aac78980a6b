package com.jalnenor.ecim.foundation.basic;

/**
 * Interface for DCs that carry a soft deletion flag.
 */
public interface BasicDCOnlySoftDeletableDataCarrier {

    /**
     * Reports the soft deletion flag.
     */
    boolean isDeleted();

    /**
     * Sets the soft deletion flag.
     */
    void setDeleted(boolean pSoftDeleteFlag);

}
