package com.jalnenor.ecim.foundation.basic;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This Class allows to handle a simple ring list structure
 * 
 *
 */
public final class RingList<T> implements Sortable<T> {

	/**
	 * Used for parameter insert..
	 */
	public static final int HEAD = 0;

	/**
	 * Used for parameter insert..
	 */
	public static final int TAIL = 1;

	/**
	 * Used for parameter insert..
	 */
	public static final int BEFORE = 0;

	/**
	 * Used for parameter insert..
	 */
	public static final int BEHIND = 1;

	/**
	 * The current number of elements
	 */
	private int elements = 0;

	/**
	 * The current head elements
	 */
	private RingElement<T> head = null;

	/**
	 * Creates a new RingList from scratch.
	 */
	public RingList() {}

	/**
	 * Creates a new RingList Structure from a given vector
	 * 
	 * @param v
	 *            the Vector used
	 */
	public RingList(Vector<T> v) {
		this();
		setVector(v);
	}

	/**
	 * Creates a new RingList Structure from a given ArrayList
	 * 
	 * @param al
	 *            the ArrayList used
	 */
	public RingList(ArrayList<T> al) {
		this();
		setArrayList(al);
	}

	/**
	 * Creates a new RingList Structure from given Objects
	 * 
	 * @param o
	 *            the Objects to place into a ring.
	 */
	public RingList(final T[] o) {
		this();
		setObjects(o);
	}

	/**
	 * Moves the head to the tail and tail to head
	 * 
	 * @return the new tail (the former head)
	 */
	public final RingElement<T> moveHeadToTail() {
		synchronized (this) {
			if (head != null) {
				head = head.getNext();
			}
			// On a non-empty ring, the former head is now the previous element of the new head.
			return head == null ? null : head.getPrevious();
		}
	}

	/**
	 * Moves the tail to head and the old head to the new tail
	 * 
	 * @return the new head
	 */
	public final RingElement<T> moveTailToHead() {
		synchronized (this) {
			if (head != null) {
				head = head.getPrevious();
			}
			return head;
		}
	}

	/**
	 * This inserts an Element to the list.
	 * 
	 * @param e
	 *            the Element to add
	 * @param loc
	 *            where to add the Element. Either to the head or tail.
	 */
	public final void insert(RingElement<T> e, int loc) {
		synchronized (this) {
			// An element belongs to at most one list, so it is detached first.
			if (e.list != null) {
				remove(e);
			}
			if (head == null) {
				e.prev = e;
				e.next = e;
				e.list = this;
				head = e;
				elements++;
			} else {
				// Inserting before head places e at the tail of the ring; only with HEAD does it
				// also become the new head.
				insertBefore(e, head, (loc == HEAD));
			}
		}
	}

	/**
	 * This inserts an Element before or behind another Element.
	 * 
	 * @param e1
	 *            the Element to add.
	 * @param loc
	 *            before or behind.
	 * @param e2
	 *            The Element to use as reference.
	 */
	public final void insert(RingElement<T> e1, int loc,
			RingElement<T> e2) {
		if (e1.list != null) {
			remove(e1);
		}
		if (loc == BEHIND) {
			// BEHIND e2 is the same as before e2.next. setHead is false so that head never moves.
			insertBefore(e1, e2.next, false);
		} else {
			insertBefore(e1, e2, true);
		}
	}

	/**
	 * Removes a given RingElement from the List
	 * 
	 * @param e
	 *            the Element to remove
	 * @return the removed Element
	 */
	public final RingElement<T> remove(RingElement<T> e) {
		if (e != null) {
			// An element owned by another list is removed there, so that list's count and head
			// stay correct.
			if ((e.list != null) && (e.list != this)) {
				e.list.remove(e);
			}
			synchronized (this) {
				if (e.list != null) {
					elements--;
					if (head != null) {
						if (head == e) {
							// A one-element ring points to itself, so removing it leaves the list
							// empty.
							head = (e.next == e) ? null : e.next;
						}
					}
					e.list = null;
					// The neighbours are relinked before e's own links are cleared, because
					// clearing them first would lose them.
					e.next.prev = e.prev;
					e.prev.next = e.next;
					e.next = null;
					e.prev = null;
				}
			}
		}
		return (e);
	}

