package com.jalnenor.ecim.foundation.basic;

/**
 * LongComparable to extend Long to compareable property...
 */
public class LongComparable implements Comparable<Long> {

    // ***** ATTRIBUTES

    /**
     * key as long compared via compareTo;
     */
    public long value;

    // ***** METHODS

    /**
     * simply constructor
     */
    public LongComparable() {
        // -1 is the value used when no value is given.
        value = -1;
    }

    /**
     * simply constructor
     */
    public LongComparable(long pValue) {
        value = pValue;
    }

    /**
     * implicit Long wrapper...
     */
    public LongComparable(Long pValue) {
        // A null argument throws NullPointerException on unboxing.
        value = pValue.longValue ();
    }

    /* (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    public int compareTo(Long other) {
        // sign of the comparison of both values
        return Long.compare( value, other );
    }

}
