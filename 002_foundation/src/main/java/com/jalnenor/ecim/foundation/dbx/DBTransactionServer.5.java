package com.jalnenor.ecim.foundation.dbx;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.FIFO;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.SimpleLRUCache;
import com.jalnenor.ecim.foundation.basic.Singleton;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.ThreadTool;
import com.jalnenor.ecim.foundation.db.exchange.CSVImporter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Singleton managing database transactions and the pool of database connections used for them.
 * A transaction is identified by the id of the connection it runs on; ids below the local range
 * are delegated to the previous instance, if there is one.
 *
 * @see DBConnection
 */	
public class DBTransactionServer extends Singleton 
{
	/**
	 * Previous instance of the {@link DBTransactionServer}; transactions with ids
	 * below the local range are delegated to it.
	 */
	protected DBTransactionServer cPrevInstance;
	
	/** Registry of the current connections. */
	private final Hashtable<Integer,DBConnection> cActiveConnections = new Hashtable<Integer,DBConnection>(20, 1.0f);
	/** Counts active connection by the threads they are executed on. */
	private final Hashtable<String,Integer> cActiveConnectionThreadCounts = new Hashtable<String,Integer>(20, 1.0f);
	/** Dumps of the last detected cascaded transactions (at most 10 are kept). */
	private final ArrayList<String> cActiveConnectionThreadDumpList = new ArrayList<String>(12);
	
	/** Connections handed out by {@link #getExportedConnection(int)}, by transaction id. */
	private final Hashtable<Integer,ExportedConnection> cActiveExportedConnections = new Hashtable<Integer,ExportedConnection>(2, 1.0f);
	
	/** Pool of inactive connections. */
	private final FIFO<DBConnection> cInactiveConnections = new FIFO<DBConnection>();
	/** The starting connection id of this DBTransactionServer (see {@link #getNextConnection(boolean)}). */
	private int cStartConnId = 0;
	/** The current connection id of this DBTransactionServer (see {@link #getNextConnection(boolean)}). */
	private int cNextConnId = cStartConnId;
	/** If set, released connections are closed instead of being returned to the pool
	 * (see {@link #localDeactivateConnection(int, boolean, boolean, boolean)}). */
	protected boolean cDontUsePool = false;
	
	/** Connection properties used to open JDBC connections. */
	private Properties cConProps = null;
	/** Activates the use of {@link #cConProps}.*/
	private boolean cConPropsEnabled = false;
	/** The URL to access the DB/JDBC connect. */
	private String cDBurl = null;
	
	/** Flag to ensure that the server state is logged only on the first local deactivation. */
	private boolean cFirstLocalDeactivation = true; 
	/** Passed to createConnection(..) to select opening connections by JDBC. */
	private boolean cUseJDBC = false;
	/**
	 * Maximum number of connections that are permanently created (beside the
	 * temporary ones). To get the actual maximum size of the pool, this number
	 * has to be added to the currently valid value of {@link #cJDBCCurrentTmpXCon}.
	 */
	private int cJDBCMaxCon = 3;
	/** Number of the currently opened JDBC connections. */
	private int cJDBCCurrentCon = 0;
	/**
	 * Maximum number of temporarily added connections. If this number is 0, the
	 * pool is never increased temporarily.
	 */
	private int cJDBCMaxTmpXCon = 0;
	/**
	 * Number of the currently temporarily added connections.
	 * @see #cJDBCMaxTmpXCon
	 */
	private int cJDBCCurrentTmpXCon = 0;
	/**
	 * Number of reported long waits for a free connection needed to increase the
	 * pool temporarily by one.
	 * <br>Used by {@link #getNextConnection(boolean)} with {@link #cJDBCLastReported}.
	 */
	private int cJDBCXConHighRepCnt = 3;
	/** Time in ms after which a waiting <i>getNextConnection()</i> reports the wait.
	 * <br>Used by {@link #getNextConnection(boolean)} with {@link #cJDBCLastReported}. */
	private long cJDBCWaitFreeConReportMS = 4500L;
	/**
	 * Time in ms after the last time all connections were in use (or after the last
	 * decrease) after which one temporarily added connection is released again.
	 */
	private long cJDBCXConFreeMs = 600000L;
	/**
	 * {@link SimpleLRUCache} containing the times of the reported waits for a 
	 * connection. If the number of entries reaches
	 * {@link #cJDBCXConHighRepCnt}, the maximum pool is increased.
	 * @see #cJDBCCurrentTmpXCon
	 */
	private SimpleLRUCache cJDBCLastReported = null;
	/** Maximum time in ms to wait for a free DBConnection. */
	private long cLocalPoolWaitMaxMillis = 60000L;
	// variables to collect pool statistic data
	/** Pool statistic member: Counts the <i>getNextConnection()</i> calls that had to wait for a free connection. */
	private long cWaitFreeCon = 0L;
	/** Pool statistic member: Time in ms of the last time a <i>getNextConnection()</i> call was forced to wait for a free connection. */
	private long cWaitFreeConLast = -1L;
	/** Pool statistic member: Counts the reported long waits for a free connection. */
	private long cWaitFreeConReported = 0L;
	/** Pool statistic member: Time in ms of the last reported long wait for a free connection. */
	private long cWaitFreeConReportedLast = -1L;
	/** Pool statistic member: Counts the <i>getNextConnection()</i> calls that failed to get a free connection. */
	private long cWaitFreeConFail = 0L;
	/** Pool statistic member: Start time in ms of the last wait that timed out. */
	private long cWaitFreeConFailLast = -1L;
	/** Pool statistic member: Counts the <i>getNextConnection()</i> calls that got a connection without waiting. */
	private long cNoWaitFreeCon = 0L;
	/** Pool statistic member: Counts the number of increments of the <b>amount of maximum connections</b>. */
	private long cJDBCXConInc = 0L;
	/** Pool statistic member: Time in ms of the last time a <b>amount of maximum connections</b> increment happened. */
	private long cJDBCXConIncLast = -1L;
	/** Pool statistic member: Counts the number of decrement of the <b>amount of maximum connections</b>. */
	private long cJDBCXConDec = 0L;
	/** Pool statistic member: Time in ms of the last time a <b>amount of maximum connections</b> decrement happened. */
	private long cJDBCXConDecLast = -1L;
	/** Pool statistic member: Time in ms of the last time all connections were used in parallel. */
	private long cJDBCAllConInUseLast = -1L;
	/** Database maintenance state; while active, no new connection is handed out. */
	protected boolean cMaintainIsActive = false;
	/** Detected JDBC version; if null, {@link #cFallbackDBClass} may be loaded. */
	private String cJDBCVersion = null;
	/** Set when this instance is being replaced; requests for new connections then fail. */
	boolean cGetsReplaced = false;
	/** JDBC driver class to be loaded if no JDBC version was detected. */
	protected String cFallbackDBClass;
	
	/** Minimum interval in ms between two cancel checks. */
	long cMinGeneralCancleLongopsCheckIntervall;
	/** Time in ms of the system clock at which the next cancel check is allowed. */
	long cNextGeneralCancleLongopsCheckAllowed;
	
	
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

}
