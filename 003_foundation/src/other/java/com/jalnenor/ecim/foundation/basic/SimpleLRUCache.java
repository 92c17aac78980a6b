package com.jalnenor.ecim.foundation.basic;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

/**
 * A {@link java.util.HashMap HashMap} including access priorities for most LRU
 * queue, flush of outdated and over size objects, caching statistics and a logging channel.<br>
 * Stores hard references to objects, only!
 * <p>
 * Keys for SimpleLRUCache instances may be retrieved from the objects put into the
 * cache, if they implement {@link com.jalnenor.ecim.foundation.basic.SimpleLRUCachable SimpleLRUCachable}
 * (see {@link #put(Object) put(Object)}). Every object stored in the cache is wrapped by
 * a {@link com.jalnenor.ecim.foundation.basic.SimpleLRUCacheElement SimpleLRUCacheElement}
 * element stored as the value for that key in the {@link java.util.HashMap
 * HashMap} impl., only.
 *
 * @see     com.jalnenor.ecim.foundation.basic.SimpleLRUCacheElement
 * @see     com.jalnenor.ecim.foundation.basic.Dbg
 */
public class SimpleLRUCache extends HashMap {

    private static final long serialVersionUID = 1L;

    /** Maximum age of objects in milliseconds */
    long cMaxAgeMillis = -1;

    /** Maximum size of cache in objects */
    int cMaxSize = -1;

    /** Ring based list to keep prioities of cache entries (SimpleLRUCacheElement instances) implementing priority and age */
    RingList cPrioList = new RingList();

    /** Prefix added to log messages; no messages are logged, if null */
    String cLogNamePrefix = null;

    /** Channel to be used for general informations and trace messages to the debug instance (0: none) */
    int cLogChannel = 0;

    /** Number of objects removed due to size limitation (least recently used items, only) */
    int cRemoveOversize = 0;

    /** Number of objects removed due to age limitation */
    int cRemoveOutdated = 0;

    /** Counts total number of inserted objects */
    int cInserted = 0;

    /** Number of successfull gets from cache */
    int cHit = 0;

    /** Number of unsuccessfull gets from cache */
    int cMiss = 0;

    /** Cached elements (SimpleLRUCacheElement or subclases) are not sub-class-able, if false */
    boolean cCacheElemSubClassable = true;


    /**
     * Default constructor; the instance has to be initialized via
     * {@link #init(long, int, String, int) init()} before it can be used.
     */
    public SimpleLRUCache() {
        super();
    }


    /**
     * Strict constructor defining age, capacity, prefix and channel
     * and creating an hashmap with the given initial size and load factor 1.
     *
     * @param  pMaxAgeMillis    maximum age of an object in the cache before it will be implicitly removed during access
     * @param  pInitialSize     initial size of the cache
     * @param  pMaxSize         maximum size of the cache
     * @param  pLogNamePrefix   Prefix for log messages, e.g. "FSP_" (no logging, if null)
     * @param  pLogChannel      Defines the channel for general informational events that will be written to the debug instance
     * @see     #SimpleLRUCache(long, int, int, String, int, boolean)
     * @see     com.jalnenor.ecim.foundation.basic.SimpleLRUCacheElement#SimpleLRUCacheElement()
     */
    public SimpleLRUCache(long pMaxAgeMillis, int pInitialSize, int pMaxSize, String pLogNamePrefix, int pLogChannel) {
        this(pMaxAgeMillis, pInitialSize, pMaxSize, pLogNamePrefix, pLogChannel, true);
    } //build


    /**
     * Strict constructor defining age, capacity and an subclassable flag for an instance,
     * prefix for dbg output and a channel and creating an hashmap with the given initial size and load factor 1.
     *
     * @param  pMaxAgeMillis            maximum age of an object in the cache before it will be implicitly removed during access
     * @param  pInitialSize             initial size of the cache
     * @param  pMaxSize                 maximum size of the cache
     * @param  pLogNamePrefix           Prefix for log messages, e.g. "FSP_" (no logging, if null)
     * @param  pLogChannel              Defines the channel for general informational events that will be written to the debug instance
     * @param  pCacheElemSubClassable   flag defining, if the wrapper elements are created via
     *                                  {@link com.jalnenor.ecim.foundation.basic.ReflectTool#newInstance(Class) ReflectTool.newInstance()}
     *                                  (true) or directly (false).
     * @see     com.jalnenor.ecim.foundation.basic.SimpleLRUCacheElement#SimpleLRUCacheElement()
     * @see     com.jalnenor.ecim.foundation.basic.ReflectTool#newInstance(Class)
     * @see     #SimpleLRUCache(long, int, int, String, int)
     */
    public SimpleLRUCache(long pMaxAgeMillis, int pInitialSize, int pMaxSize, String pLogNamePrefix, 
                          int pLogChannel, boolean pCacheElemSubClassable) {
        // Load factor 1 means the map does not rehash until it holds as many entries as its
        // initial size.
        super(pInitialSize, 1.0f);
        cCacheElemSubClassable = pCacheElemSubClassable;
        init(pMaxAgeMillis, pMaxSize, pLogNamePrefix, pLogChannel);
    } //build


