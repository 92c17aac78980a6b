/*
 * Queues objects on a circular RingList. put inserts each element at position 0, while get and
 * peek read the list's tail, so elements are taken from the end opposite to insertion. contains
 * and remove walk the ring from its head until the walk comes back to it. Every method handles a
 * null list, which finalize leaves behind, and put recreates the list.
 */
package com.jalnenor.ecim.foundation.basic;

import java.util.Enumeration;
import java.util.Hashtable;

/** Class to implement a FIFO (queue) of Objects. */

public final class FIFO<T> {

  RingList<T> list = new RingList<T>();

  public int size() {
    return (list == null) ? 0 : list.size();
  }

  public boolean hasMoreElements() {
    return size() > 0;
  }

  public boolean contains(Object o) {
    // The ring has no null end, so the walk stops once getNext returns to the head.
    RingElement<T> rh = (list == null) ? null : list.getHead(), re = rh;
    while (re != null) {
      if (re.getObject().equals(o))
        return true;
      re = re.getNext();
      if (re == rh)
        re = null;
    }
    return false;
  }

  public void clear() {
    if (list != null)
      list.removeAllElements();
  }

  public boolean remove(Object o) {
    RingElement<T> rh = (list == null) ? null : list.getHead(), re = rh;
    while (re != null) {
      if (re.getObject().equals(o)) {
        list.remove(re);
        return true;
      }
      re = re.getNext();
      if (re == rh)
        re = null;
    }
    return false;
  }

  public void put(T o) {
    if (list == null)
      list = new RingList<T>();
    list.insert(new RingElement<T>(o), 0);
  }

  /**
   * Returns null on an empty queue instead of throwing.
   */
  public T get() {
    RingElement<T> re = (list == null) ? null : list.getTail();
    if (re != null)
      list.remove(re);
    return (re == null) ? null : re.getObject();
  }

  public T peek() {
    RingElement<T> re = (list == null) ? null : list.getTail();
    return (re == null) ? null : re.getObject();
  }

  @Override
@SuppressWarnings("deprecation")
  protected void finalize() throws Throwable {
    if (list != null)
      list.removeAllElements();
    list = null;
    super.finalize();
  };

  public Enumeration<T> getEnumeration() {
    // With no list, returns an empty enumeration taken from a new Hashtable.
    return (list != null) ? list.getEnumeration() : new Hashtable<T,T>(1, 1f).elements();
  }
}
