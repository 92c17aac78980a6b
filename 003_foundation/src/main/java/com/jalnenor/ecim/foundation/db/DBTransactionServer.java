package com.jalnenor.ecim.foundation.db;

import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.ServerException;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.sql.Connection;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

/**
 * This class opens logical transactions (see below) and servers as a base class
 * for DBObjectServer and DBDataServer.<br>
 * <br>
 * If a method is called with a transaction context it executes the method within
 * the specified transaction otherwise a own transaction is created for the
 * method execution.
 *
 * The driver and database must support the serializable isolation
 * level. The SAPDB and ORACLE driver has problems with the different
 * methods of specifying the isolation level. SAPDB supports only
 * Connection.setTransactionIsolation() to set it. ORACLE supports only
 * the statement <br>
 * SET TRANSACTION ISOLATION LEVEL SERIALIZABLE;<br>
 * For Oracle the Statement must be executed immediately after connection.commit() is called.
 * ORACLE rolls back all connections at their next commit or rollback
 * if this statement was not executed correctly.
 *
 * The class uses the DBMS specific Transaction manager to create
 * a specified isolation level and commit or rollback the data. If
 * the server should reuse a database connection from a client then
 * this connection can't be handled by the transaction manager because all
 * transaction started with the connection are directly committed or rolleback with the
 * commit or rollback of the connection. To prevent this nested transactions are used.
 */
/**
 * An object of this takes care of the transaction data
 * of its class. The initial transaction level of a connection
 * is Connection.TRANSACTION_READ_COMMITTED. The level is
 * stored in getDefaultTransactionLevel. This information is used
 * to restore the initial transaction level of a connection
 * if it's reused or when it is putted back to the cache.
 */
public class DBTransactionServer{
    
    /** Supported databases */
    public static final String DB_NAME_ADABAS = "ADABAS D";
    public static final String DB_NAME_ADABAS_2 = "ADABAS-D";
    public static final String DB_NAME_ORACLE = "Oracle";
    public static final String DB_NAME_POSTGRES = "PostgreSQL";
    public static final String DB_NAME_MSSQL = "Microsoft SQL Server";
    public static final String DB_NAMEPREFIX_INFORMIX = "INFORMIX";

    /** Jdbc tunnel protocols */
    public static final String DB_URLPREFIX_ADABAS = "JDBC:ADABASD:";
    public static final String DB_URLPREFIX_ORACLE = "JDBC:ORACLE:";
    public static final String DB_URLPREFIX_POSTGRES = "JDBC:POSTGRESQL:";
    public static final String DB_URLPREFIX_MSSQL = "JDBC:INETDAE:";

    protected DBTransactionServer (){
    }

    /**
     * Each helper fixes one debug level: ERR 2, WRN 3, SQL 4, INFO 5, BIG 6.
     */
    protected void printlnSQL(String pMsg){
        Dbg.get().println(4,this,null,pMsg);
    }
    protected void printlnINFO(String pMsg){
        Dbg.get().println(5,this,null,pMsg);
    }
    protected void printlnBIG(String pMsg){
        Dbg.get().println(6,this,null,pMsg);
    }
    protected void printlnWRN(String pMsg){
        Dbg.get().println(3,this,null,pMsg);
    }
    protected void printlnERR(String pMsg){
        Dbg.get().println(2,this,null,pMsg);
    }

    //******************************************************************
    // Begin, End, Commit and Rollback
    //******************************************************************

    /**
     * Sets the action for a connection. This information is usable
     * for database performance analysis.
     */
    public static Connection setAction(Connection c,String msg){
        return TransactionData.setAction(c, msg);
    }

    /**
     * Marks the specified transaction as failed.
     * This method is used from RMI clients to notify the
     * transactionserver that a transaction is invalid and
     * should not be used anymore. It can be used to
     * asynchronously abort transactions that are running into
     * short timeouts.
     * This method marks the transaction for rollback and decrements
     * the transladc to make the next rollback recycle the
     * transaction.
     */
    public final void abortTransaction(int id){
        dbData.abortTransaction(id, this);
    }

