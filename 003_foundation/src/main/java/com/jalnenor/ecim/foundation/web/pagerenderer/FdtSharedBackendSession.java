package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.business.sbeanaccess.BASessionManager;
import com.jalnenor.ecim.foundation.business.sbeanaccess.BeanAccessException;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * <p>
 * Title: GlobalSession
 * </p>
 * <p>
 * Description: This object represents a Global Session that can be accessed from both the Bohemian
 * as well as a PortalStudio Backend. Final Objects that are stored inside this Session will be
 * Serialized to XML and then stored into the DB, so only primitive data types may be stored into
 * this session. If you encounter a Problem when storing a Message, you most likely have tried to
 * store a non-primitive object into the GlobalSession.
 * </p>
 */
public class FdtSharedBackendSession {
    /**
     * Constant FdtSharedBackendSession#SESSION_ID_POSTFIX_SEPARATOR logischertrenner zwischen
     * BackendSessionId und optionalem Postfix
     */
    public static final String SESSION_ID_POSTFIX_SEPARATOR = "\u00a7";

    /**
     * Attribute FdtSharedBackendSession#cSessionID
     */
    private String cSessionID = "";

    /**
     * Attribute FdtSharedBackendSession#cSessionIDPostFix optionaler anhang an globale session id.
     */
    private String cSessionIDPostFix = null;

    /** Interne Hilfsmap, in der die Objects abgespeichert und weiterverarbeitet werden */
    private Properties cSharedSession = null;

    /**
     * When true, every setAttribute or removeAttribute writes the whole session to the store at
     * once.
     */
    private boolean cAutoFlush = true;

    /**
     * Initializes a Session Object for this Request. Automatically takes all the needed Informations
     * from the Request to load an existing GlobalSession
     * 
     * @param pRequest Object-FdtRequest
     * @throws FdtSharedBackendSessionNotFoundException
     */
    public FdtSharedBackendSession(Object pRequest) throws FdtSharedBackendSessionNotFoundException {
        this(pRequest, true);
    }

    /**
     * Initializes a Session Object for this Request. Automatically takes all the needed Informations
     * from the Request to load the GlobalSession.
     * 
     * @param pRequest
     * @param pCreate
     *            legt bei Bedarf einen neuen FdtSharedBackendSession-Eintrag in der DB an
     * @throws FdtSharedBackendSessionNotFoundException
     */
    public FdtSharedBackendSession(Object pRequest, boolean pCreate)
            throws FdtSharedBackendSessionNotFoundException {
        // A null postfix still adds the separator, so the key is the raw session id followed by
        // the separator.
        this(pRequest, null, pCreate);
    }

    /**
     * Initializes a Session Object for this Request. Automatically takes all the needed Informations
     * from the Request to load the GlobalSession.
     * 
     * @param pRequest
     * @param pSessionIDPostfix
     * @param pCreate
     * @throws FdtSharedBackendSessionNotFoundException
     */
    public FdtSharedBackendSession(Object pRequest, String pSessionIDPostfix, boolean pCreate)
            throws FdtSharedBackendSessionNotFoundException {
        final String METHOD = "<new>: ";

        // SessionID zusammenbauen
        String bRawSessionID = FdtRequestUtils.getSessionId(pRequest, false);

        // Session Bean versuchen zu holen
        if (bRawSessionID != null) {
            // The key is built before loading, so getId returns it even though retrieval failed.
            loadBackendSession(bRawSessionID, pSessionIDPostfix, pCreate);
        } else {
            throw new FdtSharedBackendSessionNotFoundException(METHOD
                    + "Global session could not be retrieved (No SessionID available).", null);
        }

    }

    /**
     * @param pRawSessionID
     * @param pSessionIDPostfix
     * @param pCreate
     * @throws FdtSharedBackendSessionNotFoundException
     */
    private void loadBackendSession(String pRawSessionID, String pSessionIDPostfix, boolean pCreate)
            throws FdtSharedBackendSessionNotFoundException {
        final String METHOD = "loadBackendSession(...): ";

        // SessionIDPostFix speichern...
        if (pSessionIDPostfix != null) {
            cSessionIDPostFix = pSessionIDPostfix + SESSION_ID_POSTFIX_SEPARATOR;
        } else {
            cSessionIDPostFix = SESSION_ID_POSTFIX_SEPARATOR;
        }

        // SessionID-Werte kombinieren
        cSessionID = pRawSessionID + cSessionIDPostFix;

        try {
            // Session aus DB-Session Manager laden
            cSharedSession = BASessionManager.retrieveSession(cSessionID, pCreate);
        } catch (BeanAccessException e) {
            throw new FdtSharedBackendSessionNotFoundException(METHOD
                    + "Global session could not be retrieved from DB. Key was: " + cSessionID, e);
        }

        // A null result becomes an empty Properties, so later reads and writes never meet a null
        // map.
        if (cSharedSession == null) {
            cSharedSession = new Properties();
        }

    }

    @SuppressWarnings("unchecked")
    public Enumeration<String> getAttributeNames() {
        // The keys come from Properties and are cast unchecked; they are Strings only while every
        // write goes through setProperty.
        return (Enumeration<String>) (Enumeration) cSharedSession.keys();
    }

    /**
     * Returns a copy, so changes to the returned map do not reach the session or the store.
     */
    public Map getAttributes() {
        HashMap mResult = new HashMap();
        mResult.putAll(cSharedSession);
        return mResult;
    }

    public Object getAttribute(String pKey) {
        return cSharedSession.getProperty(pKey);
    }

    public void setAttribute(String pKey, Object pValue) {
        // Values are stored through toString; a null value removes the key rather than storing
        // null.
        if (pValue != null) {
            cSharedSession.setProperty(pKey, pValue.toString());
        } else {
            cSharedSession.remove(pKey);
        }
        if (isAutoFlush()) {
            save();
        }
    }

    public void save() {
        final String METHOD = "save(): ";

        // A failed store is wrapped in an unchecked exception and thrown, so callers are told the
        // write failed.
        try {
            BASessionManager.storeSession(cSessionID, cSharedSession);
        } catch (BeanAccessException e) {
            throw new IllegalStateException(new FdtSharedBackendSessionNotFoundException(METHOD
                    + "Global session could not be stored into DB. Key was: " + cSessionID, e));
        }
    }

    public void removeAttribute(String pKey) {
        cSharedSession.remove(pKey);
        if (isAutoFlush()) {
            save();
        }
    }

    public String getId() {
        return cSessionID;
    }

    public void invalidate() {
        final String METHOD = "invalidate(): ";

        try {
            BASessionManager.deleteSession(cSessionID);
        } catch (BeanAccessException e) {
            // A failed delete is only wrapped and not thrown.
            new FdtSharedBackendSessionNotFoundException(METHOD
                    + "Global session could not be deleted from DB. Key was: " + cSessionID, e);
        }
    }

    public boolean isAutoFlush() {
        return cAutoFlush;
    }

    public void setAutoFlush(boolean b) {
        cAutoFlush = b;
    }
}
