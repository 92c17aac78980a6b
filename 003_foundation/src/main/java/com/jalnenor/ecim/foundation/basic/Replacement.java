package com.jalnenor.ecim.foundation.basic;

/**
 * Replacement binds a String (the replacement) to one location in the
 * orignal input string. This combination will be stored as one element of
 * Vector.<br>
 * Note this class is used internal by the statement expander and will
 * be only visibile in the same package !
 */
class Replacement {
    /**
     * Null means the span from start to stop is removed.
     */
    protected String[] value;
    int start;
    int stop;

    public Replacement(String[] newValue,int newStart,int newStop){
        start = newStart;
        stop = newStop;
        value = newValue;
    }
}