    /**
     * Begins a local transaction. If a new transaction id is
     * returned, a transaction object is created for it.
     */
    protected final int beginLocalTransaction(int transaction)
    throws ServerException{
        // An id equal to the given one means the caller's transaction is reused, and only a newly
        // opened id gets its own transaction object.
        int id = dbData.beginLocalTransaction(transaction);
        if (id != transaction){
            Object obj = createTransactionObject(id);
            // Hashtable rejects null values, so a null transaction object is simply not cached.
            if (obj != null) transactionCache.put(new Integer(id),obj);
        }
        return id;
    }

    /**
     * Begins a static transaction and returns its id.
     */
    public int beginStaticTransaction() throws ServerException{
        return dbData.beginStaticTransaction();
    }

    /**
     * If no transaction is active for the own thread
     * then a new transaction is started, the connection
     * is returned to the pool in its raw state and the new transaction number tId is returned.<br>
     * The new connection is marked as owned by thread and
     * transaction for debuging and monitoring of the
     * client transaction of an RMI client.
     * If a transaction is active then the connection is marked
     * as locked. It is marked as unlocked during releaseConnection().
     * The current transaction count is increased by one and returned
     * as new transaction.
     */
    public int beginTransaction() throws ServerException{
        int id = dbData.beginTransaction();
        Object obj = createTransactionObject(id);
        // Same null check as in beginLocalTransaction, because Hashtable cannot hold null.
        if (obj != null) transactionCache.put(new Integer(id),obj);
        return id;
    }

    /**
     * Closes the connection of a transaction and removes it from the pool.
     * This method can be used to a transaction hard. But it
     * should be used prudently because it cancels the
     * database specific recycling of its connections.
     */
    public final synchronized void closeConnection(int transaction) throws ServerException{
        dbData.closeConnection(transaction);
    }

    /**
     * Closes all opened connections.
     */
    public void closeConnections() throws ServerException{
        dbData.closeConnections(this);
    }

    /**
     * Releases a transaction that is no longer
     * running. If the connection belonging to
     * the specified transaction is locked the transaction
     * can only be cancelled if the method is not declared as synchronized.
     * Synchronization is not posible because this method could
     * be called from a background task, which cleans up the
     * transactiontable after the user has been disconnected.
     * To prevent unwanted reuse of a pooled connection the connection
     * can be cleared with the streamTag null.
     *
     */
    public void closeStaticTransaction(int tId) throws ServerException{
        dbData.closeStaticTransaction(tId);
    }

    /**
     * Commits the transaction of all open connections.
     * This method throws an exception if a commit
     * fails. The commits for this connection(s) are
     * wrapped with begin- and endTransaction() and the specified
     * transactionlock will be checked
     */
    public final void commitAllConnections() throws ServerException{
        dbData.commitAllConnections(this);
    }

    /**
     * Removes the associated transaction object of the transaction
     * cache and calls commitObjects(Object) for it.
     */
    protected final void commitObjects(int transaction){
        // The object is removed before the commit hook runs, so after a commit
        // getTransactionObject returns null for this id.
        Object key = new Integer(transaction);
        Object obj =  (Object)transactionCache.get(key);
        if (obj != null){
            transactionCache.remove(key);
            commitObjects(obj);
        }
    }

    /**
     * Commits the transaction specific data. This method is called
     * by commitTransaction after doCommit but before freeTransactionID().
     * The default implementation does nothing.
     */
    protected void commitObjects(Object transactionObj){
    }

    /**
     * Returns true if the connections are closed.
     */
    public boolean connectionsClosed(){return dbData.connectionsClosed();}

    /**
     * Creates a transaction object that is associated with the
     * given transaction. This method is called during beginTransaction() and returns
     * null by default.
     */
    protected  Object createTransactionObject(int transaction){return null;}

