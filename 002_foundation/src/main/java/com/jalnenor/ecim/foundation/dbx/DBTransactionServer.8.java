package com.jalnenor.ecim.foundation.dbx;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.FIFO;
import com.jalnenor.ecim.foundation.basic.SimpleLRUCache;
import com.jalnenor.ecim.foundation.basic.Singleton;
import com.jalnenor.ecim.foundation.basic.StringTool;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Zus&auml;tzliche Funktionen:
 * <br> HashTab mit aktiven DBConnections werden verwaltet (Trace)
 * <br> verlorene / ung&uuml;ltige Verbindungen werden protokolliert
 * <br> SQL Ausf&uuml;hrungsstatistik
 */
public class DBTransactionServer extends Singleton
{

    // Lost Connections Lists
    //      error codes (Oracle) / SQL states (MSSQL) indicating a destroyed connection, '|'-delimited
    public String ORA_CON_DESTROYED_LST = "|28|1012|1014|1033|1034|1035|1089|1090|1092|3113|3114|12541|12560|12571|17002|17008|17009|17410|17401|17430|25408|2050|4062|";
    /**
     * This is a subset of ORA_CON_DESTROYED_LST. Each code is wrapped in '|' on both sides so that
     * a lookup of "|" + code + "|" cannot match part of a longer code, for example 28 inside 1028.
     */
    public String ORA_CON_DESTROYED_TRC = "|17002|17008|";
    /**
     * SQL states are matched the same way, delimited by '|'.
     */
    public String MSS_CON_DESTROYED_LST = "|HY010|08S01|";
    
    //previous instance, its still active connections are reported in the trace
    protected DBTransactionServer cPrevInstance = null;
    
    /*****
     *
     * Main DBConnections HashTab
     *****/
    private final Hashtable<Integer, DBConnection> cActiveConnections = new Hashtable<>(20, 1.0f);
    /**
     * Capacity 12 fits the 10 most recent cascaded-transaction dumps that the trace reports under
     * "Last 10 Cascaded Transactions".
     */
    private final ArrayList<String> cActiveConnectionThreadDumpList = new ArrayList<>(12);
    /**
     * This table belongs to this server instance only and is not shared with cPrevInstance.
     */
    protected Hashtable<Integer, DBOpenResultIterator> cActiveOpenResultsetIterators = new Hashtable<>(5, 1.0f);	//lokal zum ServerObj!

    //Puffer for inactive Connections
    private final FIFO<DBConnection> cInactiveConnections = new FIFO<>();
    //Startconnection ID for Connections and next free ID for new Connection Objects
    private int cStartConnId = 0; private int cNextConnId = cStartConnId;
    //Foundation DB-Schema to be adressed  (w/o dot)
    protected String cFoundationSchema = null;
    //Always log error comments full
    protected boolean cDumpFullFormat = false;
    //Don't use ConnectionPool: directly ask each time from DataSource (expensive!)
    protected boolean cDontUsePool = false;
    //Fehlercodes, bei denen ein leeres Resultat emuliert wird
    protected Integer[] cEmulateEmptyQueryResultOnErrors = null;
    //Protocol Query-ColumnType-Mappings
    protected HashSet<String> cKnownQueryTypeMappings = new HashSet<String>(10, 1.0f);
    //Protocol Store-ColumnType-Mappings
    protected HashSet<String> cKnownStoreTypeMappings = new HashSet<String>(10, 1.0f);
    //NLS (National Language Support)-Parameter to be enforced (e.g. dateformat / nls_numeric_characters)
    protected ArrayList<String> cNLSEnforceParms = new ArrayList<String>(3);
    protected ArrayList<String> cNLSEnforceVals = new ArrayList<String>(3);
    protected SimpleLRUCache cKnownDSConsLRU = null; //Cache by Datasource for matching JDBC con. id (LRU)
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, which is one day.
     */
    protected long cKnownDSConsLRUTimeout = 24 * 60 * 60 * 1000;    	//Timeout für Verbindung im LRU cache
    protected int cKnownDSConsLRUMaxSize = 10; 	// Maximale Anzahl der Einträge in LRU
    protected boolean cKnownDSConsLRUDetect = true; 	// Erkennung aktiv
    // Liste abgebrochener SQL-Statements
    protected ArrayList<String> cCancellationList = new ArrayList<String>(10);
    //JDBC connection properties, used to create JDBC connections if enabled
    private Properties cConProps = null; private boolean cConPropsEnabled = false;
    //Host&Instance identifier, externally configured
    protected String cHostInstIdent = "";
    //Jdbc Tracing by configured boolean
    private boolean cShowLog = false;
    private String cUser = null;
    private String cPassword = null;
    private String cDBurl = null;
    private String cDatasource = null;
    private String cReflUser = null;
    private String cReflDBurl = null;
    
