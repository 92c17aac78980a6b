package com.jalnenor.ecim.foundation.basic;

/**
 * Comparable wrapper for a long value.
 */
public class LongComparable implements Comparable
{
    public long value;

    public LongComparable()
    {
        // -1 is the default when no value is given.
        value = -1;
    }

    public LongComparable(long _value)
    {
        value = _value;
    }

    public LongComparable(Long _value)
    {
        // A null Long throws NullPointerException.
        value = _value.longValue();
    }

    /**
     * Compares current object with 'pOther' returning a value smaller than zero in case the
     * current is less than the parameter one, zero if both are equal, or greater than
     * zero in case the current one is greater than the parameter.
     *
     * @param pOther - another comparable object to be compared with current object.
     */
    public int compareTo(Object pOther)
    {
        // Throws ClassCastException when pOther is not a LongComparable.
        long mOther = ((LongComparable)pOther).value;
        // Compares instead of subtracting, so long overflow cannot flip the sign.
        return (value < mOther) ? -1 : ((value == mOther) ? 0 : 1);
    }
}
