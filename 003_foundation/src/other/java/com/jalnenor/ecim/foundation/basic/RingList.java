package com.jalnenor.ecim.foundation.basic;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

/**Default simple implementation of a doubly linked cyclic list.<br>
 * First and last list element are connected to each other. A RingElement may only be in one list at 
 * a time, but it may be moved within/between lists by the Ringlist.insert(...)-methods. 
 **/
public final class RingList
	implements Sortable
	{
	/**<dt><b>HEAD</b><dd>Put element before the current head, so it becomes the new head. */
	public static final int HEAD=0;

	/**<dt><b>TAIL</b><dd>Put element behind the current tail, so it becomes the new tail. */
	public static final int TAIL=1;

	/**<dt><b>BEFORE</b><dd>Insert new element before relative object. */
	public static final int BEFORE=0;

	/**<dt><b>BEHIND</b><dd>Insert new element behind relative object. */
	public static final int BEHIND=1;

	//ADMINISTRATIVE INSTANCE ATTRIBUTES------------------------------------------------------------------------	
  /**Number of elements within this list. **/
  private int elements=0;
  
	/**Points to the head element within this list. The tail is always head.prev. **/
	private RingElement head=null;

	//METHODES--------------------------------------------------------------------------------------------------

	/**Constructor. Initialise the list with the objects of the passed vector, each wrapped 
	 * into its own RingElement.
	 * @param pVector Passed vector, whose elements are added one after the other into the RingList. **/
	public RingList(Vector pVector)
		{
		this();
		setVector(pVector);
		}	

	/**Constructor. Initialise the list with the objects of the passed ArrayList, each wrapped 
	 * into its own RingElement.
	 * @param pList Passed ArrayList, whose elements are added one after the other into the RingList. **/
	public RingList( ArrayList pList )
		{
		this();
		setArrayList(pList);
		}	

	/**Constructor. Initialise the list with the objects of the passed Object-Array, each wrapped 
	 * into its own RingElement.
	 * @param pObjArray Passed Object-Array, whose elements are added one after the other into the RingList. **/
	public RingList( Object[] pObjArray )
		{
		this();
		setObjects(pObjArray);
		}	

  /**Constructor. Don't put any elements into the list. **/
  public RingList()
  	{
    super();
		head=null; 
		elements=0;
  	}



  /**Method for direct element traversal. Moves the head one element forward, so the old 
   * head becomes the new tail (head.prev).
   * @return New tail, element that was head before, or null if the list is empty. **/
	public final RingElement moveHeadToTail( )
  	{
  	synchronized(this)
  		{
		// Advancing the head by one node turns the old head into head.prev, so the whole ring
		// rotates without any links being rewritten.
		this.head = head==null? head : head.getNext( );	// Set new Head basing on old Head
		return this.head==null? null : this.head.getPrevious( );	// Ask Head for it's previous as new Tail
  		}
  	}

  /**Method for direct element traversal. Moves the head one element backward, so the old 
   * tail becomes the new head.
   * @return New head, element that was tail before, or null if the list is empty. **/
	public final RingElement moveTailToHead( )			// Use tail as new head.
  	{
  	synchronized(this)
  		{
  		// Only the head reference moves, so the ring order is unchanged and the old tail becomes
  		// the first element.
  		this.head = head==null? head : head.getPrevious( );	// Set new Head basing on old Head
  		return this.head;
  		}
  	}





	/**Put a RingElement into this RingList on position HEAD or TAIL. If the 
	 * element is currently within another ring list or this, it is removed from the previous ring 
	 * at first, as one ring element can only be within one list at a time! **/
	public final void insert( RingElement pRingElement, int pPosition ) // Synchronized includes remove()
		{
		synchronized(this)
			{
  		// An element that is already linked into a ring is unlinked first, so its prev and next
  		// are never overwritten while neighbours still point at it.
  		if(pRingElement.list!=null)
  			{
  			remove(pRingElement);	// remove from his old list.
  			} 
  		// The first element in an empty list points to itself in both directions, which keeps the
  		// rule that the tail is always head.prev.
  		if(head==null)  // Put it as first element into list.
  			{
    		pRingElement.prev=pRingElement;
		    pRingElement.next=pRingElement;
		    pRingElement.list=this;
		    head=pRingElement;
        elements++;
  			} 
  		else 					// Put it into list.
  			{
  			// Inserting before the head places the element at the tail, because the ring closes
  			// there; only with HEAD is the head reference also moved onto it.
  			insertBefore(pRingElement, head, pPosition==HEAD);
  			}
			}
		}
	
	/**Add a RingElement before/behind a relative element. If the element is currently within 
	 * another ring list or this, it is removed from the previous ring at first, as one ring element can only be within one list at a time!<br>
	 * @param pRingElement The element to insert.
	 * @param pPosition use: BEFORE for a new element before, BEHIND for a new element behind the relative object.
	 * @param pRelativeObject The element in a list, relative to which the new element is to be put. **/
	public final void insert( RingElement pRingElement, int pPosition, RingElement pRelativeObject )
		{
  		if(pRingElement.list!=null)
  			{
  			remove(pRingElement);	// remove from his old list.
  			}
  		// TAIL has the same value as BEHIND, so this branch places the element after the relative
  		// element by inserting it before that element's successor.
  		if(pPosition==TAIL)  // Put it into list.
  			{
  			// If the relative element is the current tail, its next is the head, and passing false
  			// keeps the head from moving, so the new element becomes the tail.
  			insertBefore(pRingElement, pRelativeObject.next, false);
  			}
  		else 
  			{
  			insertBefore(pRingElement, pRelativeObject, true);
  			}
		}

	/**Remove an element from its list. If the element is within another list, it is removed from that list. 
	 * Elements not bound to any list are left untouched.
	 * @return Returns the passed RingElement, which is now a free object, not bound to any RingList. **/
	public final RingElement remove(RingElement pRingElement)
		{
		if(pRingElement!=null)
			{
			// An element in another list is handed to that list's remove, so the removal runs
			// under the lock and updates the count of the list that actually owns it.
			if(pRingElement.list!=null && pRingElement.list!=this)
				{
				pRingElement.list.remove(pRingElement);
				}
			else
				{
				synchronized(this)
					{
					if(pRingElement.list!=null)
						{
					//Detach object from current ring.
						elements--;
	  				// The head is moved before the links are cut, because pRingElement.next is
	  				// still valid at this point; a ring of one node has no successor and becomes
	  				// empty.
	  				if( head!=null && head==pRingElement ){ head=(pRingElement.next==pRingElement)? null : pRingElement.next; }
					//RingElement empties is refs.
						pRingElement.list=null;
						// The two neighbours are relinked to each other; in a ring of one node
						// both of them are the node itself, so this step changes nothing.
						pRingElement.next.prev=pRingElement.prev;
						pRingElement.prev.next=pRingElement.next;
						pRingElement.next=null;
						pRingElement.prev=null;
						}
					}
				}
			}
		return pRingElement;
		}
	 
	/**Remove all elements in this list. **/
	public final void removeAllElements()
		{
		synchronized(this)
			{
			while(head!=null) remove(head);
			}
		}
	
	/**Method for direct list traversal.
	 * @return First element in list, or null, if there is none. **/
	public final RingElement getHead( )	{ return this.head; }

	/**Method for direct list traversal.
	 * @return Last element in list, or null, if there is none. **/
	public final RingElement getTail( ){synchronized(this){ return head==null? null : this.head.prev; }}

	/**@return number of elements in list. **/
	public final int size( ) { return elements; }



	/**Replace the content of this list by the objects of the passed vector, each wrapped into a new 
	 * RingElement and appended at the tail in vector order. **/
	@Override
	public final void setVector(Vector pVector)
		{
		removeAllElements();

		final int lMax = pVector.size( );
		for (int i = 0; i < lMax ; i++) 	// Convert all elements to RingElements of the list.
			{ 
			this.insert(new RingElement(pVector.elementAt(i)), RingList.TAIL);
			}
		}

	/**Replace the content of this list by the objects of the passed ArrayList, each wrapped into a new 
	 * RingElement and appended at the tail in list order. **/
	public final void setArrayList( ArrayList pList )
		{
		removeAllElements();

		final int lMax = pList.size( );
		for (int i = 0; i < lMax ; i++) 	// Convert all elements to RingElements of the list.
			{
			this.insert(new RingElement(pList.get(i)), RingList.TAIL);
			}
		}

	/**Replace the content of this list by the objects of the passed Object[], each wrapped into a new 
	 * RingElement and appended at the tail in array order. **/
	public final void setObjects(Object[] pObjArray)
		{
		removeAllElements();

		final int lMax = pObjArray.length;
		for (int i = 0; i < lMax ; i++) 	// Convert all elements to RingElements of the list.
			{ 
			this.insert(new RingElement(pObjArray[i]), RingList.TAIL);
			}
		}

  /**Implementation of Sortable interface. **/
  @Override
  public final Vector getVector()
  	{
  	return getVector(null);	
  	}

	/**Method to fill all handled objects of the list to a vector, starting at the head.
	 * @param pVector Optional vector in which the result is to be put. It is emptied at first.
	 * @return A passed or a new instance of Vector, 
	 * that represents the handled objects within this list! **/
	public final Vector getVector(Vector pVector)
		{
		RingElement lRingElem = head;	// interim link
		if(pVector==null)
			pVector = new Vector(elements);	// Return-Vektor or passed list, result of operation.
		else
			pVector.removeAllElements();

		// The do-while stops when it comes back round to the head, so each element is visited
		// exactly once.
		if(lRingElem!=null) do
			{ 
			pVector.addElement(lRingElem.obj);
			lRingElem = lRingElem.next; 
			}while(lRingElem!=this.head);
		return pVector;
		}

	/**Method to fill all handled objects of the list to an ArrayList<Object>. **/
	public final ArrayList getArrayList( ArrayList pList )		
		{
		RingElement lRingElem = head;	// interim link
		if(pList==null)
			pList = new ArrayList(elements);	// Return-list or passed list, result of operation.
		else
			pList.clear();

		if(lRingElem!=null) do
			{ 
			pList.add(lRingElem.obj);
			lRingElem = lRingElem.next; 
			}while(lRingElem!=this.head);
		return pList;
		}

	/**Method to fill all handled objects of the list to an Object[]. A passed array must have exactly 
	 * the size of this list. **/
	public final Object[] getObjects( Object[] pResult )
		{
		RingElement lRingElem = head;	// interim link
		int pos=0;
		if(pResult==null)
			pResult = new Object[elements];	// Return-Vektor or passed list, result of operation.
		else
			if(pResult.length!=elements)
				throw new InitException("Size of result Object[] does not exactly match the number of elements to fill into!");

		// The result array was checked to match the element count, so pos never runs past its end.
		if(lRingElem!=null) do
			{ 
			pResult[pos++]=lRingElem.obj;
			lRingElem = lRingElem.next; 
			}while(lRingElem!=this.head);
		return pResult;
		}

  /**Returns an enumeration over a fresh vector copy of the handled objects. **/
  public Enumeration getEnumeration()
    {
    return getVector().elements();
    }



//PROTECTED METHODES---------------------------------------------------------------------------------------

	/**This method inserts the given RingElement before the given relative element, within the list of the 
	 * relative element.
	 * @param pRingElement Insert this RingElement.
	 * @param pRelativeObject Insert element before this element.
	 * @param pSetHead If true and the relative element is the head, the inserted element becomes the new head **/
	protected final void insertBefore( RingElement pRingElement, RingElement pRelativeObject, boolean pSetHead)
     	{
		// The insert is carried out by the list that owns the relative element, so that list's
		// lock is held and its element count is the one that changes.
		if(pRelativeObject!=null && pRelativeObject.list!=null && pRelativeObject.list != this)
  			{
			pRelativeObject.list.insertBefore(pRingElement, pRelativeObject, pSetHead);
			}
		else
			{
			synchronized(this)
				{
				// The relative element must already be in a ring; otherwise list is null here and
				// the next statement fails.
				pRingElement.list=pRelativeObject.list;
				pRingElement.list.elements++;
				pRelativeObject.prev.next=pRingElement;
				pRingElement.prev=pRelativeObject.prev;
				pRingElement.next=pRelativeObject;
				pRelativeObject.prev=pRingElement;
				if(pSetHead && pRingElement.list.head==pRelativeObject) pRingElement.list.head=pRingElement;
				}		
	  		}
		}



  
  /********************************************************************************************************************
   * Implementation von Sortable
   */
    
  /** 
   * Implementation of Sortable, using the natural order of the elements.
   * @param pDESC 1 sorts ascending, any other value descending.
   */
  public final void sort( int pDESC )
    {
    sort(pDESC, null);
    }
    
  /** 
   * Sorts the list by merging neighbouring runs pairwise until only one run is left.
   * @param pOrder 1 sorts ascending, any other value descending.
   * @param pComparator Optional comparator; if null, the handled objects must implement Comparable. **/
  public final void sort( int pOrder, Comparator pComparator)
    {
    // The comparison is multiplied by order below, so its sign decides the sort direction; a later
    // element is taken only when it compares strictly greater, which keeps equal elements in their
    // original order.
    int order = (pOrder == 1)? -1 : 1;
    
    // With fewer than two elements there is no second run to merge with, and the merge loop below
    // needs at least two.
    if ( elements < 2) 
      { 
      return;
      }

    synchronized(this)
      {
      RingElement p1 = head;
      
     	// Each next link is cleared, so every node becomes a run of one element whose end is
     	// marked by null, and the prev links chain the runs together in a ring.
     	do{  p1.next = null; p1 = p1.prev; } while( p1!=head ); 	// Every element becomes a run of its own, runs are chained by prev

      RingElement l1 = head;
      boolean end;
     	do
        {
        RingElement l2 = l1.prev;
        RingElement l3 = l2.prev;
        RingElement l4 = l3.prev;
        // When the chain of runs holds only two runs, l3 loops back to l1 and l4 to l2, so this is
        // the last pass.
        end = (l1==l3) && (l2==l4);     // Only two runs are left
        RingElement p2 = l2;
        RingElement p3 = l3;

        // Merge run l2 with run l3, starting with the element to be put first
				if( (pComparator==null ? ((Comparable) p2.obj).compareTo(p3.obj) : pComparator.compare(p2.obj, p3.obj) )*order > 0 ) 
          { 
          // The run whose first element comes first takes the other run's place in the prev chain,
          // so the merged run replaces both of the runs it was built from.
          l3 = l2;
          l2.prev = l4;
          p1 = p2;
          p2 = p2.next;
          }
        else
          { 
          l2 = l3;
          l1.prev = l3;
          p1 = p3;
          p3 = p3.next;
          }

        while( p2!=null && p3!=null )
          {
          if((pComparator==null ? ((Comparable) p2.obj).compareTo(p3.obj) : pComparator.compare(p2.obj, p3.obj) )*order > 0 )
            {
            p1.next = p2;
            p1 = p2;
            p2 = p2.next;
            }
          else
            {
            p1.next = p3;
            p1 = p3;
            p3 = p3.next;
            }
          }

        // Once one run is used up, the rest of the other run is attached as it stands, since it is
        // already in order.
        if( p3!=null ) p1.next = p3;
        else p1.next = p2;
        
        l1 = l2;
        }
      while(!end);
      
      this.head = l1;
      // During the merge only the next links were kept consistent, so all prev links are rebuilt
      // from them in a single forward walk.
      for( ; l1.next!=null; l1 = l1.next )
        {
        l1.next.prev = l1;		// Restore the backward links
        }
        
      // The last node found by the walk becomes the tail, and closing the ring restores the rule
      // that tail is always head.prev.
      head.prev = l1; 		
      l1.next = head; 
  		}//Synchronized(this)
    }

} // RingList
