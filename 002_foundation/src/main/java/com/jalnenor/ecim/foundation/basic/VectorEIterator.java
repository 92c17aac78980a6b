package com.jalnenor.ecim.foundation.basic;

import java.util.Enumeration;
import java.util.Vector;

/**
 * VectorEIterator is an EIterator-implementation by containing and using a Vector<T>.
 * 
 *
 */

public class VectorEIterator<T> implements EIterator<T> {

  static private final long serialVersionUID  = 1L;

  /**
   * Creates an instance of VectorEIterator without any contents
   */
  public VectorEIterator()                                                                         { this((Vector<T>)null);          }
  /**
   * Creates an instance of VectorEIterator with specified initial size
   */
  public VectorEIterator(int sz)                                                                   { this(new Vector<T>(sz));        }
  /**
   * Creates an instance of VectorEIterator with specified initial and increment size
   */
  public VectorEIterator(int sz, int incr)                                                         { this(new Vector<T>(sz, incr));  }
  /**
   * Creates an instance of VectorEIterator on the base of a given Vector<T>
   */
  public VectorEIterator(Vector<T> _v)                                                             { v = (_v!=null ? _v : new Vector<T>()); }
  /**
   * Creates an instance of VectorEIterator on the base of a given Enumeration<T>
   */
  public VectorEIterator(Enumeration<T> _e)                                                        {
    // The no-arg constructor installs an empty Vector, so v is non-null before elements are added.
    this();

    // A null Enumeration gives an empty iterator.
    if(_e!=null)
      while(_e.hasMoreElements())
        v.addElement(_e.nextElement());

  }

  /**
   * Creates an instance of VectorEIterator on the base of a given EIterator<T>
   */
  public VectorEIterator(EIterator<T> i)  throws EIteratorException, NotSupportedException         { assign(i);                      }
  /**
   * Creates a copy of a given VectorEIterator<T>
   */
  public VectorEIterator(VectorEIterator<T> vi)                                                    { assign(vi);                     }

  @Override
  public void finalize() throws Throwable                                                               { super.finalize();               }
  /**
   * Copies the components of this Vector<T> into the specified array.
   * The item at index k in this Vector<T> is copied into component k of anArray.
   * @param anArray the array into which the components get copied
   * @return The anArray with the Vector<T>'s components
   */
  public Object[] copyInto(T[] anArray)                                                            { v.copyInto(anArray);  return anArray; }
  /**
   * Tests if the specified object is a component in this vector.
   * @param o an object
   * @return true if and only if the specified object is the same as a component in this vector, as determined by the equals method.
   */
  public boolean contains(T o)                                                                     { return v.contains(o); }
  /**
   * Searches for the first occurence of the given argument, testing for equality using the equals method.
   * @param  o an object.
   * @return the index of the first occurrence of the argument in this vector; returns -1 if the object is not found.
   */
  public int indexOf(T o)                                                                          { return v.indexOf(o);  }
  /**
   * Trims the capacity of this vector to be the vector's current size. If the capacity of this  vector is larger than its current size, then the capacity is changed to equal the current size. An application can use this operation to minimize the storage of a vector.
   * @return returns this.
   */
  public VectorEIterator<T> trimToSize()                                                           { v.trimToSize();  return this;         }

  // Iterator methods
  public void setToStart()                                                                         { set(-1);                        }
  /**
   * The end position is size(), one past the last element, so previous() from there lands on the
   * last element.
   */
  public void setToEnd()                                                                           { set(size());                    }
  public void   startsAtStart(boolean  start)                                                      { beginAtStart = start;           }
  public boolean startedAtStart()                                                                  { return beginAtStart;            }
  public void reset()                                                                              { if(beginAtStart) setToStart(); else setToEnd();   }

  // Navigation methods
  public boolean next()                                                                            { if(pos<size()) pos++; return isValid(); }
  /**
   * pos may exceed size() after elements were removed from a shared Vector; clamping first makes
   * one previous() reach the last element.
   */
  public boolean previous()                                                                        {
    updatePosition();
    if(pos>-1)
      pos--;
    return isValid();
  }
  public boolean set(int position)                                                                 {
    // Positions below -1 are clamped to -1, the before-start position; values above size() are
    // kept and clamped lazily by updatePosition.
    pos = position<-1 ? -1 : position;
    return isValid();
  }
  public int position()                                                                            {
    updatePosition();
    return pos;
  }

  // valid range methods
  public int size()                                                                                { return v==null ? 0 : v.size();  }
  public boolean isValid()                                                                         { return (pos>-1 && pos<size());  }
  public boolean isFirst()                                                                         { return (isValid() && pos==0);   }
  public boolean isLast()                                                                          { return (isValid() && pos==size()-1);  }

  // actual content query methods
  public T getObject()                                                                           {
    if(isValid())
      return v.elementAt(pos);
    else
      throw new EIteratorInvalidException();
  }
  /**
   * No range check here, unlike getElementAt; an index out of range throws from Vector.
   */
  public Object getObject(int i)                                                                   { return v.elementAt(i);          }
  public Object getElementAt(int i)                                                                { return (i>=0 && i<size()) ? v.elementAt(i) : null; }


