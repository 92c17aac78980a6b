package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.SimpleLRUCache;
import com.jalnenor.ecim.foundation.basic.Singleton;
import com.jalnenor.ecim.foundation.basic.StringTool;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TimeZone;

import oracle.jdbc.driver.OracleLog;

/**
 * This singleton provides the basic DB Transaction features.
 */
public class DBTransactionServer extends Singleton {
    /**
     * If text found in catched SQLException message: Mark connection as destroyed, get alternate.
     */
    public String ORA_CON_DESTROYED_LST = "|28|1012|1014|1033|1034|1035|1089|1090|1092|3113|3114|12541|12560|12571|17002|17008|17009|17410|17401|17430|25408|2050|4062|";
    /**
     * If text found in catched SQLException message: Mark connection as destroyed, trace additional errors.
     */
    public String ORA_CON_DESTROYED_TRC = "|17002|17008|";
    /**
     * If text found in catched SQLException message: Mark connection as destroyed, get alternate.
     */
    public String MSS_CON_DESTROYED_LST = "|HY010|08S01|";
    /**
     * the previous Instance
     */
    protected DBTransactionServer cPrevInstance;
    /**
     * if DBX is started multiple times, this is used as a min offset for connection ids to avoid duplicates
     */
    private int cStartConnId = 0;
    /**
     * next connection id
     */
    private int cNextConnId = cStartConnId;
    /**
     * the Foundation DB Schema
     */
    protected String cFoundationSchema = null;
    /**
     * if result sets shall be logged in full format
     */
    protected boolean cDumpFullFormat = false;
    /**
     * true if JDBC connections should be used without local pooling
     */
    protected boolean cDontUsePool = false;
    /**
     * Contains one entry for each excluded schema.
     */
    protected Hashtable<String, Boolean> cExcludeSchemas = new Hashtable<String, Boolean>(10, 1.0F);
    /**
     * locally kept array for list of Errors to emulate empty resultset on
     */
    protected Integer[] cEmulateEmptyQueryResultOnErrors = null;
    /**
     * Parameters for Oracle session enforcements
     */
    protected ArrayList<String> cNLSEnforceParms = new ArrayList<String>(3);
    /**
     * Values for Oracle session enforcements
     */
    protected ArrayList<String> cNLSEnforceVals = new ArrayList<String>(3);
    /**
     * LRUCache for DS Connections which are known to work.
     */
    protected SimpleLRUCache cKnownDSConsLRU;
    /**
     * When testing DS Cons: timeout of the known connections in ms.
     */
    protected long cKnownDSConsLRUTimeout = 86400000L;
    /**
     * When testing DS Cons: max number of known connections.
     */
    protected int cKnownDSConsLRUMaxSize = 10;
    /**
     * When testing DS Cons use LRU cons.
     */
    protected boolean cKnownDSConsLRUDetect = true;
    /**
     * my configuration map
     */
    private Properties cConfMap = null;
    /**
     * connection Properties loaded from config file
     */
    private Properties cConProps = null;
    /**
     * flag that connection Properties are enabled by config file
     */
    private boolean cConPropsEnabled = false;
    /**
     * the connection Description
     */
    private String cConnectionDescription = "";
    /**
     * Host and Instance of this Server
     */
    protected String cHostInstIdent = "";
    /**
     * if JDBC driver logging shall be shown
     */
    private boolean cShowLog = false;
    // The DataBase user Name
    private String cUser = null;
    // The Database Password
    private String cPassword = null;
    // The JDBC DataBase URL
    private String cDBurl = null;
    // The Databasource Name for JNDI Access
    private String cDatasource = null;
    // If DB Connections should be tested for viability, as String because have to know later if not set
    private String cTestConnections = null;
    private boolean cTestConnectionsTwice = false; // if connections shall be tested twice
    private boolean cDoTestConnections = false; // if connections shall be tested at all
    // Log extensions for detected destroyed connections
    private boolean cOraConDestroyDetLogErr = false;
    private static Boolean cOraConTracingEnable = null;
    private static Boolean cOraConTracingEnableDyn = null;
    // This parm holds the call keyword used for the SetInfo calls, i.e "CALL".
    private String cSetInfoCall = "CALL";
    // SetInfo call for Action/Client setting
    private String cSetInfoClient = "DBMS_APPLICATION_INFO.SET_CLIENT_INFO";
    private String cSetInfoAction = "DBMS_APPLICATION_INFO.SET_ACTION";
    private boolean cUseJDBC = false;
    // JDBC Connections in Pool
    private int cJDBCMaxCon = 3;
    // allow to have extra connections temporary
    private int cJDBCMaxTmpXCon = 0;
    // Provide time when to report High Extra Connection High watermark
    private long cJDBCXConHighMs = 180000L;
    // After X reports of same high count, stop reporting
    private int cJDBCXConHighRepCnt = 3;
    // After X milliseconds of waiting for a connection report "No Free Pooled Connections".
    private long cJDBCWaitFreeConReportMS = 4500L;
    // How long wait until a temporary connection (>cJDBCMaxCon) is freed.
    private long cJDBCXConFreeMs = 600000L;
    // Log last reported values.
    private SimpleLRUCache cJDBCLastReported = null;
    // How long to wait for a Connection when pool is empty.
    private long cLocalPoolWaitMillis = 2000L;
    // Maximum time to wait for a Connection when pool is empty.
    private long cLocalPoolWaitMaxMillis = 60000L;
    /**
     * If set LOBs will be stored using regular streams
     */
    private boolean cStoreLOBsUsingRegStreams = false;
    // Limit for convertion of long Strings in PreparedStatement
    private int cXLStringLimit = 4000;
    // if enabled, the workaround for the Oracle generic date bug is used
    protected boolean cOraEnableGenDateBugWA = false;
    /** If switched on, the ResultsSets will be scrollable and insensitive. */
    protected boolean cScrollResSetInsens = false;
    /**
     * The connectionID to be used
     */
    protected String cConnID = null;
    /** The JNDI Url the Datasources shall be contacted */
    protected String cJNDIUrl = "IIOP://localhost:900/";
    /** The JNDI Factory that shall be used to access the Datasource. */
    protected String cJNDIFactory = "com.ibm.ejs.ns.jndi.CNInitialContextFactory";
    // If compressed log format shall be used
    boolean cCompressedLog = false;
    boolean cConnectionTrace = false;
    // If set, query statements are logged each time
    boolean cLogAllwaysSQL = true;
    // Number of Records reported in result set to be marked in Warning Mode, 0=off
    long cRSSizeWarn = 10000L;
    // Number of Records reported in result set to be aborted, 0=off
    long cRSSizeAbort = 30000L;
    // Number of raw Records after which a warning is issued, 0=off
    long cRSSizeRawWarn = 10000L;
    // The number of raw Records allowed to be found on a result set, 0=off
    long cRSSizeRawAbort = 50000L;
    // The settable high watermark for saving results in DataConsumer. 0=off
    long cMaxEstDCResSize = 314572800L;
    // Contains the Schema Maps as separate simple arrays of schema names and mapped schemas
    protected String[] cSchemaMapsStr;
    protected Object[] cSchemaMapsObj;
    // Tables where Dump for Persistence should always force LOBs to be dumped
    HashSet<String> cDumpPersistOnTables;
    // the fallback database class
    protected String cFallbackDBClass;
    // for longops statistics (how long must operation run to count in)
    long cStmtStatsTimeLim;
    // for longops statistics (how many top statements shall be listed)
    long cStmtStatsTopList;
    // threshold after which a repeated db statement shall be cancelled
    long cCancelRepeatedMs;
    // threshold after which a repeated long running db statement shall be cancelled
    long cCancelRepeatedLongopMs;
    // threshold after which a longops statement shall be cancelled
    long cCancelLogopsMs;
    /** Maximum number of ObjectRelationalInsertion objects not closed */
    protected int cORIMaxActive;
    /** Maximum lifetime of ObjectRelationalInsertion objects in ms */
    protected long cORIMaxLifetimeMS;
    // maximum millis wait time for each record
    protected long cORIMaxWaitPerRowMS;
    // configuration for lifetime of DBTimeInfos
    protected long cDBTimeInfosMaxAge;
    protected long cDBTimeInfosNext;
    protected long cDBTimeInfosLast;
    // The Timezone that shall be used by database
    protected String cConfiguredDBTimezone;
    // The timezone used to transform date values into and out of the database
    protected String cDBStoreDateTSTimezone;
    // The calendar used to read/write dates, cached for performance reasons
    protected Calendar cDBStoreDateTSCal;
    /**
     * Called to initialize all the infrastructure needed by this class to operate.<br>
     * 
     * @throws InitException
     *             if initialization fails
     */
    protected void initConnection()
        throws InitException {
        // offset for connection ids so multiple DBX-Instances use different id pools
        int pConIdInc = 0;
        // use Hashtable to load schema mappings
        Hashtable<String, String> sm = new Hashtable<String, String>(10, 1.0F);
        String mPrefix;
        // Only a later instance shifts its ids. Each one starts 10000 ids above where the previous
        // instance had got to, so ids handed out by both never overlap. For example, a previous
        // cNextConnId of 250 gives this instance a start id of 10250.
        if(cPrevInstance != null) {
            // Allow Multiple instances of DBX by having 10.000 (plus previous) connection id pools for each instance
            pConIdInc = cPrevInstance.cNextConnId + 10000;
            cStartConnId += pConIdInc;
            cNextConnId += pConIdInc;
        }
        // load area-specific settings
        cConfMap = ConfigMap.get().getSubCfg("dbx", "objectserver");
        // Lookup general and connection specific connection properties
        cConProps = (Properties)ConfigMap.get().getSubCfg("dbx", "objectserver.con", false).clone();
        // Connection-specific properties are added to a copy of the general ones and override them
        // key by key. The copy keeps the shared config map unchanged.
        cConProps.putAll(ConfigMap.get().getSubCfg("dbx", "objectserver." + cConnID + ".con", false));
        String mConPw = cConProps.getProperty("password");
        // A password stored in the connection properties is decoded in place, so later readers
        // only ever see plain text. An empty or missing password is left as it is.
        if(StringTool.emptyToNull(mConPw) != null) {
            cConProps.setProperty("password", StringTool.decodePassword(mConPw));
        }
        cConPropsEnabled = BooleanTool.getBoolean(cConProps.getProperty("enabled"), cConPropsEnabled);
        // assemble host and and instance as good as possible
        cHostInstIdent = StringTool.maxRString(StringTool.nvl(ConfigMap.get().getHostname(), "?") + "|"
            + StringTool.nvl(ConfigMap.get().getServerId(), "?"), 100);
        // create the cache of known DataSource connections
        cKnownDSConsLRU = new SimpleLRUCache(cKnownDSConsLRUTimeout, cKnownDSConsLRUMaxSize, cKnownDSConsLRUMaxSize,
            DBTransactionServer.this.getLogPrefix() + "(DataSource connection) ", dbg0);
        // The global "schema.<name>" keys are read first. A connection-specific key for the same
        // schema name then replaces them in the second pass, because put overwrites.
        mPrefix = "schema.";
        for(Object mkey : cConfMap.keySet()) {
            String mSchemaSpec = (String)mkey;
            if(mSchemaSpec.startsWith(mPrefix)) {
                String mSchema = mSchemaSpec.substring(mPrefix.length());
                String mSchemaDef = StringTool.trimEmptyToNull((String)cConfMap.get(mSchemaSpec));
                // just add the Mapping if it is defined
                if(mSchemaDef != null) {
                    sm.put(mSchema, mSchemaDef);
                    // The CMN schema mapping also sets the Foundation schema. When both passes
                    // define it, the connection-specific value wins.
                    if(mSchema.equalsIgnoreCase("CMN")) {
                        // special rule for Foundation schema
                        cFoundationSchema = mSchemaDef;
                    }
                }
            }
        }
        // allow to overwrite the global ones by connection specific ones
        mPrefix = cConnID + "." + "schema.";
        // With a null cConnID the prefix becomes "null.schema." and only such keys would match.
        for(Object mkey : cConfMap.keySet()) {
            String mSchemaSpec = (String)mkey;
            if(mSchemaSpec.startsWith(mPrefix)) {
                String mSchema = mSchemaSpec.substring(mPrefix.length());
                String mSchemaDef = StringTool.trimEmptyToNull((String)cConfMap.get(mSchemaSpec));
                // just add the Mapping if it is defined
                if(mSchemaDef != null) {
                    sm.put(mSchema, mSchemaDef);
                    if(mSchema.equalsIgnoreCase("CMN")) {
                        // special rule for Foundation schema
                        cFoundationSchema = mSchemaDef;
                    }
                }
            }
        }
        // create the arrays from entries in Hashtable
        cSchemaMapsObj = new Object[sm.size()];
        cSchemaMapsStr = new String[sm.size()];
        int i = 0;
        Enumeration<String> en = sm.keys();
        while(en.hasMoreElements()) {
            // the Object contains the mapping, and the strings are used to access them
            String key = en.nextElement();
            cSchemaMapsStr[i] = key;
            cSchemaMapsObj[i] = sm.get(key);
            i++;
        }
        // fill list of excluded schemas
        String list = getProperty("excludeSchemas");
        if(list != null) {
            StringTokenizer st = new StringTokenizer(list, ",");
            while(st.hasMoreTokens()) {
                // Schema names are trimmed and upper-cased, so any lookup must upper-case its key
                // too.
                cExcludeSchemas.put(st.nextToken().trim().toUpperCase(), Boolean.TRUE);
            }
        }
        // Failing to set up JDBC logging is recorded but never stops initialization.
        try {
            cShowLog = BooleanTool.getBoolean(getProperty("showlog"), false);
            // Hook JDBC driver logging into debug redirection stream
            DriverManager.setLogWriter(cShowLog ? Dbg.get().createDebugRedirectionWriter(10,
                "java.sql.DriverManager") : null);
        } catch(Exception mEx) {
            NestingException.handlingCompleted("Failed to activate JDBC logging", mEx);
        }
        try {
            // Parse list of SQL error numbers to emulate an empty query result on
            String[] mErrList = StringTool.splitString(StringTool.emptyToNull(StringTool
                .trim(getProperty("emulateEmptyQueryResultOnErrors"))), ',');
            // create special array for the list of error
            cEmulateEmptyQueryResultOnErrors = (mErrList == null) ? null : new Integer[mErrList.length];
            // Each entry is trimmed before parsing. A non-numeric entry fails the whole
            // initialization with an InitException. An empty or blank property leaves the array
            // null, which disables the feature.
            if(mErrList != null) {
                for(int i1 = 0; i1 < mErrList.length; i1++) {
                    cEmulateEmptyQueryResultOnErrors[i1] = new Integer(mErrList[i1].trim());
                }
            }
        } catch(NumberFormatException mNEx) {
            throw new InitException("DBTransactionServer " + DBTransactionServer.this.getLogPrefix()
                + "Failed to configure List of Error to emulate empty result on!", mNEx);
        }
        // Take userName as login information
        cUser = getProperty("User");
        // Take dburl as connection information
        cDBurl = getProperty("DataBaseUrl");
        // Take JNDI name of JDBC Datasource as connection information
        cDatasource = getProperty("Datasource");
        // The Description for the connections   
        cConnectionDescription = getProperty("Description", cConnectionDescription);
        // The URL for connecting to JNDI
        cJNDIUrl = getProperty("JNDI-Url", cJNDIUrl);
        // The Factory to get the Datasource via JNDI
        cJNDIFactory = getProperty("JNDI-Factory", cJNDIFactory);
        // Switch to inquire if connections shall be tested
        cTestConnections = getProperty("TestConnections");
        // The Timezone that shall be used by database
        cConfiguredDBTimezone = getProperty("DBTimezone", cConfiguredDBTimezone);
        // The timezone used to transform date values into and out of the database
        cDBStoreDateTSTimezone = getProperty("DBStoreDateTSTimezone", cDBStoreDateTSTimezone);
        // name of fallback database class
        cFallbackDBClass = StringTool.trimmedEmptyToNull(getProperty("class", cFallbackDBClass));
        // SetInfo call configuration
        cSetInfoCall = StringTool.trimmedEmptyToNull(getProperty("SetInfoCall", cSetInfoCall));
        // The SetInfo settings become null when they are configured empty, so callers must check
        // for null.
        cSetInfoClient = StringTool.trimmedEmptyToNull(getProperty("SetInfoClient", cSetInfoClient));
        cSetInfoAction = StringTool.trimmedEmptyToNull(getProperty("SetInfoAction", cSetInfoAction));
        // set if connections shall be tested at all
        cDoTestConnections = (cTestConnections != null) && (cTestConnections.length() > 0);
        // The Database Password, decoded
        cPassword = StringTool.decodePassword(getProperty("Password"));
        // Build Calendar object for the configured timezone
        cDBStoreDateTSCal = (cDBStoreDateTSTimezone == null) ? (Calendar)null : new GregorianCalendar(TimeZone
            .getTimeZone(cDBStoreDateTSTimezone));
        // Basic user/password info overwrites the connection properties
        if(StringTool.emptyToNull(cUser) != null) {
            cConProps.setProperty("user", cUser);
        }
        // Plain User and Password settings override the user and password taken from the
        // connection properties. They are applied only when they are non-empty.
        if(StringTool.emptyToNull(cPassword) != null) {
            cConProps.setProperty("password", cPassword);
        }
        // The max JDBC connections in pool
        cJDBCMaxCon = NumberTool.parseInt(getProperty("JDBCMaxCon"), cJDBCMaxCon);
        // if more extra connections shall be allowed temporary
        cJDBCMaxTmpXCon = NumberTool.parseInt(getProperty("JDBCMaxTmpXCon"), cJDBCMaxTmpXCon);
        // When to report high usage waterlevel
        cJDBCXConHighMs = NumberTool.parseLong(getProperty("JDBCXConHighMs"), cJDBCXConHighMs);
        // Number of times to report high usage waterlevel
        cJDBCXConHighRepCnt = NumberTool.parseInt(getProperty("JDBCXConHighRepCnt"), cJDBCXConHighRepCnt);
        // Time when to start reporting waiting for free connections
        cJDBCWaitFreeConReportMS = NumberTool.parseLong(getProperty("JDBCWaitFreeConReportMS"),
            cJDBCWaitFreeConReportMS);
        // How much time to keep temporary connections open (for reuse).
        cJDBCXConFreeMs = NumberTool.parseLong(getProperty("JDBCXConFreeMs"), cJDBCXConFreeMs);
        // create LRU cache
        cJDBCLastReported = cJDBCMaxTmpXCon <= 0 ? null : new SimpleLRUCache(cJDBCXConHighMs, cJDBCXConHighRepCnt,
            cJDBCXConHighRepCnt, "ConPoolRepWaitIssues", dbg0);
        // JDBC Wait if no pooled connection available
        cLocalPoolWaitMillis = NumberTool.parseLong(getProperty("JDBCPoolWaitMillis"), cLocalPoolWaitMillis);
        // JDBC maximum Wait if no pooled connection available
        cLocalPoolWaitMaxMillis = NumberTool.parseLong(getProperty("JDBCPoolWaitMaxMillis"), cLocalPoolWaitMaxMillis);
        // maximum size of known DataSource connections cache
        cKnownDSConsLRUMaxSize = NumberTool.parseInt(getProperty("KnownDSCons.LRUMaxSize"), cKnownDSConsLRUMaxSize);
        // The limit of converting long Strings to be put in PreparedStatement
        cXLStringLimit = NumberTool.parseInt(getProperty("XLStringLimit"), cXLStringLimit);
        // Timeout of known DataSource connections
        cKnownDSConsLRUTimeout = NumberTool.parseLong(getProperty("KnownDSCons.LRUTimeout"), cKnownDSConsLRUTimeout);
        // Database statement statistics: time limit
        cStmtStatsTimeLim = NumberTool.parseLong(getProperty("LongOpsStmtStats.TimeLimt"), cStmtStatsTimeLim);
        // Database statement statistics: list the top-X long-op statements
        cStmtStatsTopList = NumberTool.parseLong(getProperty("LongOpsStmtStats.TopList"), cStmtStatsTopList);
        // time after which a repeated db query shall be cancelled
        cCancelRepeatedMs = NumberTool.parseLong(getProperty("CancelRepeatedMs"), cCancelRepeatedMs);
        // time after which a repeated long running db query shall be cancelled
        cCancelRepeatedLongopMs = NumberTool.parseLong(getProperty("CancelRepeatedLongopMs"), cCancelRepeatedLongopMs);
        // time after which a longops db query shall be cancelled
        cCancelLogopsMs = NumberTool.parseLong(getProperty("CancelLogopsMs"), cCancelLogopsMs);
        // The limit of rows after which a warning is issued. 0 = off
        cRSSizeWarn = NumberTool.parseLong(getProperty("RSSizeWarn"), cRSSizeWarn);
        // The limit or rows after which a result set should be aborted. 0 = off
        cRSSizeAbort = NumberTool.parseLong(getProperty("RSSizeAbort"), cRSSizeAbort);
        // The limit of raw rows after which a warning is issued. 0 = off
        cRSSizeRawWarn = NumberTool.parseLong(getProperty("RSSizeRawWarn"), cRSSizeRawWarn);
        // The limit or raw rows after which a result set should be aborted. 0 = off
        cRSSizeRawAbort = NumberTool.parseLong(getProperty("RSSizeRawAbort"), cRSSizeRawAbort);
        //The maximum size of the estimated DataConsumer Result Set.
        cMaxEstDCResSize = NumberTool.parseLong(getProperty("MaxEstDCResSize"), cMaxEstDCResSize);
        /** Maximum number of ObjectRelationalInsertion objects not closed */
        cORIMaxActive = NumberTool.parseInt(getProperty("ORIMaxActive"), cORIMaxActive);
        /** Maximum lifetime of ObjectRelationalInsertion objects in ms */
        cORIMaxLifetimeMS = NumberTool.parseLong(getProperty("ORIMaxLifetimeMS"), cORIMaxLifetimeMS);
        // maximum millis wait time for each record
        cORIMaxWaitPerRowMS = NumberTool.parseLong(getProperty("ORIMaxWaitPerRowMS"), cORIMaxWaitPerRowMS);
        // timeinfos older than this millis must be reloaded
        cDBTimeInfosMaxAge = NumberTool.parseLong(getProperty("DBTimeInfosMaxAge"), cDBTimeInfosMaxAge);
        // next reload time, aligned to the interval
        cDBTimeInfosNext = (System.currentTimeMillis() / cDBTimeInfosMaxAge) * cDBTimeInfosMaxAge;
        // Starts at -1 so the first check always sees no previous reload.
        cDBTimeInfosLast = -1;
        // Define for which Oracle codes the connection must be destroyed
        ORA_CON_DESTROYED_LST = getProperty("ORA_CON_DESTROYED_LST", ORA_CON_DESTROYED_LST);
        // Define for which Oracle codes additional errors are traced
        ORA_CON_DESTROYED_TRC = getProperty("ORA_CON_DESTROYED_TRC", ORA_CON_DESTROYED_TRC);
        // Define for which Microsoft codes the connection must be destroyed
        MSS_CON_DESTROYED_LST = getProperty("MSS_CON_DESTROYED_LST", MSS_CON_DESTROYED_LST);
        // If set, known DataSource connections are detected using the LRU cache
        cKnownDSConsLRUDetect = BooleanTool.getBoolean(getProperty("KnownDSCons.LRUDetect"), cKnownDSConsLRUDetect);
        // Switch for testing connections twice.
        cTestConnectionsTwice = BooleanTool.getBoolean(getProperty("TestConnectionsTwice"), cTestConnectionsTwice);
        // Log information about destroyed connections (Oracle)
        cOraConDestroyDetLogErr = BooleanTool.getBoolean(getProperty("OraConDestroyDetLogErr"), cOraConDestroyDetLogErr);
        // Log SQL every time.
        cLogAllwaysSQL = BooleanTool.getBoolean(getProperty("LogSQLEachTime"), cLogAllwaysSQL);
        // If compressed Dump/Log-Format shall be used
        cCompressedLog = BooleanTool.getBoolean(getProperty("CompressedLog"), cCompressedLog);
        // If local Pool shall not be used
        cDontUsePool = BooleanTool.getBoolean(getProperty("JDBCwithoutPool"), cDontUsePool);
        // If local Pool shall be used with connection trace
        cConnectionTrace = BooleanTool.getBoolean(getProperty("PoolWithTrace"), cConnectionTrace);
        // If result sets shall be logged in full format
        cDumpFullFormat = BooleanTool.getBoolean(getProperty("DumpFullFormat"), cDumpFullFormat);
        // If Oracle Date bug shall be worked around
        cOraEnableGenDateBugWA = BooleanTool.getBoolean(getProperty("OraEnableGenDateBugWA"), cOraEnableGenDateBugWA);
        // If Result sets shall be scrollable, insensitive
        cScrollResSetInsens = BooleanTool.getBoolean(getProperty("ScrollResSetInsens"), cScrollResSetInsens);
        // UseJDBC takes precedence. The older TestWithJDBC key is used only when UseJDBC is
        // absent.
        cUseJDBC = BooleanTool.getBoolean(getProperty("UseJDBC"),
            BooleanTool.getBoolean(getProperty("TestWithJDBC"), cUseJDBC));
        // If LOB storage shall be forced using Regular-Streams
        cStoreLOBsUsingRegStreams = BooleanTool.getBoolean(getProperty("StoreLOBsUsingRegStreams"),
            cStoreLOBsUsingRegStreams);
        // If Oracle Database tracing shall be enabled/disabled; only changed settings are applied
        Boolean cOraConTracingEnable1 = BooleanTool.getBoolean(getProperty("OraConTracingEnable"),
            cOraConTracingEnable);
        // Tracing is switched only when the configured value is set and differs from the current
        // static state. This avoids repeating the setTrace call when several instances initialize.
        // The static value is shared by all instances.
        if((cOraConTracingEnable1 != null) && !cOraConTracingEnable1.equals(cOraConTracingEnable)) {
            cOraConTracingEnable = cOraConTracingEnable1;
            setOracleTracing(cOraConTracingEnable);
        }
        else {
            // An unchanged or null value is just stored, without calling the driver.
            cOraConTracingEnable = cOraConTracingEnable1;
        }
        // Tables where LOBs shall always be dumped from persistence layer
        String[] mDumpOnTabs = StringTool.splitString(getProperty("DumpPersistOnTables"));
        // The table names are stored upper-cased with everything up to the first '.' removed, so
        // "S.TAB" and "TAB" give the same entry.
        if(mDumpOnTabs != null) {
            for(String mDumpOnTab : mDumpOnTabs) {
                // strip an optional schema prefix
                int p = mDumpOnTab.indexOf('.');
                // cDumpPersistOnTables is never assigned in this class. It must already exist when
                // this property is set, or this line throws.
                cDumpPersistOnTables.add(mDumpOnTab.substring(p + 1).toUpperCase());
            }
        }
        // Testing is enabled by any non-empty TestConnections value, whatever its content.
        logMessage(dbg0, this, "Database Connections will " + (cDoTestConnections ? "" : "not") + " be tested "
            + (cTestConnectionsTwice ? "twice" : "once") + " before each transaction.");
        logMessage(dbg0, this, "Query Methods will log Result sets in " + (cDumpFullFormat ? "Full" : "Short")
            + " Format.");
        // Grammar: key=value pairs separated by '|' (vertical line)
        String mOraEnforceSessParms = getProperty("oracle.session.enforce");
        // The property is a list of "key=value" pairs separated by '|'. A pair without exactly one
        // '=' is logged once and skipped. The parameter and value lists stay aligned by index,
        // because entries are added to both or to neither.
        if(mOraEnforceSessParms != null) {
            String[] mOraEnforceSessParmsLst = StringTool.splitString(mOraEnforceSessParms, '|');
            for(int i1 = 0; i1 < mOraEnforceSessParmsLst.length; i1 += 1) {
                String[] mParm = StringTool.splitString(mOraEnforceSessParmsLst[i1], "=");
                if(mParm.length != 2) {
                    logMessageOnce(3, 0, this, "Invalid parameter enforcment in 'oracle.session.enforce', "
                        + (mParm.length - 1) + " '=' found in param-spec for param '" + mParm[0] + "', param ignored!");
                }
                else {
                    cNLSEnforceParms.add(mParm[0].trim());
                    cNLSEnforceVals.add(mParm[1].trim());
                }
            }
        }
        // The message shows the URL in JDBC mode and the datasource name otherwise.
        logMessage(dbg0, this, "Singleton initialized. Connections will be obtained via "
            + (cUseJDBC ? "JDBC" : "Datasource") + " Connection (\"" + (cUseJDBC ? cDBurl : cDatasource) + "\")");
    }
    /**
     * Triggers Oracle Tracing
     * 
     */
    static public void setOracleTracing(boolean pEnable) {
        try {
            // The method is looked up reflectively, so a driver without OracleLog.setTrace fails
            // here rather than at class load. The dynamic flag is recorded only after a successful
            // call.
            OracleLog.class.getDeclaredMethod("setTrace", new Class[] {Boolean.TYPE}).invoke(null, new Object[] {pEnable});
            cOraConTracingEnableDyn = pEnable;
        }
        catch(Exception e0) {
            NestingException.handlingCompleted("Can not enable Oracle Tracing! ", e0);
        }
        catch(NoClassDefFoundError e1) {
            NestingException.handlingCompleted("Can not enable Oracle Tracing, JDBC driver or Class not available!", e1);
        }
    }
    /**
     * Can be queried if Traces for Oracle are configured: null if not configured.
     * 
     */
    static public Boolean getOracleTracing() {
        // This returns null until a tracing value is configured.
        return cOraConTracingEnable;
    }
    /**
     * Can be queried if Traces for Oracle were set dynamically: null if not set.
     * 
     */
    static public Boolean getOracleTracingDyn() {
        // This returns null until setOracleTracing has succeeded once.
        return cOraConTracingEnableDyn;
    }
}
