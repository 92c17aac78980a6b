package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.business.sbeanaccess.BASessionManager;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Set;

/**
 * Shared Frontend-Backend Session Class.
 * Contains a <code>Properties</code> object which is stored in the backend.
 * The key used to store it is the session id of the incoming request followed by an
 * optional postfix and {@link #SESSION_ID_POSTFIX_SEPARATOR}.
 *
 * <br><br><b>storing objects to the shared session:</b> <code>setAttribute()</code> saves the objects
 * as String value via the <code>.toString()</code> method.<br>
 */
public class FdtSharedFoundationSession {

 public static final String SESSION_ID_POSTFIX_SEPARATOR = "§";

 private String cSessionId = "";

 private Properties cSharedSession = null;

 private boolean cAutoFlush = true;

 /**
  * Stays null until the constructor runs; save relies on it being set there, otherwise longValue()
  * would throw.
  */
 private Long cKeepAliveSeconds = null; // Default is null and will be taken as a specific default which is nowadays 8400L


 /**
  * Constructor which uses the session of a given request and retrieves the SharedFoundationSession object that is stored
  * (if there is one) or creates a new one.
  *
  * @param request currently valid request
  *
  * @throws FdtSharedFoundationSessionNotFoundException if there is no SharedFoundationSession in the given request which had
  *                                                    to be retrieved from backend
  */
 public FdtSharedFoundationSession(Object request) throws FdtSharedFoundationSessionNotFoundException {
  this(request, true);
 }

     /**
      * Constructor which uses the session of a given request and retrieves the SharedFoundationSession object that is stored
      * (if there is one) or creates a new one.
      *
      * @param request currently valid request
      * @param pCreate true: create new session if there is none to be found
      *
      * @throws FdtSharedFoundationSessionNotFoundException if there is no SharedFoundationSession in the given request which had
      *                                                    to be retrieved from backend
      */
     public FdtSharedFoundationSession(Object request, boolean pCreate) throws FdtSharedFoundationSessionNotFoundException {
         this(request, null, pCreate, null);
     }


     /**
      * Constructor which uses the session of a given request and retrieves the SharedFoundationSession object that is stored
      * (if there is one) or creates a new one.
      *
      * @param request currently valid request
      * @param pSessionIdPostfix to use with getting the session and the SessionIdPostfix, null to use the global fallback "§"
      * @param pCreate true: create new session if there is none to be found
      * @param pKeepAliveSeconds Value will be relevant in case of storing, null to let it be taken a specific default value (which nowadays is 8400L(seconds))
      *
      * @throws FdtSharedFoundationSessionNotFoundException if there is no SharedFoundationSession in the given request which had
      *                                                    to be retrieved from backend
      */
     public FdtSharedFoundationSession(Object request, String pSessionIdPostfix, boolean pCreate, Long pKeepAliveSeconds) throws FdtSharedFoundationSessionNotFoundException {
         String bRawSessionID;

         bRawSessionID = FdtRequestUtils.getSessionId(request, false);

         if (bRawSessionID == null) {
             throw new FdtSharedFoundationSessionNotFoundException("SharedFoundationSession could not be retrieved (Could not get a SessionId from the incoming request).", null);
         }

         // A null keep-alive means the default of 8400 seconds, which is 2 hours 20 minutes.
         if (pKeepAliveSeconds == null) {
          this.cKeepAliveSeconds = 8400L; // Default setting nowadays
         } else {
          this.cKeepAliveSeconds = pKeepAliveSeconds; // Set according to given value
         }

         this.loadBackendSession(bRawSessionID, pSessionIdPostfix, pCreate);
     }


