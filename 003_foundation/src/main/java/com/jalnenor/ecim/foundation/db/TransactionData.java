package com.jalnenor.ecim.foundation.db;

import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.SQLStringTool;
import com.jalnenor.ecim.foundation.basic.ServerException;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.rmi.server.RemoteServer;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.Properties;
import java.util.Stack;
import java.util.Vector;

/**
 * Basis for Transaction management. Handles connections, sessions and transactions.
 * 
 */
@SuppressWarnings({
    "hiding", "nls"
})
class TransactionData {
    /** Default value for automatic rollback. */
    public static boolean defaultAutoRollback = true;

    // don't change that value without checking 'translateTransaction'


    /**
     * maximum connections allowed
     */
    public final static int maxConnectionsAllowed = 500;


    /** maximum number of connections used */
    protected static int maxConnections = 5;

    // don't change that value without checking 'translateTransaction'

    /** Stack for storing transaction ids of released connections. */
    protected final Stack<Integer> connectionStack = new Stack<Integer>();

    // don't change that value without checking 'translateTransaction'

    /** SQL transaction isolation level of the connections. */
    protected int transactionLevel = Connection.TRANSACTION_READ_COMMITTED;

    /** Connections are ReadOnly if set to <code>true</code> */
    protected boolean cConnectionsReadOnly = false;

    // don't change that value without checking 'translateTransaction'

    /** Start value of the transaction counter. */
    protected int transactionCounterStart = 0;

    /** Counter to build an unique transaction id. */
    protected int transactionCounter = transactionCounterStart;

    /** Maximum transaction counter value. */
    protected int transactionCounterMax = 1000000;

    /** Increment of the transaction counter on each step. */
    protected int transactionCounterInc = 512;

    /** Mask to get the internal connection/transaction number. */
    protected int transactionMask = 0x1FF;

    // don't change that value without checking 'translateTransaction'

    /** Transaction/Connection objects indexed by internal transaction number. */
    private Connection[] dbcons = new Connection[maxConnectionsAllowed + 1];

    /** Time when transaction was last accessed. */
    private long[] dbConnAccessTime = new long[maxConnectionsAllowed + 1];

    /** Time when transaction was created. */
    private long[] dbConnCreateTime = new long[maxConnectionsAllowed + 1];

    /** Client-thread inizializing the transaction. */
    private Thread[] dbThreads = new Thread[maxConnectionsAllowed + 1];

    /** Client-host (with RMI) inizialzing the transaction */
    private String[] dbRMIClients = new String[maxConnectionsAllowed + 1];


    // don't change that value without checking 'translateTransaction'

    /**
     * Array for storing used connection/transctions id. if
     * activeConnectionIds[i] == -1 then the connection is unused.
     */
    protected int[] activeConnectionIds = new int[maxConnectionsAllowed + 1];

    /**
     * Array for storing locked local transaction/connection id. If
     * lockedConnectionIds[i] == -1 then transaction is not locked. If ==
     * activeConnectionIds[i] then transaction is used but locked. Array must
     * have at least same dimension as activeConnectionIds!
     */
    protected int[] lockedConnectionIds = new int[maxConnectionsAllowed + 1];

    /**
     * <code>true</code> if by default, the rollback occours for every
     * transaction.
     */
    protected boolean[] autoRollback = new boolean[maxConnectionsAllowed + 1];

    /**
     * Flags marking static transactions.
     */
    protected boolean[] staticMode = new boolean[maxConnectionsAllowed + 1];


    /** Flag: store thread object for transaction */
    protected boolean storeTransactionThreadInfo = false;

    /** Flag: store client-host object for transaction */
    protected boolean storeTransactionRMIInfo = false;

    /**
     * Flag: reconnection to database should occour after rollback on
     * transaction.
     */
    protected boolean autoReconnection = true;

    /** Server Connection inizialized with DBTransactionServer. */
    protected Connection dbServerCon = null;

    /** Time where server connection was created. */
    protected long dbServerConCreateTime;

    /** Connection URL. */
    protected String dbUrl = null;

    /** Connection user identification. */
    protected String dbUid = null;

    /** Connection password. */
    protected String dbPassword = null;

    /** Product name of connected database. */
    public String databaseName = null;

    /** Product version of connected database. */
    public String databaseVersion = null;

    /** Driver name used in connected database. */
    public String jdbcName = null;

    /** Driver version used in connected database. */
    public String jdbcVersion = null;

    /** Transactions are commited after start automatically if 'true'. */
    private boolean commitTransactionStart = false;

    /** If 'true', connections are closed. */
    private boolean isClosed = false;

    /** ORACLE specific. */
    protected Integer oracleDefaultRowPrefetch = null;

    /** Default-wait delay for getting connections, msec. */
    public static long connectionWaitDelay = 500;

    /** Maximum-wait delay for getting connections, msec. */
    public static long maxConnectionWaitDelay = 120000;

    /**
     * Prefix for the property names.
     */
    protected String cPropertyPrefix = "objectserver";

    /** Property list. */
    protected Properties cProperties = null;

    /** ConfigMap cache, do get parameters by db-script prefix. */
    protected Properties cConfigMap = null;

    // --------------------------------------------------------------

    /**
     * Initialises the transaction management with database URL, user id,
     * password, transafer transaction level and the property prefix identifier.
     * 
     * @param url URL-string of the database
     * @param uid user-id for the connection
     * @param pwd password for the connection
     * @param conFac connection factory (may be null)
     * @param prefix property name prefix for ConfigMap id (may be null)
     * @param props property list (may be null)
     * @param transactionLevel SQL transaction level (see
     *        <i>java.sql.Connection</i>)
     * @throws ServerException in case of any error
     */
    protected TransactionData(String url, String uid, String pwd, Object conFac, String prefix, Properties props, int transactionLevel)
            throws ServerException {
        init(url, uid, pwd, conFac, prefix, props, transactionLevel);
    }


    // --------------------------------------------------------------

    /**
     * Gets property for name.
     * 
     * @param option Option
     * @return property
     */
    protected String getProperty(String option) {
        return getProperty(option, null);
    }


    /**
     * Gets property for name, considering the property list, system properties
     * and the db-script configuration.
     * 
     * @param key option
     * @param def Default value
     * @return property
     */
    protected String getProperty(final String key, final String def) {
        // The config map is fetched lazily on the first lookup and cached for the lifetime of the
        // object.
        if (cConfigMap == null) {
            cConfigMap = ConfigMap.get().getSubCfg("db", "script");
        }

        String v = (this.cProperties == null ? null : this.cProperties.getProperty(key));
        if (v == null) {
            try {
                v = System.getProperty(key);
            }
            catch (SecurityException mSEx) {
            }
        }
        // The lookup order is explicit properties, then system properties (SecurityException
        // ignored), then the db/script config map, then the default.
        return (v == null ? StringTool.nvl(StringTool.toString(this.cConfigMap.get(key)), def) : v);
    }


