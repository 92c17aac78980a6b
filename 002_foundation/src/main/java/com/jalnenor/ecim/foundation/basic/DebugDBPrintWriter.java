package com.jalnenor.ecim.foundation.basic;

import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ListIterator;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSetMetaData;

/**
 * A special PrintWriter-Subclass used by Debug that extends the normal
 * debugging channels capability of distributing the debug output over a
 * configured physical channel. It stores the received debug line into a
 * configured data base connection and table and uses a configured mapping which
 * fields are stored in which columns.
 * 
 */
public class DebugDBPrintWriter extends PrintStream {

    /**
     * Pipe-delimited list of Oracle error codes. The lookup wraps the code in pipes on both sides,
     * so a code only matches a whole entry and never the digits inside another one.
     */
    private static final String ORA_CON_DESTROYED_LST = "|28|1012|1014|1033|1034|1035|1089|1090|1092|3113|3114|12541|12560|12571|17002|17008|17009|17410|17401|17430|25408|2050|";

    /**
     * List of column names on destination table which are non-static, e.g. be
     * filled dynamically with structured information.
     */
    protected ArrayList<String> cDynMapDBCols = new ArrayList<String>(20);
    /**
     * List of field names in the specific {@link DebugSimpleLogEntry}-subclasses
     * streamed through this debug environments. Entries are linked to the
     * column/index combination in parallel with the list
     * {@link #cDynMapDBCols}.
     */
    protected ArrayList<String> cDynMapDBColFileds = new ArrayList<String>(20);
    /**
     * List of column names on destination table which are static and
     * independent to real debug output. These next to the columns in
     * {@link #cDynMapDBCols} will be added.
     */
    protected Hashtable<String, MappingData> cStaticAssignments = new Hashtable<String, MappingData>(10, 1.0f);

    /**
     * Will be set if the user wants to connect to the DB pool of the server via
     * JNDI name.
     */
    protected String cJNDIName = null;
    /**
     * Will be set if the user wants to connect to the DB pool of the server via
     * JNDI name, by default the local running server process instance will be
     * used (port 900).
     */
    protected String cJNDIUrl = "IIOP://localhost:900/";
    /**
     * Will be set if the user wants to connect to the DB pool of the server via
     * JNDI name.
     */
    protected String cJNDIFactory = "com.ibm.ejs.ns.jndi.CNInitialContextFactory";
    /**
     * URL for connection establishment or <code>null</code> if JNDI pool
     * connection to be used.
     */
    protected String cJDBCUrl = null;
    /**
     * Login of the database account to be used.
     */
    protected String cUser = null;
    /**
     * Password for the specified user.
     */
    protected String cPassw = null;
    /**
     * Schema name of the table in which data is to be stored.
     */
    protected String cSchema = null;
    /**
     * Table name of destination data base table in which the DebugSimpleLogEntry
     * subclass derived objects are to be stored.
     */
    protected String cTable = null;
    /**
     * Parameter <b>jdbc.drivers</b> configured with the environment/VM the
     * server was started.
     */
    protected String cJDBCDrivers = null;
    /**
     * Timestamp when the currently used database connection was created.
     */
    protected Date cConnectionCreated = null;
    /**
     * String representation of the Oracle (if currently used) SID of the current
     * connection.
     */
    protected String cConnectionSID = "n/a";
    /**
     * Number of how often a connection was lost.
     */
    protected int cLostConnectionCnt = 0;
    /**
     * Timestamp when the last lost connection was detected and an attempt to recover
     * was started.
     */
    protected Date cLostConnectionLast = null;
    /**
     * Timestamp when the lost connection was opened.
     */
    protected Date cLostConnectionCreated = null;
    /**
     * String representation of the Oracle SID of the (last) connection that had been
     * lost.
     */
    protected String cLostConnectionSID = null;
    /**
     * Error code of the last SQLException that indicated a lost connection.
     */
    protected String cLostConnectionLastCode = null;
    /**
     * SQL state value by the last SQLException that signaled the connection loss.
     */
    protected String cLostConnectionLastState = null;
    /**
     * Message from the last SQLException that indicated a loss of the database
     * connection.
     */
    protected String cLostConnectionLastMsg = null;
    /**
     * Class name of the last exception that indicated a connection loss.
     */
    protected String cLostConnectionLastClass = null;
    /**
     * Driver class name which is forsed to be loaded before creating a database connection
     * by class loading. This is a backup in the case that the jdbc.drivers parameter
     * is not properly used.
     */
    protected String cFallbackDBClass = "oracle.jdbc.driver.OracleDriver";
    /**
     * Fallback physical output channel in the case the DebugSimpleLogEntry can not
     * be stored into the destination database.
     */
    protected int cFallbackPhysChannel = -1;
    /**
     * Current count of errors. Is compared/used for disaster recovery.
     */
    protected int cErrors = 0;
    /**
     * Counter for printing/storing attempts, needed for synchronizing failover.
     */
    protected int cFallbackCounter = -1;
    /**
     * Every 'cDBConRecoveryOnFbCyc'-Fail-Message a recovery attempt for the
     * database connection will be tried. The value 2 means that every second
     * failing message will lead to an DB connection recovery; smaller values
     * are raised to 2.
     */
    protected int cDBConRecoveryOnFbCyc = 20;

    /**
     * Constant value for marking the stream as hopless and the reason for it.
     */
    protected static final int MAX_ERRORS = 500;
    /**
     * Increment of the error count for each failed store attempt.
     */
    protected static final int ERROR_INC = 10;
    /**
     * Minimal string size when an oversize mark will be printed at the end
     * of a string that was longer than allowed by the data base table field
     * definition.
     */
    protected static final int STR_MARK_OVERSIZE = 30;
    /**
     * Marker appended to strings that were oversized and got cut to fit in
     * the destination data base table field.
     */
    protected static final String STR_OVERSIZE_MARK = ">>>";

    /**
     * Connection to the destination data base.
     */
    protected Connection cDBConnection = null;
    /**
     * All prepared statements created here. Prepared statements are keyed by
     * the log entry name (@ {@link DebugSimpleLogEntry#getLogEntryShortName()})
     * of the specified {@link DebugSimpleLogEntry}-subclass derived objects.
     */
    protected Hashtable<String, PreparedStatement> cDBStmts = new Hashtable<String, PreparedStatement>(5, 1.0f);
    /**
     * Mapping entries - contains details about the mapping specifics between the
     * DEBUG output format and the table layout used (mapping between fields of a
     * {@link DebugSimpleLogEntry}-subclass derived object to table columns.
     * Entries have the same key as the corresponding ones in cDBStmts and
     * contain values for the same object instance, so this list is parallel to
     * {@link #cDBStmts} and uses the same keys.
     */
    protected Hashtable<String, ArrayList<MappingData>> cDBMaps = new Hashtable<String, ArrayList<MappingData>>(5, 1.0f);
    /**
     * Table column details - access/name is the column name itself
     */
    protected Hashtable<String, DBColumnData> cColumnData = null;

