package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.business.sbeanaccess.BASessionManager;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * <p>
 * Title: FdtSharedFoundationSession
 * </p>
 * 
 * <p>
 * Description: This object represents a Global Session that can be accessed from both the Bohemian
 * as well as a PortalStudio Backend. Final Objects that are stored inside this Session will be
 * Serialized to XML and then stored into the DB, so only primitive data types may be stored into
 * this session. If you encounter a Problem when storing a Message, you most likely have tried to
 * store a non-primitive object into the GlobalSession.
 * </p>
 * 
 */
public class FdtSharedFoundationSession {

    /**
     * Constant FdtSharedFoundationSession#SESSION_ID_POSTFIX_SEPARATOR logischertrenner zwischen
     * BackendSessionId und optionalem Postfix
     */
    public static final String SESSION_ID_POSTFIX_SEPARATOR = "\u00a7";

    /**
     * Attribute FdtSharedFoundationSession#cSessionId
     */
    private String cSessionId = "";

    /**
     * Attribute FdtSharedFoundationSession#cSessionIdPostFix optionaler anhang an globale session id.
     */
    private String cSessionIdPostFix = null;

    /** Intern helper object the session is stored to and manipulated with */
    private Properties cSharedSession = null;

    /**
     * Attribute signaling if the session is saved directly after changing values
     */
    private boolean cAutoFlush = true;

    /**
     * Attribute holding the default time for the data to save 
     */
    private Long cKeepAliveSeconds = null;

    /**
     * Initializes a Session Object for this Request. Automatically takes all the needed Informations
     * from the Request to load an existing GlobalSession
     * 
     * @param pRequest Object-FdtRequest
     * @throws FdtSharedFoundationSessionNotFoundException
     */
    public FdtSharedFoundationSession(Object pRequest)
            throws FdtSharedFoundationSessionNotFoundException {
        this(pRequest, true);
    }

    /**
     * Initializes a Session Object for this Request. Automatically takes all the needed Informations
     * from the Request to load the GlobalSession.
     * 
     * @param pRequest
     * @param pCreate
     *            legt bei Bedarf einen neuen BackendSessionBean-Eintrag in der DB an
     * @throws FdtSharedFoundationSessionNotFoundException
     */
    public FdtSharedFoundationSession(Object pRequest, boolean pCreate)
            throws FdtSharedFoundationSessionNotFoundException {
        this(pRequest, null, pCreate, null);
    }

    /**
     * Initializes a Session Object for this Request. Automatically takes all the needed Informations
     * from the Request to load the GlobalSession.
     * 
     * @param pRequest
     * @param pSessionIdPostfix
     * @param pCreate
     * @param pKeepAliveSeconds
     * @throws FdtSharedFoundationSessionNotFoundException
     */
    public FdtSharedFoundationSession(Object pRequest, String pSessionIdPostfix, boolean pCreate,
            Long pKeepAliveSeconds) throws FdtSharedFoundationSessionNotFoundException {
        final String METHOD = "<new>: ";

        // Get the WAS session id to work with
        String bRawSessionID = FdtRequestUtils.getSessionId(pRequest, false);

        // If we cannot get a base session, this is not a valid session
        if (bRawSessionID != null) {
            // The keep-alive is fixed here and passed on every save; a null argument means 8400
            // seconds.
            if (pKeepAliveSeconds == null) {
                // If no keepalive is given, use the default of 8400 seconds
                cKeepAliveSeconds = new Long(8400L);
            } else {
                cKeepAliveSeconds = pKeepAliveSeconds;
            }

            // Called only once a raw session id exists; without one no key is built and the
            // constructor throws.
            loadBackendSession(bRawSessionID, pSessionIdPostfix, pCreate);
        } else {
            // Throw error
            throw new FdtSharedFoundationSessionNotFoundException(
                    METHOD
                            + "SharedFoundationSession could not be retrieved (Could not get a SessionId from the incoming request).",
                    null);
        }

    }

    /**
     * @param pRawSessionID
     * @param pSessionIdPostfix
     * @param pCreate
     * @throws FdtSharedFoundationSessionNotFoundException
     */
    protected void loadBackendSession(String pRawSessionID, String pSessionIdPostfix, boolean pCreate)
            throws FdtSharedFoundationSessionNotFoundException {
        final String METHOD = "loadBackendSession(...): ";

        // Store session id postfix
        if (pSessionIdPostfix != null) {
            cSessionIdPostFix = pSessionIdPostfix + SESSION_ID_POSTFIX_SEPARATOR;
        } else {
            cSessionIdPostFix = SESSION_ID_POSTFIX_SEPARATOR;
        }

        // Key format is raw id + postfix + separator; with no postfix it is raw id + separator.
        cSessionId = pRawSessionID + cSessionIdPostFix;

        // Every exception is caught here, not only the session manager's own, and rethrown as
        // not-found with the key in the message.
        try {
            cSharedSession = BASessionManager.retrieveSession(cSessionId, pCreate);
        } catch (Exception e) {
            throw new FdtSharedFoundationSessionNotFoundException(METHOD
                    + "SharedFoundationSession for SessionId=" + cSessionId
                    + " could not be retrieved from SessionManager...", e);
        }

        // An empty Properties stands in for a missing stored session, so readers see no attributes
        // instead of null.
        if (cSharedSession == null) {
            cSharedSession = new Properties();
        }

    }

    @SuppressWarnings("unchecked")
    public Enumeration getAttributeNames() {
        return cSharedSession.keys();
    }

    /**
     * Returns a copy; writing to it does not change the session.
     */
    public Map getAttributes() {
        final HashMap mResult = new HashMap();
        mResult.putAll(cSharedSession);
        return mResult;
    }

    public Object getAttribute(String pKey) {
        return cSharedSession.getProperty(pKey);
    }

    @SuppressWarnings("unchecked")
    public void setAttribute(String pKey, Object pValue) {
        // The value is stored as its toString text, so the type of the object is lost; null
        // removes the key.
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

        try {
            // cKeepAliveSeconds is always set by the public constructor before loading, so
            // unboxing it here cannot meet null.
            BASessionManager.storeSession(cSessionId, cSharedSession, cKeepAliveSeconds.longValue());
        } catch (Exception e) {
            // The exception is wrapped unchecked and thrown, so a failed save reaches callers.
            throw new IllegalStateException(new FdtSharedFoundationSessionNotFoundException(METHOD
                    + "SharedFoundationSession for SessionId=" + cSessionId + " could not be stored...",
                    e));
        }
    }

    public void removeAttribute(String pKey) {
        cSharedSession.remove(pKey);
        if (isAutoFlush()) {
            save();
        }
    }

    public String getId() {
        return cSessionId;
    }

    public void invalidate() {
        final String METHOD = "invalidate(): ";

        try {
            BASessionManager.deleteSession(cSessionId);
        } catch (Exception e) {

            // A failed delete is only wrapped and not thrown.
            new FdtSharedFoundationSessionNotFoundException(METHOD
                    + "SharedFoundationSession for SessionId=" + cSessionId + " could not be deleted...",
                    e);
        }
    }

    public boolean isAutoFlush() {
        return cAutoFlush;
    }

    public void setAutoFlush(boolean b) {
        cAutoFlush = b;
    }
}
