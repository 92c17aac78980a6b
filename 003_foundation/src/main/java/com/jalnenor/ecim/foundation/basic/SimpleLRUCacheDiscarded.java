package com.jalnenor.ecim.foundation.basic;

/**
 * Interface for an (Least Recently Used-) LRU-Cache-Listener to be implemented when removed 
 * elements need to be handled individually ...
 */
public interface SimpleLRUCacheDiscarded {
    
    /**
     * Interface method to be called when an element is removed from the LRU-Cache
     * 
     * @param pCache Cache instance the element was removed from
     * @param pKey   Key for the element discarded
     * @param pOver  Flag indt. that the element is discarded because of cache size (LRU!)
     * @param pAge   Flag indt. that the element is discarded because of cache age   
     */
    public void wasDiscarded(SimpleLRUCache pCache, Object pKey, boolean pOver, boolean pAge);

} //SimpleLRUCacheDiscarded
