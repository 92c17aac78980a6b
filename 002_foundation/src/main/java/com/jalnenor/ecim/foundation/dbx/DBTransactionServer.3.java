package com.jalnenor.ecim.foundation.dbx;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NestingRuntimeException;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.Singleton;
import com.jalnenor.ecim.foundation.basic.Sorter;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.ThreadTool;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Vector;

public class DBTransactionServer extends Singleton {
	
	protected Hashtable<Integer, DBOpenResultIterator> cActiveOpenResultsetIterators = new Hashtable<Integer, DBOpenResultIterator>(5, 1);
	private boolean cIsDefaultServer;
	/** First used Id. */
	private int cStartConnId = 0;
	protected DBTransactionServer cPrevInstance;

	/** NLS parameters of database, instance, original session and new session. */
	protected HashMap<String, String> cNLSDBParms = null, cNLSInstParms = null, cNLSSesOParms = null, cNLSSesNParms = null;
	/** NLS keys and values enforced on the pooled connections. */
	protected ArrayList<String> cNLSEnforceParms = new ArrayList<String>(3), cNLSEnforceVals = new ArrayList<String>(3);
	protected HashSet<String> cNLSEnforcedKeys = new HashSet<String>(5,1);
	private String cUser = null, cDBurl = null, cDatasource = null, cTestConnections = null;
	private boolean cTestConnectionsTwice = false, cDoTestConnections = false;
	private boolean cUseJDBC = false;
	protected String cConnID = null;
	/**
	 * "unk" until setDBType has run; afterwards one of ora, db2, pgr, sql or oth.
	 */
	protected String cDBType = "unk"; // Unknown DB
	private String cDatabaseVersion = null;
	private String cJDBCVersion = null;
	private String cAdditionalSecurityInfo = null;
	boolean cGetsReplaced = false;
	boolean cShutdown = false;

	/** Oracle proxy connection class and the accessor of its encapsulated connection. */
	protected Class<Object> cOracleProxConClass = null;
	protected Method cOracleProxConClassAccess = null;
	/** Application server connection wrapper classes and the accessor of the native connection. */
	protected Class<Object>
		cWSJdbcUtilClass,
		cWSJdbcUtilConClass;
	protected Method cWSJdbcUtilClassAccess;
	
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
	
	/** Statement statistics, reported as long runners. */
	Hashtable<String, DBStatementStatistics> cStmtStats;
	boolean cTerminateCancellationThread;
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
			mDbCon = this.getActiveConnection(ptxid, false);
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
	
	
}