    /**
     * The configuration prefix for this class in the form:
     * <code>DB:(user)[:./;,()];(JDBCURL|#JNDI_Source)[:./;,()]#Table/View[:./;,()]Field=Column[:./;,()]Field=Column[:./;,()]...</code>
     * e.g.: <code>DB:loguser:loguser@localhost#D2K_SS_LOG_FF
     */
    public static final String CONF_PREFIX = "DB:";

    /**
     * The debug application name identifier prefix for the JNDI expression.
     */
    protected static final String JNDI = "JNDI:";

    /**
     * Re-entry guard. While Dbg output is being produced from here, nested init messages go to
     * System.err instead of recursing into Dbg.
     */
    protected int cLoopedInit = 0;

    /**
     * Commit counter that is initialized by the value specified with 
	 * <code>debug.db.commit=1</code> (number) and
     * counts down from this every time a message is to be stored. When the
     * counter reaches zero, the pending entries are committed.
     */
    protected int cCommitCount = 1;
    /**
     * Taken from cCommitCount at construction. Later changes must go through changeCommitCount()
     * to keep the two in step.
     */
    protected int cCommitCurrentCount = cCommitCount;
    /**
     * Lists of entries since last commit - taken from fallback if flushing failes.
     */
    protected ArrayList<DebugSimpleLogEntry> cUncommitedEntries = new ArrayList<DebugSimpleLogEntry>(10);

    /**
     * The Oracle type class with DBMS specialties - if available.
     */
    protected static Class<Object> cOraResSetClass = null;
    /**
     * Three states: null means not checked yet, and TRUE or FALSE is the cached result of loading
     * the Oracle metadata class.
     */
    protected static Boolean cOraResSetClassAvail = null;
    /**
     * Indicator whether the JDBC URL denotes and Oracle instance.
     */
    protected boolean cIsOra = false;
    
    /**
     * Constructor for the DebugDBPrintWriter.
     * 
     * @param pConfiguration
     *            The configuration String holding details of how the database
     *            connection is to be established and what data field mapping
     *            shall be used.
     */
    public DebugDBPrintWriter(String pConfiguration, Debug dbg) {
        // PrintStream methods not overridden here write to System.err.
        super(System.err);
        init(pConfiguration, dbg);
    }

    public synchronized void init(String pConfiguration, Debug dbg) {
        cJNDIUrl = StringTool.trimEmptyToNull(dbg.getOptionalParameter("debug.db.datasource.jndi-url", cJNDIUrl));
        cJNDIFactory = StringTool.trimEmptyToNull(dbg.getOptionalParameter("debug.db.datasource.jndi-fac", cJNDIFactory));
        cFallbackDBClass = StringTool.trimmedEmptyToNull(dbg.getOptionalParameter("debug.db.class", cFallbackDBClass));
        cJDBCDrivers = StringTool.trimmedEmptyToNull(dbg.getParameter("jdbc.drivers"));
        cFallbackPhysChannel = Integer.parseInt(dbg.getOptionalParameter("debug.db.fail.channel", "" + cFallbackPhysChannel));
        cDBConRecoveryOnFbCyc = Integer.parseInt(dbg.getOptionalParameter("debug.db.recovery-cycles", "" + cDBConRecoveryOnFbCyc));
        // Lower bound 2 for the recovery cycle, used as a modulus in print().
        if (cDBConRecoveryOnFbCyc < 2) {
            cDBConRecoveryOnFbCyc = 2;
        }
        changeCommitCount(Integer.parseInt(dbg.getOptionalParameter("debug.db.commit", "" + cCommitCount)));
        try {
            //Parse user, password, schema, table, mapping and create all structures needed to store the dynamic debug output.
            parseConfig(pConfiguration);
            //Init connection.
            initDBConnection();
        } catch (Exception mEx) {
            // Marks the stream as failed, so print() sends entries to the fallback until a
            // recovery cycle reconnects.
            cErrors = MAX_ERRORS;
            ServerException.handlingCompleted("Initialization failed!", mEx);
            Dbg.get().println(2, DebugDBPrintWriter.class, null, "Initialization failed, configuration: " + pConfiguration);
        }
    }

    private void changeCommitCount(int pNewCommitCount) {
    	if (pNewCommitCount != cCommitCount) {
    		// Shifts the countdown by the change in batch size so the number of uncommitted
    		// inserts stays the same. With count 10 and current 7 (3 pending), a new count of 4
    		// gives current 1, still 3 pending.
    		cCommitCurrentCount = cCommitCurrentCount - cCommitCount + pNewCommitCount;
        	cCommitCount = pNewCommitCount;
    	}
    }
    
