package com.jalnenor.ecim.foundation.dbx;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.FIFO;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.SimpleLRUCache;
import com.jalnenor.ecim.foundation.basic.Singleton;
import com.jalnenor.ecim.foundation.basic.ThreadTool;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.sql.DataSource;

public class DBTransactionServer extends Singleton {

	public static final String ID_PREFIX = "dbx:";

	private static final int TRX_COMMIT = 0;
	private static final int TRX_ROLLBACK = 1;
	private static final int TRX_NO_ACTION = 2;
	private static final int TRX_NO_ACTION_CLOSE = 3;
	private static final int TRX_NO_ACTION_TESTFAIL = 4;

	public static final String CODE_OUT_OF_CONNECTIONS = "OUT-OF-CONNECTIONS";

	protected static final int MSGBUF_LEN = 500;

	protected static final int CASCCONDUMPLIST_MAXLEN = 10;

	public static final String HINT_PREFIX = "/* ~FDT_";

	// Use this hint to avoid long operation aborts caused by
	// the security settings
	public static final String HINT_ALLOW_LONGOP = "/* ~FDT_ALLOW_LONGOP */";

	// Use this hint in DBQuery / SQL-Code to disable DBX Page Splitting
	public static final String HINT_SELF_PAGING = "/* ~FDT_SELF_PAGING */";

	public static final String HINT_ALLOW_LONGOP2 = "/* ALLOW_LONGOP */";

	/**
	 * The codes are wrapped in "|" on both sides so that a lookup of "|" + code + "|" matches
	 * whole codes only. This keeps "28" from matching inside "12841". Any code added here needs a
	 * "|" after it, and the list must keep its closing "|".
	 */
	public String ORA_CON_DESTROYED_LST = "|" + "28" + // Session killed
			"|" + "1012" + // Not logged on
			"|" + "1014" + // Shutdown in progress, blocked
			"|" + "1033" + // ORACLE initialisation or Shutdown in progess
			"|" + "1034" + // ORACLE not available
			"|" + "1035" + // ORACLE Only available to users with RESTRICTED
			// SESSION priv
			"|" + "1089" + // Immediate shutdown in progress
			"|" + "1090" + // shutdown in progess
			"|" + "1092" + // ORACLE terminated, retry
			"|" + "3113" + // End of file on communication channel
			"|" + "3114" + // Not connected to Oracle
			"|" + "12541" + // no listener
			"|" + "12560" + // Database Connection failure, Service Attach
			// failure
			"|" + "12571" + // TNS-Protocol error, garbage received from client
			"|" + "17002" + // Net-Connection Problem
			"|" + "17008" + // Closed Connection
			"|" + "17009" + // Closed Statement
			"|" + "17410" + // No more data from soket
			"|" + "17401" + // Protocol violation
			"|" + "17430" + // not padding not logged on
			"|" + "25408" + // USR: can not safely replay call
			"|" + "2050" + // USR: Distributed TRX error
			"|" + "4062" + // USR: Remote (Timestamp?) change in object
			// modified TRX failed
			"|";

	/**
	 * Uses the same "|"-wrapped format as ORA_CON_DESTROYED_LST. Both codes listed here also
	 * appear in that list.
	 */
	public String ORA_CON_DESTROYED_TRC = "|" + "17002" + // Net-Connection
			// Problem
			"|" + "17008" + // Closed Connection
			"|";

	/**
	 * Uses the same "|"-wrapped format, holding SQLState strings rather than numeric error codes.
	 */
	public String MSS_CON_DESTROYED_LST = "|" + "HY010" + // Send plus receive
			// give negativ
			// number in length
			"|" + "08S01" + // Communication Link Failure
			"|";

	protected static final String ORA_TS_CLASS = "oracle.sql.TIMESTAMP";

	public static final int NOTRX = -1;

	private final int transactionIsolationLevel = 2;

	private boolean cIsDefaultServer;

	protected DBTransactionServer cPrevInstance;

	/*
	 * DBConnection in charge of processId as key
	 */
	private final Hashtable<Integer, DBConnection> cActiveConnections = new Hashtable<>(20, 1);