    /**
     * Returns the value of the given case insensitive transactionlevel
     * string. If the string can't be resolved then an
     * IllegalArgumentException is thrown.
     */
    public static int decodeTransactionLevel(String level) throws IllegalArgumentException{
        // Matching is case insensitive and by substring, so "read_committed" and
        // "TRANSACTION_READ_COMMITTED" both decode. A null level throws NullPointerException here.
        level = level.toUpperCase();
        int idx = -1;
        // The first match in array order wins, which is why "UNCOMMITTED" must stay before
        // "COMMITTED": "READ_UNCOMMITTED" contains both.
        for (int i = 0; idx < 0 && i < transLevelStrings.length; i++){
            if (level.indexOf(transLevelStrings[i]) >= 0) idx = i;
        }
        if (idx >= 0) return transLevelValues[idx];
        else throw new IllegalArgumentException("Transactionlevel '"+level+"' can't be decoded.");
    }

    /**
     * Makes the specified transaction permanently and removes all
     * locks and temporary checkpoints. The transaction remains invalid
     * until a new beginTransaction() call.
     * If no transaction is open on the specified connection
     * nothing will happen.
     *
     * A call of doCommit() will cause an error on already
     * committed or rollbacked connections.
     */
    protected void doCommit(int transaction) throws ServerException{
        dbData.doCommit(transaction, this);
    }

    /**
     * Rolls back the transaction on the specified connection.
     * If no transaction is active them nothing happens.
     * It does it's work in the same way with less overhead if
     * the connections are closed (streamtag = null or Integer).<br>
     * Rollbacks are naturally recoverable.
     */
    protected void doRollback(int transaction){
        // Negative ids always roll back. Other ids roll back only when both the server-wide flag
        // and the per-transaction flag are on; otherwise the call does nothing.
        if (transaction<0 || (autoRollback && dbData.isAutoRollbackEnabled(transaction))){
            dbData.doRollback(transaction, this);
        }
    }

    /**
     * Returns the transaction mode of the given transactionlevel or "NONE"
     * if the level is unknown.
     */
    public static String encodeTransactionLevel(int tlevel){
        // Reverse of decodeTransactionLevel. For example, Connection.TRANSACTION_SERIALIZABLE
        // gives "SERIALIZABLE", and any unknown value falls back to index 0, "NONE".
        int idx = -1;
        for (int i = 0; idx < 0 && i < transLevelValues.length; i++){
            if (transLevelValues[i] == tlevel) idx = i;
        }
        if (idx < 0) idx = 0;
        return transLevelStrings[idx];
    }

    /**
     * Ends the specified local transaction.
     */
    protected final void endLocalTransaction(int transaction)
    throws ServerException{
        dbData.endLocalTransaction(transaction, this);
    }

    /**
     * Makes the specified transaction permanently and removes all
     * locks and temporary checkpoints. The transaction remains invalid
     * until a new beginTransaction() call. <br>
     * If no transaction is open on the specified connection
     * nothing will happen.<br>
     * @param id The Id of the transaction that should be finished
     * @exception ServerException an exception occurred
     */
    public final void endTransaction(int id) throws ServerException{
        dbData.endTransaction(id, this);
    }

    /**
     * Method to return the server connection for a specified
     * transaction. A connection is either a server generated
     * connection (transaction = -1) or it is associated with an
     * open transaction.
     * The connection is automatically locked and must
     * be released by releaseConnection(transaction) before it can be used
     * by other threads of the other RMI clients using this transaction. The connection is marked as
     * owned by transaction and current thread. The client task string
     * contains the transaction number as task number.
     */
    public final Connection getConnection(int transaction) throws ServerException{
        return dbData.getConnection(transaction);
    }

    /**
     * Returns the DatabaseProductName.
     */
    public String getDatabaseProductName(){
        return dbData.databaseName;
    }

    /**
     * Returns the DatabaseProductVersion.
     */
    public String getDatabaseProductVersion(){
        return dbData.databaseVersion;
    }

    /**
     * Returns the jdbc url of the database.
     */
    protected final String getDatabaseURL(){
        return dbData.dbUrl;
    }

    /**
     * Returns the dbUid.
     */
    public final String getDatabaseUser(){
        return dbData.dbUid;
    }

    /**
     * Returns the Transactionlevel that is used for all
     * new and reused connections.
     */
    public int getDefaultTransactionLevel(){return defaultTransactionLevel;}

