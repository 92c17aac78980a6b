package com.jalnenor.ecim.foundation.basic;

import java.util.Enumeration;
import java.util.Vector;

/** EIterator implementation based on java.util.Vector, implementing methods of ModifyableEIterator interface. */
public class ModifyableVectorEIterator extends VectorEIterator implements ModifyableEIterator, Sortable
{
    private static final long serialVersionUID = 1L;

    /** Creates an empty Vector ModifyableEIterator. */
    public ModifyableVectorEIterator()
    {
        super();
    }

    /**
     * Creates an empty Vector ModifyableEIterator with the specified initial capacity.
     *
     * @param sz  - the initial capacity of the vector
     */
    public ModifyableVectorEIterator(int sz)
    {
        super(sz);
    }

    /**
     * Creates an empty Vector ModifyableEIterator with the specified initial capacity
     * and with its increment.
     *
     * @param sz   - the initial capacity of the vector
     * @param incr - the amount by which the capacity is increased when the vector overflows
     */
    public ModifyableVectorEIterator(int sz, int incr)
    {
        super(sz, incr);
    }

    /** Creates a vector ModifyableEIterator wrapping-up the parameter vector. */
    public ModifyableVectorEIterator(Vector _v)
    {
        super(_v);
    }

    /** Creates a vector ModifyableEIterator from elements of parameter enumeration. */
    public ModifyableVectorEIterator(Enumeration _e)
    {
        super(_e);
    }

    /** Creates a vector from elements of parameter iterator. */
    public ModifyableVectorEIterator(EIterator i)
            throws EIteratorException, NotSupportedException
    {
        super(i);
    }

    /** Factory method. */
    public EIterator createAnother()
    {
        return(new ModifyableVectorEIterator());
    }

    /** Inserts at specified position. */
    public void insertElementAt(Object o, int i)
    {
        // -1 is accepted and treated as 0; size() appends at the end.
        if ((i >= -1) && (i <= size()))
        {
            if (i==-1) i = 0;
            if (i == size())
                v.addElement(o);
            else
                v.insertElementAt(o, i);

            // Keeps the cursor on the same element by moving it along past the inserted one.
            if (pos >= i) pos++;
        }
        else throw new EIteratorInvalidException();
    }

    /** Inserts at current position. */
    public void insertElement(Object o)
    {
        // Position must be current before it is used as the insertion index.
        updatePosition();
        insertElementAt(o, pos);
    }

    /** Appends at the end. */
    public void addElement(Object o)
    {
        v.addElement(o);
        if (pos >= 0)
        {
            // The index of the element just added.
            final int i = size() - 1;
            // The cursor moves only when it was already at or past the old end.
            if (pos >= i) pos ++;
        }
    }

    /** Inserts at the start. */
    public void addElementAtStart(Object o)
    {
        insertElementAt(o, 0);
    }

    /** Appends at the end. */
    public void addElementAtEnd(Object o)
    {
        v.addElement(o);
        if (pos >= 0)
        {
            final int i = size() - 1;
            if (pos >= i) pos ++;
        }
    }

    /**
     * Inserts, in order, all elements from specified iterator starting with the parameter position i.
     */
    public void insertElementsAt(EIterator it, int i)
        throws EIteratorException
    {
        if (it != null)
        {
            try
            {
                // Iterators that cannot rewind are read from wherever they stand.
                it.setToStart();
            }
            catch (NotSupportedException ne)
            {
                // nothing can be done
            }

            while (it.next() == true)
            {
                insertElementAt(it.getObject(), i);
                // Advances the index so elements keep the source order.
                i ++;
            }
        }
    }

    /**
     * Inserts, in order, all elements from specified iterator starting with the
     * current iteration position.
     */
    public void insertElements(EIterator it)
        throws EIteratorException
    {
        updatePosition();
        insertElementsAt(it, pos);
    }

    /** Appends at the end all elements from specified iterator, in their order. */
    public void addElements(EIterator it)
        throws EIteratorException
    {
        addElementsAtEnd(it);
    }

    /** Inserts at the start all elements from specified iterator, in their order. */
    public void addElementsAtStart(EIterator it)
        throws EIteratorException
    {
        insertElementsAt(it, 0);
    }

    /** Appends at the end all elements from specified iterator, in their order. */
    public void addElementsAtEnd(EIterator it)
        throws EIteratorException
    {
        // Each append raises size(), which insertElementsAt follows through i.
        insertElementsAt(it, size());
    }

    /** Removes at current position. */
    public void removeElement()
    {
        updatePosition();
        removeElementAt(pos);
    }

    /** Removes at specified position. */
    public void removeElementAt(int i)
    {
        if ((i > -1) && (i < size()))
        {
            v.removeElementAt(i);
            // When the current element is removed, the cursor drops back only if iteration began
            // at the start, so the next call lands on the following element.
            if (pos > i || pos == i && startedAtStart())
                pos --;
        }
        else throw new EIteratorInvalidException();
    }

    /** Removes all elements; the remaining collection is empty. */
    public void removeAllElements()
    {
        v.removeAllElements();
        // Also resets the iteration position.
        reset();
    }

    /** Sets the element at current position to specified value. */
    public void setElement(Object o)
    {
        updatePosition();
        setElementAt(o, pos);
    }

    /** Sets the element at specified position to specified value. */
    public void setElementAt(Object o, int i)
    {
        // Unlike insertElementAt, -1 and size() are rejected here.
        if ((i >= 0) && (i < v.size()))
            v.setElementAt(o, i);
        else throw new EIteratorInvalidException();
    }

    /** Returns internal container component, a Vector. */
    public Object getContainer()
    {
        return(v);
    }

    /** Returns internal container component, a Vector. */
    public Vector getVector()
    {
        // Returns the live Vector; changes made through it do not adjust pos.
        return(v);
    }

    /** Sets internal container component. */
    public void setVector(Vector _v)
    {
        // Replaces the backing Vector without resetting pos.
        v = _v;
    }
}
