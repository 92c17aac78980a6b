package com.jalnenor.ecim.foundation.basic;

/**
 *
 *
 * Diese Klasse bildet einen EIterator ueber dem Inhalt eines Arrays, Basistyp
 * dieses Arrays ist Object.
 *
 * Auch leere Arrays und null-Arrays werden unterstuetzt.
 *
 * <br>
 *
 *
 * @see EIterator
 */
public class ArrayEIterator<T> implements EIterator<T> {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Konstruktor.
     * 
     * <br>
     * 
     */
    public ArrayEIterator() {
        // Starts with no array, so size() is 0 and no position is valid until an array is set or
        // assigned.
        super();
    }

    /**
     * Konstruktor.
     * 
     * <br>
     * 
     * @param _o zu wrappendes Element, vom Basistyp Object
     */
    public ArrayEIterator(Object[] _o) {
        // The array is held by reference, not copied, so later changes to its elements show
        // through getObject().
        o = _o;
    }

    /**
     * Konstruktor.
     * 
     * <br>
     * 
     * @param i Initialisierungs-Iterator, danach ist der Iterator gefuellt und
     *            ist einsatzbereit
     * @throws EIteratorException wenn der Iterator auf den verbleibenden
     *             Werten einen Fehler verursacht
     * @throws NotSupportedException wenn der Iterator nicht extern gefuellt
     *             werden kann, keine weitere Fehlerbehandlung sinnvoll
     */
    public ArrayEIterator(EIterator<T> i) throws EIteratorException, NotSupportedException {
        // Copies all values of the given iterator; that iterator ends up back at the position it
        // had before.
        assign(i);
    }

    /**
     * {@inheritDoc}
     */
    public void setToStart() {
        set(-1);
    }

    /**
     * {@inheritDoc}
     */
    public void setToEnd() {
        set(size());
    }

    /**
     * {@inheritDoc}
     */
    public void startsAtStart(boolean start) {
        beginAtStart = start;
    }

    /**
     * {@inheritDoc}
     */
    public boolean startedAtStart() {
        return beginAtStart;
    }

    /**
     * {@inheritDoc}
     */
    public void reset() {
        if (beginAtStart) {
            setToStart();
        } else {
            setToEnd();
        }
    }

    /**
     * {@inheritDoc}
     */
    public boolean next() {
        // Stops at size(), one past the last element, so repeated calls never run further off the
        // end.
        if (pos < size()) {
            pos++;
        }
        return isValid();
    }

    /**
     * {@inheritDoc}
     */
    public boolean previous() {
        // Stops at -1, one before the first element, so moving back repeatedly stays at the start
        // marker.
        if (pos > -1) {
            pos--;
        }
        return isValid();
    }

    /**
     * {@inheritDoc}
     */
    public boolean set(int position) {
        // Positions below -1 are clamped to -1; positions at or beyond size() are kept as given
        // and are simply invalid.
        pos = position < -1 ? -1 : position;
        return isValid();
    }

    /**
     * {@inheritDoc}
     */
    public int position() {
        return pos;
    }

    /**
     * {@inheritDoc}
     */
    public int size() {
        return o == null ? 0 : o.length;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isValid() {
        // Valid range is 0 to size()-1; for an empty or null array no position is valid.
        return pos > -1 && pos < size();
    }

    /**
     * {@inheritDoc}
     * 
     * @return {@inheritDoc}
     * @throws EIteratorInvalidException wenn der Iterator auf ungueltige
     *             Positionen zugreifen soll
     */
    @SuppressWarnings("unchecked")
    public T getObject() {
        if (isValid()) {
            // The cast is unchecked; a wrong element type shows up only where the caller uses the
            // result.
            T result = (T) o[pos];
            return result;
        } else {
            throw new EIteratorInvalidException();
        }
    }

    /**
     * {@inheritDoc}
     */
    public EIterator<T> createAnother() {
        // Subclasses override this so that duplicate() and clone() yield their own type.
        return new ArrayEIterator<T>();
    }

    /**
     * {@inheritDoc}
     */
    public EIterator<T> duplicate() {
        ArrayEIterator<T> ai;
        ai = (ArrayEIterator<T>) createAnother();
        // The duplicate shares the same array; only position and direction are independent.
        ai.o = o;
        ai.beginAtStart = beginAtStart;
        ai.pos = pos;
        return ai;
    }

    /**
     * {@inheritDoc}
     * 
     * @return {@inheritDoc}
     * @throws EIteratorException {@inheritDoc}
     * @throws NotSupportedException {@inheritDoc}
     */
    public EIterator<T> assign(EIterator<T> i) throws EIteratorException, NotSupportedException {
        // Order matters: the source position is saved before reset() moves the source, and
        // restored at the end.
        o = new Object[i.size()];
        beginAtStart = i.startedAtStart();
        pos = i.position();
        i.reset();
        // Walks forward or backward as the source was set up; each value lands at the source's own
        // index, so both directions fill the same slots.
        while (beginAtStart ? i.next() : i.previous()) {
            o[i.position()] = i.getObject();
        }
        i.set(pos);
        return this;
    }

    /**
     * {@inheritDoc}
     * 
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone() {
        try {
            // Any failure while copying is logged and turns into a null result instead of an
            // exception.
            return createAnother().assign(this);
        } catch (EIteratorException e) {
            Dbg.get().printException(this, null, e);
            return null;
        } catch (NotSupportedException e) {
            Dbg.get().printException(this, null, e);
            return null;
        }

    }

    /**
     * Das zu wrappende Array.
     */
    protected Object o[] = null;

    /**
     * Beginn am Anfang?
     */
    protected boolean beginAtStart = true;

    /**
     * Aktuelle Position.
     */
    protected int pos = -1;

}
// end of class ArrayEIterator