 /**
  * Method loads backend SharedSession.
  *
  * @param pRawSessionID the session id
  * @param pSessionIdPostfix the session id postfix
  * @param pCreate true: create new session if there is none to be found
  *
  * @throws FdtSharedFoundationSessionNotFoundException if there is no SharedFoundationSession in the given request which had
  *                                                    to be retrieved from backend
  */
 protected void loadBackendSession(String pRawSessionID, String pSessionIdPostfix, boolean pCreate)
                 throws FdtSharedFoundationSessionNotFoundException {
     String bSessionIdPostFix;

     if (pSessionIdPostfix != null) {
         // Example: postfix "abc" and session id "X1" give the key "X1abc§"; a null postfix gives
         // "X1§".
         bSessionIdPostFix = pSessionIdPostfix + SESSION_ID_POSTFIX_SEPARATOR;
     } else {
         bSessionIdPostFix = SESSION_ID_POSTFIX_SEPARATOR;
     }

     // Protected so subclasses may override; any override must still set cSessionId and
     // cSharedSession, which every other method uses.
     this.cSessionId = pRawSessionID + bSessionIdPostFix;

     try {
         this.cSharedSession = BASessionManager.retrieveSession(this.cSessionId, pCreate);
     }
     catch (Exception e) {
         throw new FdtSharedFoundationSessionNotFoundException("SharedFoundationSession for SessionId=" + this.cSessionId + " could not be retrieved from SessionManager...", e);
     }

     // A missing backend entry with pCreate false still gives an empty local session instead of
     // null.
     if (this.cSharedSession == null) {
         this.cSharedSession = new Properties();
     }
 }


 /**
  * Gets the attribute names of the internal <code>SharedSession</code>.
  *
  * @return the attribute names.
  */
 public Enumeration getAttributeNames() {
     return this.cSharedSession.keys();
 }

 public Set<String> stringPropertyNames() {
     // Lists only keys whose key and value are both Strings, unlike getAttributeNames, which lists
     // all keys.
     return this.cSharedSession.stringPropertyNames();
 }

 /**
  * Gets a copy of the attributes that are contained in the <code>SharedSession</code>.
  *
  * @return the attribute's Properties.
  */
 public Properties getAttributes() {
     // A shallow copy; changing it does not change the session and is not saved.
     return (Properties) this.cSharedSession.clone();
 }

 /**
  * Gets an attribute from the SharedSession.
  *
  * @param pKey key to the attribute in the SharedSession
  *
  * @return value assigned to this attribute.
  */
 public Object getAttribute(String pKey) {
     return this.cSharedSession.getProperty(pKey);
 }

 /**
  * Sets an attribute to store a properties value into the SharedSession.
  *
  * @param pKey new attribute to be stored
  * @param pValue attribute value to be stored
  */
 public void setAttribute(String pKey, Object pValue) {
     // A null value removes the key, since Properties cannot hold null values.
     if (pValue != null) {
         this.cSharedSession.setProperty(pKey, pValue.toString());
     }
     else {
         this.cSharedSession.remove(pKey);
     }

     if (this.isAutoFlush()) {
         this.save();
     }
 }

 /**
  * Saves the SharedSession to the backend.
  */
 public void save() {
  try {
   // Each store resends the keep-alive time chosen at construction.
   BASessionManager.storeSession(this.cSessionId, this.cSharedSession, this.cKeepAliveSeconds.longValue());
  }
  catch (Exception e) {
   throw new IllegalStateException(new FdtSharedFoundationSessionNotFoundException(
    "SharedFoundationSession for SessionId=" + this.cSessionId
    + " could not be stored...", e));
  }
 }

 /**
  * Removes an attribute.
  *
  * @param pKey key to an attribute in the SharedSession
  */
 public void removeAttribute(String pKey) {
     this.cSharedSession.remove(pKey);

     if (this.isAutoFlush()) {
         this.save();
     }
 }

 /**
  * Gets the id of the given SharedSession.
  *
  * @return SessionId
  */
 public String getId() {
     return this.cSessionId;
 }

 /**
  * Invalidate this SharedSession; No further data is stored.
  */
 public void invalidate() {
  try {
   BASessionManager.deleteSession(this.cSessionId);
  }
  catch (Exception e) {
   // Deletion failures are only logged; this object stays usable and a later save would store its
   // data again.
   FdtSharedFoundationSessionNotFoundException.handlingCompleted(
    "SharedFoundationSession for SessionId=" + this.cSessionId
     + " could not be deleted...", e);
  }
 }

 /**
  * Gets truth if execution client wants to flush the SharedSession after setting any attribute
  * to backend.
  *
  * @return the autoFlush.
  */
 public boolean isAutoFlush() {
     return this.cAutoFlush;
 }

 /**
  * Sets truth if execution client wants to flush the SharedSession after setting any attribute
  * to backend.
  *
  * @param pAutoFlush set true for auto flushing
  */
 public void setAutoFlush(boolean pAutoFlush) {
     this.cAutoFlush = pAutoFlush;
 }

}
