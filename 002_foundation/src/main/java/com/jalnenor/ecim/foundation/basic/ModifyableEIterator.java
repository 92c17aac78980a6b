package com.jalnenor.ecim.foundation.basic;

/**
 * ...fuehrt die unabhaengigen <em>modifizierenden</em> Methoden des EIterator-Interfaces
 * zusammen.
 *
 */
public interface ModifyableEIterator<T> extends EIterator<T>
{
	/** fuegt das uebergebene Element an Stelle index ein */
   	public void insertElementAt(Object e, int index)  throws EIteratorInvalidException;

	/** fuegt das uebergebene Element an der aktuellen Stelle des Iterators ein */
    public void insertElement(Object e)                throws EIteratorInvalidException;

    /** haengt das gegebene Element am Ende an */
    public void    addElement( Object e)               throws EIteratorInvalidException;

    /** haengt das Element am Anfang der Liste an */
    public void addElementAtStart( Object e );

	/**
	 * Appends the element at the end of the list.
	 */
	public void    addElementAtEnd( Object e );

    /** fuegt alle uebergebenen Elemente an der Position Stelle ein */
    public void    insertElementsAt(EIterator<T> elements, int index)	throws EIteratorInvalidException,EIteratorException;

	/** fuegt alle uebergebenen Elemente an der aktuellen Stelle des Iterators ein */
    public void    insertElements(EIterator<T> elements)	            throws EIteratorInvalidException,EIteratorException;

	/** haengt alle uebergebenen Elemente am Ende der Liste an */
    public void    addElements(EIterator<T> elements)	                throws EIteratorInvalidException,EIteratorException;

    /**
     * Inserts all given elements at the start of the list.
     */
    public void    addElementsAtStart(EIterator<T> elements)                      throws EIteratorException;

    /**
     * Appends all given elements at the end of the list.
     */
    public void    addElementsAtEnd(EIterator<T> elements)                        throws EIteratorException;


    /** entfernt das aktuelle Element des Iterators aus der Liste */
    public void removeElement ()                                        throws EIteratorInvalidException;

    /** entfernt das Element an der Stelle index aus der Liste */
    public void removeElementAt (int index)                             throws EIteratorInvalidException;

    /** entfernt alle Elemente aus der Liste; liefert nicht mehr Elemente bei Traversion */
    public void removeAllElements ();

    /** ersetzt das aktuelle Element durch das gegebene */
    public void setElement (Object o)                                   throws EIteratorInvalidException;

    /** ersetzt das Element an Position index durch das gegebene */
    public void setElementAt (Object o, int index)                      throws EIteratorInvalidException;


    /** liefert den Container zurueck, ueber den der Iterator iteriert.
     * ACHTUNG: Die Methode bricht die Kapselung auf und sollte auf keinen Fall veraendert werden.
     * Der Container der Liste ist selbst eine wohlgeordnete implementierung eines Interfaces, dort
     * koennen ueber die Standard Interface-Methoden Elemente eingefuegt oder geloescht werden !!!
     * Die durch den Container vorgesehenen Methoden zum Modifizieren der Liste (also Add/Remove/Replace) werden aber umgangen,
     * da die Indexer-Methoden nicht mit den Iteratoren syncronisiert werden. Vorsicht mit dem Container !!!
     */

    public Object getContainer ();
}