	/*
	 * Count of connection for each thread
	 */
	private final Hashtable<String, Integer> cActiveConnectionThreadCounts = new Hashtable<>(20, 1);

	/*
	 * The threads using DBConnections
	 */
	private final ArrayList<String> cActiveConnectionThreadDumpList = new ArrayList<>(12);

	/*
	 * Allocated, but active Exported DBConnections
	 */
	private final Hashtable<Integer, ExportedConnection> cActiveExportedConnections = new Hashtable<>(2, 1);

	protected Hashtable<Integer, DBOpenResultIterator> cActiveOpenResultsetIterators = new Hashtable<>(5, 1);

	/*
	 * DBConnections currently not used
	 */
	private final FIFO<DBConnection> cInactiveConnections = new FIFO<>();

	/**
	 * cNextConnId takes its starting value from this field when the object is created, so changing
	 * cStartConnId later does not change cNextConnId.
	 */
	private int cStartConnId = 0;

	private int cNextConnId = cStartConnId;

	protected String cFoundationSchema = null;

	protected boolean cDumpFullFormat = false;

	protected boolean cDontUsePool = false;

	/*
	 * Connect Thin Style
	 */
	private boolean cConnectWithUserPassword = true;

	protected Hashtable<String, Boolean> cExcludeSchemas = new Hashtable<>(10, 1);

	// Array of Errors to be ignored (emulate empty result)
	protected Integer[] cEmulateEmptyQueryResultOnErrors = null;

	// Set with all known query mappings is used by ingnoreDatabaseQueryType mechanism
	protected HashSet<String> cKnownQueryTypeMappings = new HashSet<>(10, 1);

	// Set with all known store mappings is used by ingnoreDatabaseStoreType mechanism
	protected HashSet<String> cKnownStoreTypeMappings = new HashSet<>(10, 1);

	protected HashMap<String, String> cNLSDBParms = null;

	protected HashMap<String, String> cNLSInstParms = null;

	protected HashMap<String, String> cNLSSesOParms = null;

	protected HashMap<String, String> cNLSSesNParms = null;

	protected ArrayList<String> cNLSEnforceParms = new ArrayList<>(3);

	protected ArrayList<String> cNLSEnforceVals = new ArrayList<>(3);

	////////////////////////////////////////////////////////////
	// SYSTEM_PARAMETER DBConnection Ressource-Handling-Section
	////////////////////////////////////////////////////////////

	protected SimpleLRUCache cKnownDSConsLRU;
	/**
	 * 24 * 60 * 60 * 1000 = 86,400,000 ms, which is one day.
	 */
	protected long cKnownDSConsLRUTimeout = 24 * 60 * 60 * 1000;
	protected int cKnownDSConsLRUMaxSize = 10;
	protected boolean cKnownDSConsLRUDetect = true;

	protected ArrayList<String> cCancellationList = new ArrayList<>(10);
	/**
	 * Enforced Keys are based on /nls/xxxx/ as key format. Value can not be changed using DBQuery set-Parameters!
	 */
	protected HashSet<String> cNLSEnforcedKeys = new HashSet<>(5, 1);

	private Properties cConfMap = null;

	private Properties cConProps = null;

	private boolean cConPropsEnabled = false;

	private String cConnectionDescription = "";

	protected String cHostInstIdent = "";

	private boolean cShowLog = false;

	private String cUser = null;

	private String cPassword = null;

	private String cDBurl = null;

	private String cDatasource = null;

	private String cReflUser = null;

	private String cReflDBurl = null;

	private String cTestConnections = null;

	private boolean cTestConnectionsTwice = false;

	private boolean cDoTestConnections = false;

	private boolean cFirstLocalDeactivation = true;

	private boolean cOraConDestroyDetLogErr = false;

	private static Boolean cOraConTracingEnable = null;

	private static Boolean cOraConTracingEnableDyn = null;

	private final ArrayList<String> cOraConDestroyHistLog = new ArrayList<>();

	private final String cOraConDestroyHistLogHeadLine = "| Timestamp:              | Error: | State: | ACTION:    | Thread:              | Message:                                 |";