    /**
     * Gets property for name, considering the property list, system properties
     * and the db-script configuration.
     * 
     * @param option Option
     * @param defaultValue Default value
     * @return property
     */
    @SuppressWarnings({
        "cast", "boxing"
    })
    protected boolean getProperty(final String option, final boolean defaultValue) {
        return BooleanTool.getBoolean(getProperty(option), new Boolean(defaultValue));
    }


    // --------------------------------------------------------------

    // ---------------- COMMON PUBLIC METHODS -----------------------

    // --------------------------------------------------------------

    /**
     * Aborts Transaction with transaction id with does the same as
     * rollbackTransaction.
     * 
     * @param id Transaction id.
     * @param serv Observing server.
     * @see #rollbackTransaction
     */
    public final void abortTransaction(final int id, final DBTransactionServer serv) {
        doRollback(id, serv);
    }


    /**
     * Begins a transaction for local usage for the current thread if no
     * transaction was transfered.
     * 
     * @param transaction old/global transaction-id or -1
     * @return new transaction id if no transaction was set, or old transacion if
     *         set
     * @throws ServerException in case of error
     */
    public final synchronized int beginLocalTransaction(final int transaction) throws ServerException {

        int tId = transaction; // Does transaction exists already for use?

        // Is a global transaction used? -> Return the given transaction
        if (tId != -1) {
            return tId;
        }

        // Create transaction if none was transfered.
        // !!! LOCAL - connection-id's are negative !!!
        tId = -2 - beginTransaction();

        // Set activeConnectionIds
        activeConnectionIds[translateTransaction(tId)] = tId;
        Dbg.get().println(4, this, null, "(for local use -> " + tId + ")");
        return tId;
    }


    /**
     * Begins a transaction for static use. Do same as
     * {@link #beginTransaction()}, but reopens a stored connection and marks
     * the transaction as static.
     * 
     * @see #beginTransaction()
     * @throws ServerException in case of any inial communication error
     * @return new transaction id
     */
    public int beginStaticTransaction() throws ServerException {
        int tId = beginTransaction(true);
        int idx = translateTransaction(tId);
        this.staticMode[idx] = true;
        return tId;
    }


    /**
     * Gets a new (and not null) connection from pool. Waits if no one is
     * available. Initiates a new transaction and creates a connection if
     * necessary. If commitTransactionStart is set to 'true' the transaction need
     * to be commited after starting.
     * 
     * @throws ServerException in case of any inial communication error
     * @return new transaction id
     */
    public final int beginTransaction() throws ServerException {
        return beginTransaction(false);
    }


    /**
     * Gets a new (and not null) connection from pool. Waits if no one is
     * available. Initiates a new transaction and creates a connection if
     * necessary. If commitTransactionStart is set to 'true' the transaction need
     * to be commited after starting. If 'reopen' is <code>true</code> then a
     * connection taken from the stack is closed and a new one is created.
     * 
     * @param reopen re-open connection with reconnect, if connection was on
     *        connection-stack.
     * @throws ServerException in case of any inial communication error
     * @return new transaction id
     */
    public final synchronized int beginTransaction(final boolean reopen) throws ServerException {
        int idx, tId = -1;

        // wait until not all connections are in use
        if (!this.connectionStack.empty()) {
            Dbg.get().println(4, this, null, "getting stored connection");
            tId = this.connectionStack.pop().intValue();
        }
        if (tId == -1) {
            // The pool counts as full when the slot at maxConnections - 1 is filled, since slots
            // are filled from index 0 upward.
            if (this.dbcons[maxConnections - 1] != null) {
                long maxT = maxConnectionWaitDelay;
                // A wait limit of zero or less skips the waiting loop and fails as soon as the
                // stack is empty.
                if (maxT > 0) {
                    Dbg.get().println(3, this, null, "Connections exceeded. Thread '" + Thread.currentThread().getName() + "' is waiting...");
                }
                while (tId == -1) {
                    if (!this.connectionStack.empty()) {
                        Dbg.get().println(4, this, null, "getting stored connection");
                        tId = this.connectionStack.pop().intValue();
                    }

                    // No connection available, wait following...
                    if (tId == -1) {
                        if (maxT <= 0) {
                            Dbg.get().println(2, this, null, "Timeout. No more connections available!");
                            throwException("beginTransaction", "No more connections available.");
                        }
                        try {
                            // The thread waits on this monitor, which releases the lock, and is
                            // woken by notify() in releaseConnection or when the 2000 ms are up.
                            // The budget is lowered by 2000 either way, so the longest wait is
                            // about maxConnectionWaitDelay rounded up to the next 2 s.
                            wait(2000);
                            maxT -= 2000;
                        }
                        catch (final Exception t) {
                            Dbg.get().printThrowable(this, null, t);
                        }
                    }
                } // while available
                  // Connection is avaialable now
                Dbg.get().println(3, this, null, "Connection available. Activating '" + Thread.currentThread().getName() + "'.");
            }
            else {
                // The first empty slot below the full-marker is used. Slots that were nulled by
                // closing a connection are reused here.
                for (idx = 0; (idx < this.dbcons.length) && (this.dbcons[idx] != null); idx++) {
                    ;
                }
                tId = idx;
                // This should not happen, because slot maxConnections - 1 was found empty. If it
                // does fire, it means the slots are not packed from index 0.
                if (tId >= maxConnections) {
                    throwException("beginTransaction", "Internal Error (Code 2)");
                }
            }
        }
        else {
            if (reopen) {
                // The slot is nulled before close(), so a failed close still leaves the slot
                // empty, and a new connection is opened below.
                try { // Reopen connection
                    final Connection dbcon = this.dbcons[tId];
                    this.dbcons[tId] = null;
                    dbcon.close();
                }
                catch (final Exception t) {
                    Dbg.get().println(2, this, null, "Error during close for reopen in beginTransaction.");
                    Dbg.get().printThrowable(this, null, t);
                }
            }
        }
        if (tId < 0) {
            throwException("beginTransaction", "Internal Error (Code 1)");
        }

        // create connection, if necessary
        if (this.dbcons[tId] == null) {
            try {
                this.dbcons[tId] = getNewConnection(false);
                this.dbConnCreateTime[tId] = System.currentTimeMillis();
            }
            catch (final Exception t) {
                releaseConnection(tId);
                throwException("beginTransaction", "Error during connect.", t);
            }
        }

        idx = tId;
        // The transaction id is the slot index plus the running counter. Because the counter grows
        // in steps of 512, the low 9 bits still hold the slot, while the upper bits tell a new use
        // of the same slot apart from an older, released one.
        tId += this.transactionCounter;
        this.transactionCounter += this.transactionCounterInc;
        // After more than 1,000,000 the counter wraps to the start value, so ids repeat. An old id
        // is only told apart from a new one while the two are separated by fewer than about 1950
        // reuses.
        if (this.transactionCounter > this.transactionCounterMax) {
            this.transactionCounter = this.transactionCounterStart;
            Dbg.get().println(4, this, null, "Transactioncounter overflow");
        }
        // If the start commit fails, the slot goes back on the stack without its connection, so
        // the next beginTransaction reconnects on it.
        if (this.commitTransactionStart) {
            try {
                this.dbcons[idx].commit();
            }
            catch (final Exception st) {
                final Connection dbcon = this.dbcons[idx];
                this.dbcons[idx] = null;
                releaseConnection(tId);
                try {
                    dbcon.close();
                }
                catch (final Exception t) {
                    Dbg.get().printThrowable(this, null, t);
                }
                throwException("beginTransaction", "Error on initial transaction-commit.", st);
            }
        }

        // The slot becomes visible as active only after the connection exists; every per-slot flag
        // below is then reset for the new owner.
        this.activeConnectionIds[idx] = tId;
        if (this.storeTransactionThreadInfo) {
            this.dbThreads[idx] = Thread.currentThread();
        }
        if (this.storeTransactionRMIInfo) {
            try {
                this.dbRMIClients[idx] = RemoteServer.getClientHost();
            }
            catch (final Exception t) {
                Dbg.get().println(3, this, null, "RMI client can't be retrieves for transaction " + tId + " (possible not a remote call)");
            }
        }
        // reset auto-rollback (if not already done)
        this.autoRollback[idx] = TransactionData.defaultAutoRollback;
        // initiate access time
        this.dbConnAccessTime[idx] = System.currentTimeMillis();
        // not static any more
        this.staticMode[idx] = false;
        // return transaction number
        Dbg.get().println(4, this, null, "Transaction " + tId + " (connection " + idx + ") startet.");
        return tId;
    }


