/*
 * Keeps request attributes in a map created at construction and filled from the request's URL
 * parameters during init, after the inherited request-bean setup has run. It implements the
 * attribute-container contract over that single map, and FdtPagingContext reads its paging values
 * from such a container through getAttribute. All reads, writes and removals share the same map,
 * so changes made through any method, or through the map from getAttributeMap, are visible to all
 * later calls.
 */
package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.basic.BasicAttributeContainer;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FdtRequestBean_AttrContainer extends FdtRequestBean implements BasicAttributeContainer {

    private static final long serialVersionUID = 1L;

    // parameters
    private Map<String, Object> cAttributeMap = null;

    public FdtRequestBean_AttrContainer() {
        // The map is created here rather than in init, so every accessor works even before init is
        // called.
        cAttributeMap = new HashMap<String, Object>();
    }

    /**
     *
     * @see
     * com.jalnenor.ecim.foundation.web.pagerenderer.FdtRequestBean#init(java
     * .lang.Object)
     */
    @Override
    public void init(Object pRequest) {
        // Calls the three-argument overload, which resolves to the override below, so URL
        // parameters are merged on this path too.
        init(pRequest, null, null);
    }

    /**
     *
     * @see
     * com.jalnenor.ecim.foundation.web.pagerenderer.FdtRequestBean#init(java
     * .lang.Object, java.lang.String, java.lang.String)
     */
    @Override
    public void init(Object pRequest, String pUserClient, String pNamespace) {
        // Base initialization runs first, so locale and user setup happen before parameters are
        // merged.
        super.init(pRequest, pUserClient, pNamespace);

        // debug
        Dbg.get().println(FdtApplLogChannels.APPL_DBG0, this, cExecUserId, "Start... UserClient=" + pUserClient);

        try {
            // Merges rather than replaces: a URL parameter overwrites an existing attribute with
            // the same name, and other keys stay.
            cAttributeMap.putAll(FdtRequestUtils.extractUrlParameters(pRequest, null));
        } catch (Exception e) {
            throw new InitException("Failed to extract URLParameters!", e);
        }
    }

    @Override
    public String toString() {
        return super.toString() + "\nAttributeMap=" + cAttributeMap;
    }

    /**
     * @see
     * com.jalnenor.ecim.foundation.basic.BasicAttributeContainer#getAttribute(java.lang
     * .String)
     */
    @Override
    public Object getAttribute(String name) {
        return cAttributeMap.get(name);
    }

    /**
     * Returns the attributeMap. This is the original, live map of the context.
     * In order to remove or add attributes to this Map use the general
     * <code>setAttribute()</code>, <code>removeAttribute()</code>- method.
     */
    @Override
    public Map<String, Object> getAttributeMap() {
        return cAttributeMap;
    }

    /**
     * @see
     * com.jalnenor.ecim.foundation.basic.BasicAttributeContainer#getAttributeNameIterator()
     */
    @Override
    public Iterator<String> getAttributeNameIterator() {
        return cAttributeMap.keySet().iterator();
    }

    @Override
    public void removeAttribute(String name) {
        if (cAttributeMap != null) {
            if (name != null) {
                cAttributeMap.remove(name);
            }
        }
    }

    @Override
    public void removeAttributes(String prefix) {
        // Keys are collected first and removed afterwards, because removing from a HashMap while
        // iterating its key set would throw ConcurrentModificationException; the prefix must not
        // be null.
        ArrayList<String> toRemove = new ArrayList<>();
        Iterator<String> keys = getAttributeNameIterator();
        while (keys.hasNext()) {
            String key = keys.next();
            if (key.startsWith(prefix)){
                toRemove.add(key);
            }
        }
        for (int i=0; i<toRemove.size(); i++) {
            removeAttribute(toRemove.get(i));
        }
    }
    
    /**
     * @see
     * com.jalnenor.ecim.foundation.basic.BasicAttributeContainer#setAttribute(java.lang
     * .String, java.lang.Object)
     */
    @Override
    public void setAttribute(String name, Object object) {
        // A null value removes the key, so an unset attribute and one set to null both read back
        // as null.
        if (object == null) {
            cAttributeMap.remove(name);
        } else {
            cAttributeMap.put(name, object);
        }
    }

    /**
     * Sets all values from a source map. Existing keys that are not part of
     * the input map are left untouched.
     */
    public void setAttributes(Map<String, Object> pValueMap) {
        // Unlike setAttribute, null values in the input map are stored as entries instead of
        // removing keys.
        cAttributeMap.putAll(pValueMap);
    }

}