	private String cSetInfoCall = "CALL";
	private String cSetInfoClient = "DBMS_APPLICATION_INFO.SET_CLIENT_INFO";
	private String cSetInfoAction = "DBMS_APPLICATION_INFO.SET_ACTION";

	private boolean cUseJDBC = false;

	private int cJDBCMaxCon = 3;

	private int cJDBCCurrentCon = 0;

	private int cJDBCMaxTmpXCon = 0;

	private int cJDBCCurrentTmpXCon = 0;

	/**
	 * 180,000 ms is 3 minutes.
	 */
	private long cJDBCXConHighMs = 180000;

	private int cJDBCXConHighRepCnt = 3;// Notify if Extra connection are held for a long time

	private long cJDBCWaitFreeConReportMS = 4500;

	/**
	 * 600,000 ms is 10 minutes.
	 */
	private long cJDBCXConFreeMs = 600000;// At least hold 1 extra connection 10 minutes

	private SimpleLRUCache cJDBCLastReported = null;

	private long cLocalPoolWaitMillis = 2000;

	private long cLocalPoolWaitMaxMillis = 60000;

	private long cWaitFreeCon = 0;

	private long cWaitFreeConLast = -1;

	private long cWaitFreeConReported = 0;

	private long cWaitFreeConReportedLast = -1;

	private long cWaitFreeConFail = 0;

	private long cWaitFreeConFailLast = -1;

	private long cNoWaitFreeCon = 0;

	private long cJDBCXConInc = 0;

	private long cJDBCXConIncLast = -1;

	private long cJDBCXConDec = 0;

	private long cJDBCXConDecLast = -1;

	private long cJDBCAllConInUseLast = -1;

	private boolean cStoreLOBsUsingRegStreams = false;

	private int cXLStringLimit = 4000;

	protected boolean cOraEnableGenDateBugWA = false;

	protected long cOraEnableGenDateBugWACnt = 0;

	/*
	 * Make it possible to scroll besides FORWARD Functions
	 */
	protected boolean cScrollResSetInsens = false;

	protected String cConnID = null;

	protected String cJNDIUrl = "IIOP://localhost:900/";
	protected String cJNDIFactory = "com.ibm.ejs.ns.jndi.CNInitialContextFactory";

	protected boolean cMaintainIsActive = false;
	protected long cMaintainFromMillis = -1L;
	protected long cMaintainToMillis = -1L;

	protected String cDBType = DBTYPE_UNKNOWN;

	// Types are not adjustable due to hint-handling
	public static final String DBTYPE_UNKNOWN = "unk";
	/**
	 * These short codes are matched by the hint handling, so their string values have to stay the
	 * same.
	 */
	public static final String DBTYPE_ORACLE = "ora";
	public static final String DBTYPE_IBM_DB2 = "db2";
	public static final String DBTYPE_MS_SQL = "sql";
	public static final String DBTYPE_POSTGRES = "pgr";
	public static final String DBTYPE_OTHER = "oth";

	//////////////////////////////////////////////
	// SYSTEM_PROPERTY DBConnection-Section
	/////////////////////////////////////////////

	private String cDatabaseVersion = null;
	private String cJDBCVersion = null;
	private String cAdditionalSecurityInfo = null;
	boolean cCompressedLog = false;
	boolean cConnectionTrace = false;
	boolean cLogAllwaysSQL = true;
	boolean cGetsReplaced = false;
	boolean cShutdown = false;

	long cRSSizeWarn = 10000;
	long cRSSizeAbort = 30000;

	long cRSSizeRawWarn = 10000;
	long cRSSizeRawAbort = 50000;

	/**
	 * 300 * 1024 * 1024 = 314,572,800 bytes. The product still fits in int arithmetic before it is
	 * widened to long.
	 */
	long cMaxEstDCResSize = 300 * 1024 * 1024;
	long cMaxEstDCSizeOccured = 0;
	long cMaxEstDCResSizeOccured = 0;
	long cMaxEstDCResSizeOccuredRows = 0;
	String cMaxEstDCSizeOccuredKey = null;
	String cMaxEstDCResSizeOccuredKey = null;
	String cMaxEstDCSizeOccuredObj = null;
	String cMaxEstDCResSizeOccuredObj = null;

