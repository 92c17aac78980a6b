package com.jalnenor.ecim.foundation.basic;

/**
 * Marker interface for object instances that explicitly invalidate (clear) a whole
 * SimpleLRUCache instance when passed to
 * {@link com.jalnenor.ecim.foundation.basic.SimpleLRUCache#removeObject(Object) removeObject()}.
 */
public interface SimpleLRUCacheInvalidator {

} //SimpleLRUCacheInvalidator
