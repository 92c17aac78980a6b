package com.jalnenor.ecim.foundation.basic;

/**
 * Lets the sorter get the original object back from its comparable wrapper.
 */
interface SorterObjectCompareable<T> {

   /**
    * Returns the Sortable object
    */
    public T getObject();

}
