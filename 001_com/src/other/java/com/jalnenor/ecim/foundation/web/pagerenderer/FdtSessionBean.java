/*
 * Holds per-session user state. The one-argument init reads the client variant and namespace from
 * the request, and the three-argument init adds the locale, remote user and translation
 * subcomponent, passes them to the base init, adds the functionalities named in init parameters,
 * and then checks the session lock. Two diagnostic flags are worked out from configuration and
 * user permissions the first time they are read, then cached. setLock, init and clone share a
 * private monitor that guards the lock flag, so that one request can wait for another to release
 * the session.
 */
package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.LocaleTool;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.business.sbcommon.SBUserPermissionsSingleton;

import java.util.Locale;

public class FdtSessionBean extends FdtContextBean implements Cloneable {

	private static final long serialVersionUID = -1;

	/**
	 * Null means the flag has not been worked out yet; once set, the cached value is returned from
	 * then on unless a setter replaces it.
	 */
	private Boolean isUserPrintAjaxResultToConsoleActive = null;
	private Boolean isUserLogToScreenActive = null;

	/**
	 * If this value is set to <code>true</code> then a lock set inside the session bean will be automatically released
	 * when the session bean is initialized (see also init(...) method) by the next request. <b>Please handle with care.
	 * </b>. Default is <code>false</code> in the constuctor.
	 */
	protected boolean isAutoReleaseLockOnInit;

	private boolean isLocked = false;

	/**
	 * Monitor for isLocked; the wait in setLock and both notify calls run on it. clone gives each
	 * copy its own monitor.
	 */
	private Object lock = new Object();

	public FdtSessionBean() {
		isAutoReleaseLockOnInit = false;
	}

	public FdtSessionBean(String pTranslationSubComponent, boolean pUseResourceBundle) {
		super(pTranslationSubComponent, pUseResourceBundle);
	}

	public void init(Object pRequest) {
		String bUserClient = FdtRequestUtils.getClientVariantId(pRequest);
		String bNamespace = FdtRequestUtils.getNamespace(pRequest);
		init(pRequest, bUserClient, bNamespace);
	}

	public void init(Object pRequest, String pUserClient, String pNamespace) {
		String METHOD = "init(...): ";

		Locale bLocale = null;
		// If locale mapping throws, the exception propagates unless the request's
		// auto-error-tolerant value is exactly "1"; in that case bLocale stays null and is passed
		// on as null.
		try {
			bLocale = LocaleTool.mapCheckLocale(FdtRequestUtils.getCompleteLocaleFromRequest(pRequest));
		} catch (RuntimeException e) {
			if (!"1".equals(FdtRequestUtils.getAutoErrorTolerant(pRequest))) {
				throw e;
			}
		}

		String bCwid = FdtRequestUtils.getRemoteUser(pRequest);
		String bTranslateSubComp = (String) FdtRequestUtils.getAttribute(pRequest, "Translation_SubComponent", false);
		init(bCwid, pUserClient, pNamespace, bTranslateSubComp, bLocale);

		addAvailableFunctionalities(FdtRequestUtils.getInitParameter(pRequest, "availableFunctionalities"));
		addEnabledFunctionalities(FdtRequestUtils.getInitParameter(pRequest, "enabledFunctionalities"));

		// A lock still set here came from an earlier request. It is cleared only when
		// isAutoReleaseLockOnInit is true, and notify then wakes one thread waiting in setLock.
		synchronized (lock) {
			if (isLocked()) {
				if (isAutoReleaseLockOnInit) {
					Dbg.get().println(3, this, getExecUserID(), METHOD + "releasing lock (enforced by " + "AutoReleaseLockOnInit)");
					isLocked = false;
					lock.notify();
				} else {
					// created but deliberately not thrown
					new NestingException(METHOD + "(NOT THROWN) detected illegal lock in " + getContextBeanAttributeKey(), null, "errormsg.IllegalLockDetected", bCwid, null);
				}
			}
		}
	}