    protected void init(long pMaxAgeMillis, int pMaxSize, String pLogNamePrefix, int pLogChannel) {
        // Re-initialization is only allowed while empty, because existing elements would otherwise
        // break the new size or age limits.
        if (super.size() > 0)
            throw new InitException("Reinit of non empty SimpleLRUCache not allowed!");

        // Both limits must be positive; -1 in cMaxSize is reserved as the marker for an
        // uninitialized instance.
        if (pMaxSize <= 0)
            throw new InitException("SimpleLRUCache: Invalid max. size in constructor: " + pMaxSize + "!");

        if (pMaxAgeMillis <= 0)
            throw new InitException("SimpleLRUCache: Invalid max. age in constructor: " + pMaxAgeMillis + " ms!");

        cMaxAgeMillis = pMaxAgeMillis;
        cMaxSize = pMaxSize;
        cLogNamePrefix = pLogNamePrefix;
        setLogChannel(pLogChannel);
    } //init



    /**
     * Sets the channel used for log messages of this cache.
     * Messages are written only, if the channel is not 0 and a prefix is set.
     *
     * @param   pLogChannel   Defines the channel for any information or none, if 0.
     */
    public void setLogChannel(int pLogChannel) {
        cLogChannel = pLogChannel;
    } //setLogChannel



    /**
    * Returns the optional prefix added to log messages by the cache,
    * or null, if none is set.
    * <br>Log messages are enabled using #setLogChannel(int).
    *
    * @return    prefix for log messages of this cache
    * @see       #setLogChannel(int)
    */
    public String getLogNamePrefix() {
        return cLogNamePrefix; 
    } //getLogNamePrefix



    /**
     * General logging channel helper (writes using the defined log channel and prepends
     * the defined prefix; does nothing, if no channel or no prefix is defined)
     */
     final void localLog(String pMsg) {
         if (cLogChannel != 0 && cLogNamePrefix != null)
             Dbg.get().println(cLogChannel, this, null, cLogNamePrefix + pMsg);
     } //fspLog



    /**
     * Returns the time stamp/ millis of the oldest element in the cache
     * or -1 if the cache has no elements.
     *
     * @return  time stamp/ millis of the oldest element in the cache or -1
     * @see     #getNewestTS()
     */
     public long getOldestTS() {
         // The head is the least recently used element, so its last-use time is the oldest in the
         // cache.
         return super.size() > 0 ? ((SimpleLRUCacheElement)cPrioList.getHead()).getLastUsed() 
                                : -1;
     } //getOldestTS



    /**
     * Returns the time stamp/ millis of the newest element in the cache
     * or -1 if the cache has no elements.
     *
     * @return  time stamp/ millis of the newest element in the cache or -1
     * @see     #getOldestTS()
     */
     public long getNewestTS() {
         return super.size() > 0 ? ((SimpleLRUCacheElement)cPrioList.getTail()).getLastUsed() 
                                : -1;
     } //getNewestTS


    
    /**
    * Provides syncronized access to #get(Object)
    * @param pKey object for the key
    * @return the object stored for the given key (if present) or null
    * @see #get(Object)
    */
    public final Object getSync(Object pKey) {
        if (pKey == null)
            return null;
        synchronized(this) {
            return get(pKey);
        }
    } //getSync



    /**
     * Syncronized get-access of SimpleLRUCache#getTouched(Object).
     *
     * @param   pKey      Key of the element to be returned
     * @return  Object    Stored value for the key or null (if not present)
     * @see     #getTouched(Object)
     * @see     #get(Object)
     * @see     #getSync(Object)
     */
     public final Object getTouchedSync(Object pKey) {
         if (pKey == null)
             return null;
         synchronized(this) {
             return getTouched(pKey);
         }
     } //getTouchedSync



    /**
     * Provides get-access to SimpleLRUCache#get() as well as calls {@link #touch(Object) touch()}
     * for the object (if any) accessed.
     * <br>Unsyncronized get-access using this method avoids runtime overhead and offers direct access.
     *
     * @param   pKey      Key of the element to be touched (optional)
     * @return  Object    Stored value for the key or null (if not present)
     * @see     #get(Object)
     */
     public final Object getTouched(Object pKey) {
         return get(pKey, true);
     } //getTouched



