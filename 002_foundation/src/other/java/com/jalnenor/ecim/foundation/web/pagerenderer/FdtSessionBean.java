package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.LocaleTool;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.business.sbcommon.SBUserPermissionsIF;
import com.jalnenor.ecim.foundation.business.sbcommon.SBUserPermissionsSingleton;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Locale;

/**
 * Beinhaltet die Daten eines Users waehrend einer Session. Die Klasse wird
 * grundsaetzlich in der Session abgespeichert.
 */
public class FdtSessionBean extends FdtContextBean implements Cloneable {

 /** DEFAULT SerialVersionUID. */
 private static final long serialVersionUID = 1043902176731771083L;

 /**
  * Null means not yet computed; the getter fills it once and then reuses the cached value for the
  * life of this bean.
  */
 private Boolean isUserPrintAjaxResultToConsoleActive;
 private Boolean isUserLogToScreenActive;

 /**
  * Transient because a lock must not survive serialization or cloning; readObject and clone
  * rebuild both fields.
  */
 private transient boolean isLocked = false;
 private transient Object lock = new Object();

 protected boolean isAutoReleaseLockOnInit;

 public FdtSessionBean() {
  super();
  this.isAutoReleaseLockOnInit = false;
 }

 public FdtSessionBean(String pTranslationSubComponent,
  boolean pUseResourceBundle) {
  super(pTranslationSubComponent, pUseResourceBundle);
 }

 public void init(Object pRequest) {
  String bUserClient = FdtRequestUtils.getClientVariantId(pRequest);
  String bNamespace = FdtRequestUtils.getNamespace(pRequest);
  this.init(pRequest, bUserClient, bNamespace);
 }

 /**init: Sammelt und speichert alle Userinformationen die im Request vorhanden sind.*/
 public void init(Object pRequest, String pUserClient, String pNamespace) {
  Locale bLocale = null;
  // A locale error is swallowed only when the request's auto-error-tolerant value is exactly "1";
  // the locale then stays null.
  try {
   bLocale = LocaleTool.mapCheckLocale(FdtRequestUtils
    .getCompleteLocaleFromRequest(pRequest));
  } catch (RuntimeException e) {
   if (!"1".equals(FdtRequestUtils.getAutoErrorTolerant(pRequest))) {
    throw e;
   }
  }
  String bCwid = FdtRequestUtils.getRemoteUser(pRequest);
  String bTranslateSubComp = (String) FdtRequestUtils.getAttribute(pRequest,
   "Translation_SubComponent", false);
  this.init(bCwid, pUserClient, pNamespace, bTranslateSubComp, bLocale);

  this.addAvailableFunctionalities(FdtRequestUtils.getInitParameter(pRequest,
   "availableFunctionalities"));
  this.addEnabledFunctionalities(FdtRequestUtils.getInitParameter(pRequest,
   "enabledFunctionalities"));
  // Runs after the user data is set, so a lock left over from an earlier request is either
  // released or only reported, never silently kept.
  synchronized (this.lock) {
   if (this.isLocked()) {
    if (this.isAutoReleaseLockOnInit) {
     Dbg.get().println(
      3,
      this,
      this.getExecUserID(),
      "init(): releasing lock (enforced by "
       + "AutoReleaseLockOnInit)");
     // Clearing the flag before notify lets the single waiter in setLock see the lock as free once
     // it wakes.
     this.isLocked = false;
     this.lock.notify();
    } else {
     // Only reports the stale lock; the session stays locked and init continues normally.
     NestingException
      .handlingCompleted("(NOT THROWN) "
       + "detected illegal lock in "
       + this.getContextBeanAttributeKey(), null,
       bCwid, true, false,
       "errormsg.IllegalLockDetected", null);
    }
   }
  }
 }

