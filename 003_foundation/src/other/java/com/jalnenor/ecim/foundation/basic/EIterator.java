/*
 * Contract for a copyable cursor over a sequence of objects. It can be positioned at the start,
 * the end or an index, moved both ways, and asked for its position and size. Most operations
 * declare NotSupportedException, so an implementation may offer only part of this. getObject
 * declares EIteratorInvalidException for a cursor that does not stand on an element.
 */
package com.jalnenor.ecim.foundation.basic;

import java.io.Serializable;

public interface EIterator extends Cloneable, Serializable {

    void setToStart() throws EIteratorException, NotSupportedException;

    void setToEnd() throws EIteratorException, NotSupportedException;

    void startsAtStart(boolean pStart) throws NotSupportedException;

    boolean startedAtStart();

    void reset() throws EIteratorException, NotSupportedException;

    /**
     * Returns whether the cursor now stands on an element; unlike most operations it does not
     * declare NotSupportedException.
     */
    boolean next() throws EIteratorException;

    boolean previous() throws EIteratorException, NotSupportedException;

    boolean set(int pPosition) throws EIteratorException, NotSupportedException;

    int position();

    int size() throws EIteratorException, NotSupportedException;

    boolean isValid();

    Object getObject() throws EIteratorException, EIteratorInvalidException;

    EIterator createAnother() throws EIteratorException, NotSupportedException;

    EIterator duplicate() throws EIteratorException, NotSupportedException;

    EIterator assign(EIterator pAnother) throws EIteratorException, NotSupportedException;

    /**
     * Redeclared here, which makes clone public on every implementation instead of the protected
     * Object.clone.
     */
    Object clone();
}
