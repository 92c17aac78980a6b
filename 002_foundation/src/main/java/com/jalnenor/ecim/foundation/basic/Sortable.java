package com.jalnenor.ecim.foundation.basic;

import java.util.Vector;

/**
 * Gives the sorter read and write access to a vector held by the implementer.
 */
public interface Sortable<T>
{
    /**
     * Returns the vector to be sorted
     */
    public Vector<T> getVector();
    /**
     * Replaces the vector to be sorted by its sorted version 
     */
    public void setVector(Vector<T> pVector);
}
