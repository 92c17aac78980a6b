package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.SimpleLRUCache;
import com.jalnenor.ecim.foundation.basic.SimpleLRUCacheDiscarded;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;

/****************************************************************************************************

TranslFeedBackHashtable gets the expired tags for a specific Request
<pre>
Purpose:
  This hashtable collects the missed tags of a JSP page
  and informs the SBTranslations when it is discarded
  from the SimpleLRUCache.
</pre>

****************************************************************************************************/
public class TranslFeedBackHashtable extends Hashtable
                                     implements SimpleLRUCacheDiscarded{

    /**
     * Hashtable is serializable, so a fixed UID is needed.
     */
    private static final long serialVersionUID = 1L;

    public TranslFeedBackHashtable() {
        super();
    }

    public TranslFeedBackHashtable(int pInitialCapacity) {
        super(pInitialCapacity);
    }

    public TranslFeedBackHashtable(Map t) {
        super(t);
    }

    public TranslFeedBackHashtable(int pInitialCapacity, float pLoadFactor) {
        super(pInitialCapacity, pLoadFactor);
    }

    /**
     * This hook here is used to revalidate tags in the
     * translation cache. The missed tags are stored in this table
     * under the key Boolean.TRUE. The mandant, component, JSP name,
     * language and country code are recovered from pKey (separated by
     * single quotes) and the tags are revalidated via
     * {@link SBTranslations#revalidateJSPPageTags} of the SBTranslationsSingleton.
     * @param pCache SimpleLRUCache instance that discarded this element.
     * @param pKey An object instance.
     * @param pBySize True if the entry was discarded by size.
     * @param pByAge True if the entry was discarded by age.
     */
    @Override
    public void wasDiscarded(SimpleLRUCache pCache, Object pKey, boolean pBySize,
                             boolean pByAge){
        // The missed tag names are kept under the key Boolean.TRUE, next to any other entries.
        HashSet mMiss = (HashSet) get(Boolean.TRUE);
        if(mMiss != null && mMiss.size()>0){
            String [] mTagNames   = null;
            // The set is copied while locked, so other threads adding tags do not break the
            // toArray call.
            synchronized(mMiss){
                mTagNames = (String[]) mMiss.toArray(new String[mMiss.size()]);
            }
            String mMandant       = null;
            String mComponent     = null;
            String mJspName       = null;
            String mLanguageCode  = null;
            String mCountryCode   = null;
            // The cache key is split on single quotes; six parts are expected, though only the
            // first five are used.
            String [] mKeys = StringTool.splitString(pKey.toString(),'\'');
            // An unexpected key shape is only logged, and the missed tags are dropped.
            if( mKeys.length != 6){
                Dbg.get().println(3,
                                  this,
                                  null,
                                  "Recovered key incompatible: " + pKey + " - must be 5 elements!!!");
            }else{
                mMandant      = mKeys[0];
                mComponent    = mKeys[1];
                mJspName      = mKeys[2];
                mLanguageCode = mKeys[3];
                mCountryCode  = mKeys[4];
                // Errors from revalidation are swallowed, because a discard callback must not fail
                // the cache.
                try{
                    SBTranslationsSingleton.get().getSBTranslations().
                        revalidateJSPPageTags(mMandant,
                                              mComponent,
                                              mJspName,
                                              mLanguageCode,
                                              mCountryCode,
                                              mTagNames);
                }catch(SBeanException e){
                    /* no message, revalidate did not work! */
                }
            }
        }
    }

}
