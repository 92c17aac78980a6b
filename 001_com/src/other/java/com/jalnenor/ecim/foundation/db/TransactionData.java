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
import java.util.Map;
import java.util.Properties;
import java.util.Stack;
import java.util.Vector;

/**
 * this package private class holds the transaction data for all transactions and connections.
 * @see com.jalnenor.ecim.foundation.db.DBTransactionServer
 */

class TransactionData
{
	/**
	 * specifies rollback default
	 */
	public static boolean defaultAutoRollback = true;
	
	/**
	 * max. connections allowed; for array.
	 */
	public static final int maxConnectionsAllowed = 500;

	/**
	 * Current maximum number of connections.
	 */
	protected static int 	maxConnections			= 5;		// Maximal number of connections

	
	protected final Stack	connectionStack			= new Stack();			// stack for unused connections
	protected int		 	transactionLevel		= Connection.TRANSACTION_READ_COMMITTED; // level 2;	// Transaction isolation level (clean read)
	protected boolean		cConnectionsReadOnly	= false;

	protected int 			transactionCounterStart	= 0;
	protected int			transactionCounter		= transactionCounterStart;	// Counter for transactions
	protected int			transactionCounterMax	= 1000000;
	protected int			transactionCounterInc	= 512;
	/**
	 * Used to pick out the slot bits of a transaction id. This only works while
	 * transactionCounterInc is a power of two.
	 */
	protected int			transactionMask			= transactionCounterInc - 1;

	private Connection[]	dbcons			= new Connection[maxConnectionsAllowed+1];	// array for connections
	private long[]			dbConnAccessTime= new long[maxConnectionsAllowed+1];	// array for connections access times
	private long[]			dbConnCreateTime= new long[maxConnectionsAllowed+1];	// array for connections creation times
	private Thread[]		dbThreads		= new Thread[maxConnectionsAllowed+1];		// array for threads
	private String[]		dbRMIClients	= new String[maxConnectionsAllowed+1];		// array for remote clients
	protected int[]			activeConnectionIds	= new int[maxConnectionsAllowed+1];		// array with currently active transactions (-1 if free)
	protected int[]			lockedConnectionIds	= new int[maxConnectionsAllowed+1];		// array with currently locked transactions (-1 if free)
	protected boolean[]		autoRollback	= new boolean[maxConnectionsAllowed+1];	// array holds the rollback state for automatic rollbacks.
	protected boolean[]		staticMode		= new boolean[maxConnectionsAllowed+1];	// array holds the marking for connections in static mode

	protected boolean		storeTransactionThreadInfo	= false;
	protected boolean		storeTransactionRMIInfo		= false;
	protected boolean		autoReconnection	= true;
	protected Connection	dbServerCon			= null;
	protected long			dbServerConCreateTime;
	protected String		dbUrl				= null;
	protected String		dbUid				= null;
	protected String		dbPassword			= null;
	public String 			databaseName		= null;
	public String 			databaseVersion		= null;
	public String 			jdbcName			= null;
	public String 			jdbcVersion			= null;
	private boolean 		commitTransactionStart = false;
	private boolean			isClosed			= false;
	protected Integer		oracleDefaultRowPrefetch = null;

	public static long connectionWaitDelay		= 500L;
	public static long	maxConnectionWaitDelay	= 2*60*1000L;

	protected String	cPropertyPrefix	= "objectserver";
	protected Properties	cProperties	= null;
	protected Map 			cConfigMap		= null;
	

	/**
	 * Instanciates a new transaction-info-object for connection id administration
	 * @throws ServerException
	 */
	protected
	TransactionData(String url, String uid, String pwd, Object conFac, String prefix, Properties props, int transactionLevel) throws  ServerException
	{
		init(url, uid, pwd, conFac, prefix, props, transactionLevel);
	}

	protected String
	getProperty(String option)
	{
		return getProperty(option, null);
	}
	
	protected String
	getProperty(String key, String def)
	{
		// The config map is loaded lazily on first lookup. The order is: given Properties, then
		// system properties, then the db/script config, then the default.
		if(cConfigMap == null)
			cConfigMap = ConfigMap.get().getSubConfig("db", "script");
		
		String v = cProperties == null ? null : cProperties.getProperty(key);
		
		if(v == null)
		{
			try
			{
				// A SecurityException is treated like a missing system property.
				v = System.getProperty(key);
			}
			catch(SecurityException mSEx)
			{
				; // ignore
			}
		}
		
		if(v == null)
			return StringTool.nvl(StringTool.toString(cConfigMap.get(key)), def);
		else	
			return v;
	}

	protected boolean
	getProperty(String option, boolean defaultValue)
	{
		return BooleanTool.getBoolean(getProperty(option), new Boolean(defaultValue)).booleanValue();
	}

	/**
	 * rolls back the actual transaction (determined by id).
	 * @param		: id - current transaction id or -1
	 */
	public final void
	abortTransaction(int id, DBTransactionServer serv)
	{
		doRollback(id, serv);
	}

	/**
	 * Register a local transaction into the transaction administration.
	 *
	 * @param		: id - transaction id or -1
	 * @return		: id - the passed id if it is not -1, else the new local transaction-id
	 * @exception	: com.jalnenor.ecim.foundation.basic.ServerException
	 */
	public final synchronized int
	beginLocalTransaction(int id) throws ServerException
	{
		if(id != -1)
			return id;

		// get new local transaction-id
		id = (-beginTransaction()) -2;
		// Overwrites the slot's active id with the local id, so only the local id passes the
		// released check from now on.
		activeConnectionIds[translateTransaction(id)] = id;
		Dbg.get().println(4, this, null, "(for local use -> "+id+")");

		return id;
	}

