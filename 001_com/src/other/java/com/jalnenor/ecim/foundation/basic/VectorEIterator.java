package com.jalnenor.ecim.foundation.basic;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Wraps a Vector behind a cursor. The cursor runs from -1 (before the first object) to size()
 * (after the last object). Only positions 0..size()-1 are valid.
 */
public class VectorEIterator implements EIterator
{
    // properties ----------------------------------------------------------------------------------

    protected Vector v = null;
    protected boolean beginAtStart = true;
    /** current (cursor) position. -1 is before first objects, size is after last object. */
    protected int pos = -1;

    /** required to allow deserialization to be version-compatible (default=1) */
    private static final long serialVersionUID = 1L;

    // methods -------------------------------------------------------------------------------------

    // constructors

    public VectorEIterator()
    {
        // The cast selects the Vector constructor, and its null branch puts a new empty Vector in
        // place. So v is never null after construction.
        this((Vector) null);
    }

    /** constructors acc. the Vector class (initial capacity and capacity increment) */
    public VectorEIterator(int sz)
    {
        this(new Vector(sz));
    }

    public VectorEIterator(int sz, int incr)
    {
        this(new Vector(sz, incr));
    }

    /** wraps the given vector (a new empty one, if null) */
    public VectorEIterator(Vector _v)
    {
        v = (_v != null) ? _v : new Vector();
    }

    public VectorEIterator(Enumeration _e)
    {
        // This call must run first so that v exists before the elements are added. A null
        // Enumeration leaves the vector empty.
        this();
        if (_e != null)
            while (_e.hasMoreElements())
                v.addElement(_e.nextElement());
    }

    public VectorEIterator(EIterator i)
        throws EIteratorException, NotSupportedException
    {
        // The objects are copied into a new vector, and the source iterator is repositioned while
        // they are read.
        assign(i);
    }

    public VectorEIterator(VectorEIterator vi)
    {
        // vi copies itself into this object with a clone of its vector. The two iterators do not
        // share a list, but the elements themselves are shared.
        assign(vi);
    }

    // convenience methods =========================================================================

    public void finalize()
        throws Throwable
    {
        super.finalize();
    }

    public Object[] copyInto(Object[] o)
    {
        v.copyInto(o);
        return o;
    }

    public boolean contains(Object o)
    {
        return v.contains(o);
    }

    public int indexOf(Object o)
    {
        return v.indexOf(o);
    }

    /** minimizes memory consume to the number of hold objects */
    public VectorEIterator trimToSize()
    {
        v.trimToSize();
        return this;
    }

    /** alias for set(-1) */
    public void setToStart()
    {
        set(-1);
    }

    /** alias for set(size()) */
    public void setToEnd()
    {
        set(size());
    }

    // set-methods =================================================================================

    /**
     * @param   start   true, if next() is invoked after reset() and false, 
     *                  if previous() is invoked instead
     * @see     #startedAtStart()
     * @see     #reset()
     */
    public void startsAtStart(boolean start)
    {
        beginAtStart = start;
    }

    // get-methods =================================================================================

    /** Returns true, if reset() positions before the first object, false if after the last one. */
    public boolean startedAtStart()
    {
        return beginAtStart;
    }

    /** resets the iterator (re-establishes the original state)
     * @see  #startsAtStart(boolean)
     */
    public void reset()
    {
        if (beginAtStart)
            setToStart();
        else
            setToEnd();
    }

    /** increments the position of the iterator and returns true, if
     *  the reached object is valid. Otherwise the position is set
     *  to beyond the last object (and false is returned) */
    public boolean next()
    {
        // The cursor stops at size(), so calling next() again at the end keeps it there and
        // returns false.
        if (pos < size())
            pos++;
        return isValid();
    }
    /** hint: pos can break out of (-1,size) through subclassing ... so: call first updatePosition() */
    public boolean previous()
    {
        // Subclasses may set pos above size(). Clamping it here first means one previous() step
        // always lands on the last object.
        updatePosition();
        if (pos > -1)
            pos--;
        return isValid();
    }
    public boolean set(int position)
    {
        // Only values below -1 are clamped. A position above size() is stored as given, and
        // position() or previous() clamp it later.
        pos = (position < -1) ? -1 : position;
        return isValid();
    }

    // position and size ===========================================================================

    public int position()
    {
        updatePosition();
        return pos;
    }

    public int size()
    {
        return (v == null) ? 0 : v.size();
    }

    public boolean isValid()
    {
        return ((pos > -1) && (pos < size()));
    }

    public boolean isFirst()
    {
        return isValid() && (pos == 0);
    }

    public boolean isLast()
    {
        return isValid() && (pos == size() - 1);
    }

