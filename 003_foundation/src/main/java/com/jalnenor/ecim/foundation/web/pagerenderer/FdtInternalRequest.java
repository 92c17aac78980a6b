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
  public static final String CURRENT_USER_CWID = "CURRENT_USER_CWID";
  public static final String REQUEST_LOCALE = "LOCALE";
  public static final String EXTERNAL_SESSION_ID = "FLRExternalSessionId";

  /**
   * Held apart from the attribute map; set at construction when the map carried an
   * FLRExternalSessionId entry, otherwise null until setExternalSessionId is called.
   */
  private String cExternalSessionId;
  private Map cRequestAttributes;
  private Locale cLocale;

  public FdtInternalRequest() {
    this(null);
  }
  public FdtInternalRequest(Map pRequestAttributes) {
    cRequestAttributes = pRequestAttributes;
    if (cRequestAttributes == null)
      cRequestAttributes = new HashMap();
    // Removing rather than reading keeps the session id out of the attribute and parameter names;
    // a non-String value under that key fails with ClassCastException.
    cExternalSessionId = (String) cRequestAttributes.remove(EXTERNAL_SESSION_ID);
  }
  public FdtInternalRequest(Map pRequestAttributes,
                             String pUserId,
                             String pClientVariantID, String pNamespace, String pTranslationSubComponent,
                             Locale pLocale)
  {
    this(pRequestAttributes);
    Locale bLocale = pLocale;
    // The map's LOCALE entry is consulted, and removed, only when no locale is passed; when a
    // locale is passed, that entry stays in the map.
    if (bLocale == null)
      bLocale = (Locale) cRequestAttributes.remove(REQUEST_LOCALE);
    init(pUserId, pClientVariantID, pNamespace, pTranslationSubComponent, LocaleTool.mapCheckLocale(bLocale));
  }

  public void init(String pUserId,
                    String pClientVariantID, String pNamespace, String pTranslationSubComponent,
                    Locale pLocale) throws InitException
  {
    // A null locale leaves cLocale unchanged, so getLocale stays null unless some call supplied
    // one.
    if (pLocale != null)
      cLocale = LocaleTool.mapCheckLocale(pLocale);
    // setAttribute drops the key for a null value, so a null user id makes getRemoteUser return
    // null instead of any earlier value.
    setAttribute(CURRENT_USER_CWID,                        pUserId);
    setAttribute("PSContextBean.ClientVariantID",        pClientVariantID);
    setAttribute("PSContextBean.Namespace",              pNamespace);
  }

  public String getClientVariantId() { return (String) cRequestAttributes.get("PSContextBean.ClientVariantID"); }
  public String getAutoErrorTolerant() { return (String) cRequestAttributes.get("PSContextBean.AutoErrorTolerant"); }
  public String getNamespace(Object pRequest) { return (String) cRequestAttributes.get("PSContextBean.Namespace"); }

  public String getContextPath() {
    return null;
  }
  public Enumeration getParameterNames() {
    return getAttributeNames();
  }
  public String[] getParameterValues(String pParamName) {
    // Values not stored as String[] are returned as a one-element array.
    Object bValue = cRequestAttributes.get(pParamName);
    // A missing key yields null, not an empty array; a stored Integer comes back as a one-element
    // array holding StringTool.toString of it.
    if (bValue == null || bValue instanceof String[])
      return (String[]) bValue;
    return new String[] { StringTool.toString(bValue) };
  }
  public String getParameter(String pParamName) {
    return StringTool.toString(getAttribute(pParamName));
  }
  public Enumeration getAttributeNames() {
    // The enumeration wraps a live iterator over the key set, so the map must not gain or lose
    // keys while it is being walked.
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
  public Object getAttribute(String pAttrName) { return cRequestAttributes.get(pAttrName); }
  public void setAttribute(String pAttrName, Object pValue) {
    if (pValue != null) {
      cRequestAttributes.put(pAttrName, pValue);
    }
    else {
      cRequestAttributes.remove(pAttrName);
    }
  }
  public void removeAttribute(String pAttrName) { cRequestAttributes.remove(pAttrName); }
  public String getInitParameter(String pInitParamName) {
    return (String) getAttribute(pInitParamName);
  }

  public String getRemoteUser() { return (String) cRequestAttributes.get(CURRENT_USER_CWID); }

  public Object getSession() {
    return null;
  }

  public void setExternalSessionId(String pExternalSessionId) {
    cExternalSessionId = pExternalSessionId;
  }
  public String getExternalSessionId() {
    return cExternalSessionId;
  }

  /**
   *  Removes all attributes starting with the given prefix
   */
  public void removeAttributes(String prefix) throws Exception {
    // Keys are collected first and removed afterwards because removing during the key-set
    // iteration would disturb it; every key must be a String or the cast fails. For the prefix
    // "PSContextBean." this drops the client variant and namespace entries.
    ArrayList toRemove = new ArrayList();
    Iterator keys = getAttributeNameIterator();
    while (keys.hasNext()) {
      String key = (String) keys.next();
      if (key.startsWith(prefix)) {
        toRemove.add(key);
      }
    }
    for (int i = 0; i < toRemove.size(); i++) {
      removeAttribute((String) toRemove.get(i));
    }
  }

  public java.util.Iterator getAttributeNameIterator() {
    return cRequestAttributes.keySet().iterator();
  }
  public Map getAttributeMap() {
    return cRequestAttributes;
  }


  public Locale getLocale() { return cLocale; }
}
