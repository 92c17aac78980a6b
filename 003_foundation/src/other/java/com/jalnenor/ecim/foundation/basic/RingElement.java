package com.jalnenor.ecim.foundation.basic;

/**
 * RingElement is the base class to build a ring management on any 
 * object. Once this element is assigned to a list of RingElement<BR>
 * (RingList) this list will take care of the element.
 */
public class RingElement
{
  /**
   * Constructor.
   * @param _obj inherited class description or information.
   */
  public RingElement(Object _obj)
  {
    obj=_obj;
  }

  /**
   * Gives the next element by the RingList, but not really the next one, 
   * but the older inserted, from the current position of the client.
   * @return the next element by the RingList
   */
  public final RingElement getNext()
  {
    // In this ring, next runs towards older elements.
    return next;
  }

  /**
   * Gives the previous element by the RingList, but not really the previous 
   * one, but the newer inserted, from the current position of the client.
   * @return the previous element by the RingList
   */
  public final RingElement getPrevious()
  {
    return prev;
  }

  /**
   * List access.
   * @return the ring-list wherein the element is currently integrated
   */
  public final RingList getList()
  {
    return list;
  }

  /**
   * Returns the element object.
   * @return the object of the current element
   */
  public final Object getObject()
  {
    return(Object)obj;
  }

  /**
   * Sets a new object into a ring element, the old object will be 
   * returned.
   * @param _obj object of the current element, which should be replaced
   * @return the old object before of the current element
   */
  public final Object setObject(Object _obj)
  {
    Object last=obj;
    obj=_obj;
    return last;
  }

  /**
   * Is the current element the head of the list ?
   * @return true, if the current element is the head of the ring list
   */
  public final boolean isHead()
  {
    if(list==null) return false;
    // Identity comparison against the owning list's head; an element with no list is never head.
    return list.getHead()==this;
  }
        
  /**
   * Is the current element the tail of the list ?
   * @return true, if the current element is the tail of the ring list
   */
  public final boolean isTail()
  {
    if(list==null) return false;
    return list.getTail()==this;
  }

  /**
   * link to next (older element) by the ring structure
   */
  protected RingElement next=null;
  
  /**
   * link to previous (newer element) by the ring structure
   */
  protected RingElement prev=null;
  
  /**
   * external object
   */
  protected Object obj=null;
  
  /**
   * Link to an existing ring list; will be initialized by the insertion into 
   * the list
   */
  protected RingList list=null;
}
