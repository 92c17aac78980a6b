package com.jalnenor.ecim.foundation.basic;

import java.util.Vector;

/**
 * Interface for objects whose content is kept in a Vector that can be
 * read and replaced (e.g. for sorting).
 * 
 * @see java.util.Vector
 */
public interface Sortable {

    /**
     * Returns the internal vector.
     * 
     * @return vector instance
     */
    public Vector getVector();


    /**
     * Sets the internal vector.
     * 
     * @param pVec   vector instance to be used
     */
    public void setVector(Vector pVec);

} //Sortable
