package com.jalnenor.ecim.foundation.basic;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This is a <code>EIterator</code> implementation for a <code>Vector</code>.
 * <p>
 * 
 * @see Vector for the description of the container.
 * @see EIterator for the description of common <code>EIterator</code> methods.
 * @see ModifyableEIterator for the description of common modifyable <code>EIterator</code>
 *      methods.
 */
public class ModifyableVectorEIterator extends VectorEIterator implements ModifyableEIterator, Sortable {

    private static final long serialVersionUID = 1L;

    /**
     * Constructor.
     */
    public ModifyableVectorEIterator() {
        super();
    }

    /**
     * Constructor.
     * 
     * @param sz
     *            the size the new <code>Vector</code> shall have if it is created here.
     */
    public ModifyableVectorEIterator(int sz) {
        super(sz);
    }

    /**
     * Constructor.
     * 
     * @param sz
     *            the size the new <code>Vector</code> shall have if it is created here.
     * @param incr
     *            the amount by which the capacity of the <code>Vector</code> is to be increased if
     *            it has to be created here and grows beyond its capacity.
     */
    public ModifyableVectorEIterator(int sz, int incr) {
        super(sz, incr);
    }

    /**
     * Constructor.
     * 
     * @param _v
     *            an already existing, non-null <code>Vector</code> instance. The iteration takes
     *            place on that object.
     */
    public ModifyableVectorEIterator(Vector _v) {
        super(_v);
    }

    /**
     * Constructor. Builds a hard copy of the given enumeration and performs the iteration on that
     * clone. Useful if one of the standard containers returns an enumeration and this iterator
     * shall be applied on it.
     * 
     * @param _e
     *            the enumeration whose elements shall be iterated. Must not be <code>null</code>.
     * 
     * @see Vector for further details about the encapsulted container.
     */
    public ModifyableVectorEIterator(Enumeration _e) {
        super(_e);
    }

    /**
     * Constructor. Builds a hard copy of the given iterator and performs the iteration on that
     * clone. Useful if another <code>EIterator</code> implementation is based on a standard
     * <code>Vector</code> container but assures other behaviour than the one given by this
     * implementation.
     * 
     * @param i
     *            the iterator whose elements shall be iterated. Must not be <code>null</code>.
     * @exception EIteratorException
     *                if the given iterator <code>i</code> is in an invalid state and thus the
     *                vector-based hard copy cannot be made.
     * @exception NotSupportedException
     *                if the given iterator is based on another container type than
     *                <code>Vector</code>.
     * 
     * @see Vector for further details about the encapsulted container.
     */
    public ModifyableVectorEIterator(EIterator i) throws EIteratorException, NotSupportedException {
        super(i);
    }

    /**
     * Creates an iterator of the same, encapsulted container type as this instance. Necessary for
     * sort().
     * 
     * @return a new container instance of the same class as this one's instance-type.
     */
    @Override
    public EIterator createAnother() {
        return new ModifyableVectorEIterator();
    }

    /**
     * Inserts an element at the given position.
     * 
     * @param elem
     *            the element to set.
     * @param i
     *            the desired index. Must be a valid value.
     * @exception EIteratorInvalidException
     *                if the index value is invalid.
     */
    public void insertElementAt(Object elem, int i) {
        // Index -1 is accepted as "before the first element" and is mapped to the front; size() is
        // accepted as "after the last element". Anything outside -1..size() is rejected before the
        // vector is touched.
        if (i < -1 || i > size()) {
            throw new EIteratorInvalidException();
        }

        // Vector is not able to run with -1 as index for insertion. Thus: Set to 0 in this case.
        if (i == -1) {
            i = 0;
        }
        // Insert the element.
        if (i == size()) {
            // Appending at i == size() goes through addElement, so the end position never relies
            // on insertElementAt accepting an index equal to the size.
            v.addElement(elem);
        } else {
            v.insertElementAt(elem, i);
        }
        // If the index has been modified, also modify the curpos. pointer
        // in contrary case: do nothing
        if (pos >= i) {
            pos++;
        }
    }

    /**
     * Inserts an element at the current position indicated by the internal pointer. The internal
     * pointer still points to the same element.
     * 
     * @param elem
     *            the element to set.
     * @exception EIteratorInvalidException
     *                if the current position is invalid.
     */
    public void insertElement(Object elem) {
        // Validates the pointer first, so pos is a real index when it is passed on; inserting
        // there pushes the current element right and pos follows it.
        updatePosition(); // this method throws exceptions if a call is not valid
        insertElementAt(elem, pos);
    }

    /**
     * Inserts an element at the end of the iterator scheme.
     * 
     * @param elem
     *            the desired element.
     */
    public void addElement(Object elem) {
        v.addElement(elem);
        // A negative pos means no current element, and appending leaves it alone. Only a pointer
        // already at or past the new last index, i.e. past the old end, is moved along.
        if (pos >= 0) {
            int i = size() - 1;
            if (pos >= i) {
                pos++;
            }
        }
    }

    /**
     * Inserts an element at the start of the iterator scheme.
     * 
     * @param elem
     *            the desired element.
     */
    public void addElementAtStart(Object elem) {
        insertElementAt(elem, 0);
    }

    /**
     * Inserts an element at the end of the iterator scheme.
     * 
     * @param elem
     *            the desired element.
     */
    public void addElementAtEnd(Object elem) {
        v.addElement(elem);
        // Same pointer rule as addElement: a non-negative pos at or beyond the new last index is
        // advanced by one.
        if (pos >= 0) {
            int i = size() - 1;
            if (pos >= i) {
                pos++;
            }
        }
    }