    //Are connections  to be tested
    private String cTestConnections = null;
    //  test connections twice
    private boolean cTestConnectionsTwice = false;
    
    // log detection of destroyed Ora.connections as error
    private boolean cOraConDestroyDetLogErr = false;
    /**
     * These flags are static, so they are shared by every instance, including cPrevInstance. A
     * null value is shown as "not set" or "default".
     */
    private static Boolean cOraConTracingEnable = null;
    private static Boolean cOraConTracingEnableDyn = null;
    
    /**
     * Log for destroyed connections
     * */
    private final ArrayList<String> cOraConDestroyHistLog = new ArrayList<>();
  
    //SetInfo-Call invocation (Oracle only)
    private String cSetInfoCall = "CALL";
    private String cSetInfoClient = "DBMS_APPLICATION_INFO.SET_CLIENT_INFO";
    private String cSetInfoAction = "DBMS_APPLICATION_INFO.SET_ACTION";
    
    private boolean cUseJDBC = false;
    
    //Layer using JDBC-DataSource to dimension concurrent connections (default 3)
    private int cJDBCMaxCon = 3;
    private int cJDBCCurrentCon = 0;
    //Total permitted extra connections and currently usable extra connections (default 0 = disabled)
    private int cJDBCMaxTmpXCon = 0;
    /**
     * The extra-connection counters only have an effect while cJDBCMaxTmpXCon is above 0. The
     * trace prints "(disabled)" when it is 0.
     */
    private int cJDBCCurrentTmpXCon = 0;
    //Warning threashhold for extra connections which occupy Connections for an extended time (ms; default=3 minutes)
    private long cJDBCXConHighMs = 3 * 60 * 1000;
    //Warning threshhold for re-occuring extra connections (default 3)
    private int cJDBCXConHighRepCnt = 3;
    //Warning threshhold for connections which are requested but not found free (ms; default=4500)
    private long cJDBCWaitFreeConReportMS = 4500;
    //Maximum age of extra connections which are considered to be zombies (ms; default=10 minutes)
    private long cJDBCXConFreeMs = 10 * 60 * 1000;
    //LRU of last waited free connections
    private SimpleLRUCache cJDBCLastReported = null;
    private long cLocalPoolWaitMillis = 2000L;
    private long cLocalPoolWaitMaxMillis = 60000L;
    
