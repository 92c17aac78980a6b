/*
 * Central debug output: callers write text, throwables or log entries to numbered logical
 * channels, and every active logical channel fans the text out to up to four physical outputs
 * (standard streams, files, database or mail writers) chosen by its mapping. Settings come from a
 * handed-over Properties or, without one, from program parameters. initialize rebuilds the
 * physical channels and reapplies every logical channel's active flag and mapping, so existing
 * channel numbers stay valid across reconfiguration. write is the single output path: it builds a
 * header for each physical channel, mirrors the line into a per-thread writer if one is started,
 * and from time to time checks whether log files must be switched, renamed and gzipped.
 */
package com.jalnenor.ecim.foundation.basic;

import java.awt.Event;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Array;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPOutputStream;

/**
 * The {@link Debugger} implementation, registered as singleton "DBG"; reached through {@link Dbg#get()}.
 * <p>
 * <b>Logical channels</b> are what callers write to: the fixed channels 1..17 of {@link Debugger}
 * and the named channels handed out by <code>getChannelByName</code>/<code>getNewChannel</code>,
 * numbered 18, 19, ... (0 and negative numbers are no channel). Each has an active flag and maps to up to {@link #mappingsPerLogChannel}
 * <b>physical channels</b> (0, 1, ...): stdout, stderr, a log file, a database table
 * ({@link DebugDBPrintWriter}) or mail ({@link DebugMailPrintWriter}).
 * </p>
 * <p>
 * Settings (keys of the <code>DBG.config</code> sub config handed over by {@link Dbg#setCfg}, or
 * program parameters of {@link Parameters} when no config was set):
 * <ul>
 * <li><code>debug.phys.&lt;n&gt;</code> physical channel n (from 0 on, without gaps): <code>.OUT</code>,
 * <code>.ERR</code>, <code>DB:...</code>, <code>MAIL:...</code> or a file name; a <code>{0}</code> in the file
 * name takes the time stamp of a switched (renamed) log file and is empty for the current file.
 * Default: channel 0 = <code>.ERR</code>.</li>
 * <li><code>debug.phys.&lt;n&gt;.format</code> line header letters: D date, T time, m milliseconds,
 * L logical channel, R thread, C class, M method (default <code>DTmLRC</code>);
 * <code>debug.phys.&lt;n&gt;.prefix</code> text in front of each line.</li>
 * <li><code>debug.map.default</code> physical channels (comma list) of all logical channels (default 0).</li>
 * <li><code>debug.channel.&lt;ext&gt;</code> true/false switches a logical channel, <code>ext</code> being
 * the lower case name of a fixed channel (e.g. <code>error</code>, <code>sqlexec</code>) or the
 * property extension of a named channel (e.g. <code>cfg.dbg0</code>);
 * <code>debug.channel.&lt;ext&gt;.map</code> its own physical channels.</li>
 * <li><code>debug.logfile.maxchars</code> characters after which the log files are switched (0: never),
 * checked every <code>debug.logfile.checkinterval</code> ms; <code>debug.logfile.compress</code> gzips
 * switched files; <code>debug.stacktrace.&lt;key&gt;</code> users (or *) for
 * {@link #printStacktrace_ConfigByUser}.</li>
 * </ul>
 * </p>
 */
public class Debug extends Singleton implements Debugger {

    /**
     * Handed to the Singleton base constructor; getSingletonType answers the same text.
     */
    public static final String ID = "DBG";

    /**
     * Physical channels a logical channel can be mapped to.
     */
    public static final int mappingsPerLogChannel = 4;

    /**
     * Set only at the end of the constructor, when all channels exist; volatile so the
     * unsynchronized first read in get() sees a fully built instance.
     */
    private static volatile Debug cDebug;

    /**
     * The instance while its constructor runs (for calls made by the constructing thread).
     */
    private static Debug cConstructing;

    /**
     * The fixed logical channels by number: short name, description, property extension, default active.
     */
    private static final Object[][] FIXED_CHANNELS = {
        null,
        { "EXCEPTION", "Exceptions, stack traces", "exception", Boolean.TRUE },
        { "ERROR", "Errors", "error", Boolean.TRUE },
        { "WARNING", "Warnings", "warning", Boolean.TRUE },
        { "SQLINFO", "SQL operations", "sqlinfo", Boolean.FALSE },
        { "INFO", "Infos", "info", Boolean.TRUE },
        { "BIGINFO", "Big infos", "biginfo", Boolean.FALSE },
        { "EVENTINFO", "Event dispatching", "eventinfo", Boolean.FALSE },
        { "RUN", "Start and stop", "run", Boolean.TRUE },
        { "PERFORMANCE", "Performance log entries", "performance", Boolean.FALSE },
        { "JDBCLOG", "JDBC log", "jdbclog", Boolean.FALSE },
        { "LOGGING", "Log entries", "logging", Boolean.FALSE },
        { "PROFILING", "Profiling", "profiling", Boolean.FALSE },
        { "DEPRECATE", "Deprecation comments", "deprecate", Boolean.FALSE },
        { "DEPREWARN", "Deprecated usages", "deprewarn", Boolean.TRUE },
        { "SECURITYBREACH", "Security breaches", "securitybreach", Boolean.TRUE },
        { "AUDIT", "Audits", "audit", Boolean.TRUE },
        { "SQLEXEC", "SQL statements", "sqlexec", Boolean.FALSE }
    };

    /**
     * Prefix of every setting key, e.g. CFG + "phys." + 0 reads debug.phys.0.
     */
    private static final String CFG = "debug.";
    /**
     * Bound on remembered once-message identities; when it is reached logOnce clears the whole
     * map, so messages seen earlier are printed again as first occurrences.
     */
    private static final int MAX_ONCE_KEYS = 5000;
    /**
     * Number of throwable summaries kept for toString; adding one more drops the oldest.
     */
    private static final int MAX_THROWABLES = 20;

    /**
     * Indexed directly by fixed channel number; slot 0 stays null like row 0 of FIXED_CHANNELS, so
     * the array length (18) is also the number of the first named channel.
     */
    private final DebugLogicalChannel[] cFixed = new DebugLogicalChannel[FIXED_CHANNELS.length];
    /**
     * Named channels in creation order, channel number = cFixed.length + index; copy-on-write so
     * getLC and getChannelByName can read without the monitor while getNewChannel appends.
     */
    private final CopyOnWriteArrayList<DebugLogicalChannel> cNamed = new CopyOnWriteArrayList<DebugLogicalChannel>();
    /**
     * Always replaced as a whole array (initialize, deactivationNotice); readers copy the
     * reference once and work on that array. Until the first configuration there is one channel
     * writing to System.err.
     */
    private volatile DebugPhysicalChannel[] cPhys = { new DebugPhysicalChannel(System.err, null, true, true, true, true, true, true, false, ".ERR") };
    /**
     * Header layout for lines mirrored into a thread writer; following the flag order of
     * createPhysChannel it shows time with milliseconds, logical channel and class, but no date,
     * thread or method.
     */
    private final DebugPhysicalChannel cThreadWriterFormat = new DebugPhysicalChannel(null, null, false, true, true, true, false, true, false, "ThreadWriter");
    /**
     * Fallback mapping for logical channels without an own .map setting; replaced in initialize
     * before the channels are reapplied.
     */
    private int[] cDefaultMapping = { 0 };

    /**
     * When null, getParameter falls back to program parameters.
     */
    private Properties cCfg = null;
    private boolean cCfgApplied = false;
    /**
     * 0 turns off the log file check in write; any positive value is the size limit handed to the
     * physical channels.
     */
    private long cLogMaxChars = 0;
    private long cLogCheckInterval = 60000;
    /**
     * Time of the last log file check, compared with cLogCheckInterval in write.
     */
    private long cLastLogCheck = 0;
    private boolean cCompress = false;
    /**
     * Files renamed by reopen that wait for compressLogFiles, which empties this list.
     */
    private final ArrayList<File> cSwitchedFiles = new ArrayList<File>();