    /**
     * Returns the jdbc driver name.
     */
    public String getDriverName(){
        return dbData.jdbcName;
    }

    /**
     * Returns the jdbc driver version.
     */
    public String getDriverVersion(){
        return dbData.jdbcVersion;
    }

    /**
     * Returns the specified property. Searches
     * priorized in Properties cProperties, then in
     * System properties and then in ConfigMap cConfigMap
     * if the previous searches returned null.
     */
    protected String getProperty(String option){return getProperty(option,null);}

    /**
     * Returns the specified property using the specified default.
     */
    protected String getProperty(String key,String def){
        // The config map is loaded lazily on the first lookup and then reused.
        if (cConfigMap == null) cConfigMap = ConfigMap.get().getSubConfig("db","script");
        // Lookup order: own properties, then system properties, then the "db"/"script" config map;
        // def applies only after all three.
        String v = cProperties == null ? null : cProperties.getProperty(key);
        if (v == null){
            try{
                // A SecurityException is ignored so the lookup can still fall through to the
                // config map.
                v = System.getProperty(key);
            }catch(SecurityException mSEx){}
        }
        return (v == null) ?
                StringTool.nvl(StringTool.toString(cConfigMap.get(key)), def) :
                v;
    }

    /**
     * Returns the specified property.
     */
    protected boolean getProperty(String option,boolean defaultValue){
        // The string lookup passes no default, so for an absent key the result depends on
        // BooleanTool with defaultValue.
        return BooleanTool.getBoolean(getProperty(option),new Boolean(defaultValue));
    }

    /**
     * Method to return the server connection for special tasks like e.g.
     * access to hidden data. The returned connection has the transactionlevel
     * reset to the default level and the connection autocommit is set to false.
     */
    protected Connection getServerConnection(){
        return dbData.dbServerCon;
    }


    /**
     * Returns the millis since creation of the server connection.
     */
    protected long getServerConnectionMillis(){
        return dbData.getServerConnectionMillis();
    }

    /**
     * Returns the connection age for the given id.
     */
    public long getTransactionConnectionMillis(int tId){
        return dbData.getTransactionConnectionMillis(tId);
    }

    /**
     * Returns an array of transactionstate info about the running transactions.
     */
    public DBTransactionStateInfo[] getTransactionInfo(){
        return dbData.getTransactionInfo();
    }

    /**
     * Returns the last access of the given transaction
     * in system millis.
     */
    public long getTransactionLastAccessMillis(int tId){
        return dbData.getTransactionLastAccessMillis(tId);
    }

    /**
     * Returns the actual transaction level or -1 if no transaction is open.
     */
    protected int getTransactionLevel(){return dbData.getTransactionLevel();}

    /**
     * Returns the transaction object that is associated with
     * the given transaction.
     */
    protected final Object getTransactionObject(int transaction){
        // Null if createTransactionObject returned null or a commit already removed the object.
        return transactionCache.get(new Integer(transaction));
    }

     /**
      * Transaction objects keyed by Integer transaction id.
      */
     protected Hashtable transactionCache = new Hashtable(5);

    protected void init(DBTransactionServer _dbTrans,String prefix) throws ServerException{
        // Shares the other server's TransactionData. No properties are passed, so lookups use only
        // system properties and the config map.
        this.init(_dbTrans.dbData,prefix,null);
    }

    private void init(TransactionData _dbData,String prefix,Properties props)
    throws ServerException{
        // A null prefix keeps the current prefix, by default "objectserver".
        if (prefix != null) cPropertyPrefix = prefix;
        // cProperties and dbData must be set before the autorollback lookup below, since
        // getProperty reads cProperties. Example key: "objectserver.autorollback", default true.
        cProperties = props;
        dbData = _dbData;
        setAutoRollbackEnabled(getProperty(cPropertyPrefix + ".autorollback",true));
    }