    /**
     * Parse the configuration String for this instance and build/initialize
     * matching data holding structures. They define how the database connection
     * is to be established and other details, especially the mapping which
     * debug output prefix settings/values will be stored to which fields of the
     * destination table.
     * 
     * @param pConfiguration
     *            The configuration String holding details of how the database
     *            connection is to be established and what data field mapping
     *            shall be used. Default structure:
     *            <code>DB:(user)[:./;,()];(JDBCURL|#JNDI_Source)#Table/View[:./;,()]Field=Column[:./;,()]Field=Column[:./;,()]...</code>
     *            .
     * @throws ServerException
     *             is thrown if an error occurs during parsing and initialization.
     */
    protected void parseConfig(String pConfiguration) throws ServerException {
        char mDelim = ' ';
        int mIdx = -1;
        int mIdx2 = -1;
        String mConfiguration = pConfiguration.trim();
        String mConnection = null;
        String mTableSpec = null;
        String mCol = null;
        String mField = null;

        try {
            //Skip prefix.
            mConfiguration = mConfiguration.trim();
            if (mConfiguration.toUpperCase().startsWith(CONF_PREFIX)) {
                // The prefix is matched case-insensitively and is optional.
                mConfiguration = mConfiguration.substring(CONF_PREFIX.length()).trim();
            }
            //Read delimiter character.
            checkCondition(mConfiguration.length() == 0, "No configuration specified!");
            // The first character after the prefix is the delimiter used for all further sections.
            mDelim = mConfiguration.charAt(0);
            mConfiguration = mConfiguration.substring(1);
            //Read connection specification.
            checkCondition(mConfiguration.length() == 0, "No configuration specified, only delimiter!");
            mIdx = mConfiguration.indexOf(mDelim);
            checkCondition(mIdx == -1, "Configuration incomplete, missing table and mapping specification!");
            mConnection = mConfiguration.substring(0, mIdx).trim();
            mConfiguration = mConfiguration.substring(mIdx + 1);
            //Read table specification.
            checkCondition(mConfiguration.length() == 0, "Configuration incomplete, missing table and mapping specification!");
            mIdx = mConfiguration.indexOf(mDelim);
            checkCondition(mIdx == -1, "Configuration incomplete, missing mapping specification!");
            mTableSpec = mConfiguration.substring(0, mIdx).trim();
            mConfiguration = mConfiguration.substring(mIdx + 1);
            checkCondition(mConfiguration.length() == 0, "Configuration incomplete, missing mapping specification!");
            //Decode connection specification.
            mIdx = mConnection.indexOf(':');
            mIdx2 = mConnection.indexOf('@');
            // A ':' is treated as the user/password separator only when it comes before the first
            // '@'. Otherwise no user is read and the connection text is kept whole for the
            // password step.
            mIdx = mIdx > mIdx2 ? -1 : mIdx; //@ is before : -> like <user>@<db>.
            checkCondition(mIdx2 == -1, "Configuration incomplete, connection not properly specified, '@' not found in front of JDBC-Url/Datasource!");
            cUser = mIdx == -1 ? null : StringTool.trimEmptyToNull(mConnection.substring(0, mIdx));
            mConnection = mConnection.substring(mIdx + 1);
            //If the server uses imbedded DB passwords its encoding might be possible, so decode if possible.
            mIdx = mConnection.indexOf('@');
            cPassw = mIdx == -1 ? null : StringTool.trimEmptyToNull(StringTool.decodePassword(mConnection.substring(0, mIdx)));
            mConnection = mConnection.substring(mIdx + 1).trim();
            //Decide how to connect to the data base: via JDBC-URL or direct access to a pooled data source via JNDI.
            if (mConnection.toUpperCase().startsWith(JNDI)) {
                cJNDIName = mConnection.substring(JNDI.length()).trim();
                mIdx = cJNDIName.indexOf('@');
                if (mIdx != -1) {
                    cJNDIUrl = StringTool.trimEmptyToNull(cJNDIName.substring(mIdx+1));
                    cJNDIName = cJNDIName.substring(0, mIdx).trim();
                }
                checkCondition(cJNDIName.length() == 0, "Configuration incomplete, JNDI name empty!");
            } else {
                cJDBCUrl = mConnection;
                checkCondition(cJDBCUrl.length() == 0, "Configuration incomplete, JDBC URL empty!");
            }
            //Get table and schema name.
            mIdx = mTableSpec.indexOf('.');
            cTable = mIdx != -1 ? mTableSpec.substring(mIdx + 1) : mTableSpec;
            // Without a schema in the table spec the user name is used. If there is no user
            // either, the length check below throws a NullPointerException, which is wrapped in a
            // ServerException.
            cSchema = mIdx != -1 ? mTableSpec.substring(0, mIdx) : cUser;
            checkCondition(cTable.length() == 0, "Configuration incomplete, destination table empty!");
            checkCondition(cSchema.length() == 0, "Configuration incomplete, destination schema empty!");
            //Read mapping definition: Field=Column[:./;,()]Field=Column[:./;,()]...
            cDynMapDBColFileds.clear();
            cDynMapDBCols.clear();
            cStaticAssignments.clear();
            do {
                mIdx = mConfiguration.indexOf('=');
                checkCondition(mIdx == -1, "Mapping incomplete, missing assignment '=' for last column entry!");
                mCol = mConfiguration.substring(0, mIdx).trim();
                checkCondition(mCol.length() == 0, "Mapping incomplete, specified column name is empty!");
                mConfiguration = mConfiguration.substring(mIdx + 1).trim();
                if (mConfiguration.startsWith("\"")) {
                    // This is a static assignment, which means that a static string / value shall be put into the column.
                    mIdx = mConfiguration.indexOf('"', 1);
                    checkCondition(mIdx == -1, "Mapping incomplete, missing quote for column '" + mCol + "'!");
                    checkCondition(mIdx == 1, "Mapping incomplete, specified constant is empty!");
                    // Static assignments are keyed by the upper-case column name so they can be
                    // matched against the upper-case keys of the column metadata.
                    cStaticAssignments.put(mCol.toUpperCase(), new MappingData(mConfiguration.substring(1, mIdx), MappingData.UNDEFINED, MappingData.UNDEFINED, new DBColumnData(mCol, null, MappingData.UNDEFINED, MappingData.UNDEFINED)));
                    mConfiguration = StringTool.emptyToNull(mConfiguration.substring(mIdx + 1).trim());
                    if (mConfiguration != null && mConfiguration.startsWith("" + mDelim)) {
                        mConfiguration = StringTool.emptyToNull(mConfiguration.substring(1).trim());
                    }
                } else {
                    //No static mapping = dynamic - try to decode Field.
                    mIdx = mConfiguration.indexOf(mDelim);
                    // The last mapping may have no trailing delimiter, in which case it takes the
                    // rest of the text.
                    mField = mIdx != -1 ? mConfiguration.substring(0, mIdx).trim() : mConfiguration;
                    checkCondition(mField.length() == 0, "Mapping incomplete, specified field name is empty!");
                    //We might store the key as the field name and the value as the column name.
                    cDynMapDBCols.add(mCol);
                    cDynMapDBColFileds.add(mField);
                    mConfiguration = mIdx != -1 ? StringTool.emptyToNull(mConfiguration.substring(mIdx + 1).trim()) : null;
                }
            } while (mConfiguration != null);
        } catch (ServerException mSEx) {
            throw mSEx;
        } catch (Exception mEx) {
            throw new ServerException("Bad configuration specification: " + pConfiguration, mEx);
        }
    }

    protected void printInitDebug(int ch, String msg) {
        if (cLoopedInit > 0) {
            System.err.println(msg);
        } else {
            try {
                cLoopedInit++;
                Dbg.get().println(ch, this, null, msg);
            } finally {
                cLoopedInit--;
            }
        }
    }
    
