/*
 * Presents Parameters as a read-only Map, so code that only reads through Map.get, such as config
 * parsers taking a Map argument, can look up parameters. Each lookup is passed on to
 * Parameters.getParameter, and containsKey is built on get. Building an instance defines the
 * global arguments first. Mutating, sizing and enumerating calls all throw NotSupportedException.
 */
package com.jalnenor.ecim.foundation.basic;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Wrapper around Parameters.
 */
public final class ParametersSimpleMap implements Map {

    /**
     * Define the globals arguments.
     */
    public ParametersSimpleMap() {
        // Runs on every construction, before the new map can answer any lookup.
        Parameters.defineArguments();
    }

    public int size() {
        throw new com.jalnenor.ecim.foundation.basic.NotSupportedException(
                "size()");
    }

    public boolean isEmpty() {
        // Always false, even though size() throws, so this cannot tell whether any parameters
        // exist.
        return false;
    }

    public boolean containsKey(Object arg0) {
        // A key whose parameter value is null counts as absent, because presence is judged only by
        // the result of get.
        return this.get(arg0) != null;
    }

    public boolean containsValue(Object arg0) {
        throw new com.jalnenor.ecim.foundation.basic.NotSupportedException(
                "containsValue(Object arg0)");
    }

    public Object get(Object arg0) {
        // Any key object, null included, goes through StringTool.nullToEmpty, and its result is
        // the name passed to Parameters.getParameter.
        return Parameters.getParameter(StringTool.nullToEmpty(arg0));
    }

    public Object put(Object arg0, Object arg1) {
        throw new com.jalnenor.ecim.foundation.basic.NotSupportedException(
                "put(Object arg0, Object arg1)");
    }

    public Object remove(Object arg0) {
        throw new com.jalnenor.ecim.foundation.basic.NotSupportedException(
                "remove(Object arg0)");
    }

    public void putAll(Map arg0) {
        throw new com.jalnenor.ecim.foundation.basic.NotSupportedException(
                "putAll(Map arg0)");
    }

    public void clear() {
        throw new com.jalnenor.ecim.foundation.basic.NotSupportedException(
                "clear()");
    }

    public Set keySet() {
        // Like values and entrySet, this throws, so the map cannot be iterated or copied into
        // another map.
        throw new com.jalnenor.ecim.foundation.basic.NotSupportedException(
                "keySet()");
    }

    public Collection values() {
        throw new com.jalnenor.ecim.foundation.basic.NotSupportedException(
                "values()");
    }

    public Set entrySet() {
        throw new com.jalnenor.ecim.foundation.basic.NotSupportedException(
                "entrySet()");
    }
}