	public int
	beginStaticTransaction() throws ServerException
	{
		// A static transaction always starts on a reopened connection. That connection is closed,
		// not pooled, by closeStaticTransaction.
		int tId = beginTransaction(true);
		int idx = translateTransaction(tId);
		staticMode[idx] = true;
		return tId;
	}

	/**
	 * finds a unused (i.e. no transaction) connection and returns the transaction id.
	 * @return		: int - transactionId
	 * @exception	: com.jalnenor.ecim.foundation.basic.ServerException
	 */
	public final int
	beginTransaction() throws ServerException
	{
		return beginTransaction(false);
	}
	
	/**
	 * finds a unused (i.e. no transaction) connection and returns the transaction id.
	 * @param		: reopen - close and reconnect a stored connection before use
	 * @return		: int - transactionId
	 * @exception	: com.jalnenor.ecim.foundation.basic.ServerException
	 */
	public final synchronized int
	beginTransaction(boolean reopen) throws ServerException
	{
		int idx = -1, tId = -1;
		long maxT = maxConnectionWaitDelay;

		if (!connectionStack.empty())
		{
			Dbg.get().println(4, this, null, "getting stored connection");
			tId = ((Integer) connectionStack.pop()).intValue();
		}

		if (tId == -1)
		{
			// The pool is full once the last allowed slot is filled, because slots are handed out
			// from 0 upward by the scan below.
			if(dbcons[maxConnections-1] != null)
			{
				if(maxT > 0)
					Dbg.get().println(3,this,null,"Connections exceeded. Thread '"+Thread.currentThread().getName()+"' is waiting...");

				// Waits in steps of 2 seconds. Each step is charged the full 2 seconds even if
				// notify() from releaseConnection wakes the thread early. This continues until a
				// slot is pushed or maxConnectionWaitDelay has been used up.
				while (tId == -1)
				{
					if (!connectionStack.empty())
					{
						Dbg.get().println(4, this, null, "getting stored connection");
						tId = ((Integer) connectionStack.pop()).intValue();
					}
					if (tId == -1)
						if(maxT <= 0)
						{
							Dbg.get().println(2,this,null,"Timeout. No more connections available!");
							throwException("beginTransaction", "No more connections available.");
						}
						else
						{
							try
							{
								// wait() releases this object's monitor, which lets
								// releaseConnection run on another thread and push a slot.
								wait(2000L);
								maxT -= 2000L;
							}
							catch (Exception t)
							{
								Dbg.get().printThrowable(this, null, t);
							}
						}
				}
				Dbg.get().println(3,this,null,"Connection available. Activating '"+Thread.currentThread().getName()+"'.");
			}
			else
			{
				// Finds the first slot with no connection. The check that follows rejects a slot
				// at or beyond maxConnections.
				for(tId=0; tId<dbcons.length && dbcons[tId]!=null; tId++);
				if(tId >= maxConnections)
					throwException("beginTransaction", "Internal Error (Code 2)"); // parameter maxConnections inconsistent
			}
		}
		else
		{
			// A reused slot that is to be reopened gets its connection closed here and set to
			// null, so the block below creates a fresh one. A failed close is only logged.
			if(reopen)
			{
				// here we need to get a new connection
				try
				{
					Connection dbcon = dbcons[tId];
					dbcons[tId] = null;
					dbcon.close();
				}
				catch(Throwable t)
				{
					Dbg.get().println(2,this,null,"Error during close for reopen in beginTransaction.");
					Dbg.get().printThrowable(this, null, t);
				}
			}
		}

		if(tId < 0)
			throwException("beginTransaction", "Internal Error (Code 1)"); // logical error
		// Also covers slots whose connection was set to null by close, reopen or a closed static
		// transaction.
		if(dbcons[tId] == null)
			try
			{
				dbcons[tId] = getNewConnection(false);
				dbConnCreateTime[tId] = System.currentTimeMillis();
			}
			catch (Throwable t)
			{
				releaseConnection(tId);
				throwException("beginTransaction", "Error during connect.", t);
			}
		idx = tId;
		// The id is the slot index plus a counter that is a multiple of transactionCounterInc. The
		// low bits therefore hold the slot and the high bits tell generations apart. For example,
		// slot 3 with counter 512 gives 515. A stale id from an earlier generation of the same
		// slot no longer matches activeConnectionIds.
		tId += transactionCounter;
		transactionCounter += transactionCounterInc;
		// The counter wraps back to transactionCounterStart after passing transactionCounterMax.
		// After a wrap, an id from the previous cycle may match again.
		if(transactionCounter > transactionCounterMax)
		{
			transactionCounter = transactionCounterStart;
			Dbg.get().println(4,this,null,"Transactioncounter overflow");
		}

		// Optional commit on the reused connection before the new transaction starts, so it does
		// not carry over pending work. A failure aborts the begin and puts the slot back on the
		// stack without its connection, so the next begin reconnects on it.
		if(commitTransactionStart)
		{
			try
			{
				dbcons[idx].commit();
			}
			catch (Throwable st)
			{
				Connection dbcon = dbcons[idx];
				dbcons[idx] = null;
				releaseConnection(tId);
				try
				{
					dbcon.close();
				}
				catch(Throwable t)
				{
					Dbg.get().printThrowable(this, null, t);
				}
				throwException("beginTransaction", "Error on initial transaction-commit.", st);
			}
		}

		// store the new transaction data
		activeConnectionIds[idx] = tId;
		if(storeTransactionThreadInfo)
			dbThreads[idx] = Thread.currentThread();
		if(storeTransactionRMIInfo) 
		{
			try
			{
				dbRMIClients[idx] = RemoteServer.getClientHost();
			}
			catch(Throwable t)
			{
				Dbg.get().println(3,this,null,"RMI client can't be retrieves for transaction "+tId+" (possible not a remote call)");
			}
		}
		// Per-transaction flags always start from the defaults, because a reused slot may still
		// hold values from earlier use.
		autoRollback[idx] = defaultAutoRollback;
		dbConnAccessTime[idx] = System.currentTimeMillis();
		staticMode[idx] = false;
		Dbg.get().println(4, this, null, "Transaction " + tId + " (connection " + idx + ") startet.");
		return tId;
	}