    /**
     * Clears all transaction information and freeze all connections to the
     * stack.
     * 
     * @param serv referenced Object-Server.
     */

    private final void clearTransactions(final DBTransactionServer serv) {
        // The stack is rebuilt from scratch below, so every slot that still holds a connection
        // ends up on it exactly once.
        while (!this.connectionStack.empty()) {
            this.connectionStack.pop();
        }
        int idx;
        for (idx = 0; idx < this.dbcons.length; idx++) {
            // Rollback and clean connection
            if ((this.activeConnectionIds[idx] != -1) && (this.dbcons[idx] != null)) {
                // rollback object-transactions
                if (serv != null) {
                    serv.rollbackObjects(this.activeConnectionIds[idx]);
                }
                // rollback db transactions
                doRollback(this.dbcons[idx]);
            }
            // reset connection indentificatiom numbers
            resetConnectionFlags(idx);
            // push on connection stack if available
            if (this.dbcons[idx] != null) {
                this.connectionStack.push(new Integer(idx));
            }
        }
    }


    /**
     * Closes a connection. If transaction is already released then do nothing.
     * 
     * @param transaction id
     * @see #endLocalTransaction
     * @see #endTransaction
     */
    public final synchronized void closeConnection(final int transaction) {
        doCloseConnection(transaction);
    }


    /**
     * Closes all transactions and mark them to avoid new connnection. USE WITH
     * CARE! Rolls back the object transactions on the server.
     * 
     * @param serv Server to communicate (to abort transactions).
     * @throws ServerException in any error case
     */
    public synchronized void closeConnections(final DBTransactionServer serv) throws ServerException {
        try {
            if (this.dbServerCon != null) {
                Dbg.get().println(4, this, null, "Closing Server Connection (internal)...");
                try {
                    // close connection
                    this.dbServerCon.close();
                }
                catch (final SQLException se) {
                    Dbg.get().println(3, this, null,
                            "SQL-Ex while closing server connection (internal): " + se.getMessage() + "(" + se.getErrorCode() + ", State: "
                                    + se.getSQLState() + ") - ignored...");
                }
                catch (final Exception dt) {
                    Dbg.get().println(2, this, null, "Error while closing server connection (internal).");
                    Dbg.get().printThrowable(this, null, dt);
                }
            }

            // connections are closed now
            this.isClosed = true;
            // empty stack
            this.connectionStack.removeAllElements();
            // close each connection
            for (int idx = 0; idx < this.dbcons.length; idx++) {
                // The server is used without a null check, so closeConnections needs a non-null
                // serv whenever any slot is active.
                if (this.dbcons[idx] != null) {
                    Dbg.get().println(4, this, null, "Closing 1 Connection...");
                    // rollback object-transactions
                    if (this.activeConnectionIds[idx] != -1) {
                        serv.rollbackObjects(this.activeConnectionIds[idx]);
                        this.activeConnectionIds[idx] = -1;
                    }
                    try {
                        // close connection
                        this.dbcons[idx].close();
                    }
                    catch (final SQLException se) {
                        Dbg.get().println(3, this, null,
                                "SQL-Ex while closing server connection (internal): " + se.getMessage() + "(" + se.getErrorCode() + ", State: "
                                        + se.getSQLState() + ") - ignored...");
                    }
                    catch (final Exception dt) {
                        Dbg.get().println(2, this, null, "Error while closing connection.");
                        Dbg.get().printThrowable(this, null, dt);
                    }
                    // set connection to null
                    this.dbcons[idx] = null;
                }
            } // for each connection
        }
        catch (final Exception t) {
            throwException("resetConnections", "Error while closing connections.", t);
        }
    }


    /**
     * Close a transaction marked for static transaction.
     * 
     * @param tId transaction id to close
     * @throws ServerException in case of any error
     */
    public synchronized void closeStaticTransaction(final int tId) throws ServerException {
        final int idx = translateTransaction(tId);
        // Only the current id of the slot is accepted, so a stale id with the same low bits is
        // refused.
        if (this.activeConnectionIds[idx] != tId) {
            throwException("closeStaticTransaction", "Transaction " + tId + " already released!");
        }

        // release connection
        releaseConnection(tId);
        // close connection
        try {
            this.dbcons[idx].close();
        }
        catch (final Exception dt) {
            Dbg.get().println(2, this, null, "Error while closing connection for static transaction " + tId + ".");
            Dbg.get().printThrowable(this, null, dt);
        }
        this.dbcons[idx] = null;
    }


    /**
     * Commits all connections (database transactions).
     * 
     * @param serv referenced Object-Server.
     * @throws ServerException in case of any error
     */
    @SuppressWarnings("boxing")
    public final synchronized void commitAllConnections(final DBTransactionServer serv) throws ServerException {
        try {
            // The server connection is committed first. A null dbServerCon (after a failed reopen)
            // lands in the catch and is rethrown as a ServerException.
            this.dbServerCon.commit();
            Exception commitError = null;
            for (int idx = 0; idx < this.dbcons.length; idx++) {
                // roll back object transactions
                if (this.activeConnectionIds[idx] != -1) {
                    serv.rollbackObjects(this.activeConnectionIds[idx]);
                    this.activeConnectionIds[idx] = -1;
                }
                // commit SYS transactions
                if (this.dbcons[idx] != null) {
                    try {
                        this.dbcons[idx].commit();
                    }
                    catch (final Exception dt) {
                        Dbg.get().println(2, this, null, "Error during comiting connection.");
                        Dbg.get().printThrowable(this, null, dt);
                        commitError = dt;
                    }
                }
            } // foreach connection
            // This returns every open connection to the stack, after the commits have run.
            clearTransactions(null); // none server-transactions
            if (commitError != null) {
                throw commitError;
            }
        }
        catch (final Exception t) {
            throwException("commitAllCnnections", "Error during commiting connections.", t);
        }
    }


