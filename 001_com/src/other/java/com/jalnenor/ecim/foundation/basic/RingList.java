package com.jalnenor.ecim.foundation.basic;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

/**
 * RingList is a synchronized, circular doubly linked list of RingElements,
 * which can be sorted.
 */
public final class RingList implements Sortable {

   public static final int HEAD      = 0;
   public static final int TAIL      = 1;

   public static final int BEFORE    = 0;
   public static final int BEHIND    = 1;

   /**
    * Counts linked elements; it is changed only together with the links, inside the list's
    * monitor.
    */
   private int         elements      = 0;
   /**
    * Null exactly when the list is empty; otherwise the ring is closed, so that head.prev is the
    * tail.
    */
   private RingElement head          = null;


   /**
    * Empty constructor
    */
   public RingList() {
   } // RingList()


   /**
    * Constructor
    *
    * @param  v - the vector
    */
   public RingList(Vector v) {
       this();
       setVector(v);
   } // RingList()


   /**
    * Constructor
    *
    * @param  al - the ArrayList
    */
   public RingList(ArrayList al) {
       this();
       setArrayList(al);
   } // RingList()


   /**
    * Constructor
    *
    * @param  o - the array of objects
    */
   public RingList(Object[] o) {
       this();
       setObjects(o);
   } // RingList()


   /**
    * Moves the list head one round.
    *
    * @return the former head, now the tail, or null iff the list is empty.
    */
   public final RingElement moveHeadToTail() {
       synchronized (this) {
           if (head != null) head = head.getNext();
           // Reading head.getPrevious() after the step gives the old head, which has now become
           // the tail.
           return (head == null) ? null : head.getPrevious();
        }
   } // moveHeadToTail()


   /**
    * Moves the list head one round in the other direction.
    *
    * @return the new head.
    */
   public final RingElement moveTailToHead() {
       synchronized (this) {
           if (head != null) head = head.getPrevious();
           return head;
        }
   } // moveTailToHead()


   /**
    * This method adds an element to the list at the head or tail.
    */
   public final void insert(RingElement e, int loc) {
       synchronized (this) {
           // An element belongs to at most one list, so it is first taken out of the list it is
           // in, which may be another RingList.
           if (e.list != null) {
               remove(e);
           } // if
           if (head == null) {
               e.prev = e;
               e.next = e;
               e.list = this;
               head = e;
               elements++;
            } else {
               // setHead is true only for HEAD: placing e just before head puts it at the tail,
               // and with HEAD it then also becomes the new head.
               insertBefore(e, head, loc == HEAD);
            }
        }
   } // insert()


   /**
    * This method adds an element to the list at the element and location.
    */
   public final void insert(RingElement e1, int loc, RingElement e2) {
       // Unlike the two-argument insert, this method does not lock this list itself; insertBefore
       // locks the list that e2 belongs to.
       if (e1.list != null) {
           remove(e1);
       }
       if (loc == TAIL) {
           // TAIL means behind e2, which is the same as before e2's successor. The value is
           // compared with TAIL (1), which equals BEHIND, so BEFORE and BEHIND can be passed here.
           insertBefore(e1, e2.next, false);
       } else {
           insertBefore(e1, e2, true);
       }
   } // insert()


   /**
    * This method removes an element from the list.
    */
   public final RingElement remove(RingElement e) {
       if (e != null) {
           if (e.list != null && e.list != this) {
               // An element of another list is removed under that list's monitor, after which
               // e.list is null and the block below does nothing.
               e.list.remove(e);
           } // if
           synchronized (this) {
               if (e.list != null) {
                   elements--;
                   if (head != null) {
                       if (head == e) {
                           // A single element links to itself; removing it leaves the list empty.
                           head = (e.next == e) ? null : e.next;
                       } // if
                   }
                   e.list = null;
                   e.next.prev = e.prev;
                   e.prev.next = e.next;
                   // The element's links are cleared so that it can be inserted again, and so that
                   // a stale element is not taken as a list member.
                   e.next = null;
                   e.prev = null;
               } // if
            } // if
       } // if
       return e;
   } // remove()


   /**
    * Remove all elements from the List.
    */
   public final void removeAllElements() {
       synchronized (this) {
           while (head != null) remove(head);
       }
   } // removeAllElements()


