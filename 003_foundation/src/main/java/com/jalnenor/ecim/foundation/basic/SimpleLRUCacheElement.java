package com.jalnenor.ecim.foundation.basic;

/**
 * Wrapper element to be used in {@link com.jalnenor.ecim.foundation.basic.SimpleLRUCache SimpleLRUCache}
 * to enable an efficient and fast access and a cheap exchange of access timestamps inside one instance.
 */
public final class SimpleLRUCacheElement extends RingElement  {

    /** Key used for this item in cache */
    protected Object cKey = null;

    /** Absolute time of last use (insert or touch) in millis */
    protected long cLastUsed = System.currentTimeMillis();

    /** Absolute time of creation in millis */
    protected long cCreated = System.currentTimeMillis();

    /** Number of times an object out of cache was accessed */
    protected int cCnt = 0;


    /**
     * Default constructor creating an empty element.
     */ 
    public SimpleLRUCacheElement() {
        super(null);
    } //ctor



    /**
     * set() refreshes only the last-use time; the creation time stays the one taken when the
     * element was built.
     */
    protected final long set(Object pKey, Object pObject) {
        setKey(pKey);                          //set key for entry in cache
        setObject(pObject);
        return setLastUsed(System.currentTimeMillis()); 
    } //set



    protected final long touch() {
        // Re-inserting the element at position 1 moves it to the newest end of its ring, the same
        // place new elements are inserted.
        getList().insert(this, 1);
        setLastUsed(System.currentTimeMillis());
        return getLastUsed();
    } //touch



    public final Object getKey() {
          return cKey;
    } //getKey



    protected final Object setKey(Object key) {
          Object last = cKey;
          cKey = key;
          return last;
    } //setKey


    
    public final long getLastUsed() {
        return cLastUsed;
    } //getLastUsed


    
    protected final long setLastUsed(long lastUsed) {
        long last = cLastUsed;
        cLastUsed = lastUsed;
        return last;
    } //setLastUsed



    public final long getCreated() {
        return cCreated;
    } //getCreated

                             

    protected final int incUsage() {
        return ++cCnt;
    } //incUsage



    public final int getCount() {
        return cCnt;
    } //getCount



    protected final void setCount(int pCnt) {
        cCnt = pCnt;
    } //setCount


               
    /**
     * Copies key, timestamps and usage count from the given element;
     * the wrapped object is not copied.
     *
     * @param pOther copied SimpleLRUCacheElement instance
     */
    protected final void copyFrom(SimpleLRUCacheElement pOther) {
        // The wrapped object is not copied; callers have already stored it through put() before
        // calling this.
        cKey = pOther.cKey;
        cLastUsed = pOther.cLastUsed;
        cCreated = pOther.cCreated;
        cCnt = pOther.cCnt;
    } //copyFrom



} //SimpleLRUCacheElement