	public boolean isUserLogToScreenActive() {
		String METHOD = "isUserLogToScreenActive(): ";

		if (isUserLogToScreenActive == null) {

			// The feature switch comes from the tecadm/common sub-config; a missing value falls
			// back to the Boolean.FALSE default passed here.
			boolean isFeatureAvailable = BooleanTool.parseBoolean((String) ConfigMap.get().getSubConfig("tecadm", "common")
					.get("Support.isUserLogToScreenActive"), Boolean.FALSE);
			if (isFeatureAvailable) {
				String bUserId = getExecUserID();
				try {
					if (bUserId == null) {
						isUserLogToScreenActive = Boolean.FALSE;
						Dbg.get().println(3, this, cExecUserId, METHOD + "Method was called with ExecUserID=null, "
								+ "setting isUserLogToScreenActive to FALSE.");
					} else {
						isUserLogToScreenActive = new Boolean(SBUserPermissionsSingleton.getUPerm().getSBUserPermissions().showUserReportLogs(bUserId));
					}
				} catch (Exception e) {
					new NestingException(METHOD + "Problems while loading the isUserLogToScreenActive " + "setting for User " + bUserId, e, null, bUserId, null);
				}
			} else {
				isUserLogToScreenActive = Boolean.FALSE;
			}
			Dbg.get().println(FdtApplLogChannels.APPL_DBG2, this, cExecUserId, METHOD + "User '" + getExecUserID() + "' has " + "UserLogToScreenActive=" + isUserLogToScreenActive);
		}

		// Covers the failed permission lookup, so the unboxing below never sees null.
		if (isUserLogToScreenActive == null) {
			isUserLogToScreenActive = Boolean.FALSE;
		}
		return isUserLogToScreenActive.booleanValue();
	}

	public void setUserLogToScreenActive(boolean pActive) {
		// Replaces the cached value, so later reads skip both the config switch and the permission
		// lookup.
		isUserLogToScreenActive = new Boolean(pActive);
	}

	public boolean isUserPrintAjaxResultToConsoleActive() {
		String METHOD = "isUserPrintAjaxResultToConsoleActive(): ";

		if (isUserPrintAjaxResultToConsoleActive == null) {

			boolean isFeatureAvailable = BooleanTool.parseBoolean((String) ConfigMap.get().getSubConfig("tecadm", "common")
					.get("Support.isUserPrintAjaxResultToConsoleActive"), Boolean.FALSE);
			if (isFeatureAvailable) {
				// True only when both config switches are on and the user may see report logs,
				// because it reuses the log-to-screen result.
				isUserPrintAjaxResultToConsoleActive = new Boolean(isUserLogToScreenActive());
			} else {
				isUserPrintAjaxResultToConsoleActive = Boolean.FALSE;
			}
			Dbg.get().println(FdtApplLogChannels.APPL_DBG2, this, cExecUserId, METHOD + "" + getExecUserID() + " has UserPrintAjaxResultToConsoleActive=" + isUserPrintAjaxResultToConsoleActive);
		}
		return isUserPrintAjaxResultToConsoleActive.booleanValue();
	}

	/**
	 * Acquiring waits while the flag is set. Each wait ends on notify, on interrupt or after 10000
	 * ms, and the flag is checked again after each one, so the wait lasts at most about 12 x 10 s
	 * = 120 s. After that it logs and takes the lock anyway. Releasing clears the flag and wakes
	 * one waiter.
	 */
	final void setLock(boolean pIsLocked) {
		synchronized (lock) {
			if (pIsLocked) {
				int i = 0;

				// wait for the lock to be released, at most 12 times 10sec
				for (i = 0; i < 12 && isLocked(); i++) {
					try {
						lock.wait(10000);
					} catch (InterruptedException e) {
						/* Nothing to be done */
					}
				}

				// if it is still locked at that time, then inform the
				// developer
				// by a log entry
				if (isLocked()) {
					Dbg.get().println(3, this, cExecUserId, "setLock(): did not get lock after waiting some time, something is hanging!!!!");
				}
				isLocked = pIsLocked;
			} else {
				isLocked = pIsLocked;
				lock.notify();
			}
		}
	}

	public boolean isLocked() {
		return isLocked;
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		// super.clone copies fields shallowly, so without the next two lines the copy would share
		// the monitor and lock state with this bean.
		FdtSessionBean result = (FdtSessionBean) super.clone();
		result.lock = new Object();
		result.isLocked = false;
		return result;
	}
}