    /**
     * Per-thread writer that receives a copy of every line the thread writes; set and removed by
     * startThreadWriter and endThreadWriter.
     */
    private final ThreadLocal<Writer> cThreadWriter = new ThreadLocal<Writer>();
    /**
     * Depth of writes into database/mail streams per thread; output caused by them goes to System.err.
     */
    private final ThreadLocal<int[]> cSpecialDepth = new ThreadLocal<int[]>();
    /**
     * Once-message identity to number of occurrences; guarded by synchronizing on the map itself,
     * not on the debugger.
     */
    private final HashMap<String, int[]> cOnceMessages = new HashMap<String, int[]>();
    /**
     * Counts every registered throwable; getProblemStatus stays empty while it is 0.
     */
    private long cThrowableCount = 0;
    private Date cLastThrowable = null;
    private final LinkedList<String> cLastThrowables = new LinkedList<String>();
    /**
     * Appended after each println line; falls back to "\n" if the property is missing.
     */
    private final String cLineSep = System.getProperty("line.separator", "\n");

    /**
     * Only get() calls this, inside synchronized (Debug.class). cConstructing is set first so a
     * get() from this thread during construction returns this instance instead of recursing into
     * another constructor.
     */
    private Debug() {
        super(ID, true);
        cConstructing = this;
        // Fixed channels must exist before initialize, whose applyChannelCfg loop dereferences
        // every cFixed[i] from 1 on; they start with the hard-wired default mapping {0}.
        for (int i = 1; i < FIXED_CHANNELS.length; i++) {
            cFixed[i] = new DebugLogicalChannel((String) FIXED_CHANNELS[i][0], (String) FIXED_CHANNELS[i][1], (String) FIXED_CHANNELS[i][2], ((Boolean) FIXED_CHANNELS[i][3]).booleanValue(), newMapping(cDefaultMapping));
        }
        // Reads the settings, replacing the single System.err channel and reapplying flags and
        // mappings to the fixed channels.
        initialize();
        // getChannelByName creates these named channels (numbers 18, 19, 20 on a fresh instance)
        // or returns their numbers if they exist; SING_DBG0 defaults to active, the others to
        // inactive.
        Singleton.sdbg0 = getChannelByName("SING_DBG0", "SING_DBG0", "singleton.dbg0", true);
        Singleton.sdbg1 = getChannelByName("SING_DBG1", "SING_DBG1", "singleton.dbg1", false);
        Singleton.sdbg2 = getChannelByName("SING_DBG2", "SING_DBG2", "singleton.dbg2", false);
        dbg0 = sdbg0;
        dbg1 = sdbg1;
        dbg2 = sdbg2;
        // Published only now, after channels and settings are ready, and then the construction
        // marker is cleared.
        cDebug = this;
        cConstructing = null;
        initSucceeded(Debug.class);
    }

    /**
     * The debugger, created on first use.
     */
    public static Debug get() {
        // Double-checked creation: the volatile read avoids locking once the instance exists.
        Debug mDbg = cDebug;
        if (mDbg == null) {
            synchronized (Debug.class) {
                if (cDebug == null) {
                    // Inside the lock with no instance published, a set marker can only come from
                    // the thread already running the constructor, which holds this lock.
                    if (cConstructing != null) {
                        return cConstructing;
                    }
                    // The constructor stores itself in cDebug, read back just below.
                    new Debug();
                }
                mDbg = cDebug;
            }
        }
        return mDbg;
    }

    static boolean isCreated() {
        return cDebug != null;
    }

    // ------------------------------------------------------------------ configuration

    public synchronized void initialize() {
        // Physical channels are read from debug.phys.0 upward and the scan stops at the first
        // missing number, so phys.0 and phys.2 without phys.1 yields only channel 0.
        ArrayList<DebugPhysicalChannel> mNew = new ArrayList<DebugPhysicalChannel>();
        for (String mSpec; (mSpec = getParameter(CFG + "phys." + mNew.size())) != null;) {
            mNew.add(createPhysChannel(mNew.size(), mSpec));
        }
        // Without any debug.phys setting, channel 0 writes to System.err.
        if (mNew.isEmpty()) {
            mNew.add(createPhysChannel(0, ".ERR"));
        }
        // The new array is published before the old streams are closed, so readers copying cPhys
        // afterwards never get a closed stream; closeStream leaves System.out and System.err open.
        DebugPhysicalChannel[] mOld = cPhys;
        cPhys = mNew.toArray(new DebugPhysicalChannel[mNew.size()]);
        for (DebugPhysicalChannel mPc : mOld) {
            closeStream(mPc.stream);
        }
        // Read before the logical channels are reapplied, because applyChannelCfg falls back to
        // it.
        cDefaultMapping = parseMapping(getParameter(CFG + "map.default"), new int[] { 0 });
        cLogMaxChars = getLongParameter(CFG + "logfile.maxchars", 0);
        cLogCheckInterval = getLongParameter(CFG + "logfile.checkinterval", 60000);
        cCompress = BooleanTool.getBoolean(getParameter(CFG + "logfile.compress"), false);
        // Starts at 1 because slot 0 of cFixed is empty.
        for (int i = 1; i < cFixed.length; i++) {
            applyChannelCfg(cFixed[i]);
        }
        for (DebugLogicalChannel mLc : cNamed) {
            applyChannelCfg(mLc);
        }
        // True only when a set config or initialized program parameters were the source; otherwise
        // only built-in defaults were applied.
        cCfgApplied = cCfg != null || Parameters.isInited();
    }

    /**
     * Replaces the whole configuration and rebuilds all channels from it; a null argument switches
     * back to program parameters.
     */
    public synchronized void setCfg(Properties pCfg) {
        cCfg = pCfg;
        initialize();
    }

    /**
     * Copies the map into Properties as strings, skipping entries with a null key or value, and
     * applies it like setCfg.
     */
    @Deprecated
    public void setConfiguration(Map pServerProps) {
        Properties mCfg = new Properties();
        for (Object mEntry : pServerProps.entrySet()) {
            Map.Entry<?, ?> mE = (Map.Entry<?, ?>) mEntry;
            if (mE.getKey() != null && mE.getValue() != null) {
                mCfg.setProperty(mE.getKey().toString(), mE.getValue().toString());
            }
        }
        setCfg(mCfg);
    }

    /**
     * Answers an empty Properties object rather than null when no config was set.
     */
    public Properties getConfiguration() {
        return cCfg == null ? new Properties() : cCfg;
    }

    /**
     * Was a configuration (set config or program parameters) applied?
     */
    public boolean isInstanciated() {
        return cCfgApplied;
    }

    /**
     * A setting of the debugger, null if not set.
     */
    public String getParameter(String pKey) {
        // A set config wins entirely, even for keys it lacks; program parameters are asked only
        // when no config is set and they are initialized.
        return StringTool.trimEmptyToNull(cCfg != null ? cCfg.getProperty(pKey) : Parameters.isInited() ? Parameters.getParameter(pKey) : null);
    }

    public String getOptionalParameter(String pKey, String pDefault) {
        String mVal = getParameter(pKey);
        return mVal == null ? pDefault : mVal;
    }

    /**
     * A non-numeric value is reported on System.err and the default is used, e.g. "60s" for the
     * check interval gives 60000.
     */
    private long getLongParameter(String pKey, long pDefault) {
        try {
            return Long.parseLong(getOptionalParameter(pKey, "" + pDefault));
        } catch (NumberFormatException mEx) {
            System.err.println("Debug: bad number in " + pKey + ", using " + pDefault);
            return pDefault;
        }
    }