 /**
  * Ermittelt anhand der Values im Property File, ob &uuml;berhaupt LogToScreen aktiv ist und anhand
  * der User-Rolle, ob LogToScreen Feature f&uuml;r den User verf&uuml;gbar ist.
  *
  * @return boolean
  */
 public boolean isUserLogToScreenActive() {
  // Resolved at most once per bean; the config lookup and permission check are skipped on later
  // calls.
  if (this.isUserLogToScreenActive == null) {
   boolean isFeatureAvailable = BooleanTool.parseBoolean(
    ConfigMap.get().getSubCfg("tecadm","common")
     .getProperty("Support.isUserLogToScreenActive"), false);
   if (isFeatureAvailable) {
    String bUserId = this.getExecUserID();
    try {
     if (bUserId == null) {
      this.isUserLogToScreenActive = Boolean.FALSE;
      Dbg.get().println(3, this, cExecUserId, "Method was called with ExecUserID=null, setting isUserLogToScreenActive to FALSE.");
     }
     else {
      SBUserPermissionsIF sbUserPermissions =
       SBUserPermissionsSingleton.getUPerm().getSBUserPermissions();
      // With no permissions object the field stays null here and is forced to FALSE below, without
      // a cache of the failure being logged again.
      if (sbUserPermissions != null) {
       this.isUserLogToScreenActive = sbUserPermissions.showUserReportLogs(bUserId);
      }
      else {
       Dbg.get().println(2, this, cExecUserId,
        "User '" + this.getExecUserID() +
         "' could not initialize the LogToScreen setting because SBUserPerm is null. " +
         "THIS SHOULD NOT HAPPEN...");
      }
     }
    }
    catch (Exception e) {
     NestingException.handlingCompleted("(NOT THROWN) "
      + "Problems while loading the isUserLogToScreenActive setting for User " + bUserId, e, bUserId);
    }
   }
   else {
    this.isUserLogToScreenActive = Boolean.FALSE;
   }
   Dbg.get().println(FdtApplLogChannels.APPL_DBG2, this, cExecUserId,
    "User '" + this.getExecUserID() + "' has UserLogToScreenActive=" +
     this.isUserLogToScreenActive);
  }
  // In case something went wrong
  if (this.isUserLogToScreenActive == null) {
   this.isUserLogToScreenActive = Boolean.FALSE;
  }
  return this.isUserLogToScreenActive;
 }

 public void setUserLogToScreenActive(boolean pActive) {
  this.isUserLogToScreenActive = pActive;
 }

 /**
  * This method return the FLAG to enable the printing of ajax communications
  * to the console.<br>
  * Note: If the feature is enabled in the configuration, it follows isUserLogToScreenActive.
  *
  * @return boolean
  */
 public boolean isUserPrintAjaxResultToConsoleActive() {
  // Cached like the log-to-screen flag; when the feature is on it copies that flag's value at the
  // first call, so later changes to it through setUserLogToScreenActive are not followed.
  if (this.isUserPrintAjaxResultToConsoleActive == null) {
   boolean isFeatureAvailable = BooleanTool.parseBoolean((String) ConfigMap
    .get().getSubConfig("tecadm", "common")
    .get("Support.isUserPrintAjaxResultToConsoleActive"), Boolean.FALSE);
   if (isFeatureAvailable) {
    this.isUserPrintAjaxResultToConsoleActive = this
     .isUserLogToScreenActive();
   } else {
    this.isUserPrintAjaxResultToConsoleActive = Boolean.FALSE;
   }
   Dbg.get().println(
    FdtApplLogChannels.APPL_DBG2,
    this,
    cExecUserId,
    this.getExecUserID()
     + " has UserPrintAjaxResultToConsoleActive=" + this
     .isUserPrintAjaxResultToConsoleActive);
  }
  return this.isUserPrintAjaxResultToConsoleActive;
 }

 /**
  * Lock the UserSessionObject. An active lock prevents
  * others from reading or writing this UserSession.
  *
  * @param pIsLocked truth to set
  */
 final void setLock(boolean pIsLocked) {
  synchronized (this.lock) {
   if (pIsLocked) {
    // Waits at most 12 times 10 seconds, about 2 minutes, for the holder to release; an interrupt
    // only ends the current wait early.
    for (int i = 0; i < 12 && this.isLocked(); i++) {
     try {
      this.lock.wait(10000);
     } catch (InterruptedException e) {
      // Expected
     }
    }
    if (this.isLocked()) {
     Dbg.get()
      .println(
       3,
       this,
       cExecUserId,
       "Did not get lock after waiting" + " some time, something is hanging!!!!");
    }
    // The lock is taken even after the timeout, so two holders can proceed at once in that case;
    // the message above is the only trace.
    this.isLocked = pIsLocked;
   } else {
    this.isLocked = pIsLocked;
    // notify wakes a single waiter, which matches one holder at a time.
    this.lock.notify();
   }
  }
 }

 /**
  * Get UserSessionObject lock status.
  *
  * @return TRUE if session is locked
  */
 public boolean isLocked() {
  return this.isLocked;
 }

 /**
  * Clone this object.
  *
  * @return the result object
  * @throws CloneNotSupportedException if not supported
  * @see Object#clone()
  */
 @Override
 protected Object clone() throws CloneNotSupportedException {
  // The clone gets its own monitor and starts unlocked so it never shares wait/notify with the
  // original.
  FdtSessionBean result = (FdtSessionBean) super.clone();

  // reset/create special fields
  result.lock = new Object();
  result.isLocked = false;

  return result;
 }

 /**
  * Deserialize this object.
  *
  * @param in the stream to read from
  * @throws IOException Signals that an I/O exception has occurred.
  * @throws ClassNotFoundException the class not found exception
  */
 private void readObject(ObjectInputStream in) throws IOException,
  ClassNotFoundException {
  // Default deserialization leaves transient fields at null/false, so the monitor must be
  // recreated before any synchronized use.
  in.defaultReadObject();

  // reset/create special fields
  this.lock = new Object();
  this.isLocked = false;
 }
}
