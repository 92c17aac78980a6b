/*
 * Mutable long wrapper with natural numeric ordering; the default value is -1, and compareTo casts
 * its argument to LongComparable.
 */
package com.jalnenor.ecim.foundation.basic;

public class LongComparable implements Comparable {
	public long value;
	
	public LongComparable()
	{
		value = -1;
	}
	public LongComparable(long _value)
	{
		value = _value;
	}
	public LongComparable(Long _value)
	{
		value = _value.longValue();
	}
	
	
	public int compareTo(Object other)
	{
		long otherValue = ((LongComparable)other).value;
		return (value < otherValue) ? -1 : ((value == otherValue) ? 0 : 1);
	}
}
