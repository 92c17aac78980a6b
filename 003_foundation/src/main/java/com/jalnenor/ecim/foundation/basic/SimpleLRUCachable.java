package com.jalnenor.ecim.foundation.basic;

/**
 * Interface for LRU-Cachable objects, which provide their own cache key.
 */
public interface SimpleLRUCachable {


    /**
     * Must return a key-object that can be used to identify this object in the lru-cache. Note that the value should
     * respect the {@link #hashCode} and {@link #equals}-contract.
     */
    public Object getCacheKey();
}