	/**
	 * Removes all Elements
	 */
	public final void removeAllElements() {
		synchronized (this) {
			while (head != null) {
				remove(head);
			}
		}
	}

	/**
	 * @return the current head Element
	 */
	public final RingElement<T> getHead() {
		return (head);
	}

	/**
	 * @return the current tail Element
	 */
	public final RingElement<T> getTail() {
		synchronized (this) {
			if (head == null) {
				return (null);
			}
			return (head.prev);
		}
	}

	/**
	 * @return the number of Elements contained in the List.
	 */

	public final int size() {
		return (elements);
	}

	/**
	 * Sets the list from a given Vector.
	 * 
	 * @param v the Vector to create the List from.
	 */
	@Override
	public final void setVector(final Vector<T> v) {
		removeAllElements();
		int n = v.size();
		for (int i = 0; i < n; i++) {
			insert(new RingElement<T>(v.elementAt(i)), TAIL);
		}
	}
	/**
	 * Sets the list from a given ArrayList.
	 * 
	 * @param al
	 *            the ArrayList to create the List from.
	 */
	public final void setArrayList(ArrayList<T> al) {
		removeAllElements();
		int n = al.size();
		for (int i = 0; i < n; i++) {
			insert(new RingElement<T>(al.get(i)), TAIL);
		}
	}

	/**
	 * Sets the list from a given Object[].
	 * 
	 * @param o
	 *            the Object[] to create the List from.
	 */
	@SuppressWarnings("unchecked")
    public final void setObjects(final T[] o) {
		removeAllElements();
		int n = o.length;
		for (int i = 0; i < n; i++) {
			insert(new RingElement<T>(o[i]), TAIL);
		}
	}

	/**
	 * get the list as a new vector.
	 * 
	 * @return the newly created vector.
	 */
	@Override
	public final Vector<T> getVector() {
		return getVector(null);
	}

	/**
	 * get the list as a new vector.
	 * 
	 * @param v
	 *            the optional result vector.
	 * @return the newly created vector.
	 */
	public final Vector<T> getVector(Vector<T> v) {
		RingElement<T> e = head;
		if (v == null) {
			v = new Vector<T>(elements);
		} else {
			v.removeAllElements();
		}
		if (e != null) {
			do {
				v.addElement(e.obj);
				e = e.next;
			} while (e != head);
		}
		return (v);
	}

	/**
	 * get the list as a new Arraylist.
	 * 
	 * @param al
	 *            the optional result Arraylist.
	 * @return the filled Arraylist.
	 */
	public final ArrayList<T> getArrayList(ArrayList<T> al) {
		RingElement<T> e = head;
		if (al == null) {
			al = new ArrayList<T>(elements);
		} else {
			al.clear();
		}
		if (e != null) {
			do {
				al.add(e.obj);
				e = e.next;
			} while (e != head);
		}
		return (al);
	}

	/**
	 * get the list as a new Object[]
	 * 
	 * @param o
	 *            the optional result Object[]
	 * @return the newly created Object[]
	 */
	@SuppressWarnings("unchecked")
	public final T[] getObjects(T[] o) {
		RingElement<T> e = head;
		int n = 0;

		if (o == null) { //TODO maybe there is a better way?
			// Java cannot create a generic array, so this is an Object[] behind a cast. Assigning
			// it to a concrete array type at the caller throws ClassCastException.
			o = (T[]) new Object[elements];
		} else if (o.length != elements) {
			throw new InitException("Size of result Object[] does not exactly match the number of elements to fill into!");
		}
		if (e != null) {
			do {
				o[n++] = e.obj;
				e = e.next;
			} while (e != head);
		}
		return (o);
	}

	/**
	 * get the list as a new Vector Enumeration.
	 * 
	 * @return the newly created Enumeration
	 */
	public Enumeration<T> getEnumeration() {
		return getVector().elements();
	}