    /**
     * Tells wheater the connection is closed.
     * 
     * @return <code>true</code>, if all connection were closed by the method
     *         'closeConnections'.
     * @see #closeConnections
     */
    public boolean connectionsClosed() {
        return this.isClosed;
    }


    // --------------------------------------------------------------

    // --------------- END OF COMMON PUBLIC METHODS -----------------

    // --------------------------------------------------------------


    /**
     * Closes a connection. Do not change connection-mode.
     * 
     * @param transaction Transaction id.
     */
    protected void doCloseConnection(final int transaction) {
        if (!transactionReleased(transaction)) {
            try {
                final int idx = translateTransaction(transaction);
                Dbg.get().println(4, this, null, "Closing connection " + idx + " [transaction " + transaction + "]");
                final Connection con = this.dbcons[idx];
                // The slot is nulled and pushed to the stack before close(), so the next
                // beginTransaction reconnects on this slot whether or not close() succeeds.
                this.dbcons[idx] = null;
                releaseConnection(transaction);
                con.close();
            }
            catch (final Exception t) {
                Dbg.get().println(3, this, null, "DB-CLOSE-CON failed: " + t.getMessage());
            }
        }
    }


    /**
     * Commits everything for transaction on given connection.
     * 
     * @param transaction Transaction id
     * @param serv Server to observe
     * @throws ServerException in case of any error
     */
    protected final synchronized void doCommit(final int transaction, final DBTransactionServer serv) throws ServerException {
        // The database is committed before the object transactions. If getConnection throws
        // because the id was already released, the objects are not committed.
        doCommit(getConnection(transaction));
        serv.commitObjects(transaction);
    }


    /**
     * Commits everything for given connection.
     * 
     * @param c connection to commit.
     * @throws ServerException if the commit fails
     */
    private final synchronized void doCommit(final Connection c) throws ServerException {
        if (c == null) {
            return;
        }
        Dbg.get().println(4, this, null, "Commit");
        try {
            c.commit();
        }
        catch (final Exception e) {
            throwException("commit", "Error during commit.", e);
        }
    }


    /**
     * Rollback everything for transaction on given connection.
     * 
     * @param transaction id
     * @param serv Server to observe
     */
    protected final void doRollback(final int transaction, final DBTransactionServer serv) {
        doRollback(transaction, serv, this.autoReconnection);
    }


    /**
     * Rollback everything for transaction on given connection.
     * 
     * @param transaction id
     * @param serv Server to observe
     * @param autoReconn If <code>true</code> the connection will be closed,
     *        otherwise it is released.
     */
    protected final synchronized void doRollback(final int transaction, final DBTransactionServer serv, final boolean autoReconn) {
        if (!transactionReleased(transaction)) {
            try {
                // The connection is rolled back even if the id is stale: getConnection throws and
                // the error is only logged, but here the id was checked just above.
                doRollback(getConnection(transaction));
            }
            catch (final ServerException se) {
                final Throwable e = se.getInternalException();
                Dbg.get().println(3, this, null, "DB-ROLLBACK-TRAN failed: " + se.getMessage() + (e != null ? " // " + e.getMessage() : ""));
            }

            // rollback object-transactions
            serv.rollbackObjects(transaction);

            if (autoReconn) {
                // close connection
                doCloseConnection(transaction);
            }
            else {
                // release connection
                releaseConnection(transaction);
            }
        }
    }


    /**
     * Rolls back everything for given connection.
     * 
     * @param c connection to roll back.
     */
    private final synchronized void doRollback(final Connection c) {
        Dbg.get().println(4, this, null, "Rollback:");
        Dbg.get().println(4, this, null, Dbg.get().getExtendedMessage(new Exception("ROLLBACK-TRACE")));
        try {
            c.rollback();
        }
        catch (final SQLException se) {
            Dbg.get().println(
                3,
                this,
                null,
                "ROLLBACK - " + se.getClass().getSimpleName() + ": " + se.getMessage() + " / " + "Code: " + se.getErrorCode() + " / " + "State: "
                        + se.getSQLState());
        }
        catch (final Exception e) {
            Dbg.get().printThrowable(this, null, e);
        }
    }


    /**
     * Ends a transaction for local usage. If a global transaction id was
     * transfered nothing is done.
     * 
     * @param transaction id
     * @param serv Observing server.
     * @see #beginTransaction
     * @throws ServerException in case of any error
     */
    protected final synchronized void endLocalTransaction(final int transaction, final DBTransactionServer serv) throws ServerException {
        int tId = -1; // Getting local transaction id if no transaction was
                      // transfered

        // check is global transaction exists
        if (transaction < 0) {
            // checkd iz global transaction number or connection number
            if (transaction < tId) {
                // check if connection number is locked
                if (!localTransactionLocked(transaction)) {
                    // Do commit for not-locked connections
                    endTransaction(transaction, serv);
                }
            }
            else {
                // No global transaction, connection access follows above
                Dbg.get().println(3, this, null, "Illegal Transaction-id (" + tId + ")");
            }
        }
    }


    /**
     * Ends a transaction. Does commit.
     * 
     * @param id Transaction id.
     * @param serv Observing server.
     * @throws ServerException in case of any errror
     */
    public final synchronized void endTransaction(final int id, final DBTransactionServer serv) throws ServerException {
        // The check makes a second endTransaction with the same id a no-op instead of committing
        // another user's work.
        if (!transactionReleased(id)) {
            // commit db transactions
            doCommit(getConnection(id));
            // commit object transactions
            serv.commitObjects(id);
            // realease connection
            releaseConnection(id);
        }
    }


    // --------------------------------------------------------------

    // ----------------- OTHER PUBLIC METHODS -----------------------

    // --------------------------------------------------------------


    /**
     * Sets working action for database server to for logging (Oracle).
     * 
     * @param c Connection.
     * @param msg Action string.
     * @return The connection
     */
    protected static Connection setAction(final Connection c, final String msg) {
        Statement stmt = null;

        try {
            // Call of DBMS_APPLICATION_INFO.SET_ACTION
            stmt = c.createStatement();
            // The message is escaped because it is embedded in an SQL literal. Any SQLException is
            // ignored, since this call only works on Oracle.
            stmt.execute("CALL DBMS_APPLICATION_INFO.SET_ACTION('" + SQLStringTool.escape(msg) + "')");
        }
        catch (final SQLException e) {
            // ignore this exception because it is not a mandantory function
        }
        finally {
            if (stmt != null) {
                try {
                    stmt.close();
                }
                catch (final Exception e2) {
                    // ignore
                }
            }
        }

        // Returns the connection
        return c;
    }


