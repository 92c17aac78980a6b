package com.jalnenor.ecim.foundation.dbx;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.FIFO;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.NestingRuntimeException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.SQLStringTool;
import com.jalnenor.ecim.foundation.basic.SimpleLRUCache;
import com.jalnenor.ecim.foundation.basic.Singleton;
import com.jalnenor.ecim.foundation.basic.Sorter;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.ThreadTool;
import com.jalnenor.ecim.foundation.db.exchange.CSVImporter;
import oracle.jdbc.driver.OracleLog;
import oracle.sql.BLOB;
import oracle.sql.CLOB;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * This singleton provides the basic DB Transaction features.
 *
 * Singleton managing database transactions and the pool of database connections used for them.
 * A transaction is identified by the id of the connection it runs on; ids below the local range
 * are delegated to the previous instance, if there is one.
 *
 * Zus&auml;tzliche Funktionen:
 * <br> HashTab mit aktiven DBConnections werden verwaltet (Trace)
 * <br> verlorene / ung&uuml;ltige Verbindungen werden protokolliert
 * <br> SQL Ausf&uuml;hrungsstatistik
 *
 * @see DBConnection
 */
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
			Thread mCanThread = ThreadTool.createThread("DbTrxSrvStmtCanThread-" + pID, new Runnable() {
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
			}, false, false);
			// housekeeping only: it must not keep a program's JVM alive after main() returns
			mCanThread.setDaemon(true);
			mCanThread.start();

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
	
	/** Detects the DB type from the database version string.<br>
	 * Types: ora (Oracle), db2 (DB2), pgr (Postgres), sql (MS SQL Server), oth (Other)
	 */
	private void setDBType() {
		// Matched case-insensitively on the version text; a missing version leads to "oth". "unk"
		// is kept only until the version has been read.
		String checkDBVer = StringTool.nullToEmpty(this.cDatabaseVersion).toUpperCase();
		if (checkDBVer.indexOf("ORACLE") > -1) {
			this.cDBType = "ora";
		} else if (checkDBVer.indexOf("IBM") > -1) {
			this.cDBType = "db2";
		} else if (checkDBVer.indexOf("POSTGRE") > -1) {
			this.cDBType = "pgr";
		} else if (checkDBVer.indexOf("SQL-SERVER") > -1) {
			this.cDBType = "sql";
		} else if (checkDBVer.indexOf("SQL SERVER") > -1) {
			this.cDBType = "sql";
		} else if (checkDBVer.indexOf("SQLSERVER") > -1) {
			this.cDBType = "sql";
		} else {
			this.cDBType = "oth";
		}
	}
	
	public String getDBType() { return this.cDBType; }
	public boolean isDBOracle() { return "ora".equals(getDBType()); }
	public boolean isDBMsSql() {return "sql".equals(getDBType());}
	public boolean isDBPostgres() {return "pgr".equals(getDBType());}
	public boolean isDBUnknown() {return "unk".equals(getDBType());}
	public boolean isDBOther() {return "oth".equals(getDBType()); }
				
	
	/** Deliver used connection id (unambiguous).
	 * @return cConnId
	 */
	public String getConnectionId() {return this.cConnID;}
	
	/** Takes over the previous instance and closes its inactive connections.
	 */
	@Override
	protected synchronized void replacesSingleton(Singleton pPrevious) {
		// Kept so its active transactions can still finish; only its idle connections are closed
		// now.
		this.cPrevInstance = (DBTransactionServer)pPrevious;
		if(this.cPrevInstance != null) {
			this.cPrevInstance.closeInactiveConnections("REPLACE");
		}
	}
	
	@Override
	protected void finalize() throws Throwable {
		closeResources("FINALIZE");
		super.finalize();
	}
	
	
	private void closeResources(String pReason) {
		// First close every open result set iterator, so that their connections can become
		// inactive before the connections are closed.
		Enumeration<DBOpenResultIterator> e = this.cActiveOpenResultsetIterators.elements();
		while (e.hasMoreElements()) {
			try {
				e.nextElement().close("shutdown in progress");
			} catch (NoSuchElementException ex) {
				// continue
			}
		}
		
		try {this.closeInactiveConnections(pReason);}
		catch (RuntimeException re) {
			// The exception is created but not thrown, so a failure here does not stop the wait
			// for active connections below.
			new NestingRuntimeException("Cought unexpected exception (inactive connections), shutdown incomplete!", re);
		}
		
		// if ongoing connections, wait a few seconds for them in a separate thread, then interrupt them
		if(hasActiveConnections()) {
			ThreadTool.createThread(
					"DbTrxSrv5sShutDownKILLactTRXThread-" + getId(), 
					new Runnable() {
						String cReason;
						public Runnable setReason(String pTheReason) {cReason = pTheReason; return this;}
						public void run() { 
							try {
								// Waits at most nine times 500 ms (about 4.5 s) while connections
								// stay active, leaving the loop early in effect once none remain;
								// an interrupt ends the wait at once.
								for (int i = 1; i < 10; i++) {
									if(hasActiveConnections())
										Thread.sleep(500);
								}
							} catch (InterruptedException ex) {}
				    		
							try {
					    		if (hasActiveConnections()) {
					    			// Only after the grace period are still active connections
					    			// interrupted and closed; inactive ones are closed again
					    			// afterwards, since connections released during the wait
					    			// become inactive.
					    			closeInterruptActiveConnections(cReason);
					    		}
				    		}  catch (RuntimeException re) {
								new NestingRuntimeException("Cought unexpected exception (active connections), shutdown incomplete!", re);
							}
				    		
							try {
								closeInactiveConnections(cReason);
							} catch(RuntimeException re) {
								new NestingRuntimeException("Cought unexpected exception (inactive connections-2), shutdown incomplete!", re);
							}
				    	}
				    	 								 
				    }.setReason(pReason),
				    true,
				    false
			);
		}
	}
	
	@Override
	protected void deactivationNotice(boolean pInstanciatingReplacement, boolean pOngoingJVMShutdown) {
		this.cGetsReplaced = true;
		// Any replacement or shutdown stops the cancellation thread; resources are closed here
		// only on JVM shutdown, while a replaced instance keeps running until checkDiscardPrevious
		// closes it.
		this.cTerminateCancellationThread = true;
		this.cShutdown = pOngoingJVMShutdown;
		if(pOngoingJVMShutdown) {
			this.cShutdown = true;
			closeResources("SHUTDOWN");
		}
	}
	protected Vector<DBStatementStatistics> getLongRunnerStatistics() {
		// Statistics are sorted by Sorter on its key 2; with no statistics an empty vector is
		// returned.
		java.util.Vector<DBStatementStatistics> mRes = this.cStmtStats == null ? new java.util.Vector<DBStatementStatistics>() : 
			Sorter.quickSort(new java.util.Vector<DBStatementStatistics>(this.cStmtStats.values()), 2);
		
		return mRes;
	}
	
	/** Return Identification of default's db connection specification (as configured).
	 */
	public static String getDefaultServerSpec() throws InitException {
		return StringTool.nullToEmpty(ConfigMap.get().get("dbx.objectserver.DefaultConnection"));
	}
	/** Is this instance the default instance? ...
	 */
	public boolean isDefault() {
		return this.cIsDefaultServer;
	}
	/** Is this specification used for default-db? ...
	 */
	public static boolean isDefaultSpec(String mId) {
		// Compared against the configured default id, which is empty when not configured.
		return getDefaultServerSpec().equals(mId);
	}
		
	
	public String getLogPrefix() {
		// Example: a non default server with id "DB2" and cStartConnId 7 gives "DB2[7]: ", the
		// default server gives "[7]: ".
		return (this.cIsDefaultServer ? "" : this.cConnID) + "[" + this.cStartConnId + "]: ";
	}

	/** Prefix for transaction logging. For non default servers it starts with the connection id,
	 * followed by [n] (n: cStartConnId) and "-TRX ". For the default server the connection id is left out.
	 */
	public String getTrxLogPrefix() {
		return (this.cIsDefaultServer ? "" : this.cConnID) + "[" + this.cStartConnId + "]-TRX ";
	}
	/** @see DBTransactionServer#getTrxLogPrefix() */
	String getTrxLogPrefix(int ptxid) { return getTrxLogPrefix() + ptxid + ": "; }
	
	
	/** Returns version info on used connection.
	 @param pCon connection (depreciated, use getVersionInfo())
	 @return version info
	 @see #getVersionInfo()
	 */
	@Deprecated
	public String getVersionInfo(DBConnection pCon) throws ConnectionFailedException {
		return getVersionInfo();
	}

	/** Returns version info on used connection.
	 @return version info
	 */
	public String getVersionInfo() {
		return "\nJDBC-Version: " + this.cJDBCVersion + 
			"\nDatabase Version: " + this.cDatabaseVersion +
			"\nDB-Type: " + this.cDBType;
	}

	public String getAdditionalSecurityInfo() {return this.cAdditionalSecurityInfo;}
	
	/** Reads data integrity, encryption and authentication adapter names from the connection by reflection.
	 */
	public String getAdditionalSecurityInfo(Connection c) throws ConnectionFailedException {
		String mOracleDataIntegAlg = "n/a", mOracleEncryptAlg = "n/a", mOracleAuthAdapter = "n/a";
		// Each name is read separately by reflection, so a driver lacking one method still reports
		// the others; a missing value shows as "n/a", an empty or null one as "none".
		try {mOracleDataIntegAlg = (String)ReflectTool.execMethod((Object)c, "getDataIntegrityAlgorithmName", new Object[]{}, new Class[]{}, /*NULL-OK-RETURN*/true);} catch (Exception e) {e.printStackTrace();}
		try {mOracleEncryptAlg = (String)ReflectTool.execMethod((Object)c, "getEncryptionAlgorithmName", new Object[]{}, new Class[]{}, /*NULL-OK-RETURN*/true);} catch (Exception e) {e.printStackTrace();}
		try {
		   mOracleAuthAdapter = (String)ReflectTool.execMethod((Object)c, "getAuthenticationAdaptorName", new Object[]{}, new Class[]{}, /*NULL-OK-RETURN*/true);
		} catch (Exception e) {e.printStackTrace();}
		
		return "DataIntegration: " + StringTool.nvl(StringTool.emptyToNull(mOracleDataIntegAlg), "none") +
			", DataEncryption: " + StringTool.nvl(StringTool.emptyToNull(mOracleEncryptAlg), "none") +
			", DataAuthentication: " + StringTool.nvl(StringTool.emptyToNull(mOracleAuthAdapter), "none");
	}
		
	/** Returns a new singeton transaction.
		The caller has responsibility to commit or abort the
		transaction.
		@return tx-id
		@throws TransactionFailedException if no transaction initiated
	 */
	public int beginTransactionNoWait() throws TransactionFailedException {
		return beginTransaction(false);		
	}
	/** Returns a new singeton transaction.
	 * The caller has responsibility to commit or abort the
	 * transaction.
	 * @return tx-id
	 * @throws TransactionFailedException if no transaction initiated
	 */
	public int beginTransaction() throws TransactionFailedException {
		return beginTransaction(true);
	}
	
	/** If connection is wrapped by the application server or by an Oracle proxy, return the encapsulated native connection.
	 */
	public Connection getEncapsulatedConnection(Connection pCon) throws DatabaseException {
		DatabaseException mEx = null;
		// The application server wrapper is tried first through a static accessor; if that
		// accessor fails it is dropped for good, and the Oracle proxy check below still runs.
		if (cWSJdbcUtilClass != null && cWSJdbcUtilConClass.isAssignableFrom(pCon.getClass()))
			try {
				return (Connection)cWSJdbcUtilClassAccess.invoke(null, pCon);
			} catch (IllegalAccessException e) {
				cWSJdbcUtilClass = null; cWSJdbcUtilConClass = null; cWSJdbcUtilClassAccess = null;
				mEx = new DatabaseException("DBTransactionServer " + getLogPrefix() + "Failed to access encapsulated Connection!", e);
			} catch (InvocationTargetException e) {
				cWSJdbcUtilClass = null; cWSJdbcUtilConClass = null; cWSJdbcUtilClassAccess = null;
				mEx = new DatabaseException("DBTransactionServer " + getLogPrefix() + "Failed to access encapsulated Connection!", e);
			}
		
		// A failing accessor is dropped so later calls skip it; the exception is thrown only when
		// no unwrapping succeeded, otherwise pCon itself is returned.
		if (cOracleProxConClass != null && cOracleProxConClass.isAssignableFrom(pCon.getClass()))
			try {
				return (Connection)cOracleProxConClassAccess.invoke(pCon);
			} catch (IllegalAccessException e) {
				cOracleProxConClass = null; cOracleProxConClassAccess = null;
				mEx = new DatabaseException("DBTransactionServer " + getLogPrefix() + "Failed to access encapsulated Connection!", e);
			} catch (InvocationTargetException e) {
				cOracleProxConClass = null; cOracleProxConClassAccess = null;
				mEx = new DatabaseException("DBTransactionServer " + getLogPrefix() + "Failed to access encapsulated Connection!", e);
			}

		if (mEx != null)
			throw mEx;
		return pCon;
	}
	
	/** Identification of connection. It differs between JDBC (url) and datasource (lookup-name).
	 * @return user-name and server-identification like: "MYUSERNAME@Server:1521:SID" or lookup-name.
	 */
	public String getConnectionIdentification() {
		return "" + this.cUser + "@" + (this.cUseJDBC ? this.cDBurl : this.cDatasource);
	}
	
	/** Opens a transaction on the next connection; a failing connection test is retried up to five times.
	 * @param pWaitOnInternal passed to getNextConnection
	 */
	protected int beginTransaction(boolean pWaitOnInternal) throws TransactionFailedException {
		// Up to five attempts: a passing test sets repeat to -1, so the loop ends and repeat is
		// -2; five failures leave repeat at exactly 0, which is the only case reported as a failed
		// test. Each retry asks for the next connection, and the last ConnectionFailedException is
		// kept as the cause.
		int repeat = 5, mTxId = -1;
		long mCurrentTime  = System.currentTimeMillis();
		Exception mLastEx = null;
		
		try {
			do  {
				mTxId = getNextConnection(pWaitOnInternal);
				try {
					if(this.cDoTestConnections) {
						testConnection(mTxId, this.cTestConnections, this.cTestConnectionsTwice);
					}
					repeat = -1;
				} catch (ConnectionFailedException se) {mLastEx = se;}
			} while((--repeat) > 0);
			
			// Zero only when every attempt failed the test; after a success repeat is negative.
			if(repeat == 0) {
				throw new TransactionFailedException("DBTransactionServer " + getLogPrefix() + "CONNECTION TEST FAILED - Could not create transaction. Test failed even on a new connection. ", mLastEx);
			} else {
					DBConnection mDbCon = getActiveConnection(mTxId, false);
					logSQL(mTxId
						, "+++ begin transaction[" + this.getActiveConnectionsCount() + "]<" + mDbCon.getLastCascadedTrxCount() + "> (" + (mDbCon.getSID() != null ? mDbCon.getSID() + "@" + mDbCon.getInstIdent() + ", " : "") + Long.toString(System.currentTimeMillis() - mCurrentTime) + " ms)" 
						, mDbCon.getMsgB());
				return mTxId;
			}
		} catch (ConnectionFailedException ex) {
			throw new TransactionFailedException("DBTransactionServer " + getLogPrefix() + "Could not create transaction.", ex, ex.getAutoTrace());
		}
	}
	
	/** Aborts this transaction.
	 */
	public void abortTransaction(int ptxid) {
		long mCurrentTime  = System.currentTimeMillis();
		
		try {
			DBConnection mDbCon = getActiveConnection(ptxid, false);
			long mStrt = mDbCon == null ? 0 :  mDbCon.getLastActivated();
			StringBuffer mSb = mDbCon == null ? null : mDbCon.getMsgB();
			// Logged and flushed only when the connection was actually deactivated; mStrt is 0
			// when no active connection exists, so the second time then counts from the epoch.
			if(deactivateConnection(ptxid, false, 1)) {
				long mTime = System.currentTimeMillis();
				logSQL(ptxid,
					"*** abort transaction[" + this.getActiveConnectionsCount() + "] (" + Long.toString(mTime - mCurrentTime) + " / " + Long.toString(mTime - mStrt) + " ms)",
					mSb );
				logSQLBufferFlush(mSb);
			}
		}
		catch(SQLException ex) {
			new TransactionFailedException("Could not abort transaction.",ex);
			try {
				// After a failed abort the connection is deactivated again with mode 3; any
				// further failure is ignored, so aborting never throws.
				deactivateConnection(ptxid, false, 3);
			} catch (ConnectionFailedException mCFE) {
			} catch (SQLException mSEx) {
			}
		} catch(ConnectionFailedException ex) {
		}
	}
	/** Rolls back transaction if it exists. Can be used to simply close transactions.
	 @param ptxid transaction ID
	 */
	public void rollbackTransaction(int ptxid) {
		long mCurrentTime  = System.currentTimeMillis();
		
		try {
			DBConnection mDbCon = getActiveConnection(ptxid, false);
			StringBuffer mSb = mDbCon == null ? null : mDbCon.getMsgB();
			// Logged only when finishTransaction reports that a transaction was finished, so
			// rolling back an unknown id is silent.
			if(finishTransaction(ptxid, false, 1)) {
				long mTime = System.currentTimeMillis();
				logSQL(ptxid,
					".*. rollback transaction[" + this.getActiveConnectionsCount() + "] (" + Long.toString(mTime - mCurrentTime) + " ms)",
					mSb);
				logSQLBufferFlush(mSb);
			}
		}
		catch(SQLException ex) {
			TransactionFailedException.handlingCompleted( 
					"Could not abort transaction.", ex);
		} catch(ConnectionFailedException ex) {}
	}

	
	/** Ends transaction and releases connection.
	 * On failure the connection gets deactivated once more before the exception is thrown.
	 @param ptxid transaction ID
	 */
	public void endTransaction(int ptxid) throws TransactionFailedException {
		long mCurrentTime = System.currentTimeMillis();
		DBConnection mDbCon = null;
		
		try {
			mDbCon = this.getActiveConnection(ptxid, true);
			long mStrt = mDbCon.getLastActivated();
			StringBuffer mSb = mDbCon.getMsgB();
			// The count is taken before deactivation so the log shows the number of active
			// connections before and after.
			int actCnt = this.getActiveConnectionsCount();
			this.deactivateConnection(ptxid, true, 0);
			long mTime = System.currentTimeMillis();
			logSQL(ptxid,
					"--- end transaction[" + actCnt + "][" + this.getActiveConnectionsCount() + "] (" + Long.toString(mTime - mCurrentTime) + " / " + Long.toString(mTime - mStrt) + " ms)",
					mSb);
			logSQLBufferFlush(mSb);
		}
		catch(SQLException ex) {
			TransactionFailedException mTFEx = null;
			
			try {
				// The SQL exception may be mapped to a cancellation DatabaseException, which then
				// becomes the cause instead.
				mapCancellationSQLException(ex, mDbCon);
				mTFEx = new TransactionFailedException("Could not close transaction.",ex);
			} catch (DatabaseException mDBEx) {
				mTFEx = new TransactionFailedException("Could not close transaction.", mDBEx);
			}
			
			try {
				// The connection is released with mode 3 before the exception is thrown, so a
				// failed end does not leave it active.
				this.deactivateConnection(ptxid, false, 3);
			} catch(ConnectionFailedException mCFE) {
			} catch(SQLException mSEx) {
			}
				
			throw mTFEx;
		} catch(ConnectionFailedException ex) {
			throw new TransactionFailedException("DBTransactionServer " + getTrxLogPrefix(ptxid) + "Could not commit nonexisting or corrupted  connection. <" + ptxid + ">.",ex);
		}
				
	}
		
	/** Commits transaction.
	 * @param pTxId tx-id
	 */
	public void commitTransaction(int pTxId) throws TransactionFailedException {
		long mCurrentTime = System.currentTimeMillis();
		
		try {
			DBConnection mDbCon = getActiveConnection(pTxId, false);
			// The message buffer is fetched before finishing, while the connection is still
			// active.
			StringBuffer mSb = mDbCon == null ? null : mDbCon.getMsgB();
			finishTransaction(pTxId, true, 0);
			long mTime = System.currentTimeMillis();
			logSQL(pTxId,
					".-. commit transaction[" + this.getActiveConnectionsCount() + "] (" + Long.toString(mTime - mCurrentTime) + " ms)",
					mSb);
			logSQLBufferFlush(mSb);
		}
		catch(SQLException ex) {
			throw new TransactionFailedException("DBTransactionServer " + getTrxLogPrefix(pTxId) + "Could not commit transaction.",ex);
		} catch(ConnectionFailedException ex) {
			throw new TransactionFailedException("DBTransactionServer " + getTrxLogPrefix(pTxId) + "Could not commit nonexisting or corrupted  connection. <" + pTxId + ">.",ex);
		}
	}
	
	
	/** Checks if previos dbTrxServer needs destruction ...
	 */
	private synchronized void checkDiscardPrevious() {
		try {
			// The previous instance is discarded only once it has no active connections and has
			// itself no predecessor left, so a chain of replaced instances is cleared from the
			// oldest one on.
			if(this.cPrevInstance != null && !this.cPrevInstance.hasActiveConnections() && this.cPrevInstance.cPrevInstance == null) {
				this.cPrevInstance.closeInactiveConnections("DISCARD");
				Dbg.get().println(dbg0, this, null, this.getLogPrefix() + "Previous instance ( " + this.cPrevInstance.getLogPrefix() + ") has closed all open connections and is discarded:\n" + this.cPrevInstance.toString());
				this.cPrevInstance = null;
			}
		} catch (Exception e) {
			DatabaseException.handlingCompleted("checkDiscardPrevious failed", e);
		}
	}
	
	/** Reads NLS parms and sets the enforced ones, if desired ...
	 */
	private void checkSetNLS(DBConnection pCon, boolean pSetNLS) {
		HashMap<String, String> mNLSParm = null;
		// DB
		if (this.cNLSDBParms == null)
			this.cNLSDBParms = getNLSParms(pCon, "Database", " UNION ALL SELECT 'TIME_ZONE' AS PARAMETER, DBTIMEZONE AS VALUE FROM DUAL");
		// Instance
		if (this.cNLSInstParms == null)
			this.cNLSInstParms = getNLSParms(pCon, "Instance", "");
		// Session (default, O)
		if (this.cNLSSesOParms == null || pSetNLS) {
			mNLSParm = getNLSParms(pCon, "Session", " UNION ALL SELECT 'TIME_ZONE' AS PARAMETER, SESSIONTIMEZONE AS VALUE FROM DUAL");
											
			// The first session read is kept as the default; later reads with pSetNLS only serve
			// to compare against enforced values.
			if (this.cNLSSesOParms == null) // Default (first try ...)
				this.cNLSSesOParms = mNLSParm;
			
			if (pSetNLS) {
				// force values if enabled ...
				for (int i = 0; i < this.cNLSEnforceParms.size(); i++) {
					String pParm = this.cNLSEnforceParms.get(i);
					// The current session value is passed so enforceNLSParm can compare it with
					// the enforced value.
					enforceNLSParm(pCon, pParm, mNLSParm.get(pParm), this.cNLSEnforceVals.get(i));
				}
			}
		}
		// Session (new)
		if (this.cNLSSesNParms == null) {
			this.cNLSSesNParms = getNLSParms(pCon, "Session", " UNION ALL SELECT 'TIME_ZONE' AS PARAMETER, SESSIONTIMEZONE AS VALUE FROM DUAL");
			// set enforced values ...
			int i = 0;
			// Enforced keys missing from the new session read are added with their enforced value;
			// cNLSEnforceVals is indexed in parallel with cNLSEnforceParms.
			for(String mEnfK: this.cNLSEnforceParms) {
				if (this.cNLSEnforcedKeys.contains(mEnfK) && !this.cNLSSesNParms.containsKey(mEnfK))
					this.cNLSSesNParms.put(mEnfK, this.cNLSEnforceVals.get(i));
				i++;
			}
		}
	}

	private void enforceNLSParm(DBConnection pCon, String pKey, String pCurrent, String pEnforced)
	{
		Connection dbcon = pCon.getConnection();
		Statement stmt = null;
		// The session is altered only when the current value differs, compared case-insensitively,
		// or is unknown (null). A failure is logged but does not stop the connection from being
		// set up.
		if (pCurrent == null || !pCurrent.equalsIgnoreCase(pEnforced))
		{
			try
			{
				Dbg.get().println(dbg1, this, null, getTrxLogPrefix(pCon.getId()) + "Enforce NLS parameter '" + pKey + "' from '" + pCurrent + "' to '" + pEnforced + "'.");
				stmt = dbcon.createStatement();
				// The value is escaped, but the key is put into the statement as is, so keys must
				// be valid NLS parameter names.
				stmt.execute("ALTER SESSION SET " + pKey + " = '" + SQLStringTool.escape(pEnforced) + "'");
				this.cNLSEnforcedKeys.add(pKey);
			}
			catch (SQLException e)
			{
				logMessageOnce(3, 0, this, getLogPrefix() + "Failed to enforce NLS parameter '" + pKey + "' from '" + pCurrent + "' to '" + pEnforced + "', SQLException: "
						+ e.getMessage());
			}
			finally
			{
				if (stmt != null)
				{
					try
					{
						stmt.close();
					}
					catch (Exception e2)
					{
					}
				}
			}
		}
	}

	private HashMap<String, String> getNLSParms(DBConnection pCon, String pLevel, String pExtension)
	{
		Connection dbcon = pCon.getConnection();
		Statement stmt = null;
		ResultSet rs = null;
		HashMap<String, String> mNLSParm = new HashMap<String, String>(10, 1f);
		{
			try
			{
				Dbg.get().println(dbg1, this, null, getTrxLogPrefix(pCon.getId()) + "Loading NLS parameters (" + pLevel + ").");
				stmt = dbcon.createStatement();
				// The level selects the NLS view, for example "SESSION" gives
				// NLS_SESSION_Parameters. pExtension is appended unchanged, for example as a WHERE
				// clause.
				rs = stmt.executeQuery("SELECT parameter, value FROM NLS_" + pLevel + "_Parameters" + StringTool.nullToEmpty(pExtension));
				while (rs.next())
				{
					// Null parameter names and values are stored as empty strings. If the query
					// fails, the returned map is empty or only partly filled.
					mNLSParm.put(StringTool.nullToEmpty(rs.getString(1)), StringTool.nullToEmpty(rs.getString(2)));
				}

			}
			catch (SQLException e)
			{
				logMessageOnce(3, 0, this, getLogPrefix() + "Failed to retrieve NLS settings (" + pLevel + "), SQLException: " + e.getMessage());
			}
			finally
			{
				if (rs != null)
				{
					try
					{
						rs.close();
					}
					catch (Exception e)
					{
					}
				}
				if (stmt != null)
				{
					try
					{
						stmt.close();
					}
					catch (Exception e2)
					{
					}
				}
			}
		}
		return mNLSParm;
	}

	private void setConnectionIdents(DBConnection pCon, boolean pFromJDBC) throws DatabaseException
	{
		if (this.isDBOracle())
		{
			// The client info encodes the source ("J" for JDBC, "D" for DataSource), the
			// application ident, the connection id, the start id, and the current and maximum JDBC
			// connection counts.
			setIdentByProcedure(pCon, this.cSetInfoClient, "DBX-" + (pFromJDBC ? "J" : "D") + ": " + ConfigMap.get().getApplicationIdentShort() + this.cConnID + "[" + this.cStartConnId + "]:"
					+ this.cJDBCCurrentCon + "/" + this.cJDBCMaxCon);
			{
				String mSID = pCon.getSID();
				// The last two characters of the SID are dropped. For example, "123/1" becomes
				// "123". The shortened value is then repeated four times in the action text.
				mSID = mSID != null && mSID.length() > 2 ? mSID.substring(0, mSID.length() - 2) : mSID;
				setIdentByProcedure(pCon, this.cSetInfoAction, "connected#" + mSID + "#" + mSID + "#" + mSID + "#" + mSID + "#");
			}
		}
	}

	/**
	 * Sets the session action (Oracle only) to the message, followed by the connection id.
	 * @param c the connection
	 * @param msg the action text
	 * @throws DatabaseException
	 */
	protected void setAction(DBConnection c, String msg) throws DatabaseException
	{
		if (this.isDBOracle())
		{
			setIdentByProcedure(c, this.cSetInfoAction, msg + "<" + c.getId() + ">");
		}
	}

	private void setIdentByProcedure(DBConnection pDBCon, String pProcedure, String pIdent) throws DatabaseException
	{
		Dbg.get().println(dbg1, this, null, getTrxLogPrefix(pDBCon.getId()) + "Setting Ident by Procedure: " + pProcedure + ": " + pIdent + ".");
		Connection pCon = pDBCon.getConnection();
		Statement stmt = null;
		{
			try
			{
				// When either the call keyword or the procedure name is empty, setting the ident
				// is skipped silently.
				if (StringTool.emptyToNull(this.cSetInfoCall) != null && StringTool.emptyToNull(pProcedure) != null)
				{
					stmt = pCon.createStatement();
					stmt.execute(this.cSetInfoCall + " " + pProcedure + "('" + SQLStringTool.escape(pIdent) + "')");
				}
			}
			catch (SQLException e)
			{
				// A retryable error reruns the call recursively. On a destroyed connection the
				// error is raised as an exception; in any other case it is only logged once and
				// the connection stays usable.
				if (isExceptionRequiringStatementRepeat(pDBCon.getId(), pDBCon, e, "SETIDENT"))
				{
					setIdentByProcedure(pDBCon, pProcedure, pIdent);
				}
				else if (pDBCon.isDestroyed())
				{
					throw new DatabaseException("DBSQLAccess " + getLogPrefix() + "Failed to set Ident by Procedure " + pProcedure + ": " + pIdent, e);
				}
				else
				{
					logMessageOnce(3, 0, this, getLogPrefix() + "Failed to set Ident by Procedure " + pProcedure + ": " + pIdent + ", SQLException: " + e.getMessage());
				}
			}
			finally
			{
				if (stmt != null)
				{
					try
					{
						stmt.close();
					}
					catch (Exception e2)
					{
					}
				}
			}
		}
	}

	private void getDBConIdent(DBConnection pCon)
	{
		Connection dbcon = pCon.getConnection();
		Statement stmt = null;
		ResultSet rs = null;
		{
			try
			{
				Dbg.get().println(dbg1, this, null, getTrxLogPrefix(pCon.getId()) + "Getting Connection SID and Inst-Ident.");
				stmt = dbcon.createStatement();
				rs = stmt
						.executeQuery("SELECT SYS_CONTEXT('USERENV', 'SID')||'/'||SYS_CONTEXT('USERENV', 'INSTANCE') AS SID, SYS_CONTEXT('USERENV', 'SERVER_HOST')||'('||SYS_CONTEXT('USERENV', 'INSTANCE_NAME')||')' AS inst_Ident FROM DUAL");
				// Oracle only: the SID is returned as "sid/instance" and the instance ident as
				// "host(instance_name)". If the query fails, both stay unset.
				if (rs.next())
				{
					pCon.setSID(rs.getString(1));
					pCon.setInstIdent(rs.getString(2));
				}
			}
			catch (SQLException e)
			{
				logMessageOnce(3, 0, this, getLogPrefix() + "Failed to retrieve Connection SID and Inst-Ident., SQLException: " + e.getMessage());
			}
			finally
			{
				if (rs != null)
				{
					try
					{
						rs.close();
					}
					catch (Exception e)
					{
					}
				}
				if (stmt != null)
				{
					try
					{
						stmt.close();
					}
					catch (Exception e2)
					{
					}
				}
			}
		}
	}

	private DBConnection createConnection(boolean autoCommmit, boolean useJDBC) throws ConnectionFailedException
	{
		DBConnection con = null;
		boolean mKnown = false;
		Integer mKnownDSRef = null;
		// While maintenance is active, no connection is created and null is returned. Callers must
		// handle a null result.
		if (this.cMaintainIsActive) return null;
		if (this.cGetsReplaced)
		{
			String msg = "DBTransactionServer " + getLogPrefix() + "Request for NEW connection after deactivation notice!!!";
			Dbg.get().println(3, this, null, msg);
		}
		try
		{
			if (useJDBC)
			{
				Connection mJDBCCon = getConByJDBC(this.cDBurl, this.cUser, this.cPassword);
				if (mJDBCCon == null) return null;
				con = new DBConnection(mJDBCCon, this, false, getNextConId());
			}

			else
			{
				// The retry budget of 11 is passed to getConByDataSource, which counts it down
				// over its recovery attempts.
				Connection mDSCon = getConByDataSource(this.cDatasource, this.cUser, this.cPassword, 1 + 10);
				if (this.cKnownDSConsLRUDetect)
				{
					// reuse the wrapper of a pooled connection seen before
					try
					{
						// Pooled connections are recognized by the identity hash of the physical
						// connection underneath the pool wrapper. On a hit, the DBConnection
						// wrapper from the LRU is reinitialized and reused instead of a new one
						// being created.
						mKnownDSRef = new Integer(System.identityHashCode(this.getEncapsulatedConnection(mDSCon)));
						synchronized (this.cKnownDSConsLRU)
						{
							con = (DBConnection) this.cKnownDSConsLRU.get(mKnownDSRef);
						}
						if (con != null)
						{
							con.reuseConnection(mDSCon, this, true, getNextConId());
						}
					}
					catch (Exception e)
					{
						logMessageOnce(2, 0, this, getLogPrefix() + "" + e.getClass().getName() + " on detecting known DataSources connection: " + e.getMessage());
					}
				}
				if (con == null) con = new DBConnection(mDSCon, this, true, getNextConId());
			}

			Connection dbcon = con.getConnection();

			// Driver and database metadata are read only once, from the first connection that
			// succeeds. setDBType must run here, before isDBOracle is used further down.
			if (this.cDatabaseVersion == null)
			{
				DatabaseMetaData dbm = dbcon.getMetaData();
				this.cJDBCVersion = "" + dbm.getDriverName() + " " + dbm.getDriverMajorVersion() + "." + dbm.getDriverMinorVersion() + " (" + dbm.getDriverVersion() + ")";
				this.cDatabaseVersion = "" + dbm.getDatabaseProductName() + " " + dbm.getDatabaseProductVersion();
				this.cAdditionalSecurityInfo = this.getAdditionalSecurityInfo(dbcon);
				this.cReflUser = dbm.getUserName();
				this.cReflDBurl = dbm.getURL();
				this.setDBType();
				logMessage(4, this, this.getVersionInfo());
			}

			dbcon.setAutoCommit(autoCommmit);
			logMessage(useJDBC ? dbg0 : dbg2, this, "TransactionIsolationLevel is " + dbcon.getTransactionIsolation() + ".");
			// Every connection handed out is forced to READ_COMMITTED, whatever isolation level
			// the driver or pool defaulted to.
			if (dbcon.getTransactionIsolation() != Connection.TRANSACTION_READ_COMMITTED)
			{
				logMessage(useJDBC ? dbg0 : dbg2, this, "Changing TransactionIsolationLevel to " + Connection.TRANSACTION_READ_COMMITTED + "!");
				dbcon.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			}
			// The LRU put reports whether this physical connection was already registered. For a
			// known connection the NLS settings were enforced before, so checkSetNLS below is told
			// not to enforce them again.
			mKnown = checkIsKnownDSConnection(mKnownDSRef, con);
			if (this.isDBOracle())
			{
				this.getDBConIdent(con);
				logMessage(dbg0, this, this.getTrxLogPrefix(con.getId()) + "SID: " + con.getSID() + ", InstIdent: " + con.getInstIdent());
				checkSetNLS(con, this.cNLSEnforceParms.size() > 0 && !mKnown);
			}
			setConnectionIdents(con, useJDBC);

		}
		catch (NamingException ex)
		{
			throw new ConnectionFailedException("DBTransactionServer " + getLogPrefix() + "Cannot locate JNDI-DataSource", ex);
		}
		catch (DatabaseException dbex)
		{
			throw new ConnectionFailedException("DBTransactionServer " + getLogPrefix() + "Cannot locate JNDI-DataSource", dbex);
		}
		catch (SQLException ex)
		{
			// On a retryable SQLException the whole connection setup starts again recursively. The
			// id is -1 when the failure came before a wrapper existed.
			boolean mRepeat = isExceptionRequiringStatementRepeat(con == null ? -1 : con.getId(), con, ex, "CREATECON");
			// the connection opened so far is released before retrying or failing
			closeConnection(con, false);
			if (mRepeat)
			{
				return createConnection(autoCommmit, useJDBC);
			}
			throw new ConnectionFailedException("DBTransactionServer " + getLogPrefix() + "Received an SQL Exeption when trying to get Connection.", ex);
		}

		catch (ClassNotFoundException ex)
		{
			throw new ConnectionFailedException("DBTransactionServer " + getLogPrefix() + "Oracle Driver is missing, Please add to Classpath.", ex);
		}

		logMessage(dbg1, this, "Connection  established");
		return con;
	}

	private boolean checkIsKnownDSConnection(Integer pKnownRef, DBConnection con)
	{
		boolean mKnown = false;
		if (pKnownRef == null) return false;
		try
		{
			synchronized (this.cKnownDSConsLRU)
			{
				mKnown = this.cKnownDSConsLRU.put(pKnownRef, con) != null;
				if (!mKnown)
				{
					Dbg.get().println(dbg0, this, null, this.getTrxLogPrefix(con.getId()) + "New known DataSources connection (" + pKnownRef + ") added, now: "
							+ this.cKnownDSConsLRU.size());
				}
			}
		}
		catch (Exception e)
		{
			logMessageOnce(2, 0, this, getLogPrefix() + "" + e.getClass().getName() + " on detecting known DataSources connection: " + e.getMessage());

		}
		return mKnown;
	}

	private Connection getConByDataSource(String dataSource, String userId, String passWd, int pRetryCount) throws NamingException, SQLException
	{
		Context tempInitialContext = null;
		Hashtable<String, String> tempParms = null;
		DataSource tempDataSource = null;
		Connection tempConnection = null;

		logMessage(dbg1, this, getLogPrefix() + "Trying to open a Datasource Connection using \"" + this.cDatasource + "\")");
		logMessageOnce(dbg0, 0, this, getLogPrefix() + "Opening connections from the external pool, Datasource: \"" + this.cDatasource + "\" using the ContextFactory: "
				+ this.cJNDIFactory + " (Provider-URL: " + this.cJNDIUrl + ")");

		try
		{
			tempParms = this.cDSParms;
			if (tempParms == null)
			{
				tempParms = new Hashtable<String, String>(5, 1f);
				if (StringTool.emptyToNull(this.cJNDIFactory) != null) tempParms.put(Context.INITIAL_CONTEXT_FACTORY, this.cJNDIFactory);
				if (StringTool.emptyToNull(this.cJNDIUrl) != null) tempParms.put(Context.PROVIDER_URL, this.cJNDIUrl);
			}

			tempInitialContext = this.cDSInitialContext;
			if (tempInitialContext == null) tempInitialContext = tempParms.size() > 0 ? new InitialContext(tempParms) : new InitialContext();

			tempDataSource = this.cDataSource;
			if (tempDataSource == null) tempDataSource = (DataSource) tempInitialContext.lookup(dataSource);

			if (this.cConnectWithUserPassword)
			{
				try
				{
					tempConnection = tempDataSource.getConnection(userId, passWd);
				}
				catch (SQLException mSEx)
				{
					try
					{
						// fall back to connecting without user/password
						tempConnection = tempDataSource.getConnection();
						// The switch to password-less connecting is kept for all later calls. If
						// the password-less fallback also fails, the original SQLException is
						// rethrown so its cause is not lost.
						this.cConnectWithUserPassword = false;
					}
					catch (Exception mEx)
					{
						throw mSEx;
					}
				}
				catch (java.lang.UnsupportedOperationException mUOEx)
				{
					this.cConnectWithUserPassword = false;
					Dbg.get().println(dbg0, this, null,
							getLogPrefix() + "Receiving Connection from Datasource with User/Password spec. failed, switching to User/Password-less connecting.");
					tempConnection = tempDataSource.getConnection();
				}
			}

			if (!this.cConnectWithUserPassword && tempConnection == null)
			{
				tempConnection = tempDataSource.getConnection();
			}
			// The lookup results are cached only after a connection was obtained, so a failed
			// lookup is not kept for the next call.
			if (this.cDataSource == null) this.cDataSource = tempDataSource;
			if (this.cDSInitialContext == null) this.cDSInitialContext = tempInitialContext;
			if (this.cDSParms == null) this.cDSParms = tempParms;

			// This round-trips the autocommit setting, which makes the driver touch the
			// connection. A dead pooled connection then fails here and is handled by the recovery
			// path below.
			tempConnection.setAutoCommit(tempConnection.getAutoCommit());
		}
		catch (NamingException mNEx)
		{
			if (pRetryCount < 1)
			{
				throw mNEx;
			}
			tempConnection = getConByDataSourceRecovery(dataSource, userId, passWd, mNEx, 1);
		}
		catch (SQLException mSEx)
		{
			boolean mIsStaleConEx = mSEx.getClass().getName().endsWith(".StaleConnectionException");
			if (tempConnection != null && !mIsStaleConEx)
			{
				try
				{
					tempConnection.close();
				}
				catch (Exception e)
				{
				}
			}
			if (pRetryCount < 1)
			{
				throw mSEx;
			}
			// A StaleConnectionException keeps the remaining retry budget and its connection is
			// not closed; every other SQLException gets exactly one more recovery attempt. With
			// the initial budget of 11 from createConnection, a stale pool can be retried up to 11
			// times.
			tempConnection = getConByDataSourceRecovery(dataSource, userId, passWd, mSEx, mIsStaleConEx ? pRetryCount : 1);
		}
		catch (RuntimeException mREx)
		{
			if (tempConnection != null)
			{
				try
				{
					tempConnection.close();
				}
				catch (Exception e)
				{
				}
			}
			if (pRetryCount < 1)
			{
				throw mREx;
			}
			tempConnection = getConByDataSourceRecovery(dataSource, userId, passWd, mREx, 1);
		}

		return tempConnection;
	}

	private Connection getConByDataSourceRecovery(String dataSource, String userId, String passWd, Exception pExc, int pRetryCount) throws NamingException, SQLException
	{
		Dbg.get().println(3, this, null, pExc.getClass().getName() + ", trying recovery (" + pRetryCount + "): " + pExc.getMessage());
		// drop one cached lookup level per retry: data source, then context, then parameters
		if (this.cDataSource != null)
		{
			this.cDataSource = null;
		}
		else if (this.cDSInitialContext != null)
		{
			this.cDSInitialContext = null;
		}
		else
		{
			this.cDSParms = null;
		}
		// After a recovery the user/password login is tried again, because the earlier switch to
		// password-less connecting may have been caused by the failure being recovered from.
		this.cConnectWithUserPassword = true;
		return getConByDataSource(dataSource, userId, passWd, pRetryCount - 1);
	}

	static final Date SYNC_PW_RESET = new Date();

	/**
	 * Changes the expired password of the given user by connecting with the old password
	 * and passing the new one as connection property.
	 * @return <code>null</code>, if the new password was set, else a description of the exception
	 */
	public String changeExpiredPassword(String pUser, String pOldPassword, String pNewPassword)
	{
		String mResult = null;
		try
		{
			Properties mConProps = (Properties) this.cConProps.clone();
			// The copied configuration properties are reduced before connecting: the "enabled" key
			// and the empty key are removed, and user, password and the new password are then
			// overwritten. The shared cConProps object is never modified.
			mConProps.remove("enabled");
			mConProps.remove("");
			mConProps.setProperty("user", pUser);
			mConProps.setProperty("password", pOldPassword);
			mConProps.setProperty("OciNewPassword", pNewPassword);
			java.sql.Connection mCon = null;
			synchronized (SYNC_PW_RESET)
			{
				// DriverManager connections for password changes are serialized on one shared
				// lock, so only one expired-password change runs at a time in this class. The new
				// password travels as the "OciNewPassword" connection property together with the
				// old credentials.
				mCon = java.sql.DriverManager.getConnection(this.cDBurl, mConProps);
			}
			mCon.close();
		}
		catch (Exception e)
		{
			mResult = e.getClass().getSimpleName() + ": " + e.getMessage()
					+ (e instanceof SQLException ? ", Code: " + ((SQLException) e).getErrorCode() + ", SQLState: " + ((SQLException) e).getSQLState() : "");
		}
		return mResult;
	}
	
	
  /**
   * Get a JDBC {@link Connection} using the JDBC driver <i>Manager</i> class.
   * @param dataSource    the URL to access the DB/JDBC connect
   * @param pUserId        the user of this connection
   * @param pPassWd        password to be used for the connection
   * @return              the new connection, or null if the number of allowed connections was reached
   * @throws SQLException      if there is a failure accessing the connection by JDBC
   * @throws ClassNotFoundException  if the JDBC driver class could not be loaded
   */
  private Connection getConByJDBC(String dataSource, String pUserId, String pPassWd) throws SQLException, ClassNotFoundException {
      boolean mTryWA = false;

      Connection con = null;

      // A configured "jdbc.drivers" entry, or the system property of the same name, disables
      // loading the fallback driver class.
      if(StringTool.trimEmptyToNull((String) ConfigMap.get().get("jdbc.drivers")) == null)
    	  try	  {
          	// The workaround is only used if the system property is not set either.
	  		mTryWA = (System.getProperty("jdbc.drivers") == null);
	  	} catch(SecurityException mSEx)	{
			// Without access to system properties the fallback driver class is never loaded, so
			// DriverManager must already know the driver.
			logMessage(5, this, "System properties not available (Security), jdbc.drivers workaround disabled.");
		}
	
	//Programmatically load JDBC-Driver if Version was not detected.
      	if(mTryWA && cJDBCVersion == null && cFallbackDBClass != null)
      	{
				ReflectTool.classForNameEx(cFallbackDBClass);
				//Load the driver class so that it registers itself.
				Class.forName(cFallbackDBClass);
      	}

  	try	{
	        //Check and reserve a connection slot atomically.
	        synchronized(this)
	        {
				// The slot is counted before the connection is opened so concurrent callers cannot
				// exceed cJDBCMaxCon + cJDBCCurrentTmpXCon; e.g. with max 3 and 1 temporary, the
				// fifth caller gets null without touching the driver.
				if(cJDBCCurrentCon < (cJDBCMaxCon + cJDBCCurrentTmpXCon)) {
					cJDBCCurrentCon++;
	        	} else {
	        		//Do not create a connection, if there are already too many connections.
	        		return null;
	        	}
	        }
      		logMessage(dbg1, this, getLogPrefix() + "Trying to open a JDBC Connection using \"" + cDBurl + "\")");
	  		if(cConPropsEnabled) {
	  			//..using the configured connection properties.
				Properties mConProps = (Properties) cConProps.clone();
				// The "enabled" key only switches the use of cConProps and is not passed on to the
				// driver.
				mConProps.remove("enabled");
				mConProps.remove("");
				con = DriverManager.getConnection(dataSource, mConProps);
	  		} else {
	  			//..using user and password.
	  			con = DriverManager.getConnection(dataSource, pUserId, pPassWd);
		  	}
	  		logMessage(dbg0, this, getLogPrefix() + "Opened new JDBC connection, now " + cJDBCCurrentCon + " connections open.");
  	} catch (SQLException mSEx) {
  		//Release the reserved slot, as no connection was created.
  		cJDBCCurrentCon --;
  		throw mSEx;
  	} catch (RuntimeException mREx) {
  		//Release the reserved slot, as no connection was created.
  		cJDBCCurrentCon --;
  		throw mREx;
  	}
    return con;
  }
  
  
  
  
  
  /**
   * Determines if the connection-id belongs to this instance of the DBTransactionServer.
   * @param pTxId the connection-id requested to determine if it belongs to this instance of the DBTransactionServer.
   * @return TRUE if the connection-id of this DBTransactionServer (see {@link #getNextConnection(boolean)}),otherwise FALSE.
   */
  private boolean isLocalConnection(int pTxId)
  {
  	// The upper bound is inclusive: cNextConnId itself counts as local, and ids between
  	// cStartConnId and cNextConnId that are not registered yield null later, not delegation.
  	return pTxId >= cStartConnId && pTxId <= cNextConnId;
  }

  
  
  /**
   * Determines if the connection-id belongs to the predecessor of this instance (if any) of the DBTransactionServer.
   * @param pTxId the connection-id requested to determine if it belongs to the predecessor of this instance (if any) of the DBTransactionServer.
   * @return TRUE if the connection-id belongs to the predecessor of this instance (if any) of the DBTransactionServer, otherwise FALSE.
   */
  private boolean isPreviousConnection(int pTxId)
  {
  	// Ids of 0 or less are never delegated; with no previous instance, ids below cStartConnId
  	// belong to no server.
  	return pTxId > 0 && pTxId < cStartConnId && cPrevInstance != null;
  }

  
  
  /**
   * Finds the correct DBTransactionServer for this transaction ID, following the
   * chain of previous instances.
   * @param pTxId the id of the transaction to find
   * @return the DBTransactionServer responsible for this transaction
   */
  protected DBTransactionServer getTransactionServerByID(int pTxId)
  {
  	// The lookup recurses down the chain until an instance whose own range contains the id, or the
  	// oldest one, is reached.
  	return isPreviousConnection(pTxId) ? cPrevInstance.getTransactionServerByID(pTxId) : this;
  }
  
  

  /**
   * Launch a {@link ConnectionFailedException} because the ID pTxId could not be found.
   * @param pTxId The trxID that could not be found.
   * @param pExceptionOnFailure Flag whether the exception should be really thrown.
   * @throws ConnectionFailedException The launched exception, <b>if</b> the parameter pExceptionOnFailure is TRUE.
   */
  private void unavailableConnection(int pTxId, boolean pExceptionOnFailure) throws ConnectionFailedException
  {
    if(pExceptionOnFailure) {
      // The cause passed is null, as no underlying exception exists for a missing id.
      throw new ConnectionFailedException("DBTransactionServer " + getTrxLogPrefix(pTxId) + "Could not get nonexisting transaction. <" + pTxId + ">",
          null);
    }
  }

  
  
  
  /**
   * Get the DBConnection instance with the ID ptxid, also from a previous instance.
   * @param ptxid   the ID specifying the connection.
   * @return        the active DBConnection
   * @throws ConnectionFailedException if the connection does not exist
   */
  protected DBConnection getActiveConnection(int ptxid) throws ConnectionFailedException
  {
    return getActiveConnection(ptxid, true);
  }
  
  

  /**
   * Sets the connection of the given transaction on the importer.
   * @param pImporter the CSVImporter to set a connection
   * @param pTxId the transaction id
   * @throws ConnectionFailedException if the transaction does not exist
   */
  public void setConnection(CSVImporter pImporter, int pTxId) throws ConnectionFailedException
  {
    pImporter.setConnection(getExportedConnection(pTxId));
  }

  
  
  
    
  /**
   * Returns the exported connection of the given transaction, creating it on first use.
   * @param pTxId the transaction id
   * @return the exported connection
   * @throws ConnectionFailedException if the transaction does not exist
   */
  private ExportedConnection getExportedConnection(int pTxId) throws ConnectionFailedException
  {
  	Integer pTxIdInt = new Integer(pTxId);
  	ExportedConnection mRes = null;
  	DBConnection mDBCon = null;
  	
    if(isLocalConnection(pTxId))
    {
    	// Locking cActiveExportedConnections makes check-and-create atomic, so concurrent calls
    	// for one transaction share a single ExportedConnection.
    	synchronized(cActiveExportedConnections)
    	{
	    	mRes = cActiveExportedConnections.get(pTxIdInt);
    		if(mRes == null)
    		{
    			mDBCon = getLocalActiveConnection(pTxId);
    			if(mDBCon != null)
    			{
	    			// The wrapper is kept until the transaction is deactivated, where
	    			// transactionFinished() is called on it.
	    			mRes = new ExportedConnection(pTxId, mDBCon.getConnection());
	    			cActiveExportedConnections.put(pTxIdInt, mRes);
    			} else {
    				unavailableConnection(pTxId, true);
    			}
    		}
    	}
    }
    else
    {
	    if(isPreviousConnection(pTxId))
	    {
	    	// Delegation bypasses the local map, so the exported connection lives in the instance
	    	// owning the id.
	    	return cPrevInstance.getExportedConnection(pTxId);
	    }
	    else
	    {
	    	// With pExceptionOnFailure true this always throws, so null is only returned for ids
	    	// that are found.
	    	unavailableConnection(pTxId, true);
	    }
    }
    return mRes;
  }
  
  
  
  protected DBConnection getActiveConnection(int pTxId, boolean pExceptionOnFailure) throws ConnectionFailedException
  {
    DBConnection mCon = null;
    if(isLocalConnection(pTxId))	// Meaning, the current Server is involved and can find its connection...
    {
    	mCon = getLocalActiveConnection(pTxId);
    }
    else if(isPreviousConnection(pTxId)) 
    {
    	// The previous instance applies pExceptionOnFailure itself; if it returns null without
    	// throwing, the check below does not throw either.
    	mCon = cPrevInstance.getActiveConnection(pTxId, pExceptionOnFailure);
    }
    // A null result is only possible when pExceptionOnFailure is false.
    if(mCon == null) unavailableConnection(pTxId, pExceptionOnFailure);
    return mCon;
  }
  
  

  /**
   * Actually returns an active DBConnection (never by searching the previous/older DBTransactionServers).
   * @param pTxId The id to be found in cActiveConnections.
   * @return The searched DBConnection. 
   */
  private DBConnection getLocalActiveConnection(int pTxId)
  {
  	return cActiveConnections.get(new Integer(pTxId));
  }
  
  
  
  /**
   * @return TRUE if there are any connections in the cActiveConnections Hashtable, otherwise FALSE.
   */
  public boolean hasActiveConnections() {
    return !cActiveConnections.isEmpty();
  }

  
  
  
  /**
   * Simplest method to provide the information, how many active DBConnections are available.
   * @return The current size of the cActiveConnections Hashtable.
   */
  public int getActiveConnectionsCount() {
	return cActiveConnections.size();
  }
  
  
  
  
  /**
   * Adds the passed DBConnection <i>pCon</i> to the list of active
   * connections and marks it by {@link DBConnection#setIsActive(boolean)} as
   * active.
   * @param pCon newly activated connection to be added to the list of active
   *          connections
   */
  private void addActiveConnection(DBConnection pCon)
  {
    // The connection is registered before the thread count is updated, so the size check below
    // already includes it.
    cActiveConnections.put(new Integer(pCon.getId()), pCon);
    pCon.setIsActive(true);
    boolean cSizeProb = false;
    Integer cnt = null;
    synchronized(cActiveConnectionThreadCounts)
    {
    	cnt = cActiveConnectionThreadCounts.get(pCon.getLastThreadName());
    	cnt = new Integer(cnt != null ? cnt.intValue() + 1 : 1);
    	// The count map is cleared when it holds more than twice as many thread names as active
    	// connections, which bounds its growth if decrements were missed; counts restart from this
    	// connection.
    	if(cSizeProb = cActiveConnectionThreadCounts.size() > cActiveConnections.size() * 2)	// Check memory overflow
    		cActiveConnectionThreadCounts.clear();
		cActiveConnectionThreadCounts.put(pCon.getLastThreadName(), cnt);
    }
    
    // The per-thread nesting level is stored on the connection; a value above 1 means this thread
    // already holds another active transaction.
    pCon.setLastCascadedTrxCount(cnt);
    
    if(cSizeProb)
    	logMessage(3, this, getTrxLogPrefix() + "Problem with freeing ThreadCount for active Connections!!!");
    
	if(cnt.intValue() > 1)
	{
		String mDump = pCon.getDebugLastTraceAsString();
		logMessage(dbg0, this, getTrxLogPrefix(pCon.getId()) + "### Cascaded transactions detected, current level: " + cnt + "!!!\n" + mDump);
		// The first 19 characters of the timestamp give the date and time to the second, without
		// fractions.
		mDump = "" + (new Timestamp(pCon.getLastActivated())).toString().substring(0,19) + "  <" + cnt + ">  " + StringTool.minRString(pCon.getLastThreadName(), 20, '.') + ":  " + mDump;
		synchronized(cActiveConnectionThreadDumpList)
		{
			cActiveConnectionThreadDumpList.add(mDump);
			// Only the ten most recent cascade dumps are kept; the oldest is dropped first.
			if(cActiveConnectionThreadDumpList.size() > 10)
				cActiveConnectionThreadDumpList.remove(0);
		}
	}
  }
  
  

  /**
   * Finishes the transaction and releases its connection, locally or in the
   * previous instance it belongs to.
   * @param pTxId the ID of the transaction to be terminated
   * @param pExceptionOnFailure flag whether failures are thrown
   * @param pEndTransactionKind     the kind by which the transaction should be finished
   * @return <i>true</i>, if the connection was released
   * @throws ConnectionFailedException if the transaction does not exist
   * @throws SQLException if there is an error committing or rolling back
   */
  protected boolean deactivateConnection(int pTxId, boolean pExceptionOnFailure, int pEndTransactionKind)
  		throws ConnectionFailedException, SQLException
  {
  	boolean ret = false;
  	boolean badCon = false;
    if(isLocalConnection(pTxId))	// Meaning, the current Server is involved and can find its connection...
    {
    	try  
    	{
    		// Commit or rollback happens before the connection leaves the active map, as
    		// localFinishTransaction looks it up there.
    		localFinishTransaction(pTxId, pEndTransactionKind);
    	} catch (SQLException mSEx) {
    		//Failures are only propagated if requested; the connection is released anyway.
    		if(pExceptionOnFailure) throw mSEx;
    	} catch (RuntimeException mREx) {
    		if(pExceptionOnFailure) throw mREx;
    	}
    	
		// Kind 3 closes the connection, kind 4 marks it bad so it is closed as well; other kinds
		// return it to the pool if allowed.
		ret = localDeactivateConnection(pTxId, pExceptionOnFailure, pEndTransactionKind == 3, 
				pEndTransactionKind == 4 || badCon);
		// This flag is read and written without synchronization, so under concurrency the state
		// may be logged more than once.
		if(cFirstLocalDeactivation)	// log the server state once
		{
			cFirstLocalDeactivation = false;
			logMessage(dbg1, this, toString());
		}
    }
    else if(isPreviousConnection(pTxId))
    {
    	ret = cPrevInstance.deactivateConnection(pTxId, pExceptionOnFailure, pEndTransactionKind);
    }
    else
    {
    	unavailableConnection(pTxId, pExceptionOnFailure);
    }
	// Every deactivation, local or delegated, gives the chain a chance to drop a previous
	// instance.
	checkDiscardPrevious();
    return ret;
  }
  
  
  
  
  /**
   * Removes the connection from the active ones and either returns it to the
   * pool or closes it.
   * @param pTxId the ID of the transaction
   * @param pExceptionOnFailure flag whether failures are thrown
   * @param pCloseCon close the connection instead of returning it to the pool
   * @param pBadConnection the connection is bad and has to be closed
   * @return true if the connection was found
   * @throws ConnectionFailedException if the connection does not exist or closing it fails
   */
  private boolean localDeactivateConnection(int pTxId, boolean pExceptionOnFailure, boolean pCloseCon, boolean pBadConnection)
  		throws ConnectionFailedException
  {
	    Integer pTxIdInt = new Integer(pTxId);
	    // Removing first ensures a second deactivation of the same id finds nothing and reports it
	    // as unavailable.
	    DBConnection mCon = cActiveConnections.remove(pTxIdInt);
		boolean mEnforceClose = false;
	    if(mCon != null)
	    {
	    		synchronized(cActiveConnectionThreadCounts)
	    		{	// decrement active count thread connections by 1
	    			// The entry is removed when the count reaches 1, so the map holds only threads
	    			// with active connections.
	    			Integer cnt = cActiveConnectionThreadCounts.remove(mCon.getLastThreadName());
	    			if(cnt != null && cnt.intValue() > 1)
		    			cActiveConnectionThreadCounts.put(mCon.getLastThreadName(), new Integer(cnt.intValue() - 1));
	    		}
	    		ExportedConnection mExCon = cActiveExportedConnections.remove(pTxIdInt);
	    		if(mExCon != null)
	    		{
	    			mExCon.transactionFinished();
	    		}
				mCon.setIsActive(false);

				//Remove the connection, if its internal problem statistics reached a critical value...
				pBadConnection = pBadConnection || mCon.cInternHandProbCount > 500
					|| mCon.cInternHandProbCountCurrent > 5;
				long mCurrMs = System.currentTimeMillis();
				// A temporary slot is dropped once cJDBCXConFreeMs passes since all connections
				// were last in use, or since the last decrease if that time was reset; e.g. 600000
				// ms after the last full use.
				if(   (((cJDBCAllConInUseLast > 0 ? cJDBCAllConInUseLast : cJDBCXConDecLast) + cJDBCXConFreeMs) < mCurrMs)
					&& cJDBCCurrentTmpXCon > 0)
				{
					Dbg.get().println(3, this, null, "--- " + getLogPrefix() + "Decreasing number of allowed connections (ConPoolSize) by one, UseAllLastTS + delay < currTS = " + (cJDBCAllConInUseLast > 0 ? cJDBCAllConInUseLast : cJDBCXConDecLast) + " + " + cJDBCXConFreeMs + " < " + mCurrMs + " // " + (new Timestamp(cJDBCAllConInUseLast > 0 ? cJDBCAllConInUseLast : cJDBCXConDecLast)) + " - " + (new Timestamp(mCurrMs)));
					// Resetting to -1 makes the next decrease wait a full interval from this
					// decrease instead of the old full-use time.
					cJDBCAllConInUseLast = -1;
					cJDBCCurrentTmpXCon = Math.max(0, cJDBCCurrentTmpXCon - 1);
					cJDBCXConDec ++;
					cJDBCXConDecLast = System.currentTimeMillis();
				}
				// After shrinking, a connection above the allowed total is closed rather than
				// pooled, bringing the open count down by one.
				mEnforceClose = cJDBCCurrentCon > cJDBCMaxCon + cJDBCCurrentTmpXCon;
				if(mEnforceClose)
					Dbg.get().println(3, this, null, "... " + getLogPrefix() + "Decreasing number of open connections by one (close), current(-1) / JDBCmax / JDBCCurXConTmp = " + cJDBCCurrentCon + "(-1)/" + cJDBCMaxCon + "/" + cJDBCCurrentTmpXCon);
				
				if( !mCon.isFromExternalPool()
	                && !cDontUsePool // Finally, decide if the connection is added to the pool again (set inactive) or closed
	                && !pCloseCon
	                && !pBadConnection
	                && !mCon.isDestroyed()
	                && !mEnforceClose)
				{
					localAddInactiveConnection(mCon);
				}
				else
				{	// Close and do not add the connection to the pool
	                // Close errors are only thrown if requested and the connection was not already
	                // destroyed.
	                closeConnection(mCon, pExceptionOnFailure && !mCon.isDestroyed());
				}
		    return true;
	    }
	    unavailableConnection(pTxId, pExceptionOnFailure);
	    return false;
  }
  
  
  
  /**
   * Finish the DBTransaction represented by the id passed as the first
   * parameter <i>pTxId</i> according to <i>pEndTransactionKind</i>, locally or
   * in the previous instance it belongs to. If the specified transaction cannot
   * be found, this method calls {@link #unavailableConnection(int, boolean)}
   * with <i>pExceptionOnFailure</i>.
   * @param pTxId The ID o the DBTransaction to be finished.
   * @param pExceptionOnFailure A flag determining whether a missing transaction
   *          results in an exception.
   * @param pEndTransactionKind     The kind by which the transaction should be finished
   * @return True, if the DBTransaction could be finished.
   * @throws ConnectionFailedException if the transaction does not exist
   * @throws SQLException if committing or rolling back fails
   */
  protected boolean finishTransaction(int pTxId, boolean pExceptionOnFailure, int pEndTransactionKind)
  		throws ConnectionFailedException, SQLException
  {
    if(isLocalConnection(pTxId)) // Meaning, the current Server is involved and can find its connection...
    {
      return localFinishTransaction(pTxId, pEndTransactionKind);
    }
    if(isPreviousConnection(pTxId))
    {
      return cPrevInstance.finishTransaction(pTxId, pExceptionOnFailure, pEndTransactionKind);
    }
    unavailableConnection(pTxId, pExceptionOnFailure);
    return false;
  }
  
  

  /**
   * Performs the last few actions on the local DBConnection to finish the current
   * trasaction: commit, rollback or nothing.
   * @param pTxId the ID of the transaction to be locally finished
   * @param pEndTransactionKind the kind of ending the local transaction
   * @return TRUE on success
   * @throws SQLException if cleaning up or commiting/rollbacking the resources fail
   */
  private boolean localFinishTransaction(int pTxId, int pEndTransactionKind) throws SQLException 
  {
    DBConnection mDBCon = getLocalActiveConnection(pTxId);
    if(mDBCon != null)
    {
    	Connection mCon = mDBCon.getConnection();
    	try  
    	{
	        switch(pEndTransactionKind)
	        {
	          case 0:		// commit
	        		// With auto-commit on, commit and rollback are skipped, but the counters and
	        		// resource cleanup still run.
	        		if(!mCon.getAutoCommit())
		              mCon.commit();
	        		mDBCon.cCommitCount ++;
                	freeDBResources(mDBCon);
	              break;
	          case 1:	// rollback
	        		if(!mCon.getAutoCommit())
		              mCon.rollback();
	              mDBCon.cRollbackCount ++;
                	freeDBResources(mDBCon);
	              break;
	          case 2:
	          case 3:
	          case 4:
	              break; // nothing to do...
	          default: 
	          		logMessage(2, this, "Unknown end-transaction-type: " + pEndTransactionKind);
	        }
    	} catch (SQLException mSEx) {
    		// Any failure on a destroyed connection is swallowed except for a commit, whose loss
    		// must be reported.
    		if(mDBCon.isDestroyed() && 0 != pEndTransactionKind)
				//A failure on an already destroyed connection is ignored unless it was a commit.
	    		return false;
    		// Repeatable failures retry the whole finish recursively; the retry limit depends on
    		// isExceptionRequiringStatementRepeat.
    		if(isExceptionRequiringStatementRepeat(pTxId, mDBCon, mSEx, "FINISHCON"))
    			return localFinishTransaction(pTxId, pEndTransactionKind);
    		else
	    		throw mSEx;
    	}
	    return true;
    }
    return false;
  }
  

  /**
   * Adds the connection <i>mCom</i> to the pool of currently inactive
   * connections, marks it as inactive and notifies a waiting request.
   * @param mCom connection to be added to the list of inactive connections
   */
  private synchronized void localAddInactiveConnection(DBConnection mCom)
  {
    // Marking inactive before pooling keeps active and pooled states exclusive.
    if(mCom.isActive())
    	mCom.setIsActive(false);
    cInactiveConnections.put(mCom);
    // Pooling and notification happen under this instance's lock so waiting callers are woken
    // after the connection is available.
    notifyFreeConnection();
  }
  
  
  
  
  /**
   * Get another DBConnection to be used by a new other DBTransaction. It can
   * either be taken from the list of the inactive ones (if such connection are
   * available) or, if there are none, created with the method createConnection().
   * @param pWaitOnInternal wait until a connection becomes available instead of failing at once
   * @return The ID for which the DBConnection has been added to the current
   *         registry of active connections.
   * @throws ConnectionFailedException if no connection can be obtained
   */
  private int getNextConnection(boolean pWaitOnInternal) throws ConnectionFailedException
  {
    DBConnection mCon = null;
    boolean mFirstWait = true;
    boolean mWaitReported = false;
    boolean mWaitDoReport = false;
    long mStartWait = -1;
    long mCurrent = -1;

    do
    {
    	// false if the pool was enlarged, so the request retries at once
		boolean mDoWait = true;

		// the cancel checks run at most once per cMinGeneralCancleLongopsCheckIntervall
        if(System.currentTimeMillis() > cNextGeneralCancleLongopsCheckAllowed) {
            // The next allowed time is set before the checks run, so concurrent callers in the
            // same interval skip them.
            cNextGeneralCancleLongopsCheckAllowed = System.currentTimeMillis() + cMinGeneralCancleLongopsCheckIntervall;
            checkCancelGenralLongops();
            abortORILongops();
        }
        
    	mCon = getNextInactiveConnection();

    	//If there is no inactive connection available, try creating a new one.
    	if(mCon == null)
    	{
    		mCon = createConnection(false, cUseJDBC);
    		// A replaced instance must not make callers wait; they fail at once so the request can
    		// be retried on the new instance.
    		if (mCon == null && cGetsReplaced)
    		{
	    		throw new ConnectionFailedException(getLogPrefix() + "Failed to receive new connection, "
	    				+ "trying to connect by inactive ObjectServer. Request has to be aborted (caused by very unlucky timing or connection shortage)!", null,
	                    null, null, null, true, true);
    		}
        	// During maintenance a caller with no connection gets a DBMaintananceException instead
        	// of waiting.
        	if(mCon == null && cMaintainIsActive)
        	{
        		throw new DBMaintananceException(getLogPrefix() + "No connection, database maintanance!");
        	}
    	}
    	mCurrent = System.currentTimeMillis();

    	if(mCon == null)
		{
	        // No connection available.
	        if(!pWaitOnInternal)
	        {	
		        logMessage(dbg0, this, ">>> ^^^ " + getLogPrefix() + "No Connections available,"
		        		+ " aborting request throwing an untraced ConnectionFailedException"
		        		+ " (BY USER-REQUEST) instead of waiting... [" + getActiveConnectionsCount() + "]");
		        		
	        	cWaitFreeConFail ++;
		        throw new ConnectionFailedException("DBTransactionServer " + getLogPrefix()
		              + "Connection limit reached and NOWAIT specified "
		              + "(currently no further connections available).", null,
		                 "OUT-OF-CONNECTIONS", null, null, false);
	        }
	        
	        if(mFirstWait)
	        	mStartWait = mCurrent;
	        // The wait is reported only once per call, after cJDBCWaitFreeConReportMS; e.g. with
	        // 4500 ms, a wait of 5 s reports and later loops do not.
	        mWaitDoReport = (mCurrent - mStartWait) > cJDBCWaitFreeConReportMS && !mWaitReported;	// report a long wait once
	        logMessage(mWaitDoReport ? 3 : dbg1, this, ">>> " + getLogPrefix() + "WAITING for free connection since "
	              + ((mCurrent - mStartWait) / 1000.0) + " seconds... ("
	              + ThreadTool.getThreadName(Thread.currentThread()) + ")");
	        mWaitReported = mWaitReported | mWaitDoReport;
	        if(mFirstWait)
	        {
	        	cWaitFreeCon ++;
	        	cWaitFreeConLast = mStartWait;
	        }
	        if(mWaitDoReport)
	        {
	        	cWaitFreeConReported ++;
	        	cWaitFreeConReportedLast = mCurrent;
		        if(cJDBCMaxTmpXCon > 0) {	// is temporary pool extension enabled at all?
                  	// Reported wait times are collected in the LRU cache; when cJDBCXConHighRepCnt
                  	// of them, e.g. 3, are present, the pool grows by one temporary slot.
                  	cJDBCLastReported.putSync(mCurrent, mCurrent);
                  	if((cJDBCCurrentTmpXCon < cJDBCMaxTmpXCon)
                        	&& (cJDBCLastReported.size() >= cJDBCXConHighRepCnt)) {
                  		Dbg.get().println(3, this, null, "+++ " + getLogPrefix() + "Tmp increasing Con-Pool by 1, current / JDBCmax / JDBCcurXConTmp = " + cJDBCCurrentCon + "/" + cJDBCMaxCon + "/" + cJDBCCurrentTmpXCon + "(+1)");
                  		cJDBCCurrentTmpXCon ++;
                  		// Clearing the reports means the next increase again needs
                  		// cJDBCXConHighRepCnt new long waits.
                  		cJDBCLastReported.clearSync();
                  		cJDBCXConInc ++;
                  		cJDBCXConIncLast = mCurrent;
                  		// Setting the full-use time delays the shrink of the new slot by a full
                  		// cJDBCXConFreeMs.
                  		cJDBCAllConInUseLast = mCurrent;
                  		// The loop retries without waiting, as the enlarged limit lets
                  		// createConnection open a new connection.
                  		mDoWait = false;
                  	}
               	}
	        }
	        // The timeout counts from the first wait of this call; with 60000 ms a caller fails
	        // after about a minute without a connection.
	        if(mCurrent - mStartWait > cLocalPoolWaitMaxMillis)
		    {
		    	cWaitFreeConFail ++;
	        	cWaitFreeConFailLast = mStartWait;
		        throw new ConnectionFailedException( getLogPrefix()
		                + "WAITING for free connections - TIMOUT, ABORTED waiting "
		                + ((mCurrent - mStartWait) / 1000.0) + " seconds. ("
		                + ThreadTool.getThreadName(Thread.currentThread()) + ")");
		    }

	        mFirstWait = false;
			if(mDoWait)
	        	waitForConnection();
		}
		else if ( cActiveConnections.size() + 1 >= cJDBCMaxCon + cJDBCCurrentTmpXCon)
		{
			cJDBCAllConInUseLast = mCurrent;
		}
    } while(mCon == null);

    // mFirstWait stays true only if no pass of the loop lacked a connection.
    if(mFirstWait) 	// didn't wait at all
    {
     	cNoWaitFreeCon ++;
    }
    else
     	logMessage(mWaitReported ? 3 : dbg0, this, "<<< " + getLogPrefix()
             + "GOT free connection, waited " + ((System.currentTimeMillis() - mStartWait) / 1000.0)
             + " seconds. (" + ThreadTool.getThreadName(Thread.currentThread()) + ")");
    addActiveConnection(mCon);
    return mCon.getId();
  }  
  

  /**
   * Check all current active connections for long running operations. If a connection
   * has a long running SQL-statement and the connection has this in the cancellation flag,
   * the connection is added for the statement to be cancelled after this run. Cancellation is done with the next
   * cancellation run or when no more connections can be checked.
   */
  private synchronized void checkCancelGenralLongops(){
    Enumeration<DBConnection>              mActConnects = cActiveConnections.elements();
    DBConnection                        mConn        = null;
    // only if DB event messages have long running operation cancellation enabled..
    if(cCancelLogopsMs > 0){
      cCheckGenLongOpsCount++;
      cCheckGenLongOpsLast = System.currentTimeMillis();
      try{
        // runs through all transactions and searches for "long running operations" (not too optimal...)
        while(mActConnects.hasMoreElements()){
          mConn = mActConnects.nextElement();
          if(mConn != null){
            if(Dbg.get().isLogicalChannelActive(dbg1)){ 
              Dbg.get().println(dbg1, this, null, mConn.getTrxLogPrefix()+"check sql exec.time (max. "+cCancelLogopsMs+"), canAble:"+mConn.statementIsCancelable(true)+", time:"+DBConnection.getActiveTime(mConn.getLastStmtStart(), mConn.getLastStmtResultProc()));
            }
            // Active time is measured from the statement start to the start of result processing,
            // so a statement that is already returning rows is not counted as running.
            if(mConn.statementIsCancelable(true) && DBConnection.getActiveTime(mConn.getLastStmtStart(), mConn.getLastStmtResultProc()) > cCancelLogopsMs){
              logSQL(mConn, "Adding LongOp-Stmt to cancellation queue!");
              addConStmtToCancelList(mConn);
            }
          }
        }
      } catch(NoSuchElementException mNSEEx){
        // iteration end, no solution to run through Hashtable without try/catch...
      }
    }
  }

  /**
   * Check all current active connections for repeated execution of already known long running operations (due a 
   * message not returning/processed). If a connection has a repated long running SQL-statement and the connection
   * has this in the cancellation flag, the connection is added for the statement to be cancelled after this run. 
   * Cancellation is done with the next cancellation run or when no more connections can be checked.
   * 
   * @param pSQL SQL to be executed that is currently waiting for an available connection.
   * @param pId Connection id for an connection that already has the pSQL executing for a long time.
   */
  synchronized void checkCancelRepeatedLongops(String pSQL, int pId){
    // A statement counts as a known long operation when its statistics prefix has an entry in
    // cStmtStats, and it then uses the longop limit instead of the plain repeated limit.
    // cStmtStats must be set before this is called.
    boolean                             mIsKnownLongopType  = cStmtStats.get(DBStatementStatistics.getSQLStatisticsPrefix(pSQL)) != null;
    long                                mTimeLimit          = mIsKnownLongopType ? cCancelRepeatedLongopMs : cCancelRepeatedMs;
    Enumeration<DBConnection>              mActCons            = cActiveConnections.elements();
    DBConnection                        mActCon             = null;
                          
    // only if DB event messages have long running operation cancellation enabled..
    if(mTimeLimit > 0){
      cCheckRepLongOpsCount++;
      cCheckRepLongOpsLast = System.currentTimeMillis();
      try{
        while(mActCons.hasMoreElements()){
          mActCon = mActCons.nextElement();
          // search a different (suspended) connection executing the same SQL and has been active for a longer time:
          if(mActCon != null && pId != mActCon.getId() && pSQL.equals(mActCon.getLastStmtSQL())){
            if(Dbg.get().isLogicalChannelActive(dbg1)){ 
              Dbg.get().println(dbg1, this, null, mActCon.getTrxLogPrefix()+"check repeated sql exec.time (max. "+mTimeLimit+"), known LongOp: "+mIsKnownLongopType+", canAble:"+mActCon.statementIsCancelable(true)+", time:"+DBConnection.getActiveTime(mActCon.getLastStmtStart(), mActCon.getLastStmtResultProc()));
            }
            if(mActCon.statementIsCancelable(true) && DBConnection.getActiveTime(mActCon.getLastStmtStart(), mActCon.getLastStmtResultProc()) > mTimeLimit){
              logSQL(mActCon, "Adding repeated LongOp-Stmt to cancellation queue!");
              addConStmtToCancelList(mActCon);
            }
          }
        }
      } catch(NoSuchElementException mNSEEx){
        // iteration end, no solution to run through Hashtable without try/catch...
      }
    }
  }

  /**
   * Check all current active connections for abortion of open result iterators (ORIs). If open results exist
   * too long, they are aborted. Abortion is uisually done by closing the related statement (thus, connection...).
   * 
   * Add carefully with multi threading and consider sync. concepts first...
   */
  private synchronized void abortORILongops(){
    Enumeration<DBOpenResultIterator>              mActORIs  = cActiveOpenResultsetIterators.elements();
    DBOpenResultIterator                        mOri      = null;
                          
    // only if DB event messages have long running operation cancellation enabled..
    if(cORIMaxLifetimeMS > 0 || cORIMaxWaitPerRowMS > 0){
      cCheckORILongOpsCount++;
      cCheckORILongOpsLast = System.currentTimeMillis();
      try{
        // runs through all transactions and searches for "long running operations" (not too optimal...)
        while(mActORIs.hasMoreElements()){
          mOri = mActORIs.nextElement();
          // If iterator is set, consider it is still open to allow close
          // Close resource if 
          // 1. abort set and ORI was not read for too long time or
          // 1.1. ORI only reset on next(), on rollback, close, ...
          // 2. life time set and ORI was opened for long time.
          if(mOri != null && 
            ((cORIMaxLifetimeMS > 0 && mOri.cStartResultMs+cORIMaxLifetimeMS < System.currentTimeMillis()) ||
             (cORIMaxWaitPerRowMS > 0 && mOri.cLastRowMs+cORIMaxWaitPerRowMS < System.currentTimeMillis())) && 
            mOri.cIsOpen){
            try{
              logSQL(mOri.cTXId, "StmtCancellationThread - trying to cancel current JDBC Statement!", null);
            
              // Both limits are shown in whole units by integer division; for example 90000 ms
              // becomes 90s/row, and 5400000 ms becomes 90min.
              mOri.close("Row timeout or Iterator timeout. Current timeouts: "+cORIMaxWaitPerRowMS/1000+"s/row, "+cORIMaxLifetimeMS/1000/60+"min allover!");
            } catch(Exception e){ // maybe nasty ... but ignore any exception here to avoid invalid thread situtions (this function is called by thread!)
              Dbg.get().println(3, this, null, ""+mOri.cTXId+"StmtCancellationThread - ori abort failed, Exception: "+e.getClass().getSimpleName()+" - "+e.getMessage());
            } finally{
              cProcessedORIAborts++;
            }
          }
        }
      } catch(NoSuchElementException mNSEEx){
        // iteration end, no solution to run through Hashtable without try/catch...
      }
    }
  }
  
  /**
   * Add a (long running) (helper) method to the cancellation list. Only if possible. 
   * At least the synchronization is done on connection level. If cancellation was supressed or is even scheduled,
   * a new entry in cancellation queue is not performed.
   */
  void addConStmtToCancelList(DBConnection pConn){
    String  mSql  = StringTool.nullToEmpty(pConn.getLastStmtSQL());
    
    // Check again to get life object here (and check affected objects for cancellability) (DO NOT NEST synchronized blocks for one connection -> deadlock possible)
    // Synchronize statement access (real statement may get terminated in meantime...).
    synchronized(pConn){
      if(pConn.statementIsCancelable(true)){
        // if supression flag for automatic cancellation was explicitly set, do not cancel...
        pConn.setCancelSupressed(pConn.hasSQLHint() && (mSql.indexOf("/* ~FDT_ALLOW_LONGOP */") >= 0 || mSql.indexOf("/* ALLOW_LONGOP */") >= 0));
        synchronized(cStmtsToCancel){
          cStmtsToCancel.add(pConn);
        }
        // Marking the connection as cancelled is what keeps a second check run from queueing the
        // same statement twice. Through statementIsCancelable, a connection already in the queue
        // is then turned away and logged.
        pConn.setCancelled(true);
      } else{
        logSQL(pConn, "Adding to cancellation queue cancelled (SYNC, already done parallel or async ORI)!");
      }
    }
  }

  /**
   * Cancel all statements in the current cancellation list. If cancellation for current statement is supressed,
   * the statement is not really cancelled.
   * Any relevant cancellation will be logged to cancellation.log file (short format).
   */
  private void cancelStatements(){
    Statement               mStmt    = null;
    DBConnection            mConn    = null;
    String                  mSql     = null;
    // cancel all statements in list (DO NOT CHANGE TO FOREACH BECAUSE ELEMENTS DISAPPEAR FROM LIST!!):
    while(true){
      synchronized(cStmtsToCancel){
        if(cStmtsToCancel.isEmpty()) break;
        mConn = cStmtsToCancel.remove(0);
      }
      mStmt = mConn.getCurrentStmt();
      mSql  = StringTool.nullToEmpty(mConn.getLastStmtSQL()).trim();
      if(mStmt != null){
        try{
          // Suppressed statements are only logged, with the SQL cut at its first line break. They
          // still count as processed requests because the finally block always runs.
          if(mConn.isCancelSupressed()){ // programmatic or longops(long running message) or previously marked with special flags
            int       mPos        = mSql.indexOf('\n');
            String    mActiveStr  = DBConnection.getActiveTimeStr(mConn.getLastStmtStart(), mConn.getLastStmtResultProc(), 10);
           
            Dbg.get().println(3, this, null, mConn.getTrxLogPrefix()+"StmtCancellationThread - statement cancel not processed due Allow-LongOp-Flag ("+mActiveStr+"): "+(mPos != -1 ? mSql.substring(0, mPos)+"..." : mSql));
          } else{ // single line of cancellation list (txid/time/#statements, SQL + line delimiter):
            // set message to write into cancellation log file:
            cCancellationList.add(StringTool.minRString(new Timestamp(System.currentTimeMillis()).toString(), 25, ' ')+getTrxLogPrefix(mConn.getId())+DBConnection.getActiveTimeStr(mConn.getLastStmtStart(), mConn.getLastStmtEnd(), 10)+" "+
                                  StringTool.embed(mConn.getSID(), "(", "@"+mConn.getInstIdent()+") ")+
                                  StringTool.replace(mConn.getLastStmtSQL(), '\n', "^"));
            logSQL(mConn, "StmtCancellationThread - trying to cancel current JDBC Statement!");
            mStmt.cancel();
            logSQL(mConn, "StmtCancellationThread - statement cancel request sent!");
          }
        } catch(SQLException e){
          Dbg.get().println(3, this, null, mConn.getTrxLogPrefix()+"StmtCancellationThread - statement cancel request rejected, SQLException: "+e.getMessage());
        } finally{
          cProcessedCancellationRequests++;
        }
      } else{
        logSQL(mConn, "StmtCancellationThread - statement already terminated!");
      }
    }
  }

  /**
   * Maintenance run: closes all inactive connections after a short delay and afterwards
   * closes/aborts all remaining active connections.
   */
  private void startMaintanance(){
    
    // The delays let running work finish before connections close: after 3 s the idle connections
    // are closed, and after 20 s more the active ones are aborted.
    try { Thread.sleep(3000);  } catch (InterruptedException e) {}
    try{ closeInactiveConnections("MAINT");        } catch(RuntimeException re){
      new NestingRuntimeException("Cought unexpected exception, shutdown incomplete!", re);
    }
    try { Thread.sleep(20000);  } catch (InterruptedException e) {}
    try{ closeInterruptActiveConnections("MAINT"); } catch(RuntimeException re){
      new NestingRuntimeException("Cought unexpected exception, shutdown incomplete!", re);
    }
  }
  
  /**
   * Wait for a free connection, at most for the local pool waiting time or until interrupted.
   */
  private void waitForConnection(){
    try{
      try{
        // wait needs this object's monitor. If the caller does not hold it, the exception falls
        // back to sleeping for the same time, so the caller still waits at most
        // cLocalPoolWaitMillis.
        wait(cLocalPoolWaitMillis);
      } catch(IllegalMonitorStateException mIMSEx){ // If there is no way to sync wait()/notify(), may not be called here...
        logMessageOnce(5, 0, this, "", "wait(...) caused IllegalMonitorStateException(\""+mIMSEx.getMessage()+"\", Thread \""+Thread.currentThread().getName()+"\", using sleep(...) instead...");
        Thread.sleep(cLocalPoolWaitMillis);
      }
    } catch(InterruptedException mIEx){
      // nothing - interruption is just an option to quit the waiting.
    }
  }
    
  private void notifyFreeConnection(){
    try{
      // Without the monitor, notify fails; waiting threads still wake on their own once their
      // timed wait runs out.
      notify();
    } catch(IllegalMonitorStateException mIMSEx){ // If there is no way to sync wait()/notify(), may not be called here...
      logMessageOnce(5, 0, this, "", "notify() caused IllegalMonitorStateException(\""+mIMSEx.getMessage()+"\", Thread \""+Thread.currentThread().getName()+"\", no further action (Thread also wakeup themselves)...");
    }
  }
  
  /**
   * Get any inactive (free) connection from pool.
   */
  private synchronized DBConnection getNextInactiveConnection(){
    // Any connection taken from the pool gets a fresh id here, so an id from an earlier use is
    // never carried into the new transaction.
    DBConnection mCon = cInactiveConnections == null ? null : cInactiveConnections.get();
    // reserve id from old or new instance:
    if(mCon != null){
      mCon.setId(getNextConId());
    } 
    return mCon;
  }
  
  /**
   * Get any active connection from pool. Do not remove this connection automaticly from pool!
   * 
   * User should not try to get all connections from pool this way because the method
   * itself may cause a freeze if a connection is in use while this function has the real lock to the pool!
   */
  private synchronized Integer getNextActiveConnection(){
    Enumeration<Integer> keys = cActiveConnections.keys();
    // Only a key is returned and the connection stays in the table. The caller removes it, and
    // another thread may do so first.
    return keys.hasMoreElements() ? keys.nextElement() : null;
  }


  /**
   * Close all current inactive database connections from database.
   * This is intended for the shutdown handling.
   * 
   * @param pReason String given for each exception message to indentify the shutdown ("FORCED/MAINT").
   */
  private void closeInactiveConnections(String pReason){
    // close database connections if there are any existent (not allowed):
    DBConnection                        mCon     = null;
    String                            mIdent  = null;

    while((mCon = getNextInactiveConnection()) != null){
      try{ // run through list of active connections:
        mIdent  =  mCon.getInstIdent();
        closeConnection(mCon, false);
      } catch(Exception e){
        Dbg.get().println(3, this, null, ""+pReason+" - "+mCon.getId()+" - "+mIdent+": Exception on close/abort active Connections, "+e.getClass().getName()+": "+e.getMessage());
      }
    }
    // After this instance is done, the same reason is handed down the chain of earlier instances,
    // so their pools are emptied too.
    if(cPrevInstance != null){
      cPrevInstance.closeInactiveConnections(pReason);
    }
  }

  /**
   * Close/abort all current active database connections after removing from pool.
   * This is intended for the shutdown handling.
   * 
   * @param pReason String given for each exception message to indentify the shutdown ("FORCED/MAINT").
   */
  private void closeInterruptActiveConnections(String pReason){
    // close database connections if there are any existent (not allowed):
    DBConnection                        mCon     = null;
    Integer                          mTxId   = null;
    String                            mIdent  = null;

    while((mTxId = getNextActiveConnection()) != null){
      try{ // run through list of active connections:
        mIdent = null;
        // remove returns null when another thread already took this id; that case is skipped, and
        // the loop goes on until the table is empty.
        if((mCon = cActiveConnections.remove(mTxId)) != null){
          mIdent =  mCon.getInstIdent();
          // Setting cancelled first keeps the cancellation runs from queueing a connection that is
          // being force-closed.
          mCon.setCancelled(true); // no more cancellations for this connection (because it will definetly be closed hereafter on force close).
          closeConnection(mCon, false);
        }
      } catch(NoSuchElementException ex){
        // Searched connection is not in pool anymore.
      } catch(Exception e){
        Dbg.get().println(3, this, null, ""+pReason+" - "+mTxId+" - "+mIdent+": Exception on close/abort active Connections, "+e.getClass().getName()+": "+e.getMessage());
      }
    }
    // Earlier instances are closed the same way, after this instance's own table is empty.
    if(cPrevInstance != null){
      cPrevInstance.closeInterruptActiveConnections(pReason);
    }
  }
 
  /**
   * Close connection if the pool allows to close connection.
   * 
   * @param pExceptionOnFailure Flag to indicate to log an exception or only to report a failure.
   * @return Flag if connection was closed.
   */
  private boolean closeConnection(DBConnection pCon, boolean pExceptionOnFailure){
    try{
      // A null connection counts as already closed.
      if(pCon == null){ return true; } // connection may be closed by driver - return it as successfully closed...
      // update counter if no external pool is used:
      if(!pCon.isFromExternalPool()){
        cJDBCCurrentCon--;
        logMessage(dbg0, this, "DBTransactionServer "+getLogPrefix()+"Closing JDBC connection, "+cJDBCCurrentCon+" connections still open.");
        notifyFreeConnection();
      }
      // close connection too:
      pCon.close();
      return true;
    } catch(SQLException mSEx){
      // On failure, a report is built only when asked for and only if the error is not already a
      // known connection-destroying one. The method returns false either way.
      if(pExceptionOnFailure && !checkSpecialConnectionIssue(pCon.getId(), pCon, mSEx, "CLOSECON")){
        new ConnectionFailedException(getTrxLogPrefix(pCon.getId())+"Failed to close a connection. <"+pCon.getId()+"> ("+getDBType()+"/"+mSEx.getErrorCode()+"/"+mSEx.getSQLState()+"/"+pCon.getSID()+"@"+pCon.getInstIdent()+")", mSEx);
      }
      return false;
    }
  }

  /**
   * Check if at least one connection is available in the connection pool.
   * The inactive connections are these connections that are used but currently inactive and can be used for a new transaction.<br>
   * The opposite is the active connection list with the connections that have a running transaction.
   * 
   * @return True if at least one connection is available for a new transaction in the pool. 
   */
  public boolean hasInactiveConnections(){
    return getInactiveConnectionsCount() > 0;
  }

  /**
   * Get countof current inactive connections.
   * 
   * @return Current count of inactive connection in the pool.
   */
  public int getInactiveConnectionsCount(){
    return cInactiveConnections.size();
  }

  
  /**
   * Add a database object that needs's to be freed later (after transaction). Mainly used for clobs and blobs.
   * 
   * @param pTXID Transaction ID that should be closed.
   * @param pTempDBObject Database object that should be freed at the end of this transaction (CLOBs, BLOBs).
   * @throws ConnectionFailedException
   */
  protected void addTemporaryDBObject(int pTXID, Object pTempDBObject) throws ConnectionFailedException {
    getActiveConnection(pTXID).addDBObjects(pTempDBObject);
  }
  
  /**
   * Frees all temporary DBResources of a connection.
   * 
   * @throws SQLException If any connection or DB error occures.
   */
  protected void freeDBResources(DBConnection pDBCon) throws SQLException{
	Iterator<Object> dbElements = pDBCon.getDBObjects().iterator();
	Object obj = null;
	try{
	  while(dbElements.hasNext()){
	    obj=dbElements.next();
	    // Only Oracle CLOB and BLOB temporaries are freed; any other object in the list is just
	    // dropped when the list is cleared.
	    if(obj instanceof CLOB){
	      ((CLOB)obj).freeTemporary();
	    } else if(obj instanceof BLOB){
	      ((BLOB)obj).freeTemporary();
	    }
	  }
	} finally{
	  pDBCon.getDBObjects().clear();
	}
  }
  
  /**
   * Get parameter/column string length from JDBC flag (value configured).
   * @return Either JDBC driver length limit of 4000 or higher (up to megabytes) may be assumed/used.
   */
  protected int getXLStringLimit(){
    return cXLStringLimit;
  }
  
  /**
   * Check for special critical connection errors like lost connection or insufficient access rights.
   * If yes, discard current connection in this case.
   * 
   * @param pTXID Transaction ID to fetch connection object.
   * @param pDBCon Connection object to use if fetching connection by ID is not successful.
   * @param pSEx DB Exception to be analyzed for relevant property.
   * @param pAction Short string to identify the context of the exception (number of rows, insert failed, etc).
   * @return Flag if connection state had impact for the given exception/error code (critical exception).
   */
  public boolean checkSpecialConnectionIssue(int pTXID, DBConnection pDBCon, SQLException pSEx, String pAction){
    int       mErrCode  = pSEx.getErrorCode();
    // Concatenating with "" turns a null SQL state into the text "null", so the later lookup never
    // sees null.
    String    mSqlCode  = (""+pSEx.getSQLState()).toUpperCase().trim();
    String    mMsg      = pSEx.getMessage();
    boolean   isDBOracle = isDBOracle();
    boolean   isDBMsSql  = isDBMsSql();
    
    logMessage(dbg0, this, getTrxLogPrefix(pTXID)+"Inspecting SQL-Exception: "+pSEx.getMessage()+"("+getDBType()+"/"+pSEx.getErrorCode()+"/"+pSEx.getSQLState()+")");
    
    // NOTE: In case of Oracle, special events may be read in the alert log of the ORACLE DB or using 
    //       "oerr <facility> <error code>" (f.e. oerr ora 12541). This works if ORACLE itself is installed on
    //       this system.
    
    // if Oracle DB and supported oracle error code is found or MS SQL server error code is found..
    boolean mIssue = (isDBOracle && ORA_CON_DESTROYED_LST.indexOf("|"+mErrCode+"|") > -1) ||
                     (isDBMsSql  && MSS_CON_DESTROYED_LST.indexOf("|"+mSqlCode+"|") > -1);
    if(mIssue){
      logMessage(2, this, getTrxLogPrefix(pTXID)+"Marking connection as destroyed, error code: "+mErrCode+", sql state: "+mSqlCode+" - ACTION: "+pAction+" - DETAILS:"+mMsg);
      try{
        // check connection reference and try to set -> mark to be destroyed:
        if(pDBCon == null){ pDBCon = getActiveConnection(pTXID, false); }

        if(pDBCon != null){
          logMessage((cOraConDestroyDetLogErr ? 2 : dbg0), this, "Details:\n"+DBConnection.toStringHeadline()+"\n"+pDBCon.toString());
          cOraConDestroyHistLog.add("| "+StringTool.minRString(new Timestamp(System.currentTimeMillis()).toString(), 23, '0')
                                   +" | "+StringTool.minRString(""+mErrCode,      6,  ' ')+" | "+StringTool.minRString(mSqlCode,    6,  ' ')
                                   +" | "+StringTool.normRString(pAction,         10, ' ', "..")+" | "+StringTool.normRString(ThreadTool.getThreadName(Thread.currentThread()), 20, ' ', "..")+" | "+StringTool.normRString(mMsg, 40, ' ', "..")+" |"
                                   +pDBCon.toString()+"\n"); // already include line break.. 

          // set connection to be discarded (destroyed/broken)
          pDBCon.setDestroyed(true);
        } else{
          logMessage((cOraConDestroyDetLogErr ? 2 : dbg0), this, "Details not available, Connection metadata not found in list of active connections and Connection metadata not explicitly reported...");
        }
        // Only codes also in the trace list lead to the detailed exception trace, and that only
        // when error logging is on. Dynamic JDBC tracing is also switched off here for Oracle.
        if(ORA_CON_DESTROYED_TRC.indexOf("|"+mErrCode+"|") > -1){
          if(cOraConDestroyDetLogErr){ // normally disabled in always-on production mode (only exception message in LogFile)..
            // log exception to getting stack/exception name to separate different exception in ROOT-logfile:
            NestingException.handlingCompleted("Detailed trace off special database exception:", pSEx);
          }
          // disable JDBC tracing (set JVM parameters on production level) if not heavy slow...:
          if(isDBOracle && Boolean.TRUE.equals(cOraConTracingEnableDyn)){
            setOracleTracing(false);
            Dbg.get().reopenLogfiles();
          }
        }
      } catch(ConnectionFailedException mCEx){ // may not be caught (marking action has no effect at all then)
        // ignore this because connection seems to be in use currently or has already been archived/disabled (or both).
      }
    }
    return mIssue;
  }

    protected boolean isExceptionRequiringStatementRepeat(int pTXID, DBConnection pDBCon, SQLException pSEx, String pAction) {
        int mErrCode = pSEx.getErrorCode();
        String mMsg = pSEx.getMessage();
        boolean isOraPackDiscEx = false;
        boolean isOraRemoteTNSUnablBrkMsg = false;
        boolean isOraRemoteEndOfFileOnComCh = false;
        boolean isOraIntDateBufferOvrflw = false;
        boolean isOraBindLongToLongOnlyInsert = false;
        boolean isDBOracle = isDBOracle();

        // Runs before any error classification, so special connection handling applies to every
        // SQLException, not only the repeatable ones.
        checkSpecialConnectionIssue(pTXID, pDBCon, pSEx, pAction);

        // ORA-04061 / ORA-04068: state of packages has been discarded
        isOraPackDiscEx = isDBOracle && (mErrCode == 4061 || mErrCode == 4068);

        // ORA-02068 caused by ORA-12152: TNS:Unable to send break message
        isOraRemoteTNSUnablBrkMsg = isDBOracle && mErrCode == 2068 && mMsg.indexOf("ORA-12152") > -1;

        // ORA-02068 caused by ORA-03113: end-of-file on communication channel
        isOraRemoteEndOfFileOnComCh = isDBOracle && mErrCode == 2068 && mMsg.indexOf("ORA-03113") > -1;

        // ORA-01801: date format is too long for internal buffer
        isOraIntDateBufferOvrflw = isDBOracle && mErrCode == 1801;

        // ORA-01461: can bind a LONG value only for insert into a LONG column
        isOraBindLongToLongOnlyInsert = isDBOracle && mErrCode == 1461;

        // Only these Oracle errors are treated as transient. Every other error, and every error on
        // other database types, returns false without waiting.
        if (isOraPackDiscEx || isOraRemoteTNSUnablBrkMsg || isOraRemoteEndOfFileOnComCh || isOraIntDateBufferOvrflw || isOraBindLongToLongOnlyInsert) {
            logMessage(3, this, getTrxLogPrefix(pTXID) + "ACTION: " + pAction +
                    " / " +
                    (isOraPackDiscEx ? "ORA-04061/04068 Oracle PackageStateDiscarted-Exception" :
                        (isOraRemoteTNSUnablBrkMsg ? "ORA-02068 (ORA-12152 TNS-Unable-To-Send-BreakMessage)" :
                            (isOraRemoteEndOfFileOnComCh ? "ORA-02068 (ORA-03113 end-of-file on communication channel)" :
                                (isOraIntDateBufferOvrflw ? "ORA-01801: date format is too long for internal buffer (state 22008?)" :
                        			(isOraBindLongToLongOnlyInsert? "ORA-01461: can bind a LONG value only for insert into a LONG column Code: 1461, SQLState: 72000" :
                        				"(unspec. Exception)"
                                    )))))
                    + " occured. Repeating statement...");

            DBConnection mCon;
            try {
                // A null connection means there is nothing to retry on, so the caller must not
                // repeat the statement.
                mCon = getActiveConnection(pTXID, false);
                if (mCon == null) {
                    return false;
                }
                mCon.cInternHandProbCount++;
                mCon.cInternHandProbCountCurrent++;

                // At most 5 repetitions per connection
                if (mCon.cInternHandProbCountCurrent > 5) {
                    logMessage(3, this, getTrxLogPrefix(pTXID) +
                            "Statement repeat aborted, limit of repetions exceeded: "
                            + 5 + "!");
                            return false;
                }

                // Wait before the statement is repeated
                try {
                    // A fixed 3 second pause before each repeat, so five repeats can add 15
                    // seconds to a statement. An interrupt only ends the pause early and the
                    // repeat still takes place.
                    Thread.sleep(3 * 1000);
                } catch (InterruptedException iex) {
                    // nop
                }
            } catch (ConnectionFailedException mCEx) {
                // nop
            }
            return true;
        } else {
            return false;
        }
    }

    protected void mapCancellationSQLException(SQLException pSEx, DBConnection con) throws DatabaseException {
        this.mapCancellationSQLException(pSEx, con.getId(), con.getLastStmtSQL(), con.getLastStmtStart(), con.getLastStmtResultProc());
    }

    /**
     * Maps an SQLException with error code 1013 (statement cancelled) to a
     * DatabaseException; other exceptions are left untouched.
     *
     * @param pSEx
     *            - the SQLException to check
     * @throws DatabaseException
     *             - if the statement was cancelled, with the execution time
     *             and the first line of the statement
     */
    protected void mapCancellationSQLException(SQLException pSEx, int pTXId, String pStmtSQL, long pStart, long pProc) throws DatabaseException {
        int mErrCode = pSEx.getErrorCode();
        if (mErrCode == 1013) {
            String mSql = StringTool.nullToEmpty(pStmtSQL);
            // Only the first line of the statement goes into the message; an ellipsis is appended
            // when lines were cut off.
            int idx = mSql.indexOf('\n');
            throw new DatabaseException(getTrxLogPrefix(pTXId) + "Statement cancelled due to execution time (" +
                    DBConnection.getActiveTimeStr(pStart, pProc, 10) +
                    "): " + ((idx != -1) ? (mSql.substring(0, idx) + "...") : mSql), pSEx, null, null, null, true, true);
        }
    }

    protected void checkResultSetReadAbortByStatementCancellationRequest(DBConnection con) throws SQLException {

        // A suppressed cancellation does not abort reading
        if (con.isCancelled() && !con.isCancelSupressed()) {
            // Uses error code 1013 so that mapCancellationSQLException converts this abort like a
            // cancellation reported by the database.
            throw new SQLException("ORA-01013: " + con.getTrxLogPrefix() + " ResultSet reading aborted due to Statement cancel request!", "72000", 1013);
        }
    }

    private void testConnection(int pTxId, String pTestQuery, boolean pTwice) throws ConnectionFailedException {
        ResultSet rs1 = null;
        ResultSet rs2 = null;
        Statement statement1 = null;
        Statement statement2 = null;
        DBConnection mDBCon = getActiveConnection(pTxId);
        Connection mCon = mDBCon.getConnection();
        try {
            statement1 = mCon.createStatement();
            rs1 = statement1.executeQuery(pTestQuery);
            if (pTwice) {
                statement2 = mCon.createStatement();
                rs2 = statement2.executeQuery(pTestQuery);
            }
            // The commit ends the test transaction, so the test query leaves no open transaction
            // on a connection going back to the pool.
            mCon.commit();
        } catch (SQLException ex) {
            if (isExceptionRequiringStatementRepeat(pTxId, mDBCon, ex, "TESTCON")) {
                // The recursion is bounded only by the five-repeat limit on the connection
                // counter, which isExceptionRequiringStatementRepeat enforces.
                testConnection(pTxId, pTestQuery, pTwice);
                return;
            } else {
                try {
                    // The connection is deactivated before the rollback, and failures of either
                    // are ignored, so the original test exception is the one reported.
                    deactivateConnection(pTxId, false, 4);
                    mCon.rollback();
                } catch (Exception ex2) {
                    // nop
                }

                // The "" + concatenation turns a null SQLState into "NULL", which the silent check
                // below relies on.
                String mSQLSt = ("" + ex.getSQLState()).toUpperCase().trim();

                // Silent failures still throw, but with the last flag false, so these expected
                // disconnect codes are not reported as loudly.
                boolean silent = isDBOracle() && ((ex.getErrorCode() == 28 && "61000".equals(mSQLSt)) ||
                        (ex.getErrorCode() == 17002 && "08006".equals(mSQLSt)) ||
                        (ex.getErrorCode() == 17002 && "NULL".equals(mSQLSt)) ||
                        (ex.getErrorCode() == 17410)); // No more data to read from socket
                if (!silent && isDBMsSql()) {
                    // no silent error codes defined for MS SQL Server
                }

                throw new ConnectionFailedException(
                    "DBTrxServer " +
                    StringTool.embed(mDBCon.getSID(), "", "@" + mDBCon.getInstIdent() + " ") +
                    getTrxLogPrefix(pTxId) + "Connection-Test failed <" + pTxId + ">: \n" + pTestQuery +
                    " <Type=" + getDBType() + ">", ex, null, null, null, !silent);
            }
        } finally {
            // Each close has its own try, so a failure to close one resource does not stop the
            // others from closing.
            try {
                if (rs1 != null) {
                    rs1.close();
                }
            } catch (Exception e) {
                // ignore
            }
            try {
                if (rs2 != null) {
                    rs2.close();
                }
            } catch (Exception e) {
                // ignore
            }
            try {
                if (statement1 != null) {
                    statement1.close();
                }
            } catch (Exception e) {
                // ignore
            }
            try {
                if (statement2 != null) {
                    statement2.close();
                }
            } catch (Exception e) {
                // ignore
            }

        }
    }

    protected String getProperty(String pProp) {
        return getProperty(pProp, null);
    }

    protected String getProperty(String pProp, String pDefault) {
        // A key prefixed with the connection id takes precedence over the plain key. A missing
        // key, or a null cConnID that yields "null.", falls back to the global value and then to
        // pDefault.
        Object ret = cConfMap.get(cConnID + "." + pProp);
        if (ret == null) {
            ret = cConfMap.get(pProp);
        }
        return (ret == null ? pDefault : StringTool.toString(ret));
    }

    /**
     * Returns the next connection id.
     */
    private synchronized int getNextConId() {
        // Pre-increment, so the first id handed out is cStartConnId + 1.
        return ++cNextConnId;
    }

    /**
     * Checks the size of a loaded result set, logs warnings when the warn limits are reached
     * and, when the abort limits are exceeded, clears the collections and throws.
     * @throws QueryRSSizeExceededException
     */
    protected final void checkQueryRSSize(int ptxid, ArrayList<Object> pArrayList, Map<Object, Object> pMap, String pSQL, String pDesc, long pFreeBefore, boolean pLoadDone, boolean pRaw, long mPrevRowResEstSize, long mNewRowResEstSize)
            throws QueryRSSizeExceededException {
        // Rows are counted over both collections, so a caller filling the list and the map counts
        // their sum against the limits.
        long mSize = ((pArrayList != null) ? pArrayList.size() : 0) + ((pMap != null) ? pMap.size() : 0);
        long mWarn = (pRaw ? cRSSizeRawWarn : cRSSizeWarn);
        long mAbort = (pRaw ? cRSSizeRawAbort : cRSSizeAbort);

        // Equality, not >=, so the early warning is logged only once, when the row count passes
        // exactly the warn limit during loading.
        if (mSize == mWarn) {
            Dbg.get().println(3, this, null, getTrxLogPrefix(ptxid) + pDesc + " - RSSizeCritical, exceeding " + mWarn + " rows, " +
                "memory(KB): " + (pFreeBefore / 1024) + " => " + (Runtime.getRuntime().freeMemory() / 1024) + " / " + (Runtime.getRuntime().totalMemory()/1024) +
                    "  SQL: " + getSQLPrefix(pSQL));
        }

        if ((mSize >= mWarn) && pLoadDone) {
            Dbg.get().println(3, this, null, getTrxLogPrefix(ptxid) + pDesc + " - RSSizeCritical, *finally* " + mSize + " rows, " +
                    "memory(KB): " + (pFreeBefore / 1024) + " => " + (Runtime.getRuntime().freeMemory() / 1024) + " / " + (Runtime.getRuntime().totalMemory()/1024) + "  SQL: " + getSQLPrefix(pSQL));
        }

        // Warn at half of the maximum
        if ((mPrevRowResEstSize <= cMaxEstDCResSize / 2) && (mPrevRowResEstSize + mNewRowResEstSize > cMaxEstDCResSize / 2)) {
            Dbg.get().println(3, this, null, getTrxLogPrefix(ptxid) + pDesc + " - RSEstDCSizeCritical, " + ((mPrevRowResEstSize + mNewRowResEstSize) / 1024) +
                " kb > " + (cMaxEstDCResSize / (1024 * 2)) + " kb (50%), row: " + mSize + ", " + "memory(KB): " + (pFreeBefore / 1024) + " => "
                    + (Runtime.getRuntime().freeMemory() / 1024) + " / " + (Runtime.getRuntime().totalMemory()/1024) + "  SQL: " + getSQLPrefix(pSQL));
        }

        if ((mPrevRowResEstSize + mNewRowResEstSize > cMaxEstDCResSize / 2) && pLoadDone) {
            Dbg.get().println(3, this, null, getTrxLogPrefix(ptxid) + pDesc + " - RSEstDCSizeCritical, " + ((mPrevRowResEstSize + mNewRowResEstSize) / 1024) +
                " kb > " + (cMaxEstDCResSize / (1024 * 2)) + " kb (50%), row: " + mSize + ", " + "memory(KB): " + (pFreeBefore / 1024) + " => "
                    + (Runtime.getRuntime().freeMemory() / 1024) + " / " + (Runtime.getRuntime().totalMemory()/1024) + "  SQL: " + getSQLPrefix(pSQL));
        }

        // Aborts on either the row count or the estimated memory size. Before throwing, the row
        // lists and the collections are cleared so the partly loaded result can be reclaimed at
        // once, even if the caller keeps a reference.
        if (mSize >= mAbort || mPrevRowResEstSize + mNewRowResEstSize > cMaxEstDCResSize) {
            if (pArrayList != null) {
                for (int i = 0; i < pArrayList.size(); i++) {
                    Object mRow = pArrayList.get(i);
                    if (mRow instanceof List<?>) {
                        List<Object> mList = (List<Object>) mRow;
                        mList.clear();
                    }
                }
                pArrayList.clear();
            }
            if (pMap != null) {
                pMap.clear();
            }


            throw new QueryRSSizeExceededException(getTrxLogPrefix(ptxid) + pDesc + " - RSSizeCritical, *finally* " + mSize + " rows / " +
                    ((mPrevRowResEstSize + mNewRowResEstSize) / 1024) + " kb >> " + mAbort + " rows / " + (cMaxEstDCResSize / 1024) + " kb, " +
                    "memory(KB): " + (pFreeBefore / 1024) + " => " +
                    (Runtime.getRuntime().freeMemory() / 1024) + " / " + (Runtime.getRuntime().totalMemory()/1024) +
                    "  SQL: " + getSQLPrefix(pSQL), null);
        }
    }

    /**
     * Returns the configured schema mappings as a map.
     */
    public HashMap<String, Object> getSchemaMap() {
        // Assumes cSchemaMapsStr is at least as long as cSchemaMapsObj. Later duplicate keys
        // overwrite earlier ones.
        HashMap<String, Object> h = new HashMap<String, Object>(cSchemaMapsObj == null ? 1 : cSchemaMapsObj.length + 1);
        if (cSchemaMapsObj != null) {
            for (int i = 0; i < cSchemaMapsObj.length; i++) {
                h.put( cSchemaMapsStr[i], cSchemaMapsObj[i]);
            }
        }
        return h;
    }

    /***
     * Returns the first line of a SQL statement as a kind of prefix
     * @return the prefix
     */
    protected String getSQLPrefix(String pSQL) {
        String res = StringTool.nullToEmpty(pSQL);
        int idx = res.indexOf('\n');
        // Without a newline the whole statement is returned; a null statement gives an empty
        // string.
        res = ((idx > -1) ? res.substring(0, idx) : res).trim();
        return res;
    }

    public DBTZDetectionDC getDBTimeInfos(int pTxId) throws QueryException {
        return null;
    }

    public String getConfiguredDBTimezone() {
        return cConfiguredDBTimezone;
    }

    /**
     * Builds the problem status report from the collected statistics; not synchronized.
     */
    @Override
    public String getProblemStatus() {
        // Reads the counters without locking, so the figures may be slightly inconsistent while
        // connections are in use.
        StringBuffer res = new StringBuffer(20000);

        // Counts delayed requests per mille of undelayed ones; the +1 keeps the divisor non-zero.
        // Example: 30 waits and 999 non-waits give 30 * 1000 / 1000 = 30, which rates 'C'.
        long mWaitFreeConFac = cWaitFreeCon * 1000 / (cNoWaitFreeCon + 1);

        // The header tag is written only when at least one of the sections below produces output.
        if (cStmtStats.size() > 5 || cCancellationList.size() > 0 || cWaitFreeConFail > 0 || mWaitFreeConFac > 0) {
            res.append(getProblemStatusSingIdTag());
        }

        res.append(cStmtStats.size() <= 5 ? "" :
            getProblemStatusTag(cStmtStats.size() > 30 ? 'C' :
                        cStmtStats.size() > 10 ? 'E' : 'W', null, cStmtStats.size(),
                        "Different SQL STATEMENTS detected with POOR PERFORMANCE."));

        res.append(cCancellationList.size() == 0 ? "" :
            getProblemStatusTag(cCancellationList.size() > 10 ? 'C' :
                        cCancellationList.size() > 2 ? 'E' : 'W', null, cCancellationList.size(),
                        "SQL STATEMENTS (querries) CANCELLED due to POOR PERFORMANCE."));

        // Because the value is known to be non-zero here, any failure rates at least 'E'.
        res.append(cWaitFreeConFail == 0 ? "" :
            getProblemStatusTag(cWaitFreeConFail > 20 ? 'C' :
                        cWaitFreeConFail > 0 ? 'E' : 'W', new Date(cWaitFreeConFailLast), cWaitFreeConFail,
                        "CONNECTION REQUESTS failed (timeout) due to high transaction load/small connection pool."));

        res.append(mWaitFreeConFac == 0 ? "" :
            getProblemStatusTag(mWaitFreeConFac > 20 ? 'C' :
                 mWaitFreeConFac > 5 ? 'E' : 'W', new Date(cWaitFreeConLast), mWaitFreeConFac,
                             "CONNECTION REQUESTS delayed quota (in per mille) due to high transaction load/small connection pool."));

        return res.toString();
    }

    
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
    
    
    /**
     * Builds a fixed-width text table comparing NLS parameters at database, instance and session
     * level; any of the four maps may be null and is then treated as empty.
     */
    private String buildNLSMap()
      {
        StringBuffer      sb = new StringBuffer(10000);
        HashSet<String>   mKeys = new HashSet<String>(20, 1);
        Iterator<String>  mKeyIt = null;
        String            mDBV = null;
        String            mInV = null;
        String            mSOV = null;
        String            mSNV = null;
        String            mMark = "| ";

        sb.append("NLS Parameter:           | Database:                     | Instance:                     | Session (original):           | Session (enforced):           |\n"
                + "----------------------------------------------------------------------------------------------------------------------------------------------------------\n");
        
        if (cNLSDBParms != null)
            mKeys.addAll(cNLSDBParms.keySet());
        
        if (cNLSInstParms != null)
            mKeys.addAll(cNLSInstParms.keySet());
        
        if (cNLSSesOParms != null)
            mKeys.addAll(cNLSSesOParms.keySet());
        
        if (cNLSSesNParms != null)
            mKeys.addAll(cNLSSesNParms.keySet());
        
        // Keys are the union of all four NLS maps, so a parameter known to only one level still
        // gets a row; missing values print as empty cells.
        Vector<String>  mIt = (Vector<String>) Sorter.quickSort(new Vector(mKeys), 1);
        
        mKeyIt = mIt.iterator();
        while (mKeyIt.hasNext())
          {
            Object    mKey = mKeyIt.next();
            
            mDBV = StringTool.nullToEmpty((cNLSDBParms == null ? null : cNLSDBParms.get(mKey)));
            mInV = StringTool.nullToEmpty((cNLSInstParms == null ? null : cNLSInstParms.get(mKey)));
            mSOV = StringTool.nullToEmpty((cNLSSesOParms == null ? null : cNLSSesOParms.get(mKey)));
            mSNV = StringTool.nullToEmpty((cNLSSesNParms == null ? null : cNLSSesNParms.get(mKey)));
            
            // Marker between the original and enforced session columns: "* " when the key was
            // explicitly enforced, "> " when the session value changed without being enforced, "|
            // " when both session values are equal (including both absent, since nulls become "").
            mMark = (cNLSEnforcedKeys.contains(mKey)) ? "* " : (mSOV.equals(mSNV) ? "| " : "> ");
            // Each cell is padded or cut to a fixed width (25 for the name, 30 for values) so the
            // columns line up under the header.
            sb.append(StringTool.normRString(mKey.toString(), 25, ' ', "..") + "| "
                    +  StringTool.normRString(mDBV, 30, ' ', "..") + "| "
                    +  StringTool.normRString(mInV, 30, ' ', "..") + "| "
                    +  StringTool.normRString(mSOV, 30, ' ', "..") + mMark
                    +  StringTool.normRString(mSNV, 30, ' ', "..") + "|\n");
          }
        
        return sb.toString();
      }

    private String listEntries(Enumeration<?> pEnts, String pHeadline)
      {
        StringBuffer    mEnts = new StringBuffer(5000);
        
        mEnts.append(pHeadline + "\n");
        // The separator is 10 characters longer than the headline, e.g. a 20-character headline
        // gets a 30-dash line.
        mEnts.append(StringTool.repeat("-", pHeadline.length() + 10) + "\n");
        try
          {
            while (pEnts.hasMoreElements())
                mEnts.append(pEnts.nextElement().toString() + "\n");
          }
        catch (NoSuchElementException mNSEEx)
          {
            mEnts.append("<...>");
          }
        
        mEnts.append(StringTool.repeat("-", pHeadline.length() + 10) + "\n");
        
        return mEnts.toString();
      }

    protected boolean isCLOBSupported(int txid)
      {
        // These flags live on the server found for the transaction id, not necessarily on this
        // instance.
        return getTransactionServerByID(txid).cCLOBSupported;
      }
    
    /**
     * addKnownStoreTypeMapping
     *   register a mapping from a Java type to a DB specific datatype during 
     *   a store operation.
     *   
     * @param pColType      Java object
     * @param pDBColTypeName datatype name
     * @param pDBColTypeId   datatype id
     */
    protected void addKnownStoreTypeMapping (Class<Object> pColType, String pDBColTypeName, int pDBColTypeId)
      {
        // Entries are text lines of the form "NAME(id)\t\ttype"; the set drops repeats of the same
        // mapping.
        cKnownStoreTypeMappings.add ("" + pDBColTypeName + "(" + pDBColTypeId + ")\t\t" + pColType);
      }
    
    /**
     * addKnownQueryTypeMapping
     *   register a mapping from a DB specific datatype to a Java type during 
     *   a query operation.
     *   
     * @param pColType      Java object
     * @param pDBColTypeName datatype name
     * @param pDBColTypeId   datatype id
     */
    protected void addKnownQueryTypeMapping (Class<Object> pColType, String pDBColTypeName, int pDBColTypeId)
      {
        cKnownQueryTypeMappings.add ("" + pDBColTypeName + "(" + pDBColTypeId + ")\t\t" + pColType);
      }

    protected boolean storeLOBsUsingRegStreams(int txid)
      {
        return getTransactionServerByID(txid).cStoreLOBsUsingRegStreams;
      }
    
    protected void setCLOBSupported(boolean pCLOBSupported, int txid)
      {
        getTransactionServerByID(txid).cCLOBSupported = pCLOBSupported;
      }

    public String getConnectionDescription()
      {
        return (cConnectionDescription);
      }
    
    
    /**
     * isLocalTRX
     *   returns if transaction id represents local transaction
     *   
     * @param  pTXID
     * @return 
     *        <code>true</code> if TXID represents a local transaction<br>
     *        <code>false</code> if TXID is from an open/parent transaction
     *
     */
    
    public boolean isLocalTRX(int pTXID)
      {
        // Only -1 marks "no open transaction", meaning the caller must start and end its own.
        return (pTXID == -1);
      }
    
    
    /**
     * beginLocalTRX
     *   begin a new TX, if the transaction is local.
     *   
     * 
     * @param  pTXID
     * @param  pIsLocal
     * @return new TX-Id in case <code>pIsLocal</code> is set<br>
     *         or TX-Id as passed in <code>pTXID</code>
     * @throws TransactionFailedException
     */
    
    public int beginLocalTRX(int pTXID, boolean pIsLocal) throws TransactionFailedException
      {
        // Starts a new transaction only when the caller owns it; otherwise the given id passes
        // through so work joins the outer transaction.
        return (pIsLocal ? beginTransaction() : pTXID);
      }

    /**
     * endLocalTRX
     *   close a local transaction.
     *   
     * 
     * @param  pTXID
     * @param  pIsLocal
     * @throws TransactionFailedException
     */
    
    public void endLocalTRX(int pTXID, boolean pIsLocal) throws TransactionFailedException
      {
        // Only the owner of a local transaction ends it; an outer transaction is left for its
        // owner to close.
        if (pIsLocal)
            endTransaction(pTXID);
      }
    
    /**
     * abortLocalTRX
     *   abort a local transaction.
     *   
     * 
     * @param  pTXID
     * @param  pIsLocal
     */
    
    public void abortLocalTRX(int pTXID, boolean pIsLocal)
      {
        // Outer transactions are not aborted here; failure handling for them rests with their
        // owner.
        if (pIsLocal)
            abortTransaction(pTXID);
      }

    // helper functions
    
    public static String[] getAllKnownDBTransactionServerIds()
      {
        // Starts from the registered singletons with the "dbx:" prefix; the prefix is cut off
        // below so the result holds bare server ids.
        ArrayList<String> mIds = new ArrayList<String>(Arrays.asList(Singleton.getSingletonIdsByPrefix("dbx:")));
        String[]        mExplMonitorList =
                            StringTool.splitString
                            (
                                StringTool.nullToEmpty(ConfigMap.get
                                    (
                                      "REINIT_TECMAP",
                                      ConfigMap.get().getSubCfg("dbx", "objectserver"), "monitorlist"
                                    )
                                ), ','
                            );
        HashSet<String> mKnownIds = null;
        String          mDefault = DBTransactionServer.getDefaultServerSpec();
        String          mId = null;

        for (int i = 0; i < mIds.size(); i++)
            mIds.set(i, mIds.get(i).substring("dbx:".length()));

        mKnownIds = new HashSet<String>(mIds);

        for (String element2 : mExplMonitorList)
          {
            // Empty entries in the configured monitor list stand for the default server spec, so
            // ",x" yields the default and "x".
            mId = StringTool.nvl(StringTool.emptyToNull(element2), mDefault);
            // The set keeps configured ids that are already registered from being listed twice,
            // while the list keeps insertion order until sorting.
            if (mKnownIds.add(mId))
                mIds.add(mId);
          }

        mIds = new ArrayList<String>(Sorter.quickSort(new Vector<Object>(mIds), 1));
        // After sorting, the first default spec found is moved to the front; at most one entry is
        // moved, and nothing changes if it is already first or absent.
        for (int i = 0; i < mIds.size(); i++)
            if (DBTransactionServer.isDefaultSpec(mIds.get(i)))
              {
                if (i > 0)
                    mIds.add(0, mIds.remove(i));
                
                break;
              }
        
        return mIds.toArray(new String[mIds.size()]);
      }

    /**
     * logSQL with check for open TRX.<br>
     * If the context does not exist yet, create the message with the context data,
     * else append the message to the given context.
     * 
     * @param ptxid
     * @param pMessage 
     * @param pMsgB [INPUT / OUTPUT]
     * <ul>
     *   <li>
     *     if null, then log.
     *   </li>
     *   <li>
     *     if empty, then start the buffer with the transaction log prefix.
     *   </li>
     *   <li>
     *     if not empty, then append in the following format:
     *     <..message..> || <..new message..>
     *   </li>
     * </ul>
     */
    protected void logSQL(int ptxid, String pMessage, boolean pOnce, StringBuffer pMsgB)
      {
        // Logs on debug channel 4, the same channel logSQLBufferFlush writes to.
        logSQL(ptxid, pMessage, pOnce, pMsgB, 4);
      }

    /**
     * logSQL with check for open TRX.<br>
     * If the context does not exist yet, create the message with the context data,
     * else append the message to the given context.
     * 
     * @param ptxid
     * @param pMessage 
     * @param pMsgB [INPUT / OUTPUT]
     * <ul>
     *   <li>
     *     if null, then log.
     *   </li>
     *   <li>
     *     if empty, then start the buffer with the transaction log prefix.
     *   </li>
     *   <li>
     *     if not empty, then append in the following format:
     *     <..message..> || <..new message..>
     *   </li>
     * </ul>
     * @param pChannel debugging channel
     */
    protected void logSQL(int ptxid, String pMessage, boolean pOnce, StringBuffer pMsgB, int pChannel)
      {
        // With no buffer the message is logged at once, with the transaction prefix; otherwise it
        // is collected in the buffer for a later flush.
        if (pMsgB == null)
          {
            if (pOnce)
                Dbg.get().dbgLogMessageOnce(pChannel, pChannel, this, null, null, getTrxLogPrefix(ptxid), pMessage);
            else
                Dbg.get().println(pChannel, this, null, getTrxLogPrefix(ptxid) + pMessage);
          }
        else
          {
            // The first message in an empty buffer gets the transaction prefix, later ones are
            // joined by " || " so one buffer becomes one log line.
            if (pMsgB.length() == 0)
                pMsgB.append(getTrxLogPrefix(ptxid));
            else
                pMsgB.append(" || ");
            
            // Line breaks are turned into spaces so the collected messages stay on one log line; a
            // null message adds nothing.
            pMessage = StringTool.nullToEmpty(pMessage).replace('\n', ' ').replace('\r', ' ');
            
            if (pOnce)
                Dbg.get().dbgLogMessageOnce(pChannel, this, null, null, "", pMessage, "", pMsgB);
            else
                pMsgB.append(pMessage);
          }
      }

    /**
     * logSQL with check for open TRX.<br>
     * If the context does not exist yet, create the message with the context data,
     * else append the message to the given context.
     * 
     * @param ptxid
     * @param pMessage 
     * @param pMsgB [INPUT / OUTPUT]
     * <ul>
     *   <li>
     *     if null, then log.
     *   </li>
     *   <li>
     *     if empty, then start the buffer with the transaction log prefix.
     *   </li>
     *   <li>
     *     if not empty, then append in the following format:
     *     <..message..> || <..new message..>
     *   </li>
     * </ul>
     */
    protected void logSQL(int ptxid, String pMessage, StringBuffer pMsgB)
      {
        logSQL(ptxid, pMessage, false, pMsgB);
      }

    /**
     * logSQL with check for open TRX.<br>
     * If the context does not exist yet, create the message with the context data,
     * else append the message to the given context.
     * 
     * @param ptxid
     * @param pMessage 
     * @param pMsgB [INPUT / OUTPUT]
     * <ul>
     *   <li>
     *     if null, then log.
     *   </li>
     *   <li>
     *     if empty, then start the buffer with the transaction log prefix.
     *   </li>
     *   <li>
     *     if not empty, then append in the following format:
     *     <..message..> || <..new message..>
     *   </li>
     * </ul>
     * @param pChannel debugging channel
     */
    protected void logSQL(int ptxid, String pMessage, StringBuffer pMsgB, int pChannel)
      {
        logSQL(ptxid, pMessage, false, pMsgB, pChannel);
      }

    /**
     * logSQL with check for open TRX plus support of a DB connection.<br>
     * If the context does not exist yet, create the message with the context data,
     * else appending message to the given context.
     * 
     * @param pCon the connection whose ID and msg. buffer to use.
     * @param pMessage 
     */
    protected void logSQL(DBConnection pCon, String pMessage)
      {
        logSQL(pCon.getId(), pMessage, false, pCon.getMsgB());
      }

    /**
     * logSQL with check for open TRX plus support of a DB connection.<br>
     * If the context does not exist yet, create the message with the context data,
     * else appending message to the given context.
     * 
     * @param pCon the connection whose ID and msg. buffer to use.
     * @param pMessage 
     * @param pChannel debugging channel
     */
    protected void logSQL(DBConnection pCon, String pMessage, int pChannel)
      {
        logSQL(pCon.getId(), pMessage, false, pCon.getMsgB(), pChannel);
      }

    /**
     * Writes out and empties a buffer filled by logSQL; a null or empty buffer logs nothing.
     */
    protected void logSQLBufferFlush(StringBuffer mSb)
      {
        if (mSb != null  &&  mSb.length() > 0)
          {
            String      mMsg = mSb.toString();
            
            // The message is copied before the buffer is cleared, so truncating to 500 characters
            // only shortens what is then deleted, not what gets logged.
            if (mSb.length() > 500)
                mSb.setLength(500);
            
            mSb.delete(0, mSb.length());
            Dbg.get().println(4, this, null, mMsg);
          }
      }

    /**
     * return true, if the given table name (without schema prefix, case-insensitive)
     * is one of the configured dump-on-persist tables.
     * 
     * @param pTablename
     * @return flag
     */
    protected boolean isDumpTable(String pTablename)
      {
        if (pTablename == null)
            return (false);
        
        // Only the part after the last dot is matched, upper-cased, so "schema.tab" and "TAB"
        // match the same entry; cDumpPersistOnTables must be set and hold upper-case names.
        int         dotPos = pTablename.lastIndexOf('.');

        return (cDumpPersistOnTables.contains(pTablename.substring(dotPos + 1).toUpperCase()));
      }
    
    /**
     * return date/time calendar instance with the timezone set for storing
     * DATETIME values as timestamp.
     * 
     * @return calendar instance, if timezone has been set or null otherwise.
     */
    protected Calendar getDBStoreDateTSCal()
      {
        // A new calendar is built per call, so callers get their own instance; an unknown timezone
        // id falls back to GMT as TimeZone.getTimeZone does.
        return (cDBStoreDateTSTimezone == null 
              ? null 
              : new GregorianCalendar(TimeZone.getTimeZone(cDBStoreDateTSTimezone)));
      }

}