  /**
   * Creates a new EIterator for use in duplicate() method.<BR><I>Factory pattern.</I>
   */
  public EIterator<T> createAnother()                                                            { return new VectorEIterator<T>();          }
  /**
   * Creates a new EIterator, as a replica - equivalent - of 'this' EIterator.
   */
  public EIterator<T> duplicate()                                                                {
    // Shares the same Vector with the copy rather than cloning it, so changes to elements show in
    // both; duplicate(vi) clones instead.
    return duplicate((VectorEIterator<T>)createAnother(),v);
  }

  /**
   * Creates a new VectorEIterator as a replica of this VectorEIterator.<br> Allows to avoid security shicks by creating dynamic objects.
   * @param vi VectorEIterator to assign the duplicated values -> must be valid object!
   */
  public VectorEIterator<T> duplicate(VectorEIterator<T> vi)                                     {

    @SuppressWarnings("unchecked")
    Vector<T>    clone  = (Vector<T>)v.clone();

    return duplicate(vi, clone);
  }

  /**
   * Creates a new VectorEIterator as a replica of this VectorEIterator but binds the specified Vector.<br> Allows to avoid security shicks by creating dynamic objects.
   * @param vi VectorEIterator to assign the duplicated values -> must be valid object!
   */
  protected  VectorEIterator<T> duplicate(VectorEIterator<T> vi,Vector<T> _v)                                      {

    if(vi!=null) {
      vi.v             = _v;
      vi.beginAtStart  = beginAtStart;
      vi.pos           = pos;
    }

    return vi;
  }

  /**
   * Assigns this Iterator with the status and position of the EIterator i.
   */
  public VectorEIterator<T> assign(VectorEIterator<T> vi)                                                          {
    // Copies from vi into this through vi.duplicate(this), which clones vi's Vector.
    if(vi!=null)
      vi.duplicate(this);
    return this;
  }

  public EIterator<T> assign(EIterator<T> i)             throws EIteratorException, NotSupportedException                { return assign(i,false);                       }

  protected VectorEIterator<T> assign(EIterator<T> i, boolean duplicated) throws EIteratorException, NotSupportedException      {
    if(i==null)
      return this;

    pos=i.position();
    beginAtStart=i.startedAtStart();
    // i counts as reset when it is invalid and sits on the start side for a forward iterator (pos
    // < 0) or on the end side for a backward one (pos >= 0).
    boolean isReset=!i.isValid() && ((beginAtStart) ? pos<0 : pos>=0);

    // if not reset before then reset after has no effect
    try {
      if (!isReset) {
        // Re-setting i to its own position checks that set() is supported before anything is read;
        // an unsupported iterator takes the catch path.
        i.set(pos);
      } // it may raise an ArrayIndexOutOfBoundException (next() is before)
      if (!isReset || !duplicated) {
        i.reset();
      }
    } catch (NotSupportedException e) {
			// On the second attempt the exception is passed on, so the duplicate/retry path runs
			// at most once.
			if (duplicated) {
        throw e;
      }
      try {
        i = i.duplicate();
      } catch (NotSupportedException n) {
  			// If duplicate() fails too, the original i is used and is consumed by the copy loop,
  			// so its position is lost.
  			Dbg.get().println(
  					5, i, null,
  					"Duplicate() causes NotSupportedException! EIterator runs out due to Assignment to a VectorEIterator.");
      }
      return assign(i,true);
    }

    if(!isReset)
      i.reset(); // This avoids side effects in the given objects iterator position!

    try {
      // Vector size is preallocated from i.size(); when size() is unsupported a growing Vector
      // with capacity 50 and increment 100 is used.
      v = new Vector<T>(i.size());
    } catch(NotSupportedException e) {
      v = new Vector<T>(50, 100);
    }


    // A forward iterator copies via next(), a backward one via previous(), so elements keep the
    // order they were visited in.
    while(beginAtStart?i.next():i.previous())
      v.addElement(i.getObject());

    // Restores the source iterator position after copying, unless it is a throwaway duplicate.
    if(!duplicated)
      if(isReset)
        i.reset();
      else
        i.set(pos);

    return this;
  }

  /**
   * Creates a new EIterator, as a dynamic copy - equivalent - of 'this' EIterator. This is the base for any replication and must be implemented in every subclass.
   */
  public Object clone() {
    try {
      // Returns null instead of throwing when the copy fails; callers must check.
      return createAnother().assign(this);
    } catch(EIteratorException e) {
			Dbg.get().printException(this, null, e);
      return null;
    } catch(NotSupportedException e) {
			Dbg.get().printException(this, null, e);
      return null;
    }
  }

  /* protected user methods */

  protected void updatePosition()                                                                  {
    // Only clamps above the end; does not touch positions inside the range.
    if (pos > size()) {
      pos = size();
    }
  }

  /* members */
  protected Vector<T> v           = null;    // Aggregated Vector
  /**
   * Defaults give a forward iterator positioned before the first element.
   */
  protected boolean               beginAtStart  = true;
  protected int                   pos           = -1;
} /* VectorEIterator */