	/**
	 * all open (and pending) connections are rolled back and all transactions will be cleared.
	 * Internal function for release all open transactions.
	 * This will not close any connection.
	 *
	 * @param		: serv - server to roll back the objects of open transactions, may be null
	 */
	private final void
	clearTransactions(DBTransactionServer serv)
	{
		// clear connection-stack
		while (!connectionStack.empty())
			connectionStack.pop();

		// clear connection-flags for each connection
		for (int idx = 0; idx < dbcons.length; idx++)
		{
			if (activeConnectionIds[idx] != -1)
			{
				if(dbcons[idx] != null)
				{
					// serv may be null here. The database rollback is still done.
					if(serv != null)
						serv.rollbackObjects(activeConnectionIds[idx]);
					doRollback(dbcons[idx]);
				}
			}

			resetConnectionFlags(idx);

			// if there is a connection, push the id onto the stack
			if(dbcons[idx] != null)
				connectionStack.push(new Integer(idx));
		}
	}

	/**
	 * Closes a connection without any commit or rollback.
	 * no transaction is associated with the closed connection.
	 */
	public final synchronized void
	closeConnection(int transaction)
	{
		// Version without server-notification
		doCloseConnection(transaction);
	}

	/**
	 * Closes all open connections.
	 * serv is for propagation on the ascending path only
	 */
	public synchronized void
	closeConnections(DBTransactionServer serv) throws ServerException
	{
		try
		{
			if (dbServerCon != null)
			{
				Dbg.get().println(4, this, null, "Closing Server Connection (internal)...");
				try
				{
					dbServerCon.close();
				}
				catch (SQLException se)	// handle specially
				{
					Dbg.get().println(3, this, null, "SQL-Ex while closing server connection (internal): " + se.getMessage() + "(" + se.getErrorCode() + ", State: " + se.getSQLState() + ") - ignored...");
				}
				catch(Throwable dt)
				{
					Dbg.get().println(2,this,null,"Error while closing server connection (internal).");
					Dbg.get().printThrowable(this, null, dt);
				}
			}

			// Marks the instance as closed before the pooled connections are closed. Server
			// connection errors are only logged.
			isClosed = true;
			connectionStack.removeAllElements();

			for (int idx = 0; idx < dbcons.length; idx++)
			{
				if (dbcons[idx] != null)
				{
					Dbg.get().println(4, this, null, "Closing 1 Connection...");
					
					if (activeConnectionIds[idx] != -1) // connection in use, roll back its objects
					{
						// serv is used without a null check whenever a transaction is active.
						serv.rollbackObjects(activeConnectionIds[idx]);
						activeConnectionIds[idx] = -1;
					}
					try
					{
						dbcons[idx].close();
					}
					catch (SQLException se)	// handle specially
					{
						Dbg.get().println(3, this, null, "SQL-Ex while closing server connection (internal): " + se.getMessage() + "(" + se.getErrorCode() + ", State: " + se.getSQLState() + ") - ignored...");
					}
					catch(Throwable dt)
					{
						Dbg.get().println(2,this,null,"Error while closing connection.");
						Dbg.get().printThrowable(this, null, dt);
					}
					dbcons[idx] = null;
				}
			}
		}
		catch (Throwable t)
		{
			throwException("resetConnections", "Error while closing connections.", t);
		}
		
	}

	/**
	 * releases and closes a connection given by the transaction id
	 *
	 * @param		: transaction - transaction id and connection to be released and closed
	 */
	public synchronized void
	closeStaticTransaction(int transaction) throws ServerException
	{
		int idx = translateTransaction(transaction);
		// A mismatch means the id is stale or already released. The close is refused in that case.
		if(activeConnectionIds[idx] != transaction) // transaction released
			throwException("closeStaticTransaction","Transaction "+transaction+" already released!");

		releaseConnection(transaction);

		// The slot is set to null before the close, so a failed close still leaves the slot free
		// to get a new connection later.
		Connection con = dbcons[idx];
		dbcons[idx] = null;
		try
		{
			con.close();
		}
		catch(Throwable dt)
		{
			Dbg.get().println(2,this,null,"Error while closing connection for static transaction "+transaction+".");
			Dbg.get().printThrowable(this, null, dt);
		}
	}

