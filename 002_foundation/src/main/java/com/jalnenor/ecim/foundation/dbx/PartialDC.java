package com.jalnenor.ecim.foundation.dbx;

import java.util.Hashtable;

/**
 * Include information for later use of partial DCs
 */
@Deprecated
public class PartialDC extends DataCarrier
{
    private static final long serialVersionUID = 1L;

    /**
     * Store attributes that have been explicitly intialized as non-null values.
     *
     * Values do not matter, just the keys.
     */
    protected Hashtable<String, Boolean> InitializedAttributes = new Hashtable<String, Boolean>();

    @Deprecated
    public void setAttribute(String Name)
    {
        InitializedAttributes.put(Name, Boolean.TRUE);
    }

    @Deprecated
    public void clearAttribute(String Name)
    {
        InitializedAttributes.remove(Name);
    }

    @Deprecated
    public void clearAttributes()
    {
        InitializedAttributes.clear();
    }

    /**
     * Tests if a certain attribute has been marked as initialized.
     */
    @Deprecated
    public boolean isSet(String Name)
    {
        // Only keys mapped to TRUE count; an unknown name yields false.
        return Boolean.TRUE.equals(InitializedAttributes.get(Name));
    }
}