	protected Class<Object> cOracleProxConClass = null;

	protected Method cOracleProxConClassAccess = null;
	protected Class<Object> cWSJdbcUtilClass = null;
	protected Class<Object> cWSJdbcUtilConClass = null;
	protected Method cWSJdbcUtilClassAccess = null;

	protected String[] cSchemaMapsStr;

	protected Object[] cSchemaMapsObj;

	public static final String DBXB_DBG0_SHORTNAME = "DBXB_DBG0";

	public static final String DBXB_DBG0_NAME = "DBXB_DBG0";

	public static final String DBXB_DBG1_SHORTNAME = "DBXB_DBG1";

	public static final String DBXB_DBG1_NAME = "DBXB_DBG1";

	public static final String DBXB_DBG2_SHORTNAME = "DBXB_DBG2";

	public static final String DBXB_DBG2_NAME = "DBXB_DBG2";

	public static final String DBXB_DUMP_SHORTNAME = "DBXB_DUMP";

	public static final String DBXB_DUMP_NAME = "DBXB_DUMP";

	int dump = 6;

	HashSet<String> cDumpPersistOnTables = new HashSet<>();

	public static final int DUPLICATE_SECONDARY_KEY_USER_EXCEPTION = 20888;

	protected String cFallbackDBClass = "oracle.jdbc.driver.OracleDriver";

	private boolean cCLOBSupported = true;

	private Context cDSInitialContext = null;
	private Hashtable<String, String> cDSParms = null;
	private DataSource cDataSource = null;

	// Statement statistics cache
	Hashtable<String, DBStatementStatistics> cStmtStats = new Hashtable<>(30, 1);

	long cStmtStatsTimeLim = 10000;
	long cStmtStatsTopList = 10;

	// Minimal time a connection must be within the database
	// to be cancelable by the repeated cancel flag.
	long cCancelRepeatedMs = 10000;

	long cCancelRepeatedLongopMs = 5000;
	// Instant cancelling of recently started long ops in the past 2 minutes
	long cCancelLogopsMs = 120000;

	// Minimal interval between general long operation checks
	long cMinGeneralCancleLongopsCheckIntervall = 1000;
	/**
	 * The first general long-operation check is allowed only after one full interval has passed
	 * since this object was built.
	 */
	long cNextGeneralCancleLongopsCheckAllowed = System.currentTimeMillis() + cMinGeneralCancleLongopsCheckIntervall;

	// Statistic Cancelling Data:
	long cProcessedCancellationRequests = 0;

	// List of connections we need to cancel, using a special thread
	ArrayList<DBConnection> cStmtsToCancel = new ArrayList<>(5);

	// Set this flag, if we want to stop the cancellation thread.
	boolean cTerminateCancellationThread = false;

	// For Monitoring the Thread Statistics
	long cExecCanThreadCount = 0;
	long cExecCanThreadLast = -1;
	long cCheckGenLongOpsCount = 0;
	long cCheckGenLongOpsLast = -1;
	long cCheckRepLongOpsCount = 0;
	long cCheckRepLongOpsLast = -1;
	long cCheckORILongOpsCount = 0;
	long cCheckORILongOpsLast = -1;

	long cProcessedORIAborts = 0;

	//
	// DBX Specific Settings
	//

	/*
	 * DBX-Connection specific COR
	 */
	protected int cORIMaxActive = 1;

	/**
	 * 30 * 60000 = 1,800,000 ms, which is 30 minutes.
	 */
	protected long cORIMaxLifetimeMS = 30 * 60000;

	protected long cORIMaxWaitPerRowMS = 15000;

	//
	// Fundamental Query-Statement
	//
	protected String cGetNextOIDQuery = null;

	protected String cGetByOID = null;

	protected String cGetDBTime = null;

	protected String cGetDBMaint = null;

	protected Boolean cGetDBTimeNormEnable = Boolean.FALSE;

	protected String cGetDBTimeInfos = null;

	// Use a procedure for getting serial numbers
	protected boolean cExecProcNextOID = false;

	protected boolean cEmulateScrolling = false;