    /**
     * Returns the connection for given transaction Id. Updates the last access
     * time of the transaction.
     * 
     * @param transaction id.
     * @return Database connection object.
     * @throws ServerException in case of any error
     */
    public final synchronized Connection getConnection(final int transaction) throws ServerException {
        final int idx = translateTransaction(transaction);
        // The whole id, not only the slot, must match. This refuses ids from an earlier use of the
        // same slot after its counter moved on.
        if (this.activeConnectionIds[idx] != transaction) {
            throwException("getConnection", "Transaction " + transaction + " already released!");
        }
        this.dbConnAccessTime[idx] = System.currentTimeMillis();
        return this.dbcons[idx];
    }


    /**
     * Create a new connection for the dabase as defined with
     * {@link #init(String, String, String, Object, String, Properties, int)}.
     * 
     * @param initMetaData Read information from database (database name) to
     *        initialie, for the first access.
     * @return the new connection
     * @throws ServerException in case of a connection error
     */
    private final Connection getNewConnection(final boolean initMetaData) throws ServerException {
        Connection dbcon = null;
        try {
            Dbg.get().println(4, this, null, "Getting 1 new Connection..." + " " + this.dbUid + "@" + this.dbUrl);
            long mMillis1 = System.currentTimeMillis();
            long mMillis2 = mMillis1;
            try {
                mMillis1 = System.currentTimeMillis();
                // mMillis1 is kept from the first attempt, so the time logged after a retry covers
                // both attempts. More than 60 s raises the log level from 4 to 3.
                dbcon = DriverManager.getConnection(this.dbUrl, this.dbUid, this.dbPassword);
                mMillis2 = System.currentTimeMillis();
                Dbg.get().println(
                    ((mMillis2 - mMillis1) / 1000) > 60 ? 3 : 4,
                    this,
                    null,
                    "...connected to " + this.dbUid + ", time to connect: " + ((mMillis2 - mMillis1) / 1000) + "s");
            }
            catch (final SQLException s) {
                Dbg.get().println(
                    3,
                    this,
                    null,
                    s.getClass().getSimpleName() + ": " + s.getMessage() + "\n" + "connecting to database, " + "*** RETRY *** on "
                            + (this.dbServerCon == null ? "PRIMARY" : "additional") + " connection:\n" + this.dbUid + "/"
                            + StringTool.repeat("*", StringTool.nullToEmpty(this.dbPassword).length()) + "@" + this.dbUrl);
                // check for Adabas-D error
                if ((this.databaseName != null)
                        && ((this.databaseName.equals("ADABAS D")) || (this.databaseName.equals("ADABAS-D"))) && (this.dbServerCon != null)
                        && (s.getErrorCode() == -8022)) {
                    // reset exclusive connection
                    try {
                        final Statement st = this.dbServerCon.createStatement();
                        // dbUid is placed into the statement without escaping.
                        st.executeUpdate("alter user " + this.dbUid + " not exclusive");
                        this.dbServerCon.commit();
                        st.close();
                    }
                    catch (final Exception t) {
                        doRollback(this.dbServerCon);
                        throw s;
                    }
                }

                // Try again for 2-nd attempt
                try {
                    dbcon = DriverManager.getConnection(this.dbUrl, this.dbUid, this.dbPassword);
                    mMillis2 = System.currentTimeMillis();
                    Dbg.get().println(
                        ((mMillis2 - mMillis1) / 1000) > 60 ? 3 : 4,
                        this,
                        null,
                        "...connected to " + this.dbUid + ", time to connect: " + ((mMillis2 - mMillis1) / 1000) + "s");
                }
                catch (final Exception e) {
                    Dbg.get().println(2, this, null, "RETRY FAILED - " + e.getClass().getSimpleName() + ": " + e.getMessage());
                    throw e;
                }
            }
            // initConnection runs after either attempt, so each connection gets autocommit off,
            // read-only mode and the isolation level.
            initConnection(dbcon, initMetaData);

            // Log connection warnings
            SQLWarning mSqlW = dbcon.getWarnings();
            if (mSqlW != null) {
                Dbg.get().printException(this, null, mSqlW);
            }
            return dbcon;
        }
        catch (final Exception e) {
            // throwException always throws. The return is only there to satisfy the compiler.
            throwException(e);
            return null;
        }
    }


    /**
     * Gets the connection-create time for the server (internal) connection, or 0
     * if not reconnected or opened.
     * 
     * @return 0, if unknown or not reconnected or opened. Thetime when reopening
     *         the server
     * @see #reopenServerConnection()
     */
    public long getServerConnectionMillis() {
        return this.dbServerConCreateTime;
    }


    /**
     * Gets the conncectio creation time for the transaction.
     * 
     * @param tId transaction id
     * @return 0 if unknown or 0 if transaction is not in use
     */
    public long getTransactionConnectionMillis(final int tId) {
        final int idx = translateTransaction(tId);
        if (this.activeConnectionIds[idx] != tId) {
            return 0;
        }
        return this.dbConnCreateTime[idx];
    }


    /**
     * Gets array with active transaction-informations. Helper-method for
     * monitoring used transactions.
     * 
     * @return Array with {@link DBTransactionStateInfo}-objects. Do not return
     *         'null'.
     */
    public DBTransactionStateInfo[] getTransactionInfo() {
        Vector<DBTransactionStateInfo> v = new Vector<DBTransactionStateInfo>();
        for (int i = 0; i < this.activeConnectionIds.length; i++) {
            // check if whether the entry is used
            if (this.activeConnectionIds[i] != -1) {
                DBTransactionStateInfo ti = new DBTransactionStateInfo();
                ti.transactionId = this.activeConnectionIds[i];
                ti.connectionCreateTime = this.dbConnCreateTime[i];
                ti.transactionStartTime = this.dbConnAccessTime[i];
                ti.thread = this.dbThreads[i];
                ti.rmiClient = this.dbRMIClients[i];
                v.addElement(ti);
                // check if the conection was not released in the meantime
                if (this.activeConnectionIds[i] != ti.transactionId) {
                    v.removeElement(ti);
                }
            } // entry not used
        } // for each possible transaction / connection

        // Create list
        DBTransactionStateInfo[] ia = new DBTransactionStateInfo[v.size()];
        v.copyInto(ia);
        v.removeAllElements();

        return ia;
    }


    /**
     * Gets the last access time for the transaction.
     * 
     * @param tId transaction id
     * @return 0 if unknown or 0 if transaction is not in use
     */
    public long getTransactionLastAccessMillis(final int tId) {
        final int idx = translateTransaction(tId);
        if (this.activeConnectionIds[idx] != tId) {
            return 0;
        }
        return this.dbConnAccessTime[idx];
    }


    /**
     * Gets SQL transaction level for the connetions (Connection.
     * {TRANSACTION_NONE, TRANSACTION_READ_COMMITTED, ...}
     * 
     * @return SQL transaction level
     */
    public int getTransactionLevel() {
        return this.transactionLevel;
    }


    // --------------------------------------------------------------

    // ----------- END OF OTHER PUBLIC METHODS ----------------------

    // --------------------------------------------------------------