	/**
	 * commits all open connections/transactions (through commit).
	 * serv is for propagation on the ascending path only
	 */
	public final synchronized void
	commitAllConnections(DBTransactionServer serv) throws ServerException
	{

		try
		{
			dbServerCon.commit();
			Throwable commitError = null;
			for (int idx = 0; idx < dbcons.length; idx++)
			{
				// Active transactions have their objects rolled back, not committed, while their
				// connections are committed.
				if (activeConnectionIds[idx] != -1)
				{
					serv.rollbackObjects(activeConnectionIds[idx]);
					activeConnectionIds[idx] = -1;
				}
				if(dbcons[idx] != null)
					try
					{
						dbcons[idx].commit();
					}
					catch(Throwable dt)
					{
						Dbg.get().println(2,this,null,"Error during comiting connection.");
						Dbg.get().printThrowable(this, null, dt);
						commitError = dt;
					}
			}
			// Pushes all slots back onto the stack. Without this, the slots freed above would not
			// be reused.
			clearTransactions(null);
			if(commitError != null)
				throw commitError;
		}
		catch (Throwable t)
		{
			throwException("commitAllCnnections", "Error during commiting connections.", t);
		}

	}

	public boolean
	connectionsClosed()
	{
		return isClosed;
	}

	protected void
	doCloseConnection(int transaction)
	{
		if(!transactionReleased(transaction))
		{
			try
			{
				int idx = translateTransaction(transaction);
				Dbg.get().println(4, this, null, "Closing connection " + idx + " [transaction " + transaction + "]");
				// The slot is set to null before releaseConnection pushes it. The next
				// beginTransaction on that slot therefore opens a new connection. Close errors are
				// only logged.
				Connection con = dbcons[idx];
				dbcons[idx] = null;
				releaseConnection(transaction);
				con.close();
			}
			catch (Throwable t)
			{
				Dbg.get().println(3, this, null, "DB-CLOSE-CON failed: " + t.getMessage());
			}
		}
	}

	protected final synchronized void
	doCommit(int transaction, DBTransactionServer serv) throws ServerException
	{
		doCommit(getConnection(transaction));
		serv.commitObjects(transaction);
	}

	private final synchronized void
	doCommit(Connection c) throws ServerException
	{
		if(c == null)
			return;
		Dbg.get().println(4, this, null, "Commit");
		try
		{
			c.commit();
		}
		catch(Throwable e)
		{
			throwException("commit", "Error during commit.", e);
		}
	}

	protected final void
	doRollback(int id, DBTransactionServer serv)
	{
		doRollback(id, serv, autoReconnection);
	}

	protected final synchronized void
	doRollback(int transaction, DBTransactionServer serv, boolean autoReconn)
	{
		// Rolling back an id that is -1 or already released does nothing.
		if(!transactionReleased(transaction))
		{
			try{
				// A failed lookup or rollback is logged and does not stop the object rollback or
				// the release that follow.
				doRollback(getConnection(transaction));
			}catch(ServerException se){
				Throwable e = se.getInternalException();
				Dbg.get().println(3, this, null, "DB-ROLLBACK-TRAN failed: "+se.getMessage()+(e != null ? (" // " + e.getMessage()) : ""));
			} // ignore
			serv.rollbackObjects(transaction);
			// With auto reconnection the connection is closed and its slot reopened on next use.
			// Otherwise the rolled-back connection goes back to the pool.
			if(autoReconn)
				doCloseConnection(transaction);
			else
				releaseConnection(transaction);
		}
	}

	private final synchronized void
	doRollback(Connection c)
	{
		Dbg.get().println(4, this, null, "Rollback:");
		Dbg.get().println(4, this, null, Dbg.get().getExtendedMessage(new Exception("ROLLBACK-TRACE")));
		try
		{
			// Rollback errors are logged and never thrown, so callers always go on to release the
			// slot.
			c.rollback();
		}
		catch(SQLException se)	// handle specially
		{
			Dbg.get().println(3,this,null,"ROLLBACK - "+se.getClass().getSimpleName()+": "+se.getMessage()+" / Code: "+
								se.getErrorCode()+" / State: "+se.getSQLState());
		}
		catch(Throwable e)
		{
			Dbg.get().printThrowable(this, null, e);
		}
	}

	/**
	 * commits the current local transaction and removes it from administration, unless it is locked.
	 * @param		: id - current local transaction id or -1
	 */
	protected final synchronized void
	endLocalTransaction(int id, DBTransactionServer serv) throws ServerException
	{
		// Only ids below -1, which are local ids, are committed here. -1 is logged, and ids of 0
		// or more are ignored.
		if (id < 0)
			if (id < -1)
			{
				// A locked local transaction stays open. A caller further out is expected to end
				// it.
				if(!localTransactionLocked(id))
					endTransaction(id, serv);
			}
			else
				Dbg.get().println(3,this,null,"Illegal Transaction-id (-1)");
	}

	/**
	 * commits the current transaction and releases its connection.
	 *
	 * @param		: id - current transaction id or -1
	 * @exception	: com.jalnenor.ecim.foundation.basic.ServerException
	 */
	public final synchronized void
	endTransaction(int id, DBTransactionServer serv) throws ServerException
	{
		// The connection is committed first and then the objects. A failed commit is thrown and
		// the slot stays in use until the caller rolls back.
		if(!transactionReleased(id))
		{
			doCommit(getConnection(id));
			serv.commitObjects(id);
			releaseConnection(id);
		}
	}