	/*
	 * This object contains all information corresponding to the current database time mapping.
	 */
	protected DBTZDetectionDC cDBTimeInfos = null;
	/*
	 * Maximum age of the database time infos (5 minutes)
	 */
	protected long cDBTimeInfosMaxAge = 5 * 60 * 1000;

	// Rounded down to a multiple of cDBTimeInfosMaxAge
	protected long cDBTimeInfosNext = System.currentTimeMillis() / cDBTimeInfosMaxAge * cDBTimeInfosMaxAge;
	protected long cDBTimeInfosLast = -1;

	/*
	 * This determines the configured timezone of the CONNECTIONS database (typically this one !)
	 */
	protected String cConfiguredDBTimezone = null;
	/*
	 * This determines the effective timezone, we use for storing timestamps in the connections database (possible different that configured !)
	 */
	protected String cDBStoreDateTSTimezone = null;
	/*
	 * This is a calender instance which refers DBStoreDateTSTimezone. It is cached for performance reason
	 */
	protected Calendar cDBStoreDateTSCal = null;

	/*
	 * DBX Module Version Evaluation: this allows dbx to get the version numbers of fdt modules and save them in FDTVersionDC Objects
	 */
	protected String cGetModuleVersionsSQL = null;
	/*
	 * This list of DC objects represents the generated fdt version information
	 */
	protected ArrayList<FDTVersionDC> cModuleVersions = null;

	@Deprecated
	public DBTransactionServer(String pID) throws InitException {

		// Delegates with pSafeInit set to false.
		this(pID, false);
	}

