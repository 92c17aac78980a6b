package com.jalnenor.ecim.foundation.basic;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Quick sort for arrays, vectors, array lists and {@link Sortable}s. The container is sorted in
 * place and returned.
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
        Object[] mKeys = new Object[pArr.length];
        for (int i = 0; i < pArr.length; i++) {
            mKeys[i] = toKey(pArr[i]);
        }
        sort(mKeys, 0, mKeys.length - 1, pMode == 2);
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
        Vector<T> mVec = pSortable.getVector();
        pSortable.setVector(Sorter.<T>quickSort(mVec, pMode));
        return pSortable;
    }

    private static Object toKey(Object o) {
        if (o == null || o instanceof Comparable) {
            return o;
        }
        return o instanceof Number ? new SorterObjectLongCompareable<Object>(o, (Number) o) : new SorterObjectStringCompareable<Object>(o, o.toString());
    }

    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof LongComparable && b instanceof LongComparable) {
            long x = ((LongComparable) a).value;
            long y = ((LongComparable) b).value;
            return x < y ? -1 : (x == y ? 0 : 1);
        }
        return ((Comparable<Object>) a).compareTo(b);
    }

    private static void sort(Object[] a, int pLo, int pHi, boolean pDesc) {
        while (pLo < pHi) {
            Object mPivot = a[(pLo + pHi) >>> 1];
            int i = pLo;
            int j = pHi;
            while (i <= j) {
                while (cmp(a[i], mPivot, pDesc) < 0) {
                    i++;
                }
                while (cmp(a[j], mPivot, pDesc) > 0) {
                    j--;
                }
                if (i <= j) {
                    Object t = a[i];
                    a[i] = a[j];
                    a[j] = t;
                    i++;
                    j--;
                }
            }
            // recurse into the smaller part, loop on the larger one
            if (j - pLo < pHi - i) {
                sort(a, pLo, j, pDesc);
                pLo = i;
            } else {
                sort(a, i, pHi, pDesc);
                pHi = j;
            }
        }
    }

    private static int cmp(Object a, Object b, boolean pDesc) {
        return pDesc ? compare(b, a) : compare(a, b);
    }
}