    /**
     * Initialises the transaction management with database URL, user id,
     * password, transaction level and property prefix identifier. New connections
     * will be asked for the jdbc- informations: db and jdbc name/version.
     * 
     * @see #reinitConnections(DBTransactionServer)
     * @param url URL-string to the database
     * @param uid user-id for the connection
     * @param pwd password for the connection
     * @param conFac connection factory (may be null)
     * @param prefix property name prefix for ConfigMap id (may be null)
     * @param props property list (may be null)
     * @param tlevel SQL transaction level (see
     *        <i>java.sql.Connection</i>)
     * @throws ServerException in case of any error
     */
    protected synchronized void init(final String url, final String uid, final String pwd, final Object conFac, final String prefix, final Properties props,
            final int tlevel) throws ServerException {

        // Store parameters (transaction level must be before connections are
        // initialized)
        this.transactionLevel = tlevel;
        // The prefix must be set before any getProperty call below, because every key is built
        // from it.
        this.cPropertyPrefix = prefix == null ? "objectserver" : prefix;
        this.cProperties = props;

        // Rollback reconnection behaviour from configuration
        setRollbackReconnection(getProperty(this.cPropertyPrefix + ".rollback.reconnect", true));

        // ReadOnly flag for connection
        this.cConnectionsReadOnly = getProperty(this.cPropertyPrefix + ".connections.readonly", this.cConnectionsReadOnly);

        // Create all connections
        try {
            Dbg.get().println(4, this, null, "Initialize Connections...");

            // store key info for connections
            this.dbUrl = url;
            this.dbUid = uid;
            this.dbPassword = pwd;
            // This throws NumberFormatException on a value that is not a number. It is caught
            // below and the whole init fails.
            this.oracleDefaultRowPrefetch = new Integer(getProperty(this.cPropertyPrefix + ".oracle.defaultprefetch", "10"));

            Dbg.get().println(4, this, null, "LogIn-Timeout: " + DriverManager.getLoginTimeout());

            // first connection MUST connect !!!
            Dbg.get().println(4, this, null, "Getting internal server-connection...");

            // set log-writer
            if (getProperty(this.cPropertyPrefix + ".showlog", false)) {
                DriverManager.setLogWriter(Dbg.get().createDebugRedirectionWriter(10, "java.sql.DriverManager"));
            }

            // The login timeout is only raised to 60 s when no positive value was set, so a
            // timeout set elsewhere is kept.
            if (DriverManager.getLoginTimeout() <= 0) {
                DriverManager.setLoginTimeout(60);
            }
            // The server connection is opened first with metadata on, because databaseName, which
            // initConnection needs for the vendor branches, is read only here.
            this.dbServerCon = getNewConnection(true);
            this.dbServerConCreateTime = System.currentTimeMillis();
            Dbg.get().println(4, this, null, "Connected to: " + this.dbUrl + " (SCHEMA: " + this.dbUid + ")");
            Dbg.get().println(4, this, null, "JDBC-Driver info:");
            Dbg.get().println(4, this, null, " Database: " + this.databaseName + " " + this.databaseVersion);
            Dbg.get().println(4, this, null, " Driver  : " + this.jdbcName + " " + this.jdbcVersion);

            // All slots up to and including maxConnectionsAllowed are reset, which also covers a
            // re-init.
            int dbi;
            // initialise variables & local arrays for connections
            for (dbi = 0; dbi <= maxConnectionsAllowed; dbi++) {
                // not connected
                this.dbcons[dbi] = null;
                // not used
                resetConnectionFlags(dbi);
            }

            // Max number of connections
            try {
                // Checks for entry MAXCONNECTIONS
                setMaxConnections(Integer.parseInt(getProperty(this.cPropertyPrefix
                        + ".maxconnects", String.valueOf(TransactionData.maxConnections))));
                Dbg.get().println(5, this, null, "Maximal number of connections is set to " + TransactionData.maxConnections);
            }
            catch (final Exception smt) {
                Dbg.get().printThrowable(this, null, smt);
                Dbg.get().println(2, this, null,
                        "Error in parameter '" + this.cPropertyPrefix + ".maxconnects'. Setting to " + TransactionData.maxConnections);
            }
            // The default is half the maximum, capped at 5. Example: a maximum of 5 gives 2
            // startup connections, and a maximum of 20 gives 5.
            int defaultStartupConnections = TransactionData.maxConnections / 2;
            if (defaultStartupConnections > 5) {
                defaultStartupConnections = 5;
            }
            try {
                final String ic = getProperty(this.cPropertyPrefix + ".initialconnects");
                if (ic != null) {
                    defaultStartupConnections = Integer.parseInt(ic);
                }
            }
            catch (final Exception smt) {
                Dbg.get().printThrowable(this, null, smt);
                Dbg.get().println(2, this, null, "Error in parameter '" + this.cPropertyPrefix + ".initialconnects'. Setting to "
                        + defaultStartupConnections);
            }

            Dbg.get().println(5, this, null, "Getting " + defaultStartupConnections + " more connections on startup...");

            // Getting first connectsions
            for (dbi = 0; dbi < (defaultStartupConnections); dbi++) {
                final Connection con = getNewConnection(false);
                this.dbcons[dbi] = con;
                this.dbConnCreateTime[dbi] = System.currentTimeMillis();
                this.connectionStack.push(new Integer(dbi));
            } // for each connections

            Dbg.get().println(4, this, null, "connections initialised.");
        }
        catch (final Exception e) {
            throwException(e);
        }
    }