    /**
     * Own get implementation, since the HashMap get() does not
     * call the ensureAge() to keep an eye on the maximum age.
     * An array key is resolved element by element; the first hit is returned.
     *
     * @param pKey object for the key (or array of keys)
     * @param pTouch touches the found element, if true
     * @return the object stored for the given key (if present) or null
     * @see java.util.HashMap#get(Object)
     */
    final Object get(Object pKey, boolean pTouch) {
        // Outdated entries are dropped before the lookup, so an expired object is never returned.
        ensureAge();

        SimpleLRUCacheElement mRes = null;
        final boolean mIsKeyArray = pKey instanceof Object[];
        final Object[] pKeyA = mIsKeyArray ? (Object[])pKey : null;
        Object mKeyE = null;

        // A plain key runs the loop once (i == 0); an array key is tried element by element and
        // the first stored element wins.
        for ( int i=0; pKey != null && (mIsKeyArray ? i<pKeyA.length : i==0); i++) {
            mKeyE = mIsKeyArray ? pKeyA[i] : pKey;
            // Null elements inside a key array are skipped rather than passed to the map.
            mRes = (mKeyE == null ? null : (SimpleLRUCacheElement)super.get(mKeyE));

            if (mRes != null) {
                // Only touched reads move the element to the newest position; plain get() leaves
                // the LRU order unchanged, so often-read entries can still age out.
                if (pTouch)
                  mRes.touch();

                mRes.incUsage();
                cHit++;

                return mRes.getObject();
            }
        } //for :

        // A null key counts neither as hit nor as miss; an array key with no match counts as a
        // single miss.
        if (pKey != null) cMiss++;
        return null;
    } //get



   /**
    * Synchronized version of {@link #removeObject(Object) removeObject()}.
    * If the object is not an instance of SimpleLRUCachable or SimpleLRUCacheInvalidator,
    * the object will be returned, but NOT removed!
    * <p>
    * Important: If the pObj is an instance of SimpleLRUCacheInvalidator, the whole
    * cache will be cleared.
    * 
    * @param pObj Instance of SimpleLRUCachable that was stored in the cache and 
    *             needs to be explicitly removed, regardless of its age.
    * @return Object pObj
    * @see com.jalnenor.ecim.foundation.basic.SimpleLRUCachable#getCacheKey
    * @see com.jalnenor.ecim.foundation.basic.SimpleLRUCache#remove
    */
   public final Object removeObjectSync(Object pObj) {
       // The type check comes before locking, so objects that cannot be removed never take the
       // lock.
       if (!(pObj instanceof SimpleLRUCachable) && !(pObj instanceof SimpleLRUCacheInvalidator))
           return pObj;
       synchronized(this) {
           return removeObject(pObj);
       }
   } //removeObjectSync


    /**
     * Implicitly removes (given) an object from the cache, if it implements the SimpleLRUCachable interface.
     * Use remove() for general removal of any object (accessible using its key)
     *
     * @param pObj Instance of SimpleLRUCachable (or SimpleLRUCacheInvalidator) that was stored in the cache and
     *             needs to be explicitly removed, regardless of its age.
     * @return the given object pObj
     * @see com.jalnenor.ecim.foundation.basic.SimpleLRUCachable#getCacheKey
     * @see com.jalnenor.ecim.foundation.basic.SimpleLRUCacheInvalidator
     * @see com.jalnenor.ecim.foundation.basic.SimpleLRUCache#remove
     * @see com.jalnenor.ecim.foundation.basic.SimpleLRUCache#removeObjectSync
     */
    public final Object removeObject(Object pObj) {
        // An invalidator object clears the whole cache and does not fire discard callbacks for the
        // dropped entries.
        if (pObj instanceof SimpleLRUCacheInvalidator)
            clear();
        else {
            localRemoveObject(pObj);                                    //implicit removal
            ensureAge();
        }
        return pObj;
    } //remove



    /**
     * Synchronized version of remove(Object pKey)
     *
     * @param    pKey  Identifies the object to be removed
     * @return   Object Removed object 
     * @see      #remove(Object)
     */
    public final Object removeSync(Object pKey) { 
        synchronized(this) {
            return remove(pKey);
        }
    } //removeSync



    /**
     * Synchronized version of {@link #put(Object) put(Object)}.
     * If the passed value is not an instance of SimpleLRUCachable, it is
     * not inserted but returned, only.
     *
     * @param   pObj  The value instance of SimpleLRUCachable
     * @return  the given object instance
     * @see     #put(Object, Object)
     * @see     #putSync(Object)
     * @see     #putSync(Object, Object)
     */
     public final Object putSync(Object pObj) {
         if (pObj instanceof SimpleLRUCachable)
             synchronized(this) {
                 return put(pObj);
             }
         else
             return pObj;
     } //putSync(Object)



    /**
     * Inserts a new value, using the key defined by the value via the SimpleLRUCachable interface.
     * If the passed value is not an instance of SimpleLRUCachable, nothing is inserted.
     *
     * @param   pObj  The value instance of SimpleLRUCachable
     * @return  the given object instance
     * @see com.jalnenor.ecim.foundation.basic.SimpleLRUCachable#getCacheKey
     * @see #putSync(Object)
     * @see #putSync(Object, Object)
     */
     public final Object put(Object pObj) {
         ensureAge();
         return localPut(pObj);
     } //put(Object)



