/*
 * Gives read-only Map access to Parameters. Constructing it defines empty command-line arguments.
 * get and containsKey look keys up through Parameters.getParameter. isEmpty always answers false.
 * Every other method throws NotSupportedException.
 */
package com.jalnenor.ecim.foundation.basic;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * This class is only a wrapper around the Parameters-class with access as java-map. (get is implemented as getParameter)
 */
public final class ParametersSimpleMap implements Map<Object,Object> {

    public ParametersSimpleMap() {
		super();
		// Replaces any earlier command-line arguments with an empty array and reruns Parameters
		// initialization, logging a warning if arguments were already defined.
		Parameters.defineArguments();
	}

	@Override
    public int size() {
	    throw new NotSupportedException("size()");
    }

	@Override
    public boolean isEmpty() {
	    // Always false, even when no parameter is defined anywhere.
	    return false;
    }

	@Override
    public boolean containsKey(Object arg0) {
	    // A key counts as present only when getParameter yields non-null, so a key whose stored
	    // value maps to null reads as missing.
	    return get(arg0) != null;
    }

	@Override
    public boolean containsValue(Object arg0) {
	    throw new NotSupportedException("containsValue(Object arg0)");
    }

	@Override
    public Object get(Object arg0) {
	    // The key passes through StringTool.nullToEmpty before the prefixed lookup, so a null key
	    // does not reach getParameter directly.
	    return Parameters.getParameter(StringTool.nullToEmpty(arg0));
    }

	@Override
    public Object put(Object arg0, Object arg1) {
	    throw new NotSupportedException("put(Object arg0, Object arg1)");
    }

	@Override
    public Object remove(Object arg0) {
	    throw new NotSupportedException("remove(Object arg0)");
    }

	@Override
    public void putAll(Map<? extends Object,? extends Object> arg0) {
	    throw new NotSupportedException("putAll(Map arg0)");
    }

	@Override
    public void clear() {
	    throw new NotSupportedException("clear()");
    }

	@Override
    public Set<Object> keySet() {
	    throw new NotSupportedException("keySet()");
    }

	@Override
    public Collection<Object> values() {
	    throw new NotSupportedException("values()");
    }

	@Override
    public Set<java.util.Map.Entry<Object,Object>> entrySet() {
	    throw new NotSupportedException("entrySet()");
    }

}
