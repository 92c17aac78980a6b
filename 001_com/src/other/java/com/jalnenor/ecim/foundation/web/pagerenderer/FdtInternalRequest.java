/*
 * Presents a plain attribute map as a request-like object, so that parameters, attributes, init
 * parameters and the remote user are all read from that one map. The map passed in is kept and
 * changed in place rather than copied, and a null map is replaced by an empty HashMap. The
 * six-argument constructor first runs the one-argument constructor, then picks a locale and calls
 * init, which stores the user id, client variant and namespace under fixed keys. Storing a null
 * value deletes its key instead of keeping a null entry.
 */
package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.basic.BasicAttributeContainer;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.LocaleTool;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public final class FdtInternalRequest implements BasicAttributeContainer {
    /**
     * Key of the session object attribute containing the cwid
     */
    public static final String CURRENT_USER_CWID = "CURRENT_USER_CWID";

    public static final String REQUEST_LOCALE = "LOCALE";
    public static final String EXTERNAL_SESSION_ID = "FLRExternalSessionId";


    /**
     * Kept outside the map, because each constructor removes the entry under EXTERNAL_SESSION_ID
     * from the map. It is null when the map had no such entry.
     */
    private String cExternalSessionId;
    /**
     * Set only by init and only for a non-null locale, so it stays null until then.
     */
    private java.util.Locale cLocale;

    public FdtInternalRequest() {
        this(null);
    }

    public FdtInternalRequest(Map pRequestAttributes) {
        cRequestAttributes = pRequestAttributes;
        if (cRequestAttributes == null)
            cRequestAttributes = new HashMap();
        // Taking the entry out of the caller's map keeps it out of getAttributeNames and
        // getParameterNames; a value that is not a String would throw ClassCastException here.
        cExternalSessionId = (String) cRequestAttributes.remove(EXTERNAL_SESSION_ID);

    }


    public FdtInternalRequest(Map pRequestAttributes, String pUserId, String pClientVariantID, String pNamespace, String pTranslationSubComponent, Locale pLocale) {
        this(pRequestAttributes);
        // An explicit locale wins; only when it is null is the map's LOCALE entry taken, and that
        // entry is removed even when the map holds none.
        Locale bLocale = pLocale;
        if (bLocale == null)
            bLocale = (Locale) cRequestAttributes.remove(REQUEST_LOCALE);
        init(pUserId, pClientVariantID, pNamespace, pTranslationSubComponent, LocaleTool.mapCheckLocale(bLocale));
    }

    /**
     * Initialization of common data after session startup or exit from sleeping
     * mode.
     *
     * @param pUserId
     * @param pClientVariantID
     * @param pTranslationSubComponent
     * @param pLocale
     */
    public void init(String pUserId, String pClientVariantID, String pNamespace, String pTranslationSubComponent, java.util.Locale pLocale) throws InitException {
        if (pLocale != null) {
            cLocale = LocaleTool.mapCheckLocale(pLocale);
        } // set Locale

        // store compatible values from Session Bean
        this.setAttribute(CURRENT_USER_CWID, pUserId);
        // getClientVariantId and getNamespace read back these keys; a null argument removes the
        // key rather than storing null.
        this.setAttribute("PSContextBean.ClientVariantID", pClientVariantID);

        this.setAttribute("PSContextBean.Namespace", pNamespace);

    }

    public String getClientVariantId() {
        return (String) cRequestAttributes.get("PSContextBean.ClientVariantID");
    }

    public String getAutoErrorTolerant() {
        return (String) cRequestAttributes.get("PSContextBean.AutoErrorTolerant");
    }

    public String getNamespace(Object pRequest) {
        return (String) cRequestAttributes.get("PSContextBean.Namespace");
    }

    public String getContextPath() {
        return null;
    }

    public Enumeration getParameterNames() {
        return getAttributeNames();
    }

    public String[] getParameterValues(String pParamName) {
        // The stored value must be a String[]; a single String stored under the same name makes
        // this cast throw ClassCastException.
        return (String[]) (java.lang.String[]) cRequestAttributes.get(pParamName);
    }

    public String getParameter(String pParamName) {
        return StringTool.toString(getAttribute(pParamName));
    }

    public Enumeration getAttributeNames() {
        // The enumeration walks the live key set, so changing attributes while enumerating is
        // subject to that map's iterator rules.
        final Iterator it = cRequestAttributes.keySet().iterator();
        return new Enumeration() {
            public boolean hasMoreElements() {
                return it.hasNext();
            }

            public Object nextElement() {
                return it.next();
            }
        };
    }

    public Object getAttribute(String pAttrName) {
        return cRequestAttributes.get(pAttrName);
    }

    public void setAttribute(String pAttrName, Object pValue) {
        // Removing on null keeps getAttribute returning null for both cases and stops null values
        // from showing up as names.
        if (pValue != null)
            cRequestAttributes.put(pAttrName, pValue);
        else
            cRequestAttributes.remove(pAttrName);
    }

    public void removeAttribute(String pAttrName) {
        cRequestAttributes.remove(pAttrName);
    }

    public String getInitParameter(String pInitParamName) {
        return (String) getAttribute(pInitParamName);
    }


    public String getRemoteUser() {
        return (String) cRequestAttributes.get(CURRENT_USER_CWID);
    }

    public Object getSession() {
        return null;
    }

    public void setExternalSessionId(String pExternalSessionId) {
        this.cExternalSessionId = pExternalSessionId;
    }

    public String getExternalSessionId() {
        return this.cExternalSessionId;
    }

    /**
     * Removes the request attributes under the given prefix
     *
     * @param prefix removes all attributes starting with this prefix
     * @throws Exception thrown by {@link #removeAttribute(String)}
     */
    public void removeAttributes(String prefix) throws Exception {
        // Keys are collected first and removed afterwards, because removing through
        // removeAttribute while walking the key set iterator can break the iteration. For example,
        // the prefix "PSContextBean." removes the ClientVariantID, Namespace and AutoErrorTolerant
        // entries, and a non-String key throws ClassCastException.
        ArrayList toRemove = new ArrayList();
        for (Iterator keys = this.getAttributeNameIterator(); keys.hasNext(); ) {
            String key = (String) keys.next();
            if (key.startsWith(prefix) == true)
                toRemove.add(key);
        }
        for (int i = 0; i < toRemove.size(); ++i) {
            this.removeAttribute((String) toRemove.get(i));
        }
    }

    /**
     * @see BasicAttributeContainer#getAttributeNameIterator()
     */
    public Iterator getAttributeNameIterator() {
        return cRequestAttributes.keySet().iterator();
    }

    /**
     * Instance Data
     */

    private Map cRequestAttributes;

    /**
     * Returns the live map, so any change through it bypasses setAttribute's null handling.
     */
    public Map getAttributeMap() {
        return cRequestAttributes;
    }

    public Locale getLocale() {
        return cLocale;
    }


}
