/*
 * Builds the application configuration as one singleton map from layered property sources and
 * serves it through the Map interface and through prefix-based sub-configurations. Class loading
 * reads a bootstrap resource and forwards its "<" keys to the system properties. The constructor
 * then detects the host, adds start-up properties and calls init. init finds the base path, loads
 * files and their includes depth first (loadTecProps, storeProps), merges the per-stage buckets in
 * the order of "prefixes" (mergeProps) and expands the suffixed keys. Sub-configurations built
 * from the merged map are cached in an LRU cache, and diagnostic sets and counters filled during
 * loading feed initOtherModules, getProblemStatus and toString.
 */
package com.jalnenor.ecim.foundation.basic;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * <p>
 * The {@link ConfigMap}-class handles the complete application configuration.
 * It is a singleton, {@link ConfigMap#get()} should be used to access the instance.
 * </p>
 * <p>
 * It is initialized in 2 steps:<br/>
 * <UL>
 *  <LI><I>BootStrapProperties:</I> Fixed-location properties loaded as ClassLoader-Resource (ConfigMapBootStrap.ini). Properties starting with "&lt;" are forwarded to the SystemProperties.</LI>
 *  <LI><I>Properties:</I> The property files found as specified by the BootStrapProperties or SystemProperties, including further files via "include.properties".</LI>
 * </UL>
 * </p>
 * <p>
 * The properties are merged by iterating over the stage prefixes in the order given by "prefixes",
 * later prefixes override earlier ones.
 * </p>
 *
 * @see com.jalnenor.ecim.foundation.basic.Singleton
 * @see com.jalnenor.ecim.foundation.basic.Dbg
 */

public class ConfigMap extends Singleton implements Map<Object, Object> {

    /**
     * SingletonId for this singleton class.
     */
    public static final String ID = "ConfigMapSingleton";

    /**
     * The "CMN.configmap." sub-configuration, fetched in init right after the merge; it is the
     * source of the two password keys, initThreadDelay and server-id.
     */
    private Properties cLocalSettings = null;

    /**
     * Stored form of the read password. readPropertyFileRaw compares it with StringTool.encrypt of
     * the supplied password; while it is null, reading needs no password at all.
     */
    private String cReadPasswKey = null;
    /**
     * Stored form of the write password, checked the same way by writePropertyFileRaw; null
     * disables the check.
     */
    private String cWritePasswKey = null;

    /**
     * Resource key to include specification of each loaded property file. Include specifications
     * may not be modified on runtime.
     */
    private java.util.HashMap<String, String> cProtectedFileIncludes = new java.util.HashMap<String, String>(20, 1.0f);

    /**
     * Compact list of all property files, loaded (in/by order).
     */
    private java.util.ArrayList<String> cPropertyFiles = new java.util.ArrayList<String>(20);

    /**
     * Cache of the sub configurations already built.
     */
    private SimpleLRUCache MapBuffer = null;

    /**
     * Additional start up settings determined at runtime (eg. INST_PATH, INIT_PATH, BASE_NAME).
     */
    private Properties cAdditionalStartUpProperties = new Properties();

    /**
     * Stores the first position of the property to start all loading.
     */
    private String BasePropertiesPath = null;

    /**
     * Comma-separated stage order that mergeProps took from "prefixes" or from the bootstrap
     * default. initOtherModules and toString call endsWith on it, so they depend on mergeProps
     * having run, and mergeProps throws rather than leave it null.
     */
    private String cPrefixes = null;

    /**
     * Alternate locations (split by |) to look for RSC: property resources, which are not
     * available via the classloader.
     */
    private String cTestAltRscLocs = null;

    /**
     * Number of properties loaded.
     */
    private int cLoadedProps = 0;

    /**
     * Number of hotfix property files loaded / contributing
     */
    private int cHotFixFiles = 0;

    /**
     * Hotfix base spec. - one or more dirs split by |, the first existing one is taken.
     */

    private String cHotfixBase = null;
    /**
     * Value of "app_hotfix.file.create": the hotfix file name, appended as plain text to the first
     * existing hotfix base directory.
     */
    private String cHotfixFileCreate = null;
    /**
     * Expected hotfix file path, built as found base plus file.create by plain concatenation, so
     * one of the two parts has to supply the separator: base "/h/" and name "app.ini" give
     * "/h/app.ini".
     */
    private String cHotfixFileExp = null;
    /**
     * Value of "app_hotfix.global": the global hotfix file name, looked up in the same directory
     * as the local hotfix file.
     */
    private String cHotfixFileGlobal = null;
    /**
     * Full path of the global hotfix file: the local hotfix file's parent directory with
     * backslashes turned into slashes, then "/" and the global name.
     */
    private String cHotfixFileGlobalExp = null;

    /**
     * First entry of the "|" separated hotfix base list that exists on disk, null if none does;
     * later fields are only computed when it is set.
     */
    private String cHotfixBaseFound = null;
    /**
     * Whether the expected local hotfix file existed when autoCreateHotfixFile checked it.
     */
    private boolean cHotfixFileFound = false;
    /**
     * Whether the global hotfix file exists; toString then reminds that it still has to be named
     * in include.properties to be loaded.
     */
    private boolean cHotfixGlobalFileFound = false;
    /**
     * Set once autoCreateHotfixFile has written a new hotfix file; its content only takes effect
     * on the next initialization.
     */
    private boolean cHotfixFileCreated = false;


    /**
     * if bootstrap file has got loaded successfully and can be reached.
     */
    private boolean cBootstrapLoaded = false;

    /**
     * Holds and provides access to the loaded configuration data.
     */
    private Properties cConfigProps = new GroupProperties();

    /**
     * Value of "configmap.prefixes.default" from the bootstrap; mergeProps uses it only when the
     * top-level properties give no "prefixes".
     */
    private String cBootStrapPrefixesDefault = null;

    /**
     * Stores class replacements.
     */
    private Hashtable<Class<? extends Object>, Class<? extends Object>> cClassReplacements = new Hashtable<Class<? extends Object>, Class<? extends Object>>(100, 1.0f);

    /**
     * Stores the config for a class replacement by a subclass.
     */
    private Properties cClassReplacementConfig = null;

    /**
     * Cleared by checkProperties when a "prefixes" or "prefixes[]" value starts with "!", which
     * silences the warning that "localhost" is not the last stage.
     */
    private boolean cWarnMissingHighestPrefixLocalhost = true;

    /**
     * Entries "resource:<tabs>key" for each "localhost." or "local." key found in a file without
     * its own "prefixes"; such files are not meant to carry hotfix keys.
     */
    private ArrayList<String> cBadLocalhostProperties = new ArrayList<String>(1);
    /**
     * Entries "name -> value" for property names that fail the findCorruptPropsRegExp pattern,
     * reported in initOtherModules and toString.
     */
    private ArrayList<String> cPotentiallyCorruptProperties = new ArrayList<String>();

    /**
     * Detected hotfixes if any.
     */
    private final HashSet<String> cDetectedHotfixProps = new HashSet<String>(3, 1.0f);

    /**
     * Detected double property definitions if any.
     */
    private final static HashSet<String> cDetectedDupProps = new HashSet<String>(3, 1.0f);

    /**
     * Detected property references to undefined props.
     */
    private final static HashSet<String> cDetectedMisRefProps = new HashSet<String>(3, 1.0f);

    /**
     * Detected property resources not available.
     */
    private final static HashSet<String> cDetectedMisRscProps = new HashSet<String>(3, 1.0f);

    /**
     * Prefix for properties which are valid for all prefixes (stages).
     */
    public final static String COMMONPREFIX = "common.all.";

    /**
     * Name of the SystemProperty containing the path to the
     * basic propertiesfile in the local filesystem.
     */
    public final static String SYSPROP_BASE_PROPERTIES_PATH = "configmap.basepropertiespath";

    /**
     * Name of the property (sys or classpath!) containing the position of the
     * spec. for the STATIC classpath properties spec.
     */
    public final static String SYSPROP_CLASSPATH_SPEC_PROP = "configmap.baseproperties.classpath.bootstrap";

    /**
     * Default BootStrap property file, loaded as classloader resource.
     */
    public final static String SYSPROP_CLASSPATH_SPEC_FILE_DEFAULT = "ConfigMapBootStrap.ini";

    /**
     * Property listing further property files to include.
     */
    public final static String CONFIGMAP_INCLUDE_TAG = "include.properties";

    /**
     * Deprecated include property specification.
     */
    public final static String CONFIGMAP_INCLUDE_TAG_ALT = "Include-Properties";

    /**
     * Prefix for a ressourcespecification instead of a filespec.
     */
    public final static String CONFIGMAP_RSC_PREFIX = "RSC:";

    /**
     * Key for the basepath of a resourcebase.
     */
    public final static String CONFIGMAP_RESOURCE_BASE_TAG = "~~~base~~~";

    /**
     * Key for the rootfilekey of a resourcebase.
     */
    public final static String CONFIGMAP_RESOURCE_KEY_TAG = "~~~key~~~";

    /**
     * Tag for the list of selected stages.
     */
    public final static String CONFIGMAP_PREFIX_TAG = "prefixes";

    /**
     * Tag for the name of the localhost-prefix.
     */
    public final static String CONFIGMAP_PREFIX_LOCALHOST = "localhost";

    /**
     * Alternate name of the localhost-prefix.
     */
    public final static String CONFIGMAP_PREFIX_LOCALHOST2 = "local";

    /**
     * Name of the property (sys or classpath!) containing the names of default
     * stages, in case there are none in the other prop files.
     */
    public final static String BOOTSTRAP_PREFIX_DEFAULT_TAG = "configmap.prefixes.default";

    /**
     * Property in the global config, containing all stages split by |,
     * each as name or name:prefix.
     */
    public final static String PREFIX_COMPARE_LIST = "configmap.allstages";

    /**
     * Bucket key for names without a dot. A prefix bucket is named by the text before the first
     * dot and so never holds a dot, which keeps this leading-dot name apart from every stage name.
     */
    private static final String TOP_LEVEL_PROPS = ".TopLevelProps";
    /**
     * Bucket holding every loaded property under its full name; mergeProps merges it where
     * "prefixes" has an empty entry, e.g. "base,,localhost".
     */
    private static final String ALL_PROPS = ".AllProps";

    /**
     * Suffix marking a template value that Template.expand resolves; "prefixes[]" and
     * "include.properties[]" are handled this way too.
     */
    private static final String PROP_TEMPL_EXT = "[]";

    /**
     * Suffix marking a reference: the value names another property (or ":sysprop", "~global")
     * whose value is copied in.
     */
    private static final String PROP_FORWARD_EXT = ">";
    /**
     * Suffix marking a value passed through StringTool.code at expansion time; the log shows only
     * its length as stars.
     */
    private static final String PROP_SIMPENC_EXT = "*";
    /**
     * Suffix marking a Base64 value. The same character also marks the cache key of
     * sub-configurations built without common props, and prefixes the extra stage buckets that
     * mergeProps reads before each stage.
     */
    private static final String PROP_B64_EXT = "@";

    /**
     * Config subdirectory of an installation: appended to the installation path for INIT_PATH and
     * stripped from paths handed to setInstallationPath.
     */
    private static String DEFAULT_CONFIG_SUBDIR = "/resources/config";
    /**
     * Property naming alternate directories to search when an "RSC:" include is not found by the
     * class loader; read only from files that define "prefixes".
     */
    private static final String TEST_ALT_RSC_LOCS = "TestAltRscLocs";

    /**
     * Lower-cased host name without domain, e.g. "Abc.X.Y" gives "abc"; null when detection
     * failed, which toString reports.
     */
    private String cHostname = null;
    /**
     * Domain part after the first dot of the detected host name, e.g. "x.y"; null for an
     * unqualified name.
     */
    private String cDomain = null;
    /**
     * Value of the merged property "application", defaulting to "FDT".
     */
    private String cApplication = null;

    /**
     * The delay before the configured singletons are initialized by the init thread.
     */
    private long cInitThreadDelay = 300;

    /**
     * ServerID.
     */
    private String cServerId = null;

    /**
     * Ordered list of all existing stages (includes localhost etc.).
     */
    private ArrayList<String> cAllPrefixes = new ArrayList<String>(10);

    //============================================================================================
    // bootstrap/fixed secure section

    /**
     * Properties of the BootStrap file forwarded to the SystemProperties. They are
     * removed from the BootStrap properties. Counters tell how many could be forwarded
     * and how many not.
     */
    private static Properties cForwardedProps = new Properties();
    /**
     * Counters and the forwarded-properties table are static and filled by loadBootStrapProps
     * during class initialization. Their explicit "= 0"/"= null" initializers run in textual
     * order, so these declarations have to stay above the line that calls loadBootStrapProps, or
     * they would reset its results.
     */
    private static int cForwardedPropsSucc = 0;
    private static int cForwardedPropsFail = 0;
    /**
     * Resolved bootstrap resource spec; once set it is not looked up again by later calls of
     * loadBootStrapProps.
     */
    private static String cClassPathPropsSpecFile = null;
    /**
     * One-line outcome of bootstrap loading. init logs it, on channel 3 when it starts with
     * "WRN:", and toString repeats it for warnings or a missing bootstrap.
     */
    private static String cForwardedPropsFeedb = null;

    /**
     * The BootStrapProperties, fixed definitions out of classpath.
     */
    private static Properties cClassPathPropsSpecRaw = loadBootStrapProps();

    /**
     * Value of "applicationprefix" from the bootstrap. When absent, init falls back to the
     * application name.
     */
    private static String cApplicationPrefix = cClassPathPropsSpecRaw.getProperty("applicationprefix");

    /**
     * Starts as the bootstrap application prefix and is replaced by the application name once init
     * has read it, so static callers see the prefix before init and the name afterwards.
     */
    private static String cApplicationStatic = cApplicationPrefix;

    /**
     * Regular expression all property names are expected to match.
     */
    private static String cFindCorruptPropsRegExp = StringTool.trimmedEmptyToNull(cClassPathPropsSpecRaw.getProperty("findCorruptPropsRegExp"));

    //============================================================================================

    private Properties cClassPathPropsSpecTemp = null;

    //============================================================================================

    /**
     * Whether the initialization of the other modules is triggered by init.
     */
    protected static boolean cDoAutoInitOthers = true;

    /**
     * Guards initOtherModules so that its reports and the forced singleton initialization run once
     * per instance.
     */
    protected boolean cInitOthersStarted = false;

    // ===============================================================================================
    // INITIALIZING
    // ===============================================================================================

    private static String cInstallationPath = null;

    /**
     * TRUE, is servlet plugin is activated for this class
     */
    private static boolean cServletSupportAvail = false;
    /**
     * Set together with the availability flag by setServletSupportAvail; toString then adds a
     * notice about the deprecated variant.
     */
    private static boolean cServletSupportDepre = false;

    /**
     * Platform-internal classes queried reflectively by toString for DNS resolver and cache
     * settings; they stay null where the runtime lacks them.
     */
    private static Class<?> cSunResolverConfiguration;
    private static Class<?> cSunInetAddressCachePolicy;

    //=================================================================================================
    // STATIC INITIALIZERS
    //=================================================================================================

    static {
        cSunResolverConfiguration = null;
        cSunInetAddressCachePolicy = null;

        // Each lookup is wrapped separately and failures are ignored, so a missing class leaves
        // only its field null and class initialization continues.
        try {
            cSunResolverConfiguration = ReflectTool.classForNameRaw("sun.net.dns.ResolverConfiguration");
        } catch (Exception e) {
        }

        try {
            cSunInetAddressCachePolicy = ReflectTool.classForNameRaw("sun.net.InetAddressCachePolicy");
        } catch (Exception e) {
        }
    }

    /**
     * Creates and initializes the config map.
     *
     * @param pID The intended id of the instance.
     * @throws InitException In case of exceptional behaviour during initialization, original exception is contained.
    **/

    public ConfigMap(String pID) throws InitException {
        this(pID, null);
    }

    /**
     * Creates and initializes the config map.
     *
     * @param pID The intended id of the instance.
     * @param pStartProps Properties overriding the base property file, may be null.
     * @throws InitException In case of exceptional behaviour during initialization, original exception is contained.
    **/

    public ConfigMap(String pID, Properties pStartProps) throws InitException {

        // The debug channels are created first because every later step, including hostname
        // detection, logs to them. dbg0 carries load progress, dbg1 the first build of each
        // sub-configuration, dbg2 per-lookup tracing.
        super(pID, true);

        try {

            this.dbg0 = Dbg.get().getChannelByName("CFGB_DBG0", "CFGB_DBG0", "cfg.dbg0", true);
            this.dbg1 = Dbg.get().getChannelByName("CFGB_DBG1", "CFGB_DBG1", "cfg.dbg1", false);
            this.dbg2 = Dbg.get().getChannelByName("CFGB_DBG2", "CFGB_DBG2", "cfg.dbg2", false);

            try {

                // A fully qualified name is split at its first dot: "Abc.X.Y" becomes host "abc"
                // and domain "x.y", and both are published as system properties that configuration
                // templates can read with ":".
                cHostname = StringTool.trimmedEmptyToNull(InetAddress.getLocalHost().getHostName());

                if (cHostname != null) {

                    int idx = 0;

                    cHostname = cHostname.toLowerCase();

                    idx = cHostname.indexOf('.');

                    if (idx != -1) {
                        // split the fully qualified name into host and domain
                        cDomain = cHostname.substring(idx + 1);
                        cHostname = cHostname.substring(0, idx);

                        System.setProperty("app_localdomain", cDomain);

                    }
                    System.setProperty("app_localhost", cHostname);

                    Dbg.get().println(dbg0, this, null, "detected hostname \"" + cHostname + "\"" + StringTool.embed(cDomain, ", domain \"", "\"") + " stored in system property \"app_localhost\"" + ((cDomain == null) ? "" : ", \"app_localdomain\"") + ".");
                }

            } catch (Exception e) {
                // Hostname detection is best effort: failures are logged and loading goes on, with
                // cHostname possibly null.
                Dbg.get().println(3, this, null, "Exception \"" + e.getClass().getName() + "\" on detecting Hostname: " + e.getMessage());
            }

            // The start-up properties have to be in place before init. setBasePropertiesPath
            // resolves its path through getSystemProperty, which checks these properties before
            // the bootstrap and the system properties.
            Properties mStartUpProps = new GroupProperties();

            setAdditionalStartUpProperties(mStartUpProps);

            cAdditionalStartUpProperties = mStartUpProps;

            init(pStartProps); // REQUIRES cAdditionalStartUpProperties!

            // Any Exception is wrapped in an InitException and any Error is passed on unchanged to
            // initFailed, so no failure leaves the constructor unreported to the Singleton base.
            initSucceeded(ConfigMap.class);

        } catch (Exception mEx) {
            initFailed(new InitException("Failed to initialize ConfigMap!", mEx));
        } catch (Error mErr) {

            initFailed(mErr);
        }
    }

    /**
     * The three static report sets are cleared only when a replacement instance is being created,
     * so the new instance reports just its own findings. cDetectedHotfixProps is per instance and
     * needs no clearing.
     */
    protected void deactivationNotice(boolean pInstanciatingReplacement, boolean pOngoingJVMShutdown) {
        super.deactivationNotice(pInstanciatingReplacement, pOngoingJVMShutdown);
        if (pInstanciatingReplacement) {
            cDetectedDupProps.clear();
            cDetectedMisRefProps.clear();
            cDetectedMisRscProps.clear();;
        }
    }

    // ---------------------------------------
    // get SystemProperties

    public static boolean getSysProp(String pProp, boolean pDefault) {
        // Looks the value up like the String variant and parses it with BooleanTool; the default
        // applies when the value is absent or not readable as a boolean.
        return BooleanTool.getBoolean(getSysProp(pProp, null), pDefault);
    }

    /**
     * The raw bootstrap properties win over the JVM system properties here, unlike
     * getSystemProperty, which asks start-up properties first. A SecurityException on the system
     * lookup just leads to the default.
     */
    public static String getSysProp(String pProp, String pDefault) {

        String res = null;

        res = cClassPathPropsSpecRaw == null ? null : cClassPathPropsSpecRaw.getProperty(pProp);

        if (res == null) {
            try {
                res = System.getProperty(pProp);
            } catch (SecurityException mSEx) {
                // NOP the default takes in
            }
        }

        return res == null ? pDefault : res;
    }

    /**
     * Shorthand with a null default.
     */
    public String getSystemProperty(String pProp) {
        return getSystemProperty(pProp, null);
    }

    /**
     * Looks up the property in the additional start up properties, then in the BootStrap
     * properties and finally in the SystemProperties.
     *
     * @param pProp Name of the property.
     * @param pDefault Default, if not found.
     * @return The value, null if pProp is null.
     */
    public String getSystemProperty(String pProp, String pDefault) {

        // Lookup order: start-up properties (INST_PATH etc.), then the expanded bootstrap copy,
        // then the JVM system properties, then the default. For example, INIT_PATH set by
        // setAdditionalStartUpProperties hides a system property of the same name.
        return pProp == null
                ? null // EVEN not the default, if the property spec. is bad.
                : StringTool.nvl(
                    StringTool.nvl(cAdditionalStartUpProperties.getProperty(pProp),
                                   cClassPathPropsSpecTemp == null ? null : cClassPathPropsSpecTemp.getProperty(pProp)),
                    getSystemPropertyRaw(pProp, pDefault));
    }

    /**
     * System lookup that yields the default when a security manager forbids reading system
     * properties.
     */
    private static String getSystemPropertyRaw(String pProp, String pDefault) {
        try {
            return pProp == null
                    ? null // EVEN not the default, if the property spec. is bad.
                    : System.getProperty(pProp, pDefault);
        } catch (SecurityException mSEx) {
            return pDefault;
        }
    }

    /**
     * Returns a new copy, so callers such as setBasePropertiesPath can add and expand keys without
     * changing the static bootstrap table.
     */
    public static Properties getBootStrapPropsRaw() {
        return cClassPathPropsSpecRaw == null ? null : (Properties) cClassPathPropsSpecRaw.clone();
    }

    // ---------------------------------------
    // set, calc SystemProperties

    private static synchronized Properties loadBootStrapProps() {
        Enumeration<?> mProps = null;
        String mProp = null;
        String mPropVal = null;

        RuntimeException mFirstREx = null;


        Properties mClassPathPropsSpec = new GroupProperties();

        InputStream is = null;

        // The spec comes from the system property or defaults to ConfigMapBootStrap.ini, and is
        // resolved only once per class.
        if (cClassPathPropsSpecFile == null) {
            cClassPathPropsSpecFile = getSystemPropertyRaw(SYSPROP_CLASSPATH_SPEC_PROP, ConfigMap.SYSPROP_CLASSPATH_SPEC_FILE_DEFAULT);
        }

        try {

            // The spec may list alternatives split by "|"; they are tried in order until one
            // resource opens, and a blank entry stands for the default name. "a.ini||b.ini" tries
            // a.ini, the default, then b.ini.
            String[] mClassPathPropsSpecFile = StringTool.splitString(cClassPathPropsSpecFile, '|');

            for (int i = 0; i < mClassPathPropsSpecFile.length && is == null; i++) {

                try {
                    is = getClassloaderResourceStream(StringTool.nvl(StringTool.trimEmptyToNull(mClassPathPropsSpecFile[i]), SYSPROP_CLASSPATH_SPEC_FILE_DEFAULT));
                } catch (RuntimeException mREx) {
                    // Only the first lookup failure is kept; it is rethrown only when no
                    // alternative produced a stream, and is then turned into a "WRN:" message by
                    // the outer catch.
                    if (mFirstREx == null) {
                        mFirstREx = mREx;
                    }
                }
            }

            if (is == null && mFirstREx != null) {
                throw mFirstREx;
            }

            // Counters and the forwarded table are reset before forwarding, so each call reports
            // only its own results.
            cForwardedPropsSucc = 0;
            cForwardedPropsFail = 0;
            cForwardedProps.clear();

            // A missing bootstrap is not an error: an empty table is returned and
            // setBasePropertiesPath later warns about the empty bootstrap.
            if (is == null) {
                cForwardedPropsFeedb = "CHECK: BootStrapProps not found!!! If your application uses a BootStrap, check why it is not available in your classes folder/application jar!!!";
                return mClassPathPropsSpec;
            }

            mClassPathPropsSpec.load(is);

            mProps = mClassPathPropsSpec.propertyNames();

            while (mProps.hasMoreElements()) {

                mProp = mProps.nextElement().toString();

                // properties starting with "<" are forwarded to the SystemProperties
                if (mProp.startsWith("<")) {
                    mPropVal = "";
                    try {

                        mPropVal = StringTool.nullToEmpty(mClassPathPropsSpec.remove(mProp));

                        System.setProperty(mProp.substring(1), mPropVal);
                        cForwardedProps.setProperty(mProp.substring(1), mPropVal);
                        ++cForwardedPropsSucc;

                    } catch (SecurityException mSEx) {
                        // A forward refused by the security manager is kept under "? name" so
                        // toString can show which ones failed.
                        cForwardedProps.setProperty("? " + mProp.substring(1), mPropVal);
                        ++cForwardedPropsFail;
                    }
                }
            }

            // The count is taken after forwarded keys were removed, so it covers only the
            // remaining bootstrap properties.
            cForwardedPropsFeedb = "Loaded " + mClassPathPropsSpec.size() + " BootStrapProps...";

        } catch (IOException mIOEx) {
            cForwardedPropsFeedb = "WRN: Failed to process ConfigMapBootstrap file, " + mIOEx.getClass().getName() + ": " + mIOEx.getMessage();
            return mClassPathPropsSpec;
        } catch (RuntimeException mREx) {
            cForwardedPropsFeedb = "WRN: Failed to process ConfigMapBootstrap file, " + mREx.getClass().getName() + ": " + mREx.getMessage();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
            } // ignore

            is = null;
        }

        return mClassPathPropsSpec;
    }

    /**
     * Sets INST_PATH, INIT_PATH and BASE_NAME derived from the installation path, if any.
     */
    protected void setAdditionalStartUpProperties(Properties pStartUpProperties) throws InitException {
        String mInit = null;
        String mBase = null;
        int i = 0;

        // Nothing is added without an installation path. Example: "/opt/app/web" gives INIT_PATH
        // "/opt/app/web/resources/config" and BASE_NAME "app", the name of the parent directory.
        if (cInstallationPath != null) {
            System.out.println("ConfigMap.setAdditionalStartUpProperties(...): InstallationPath = " + cInstallationPath);

            mInit = cInstallationPath + DEFAULT_CONFIG_SUBDIR;

            i = cInstallationPath.lastIndexOf('/');

            // Without any slash the base becomes empty, and the second lastIndexOf then yields -1
            // so the empty string is kept.
            mBase = i >= 0 ? cInstallationPath.substring(0, i) : "";
            i = mBase.lastIndexOf('/');
            mBase = mBase.substring(1 + i);

            System.out.println("-> INST_PATH=" + cInstallationPath + " || INIT_PATH=" + mInit + " || BASE_NAME=" + mBase);

            pStartUpProperties.setProperty("INST_PATH", cInstallationPath);
            pStartUpProperties.setProperty("INIT_PATH", mInit);
            pStartUpProperties.setProperty("BASE_NAME", mBase);
        }
    }

    /**
     * Loads the properties and sets up the config map.
    **/

    protected void init(Properties pBaseProps) throws InitException {

        // The sub-configuration cache is created before anything calls getSubCfg; getSubCfg still
        // works without it, just uncached.
        MapBuffer = new SimpleLRUCache(1000 * 60 * 5, 20, 20, "CfgMap-SubCfg-LRUCache: ", dbg2, false);

        if (cForwardedPropsFeedb != null) {
            Dbg.get().println(cForwardedPropsFeedb.startsWith("WRN:") ? 3 : dbg0, this, null, cForwardedPropsFeedb);
        }

        Dbg.get().println(dbg0, this, null, "Locale.getAvailableLocales() took " + (LocaleTool.SYS_SUPP_LOCALES_INIT_MILLIS / 1000.0) + " seconds.");

        // A null path is fatal. An empty path is accepted and leaves only merging and expansion of
        // nothing, since initProps skips loading for it.
        setBasePropertiesPath();

        if (BasePropertiesPath == null) {
            throw new InitException("Initial property path not available (system property \"" + SYSPROP_BASE_PROPERTIES_PATH + "\" not set or BootStrap file not available)!", null);
        }

        if (BasePropertiesPath.length() > 0) {
            // Only file paths are checked here; "RSC:" paths are looked up later through the class
            // loader.
            if (!BasePropertiesPath.startsWith(CONFIGMAP_RSC_PREFIX) && !(new File(BasePropertiesPath)).exists()) {
                throw new InitException("Properties \"" + BasePropertiesPath + "\" as normally defined in System Property \"" + SYSPROP_BASE_PROPERTIES_PATH + "\" not found!", null);
            }
        }

        // ********** init own properties **********
        try {
            Dbg.get().println(dbg0, this, null, "Loading Properties (" + BasePropertiesPath + ")...");

            // Everything after this line reads the merged, expanded properties, so their order
            // relative to initProps matters.
            initProps(pBaseProps);

            // set some intern variables
            cLocalSettings = getSubCfg("CMN", "configmap");
            cReadPasswKey = StringTool.toString(cLocalSettings.get("edit.read.passwkey"));
            cWritePasswKey = StringTool.toString(cLocalSettings.get("edit.write.passwkey"));

            String mInitThreadDelay;

            mInitThreadDelay = StringTool.trimEmptyToNull(StringTool.toString(cLocalSettings.get("initThreadDelay")));

            // cApplicationStatic follows the application name from here on, and cApplicationPrefix
            // takes it only when the bootstrap gave no prefix.
            cApplication = cConfigProps.getProperty("application", "FDT");
            cApplicationStatic = cApplication;

            if (cApplicationPrefix == null) {
                cApplicationPrefix = cApplication;
            }

            cServerId = StringTool.toString(cLocalSettings.get("server-id"));

            try {
                ReflectTool.cFallBackClassLoader2 = Thread.currentThread().getContextClassLoader();
            } catch (Exception e) {
                // ignore silently
            }

            // A delay that does not parse is logged and the default of 300 ms stays.
            if (mInitThreadDelay != null) {
                try {
                    cInitThreadDelay = Long.parseLong(mInitThreadDelay);
                } catch (Exception e) {
                    Dbg.get().println(2, this, null, "Bad initThreadDelay, ignored: " + mInitThreadDelay);
                }
            }

            // Driver lists are loaded in this order, so classes under "jdbc.drivers" are
            // initialized before "register.classes" and "register.defaults".
            registerDrivers("jdbc.drivers");

            // register further classes before any connection is started
            registerDrivers("register.classes");

            // auto register default classes
            registerDrivers("register.defaults");

            // Only the text "true", in any case, turns the flag on; a missing value or anything
            // else turns it off.
            setShowShutdownHookClose(Boolean.TRUE.toString().equalsIgnoreCase(StringTool.toString(getSubConfig("CMN", "singleton").get("singletons.shutdownhook.showclose"))));

            // Runs after the merge because it reads the merged "app_hotfix." settings.
            autoCreateHotfixFile();

            Dbg.get().println(dbg0, this, null, "Application: " + ConfigMap.this.getApplicationPrefix() + "/" + this.getApplication() + ", initializing other modules after a delay of " + cInitThreadDelay + "ms ...");

            // Skipped when the static flag is off; otherwise initOtherModules reports warnings and
            // starts the delayed singleton initialization.
            if (cDoAutoInitOthers) {
                get().initOtherModules();
            }
        } catch (Exception ex) {
            // Any failure after the path checks is wrapped, so callers of init only ever see
            // InitException.
            throw new InitException("ConfigMap: Init fehlgeschlagen", ex);
        }
    }

    // ------------------------------------------------------------
    // ------------------ INIT METHODS ----------------------------
    // ------------------------------------------------------------

    /**
     * Automatically creates the local hotfix file, if it is missing, its base dir
     * is available and the stage property file is reported missing.
     */
    protected void autoCreateHotfixFile() {
        Writer mWri = null;
        File mHotfixFile = null;
        String mContent = null;
        String[] mHotfixBases = null;

        String mStageFileMissing = null;

        try {

            // Reads "app_hotfix.base", ".file.create", ".global" and ".StagePropertyFileMissing";
            // common.all. keys are merged in too.
            Properties mCfg = getSubCfg("app_hotfix");

            cHotfixBase = StringTool.trimEmptyToNull((String) mCfg.get("base"));
            cHotfixFileCreate = StringTool.trimEmptyToNull((String) mCfg.get("file.create"));
            cHotfixFileGlobal = StringTool.trimEmptyToNull((String) mCfg.get("global"));

            mStageFileMissing = StringTool.trimEmptyToNull((String) mCfg.get("StagePropertyFileMissing"));

            if (cHotfixBase != null) {
                // The base is a "|" list of directories; the first that exists is used and the
                // rest are ignored.
                mHotfixBases = StringTool.splitString(cHotfixBase, '|');

                for (int i = 0; i < mHotfixBases.length && cHotfixBaseFound == null; i++) {

                    if (new File(mHotfixBases[i]).exists()) {
                        cHotfixBaseFound = mHotfixBases[i];
                    }
                }

                if (cHotfixBaseFound != null) {
                    cHotfixFileExp = cHotfixBaseFound + cHotfixFileCreate;

                    mHotfixFile = new File(cHotfixFileExp);

                    cHotfixFileFound = mHotfixFile.exists();

                    if (cHotfixFileGlobal != null) {
                        // The global file is expected in the same directory as the local hotfix
                        // file, whatever the global name's own directory part.
                        cHotfixFileGlobalExp = mHotfixFile.getParent().replace('\\', '/') + "/" + cHotfixFileGlobal;
                        cHotfixGlobalFileFound = (new File(cHotfixFileGlobalExp)).exists();
                    }

                    // A file is created only when the configuration flags the stage file as
                    // missing and the local hotfix file does not exist yet.
                    if (mStageFileMissing != null && !cHotfixFileFound) {
                        Dbg.get().println(8, this, null, "AutoHotfixFileCreation: Detected missing Hotfixfile, detected required base dir, got StagePropertiesMissing-Warning -> Trying to autocreate Hotfixfile: " + mHotfixFile);

                        // mkdirs also returns false when the directories already exist, so this is
                        // only logged and the write is still attempted.
                        if (!mHotfixFile.getParentFile().mkdirs()) {
                            Dbg.get().println(3, this, null, "AutoHotfixFileCreation: Could not create directories required: " + mHotfixFile.getParentFile());
                        }

                        cHotfixGlobalFileFound = cHotfixFileGlobalExp == null ? false : (new File(cHotfixFileGlobalExp)).exists();

                        mWri = new FileWriter(mHotfixFile);

                        // The new file holds an empty "prefixes=" (which counts it as a hotfix
                        // file and which storeProps ignores as a value), an include of the global
                        // file when that exists, and a timestamp comment.
                        mContent = "prefixes=\n\n" +
                                ((!cHotfixGlobalFileFound) ? "" : "include.properties=" + cHotfixFileGlobal + "\n\n") +
                                "#autocreated " + (new Timestamp(System.currentTimeMillis())) + "\n\n";

                        Dbg.get().println(3, this, null, "Autocreating missing hotfixfile - will be loaded on next reinit:\n" + mContent);
                        mWri.write(mContent);
                        cHotfixFileCreated = true;

                        mWri.flush();
                        mWri.close();
                    }
                }
            }
        } catch (Exception e) {
            // reported by the exception, continue
            new InitException("Failed to automatically check for / create hotfixfiles... continue...", e);
        }

    }

    protected void registerDrivers(String pDrvProp) {
        // Reads the merged property under its full name; blank or missing means nothing to
        // register.
        String mRegDrivers = StringTool.trimEmptyToNull((String) get(pDrvProp));

        if (mRegDrivers != null) {

            // Commas, semicolons and colons all separate names: "a.B;c.D,e.F" gives three classes.
            String[] mRegDriverClasses = StringTool.splitString(mRegDrivers.replace(',', ':').replace(';', ':'), ':');

            logMessage(dbg0, this, "Registering " + mRegDriverClasses.length + " drivers (" + pDrvProp + "): " + mRegDrivers);

            for (int i = 0; i < mRegDriverClasses.length; i++) {
                try {

                    ReflectTool.classForNameEx(mRegDriverClasses[i]);
                    // Class.forName with a name initializes the class, which runs static
                    // initializers such as a JDBC driver's self-registration.
                    Class.forName(mRegDriverClasses[i]);
                } catch (Exception e) {
                    // drivers not available in this environment are ignored
                    logMessage(dbg0, this, "Driver ignored, not available in this environment, " + mRegDriverClasses[i] + ", " + e.getClass().getName() + ": " + e.getMessage());
                }
            }
        }
    }

    protected void setBasePropertiesPath() throws InitException {
        Properties mClassPathPropsSpec;
        Properties mClassPathPropsSpecT;

        boolean mDoExp = false;

        cBootstrapLoaded = false;

        // The template form "configmap.basepropertiespath[]" wins over the plain system value when
        // both exist.
        String mBasePropertiesPath = getSystemProperty(SYSPROP_BASE_PROPERTIES_PATH + PROP_TEMPL_EXT, null);

        if (mBasePropertiesPath != null) {
            Dbg.get().println(dbg0, this, null, "Received BasePropsPath(Template) from the SysProps (" + mBasePropertiesPath + ")...");
        } else {
            mBasePropertiesPath = getSystemProperty(SYSPROP_BASE_PROPERTIES_PATH);
            if (mBasePropertiesPath != null) {
                Dbg.get().println(dbg0, this, null, "Received BasePropsPath(static) from the SysProps (" + mBasePropertiesPath + ")...");
            }
        }

        mClassPathPropsSpec = getBootStrapPropsRaw();

        mClassPathPropsSpecT = mClassPathPropsSpec == null ? new GroupProperties() : mClassPathPropsSpec;

        // An empty bootstrap leaves cBootstrapLoaded false, which getProblemStatus and toString
        // report.
        boolean mNoBootstrapProps = mClassPathPropsSpecT.size() == 0;

        Dbg.get().println(dbg0, this, null, (mNoBootstrapProps ? "WARNING: " : "") + "Received " + mClassPathPropsSpecT.size() + " BootStrapProperties by file: " + cClassPathPropsSpecFile + (mNoBootstrapProps ? " (If your app. uses a BootStrap, the file is NOT AVAILABLE/MISSING in your 'classes' folder!!!)" : ""));

        if (mBasePropertiesPath != null) {
            // The value from outside is stored under a "_" name, with "[]" added when it contains
            // "[", so it gets expanded together with the bootstrap templates just below.
            mDoExp = mBasePropertiesPath.indexOf('[') > -1;

            mClassPathPropsSpecT.setProperty("_" + SYSPROP_BASE_PROPERTIES_PATH + (mDoExp ? PROP_TEMPL_EXT : ""), mBasePropertiesPath);
        }

        // Expansion replaces every suffixed key with its plain form, so both path candidates can
        // be read without suffix afterwards.
        expandPropTemplates(mClassPathPropsSpecT, dbg0);

        String mClassPathBasePropsSpec = mClassPathPropsSpecT.getProperty(SYSPROP_BASE_PROPERTIES_PATH);
        String mClassPathBasePropsSpec2 = mClassPathPropsSpecT.getProperty("_" + SYSPROP_BASE_PROPERTIES_PATH);

        // A bootstrap path to a missing file is dropped so the "_" candidate from the system
        // properties can be used. Empty and "RSC:" paths are kept without a file check.
        if (mClassPathBasePropsSpec != null) {
            if (!(new File(mClassPathBasePropsSpec)).exists()) {
                if (mClassPathBasePropsSpec.length() != 0 && !mClassPathBasePropsSpec.startsWith(CONFIGMAP_RSC_PREFIX)) {
                    Dbg.get().println(dbg0, this, null, "NOT AVAILABLE: Full Properties location specified by the BootStrap file not available on this environment (" + mClassPathBasePropsSpec + "), checking for fallback to specification by SystemProperties...");
                    mClassPathBasePropsSpec = null;
                } else {
                    // empty spec. or resource spec.
                    Dbg.get().println(dbg0, this, null, "Received valid full Properties location specification by the BootStrap: " + mClassPathBasePropsSpec);
                }

            } else { // existing file/dir

                Dbg.get().println(dbg0, this, null, "Received valid full Properties location specification by the BootStrap: " + mClassPathBasePropsSpec);
            }
        }

        if (mClassPathBasePropsSpec == null && mClassPathBasePropsSpec2 != null) {
            Dbg.get().println(dbg0, this, null, "Received Properties location specification by SystemProperties: " + mClassPathBasePropsSpec2);
        }

        // The bootstrap path wins over the "_" candidate whenever it survived the checks above.
        BasePropertiesPath = StringTool.nvl(mClassPathBasePropsSpec, mClassPathBasePropsSpec2);

        cBootStrapPrefixesDefault = mClassPathPropsSpec.getProperty(BOOTSTRAP_PREFIX_DEFAULT_TAG);

        // From now on getSystemProperty also consults these expanded bootstrap properties.
        cClassPathPropsSpecTemp = mClassPathPropsSpec;

        cBootstrapLoaded = !mNoBootstrapProps;
    }

    /**
     * Returns THE singleton instance of this class.
     * @return The instance.
     * @throws InitException In case of exceptional behaviour during initialization, original exception is contained.
    **/

    public static ConfigMap get() throws InitException {
        // Returns the registered instance, creating and registering a new one on first use.
        ConfigMap mSing = (ConfigMap) Singleton.getSingleton(ID);

        if (mSing == null) {
            mSing = new ConfigMap(ID);
        }

        return mSing;
    }

    /**
     * Always marks servlet support as present; only the deprecated-variant flag depends on the
     * argument. Both only affect toString notices.
     */
    public static void setServletSupportAvail(boolean pIsDepre) {
        cServletSupportAvail = true;
        cServletSupportDepre = pIsDepre;
    }

    /**
     * A trailing "/resources/config" is cut off: "/opt/app/resources/config" becomes "/opt/app".
     * It has to be called before the instance is built to affect the start-up properties.
     */
    public static void setInstallationPath(String pPath) {
        if (pPath != null && pPath.endsWith(DEFAULT_CONFIG_SUBDIR)) {
            pPath = pPath.substring(0, pPath.length() - DEFAULT_CONFIG_SUBDIR.length());
        }

        cInstallationPath = pPath;
    }

    public static String getInstallationPath() {
        return cInstallationPath;
    }

    /**
     * Loads the whole configuration and copies it into a plain Properties object; nesting runtime
     * exceptions are dropped silently, other throwables printed.
     */
    public static void main(String args[]) {
        try {
            Properties p = new Properties();
            p.putAll(ConfigMap.get());
        } catch (NestingRuntimeException nre) {

        } catch (Throwable e) {

            Dbg.get().printThrowable(ConfigMap.class, null, e);
        }
    }

    /**
     * Configures exceptions, IOTools encodings and Dbg from the loaded properties.
     *
     * @throws InitException Any problem.
     */

    protected void initBase() throws InitException {
        // Order matters: exception settings first, then file-extension encodings, then Dbg, so
        // later logging runs with the loaded debug settings.
        Properties mConf = getSubCfg("CMN", "exceptions");

        NestingException.setTicketIdPrefix((String) mConf.get("ticket.prefix"));
        NestingRuntimeException.setTicketIdPrefix((String) mConf.get("ticket.prefix"));
        NestingException.setEnforceAutoTraceAll(BooleanTool.getBoolean((String) mConf.get("EnforceAutoTraceAll"), false));

        // Built without common.all. props so only real extension entries reach IOTools; the old
        // table is cleared first so removed extensions disappear.
        mConf = getSubCfg("IOTools", "fileExt.defaultEncoding", false);
        IOTools.clearFileExtDefaultEncodings();
        IOTools.setFileExtDefaultEncodings(mConf);

        mConf = getSubCfg("DBG", "config");
        Dbg.setCfg(mConf);
    }

    /**
     * Initializes the other modules once: reports configuration warnings and forces the
     * init of the configured singletons in a separate thread.
     *
     * @throws InitException Any problem.
     */

    protected void initOtherModules() throws InitException {

        // One-shot guard: the flag is set before any work, so even a failing first run is not
        // repeated.
        if (cInitOthersStarted) {
            return;
        }

        cInitOthersStarted = true;

        initBase();

        // The check requires a comma before the name, so it passes for e.g. "base,test,localhost"
        // or "base,local". An empty prefix list is not reported.
        if (cWarnMissingHighestPrefixLocalhost && !(cPrefixes.endsWith("," + CONFIGMAP_PREFIX_LOCALHOST) || cPrefixes.endsWith("," + CONFIGMAP_PREFIX_LOCALHOST2)) && cPrefixes.length() != 0) {
            Dbg.get().println(2, this, null, "Defined config prefix is missing \"" + CONFIGMAP_PREFIX_LOCALHOST + "\" as highest prefix: " + cPrefixes);
        }

        if (cBadLocalhostProperties.size() > 0) {
            Dbg.get().println(2, this, null, "BAD \"" + CONFIGMAP_PREFIX_LOCALHOST + "\" properties found at non masterproperty file:\n" + "****************************************************************************\n\t" + StringTool.list(cBadLocalhostProperties.iterator(), "\n\t", false) + "\n" + "****************************************************************************");
        }

        if (cPotentiallyCorruptProperties.size() > 0) {
            Dbg.get().println(3, this, null, "Potentially corrupted properties found :\n" + StringTool.list(cPotentiallyCorruptProperties.iterator(), "\n\t", false));
        }

        // cHotFixFiles counts loaded files that define "prefixes"; with none, a banner is printed,
        // otherwise the "hasgloballocprops" marker set by the global hotfix file is checked.
        if (cHotFixFiles < 1) {
            Dbg.get().println(2, this, null, "\n" + "****************************************************************************\n" + "\tNo HotfixFile available (or marker missing), Setup incomplete for this\n" + "\tinstallation, contact your operating to add the missing HotFix files!!!\n" + "****************************************************************************");
        } else if (cConfigProps.getProperty("hasgloballocprops") == null) {
            Dbg.get().println(14, this, null, "Global Property File not conencted. Take care, you may miss centralized patches eg. due to server migrations/settings (DB, SMTP, LDAP, ...)! Contact IMWIF to solve this issue!!!");
        }

        if (cDetectedHotfixProps.size() > 0) {
            Dbg.get().println(3, this, null, "" + cDetectedHotfixProps.size() + " detected active patches/hotfixes at your server: " + StringTool.list(cDetectedHotfixProps, ", ", false));
        }

        if (cConfigProps.getProperty("isUsingFdtMaster") == null) {
            Dbg.get().println(14, this, null, "Application does not use new std. " + CONFIGMAP_RSC_PREFIX + "FDTAllMasterXX.ini include, manual " + CONFIGMAP_RSC_PREFIX + " include of FDT*.ini files is deprecated, update your application includes and jardescs for the new *.ini files!!!");
        }

        Dbg.get().print(11, this, null, new DebugXLogEntry(null, null, "CFGMP", "INIT", this.cPrefixes, this.cDomain, this.cServerId, this.cApplication, this.cApplicationPrefix, this.cStartUpTime, new Long(cPropertyFiles.size()), new Long(cLoadedProps), null));

        try {
            // System properties are dumped with values masked by getFilteredPropForLog; a security
            // manager may forbid reading them, which just skips the dump.
            traceMap(System.getProperties(), dbg0);
        } catch (SecurityException mSEx) {
            // no traces possible NOP
        }
        Dbg.get().println(dbg0, this, null, "Debug initialized.");

        // "CMN.forceinit.singletons" is a comma list; each entry is "class" or "class@method".
        Properties mConf = getSubCfg("CMN", "forceinit");

        String[] initList = StringTool.split((String) mConf.get("singletons"), ',');

        if (initList != null) {
            // init in separate thread, each entry is "class" or "class@method"
            ThreadTool.createThread("CfgMap-Init", new Runnable() {
                // State of the anonymous task; currClass and currMeth hold the entry being
                // processed.
                String[] mInitList = null;

                String currClass = null;

                String currMeth = null;
                int methIdx = -1;

                // Hands the list to the anonymous instance and returns it, so it can be passed
                // straight to createThread.
                Runnable setClassList(String[] pInitList) {

                    this.mInitList = pInitList;

                    return this;
                }

                public void run() {
                    try {
                        Thread.sleep(cInitThreadDelay);
                    } catch (InterruptedException mIE) {
                    }

                    try {

                        for (int i = 0; i < mInitList.length; i++) {
                            currClass = mInitList[i];
                            currMeth = "get";

                            // "a.b.Cache@instance" calls a.b.Cache.instance(); without "@" the
                            // method is "get". The method takes no arguments and is invoked with a
                            // null target, so it has to be static.
                            methIdx = currClass.indexOf('@');

                            if (methIdx > -1) {
                                currMeth = currClass.substring(methIdx + 1);
                                currClass = currClass.substring(0, methIdx);
                            }

                            Singleton.logMessage(dbg0, this, "Forcing init on Singleton subclass \"" + currClass + "\"...");

                            try {

                                Class<?> c = ReflectTool.classForNameEx(currClass);
                                // getDeclaredMethod finds only methods declared on that class
                                // itself, not inherited ones.
                                c.getDeclaredMethod(currMeth).invoke(null);

                            } catch (Exception mEx) {
                                // A failing entry is reported and the loop goes on with the next
                                // one.
                                new InitException("Failed to force init on Singleton subclass (specified by property <prefix>.CMN.forceinit.singletons): " + currClass, mEx);
                            }
                        }

                    } catch (Exception mEx) {
                        new InitException("General failure while forcing init on Singleton subclasses!", mEx);
                    } finally {
                        // Runs on every exit path of the task, including failures.
                        ThreadTool.unmanagedThreadTermination(Thread.currentThread());
                    }
                }
            }.setClassList(initList), true, false);
        }
    }

    /**
     * Dumps the Properties-Map to the given debug channel.
     *
     * @param pMap The Map to dump
     * @param pChannel The channel to dump to
     */
    private void traceMap(Properties pMap, int pChannel) {
        Set<Object> mKeys = pMap.keySet();
        Iterator<Object> mIt = mKeys.iterator();
        String pKey = null;

        // One line per property: newlines inside values are written as the two characters
        // backslash and n.
        while (mIt.hasNext()) {
            pKey = mIt.next().toString();

            Dbg.get().println(pChannel, this, null, pKey + "=" + StringTool.replace(getFilteredPropForLog(StringTool.nullToEmpty(pMap.get(pKey))), '\n', "\\" + "n"));
        }
    }

    /**
     * Map-typed variant returning the same cached Properties as getSubCfg.
     */
    public Map getSubConfig(String prefix) {
        return getSubCfg(prefix);
    }

    public Properties getSubCfg(String prefix) {
        return getSubCfg(prefix, true);
    }

    public Map getSubConfig(String prefix, boolean pAddGlobalCommonProps) {
        return getSubCfg(prefix, pAddGlobalCommonProps);
    }

    /**
     * Returns the properties in the subtree "prefix." without the prefix, optionally
     * together with the global properties ("common.all.") without their prefix.<br/>
     * The property "" contains the requested prefix. Results are cached.<br/>
     * HINT: Returned data MAY NOT be modified.<br/>
     *
     * @param prefix Prefix for filtering.
     * @param pAddGlobalCommonProps Whether to add the "common.all." properties.
     * @return Returned subset.
     */
    public Properties getSubCfg(String prefix, boolean pAddGlobalCommonProps) {
        // A null prefix becomes "", which selects the whole configuration.
        prefix = StringTool.nullToEmpty(prefix);

        String searchPref = prefix;

        Properties ret;

        Enumeration<?> e;

        String propName;
        String sPropName;
        Object mReplaced = null;

        // Normalizing to a trailing dot makes "CMN.configmap" and "CMN.configmap." share one cache
        // entry and match only whole name segments.
        if (!searchPref.endsWith(".")) {
            searchPref += '.';
        }

        // The cache key is the search prefix, plus "@" when common.all. props are excluded, so
        // both variants are cached apart, e.g. "IOTools.fileExt.defaultEncoding.@".
        ret = MapBuffer == null ? null : (Properties) MapBuffer.getTouchedSync(searchPref + (pAddGlobalCommonProps ? "" : PROP_B64_EXT));

        // A cached result is the same object returned earlier, so any change made by a caller
        // would show up in later lookups.
        if (ret != null) {
            if (Dbg.get().isLogicalChannelActive(dbg2)) {
                Dbg.get().println(dbg2, this, null, "ConfigMap: returning SubConfig from buffer for prefix \"" + prefix + "\".");
            }

            return ret;

        }

        Dbg.get().println(dbg1, this, null, "ConfigMap: SubConfig initially instanciated for prefix \"" + prefix + "\".");

        // The empty prefix gives the whole merged configuration under full names, without
        // common.all. cutting.
        if ("".equals(prefix)) {
            ret = new GroupProperties(cConfigProps);
            // The empty key carries the requested prefix; the static get(Object, Map, String)
            // prints it as the map name in traces.
            ret.setProperty("", prefix); // report the requested prefix in the normal tag!
        } else {

            ret = new GroupProperties();

            ret.setProperty("", prefix); // report the requested prefix in the normal tag!

            e = cConfigProps.propertyNames();

            while (e.hasMoreElements()) {

                propName = (String) e.nextElement();

                sPropName = null;

                // "CMN.configmap.server-id=7" becomes "server-id=7". With common props requested,
                // "common.all.host=h1" also becomes "host=h1". When both forms give the same short
                // name, whichever is enumerated later wins and the clash is logged and recorded.
                if (propName.startsWith(searchPref)) {

                    sPropName = propName.substring(searchPref.length());
                    mReplaced = ret.setProperty(sPropName, cConfigProps.getProperty(propName));

                } else if (pAddGlobalCommonProps && propName.startsWith(COMMONPREFIX)) {

                    sPropName = propName.substring(COMMONPREFIX.length());
                    mReplaced = ret.setProperty(sPropName, cConfigProps.getProperty(propName));

                }

                if (mReplaced != null) {
                    Dbg.get().println(3, this, null, "Duplicate spec. of property \"(" + COMMONPREFIX + "/" + searchPref + ")" + sPropName + "\" - '" + mReplaced + "' -> '" + cConfigProps.getProperty(propName) + "' !");

                    cDetectedDupProps.add("" + sPropName);

                    mReplaced = null;
                }
            }

            if (Dbg.get().isLogicalChannelActive(dbg2)) {
                traceMap(ret, dbg2);
            }
        }

        // Stored after building, so the next request with the same prefix and flag returns this
        // object until the cache drops it.
        if (MapBuffer != null) {
            MapBuffer.putSync(searchPref + (pAddGlobalCommonProps ? "" : PROP_B64_EXT), ret);
        }

        return ret;
    }

    public Map getSubConfig(String component, String subcomp) {
        return getSubCfg(component, subcomp);
    }

    public Properties getSubCfg(String component, String subcomp) {
        return getSubCfg(component, subcomp, true);
    }

    public Map getSubConfig(String component, String subcomp, boolean pAddGlobalCommonProps) {
        return getSubCfg(component, subcomp, pAddGlobalCommonProps);
    }

    /**
     * Returns the sub configuration for the prefix "component.subcomp.".
     *
     * @param component The first part of the prefix
     * @param subcomp A subPart of the prefix
     * @param pAddGlobalCommonProps Whether to add the "common.all." properties.
     * @return Returned subset.
     */

    public Properties getSubCfg(String component, String subcomp, boolean pAddGlobalCommonProps) {
        // Joins the parts with dots: "CMN" and "classes" give "CMN.classes."; a null part turns
        // into the text "null".
        return getSubCfg("" + component + "." + subcomp + ".", pAddGlobalCommonProps);
    }

    /**
     * get properties (from the intern map!)
     *
     * @param property Name of the property
     * @return Properties value or null for unset
     */
    public Object get(Object property) {

        Object mRes = null;

        // Reads the merged map by full name; values are masked before tracing.
        mRes = cConfigProps.get(property);
        if (Dbg.get().isLogicalChannelActive(dbg2)) {
            Dbg.get().println(dbg2, this, null, "get(\"" + property + "\" -> \"" + getFilteredPropForLog("" + mRes) + "\"");
        }

        return mRes;

    }

    /**
     * Reads a value from any sub-configuration map and traces it with the map's stored prefix.
     * ConfigMap.get() is called only for the trace channel, which builds the singleton if none
     * exists yet.
     */
    public static String get(Object pReqObject, Map<Object, Object> pMap, String pPropertyName) {

        String mRes = null;

        String mMapName = null;

        if (pMap != null) {
            mMapName = StringTool.toString(pMap.get(""));
            mRes = pPropertyName == null ? null : StringTool.toString(pMap.get(pPropertyName));
        }

        int dbg2 = ConfigMap.get().dbg2;

        if (Dbg.get().isLogicalChannelActive(dbg2)) {
            Dbg.get().println(dbg2, pReqObject, null, "get(\"" + StringTool.nullToEmpty(mMapName) + pPropertyName + "\" -> \"" + getFilteredPropForLog(mRes) + "\"");
        }

        return mRes;
    }

    // ------------------------------------------------------------
    // -------------- PRIVATE INITIALISATION METHODS --------------
    // ------------------------------------------------------------

    /**
     * Stores each property in the Properties of its first name part (prefix),
     * with the prefix cut off, and in the Properties of all properties.
     * @param ht  		The table where props is stored.
     * @param props 	The properties to store.
     */
    private void storeProps(Properties ht, Properties props) {
        int idx;
        String propName, propSysID, cutPropName, newDef;
        Object prevDef;
        Properties tmpProp, allProp;

        allProp = (Properties) ht.get(ALL_PROPS);
        if (allProp == null) {
            allProp = new GroupProperties();
            ht.put(ALL_PROPS, allProp);
        }
        Enumeration<?> e = props.propertyNames();
        while (e.hasMoreElements()) {
            propName = (String) e.nextElement();

            // With a pattern configured, non-matching names are recorded but still stored.
            if (cFindCorruptPropsRegExp != null && !propName.matches(cFindCorruptPropsRegExp)) {

                cPotentiallyCorruptProperties.add(propName + " -> " + props.getProperty(propName));
                Dbg.get().println(3, this, "", "Found unexpected property name '" + propName + "'" +
                                  " == '" + props.getProperty(propName) + "'");

            }

            // The first segment names the bucket and the rest is the stored key: "test.CMN.a=1"
            // goes to bucket "test" as "CMN.a". Repeated dots are skipped, so "test..a" is stored
            // as "a"; names without a dot go to the top-level bucket unchanged.
            idx = propName.indexOf('.');
            if (idx == -1) {
                propSysID = TOP_LEVEL_PROPS;
            } else {
                propSysID = propName.substring(0, idx).trim();
                while (idx < propName.length() - 1 && propName.charAt(idx + 1) == '.') {
                    idx++;
                }
            }

            tmpProp = (Properties) ht.get(propSysID);
            if (tmpProp == null) {
                // Stage names are collected in order of first appearance, only for the log in
                // mergeProps.
                if (!TOP_LEVEL_PROPS.equals(propSysID)) {
                    cAllPrefixes.add(propSysID);
                }
                tmpProp = new GroupProperties();
                ht.put(propSysID, tmpProp);
            }
            cutPropName = propName.substring(idx + 1).trim();
            newDef = props.getProperty(propName);
            // An empty top-level "prefixes" is skipped, so a hotfix file such as the autocreated
            // one, with "prefixes=", cannot blank the prefixes of an earlier file.
            if (CONFIGMAP_PREFIX_TAG.equals(propName) && "".equals(newDef)) {
                continue;
            }
            // Later files overwrite earlier ones. loadTecProps stores a file before loading its
            // includes, so an included file overrides the file that includes it.
            prevDef = tmpProp.setProperty(cutPropName, newDef);

            if (prevDef != null) {

                Dbg.get().println(3, this, null, "Duplicate spec. of property \"" + propName + "\" - '" + prevDef + "' -> '" + newDef + "'" + propName.length() + "/" + cutPropName.length() + "/" + newDef.length() + "/" + ("" + prevDef).length() + " !");

                cDetectedDupProps.add("" + cutPropName);
            }

            // The all-properties bucket keeps full names and follows the same last-write-wins
            // order.
            allProp.setProperty(propName, props.getProperty(propName));
        }
    }

    /**
     * Merges the stageless properties and the properties of each prefix
     * in the order given by "prefixes".
     * @param ht The table where the props are stored.
     * @return The merged properties.
     */
    private Properties mergeProps(Properties ht) throws InitException {
        Properties p = null, cmn;
        String tok, propName, prefixes;
        StringTokenizer st;
        Enumeration<?> e;
        Properties ret;
        boolean isAllPref = false;
        String pKey = null;

        // The top-level bucket is the merge base and is itself modified and returned.
        cmn = (Properties) ht.get(TOP_LEVEL_PROPS);

        // Without any top-level property the merge starts empty with an empty "prefixes", so the
        // bootstrap default decides.
        if (cmn == null) {
            cmn = new java.util.Properties();
            cmn.setProperty(CONFIGMAP_PREFIX_TAG, "");
        }

        // An empty "prefixes" is removed when "prefixes[]" exists, so the template's result fills
        // it without the regular-and-template duplicate warning.
        if ("".equals(StringTool.trim(cmn.getProperty(CONFIGMAP_PREFIX_TAG))) && cmn.getProperty(CONFIGMAP_PREFIX_TAG + PROP_TEMPL_EXT) != null) {
            cmn.remove(CONFIGMAP_PREFIX_TAG);
        }

        // before removal of the prefixes, a template may define them
        expandPropTemplates(cmn, dbg0);

        // "prefixes" is taken out of the merged result; only the bootstrap default can replace a
        // missing value, and having neither is fatal.
        prefixes = StringTool.toString(cmn.remove(CONFIGMAP_PREFIX_TAG));

        prefixes = StringTool.nvl(prefixes, cBootStrapPrefixesDefault);

        if (prefixes == null) {
            throw new InitException("Cannot find Tag: \"" + CONFIGMAP_PREFIX_TAG + "\".", null);
        }

        cPrefixes = prefixes;

        Dbg.get().println(dbg0, this, null, "Located following prefix-tags: \"" + StringTool.list(Sorter.quickSort(cAllPrefixes, 1), ",", false) + "\".");
        Dbg.get().println(dbg0, this, null, "Procesing tags in the order: \"" + prefixes + "\".");

        ret = cmn;
        Dbg.get().println(dbg0, this, null, "got " + ret.size() + " stageless masterproperties.");

        // Stages merge left to right, later ones overwriting. "base,test,localhost" applies the
        // top level, then "@base" and "base", "@test" and "test", "@localhost" and "localhost". An
        // empty entry merges the all-properties bucket instead.
        st = new StringTokenizer(prefixes, ",");
        while (st.hasMoreTokens()) {
            tok = ((String) st.nextToken()).trim();
            isAllPref = "".equals(tok);
            pKey = (isAllPref ? ALL_PROPS : tok);
            // While this condition holds for a token, each name merged from its buckets is
            // recorded as an active hotfix for the reports.
            boolean isHotfix = CONFIGMAP_PREFIX_LOCALHOST.endsWith(pKey) || CONFIGMAP_PREFIX_LOCALHOST2.equals(pKey);

            if (!isAllPref) {
                // A bucket named "@" plus the stage comes from names starting with "@stage."; it
                // is merged just before the plain stage bucket, which therefore wins on clashes.
                p = (Properties) ht.get(PROP_B64_EXT + pKey);
                if (p != null) {
                    Dbg.get().println(dbg0, this, null, "got " + p.size() + " properties for key: \"" + PROP_B64_EXT + tok + "\".");
                    e = p.propertyNames();
                    while (e.hasMoreElements()) {
                        propName = (String) e.nextElement();
                        if (isHotfix) {
                            cDetectedHotfixProps.add(propName);
                        }
                        ret.setProperty(propName, p.getProperty(propName));

                    }
                }
            }
            p = (Properties) ht.get(pKey);
            Dbg.get().println(dbg0, this, null, "got " + (p == null ? 0 : p.size()) + " properties for key: \"" + tok + "\".");
            if (p != null) {
                e = p.propertyNames();
                while (e.hasMoreElements()) {
                    propName = (String) e.nextElement();
                    if (isHotfix) {
                        cDetectedHotfixProps.add(propName);
                    }
                    ret.setProperty(propName, p.getProperty(propName));

                }
            }
        } // while

        Dbg.get().println(dbg0, this, null, "got " + ret.size() + " propertie(s).");
        // The count is taken before suffixed keys are expanded, so it includes them under their
        // suffixed names.
        cLoadedProps = ret.size();
        return ret;
    }

    /**
     * Identifies the preprocessing extension of a property name.
     *
     * @param pPropName One string with the property name.
     * @return The extension ("[]", "*", ">" or "@"), null if none or the given
     * name was null.
     */
    private static String getCurrentSpecialPropPreProcExtension(String pPropName) {

        if (pPropName == null) {
            return null;
        }

        // Checked in the order "[]", "*", ">", "@", and only the last suffix counts: "db.pass*"
        // gives "*".
        if (pPropName.endsWith(PROP_TEMPL_EXT)) {
            return PROP_TEMPL_EXT;
        } else if (pPropName.endsWith(PROP_SIMPENC_EXT)) {
            return PROP_SIMPENC_EXT;
        } else if (pPropName.endsWith(PROP_FORWARD_EXT)) {
            return PROP_FORWARD_EXT;
        } else if (pPropName.endsWith(PROP_B64_EXT)) {
            return PROP_B64_EXT;
        } else {
            return null;
        }
    }

    /**
     * Identifies the preprocessing extension, with which the property is defined in the map.
     *
     * @param pPropName One string with the property name.
     * @param pMap The properties to look in.
     * @return The extension, null if none or the given name was null.
     */
    private static String getExistingSpecialPropPreProcExtension(String pPropName, Properties pMap) {
        String pExt = null;

        if (pPropName == null) {
            return null;
        }

        // Checks which suffixed variant of a plain name exists, in the order "@", "*", "[]", ">";
        // a later match replaces an earlier one. With "x@" and "x>" both present, ">" is returned
        // and the clash is logged and recorded as duplicate.
        if (pMap.containsKey(pPropName + PROP_B64_EXT)) {
            pExt = PROP_B64_EXT;
        }

        if (pMap.containsKey(pPropName + PROP_SIMPENC_EXT)) {
            if (pExt != null) {
                Dbg.get().println(3, ConfigMap.class, null, "Property '" + pPropName + "' defined two template ways, with preproc extension '" + pExt + "' and '" + PROP_SIMPENC_EXT + "'! '" + pExt + "' is currently ignored...");
                cDetectedDupProps.add("" + pPropName);
            }
            pExt = PROP_SIMPENC_EXT;
        }

        if (pMap.containsKey(pPropName + PROP_TEMPL_EXT)) {
            if (pExt != null) {
                Dbg.get().println(3, ConfigMap.class, null, "Property '" + pPropName + "' defined two template ways, with preproc extension '" + pExt + "' and '" + PROP_TEMPL_EXT + "'! '" + pExt + "' is currently ignored...");
                cDetectedDupProps.add("" + pPropName);
            }
            pExt = PROP_TEMPL_EXT;
        }

        if (pMap.containsKey(pPropName + PROP_FORWARD_EXT)) {
            if (pExt != null) {
                Dbg.get().println(3, ConfigMap.class, null, "Property '" + pPropName + "' defined two template ways, with preproc extension '" + pExt + "' and '" + PROP_FORWARD_EXT + "'! '" + pExt + "' is currently ignored...");
                cDetectedDupProps.add("" + pPropName);
            }
            pExt = PROP_FORWARD_EXT;
        }

        return pExt;
    }

    /**
     * Expands all properties with a preprocessing extension.
     */

    private void expandPropTemplates() throws InitException {
        // Expands the suffixed keys left in the merged map after mergeProps.
        expandPropTemplates(cConfigProps, dbg0);
    }

    public static void expandPropTemplates(Properties pProps, int pDbgReportChannel) throws InitException {
        Enumeration<?> mKeys;

        String mTempKey = null;
        String mTempVal = null;

        try {

            // Expanding one key can also remove others, since references expand their target on
            // the spot, so a key enumerated later may already be gone; the null check skips it.
            mKeys = pProps.keys();

            while (mKeys.hasMoreElements()) {

                mTempKey = (String) mKeys.nextElement();

                if (getCurrentSpecialPropPreProcExtension(mTempKey) != null) {

                    mTempVal = pProps.getProperty(mTempKey);
                    if (mTempVal != null) {
                        expandPropTemplateValue(pProps, pDbgReportChannel, mTempKey);
                    }
                }
            }

        } catch (TemplateSyntaxException mTSE) {
            // A template syntax error becomes an InitException naming the key and its raw value.
            throw new InitException("Failed to expand property template '" + mTempKey + "=" + mTempVal + "'!", mTSE);

        }

    }

    /**
     * Expands one property with a preprocessing extension: "*" encodes, "@" decodes Base64,
     * ">" references another property, "[]" expands a template.
     * The property with extension is replaced by the one without.
     *
     * @param pTempKeyX Current property name with extension indicating encodings etc.
     * @return The expanded value, null if empty.
     */

    public static String expandPropTemplateValue(Properties pProps, int pDbgReportChannel, String pTempKeyX) {
        String mExt = null;
        String mTempKey;
        String mTempVal;
        String mTempValExp = null;
        String mTempValO;
        boolean mEnforceOverride = false;

        // Without a known suffix the extension is empty and the plain key equals the given one.
        mExt = StringTool.nullToEmpty(getCurrentSpecialPropPreProcExtension(pTempKeyX));

        mTempKey = pTempKeyX.substring(0, pTempKeyX.length() - mExt.length()); // the empty content cuts nothing

        // The suffixed key is removed before expanding, so each is expanded only once and later
        // references find the plain result.
        mTempVal = (String) pProps.remove(pTempKeyX);

        if (mExt.equals(PROP_SIMPENC_EXT)) {

            // Only the lengths of the value before and after coding are logged, as stars.
            mTempValExp = StringTool.code(mTempVal);
            Dbg.get().println(pDbgReportChannel, ConfigMap.class, null, "Property-Expand: " + pTempKeyX + "=" + StringTool.repeat("*", mTempVal.length()) + " =>> " + StringTool.repeat("*", mTempValExp.length()));

        } else if (mExt.equals(PROP_B64_EXT)) {

            mTempValExp = StringTool.decodeBase64(mTempVal);

        } else if (mExt.equals(PROP_FORWARD_EXT)) { // the value names the referenced property

            // A "[]" left before ">" is dropped from the target name with a warning: "x[]>" writes
            // to "x".
            if (mTempKey.endsWith(PROP_TEMPL_EXT)) {
                Dbg.get().println(3, ConfigMap.class, null, "Illegal property name on reference ending with " + PROP_TEMPL_EXT + ": " + mTempKey);
                mTempKey = mTempKey.substring(0, mTempKey.length() - PROP_TEMPL_EXT.length());
            }

            if (mTempVal.endsWith(PROP_TEMPL_EXT)) {
                Dbg.get().println(3, ConfigMap.class, null, "Illegal property reference ending with " + PROP_TEMPL_EXT + ": " + mTempVal);
                mTempVal = mTempVal.substring(0, mTempVal.length() - PROP_TEMPL_EXT.length());
            }

            // A leading "!" lets the result replace a regular property of the same name without
            // the duplicate warning.
            mEnforceOverride = mTempVal.startsWith("!");

            if (mEnforceOverride) {
                mTempVal = mTempVal.substring(1);
            }

            Properties tProps = pProps;
            mTempValO = mTempVal;

            // ":name" resolves through getSystemProperty and "~name" through the whole merged
            // configuration. Either way the lookup goes to a separate table, so the reference
            // never reads the properties being expanded.
            if (mTempVal.startsWith(":")) {
                String mTVal = null;

                mTempVal = mTempVal.substring(1);

                tProps = new Properties();

                try {
                    mTVal = ConfigMap.get().getSystemProperty(mTempVal);

                    if (mTVal != null) {
                        tProps.put(mTempVal, mTVal);
                    }
                } catch (InitException mIEx) {

                }
            } else if (mTempVal.startsWith("~")) {
                mTempVal = mTempVal.substring(1);
                try {
                    tProps = (Properties) ConfigMap.get().getSubConfig("");
                } catch (InitException mIEx) {
                    tProps = new Properties();

                }
            }

            // When the target itself is still suffixed, it is expanded first and stored. "a>=b"
            // with "b[]=..." stores b and then gives a the same value.
            String mSpecialEx = getExistingSpecialPropPreProcExtension(mTempVal, tProps);

            if (mSpecialEx != null) {
                mTempValExp = StringTool.emptyToNull(expandPropTemplateValue(tProps, pDbgReportChannel, mTempVal + mSpecialEx));
            } else {
                mTempValExp = StringTool.emptyToNull(tProps.getProperty(mTempVal));
            }

            // An empty or missing target logs a warning, records the reference as missing and
            // leaves the property unset.
            if (mTempValExp == null) {
                Dbg.get().println(pDbgReportChannel, ConfigMap.class, null, "\n\n" + "Property-Expand: " + pTempKeyX + "=" + mTempValO + " =>> WARNING: the referenced Property is undefined/empty!!!" + "\n\n");

                cDetectedMisRefProps.add("" + mTempValO);
            }

        } else if (mExt.equals(PROP_TEMPL_EXT)) {

            // Template names are resolved by the callback: ":x" gives a system property, "@" the
            // start-up id, "~x" a key of the whole configuration, anything else a key of the same
            // table, expanding its suffixed variant first. Unknown names give "".
            mTempValExp = StringTool.emptyToNull(Template.expand(mTempVal, new TemplateElementRequest() {
                private Properties cProps = null;
                private int cDbgReportChannel;
                private Properties xProps = null;

                private TemplateElementRequest setConfig(Properties pPProps, int pPDbgReportChannel) {
                    this.cProps = pPProps;
                    this.cDbgReportChannel = pPDbgReportChannel;
                    return this;
                }

                public Object getTemplateValue(Template t, Object data, String name, String orgName) {

                    if (orgName.startsWith(":")) {
                        orgName = orgName.substring(1);
                        try {
                            return Template.prepareForAtomicValue(StringTool.nullToEmpty(ConfigMap.get().getSystemProperty(orgName)));
                        } catch (InitException mIEx) {
                            return "";
                        }
                    }

                    if ("@".equals(orgName)) {
                        return Template.prepareForAtomicValue(ConfigMap.get().getStartUpTSId());
                    }

                    if (orgName.startsWith("~")) {
                        orgName = orgName.substring(1);
                        try {
                            // The whole-configuration map is fetched once per template expansion
                            // and reused for further "~" names.
                            if (xProps == null) {
                                xProps = (Properties) ConfigMap.get().getSubConfig("");
                            }
                            return Template.prepareForAtomicValue(StringTool.nullToEmpty(xProps.get(orgName)));
                        } catch (InitException mIEx) {
                            return "";
                        }
                    }

                    String mSpecialEx = getExistingSpecialPropPreProcExtension(orgName, cProps);
                    return Template.prepareForAtomicValue(StringTool.nullToEmpty(
                            mSpecialEx != null
                            ? expandPropTemplateValue(cProps, cDbgReportChannel, orgName + mSpecialEx)
                            : cProps.get(orgName)));

                }
            }.setConfig(pProps, pDbgReportChannel), null));

            Dbg.get().println(pDbgReportChannel, ConfigMap.class, null, "Property-Expand: " + pTempKeyX + "=" + mTempVal + " =>> " + getFilteredPropForLog(mTempValExp));
        }

        // A regular key with the same name is overridden with a duplicate warning unless "!" was
        // used. A null result removes it, so no property of that name remains.
        if (pProps.containsKey(mTempKey)) {

            if (!mEnforceOverride) {
                Dbg.get().println(3, ConfigMap.class, null, "Property defined in regular way AND as template - template overrides regular property: " + pTempKeyX + "!");

                cDetectedDupProps.add("" + mTempKey);
            }

            if (mTempValExp == null) {
                pProps.remove(mTempKey);

            }
        }
        if (mTempValExp != null) {
            pProps.setProperty(mTempKey, mTempValExp);
        }

        return mTempValExp;
    }

    /**
     * Masks secrets for logs: a value starting with "*" becomes all stars; otherwise text after
     * each ":*" or "=*" is masked up to the next delimiter. Null gives null.
     */
    protected static String getFilteredPropForLog(String pProp) {
        String sAlt = "*";
        String mRes = null;

        try {

            if (pProp == null) {

            } else if (pProp.startsWith(sAlt)) {
                mRes = StringTool.repeat("*", pProp.length());
            } else if (pProp.indexOf(":" + sAlt) >= 0 || pProp.indexOf("=" + sAlt) >= 0) { // mask the values following ":*" or "=*"

                int j;

                // The end is searched from five characters past the "*", so at least those are
                // masked. "pw=*secret12;x=1" becomes "pw=*********;x=1": the next delimiter ";"
                // ends the masked run.
                for (int i = 0; i < pProp.length() - 3; i++) {

                    if ((pProp.charAt(i) == ':' || pProp.charAt(i) == '=') && pProp.charAt(i + 1) == sAlt.charAt(0)) {

                        // Delimiters such as ";", ":", ",", brackets, quotes, slashes, "|", "&"
                        // and whitespace are mapped to "@", and spaces are padded on, so one
                        // indexOf finds the end of the secret; no later delimiter means the rest
                        // of the value.
                        j = StringTool.replace(pProp, ";:,)}]& \t\n\"\\/|'", new String[] { "@", "@", "@", "@", "@", "@", "@", "@", "@", "@", "@", "@", "@", "@", "@" }).concat("        ")
                            .indexOf('@', i + 2 + 5);

                        j = j == -1 ? pProp.length() : j;

                        pProp = pProp.substring(0, i + 2) + StringTool.repeat("*", j - i - 2) + pProp.substring(j);

                        i = j;
                    }
                }

                mRes = pProp;

            } else {
                mRes = pProp;
            }

        } catch (RuntimeException re) {
            // Masking failures do not break logging; the exception text is returned in place of
            // the value.
            mRes = "*** " + re.getClass().getSimpleName() + ": " + re.getMessage();
        }

        return mRes;

    }

    private void initProps(Properties pBaseProps) throws InitException {
        Properties allProps;

        Dbg.get().println(dbg0, this, null, "Trying to load Property File. \"" + BasePropertiesPath + "\".");

        try {
            allProps = new Properties();

            // The bucket table is filled only for a non-empty base path; the merge and expansion
            // run in any case.
            if (StringTool.nullToEmpty(BasePropertiesPath).length() > 0) {
                loadTecProps(allProps, null, BasePropertiesPath, pBaseProps);
            }
            cConfigProps = mergeProps(allProps);

            expandPropTemplates();
            Dbg.get().println(dbg0, this, null, "Loaded " + cConfigProps.size() + " Properties.");
        } catch (InitException ie) {
            Dbg.get().println(2, this, "", "Error loading properties. Exiting.");
            throw ie;

        }
    }

    //============================================================================================

    public void initConsts(Class<?> pConstClass) {
    }

    // ---- LOAD PROPS FROM FILE --------------------------------------------------------------

    /**
     * Expands a single template value without the global props.
     *
     * @param pValue The complete value which should be expanded.
     * @param pName The name of the templated property (without []).
     */

    protected String localExpandPropTempl(String pValue, String pName) {
        // Expands one template in an empty scratch table. Only ":" and "~" names and "@" can
        // resolve; plain names find nothing, since no other file properties are present. The
        // trimmed result, or null, is returned.
        Properties tProps = new Properties();
        tProps.setProperty(pName + PROP_TEMPL_EXT, pValue);
        expandPropTemplateValue(tProps, dbg0, pName + PROP_TEMPL_EXT);

        return StringTool.trimEmptyToNull(tProps.getProperty(pName));
    }

    protected void loadTecProps(Properties ht, String resourceBase, String iniResource, Properties pStartProps) throws InitException {
        String subIni;
        Properties mTmp = null;
        String newResourceBase = null;

        String fileResourceKey = null;

        // A missing "RSC:" resource yields an empty table without base and key tags, so
        // fileResourceKey is then null.
        mTmp = loadTecPropsFromAResource(resourceBase, iniResource);

        // checkProperties runs on the raw file content, before include tags are removed and start
        // properties applied, because it inspects this file's own "prefixes".
        checkProperties(mTmp, iniResource);

        newResourceBase = (String) mTmp.remove(CONFIGMAP_RESOURCE_BASE_TAG);
        fileResourceKey = (String) mTmp.remove(CONFIGMAP_RESOURCE_KEY_TAG);

        // check prefered include tag
        String inc = StringTool.trimEmptyToNull(mTmp.getProperty(CONFIGMAP_INCLUDE_TAG + PROP_TEMPL_EXT));
        String incOld = StringTool.trimEmptyToNull(mTmp.getProperty(CONFIGMAP_INCLUDE_TAG_ALT));

        if (inc != null) {
            inc = localExpandPropTempl(inc, CONFIGMAP_INCLUDE_TAG);
            mTmp.remove(CONFIGMAP_INCLUDE_TAG + PROP_TEMPL_EXT);
        }

        if (inc == null) {
            inc = StringTool.trimEmptyToNull(mTmp.getProperty(CONFIGMAP_INCLUDE_TAG));
        }

        if (inc == null && incOld != null) {
            Dbg.get().println(3, this, null, "*** WARNING ***: Properties specified in old fashioned way '" + CONFIGMAP_INCLUDE_TAG_ALT + "=...', soon not supported anymore!!!");
            inc = incOld;
        }

        // Only the top-level call gets start properties; recursive include calls pass null. Their
        // include spec wins, their "prefixes" is filled from the file if missing, and they then
        // replace the file's other properties entirely.
        if (pStartProps != null) { // startup - overriding logic

            inc = StringTool.nvl(pStartProps.getProperty(CONFIGMAP_INCLUDE_TAG, pStartProps.getProperty(CONFIGMAP_INCLUDE_TAG_ALT)), inc);

            // ... and the same for the prefixes
            if (!pStartProps.containsKey(CONFIGMAP_PREFIX_TAG) && mTmp.containsKey(CONFIGMAP_PREFIX_TAG)) {
                pStartProps.setProperty(CONFIGMAP_PREFIX_TAG, mTmp.getProperty(CONFIGMAP_PREFIX_TAG));
            }

            mTmp = pStartProps;
        }

        // remove include tags, these tags must never been transferred to the final properties!!!
        mTmp.remove(CONFIGMAP_INCLUDE_TAG);
        mTmp.remove(CONFIGMAP_INCLUDE_TAG_ALT);

        // The include spec is recorded per file key. writePropertyFileRaw rejects content whose
        // spec differs, and getIdentFromRscKey only accepts keys recorded here.
        cProtectedFileIncludes.put(fileResourceKey, StringTool.nullToEmpty(inc));

        storeProps(ht, mTmp);

        Dbg.get().println(dbg0, this, null, "Read " + mTmp.size() + " properties from resource " + iniResource);

        // Includes split by ";" are loaded depth first, each relative to the directory of the
        // including file (or its own base for "RSC:" files), after this file was stored, so they
        // override it.
        if (inc != null) {
            StringTokenizer st = new StringTokenizer(inc, ";");
            while (st.hasMoreTokens()) {
                subIni = (String) st.nextToken();
                loadTecProps(ht, newResourceBase, subIni, null);
            }
        }
    }

    protected void checkProperties(Properties pProps, String pResource) {

        // A file with its own "prefixes" counts as hotfix file, and only such files may set
        // TestAltRscLocs.
        String prefixes = (String) pProps.getProperty(CONFIGMAP_PREFIX_TAG);
        boolean hasDirectPrefs = prefixes != null;

        if (hasDirectPrefs) {
            cHotFixFiles++;

            // check for additional spec. for alternate loading resources (raw testing base modules in appl. environments):
            String pTestAltRscLocs = StringTool.trimEmptyToNull(pProps.getProperty(TEST_ALT_RSC_LOCS + PROP_TEMPL_EXT));

            // The template form wins over the plain one, and a later hotfix file overrides the
            // value of an earlier one.
            if (pTestAltRscLocs != null) {
                pTestAltRscLocs = localExpandPropTempl(pTestAltRscLocs, TEST_ALT_RSC_LOCS);
            }

            if (pTestAltRscLocs == null) {
                pTestAltRscLocs = StringTool.trimEmptyToNull(pProps.getProperty(TEST_ALT_RSC_LOCS));
            }

            if (pTestAltRscLocs != null) {
                cTestAltRscLocs = pTestAltRscLocs;

                Dbg.get().println(dbg0, this, null, "Found spec. for alternate loading resources (raw testing base modules in appl. environments) n/a as resources: " + cTestAltRscLocs);

            }
        }

        // check "!" on missing "localhost"
        if (hasDirectPrefs && (prefixes.startsWith("!"))) {
            cWarnMissingHighestPrefixLocalhost = false;

            prefixes = prefixes.substring(1).trim();

            if (prefixes.length() == 0) {
                pProps.remove(CONFIGMAP_PREFIX_TAG);
            } else {
                pProps.setProperty(CONFIGMAP_PREFIX_TAG, prefixes);
            }
        }

        // check "!" on missing "localhost" in prefixes[]
        if (!(hasDirectPrefs && (prefixes.length() != 0))) {

            prefixes = (String) pProps.get(CONFIGMAP_PREFIX_TAG + PROP_TEMPL_EXT);
            if (prefixes != null && (prefixes.startsWith("!"))) {
                cWarnMissingHighestPrefixLocalhost = false;

                prefixes = prefixes.substring(1).trim();

                if (prefixes.length() == 0) {
                    pProps.remove(CONFIGMAP_PREFIX_TAG + PROP_TEMPL_EXT);
                } else {
                    pProps.setProperty(CONFIGMAP_PREFIX_TAG + PROP_TEMPL_EXT, prefixes);
                }
            }
        }

        // check for bad "localhost." properties, must not be present in non masterprops
        if (!hasDirectPrefs) {

            Enumeration<?> pKeys = pProps.keys();
            Object pKey = null;

            while (pKeys.hasMoreElements()) {

                pKey = pKeys.nextElement();
                if (pKey.toString().startsWith("localhost.") || pKey.toString().startsWith("local.")) {
                    cBadLocalhostProperties.add("" + pResource + ":\t\t" + pKey);
                }

            }
        }

    }

    /**
     * Tests for one or more files if they exist, returning the first matching File as selected Include-File.
     *
     * @param resourceBase One directory used as reference position of relative localized files.
     * @param iniResource One file or a list of files split by | to load.
     * @return The first existing File of the given list, the last tested File if none exists,
     * null if the last entry tested was empty and no File exists.
     */

    private File selectIncFile(String resourceBase, String iniResource) {
        File iniFile = null;

        // "a.ini|b.ini" with base "/cfg" tries "/cfg/a.ini", then "/cfg/b.ini"; absolute names
        // ignore the base. When none exists the last tried File is returned, or null when the last
        // entry was empty, as in "opt.ini|".
        String[] iniResources = StringTool.splitString(iniResource, '|');
        boolean exists = false;
        boolean wasEmpty = false;

        for (int i = 0; i < iniResources.length && !exists; i++) {
            iniFile = null;

            wasEmpty = StringTool.emptyToNull(iniResources[i]) == null;

            if (!wasEmpty) {

                iniFile = new File(iniResources[i]);

                if (resourceBase != null && !iniFile.isAbsolute()) {

                    iniFile = new File(resourceBase, iniResources[i]);
                }

                exists = iniFile.exists();
            }
        }

        return wasEmpty && !exists ? null : iniFile;

    }

    protected Properties loadTecPropsFromAResource(String resourceBase, String iniResource) throws InitException {
        File iniFile = null;
        String fileResourceKey = null;

        InputStream mFIS = null;
        Properties mTmp = new Properties();

        // "RSC:" loads through the context class loader; other names are files.
        boolean isRsc = iniResource.startsWith(CONFIGMAP_RSC_PREFIX);

        if (isRsc) {
            try {
                // Dotted names become paths first, and the key is added to the file list before
                // knowing whether the resource exists.
                iniResource = unifyResourceRef(iniResource);
                fileResourceKey = getClassRscKey(iniResource);
                cPropertyFiles.add(fileResourceKey);
                mFIS = getClassloaderResourceStream(iniResource.substring(CONFIGMAP_RSC_PREFIX.length()).trim());

                if (mFIS != null) {
                    mTmp.load(mFIS);

                    // A "~" key means continuation lines starting "~=" are present, so the
                    // resource is read again as text and preprocessed before parsing.
                    if (mTmp.containsKey("~")) { // multi line markers "~=" present, reload preprocessed
                        mTmp.clear();

                        mFIS.close();

                        byte[] b = new byte[10000];
                        StringBuffer mSb = new StringBuffer(50000);

                        mFIS = getClassloaderResourceStream(iniResource.substring(CONFIGMAP_RSC_PREFIX.length()).trim());
                        int cnt = 0;
                        int cn = 0;

                        do {
                            cn = mFIS.read(b);

                            if (cn > 0) {
                                mSb.append(new String(b, 0, cn));
                                cnt += cn;
                            }

                        } while (cn > 0);

                        String r = mSb.toString();
                        mSb = null;

                        r = StringTool.replace(r, "\r\n", "\n");
                        int mMarkerEst = StringTool.count(r, '~');

                        // a line starting with "~=" continues the previous value with a line feed
                        r = StringTool.replace(r, "\n~=", "\\" + "n" + "\\\n");

                        Dbg.get().println(dbg0, this, null, "Property-Preprocessing, read bytes: " + cnt + ", recv. Chars: " + r.length() + ", markers(estim.): " + mMarkerEst);

                        mTmp.load(new ByteArrayInputStream(r.getBytes()));
                    }

                    // An "RSC:" file passes its incoming base on (empty when none), so its
                    // relative file includes resolve from the including file's location.
                    mTmp.put(CONFIGMAP_RESOURCE_BASE_TAG, StringTool.nullToEmpty(resourceBase));
                    mTmp.put(CONFIGMAP_RESOURCE_KEY_TAG, fileResourceKey);

                    mFIS.close();

                    return mTmp;
                }
            } catch (IOException bEx) {
                throw new InitException("Cannot read include resource(s) " + iniResource + ", e.g.: " + iniResource, bEx);
            }

            // resource not available, try the alternate locations
            if (cTestAltRscLocs != null) {
                // The full path is tried in each alternate location, then just the file name:
                // "RSC:com/x/A.ini" tries "<loc>/com/x/A.ini", then "<loc>/A.ini". The trailing
                // "|" makes selectIncFile return null for missing files, and a blank location
                // means the resource base.
                String mFn = iniResource.substring(CONFIGMAP_RSC_PREFIX.length()).trim() + "|";
                String[] mLocs = StringTool.splitString(cTestAltRscLocs.replace('\\', '/'), '|');

                for (int i = 0; i < mLocs.length && iniFile == null; i++) {
                    iniFile = selectIncFile(StringTool.nvl(StringTool.emptyToNull(mLocs[i].trim()), resourceBase), mFn);
                }

                mFn = iniFile == null ? mFn.substring(mFn.lastIndexOf('/') + 1) : mFn;

                for (int i = 0; i < mLocs.length && iniFile == null; i++) {
                    iniFile = selectIncFile(StringTool.nvl(StringTool.emptyToNull(mLocs[i].trim()), resourceBase), mFn);
                }

                if (iniFile != null) {
                    // The "RSC:" key added earlier is dropped because the file branch below adds
                    // the key of the file actually read.
                    cPropertyFiles.remove(cPropertyFiles.size() - 1); // remove doubles
                }
            }

            // A missing resource is not fatal: logged, recorded and answered with empty
            // properties.
            if (iniFile == null) {
                Dbg.get().println(3, this, null, "Resource NOT AVAILABLE, IGNORED: " + iniResource);

                cDetectedMisRscProps.add("" + iniResource);

                return mTmp;
            }

        }

        if (iniFile != null || !isRsc) {

            try {

                if (iniFile == null) {
                    iniFile = selectIncFile(resourceBase, iniResource);

                }

                // A null file means an empty last "|" entry and no existing file, which is skipped
                // quietly. A named file that does not exist fails in FileInputStream and becomes
                // an InitException.
                if (iniFile != null) {
                    fileResourceKey = getFileRscKey(iniFile);
                    cPropertyFiles.add(fileResourceKey);
                    mFIS = new FileInputStream(iniFile);
                    mTmp.load(mFIS);

                    if (mTmp.containsKey("~")) { // multi line markers "~=" present, reload preprocessed
                        mTmp.clear();

                        mFIS.close();

                        byte[] b = new byte[10000];
                        StringBuffer mSb = new StringBuffer(50000);
                        mFIS = new FileInputStream(iniFile);
                        int cnt = 0;
                        int cn = 0;

                        do {
                            cn = mFIS.read(b);

                            if (cn > 0) {
                                mSb.append(new String(b, 0, cn));
                                cnt += cn;
                            }

                        } while (cn > 0);

                        String r = mSb.toString();
                        mSb = null;

                        r = StringTool.replace(r, "\r\n", "\n");
                        int mMarkerEst = StringTool.count(r, '~');
                        r = StringTool.replace(r, "\n~=", "\\" + "n" + "\\\n");

                        Dbg.get().println(dbg0, this, null, "Property-Preprocessing, read bytes: " + cnt + ", recv. Chars: " + r.length() + ", markers(estim.): " + mMarkerEst);

                        mTmp.load(new ByteArrayInputStream(r.getBytes()));
                    }

                    // The file's parent becomes the base for its own relative includes.
                    mTmp.put(CONFIGMAP_RESOURCE_BASE_TAG, iniFile.getParent());
                    mTmp.put(CONFIGMAP_RESOURCE_KEY_TAG, fileResourceKey);

                    mFIS.close();
                }

                return mTmp;

            } catch (FileNotFoundException bEx) {
                throw new InitException("Cannot find include file(s) " + iniResource + ", filebase is " + resourceBase + ", e.g.: " + iniFile, bEx);
            } catch (IOException bEx) {
                throw new InitException("Cannot read include file(s) " + iniResource + ", filebase is " + resourceBase + ", e.g.: " + iniFile, bEx);
            }
        } else {
            return mTmp;
        }
    }

    /**
     * "RSC:com.x.App.ini" becomes "RSC:com/x/App.ini": every dot but the last becomes a slash, and
     * names with a single dot keep it. Backslashes become slashes too.
     */
    protected String unifyResourceRef(String pIniResource) {

        // convert "abc.def.ghi.ini" to "abc/def/ghi.ini", keeping the last dot

        int mIdx = -1;
        int mLIdx = -1;

        if (pIniResource != null) {

            mIdx = pIniResource.indexOf('.');
            mLIdx = pIniResource.lastIndexOf('.');
            pIniResource = pIniResource.replace('\\', '/');

            if (mIdx != -1 && mIdx != mLIdx) {
                pIniResource = pIniResource.substring(0, mLIdx).replace('.', '/') + pIniResource.substring(mLIdx);
            }

        }

        return pIniResource;
    }

    // ------------------------------------------------------------
    // ------------------- public methods -------------------------
    // ------------------------------------------------------------

    /**
     * Returns all properties files.
     * @return ArrayList of all properties files, loaded during initialisation.
     */
    public java.util.ArrayList<String> getAllPropertyFiles() {
        // Keys in load order, e.g. "app.ini (/cfg)" or "App.ini (RSC:com/x)"; they are the keys
        // accepted by the read and write methods.
        return (java.util.ArrayList<String>) cPropertyFiles.clone();
    }

    /**
     * Test if the file may be written.
     *
     * @param propFileKey Key of the needed file. Get this key from getAllPropertyFiles().
     * @return True if file exists and may be written.
     * @throws ConfigMapSecurityException Property file wasn't a part of the config scope.
     * @see #getAllPropertyFiles()
     */

    public boolean isPropertyFileWriteable(String propFileKey) throws ConfigMapSecurityException {
        // Unknown keys throw; class loader resources give no File and count as not writeable.
        File f = getFileFromRscKey(propFileKey);

        return f != null && f.canWrite();
    }

    /**
     * Returns whole content of the properties file to change.
     *
     * @param propFileKey Key of the needed file. Get this key from getAllPropertyFiles().
     * @return Whole content of the file as String including whitespaces.
     * @throws ConfigMapSecurityException Property file wasn't a part of the config scope or bad password.
     * @throws IOException Problems on reading.
     * @see #getAllPropertyFiles()
     */

    public String readPropertyFileRaw(String propFileKey, String readPasswd) throws ConfigMapSecurityException, IOException {

        // A null stored key means no password check; otherwise the encrypted supplied password
        // (null treated as "") must match.
        if (cReadPasswKey == null || cReadPasswKey.equals(StringTool.encrypt(StringTool.nullToEmpty(readPasswd)))) {
            // OK
        } else {
            throw new ConfigMapSecurityException("Bad password for reading the properties specified!");
        }

        StringBuffer mStb = new StringBuffer(5000);
        Reader mFr = getReaderFromRscKey(propFileKey);
        BufferedReader mRd = new BufferedReader(mFr);

        String mLine = null;

        // Each line is prefixed with a line feed and the final null read adds one more, so "a=1"
        // then "b=2" comes back as line feed, "a=1", line feed, "b=2", line feed.
        do {
            mLine = mRd.readLine();

            mStb.append("\n" + StringTool.nullToEmpty(mLine));
        } while (mLine != null);

        mRd.close();
        mFr.close();

        return mStb.toString();

    }

    /**
     * Writes a modified propertiefile. The fileresource selection must be got via getAllPropertyFiles.
     * The content is checked to be loadable as properties and not to change the include specification.
     * @param propFileKey Key of the needed file. Get this key from getAllPropertyFiles().
     * @param content Whole content of the file as String including whitespaces (ISO-8859-1!).
     * @throws ConfigMapSecurityException File not part of the allowed files, bad password, attempt to modify included file specification.
     * @throws IOException Problems on writing.
     * @see #getAllPropertyFiles()
     */

    public void writePropertyFileRaw(String propFileKey, String content, String writePasswd) throws ConfigMapSecurityException, IOException {

        File mFile = null;
        FileWriter mFw = null;
        BufferedWriter mWr = null;
        String lf = getSystemProperty("line.separator", "\n");
        Properties mChk = new Properties();
        String mInclProp = null;

        if (cWritePasswKey == null || cWritePasswKey.equals(StringTool.encrypt(StringTool.nullToEmpty(writePasswd)))) {
            // OK
        } else {
            throw new ConfigMapSecurityException("Bad password for writing changed properties specified!");
        }

        // The content has to parse as ISO-8859-1 properties before anything is written; a load
        // error stops the write.
        mChk.load(new java.io.ByteArrayInputStream(content.getBytes("8859_1"))); // check syntax

        // The include spec in the new content, or "" when none, must equal the one recorded at
        // load time. A key never loaded has no entry, so its write is always refused.
        mInclProp = StringTool.nullToEmpty(mChk.getProperty(CONFIGMAP_INCLUDE_TAG, mChk.getProperty(CONFIGMAP_INCLUDE_TAG_ALT)));

        if (!mInclProp.equals(cProtectedFileIncludes.get(propFileKey))) {
            throw new ConfigMapSecurityException("Illegal change of include specification, change of properties denied\nOLD: " + cProtectedFileIncludes.get(propFileKey) + "\n"
                                                 + "NEW: " + mInclProp + "!");
        }

        mFile = getFileFromRscKey(propFileKey);

        // Class loader resources map to no File and are not written; no error is raised.
        if (mFile != null) {
            mFw = new FileWriter(mFile);
            mWr = new BufferedWriter(mFw);
            // Line feeds are converted to the platform line separator before writing.
            mWr.write(StringTool.replace(content, '\n', lf));
            mWr.flush();
            mFw.flush();
            mWr.close();
            mFw.close();
        }

    }

    /**
     * Key for file resources.
     */
    private String getFileRscKey(File pFile) {

        // "name (parent)": a file /cfg/app.ini gives "app.ini (/cfg)".
        return pFile.getName() + " (" + pFile.getParent() + ")";

    }

    /**
     * Key for class resources.
     */
    private String getClassRscKey(String pResource) {
        // "RSC:com/x/App.ini" gives "App.ini (RSC:com/x)"; "RSC:App.ini" without slash gives
        // "App.ini (RSC:)".
        int idx = pResource.lastIndexOf('/');

        if (idx == -1) {
            return pResource.substring(CONFIGMAP_RSC_PREFIX.length()) + " (" + CONFIGMAP_RSC_PREFIX + ")";
        }

        return pResource.substring(idx + 1) + " (" + pResource.substring(0, idx) + ")";

    }

    /**
     * Identification of the resource via key.
     *
     * @param pResoureKey Key to identify the resource.
     * @return Unified identification of the resource, null for an empty key.
     * @throws ConfigMapSecurityException Resource wasn't loaded as a part of the config.
     */

    private String getIdentFromRscKey(String pResoureKey) throws ConfigMapSecurityException {

        int mIdx1 = -1;
        int mIdx2 = -1;

        // Reverses the key formats: "App.ini (RSC:com/x)" gives "RSC:com/x/App.ini", "App.ini
        // (RSC:)" gives "RSC:App.ini", "app.ini (/cfg)" gives "/cfg/app.ini". Only keys recorded
        // by loadTecProps are accepted.
        pResoureKey = StringTool.trim(StringTool.nullToEmpty(pResoureKey));

        if (pResoureKey.length() == 0) {
            return null;
        }

        if (!cProtectedFileIncludes.containsKey(pResoureKey)) {
            throw new ConfigMapSecurityException("Illegal resource specification: " + pResoureKey);
        }

        mIdx1 = pResoureKey.indexOf('(');
        mIdx2 = pResoureKey.indexOf(')');

        String mParent = pResoureKey.substring(mIdx1 + 1, mIdx2).trim();
        String mObj = pResoureKey.substring(0, mIdx1).trim();

        boolean isRsc = mParent.startsWith(CONFIGMAP_RSC_PREFIX);
        boolean isEmptyParent = mParent.length() == (isRsc ? CONFIGMAP_RSC_PREFIX.length() : 0);

        return mParent + (isEmptyParent ? "" : "/") + mObj;

    }

    /**
     * Get file from key.
     * @param pFileResoureKey Key to identify the file.
     * @return File of the resource, null for a classloader resource.
     * @throws ConfigMapSecurityException Resource wasn't loaded as a part of the config.
     */

    private File getFileFromRscKey(String pFileResoureKey) throws ConfigMapSecurityException {

        String res = getIdentFromRscKey(pFileResoureKey);

        if (res.startsWith(CONFIGMAP_RSC_PREFIX)) {
            return null;
        }

        // Splits at the last slash into directory and file name.
        int idx = res.lastIndexOf('/');

        return new File(res.substring(0, idx), res.substring(idx + 1));

    }

    /**
     * Get reader from key.
     * @param pResoureKey Key to identify the resource.
     * @return Reader of the resource.
     * @throws ConfigMapSecurityException Resource wasn't loaded as a part of the config.
     */

    private Reader getReaderFromRscKey(String pResoureKey) throws FileNotFoundException, ConfigMapSecurityException {

        String res = getIdentFromRscKey(pResoureKey);

        // Class loader resources are read through an InputStreamReader with the default charset; a
        // missing resource becomes FileNotFoundException.
        if (res.startsWith(CONFIGMAP_RSC_PREFIX)) {

            String rsc = res.substring(CONFIGMAP_RSC_PREFIX.length()).trim();

            InputStream is = getClassloaderResourceStream(rsc);

            if (is == null) {

                Dbg.get().println(3, this, null, "Load from Resource failed: '" + res + "' =>  '" + rsc + "'...");

                throw new FileNotFoundException("No ResourceStream available for \"" + rsc + "\"...");
            }

            return new InputStreamReader(is);

        }

        return new FileReader(getFileFromRscKey(pResoureKey));
    }

    private static InputStream getClassloaderResourceStream(String pResource) {
        // Resolved through the context class loader with backslashes turned into slashes;
        // getResourceAsStream gives null when nothing is found.
        return Thread.currentThread().getContextClassLoader().getResourceAsStream(pResource.replace('\\', '/'));
    }

    /**
     * Returns the names of all stages defined in "configmap.allstages".
     * @return The stage names, empty if none defined.
     */
    public String[] getKnownStagesNames() {
        // "configmap.allstages" entries are split by "|" and each cut at ":":
        // "Production:prod|Test" gives "Production", "Test".
        String[] stages = StringTool.splitString((String) get(PREFIX_COMPARE_LIST), '|');

        if (stages == null) {
            return new String[0];
        }

        for (int i = 0; i < stages.length; i++) {
            stages[i] = StringTool.trim(StringTool.splitString(stages[i], ':')[0]);
        }

        return stages;
    }

    /**
     * Returns the prefixes of all stages defined in "configmap.allstages"
     * (the part after ":", or the name if there is none).
     * @return The stage prefixes, empty if none defined.
     */
    public String[] getKnownStagesPrefixes() {
        // Same list, taking the part after ":" or the name itself: "Production:prod|Test" gives
        // "prod", "Test".
        String[] stages = StringTool.splitString((String) get(PREFIX_COMPARE_LIST), '|');

        String[] stage = null;

        if (stages == null) {
            return new String[0];
        }

        for (int i = 0; i < stages.length; i++) {
            stage = StringTool.splitString(stages[i], ':');
            stages[i] = StringTool.trim(stage.length < 2 ? stage[0] : stage[1]);
        }
        return stages;
    }

    /**
     * Gets the current Host info as server-id / host.
     *
     * @return The key server-id / host.
     */

    public String getHostId() {
        // "common.all.server-id" plus " / host" when "common.all.host" is set, e.g. "7 / h1"; a
        // missing server-id prints as "null".
        Properties m = getSubCfg("common.all");
        return "" + m.get("server-id") + StringTool.embed((String) m.get("host"), " / ", "");
    }

    /**
     * Raw class loading for very early classes.
     *
     * @param pClass The name of the class.
     * @return The class.
     */
    protected static <T> Class<T> getClassRaw(String pClass) throws ClassNotFoundException {
        return ReflectTool.classForNameRaw(pClass);
    }

    /**
     * Resolves a class into its configured replacement (property CMN.classes.&lt;classname&gt;).
     * The replacement has to be a subclass.
     *
     * @param pDefaultClass The default implementation class which is replaced by the configuration.
     * @return The eventually configured subclass replacement of <i>pDefaultClass</i>.
     * @exception InitException In case of badly configurated subclass implementation.
     **/

    @SuppressWarnings("unchecked")
    public <T> Class<T> getClass(Class<T> pDefaultClass) throws InitException {

        // With a Class given, a replacement that cannot be loaded is reported as InitException, so
        // no ClassNotFoundException arises on this path.
        if (pDefaultClass == null) {
            throw new InitException("No class specified! Specified class is NULL!!!");
        }

        try {
            return getClass(null, pDefaultClass);
        } catch (ClassNotFoundException mCNFEx) { /* not expected, no name specified directly. */

        }

        return null;
    }

    /**
     * Classrequest by name only.
     *
     * @param pDefaultClassName The name of the class.
     * @return The class object.
     * @see Class
     * @throws InitException Spec. of replacement is not OK.
     * @throws ClassNotFoundException Class not found.
     */

    public <T> Class<T> getClass(String pDefaultClassName) throws InitException, ClassNotFoundException {

        // Name-only lookup: the class itself or its replacement is loaded by name, and a missing
        // class raises ClassNotFoundException.
        if (pDefaultClassName == null) {
            throw new InitException("No class specified! Specified class is NULL!!!");
        }

        return getClass(pDefaultClassName, null);
    }

    /**
     * Class request by name only OR class.
     *
     * @param pDefaultClassName The name of the class.
     * @param pDefaultClass The class.
     * @return The class object.
     * @see Class
     * @throws InitException Spec. of replacement is not OK.
     * @throws ClassNotFoundException Class not found.
     */

    @SuppressWarnings("unchecked")
    protected <T> Class<T> getClass(String pDefaultClassName, Class<T> pDefaultClass) throws InitException, ClassNotFoundException {
        Class<T> mResClass = null;
        String mReplClassName = null;

        // The replacement table "CMN.classes." is read once and kept, so later configuration
        // changes are not seen.
        if (cClassReplacementConfig == null) {
            cClassReplacementConfig = getSubCfg("CMN", "classes");
        }

        if (pDefaultClass != null) {

            // Results for a given Class are cached in cClassReplacements; name-only requests are
            // looked up each time.
            mResClass = (Class<T>) cClassReplacements.get(pDefaultClass);
        }

        if (mResClass == null) {

            if (pDefaultClassName == null) {

                pDefaultClassName = pDefaultClass.getName();
            }

            // The key is the full class name: "CMN.classes.a.b.Svc=a.b.SvcX" replaces a.b.Svc by
            // a.b.SvcX.
            mReplClassName = StringTool.toString(cClassReplacementConfig.get(pDefaultClassName));

            if (mReplClassName == null && pDefaultClass != null) {
                mResClass = pDefaultClass;
            } else if (mReplClassName == null && pDefaultClass == null) {
                mResClass = getClassRaw(pDefaultClassName);
            } else {
                try {
                    mResClass = getClassRaw(mReplClassName);
                } catch (ClassNotFoundException cnfEx) {
                    throw new InitException("Bad configuration of class replacement, destination class not available: " +
                                            pDefaultClassName + " => " + mReplClassName + "!", cnfEx);
                }

                // With a default Class given, the replacement has to be assignable to it;
                // name-only requests skip this check.
                if (pDefaultClass != null && !pDefaultClass.isAssignableFrom(mResClass)) {
                    throw new InitException("Bad configuration! Replacement " + mReplClassName + " of class " +
                                            pDefaultClassName + " is not a subclass!");
                }
            }

            if (pDefaultClass != null) {
                cClassReplacements.put(pDefaultClass, mResClass);
            }
        }

        return mResClass;
    }

    /**
     * Returns a new instance of the configured replacement of <i>pDefaultClass</i>.
     *
     * @param pDefaultClass The default implementation class which is replaced by the configuration.
     * @return A new instance of the eventually configured subclass replacement of <i>pDefaultClass</i>.
     * @exception InitException In case of badly configurated subclass implementation.
     **/

    public Object getClassInst(Class<?> pDefaultClass) throws InitException {

        Class<?> mClass = null;

        mClass = getClass(pDefaultClass);
        try {

            // Needs an accessible no-argument constructor; failures to instantiate become
            // InitException.
            return mClass.newInstance();

        } catch (InstantiationException mIEx) {

            throw new InitException("Failed to instanciate class: " + mClass.getName(), mIEx);

        } catch (IllegalAccessException mIAEx) {

            throw new InitException("Failed to instanciate class: " + mClass.getName(), mIAEx);
        }
    }

    /**
     * Gets the list of module IDs.
     *
     * @param pOnlyDetectedModules Only modules with a build info.
     * @return The module list OR the detected modules (if pOnlyDetectedModules is true).
     */
    public String[] getModuleList(boolean pOnlyDetectedModules) {
        // "version.module.list" is a comma list of module ids; with filtering only those with a
        // "<id>.cvsbuild" value remain.
        Properties mCfg = getSubCfg("version", "module");

        String[] mVersions = StringTool.splitString(StringTool.emptyToNull((String) mCfg.get("list")), ',');

        if (mVersions != null && pOnlyDetectedModules) {
            ArrayList<String> mFiltered = new ArrayList<String>(10);

            for (int i = 0; i < mVersions.length; i++) {
                if (mCfg.get(mVersions[i] + ".cvsbuild") != null) {
                    mFiltered.add(mVersions[i]);
                }
            }

            mVersions = (String[]) mFiltered.toArray(new String[mFiltered.size()]);
        }

        return mVersions;

    }

    /**
     * Returns detailed info on the modules/version.
     * The following fields are returned:
     *  Module-Id, Build Number, Date, Header, Version
     *
     * @param pModule The Module, which was queried.
     * @return The info array.
     */

    public String[] getModuleVersionInfo(String pModule) {
        Properties mCfg = getSubCfg("version", "module");
        String[] mInfo = new String[5];
        String mCVSTagDate = "$Date: ";
        String mCVSTagId = "$Id: ";
        String mCVSTagHeader = "$Header: ";

        mInfo[0] = pModule;
        mInfo[1] = (String) mCfg.get("" + pModule + ".cvsbuild");
        mInfo[2] = (String) mCfg.get("" + pModule + ".date");
        mInfo[3] = (String) mCfg.get("" + pModule + ".header");
        // A version still holding the build placeholder is shown as dashes.
        mInfo[4] = StringTool.replace((String) mCfg.get("" + pModule + ".version"), "$" + "PLACEHOLDER_FOUNDATION_VERSION$", "-------------");

        // Keyword markers are stripped: "$Date: X $" keeps the text from the space after the colon
        // up to before the closing "$", trimmed to "X"; anything from a "+" on is then dropped.
        if (mInfo[2] != null && mInfo[2].startsWith(mCVSTagDate)) {
            mInfo[2] = mInfo[2].substring(mCVSTagDate.length() - 1, mInfo[2].length() - 1).trim();
        }

        if (mInfo[2] != null && mInfo[2].indexOf('+') > 0) {
            mInfo[2] = mInfo[2].substring(0, mInfo[2].indexOf('+')).trim();
        }

        if (mInfo[3] != null && mInfo[3].startsWith(mCVSTagHeader)) {
            mInfo[3] = mInfo[3].substring(mCVSTagHeader.length() - 1, mInfo[3].length() - 1).trim();
        }

        if (mInfo[3] != null && mInfo[3].startsWith(mCVSTagId)) {
            mInfo[3] = mInfo[3].substring(mCVSTagId.length() - 1, mInfo[3].length() - 1).trim();
        }

        return mInfo;
    }

    /**
     * Returns a table of the revision log of a module, limited by build numbers and/or dates.
     *
     * @param pModule The Module, which was queried.
     * @param pFromBuildNo First build to return.
     * @param pToBuildNo Last build to return.
     * @param pFromDate First date to return.
     * @param pToDate Last date to return.
     * @return The log rows, each split into its meta fields with the log text as last field,
     * null if no log is available.
     */

    public String[][] getModuleLog(String pModule, String pFromBuildNo, String pToBuildNo, String pFromDate, String pToDate) {

        Properties mCfg = getSubCfg("version", "module");

        String mLog = (String) mCfg.get("" + pModule + ".log");

        String mRowPrefix = "\nRevision ";
        String mFailedMeta = " n/a n/a n/a";

        String[] mRows = null;
        String[] mRowFields = null;

        String mMeta = null;

        boolean mFirstFoundB;
        boolean mLastFoundB;

        boolean mFirstFoundD;
        boolean mLastFoundD;

        // Flags: first-found flags open the range, last-found flags close it, and the loop ends
        // when both last flags are set. A flag whose kind of bound is not used starts as true:
        // with only build bounds the date flag starts set, so the loop stops at the to-build row.
        mFirstFoundB = pFromBuildNo == null && pFromDate == null;
        mLastFoundB = pFromBuildNo == null && pToBuildNo == null && (pFromDate != null || pToDate != null);

        mFirstFoundD = pFromBuildNo == null && pFromDate == null;
        mLastFoundD = (pFromBuildNo != null || pToBuildNo != null) && pFromDate == null && pToDate == null;

        int k;

        if (mLog == null) {
            return (String[][]) null;
        }

        // Variants "$Revision", "Revision:" and " $ " are normalized so rows split at line feed
        // plus "Revision ".
        mLog = StringTool.replace(StringTool.replace(StringTool.replace(mLog.trim(), " $ ", " "), "\n$Revision", "\nRevision"), "\nRevision:", "\nRevision");

        int i;
        int j;

        ArrayList<String[]> mRes = new ArrayList<String[]>(50);

        i = mLog.indexOf(mRowPrefix);

        if (i == -1) {
            return (String[][]) null;
        }

        // Text before the first row is dropped, so the first split element is empty and the loop
        // starts at index one.
        mLog = "\n" + mLog.substring(i - 1);

        if (mLog.startsWith("\n" + ": ")) {
            mLog = "\n" + mLog.substring(("\n" + ": ").length());
        }

        mRows = StringTool.splitString(mLog, mRowPrefix);

        for (i = 1; i < mRows.length && !(mLastFoundB && mLastFoundD); i++) {

            j = mRows[i].indexOf('\n');

            mMeta = (j == -1
                     ? mFailedMeta
                     : mRows[i].substring(0, j));

            mMeta = StringTool.replace(StringTool.replace(mMeta, " $Date:", " "), " Date:", " ");

            // In the first line of a row, the part from the first " +" (or " -") up to the last
            // space is removed before the fields are split by spaces.
            k = mMeta.indexOf(" +");

            if (k == -1) {
                k = mMeta.indexOf(" -");
            }

            if (k > 0) {
                mMeta = mMeta.substring(0, k) + " " + mMeta.substring(mMeta.lastIndexOf(' ') + 1);
            }

            mRowFields = StringTool.splitString(StringTool.replace(StringTool.replace(mMeta, "  ", " "), "  ", " ") + " ", ' ');

            // The last field is overwritten with the rest of the row, the log text; a row without
            // a line feed keeps all its text.
            mRowFields[mRowFields.length - 1] = mRows[i].substring(j + 1);

            mRowFields[1] = mRowFields[1].replace('/', '-'); // date

            try {
                // Revisions "1.n" become n plus 1000, so "1.23" gives "1023"; other numbers stay,
                // and non-numbers become "####".
                mRowFields[0] = Long.toString(mRowFields[0].startsWith("1.")
                                              ? Long.parseLong(mRowFields[0].substring(2)) + 1000
                                              : Long.parseLong(mRowFields[0]));

            } catch (RuntimeException x) {
                mRowFields[0] = "####";
            }
            mFirstFoundB = mFirstFoundB || (pFromBuildNo != null && pFromBuildNo.equals(mRowFields[0]));
            mFirstFoundD = mFirstFoundD || (pFromDate != null && (pFromDate.equals(mRowFields[1])));
            // The to-date flag is set before adding, so the row that triggers it is left out; the
            // to-build flag is set after adding, so the to-build row is included.
            mLastFoundD = mLastFoundD || ((pToDate != null && (pToDate.compareTo(mRowFields[1]) > 0)));

            if ((mFirstFoundB || mFirstFoundD)
                && !(mLastFoundD && mLastFoundB)) {

                mRes.add(mRowFields);
            }

            mLastFoundB = mLastFoundB || (pToBuildNo != null && pToBuildNo.equals(mRowFields[0]));
        }

        return (String[][]) mRes.toArray(new String[mRes.size()][]);
    }

    //============================================================================================

    /**
     * Gets list of all shells of the distribution of the module.
     *
     * @param pModule Module to get.
     * @return String array with Shell-IDs, null if not defined.
     */

    public String[] getDistributionShellList(String pModule) {
        Properties mCfg = getSubCfg("version", "module");

        String mShells = StringTool.trim(mCfg.getProperty("" + pModule + ".shells"));

        // A value starting with "$" is an unfilled build placeholder and gives null.
        return (mShells == null || mShells.startsWith("$" /* not initialized only */)) ? null : StringTool.splitString(mShells, ',');

    }

    /**
     * Gets list of all known Shells of the module.
     *
     * @param pModule Module to get.
     * @return String array with Shell-IDs
     */

    public String[] getCompleteShellList(String pModule) {

        // "fdt" is an alias of "foundation" in all shell and distribution lookups.
        if ("fdt".equals(pModule)) {
            pModule = "foundation";
        }

        Properties mCfg = getSubCfg(pModule, "structure");

        String mShells = StringTool.trim(mCfg.getProperty("shells"));

        return StringTool.splitString(mShells, ',');

    }

    /**
     * Gets list of all available distribution names of the given Module.
     *
     * @param pModule Module to get.
     * @return String array with distribution names
     */

    public String[] getDistributionNames(String pModule) {

        if ("fdt".equals(pModule)) {
            pModule = "foundation";
        }

        Properties mCfg = getSubCfg(pModule, "distributions");

        ArrayList<String> mRes = new ArrayList<String>();

        int i = 0;

        String mName = null;

        // Distributions are numbered from 0; the first missing "<i>.name" ends the list, so a gap
        // hides every later entry.
        do {

            mName = StringTool.emptyToNull(mCfg.getProperty(i + ".name"));

            if (mName != null) {
                mRes.add(mName);
            }

            i++;

        } while (mName != null);

        return (String[]) mRes.toArray(new String[mRes.size()]);

    }

    /**
     * Gets the shells of each distribution of the given Module.
     *
     * @param pModule Module to get.
     * @return Array of Shell-ID arrays, one per distribution
     */

    public String[][] getDistributionShells(String pModule) {

        if ("fdt".equals(pModule)) {
            pModule = "foundation";
        }

        Properties mCfg = getSubCfg(pModule, "distributions");

        ArrayList<String[]> mRes = new ArrayList<String[]>();

        int i = 0;

        String mName = null;

        do {

            mName = StringTool.emptyToNull(mCfg.getProperty(i + ".name"));

            if (mName != null) {
                // The shell list of each distribution is kept in the same order as
                // getDistributionNames; a missing "<i>.shells" gives a null entry.
                mRes.add(StringTool.splitString(StringTool.emptyToNull(mCfg.getProperty(i + ".shells")), ','));
            }

            i++;

        } while (mName != null);

        return (String[][]) mRes.toArray(new String[mRes.size()][]);

    }

    /**
     * Gets the complete spec of a shell.
     *
     * @param pModule Module to get.
     * @param pShell ID of the shell
     * @return The shell properties
     */

    public Properties getShellSpec(String pModule, String pShell) {

        if ("fdt".equals(pModule)) {
            pModule = "foundation";
        }

        // Returns "<module>.structure.shell.<id>." as sub-configuration, common.all. keys
        // included.
        return getSubCfg(pModule, ("structure.shell." + pShell));

    }

    /**
     * Tell something about the problems of the config map.
     * @return The problem status tags, empty if none.
     */

    @SuppressWarnings("unused")
    public String getProblemStatus() {

        StringBuilder res = new StringBuilder(20000);

        // The instance id tag is prepended for missing bootstrap, failed forwards, bad localhost
        // keys or no hotfix file, but not for corrupt names alone.
        if (!cBootstrapLoaded
            || cForwardedPropsFail > 0
            || cBadLocalhostProperties.size() > 0
            || cHotFixFiles == 0) {

            res.append(getProblemStatusSingIdTag());
        }

        res.append(
            (cBootstrapLoaded)
                    ? ""
                    : getProblemStatusTag('W', null, 1, "No BootStrapProps found, possibly files not available/accessible.")

        );

        res.append(
            (cForwardedPropsFail == 0)
                    ? ""
                    : getProblemStatusTag('W', null, cForwardedPropsFail, "FORWARDS not accessible (security) on startup.")

        );

        res.append(
            (cBadLocalhostProperties.size() == 0)
                    ? ""
                    : getProblemStatusTag('C', null, cBadLocalhostProperties.size(), "ILLEGAL HOT-FIXENTRIES found in non-hotfix-files.")

        );

        res.append(
            (cPotentiallyCorruptProperties.size() == 0)
                    ? ""
                    : getProblemStatusTag('W', null, cPotentiallyCorruptProperties.size(), "Potentially corrupted properties found.")

        );

        res.append(
            (cHotFixFiles > 0)
                    ? ""
                    : getProblemStatusTag('W', null, 1, "NO HOTFIX-FILE available, hotfixes not possible in case of problem situations.")

        );

        return res.toString();
    }

    /**
     * Get a report of the complete configuration.
     *
     * @return The report.
     */

    public String toString() {

        Properties globals = getSubCfg("common", "all");

        if (cClassReplacementConfig == null) {
            cClassReplacementConfig = getSubCfg("CMN", "classes");
        }

        // The replacement table holds common.all. keys under short names too, so removing every
        // global key leaves only the real replacements.
        HashMap<Object, Object> cClassRep = new HashMap<Object, Object>(this.cClassReplacementConfig);

        Iterator<?> gKeys = globals.keySet().iterator();

        while (gKeys.hasNext()) {
            cClassRep.remove(gKeys.next());
        }

        Properties mSysProps;

        try {
            mSysProps = System.getProperties();
        } catch (Exception e) {
            mSysProps = new Properties();
            mSysProps.setProperty("*** not available ***", "" + e.getClass().getSimpleName() + ": " + e.getMessage());
        }

        String[] mRow;
        String[] mModuleVersions;

        StringBuilder mModuleBlock = new StringBuilder(2000);

        // -2 stays when querying fails, -99 means the runtime lacks the cache policy class.
        int cCurDNSCache = -2;
        int cCurDNSCacheNeg = -2;

        String cResolverConfig = "n/a";
        Object mResvCfg;
        Object mAccess;

        try {

            // The platform classes are looked up again, so a runtime that offers them later is
            // still queried.
            try {
                cSunResolverConfiguration = getClassRaw("sun.net.dns.ResolverConfiguration");
            } catch (Exception e) {

            }

            try {
                cSunInetAddressCachePolicy = getClassRaw("sun.net.InetAddressCachePolicy");
            } catch (Exception e) {

            }

            cCurDNSCache = cSunInetAddressCachePolicy == null
                           ? -99
                           : ((Number) cSunInetAddressCachePolicy.getMethod("get").invoke(null)).intValue();

            cCurDNSCacheNeg = cSunInetAddressCachePolicy == null
                              ? -99
                              : ((Number) cSunInetAddressCachePolicy.getMethod("getNegative").invoke(null)).intValue();

            mResvCfg = cSunResolverConfiguration == null ? null : cSunResolverConfiguration.getMethod("open").invoke(null);

            mAccess = mResvCfg == null ? null : mResvCfg.getClass().getMethod("options").invoke(mResvCfg);

            // Nameservers, search list, attempts and retransmissions are read reflectively; any
            // failure is logged and keeps "n/a".
            cResolverConfig = mResvCfg == null
                              ? "???"
                              : "NS: " + StringTool.list((java.util.List<?>) mResvCfg.getClass().getMethod("nameservers").invoke(mResvCfg), "; ", false) +
                              " // DOM: " + StringTool.list((List<?>) mResvCfg.getClass().getMethod("searchlist").invoke(mResvCfg), "; ", false) +
                              " // ATTMP/RETRNS: " + (mAccess == null ? "???" : mAccess.getClass().getMethod("attempts").invoke(mAccess)) +
                              "/" + (mAccess == null ? "???" : mAccess.getClass().getMethod("retrans").invoke(mAccess));

        } catch (Exception e) {
            Dbg.get().println(5, this, null, "DNS informations not accessible - " + e.getClass().getSimpleName() + ": " + e.getMessage());
        }

        mModuleVersions = getModuleList(false);

        if (mModuleVersions == null) {
            mModuleBlock.append("\tn/a (FDT CORE: include ONE of the new FDTAllMasterXX.ini matching your application's environment instead of ALL property files in extra includes, OTHER fdt modules: add their new XXXVersionHistory to your includes -- update ALSO your jardescs to add the new FDTAllMasterXX.ini and XXXVersionHistory.ini files to your XXX.jar files build for your project)\n");
        } else {
            for (String mModuleVersion : mModuleVersions) {

                mRow = getModuleVersionInfo(mModuleVersion);

                mModuleBlock.append("\t" + (mRow[0]) + "\t" + StringTool.nvl(mRow[1], "n/a") + "\t" + StringTool.nvl(mRow[2], "n/a\t\t") + "\t" + StringTool.nvl(mRow[4], "\t") + "\t" + StringTool.nvl(mRow[3], "n/a") + "\n");

            }
        }

        // Calls endsWith on cPrefixes, so it needs a completed init. Property lists are shown
        // sorted, split at ", " from their "{k=v, ...}" text form, so values containing ", " span
        // several lines.
        return new StringBuilder("\n  ")
                .append(StringTool.repeat("=", ID.length())).append("\n  ")
                .append(ID).append("\n  ")
                .append(StringTool.repeat("=", ID.length())).append("\n\n")

                .append("  APPLICATION             = ").append(getApplicationIdent()).append("\n")
                .append("  VERSION                 = ").append(getApplicationFullVersionNo()).append("\n")
                .append("  applicationprefix       = ").append(getApplicationPrefix()).append("\n")
                .append("  initThreadDelay         = ").append(cInitThreadDelay).append("\n")
                .append("  BasePropertiesPath      = ").append(BasePropertiesPath).append("\n")
                .append("  Prefixes                = ").append(cPrefixes)
                .append((cWarnMissingHighestPrefixLocalhost && !cPrefixes.endsWith("," + CONFIGMAP_PREFIX_LOCALHOST)) ? "  <<<ERROR>>>" : "").append("\n")
                .append("  Loaded Properties       = ").append(cLoadedProps).append("\n")
                .append("  Detected HotfixFiles    = ").append(cHotFixFiles).append("\n")
                .append("  .app_hotfix.base        = ").append(StringTool.nvl(cHotfixBase, "n/a")).append("\n")
                .append("  .app_hotfix.file.create = ").append(StringTool.nvl(cHotfixFileCreate, "n/a")).append("\n")
                .append("  .app_hotfix.global      = ").append(StringTool.nvl(cHotfixFileGlobal, "n/a")).append("\n")
                .append("  hotfix file expected    = ").append(StringTool.nvl(cHotfixFileExp, "n/a")).append("\n")
                .append("  glo.hotfix file expected= ").append(StringTool.nvl(cHotfixFileGlobalExp, "n/a")).append("\n")
                .append("  hotfix base found       = ").append(StringTool.nvl(cHotfixBaseFound, "n/a")).append("\n")
                .append("  hotfix file found       = ").append(cHotfixFileFound).append("\n")
                .append("  hotfix global found     = ").append(cHotfixGlobalFileFound).append((!cHotfixGlobalFileFound ? "" : " (req. " + CONFIGMAP_INCLUDE_TAG + "=" + cHotfixFileGlobal + " to load)")).append("\n")
                .append("  hotfix file autocreated = ").append(cHotfixFileCreated).append((!cHotfixFileCreated ? "" : " (created missing hotfixfile, pls. check & reinit application)")).append("\n")
                .append("  Loaded Bootstrap        = ").append(cBootstrapLoaded).append("\n")
                .append("  Default BotstrPrefs     = ").append((cBootStrapPrefixesDefault == null) ? "n/a" : cBootStrapPrefixesDefault).append("\n")
                .append("  ExtDetected InitPath    = ").append(cInstallationPath == null ? "n/a" : cInstallationPath).append("\n")
                .append("  forw.SysProps(succ)     = ").append(cForwardedPropsSucc).append("\n")
                .append("  forw.SysProps(fail)     = ").append(cForwardedPropsFail).append("\n")
                .append("  ShowShutdownHookCl.     = ").append(cShowShutdownHookClose).append("\n")
                .append("  global hotfix file      = ").append((cConfigProps.getProperty("hasgloballocprops") == null) ? "n/a" : "" + BooleanTool.getBoolean(cConfigProps.getProperty("hasgloballocprops"), false)).append("\n")
                .append("  fdt master conf.        = ").append((cConfigProps.getProperty("isUsingFdtMaster") == null) ? "n/a" : "" + BooleanTool.getBoolean(cConfigProps.getProperty("isUsingFdtMaster"), false)).append("\n")
                .append("  fdt master type         = ").append(cConfigProps.getProperty("fdtMasterConfig", "n/a")).append("\n")
                .append("  fdt master desc         = ").append(cConfigProps.getProperty("fdtMasterConfigDesc", "n/a")).append("\n")
                .append("  .findCorruptPropsRegExp = ").append(cFindCorruptPropsRegExp).append("\n")
                .append("\n")
                .append("\n")
                .append("  WARNINGS:\n")
                .append("  =========\n\n")
                .append((cWarnMissingHighestPrefixLocalhost && !cPrefixes.endsWith("," + CONFIGMAP_PREFIX_LOCALHOST) && !cPrefixes.endsWith("," + CONFIGMAP_PREFIX_LOCALHOST2) && cPrefixes.length() != 0)
                         ? "\t*** DANGER: Defined config prefix is missing \"" + CONFIGMAP_PREFIX_LOCALHOST + "\" as highest prefix, spec. INCOMPLETE, NO hotfixes posssible for your application: " + cPrefixes + " ***\n"
                         : "")
                .append((cBadLocalhostProperties.size() > 0)
                        ? "\t*** DANGER: " + cBadLocalhostProperties.size() + " bad, ILLEGAL \"" + CONFIGMAP_PREFIX_LOCALHOST + "\" properties found at non masterproperty file! This may run you into REAL problems!!! ***\n"
                        : "")
                .append((cPotentiallyCorruptProperties.size() > 0)
                        ? "\t*** DANGER: " + cPotentiallyCorruptProperties.size() + " potentially corrupted properties found! ***\n"
                        : "")
                .append((cHotFixFiles < 1)
                        ? "\t*** NO HotfixFile available (or marker missing), Setup incomplete for this installation! ***\n"
                        : "")
                .append((cConfigProps.getProperty("hasgloballocprops") == null)
                        ? "\t*** Global HotfixFile not conencted, may cause miss centralized patches (eg. server migrations/settings: DB, SMTP, LDAP, ...)! ***\n"
                        : "")
                .append((cConfigProps.getProperty("isUsingFdtMaster") == null)
                        ? "\t*** Application does not use new std. " + CONFIGMAP_RSC_PREFIX + "FDTAllMasterXX.ini include, manual " + CONFIGMAP_RSC_PREFIX + " include of FDT*.ini files is deprecated, update your application includes and jardescs for the new *.ini files! ***\n"
                        : "")
                .append((cClassPathPropsSpecTemp == null || cClassPathPropsSpecTemp.size() == 0)
                        ? "\t*** Received no BootStrapProps - if your application is using BootStrapProperties (modern should), the file is not available in your classes (as ClassLoader-Resource)! ***"
                        : "")
                .append((cForwardedPropsFeedb != null && (cForwardedPropsFeedb.startsWith("WRN:")))
                        ? "\t*** " + cForwardedPropsFeedb + " ***"
                        : "").append((cDetectedHotfixProps.size() > 0)
                                     ? "\t*** " + cDetectedHotfixProps.size() + " detected active patches/hotfixes: " + StringTool.list(cDetectedHotfixProps, ", ", false) + " !!! ***\n"
                                     : "")
                .append((cDetectedDupProps.size() > 0)
                        ? "\t*** " + cDetectedDupProps.size() + " detected duplicate property specifications: " + StringTool.list(cDetectedDupProps, ", ", false) + " !!! ***\n"
                        : "")
                .append((cDetectedMisRefProps.size() > 0)
                        ? "\t*** " + cDetectedMisRefProps.size() + " detected missing referenced properties: " + StringTool.list(cDetectedMisRefProps, ", ", false) + " !!! ***\n"
                        : "")
                .append((cDetectedMisRscProps.size() > 0)
                        ? "\t*** " + cDetectedMisRscProps.size() + " detected missing RSC property includes: " + StringTool.list(cDetectedMisRscProps, ", ", false) + " !!! ***\n"
                        : "")
                .append((cHostname == null)
                        ? "\t*** Failed to detect Hostname! ***\n"
                        : "")
                .append((!cServletSupportAvail)
                        ? "\t*** InitializeConfigMap servlet not activated - soft reboots by portal engine may not be detected, not freeing resources properly! ***" : "")
                .append((cServletSupportDepre)
                        ? "\t*** Using old deprecated web.portal.InitializeConfigMap using deprecated PSConfigMap - please switch to new web.basic.InitializeConfigMap using original ConfigMap! ***" : "")
                .append((!cBootstrapLoaded) ? "\t*** No BootStrapProperties found: " + cClassPathPropsSpecFile + " -- " + cForwardedPropsFeedb + "! ***" : "")
                .append("\n\n")
                .append("  DNSResolverConfig       = ").append(cResolverConfig).append("\n")
                .append("  DNS TTL:                = ").append(cCurDNSCache).append("s\n")
                .append("  DNSfail:                = ").append(cCurDNSCacheNeg).append("s").append("\n")
                .append("\n")
                .append("\n")

                .append("  Bad \"").append(CONFIGMAP_PREFIX_LOCALHOST).append("\" properties:\n")
                .append("  ---------------------------\n\n")
                .append("\t").append(StringTool.list(cBadLocalhostProperties.iterator(), "\n\t", false))
                .append("\n")
                .append("\n")
                .append("\n")

                .append("  Potentially corrupted properties:\n")
                .append("  ---------------------------------\n\n")
                .append("\t").append(StringTool.embed(StringTool.list(cPotentiallyCorruptProperties.iterator(), "'\n\t'", false), "'", "'"))
                .append("\n")
                .append("\n")
                .append("\n")

                .append("  ModuleVersions:\n")
                .append("  ---------------\n\n")
                .append(mModuleBlock)
                .append("\n\n")

                .append("  Current LRU SubConfig Cache (").append(MapBuffer != null ? "" + MapBuffer.size() : "n/a").append("):\n")
                .append("  ---------------------------------\n\n")
                .append("  ").append(MapBuffer != null ? "" + MapBuffer : "")
                .append("\n\n\t")
                .append("     usages:\t     created:\tlast touched:\telement key\t{size}:\n\t")
                .append((MapBuffer != null) ? StringTool.replace(StringTool.list(MapBuffer.dumpToArray(0, "\t", 12, ' ', 10, ' '), "\n\t", false), " (", "\t\t(") : "\tn/a")
                .append("\n")
                .append("\n")
                .append("\n")

                .append("  BootStrapProperties:\n")
                .append("  --------------------\n\n")
                .append("\t")
                .append((cClassPathPropsSpecRaw == null) ? "n/a" : StringTool.list(Sorter.quickSort(StringTool.splitString(StringTool.subString(cClassPathPropsSpecRaw.toString(), 1, -1), ", "), 1), "\n\t", false))
                .append("\n")
                .append("\n")
                .append("\n")

                .append("  BootStrapForwardProperties:\n")
                .append("  ---------------------------\n\n")
                .append("\t")
                .append(StringTool.list(Sorter.quickSort(StringTool.splitString(StringTool.subString(cForwardedProps.toString(), 1, -1), ", "), 1), "\n\t", false))
                .append("\n")
                .append("\n")
                .append("\n")

                .append("  global Properties:\n")
                .append("  ------------------\n\n")
                .append("\t")
                .append(StringTool.list(Sorter.quickSort(StringTool.splitString(StringTool.subString(globals.toString(), 1, -1), ", "), 1), "\n\t", false))
                .append("\n")
                .append("\n")
                .append("\n")

                .append("  Loaded PropFiles (").append(cPropertyFiles.size()).append("):\n")
                .append("  ----------------------\n\n")
                .append("\t")
                .append(StringTool.replace(StringTool.list(cPropertyFiles, "\n\t", false), " (", "\t\t("))
                .append("\n")
                .append("\n")
                .append("\n")

                .append("  SystemProperties:\n")
                .append("  -----------------\n\n")
                .append("\t").append(StringTool.list(Sorter.quickSort(StringTool.splitString(StringTool.subString(mSysProps.toString(), 1, -1), ", "), 1), "\n\t", false))
                .append("\n")
                .append("\n")
                .append("\n")

                .append("  ClassReplacements:\n")
                .append("  ------------------\n\n")
                .append("\t").append(StringTool.list(Sorter.quickSort(StringTool.splitString(StringTool.subString(cClassRep.toString(), 1, -1), ", "), 1), "\n\t", false))
                .append("\n")
                .append("\n")
                .append("\n")

                .append("  IOTools FileExt Default-Encodings (<stage>.IOTools.fileExt.defaultEncoding.<filext>=<encoding>):\n")
                .append("  ------------------------------------------------------------------------------------------------\n\n")
                .append("\t").append(IOTools.listDefaultFileExtEncodings(", ", "\n\t"))
                .toString();

    }

    // -------------------------------------------
    // host stuff

    // -------------------------------------------

    public String getDomain() {
        return cDomain;
    }

    public String getHostnameLong() {
        // "abc" with domain "x.y" gives "abc.x.y"; without domain just "abc".
        return cHostname + StringTool.embed(cDomain, ".", "");
    }

    public String getHostname() {
        return cHostname;
    }

    public String getServerId() {
        return cServerId;
    }

    public String getApplication() {
        return cApplication;
    }

    public static String getApplicationStatic() {
        return cApplicationStatic;
    }

    /**
     * Returns the application version (property common.all.appl.version).
     *
     * @return The application version.
     */

    public String getApplicationFullVersionNo() {
        // Read from the merged map under the full name, not from a sub-configuration.
        return (String) get("common.all.appl.version");
    }

    /**
     * Returns the application build (property common.all.appl.build).
     *
     * @return The application build info.
     */

    public String getApplicationBuild() {
        return (String) get("common.all.appl.build");
    }

    public static String getApplicationPrefix() {
        return cApplicationPrefix;
    }

    /**
     * App ident format for long loggings.
     */
    public String getApplicationIdent() {
        // Format: application, "(server-id)" when set, "@", long host name, then the start-up id.
        return getApplication() +

               StringTool.embed(cServerId, "(", ")") + "@" +
               getHostnameLong() +
               getStartUpTSId();
    }

    /**
     * Short app ident format for status displays.
     */
    public String getApplicationIdentShort() {
        String mAppl = getApplication();
        String mApplPr = getApplicationPrefix();

        // The prefix is added only when it differs from the application, e.g. "APP/PRE".
        String mApp = mAppl + "" + (mAppl.equals(mApplPr) ? "" : "/" + mApplPr);
        String mSrvId = this.getServerId();
        String mHost = this.getHostname();

        // Uses characters 5 to 13 of the start-up id, so that id needs at least 14 characters.
        String mTS = "<" + ConfigMap.get().getStartUpTSId().substring(5, 14) + ">";

        return mApp + "(" + mSrvId + ")@" + mHost + mTS;
    }

    /**
     * Delegation
     *
     * @see java.util.Map
     */
    public int size() {
        return cConfigProps.size();
    }

    /**
     * Delegation
     *
     * @see java.util.Map
     */
    public boolean isEmpty() {
        return cConfigProps.isEmpty();
    }

    /**
     * Delegation
     *
     * @see java.util.Map
     */
    public boolean containsKey(Object key) {
        return cConfigProps.containsKey(key);
    }

    /**
     * Delegation
     *
     * @see java.util.Map
     */
    public boolean containsValue(Object value) {
        return cConfigProps.containsValue(value);
    }

    /**
     * Delegation
     *
     * @see java.util.Map
     */
    public Object put(Object key, Object value) {
        // Changes go straight into the merged map; cached sub-configurations are not rebuilt and
        // keep their old values.
        return cConfigProps.put(key, value);
    }

    /**
     * Delegation
     *
     * @see java.util.Map
     */
    public Object remove(Object key) {
        // Removal affects only the merged map, not cached sub-configurations.
        return cConfigProps.remove(key);
    }

    /**
     * Delegation
     *
     * @see java.util.Map
     */
    public void putAll(Map<?, ?> map) {
        cConfigProps.putAll(map);
    }

    /**
     * Delegation
     *
     * @see java.util.Map
     */
    public void clear() {
        // Empties the merged map while cached sub-configurations stay as they were.
        cConfigProps.clear();
    }

    /**
     * Delegation
     *
     * @see java.util.Map
     */
    public java.util.Set<Object> keySet() {
        // The key, value and entry views are backed by the merged map, so changes through them act
        // like put and remove.
        return cConfigProps.keySet();
    }

    /**
     * Delegation
     *
     * @see java.util.Map
     */
    public Collection<Object> values() {
        return cConfigProps.values();
    }

    /**
     * Delegation
     *
     * @see java.util.Map
     */
    public java.util.Set<Map.Entry<Object, Object>> entrySet() {
        return cConfigProps.entrySet();
    }

}
