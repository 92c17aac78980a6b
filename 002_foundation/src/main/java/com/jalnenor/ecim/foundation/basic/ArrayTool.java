package com.jalnenor.ecim.foundation.basic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This class contains static helper methods for arrays.
 */

public class ArrayTool {
	
	/**
	 * Concat two Object Arrays. Mixing Classes is possible due to common ancestor Object.
	 * 
	 * <br>
	 * 
	 * @param a
	 *            The first Array
	 * @param b
	 *            The second Array
	 * @return The concat of the two Arrays or null, if one of the Arrays is null.
	 */
	public static Object[] concat(Object[] a, Object[] b) {
		// Null in either argument gives null, not the other array.
		if (a == null || b == null)
			return null;
		int lNewLength = a.length + b.length;
		Object[] mRes = new Object[lNewLength];
		// One pass fills both halves: with a.length 2 and b.length 3, indices 2 to 4 take b[0] to
		// b[2].
		for (int i = 0; i < lNewLength; i++) {
			mRes[i] = (i < a.length ? a[i] : b[i - a.length]);
		}
		return mRes;
	}
	
	/**
	 * Concat two String Arrays.
	 * 
	 * <br>
	 * 
	 * @param a
	 *            The first String Array
	 * @param b
	 *            The second String Array
	 * @return The concat of the two String Arrays or null, if one of the Arrays is null.
	 */
	public static String[] concat(String[] a, String[] b) {
		if (a == null || b == null)
			return null;
		int lNewLength = a.length + b.length;
		String[] mRes = new String[lNewLength];
		for (int i = 0; i < lNewLength; i++) {
			mRes[i] = (i < a.length ? a[i] : b[i - a.length]);
		}
		return mRes;
	}
	
	/**
	 * Converts an array of {@link Number}s to a primitive long array.
	 * 
	 * @param pNumberArr The number array
	 * @param pLongNullDefault The long number used in place of null values.
	 * @return The primitive long array.
	 */
	public static long[] toLongArr(Object[] pNumberArr, long pLongNullDefault) {
		if (pNumberArr == null) {
			return null;
		}
		// Boxed once before the loop so the same Long is used as the default for every null entry.
		Long mDef = pLongNullDefault;
		long[] mRes = new long[pNumberArr.length];
		for (int i = 0; i < mRes.length; i++) {
			// Each non-null entry must be a Number, or the cast throws ClassCastException.
			mRes[i] = NumberTool.nvl((Number)pNumberArr[i], mDef).longValue();
		}
		return mRes;
	}
	
	/**
	 * Converts an array of primitive long numbers to an array of {@link Long}s.
	 * 
	 * @param pLongArr The primitive long number array.
	 * @return The converted long number array.
	 */
	public static Long[] toLongArr(long[] pLongArr) {
		if (pLongArr == null) {
			return null;
		}
		Long[] mRes = new Long[pLongArr.length];
		for (int i = 0; i < mRes.length; i++) {
			mRes[i] = pLongArr[i];
		}
		return mRes;
	}
	
	/**
	 * Converts an array denoted by T[] to a list backed by the array. For a null array an empty list is returned.
	 * 
	 * @param <T>
	 *            The type of the components of the input array
	 * @param array
	 *            the input array
	 * @return the list
	 */
	public static <T> List<T> toList(T[] array) {
		List<T> result;
		
		if (array == null) {
			// A null array gives a new, modifiable empty list; for a non-null array the list is
			// fixed in size and writes go through to the array.
			result = new ArrayList<T>(); // return empty (but modifiable!) list
		} else {
			// Elements can be replaced but not added or removed; the list reads and writes the
			// array itself.
			result = Arrays.asList(array);
		}
		return result;
	}
}
// end of class ArrayTool