    /**
     * Initialise connection to use given transaction level, and Oracle specific settings.
     * 
     * @param con connection to initalise
     * @param initMetaData Read information from database (database name) to
     *        initialie, for the first access.
     * @throws SQLException in any SQL error case
     */
    private void initConnection(final Connection con, boolean initMetaData) throws SQLException {

        // Disable AutoCommit
        con.setAutoCommit(false);
        if (this.cConnectionsReadOnly) {
            Dbg.get().println(5, this, null, "Setting connection to ReadOnly mode!");
            con.setReadOnly(true);
        }

        //
        // Read the database-and JDBC name and Version.
        //
        if (initMetaData) {
            try {
                @SuppressWarnings("null")
                DatabaseMetaData md = con.getMetaData();
                this.databaseName = md.getDatabaseProductName();
                this.databaseVersion = md.getDatabaseProductVersion();
                this.jdbcName = md.getDriverName();
                this.jdbcVersion = md.getDriverVersion();
            }
            catch (final Exception t) {
                Dbg.get().printThrowable(this, null, t);
            }
        }

        //
        // Database specific settings.
        //
        try {
            // TRANSACTION LEVEL
            if (con.getTransactionIsolation() != this.transactionLevel) {
                Dbg.get().println(4, this, null, "Setting isolationlevel to " + this.transactionLevel);
                con.setTransactionIsolation(this.transactionLevel);
            }

            // databaseName is null if the metadata read failed. The NullPointerException is caught
            // below, and the isolation level set above is kept.
            if (this.databaseName.startsWith("INFORMIX")) { // LOCK-MODE
                Statement stmt = null;
                try {
                    stmt = con.createStatement();
                    stmt.execute("SET LOCK MODE TO WAIT 10");
                }
                catch (final Exception t) {
                    Dbg.get().println(3, this, null, "Database <" + this.databaseName + "> reports error for SET LOCK MODE");
                    Dbg.get().printThrowable(this, null, t);
                }
                finally {
                    try {
                        if (stmt != null) {
                            stmt.close();
                        }
                    }
                    catch (final Exception t) {
                        Dbg.get().printThrowable(this, null, t);
                    }
                }
            }

            if (this.databaseName.equals("Oracle")) { // SET_ACTION / SET_CLIENTINFO
                Statement stmt = null;
                try {
                    stmt = con.createStatement();
                    stmt.execute("CALL DBMS_APPLICATION_INFO.SET_CLIENT_INFO('"
                            + SQLStringTool.escape("DB-J" + (initMetaData ? "i" : "") + ": " + ConfigMap.get().getApplicationIdentShort())
                            + getProperty(this.cPropertyPrefix + ".process", "---") + "')");
                    stmt.execute("CALL DBMS_APPLICATION_INFO.SET_ACTION('connected')");
                }
                catch (final SQLException e) {
                    // ignore any exception
                }
                finally {
                    if (stmt != null) {
                        try {
                            stmt.close();
                        }
                        catch (final Exception e2) {
                            // ignore
                        }
                    }
                }
                // ORACLE PREFETCH
                final Class[] pClass = new Class[] {
                    int.class
                };
                final Object[] pValue = new Object[] {
                    this.oracleDefaultRowPrefetch
                };
                // set PreFetchsize
                try {
                    // The prefetch is set through reflection so that no compile-time dependency on
                    // the Oracle driver is needed. A value of 0 or less leaves the driver default.
                    if (this.oracleDefaultRowPrefetch.intValue() > 0) {
                        Dbg.get().println(
                            4,
                            this,
                            null,
                            "Set defaultPrefetch rows from "
                                    + ReflectTool.execMethod(con, "getDefaultRowPrefetch", new Object[] {}, new Class[] {}) + " to " + pValue[0]);
                        ReflectTool.execMethod(con, "setDefaultRowPrefetch", pValue, pClass);
                    }
                }
                catch (final IllegalAccessException e) {
                    Dbg.get()
                            .println(
                                4,
                                this,
                                null,
                                "can not set orcale specific options: setDefaultExecuteBatch and setDefaultRowPrefetch (illegal access) // "
                                        + e.getMessage());
                }
                catch (final Exception e) {
                    Dbg.get().println(4, this, null,
                            "can not set orcale specific options: setDefaultExecuteBatch " + "and setDefaultRowPrefetch");
                    Dbg.get().printException(this, null, e);
                }
            } // if : Oracle specific options.
        }
        catch (final NullPointerException ne) {
            Dbg.get().printThrowable(this, null, ne);
        }
        catch (final SQLException e) {
            Dbg.get().printThrowable(this, null, e);
        }
    }


    /**
     * Tells wheater the automatic transaction rollback function is enable for the
     * transaction.
     * 
     * @param transaction id
     * @return <code>true</code> if automatic transaction rollback is enabled.
     * @see #setAutoRollbackEnabled
     * @see #defaultAutoRollback
     */
    public final synchronized boolean isAutoRollbackEnabled(final int transaction) {
        // The slot's flag is returned without checking that the id is still active, so a stale id
        // reads the flag of the slot's current owner.
        return this.autoRollback[translateTransaction(transaction)] == true;
    }


    /**
     * Gets flag for commiting after transaction start.
     * 
     * @return if <code>true</code>, a transaction commit is evented as every
     *         commit transaction start.
     * @see #setInitialTransactionCommitEnabled
     */
    protected boolean isInitialTransactionCommitEnabled() {
        return this.commitTransactionStart;
    }


    /**
     * Tells the flag wheater reconnection should occour after rollback on
     * transaction.
     * 
     * @return <code>true</code> if client is forced to reconnect after rollback.
     */
    public final boolean isRollbackReconnection() {
        return this.autoReconnection;
    }


    /**
     * Tells wheater the local transaction is locked.
     * 
     * @param transaction Transaction number
     * @return <code>true</code> if this transaction can not be freed with
     *         endLocalTransaction
     */
    public final synchronized boolean localTransactionLocked(final int transaction) {
        // -1 means no transaction, so it is never locked and cannot be locked.
        if (transaction == -1) {
            return false;
        }
        // The lock is tied to the full id, so a new transaction on the same slot does not inherit
        // an old lock.
        return this.lockedConnectionIds[translateTransaction(transaction)] == transaction;
    }


    /**
     * Locks the given local transaction number.
     * 
     * @param transaction Transaction number.
     * @see #localTransactionLocked
     * @see #unlockLocalTransaction
     */
    public final synchronized void lockLocalTransaction(final int transaction) {
        if (transaction == -1) {
            return;
        }
        this.lockedConnectionIds[translateTransaction(transaction)] = transaction;
    }


    /**
     * Clears all database transactions and freeze the connection to the
     * connection stack, then reinitialises the connections.
     * 
     * @param serv referenced Object-Server.
     * @throws ServerException in case of any error
     */
    @SuppressWarnings("boxing")
    public synchronized void reinitConnections(final DBTransactionServer serv) throws ServerException {
        try {
            // Clear transactions to stack
            clearTransactions(serv);
            // reinitialise server connection
            initConnection(this.dbServerCon, false);
            // reinitialise all connection
            for (int idx = 0; idx < this.dbcons.length; idx++) {
                if (this.dbcons[idx] != null) {
                    initConnection(this.dbcons[idx], false);
                }
            }
        }
        catch (final Exception t) {
            throwException("reinitConnections", "Error during initialising connections.", t);
        }
    }


    /**
     * Releases connection for use and pushes it on the connection stack.
     * 
     * @param id Transaction Id.
     */
    private final void releaseConnection(final int id) {
        final int idx = translateTransaction(id);
        resetConnectionFlags(idx);
        // No check is made for whether the slot is already on the stack. Releasing the same id
        // twice would push it twice; callers guard this with transactionReleased.
        this.connectionStack.push(new Integer(idx));
        Dbg.get().println(4, this, null, "Releasing transaction " + id + " (connection " + idx + ")");
        // notify() wakes one thread waiting in beginTransaction. It requires the monitor, which
        // every caller path holds.
        notify();
    }


    /**
     * Closes and reopen the server/system connection to the database.
     * 
     * @throws ServerException in case of any error
     */
    public final void reopenServerConnection() throws ServerException {
        // reopenServerConnection is not synchronized, while other methods use dbServerCon under
        // the lock.
        if (this.dbServerCon != null) {
            try {
                // close connection
                this.dbServerCon.close();
            }
            catch (final Exception t) {
                Dbg.get().printThrowable(this, null, t);
            }
            // The field is nulled before reconnecting, so a failed reconnect leaves it null rather
            // than holding a closed connection.
            this.dbServerCon = null;
        }
        try {
            this.dbServerCon = getNewConnection(true);
            this.dbServerConCreateTime = System.currentTimeMillis();
        }
        catch (final Exception t) {
            throwException(t);
        }
    }