	protected static Connection
	setAction(Connection c, String msg)
	{
		Statement stmt = null;
		try
		{
			stmt = c.createStatement();
			stmt.execute("CALL DBMS_APPLICATION_INFO.SET_ACTION('"+ SQLStringTool.escape(msg) + "')");
		}
		catch(SQLException e)
		{}
		finally
		{
			if(stmt != null)
				try{stmt.close();}catch(Exception e){}
		}
		return c;
	}

	/**
	 * returns the current connection for this transaction.
	 * @param		: id - transaction id or -1
	 * @return		: con - database connection
	 * @exception	: com.jalnenor.ecim.foundation.basic.ServerException
	 */
	public final synchronized Connection
	getConnection(int id) throws ServerException
	{
		int idx = translateTransaction(id);
		// A stale id whose slot has since been reused raises an error here instead of handing out
		// another transaction's connection.
		if(activeConnectionIds[idx] != id) // transaction released
			throwException("getConnection","Transaction "+id+" already released!");
		dbConnAccessTime[idx] = System.currentTimeMillis();
		return dbcons[idx];
	}

	private final Connection
	getNewConnection(boolean initMetaData) throws ServerException
	{
		Connection dbcon = null;
		try
		{
			Dbg.get().println(4, this, null, "Getting 1 new Connection... " + dbUid + "@" + dbUrl);
			long mMillis1, mMillis2;
			mMillis1 = mMillis2 = System.currentTimeMillis();
			try
			{
				mMillis1 = System.currentTimeMillis();
				dbcon = DriverManager.getConnection(dbUrl, dbUid, dbPassword);
				mMillis2 = System.currentTimeMillis();
				// A connect that took longer than 60 seconds is logged at the more visible level
				// 3.
				Dbg.get().println((mMillis2-mMillis1)/1000 > 60 ? 3 : 4,this,null,"...connected to "+dbUid+", time to connect: "+((mMillis2-mMillis1)/1000)+"s");
			}
			catch (SQLException s)
			{
				Dbg.get().println(3, this, null, s.getClass().getSimpleName()+": "+s.getMessage()+"\nconnecting to database, *** RETRY *** on "+(dbServerCon == null ? "PRIMARY" : "additional")+" connection:\n"+dbUid+"/"+StringTool.repeat("*",StringTool.nullToEmpty(dbPassword).length())+"@"+dbUrl);
				// Only for ADABAS D with error -8022 while the server connection exists: the user
				// is made not exclusive and the connection is retried. If that fails, the first
				// SQLException is thrown.
				if(databaseName != null && (databaseName.equals("ADABAS D") || databaseName.equals("ADABAS-D")) && dbServerCon != null && s.getErrorCode() == -8022)
				{
					// if there is a connection, workaround ADABAS problem only on the other connections and try the connection once more
					try
					{
						Statement st = dbServerCon.createStatement();
						st.executeUpdate("alter user " + dbUid + " not exclusive");
						dbServerCon.commit();
						st.close();
					}
					catch(Throwable t)
					{
						doRollback(dbServerCon);
						throw s;
					}
				}
				try
				{
					// The second attempt is always made, not only in the ADABAS case. The timing
					// still counts from the first attempt.
					dbcon = DriverManager.getConnection(dbUrl, dbUid, dbPassword); // try a 2nd time, FAILOVER
					mMillis2 = System.currentTimeMillis();
					Dbg.get().println((mMillis2-mMillis1)/1000 > 60 ? 3 : 4,this,null,"...connected to "+dbUid+", time to connect: "+((mMillis2-mMillis1)/1000)+"s");
				}
				catch(Exception e)
				{
					Dbg.get().println(2,this,null,"RETRY FAILED - "+e.getClass().getSimpleName()+": "+e.getMessage());
					throw e;
				}
			}
			initConnection(dbcon, initMetaData);
			SQLWarning mSqlW = dbcon.getWarnings();
			if( mSqlW != null )
				Dbg.get().printException(this, null, mSqlW);
		}
		catch (Throwable e)
		{
			throwException(e);
		}
		return dbcon;
	}

	public long
	getServerConnectionMillis()
	{
		return dbServerConCreateTime;
	}

	public long
	getTransactionConnectionMillis(int tId)
	{
		int idx = translateTransaction(tId);
		if(activeConnectionIds[idx] != tId) // transaction released
			return 0;
		return dbConnCreateTime[idx];
	}

	public DBTransactionStateInfo[]
	getTransactionInfo()
	{
		Vector v = new Vector();
		for(int i=0; i<activeConnectionIds.length; i++)
		{
			if(activeConnectionIds[i] != -1)
			{
				DBTransactionStateInfo ti = new DBTransactionStateInfo();
				ti.transactionId = activeConnectionIds[i];
				ti.connectionCreateTime = dbConnCreateTime[i];
				ti.transactionStartTime = dbConnAccessTime[i];
				ti.thread = dbThreads[i];
				ti.rmiClient = dbRMIClients[i];
				v.addElement(ti);
				// Checks the slot again after reading it and drops the entry if the slot changed
				// meanwhile. The method is not synchronized.
				if(activeConnectionIds[i] != ti.transactionId)
					v.removeElement(ti);
			}
		}
		DBTransactionStateInfo ia[] = new DBTransactionStateInfo[v.size()];
		v.copyInto(ia);
		v.removeAllElements();
		return ia;
	}
	
