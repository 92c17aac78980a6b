package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.LocaleTool;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.business.sbcommon.SBUserPermissionsIF;
import com.jalnenor.ecim.foundation.business.sbcommon.SBUserPermissionsSingleton;

import java.util.Locale;

/**
 * <p>
 * Title: FdtSessionBean
 * </p>
 * <p>
 * Description: ; FdtSessionBeans (those beginning with session:BeanName) represent the
 * 'visible layer' of the Java session, so every session attribute (as stored via
 * [jspparam:BeanName.set/AttrName]) can be loaded and referenced by calling
 * [jspparam:BeanName/AttrName]. Different types of JspParameters are automatically handled by the
 * FdtSessionBeans:<br>
 * First tries to resolve the JspParameter as key to the internal Map. If this is not possible,
 * tries to resolve via a get[First Letter of JspParameter + Rest of JspParameter]() method (like
 * getOpMsgCount()). If this is not possible, tries to interpret the entered keys ([Field0],
 * [Field1], etc.) as index on an array provided by get[First Letter of JspParameter + Rest of
 * JspParameter]().
 * </p>
 */
public class FdtSessionBean extends FdtContextBean
        implements Cloneable {

    private static final long serialVersionUID = -1L;

    private Boolean isUserPrintAjaxResultToConsoleActive = null;

    private Boolean isUserLogToScreenActive = null;

    private boolean isLocked = false;

    /**
     * Monitor that guards isLocked and that waiters in setLock block on; clone gives each copy its
     * own.
     */
    private Object lock = new Object();

    /**
     * Only the no-argument constructor sets this explicitly; the other constructor leaves it at
     * the default false.
     */
    protected boolean isAutoReleaseLockOnInit;

    public FdtSessionBean() {
        super();
        isAutoReleaseLockOnInit = false;
    }

    public FdtSessionBean(String pTranslationSubComponent, boolean pUseResourceBundle) {
        super(pTranslationSubComponent, pUseResourceBundle);
    }

    /**
     * Initialisiert den Backendbean
     * 
     * @param pRequest
     */
    public void init(Object pRequest) {
        // Bean Variablen aus FdtRequest ziehen.
        String bUserClient = FdtRequestUtils.getClientVariantId(pRequest);
        String bNamespace = FdtRequestUtils.getNamespace(pRequest);

        init(pRequest, bUserClient, bNamespace);
    }

    /**
     * Initialisiert den Backendbean
     * 
     * @param pRequest
     * @param pUserClient
     * @param pNamespace
     */
    public void init(Object pRequest, String pUserClient, String pNamespace) {
        final String METHOD = "init(...): ";

        // Bean Variablen aus FdtRequest ziehen.
        Locale bLocale = null;
        // A locale that cannot be resolved is tolerated only when the request's
        // auto-error-tolerant flag is "1"; then bLocale stays null and is passed on as null.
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

        // Setzen der UserKontextDaten im RequestScope
        init(bCwid, pUserClient, pNamespace, bTranslateSubComp, bLocale);

        // Eventuell vorhandene verfügbare und aktive Funktionalitäten laden
        addAvailableFunctionalities(FdtRequestUtils.getInitParameter(pRequest,
                "availableFunctionalities"));
        addEnabledFunctionalities(FdtRequestUtils.getInitParameter(pRequest,
                "enabledFunctionalities"));

        // A lock still held at init is either released and one waiter woken, or only reported; in
        // the report case the lock is kept.
        synchronized (lock) {
            if (isLocked()) {
                if (isAutoReleaseLockOnInit) {
                    Dbg.get().println(3, this, getExecUserID(),
                            METHOD + "releasing lock (enforced by AutoReleaseLockOnInit)");
                    this.isLocked = false;
                    lock.notify();
                } else {
                    // The exception is built but never thrown, so init carries on with the lock
                    // still set.
                    new NestingException(
                            METHOD
                                    + "(NOT THROWN) detected illegal lock in "
                                    + getContextBeanAttributeKey(),
                            null, "errormsg.IllegalLockDetected", bCwid, null);
                }
            }
        }
    }

    /**
     * Returns if the currently logged in user is allowed to get the details oriented log messages
     * in UserLogToScreen
     * 
     * @return true if the user gets the log messages on screen
     */
    public boolean isUserLogToScreenActive() {
        final String METHOD = "isUserLogToScreenActive(): ";

        // The value is worked out once and cached; after that only setUserLogToScreenActive
        // changes it.
        if (null == this.isUserLogToScreenActive) {
            // Check if the global config allows the user to get the detailed scripting debug
            // messages on screen
            boolean isFeatureAvailable = BooleanTool.parseBoolean(ConfigMap.get().getSubCfg(
                    "tecadm",
                    "common").getProperty(
                    "Support.isUserLogToScreenActive"), false);

            // Wenn das Feature allgemeiner Aktiv ist, dann wird das Userspezifische Flag geladen
            if (isFeatureAvailable) {
                String bUserId = getExecUserID();
                SBUserPermissionsIF sbUserPermissions = null;

                try {
                    // Without an ExecUserID the setting cannot be loaded
                    if (null == bUserId) {
                        this.isUserLogToScreenActive = Boolean.FALSE;

                        Dbg.get().println(3, this, this.cExecUserId,
                                METHOD + "Method was called with ExecUserID=null, setting "

                                        + "isUserLogToScreenActive to FALSE.");

                    } else {
                        // Hole dir ein UserPerm Objekt vom Singleton
                        sbUserPermissions = SBUserPermissionsSingleton.getUPerm()
                                .getSBUserPermissions();

                        // When no permissions object is available the field stays null, so a later
                        // call tries the lookup again; this call still returns false.
                        if (null != sbUserPermissions) {
                            this.isUserLogToScreenActive = new Boolean(sbUserPermissions
                                    .showUserReportLogs(bUserId));
                        } else {
                            // Wenn das UserPerm grad nicht zur Verfügung steht, dann guck im
                            // Logfile nach
                            Dbg.get().println(2, this, this.cExecUserId,
                                    METHOD + "User '" + getExecUserID()
                                            + "' could not initialize the LogToScreen setting "
                                            + "because SBUserPerm is null. THIS SHOULD NOT HAPPEN...");
                        }
                    }
                } catch (Exception e) {
                    // Created but not thrown; a failed lookup leaves the field null, and the check
                    // below turns that into false for this call.
                    new NestingException(
                            METHOD + "NOT THROWN: Problems while loading the isUserLogToScreenActive "
                                    + "setting for User " + bUserId, e, null, bUserId, null);
                }
            } else {
                this.isUserLogToScreenActive = Boolean.FALSE;
            }

            Dbg.get().println(FdtApplLogChannels.APPL_DBG2, this, this.cExecUserId,
                    METHOD + "User '" + getExecUserID() + "' has UserLogToScreenActive="
                            + this.isUserLogToScreenActive);
        }

        // Guarantees a non-null return whichever branch above ran, so unboxing cannot fail.
        if (null == isUserLogToScreenActive) {
            isUserLogToScreenActive = Boolean.FALSE;
        }

        return this.isUserLogToScreenActive;
    }

    public void setUserLogToScreenActive(boolean pActive) {
        this.isUserLogToScreenActive = new Boolean(pActive);
    }

    /**
     * Returns if the currently logged in user is allowed to print the UserLog to the Console. Will
     * always return false if Feature not allowed by system setting.
     * 
     * @return boolean indicating if the incoming message is allowed to be displayed in the console
     */
    public boolean isUserPrintAjaxResultToConsoleActive() {
        final String METHOD = "isUserPrintAjaxResultToConsoleActive(): ";

        // Cached after the first call; it is true only when the global switch is on and the user's
        // log-to-screen flag is also true.
        if (null == this.isUserPrintAjaxResultToConsoleActive) {
            // Check if the global config allows to print Ajax Results in the console
            boolean isFeatureAvailable = BooleanTool.parseBoolean((String) ConfigMap.get()
                    .getSubConfig("tecadm",
                            "common").get(
                            "Support.isUserPrintAjaxResultToConsoleActive"),
                    Boolean.FALSE);

            if (isFeatureAvailable) {
                this.isUserPrintAjaxResultToConsoleActive = new Boolean(isUserLogToScreenActive());
            } else {
                this.isUserPrintAjaxResultToConsoleActive = Boolean.FALSE;
            }

            Dbg.get().println(
                    FdtApplLogChannels.APPL_DBG2,
                    this,
                    this.cExecUserId,
                    METHOD + getExecUserID() + " has UserPrintAjaxResultToConsoleActive="
                            + this.isUserPrintAjaxResultToConsoleActive);

        }

        return this.isUserPrintAjaxResultToConsoleActive;
    }

    /**
     * Taking the lock waits at most 12 x 10000 ms = 120 s, then takes it anyway and only logs, so
     * two holders are possible. Releasing wakes a single waiter.
     */
    final void setLock(boolean pIsLocked) {
        synchronized (lock) {
            if (pIsLocked) {
                // Wait at most 12 times 10 seconds for the lock to be released
                for (int i = 0; (i < 12) && (isLocked()); i++) {
                    try {
                        // An interrupt ends this wait early and counts as one of the 12 rounds;
                        // the interrupt status is not restored.
                        lock.wait(10000);
                    } catch (InterruptedException e) {
                    }
                }

                if (isLocked()) {
                    Dbg.get().println(3, this, this.cExecUserId,
                            "setLock(): did not get lock after waiting some time, "
                                    + "something is hanging!!!!");
                }

                this.isLocked = pIsLocked;
            } else {
                this.isLocked = pIsLocked;

                lock.notify();
            }
        }

    }

    public boolean isLocked() {
        return isLocked;
    }

    /**
     * Clone this object and reset certain members.
     * 
     * @see java.lang.Object#clone()
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        // The shallow copy would share the monitor and lock state with the original, so the copy
        // gets a fresh monitor and starts unlocked.
        FdtSessionBean result = (FdtSessionBean) super.clone();

        result.lock = new Object();
        result.isLocked = false;

        return result;
    }

}
