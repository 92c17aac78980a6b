/*
 * Pairs any object with a string key, so sorting compares the keys while getObject returns the
 * carried object.
 */
package com.jalnenor.ecim.foundation.basic;

class SorterObjectStringCompareable<T> extends StringComparable implements SorterObjectCompareable<T>{

    public T obj = null;

    @Override
    public T getObject(){
        return this.obj;
    }

    public SorterObjectStringCompareable(T o, String string){
        // The inherited compareTo orders by this string, so a null string makes comparisons throw.
        super(string);
        this.obj = o;
    }

}