    /**
     * Create a database connection to the configured destination database.
     * 
     * @throws ServerException
     *             is thrown if something goes wrong and the error can't be
     *             tracked back to the causing exception.
     */
    protected void initDBConnection() throws ServerException {
        Hashtable<String, String> mParams = null;
        Context mContext = null;
        Object mDataSource = null;

        try {
            cIsOra = false;
            if (cJDBCUrl != null) {
                printInitDebug(5, "Opening Debug-DB-Connection by JDBC: " + cUser + "@" + cJDBCUrl);
                boolean mTryWA = false;
                if (cJDBCDrivers == null) {
                    try {
                        mTryWA = System.getProperty("jdbc.drivers") == null;
                    } catch (SecurityException mSEx) {
                        //Ignore this failing drivers property get attempt.
                    }
                }
                if (mTryWA && cFallbackDBClass != null) {
                    //This is a workaround for not properly working driver preloading - like in applet environments.
                    //= JDBCDrivers property will not force enough to load the jdbc driver.
                    ReflectTool.classForNameEx(cFallbackDBClass);
                    Class.forName(cFallbackDBClass);
                }
                cIsOra = cJDBCUrl.toUpperCase().indexOf("ORACLE") > -1;
                // The timeout is set on DriverManager for the whole JVM, and only if none is set
                // yet.
                if (DriverManager.getLoginTimeout() <= 0) {
                	DriverManager.setLoginTimeout(60);
                }
                long mMillis1 = System.currentTimeMillis();
                cDBConnection = DriverManager.getConnection(cJDBCUrl, cUser, cPassw);
                long mMillis2 = System.currentTimeMillis();
                // A connect that took more than 60 seconds is reported at level 3 instead of 5.
                printInitDebug((mMillis2-mMillis1)/1000 > 60 ? 3 : 5, "...connected to " + cUser + ", time to connect: " + (mMillis2-mMillis1) / 1000 + "s");
            } else {
                mParams = new Hashtable<String, String>(5, 1.0f);
                printInitDebug(5, "Opening Debug-DB-Connection from the external pool using the ContextFactory: " + cJNDIFactory + " (Provider-URL: " + cJNDIUrl + ")");
                if (cJNDIFactory != null) {
                    mParams.put(Context.INITIAL_CONTEXT_FACTORY, cJNDIFactory);
                }
                if (cJNDIUrl != null) {
                    mParams.put(Context.PROVIDER_URL, cJNDIUrl);
                }
                mContext = new InitialContext(mParams);
                mDataSource = mContext.lookup(cJNDIName);
				// The data source is called by reflection. The method is taken from
				// javax.sql.DataSource when the object implements it, so a class that is not
				// public works too; otherwise getMethod finds public and inherited methods.
				Class<?> mDataSourceType = (mDataSource instanceof javax.sql.DataSource) ? javax.sql.DataSource.class : mDataSource.getClass();
                if (cUser == null) {
					cDBConnection = (Connection) mDataSourceType.getMethod("getConnection").invoke(mDataSource);
				} else {
					cDBConnection = (Connection) mDataSourceType.getMethod("getConnection", String.class, String.class).invoke(mDataSource, cUser, cPassw);
				}
            }
            cConnectionCreated = new Timestamp(System.currentTimeMillis());
            // Auto-commit is off, so commits happen only through flush() according to the commit
            // countdown.
            cDBConnection.setAutoCommit(false);
            if (cIsOra) {
            	Statement stmt = null;
            	ResultSet rs = null;
            	try {
            		stmt = cDBConnection.createStatement();
            		//DBMS_APPLICATION_INFO.SET_CLIENT_INFO('text')
            		stmt.execute("CALL DBMS_APPLICATION_INFO.SET_CLIENT_INFO('" + SQLStringTool.escape("DBG-" + (cJDBCUrl != null ? "J" : "D") + ": " + ConfigMap.get().getApplicationIdentShort()) + cTable + "')");
            		//DBMS_APPLICATION_INFO.SET_ACTION('text')
            		stmt.execute("CALL DBMS_APPLICATION_INFO.SET_ACTION('INSERT INTO " + cSchema + "." + cTable + "...')");
            		rs = stmt.executeQuery("SELECT SYS_CONTEXT( 'USERENV', 'SID' )||'/'||SYS_CONTEXT( 'USERENV', 'SESSIONID' )||'/'||SYS_CONTEXT( 'USERENV', 'INSTANCE' )||': '||SYS_CONTEXT( 'USERENV', 'SESSION_USER' )||'@'||SYS_CONTEXT( 'USERENV', 'DB_NAME' )||'('||SYS_CONTEXT( 'USERENV', 'SERVER_HOST' )||'),'||SYS_CONTEXT( 'USERENV', 'OS_USER' )||'@'||SYS_CONTEXT( 'USERENV', 'HOST' ) AS SID FROM DUAL");
            		cConnectionSID = rs.next() ? rs.getString(1) : "miss";
            	} catch (SQLException sex) {
            		System.err.println("Failed Con-Meta-Init, DBPrintWriter: " + sex.getClass().getSimpleName() + ": " + sex.getMessage());
            		cConnectionSID = "err";
            	} finally {
            		if (rs != null) try { rs.close(); } catch (Exception ex) { }
            		if (stmt != null) try { stmt.close(); } catch (Exception ex) { }
            	}
            }
        } catch (ClassNotFoundException mCNFEx) {
            throw new ServerException("Workaround for missing property jdbc.drivers failed, Oracle class was not available!", mCNFEx);
        } catch (SQLException mSEx) {
            throw new ServerException("Could not connect to the specified database!", mSEx);
        } catch (NamingException mNEx) {
            throw new ServerException("Accessing database via JNDI failed, creating initial context / looking up the data source!", mNEx);
        } catch (NoSuchMethodException mNSMEx) {
            throw new ServerException("Accessing database via JNDI failed, receiving a connection from the data source!", mNSMEx);
        } catch (IllegalAccessException mIAEx) {
            throw new ServerException("Accessing database via JNDI failed, receiving a connection from the data source!", mIAEx);
        } catch (InvocationTargetException mITEx) {
            throw new ServerException("Accessing database via JNDI failed, receiving a connection from the data source!", mITEx);
        }
    }

    /**
     * Checks the given condition and throws a ServerException with given message
     * if it is true.
     * 
     * @param pCheck
     *            check to be performed.
     * @param pMessage
     *            message the thrown exception shall contain.
     * @throws ServerException
     *             is thrown if condition is true.
     */
    protected void checkCondition(boolean pCheck, String pMessage) throws ServerException {
        if (pCheck) {
            throw new ServerException(pMessage);
        }
    }

    /**
     * Closes the stream - closes open prepared statements and the database
     * connection.
     */
    public synchronized void close() {
    	close(true); //Flush enforced if it is a regular close().
    }
    /**
     * The flush before closing is skipped when the connection is known to be lost.
     */
    private synchronized void close(boolean mWithFlush) {
        Enumeration<PreparedStatement> mEl = cDBStmts.elements(); 

        while (mEl.hasMoreElements()) {
            try {
                mEl.nextElement().close();
            } catch (Exception mEx) {
                //Ignore errors - nothing to do here.
            }
        }
        cDBStmts.clear();
        if (cColumnData != null) {
        	// Dropping the column cache makes the next statement build reload the metadata.
        	cColumnData = null;
        }
        if (cDBConnection != null) {
        	if (mWithFlush) {
        		flush();
        	}
        	try { 
        		cDBConnection.close(); 
        	} catch (Exception mEx) { 
        		//Ignore connection close error - nothing to do here... 
        	}
        	cDBConnection = null;
        	cConnectionCreated = null;
        }
    }

    /**
     * Flushes the stream.
     */
    public synchronized void flush() {
        try {
            // Commits only when inserts are pending, that is when the countdown is below the batch
            // size.
            if (cDBConnection != null && cCommitCurrentCount < cCommitCount) {
                cDBConnection.commit();
                cCommitCurrentCount = cCommitCount;
            }
        } catch (Exception mSEx) {
            // Above MAX_ERRORS, print() no longer uses the database for single entries. The
            // uncommitted entries are written to the fallback, and the finally block then drops
            // them.
            cErrors = MAX_ERRORS+1;
            NestingException.handlingCompleted("Commit Failed!", mSEx);
            writeEntriesToFallback(cUncommitedEntries);
        } finally {
        	//Flush errors usually do not need a reconnect/recovery try.
        	cUncommitedEntries.clear();
        }
    }

    private synchronized void writeEntriesToFallback(ArrayList<DebugSimpleLogEntry> pUncommitedEntries) {
        if (cFallbackPhysChannel >= 0) {
        	try {
        		for (ListIterator<DebugSimpleLogEntry> mLI = pUncommitedEntries.listIterator(); mLI.hasNext(); ) {
        			Dbg.get().fallbackPrintToRegularStream(cFallbackPhysChannel, mLI.next());
        		}
        	} catch (RuntimeException mREx) {
        		NestingException.handlingCompleted("Webmetrix writing to fallback channel failed!", mREx);
        	}
        }
    }
    