	public long
	getTransactionLastAccessMillis(int tId)
	{
		int idx = translateTransaction(tId);
		if(activeConnectionIds[idx] != tId) // transaction released
			return 0;
		return dbConnAccessTime[idx];
	}

	public int
	getTransactionLevel()
	{
		return transactionLevel;
	}


	/**
	 * does initialisation, i.e. connections and parameters
	 * @exception	: com.jalnenor.ecim.foundation.basic.ServerException
	 */
	protected synchronized void
	init(String url, String uid, String pwd, Object conFac, String prefix, Properties props, int tlevel) throws ServerException
	{
		transactionLevel	= tlevel;
		cPropertyPrefix	= prefix == null ? "objectserver" : prefix;
		cProperties		= props;
		setRollbackReconnection(getProperty(cPropertyPrefix + ".rollback.reconnect", true));
		cConnectionsReadOnly	= getProperty(cPropertyPrefix + ".connections.readonly", cConnectionsReadOnly);
		try
		{
			Dbg.get().println(4, this, null, "Initialize Connections...");
			dbUrl = url;
			dbUid = uid;
			dbPassword = pwd;
			oracleDefaultRowPrefetch = new Integer(getProperty(cPropertyPrefix + ".oracle.defaultprefetch", "10"));

			Dbg.get().println(4, this, null, "LogIn-Timeout: " + DriverManager.getLoginTimeout());

			Dbg.get().println(4,this,null,"Getting internal server-connection...");
			if(getProperty(cPropertyPrefix + ".showlog", false))
				DriverManager.setLogWriter(Dbg.get().createDebugRedirectionWriter(10, "java.sql.DriverManager"));
			// A login timeout of 60 seconds is set only when none is configured globally.
			if(DriverManager.getLoginTimeout() <= 0)
				DriverManager.setLoginTimeout(60);
			// The server connection is opened first with metadata, because initConnection on
			// pooled connections reads databaseName.
			dbServerCon = getNewConnection(true);
			dbServerConCreateTime = System.currentTimeMillis();

			Dbg.get().println(4, this, null, "Connected to: " + dbUrl + " (SCHEMA: " + dbUid + ")");
			Dbg.get().println(4, this, null, "JDBC-Driver info:");
			Dbg.get().println(4, this, null, " Database: " + databaseName + " " + databaseVersion);
			Dbg.get().println(4, this, null, " Driver  : " + jdbcName + " " + jdbcVersion);

			Connection con;
			int i = 0;
			// Clears every slot up to and including maxConnectionsAllowed. The arrays have
			// maxConnectionsAllowed+1 entries.
			while(i <= maxConnectionsAllowed)
			{
				dbcons[i] = null;
				resetConnectionFlags(i);
				i++;
			}

			try
			{
				// A missing or invalid value keeps the current static maxConnections. That value
				// is shared by all instances.
				setMaxConnections(Integer.parseInt(getProperty(cPropertyPrefix + ".maxconnects", String.valueOf(maxConnections))));
				Dbg.get().println(5, this, null, "Maximal number of connections is set to " + maxConnections);
			}
			catch(Throwable t)
			{
				Dbg.get().printThrowable(this, null, t);
				Dbg.get().println(2,this,null,"Error in parameter '" + cPropertyPrefix + ".maxconnects'. Setting to "+maxConnections);
			}

			// By default, half of maxConnections is opened at startup, with at most 5. For
			// example, 8 gives 4 and 20 gives 5. The initialconnects setting can override this
			// without a cap.
			int defaultStartupConnections = maxConnections/2;
			if(defaultStartupConnections > 5)
				defaultStartupConnections = 5;

			try
			{
				String ic = getProperty(cPropertyPrefix + ".initialconnects");
				if(ic != null) defaultStartupConnections = Integer.parseInt(ic);
			}
			catch(Throwable t)
			{
				Dbg.get().printThrowable(this, null, t);
				Dbg.get().println(2,this,null,"Error in parameter '" + cPropertyPrefix + ".initialconnects'. Setting to "+defaultStartupConnections);
			}

			Dbg.get().println(5, this, null, "Getting "+defaultStartupConnections+" more connections on startup...");
			for (i=0; i < defaultStartupConnections; i++)
			{
				con = getNewConnection(false);

				dbcons[i] = con;
				dbConnCreateTime[i] = System.currentTimeMillis();
				connectionStack.push(new Integer(i));
			}
			Dbg.get().println(4, this, null, "connections initialised.");
		}
		catch (Throwable e)
		{
			throwException(e);
		}
	}