   /**
    * Access first element.
    *
    * @return RingElement
    */
   public final RingElement getHead() {
       // Read without locking; the value may already be outdated for concurrent callers.
       return head;
   } // getHead()


   /**
    * Access last element.
    *
    * @return RingElement
    */
   public final RingElement getTail() {
       synchronized (this) {
           if (head == null) return null;
           return head.prev;
       }
   } // getTail()


   /**
    * Retrieve element count.
    *
    * @return int - containing the number of elements in this RingList.
    */
   public final int size() {
       // Read without locking, like getHead.
       return elements;
   } // size()


   /**
    * Set the list with a vector.
    *
    * @param  v - the vector.
    */
   public final void setVector(Vector v) {
       removeAllElements();
       int n = v.size();
       for (int i = 0; i < n; i++) {
           insert(new RingElement(v.elementAt(i)), TAIL);
       }
   } // setVector()


    /**
     * Set the list with a ArrayList.
     *
     * @param  al - the ArrayList.
     */
    public final void setArrayList(ArrayList al) {
        removeAllElements();
        int n = al.size();
        for (int i = 0; i < n; i++) {
            insert(new RingElement(al.get(i)), TAIL);
        }
    } // setArrayList()


    /**
     * Sets the list with an array of objects.
     *
     * @param  o  the array of objects
     */
    public final void setObjects(Object[] o) {
        removeAllElements();
        int n = o.length;
        for (int i = 0; i < n; i++) {
            insert(new RingElement(o[i]), TAIL);
        }
    } // setObjects()


    /**
     * Access this RingList as a vector.
     *
     * @return The objet as a vector.
     */
    public final Vector getVector() {
        return getVector(null);
    } // getVector()


    /**
     * Returns the list as a Vector.
     *
     * @param  v  the vector to use.
     * @return the Vector.
     */
    public final synchronized Vector getVector(Vector v) {
        RingElement e = head;
        if (v == null) {
            // The iteration holds the list's monitor, so a concurrent change waits until it is
            // done.
            v = new Vector(elements);
        } else {
            v.removeAllElements();
        }
        if (e != null) {
            do {
                v.addElement(e.obj);
                e = e.next;
            } while (e != head);
        } // if
        return v;
    } // getVector()


    /**
     * Returns the list as an ArrayList.
     *
     * @param  al  the array list to use or null.
     * @return ArrayList.
     */
    public final ArrayList getArrayList(ArrayList al) {
        RingElement e = head;
        if (al == null) {
            al = new ArrayList(elements);
        } else {
            al.clear();
        }
        if (e != null) {
            do {
                al.add(e.obj);
                e = e.next;
            } while (e != head);
        } // if
        return al;
    } // getArrayList()


    /**
     * Returns the list as an array.
     *
     * @param  o  the array to use ~if null gets created.
     * @return an Object array based on o.
     */
    public final Object[] getObjects(Object[] o) {
        RingElement e = head;
        int idx = 0;
        if (o == null) {
            o = new Object[elements];
        } else if (o.length != elements) {
            // A supplied array must have exactly size() entries: for 3 elements, length 3 is
            // required, and neither 2 nor 4 is accepted.
            throw new InitException("Size of result Object[] does not exactly match the number of elements to fill into!");
        }
        if (e != null) {
            do {
                o[idx++] = e.obj;
                e = e.next;
            } while (e != head);
        } // if
        return o;
    } // getObjects()


    /**
     * Get Enumeration of all elements.
     *
     * @return enumeration
     */
    public Enumeration getEnumeration() {
        return getVector().elements();
    } // getEnumeration()


    /**
     * Inserts given RingElement before another RingElement.
     *
     * @param  e1       - the RingElement.
     * @param  e2       - the RingElement insert into.
     * @param  setHead  - sets the head element of the list...
     */
    protected final void insertBefore(RingElement e1, RingElement e2, boolean setHead) {
        // Delegates to the list that owns e2, so the element is linked, and counted, in e2's list.
        if (e2 != null && e2.list != null && e2.list != this) {
            e2.list.insertBefore(e1, e2, setHead);
        } else {
            synchronized (this) {
                // e1 takes e2's list; if e2 belongs to no list, e1.list is null and the next line
                // throws NullPointerException.
                e1.list = e2.list;
                e1.list.elements++;
                e2.prev.next = e1;
                e1.prev = e2.prev;
                e1.next = e2;
                e2.prev = e1;
                if (setHead) {
                    // The head moves only when e1 was placed before the current head; otherwise
                    // setHead has no effect.
                    if (e1.list.head == e2) {
                        e1.list.head = e1;
                    } // if
                } // if
            }
        } // if
    } // insertBefore()