    /**
     * The active flag defaults to the channel's own default; the mapping array is filled in place
     * with unused slots set to -1, e.g. map "1,2" gives [1, 2, -1, -1], which write then reads.
     */
    private void applyChannelCfg(DebugLogicalChannel pLc) {
        pLc.active = BooleanTool.getBoolean(getParameter(CFG + "channel." + pLc.propertyExt), pLc.defaultActive);
        int[] mMap = parseMapping(getParameter(CFG + "channel." + pLc.propertyExt + ".map"), cDefaultMapping);
        for (int i = 0; i < pLc.mapping.length; i++) {
            pLc.mapping[i] = i < mMap.length ? mMap[i] : -1;
        }
    }

    /**
     * Empty parts are skipped, entries beyond four are dropped, and one non-number rejects the
     * whole spec; e.g. "," yields an empty mapping, so the channel writes nowhere. Numbers outside
     * the physical channels are kept here and skipped later by write's range check.
     */
    private static int[] parseMapping(String pSpec, int[] pDefault) {
        if (pSpec == null) {
            return pDefault;
        }
        ArrayList<Integer> mRes = new ArrayList<Integer>();
        try {
            for (String mNo : pSpec.split(",")) {
                if (mNo.trim().length() > 0 && mRes.size() < mappingsPerLogChannel) {
                    mRes.add(Integer.valueOf(mNo.trim()));
                }
            }
        } catch (NumberFormatException mEx) {
            System.err.println("Debug: bad channel mapping \"" + pSpec + "\", using the default");
            return pDefault;
        }
        int[] mMap = new int[mRes.size()];
        for (int i = 0; i < mMap.length; i++) {
            mMap[i] = mRes.get(i).intValue();
        }
        return mMap;
    }

    /**
     * Pads a mapping to mappingsPerLogChannel slots with -1, e.g. {0} becomes [0, -1, -1, -1].
     */
    private static int[] newMapping(int[] pMap) {
        int[] mRes = new int[mappingsPerLogChannel];
        for (int i = 0; i < mRes.length; i++) {
            mRes[i] = i < pMap.length ? pMap[i] : -1;
        }
        return mRes;
    }

    /**
     * Format letters are case-sensitive: lowercase m adds milliseconds, uppercase M the calling
     * method; e.g. "DT" gives date and time only. A missing prefix setting yields null, which
     * header skips.
     */
    private DebugPhysicalChannel createPhysChannel(int pNo, String pSpec) {
        String mFmt = getOptionalParameter(CFG + "phys." + pNo + ".format", "DTmLRC");
        return new DebugPhysicalChannel(openStream(pSpec), getParameter(CFG + "phys." + pNo + ".prefix"),
            mFmt.indexOf('D') >= 0, mFmt.indexOf('T') >= 0, mFmt.indexOf('m') >= 0, mFmt.indexOf('L') >= 0,
            mFmt.indexOf('R') >= 0, mFmt.indexOf('C') >= 0, mFmt.indexOf('M') >= 0, pSpec);
    }

    /**
     * .OUT and .ERR are matched exactly, the DB and mail prefixes on the upper-cased spec; null is
     * no file.
     */
    private static boolean isFileSpec(String pSpec) {
        String mSpec = pSpec == null ? "" : pSpec.toUpperCase();
        return pSpec != null && !(".OUT".equals(pSpec) || ".ERR".equals(pSpec) || mSpec.startsWith(DebugDBPrintWriter.CONF_PREFIX) || mSpec.startsWith(DebugMailPrintWriter.CONF_PREFIX));
    }

    /**
     * The current log file is the spec without the {0} marker, e.g. "log/app{0}.txt" gives
     * "log/app.txt".
     */
    private static File currentFile(String pSpec) {
        return new File(pSpec.replace("{0}", ""));
    }

    /**
     * Files are opened in append mode with autoflush and UTF-8, after creating missing parent
     * directories; if opening fails the channel writes to System.err instead, so it stays usable.
     */
    private PrintStream openStream(String pSpec) {
        String mSpec = pSpec.toUpperCase();
        if (".OUT".equals(pSpec)) {
            return System.out;
        } else if (".ERR".equals(pSpec)) {
            return System.err;
        } else if (mSpec.startsWith(DebugDBPrintWriter.CONF_PREFIX)) {
            return new DebugDBPrintWriter(pSpec, this);
        } else if (mSpec.startsWith(DebugMailPrintWriter.CONF_PREFIX)) {
            return new DebugMailPrintWriter(pSpec, this);
        }
        File mFile = currentFile(pSpec);
        try {
            if (mFile.getAbsoluteFile().getParentFile() != null) {
                mFile.getAbsoluteFile().getParentFile().mkdirs();
            }
            return new PrintStream(new FileOutputStream(mFile, true), true, "UTF-8");
        } catch (IOException mEx) {
            System.err.println("Debug: cannot open log file " + mFile + ", using System.err: " + mEx);
            return System.err;
        }
    }

    private static void closeStream(PrintStream pStream) {
        if (pStream != null && pStream != System.out && pStream != System.err) {
            pStream.close();
        }
    }

    // ------------------------------------------------------------------ channels

    /**
     * The logical channel with the given number, null if there is none.
     */
    public static DebugLogicalChannel getLogicalChannel(int pChannel) {
        // Creates the debugger if needed before looking up the channel.
        return get().getLC(pChannel);
    }

    /**
     * Numbers 1..17 are fixed channels, 18 on are named ones; with two named channels, 19 gives
     * the second and 20 gives null, as do 0 and negative numbers.
     */
    private DebugLogicalChannel getLC(int pChannel) {
        if (pChannel > 0 && pChannel < cFixed.length) {
            return cFixed[pChannel];
        }
        int mIdx = pChannel - cFixed.length;
        return mIdx >= 0 && mIdx < cNamed.size() ? cNamed.get(mIdx) : null;
    }

    public boolean isLogicalChannelActive(int pLogicalDebugChannel) {
        DebugLogicalChannel mLc = getLC(pLogicalDebugChannel);
        return mLc != null && mLc.active;
    }

    /**
     * Returns 0, which is no channel, when the name is unknown.
     */
    public int getChannelByName(String pChannelName) {
        return getChannelByName(pChannelName, 0);
    }

    /**
     * Fixed channels are searched before named ones, matching either the short name or the
     * description; the first match wins, so duplicate named channels resolve to the oldest.
     */
    public int getChannelByName(String pChannelName, int pForceChannelNumberIfNotFound) {
        for (int i = 1; i < cFixed.length; i++) {
            if (cFixed[i].shortname.equals(pChannelName) || cFixed[i].name.equals(pChannelName)) {
                return i;
            }
        }
        for (int i = 0; i < cNamed.size(); i++) {
            if (cNamed.get(i).shortname.equals(pChannelName) || cNamed.get(i).name.equals(pChannelName)) {
                return cFixed.length + i;
            }
        }
        return pForceChannelNumberIfNotFound;
    }

    public int getChannelByName(String pChannelName, String pChannelDescription, String pPhysFileName) {
        return getChannelByName(pChannelName, pChannelDescription, pPhysFileName, false);
    }

    /**
     * The named channel, created if new.
     *
     * @param pChannelName Short name.
     * @param pChannelDescription Long name.
     * @param pPhysFileName Property extension of its settings (<code>debug.channel.&lt;ext&gt;</code>).
     * @param pInvokeContextSensitiveDebugging Active unless the settings say otherwise.
     */
    public synchronized int getChannelByName(String pChannelName, String pChannelDescription, String pPhysFileName, boolean pInvokeContextSensitiveDebugging) {
        // Synchronized so that the lookup and the creation form one step against other calls of
        // this method and getNewChannel, and one name is not created twice.
        int mNo = getChannelByName(pChannelName, 0);
        return mNo != 0 ? mNo : getNewChannel(pChannelName, pChannelDescription, pPhysFileName, pInvokeContextSensitiveDebugging);
    }

