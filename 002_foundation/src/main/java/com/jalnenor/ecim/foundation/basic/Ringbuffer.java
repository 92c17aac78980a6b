package com.jalnenor.ecim.foundation.basic;

/** 
 * Simple implementation of a ringbuffer.
 * 
 *
 */
public class Ringbuffer<T> {

    /**
     * Slots from first to last, wrapping at the end, hold the contents. -1 in all three indexes
     * means empty.
     */
    Object buffer[];

    int last;

    int first;

    int current;

    /**
     * @param _size the capacity of the buffer
     */
    public Ringbuffer(final int _size) {
        this.buffer = new Object[_size];
        this.current = -1;
        this.last = -1;
        this.first = -1;
    }

    /**
     * Adds a new object to the Ringbuffer, set's the current position
     * to the newly added object.
     * @param o the object to add
     */
    public void add(T o) {
        addLast(o);
    }

    /**
     * Adds a new object to the Ringbuffer, set's the current position
     * to the newly added object.
     * @param o the object to add
     */
    public void addLast(T o) {
        if (this.last >= 0) {
            this.last++;
            if (this.last >= this.buffer.length) {
                this.last = 0;
            }
            // When full, the new last overwrites the oldest slot, so first moves forward. With
            // capacity 3 and items a,b,c, adding d gives first=1 and last=0.
            if (this.last == this.first) {
                this.first++;
            }
            if (this.first >= this.buffer.length) {
                this.first = 0;
            }
        } else {
            this.last = 0;
            this.first = 0;
        }
        this.buffer[this.last] = o;
        this.current = this.last;
    }

    /**
     * Adds a new object at the front of the Ringbuffer, set's the current position
     * to the newly added object.
     * @param o the object to add
     */
    public void addFirst(T o) {
        if (this.last >= 0) {
            this.first--;
            if (this.first < 0) {
                this.first = this.buffer.length - 1;
            }
            // This mirrors addLast: prepending to a full buffer drops the newest element.
            if (this.first == this.last) {
                this.last--;
            }
            if (this.last < 0) {
                this.last = this.buffer.length - 1;
            }
        } else {
            this.last = 0;
            this.first = 0;
        }
        this.buffer[this.first] = o;
        this.current = this.first;
    }

    /**
     * Get the first Object in this list based on insertion order.
     *
     * @return the object that was first for insertion in this structure or null.
     */
    @SuppressWarnings("unchecked")
    public T getFirst() {
        T result;
        this.current = this.first;
        result = getCurrent();
        return result;
    }

    /**
     * Move the read position forward one position and return it's
     * value.
     *
     * @return the object that was added after the one indicated by the current position or null.
     */
    @SuppressWarnings("unchecked")
    public T getNext() {
        T result;
        if (this.last < 0) {
            result = null;
        } else {
            // Reading stops at last instead of wrapping, and null means the end.
            if (this.current == this.last) {
                result = null;
            } else {
                this.current++;
                if (this.current >= this.buffer.length) {
                    this.current = 0;
                }
                result = getCurrent();
            }
        }
        return result;
    }

    /**
     * Move the read position one position backward and return it's
     * value.
     *
     * @return the object that was added before the one indicated by the current position or null.
     */
    @SuppressWarnings("unchecked")
    public T getPrev() {
        T result;
        if (this.current < 0) {
            result = null;
        } else {
            if (this.current == this.first) {
                result = null;
            } else {
                this.current--;
                if (this.current < 0) {
                    this.current = this.buffer.length - 1;
                }
                result = getCurrent();
            }
        }
        return result;
    }

    /**
     * Returns the object indicated by the current read position.
     * @return the object indicated by the current read position or null.
     */
    @SuppressWarnings("unchecked")
    public T getCurrent() {
        T result;
        if (this.current < 0) {
            result = null;
        } else {
            result = (T)this.buffer[this.current];
        }
        return result;
    }

    /**
     * Remove all elements from this ringbuffer.
     */
    public void clear() {
        for (int i = 0; i < this.buffer.length; i++) {
            this.buffer[i] = null;
        }
        this.current = -1;
        this.last = -1;
        this.first = -1;
    }

    /**
     * Change the size of the internal buffer of this queue.
     *
     * @param  size      new buffer size.
     */
    public void resize(final int size) {
        final Object nb[];
        int i, pos;
        int newCurrent = -1;
        int newFirst = 0;

        if (size <= 0) {
            // A size of zero or below still gives a buffer of one slot.
            nb = new Object[1];
        } else {
            if (size == this.buffer.length) {
                nb = null;
            } else {
                nb = new Object[size];
            }
        }
        if (nb != null) {
            if (this.first >= 0) {
                // The newest entries are copied backwards into the end of the new array. When it
                // shrinks, the oldest entries are dropped, which the break at first allows.
                // Example: 5 items into size 3 keeps the 3 newest.
                i = nb.length - 1;
                pos = this.last;
                while (i >= 0) {
                    nb[i] = this.buffer[pos];
                    if (pos == this.current) {
                        newCurrent = i;
                    }
                    if (pos == this.first) {
                        newFirst = i;
                        break;
                    }
                    if (--pos < 0) {
                        pos = this.buffer.length - 1;
                    }
                    i--;
                }
                this.last = nb.length - 1;
                this.first = newFirst;
                // If the current element was dropped, reading restarts at the oldest one kept.
                this.current = newCurrent >= 0 ? newCurrent : this.first;
            }
            this.buffer = nb;
        }
    }

}
