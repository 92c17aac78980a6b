package com.jalnenor.ecim.foundation.basic;

import java.util.ArrayList;
import java.util.List;

/**
 * Null-tolerant list helpers. A null list counts as empty.
 */
public final class ListTool {
    /**
     * Returns true, if the list contains elements
     *
     * @param list
     *            - List to verify
     * @return true - if list is not null and size is > 0
     */
    public static final <T> boolean isPopulated(List<T> list) {
        return list != null ? list.size() > 0 : false;
    }

    /**
     * Returns true, if the list contains at least the given number of elements
     *
     * @param list
     *            - List to verify
     * @param minimalSize
     *            - MInimum of elements
     * @return true - if list is not null and size is >= minimalSize
     */
    public static final <T> boolean isMinimumSized(List<T> list, int minimalSize) {
        // A minimalSize of 0 or less still gives false for a null list.
        return list != null ? list.size() >= minimalSize : false;
    }

    /**
     * Returns a ArrayList Instance from a given List.
     *
     * @param pList
     *            - List to be converted into ArrayList
     * @return the list itself if it is an ArrayList, otherwise a new ArrayList with its elements; null if pList is null
     *
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static final <T> ArrayList<T> asArrayList(List<T> pList) {
        if (pList == null) {
            return null;
        }

        // already an ArrayList (or subclass of it): return it unchanged...
        if (pList instanceof ArrayList) {
            // No copy is made, so changes to the result also change the caller's list.
            return (ArrayList<T>)pList;
        }

        return new ArrayList<T>(pList);
    }
}