     /**
      * Returns the time stamp/ millis of the last operation on the object stored
      * for the given key or -1.
      *
      * @param pKey Key of the element
      * @return  time stamp/ millis of the last operation on the object or -1
      */
      public long getTS(Object pKey) {
          ensureAge();
          SimpleLRUCacheElement mRes = (SimpleLRUCacheElement)super.get(pKey);
          return mRes == null ? -1 : mRes.getLastUsed();
      } //getTS



    /**
     * Touches an object in the cache, i.e. marks it as currently fresh
     * (sets its timestamp and relevant position in the priority list).
     * Touch does NOT influence the statistics for hits vs. misses.
     *
     * @param   pKey      Key of the element to be touched (optional)
     * @return  long      Set timestamp in absolute millis or -1, if key does not exist
     * @see     #getTouched(Object)
     * @see     #clear
     */
     public final long touch(Object pKey) {
         ensureAge();
         SimpleLRUCacheElement mRes = (SimpleLRUCacheElement)super.get(pKey);
         return (mRes == null ? -1: mRes.touch());
     } //touch



    /**
     * Returns the configured max. age for any object.
     *
     * @return      Age of objects in milliseconds
     * @see         #setLogChannel
     */
     public long getMaxAgeMillis() {
         return cMaxAgeMillis;
     } //getMaxAgeMillis



    /**
     * Returns the maximum size.
     *
     * @return      Max. number of objects in cache
     * @see         #setLogChannel
     */
     public int getMaxSize() {
         return cMaxSize;
     } //getMaxSize



    /**
     * Returns the number of objects removed from the cache, because
     * they were outdated.
     *
     * @return      number of outdated objects removed
     * @see         #getRemoveOversize
     */
     public int getRemoveOutdated() {
         return cRemoveOutdated;
     } //getRemoveOutdated



    /**
     * Returns the number of objects removed from the cache, because
     * the cache was oversized (and oldest objects had to be removed to
     * add new ones).
     *
     * @return      number of objects removed because of oversize
     * @see         #getRemoveOutdated
     */
     public int getRemoveOversize() {
         return cRemoveOversize;
     } //getRemoveOversize



    /**
     * Returns the number of objects inserted into the cache, since is was created.
     *
     * @return      number of objects inserted
     * @see         #getRemoveOversize
     * @see         #getRemoveOutdated
     */
     public int getInserted() {
         return cInserted;
     } //getInserted



    /**
     * Returns the number of successful get()s of from the cache
     *
     * @return      number of hits
     * @see         #getMisses()
     * @see         #getUsage()
     */
     public int getHits() {
         return cHit;
     } //getHits



    /**
     * Returns the number of failed get()s of from the cache
     *
     * @return      number of misses
     * @see         #getUsage()
     * @see         #getHits()
     */
     public int getMisses() {
         return cMiss;
     } //getMisses



    /**
     * Returns the number of total number of get()s of from the cache
     *
     * @return      number of total usage (hits+misses)
     * @see         #getHits()
     * @see         #getMisses()
     */
     public int getUsage() {
         return cHit + cMiss;
     } //getUsage



    /**
    * Copies the settings and the contents of another SimpleLRUCache instance
    * into this (cleared) instance, keeping the priority order of the elements.
    * The statistical values for removed/ inserted objects are copied as well.
    *
    * @param   pOther The source instance to be copied
    */
    public void copyFrom(SimpleLRUCache pOther) {
        if (this != pOther) {
            // The target is cleared first so that the copied elements rebuild the priority ring in
            // the source's order.
            clear();

            if (pOther != null) {
                RingList mList = pOther.cPrioList;

                if (mList != null) {
                    // The log channel is set to 0 while copying so the puts write no log lines;
                    // the source's channel is restored afterwards.
                    init(pOther.cMaxAgeMillis, pOther.cMaxSize, pOther.cLogNamePrefix, 0);
                    SimpleLRUCacheElement mElem = (SimpleLRUCacheElement)mList.getHead();

                    if (mElem != null)
                    do {
                        //preserves the correct prio order but updates initial TS to the current
                        put(mElem.getKey(), mElem.getObject());
                        // put() adds each new element at the tail, so the element just copied is
                        // always the tail, and copyFrom on the element restores its timestamps and
                        // count.
                        SimpleLRUCacheElement mLast = (SimpleLRUCacheElement)cPrioList.getTail();
                        mLast.copyFrom(mElem);                                 //restore timestamps and usage count
                        mElem = (SimpleLRUCacheElement)mElem.getNext();
                    } while (!mElem.isHead());

                    cLogChannel = pOther.cLogChannel;
                } //mList != null

                cRemoveOversize = pOther.cRemoveOversize;
                cRemoveOutdated = pOther.cRemoveOutdated;
                // Hit and miss counters are not copied, so a copy starts with usage statistics of
                // zero.
                cInserted = pOther.cInserted;
            } //pOther != null
        } //src != this
    } //copyFrom