    /**
     * Test for lost connection.
     * @param pEx the exception raised while storing an entry.
     * @return true if the exception is an Oracle error code that denotes a lost connection.
     */
    public boolean isConnectionLost(Exception pEx) {
    	if (pEx instanceof SQLException) {
        	// The error-code list applies only to Oracle URLs. Any other exception never counts as
        	// a lost connection.
        	return cIsOra && ORA_CON_DESTROYED_LST.indexOf("|" + ((SQLException) pEx).getErrorCode() + "|") > -1;
        } else {
        	return false;
        }
    }
    
    /**
     * This method either stores the given DebugSimpleLogEntry into the destination
     * data base given a valid connection exists and/or prints the entry to a
     * fallback channel - if configured and the first step failed.<br>
     * Important sync remark: method fully synchronized
     * 
     * @param pDLE
     *            The DebugSimpleLogEntry subclass derived data holding Object
     *            that contains debug output to be printed/stored selectively.
     * @return boolean Return true if everything worked - especially if the debug
     *         output could be stored into the DB. The return value can be used
     *         to prevent output repetitions.
     */
    public synchronized boolean print(DebugSimpleLogEntry pDLE) {
        PreparedStatement mDBStmt = null;
        ArrayList<MappingData> mDBStmtMappings = null;
        boolean printFallback = false;
        boolean connectionLost = false;

        if (pDLE != null) {
            if (cErrors < MAX_ERRORS) {
                //Errors last time have reached the limit -> so do not setup connections for this anymore.
                //-> write immediately to fallback.
                try {
                    mDBStmt = getStmt(pDLE);
                } catch (Exception pEx) {
                    //Something went wrong ... db exception, nameing, instantiation, illegal access, destination error.
                    cErrors = MAX_ERRORS;
                    ServerException.handlingCompleted("Failed to create Statement!", pEx);
                }
            }
            printFallback = cErrors >= MAX_ERRORS;
            if (!printFallback) {
                //Store data.
                try {
                    mDBStmtMappings = (ArrayList<MappingData>) cDBMaps.get(pDLE.getLogEntryShortName());
                    storeDebugSimpleLogEntry(mDBStmt, mDBStmtMappings, pDLE);
                    // Each success lowers the error count by 1 and each failure raises it by 10.
                    // Starting at 0, fifty failures with no success reach MAX_ERRORS, after which
                    // no new statements are built.
                    if (cErrors > 0) {
                        cErrors--;
                    }
                    return true;
                } catch (Exception pEx) {
                	connectionLost = isConnectionLost(pEx);
                	cErrors += ERROR_INC;
                    if (connectionLost) {
                    	cLostConnectionCnt++;
                    	cLostConnectionLast = new Timestamp(System.currentTimeMillis());
                    	cLostConnectionCreated = cConnectionCreated;
                    	cLostConnectionSID = cConnectionSID;
                    	cLostConnectionLastCode = pEx instanceof SQLException ? "" + ((SQLException) pEx).getErrorCode() : "n/a";
                    	cLostConnectionLastState = pEx instanceof SQLException ? "" + ((SQLException) pEx).getSQLState() : "n/a";
                    	cLostConnectionLastMsg = pEx.getMessage();
                    	cLostConnectionLastClass = pEx.getClass().getSimpleName();
                    	// On a lost connection the commit batch is halved (8 becomes 4, then 2,
                    	// then 1), so fewer entries are at risk until the next commit.
                    	if (cCommitCount > 1) {
                    		changeCommitCount(cCommitCount / 2);
                    	}
                    	Dbg.get().println(1, this, null, "Lost-Conection-Recovery, " + cLostConnectionLastMsg + ", error code: " + cLostConnectionLastCode + ", sql state: " + cLostConnectionLastState + ", SID: " + cLostConnectionSID + ", Created: " + cLostConnectionCreated + ", Count: " + cLostConnectionCnt + " !DEBUGDB!, commit periods now: " + cCommitCount);
                    } else {
                    	//Something went wrong ... db exception, re-naming, instantiation, illegal access, destination error.
                    	boolean silent = cIsOra && pEx instanceof SQLException && ((SQLException) pEx).getErrorCode() == 1461;
                    	ServerException.handlingCompleted("Failed to store message!", pEx, null, true, silent);
                    }
                    printFallback = true;
                    // Pushes the counter to at least one below the recovery cycle. The increment
                    // below then lands on a multiple of it, so the first failure triggers a
                    // recovery at once. With a cycle of 20 and counter -1, the counter becomes 19,
                    // then 20, and 20 % 20 == 0.
                    cFallbackCounter = Math.max(cDBConRecoveryOnFbCyc-1, cFallbackCounter);
                }
            }
            if (printFallback) {
                cFallbackCounter++;
                // Apart from the forced case above, only every cDBConRecoveryOnFbCyc-th fallback
                // message tries to reconnect. The other messages go straight to the fallback
                // channel.
                if ((cFallbackCounter % cDBConRecoveryOnFbCyc) == 0) {
                    ArrayList<DebugSimpleLogEntry> mUncommitedEntries = new ArrayList<DebugSimpleLogEntry>(1);
                    try {
                    	//Errors since last time = no commit -> enforce immediate close().
                        close(!connectionLost);
                        mUncommitedEntries = (ArrayList<DebugSimpleLogEntry>) cUncommitedEntries.clone();
                        cUncommitedEntries.clear();
                        mUncommitedEntries.add(pDLE);
                        // The current entry now lives only in the replay list. Nulling the
                        // reference keeps it from also being printed through the direct fallback
                        // path.
                        pDLE = null;
                        initDBConnection();
                        // Sets the error count just below the limit so the re-entrant print()
                        // calls below try the database again. A single failure adds ERROR_INC,
                        // goes over the limit and ends the loop.
                        cErrors = MAX_ERRORS-1;
                        //Try to push remaining entries into the DB - in case an error occurs: remaining entries - incl. last -> to fallback.
                        for (printFallback = false; mUncommitedEntries.size() > 0 && !printFallback; printFallback |= !print(mUncommitedEntries.remove(0)));
                        if (!printFallback) {
                            cFallbackCounter = 0;
                        } else {
                        	writeEntriesToFallback(mUncommitedEntries);
                        }
                    } catch (Exception e) {
                    	// If the reconnect throws, both the entries still pending and the ones
                    	// taken out for replay are written to the fallback.
                    	writeEntriesToFallback(cUncommitedEntries);
                    	writeEntriesToFallback(mUncommitedEntries);
                    }
                } else {
                	//Print the DebugSimpleLogEntry directly to the fallback channel.
                	Dbg.get().fallbackPrintToRegularStream(cFallbackPhysChannel, pDLE);
                }
            }
        }
        return !printFallback;
    }

    /**
     * Returns a suitable prepared statement. The log entry short names of the
     * DebugSimpleLogEntry instances are used as keys, to find the correct
     * prepared statement object. If a required statement isn't available, it
     * will be created.
     * 
     * @param pDLE
     *            The DebugSimpleLogEntry instance that is to be stored - if it
     *            is still available (not already an garbage collection
     *            candidate).
     * @return A suitable prepared statement object.
     * @throws SQLException is thrown if something goes wrong with the database connection.
     */
    protected PreparedStatement getStmt(DebugSimpleLogEntry pDLE) throws SQLException {
        // Statements are cached per log entry short name. close() clears the cache, so they are
        // rebuilt after a reconnect.
        PreparedStatement mDBStmt = (PreparedStatement) cDBStmts.get(pDLE.getLogEntryShortName());
        if (mDBStmt == null) {
            if (cDBConnection == null) {
                throw new SQLException("Database connection already closed!");
            }
            mDBStmt = buildStmt(pDLE);
        }
        return mDBStmt;
    }

