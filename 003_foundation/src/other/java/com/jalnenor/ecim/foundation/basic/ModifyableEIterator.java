/*
 * Extends EIterator with operations that change the elements behind it. These insert or add single
 * elements or whole EIterators at an index, at the start or at the end; remove one element, all
 * elements or the one at an index; and replace elements.
 */
package com.jalnenor.ecim.foundation.basic;

public interface ModifyableEIterator
  extends EIterator {

	public void insertElementAt(Object pElement, int pIndex)
		throws EIteratorInvalidException;

	void insertElement(Object anObject)
			throws EIteratorInvalidException;

	void addElement(Object anObject)
			throws EIteratorInvalidException;

	public void addElementAtEnd(Object anObject);

	public void addElementAtStart(Object anObject);

	public void insertElements(EIterator elements)
			throws EIteratorInvalidException, EIteratorException;

	public void insertElementsAt(EIterator elements, int pIndex)
			throws EIteratorInvalidException, EIteratorException;

	public void addElementsAtStart(EIterator elements)
			throws EIteratorException;

	public void addElementsAtEnd(EIterator elements)
			throws EIteratorException;

	public void addElements(EIterator elements)
			throws EIteratorInvalidException, EIteratorException;

	public void removeElement()
			throws EIteratorInvalidException;

	public void removeAllElements();

	public void removeElementAt(int pIndex)
			throws EIteratorInvalidException;

	public void setElement(Object o)
			throws EIteratorInvalidException;

	public void setElementAt(Object pElement, int pIndex)
			throws EIteratorInvalidException;

	/**
	 * Returns the container object behind this iterator; its type is left to implementations.
	 */
	public Object getContainer();
}
