/*
 * Adds a map-backed attribute store to the request bean so it can be passed to code that reads
 * parameters by name through BasicAttributeContainer. After the inherited init, the URL parameters
 * extracted from the request are copied into the map, and the remaining methods read, add or
 * remove entries there.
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

	private static final long serialVersionUID = 1;

	private Map cAttributeMap = null;	
	
	public FdtRequestBean_AttrContainer() {
		cAttributeMap = new HashMap();
	}
	
//
//	Initialisation Methods
//
	public void init(Object pRequest) {
		init(pRequest, null, null);
	}
	
	public void init(Object pRequest, String pUserClient, String pNamespace) {
		super.init(pRequest, pUserClient, pNamespace);
		//
		// Init request parameters as attributes
		//
		final String METHOD = "init(...): ";
		Dbg.get().println(FdtApplLogChannels.APPL_DBG0, this, cExecUserId, METHOD + "Start... UserClient=" + pUserClient);
		try {
			// Extracted parameters overwrite any attribute with the same name; any failure is
			// wrapped in InitException.
			setAttributes(FdtRequestUtils.extractUrlParameters(pRequest, null));
		} catch (Exception e) {
			throw new InitException("Failed to extract URLParameters!", e);
		}
	}

	public String toString() {
		return super.toString()
				+ "\nAttributeMap=" + cAttributeMap
				;
	}

//
// Attribute Methods
// 
	public Object getAttribute(String name) {
		return cAttributeMap.get(name);
	}

	public Map getAttributeMap() {
		return cAttributeMap;
	}

	public Iterator getAttributeNameIterator() {
		return cAttributeMap.keySet().iterator();
	}
	
	public void removeAttribute(String name) {
		if (cAttributeMap != null && name != null) {
			cAttributeMap.remove(name);
		}
	}

	/**
	 * Matching keys are collected first and removed afterwards, because removing from the HashMap
	 * while iterating its key set would throw ConcurrentModificationException.
	 */
	public void removeAttributes(String prefix) {
		ArrayList toRemove = new ArrayList();
	    Iterator keys = getAttributeNameIterator();		
	    while (keys.hasNext()) {
			String key = (String)keys.next();
			if (key.startsWith(prefix)) {
				toRemove.add(key);
			}
		}
		for (int i=0; i < toRemove.size(); i++) {
		    removeAttribute((String) toRemove.get(i));
		}
	}

	/**
	 * A null value removes the entry instead of storing null, so getAttribute returns null for it
	 * either way.
	 */
	public void setAttribute(String name, Object object) {
		if (object == null) {
			cAttributeMap.remove(name);
		} else {
			cAttributeMap.put(name, object);
		}
	}

	public void setAttributes(Map pValueMap) {
		cAttributeMap.putAll(pValueMap);
	}
}
