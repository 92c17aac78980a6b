package com.jalnenor.ecim.foundation.basic;

public class RingElement<T> {

  protected RingElement<T> next = null;
  protected RingElement<T> prev = null;
  protected T              obj  = null;
  /**
   * Set only by the owning list; a detached element reports neither head nor tail.
   */
  protected RingList<T>    list = null;

  public RingElement(T _obj) {
    obj = _obj;
  }

  /**
   *
   * @return Element nach this Element oder dieses, wenn Liste aus Element besteht oder null wenn Liste leer ist
   */
  public final RingElement<T> getNext() {
    return(next);
  }

  /**
   *
   * @return Element vor this Element oder dieses, wenn Liste aus Element besteht oder null wenn Liste leer ist
   */
  public final RingElement<T> getPrevious() {
    return(prev);
  }

  public final RingList<T> getList(){
    return(list);
  }

  public final T getObject() {
    return(obj);
  }

  /**
   *
   * @param _obj Objekt, welches zugewiesen werden soll
   * @return das alte Objekt von this Element
   */
  public final T setObject(T _obj) {
    // The previous object is returned so the caller can release it.
    T last = obj;
    obj = _obj;
    return(last);
  }

  public final boolean isHead(){
    if (list == null) {
      return(false);
    }else{
      return(list.getHead() == this);
    }
  }
  public final boolean isTail(){
    if (list == null) {
      return(false);
    }else{
      return(list.getTail() == this);
    }
  }
}