    public int getNewChannel(String pChannelName, String pChannelDescription, String pPhysFileName) {
        return getNewChannel(pChannelName, pChannelDescription, pPhysFileName, false);
    }

    /**
     * Always appends, even if the name exists. The zero-filled mapping is overwritten by
     * applyChannelCfg before the channel becomes visible in cNamed, and the first named channel
     * gets number 18.
     */
    public synchronized int getNewChannel(String pChannelName, String pChannelDescription, String pPhysFileName, boolean pInvokeContextSensitiveDebugging) {
        DebugLogicalChannel mLc = new DebugLogicalChannel(pChannelName, pChannelDescription, pPhysFileName, pInvokeContextSensitiveDebugging, new int[mappingsPerLogChannel]);
        applyChannelCfg(mLc);
        cNamed.add(mLc);
        return cFixed.length + cNamed.size() - 1;
    }

    /**
     * Counts the channels read by the last initialize, at least one.
     */
    public int getNumberOfPhysChannels() {
        return cPhys.length;
    }

    /**
     * Output specification of the physical channel (file name, .OUT, .ERR, DB:..., MAIL:...), null if none.
     */
    public String getPhysChannelConfig(int pPhysChannel) {
        // The reference is copied once so the range check and the access use the same array.
        DebugPhysicalChannel[] mPhys = cPhys;
        return pPhysChannel >= 0 && pPhysChannel < mPhys.length ? mPhys[pPhysChannel].config : null;
    }

    /**
     * Despite the parameter name, the number indexes the physical channels; null when it is out of
     * range.
     */
    public PrintStream getPhysChannelStream(int pLogicalDebugChannel) {
        DebugPhysicalChannel[] mPhys = cPhys;
        return pLogicalDebugChannel >= 0 && pLogicalDebugChannel < mPhys.length ? mPhys[pLogicalDebugChannel].stream : null;
    }

    /**
     * Swaps the stream and its spec without closing the old stream; false for a bad channel number
     * or a null stream.
     */
    public synchronized boolean setPhysChannelStream(int pLogicalDebugChannel, PrintStream pStream, String pPhysFileName) {
        if (pLogicalDebugChannel < 0 || pLogicalDebugChannel >= cPhys.length || pStream == null) {
            return false;
        }
        cPhys[pLogicalDebugChannel].stream = pStream;
        cPhys[pLogicalDebugChannel].config = pPhysFileName;
        return true;
    }

    /**
     * Matches streams by identity and replaces every physical channel that uses the given one;
     * returns whether any did.
     */
    public synchronized boolean replacePhysChannelStream(PrintStream pNewStream, PrintStream pLocalPrintStream, String pPhysFileName) {
        boolean mDone = false;
        for (DebugPhysicalChannel mPc : cPhys) {
            if (mPc.stream == pLocalPrintStream) {
                mPc.stream = pNewStream;
                mPc.config = pPhysFileName;
                mDone = true;
            }
        }
        return mDone;
    }

    public String getInternalLineSeparator() {
        return cLineSep;
    }

    // ------------------------------------------------------------------ output

    public void println(int pLogicalDebugChannel, Object pSource, String pUser, Object pDetail) {
        write(pLogicalDebugChannel, pSource, pUser, pDetail, true);
    }

    public void print(int pLogicalDebugChannel, Object pSource, String pUser, Object pDetail) {
        write(pLogicalDebugChannel, pSource, pUser, pDetail, false);
    }

    /**
     * Unknown or inactive channels return before any text is built, so disabled output costs only
     * the lookup.
     */
    private void write(int pChannel, Object pSource, String pUser, Object pDetail, boolean pNewLine) {
        DebugLogicalChannel mLc = getLC(pChannel);
        if (mLc == null || !mLc.active) {
            return;
        }
        // A log entry gets its channel, short name and source before toString, so its text can
        // include them.
        DebugSimpleLogEntry mEntry = pDetail instanceof DebugSimpleLogEntry ? (DebugSimpleLogEntry) pDetail : null;
        if (mEntry != null) {
            mEntry.setEnvironment(pChannel, mLc.shortname, pSource, className(pSource));
        }
        // Throwables become their full stack trace text, other values go through toString(Object),
        // e.g. arrays element by element.
        String mText = mEntry != null ? mEntry.toString() : pDetail instanceof Throwable ? getExtendedMessage((Throwable) pDetail) : toString(pDetail);
        mLc.addCharacters(mText);
        // Physical writes, the thread writer copy and the log file check run under the debugger's
        // monitor, so lines from different threads do not interleave and initialize or reopen
        // cannot swap streams mid-line.
        synchronized (this) {
            DebugPhysicalChannel[] mPhys = cPhys;
            for (int i = 0; i < mLc.mapping.length; i++) {
                int mNo = mLc.mapping[i];
                if (mNo >= 0 && mNo < mPhys.length) {
                    writePhys(mNo, mPhys[mNo], mLc, pChannel, pSource, pUser, mText, mEntry, pNewLine);
                }
            }
            // The thread writer gets its own header, the user in braces and the line separator; a
            // write failure there is ignored so the normal output is unaffected.
            Writer mTw = cThreadWriter.get();
            if (mTw != null) {
                try {
                    mTw.write(header(cThreadWriterFormat, mLc, pSource) + (pUser == null ? "" : "{" + pUser + "} ") + mText + (pNewLine ? cLineSep : ""));
                } catch (IOException mEx) {
                    // thread writer closed: nothing to do
                }
            }
            // Checked at most once per interval and only when something is written, e.g. with
            // 60000 at most once a minute; a check that finds a file over the limit switches the
            // files.
            if (cLogMaxChars > 0 && System.currentTimeMillis() - cLastLogCheck >= cLogCheckInterval) {
                cLastLogCheck = System.currentTimeMillis();
                if (isLogFileChangeRequired()) {
                    reopenLogfiles();
                }
            }
        }
    }

    private void writePhys(int pNo, DebugPhysicalChannel pPc, DebugLogicalChannel pLc, int pChannel, Object pSource, String pUser, String pText, DebugSimpleLogEntry pEntry, boolean pNewLine) {
        PrintStream mStream = pPc.stream;
        // DB and mail writers may cause debug output themselves while writing, which is why they
        // are tracked per thread.
        boolean mSpecial = mStream instanceof DebugDBPrintWriter || mStream instanceof DebugMailPrintWriter;
        int[] mDepth = cSpecialDepth.get();
        // A nested write by the same thread while it is inside a DB or mail write goes straight to
        // System.err with a header, which stops the recursion.
        if (mSpecial && mDepth != null && mDepth[0] > 0) {
            // output caused by writing into a database/mail channel: avoid the loop
            System.err.println(header(pPc, pLc, pSource) + pText);
            return;
        }
        // The per-thread depth is raised here and lowered in finally, so an exception in the
        // writer does not leave the thread stuck in the System.err path.
        if (mSpecial) {
            if (mDepth == null) {
                cSpecialDepth.set(mDepth = new int[1]);
            }
            mDepth[0]++;
        }
        try {
            // The database writer takes a structured entry; plain text is wrapped into a
            // DebugLogEntry carrying the user and channel context.
            if (mStream instanceof DebugDBPrintWriter) {
                DebugSimpleLogEntry mEntry = pEntry;
                if (mEntry == null) {
                    mEntry = new DebugLogEntry(pUser, pText);
                    mEntry.setEnvironment(pChannel, pLc.shortname, pSource, className(pSource));
                }
                mEntry.setPhysChannelNo(pNo);
                pPc.addCharacters(pText);
                ((DebugDBPrintWriter) mStream).print(mEntry);
            } else {
                // The header is written only at the start of a line: after print("a") and
                // println("b") the channel holds one header and "ab". The user appears in braces
                // after the header.
                String mLine = (pPc.newLine ? header(pPc, pLc, pSource) + (pUser == null ? "" : "{" + pUser + "} ") : "") + pText + (pNewLine ? cLineSep : "");
                pPc.addCharacters(mLine);
                mStream.print(mLine);
                // Text ending with a newline also starts a new line, even when written with print.
                pPc.newLine = pNewLine || pText.endsWith("\n");
            }
        } finally {
            if (mSpecial) {
                mDepth[0]--;
            }
        }
    }