    /**
     * Static merge method for arrays.
     * 
     * @param mList1 first array - will be put into front of the returned list.
     * @param mList2 second array - will be put behind the entries of the returned list.
     * @return Merged list.
     */
    @Deprecated
    protected static final ArrayList merge(Object[] mList1, Object[] mList2) {
        ArrayList mAl = new ArrayList((mList1 == null ? 0 : mList1.length) + (mList2 == null ? 0 : mList2.length));

        if (mList1 != null) {
            for (int i=0; i<mList1.length; mAl.add(mList1[i++]));
        }
        if (mList2 != null) {
            for (int i = 0; i < mList2.length; mAl.add(mList2[i++]));
        }
        return mAl;
    }

    /**
     * Build a prepared statement with the given DebugSimpleLogEntry fields used
     * to form a adequate matching SQL string. This method will do something else
     * in each iteration than the one before, when called with different
     * DebugSimpleLogEntry data.
     * 
     * @param pDLE
     *            The DebugSimpleLogEntry instance that is to be stored - if it
     *            is still available (not already an garbage collection
     *            candidate).
     * @return A suitable prepared statement.
     * @throws SQLException
     *             is thrown if something goes wrong with the database connection.
     */
    protected PreparedStatement buildStmt(DebugSimpleLogEntry pDLE) throws SQLException {
        ArrayList<String> mNotMappedFields = new ArrayList<String>(10);
        String[] mDLEFields = pDLE.getColumnNames();
        Hashtable<String, String> mFieldToColumn = new Hashtable<String, String>(cDynMapDBColFileds.size()+1, 1.0f);
        Hashtable<String, DBColumnData> mColumnData = cColumnData;
        Hashtable<String, DBColumnData> mNotMappedMapColumns;
        ArrayList<MappingData> mDLEMappings = new ArrayList<MappingData>(mDLEFields.length);
        Hashtable<String, String> mNotMappedMapFields;
        String mField = null;
        String mMapColumn = null;
        String mList = null;
        Enumeration<String> mStaticColumns = null;
        StringBuffer mSqlSb = new StringBuffer(1000);
        String mSql = null;
        PreparedStatement mPSt = null;
        int mPhCh = -1;
        MappingData mMapData = null;

        mPhCh = pDLE.getPhysicalChannelNo();
        printInitDebug(5, "Ph.Ch." + mPhCh + " - Creating new Prepared Stmt for " + pDLE.getLogEntryShortName() + "...");
        //Load database column metadata once.
        if (mColumnData == null) {
            mColumnData = getColumnData();
            printInitDebug(5, "Ph.Ch." + mPhCh + " - Loaded ColumnMeta: " + StringTool.list(mColumnData.values(), ", ", false) + "...");
        }
        //Prepare matching "Column,Field->Values" objects
        mNotMappedMapColumns = (Hashtable<String, DBColumnData>) mColumnData.clone();
        for (int i=0; i<cDynMapDBColFileds.size(); i++) {
            mFieldToColumn.put(cDynMapDBColFileds.get(i).toString().toUpperCase(), cDynMapDBCols.get(i).toString());
        }
        mNotMappedMapFields = (Hashtable<String, String>) mFieldToColumn.clone();
        for (int i=0; i<mDLEFields.length; i++) {
            //See if field was mapped.
            mField = mDLEFields[i].toUpperCase();
            mMapColumn = (String) mFieldToColumn.get(mField);
            if (mMapColumn == null) {
                mNotMappedFields.add(mField);
            } else {
                //Remove column from 'not usable'-list only if the column will really have content
                if (mNotMappedMapColumns.remove(mMapColumn.toUpperCase()) != null) {
                    mNotMappedMapFields.remove(mField);
                    // Renames the shared DBColumnData held in the column cache to the configured
                    // spelling. The same instance is reused by every statement built later.
                    mDLEMappings.add(new MappingData(mField, i, MappingData.UNKNOWN, ((DBColumnData) mColumnData.get(mMapColumn.toUpperCase())).updColName(mMapColumn)));
                }
            }
        }
        //Add static assignments.
        mStaticColumns = cStaticAssignments.keys();
        while (mStaticColumns.hasMoreElements()) {
            mMapColumn = mStaticColumns.nextElement();
            //Use static assignments only for existing columns not filled yet.
            if (mNotMappedMapColumns.remove(mMapColumn) != null) {
                mDLEMappings.add(cStaticAssignments.get(mMapColumn));
            }
        }
        //INFO and DEBUG-output
        mList = StringTool.list(mNotMappedFields, ", ", false);
        if (mList.length() > 0) {
            printInitDebug(5, "Ph.Ch." + mPhCh + " - Fields not mapped/stored of DebugSimpleLogEntry (subclass) " + pDLE.getLogEntryShortName() + ": " + mList);
        }
        mList = StringTool.list(mNotMappedMapFields.keys(), ", ", false);
        if (mList.length() > 0) {
            printInitDebug(5, "Ph.Ch." + mPhCh + " - Mappings not used with DebugSimpleLogEntry subclass " + pDLE.getLogEntryShortName() + ", Fields: " + mList);
        }
        mList = StringTool.list(mNotMappedMapColumns.keys(), ", ", false);
        if (mList.length() > 0) {
            printInitDebug(5, "Ph.Ch." + mPhCh + " - Columns not filled by mappings (init of DebugSimpleLogEntry subclass " + pDLE.getLogEntryShortName() + "): " + mList);
        }
        //Create prepared statement matching the field order used with DLEs.
        mSqlSb.append("INSERT INTO\n " + cSchema + "." + cTable + "\n  ( ");
        for (int i=0; i<mDLEMappings.size(); i++) {
            mMapData = mDLEMappings.get(i);
            mSqlSb.append((i == 0 ? "" : ", ") + mMapData.cColData.cName);
        }
        mSqlSb.append(" )\nVALUES\n  ( ");
        for (int i=0; i<mDLEMappings.size(); i++) {
            mMapData = mDLEMappings.get(i);
            // Static constants are written verbatim into the SQL text rather than bound. The
            // configured constant must therefore be a valid SQL literal or expression, quotes
            // included. Only dynamic fields become '?' placeholders.
            mSqlSb.append((i == 0 ? "" : ", ") + (mMapData.cIdx < 0 ? mMapData.cField : "?"));
        }
        mSqlSb.append(" )");
        //Create prepared statement - always store it.
        mSql = mSqlSb.toString();
        printInitDebug(4, pDLE.getLogEntryShortName() + " =>\n" + mSql);
        printInitDebug(6, "MappingData for " + pDLE.getLogEntryShortName() + ":\n" + StringTool.list(mDLEMappings, "\n", false));
        mPSt = cDBConnection.prepareStatement(mSql);
        cDBStmts.put(pDLE.getLogEntryShortName(), mPSt);
        cDBMaps.put(pDLE.getLogEntryShortName(), mDLEMappings);
        return mPSt;
    }

