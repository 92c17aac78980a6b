package com.jalnenor.ecim.foundation.basic;

/**
 * A simple class to maintain a number of "no-of-repetitions". This number may have
 * a flag indicating the "max"-property (shown as "+" if true, "-" if false).
 * In any case the class ensures a value that is not negative.
 */
class RNumber {

	/**
	 * Null means no flag and prints no sign; true prints "+" and false prints "-".
	 */
	public Boolean minmax;
	public int value;
	public RNumber( Boolean mm, int val ) {
		minmax = mm;
		value = val;
		// Negative counts are clamped to 0, so value is never negative; e.g. -3 is stored as 0.
		if ( value < 0 )
			value = 0;
	}

	@Override
	public String toString() {
		return ( minmax == null ? "" :
				( minmax.booleanValue() ? "+" : "-" )
			   ) + value;
	}

	public Boolean isMax() {
		return minmax;
	}

}