    /**
     * Reinitialise referenced connection properties to default values.
     * 
     * @param idx index on connection
     */
    private void resetConnectionFlags(final int idx) {
        this.staticMode[idx] = false;
        this.activeConnectionIds[idx] = -1;
        this.lockedConnectionIds[idx] = -1;
        this.dbThreads[idx] = null;
        this.dbRMIClients[idx] = null;
        // use default rollback
        this.autoRollback[idx] = TransactionData.defaultAutoRollback;
    }


    /**
     * Clears all transactions and database connections and opens a new server
     * connection.
     * 
     * @param serv referenced Object-Server.
     * @throws ServerException in case of any error
     */
    public synchronized void resetConnections(final DBTransactionServer serv) throws ServerException {
        // close all connections
        closeConnections(serv);

        try { // create new server connection
            this.dbServerCon = getNewConnection(true);
            this.dbServerConCreateTime = System.currentTimeMillis();

            // Clear transactions to stack, but do not rollback objects in server
            // (already done in closeConnections).
            clearTransactions(null);
        }
        catch (final Exception t) {
            throwException("resetConnections", "Error while restting connections.", t);
        }
    }


    /**
     * Does rollback on transaction without reconnection.
     * 
     * @param id Transaction id.
     * @param serv Observing server.
     */
    public final void rollbackTransaction(final int id, final DBTransactionServer serv) {
        doRollback(id, serv, false);
    }


    /**
     * Sets automatic transaction rollback function to enable or to disable for the
     * specific transaction.
     * 
     * @param transaction id
     * @param autoRollback <code>true</code> to enable automatic transaction
     *        rollback, <code>false</code> to disable automatic transaction
     *        rollback.
     * @see #isAutoRollbackEnabled
     */
    public final synchronized void setAutoRollbackEnabled(final int transaction, final boolean autoRollback) {
        this.autoRollback[translateTransaction(transaction)] = autoRollback;
    }


    /**
     * Sets flag for commiting after transaction start. Default is 'false'
     * 
     * @param f flag
     * @see #isInitialTransactionCommitEnabled
     */
    protected void setInitialTransactionCommitEnabled(final boolean f) {
        this.commitTransactionStart = f;
    }


    /**
     * Sets maximum number of connection-objects. Call this method BEFORE
     * initialize connections (by the init method).
     * 
     * @param maxCon maximum number of connections allowed
     * @throws ServerException in case of any error
     */
    public static void setMaxConnections(final int maxCon) throws ServerException {

        // The accepted range is 1 to 500, although the message says 0. This is static, so it
        // affects every instance.
        if ((maxCon > maxConnectionsAllowed) || (maxCon <= 0)) {
            throw new ServerException("Value " + maxCon + " for maximal number of connection out of range ([0," + maxConnectionsAllowed + "])");
        }
        TransactionData.maxConnections = maxCon;
    }


    /**
     * Sets the flag wheater reconnection should occour after rollback on
     * transaction.
     * 
     * @param f If <code>true</code>, the reconnection occours on rollback.
     */
    public final void setRollbackReconnection(final boolean f) {
        this.autoReconnection = f;
    }


    /**
     * Set the flag if the Client-Host-Name should be stored with a transaction.
     * Default, feature is off (<code>false</code>).
     * 
     * @param enable <code>true</code>, if client host name for transaction should
     *        be stored
     */
    public void setStoreTransactionRMIInfo(boolean enable) {
        this.storeTransactionRMIInfo = enable;
    }


    /**
     * Set the flag if the thread should be stored with a transaction (on
     * {@link #beginTransaction()}). Default, feature is off (<code>false</code>).
     * 
     * @param enable <code>true</code>, if thread object for transaction should be
     *        stored
     */
    public void setStoreTransactionThreadInfo(boolean enable) {
        this.storeTransactionThreadInfo = enable;
    }


    /**
     * Sets SQL transaction level used for new or reinitialised connections.
     * 
     * @param level SQL (JDBC) isolation level (Connection.
     *        {TRANSACTION_NONE, TRANSACTION_READ_COMMITTED, ...}
     */
    public void setTransactionLevel(int level) {
        this.transactionLevel = level;
    }


    // --------------------------------------------------------------

    // ----------------- UTILITY METHODS ----------------------------

    // --------------------------------------------------------------


    /**
     * @param message Messag to add to exception
     * @throws ServerException Raise exception.
     */
    protected static final void throwException(final String message) throws ServerException {
        throw new ServerException(message);
    }


    /**
     * @param method Method name
     * @param message Messag to add to exception
     * @throws ServerException Raise exception.
     */
    protected static final void throwException(final String method, final String message) throws ServerException {
        throw new ServerException("In " + method + ": " + message);
    }


    /**
     * @param method Method name
     * @param message Messag to add to exception
     * @param t Thrown exception
     * @throws ServerException Raised exception.
     */
    protected static final void throwException(final String method, final String message, final Throwable t) throws ServerException {
        if (t != null) {
            // Errors and existing ServerExceptions pass through unchanged, so they are never
            // wrapped twice.
            if (t instanceof Error) {
                throw (Error) t;
            }
            if (t instanceof ServerException) {
                throw (ServerException) t;
            }
        }
        throw new ServerException("In " + method + ": " + message, t);
    }


    /**
     * @param t Thrown exception
     * @throws ServerException Raised exception.
     */
    protected static final void throwException(final Throwable t) throws ServerException {
        if (t instanceof Error) {
            throw (Error) t;
        }
        if (t instanceof ServerException) {
            throw (ServerException) t;
        }
        throw new ServerException("Error during excecution: '" + t.getMessage() + "'", t);
    }


    /**
     * Tells wheater transaction was already released.
     * 
     * @param transaction Transaction id.
     * @return <code>true</code> if transactions were already released
     */
    public final synchronized boolean transactionReleased(final int transaction) {
        if (transaction == -1) {
            return true;
        }

        return this.activeConnectionIds[translateTransaction(transaction)] != transaction;
    }


    /**
     * Translates transaction id into the internal connection-id inside transaction
     * array.
     * 
     * @param id Transaction or connection id.
     * @return Connection number
     */
    protected final int translateTransaction(final int id) {
        // Maps a transaction id back to its slot: local ids are stored as -2 - id, so they are
        // flipped back first, then the low 9 bits (mask 0x1FF) give the slot. Example: slot 3 with
        // counter 512 gives id 515, and 515 & 0x1FF = 3; the local id -517 gives -2 - (-517) = 515,
        // which is again slot 3.
        return (id < 0 ? -2 - id : id) & this.transactionMask;
    }


    /**
     * Unlocks the given local transaction number.
     * 
     * @param transaction Transaction number.
     */
    public final synchronized void unlockLocalTransaction(final int transaction) {
        if (transaction == -1) {
            return;
        }
        this.lockedConnectionIds[translateTransaction(transaction)] = -1;
    }


} // class TransactionData