    /**
     * Builds, in this order, prefix, date and time, channel short name, thread group and name,
     * class and method, each only if its flag is set.
     */
    private String header(DebugPhysicalChannel pPc, DebugLogicalChannel pLc, Object pSource) {
        StringBuilder mRes = new StringBuilder(100);
        if (pPc.prefix != null) {
            mRes.append(pPc.prefix);
        }
        if (pPc.addDate || pPc.addTime) {
            // With all flags the pattern is "yyyyMMdd HHmmss.SSS"; milliseconds are added only
            // together with the time.
            String mFmt = (pPc.addDate ? "yyyyMMdd" : "") + (pPc.addDate && pPc.addTime ? " " : "") + (pPc.addTime ? "HHmmss" : "") + (pPc.addTime && pPc.showMS ? ".SSS" : "");
            mRes.append(new SimpleDateFormat(mFmt).format(new Date())).append(' ');
        }
        if (pPc.addKind) {
            // Pads the short name to 10 characters; longer names are not cut.
            mRes.append(String.format("%-10s ", pLc == null ? "-" : pLc.shortname));
        }
        if (pPc.addThrd) {
            Thread mThr = Thread.currentThread();
            mRes.append('[').append(mThr.getThreadGroup() == null ? "" : mThr.getThreadGroup().getName() + ":").append(ThreadTool.getThreadName(mThr)).append("] ");
        }
        if (pPc.addName) {
            mRes.append(className(pSource));
        }
        if (pPc.addMethod) {
            mRes.append('.').append(callerMethod());
        }
        if (pPc.addName || pPc.addMethod) {
            mRes.append(": ");
        }
        return mRes.toString();
    }

    /**
     * null gives "-", a String is used as it is, a Class or any other object gives its class name
     * without package, e.g. java.util.HashMap gives HashMap.
     */
    private static String className(Object pSource) {
        if (pSource == null) {
            return "-";
        }
        if (pSource instanceof String) {
            return (String) pSource;
        }
        String mName = (pSource instanceof Class ? (Class<?>) pSource : pSource.getClass()).getName();
        return mName.substring(mName.lastIndexOf('.') + 1);
    }

    /**
     * Frames of the debug classes (Debug*, Dbg, Singleton of this package) and of java.io.
     */
    private static boolean isDebugFrame(String pClass) {
        // Prefix matches, so every class of this package whose name starts with Debug, Dbg or
        // Singleton counts as a debug frame.
        String mPkg = Debug.class.getPackage().getName() + ".";
        return pClass.startsWith(mPkg + "Debug") || pClass.startsWith(mPkg + "Dbg") || pClass.startsWith(mPkg + "Singleton")
            || pClass.startsWith("java.io.") || pClass.startsWith("java.lang.Thread");
    }

    /**
     * Captures the whole stack for every header with the method flag; the first frame outside the
     * debug classes is the caller of the debugger.
     */
    private static String callerMethod() {
        for (StackTraceElement mEl : new Throwable().getStackTrace()) {
            if (!isDebugFrame(mEl.getClassName())) {
                return mEl.getMethodName();
            }
        }
        return "-";
    }

    /**
     * The entry is formatted with the header of its own logical channel, while the given number
     * selects the physical channel.
     */
    public void fallbackPrintToRegularStream(int pLogicalDebugChannel, DebugSimpleLogEntry pEntry) {
        if (pEntry != null) {
            DebugPhysicalChannel mPc = fallbackChannel(pLogicalDebugChannel);
            fallbackPrintToRegularStream(pLogicalDebugChannel, header(mPc, getLC(pEntry.getLogicalChannelNo()), pEntry.getClassObject()) + pEntry.toString() + cLineSep);
        }
    }

    public void fallbackPrintToRegularStream(int pLogicalDebugChannel, String pRawEntry) {
        DebugPhysicalChannel mPc = fallbackChannel(pLogicalDebugChannel);
        // A DB or mail channel is replaced by System.err so that falling back cannot loop back
        // into the writer that failed; the flush makes the text appear at once.
        PrintStream mStream = mPc.stream instanceof DebugDBPrintWriter || mPc.stream instanceof DebugMailPrintWriter ? System.err : mPc.stream;
        mStream.print(pRawEntry);
        mStream.flush();
    }

    private DebugPhysicalChannel fallbackChannel(int pPhysChannel) {
        DebugPhysicalChannel[] mPhys = cPhys;
        // An out-of-range number gets a fresh System.err channel with a full header but no method.
        return pPhysChannel >= 0 && pPhysChannel < mPhys.length ? mPhys[pPhysChannel] : new DebugPhysicalChannel(System.err, null, true, true, true, true, true, true, false, ".ERR");
    }

    public void printError(Object pSource, String pMessage, Error pError) {
        printThrowable(pSource, pMessage, pError);
    }

    public void printException(Object pSource, String pMessage, Exception pEx) {
        printThrowable(pSource, pMessage, pEx);
    }

    /**
     * Prints the throwable with its nested causes to channel EXCEPTION.
     *
     * @param pMessage Passed as the user of the entry.
     */
    public void printThrowable(Object pSource, String pMessage, Throwable pThrVal) {
        // The message ends up in braces after the header, followed by the stack trace with all
        // nested causes.
        println(EXCEPTION, pSource, pMessage, getExtendedMessage(pThrVal, true));
    }

    public void printProperties(int pLogicalDebugChannel, Object pSource, String pDescription, Properties pProps) {
        // The text is built only if the channel is active. Properties are sorted by key, one per
        // line with a tab, and values are passed through ConfigMap.getFilteredPropForLog before
        // logging.
        if (isLogicalChannelActive(pLogicalDebugChannel)) {
            StringBuilder mRes = new StringBuilder(StringTool.nullToEmpty(pDescription));
            if (pProps != null) {
                for (Map.Entry<String, String> mE : new TreeMap<String, String>(propertyMap(pProps)).entrySet()) {
                    mRes.append(cLineSep).append('\t').append(mE.getKey()).append('=').append(ConfigMap.getFilteredPropForLog(mE.getValue()));
                }
            }
            println(pLogicalDebugChannel, pSource, null, mRes.toString());
        }
    }

    /**
     * stringPropertyNames includes the defaults of the Properties object, so inherited values are
     * logged as well.
     */
    private static Map<String, String> propertyMap(Properties pProps) {
        HashMap<String, String> mRes = new HashMap<String, String>();
        for (String mKey : pProps.stringPropertyNames()) {
            mRes.put(mKey, pProps.getProperty(mKey));
        }
        return mRes;
    }

    public void printEvent(Object pSource, Event pEvent, boolean pReprint) {
        // Builds the event text only if EVENTINFO is active; the reprint flag marks events logged
        // a second time.
        if (isLogicalChannelActive(EVENTINFO) && pEvent != null) {
            println(EVENTINFO, pSource, null, (pReprint ? "(again) " : "") + getEventId(pEvent.id) + " key=" + getKey(pEvent.key) + getKeyModifiers(pEvent.modifiers)
                + " x=" + pEvent.x + " y=" + pEvent.y + " target=" + className(pEvent.target) + " arg=" + pEvent.arg);
        }
    }

