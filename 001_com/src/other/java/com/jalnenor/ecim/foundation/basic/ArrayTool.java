package com.jalnenor.ecim.foundation.basic;

/**
 * Utility class for working with different kinds of arrays.
 */
public class ArrayTool 
{
	
  /** 
   * Concatenate two arrays with same types (a and b). The contents of the 
   * arrays do not need to be of the same type.
   *
   * @param a - First array for concatenation
   * @param b - Second array for concatenation
   *
   * @return Concatenated array or null of any input array is null.
   * If either of the input arrays is <CODE>null</CODE>, the return value
   * is <CODE>null</CODE>.
   */
  public static Object[] concat(Object[] a, Object[] b)
  {
    //Check for null arrays
    if (a == null || b == null) return null;

    // Example: lengths 2 and 3 give a 5 element result, with b[0] at index 2.
    Object[] result = new Object[a.length + b.length];

    for(int i = 0; i < result.length; i++)
      result[i] = (i < a.length) ? a[i] : b[i - a.length];
    
    return result;
  }

  /**
   * Concatenates two String Arrays.
   * Analogous to {@link #concat(Object[], Object[])}.
   * @param a
   * @param b
   * @return concatenated result or null in case of invalid parameters.
   * @see #concat(Object[], Object[])
   */
  public static String[] concat(String[] a, String[] b)
  {
    // Unlike an empty array, a null argument yields null, not the other array.
    if (a == null || b == null) return null;

    String[] result = new String[a.length + b.length];

    for(int i = 0; i < result.length; i++)
      result[i] = (i < a.length) ? a[i] : b[i - a.length];

    return result;
  }

	
  /**
   * Method used to derive an long-array from an Object-Array containing Number-Elements.
   * @param pNumberArr Object Array in & equivalent long Array out (including unboxing)
   * @return long-array (returns null if pNumberArr is null)
   */
  public static long[] toLongArr(Object[] pNumberArr, long pLongNullDefault)
  {
  	// A null input gives a null result; an empty input gives an empty array.
  	long[] mRes = (pNumberArr != null ? new long[pNumberArr.length] : null); 
  	Long mDef = new Long(pLongNullDefault);
  	
  	if (mRes != null)
  	{
  		for (int i=0; i<mRes.length; i++)
  		{
  			// Null elements become pLongNullDefault; a non-Number element throws
  			// ClassCastException, and fractional values are truncated by longValue().
  			mRes[i] = NumberTool.nvl((Number)pNumberArr[i], mDef).longValue();
  		}
  	}
  	
  	return mRes;
  }
  
  /**
   * Method used to convert a long array to a Long array (BOXING)
   * @param pLongArr long array to be converted to Long array
   * @return Long-array 
   */
  public static Long[] toLongArr(long[] pLongArr)
  {
    Long[] mRes = (pLongArr != null ? new Long[pLongArr.length] : null);
    if (mRes != null)
    {
      for (int i=0; i<mRes.length; i++)
      {
        // Each element is boxed one by one; null input returns null.
        mRes [i] = new Long(pLongArr[i]);
      }
    }
    return mRes;
  }
  

}