    /**
     * Creates an instance of the same class and copies
     * the contents of this instance into it.
     *
     * @return  Generic instance of the Object class cloned from this !!!
     * @see     java.lang.Object#clone
     * @see     #copyFrom
     */
     public Object clone() {
         try {
             // The clone is created through reflection so subclasses get an instance of their own
             // class; they need a no-argument constructor.
             SimpleLRUCache pOther = (SimpleLRUCache)ReflectTool.newInstance(getClass());
             pOther.copyFrom(this);
             return pOther;
         }
         catch (Exception e) {
             throw new InitException("Failed to instanciate a clone of a SimpleLRUCache (" + getClass().getName() + ")!", e);
         }
     } //clone(2)



    /**
     * Removes the key and the corresponding value from this cache.
     * This method does nothing if the key is not in this cache.
     *
     * @param    pKey    Key whose mapping is to be removed from the map.
     * @return   object Previous value associated with specified key, or null if there was no mapping for key.
     * @see      #removeSync(Object)
     * @see      #removeObjectSync(Object)
     */
     public final Object remove(Object pKey) {
         Object mObj = localRemove(pKey);               //local remove
         // The callback is called with both flags false, marking an explicit removal rather than
         // one caused by size or age.
         if (mObj != null && mObj instanceof SimpleLRUCacheDiscarded)
             ((SimpleLRUCacheDiscarded)mObj).wasDiscarded(this, pKey, false, false);

         ensureAge();
         return mObj;
     } //remove(Object)



   /**
    * Returns the number of entries in this cache (after removal of outdated entries).
    *
    * @return   number of entries in this cache
    * @see      #getMaxSize()
    * @see      #getInserted()
    */
     public final int size() {
         ensureAge();
         return super.size();
     } //size



   /**
    * Tests if this cache maps no keys to elements.
    *
    * @return   true if this collection contains no elements.
    * @see      #containsKey(Object)
    * @see      #containsValue(Object)
    */
     public final boolean isEmpty() {
         ensureAge();
         return super.isEmpty();
     } //isEmpty



   /**
    * Tests if the specified object is a key in this cache.
    * Neither touches the object nor removes outdated objects.
    *
    * @param    key    The key to test for containment with this cache.
    * @return   boolean true, if the specified object is a key in this cache.
    * @see      #containsValue(Object)
    * @see      #put(Object)
    * @see      #put(Object, Object)
    */
     public final boolean containsKey(Object key) {
         // Unlike the other queries, containsKey() does not call ensureAge(), so it can report a
         // key that has already expired.
         return super.containsKey(key);
     } //containsKey



   /**
    * Returns true if this cache maps one or more keys to this element.
    * Does not touch the object.
    * 
    * @param    value  Value whose existence should be tested
    * @return   boolean true on success and false if the specified value is not in this cache.
    * @see      #containsKey
    */
     public final boolean containsValue(Object value) {
         ensureAge();
         return values().contains(value);
     } //containsValue



   /**
    * Retrieves the object out of the cache that was stored within using the specified key.
    * The object is not touched.
    *
    * @param    pKey   Identifier for the to be retrieved object.
    * @return   Object Retrieved object instance or null, if the object does not exist (anymore).
    */
     public final Object get(Object pKey) {
         return get(pKey, false);
     } //get



   /**
    * Synchronized version of {@link #put(Object, Object) put(Object, Object)}.
    *
    * @param pKey   Identifies the object being cached.
    * @param pObj   Object to be cached.
    * @return any  Old object that was replaced by the new object, or null if no such object was found.
    * @see     #putSync(Object)
    * @see     #put(Object, Object)
    * @see     #put(Object)
    */
     public final Object putSync(Object pKey, Object pObj) {
         synchronized(this) {
             return put(pKey, pObj);
         }
     } //putSync



   /**
    * Puts a new (identified) object into the cache.
    * <br>If an object (value) is assigned to a key here, an implicit touch will be done
    * on this object since it is enqueued in the prio list - even if 
    * it was assigned to that key, yet.
    *
    * @param key    Identifies the object being cached.
    * @param value  Object to be cached.
    * @return       Old object that was replaced by the new object, or null if no such object was found
    *               (the given value, if key or value is null).
    * @see          #putSync(Object)
    * @see          #putSync(Object, Object)
    * @see          #put(Object)
    */
     public final Object put(Object key, Object value) {
         ensureAge();
         return localPut(key, value);
     } //put



   /**
    * Synchronized version of {@link #clear() clear()}.
    * @see      com.jalnenor.ecim.foundation.basic.SimpleLRUCache#clear
    */
     public void clearSync() {
         synchronized(this) {
             clear();
         }
     } //clearSync



   /**
    * Clears all contents from the cache and starts from fresh scratch.
    */
     public void clear() {
         localLog("Cache cleared/invalidated: " + (super.size()) + " objects removed...");
         super.clear();
         cPrioList.removeAllElements();

     } //clear