	/**
	 * Helper method for inserting an Element in front of another one.
	 * 
	 * @param e1
	 *            The Element to insert.
	 * @param e2
	 *            The reference element.
	 * @param setHead
	 *            is the new Element the new head.
	 */
	protected final void insertBefore(RingElement<T> e1,
			RingElement<T> e2, boolean setHead) {
		// A reference element owned by another list forwards the insert to that list, so that
		// list's count and lock are used. e2 must already belong to a list; a null e2 or a
		// detached one fails on the dereference below.
		if ((e2 == null) || (e2.list == null) || (e2.list == this)) {
			synchronized (this) {
				e1.list = e2.list;
				e1.list.elements++;
				e2.prev.next = e1;
				e1.prev = e2.prev;
				e1.next = e2;
				e2.prev = e1;
				if (setHead) {
					if (e1.list.head == e2) {
						e1.list.head = e1;
					}
				}
			}
		} else {
			e2.list.insertBefore(e1, e2, setHead);
		}
	}

	/**
	 * Sorts the List.
	 * 
	 * @param direction
	 *            Sort direction
	 */
	public final void sort(int direction) {
		sort(direction, null);
	}

	/**
	 * Sorts the List using a given Comparator
	 * 
	 * @param direction
	 *            Sort direction
	 */
	@SuppressWarnings("unchecked")
	public final void sort(int direction, Comparator<T> c) {
		int d;

		// direction 1 sorts ascending, any other direction descending
		int dir = (direction == 1) ? -1 : 1;

		// With fewer than two elements there is nothing to sort, and the run splitting below needs
		// at least two.
		if (elements < 2) {
			return;
		}
		synchronized (this) {
			RingElement<T> l1;

			RingElement<T> l2;

			RingElement<T> l3;

			RingElement<T> l4;

			RingElement<T> p1;

			RingElement<T> p2;

			RingElement<T> p3;

			boolean last;

			p1 = head;
			do {
				// The ring is first cut into single-element runs by clearing every next link; next
				// then chains each sorted run, and prev links runs to each other.
				p1.next = null;
				p1 = p1.prev;
			} while (p1 != head);
			l1 = head;
			do {
				l2 = l1.prev;
				l3 = l2.prev;
				l4 = l3.prev;

				// The pass ends when two runs remain: l1 and l3 coincide and l2 and l4 coincide.
				// After merging them, one run is left.
				last = (l1 == l3) && (l2 == l4);
				p2 = l2;
				p3 = l3;
				// A null Comparator requires every element to implement Comparable; otherwise the
				// cast throws ClassCastException.
				d = (c == null) ? ((Comparable<T>) p2
						.getObject())
						.compareTo(p3.getObject()) : c.compare(p2
						.getObject(), p3.getObject());
				// A positive product takes p2's element first. Equal elements take p3's, which
				// keeps the order stable for sort direction 0.
				if ((d * dir) > 0) {
					l3 = l2;
					l2.prev = l4;
					p1 = p2;
					p2 = p2.next;
				} else {
					l1.prev = l3;
					l2 = l3;
					p1 = p3;
					p3 = p3.next;
				}
				while ((p2 != null) && (p3 != null)) {
					d = (c == null) ? ((Comparable<T>)p2
							.getObject())
							.compareTo(p3.getObject()) : c.compare(p2.obj,
							p3.getObject());
					if ((d * dir) > 0) {
						p1.next = p2;
						p1 = p2;
						p2 = p2.next;
					} else {
						p1.next = p3;
						p1 = p3;
						p3 = p3.next;
					}
				}
				if (p3 != null) {
					p1.next = p3;
				} else {
					p1.next = p2;
				}
				l1 = l2;
			} while (!last);
			// After the last pass the merged run starts at l1. Prev links are rebuilt from next,
			// and the ring is closed again, with the tail pointing back to head.
			head = l1;
			for (; l1.next != null; l1 = l1.next) {
				l1.next.prev = l1;
			}
			head.prev = l1;
			l1.next = head;
		}
	}
}
