package com.jalnenor.ecim.foundation.basic;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

/**
 * Base class of the application wide singletons, registered by an id.<br>
 * A subclass calls <code>super(id, safeInit)</code>, sets its debug channels <code>dbg0..2</code>,
 * initializes itself and ends its constructor with <code>initSucceeded(OwnClass.class)</code>, or
 * in its catch blocks with <code>initFailed(..)</code>, which deregisters the instance and rethrows.
 * Its static <code>get()</code> returns <code>getSingleton(ID)</code> or creates a new instance.
 * <p>
 * With <code>safeInit</code> the instance is registered in the constructor already, so that
 * <code>get()</code> calls made during its own initialization find it (other threads wait until it
 * has ended, at most {@link #INIT_WAIT_MILLIS}); otherwise it is registered by the first
 * <code>initSucceeded</code>. Registering an id again replaces the older instance,
 * which gets <code>deactivationNotice(true, false)</code>.
 * </p>
 * <p>
 * {@link #reinitSingletons()} deactivates and then drops all instances (except the debugger {@link Debug},
 * whose channel numbers stay valid; while deactivating, the instances still find each other), reloads the {@link ConfigMap} if it was loaded and calls the methods
 * registered by {@link #requestReinit(Class, Method)}. {@link #announceShutdown()} (also run by a
 * JVM shutdown hook) deactivates all instances, the debugger last.
 * </p>
 */
public abstract class Singleton {

    /**
     * The registered instances by id.
     */
    private static final HashMap<String, Singleton> cSingletons = new HashMap<String, Singleton>(50, 1.0f);

    /**
     * Class of every id ever registered, kept over a reinit.
     */
    private static final HashMap<String, Class<?>> cLastKnownClasses = new HashMap<String, Class<?>>(50, 1.0f);

    /**
     * Static methods to call after the next reinit, by class name.
     */
    private static final HashMap<String, Method> cReinitRequests = new HashMap<String, Method>(10, 1.0f);

    /**
     * Guarded by the cSingletons lock, so at most one JVM shutdown hook is ever added, on the
     * first registration.
     */
    private static boolean cShutdownHookAdded = false;

    /**
     * Set once by {@link #announceShutdown()}.
     */
    static volatile boolean cShutdownInProgress = false;

    /**
     * Print each singleton closed on shutdown to System.out.
     */
    protected static boolean cShowShutdownHookClose = false;

    /**
     * Channels of the singleton registry itself, also the defaults of <code>dbg0..2</code>; assigned by
     * {@link Debug} once it exists.
     */
    public static int sdbg0 = 0;
    public static int sdbg1 = 0;
    public static int sdbg2 = 0;

    /**
     * cStatus only ever holds these constants, which is why getSingleton can compare them with ==;
     * assigning an equal but newly built string would break the wait.
     */
    private static final String ST_INIT = "INIT";
    /** How long another thread waits for a singleton that is still initializing. */
    public static final long INIT_WAIT_MILLIS = 30000;
    private static final String ST_OK = "OK";
    private static final String ST_FAILED = "FAILED";
    private static final String ST_DEACTIVATED = "DEACTIVATED";

    /**
     * Id of this instance.
     */
    public final String cId;

    /**
     * Class name of this instance.
     */
    protected final String cClassName = getClass().getName();

    /**
     * Creation time of this instance.
     */
    protected final Date cStartUpTime = new Date();

    /**
     * Debug channels of this instance (subclasses assign their own named channels).
     */
    public int dbg0;
    public int dbg1;
    public int dbg2;

    private final boolean cSafeInit;
    private boolean cRegistered = false;
    private volatile String cStatus = ST_INIT;
    /**
     * Thread that ran the constructor; getSingleton never makes it wait, so its own get() calls
     * during initialization return this instance at once instead of blocking for INIT_WAIT_MILLIS.
     */
    private final Thread cInitThread = Thread.currentThread();
    /**
     * -1 until the instance's own class completes initialization; toString leaves the duration out
     * while it is negative.
     */
    private long cInitMillis = -1;