    /**
     * Initializes the transaction server and creates a TransactionData instance to specify the
     * methods for the new transaction server.
     * 
     * If the property 'transactionlevel' is given in the Property object
     * or the system properties then it sets the defaultValue.
     *
     * @param url jdbc url for the database connection
     * @param uid database user id
     * @param pwd passwd for the database user id
     * @param prefix prefix to use for configuration parameters
     * @param props properties for the initialization
     * @exception ServerException occurred.
     */
    protected void init(String url,String uid,String pwd, String prefix, Properties props)
    throws ServerException{
        // Example key: "objectserver.transactionlevel" when no prefix is given. Unlike
        // getProperty, the config map is not consulted here.
        String tlKey = (prefix == null ? cPropertyPrefix : prefix) + ".transactionlevel";
        String transLevel = (props == null ? null : props.getProperty(tlKey));
        try{
            if (transLevel == null) transLevel = System.getProperty(tlKey);
        }catch(SecurityException mSEx){}
        // Must run before TransactionData is built, because the default level is handed to its
        // constructor. A level that cannot be decoded throws IllegalArgumentException before any
        // TransactionData exists.
        if (transLevel != null) setDefaultTransactionLevel(decodeTransactionLevel(transLevel));
        init(new TransactionData(url,uid,pwd,null,prefix,props,defaultTransactionLevel),prefix,props);
    }

    /**
     * Returns true if all connection are initiated for auto rollback.
     */
    public boolean isAutoRollbackEnabled(){return autoRollback;}

    /**
     * Returns true if the connection autorollback is initiated for
     * auto rollback. Should be used to set the initial setting
     * after a new transaction is started.
     */
    public boolean isAutoRollbackEnabled(int transaction){
        return dbData.isAutoRollbackEnabled(transaction);
    }

    /**
     * Returns true if the first transaction on a pooled
     * connection will be commited.
     */
    public boolean isInitialTransactionCommitEnabled(){
        return dbData.isInitialTransactionCommitEnabled();
    }

    /**
     * Returns the synchronized locked state.
     */
    public boolean localTransactionLocked(int transaction){
        return dbData.localTransactionLocked(transaction);
    }

    /**
     * Locks the specified transaction.
     * It can only used in non synchronized methods.
     */
    public void lockLocalTransaction(int transaction){
        dbData.lockLocalTransaction(transaction);
    }

    /**
     * Closes the server connections and reopens them.
     */
    public void reinitConnections() throws ServerException{
        dbData.reinitConnections(this);
    }

    /**
     * Reopens the server connections.
     */
    protected final void reopenServerConnection() throws ServerException{
        dbData.reopenServerConnection();
    }

    /**
     * Resets the connection pool and reinitializes all connections.
     * This can fix connection specific problems for pooled connections.
     */
    public void resetConnections() throws ServerException{
        dbData.resetConnections(this);
    }

    /**
     * Calls rollbackObjects(Object) for the associated transaction
     * object of the transaction cache.
     */
    protected final void rollbackObjects(int transaction){
        // Unlike commitObjects, the object stays in the cache after the rollback hook.
        Object obj =  (Object)transactionCache.get(new Integer(transaction));
        if (obj != null){
            rollbackObjects(obj);
        }
    }

    /**
     * Rolls back the transaction specific data. This method is called
     * by rollbackTransaction before doRollback.
     * The default implementation does nothing.
     */
    protected void rollbackObjects(Object transactionObj){
    }

    /**
     * Rolls back the specified transaction.
     */
    public final void rollbackTransaction(int id){
        dbData.rollbackTransaction(id, this);
    }

    /**
     * Sets the autorollback enabled state for the given transaction.
     */
    public void setAutoRollbackEnabled(int transaction,boolean autoRollback){
        dbData.setAutoRollbackEnabled(transaction, autoRollback);
    }

    /**
     * Sets the autorollback enabled state.
     * setAutoRollbackEnabled(false) should be called if for
     * example a sqlparser should not destroy each server command
     * with a rollback.
     */
    public void setAutoRollbackEnabled(boolean autoRollback){this.autoRollback = autoRollback;}

    /**
     * Sets the Transactionlevel for new opened connections.
     * The decodeTransactionLevel(String) method can be used too
     * resolve the given transactionlevel string.
     */
    public void setDefaultTransactionLevel(int level){defaultTransactionLevel = level;}

