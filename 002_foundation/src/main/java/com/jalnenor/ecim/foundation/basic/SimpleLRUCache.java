/*
 * Keeps a cache bounded by size and age. The HashMap maps each key to a SimpleLRUCacheElement
 * wrapper, and a RingList holds the same wrappers in eviction order, with the head evicted first.
 * Nearly every public operation first calls ensureAge, which drops head entries whose last use is
 * older than the maximum age, so both structures are changed together through localPut and
 * localRemove. A cachable object may supply an array key, and it is then stored, looked up and
 * removed under each element. init must succeed with positive limits before use, and the *Sync
 * variants run the same calls while locking the cache.
 */
package com.jalnenor.ecim.foundation.basic;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SimpleLRUCache extends HashMap {
	private static final long serialVersionUID = 1L;
	/**
	 * Both limits stay -1 until init succeeds, and ensureAge treats a max size of -1 as an
	 * uninitialised cache and throws.
	 */
	long cMaxAgeMillis = -1;
	int cMaxSize = -1;
	/**
	 * Holds the same element wrappers as the map: the head is the eviction candidate and is read
	 * as the oldest timestamp, and the tail is read as the newest.
	 */
	RingList cPrioList = new RingList();
	String cLogNamePrefix = null;
	int cLogChannel = 0;

	/**
	 * Statistics reported by the getters and toString; copyFrom carries over the removal and
	 * insert counts but not hits or misses.
	 */
	int cRemoveOversize = 0;
	int cRemoveOutdated = 0;
	int cInserted = 0;
	int cHit    = 0;
	int cMiss   = 0;

	/**
	 * When true, elements are built through ReflectTool, otherwise with a plain constructor call.
	 */
	boolean cCacheElemSubClassable = true;

	public SimpleLRUCache() {
		super();
	}

	public SimpleLRUCache(long pMaxAgeMillis, int pInitialSize, int pMaxSize, String pLogNamePrefix, int pLogChannel) {
		this(pMaxAgeMillis, pInitialSize, pMaxSize, pLogNamePrefix, pLogChannel, true);
	}

	public SimpleLRUCache(long pMaxAgeMillis, int pInitialSize, int pMaxSize, String pLogNamePrefix, int pLogChannel, boolean pCacheElemSubClassable) {
		// With a load factor of 1.0 the table grows only once the entry count exceeds its
		// capacity.
		super(pInitialSize, (float)1.0);
        cCacheElemSubClassable = pCacheElemSubClassable;
		init(pMaxAgeMillis, pMaxSize, pLogNamePrefix, pLogChannel);
	}

	protected void init(long pMaxAgeMillis, int pMaxSize, String pLogNamePrefix, int pLogChannel) {
		// Uses super.size() because the overridden size() calls ensureAge, which throws on a cache
		// that has not yet been initialised.
		if(super.size() > 0) {
			throw new InitException("Reinit of non empty SimpleLRUCache not allowed!");
		}
		if(pMaxSize <= 0) {
		   throw new InitException("SimpleLRUCache: Invalid max. size in constructor: " + pMaxSize + "!");
		}
		if(pMaxAgeMillis <= 0) {
	       throw new InitException("SimpleLRUCache: Invalid max. age in constructor: " + pMaxAgeMillis + " ms!");
		}

		cMaxAgeMillis = pMaxAgeMillis;
		cMaxSize = pMaxSize;
		
		cLogNamePrefix = pLogNamePrefix;
		setLogChannel(pLogChannel);
	}

	public void setLogChannel(int pLogChannel) {
			cLogChannel = pLogChannel;
	}

	public String getLogNamePrefix() {
		return cLogNamePrefix;
	}

	final void localLog(String pMsg) {
		// Logging is off unless both a non-zero channel and a prefix are set; copyFrom relies on
		// this by initialising with channel 0.
		if(cLogChannel != 0 && cLogNamePrefix != null) {
   		 Dbg.get().println(cLogChannel, this, null, cLogNamePrefix + pMsg); 
		}
	}

	public long getOldestTS() {
		// TODO check: should we call ensureAge() before!?!
		return super.size() > 0 ? ((SimpleLRUCacheElement) cPrioList.getHead()).getLastUsed() : -1;
	}

	public long getNewestTS() {
		// TODO check: should we call ensureAge() before!?!
		return super.size() > 0 ? ((SimpleLRUCacheElement) cPrioList.getTail()).getLastUsed() : -1;
	}

	public final Object getSync(Object pKey) {
		// A null key returns null without taking the lock.
		if(pKey != null) {
			synchronized(this) {
				return get(pKey);
			}
		}
		return null;
	}

	public final Object getTouchedSync(Object pKey) {
		if(pKey != null) {
			synchronized(this) {
				return getTouched(pKey);
			}
		}
		return null;
	}

	public final Object getTouched(Object pKey) {
		return get(pKey, true);
	}

	/**
	 * For an array key the elements are tried in order and the first non-null element with an
	 * entry wins; null elements are skipped. A miss is counted once per lookup, not once per
	 * element, and a null key counts as neither hit nor miss.
	 */
	final Object get(Object pKey, boolean pTouch) {
		ensureAge();

		SimpleLRUCacheElement mRes = null;

		boolean mIsKeyArray = (pKey instanceof Object[]);
		Object pKeyA[] = (mIsKeyArray ? (Object[])pKey : (Object[])null);
		Object mKeyE = null;
		if(pKey != null) {
			for(int i = 0; (mIsKeyArray ? i < pKeyA.length : i == 0); i++) {
				mKeyE = (mIsKeyArray ? pKeyA[i] : pKey);
				
				mRes = (mKeyE == null ? null : (SimpleLRUCacheElement)super.get(mKeyE));
				if(mRes != null) {
					if(pTouch) {
						mRes.touch();
					}
					mRes.incUsage();
					cHit ++;
					return mRes.getObject();
				}
			}
			cMiss ++;
		}
		return null;
	}
	
	public final Object removeObjectSync(Object pObj) {
		// Other objects are returned unchanged without taking the lock.
		if(pObj instanceof SimpleLRUCachable || pObj instanceof SimpleLRUCacheInvalidator) {
			synchronized(this) {
				return removeObject(pObj);
			}
		}
		return pObj;
	}

	public final Object removeObject(Object pObj) {
		// An invalidator empties the whole cache instead of removing a single key.
		if(pObj instanceof SimpleLRUCacheInvalidator) {
			clear();
		} else {
			localRemoveObject(pObj);
			ensureAge();
		}				
		return pObj;
	}

	public final Object removeSync(Object pKey) {
		synchronized(this) {
			return remove(pKey);
		}
	}

	public final Object putSync(Object pObj) {
		if(pObj instanceof SimpleLRUCachable) {
			synchronized(this) {
				return put(pObj);
			}
		}
		return pObj;
	}

	public final Object put(Object pObj) {
		ensureAge();
		return localPut(pObj);
	}

	/**
	 * Returns -1 when the key is absent, including when its entry has just expired in ensureAge.
	 */
	public long getTS(Object pKey) {
		ensureAge();
		SimpleLRUCacheElement mRes = (SimpleLRUCacheElement)super.get(pKey);		
		return (mRes == null ? -1 : mRes.getLastUsed());
	}

	public final long touch(Object pKey) {
		ensureAge();
		SimpleLRUCacheElement mRes = (SimpleLRUCacheElement)super.get(pKey);		
		return (mRes == null ? -1 : mRes.touch());
	}

	public long getMaxAgeMillis() {
		return cMaxAgeMillis;
	}

	public int getMaxSize() {
		return cMaxSize;
	}

	public int getRemoveOutdated() {
		return cRemoveOutdated;
	}

	public int getRemoveOversize() {
		return cRemoveOversize;
	}

	public int getInserted() {
		return cInserted;
	}

	public int getHits() {
		return cHit;
	}

	public int getMisses() {
		return cMiss;
	}
    
	public int getUsage() {
		return cHit + cMiss;
	}
    
	public void copyFrom(SimpleLRUCache pOther) {
		// Copying onto itself is skipped, because clear() would first empty the source.
		if(this != pOther) {
     		clear();
			if(pOther != null) {
				RingList mList = pOther.cPrioList;
				if(mList != null) {
     				// Adopts the source's limits but with log channel 0, so the puts below stay
     				// silent; the real channel is restored once the copy is done.
     				init(pOther.cMaxAgeMillis, 					 	   
					     pOther.cMaxSize,
				    	 pOther.cLogNamePrefix,
					     0);
     				SimpleLRUCacheElement mElem = (SimpleLRUCacheElement)mList.getHead();
     				if(mElem != null) {
     					// Walks the source from head round to head again, so entries are re-added
     					// oldest first. The code takes the list tail after each put as the element
     					// just inserted and copies the source element's state onto it.
     					do {
     						put(mElem.getKey(), mElem.getObject());
     						SimpleLRUCacheElement mLast = (SimpleLRUCacheElement)cPrioList.getTail();
     						mLast.copyFrom(mElem);
     						mElem = (SimpleLRUCacheElement)mElem.getNext();
     					} while(!mElem.isHead());
     				}
     				cLogChannel = pOther.cLogChannel;
				}
				cRemoveOversize = pOther.cRemoveOversize;
				cRemoveOutdated = pOther.cRemoveOutdated;
				cInserted = pOther.cInserted;
     		}
		}
	}

	public Object clone() {
		try {
		  // The new instance gets its limits and entries from copyFrom, which calls init on it.
		  SimpleLRUCache pOther = (SimpleLRUCache)(ReflectTool.newInstance(getClass())); 
		  pOther.copyFrom(this);
		  return pOther;
		}
		catch(Exception e) {
			throw new InitException("Failed to instanciate a clone of a SimpleLRUCache (" + getClass().getName() + ")!", e);
		}
	}

	public final Object remove(Object pKey) {
        Object mObj = localRemove(pKey);
        // The third and fourth arguments of wasDiscarded are false here: size eviction passes true
        // as the third, age expiry passes true as the fourth.
        if(mObj != null && mObj instanceof SimpleLRUCacheDiscarded) {
        	((SimpleLRUCacheDiscarded)mObj).wasDiscarded(this, pKey, false, false);
        }		
		ensureAge();
		return mObj;
	}

	public final int size() {
		ensureAge();
		return super.size();
	}

	public final boolean isEmpty() {
		ensureAge();
		return super.isEmpty();
	}

	/**
	 * Unlike the other queries this does not run ensureAge, so it can report a key whose entry
	 * would expire on the next call.
	 */
	public final boolean containsKey(Object key) {
		return super.containsKey(key);
	}

	public final boolean containsValue(Object value) {
		ensureAge();
		// Compares against the stored objects, because values() unwraps the elements.
		return values().contains(value);
	}
	
	public final Object get(Object pKey) {
		return get(pKey, false);
	}

	public final Object putSync(Object pKey, Object pObj) {
		synchronized(this) {
			return put(pKey, pObj);
		}
	}
	
	public final Object put(Object key, Object value) {
		ensureAge();
		return localPut(key, value);
	}
	
	public void clearSync() {
		synchronized(this) {
			clear();
	    }
	}
	
	public void clear() {
		localLog("Cache cleared/invalidated: " + super.size() + " objects removed...");
		super.clear();
		cPrioList.removeAllElements();
	}
	
	public Collection values() {
		ensureAge();
		ArrayList res = new ArrayList(super.size());
		// Walks backwards from the tail until the tail comes round again, so the returned snapshot
		// lists the newest entry first.
		RingElement mRe = cPrioList.getTail();
		if(mRe != null) {
			do {
		        res.add(mRe.getObject());    
		        mRe = (RingElement) mRe.getPrevious();
			} while(!mRe.isTail());
		}
		return res;
	}
	
	public Set keySet() {
		ensureAge();
		return Collections.unmodifiableSet(super.keySet());
	}
	
    public Set entrySet() {
    	ensureAge();
		// Entries here hold SimpleLRUCacheElement wrappers as values, not the stored objects.
		return super.entrySet();
	}

    final Object localPut(Object pObj) {
    	// Objects that are not cachable have no key and are returned without being stored.
    	Object mKey = (pObj instanceof SimpleLRUCachable ? (Object)((SimpleLRUCachable)pObj).getCacheKey() : null);

		boolean mIsKeyArray = (mKey instanceof Object[]);
		Object mKeyA[] = (mIsKeyArray ? (Object[])mKey : (Object[])null);
		Object mKeyE = null;
		if(mKey != null) {
			for(int i = 0; (mIsKeyArray ? i < mKeyA.length : i == 0); i++) {
				mKeyE = (mIsKeyArray ? mKeyA[i] : mKey);
				
   		        localPut(mKeyE, pObj);  
			} 
		}
		return pObj;
	}
    	
	final Object localPut(Object key, Object value) {
		SimpleLRUCacheElement mCurr = null;
		Object last = null;

		// A null key or value stores nothing and returns the value itself; otherwise the previous
		// object is returned, or null for a new key.
		if(key != null && value != null) {
			mCurr = (SimpleLRUCacheElement)super.get(key);
			if(mCurr == null) {
				cInserted ++;
				mCurr = (SimpleLRUCacheElement)createElement(key, value);
				// Evicts the head before adding, so the size never exceeds cMaxSize. For example,
				// with a max size of 3 and 3 entries, a new key removes the head entry and the
				// size stays 3.
				if(super.size() >= cMaxSize) {
		   			Object mKey = ((SimpleLRUCacheElement) cPrioList.getHead()).getKey();
		   			Object mObj = localRemove(mKey); 
		   			if(mObj != null && mObj instanceof SimpleLRUCacheDiscarded) {
			        	((SimpleLRUCacheDiscarded)mObj).wasDiscarded(this, mKey, true, false);
			        }
		   			localLog("Removed 1 object due to size limit: " + cMaxSize);
		   			cRemoveOversize ++;
				}
				super.put(key, mCurr);
				cPrioList.insert(mCurr, 1);
			} else {
				// An existing key keeps its element and its list position handling is left to
				// touch(); no insert count is added.
				last = mCurr.setObject(value);
				mCurr.touch();
			}
			mCurr.incUsage();
		} else {
			last = value;
		}
		return last;
	}
	
	final Object localRemoveObject(Object pObj) {
    	Object mKey = (pObj instanceof SimpleLRUCachable ? (Object)((SimpleLRUCachable)pObj).getCacheKey() : null);
		Object res = pObj;

		boolean mIsKeyArray = (mKey instanceof Object[]);
		Object mKeyA[] = (mIsKeyArray ? (Object[])mKey : (Object[])null);
		Object mKeyE = null;
		if(mKey != null) {
			for(int i = 0; (mIsKeyArray ? i < mKeyA.length : i == 0); i++) {
				mKeyE = (mIsKeyArray ? mKeyA[i] : mKey);
				Object mObj = localRemove(mKeyE);  
				if(mObj != null && mObj instanceof SimpleLRUCacheDiscarded) {
		        	((SimpleLRUCacheDiscarded)mObj).wasDiscarded(this, mKeyE, false, false);
		        }
			} 
		}
		return res;
	}
		
    final Object localRemove(Object pKey) {
    	// Removes the entry from both the map and the ring list and returns the stored object, or
    	// null when the key is null or absent.
    	SimpleLRUCacheElement mRes = (pKey == null ? null : (SimpleLRUCacheElement)super.remove(pKey));
    	if(mRes == null) {
    		return null;
    	}    	
		cPrioList.remove(mRes);
		return mRes.getObject();
	}

	final void ensureAge() {
		// This is the cut-off time, not the current time. For example, with a max age of 60000 ms
		// at time 1000000 the cut-off is 940000, so an element last used at 939999 is dropped.
		long cCurrentTime = System.currentTimeMillis() - cMaxAgeMillis;

	    if(cMaxSize == -1) {
	      throw new InitException("SimpleLRUCache instance not initialized!!!");
	    }
	   
	    SimpleLRUCacheElement mSCE = (SimpleLRUCacheElement) cPrioList.getHead();
	    // Stops at the first head that is still young enough, so only a run of expired entries at
	    // the head is removed.
	    while(mSCE != null && mSCE.getLastUsed() < cCurrentTime) {
	       	Object mKey = mSCE.getKey();
	       	Object mObj = localRemove(mKey);
	        if(mObj != null && mObj instanceof SimpleLRUCacheDiscarded) {
	        	((SimpleLRUCacheDiscarded)mObj).wasDiscarded(this, mKey, false, true);
	        }
		    localLog("Removed 1 outdated object not seen for " + ((System.currentTimeMillis() - mSCE.getLastUsed()) / 1000.0) + " > max. " + (cMaxAgeMillis / 1000.0) + " seconds.");
		    cRemoveOutdated ++;
	        mSCE = (SimpleLRUCacheElement) cPrioList.getHead();
	    }
	}
	
	
	protected final SimpleLRUCacheElement createElement(Object pKey, Object pObject) {
		return createElement(pKey, pObject, SimpleLRUCacheElement.class);
	}
	
	
    private final SimpleLRUCacheElement createElement(Object pKey, Object pObject, Class c) {
    	SimpleLRUCacheElement mNew;
    	try {
    	    // The class argument is only used for the reflective path and for the error message.
    	    mNew = cCacheElemSubClassable ? (SimpleLRUCacheElement)ReflectTool.newInstance(c) : new SimpleLRUCacheElement();
    	} catch(Exception e) {
			throw new InitException("Failed to instanciate new instance of a SimpleLRUCacheElement: " + (c == null ? "null" : c.getName()), e);    		
    	}    	
    	mNew.set(pKey, pObject);
    	return mNew;
	}
	
	
	public String toString() {
		// The hit rate is integer percent, for example 3 hits and 1 miss give 300 / 4 = 75%, and
		// it shows as n/a before any lookup.
		return "" +
			getClass().getSimpleName() +
			"[" + cMaxAgeMillis + "ms/" + cMaxSize + "el curSz: " + size() + "el, usg/req: " + (cHit + cMiss) + "=+" + cHit + "-" + cMiss + "=" + ((cHit + cMiss == 0) ? "n/a" : "" + ((cHit * 100) / (cHit + cMiss))) + "%" + " insKy: " + cInserted + ", discKy: " + cRemoveOutdated + "t " + cRemoveOversize + "s / " + (cCacheElemSubClassable ? "dyn" : "STA") + " => \"" + cLogNamePrefix + "\" (logCh: " + cLogChannel + ")]";
	}

	/**
	 * Dumps the entries with their usage counters and ages, oldest first, in the column order selected by pFormat.
	 */
	public final synchronized String[] dumpToArray(int pFormat, String pDelim, int pCntLen, char pCntFill, int pAgeLen, char pAgeFill) {
		// Synchronised and without ensureAge, so the dump also shows expired entries that have not
		// been removed yet, listed from the head.
		String mRes[] = new String[cPrioList.size()];
		
		int i = 0;
		SimpleLRUCacheElement mElem = (SimpleLRUCacheElement)cPrioList.getHead();
		while(i < mRes.length) {
			Object o = mElem.getObject(); 
			// Gives the element count for arrays, maps and collections; -1 marks any other object,
			// and then no size in braces is shown.
			int sz = 
				(o instanceof Object[] ? ((Object[])o).length :
			        (o instanceof Map ? ((Map)o).size() :
			          (o instanceof Collection ? ((Collection)o).size() : -1)));
	
			String mCnt = StringTool.minLString("" + mElem.getCount(), pCntLen, pCntFill);
			// Rounds down to tenths of a second: 12345 ms gives 123 / 10.0 = 12.3, printed as
			// "12.3s" and padded to pAgeLen + 3.
			String mAge = StringTool.minLString("" + ((System.currentTimeMillis() - mElem.getCreated()) / 100) / 10.0 + "s", pAgeLen + 3, pAgeFill);
			String mAg2 = StringTool.minLString("" + ((System.currentTimeMillis() - mElem.getLastUsed()) / 100) / 10.0 + "s", pAgeLen + 3, pAgeFill);
			String mKey = "" + mElem.getKey() + pDelim + (sz >= 0 ? "{" + sz + "}" : "" );
			
			switch(pFormat) {
			   case 1:
				  mRes[i++] = mCnt + pDelim + mKey + pDelim + mAge + pDelim + mAg2;
				 break;
			   case 2:
				  mRes[i++] = mAge + pDelim + mAg2 + pDelim + mCnt + pDelim + mKey;
			     break;
			   case 3:
				  mRes[i++] = mAge + pDelim + mAg2 + pDelim + mKey + pDelim + mCnt;
				 break;
			   case 4:
				  mRes[i++] = mKey + pDelim + mCnt + pDelim + mAge + pDelim + mAg2;
				 break;
			   case 5:
				  mRes[i++] = mKey + pDelim + mAge + pDelim + mAg2 + pDelim + mCnt;
				 break;
			   default:
				  // Any format number outside 1 to 5 uses count, creation age, last-use age and
				  // then key.
				  mRes[i++] = mCnt + pDelim + mAge + pDelim + mAg2 + pDelim + mKey;
					
			}
			mElem = (SimpleLRUCacheElement) mElem.getNext();
		}
		return mRes; 
	}
}
