package com.jalnenor.ecim.foundation.basic;

import java.util.Iterator;
import java.util.Map;

/**
 * Interface to store and handle attributes at any object
 * 
 */
public interface BasicAttributeContainer
{
   
   /**
    * Sets a attribute which can then be found by {@link #getAttribute(String)}
    * @param pAttributeName
    * @param pAttributeValue
    */
   public void setAttribute(String pAttributeName, Object pAttributeValue) throws Exception;
   
   
   /**
    * Removes a stored attribute so no more {@link #getAttribute(String)}  requests will return a value
    * @param pAttributeName
    */
   public void removeAttribute(String pAttributeName) throws Exception;
   
   
   /**
    * Removes stored attributes so no more {@link #getAttribute(String)}  requests will return a value
    */
   public void removeAttributes(String pAttributeName) throws Exception;
   
   
   /**
    * Returns an attribute value which has been stored with {@link #setAttribute(String, Object)}
    * @param pAttributeName
    */
   public Object getAttribute(String pAttributeName) throws Exception;
   
   
   /**
    * Returns all keys which identify stored attributes
    */
   public Iterator<String> getAttributeNameIterator();
   
   /**
    * Gets all key-value pairs
    * @return all key-value pairs
    */
   public Map<String, Object> getAttributeMap();
   
   
}