	private void
	initConnection(Connection dbcon, boolean initMetaData) throws SQLException
	{
		dbcon.setAutoCommit(false);
	
		
		if( cConnectionsReadOnly )
		{
			Dbg.get().println(5, this, null, "Setting connection to ReadOnly mode!");
			dbcon.setReadOnly(true);
		}


		if(initMetaData)
		{
			try
			{
				DatabaseMetaData md = dbcon.getMetaData();
				databaseName = md.getDatabaseProductName();
				databaseVersion = md.getDatabaseProductVersion();
				jdbcName = md.getDriverName();
				jdbcVersion = md.getDriverVersion();
			}
			catch(Throwable t)
			{
				Dbg.get().printThrowable(this, null, t);
			}
		}

		try
		{
			if (dbcon.getTransactionIsolation() != transactionLevel)
			{
				Dbg.get().println(4, this, null, "Setting isolationlevel to " + transactionLevel);
				dbcon.setTransactionIsolation(transactionLevel);
			}

			// databaseName is null when the metadata could not be read. The resulting
			// NullPointerException is caught below and only logged.
			if(databaseName.startsWith("INFORMIX"))
			{
				Statement stmt = null;
				try
				{
					stmt = dbcon.createStatement();
					stmt.execute("SET LOCK MODE TO WAIT 10");
				}
				catch(Throwable t)
				{
					Dbg.get().println(3,this,null,"Database <"+databaseName+"> reports error for SET LOCK MODE");
					Dbg.get().printThrowable(this, null, t);
				}
				finally
				{
					try
					{
						if(stmt != null)
							stmt.close();
					}
					catch(Throwable t)
					{
						Dbg.get().printThrowable(this, null, t);
					}
				}
			}
			
			if(databaseName.equals("Oracle"))
			{
				Statement stmt = null;
				try
				{
					stmt = dbcon.createStatement();
					// The text is escaped for SQL, but the appended process property is not.
					stmt.execute("CALL DBMS_APPLICATION_INFO.SET_CLIENT_INFO('" + SQLStringTool.escape("DB-J"+(initMetaData ? "i" : "")+": " + ConfigMap.get().getApplicationIdentShort()) + getProperty(cPropertyPrefix + ".process", "---") + "')");
					stmt.execute("CALL DBMS_APPLICATION_INFO.SET_ACTION('connected')");
				}
				catch(SQLException e)
				{
				}
				finally
				{
					if(stmt != null)
						try{stmt.close();}catch(Exception e){}
				}
				
				Class[] pClass = new Class[1];
				pClass[0] = int.class;
				Object[] pValue = new Object[1];
				pValue[0] = oracleDefaultRowPrefetch;
				
				try
				{
					// A prefetch of 0 or less leaves the driver default unchanged. The call goes
					// through reflection, so no Oracle driver class is needed at compile time.
					if(oracleDefaultRowPrefetch.intValue() > 0)
					{
						Dbg.get().println(4,this,null,"Set defaultPrefetch rows from "+ReflectTool.execMethod(dbcon, "getDefaultRowPrefetch", new Object[0], new Class[0])+" to "+pValue[0]);
						ReflectTool.execMethod(dbcon, "setDefaultRowPrefetch", pValue, pClass);
					}
				}
				catch(IllegalAccessException e)
				{
					Dbg.get().println(4,this,null,"can not set orcale specific options: setDefaultExecuteBatch and setDefaultRowPrefetch (illegal access) // "+e.getMessage());
				}
				catch(Exception e)
				{
					Dbg.get().println(4,this,null,"can not set orcale specific options: setDefaultExecuteBatch and setDefaultRowPrefetch");
					Dbg.get().printException(this, null, e);
				}
			}
		}
		catch (NullPointerException ne)
		{
			Dbg.get().printThrowable(this, null, ne);
		}
		catch (SQLException e)
		{
			Dbg.get().printThrowable(this, null, e);
		}
	}

	public final synchronized boolean
	isAutoRollbackEnabled(int id)
	{
		return autoRollback[translateTransaction(id)];
	}

	protected boolean
	isInitialTransactionCommitEnabled()
	{
		return commitTransactionStart;
	}

	public final boolean
	isRollbackReconnection()
	{
		return autoReconnection;
	}

	public final synchronized boolean
	localTransactionLocked(int id)
	{
		if(id == -1)
			return false;
		// A local id counts as locked only when the lock slot holds exactly this id. A stale id is
		// therefore never seen as locked.
		return (lockedConnectionIds[translateTransaction(id)] == id); 
	}
	
	public final synchronized void
	lockLocalTransaction(int id)
	{
		// -1 has no slot of its own, because it would decode to slot 1.
		if(id == -1)	// locking not allowed for -1
			return;

		lockedConnectionIds[translateTransaction(id)] = id; 
	}

	public synchronized void
	reinitConnections(DBTransactionServer serv) throws ServerException
	{
		try
		{
			clearTransactions(serv);
			
			// Isolation level, read-only mode and database settings are applied again, which lets
			// changed settings take effect on existing connections.
			initConnection(dbServerCon, false);

			int idx = 0;
			
			while(idx < dbcons.length)
			{
				if(dbcons[idx] != null)
					initConnection(dbcons[idx], false);
				idx++;
			}
		}
		catch(Throwable t)
		{
			throwException("reinitConnections", "Error during initialising connections.", t);
		}
	}

	/**
	 * clears all connection flags and adds it to the stack for an existing connection.
	 * @param		: id - transaction-id, -i - local-transaction-id
	 */
	private final void
	releaseConnection(int id)
	{
		int idx = translateTransaction(id);
		resetConnectionFlags(idx);
		// The slot is pushed even after its connection was set to null. beginTransaction then
		// opens a new connection for it.
		connectionStack.push(new Integer(idx));
		Dbg.get().println(4, this, null, "Releasing transaction " + id + " (connection " + idx + ")");
		// Wakes one thread that is waiting in beginTransaction for a free slot.
		notify();
	}