	/*
	 * Here, we initialize our DBTransactionServer
	 */
	public DBTransactionServer(String pID, boolean pSafeInit) throws InitException {

		// Passing true to the Singleton constructor has to happen before any of the initialization
		// below.
		super(pID, true);

		// Optional lookup of the WebSphere Oracle connection proxy. If it is missing, both fields
		// stay null, and callers have to test for null before using the physical-connection
		// access.
		try {
			Class<Object> classForNameEx = ReflectTool.classForNameEx("com.ibm.ejs.cm.proxy.OracleConnectionProxy");
			cOracleProxConClass = classForNameEx;
			cOracleProxConClassAccess = cOracleProxConClass.getMethod("getPhysicalConnection");
			Dbg.get().println(5, this, null, "IBM OracleConnectionProxy available... (possible CLOB support on Websphere-Oracle-ConnectionPools)");
		} catch (Exception ex) {
			cOracleProxConClass = null;
			cOracleProxConClassAccess = null;
		}

		cWSJdbcUtilClass = null;
		cWSJdbcUtilConClass = null;
		cWSJdbcUtilClassAccess = null;

		// Optional lookup of the WebSphere JDBC utility, which needs two classes plus one method.
		// If any of the three cannot be found, all three fields are reset to null, so they are
		// either all set or all null.
		try {
			Class<Object> classForNameEx = ReflectTool.classForNameEx("com.ibm.ws.rsadapter.jdbc.WSJdbcUtil");
			cWSJdbcUtilClass = classForNameEx;
			Class<Object> classForNameEx2 = ReflectTool.classForNameEx("com.ibm.ws.rsadapter.jdbc.WSJdbcConnection");
			cWSJdbcUtilConClass = classForNameEx2;
			cWSJdbcUtilClassAccess = cWSJdbcUtilClass.getMethod("getNativeConnection", cWSJdbcUtilConClass);
			Dbg.get().println(5, this, null, "IBM WSJdbcUtilClassAccess available... (possible CLOB support by Websphere-Datasource-RawAccess)");
		} catch (Exception ex) {
			cWSJdbcUtilClass = null;
			cWSJdbcUtilConClass = null;
			cWSJdbcUtilClassAccess = null;
		}

		try {

			// A leading "dbx:" prefix is removed before the id is used, so "dbx:main" and "main"
			// produce the same cConnID ("main"). The default-server test below compares against
			// this stripped id.
			cConnID = pID.startsWith(ID_PREFIX) ? pID.substring(ID_PREFIX.length()) : pID;
			dbg0 = Dbg.get().getChannelByName(DBXB_DBG0_SHORTNAME, DBXB_DBG0_NAME, "dbx.sl.dbg0", true);
			dbg1 = Dbg.get().getChannelByName(DBXB_DBG1_SHORTNAME, DBXB_DBG1_NAME, "dbx.sl.dbg1", false);
			dbg2 = Dbg.get().getChannelByName(DBXB_DBG2_SHORTNAME, DBXB_DBG2_NAME, "dbx.sl.dbg2", false);
			dump = Dbg.get().getChannelByName(DBXB_DUMP_SHORTNAME, DBXB_DUMP_NAME, "dbx.sl.dump", false);
			// Depends on cConnID, which is set just above, so these two lines must keep their
			// order.
			cIsDefaultServer = cConnID.equals(getDefaultServerSpec());

			// init() runs before the cancellation thread starts. If init fails, the catch below
			// reports the failure and the thread is never created.
			init();

			//
			// This thread cancels statements and enters or leaves
			// the local maintenance mode.
			//
			ThreadTool.createThread("DbTrxSrvStmtCanThread-" + pID, new Runnable() {
				@Override
				public void run() {

					try {
						// The loop ends only when cTerminateCancellationThread is set. The flag is
						// read without synchronization, so a set may be seen one round late.
						while (!cTerminateCancellationThread) {

							long millis = System.currentTimeMillis();

							//// Enter or leave Local Database Maintanance Mode
							//// (Disconnect from DB or deny connections)
							if (cMaintainIsActive) {

								// Leave maintenance mode as soon as the window has ended, has not
								// yet started (its start is more than 30 seconds away), or has
								// been cleared (start set back to -1).
								if ((cMaintainToMillis < millis) || (cMaintainFromMillis > (millis + 30 * 1000)) || (cMaintainFromMillis == -1L)) {
									//// disable Local Maintanance Mode, because
									//// Maintanance
									//// Timeframe expired
									Dbg.get().println(3, this, null, getLogPrefix() + "Leaving Maintanance Mode, enabling DB connections.");
									cMaintainIsActive = false;
								}
							} else {

								// Statements are cancelled only outside maintenance mode. While
								// maintenance is active, the loop only checks whether the window
								// has ended.
								cancelStatements();

								// Enter maintenance mode up to 30 seconds before the window
								// starts, and only while a start is set and the end still lies in
								// the future. Together with the check above, the same 30-second
								// lead keeps the two tests from flipping the mode back and forth
								// on each round.
								if ((cMaintainFromMillis != -1L) && (cMaintainFromMillis < (millis + 30 * 1000)) && (cMaintainToMillis > millis)) {
									cMaintainIsActive = true;
									Dbg.get().println(3, this, null, getLogPrefix() + "Entering Maintanance Mode, disconnectiong from DB!");
									startMaintanance();
								}

							}

							cExecCanThreadCount++;
							cExecCanThreadLast = System.currentTimeMillis();

							try {
								// The loop checks again about once per second, so entering or
								// leaving maintenance mode, and cancelling statements, can each
								// lag by up to about a second.
								Thread.sleep(1000);
							} catch (InterruptedException iex) {
								// interrupted: continue with the next round at once
							}
						}
					} finally {

						//// Let the ThreadTool know that this thread
						//// has terminated properly.
						ThreadTool.unmanagedThreadTermination(Thread.currentThread());
					}
				}
			}, true, false);

			initSucceeded(DBTransactionServer.class);

		} catch (Exception mEx) {
			initFailed(new InitException("Init of DBTransactionServer failed!"));
		}

		catch (Error mErr) {
			initFailed(mErr);
		}
	}

	/**
	 * Runs the connection setup and wraps any Exception in an InitException that keeps the cause
	 * and carries the log prefix.
	 */
	protected void init() throws InitException {

		try {
			Dbg.get().println(dbg0, this, null, getLogPrefix() + "Initializing Connection \"" + cConnID + "\" ...");
			initConnection();
		}

		catch (Exception ex) {
			throw new InitException("DBTransactionServer " + getLogPrefix() + "Init failed!", ex);
		}

	}

}