    /**
     * Inserts elements from the given iterator into the own list at the given index. The given
     * iterator itself is not modified.
     * 
     * @param iter
     *            the iterator whose elements shall be inserted. Must not be <code>null</code>.
     * @param i
     *            index where everything has to be inserted.
     */
    public void insertElementsAt(EIterator iter, int i) throws EIteratorException {
        // A null source iterator inserts nothing rather than failing.
        if (iter != null) {
            try {
                // Iterators that cannot rewind are read from wherever they stand, so only their
                // remaining elements are inserted.
                iter.setToStart();
            } catch (NotSupportedException e) {
            } // ignore, set to start isnt important
            while (iter.next()) {
                // Each element goes one slot after the previous one, which keeps the source order.
                // For example, inserting a,b at 2 gives a at 2 and b at 3.
                insertElementAt(iter.getObject(), i);
                i++;
            }
        }
    }

    /**
     * Inserts elements of the given iterator into the own list at the current position indicated by
     * the internal pointer. The given iterator itself is not modified.
     * 
     * @param iter
     *            the iterator whose content shall be inserted. Must not be <code>null</code>.
     * @exception EIteratorException
     *                if the current position is invalid.
     */
    public void insertElements(EIterator iter) throws EIteratorException {
        updatePosition(); // this method throws exceptions if a call is not valid
        // Inserts before the current element; insertElementAt moves pos forward once per inserted
        // element, so the pointer ends on the same element it started on.
        insertElementsAt(iter, pos);
    }

    /**
     * Adds elements at the end of the current scheme.
     * 
     * @param iter
     *            the iterator whose elements shall be appended. Must not be <code>null</code>.
     */
    public void addElements(EIterator iter) throws EIteratorException {
        addElementsAtEnd(iter);
    }

    /**
     * Adds elements at the start of the current scheme.
     * 
     * @param iter
     *            the iterator whose elements shall be put at front. Must not be <code>null</code>.
     * @exception EIteratorException
     *                in case an internal reactivation of the iterator fails.
     */
    public void addElementsAtStart(EIterator iter) throws EIteratorException {
        insertElementsAt(iter, 0);
    }

    /**
     * Adds elements at the end of the current scheme.
     * 
     * @param iter
     *            the iterator whose elements shall be appended. Must not be <code>null</code>.
     * @exception EIteratorException
     *                in case an internal reactivation of the iterator fails.
     */
    public void addElementsAtEnd(EIterator iter) throws EIteratorException {
        // size() is read once, before any insertion, so all elements are appended after the old
        // end in source order.
        insertElementsAt(iter, size());
    }

    /**
     * Removes the element at the current position provided by the internal iteration pointer. The
     * iteration pointer still points to the same &quot;index&quot; or position, referencing to the
     * next element in the iteration scheme.
     * 
     * @exception EIteratorInvalidException
     *                if the current position is invalid.
     * @see #removeElementAt(int) for a removement at an explicitly given position.
     */
    public void removeElement() {
        updatePosition(); // this method throws exceptions if a call is not valid
        removeElementAt(pos);
    }

    /**
     * @param elemIndex
     *            the index of the desired element to remove. Must be a valid value.
     * @exception EIteratorInvalidException
     *                if the index value is invalid.
     * @see #removeElement() for a removement at the current position.
     */
    public void removeElementAt(int elemIndex) {
        // The valid range is 0..size()-1; -1 and size() are rejected here, unlike on insertion.
        if (elemIndex <= -1 || elemIndex >= size()) {
            throw new EIteratorInvalidException();
        }
        v.removeElementAt(elemIndex);
        // Elements after the removed one shift left, so a pointer past it moves back. When the
        // current element itself is removed, the pointer only steps back if iteration started at
        // the start, so the next call to next() lands on the element that followed.
        if (pos > elemIndex || (pos == elemIndex && startedAtStart())) {
            pos--;
        }
    }

    /**
     * Removes all elements of this container.
     */
    public void removeAllElements() {
        v.removeAllElements();
        // The pointer is reset together with the emptied vector so that no stale position outlives
        // the elements.
        reset();
    }

    /**
     * Sets the elements of the collection at the current position. This method manipulates the
     * internal contained <code>Vector</code> instance.
     * 
     * @param element
     *            the desired element to overwrite an existing one.
     * @exception EIteratorInvalidException
     *                if the current position is invalid.
     */
    public void setElement(Object element) {
        updatePosition(); // this method throws exceptions if a call is not valid
        setElementAt(element, pos);
    }

    /**
     * Sets the given element at the given index.
     * 
     * @param element
     *            the element to set.
     * @param elemIndex
     *            the desired index. Must be a valid value.
     * @exception EIteratorInvalidException
     *                if the index value is invalid.
     */
    public void setElementAt(Object element, int elemIndex) {
        // Overwriting needs an existing slot; unlike insertion, neither -1 nor size() is allowed.
        if (elemIndex < 0 || elemIndex >= v.size()) {
            throw new EIteratorInvalidException();
        }
        v.setElementAt(element, elemIndex);
    }

    /**
     * Returns the encapsulted container holding the elements to be iterated or accessed.
     * 
     * @return a non-null container instance.
     */
    @Override
    public Object getContainer() {
        return v;
    }

    /**
     * Returns this iterator's underlying container.
     * 
     * @return the encapsulted object as a <code>Vector</code> container, not <code>null</code>.
     */
    public Vector getVector() {
        return v;
    }

    /**
     * Sets a non-null <code>Vector</code> instance. This is useful if the collection's elements
     * have already been modified.
     * 
     * @param _v
     *            the new vector instance to be used.
     */
    public void setVector(Vector _v) {
        // Replaces the backing vector without adjusting pos, so the caller must make sure the
        // current position still fits the new vector.
        v = _v;
    }

}
