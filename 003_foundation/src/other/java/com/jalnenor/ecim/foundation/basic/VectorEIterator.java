/*
 * Implements an EIterator over a Vector, with a cursor pos that runs from -1 (before the first
 * element) to size() (behind the last) and a flag choosing which end reset goes to. The
 * constructors fill the Vector from a Vector, an Enumeration or another iterator; copying from a
 * general EIterator walks it with next or previous and then puts it back where it was. duplicate
 * and clone create further iterators over the same or a copied Vector.
 */
package com.jalnenor.ecim.foundation.basic;

import java.util.Enumeration;
import java.util.Vector;

/**
 * EIterator implemented by a Vector.
 */
public class VectorEIterator
  implements  EIterator
{
  private static final long serialVersionUID = 1L;

	/**
   * constructor.
   */
  public VectorEIterator()                                      { this((Vector)null); }
	/**
   * constructor.
   * @param sz       size
   */
  public VectorEIterator(int sz)                                { this(new Vector(sz)); }
	/**
   * constructor.
   * @param sz       size
   * @param incr     increment
   */
  public VectorEIterator(int sz, int incr)                      { this(new Vector(sz, incr)); }
	/**
   * constructor.
   * @param _v
   */
  public VectorEIterator(Vector _v)                             { v = _v != null ? _v : new Vector(); }
	/**
   * constructor.
   * @param _e
   */
  public VectorEIterator(Enumeration _e)
    { this();
      // A null Enumeration leaves the iterator empty; otherwise elements are appended in
      // enumeration order.
      if (_e != null)
        while (_e.hasMoreElements())
          v.addElement(_e.nextElement());
    }
	/**
   * constructor.
   * @param i
   */
  public VectorEIterator(EIterator i)
    throws EIteratorException, NotSupportedException
    { assign(i); }
	/**
   * constructor.
   * @param vi
   */
  public VectorEIterator(VectorEIterator vi) { assign(vi); }

	/**
   * Finalize.
   */
  public void finalize() throws Throwable    {       super.finalize();                                 }
  public Object[]copyInto(Object[] o)         { v.copyInto(o); return o;                                }
  public boolean contains(Object o)           { return v.contains(o);                                   }
  public int    indexOf(Object o)             { return v.indexOf(o);                                    }
  public VectorEIterator trimToSize()          { v.trimToSize(); return this;                              }

  //--- EIterator represented ---

	/**
   * Set before the first element.
   */
  public void setToStart()                    { set(-1);                                                }
	/**
   * Set behind the last element.
   */
  public void setToEnd()                      { set(size());                                            }
	/**
   * @param start whether iteration starts at the start
   */
  public void startsAtStart(boolean start)    { beginAtStart = start;                                   }
  public boolean startedAtStart()             { return beginAtStart;                                    }
  public void	reset()                         { if (beginAtStart) setToStart(); else setToEnd();                                      }
  /**
   * next stops at size(), so calls past the end keep returning false; previous first pulls a
   * cursor beyond size() back to size(), then steps down to no lower than -1.
   */
  public boolean	next()                      { if (pos < size()) pos++; return isValid();              }
  public boolean	previous()                  { updatePosition(); if (pos > -1) pos--; return isValid();}
  /**
   * Only values below -1 are clamped; a position above size() is kept until updatePosition
   * corrects it in previous or position, e.g. set(9) on 3 elements, then position() gives 3.
   */
  public boolean	set(int position)           { pos = (position < -1 ? -1 : position); return isValid();}
  public int position()                       { updatePosition(); return pos;                           }
  public int size()                           { return (v == null ? 0 : v.size());                      }
  public boolean isValid()                    { return pos > -1 && pos < size(); }
  public boolean isFirst()                    { return isValid() && pos == 0;                           }
  public boolean isLast()                     { return isValid() && pos == size() - 1;                  }
  public Object  getObject()
    {
      if (isValid())
        return v.elementAt(pos);
      else
          throw new EIteratorInvalidException();
    }
	/**
   * Get object.
   */
  public Object  getObject(int i)             { return v.elementAt(i);                                  }
  /**
   * Unlike getObject(int), an index out of range gives null instead of the Vector's exception.
   */
  public Object  getElementAt(int i)          { return i < 0 || i >= size() ? null : v.elementAt(i);    }
  public EIterator createAnother()            { return new VectorEIterator();                             }
  /**
   * The copy shares this Vector, so changes through one are seen through the other;
   * duplicate(VectorEIterator) gives it a shallow clone instead.
   */
  public EIterator duplicate()                { return duplicate((VectorEIterator)createAnother(), v);       }
	/**
   * duplicate.
   */
  public VectorEIterator duplicate(VectorEIterator vi)     { return duplicate(vi, (Vector)v.clone()); }
  /**
   * Copies the Vector reference, direction flag and cursor into vi; a null vi is returned as is.
   */
  protected VectorEIterator duplicate(VectorEIterator vi, Vector _v)
    {
      if (vi != null)
        {
          vi.v              = _v;
          vi.beginAtStart    = beginAtStart;
          vi.pos            = pos;
        }
      return vi;
    }
	/**
   * Assign.
   */
  public VectorEIterator assign(VectorEIterator vi)         { return vi != null ? (VectorEIterator)vi.duplicate(this) : this; }
  public EIterator assign(EIterator i)
    throws EIteratorException, NotSupportedException{ return assign(i, false); }
  protected VectorEIterator assign(EIterator i, boolean duplicated)
    throws EIteratorException, NotSupportedException
    {
      if (i == null)
        return this;
      // isReset is true when i is not on an element and its cursor lies at the end it resets to,
      // e.g. before the first element when it iterates from the start.
      pos            = i.position();
      beginAtStart    = i.startedAtStart();
      boolean isReset  = !i.isValid() && (beginAtStart ? pos < 0 : pos >= 0);
      // Setting and resetting i here tests whether it supports these calls before anything is
      // copied.
      try
      { if (!isReset)
          { i.set(pos);
          }
        if (!isReset || !duplicated)
          i.reset();
      }
      catch (NotSupportedException e)
      {
        // On the first NotSupportedException the copy is made from i.duplicate(), so the caller's
        // iterator is not walked; if duplicate is also unsupported, the original is walked and
        // left exhausted.
        if (duplicated) throw e; // no further recursion
        try
          {
            i = i.duplicate();
          }
          catch (NotSupportedException n)
          { Dbg.get().println(5, i, null, "Duplicate() causes NotSupportedException! EIterator runs out due to Assignment to a VectorEIterator.");
          }
        return assign(i, true);
      }
      if (!isReset)
      { i.reset();
      }
      try
        {
          // If i cannot report its size, a growable Vector is used instead.
          v = new Vector(i.size());
        }
      catch (NotSupportedException e)
        {
          v = new Vector(50, 100);
        }
      // Walking backwards stores elements in the order visited, last element first.
      while (beginAtStart ? i.next() : i.previous())
        { v.addElement(i.getObject());
        }
      // The caller's iterator is returned to its reset point or its saved position; a duplicated
      // copy is left where the walk ended.
      if (!duplicated)
        if (isReset)
          i.reset();
          else
          { i.set(pos);
          }
      return this;
    }

  //--- create representation: Proposed default implementations:

	/**
   * clone.
   */
  public Object clone()
    { try
          { return createAnother().assign(this);
          }
        catch (EIteratorException e)
        { Dbg.get().printException(this, null, e);
          // clone copies by walking this iterator through assign, which restores its position
          // afterwards; on failure it logs and returns null.
          return null;
          }
        catch (NotSupportedException e)
          { Dbg.get().printException(this, null, e);
            return null;
            }
    }

  //--- helper ---

  protected void updatePosition()
    { if (pos > size())
        pos = size();
    }

  //--- internals ---

  protected Vector v    = null;
  /**
   * These defaults put a new iterator before the first element, iterating from the start.
   */
  protected boolean beginAtStart = true;
  protected int pos              = -1;
}