    //Local Pool DB Connection counters
    private long cWaitFreeCon = 0;   //count waiting requests when no more conns available
    /**
     * A value of -1 in any of these "Last" fields means the event has never happened, and the
     * trace prints "n/a" instead of a timestamp.
     */
    private long cWaitFreeConLast = -1;
    private long cWaitFreeConReported = 0;   //count local reported overload situations
    private long cWaitFreeConReportedLast = -1;
    private long cWaitFreeConFail = 0;   //count no-more-waiting requests if pool is currently full
    private long cWaitFreeConFailLast = -1;
    private long cNoWaitFreeCon = 0;  //count requests without waiting
    private long cJDBCXConInc = 0L;
    private long cJDBCXConIncLast = -1L;
    private long cJDBCXConDec = 0L;
    private long cJDBCXConDecLast = -1L;
    private long cJDBCAllConInUseLast = -1L;
    private boolean cStoreLOBsUsingRegStreams = false;
    private int cXLStringLimit = 4000;
    protected boolean cOraEnableGenDateBugWA = false;
    protected long cOraEnableGenDateBugWACnt = 0L;
    protected boolean cScrollResSetInsens = false;
    protected String cConnID = null;
    protected String cJNDIUrl = "IIOP://localhost:900/";
    protected String cJNDIFactory = "com.ibm.ejs.ns.jndi.CNInitialContextFactory";
    protected boolean cMaintainIsActive = false;
    protected long cMaintainFromMillis = -1L;
    protected long cMaintainToMillis = -1L;
    protected String cDBType = "unk";
    private String cDatabaseVersion = null;
    private String cJDBCVersion = null;
    boolean cCompressedLog = false;
    boolean cConnectionTrace = false;
    boolean cLogAllwaysSQL = true;
    /**
     * These are result set size limits in rows, a warning at 10,000 and an abort at 30,000, as the
     * names suggest. They are only printed here.
     */
    long cRSSizeWarn = 10000L;
    long cRSSizeAbort = 30000L;

    
    /**
     * @see java.lang.Object#toString()
     */
    @Override
	public String toString()
    {
        // An empty or null connection id is shown as "<default>".
        String mTitle = "Trace for DBServer \"" + StringTool.nvl(StringTool.emptyToNull(cConnID), "<default>") + "\"  on " + ConfigMap.get().getHostId() + ":";
        // The buffer is presized at about 200 chars per statistics line plus one for the header,
        // so that the long-runner table rarely has to grow.
        String mJDBCSet = null; Vector<DBStatementStatistics> mLongRunStats = getLongRunnerStatistics(); StringBuffer sb = new StringBuffer((mLongRunStats.size() + 1) * 200);
        String mHeader = DBStatementStatistics.toStringHeadline(); String mDelim = StringTool.repeat("-", mHeader.length() + 10);
        // A security manager can refuse access to system properties. Any failure is written into
        // the trace text instead of aborting the dump.
        try
        {
            mJDBCSet = System.getProperty("jdbc.drivers");
        }
        catch (Exception e)
        {
            mJDBCSet = "{ " + e.getClass().getName() + ": " + e.getMessage() + " }";
        }
        sb.append(mHeader + "\n" + mDelim);
        // At most cStmtStatsTopList entries are printed, and fewer when there are fewer
        // statistics. A top-list value of 0 prints only the header and the delimiter lines.
        for (int i = 0; i < Math.min(mLongRunStats.size(), cStmtStatsTopList); i++)
        {
            sb.append("\n" + ((DBStatementStatistics) mLongRunStats.get(i)).toString());
        }
        sb.append("\n" + mDelim + "\n");
        StringBuffer mEnforcedOraSessParms = new StringBuffer(200);
        for (int i = 0; i < cNLSEnforceParms.size(); i++)
        {
            // The parameter and value lists are matched by index, so cNLSEnforceVals must be at
            // least as long as cNLSEnforceParms. The output looks like
            // "NLS_DATE_FORMAT=...|NLS_NUMERIC_CHARACTERS=...".
            mEnforcedOraSessParms.append((i == 0 ? "" : "|") + cNLSEnforceParms.get(i) + "=" + cNLSEnforceVals.get(i));
        }
        String mKnownDS = "";
        if (cKnownDSConsLRU != null)
        {
            // The LRU is locked while it is enumerated, because a concurrent insert or eviction
            // would break the enumeration. Every other walk over cKnownDSConsLRU.values() needs
            // the same lock.
            synchronized (cKnownDSConsLRU)  //nur synced Obje ermitteln weil enumerationExceptions!!!
            {
                Enumeration<?> mEnum = Collections.enumeration(cKnownDSConsLRU.values());
                // The list of known DataSource connections appears only when JDBC is not used
                // directly, and it still needs cKnownDSConsLRU to exist. In every other case this
                // section of the trace is empty.
                mKnownDS = !cUseJDBC
                ? "known DS Connections (oversized/outdated=" + cKnownDSConsLRU.getRemoveOversize() + "/" + cKnownDSConsLRU.getRemoveOutdated() + "):\n\n" +
                listEntries(mEnum, DBConnection.toStringHeadline()) + "\n\n"
                : ""
                ;
            }
        }
        Enumeration<Driver> mDrivers = DriverManager.getDrivers();
        StringBuffer mDriversI = new StringBuffer(300);
        while (mDrivers.hasMoreElements())
        {
            Driver mDI = mDrivers.nextElement();
            String mDIcn = mDI.getClass().getName();
            mDriversI.append(" " + mDIcn + " (" + mDI.toString() + ")\n");
            ClassLoader bLoader = mDI.getClass().getClassLoader();
            // Drivers loaded by the bootstrap loader report a null class loader. The system loader
            // is used instead so that the resource lookup below still has a loader to ask.
            if (bLoader == null)
            {
                bLoader = ClassLoader.getSystemClassLoader();
                mDriversI.append("    - loaded by SystemClassLoader " + bLoader);
            }
            else
            {
                mDriversI.append("    - loaded by       ClassLoader " + bLoader);
            }
            // This shows which jar or directory the driver class file came from, for example
            // "oracle/jdbc/OracleDriver.class". The result is null when the loader cannot find it.
            mDriversI.append(" from " + bLoader.getResource(mDIcn.replace('.', '/') + ".class") + "\n");
        }
        StringBuffer mSchemaMaps = new StringBuffer(1000);
        // cSchemaMapsStr and cSchemaMapsObj are parallel arrays, so the string array must be at
        // least as long as the object array.
        for (int i = 0; i < cSchemaMapsObj.length; i++)
        {
            mSchemaMaps.append(" " + StringTool.minRString(cSchemaMapsStr[i], 12, '.') + " = " + cSchemaMapsObj[i] + "\n");
        }
        StringBuffer mModuleVersions = new StringBuffer(1000); FDTVersionDC mDC = null;
        if (cModuleVersions != null)
        {
            for (int i = 0; i < cModuleVersions.size(); i++)
            {
                mDC = (FDTVersionDC) cModuleVersions.get(i);
                mModuleVersions.append(" " + StringTool.minRString("" + mDC.getModuleToString(), 20, '.') + " = " + mDC.getVersionToString() + "." + mDC.getSubversionToString() + "\t" +
                StringTool.minRString((mDC.getReqVersion() != null ? "requested: " + mDC.getReqVersionToString() + "." + mDC.getReqSubversionToString() + ((mDC.getIsCritical().booleanValue()) ? " (WARNING, UPDATE REQUIRED!)" : "") : ""), 50, ' ') +
                (mDC.getChanged() != null ? "- last altered: " + mDC.getChanged() + " by " + mDC.getChangedby() + " from " + mDC.getChangedon() : "") +
                "\n");
            }
        }
        // The password in the copied properties is masked before printing, so the dump never shows
        // it in clear. The original cConProps is left untouched, which is why this works on a
        // clone. A null or empty password is printed as it stands. The call throws if cConProps
        // was never set, so the whole trace depends on it being initialised.
        Properties mConProps = (Properties) cConProps.clone(); String mConPropsPw = mConProps.getProperty("password");
        if (StringTool.emptyToNull(mConPropsPw) != null)
        {
            mConProps.setProperty("password", StringTool.repeat("*", mConPropsPw.length()));
        }
        Calendar mDBStoreDateTSCal = getDBStoreDateTSCal();
        return "\n\n" +
               mTitle + "\n" + StringTool.repeat("=", mTitle.length()) + "\n\n" +
               " Refl.Connect (DB-Meta).........= " + ((cJDBCVersion != null) ? "" + cReflUser + "@" + cReflDBurl : "(not connected yet)") + "\n" +
               " User...........................= " + cUser + "\n" +
               " DBurl..........................= " + cDBurl + "\n" +
               " Datasource.....................= " + cDatasource + "\n" +
               " Password.......................= " + StringTool.repeat("*", StringTool.nullToEmpty(cPassword).length()) + "\n" +
               " UseJDBC........................= " + cUseJDBC + "\n" +
               " HostInstIdent..................= " + cHostInstIdent + "\n" +
               " JDBC-Version...................= " + StringTool.nvl(StringTool.replace(cJDBCVersion, '\n', " // "), "(not connected yet)") + "\n" +
               " Database Version...............= " + StringTool.nvl(StringTool.replace(cDatabaseVersion, '\n', " // "), "(not connected yet)") + "\n" +
               " AdditionalSecurityInfo.........= " + StringTool.nvl(getAdditionalSecurityInfo(), "n/a") + "\n" +
               " DriverManager loginTimeout.....= " + DriverManager.getLoginTimeout() + "\n" +
               " Database Type..................= " + cDBType + "\n" +
               " JNDIUrl........................= " + cJNDIUrl + "\n" +
               " JNDIFactory....................= " + cJNDIFactory + "\n" +
               " ShowLog(JDBCTrace).............= " + cShowLog + "\n" +
               " FallbackDBClass................= " + cFallbackDBClass + "\n" +
               " TestConnections................= " + StringTool.nvl(cTestConnections, "<n/a>").replace('\n', ' ').replace('\r', ' ') + "\n" +
               " TestConnectionsTwice...........= " + cTestConnectionsTwice + "\n" +
               " OraConDestroyDetLogErr.........= " + cOraConDestroyDetLogErr + "\n" +
               " OraConTracingEnable............= " + (cOraConTracingEnable == null ? "not set" : cOraConTracingEnable) + " (static)" + "\n" +
               " OraConTracingEnableDyn.........= " + (cOraConTracingEnableDyn == null ? "default" : cOraConTracingEnableDyn) + " (static+dynamic)" + "\n" +
               " ORA_CON_DESTROYED_LST..........= " + ORA_CON_DESTROYED_LST + "\n" +
               " ORA_CON_DESTROYED_TRC..........= " + ORA_CON_DESTROYED_TRC + "\n" +
               " MSS_CON_DESTROYED_LST..........= " + MSS_CON_DESTROYED_LST + "\n" +
               " SetInfoCall....................= " + cSetInfoCall + "\t\t(Oracle only)\n" +
               " SetInfoClient..................= " + cSetInfoClient + "\t\t(Oracle only)\n" +
               " SetInfoAction..................= " + cSetInfoAction + "\t\t(Oracle only)\n" +
               " LogAllwaysSQL..................= " + cLogAllwaysSQL + "\n" +
               " CompressedLog..................= " + cCompressedLog + "\n" +
               " DontUsePool....................= " + cDontUsePool + "\n" +
               " ConnectionTrace................= " + cConnectionTrace + "\n" +
               "\n" +
               " JDBCMaxCon.....................= " + cJDBCMaxCon + "\n" +
               " JDBCCurrentCon.................= " + cJDBCCurrentCon + "\n" +
               " JDBCMaxTmpXCon.................= " + cJDBCMaxTmpXCon + ((cJDBCMaxTmpXCon == 0) ? "(disabled)" : "") + "\n" +
               " JDBCCurrentTmpXCon.............= " + cJDBCCurrentTmpXCon + "\n" +
               " JDBCXConHighMs.................= " + cJDBCXConHighMs + "ms\n" +
               " JDBCXConHighRepCnt.............= " + cJDBCXConHighRepCnt + "\n" +
               " JDBCWaitFreeConReportMS........= " + cJDBCWaitFreeConReportMS + "ms\n" +
               " JDBCXConFreeMs.................= " + cJDBCXConFreeMs + "ms\n" +
               " LocalPoolWaitMillis............= " + cLocalPoolWaitMillis + "ms\n" +
               " LocalPoolWaitMaxMillis.........= " + cLocalPoolWaitMaxMillis + "ms\n" +
               "\n" +
               " StoreLOBsUsingRegStreams.......= " + cStoreLOBsUsingRegStreams + "\n" +
               " XLStringLimit..................= " + cXLStringLimit + "\n" +
               " Clobs support enabled..........= " + cCLOBSupported + "\n" +
               " EmulateEmptyQueryResultOnErrors= " + StringTool.list(cEmulateEmptyQueryResultOnErrors, ",", false) + "\n" +
               " OraConProxyClass avail.........= " + cOracleProxConClass + "\n" +
               " WSJdbcUtilClass avail..........= " + cWSJdbcUtilClass + "\n" +
               " WSJdbcUtilConClass avail.......= " + cWSJdbcUtilConClass + "\n" +
               " DumpFullFormat.................= " + cDumpFullFormat + "\n" +
               " DumpPersistOnTables............= " + StringTool.list(cDumpPersistOnTables, " ,", false) + " (autodelim)" + "\n" +
               " StartConnId....................= " + cStartConnId + "\n" +
               " NextConnId.....................= " + cNextConnId + "\n" +
               " Foundation-Schema..............= " + StringTool.nvl(cFoundationSchema, "<n/a>") + "\n" +
               " EnforcedOraSessionParams.......= " + mEnforcedOraSessParms.toString() + "\n" +
               " OraEnableGenDateBugWA..........= " + cOraEnableGenDateBugWA + "\n" +
               " OraEnableGenDateBugWACount.....= " + cOraEnableGenDateBugWACnt + "\n" +
               " ScrollResSetInsens.............= " + cScrollResSetInsens + "\n" +
               "\n" +
               " LogopsStatsLimit(ms)...........= " + cStmtStatsTimeLim + "\n" +
               " LogopsStatsToplist.............= " + cStmtStatsTopList + "\n" +
               " CancelRepeatedMs...............= " + cCancelRepeatedMs + "\n" +
               " CancelRepeatedLongopMs.........= " + cCancelRepeatedLongopMs + "\n" +
               " CancelLogopsMs.................= " + cCancelLogopsMs + "\n" +
               " TerminateCancellationThread....= " + cTerminateCancellationThread + "\n" +
               " ExecCanThreadCount.............= " + cExecCanThreadCount + "\n" +
               " ExecCanThreadLast..............= " + (cExecCanThreadLast > -1 ? "" + (System.currentTimeMillis() - cExecCanThreadLast) + "ms ago" : "n/a") + "\n" +
               " CheckGenLongOpsCount...........= " + cCheckGenLongOpsCount + "\n" +
               " CheckGenLongOpsLast............= " + (cCheckGenLongOpsLast > -1 ? "" + ((System.currentTimeMillis() - cCheckGenLongOpsLast) / 1000.0) + "s ago" : "n/a") + "\n" +
               " CheckRepLongOpsCount...........= " + cCheckRepLongOpsCount + "\n" +
               " CheckRepLongOpsLast............= " + (cCheckRepLongOpsLast > -1 ? "" + ((System.currentTimeMillis() - cCheckRepLongOpsLast) / 1000.0) + "s ago" : "n/a") + "\n" +
               " CheckORILongOpsCount...........= " + cCheckORILongOpsCount + "\n" +
               " CheckORILongOpsLast............= " + (cCheckORILongOpsLast > -1 ? "" + ((System.currentTimeMillis() - cCheckORILongOpsLast) / 1000.0) + "s ago" : "n/a") + "\n" +
               " ProcessedCancellationRequests..= " + cProcessedCancellationRequests + "\n" +
               " ProcessedORIAborts.............= " + cProcessedORIAborts + "\n" +
               "\n" +
               " KnownDSConsLRUDetect...........= " + cKnownDSConsLRUDetect + "\n" +
               " KnownDSConsLRUTimeout..........= " + cKnownDSConsLRUTimeout + "\n" +
               " KnownDSConsLRUMaxSize..........= " + cKnownDSConsLRUMaxSize + "\n" +
               "\n" +
               " Known external DS LRU: " + cKnownDSConsLRU + "\n" +
               "\n" +
               " RSSizeWarn.....................= " + cRSSizeWarn + "\n" +
               " RSSizeAbort....................= " + cRSSizeAbort + "\n" +
               " RSSizeRawWarn..................= " + cRSSizeRawWarn + "\n" +
               " RSSizeRawAbort.................= " + cRSSizeRawAbort + "\n" +
               " ORIMaxActive...................= " + cORIMaxActive + "\n" +
               " ORIMaxLifetimeMS...............= " + cORIMaxLifetimeMS + "ms (" + (cORIMaxLifetimeMS / 1000) + "s)\n" +
               " ORIMaxWaitPerRowMS.............= " + cORIMaxWaitPerRowMS + "ms (" + (cORIMaxWaitPerRowMS / 1000) + "s)\n" +
               " MaxEstDCResSize................= " + (cMaxEstDCResSize / 1024) + "kb\n" +
               " MaxEstDCSizeOccured............= " + (cMaxEstDCSizeOccured / 1024) + "kb (" + (cMaxEstDCSizeOccured * 10000 / (cMaxEstDCResSize + 1) / 100.0) + " %)  " + StringTool.nvl(cMaxEstDCSizeOccuredKey, "n/a") + "  " + StringTool.nvl(cMaxEstDCSizeOccuredObj, "") + "\n" +
               " MaxEstDCResSizeOccured.........= " + (cMaxEstDCResSizeOccured / 1024) + "kb (" + (cMaxEstDCResSizeOccured * 100L / (cMaxEstDCResSize + 1)) + " %)  " + StringTool.nvl(cMaxEstDCResSizeOccuredKey, "n/a") + "  " + StringTool.nvl(cMaxEstDCResSizeOccuredObj, "") + "  / rows: " + cMaxEstDCResSizeOccuredRows + " / avg size: " + (cMaxEstDCResSizeOccured / Math.max(cMaxEstDCResSizeOccuredRows, 1L) * 10 / 1024 / 10.0) + "kb \n" +
               "\n" +
               " PrevInstance...................= " + ((cPrevInstance == null) ? "<n/a>" : "(still active Connections: " + cPrevInstance.getActiveConnectionsCount() + ")") + "\n" +
               "\n" +
               " WaitFreeCon....................= " + cWaitFreeCon + "\n" +
               " WaitFreeConLast................= " + ((cWaitFreeConLast < 0) ? "n/a" : new Timestamp(cWaitFreeConLast).toString()) + "\n" +
               " NoWaitFreeCon..................= " + cNoWaitFreeCon + "\n" +
               " WaitFreeConReported............= " + cWaitFreeConReported + "\n" +
               " WaitFreeConReportedLast........= " + ((cWaitFreeConReportedLast < 0) ? "n/a" : new Timestamp(cWaitFreeConReportedLast).toString()) + "\n" +
               " WaitFreeConFail................= " + cWaitFreeConFail + "\n" +
               " WaitFreeConFailLast............= " + ((cWaitFreeConFailLast < 0) ? "n/a" : new Timestamp(cWaitFreeConFailLast).toString()) + "\n" +
               " WaitFreeConPerMilQuota.........= " + (cWaitFreeCon * 1000 / (cNoWaitFreeCon + 1)) + "\n" +
               " JDBCXConInc....................= " + cJDBCXConInc + "\n" +
               " JDBCXConIncLast................= " + ((cJDBCXConIncLast < 0) ? "n/a" : new Timestamp(cJDBCXConIncLast).toString()) + "\n" +
               " JDBCXConDec....................= " + cJDBCXConDec + "\n" +
               " JDBCXConDecLast................= " + ((cJDBCXConDecLast < 0) ? "n/a" : new Timestamp(cJDBCXConDecLast).toString()) + "\n" +
               " JDBCAllConInUseLast............= " + ((cJDBCAllConInUseLast == -1) ? "n/a" : "" + new Timestamp(cJDBCAllConInUseLast)) + "\n" +
               ((cJDBCLastReported == null) ? "" : "\n LastWaitedFreeCon LRU: " + cJDBCLastReported + "\n    " + StringTool.list(cJDBCLastReported.dumpToArray(5, "\t", 1, ' ', 5, ' '), "\n    ", false) + "\n") +
               "\n" +
               " GetNextOIDQuery................= " + StringTool.nvl(cGetNextOIDQuery, "<n/a>").replace('\n', '^').replace('\r', '^') + "\n" +
               " GetByOID.......................= " + StringTool.nvl(cGetByOID, "<n/a>").replace('\n', '^').replace('\r', '^') + "\n" +
               " ExecProcNextOID................= " + cExecProcNextOID + "\n" +
               " EmulateScrolling...............= " + cEmulateScrolling + "\n" +
               " GetDBTime......................= " + StringTool.nvl(cGetDBTime, "<n/a>").replace('\n', '^').replace('\r', '^') + "\n" +
               " GetDBTimeInfos.................= " + StringTool.nvl(cGetDBTimeInfos, "<n/a>").replace('\n', '^').replace('\r', '^') + "\n" +
               " GetDBTimeNormEnable............= " + ((cGetDBTimeNormEnable != null) ? cGetDBTimeNormEnable.toString() : "<n/a>") + "\n" +
               " DBTimeZone....(DBTIMEZONE).....= " + StringTool.nvl((cDBTimeInfos != null) ? cDBTimeInfos.getDbTimezone() : null, "<n/a>") + "\n" +
               " DBSesTimeZone.(SESSIONTIMEZONE)= " + StringTool.nvl((cDBTimeInfos != null) ? cDBTimeInfos.getDBSesTimezone() : null, "<n/a>") + "\n" +
               " DBSysTimeZone.(SYSTIMESTAMP)...= " + StringTool.nvl((cDBTimeInfos != null) ? cDBTimeInfos.getSysTimezone() : null, "<n/a>") + "\n" +
               " DBTime........(SYSDATE)........= " + StringTool.nvl((cDBTimeInfos != null) ? cDBTimeInfos.getDBTimeToString() : null, "<n/a>") + "\n" +
               " DBSesTime.....(CURRENT_DATE)...= " + StringTool.nvl((cDBTimeInfos != null) ? cDBTimeInfos.getDBSesTimeToString() : null, "<n/a>") + "\n" +
               " DBNormalizedTime...............= " + StringTool.nvl((cDBTimeInfos != null) ? cDBTimeInfos.getDBNormalizedTimeToString() : null, "<n/a>") + "\n" +
               " DBTimeInfosLast................= " + ((cDBTimeInfosLast > 0) ? new Timestamp(cDBTimeInfosLast).toString() : "<n/a>") + "\n" +
               " DBTimeInfosNext................= " + new Timestamp(cDBTimeInfosNext).toString() + "\n" +
               " DBTimeInfosMaxAge..............= " + cDBTimeInfosMaxAge + "ms (" + (cDBTimeInfosMaxAge / 1000) + "s, " + (cDBTimeInfosMaxAge / (60 * 1000)) + "min)\n" +
               " DBTimeZone (config)............= " + StringTool.nvl(cConfiguredDBTimezone, "<n/a>") + "\n" +
               " DBStoreDateTSTimezone..........= " + StringTool.nvl(cDBStoreDateTSTimezone + ((mDBStoreDateTSCal != null) ? (" (" + mDBStoreDateTSCal.getTimeZone().getID() + ")") : ""), "<n/a>") + "\n" +
               " GetModuleVersionsSQL...........= " + StringTool.nvl(cGetModuleVersionsSQL, "<n/a>").replace('\n', '^').replace('\r', '^') + "\n" +
               "\n" +
               " GetDBMaint.....................= " + StringTool.nvl(cGetDBMaint, "<n/a>").replace('\n', '^').replace('\r', '^') + "\n" +
               " DBMaintainance Mode............= " + (cMaintainIsActive ? "ACTIVE" : "inactive") + "\n" +
               " DBMaintainance Next Start......= " + ((cMaintainFromMillis == -1) ? "n/a" : new Timestamp(cMaintainFromMillis).toString()) + "\n" +
               " DBMaintainance Next End........= " + ((cMaintainToMillis == -1) ? "n/a" : new Timestamp(cMaintainToMillis).toString()) + "\n" +
               "\n\n" +
               "active Connections:\n\n" + listEntries(cActiveConnections.elements(), DBConnection.toStringHeadline()) + "\n\n" +
               "inactive Connections:\n\n" + listEntries(cInactiveConnections.getEnumeration(), DBConnection.toStringHeadline()) + "\n\n" +
               mKnownDS +
               "active OpenResultsetIterators: (current Id: " + DBOpenResultIterator.getCurrentOpenResultIdCount() + ")\n\n" + listEntries(cActiveOpenResultsetIterators.elements(), DBOpenResultIterator.toStringHeadline()) + "\n\n" +
               ((cPrevInstance == null) ? "" : "active Connections (PREVIOUS INSTANCE):\n\n" + listEntries(cPrevInstance.cActiveConnections.elements(), DBConnection.toStringHeadline()) + "\n\n") +
               "Longops SQL Statistics (Top " + cStmtStatsTopList + "):\n\n" + sb.toString() + "\n\n" +
               "SQL-Cancellations:\n" +
               "------------------\n\n" +
               " " + StringTool.list((String[]) cCancellationList.toArray(new String[cCancellationList.size()]), "\n ", false) + "\n\n\n\n" +
               "Last " + 10 + " Cascaded Transactions:\n" +
               "------------------------------\n\n" +
               " " + StringTool.list((String[]) cActiveConnectionThreadDumpList.toArray(new String[cActiveConnectionThreadDumpList.size()]), "\n ", false) + "\n\n\n\n" +
               "Create JDBC connections by ConnectionProperties (" + (cConPropsEnabled ? "enabled" : "disabled") + "):\n" +
               "-----------------------------------------------------------\n\n" +
               StringTool.replace(mConProps.toString(), ", ", ",\n") + "\n\n\n\n" +
               "Lost Connections (" + cOraConDestroyHistLog.size() + "):\n" + "\n " +
               "| Timestamp:              | Error: | State: | ACTION:    | Thread:              | Message:                                 |" + DBConnection.toStringHeadline() + "\n " +
               StringTool.repeat("-", ("| Timestamp:              | Error: | State: | ACTION:    | Thread:              | Message:                                 |".length() + DBConnection.toStringHeadline().length() + 10)) + "\n " +
               StringTool.list(cOraConDestroyHistLog, " ", false) +
               StringTool.repeat("-", ("| Timestamp:              | Error: | State: | ACTION:    | Thread:              | Message:                                 |".length() + DBConnection.toStringHeadline().length() + 10)) + "\n" +
               "\n\n\n\n" +
               "Known Query-ColumnType-Mappings:\n" +
               "--------------------------------\n\n" +
               " " + StringTool.list((String[]) cKnownQueryTypeMappings.toArray(new String[cKnownQueryTypeMappings.size()]), "\n ", false) + "\n\n\n" +
               "Known Store-ColumnType-Mappings:\n" +
               "--------------------------------\n\n" +
               " " + StringTool.list((String[]) cKnownStoreTypeMappings.toArray(new String[cKnownStoreTypeMappings.size()]), "\n ", false) + "\n\n" +
               "Schema-Mapping:\n" +
               "---------------\n" +
               mSchemaMaps + "\n\n" +
               "DB-Module-Versions:\n" +
               "-------------------\n" +
               mModuleVersions + "\n\n" +
               buildNLSMap() + "\n\n" +
               "Registered JDBC-Drivers:\n" +
               "--------------------------------\n\n" +
               mDriversI.toString() +
               "\njdbc.drivers........= " + StringTool.nvl(mJDBCSet, "<n/a>") + "\nlocal jdbc.drivers..= " + StringTool.nvl((String) ConfigMap.get().get("jdbc.drivers"), "<n/a>") + "\n\n";
    }
}
