package com.jalnenor.ecim.foundation.basic;

/**
  Derived class implementing the {@link EIterator EIterator}
  interface for elements contained in an underlying Java array (<code>Object[]</code>).
 */
public class ArrayEIterator implements EIterator
{
  private static final long serialVersionUID = 1L;

  /**
   * Creates an ArrayEIterator object. 
   */
  public ArrayEIterator()
  {
  }
  
  /**
   * Creates an ArrayEIterator object which restores internal state from a
   * given \p o array. 
   */
  public ArrayEIterator(Object[] _o)
  {
    o = _o;
  }

  /**
   * Creates an ArrayEIterator object which restores internal state from a
   * given iterator \p i.
   */
  public ArrayEIterator(EIterator i)
     throws EIteratorException, NotSupportedException
  {
    assign(i);
  }


  /**
   * Positions run from -1 (before the first element) to size() (after the last); both ends are
   * valid resting places but not valid elements.
   */
  public void setToStart()
  {
    set(-1);
  }


  public void setToEnd()
  {
    set(size());
  }


  public void startsAtStart(boolean start)
  {
    beginAtStart = start;
  }


  public boolean startedAtStart()
  {
    return beginAtStart;
  }


  public void reset()
  {
    // Places the cursor on the virtual end matching the direction, so the next move in that
    // direction reaches the first element visited.
    if (beginAtStart) setToStart(); else setToEnd();
  }


  public boolean next()
  {
    // moving over the end does not fail, the position stops one behind the last element
    if (pos<size()) pos++;
    return isValid();
  }


  public boolean previous()
  {
    // Stops at -1, so repeated calls never walk further left than the virtual start.
    if (pos>-1) pos--;
    return isValid();
  }


  public boolean set(int position)
  {
    // Anything below -1 collapses to -1; values at or above size() are kept, so the position can
    // still lie past the end.
    pos= (position < -1) ? -1 : position;
    return isValid();
  }

  public int position()
  {
    return pos;
  }


  public int size()
  {
    return  (o== null) ? 0 : o.length;
  }

  public boolean isValid()
  {
    return (pos > -1) && (pos < size());
  }

  public Object getObject()
  {
    // Only positions 0..size()-1 are readable; both virtual ends throw.
    if (isValid())
      return o[pos];
    else
      throw new EIteratorInvalidException();
  }



  public EIterator createAnother()
  {
    return new ArrayEIterator();
  }


  public EIterator duplicate()
  {
    ArrayEIterator ai= (ArrayEIterator)createAnother();
    // Shares the same array, so a change to an element shows up in both iterators.
    ai.o= o; // relies on immutability
    ai.beginAtStart= beginAtStart;
    ai.pos= pos;
    return ai;
  }


  public EIterator assign(EIterator i)
     throws EIteratorException, NotSupportedException
  {
    // Sized from the source, so that source positions must lie within 0..size()-1 or the store
    // below throws.
    o= new Object[i.size()];

    beginAtStart = i.startedAtStart();
    // The source position is saved before reset() moves it, so it can be restored afterwards.
    pos = i.position();

    i.reset();
    // Walks in the same direction the source was set to start from; for an empty source the first
    // move already fails and the array stays empty.
    while ( (beginAtStart) ? i.next() : i.previous() )
      {
        o[i.position()]= i.getObject();
      }
    
    // original iterator should survive the cloning as good as possible ;)
    i.set(pos);

    return this;
  }


  public Object clone()
  {
    try
      {
        // A failed copy is logged and returns null instead of throwing, so callers of clone() must
        // check for null.
        return createAnother().assign(this);
      }
    catch (com.jalnenor.ecim.foundation.basic.EIteratorException e)
      {
        Dbg.get().printException(this, null, e);
        return null;
      }
    catch (com.jalnenor.ecim.foundation.basic.NotSupportedException e)
      {
        Dbg.get().printException(this, null, e);
        return null;
      }
  }


  protected Object[] o = null;
  protected boolean beginAtStart = true;
  protected int pos = -1; // that's virtual "start";

}
