package com.jalnenor.ecim.foundation.dbx;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.FIFO;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.NestingRuntimeException;
import com.jalnenor.ecim.foundation.basic.Singleton;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.ThreadTool;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.NoSuchElementException;
import oracle.sql.BLOB;
import oracle.sql.CLOB;

public class DBTransactionServer
  extends Singleton {

  /**
   * String to configure special ORACLE exceptions which will discard a database connection.
   */
  public String ORA_CON_DESTROYED_LST = "|28|1012|1014|1033|1034|1035|1089|1090|1092|3113|3114|12541|12560|12571|17002|17008|17009|17410|17401|17430|25408|2050|4062|";
  /**
   * String to configure special ORACLE exceptions which trigger an trace to the log file.
   * In case of disabled exception handling, only the log trace is done.
   */
  public String ORA_CON_DESTROYED_TRC = "|17002|17008|";
  /**
   * String to configure special MS SQL Server states which will discard a database connection.
   */
  public String MSS_CON_DESTROYED_LST = "|HY010|08S01|";

  /** Reference to the predecessor instance if this instance was recreated. */
  protected DBTransactionServer     cPrevInstance;
  
  /** Hashtable that has active transactions. */
  private final Hashtable<Integer, DBConnection>       cActiveConnections = new Hashtable<>(20, 1.0f);
  
  /** Hashtable that has active and so far open DBResults from DBConnections. */
  protected Hashtable<Integer, DBOpenResultIterator> cActiveOpenResultsetIterators = new Hashtable<>(5, 1.0f);

  /** Hashtable that stores the currently not used connections(allow reusing). */
  private final FIFO<DBConnection> cInactiveConnections   = new FIFO<>();

  /** Message list of SQL statements that were active while MCTR set messages was processed (cancellation). */
  protected ArrayList<String>       cCancellationList               = new ArrayList<>(10);
  /** Flag if to log on error level for special oracle DB exceptions or only on trace level. */
  private boolean                  cOraConDestroyDetLogErr         = false;
  /** If special oracle configuration is only specific trace value, it may be enabled dynamically if not already active. */
  private static Boolean           cOraConTracingEnableDyn         = null;
  /** Oracle destroyed connection history log. */
  private final ArrayList<String>    cOraConDestroyHistLog           = new ArrayList<>();
  /** Variable to indicate number of connection from DriverManager source */
  private int                       cJDBCCurrentCon                 = 0;
  /** Default waiting time in milliseconds for a free connection in the local pool. */
  private long                      cLocalPoolWaitMillis            = 2000;

  /** Default limit of SQL statements parameter respective character parameter on JDBC driver. */
  private int cXLStringLimit = 4000;
  /** Configuration data for SQL statements (special handling of always long running statements). */
  Hashtable<String, DBStatementStatistics>        cStmtStats;
  /** longop timeout after which a statement is to cancel. */
  long cCancelRepeatedMs;
  /** longop timeout after which a statement is to cancel. */
  long cCancelRepeatedLongopMs;
  /** longop timeout after which a statement is to cancel. */
  long cCancelLogopsMs;
  /** number of processed cancellation requests, statistic. */
  long cProcessedCancellationRequests;
  /** Temporary list for current statement cancellations. */
  ArrayList<DBConnection> cStmtsToCancel;
  /** number of checks on general longops, statistic. */
  long cCheckGenLongOpsCount;
  /** Time of last check on general longops, statistic. */
  long cCheckGenLongOpsLast;
  /** number of checks on repeated longops, statistic. */
  long cCheckRepLongOpsCount;
  /** Time of last check on repeated longops, statistic. */
  long cCheckRepLongOpsLast;
  /** number of checks on open result iterator longops, statistic. */
  long cCheckORILongOpsCount;
  /** Time of last check on open result iterator longops, statistic. */
  long cCheckORILongOpsLast;
  /** number of processed open result iterator aborts, statistic. */
  long cProcessedORIAborts;
  /** Max duration of an open result iterator (resp. the used SQL statement) after which it is aborted. */
  protected long                   cORIMaxLifetimeMS;
  /** Average of max duration per row. */
  protected long                   cORIMaxWaitPerRowMS;  
  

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
        cStmtsToCancel.add(pConn);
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
    while(cStmtsToCancel.size() > 0){
      mConn = cStmtsToCancel.remove(0);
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
  
}
