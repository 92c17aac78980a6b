/*
 * Bidirectional cursor over an Object array, where pos runs from -1 (before the first element) to
 * size() (after the last) and only positions in between are valid. beginAtStart decides whether
 * reset goes to the front or the back. duplicate shares the same array and cursor state, while
 * assign copies another iterator's elements into a new array.
 */
package com.jalnenor.ecim.foundation.basic;

public class ArrayEIterator implements EIterator
{
   private static final long serialVersionUID = 1L;
   
   
   public ArrayEIterator()
   {
   }
   
   
   public ArrayEIterator(Object[] _o)
   {
      o = _o;
   }
   
   
   public ArrayEIterator(EIterator i) throws EIteratorException, NotSupportedException
   {
      assign(i);
   }
   
   
   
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
      if (beginAtStart)
         setToStart();
      else
         setToEnd();
   }
   
   
   public boolean next()
   {
      if (pos < size())
         ++pos;
      return isValid();
   }
   
   
   public boolean previous()
   {
      if (pos > -1)
         --pos;
      return isValid();
   }
   
   
   public boolean set(int position)
   {
      // Positions below -1 are clamped to -1; larger values are kept as given and are simply
      // invalid when at or past size().
      pos = (position < -1) ? -1 : position;
      return isValid();
   }
   
   
   public int position()
   {
      return pos;
   }
   
   
   public int size()
   {
      // A null array counts as empty, so every position is invalid.
      return (o == null) ? 0 : o.length;
   }
   
   
   public boolean isValid()
   {
      return (pos > -1) && (pos < size());
   }
   
   
   public Object getObject()
   {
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
      ArrayEIterator ai = (ArrayEIterator) createAnother();
      ai.o = o;
      ai.beginAtStart = beginAtStart;
      ai.pos = pos;
      return ai;
   }
   
   
   public EIterator assign(EIterator i) throws EIteratorException, NotSupportedException
   {
      // Walks i from its reset point forward or backward as its own start setting says, storing
      // each element at the index i reports; i's position is saved first and restored at the end,
      // and this iterator takes over that same position.
      o = new Object[i.size()];
      
      beginAtStart = i.startedAtStart();
      
      pos = i.position();
      i.reset();
      while (beginAtStart ? i.next() : i.previous())
         o[i.position()] = i.getObject();
      i.set(pos);
      
      return this;
   }
   
   
   public Object clone()
   {
      try
      {
         // Builds the copy through assign, which walks this iterator and then restores its
         // position.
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
   
   
   protected Object[]   o = null;
   protected boolean   beginAtStart = true;
   protected int      pos = -1;
}