	public final void
	reopenServerConnection() throws ServerException
	{
		if(dbServerCon != null)
		{
			try
			{
				// Close errors are ignored, so a fresh server connection is always attempted.
				dbServerCon.close();
			}
			catch(Throwable t)
			{
				Dbg.get().printThrowable(this, null, t);
			}
			dbServerCon = null;
		}
		try
		{
			dbServerCon = getNewConnection(true);
			dbServerConCreateTime = System.currentTimeMillis();
		}
		catch(Throwable t)
		{
			throwException(t);
		}
	}

	private void
	resetConnectionFlags(int idx)
	{
		// Marks the slot free and restores the defaults. The connection and its times are left as
		// they are.
		staticMode[idx] = false;
		activeConnectionIds[idx] = -1;
		lockedConnectionIds[idx] = -1;
		dbThreads[idx] = null;
		dbRMIClients[idx] = null;
		autoRollback[idx] = defaultAutoRollback;
	}

	public synchronized void
	resetConnections(DBTransactionServer serv) throws ServerException
	{
		// The server connection is opened again after the close. clearTransactions then pushes no
		// slots, because every connection was set to null.
		closeConnections(serv);

		try
		{
			dbServerCon = getNewConnection(true);
			dbServerConCreateTime = System.currentTimeMillis();
			// Empties the stack and resets the flags. Pool connections are created lazily by
			// beginTransaction.
			clearTransactions(null);
		}
		catch (Throwable t)
		{
			throwException("resetConnections", "Error while restting connections.", t);
		}
	}

	/**
	 * roll back of the current transaction, keeping the connection.
	 * @param		: id - current transaction id or -1
	 */
	public final void
	rollbackTransaction(int id, DBTransactionServer serv)
	{
		doRollback(id, serv, false);
	}

	public final synchronized void
	setAutoRollbackEnabled(int id, boolean rollback)
	{
		autoRollback[translateTransaction(id)] = rollback;
	}

	protected void
	setInitialTransactionCommitEnabled(boolean f)
	{
		commitTransactionStart = f;
	}

	/**
	 * sets the maximal number of connections (1 to maxConnectionsAllowed)
	 * @param		: maxCon - maximal number of connections
	 * @exception	: com.jalnenor.ecim.foundation.basic.ServerException if the value is out of range
	 */
	public static void
	setMaxConnections(int maxCon) throws ServerException
	{
		// Accepts 1 to maxConnectionsAllowed. This is a static value, so it applies to every
		// instance.
		if(maxCon <= maxConnectionsAllowed && maxCon > 0)
			maxConnections = maxCon;
		else
			throw new ServerException("Value "+maxCon+" for maximal number of connection out of range ([0,"+maxConnectionsAllowed+"])");
	}

	public final void
	setRollbackReconnection(boolean onOff)
	{
		autoReconnection = onOff;
	}

	public void
	setStoreTransactionRMIInfo(boolean enable) 
	{
		storeTransactionRMIInfo = enable;
	}

	public void
	setStoreTransactionThreadInfo(boolean enable) 
	{
		storeTransactionThreadInfo = enable;
	}

	public void
	setTransactionLevel(int tlevel)
	{
		transactionLevel = tlevel;
	}

	protected static final void
	throwException(String message) throws ServerException
	{
		throw new ServerException(message);
	}

	protected static final void
	throwException(String method, String message) throws ServerException
	{
		throwException("In "+method+": "+message);
	}

	protected static final void
	throwException(String method, String message, Throwable t) throws ServerException
	{
		if(t != null)
		{
			// Errors and ServerExceptions are rethrown as they are. Everything else is wrapped
			// with its context.
			if(t instanceof Error)
				throw (Error)t;
			if(t instanceof ServerException)
				throw (ServerException) t;
		}
		throw new ServerException("In " + method + ": " + message, t);
	}

	protected static final void
	throwException(Throwable t) throws ServerException
	{
		if(t instanceof Error)
			throw (Error)t;
		if(t instanceof ServerException)
			throw (ServerException) t;
		throw new ServerException("Error during excecution: '" + t.getMessage()+"'", t);
	}

	/**
	 * checks whether the given transactionId is a released, i.e. already committed, rolled back
	 * or rolled back and closed transaction ID.
	 * If the transaction is already released, it returns true otherwise false.
	 */
	public final synchronized boolean
	transactionReleased(int transaction)
	{
		// The id -1 always counts as released. Otherwise an id counts as released once its slot
		// holds a different id or -1.
		if(transaction == -1) // -1 always counts as released
			return true;
		// Compares against the full id, not only the slot, so an old id whose slot has been reused
		// is treated as released.
		return activeConnectionIds[translateTransaction(transaction)] != transaction;
	}

	protected final int
	translateTransaction(int id)
	{
		// Decodes a transaction id into its connection slot. A local id is first mapped back with
		// -2-id, then the low bits are masked. With a mask of 511 and a counter of 512, slot 3
		// gives id 515, and 515 & 511 = 3. The local id -517 gives -2+517 = 515, which is also
		// slot 3.
		return ((id<0) ? (-2-id) : id) & transactionMask;
	}

	public final synchronized void
	unlockLocalTransaction(int id)
	{
		if(id == -1)
			return;

		lockedConnectionIds[translateTransaction(id)] = -1; 
	}
}
