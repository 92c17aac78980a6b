/*
 * Static helpers that concatenate arrays, convert between boxed and primitive long arrays, and
 * wrap arrays as lists.
 */
package com.jalnenor.ecim.foundation.basic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ArrayTool 
{
    
    public static Object[] concat(Object[] a, Object[] b)
    {
        // Either argument null gives null. Elements of a are copied first, then b; with lengths 2
        // and 3, index 3 takes b[1].
        if (a != null && b != null)
        {
            int resultLength = a.length + b.length;
            Object[] result = new Object[resultLength];
            for(int i=0;i<resultLength;i++) 
            {
                result[i] = (i<a.length) ? a[i] : b[i-a.length];
            }
            return result;
        }
        return null;
    }
    
    
    public static String[] concat(String[] a, String[] b)
    {
        if (a != null && b != null)
        {
            int resultLength = a.length + b.length;
            String[] result = new String[resultLength];
            for(int i=0;i<resultLength;i++)
            {
                result[i] = (i<a.length) ? a[i] : b[i-a.length];
            }
            return result;
        }
        return null;
    }
    
    
    public static long[] toLongArr(Object[] pNumberArr, long pLongNullDefault)
    {
        // A null input gives null; each element is cast to Number, so a non-Number element throws
        // ClassCastException, and is passed with the boxed default to NumberTool.nvl.
        long[] mRes = (pNumberArr != null ? new long[pNumberArr.length] : null);
        Long mDef = new Long(pLongNullDefault);
        if(mRes != null)
        {
            for(int i=0; i<(mRes.length); i++)
                mRes[i] = NumberTool.nvl((Number)pNumberArr[i], mDef).longValue();
        }
        return mRes;
    }
    
    
    public static Long[] toLongArr(long[] pLongArr)
    {
        Long[] mRes = (pLongArr != null ? new Long[pLongArr.length] : null);
        if(mRes != null)
        {
            for(int i=0; i<(mRes.length); i++)
                mRes[i] = new Long(pLongArr[i]);
        }
        return mRes;
    }
    
    /**
     * Wraps the array as a list; a null array gives an empty list.
     */
    public static <T> List<T> toList(T[] array)
    {
        List<T> result;
        
        if (array == null)
        {
            result = new ArrayList<>();
        }
        else
        {
            // Arrays.asList returns a fixed-size view backed by the array, so writes show through
            // and add or remove throw UnsupportedOperationException, whereas the null case gives a
            // growable ArrayList.
            result = Arrays.asList(array);
        }
        
        return result;
    }
}
