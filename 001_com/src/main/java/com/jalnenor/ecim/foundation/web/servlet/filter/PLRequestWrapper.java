/*
 * Wraps a request so that code can add or replace parameters without touching the original.
 * setParameter stores overrides in a map, and each read method checks that map first, so an
 * override, even a null one, hides the incoming value of the same name.
 */
package com.jalnenor.ecim.foundation.web.servlet.filter;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/** 
* Wrap the request to allow the generation of new parameters.
*/
public class PLRequestWrapper extends HttpServletRequestWrapper
{
  /**
   * A key that maps to null still counts as an override: getParameter returns null,
   * getParameterValues returns an array holding one null, and getParameterMap drops the name.
   */
  HashMap cNewParams = new HashMap();

  public PLRequestWrapper(HttpServletRequest pRequest)
  {
    super(pRequest);
  }

  public void setParameter(String pName, String pValue)
  {
    cNewParams.put(pName, pValue);
  }  

  public String getParameter(String pName)
  {
    if(cNewParams.containsKey(pName))
      return (String) cNewParams.get(pName); 
    else
      return super.getParameter(pName);
  }  

  public String[] getParameterValues(String pName)
  {
    if(cNewParams.containsKey(pName))
      return new String[] {(String) cNewParams.get(pName)}; 
    else
      return super.getParameterValues(pName);
  }

  public Enumeration getParameterNames()
  {
    Vector mNames = new Vector();
    Enumeration mSuperNames = super.getParameterNames();
    while(mSuperNames.hasMoreElements())
      mNames.add(mSuperNames.nextElement());
    // A name present both in the request and in the overrides is listed twice, and names
    // overridden with null are still listed.
    mNames.addAll(cNewParams.keySet());
    return mNames.elements();
  }

  public Map getParameterMap()
  {
    // Overrides replace the original values; a null override removes the parameter.
    Map mParams = new HashMap(super.getParameterMap());
    Iterator mEntries = cNewParams.entrySet().iterator();
    while(mEntries.hasNext())
    {
      Map.Entry mEntry = (Map.Entry) mEntries.next();
      if(mEntry.getValue() == null)
        mParams.remove(mEntry.getKey());
      else
        mParams.put(mEntry.getKey(), new String[] {(String) mEntry.getValue()});
    }
    // Returns a separate, read-only copy; later setParameter calls do not show up in a map that
    // was already returned.
    return Collections.unmodifiableMap(mParams);
  }
}