   /**
    * Stored data instances are retrieved from base map wrapper information (SimpleLRUCacheElement).
    *
    * @return   impl.instance of the collection, ordered from the newest to the oldest element.
    * @see      com.jalnenor.ecim.foundation.basic.SimpleLRUCacheElement
    */
     public Collection values() {
         ensureAge();

         Collection res = new ArrayList(super.size());
         // The walk starts at the tail and steps backwards, so values come out from newest to
         // oldest.
         RingElement mRe = (RingElement)cPrioList.getTail();

         if (mRe != null)
         do {
             res.add(mRe.getObject());
             mRe = (RingElement)mRe.getPrevious();
         } while (!mRe.isTail());

         return res;
     } //values



     /**
      * Returns a set view of the keys contained in this map.
      * The set is backed by the map, so changes to the map
      * are reflected in the set; it cannot be changed itself, removals
      * go through this map directly.
      *
      * @see java.util.AbstractMap#keySet
      */
     public Set keySet() {
         ensureAge();
         return Collections.unmodifiableSet(super.keySet());
     } //keySet


   /**
    * Returns a set view of the mapping contained in this collection.
    * The return set contains the keys as well as wrapped elements stored in this map.
    * The set is backed by the map, so changes to the map
    * are reflected in the set, and vice versa. However, it is
    * recommended to strictly accesses the contents via this map directly.
    *
    * @see com.jalnenor.ecim.foundation.basic.SimpleLRUCache#keySet
    * @see java.util.AbstractMap#entrySet
    */
   public Set entrySet() {
       ensureAge();
       return super.entrySet();
   } //entrySet



    /**
     * Local put implementation for SimpleLRUCachable instances (an array key
     * stores the object for each of its elements).
     *
     * @param   pObj  The value instance of SimpleLRUCachable
     * @return  the given object instance
     * @see     #put(Object)
     * @see     #putSync(Object)
     * @see     #putSync(Object, Object)
     * @see     #put(Object, Object)
     */
     final Object localPut(Object pObj) {
         final Object mKey = pObj instanceof SimpleLRUCachable ? 
                                  ((SimpleLRUCachable)pObj).getCacheKey() 
                                : null;

         final boolean mIsKeyArray = mKey instanceof Object[];
         final Object[] mKeyA = mIsKeyArray ? (Object[])mKey : null;
         Object mKeyE = null;

         // Each element of an array key stores the same object under its own map entry, so one
         // object can occupy several slots of cMaxSize.
         for ( int i=0; mKey != null && (mIsKeyArray ? i<mKeyA.length : i==0); i++) {
             mKeyE = mIsKeyArray ? mKeyA[i] : mKey;
             localPut(mKeyE, pObj);
         } //for :

         return pObj;
     } //localPut(Object)



    /**
     * Local put implementation (the local put method gets also called from copyFrom())
     * Assigns the key to an instance of SimpleLRUCacheElement
     * and wraps the object in it!
     *
     * @param key   Identifies the object being cached.
     * @param value  Object to be cached.
     * @return any  Old object that was replaced by the new object, or null if no such object was found
     *              (the given value, if key or value is null).
     * @see #localPut(Object)
     * @see #putSync(Object)
     * @see #putSync(Object, Object)
     * @see #put(Object)
     * @see #put(Object, Object)
     */
     final Object localPut(Object key, Object value) {
         Object last = null;

         // A null key or value is never stored; the value is returned unchanged so callers cannot
         // tell this from a replaced null.
         if (key == null || value == null)
             return value;

         // Lookup uses super.get() to reach the wrapper element without counting a hit or miss.
         SimpleLRUCacheElement mCurr = (SimpleLRUCacheElement)super.get(key);

         if (mCurr == null) {
             cInserted++;                                //statistics

             //new element required/ does not exist, yet!
             mCurr = createElement(key, value);

             // Eviction happens before the new element is added, so the map never exceeds
             // cMaxSize; with max size 100 and 100 entries, the head entry is dropped and the new
             // one becomes the hundredth.
             if (super.size() >= cMaxSize) {
                 //remove the oldest element
                 final Object mKey = ((SimpleLRUCacheElement)cPrioList.getHead()).getKey();
                 Object mObj = localRemove(mKey);

                 if (mObj != null && mObj instanceof SimpleLRUCacheDiscarded)
                     ((SimpleLRUCacheDiscarded)mObj).wasDiscarded(this, mKey, true, false);
                   
                 localLog("Removed 1 object due to size limit: " + cMaxSize);
                 cRemoveOversize++;                               //statistics
             } //if super.size()

             super.put(key, mCurr);                               //put into cache (wrapped)
             // New elements are inserted at the tail position so they become the newest; eviction
             // and ageing always take from the head.
             cPrioList.insert(mCurr, 1); 
         } //if mCurr == null
         else {
             // An existing key keeps its wrapper element; only the wrapped object is replaced and
             // the element is moved to the newest position.
             last = mCurr.setObject(value);
             mCurr.touch();
         }

         // Usage is counted on both insert and replace, so a freshly inserted element already has
         // a count of 1.
         mCurr.incUsage();

         return last;
     } //localPut(2)



