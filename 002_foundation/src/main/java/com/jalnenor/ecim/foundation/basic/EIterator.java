package com.jalnenor.ecim.foundation.basic;

import java.io.Serializable;

/**
 * A cursor-style iterator: next() moves and reports validity, and getObject() reads the current
 * element. Optional operations throw NotSupportedException.
 */
public interface EIterator<T> extends Cloneable, Serializable {

  /**
   * Set the iterator to the start.
   */
  public void setToStart() throws EIteratorException, NotSupportedException;


  /**
   * Set the iterator to the end.
   */
  public void setToEnd() throws EIteratorException, NotSupportedException;

  /**
   * Configure whether the iterator always starts at the start.
   *
   * @param startAtStart Configure the iterator to always start at the beginning of
   *                     the data found by the iterator <em>true</em>, or don't care <em>false</em>.
   * @throws NotSupportedException If an iterator isn't implementing this behaviour.
   */
  public void startsAtStart(boolean startAtStart) throws NotSupportedException;

  /**
   * Indicates whether the iterator currently is configured to start at beginning.
   *
   * @return <em>true</em> iterator starts at beginning, <em>false</em> otherwise
   * @see #startsAtStart(boolean)
   */
  public boolean startedAtStart();

  /**
   * Reset position.
   *
   * @see #startedAtStart
   */
  public void reset() throws EIteratorException, NotSupportedException;

  /**
   * Advance the iterator one step.
   *
   * @return <em>true</em> The iterator is currently pointing to a valid element,
   * <em>false</em> the iterator reached the end.
   */
  public boolean next() throws EIteratorException;

  /**
   * Move to the previous entry in a collection.
   *
   * @return <em>true</em> A previous entry was found and accessible
   */
  public boolean previous() throws EIteratorException, NotSupportedException;


  /**
   * Moves to an absolute position and returns whether the iterator then points at a valid element.
   */
  public boolean set(int pPosition) throws EIteratorException, NotSupportedException;

  /**
   * Get current position within collection.
   *
   * @return
   */
  public int position();

  /**
   * This operation may be expensive depending on the implementation.
   *
   * @return Number of entries selected by the iterator
   */
  public int size() throws EIteratorException, NotSupportedException;

  /**
   * Indicates whether the iterator currently is in a valid or invalid state.
   *
   * @return <em>true</em> Iterator currently is pointing to a valid element within
   * the collection
   */
  public boolean isValid();

  /**
   * Retrieve the current entity through a generic interface.
   *
   * @return <em>Object</em> The instance of the corresponding data entity.
   * @throws EIteratorException
   * @throws EIteratorInvalidException
   */
  public T getObject() throws EIteratorException, EIteratorInvalidException;

  /**
   * Create another iterator.
   *
   * @return The created iterator.
   * @throws NotSupportedException
   *          Iterator doesn't support this operation.
   */
  public EIterator<T> createAnother() throws EIteratorException, NotSupportedException;

  /**
   * Return a duplicate of this iterator.
   *
   * @return The duplicated instance of the iterator.
   * @throws EIteratorException
   * @throws NotSupportedException Iterator doesn't support this operation.
   */
  public EIterator<T> duplicate() throws EIteratorException, NotSupportedException;

  /**
   * Assign the given iterator into this one.
   *
   * @param It The iterator to assign <em>into</em> this one.
   */
  public EIterator<T> assign(EIterator<T> It) throws EIteratorException, NotSupportedException;

  /**
   * Redeclared as public so callers can clone through the interface type.
   */
  public Object clone();
}