    public void printStacktrace_ConfigByUser(Object pSource, String pUser, String pKey, String pMessage) {
        String mUsers = getParameter(CFG + "stacktrace." + pKey);
        // The user list loses its spaces and is wrapped in commas for an exact match: "a, bob"
        // becomes ",a,bob,", so user "bob" matches and "bo" does not; "*" matches every user.
        if (mUsers != null && ("*".equals(mUsers) || ("," + mUsers.replace(" ", "") + ",").indexOf("," + pUser + ",") >= 0)) {
            println(INFO, pSource, pUser, pMessage + cLineSep + getFilteredStacktrace());
        }
    }

    public void dbgLogMessageOnce(int pLogicalDebugChannel, int pMessageCategory, Object pSource, String pKey, String pRef, String pRefId, String pMessage) {
        // The reference goes into the sub key slot, the message category is used as repeat
        // channel, and the ref id and message together form the text.
        logOnce(pLogicalDebugChannel, pMessageCategory, pSource, pKey, pRef, StringTool.nullToEmpty(pRefId) + StringTool.nullToEmpty(pMessage), "", null);
    }

    public void dbgLogMessageOnce(int pLogicalDebugChannel, int pMessageCategory, Object pSource, String pKey, String pSubKey, String pRef, String pRefId, String pMessage) {
        // Reference and ref id form the text and thus the identity; the message is only detail, so
        // the same reference with another message counts as a repetition.
        logOnce(pLogicalDebugChannel, pMessageCategory, pSource, pKey, pSubKey, StringTool.nullToEmpty(pRef) + StringTool.nullToEmpty(pRefId), StringTool.nullToEmpty(pMessage), null);
    }

    /**
     * Like the other variants, but with a buffer given the text is appended to it (once) instead of printed.
     */
    public void dbgLogMessageOnce(int pLogicalDebugChannel, Object pSource, String pKey, String pSubKey, String pRef, String pRefId, String pMessage, StringBuffer pAddMessages) {
        // Repeat channel 0 keeps repetitions silent; with a buffer nothing is printed at all.
        logOnce(pLogicalDebugChannel, 0, pSource, pKey, pSubKey, StringTool.nullToEmpty(pRef) + StringTool.nullToEmpty(pRefId) + StringTool.nullToEmpty(pMessage), "", pAddMessages);
    }

    public void dbgLogDeprecationOnce(int ch, Object pSource, String pKey, String pRef, String pMessage, String pDetails) {
        // Details stay outside the identity, so the same deprecation with other details is a
        // repetition.
        logOnce(ch, 0, pSource, pKey, pRef, "DEPRECATED: " + StringTool.nullToEmpty(pMessage), StringTool.nullToEmpty(pDetails), null);
    }

    /**
     * Writes the message the first time to pChannel, repetitions to pRepeatChannel (0 or -1: nowhere).
     * The identity is channel, source class, keys and text, without the details.
     */
    private void logOnce(int pChannel, int pRepeatChannel, Object pSource, String pKey, String pSubKey, String pText, String pDetails, StringBuffer pAddMessages) {
        // E.g. channel 3, source Foo, key "k", sub key null and text "t" give "3|Foo|k|null|t".
        String mId = pChannel + "|" + className(pSource) + "|" + pKey + "|" + pSubKey + "|" + pText;
        boolean mFirst;
        // Only the counting is locked on the map; printing happens after the lock is released.
        synchronized (cOnceMessages) {
            int[] mCount = cOnceMessages.get(mId);
            mFirst = mCount == null;
            if (mFirst) {
                if (cOnceMessages.size() >= MAX_ONCE_KEYS) {
                    cOnceMessages.clear();
                }
                cOnceMessages.put(mId, new int[] { 1 });
            } else {
                mCount[0]++;
            }
        }
        // With a buffer the text is appended only on the first occurrence and nothing is printed.
        if (pAddMessages != null) {
            if (mFirst) {
                pAddMessages.append(pText);
            }
            return;
        }
        // Repeat channel 0 suppresses output; unknown or negative numbers fail the active check.
        int mChannel = mFirst ? pChannel : pRepeatChannel;
        if (mChannel != 0 && isLogicalChannelActive(mChannel)) {
            // E.g. key "k" and sub key "s" give "[k/s] " in front of the text; without both keys
            // there is no prefix.
            String mKeys = pKey == null && pSubKey == null ? "" : "[" + StringTool.nullToEmpty(pKey) + (pSubKey == null ? "" : "/" + pSubKey) + "] ";
            println(mChannel, pSource, null, mKeys + pText + pDetails);
        }
    }

    /**
     * Flushes every physical stream of the current array, including System.out and System.err.
     */
    public void flush() {
        for (DebugPhysicalChannel mPc : cPhys) {
            mPc.stream.flush();
        }
    }

    /**
     * The writer flushes on each println, so redirected lines reach the channel promptly.
     */
    public PrintWriter createDebugRedirectionWriter(int pLogicalDebugChannel, Object pOwner) {
        return new PrintWriter(new DebugPrintWriter(pLogicalDebugChannel, pOwner), true);
    }

    public PrintStream createDebugRedirectionStream(int pLogicalDebugChannel, Object pOwner) {
        return new PrintStream(new DebugOutputStream(pLogicalDebugChannel, pOwner), true);
    }

    /**
     * Replaces any writer set before in this thread; the thread that started it must call
     * endThreadWriter to remove it.
     */
    public void startThreadWriter(Writer pNewWriter) {
        cThreadWriter.set(pNewWriter);
    }

    public Writer endThreadWriter() {
        Writer mWriter = cThreadWriter.get();
        cThreadWriter.remove();
        return mWriter;
    }

    public Writer getCurrentThreadWriter() {
        return cThreadWriter.get();
    }

    public boolean isShutdownInProgress() {
        return Singleton.cShutdownInProgress;
    }

    // ------------------------------------------------------------------ throwables