    /** throws EIteratorInvalidException for off-range position() */
    public Object getObject()
    {
        if (isValid())
            return v.elementAt(pos);
        throw new EIteratorInvalidException();
    }

    public Object getObject(int i)
    {
        // There is no range check here, so an index outside 0..size()-1 makes Vector throw an
        // exception. getElementAt() is the lenient form.
        return v.elementAt(i);
    }

    public Object getElementAt(int i)
    {
        // Returns null for an out-of-range index, so null cannot tell an empty slot from a stored
        // null.
        return ((i >= 0) && (i < size())) ? v.elementAt(i) : null;
    }

    // other stuff =================================================================================

    public EIterator createAnother()
    {
        return new VectorEIterator();
    }

    /** Returns a new iterator with this iterator's position and start setting that shares
     *  this iterator's vector, so changes of the held list are reflected in both.
     *  The duplicate(..) methods allow subclasses to provide their own copy of the vector. */
    public EIterator duplicate()
    {
        // Passes v itself, not a clone, so the new iterator shares this list.
        return duplicate((VectorEIterator) createAnother(), v);
    }

    public VectorEIterator duplicate(VectorEIterator vi)
    {
        // Gives vi a shallow clone of the vector. Later adds or removes on either list do not show
        // in the other.
        return duplicate(vi, (Vector) v.clone());
    }

    protected VectorEIterator duplicate(VectorEIterator vi, Vector _v)
    {
        if (vi != null)
        {
            vi.v = _v;
            vi.beginAtStart = beginAtStart;
            vi.pos = pos;
        }
        return vi;
    }

    public VectorEIterator assign(VectorEIterator vi)
    {
        if (vi != null)
            vi.duplicate(this);
        return this;
    }

    /** Copies the objects of the given EIterator into this vector and takes over its
     * position and start setting.
     * @see EIterator
     * @see #assign(VectorEIterator)
     */
    public EIterator assign(EIterator i)
        throws EIteratorException, NotSupportedException
    {
        return assign(i, false);
    }
    protected VectorEIterator assign(EIterator i, boolean duplicated)
        throws EIteratorException, NotSupportedException
    {
        if (i == null)
            return this;
        pos = i.position();
        beginAtStart = i.startedAtStart();
        // True when the source sits at its own reset position: before the first object when it
        // starts at start, or past the end when it does not. In that case the source is not
        // repositioned.
        boolean isReset = !i.isValid() && (beginAtStart ? (pos < 0) : (pos >= 0));
        try
        {
            // set() on the source is the first call that may throw NotSupportedException. That
            // exception triggers the retry below on a duplicate.
            if (!isReset)
                i.set(pos);
            if (!isReset || !duplicated)
                i.reset();
        }
        catch (NotSupportedException e)
        {
            // the source cannot be repositioned: retry once on a duplicate of it
            if (duplicated)
                throw e;
            else try
            {
                // If duplicate() also fails, i stays the original source. The retry with
                // duplicated=true then reads it without restoring its position, so the source is
                // left run out.
                i = i.duplicate();
            }
            catch (NotSupportedException n)
            {
                Dbg.get().println(5, i, null, "Duplicate() causes NotSupportedException! EIterator runs out due to Assignment to a VectorEIterator.");
            }
            // duplicated=true blocks a second retry and skips restoring the source's position at
            // the end.
            return assign(i, true);
        }
        // Moves the source to its starting end so the loop below reads every object.
        if (!isReset)
            i.reset();
        try
        {
            // Presizes the vector when the source can report its size. Otherwise it starts at
            // capacity 50 and grows by 100.
            v = new Vector<Object>(i.size());
        }
        catch (NotSupportedException e)
        {
            v = new Vector<Object>(50, 100);
        }
        // When the source does not start at start, it is read with previous(). The objects are
        // then stored in reverse order.
        while (beginAtStart ? i.next() : i.previous())
            v.addElement(i.getObject());
        // Puts the source back where it was, but only when it was not replaced by a duplicate.
        if (!duplicated)
        {
            if (isReset)
            {
                reset();
                i.reset();
            }
            else
                i.set(pos);
        }
        return this;
    }

    public Object clone()
    {
        try
        {
            // Copies through assign(EIterator), which builds a new vector. If that fails, the
            // error is logged and null is returned, so callers must check for null.
            return createAnother().assign(this);
        }
        catch (EIteratorException e)
        {
            Dbg.get().printException(this, null, e);
            return null;
        }
        catch (NotSupportedException e)
        {
            Dbg.get().printException(this, null, e);
            return null;
        }
    }

    protected void updatePosition()
    {
        // The vector may have shrunk since pos was set, so a cursor past the end is pulled back to
        // size().
        if (pos > size())
            pos = size();
    }
}
