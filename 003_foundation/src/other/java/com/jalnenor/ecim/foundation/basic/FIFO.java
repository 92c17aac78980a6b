/*
 * Queue built on a RingList. put inserts at index 0, while get and peek read the tail, so elements
 * leave at the opposite end from where they enter. contains and remove walk the ring from the head
 * and stop on returning to it. Every method tolerates a null list, which finalize leaves behind,
 * and put creates a new list in that case.
 */
package com.jalnenor.ecim.foundation.basic;

import java.util.Enumeration;
import java.util.Hashtable;

public final class FIFO {

  RingList list = new RingList();

  public int size() {
    return list == null ? 0 : list.size();
  }

  public boolean hasMoreElements() {
    return size() > 0;
  }

  public boolean contains(Object o) {
    RingElement rh = list == null ? null : list.getHead();
    RingElement re = rh;
    while (re != null) {
      if (re.getObject().equals(o)) return true;
      re = re.getNext();
      // The ring is circular, so meeting the head again ends the walk. Without this check the loop
      // would never end when o is absent.
      if (re == rh) re = null;
    }
    return false;
  }

  public void clear() {
    if (list != null) list.removeAllElements();
  }

  public boolean remove(Object o) {
    RingElement rh = list == null ? null : list.getHead();
    RingElement re = rh;
    while (re != null) {
      if (re.getObject().equals(o)) {
        list.remove(re);
        return true;
      }
      re = re.getNext();
      if (re == rh) re = null;
    }
    return false;
  }

  public void put(Object o) {
    if (list == null) list = new RingList();
    list.insert(new RingElement(o), 0);
  }

  public Object get() {
    RingElement re = list == null ? null : list.getTail();
    if (re != null) list.remove(re);
    return re == null ? null : re.getObject();
  }

  public Object peek() {
    RingElement re = list == null ? null : list.getTail();
    return re == null ? null : re.getObject();
  }

  protected void finalize() throws Throwable {
    if (list != null) list.removeAllElements();
    list = null;
    super.finalize();
  }

  public Enumeration getEnumeration() {
    return list == null ? (new Hashtable(1, 1)).elements() : list.getEnumeration();
  }

}
