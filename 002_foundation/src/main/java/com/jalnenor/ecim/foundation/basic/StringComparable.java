package com.jalnenor.ecim.foundation.basic;

/**
 * a kind of 'casting of a String to a string which can be compared.'
 */
public class StringComparable<T> implements Comparable<T>{

    /**
     * the encapsulated String
     */
    public String value;

    /**
     * the basic ctor
     */
    public StringComparable(String pValue){
        this.value = pValue;
    }

    /************************************
    /*
    /*  methods
    /*
    /*********************************
     */

    /**
     * ensures that useless leading and trailing whitespaces get removed
     */
    public StringComparable<T> trim(){
        // Replaces the held value in place and returns this instance, so a null value throws
        // NullPointerException here.
        this.value = this.value.trim();
        return this;
    }

    @Override
    public String toString(){
        // Concatenation with an empty string turns a null value into the text "null" instead of
        // throwing.
        return "" + value;
    }

    @Override
    public int compareTo(T other){
        // The argument must itself be a StringComparable, otherwise the cast throws
        // ClassCastException; a null value on either side throws NullPointerException.
        StringComparable<T> otherObj = (StringComparable<T>) other;
        return value.compareTo(otherObj.value);
    }


}
