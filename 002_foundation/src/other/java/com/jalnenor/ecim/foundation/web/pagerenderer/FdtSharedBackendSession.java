package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.business.sbeanaccess.BASessionManager;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Shared Frontend-Backend Session Class. Contains a
 * <code>Properties</code> object which is stored in the backend. <br>
 * The key used to store it is the session id of the incoming request
 * followed by an optional postfix and {@link #SESSION_ID_POSTFIX_SEPARATOR}.
 * <br>
 * <br>
 * <b>storing objects to the shared session:</b> <code>setAttribute()</code> saves the
 * objects as String value via the <code>.toString()</code> method.<br>
 */
@Deprecated
public class FdtSharedBackendSession {

 /**
  * Always appended as the last character of the backend key, with or without a postfix.
  */
 public static final String SESSION_ID_POSTFIX_SEPARATOR = "§";

 private String cSessionId = "";

 private String cSessionIdPostFix = null;

 private Properties cSharedSession = null;

 private boolean cAutoFlush = true;

 /**
  * Constructor which uses the session of a given request and retrieves the SharedFoundationSession
  * object that is stored (if there is one) or creates a new one.
  *
  * @param request currently valid request
  * @throws FdtSharedBackendSessionNotFoundException if there is no SharedFoundationSession in the
  * given request which had to be retrieved from backend
  */
 @Deprecated
 public FdtSharedBackendSession(Object request)
  throws FdtSharedBackendSessionNotFoundException {
  this(request, true);
 }

 /**
  * Constructor which uses the session of a given request and retrieves the SharedFoundationSession
  * object that is stored (if there is one) or creates a new one.
  *
  * @param request currently valid request
  * @param pCreate true: create new session if there is none to be found
  * @throws FdtSharedBackendSessionNotFoundException if there is no SharedFoundationSession in the
  * given request which had to be retrieved from backend
  */
 @Deprecated
 public FdtSharedBackendSession(Object request, boolean pCreate)
  throws FdtSharedBackendSessionNotFoundException {
  this(request, null, pCreate);
 }

 /**
  * Constructor which uses the session of a given request and retrieves the SharedFoundationSession
  * object that is stored (if there is one) or creates a new one.
  *
  * @param request currently valid request
  * @param pSessionIdPostfix to use with getting the session and the SessionIdPostfix, null to use
  * the global fallback "§"
  * @param pCreate true: create new session if there is none to be found
  * @throws FdtSharedBackendSessionNotFoundException if there is no SharedFoundationSession in the
  * given request which had to be retrieved from backend
  */
 @Deprecated
 public FdtSharedBackendSession(Object request, String pSessionIdPostfix,
  boolean pCreate) throws FdtSharedBackendSessionNotFoundException {
  String bRawSessionID = FdtRequestUtils.getSessionId(request, false);
  if (bRawSessionID == null) {
   throw new FdtSharedBackendSessionNotFoundException(
    "SharedFoundationSession could not be retrieved"
     + " (Could not get a SessionId from the incoming request).",
    null);
  }
  this.loadBackendSession(bRawSessionID, pSessionIdPostfix, pCreate);
 }

 /**
  * Method loads backend SharedSession.
  *
  * @param pRawSessionID the session id
  * @param pSessionIdPostfix the session id postfix
  * @param pCreate true: create new session if there is none to be found
  * @throws FdtSharedBackendSessionNotFoundException if there is no SharedFoundationSession in the
  * given request which had to be retrieved from backend
  */
 @Deprecated
 private void loadBackendSession(String pRawSessionID,
  String pSessionIdPostfix, boolean pCreate)
  throws FdtSharedBackendSessionNotFoundException {
  if (pSessionIdPostfix != null) {
   // Example: postfix "abc" and session id "X1" give the backend key "X1abc§"; a null postfix
   // gives "X1§".
   this.cSessionIdPostFix = pSessionIdPostfix
    + SESSION_ID_POSTFIX_SEPARATOR;
  } else {
   this.cSessionIdPostFix = SESSION_ID_POSTFIX_SEPARATOR;
  }
  this.cSessionId = pRawSessionID + this.cSessionIdPostFix;
  try {
   this.cSharedSession = BASessionManager.retrieveSession(
    this.cSessionId, pCreate);
  } catch (Exception e) {
   throw new FdtSharedBackendSessionNotFoundException(
    "SharedFoundationSession for SessionId="
     + this.cSessionId
     + " could not be retrieved from SessionManager...",
    e);
  }
  // The manager may return null when nothing is stored and creation was not asked for; an empty
  // Properties is used so later calls never see null.
  if (this.cSharedSession == null) {
   this.cSharedSession = new Properties();
  }
 }

 /**
  * Gets the attribute names of the internal <code>SharedSession</code>.
  *
  * @return the attribute names.
  */
 @Deprecated
 public Enumeration getAttributeNames() {
  return this.cSharedSession.keys();
 }

 /**
  * Gets a copy of the attributes that are contained in the <code>SharedSession</code>.
  *
  * @return the attribute's Map.
  */
 @Deprecated
 public Map getAttributes() {
  Map mResult = new HashMap();
  // The copy is taken at call time; later changes to the session do not show up in it.
  mResult.putAll(this.cSharedSession);
  return mResult;
 }

 /**
  * Gets an attribute from the SharedSession.
  *
  * @param pKey key to the attribute in the SharedSession
  * @return value assigned to this attribute.
  */
 @Deprecated
 public Object getAttribute(String pKey) {
  // Only String values are returned; a non-String value stored directly in the Properties reads as
  // null.
  return this.cSharedSession.getProperty(pKey);
 }

 /**
  * Sets an attribute to store a properties value into the SharedSession.
  *
  * @param pKey new attribute to be stored
  * @param pValue attribute value to be stored
  */
 @Deprecated
 public void setAttribute(String pKey, Object pValue) {
  // A null value removes the key, since Properties cannot hold null.
  if (pValue != null) {
   this.cSharedSession.setProperty(pKey, pValue.toString());
  } else {
   this.cSharedSession.remove(pKey);
  }
  // With auto-flush on, every single change writes the whole Properties object back to the
  // backend.
  if (this.isAutoFlush()) {
   this.save();
  }
 }

 /**
  * Saves the SharedSession to the backend.
  */
 @Deprecated
 public void save() {
  try {
   BASessionManager.storeSession(
    this.cSessionId, this.cSharedSession);
  } catch (Exception e) {
   throw new IllegalStateException(new FdtSharedBackendSessionNotFoundException(
    "SharedFoundationSession for SessionId="
     + this.cSessionId
     + " could not be stored...", e));
  }
 }

 /**
  * Removes an attribute.
  *
  * @param pKey key to an attribute in the SharedSession
  */
 @Deprecated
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
 @Deprecated
 public String getId() {
  return this.cSessionId;
 }

 /**
  * Invalidate this SharedSession; No further data is stored.
  */
 @Deprecated
 public void invalidate() {
  try {
   // Deletion failures are also only logged; the local Properties stay in place and a later save
   // would store them again.
   BASessionManager.deleteSession(this.cSessionId);
  } catch (Exception e) {
   FdtSharedBackendSessionNotFoundException
    .handlingCompleted("SharedFoundationSession for SessionId="
     + this.cSessionId
     + " could not be deleted...", e);
  }
 }

 /**
  * Gets truth if execution client wants to flush the SharedSession after setting any attribute to
  * backend.
  *
  * @return the autoFlush.
  */
 @Deprecated
 public boolean isAutoFlush() {
  return this.cAutoFlush;
 }

 /**
  * Sets truth if execution client wants to flush the SharedSession after setting any attribute to
  * backend.
  *
  * @param pAutoFlush set true for auto flushing
  */
 @Deprecated
 public void setAutoFlush(boolean pAutoFlush) {
  this.cAutoFlush = pAutoFlush;
 }
}
