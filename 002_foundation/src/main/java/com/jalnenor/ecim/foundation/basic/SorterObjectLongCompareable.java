package com.jalnenor.ecim.foundation.basic;

/**
 * Support class for the sorter: The sortable object is extended with a compareable Long value.
 */
class SorterObjectLongCompareable<T> extends LongComparable implements SorterObjectCompareable<T> {
   public T obj;

   /**
    * Only the long value of value is kept, so fractions in a Double or BigDecimal are cut off
    * before comparing.
    */
   public SorterObjectLongCompareable(T o, Number value) {
	   super(value.longValue());
	   obj = o;
   }

   @Override
   public T getObject() {
      return obj;
   }
}
