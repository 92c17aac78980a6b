/*
 * Links the caller's portlet or servlet session to a property set held in a backend database, so
 * that code with the same container session ID and postfix reads and writes one shared set. Each
 * public constructor reads the container session's ID and passes it to loadBackendSession, which
 * builds the storage key and loads or creates the stored Properties through BASessionManager.
 * Attribute changes go to the in-memory Properties. While auto flush is on they are written
 * straight back by save; with auto flush off the caller must call save itself. invalidate deletes
 * the stored entry under the same key.
 */
package com.jalnenor.ecim.foundation.web.portalserver;

import com.jalnenor.ecim.foundation.business.sbeanaccess.BASessionManager;
import com.jalnenor.ecim.foundation.business.sbeanaccess.BeanAccessException;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.portlet.PortletRequest;
import javax.portlet.PortletSession;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class PSSharedFoundationSession{
    private static final String  LOGPREFIX                     = "PSSharedFoundationSession."; 
    /**
     * Appended after the optional postfix, so every storage key ends with this separator, even
     * when no postfix is given.
     */
    public static final String   SESSION_ID_POSTFIX_SEPARATOR = "§";
    private String               cSessionID                    = "";
    /**
     * Holds the postfix with the separator already appended; loadBackendSession sets it.
     */
    private String               cSessionIDPostFix             = null;
    private Properties           cSharedSession                = null;
    /**
     * Defaults to true, so each setAttribute and removeAttribute writes the whole set at once
     * unless this is switched off.
     */
    private boolean              cAutoFlush                    = true;
    
    /* ******************************* */
    /* * Konstruktoren                * */
    /* ******************************* */
    public PSSharedFoundationSession(PortletRequest pRequest) throws PSSharedFoundationSessionNotFoundException{
        this(pRequest, true);
    }
    public PSSharedFoundationSession(PortletRequest pRequest, boolean pCreate) throws PSSharedFoundationSessionNotFoundException{
        this(pRequest, null, pCreate);
    }
    public PSSharedFoundationSession(PortletRequest pRequest, String pSessionIDPostfix, boolean pCreate) throws PSSharedFoundationSessionNotFoundException{
        final String        METHOD = "<new>: ";
        PortletSession      bPortletSession = pRequest.getPortletSession();
        if(bPortletSession == null) throw new PSSharedFoundationSessionNotFoundException(LOGPREFIX+METHOD+"Global session could not be retrieved (No PortletSessionID available).", null);
        String              bRawSessionID   = bPortletSession.getId();
        this.loadBackendSession(bRawSessionID, pSessionIDPostfix, pCreate);
    }
    public PSSharedFoundationSession(HttpServletRequest pRequest) throws PSSharedFoundationSessionNotFoundException{
        this(pRequest, true);
    }
    public PSSharedFoundationSession(HttpServletRequest pRequest, boolean pCreate) throws PSSharedFoundationSessionNotFoundException{
        this(pRequest, null, pCreate);
    }
    public PSSharedFoundationSession(HttpServletRequest pRequest, String pSessionIDPostfix, boolean pCreate) throws PSSharedFoundationSessionNotFoundException{
        final String        METHOD = "<new>: ";
        HttpSession         bSession = pRequest.getSession();
        if(bSession == null) throw new PSSharedFoundationSessionNotFoundException(LOGPREFIX+METHOD+"Global session could not be retrieved (No HttpSessionID available).", null);
        String              bRawSessionID = bSession.getId();
        this.loadBackendSession(bRawSessionID, pSessionIDPostfix, pCreate);
    }
    private void loadBackendSession(String pRawSessionID, String pSessionIDPostfix, boolean pCreate) throws PSSharedFoundationSessionNotFoundException{
        final String                  METHOD = "loadBackendSession(): ";
        
        // Example: raw ID "ABC" with postfix "app" gives key "ABCapp" plus the separator. A null
        // postfix gives "ABC" plus the separator alone, so the two keys never share an entry.
        if(pSessionIDPostfix != null){
            cSessionIDPostFix = pSessionIDPostfix + SESSION_ID_POSTFIX_SEPARATOR;
        }else{
            cSessionIDPostFix = SESSION_ID_POSTFIX_SEPARATOR;
        }
        cSessionID = pRawSessionID + cSessionIDPostFix;

        try{
            // pCreate is passed to the manager unchanged, and the manager decides what happens
            // when no entry exists and pCreate is false.
            cSharedSession = BASessionManager.retrieveSession(cSessionID, pCreate);
        }catch(BeanAccessException e){
            throw new PSSharedFoundationSessionNotFoundException(LOGPREFIX+METHOD+"Global session could not be retrieved from DB. Key was: "+cSessionID, e);
        }
        // A null result becomes an empty Properties, so the other methods can use cSharedSession
        // without null checks; nothing is stored until save runs.
        if(cSharedSession == null) cSharedSession = new Properties();
    }

    /* ******************************* */
    /* * Session-Methoden             * */
    /* ******************************* */
    public Enumeration getAttributeNames(){
        // Returns the keys of the live Properties, not a snapshot.
        return cSharedSession.keys();
    }
    public Map getAttributes(){
        // Copies the current entries into a new HashMap, so changes to the returned map do not
        // reach the session.
        HashMap         mResult = new HashMap();
        
        mResult.putAll(cSharedSession);
        return mResult;
    }
    public Object getAttribute(String pKey){
        // getProperty returns only String values. Because setAttribute stores toString() of each
        // value, callers get back a String, not the object they set.
        return cSharedSession.getProperty(pKey);
    }
    public void setAttribute(String pKey, Object pValue){
        // A null value removes the key instead of storing it, because Properties, as a Hashtable,
        // cannot hold null values.
        if(pValue != null){
            cSharedSession.setProperty(pKey, pValue.toString());
        }else{
            cSharedSession.remove(pKey);
        }
        if(isAutoFlush()) this.save();
    }
    /**
     * Writes the whole property set under the current key; a store failure is thrown unchecked.
     */
    public void save(){
        final String                  METHOD = "save(): ";
        
        try{
            BASessionManager.storeSession(cSessionID, cSharedSession);
        }catch(BeanAccessException e){
            throw new IllegalStateException(new PSSharedFoundationSessionNotFoundException(LOGPREFIX+METHOD+"Global session could not be stored into DB. Key was: "+cSessionID, e));
        }
    }
    public void removeAttribute(String pKey){
        cSharedSession.remove(pKey);
        if(isAutoFlush()) this.save();
    }
    public String getId(){
        return cSessionID;
    }
    /**
     * Deletes only the stored entry. The in-memory properties remain, so a later save under the
     * same key writes them back.
     */
    public void invalidate(){
        final String                  METHOD = "invalidate(): ";
        
        try{
            BASessionManager.deleteSession(cSessionID);
        }catch(BeanAccessException e){
            new PSSharedFoundationSessionNotFoundException(LOGPREFIX+METHOD+"Global session could not be deleted from DB. Key was: "+cSessionID, e);
        }
    }
    
    /* ******************************* */
    /* * Konfigurationsmethoden       * */
    /* ******************************* */
    public boolean isAutoFlush(){
        return cAutoFlush;
    }
    /**
     * With false, changes stay in memory until save is called explicitly.
     */
    public void setAutoFlush(boolean b){
        cAutoFlush = b;
    }
}