    /**
     * Enables or disables the commit of the first transaction of a pooled
     * connection. This is useful if the first transaction on a
     * connection is a update. By disabling the initial commit we
     * have a controlled reset of the connection autocommit.
     * It should be always set to true if an extra server thread is
     * running to check deadlocks because this server thread can't
     * commit the beginTransaction. Sap db can't handle the roolback
     * of a DDL statement without this disabling because it is just
     * impossible to verify the initial transaction state. On a connection
     * with initialcommit=false a ROLLBACK is allows although it would
     * cause an serial error on any other fresh database connection.
     */
    public void setInitialTransactionCommitEnabled(boolean f){
        dbData.setInitialTransactionCommitEnabled(f);
    }

    /**
     * Sets the maximum number of connections in the pool for each transactionserver.
     */
    public static void setMaxConnections(int maxCon) throws ServerException{
        TransactionData.setMaxConnections(maxCon);
    }

    /**
     * If enabled a stack trace of the transaction call will be created. This stack trace
     * can be checked by directly calling the method TransactionData.getTransactionRMIInfo(int).
     */
    public void setStoreTransactionRMIInfo(boolean enable){
        dbData.setStoreTransactionRMIInfo(enable);
    }

    /**
     * If enabled the current transacction thread will be stored.
     */
    public void setStoreTransactionThreadInfo(boolean enable){
        dbData.setStoreTransactionThreadInfo(enable);
    }

    /**
     * Sets the Transactionlevel.
     */
    protected void setTransactionLevel(int level){dbData.setTransactionLevel(level);}

    /**
     * Throws a ServerException for the given method and message.
     */
    protected static final void throwException(String method,String message)
    throws ServerException{
        TransactionData.throwException(method, message);
    }

     protected static final void throwException(String method,String message, Throwable t)
    throws ServerException{
        // Errors are rethrown unchanged instead of wrapped in a ServerException.
        if (t instanceof Error) throw (Error)t;
        TransactionData.throwException(method, message, t);
    }

    protected static final void throwException(Throwable t) throws ServerException{
        // Same Error passthrough as above.
        if (t instanceof Error) throw (Error)t;
        TransactionData.throwException(t);
    }

    /**
     * Does not print the throwable stack trace.
     */

    public static void throwServerException(String message)throws ServerException{
        TransactionData.throwException(message);
    }

    /**
     * Returns true if the specified transaction is no longer used.
     */
    public boolean transactionReleased(int transaction){
        return dbData.transactionReleased(transaction);
    }

    /**
     * Unlocks the specified local transaction.
     * Must be aded to server transaction.
     */
    public void unlockLocalTransaction(int transaction){
        dbData.unlockLocalTransaction(transaction);
    }

    // **************************************************
    // Members
    // **************************************************

    /**
     * Used in init to store a configured property.
     */
    protected String cPropertyPrefix = "objectserver";
    protected Properties cProperties = null;


    protected TransactionData dbData;    // holds transaction specific data
    /**
     * Replaced in init when a transactionlevel property is found.
     */
    protected int defaultTransactionLevel = Connection.TRANSACTION_READ_COMMITTED;
    /**
     * Parallel to transLevelValues: the same index gives the same level, so both arrays must
     * change together and keep this order.
     */
    private static String transLevelStrings[] =
    {"NONE","UNCOMMITTED","COMMITTED","REPEATABLE",  "SERIALIZABLE"};
    private static int transLevelValues[] =
    {Connection.TRANSACTION_NONE,Connection.TRANSACTION_READ_UNCOMMITTED,
     Connection.TRANSACTION_READ_COMMITTED,Connection.TRANSACTION_REPEATABLE_READ,
     Connection.TRANSACTION_SERIALIZABLE};
    /**
     * Replaced in init by the autorollback property, default true.
     */
    protected boolean autoRollback = true;

    /**
     * A ConfigMap instance. This is used to read
     * db configuration files.
     */
    protected java.util.Map cConfigMap = null;
}
