/*
 * Wraps a string-keyed attribute map so it can be read like a web request outside a servlet
 * container, with parameters, init parameters and the remote user all served from that one map.
 * The map passed to a constructor is used directly, not copied, and the constructors take the
 * external session id, and without an explicit locale the locale, out of it. init then stores
 * user, client variant and namespace under fixed keys that the getters read back.
 */
package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.basic.BasicAttributeContainer;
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
	 * The User Cwid
	 */
	public static final String CURRENT_USER_CWID = "CURRENT_USER_CWID";
	/**
	 * Key read, and removed, by the six-argument constructor only when no explicit locale is
	 * given.
	 */
	public static final String REQUEST_LOCALE = "LOCALE";
	/**
	 * Key taken out of the attribute map at construction, so the session id lives in its own field
	 * and not among the parameters.
	 */
	public static final String EXTERNAL_SESSION_ID = "FLRExternalSessionId";

	private String cExternalSessionId;
	/**
	 * Shared live map behind every attribute, parameter and init-parameter accessor.
	 */
	private Map<String, Object> cRequestAttributes;
	/**
	 * Stays null unless init receives a non-null locale.
	 */
	private Locale cLocale;
	
	/**
	 * The constructor
	 */
	public FdtInternalRequest() {
		this(null);
	}

	/**
	 * The constructor
	 * @param pRequestAttributes 
	 */
	public FdtInternalRequest(Map<String, Object> pRequestAttributes) {
		cRequestAttributes = pRequestAttributes;
		if (cRequestAttributes == null)
			cRequestAttributes = new HashMap<String, Object>();
		// Removes the entry from the caller's own map as well, since the map is not copied.
		cExternalSessionId = (String)cRequestAttributes.remove(EXTERNAL_SESSION_ID);
	}

	/**
	 * The constructor
	 * @param pRequestAttributes 
	 * @param pUserId 
	 * @param pClientVariantID 
	 * @param pNamespace 
	 * @param pTranslationSubComponent 
	 * @param pLocale 
	 */
    public FdtInternalRequest(Map<String, Object> pRequestAttributes, String pUserId, String pClientVariantID, String pNamespace, String pTranslationSubComponent, Locale pLocale) {	
    	// The delegated constructor has already removed the session id, so only the locale entry
    	// remains to be taken out here.
    	this(pRequestAttributes);

		// Without an explicit locale, take it from the attributes
		// and remove it from the parameter list
		Locale bLocale = pLocale;
		if (bLocale == null)
			bLocale = (Locale)cRequestAttributes.remove(REQUEST_LOCALE);
		// The chosen locale is checked here and again inside init when non-null.
		init(pUserId, pClientVariantID, pNamespace, pTranslationSubComponent, LocaleTool.mapCheckLocale(bLocale)); // make sure to check the locale
	}

	/**
	 * Initializes the object with user / client information and a locale
	 * @param pUserId 
	 * @param pClientVariantID 
	 * @param pNamespace 
	 * @param pTranslationSubComponent 
	 * @param pLocale 
	 */
	public void init(String pUserId, String pClientVariantID, String pNamespace, String pTranslationSubComponent, Locale pLocale) {
		// A null locale leaves any earlier locale in place rather than clearing it.
		if (pLocale != null)
			cLocale = LocaleTool.mapCheckLocale(pLocale);
		// Going through setAttribute means a null user id removes the key instead of storing null.
		setAttribute(CURRENT_USER_CWID, pUserId);
		setAttribute("PSContextBean.ClientVariantID", pClientVariantID);
		setAttribute("PSContextBean.Namespace", pNamespace);
	}

	/**
	 * @return Client Variant Id
	 */
	public String getClientVariantId() {
		return (String)cRequestAttributes.get("PSContextBean.ClientVariantID");
	}

	/**
	 * @return Auto Error Tolerant
	 */
	public String getAutoErrorTolerant() {
		return (String)cRequestAttributes.get("PSContextBean.AutoErrorTolerant");
	}

	/**
	 * @return Namespace
	 */
	public String getNamespace(Object pRequest) {
		return (String)cRequestAttributes.get("PSContextBean.Namespace");
	}

	public String getContextPath() {
		return null;
	}

	public Enumeration<String> getParameterNames() {
		return getAttributeNames();
	}

	public String[] getParameterValues(String pParamName) {
		// Values not stored as String[] are returned as a one-element array.
		Object bValue = cRequestAttributes.get(pParamName);
		// A null or String[] value passes through unchanged; any other value, for example an
		// Integer, becomes a one-element array holding its StringTool string form.
		if (bValue == null || bValue instanceof String[])
			return (String[])bValue;
		return new String[] { StringTool.toString(bValue) };
	}

	public String getParameter(String pParamName) {
		return StringTool.toString(getAttribute(pParamName));
	}

	public Enumeration<String> getAttributeNames() {
		// Walks the live key set, so attributes should not be added or removed while the
		// enumeration is in use.
		final Iterator<String> it = cRequestAttributes.keySet().iterator();
		return new Enumeration<String>() {

			@Override
			public boolean hasMoreElements() {
				return it.hasNext();
			}

			@Override
			public String nextElement() {
				return (String) it.next();
			}
		};
	}

	/**
	 * @see com.jalnenor.ecim.foundation.basic.BasicAttributeContainer#getAttribute(java.lang.String)
	 */
	@Override
	public Object getAttribute(String pAttrName) {
		return cRequestAttributes.get(pAttrName);
	}

	/**
	 * @see com.jalnenor.ecim.foundation.basic.BasicAttributeContainer#setAttribute(java.lang.String, java.lang.Object)
	 */
	@Override
	public void setAttribute(String pAttrName, Object pValue) {
		// Null is never stored, so a null from getAttribute means the key is absent unless the
		// caller's map already held a null.
		if (pValue != null) cRequestAttributes.put(pAttrName, pValue);
		else cRequestAttributes.remove(pAttrName);
	}

	/**
	 * @see com.jalnenor.ecim.foundation.basic.BasicAttributeContainer#removeAttribute(java.lang.String)
	 */
	@Override
	public void removeAttribute(String pAttrName) {
		cRequestAttributes.remove(pAttrName);
	}

	public String getInitParameter(String pInitParamName) {
		return (String)getAttribute(pInitParamName);
	}

	public String getRemoteUser() {
		return (String)cRequestAttributes.get(CURRENT_USER_CWID);
	}

	public Object getSession() {
		//NOT SUPPORTED
		return null;
	}
	
	public void setExternalSessionId(String pExternalSessionId) {
		cExternalSessionId = pExternalSessionId;
	}

	public String getExternalSessionId() {
		return cExternalSessionId;
	}
	
	/** 
	 * @see com.jalnenor.ecim.foundation.basic.BasicAttributeContainer#removeAttributes(java.lang.String)
	 */
	@Override
	public void removeAttributes(String prefix) throws Exception {
		// Keys are collected first and removed afterwards, so the map is not changed during its
		// own key iteration; a prefix of "PSContextBean." removes both the client variant and
		// namespace entries.
		ArrayList<String> toRemove = new ArrayList<String>();
		Iterator<String> keys = getAttributeNameIterator();
		while (keys.hasNext()) {
			String key = (String)keys.next();
			if (key.startsWith(prefix)) toRemove.add(key);
		}

		for (int i=0; i < toRemove.size(); i++) {
			String key = (String)toRemove.get(i);
			removeAttribute(key);
		}
	}
	@Override
	public Iterator<String> getAttributeNameIterator() {
		return cRequestAttributes.keySet().iterator();
	}

	/**
	 * @see com.jalnenor.ecim.foundation.basic.BasicAttributeContainer#getAttributeMap()
	 */
	@Override
	public Map<String, Object> getAttributeMap() {
		// Returns the live map itself, so writes through it skip the null-removal rule of
		// setAttribute.
		return cRequestAttributes;
	}
	
	/**
	 * @return locale
	 */
	public Locale getLocale() {
		return cLocale;
	}
}