    /**
     * Counts a throwable created in the application (see NestingException) and keeps the last ones.
     */
    public synchronized void registerThrowable(Throwable pThrowable) {
        // Keeps the count, the time of the last one and a summary list, newest first, bounded by
        // MAX_THROWABLES.
        if (pThrowable != null) {
            cThrowableCount++;
            cLastThrowable = new Date();
            cLastThrowables.addFirst(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cLastThrowable) + " " + pThrowable.getClass().getName() + ": " + pThrowable.getMessage());
            if (cLastThrowables.size() > MAX_THROWABLES) {
                cLastThrowables.removeLast();
            }
        }
    }

    public String getExtendedMessage(Throwable pEx) {
        return getExtendedMessage(pEx, true);
    }

    /**
     * With pAllNestedEnabled false only the last throwable of NestingException's encapsulated list
     * is printed; null gives "null". The trace text is trimmed.
     */
    public String getExtendedMessage(Throwable pEx, boolean pAllNestedEnabled) {
        if (pEx == null) {
            return "null";
        }
        Throwable mTh = pEx;
        if (!pAllNestedEnabled) {
            Throwable[] mList = NestingException.getEncapsulatedThrowableList(pEx);
            mTh = mList[mList.length - 1];
        }
        StringWriter mSW = new StringWriter(2000);
        PrintWriter mPW = new PrintWriter(mSW);
        mTh.printStackTrace(mPW);
        mPW.flush();
        return mSW.toString().trim();
    }

    /**
     * Leading debug frames are skipped; once a caller frame is found, all later frames are kept,
     * debug ones included, before NestingException.filterTrace is applied.
     */
    public String getFilteredStacktrace() {
        StringBuilder mRes = new StringBuilder(2000);
        boolean mCaller = false;
        for (StackTraceElement mEl : new Throwable().getStackTrace()) {
            mCaller = mCaller || !isDebugFrame(mEl.getClassName());
            if (mCaller) {
                mRes.append("\n\tat ").append(mEl);
            }
        }
        return NestingException.filterTrace(mRes.toString()).trim();
    }

    /**
     * Despite the parameter name the number is checked and written as a logical channel; the dump
     * is built only when that channel is active.
     */
    public void dumpThreads(int pPhysDebugChannel) {
        if (isLogicalChannelActive(pPhysDebugChannel)) {
            StringBuilder mRes = new StringBuilder(10000).append("Thread dump:");
            for (Map.Entry<Thread, StackTraceElement[]> mE : Thread.getAllStackTraces().entrySet()) {
                mRes.append(cLineSep).append(mE.getKey().getName()).append(" (").append(mE.getKey().getState()).append(mE.getKey().isDaemon() ? ", daemon" : "").append(')');
                for (StackTraceElement mEl : mE.getValue()) {
                    mRes.append(cLineSep).append("\tat ").append(mEl);
                }
            }
            println(pPhysDebugChannel, Debug.class, null, mRes.toString());
        }
    }

    // ------------------------------------------------------------------ log files

    public boolean isLogFileChangeRequired() {
        // One file channel over the limit is enough to switch all file channels.
        for (DebugPhysicalChannel mPc : cPhys) {
            if (isFileSpec(mPc.config) && mPc.logfileChangeRequired(cLogMaxChars)) {
                return true;
            }
        }
        return false;
    }

    public long getLogfileChangeCheckIntervall() {
        return cLogCheckInterval;
    }

    /**
     * Switches the log files whose name has a <code>{0}</code>: renames the current file with a time stamp
     * and opens a new one.
     */
    public synchronized void renameFiles() {
        // Unlike reopenLogfiles this does not compress, so the switched files accumulate until
        // compressLogFiles runs.
        reopen();
    }

    /**
     * Closes and reopens all log files, switching those whose name has a <code>{0}</code>; then compresses
     * the switched files.
     */
    public synchronized void reopenLogfiles() {
        reopen();
        compressLogFiles();
    }

    private void reopen() {
        // One time stamp is used for all files switched in this run.
        String mTS = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date());
        for (DebugPhysicalChannel mPc : cPhys) {
            // Only file channels are closed and reopened; a file without {0} is simply reopened in
            // append mode.
            if (mPc.config != null && isFileSpec(mPc.config)) {
                closeStream(mPc.stream);
                File mCurrent = currentFile(mPc.config);
                // E.g. "app{0}.log" renames app.log to "app.<yyyyMMdd-HHmmss>.log"; if renaming
                // fails the same file is reopened and appended to.
                if (mPc.config.indexOf("{0}") >= 0 && mCurrent.exists()) {
                    File mSwitched = new File(mPc.config.replace("{0}", "." + mTS));
                    if (mCurrent.renameTo(mSwitched)) {
                        cSwitchedFiles.add(mSwitched);
                    }
                }
                mPc.stream = openStream(mPc.config);
                // The new stream starts at a line start, so the next line gets a header.
                mPc.newLine = true;
                mPc.logfileChange();
            }
        }
    }

    /**
     * Gzips the log files switched since the last call, if <code>debug.logfile.compress</code> is set.
     */
    public synchronized void compressLogFiles() {
        // The .gz is written next to the switched file; the original is deleted only after copying
        // and closing succeeded, otherwise it stays and the failure is reported on System.err.
        if (cCompress) {
            for (File mFile : cSwitchedFiles) {
                File mGz = new File(mFile.getPath() + ".gz");
                try {
                    OutputStream mOut = new GZIPOutputStream(new FileOutputStream(mGz));
                    try {
                        Files.copy(mFile.toPath(), mOut);
                    } finally {
                        mOut.close();
                    }
                    mFile.delete();
                } catch (IOException mEx) {
                    System.err.println("Debug: compressing " + mFile + " failed: " + mEx);
                }
            }
        }
        // Cleared even when compression is off, so enabling it later does not compress older
        // files.
        cSwitchedFiles.clear();
    }

    // ------------------------------------------------------------------ watches

    public DebugWatch createWatch(Object pClass, String pKey, String pRef) {
        // Short form: the class name is also the watch name and the action type is "START".
        return createWatch(pClass, null, className(pClass), "START", pKey, null, null, pRef, null, null, null, null);
    }

    public DebugWatch createWatch(Object pClass, String pUser, String pName, String pActionType, String pKey, Long pKeyId, String pSubKey, String pRef, Long pRefId, String pMessage, String pAddInfo, Date pDataDate) {
        DebugPerfLogEntry mEntry = new DebugPerfLogEntry(pUser, null, className(pClass), pActionType, pName, pKey, pKeyId, pSubKey, pRef, pRefId, pMessage, pAddInfo, pDataDate);
        // Whether the watch is enabled is decided once, at creation, from the PERFORMANCE and
        // PROFILING channels.
        return new DebugWatch(pClass, mEntry, isLogicalChannelActive(PERFORMANCE) || isLogicalChannelActive(PROFILING));
    }

    /**
     * A watch is disabled if neither PERFORMANCE nor PROFILING is active.
     */
    public boolean isDisabledWatch(DebugWatch pWatch) {
        // Asks the channels again, so a watch counts as disabled once both channels have been
        // switched off after its creation.
        return pWatch == null || !(isLogicalChannelActive(PERFORMANCE) || isLogicalChannelActive(PROFILING));
    }

    // ------------------------------------------------------------------ AWT event texts

    private static final int[] EVENT_IDS = { Event.WINDOW_DESTROY, Event.WINDOW_EXPOSE, Event.WINDOW_ICONIFY, Event.WINDOW_DEICONIFY, Event.WINDOW_MOVED,
        Event.KEY_PRESS, Event.KEY_RELEASE, Event.KEY_ACTION, Event.KEY_ACTION_RELEASE, Event.MOUSE_DOWN, Event.MOUSE_UP, Event.MOUSE_MOVE,
        Event.MOUSE_ENTER, Event.MOUSE_EXIT, Event.MOUSE_DRAG, Event.SCROLL_LINE_UP, Event.SCROLL_LINE_DOWN, Event.SCROLL_PAGE_UP,
        Event.SCROLL_PAGE_DOWN, Event.SCROLL_ABSOLUTE, Event.SCROLL_BEGIN, Event.SCROLL_END, Event.LIST_SELECT, Event.LIST_DESELECT,
        Event.ACTION_EVENT, Event.LOAD_FILE, Event.SAVE_FILE, Event.GOT_FOCUS, Event.LOST_FOCUS };
    private static final String[] EVENT_NAMES = { "WINDOW_DESTROY", "WINDOW_EXPOSE", "WINDOW_ICONIFY", "WINDOW_DEICONIFY", "WINDOW_MOVED",
        "KEY_PRESS", "KEY_RELEASE", "KEY_ACTION", "KEY_ACTION_RELEASE", "MOUSE_DOWN", "MOUSE_UP", "MOUSE_MOVE",
        "MOUSE_ENTER", "MOUSE_EXIT", "MOUSE_DRAG", "SCROLL_LINE_UP", "SCROLL_LINE_DOWN", "SCROLL_PAGE_UP",
        "SCROLL_PAGE_DOWN", "SCROLL_ABSOLUTE", "SCROLL_BEGIN", "SCROLL_END", "LIST_SELECT", "LIST_DESELECT",
        "ACTION_EVENT", "LOAD_FILE", "SAVE_FILE", "GOT_FOCUS", "LOST_FOCUS" };
    private static final int[] KEY_CODES = { Event.HOME, Event.END, Event.PGUP, Event.PGDN, Event.UP, Event.DOWN, Event.LEFT, Event.RIGHT,
        Event.F1, Event.F2, Event.F3, Event.F4, Event.F5, Event.F6, Event.F7, Event.F8, Event.F9, Event.F10, Event.F11, Event.F12,
        Event.PRINT_SCREEN, Event.SCROLL_LOCK, Event.CAPS_LOCK, Event.NUM_LOCK, Event.PAUSE, Event.INSERT,
        Event.ENTER, Event.BACK_SPACE, Event.TAB, Event.ESCAPE, Event.DELETE };
    private static final String[] KEY_NAMES = { "HOME", "END", "PGUP", "PGDN", "UP", "DOWN", "LEFT", "RIGHT",
        "F1", "F2", "F3", "F4", "F5", "F6", "F7", "F8", "F9", "F10", "F11", "F12",
        "PRINT_SCREEN", "SCROLL_LOCK", "CAPS_LOCK", "NUM_LOCK", "PAUSE", "INSERT",
        "ENTER", "BACK_SPACE", "TAB", "ESCAPE", "DELETE" };

    /**
     * Linear search over parallel arrays; unknown ids give "EVENT_<id>".
     */
    public String getEventId(int pID) {
        for (int i = 0; i < EVENT_IDS.length; i++) {
            if (EVENT_IDS[i] == pID) {
                return EVENT_NAMES[i];
            }
        }
        return "EVENT_" + pID;
    }

    public String getKey(int pKeyCode) {
        for (int i = 0; i < KEY_CODES.length; i++) {
            if (KEY_CODES[i] == pKeyCode) {
                return KEY_NAMES[i];
            }
        }
        // Listed keys by name, other printable codes as the quoted character (65 gives 'A'); space
        // and control codes give "#<code>", e.g. "#32".
        return pKeyCode > ' ' && pKeyCode < 0xFFFF ? "'" + (char) pKeyCode + "'" : "#" + pKeyCode;
    }

    public String getKeyModifiers(int pModifiers) {
        // Flags are listed in the order SHIFT, CTRL, META, ALT, e.g. shift with control gives
        // "+SHIFT+CTRL".
        return ((pModifiers & Event.SHIFT_MASK) != 0 ? "+SHIFT" : "") + ((pModifiers & Event.CTRL_MASK) != 0 ? "+CTRL" : "")
            + ((pModifiers & Event.META_MASK) != 0 ? "+META" : "") + ((pModifiers & Event.ALT_MASK) != 0 ? "+ALT" : "");
    }

    // ------------------------------------------------------------------ singleton

    /**
     * On shutdown the streams are flushed and closed (mail channels send their rest), output goes to
     * System.err from then on.
     */
    protected synchronized void deactivationNotice(boolean pInstanciatingReplacement, boolean pOngoingJVMShutdown) {
        // On JVM shutdown a System.err channel is installed before the old streams are flushed and
        // closed, so later writes never reach a closed stream.
        super.deactivationNotice(pInstanciatingReplacement, pOngoingJVMShutdown);
        if (pOngoingJVMShutdown) {
            DebugPhysicalChannel[] mOld = cPhys;
            cPhys = new DebugPhysicalChannel[] { new DebugPhysicalChannel(System.err, null, true, true, true, true, true, true, false, ".ERR") };
            for (DebugPhysicalChannel mPc : mOld) {
                mPc.stream.flush();
                closeStream(mPc.stream);
            }
        }
    }

    public String getProblemStatus() {
        // Empty until a throwable is registered; then a warning tag with the time of the last one
        // and the count.
        return cThrowableCount == 0 ? "" : getProblemStatusSingIdTag() + getProblemStatusTag('W', cLastThrowable, cThrowableCount, "Exceptions/throwables registered.");
    }

    public String getSingletonType() {
        return "DBG";
    }

    /**
     * Status: configuration source, physical and logical channels, last registered throwables.
     */
    public synchronized String toString() {
        // Reports the configuration source, log file switching, both channel tables with their
        // numbers and the last registered throwables.
        StringBuilder mRes = new StringBuilder(super.toString());
        mRes.append("Configuration: ").append(cCfg != null ? "set config (" + cCfg.size() + " entries)" : Parameters.isInited() ? "program parameters" : "defaults").append("\n");
        mRes.append("Log file switch: ").append(cLogMaxChars > 0 ? "after " + cLogMaxChars + " characters, checked every " + cLogCheckInterval + " ms" : "off").append(cCompress ? ", compressed" : "").append("\n\n");
        mRes.append("Physical channels:\n    ").append(DebugPhysicalChannel.toStringHeader()).append("\n");
        for (int i = 0; i < cPhys.length; i++) {
            mRes.append(String.format("%3d ", i)).append(cPhys[i].toString()).append("\n");
        }
        mRes.append("\nLogical channels:\n    ").append(DebugLogicalChannel.toStringHeader()).append("\n");
        for (int i = 1; i < cFixed.length; i++) {
            mRes.append(String.format("%3d ", i)).append(cFixed[i].toString()).append("\n");
        }
        for (int i = 0; i < cNamed.size(); i++) {
            mRes.append(String.format("%3d ", cFixed.length + i)).append(cNamed.get(i).toString()).append("\n");
        }
        mRes.append("\nRegistered throwables: ").append(cThrowableCount).append("\n");
        for (String mTh : cLastThrowables) {
            mRes.append("  ").append(mTh).append("\n");
        }
        return mRes.toString();
    }

    // ------------------------------------------------------------------ value dumps

    /**
     * Readable form of a value: arrays element by element, byte arrays as hex dump.
     */
    public static String toString(Object pObj) {
        // Nested arrays are rendered recursively; byte arrays become a full hex dump, other
        // primitive arrays are boxed element by element through Array.get.
        if (pObj == null) {
            return "null";
        } else if (pObj instanceof byte[]) {
            return toString((byte[]) pObj, Integer.MAX_VALUE);
        } else if (pObj.getClass().isArray()) {
            StringBuilder mRes = new StringBuilder("[");
            for (int i = 0, n = Array.getLength(pObj); i < n; i++) {
                mRes.append(i == 0 ? "" : ", ").append(toString(Array.get(pObj, i)));
            }
            return mRes.append("]").toString();
        }
        return pObj.toString();
    }

    /**
     * Hex dump of the first pMaxBytes bytes, 16 a line with offset and characters.
     */
    public static String toString(byte[] pBytes, int pMaxBytes) {
        // A negative limit counts as 0, which leaves only the byte count; e.g. 20 bytes with limit
        // 16 give one line and "... 4 more bytes".
        if (pBytes == null) {
            return "null";
        }
        int mLen = Math.min(pBytes.length, Math.max(pMaxBytes, 0));
        StringBuilder mRes = new StringBuilder(mLen * 4 + 40).append(pBytes.length).append(" bytes:");
        for (int i = 0; i < mLen; i += 16) {
            StringBuilder mChars = new StringBuilder(16);
            // Each line starts with the offset as 8 hex digits.
            mRes.append(String.format("%n%08X ", i));
            for (int j = i; j < i + 16; j++) {
                if (j < mLen) {
                    mRes.append(String.format(" %02X", pBytes[j] & 0xFF));
                    // Bytes outside 32..126, negative ones included, are shown as '.' in the
                    // character column.
                    mChars.append(pBytes[j] >= 32 && pBytes[j] < 127 ? (char) pBytes[j] : '.');
                } else {
                    // A short last line is padded with three spaces per missing byte so its
                    // character column lines up with the full lines.
                    mRes.append("   ");
                }
            }
            mRes.append("  |").append(mChars).append('|');
        }
        if (mLen < pBytes.length) {
            mRes.append(String.format("%n... %d more bytes", pBytes.length - mLen));
        }
        return mRes.toString();
    }
}