    /**
     * Creates the instance with the given id.
     *
     * @param pId The singleton id.
     * @param pSafeInit <code>true</code>: register at once (visible during initialization).
     */
    protected Singleton(String pId, boolean pSafeInit) {
        cId = pId;
        cSafeInit = pSafeInit;
        // The debugger must exist before sdbg0..2 are copied below, since it assigns them. Debug
        // itself is skipped so its constructor does not call its own get().
        if (!(this instanceof Debug)) {
            Debug.get(); // the debugger assigns sdbg0..2
        }
        dbg0 = sdbg0;
        dbg1 = sdbg1;
        dbg2 = sdbg2;
        // Registered before the subclass constructor has run, so other threads can find it now and
        // wait in getSingleton while the status is INIT.
        if (pSafeInit) {
            register();
        }
    }

    private void register() {
        Singleton mOld;
        synchronized (cSingletons) {
            mOld = cSingletons.put(cId, this);
            cLastKnownClasses.put(cId, getClass());
            cRegistered = true;
            if (!cShutdownHookAdded) {
                cShutdownHookAdded = true;
                try {
                    Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
                        public void run() {
                            announceShutdown();
                        }
                    }, "Singleton-ShutdownHook"));
                } catch (RuntimeException mEx) {
                    // shutdown already running or not permitted: nothing to hook
                }
            }
        }
        // Runs outside the lock so the callbacks do not block the registry for other threads.
        // Registering the same instance again neither notifies nor deactivates it.
        if (mOld != null && mOld != this) {
            replacesSingleton(mOld);
            mOld.deactivationNotice(true, false);
            logMessage(sdbg0, this, "Singleton \"" + cId + "\" replaced an instance of " + mOld.getClass().getName() + ".");
        }
    }

    private void deregister() {
        synchronized (cSingletons) {
            // Removes the entry only if it is still this instance, so a replaced or failed
            // instance never drops its successor.
            if (cSingletons.get(cId) == this) {
                cSingletons.remove(cId);
            }
            cRegistered = false;
        }
    }

    /**
     * Marks a stage of the initialization done; the stage of the instance's own class completes it.
     *
     * @param pClass The class whose constructor finished its part.
     */
    protected void initSucceeded(Class<?> pClass) {
        // Without safeInit the first stage to succeed registers the instance, even a superclass
        // stage; the status stays INIT until the own class's stage completes.
        if (!cSafeInit && !cRegistered) {
            register();
        }
        // Only the most derived class completes initialization. The status changes under the lock
        // so that notifyAll wakes the threads waiting in getSingleton.
        if (pClass == getClass()) {
            synchronized (cSingletons) {
                cStatus = ST_OK;
                cSingletons.notifyAll();
            }
            // Measured from cStartUpTime, which is set before the constructor body runs.
            cInitMillis = System.currentTimeMillis() - cStartUpTime.getTime();
            logMessage(sdbg0, this, "Singleton \"" + cId + "\" (" + getClass().getName() + ") initialized in " + cInitMillis + " ms.");
        }
    }

    /**
     * Reports a failed initialization: deregisters the instance and throws the exception.
     *
     * @param pEx The cause.
     * @throws InitException always, pEx itself.
     */
    protected void initFailed(InitException pEx) throws InitException {
        failed(pEx);
        throw pEx;
    }

    /**
     * Reports a failed initialization: deregisters the instance and throws the error.
     *
     * @param pErr The cause.
     */
    protected void initFailed(Error pErr) {
        failed(pErr);
        throw pErr;
    }

    private void failed(Throwable pTh) {
        synchronized (cSingletons) {
            // Leaving INIT ends the waits in getSingleton.
            cStatus = ST_FAILED;
            cSingletons.notifyAll();
        }
        deregister();
        logMessage(Debugger.ERROR, this, "Singleton \"" + cId + "\" (" + getClass().getName() + ") failed to initialize: " + pTh);
    }

    /**
     * Called on the new instance when it replaces a registered instance with the same id.
     *
     * @param pPrevious The replaced instance.
     */
    protected void replacesSingleton(Singleton pPrevious) {
    }

    /**
     * Called when the instance is no longer the registered one.
     *
     * @param pInstanciatingReplacement A new instance with the same id replaces it.
     * @param pOngoingJVMShutdown The JVM (or application) shuts down.
     */
    protected void deactivationNotice(boolean pInstanciatingReplacement, boolean pOngoingJVMShutdown) {
        // An override that does not call this leaves the status unchanged.
        cStatus = ST_DEACTIVATED;
        logMessage(sdbg0, this, "Singleton \"" + cId + "\" deactivated" + (pInstanciatingReplacement ? " (replaced)" : "") + (pOngoingJVMShutdown ? " (shutdown)" : "") + ".");
    }

    public String getSingletonId() {
        return cId;
    }

    public String getId() {
        return cId;
    }

    /**
     * Rule for handling DCs of the class: null if the class is bound to no singleton (see
     * {@link BasicDataCarrier#registerToSingleton}), else whether it is bound to pSingletonId.
     */
    protected static Boolean isDCHandlingAllowed(Class<?> pDCClass, String pSingletonId) {
        String mSid = BasicDataCarrier.getSingletonIDForDC(pDCClass.getName());
        // A null or empty binding gives null (no rule). Otherwise it gives TRUE only for the bound
        // id.
        return mSid == null || mSid.length() == 0 ? null : Boolean.valueOf(mSid.equals(pSingletonId));
    }

    /**
     * Throws an {@link ObligatoryParameterMissingException} if the value is null.
     */
    protected void checkObligatoryParameter(Object pValue, String pName) {
        if (pValue == null) {
            // Index 0 of the new Throwable's trace is this method, so index 1 is the caller whose
            // parameter is missing.
            throw new ObligatoryParameterMissingException(cId + "." + new Throwable().getStackTrace()[1].getMethodName() + "(): Obligatory parameter '" + pName + "' is not available, value is null!");
        }
    }

    /**
     * Short identification of this instance.
     */
    public String getIdentification() {
        return getClass().getName() + "(" + cId + ")";
    }

    /**
     * Type ident shown in the singleton list.
     */
    public String getSingletonType() {
        return "SING";
    }

    /**
     * Id of the start-up time of this instance, "#yyyyMMdd-HHmmss.SSS".
     */
    public String getStartUpTSId() {
        // A new SimpleDateFormat on each call, because instances of it must not be shared between
        // threads.
        return "#" + new SimpleDateFormat("yyyyMMdd-HHmmss.SSS").format(cStartUpTime);
    }

    public void setShowShutdownHookClose(boolean pShow) {
        cShowShutdownHookClose = pShow;
    }

    /**
     * Problems of this instance as tags (see {@link #getProblemStatusTag}), empty if none.
     */
    public String getProblemStatus() {
        return "";
    }

    /**
     * Header line of this instance in a problem report.
     */
    protected String getProblemStatusSingIdTag() {
        return "[" + cId + "] " + getClass().getName() + ":\n";
    }

    /**
     * One problem line.
     *
     * @param pSeverity 'W'arning, 'E'rror or 'C'ritical.
     * @param pLast Time of the last occurrence, may be null.
     * @param pCount Number of occurrences.
     * @param pMessage Description.
     */
    protected String getProblemStatusTag(char pSeverity, Date pLast, long pCount, String pMessage) {
        // Example: ('W', null, 3, "queue full") gives "  W 3x: queue full" and a newline.
        return "  " + pSeverity + " " + pCount + "x" + (pLast == null ? "" : " (last " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(pLast) + ")") + ": " + pMessage + "\n";
    }

    public String toString() {
        return "Singleton \"" + cId + "\": " + getClass().getName() + ", type " + getSingletonType() + ", status " + cStatus + (cInitMillis < 0 ? "" : " (" + cInitMillis + " ms)") + ", started " + getStartUpTSId() + "\n";
    }

    // ------------------------------------------------------------------ registry

    public static Singleton getSingleton(String pId) {
        // The deadline is fixed before the loop. The wait(100) also polls, so a status change
        // without notify is seen within 100 ms. After the deadline, the still-initializing
        // instance is returned.
        long mUntil = System.currentTimeMillis() + INIT_WAIT_MILLIS;
        synchronized (cSingletons) {
            Singleton mSing = cSingletons.get(pId);
            while (mSing != null && mSing.cStatus == ST_INIT && mSing.cInitThread != Thread.currentThread()
                    && System.currentTimeMillis() < mUntil) {
                try {
                    cSingletons.wait(100);
                } catch (InterruptedException mIEx) {
                    // Keeps the interrupt flag and returns whatever is registered now, possibly
                    // still initializing.
                    Thread.currentThread().interrupt();
                    break;
                }
                // Re-read on every round, because the id may have been replaced or removed while
                // waiting.
                mSing = cSingletons.get(pId);
            }
            return mSing;
        }
    }

    /**
     * The registered instance, without creating one.
     */
    public static Singleton getCurrentSingletonInstance(String pId) {
        // Never waits, so it may return an instance whose initialization has not ended.
        synchronized (cSingletons) {
            return cSingletons.get(pId);
        }
    }

    public static boolean isInstanciated(String pId) {
        return getCurrentSingletonInstance(pId) != null;
    }

    /**
     * Class last registered under the id, also after the instance was dropped by a reinit.
     */
    protected static Class getLastKnownClass(String pId) {
        synchronized (cSingletons) {
            return cLastKnownClasses.get(pId);
        }
    }

    /**
     * Sorted ids of the registered instances starting with the prefix (all for null).
     */
    public static String[] getSingletonIdsByPrefix(String pPrefix) {
        ArrayList<String> mIds = new ArrayList<String>();
        // Ids are copied under the lock and sorted outside it.
        synchronized (cSingletons) {
            for (String mId : cSingletons.keySet()) {
                if (pPrefix == null || mId.startsWith(pPrefix)) {
                    mIds.add(mId);
                }
            }
        }
        String[] mRes = mIds.toArray(new String[mIds.size()]);
        Arrays.sort(mRes);
        return mRes;
    }

    public static ArrayList<String> getInstanciatedSingletonIDs() {
        return new ArrayList<String>(Arrays.asList(getSingletonIdsByPrefix(null)));
    }

    private static ArrayList<Singleton> getSortedInstances() {
        String[] mIds = getSingletonIdsByPrefix(null);
        ArrayList<Singleton> mRes = new ArrayList<Singleton>(mIds.length);
        for (String mId : mIds) {
            // May wait up to INIT_WAIT_MILLIS for each initializing instance. Null means it was
            // deregistered after the ids were listed.
            Singleton mSing = getSingleton(mId);
            if (mSing != null) {
                mRes.add(mSing);
            }
        }
        return mRes;
    }

    /**
     * One line per registered instance.
     */
    public static String dumpSingletonList() {
        StringBuilder mRes = new StringBuilder(2000);
        ArrayList<Singleton> mAll = getSortedInstances();
        mRes.append(mAll.size()).append(" registered singletons:\n");
        for (Singleton mSing : mAll) {
            mRes.append(String.format("  %-40s %-6s %-11s %-21s %s%n", mSing.cId, mSing.getSingletonType(), mSing.cStatus, mSing.getStartUpTSId(), mSing.getClass().getName()));
        }
        return mRes.toString();
    }

    /**
     * The list followed by the status of each instance.
     */
    public static String dumpSingletonListDetailed() {
        StringBuilder mRes = new StringBuilder(dumpSingletonList());
        for (Singleton mSing : getSortedInstances()) {
            mRes.append("\n==================== ").append(mSing.getIdentification()).append(" ====================\n");
            // A failing toString of one instance does not end the dump.
            try {
                mRes.append(mSing.toString()).append("\n");
            } catch (RuntimeException mEx) {
                mRes.append("toString() failed: ").append(mEx).append("\n");
            }
        }
        return mRes.toString();
    }

    /**
     * The problems reported by all registered instances.
     */
    public static String getProblemOverview() {
        StringBuilder mRes = new StringBuilder(1000);
        ArrayList<Singleton> mAll = getSortedInstances();
        for (Singleton mSing : mAll) {
            // A failing getProblemStatus is reported as an error line of that instance instead of
            // ending the overview.
            try {
                mRes.append(mSing.getProblemStatus());
            } catch (RuntimeException mEx) {
                mRes.append(mSing.getProblemStatusSingIdTag()).append(mSing.getProblemStatusTag('E', new Date(), 1, "Problem status not available: " + mEx));
            }
        }
        return mRes.length() == 0 ? "No problems reported by the " + mAll.size() + " registered singletons.\n" : mRes.toString();
    }

    /**
     * Instantiates the class named by the specification with its (String id) constructor.
     *
     * @param pId The singleton id.
     * @param pSpecification Class name, null for none.
     * @return The new instance, null if pSpecification is null.
     * @throws InitException The class could not be instantiated.
     */
    public static Singleton autoinstanciateSingleton(String pId, String pSpecification) throws InitException {
        // Example: pSpecification "  a.b.C " loads a.b.C and calls new C(pId). The class needs a
        // public constructor with a single String parameter.
        if (pSpecification == null) {
            return null;
        }
        logMessage(sdbg0, Singleton.class, "Trying to instantiate class \"" + pSpecification + "\" as " + pId + "-Singleton.");
        try {
            return (Singleton) ReflectTool.classForNameEx(pSpecification.trim()).getConstructor(String.class).newInstance(pId);
        } catch (InitException mEx) {
            throw mEx;
        } catch (Exception mEx) {
            throw new InitException("Failed to instanciate specified class for the Singleton \"" + pId + "\" (" + pSpecification + ")!", mEx);
        }
    }

    /**
     * Registers a static method (normally <code>get()</code>) to call after the next reinit.
     */
    public static void requestReinit(Class<?> pClass, Method pMethod) {
        synchronized (cReinitRequests) {
            // One method per class name; a later request for the same class replaces the earlier
            // one.
            cReinitRequests.put(pClass.getName(), pMethod);
        }
    }

    /**
     * Deactivates all registered singletons except the debugger while they are still registered (so
     * that they can end their work with each other), then drops them, reloads the configuration (if
     * loaded before) and runs the requested reinits.
     */
    public static synchronized void reinitSingletons() {
        ArrayList<Singleton> mOld = new ArrayList<Singleton>();
        boolean mCfgLoaded;
        // Snapshot under the lock, so the callbacks below run without holding it. Whether the
        // configuration was loaded is read now, before it is deregistered.
        synchronized (cSingletons) {
            mCfgLoaded = cSingletons.containsKey(ConfigMap.ID);
            for (Singleton mSing : cSingletons.values()) {
                if (!(mSing instanceof Debug)) {
                    mOld.add(mSing);
                }
            }
        }
        logMessage(Debugger.RUN, Singleton.class, "Reinit of " + mOld.size() + " singletons...");
        // All instances are deactivated before any is deregistered, so they can still reach each
        // other while closing.
        for (Singleton mSing : mOld) {
            try {
                mSing.deactivationNotice(false, false);
            } catch (RuntimeException mEx) {
                new InitException("Deactivation of singleton \"" + mSing.cId + "\" failed!", mEx);
            }
        }
        // deregister removes only entries still held by these instances, so replacements
        // registered during deactivation stay.
        for (Singleton mSing : mOld) {
            mSing.deregister();
        }
        // The configuration is reloaded before the requested reinits run, so they see the new
        // values.
        if (mCfgLoaded) {
            ConfigMap.get();
        }
        ArrayList<Method> mRequests;
        synchronized (cReinitRequests) {
            mRequests = new ArrayList<Method>(cReinitRequests.values());
            // Requests are cleared, so each runs only after this reinit; for a later reinit it
            // must be requested again.
            cReinitRequests.clear();
        }
        for (Method mMeth : mRequests) {
            try {
                // Invoked as a static method without arguments.
                mMeth.invoke(null);
            } catch (Exception mEx) {
                new InitException("Requested reinit failed: " + mMeth, mEx);
            }
        }
        logMessage(Debugger.RUN, Singleton.class, "Reinit done, " + mRequests.size() + " requested reinits executed.");
    }

    /**
     * Deactivates all singletons for the shutdown, the debugger last. Runs once.
     */
    public static void announceShutdown() {
        ArrayList<Singleton> mAll;
        // The flag is checked and set under the lock and never reset, so only the first call
        // (explicit or from the hook) deactivates anything.
        synchronized (cSingletons) {
            if (cShutdownInProgress) {
                return;
            }
            cShutdownInProgress = true;
            mAll = new ArrayList<Singleton>(cSingletons.values());
        }
        Singleton mDbg = null;
        for (Singleton mSing : mAll) {
            if (mSing instanceof Debug) {
                mDbg = mSing;
            } else {
                shutdownClose(mSing);
            }
        }
        // The debugger closes last so the others can still log while closing.
        if (mDbg != null) {
            shutdownClose(mDbg);
        }
    }

    private static void shutdownClose(Singleton pSing) {
        if (cShowShutdownHookClose) {
            System.out.println("Shutdown: closing singleton " + pSing.getIdentification());
        }
        try {
            pSing.deactivationNotice(false, true);
        } catch (Throwable mTh) {
            System.err.println("Shutdown of singleton " + pSing.getIdentification() + " failed: " + mTh);
        }
    }

    // ------------------------------------------------------------------ logging helpers

    public static void logMessage(int pChannel, Object pSource, String pMessage) {
        Dbg.get().println(pChannel, pSource, null, pMessage);
    }

    public static void logMessage(int pChannel, Object pSource, String pUser, String pExecUser, String pMessage) {
        // Both users are shown only when they differ. Example: "u1" and "u2" give "u1/u2", while
        // "u1" and null give "u1".
        Dbg.get().println(pChannel, pSource, pExecUser == null || pExecUser.equals(pUser) ? pUser : pUser + "/" + pExecUser, pMessage);
    }

    /**
     * Logs the message once on pChannel, repetitions on pRepeatChannel (0 or -1: not at all).
     */
    public static void logMessageOnce(int pChannel, int pRepeatChannel, Object pSource, String pMessage) {
        Dbg.get().dbgLogMessageOnce(pChannel, pRepeatChannel, pSource, null, null, null, pMessage);
    }

    public static void logMessageOnce(int pChannel, int pRepeatChannel, Object pSource, String pKey, String pMessage) {
        Dbg.get().dbgLogMessageOnce(pChannel, pRepeatChannel, pSource, pKey, null, null, pMessage);
    }

    public static void logMessageOnce(int pChannel, int pRepeatChannel, Object pSource, String pKey, String pRef, String pMessage) {
        Dbg.get().dbgLogMessageOnce(pChannel, pRepeatChannel, pSource, pKey, pRef, null, pMessage);
    }

    public static void logMessageOnce(int pChannel, int pRepeatChannel, Object pSource, String pKey, String pSubKey, String pRef, String pMessage, String pDetails) {
        Dbg.get().dbgLogMessageOnce(pChannel, pRepeatChannel, pSource, pKey, pSubKey, pRef, pMessage, pDetails);
    }
}