   /**
    * Explicitly removes an object from the cache (for each element of an array key),
    * if it implements the SimpleLRUCachable interface.
    *
    * @param  pObj Instance of SimpleLRUCachable that was stored in the cache and
    *              needs to be explicitly removed, regardless of its age.
    * @return Object the given object pObj
    * @see com.jalnenor.ecim.foundation.basic.SimpleLRUCache#removeObject
    */
    final Object localRemoveObject(Object pObj) {
        final Object mKey = pObj instanceof SimpleLRUCachable ? ((SimpleLRUCachable)pObj).getCacheKey() : null;
        final boolean mIsKeyArray = mKey instanceof Object[];
        final Object[] mKeyA = mIsKeyArray ? (Object[])mKey : null;
        Object mObj = null;
        Object mKeyE;

        // With an array key only the last removed object remains in mObj; the discard callback
        // still fires for every key that was present.
        for ( int i=0; mKey != null && (mIsKeyArray ? i<mKeyA.length : i==0); i++) {
            mKeyE = mIsKeyArray ? mKeyA[i] : mKey;
            mObj = localRemove(mKeyE);

            if (mObj != null && mObj instanceof SimpleLRUCacheDiscarded)
                ((SimpleLRUCacheDiscarded)mObj).wasDiscarded(this, mKeyE, false, false);
        } //for :

        return pObj;
    } //localRemoveObject



    /**
     * Local remove helper.
     *
     * @see #remove
     * @see com.jalnenor.ecim.foundation.basic.SimpleLRUCache#removeObject
     */
    final Object localRemove(Object pKey) {
       // Null keys are never stored, so they are skipped without touching the map.
       final SimpleLRUCacheElement mRes = (pKey == null ? null : (SimpleLRUCacheElement)super.remove(pKey));

       if (mRes == null)
           return null;

       // The element must leave both the map and the priority ring; leaving it in the ring would
       // make ensureAge() and eviction act on a stale entry.
       cPrioList.remove(mRes);
       return mRes.getObject();
    } //localRemove



    /**
     * Makes sure that the oldest object/ priority element does not
     * exceed the defined maximum age for the cache.
     * <br>Removes any objects that are too old - will be called from
     * put and get
     * 
     * @see     #put
     * @see     #get
     * @see     #setLogChannel
     */
     final void ensureAge() {
         // The age limit is turned into a cutoff once: any element last used before now minus max
         // age is outdated, e.g. now 100000 with max age 30000 gives a cutoff of 70000.
         final long cCurrentTime = System.currentTimeMillis() - cMaxAgeMillis;

         // cMaxSize stays -1 until init() succeeds, so every access through ensureAge() fails on
         // an uninitialized cache instead of working without limits.
         if (cMaxSize == -1)
             throw new InitException("SimpleLRUCache instance not initialized!!!");

         SimpleLRUCacheElement mSCE = (SimpleLRUCacheElement)cPrioList.getHead();

         // The priority list head holds the least recently used element, so the loop can stop at
         // the first element that is still fresh; all later ones are newer.
         while (mSCE != null && (mSCE.getLastUsed() < cCurrentTime)) {
             //remove the oldest element
             final Object mKey = mSCE.getKey();
             Object mObj = localRemove(mKey);

             if (mObj != null && mObj instanceof SimpleLRUCacheDiscarded)
                 ((SimpleLRUCacheDiscarded)mObj).wasDiscarded(this, mKey, false, true);
                 
             localLog("Removed 1 outdated object not seen for " 
                           + ((System.currentTimeMillis() - mSCE.getLastUsed()) / 1000d) 
                           + " > max. " + (cMaxAgeMillis / 1000d) + " seconds.");
             cRemoveOutdated++;
             // The head is re-read after each removal because localRemove() unlinks the old head
             // from the ring.
             mSCE = (SimpleLRUCacheElement)cPrioList.getHead();
         } //while mSCE
     } //ensureAge



    /**
     * Wraps the object instance with a new SimpleLRUCacheElement.
     *
     * @param pKey    Key of the object
     * @param pObject Object to be wrapped/ added to the cache
     * @return SimpleLRUCacheElement new instance
     * @throws InitException if instantiation of the element fails
     * @see #createElement(Object, Object, Class)
     */
    protected final SimpleLRUCacheElement createElement(Object pKey, Object pObject) {
        return createElement(pKey, pObject, SimpleLRUCacheElement.class);
    } //createElement(1)



    /**
     * Wraps the object instance with an instance of the given class.
     * The instance is created via ReflectTool.newInstance(Class), if
     * #cCacheElemSubClassable is set, otherwise directly.
     *
     * @param pKey            Key of the object
     * @param pObject         Object to be added to the cache
     * @param pCacheElemClazz Class type for the wrapper class used
     * @return SimpleLRUCacheElement new instance
     * @throws InitException if instantiation of instance of pCacheElemClazz fails
     * @see #createElement(Object, Object)
     * @see com.jalnenor.ecim.foundation.basic.ReflectTool#newInstance(Class)
     */
    private final SimpleLRUCacheElement createElement(Object pKey, Object pObject, Class pCacheElemClazz) {
        SimpleLRUCacheElement mNew = null;

        try {
            mNew = cCacheElemSubClassable ? (SimpleLRUCacheElement)ReflectTool.newInstance(pCacheElemClazz) : 
                                            new SimpleLRUCacheElement();
        } 
        catch (Exception e) {
            throw new InitException("Failed to instanciate new instance of a SimpleLRUCacheElement: "
                                        + (pCacheElemClazz == null ? "null" : pCacheElemClazz.getName()), e);
        }
        mNew.set(pKey, pObject);
        return mNew;
    } //createElement(2)