    /**
     * Ask the destination database connection for the used table's meta data
     * regarding column types and names.
     * 
     * @return data structure with column meta data.
     * @throws SQLException
     *             is thrown if a transfer error occurs while building the
     *             required data structure.
     */
    protected Hashtable<String, DBColumnData> getColumnData() throws SQLException {
        Hashtable<String, DBColumnData> mData = null;
        Statement mStmt = null;
        ResultSet mRslt = null;
        ResultSetMetaData mRsltMD = null;
        // The always-false condition returns no rows, so only the column metadata is fetched.
        String mSql = "SELECT * FROM " + cSchema + "." + cTable + " WHERE ( 1 = 2 )";
        String colName = null;
        String colTypeName = null;
        int mColCnt = -1;
        int mColLen = -1;
        int mColDLen = -1;

        if (cDBConnection != null) {
        	try {
        		Dbg.get().println(4, this, null, mSql);
        		mStmt = cDBConnection.createStatement();
        		mRslt = mStmt.executeQuery(mSql);
        		mRsltMD = mRslt.getMetaData();
        		mColCnt = mRsltMD.getColumnCount();
        		mData = new Hashtable<String, DBColumnData>(mColCnt+1, 1.0f);
        		if (cOraResSetClassAvail == null) {
        			try {
        				cOraResSetClass = (Class<Object>) ReflectTool.classForNameRaw("oracle.jdbc.OracleResultSetMetaData");
        				cOraResSetClassAvail = Boolean.TRUE;
        			} catch (ClassNotFoundException ex) {
        				cOraResSetClassAvail = Boolean.FALSE;
        			}
        		}
        		for (int i=mColCnt; i>0; i--) {
        			colName = mRsltMD.getColumnName(i).toUpperCase();
        			colTypeName = mRsltMD.getColumnTypeName(i);
        			mColLen = mRsltMD.getPrecision(i);
        			mColDLen = mRsltMD.getColumnDisplaySize(i);
        			if (cOraResSetClass != null && cOraResSetClassAvail != null && cOraResSetClassAvail) {
        				// Columns the Oracle metadata reports as national character columns get an
        				// "N" prefix. The NCHAR/NVARCHAR checks in storeDebugSimpleLogEntry rely
        				// on this.
        				if (mRsltMD instanceof OracleResultSetMetaData && ((OracleResultSetMetaData) mRsltMD).isNCHAR(i) && !colTypeName.startsWith("N")) {
        					colTypeName = "N" + colTypeName;
        				}
        				if ("CLOB".equals(colTypeName) || colTypeName.indexOf("CHAR") > -1) {
        	            	//Character column types: use the display size as length if it is smaller.
        	            	if (mColDLen < mColLen) {
        	            		mColLen = mColDLen;
        	            	}
        				}
        			}
        			// If no usable precision is reported, the display size is used as the length.
        			if (mColLen <= 0) {
        				mColLen = mColDLen;
        			}
        			mData.put(colName, new DBColumnData(colName, colTypeName, mColLen, mRsltMD.getColumnType(i)));
        		}
        		//Commit to end the metadata query transaction.
        		cCommitCurrentCount--;
        		flush();
        	} finally {
        		try { if (mRslt != null) { mRslt.close(); } } catch (Exception e) { }
        		try { if (mStmt != null) { mStmt.close(); } } catch (Exception e) { }
        		// Runs after the commit in flush(), so it only matters if the query or the commit
        		// failed.
        		try { cDBConnection.rollback(); } catch (Exception e) { }
        	}
        }
        cColumnData = mData;
        return mData;
    }