    /**
     * Sorts the list by Comparable interface.
     *
     * @param  direction - iff 1 then direction of sorting is ASCENDING
     * else we sort DESCENDING
     */
    public final void sort(int direction) { 
        sort(direction, null);
    } // sort()


    /**
     * Sorts the list to ascending or descending order with optional Comparator.
     * Without Comparator the contained objects must implement Comparable.
     *
     * @param  direction - iff 1 then direction of sorting is ASCENDING
     * else we sort DESCENDING
     * @param c - an optional specialized Comparator, or null
     * @exception ClassCastException - iff the used objects are not implementing the
     * Comparable interface.
     */
   public final void sort(int direction, Comparator c) {

      // Multiplying the comparison by -1 for ascending order means that "result > 0" picks p2 when
      // p2 sorts before p3. Any direction other than 1 gives a descending sort.
      int ordered = (direction == 1) ? -1 : 1;
      
      // Zero or one element is already sorted, and the merge loop needs at least two sublists.
      if(elements < 2) { return; }
      
      synchronized(this) {
         
         // These are the running list pointers used.
         RingElement p1 = head;
         RingElement p2 = null;
         RingElement p3 = null;
         
         // Heads of the sorted sublists, chained via prev.
         RingElement l1;
         RingElement l2;
         RingElement l3;
         RingElement l4;
         
         // Turn every element into a sublist of its own
         do {
            // Each element becomes a one-element sublist ending at next == null; the sublists stay
            // chained through prev, still in ring order.
            p1.next = null;
            p1 = p1.prev;
         } while (p1 != head);
         
         l1 = head;
         
         for (;;) {
            l2 = l1.prev; l3 = l2.prev; l4 = l3.prev;
            
            // When only two sublists remain, l3 wraps back to l1 and l4 to l2, so this merge is
            // the last one.
            final boolean last = l1 == l3 && l2 == l4;
            
            // Set up the initial running pointers
            p2=l2;
            p3=l3;
            
            // The merged list starts with the element that sorts first.
            if ((c == null ? ((Comparable)p2.obj).compareTo((Comparable)p3.obj) : c.compare(p2.obj, p3.obj)) * ordered > 0) {
               // After merging, the new sublist takes the place of the two merged ones in the prev
               // chain, keeping the ring of sublist heads closed.
               l3 = l2;
               l2.prev = l4;
               p1 = p2;
               p2 = p2.next;
            } else {
               l2 = l3;
               l1.prev = l3;
               p1 = p3;
               p3 = p3.next;
            }
            
            // Now interleave those lists.
            while (p2 != null && p3 != null) {
               // When two values compare equal, p3 is taken first, so the sort is not stable.
               if ((c == null ? ((Comparable)p2.obj).compareTo((Comparable)p3.obj) : c.compare(p2.obj, p3.obj)) * ordered > 0) {
                  p1.next = p2;
                  p1 = p2;
                  p2 = p2.next;
               } else {
                  p1.next = p3;
                  p1 = p3;
                  p3 = p3.next;
               }
            }
            
            // One list is exhausted, append the rest of the other.
            if (p3 != null) { p1.next = p3; } else { p1.next = p2; }
            
            // Continue with the merged list.
            l1 = l2;
            
            // Each pass merges the two sublists that follow l1, so n elements take n-1 passes; for
            // example, 4 elements take 3 merges.
            if (last) { break; }
         }
         
         // Restore the list to ringness from it's listness
         head = l1;
         // Only the next links are valid after merging; this walk rebuilds prev and finds the tail
         // so that the ring can be closed.
         while(l1.next != null) {
            l1.next.prev = l1;
            l1 = l1.next;
         }
         head.prev = l1;
         l1.next = head;
      } // synchronized()
      
   } // sort()
   
} // class RingList
