package com.jalnenor.ecim.foundation.basic;

/**
 * Tool class for {@link java.lang.Object} related operations.
 */
public final class ObjectTool
{
    /**
     * Determine if the given objects are equal, returning
     * <code>true</code> if they are both <code>null</code>
     * 
     * @param valueA
     *            the first object to compare
     * @param valueB
     *            the second object to compare
     * 
     * @return <code>true</code> if the values are both <code>null</code> or if
     *         they are equal to each other
     */
    public static boolean nullSafeEquals(final Object valueA,
        final Object valueB)
    {
        // The identity check covers both values being null and skips equals for the same instance.
        return valueA == valueB
            || (valueA != null && valueA.equals(valueB));
    }
}