    /**
     * String representation of this instance of SimpleLRUCache
     *
     * @return  String representation of cmp. instance
     */
    public String toString() {
        // size() is called here and calls ensureAge(), so building the string can remove outdated
        // entries.
        return "" + getClass().getSimpleName() + 
                  "[" + cMaxAgeMillis + "ms/" + cMaxSize + "el curSz: " + size() + "el, usg/req: " + (cHit + cMiss) + "=+" + cHit + "-" + cMiss
                      + "=" + (cHit + cMiss == 0 ? "n/a" : "" + ((cHit * 100) / (cHit + cMiss))) + "%" + " insKy: " + cInserted
                      + ", discKy: " + cRemoveOutdated + "t " + cRemoveOversize + "s / " + (cCacheElemSubClassable ? "dyn" : "STA")
                      +" => \"" + cLogNamePrefix + "\" (logCh: " + cLogChannel + ")]";
    } //toString(0)



    /**
     * Dumps the cache in its current state to an array of Strings with pFormat
     * specifying the order of the fields (usage count, creation age, last use age, key).
     *
     * @param pFormat    Field order: 1 cnt/key/age/age2, 2 age/age2/cnt/key, 3 age/age2/key/cnt,
     *                   4 key/cnt/age/age2, 5 key/age/age2/cnt, otherwise cnt/age/age2/key
     * @param pDelim     Delimiter for Object entries
     * @param pCntLen    Minimum length of the counter String field
     * @param pCntFill   Pad char for left fillup of the Counters
     * @param pAgeLen    Minimum length of the Age (sec) String field incl. 's'
     * @param pAgeFill   Pad char for left fillup of the Age
     * @return array of Strings (one String for each object in the cache)
     * @see         #toString()
     */
    public synchronized final String[] dumpToArray(int pFormat, String pDelim,
                                            int pCntLen, char pCntFill,
                                            int pAgeLen, char pAgeFill) {
        // The array is sized from the priority list, which holds the same elements as the map, so
        // the walk from the head fills each slot once.
        final String[] mRes = new String[cPrioList.size()];
        int i=0;
        SimpleLRUCacheElement mElem = (SimpleLRUCacheElement)cPrioList.getHead();
        while (i < mRes.length) {
            final Object o = mElem.getObject();
            // Arrays, maps and collections report their element count in braces after the key; any
            // other object gives -1 and no count.
            final int sz = o instanceof Object[] ? ((Object[])o).length :
                           o instanceof java.util.Map ? ((java.util.Map)o).size() :
                           o instanceof java.util.Collection ? ((java.util.Collection)o).size() : -1;
            final String mCnt = StringTool.minLString("" + mElem.getCount(), pCntLen, pCntFill);
            // Ages are cut to tenths of a second, e.g. 12345 ms gives 123 / 10d = 12.3s; the field
            // width adds 3 to pAgeLen.
            final String mAge = StringTool.minLString("" + (((System.currentTimeMillis() - mElem.getCreated()) / 100) / 10d) + "s", pAgeLen + 3, pAgeFill);
            final String mAg2 = StringTool.minLString("" + (((System.currentTimeMillis() - mElem.getLastUsed()) / 100) / 10d) + "s", pAgeLen + 3, pAgeFill);
            final String mKey = "" + mElem.getKey() + pDelim + (sz >= 0 ? "{" + sz + '}' : "");

            switch (pFormat) {
              case (1):
                  mRes[i++] = mCnt + pDelim + mKey     + pDelim + mAge + pDelim + mAg2;
                  break;
              case (2):
                  mRes[i++] = mAge + pDelim + mAg2     + pDelim + mCnt + pDelim + mKey;
                  break;
              case (3):
                  mRes[i++] = mAge + pDelim + mAg2     + pDelim + mKey + pDelim + mCnt;
                  break;
              case (4):
                  mRes[i++] = mKey + pDelim + mCnt     + pDelim + mAge + pDelim + mAg2;
                  break;
              case (5):
                  mRes[i++] = mKey + pDelim + mAge     + pDelim + mAg2 + pDelim + mCnt;
                  break;
              default:
                  mRes[i++] = mCnt + pDelim + mAge     + pDelim + mAg2 + pDelim + mKey;
            } //swi

            mElem = (SimpleLRUCacheElement)mElem.getNext();
        } //for i

        return mRes;
    } //dumpToArray(1)

} //SimpleLRUCache
