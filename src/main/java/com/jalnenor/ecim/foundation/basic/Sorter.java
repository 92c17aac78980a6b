package com.jalnenor.ecim.foundation.basic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

/**
 * Sorts arrays, vectors, array lists and {@link Sortable}s with {@link Arrays#sort}. The container is
 * sorted in place and returned.
 * <p>
 * Mode 1 sorts ascending, mode 2 descending. Comparable elements are compared by their
 * <code>compareTo</code>; other numbers by their long value
 * ({@link SorterObjectLongCompareable}), any other object by its string form
 * ({@link SorterObjectStringCompareable}). Nulls come first (last when descending).
 */
@SuppressWarnings("unchecked")
public final class Sorter {

    private Sorter() {
    }

    /** Sorts the array in place and returns it. */
    public static <T> T[] quickSort(T[] pArr, int pMode) {
        if (pArr == null || pArr.length < 2) {
            return pArr;
        }
        // Elements that are not Comparable are wrapped so that ORDER can compare every key; the
        // wrappers are taken off again when the keys are written back.
        Object[] mKeys = new Object[pArr.length];
        for (int i = 0; i < pArr.length; i++) {
            mKeys[i] = toKey(pArr[i]);
        }
        // Arrays.sort on objects is stable, so equal elements keep their order. Reversing ORDER
        // also moves the nulls to the end.
        Arrays.sort(mKeys, pMode == 2 ? Collections.reverseOrder(ORDER) : ORDER);
        for (int i = 0; i < pArr.length; i++) {
            pArr[i] = (T) (mKeys[i] instanceof SorterObjectCompareable ? ((SorterObjectCompareable<?>) mKeys[i]).getObject() : mKeys[i]);
        }
        return pArr;
    }

    /**
     * Sorts the vector in place and returns it, typed as the caller needs it (the elements are
     * not changed, only their order).
     */
    public static <T> Vector<T> quickSort(Vector<? super T> pVec, int pMode) {
        if (pVec != null) {
            // The sorted copy is written back element by element, so the caller's vector itself
            // ends up in the new order.
            Object[] mArr = quickSort(pVec.toArray(), pMode);
            for (int i = 0; i < mArr.length; i++) {
                ((Vector<Object>) pVec).set(i, mArr[i]);
            }
        }
        return (Vector<T>) pVec;
    }

    /** Sorts the list in place and returns it, typed as the caller needs it. */
    public static <T> ArrayList<T> quickSort(ArrayList<? super T> pList, int pMode) {
        if (pList != null) {
            Object[] mArr = quickSort(pList.toArray(), pMode);
            for (int i = 0; i < mArr.length; i++) {
                ((ArrayList<Object>) pList).set(i, mArr[i]);
            }
        }
        return (ArrayList<T>) pList;
    }

    /** Sorts the vector of the sortable and hands the sorted vector back by setVector. */
    public static <T> Sortable<T> quickSort(Sortable<T> pSortable, int pMode) {
        // A null vector stays null. A null pSortable throws NullPointerException.
        pSortable.setVector(Sorter.<T>quickSort(pSortable.getVector(), pMode));
        return pSortable;
    }

    private static Object toKey(Object o) {
        if (o == null || o instanceof Comparable) {
            return o;
        }
        return o instanceof Number ? new SorterObjectLongCompareable<Object>(o, (Number) o) : new SorterObjectStringCompareable<Object>(o, o.toString());
    }

    private static final Comparator<Object> ORDER = new Comparator<Object>() {
        public int compare(Object a, Object b) {
            if (a == null || b == null) {
                return a == null ? (b == null ? 0 : -1) : 1;
            }
            if (a instanceof LongComparable && b instanceof LongComparable) {
                long x = ((LongComparable) a).value;
                long y = ((LongComparable) b).value;
                // Compared without subtracting, so values far apart cannot overflow into the wrong
                // sign.
                return x < y ? -1 : (x == y ? 0 : 1);
            }
            return ((Comparable<Object>) a).compareTo(b);
        }
    };
}