    /**
     * Extract values from the given array of Objects describing a
     * DebugSimpleLogEntry object's contents (management data and its fields).
     * Store the values into the given PreparedStatement using fields for JDBC
     * methods parameter types derived from the given mappings between
     * DebugSimpleLogEntry fields and columns of the Prepared Statement's
     * destination table.
     * 
     * @param pDBStmt
     *            The prepared statement created during the last call of
     *            buildStmt() for the same DebugSimpleLogEntry sub-class.
     * @param pDBStmtMappings
     *            The matching mappings.
     * @param pDLE
     *            DebugSimpleLogEntry-subclass instance that is to be stored.
     * @throws SQLException
     *             is thrown if something goes wrong with the database connection.
     */
    protected void storeDebugSimpleLogEntry(PreparedStatement pDBStmt, ArrayList<MappingData> pDBStmtMappings, DebugSimpleLogEntry pDLE) throws SQLException {
        Object[] mDBColumnValues = pDLE.getColumnValues();
        ListIterator<MappingData> mMapIt = pDBStmtMappings.listIterator();
        Object mVal = null;
        MappingData mMapEntry = null;
        int mIdx = 0;
        String mStr = null;

        pDBStmt.clearParameters();
        while (mMapIt.hasNext()) {
            mMapEntry = (MappingData) mMapIt.next();
            if (mMapEntry.cIdx >= 0) {
                // Counts only bound parameters. Static assignments are skipped so the index
                // matches the position of the '?' placeholders in the statement.
                mIdx++;
                mVal = mDBColumnValues[mMapEntry.cIdx];
                if (mVal == null) {
                    //SetNull for null values (as recommended in the JDBC specification).
                    //Oracle NCHAR/NVARCHAR columns reported as OTHER need the national character form of use.
                    if (mMapEntry.cColData.cType == Types.OTHER && (mMapEntry.cColData.cTypeName.startsWith("NCHAR") || mMapEntry.cColData.cTypeName.startsWith("NVARCHAR")) && pDBStmt instanceof OraclePreparedStatement) {
                        ((OraclePreparedStatement) pDBStmt).setFormOfUse(mIdx, OraclePreparedStatement.FORM_NCHAR);
                        pDBStmt.setNull(mIdx, Types.VARCHAR);
                    } else {
                        pDBStmt.setNull(mIdx, mMapEntry.cColData.cType);
                    }
                } else { // not-null-readData-to-String
                    if (mMapEntry.cType == MappingData.UNKNOWN) {
                    }
                    switch (mMapEntry.cColData.cType) {
                        case Types.BIT:
                        case Types.LONGVARCHAR:
                        case Types.CHAR:
                        case Types.VARCHAR:
                        case Types.CLOB: {
                            mStr = mVal.toString();
                            if (mMapEntry.cColData.cLength > 0 && mStr.length() > mMapEntry.cColData.cLength) {
                                //Message is too long for the data base table: mark long entries with an oversize marker at the end. 
                                mStr = mStr.length() >= STR_MARK_OVERSIZE ? mStr.substring(0, mMapEntry.cColData.cLength - STR_OVERSIZE_MARK.length()) + STR_OVERSIZE_MARK : mStr.substring(0, mMapEntry.cColData.cLength);
                            }
                            pDBStmt.setString(mIdx, mStr);
                            break;
                        }
                        case Types.TINYINT:
                        case Types.BIGINT:
                        case Types.INTEGER:
                        case Types.SMALLINT: {
                            if (mVal instanceof Boolean) {
                                pDBStmt.setLong(mIdx, ((Boolean) mVal).booleanValue() ? 1: 0);
                            } else if (mVal instanceof Number) {
                                pDBStmt.setLong(mIdx, ((Number) mVal).longValue());
                            } else {
                                pDBStmt.setLong(mIdx, Long.parseLong(mVal.toString()));
                            }
                            break;
                        }
                        case Types.LONGVARBINARY:
                        case Types.VARBINARY:
                        case Types.BINARY:
                        case Types.NULL:
                        case Types.BLOB: {
                            // Non-byte values are converted with the platform default charset.
                            pDBStmt.setBytes(mIdx, mVal instanceof byte[] ? (byte[]) mVal : mVal.toString().getBytes());
                            break;
                        }
                        case Types.NUMERIC:
                        case Types.DECIMAL: {
                            if (mVal instanceof Boolean) {
                                pDBStmt.setBigDecimal(mIdx, new BigDecimal(((Boolean) mVal).booleanValue() ? 1: 0));
                            } else if (mVal instanceof BigDecimal) {
                                pDBStmt.setBigDecimal(mIdx, (BigDecimal) mVal);
                            } else if (mVal instanceof Long) {
                                pDBStmt.setLong(mIdx, ((Long) mVal).longValue());
                            } else if (mVal instanceof Integer) {
                                pDBStmt.setInt(mIdx, ((Integer) mVal).intValue());
                            } else {
                                pDBStmt.setBigDecimal(mIdx, new BigDecimal(mVal.toString()));
                            }
                            break;
                        }
                        case Types.FLOAT:
                        case Types.REAL:
                        case Types.DOUBLE: {
                            if (mVal instanceof Number) {
                                pDBStmt.setDouble(mIdx, ((Number)mVal).doubleValue());
                            } else {
                                pDBStmt.setDouble(mIdx, Double.parseDouble(mVal.toString()));
                            }
                            break;
                        }
                        case Types.TIME: {
                            if (mVal instanceof Time) {
                                pDBStmt.setTime(mIdx, (Time) mVal);
                            } else if (mVal instanceof Date) {
                                pDBStmt.setTime(mIdx, new Time(((Date) mVal).getTime()));
                            } else if (mVal instanceof Number) {
                                pDBStmt.setTime(mIdx, new Time(((Number) mVal).longValue()));
                            } else {
                                pDBStmt.setTime(mIdx, Time.valueOf(mVal.toString()));
                            }
                            break;
                        }
                        case Types.DATE:
                        case Types.TIMESTAMP: {
                            if (mVal instanceof Timestamp) {
                                pDBStmt.setTimestamp(mIdx, (Timestamp) mVal);
                            } else if (mVal instanceof Date) {
                                pDBStmt.setTimestamp(mIdx, new Timestamp(((Date) mVal).getTime()));
                            } else if (mVal instanceof Number) {
                                pDBStmt.setTimestamp(mIdx, new Timestamp(((Number) mVal).longValue()));
                            } else {
                                pDBStmt.setTimestamp(mIdx, Timestamp.valueOf(mVal.toString()));
                            }
                            break;
                        }
                        case Types.OTHER: {
                            //Oracle-NCHAR/NVARCHAR: use setFormOfUse(ofs, FormOfUse), 1 = CHAR, 2 = NCHAR
                            if ((mMapEntry.cColData.cTypeName.startsWith("NCHAR") || mMapEntry.cColData.cTypeName.startsWith("NVARCHAR")) && pDBStmt instanceof OraclePreparedStatement) {
                                ((OraclePreparedStatement) pDBStmt).setFormOfUse(mIdx, OraclePreparedStatement.FORM_NCHAR);
                                pDBStmt.setString(mIdx, mVal instanceof byte[] ? new String((byte[]) mVal) : mVal.toString());
                            } else {
                                pDBStmt.setBytes(mIdx, mVal instanceof byte[] ? (byte[]) mVal : mVal.toString().getBytes());
                            }
                            break;
                        }
                        default:
                            Dbg.get().println(3, this, null, "Unknown column type: " + mMapEntry.cColData.cType);
                            pDBStmt.setString(mIdx, mVal.toString());
                    }
                }
            }
        }
        pDBStmt.execute();
        // Counts down the commit batch. Committed entries are not kept, while uncommitted ones are
        // remembered so a failing commit can send them to the fallback.
        cCommitCurrentCount--;
        if (cCommitCurrentCount <= 0) {
           	flush();
        } else {
        	cUncommitedEntries.add(pDLE);
        } 
    }

    /**
     * Data item of the column meta data of a database table's column.
     * 
     */
    class DBColumnData {

        /**
         * Name of the column.
         */
        String cName;
        /**
         * Column data type as String.
         */
        String cTypeName;
        /**
         * Length of the column in characters or digits.
         */
        final int cLength;
        /**
         * JDBC data type of the column.
         */
        final int cType;

        /**
         * Constructor for the DBColumnData, sets the content of all attributes
         * to the given values.
         * 
         * @param pName Name of the data base table column.
         * @param pTypeName Name of the data type used with/in the column.
         * @param pLength Length of entries stored in the column.
         * @param pType JDBC type of the column's data.
         */
        DBColumnData(String pName, String pTypeName, int pLength, int pType) {
            cName = pName;
            cTypeName = StringTool.nullToEmpty(pTypeName);
            cLength = pLength;
            cType = pType;
        }

        /**
         * Replaces the column name and returns this instance.
         */
        DBColumnData updColName(String pName) {
            cName = pName;
            return this;
        }
        public String toString() {
            return "DBColDat(" + cName + " " + cType + "-" + cTypeName + "[" + cLength + "]" + ")";
        }
    }

    /**
     * Data holder of what DebugSimpleLogEntry field ('{field}') is to be stored
     * into what column('colname').
     */
    class MappingData {

        /**
         * UNDEFINED marks static assignments with no value index. UNKNOWN marks a field value type
         * that has not been determined.
         */
        static final int UNDEFINED = -1;
        static final int UNKNOWN = 0;

        /**
         * Field name, or the constant value for static assignments.
         */
        final String cField;
        /**
         * Index in DebugSimpleLogEntry's column values, starting with 0;
         * UNDEFINED for static assignments.
         */
        final int cIdx;
        /**
         * Type index denoting the type of the field
         * values in contrast to the type of the DB column.
         */
        int cType;
        /**
         * Matching DB-Column definition and meta data.
         */
        final DBColumnData cColData;

        /**
         * Constructor for the MappingData-inner-class, used to build a matching
         * list of the fields the debug object delivers and their corresponding
         * columns in the DB-Table.
         * 
         * @param pField <code>DebugSimpleLogEntry</code> field to be linked.
         * @param pIdx Index of the field. Either <code>UNDEFINED</code> or
         *            an index, starting with 0.
         * @param pType Type the field value has.
         * @param pColData Type and length of the destination DB column.
         */
        MappingData(String pField, int pIdx, int pType, DBColumnData pColData) {
            cField = pField;
            cIdx = pIdx;
            cType = pType;
            cColData = pColData;
        }

        /**
         * String representation for debug output.
         */
        public String toString() {
            return "MappingData(" + cField + "/" + cIdx + "/" + cType + "//" + cColData + ")";
        }
    }
}
