/*
 * Wraps one JDBC connection held in a connection cache slot, with bookkeeping for its owning
 * transaction server, its active and destroyed state, and the lifecycle of the statement running
 * on it. Each statement is expected to pass through setStmtAnnounce, setStmtStart, setStmtEnd and
 * setStmtResultProc, in that order. An open result iterator marks itself with
 * setStmtToOpenResultIterator. When a step is skipped, checkProperCloseOfPrevStmt fills in the
 * missing end and result report; this runs when the next statement is announced or the connection
 * is deactivated. logStats feeds per-SQL-prefix statistics and writes a row and timing log line.
 * toString renders one table row whose columns match toStringHeadline.
 */
package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.DateTool;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.ThreadTool;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.GregorianCalendar;

public class DBConnection
{
    private Connection cConnection;
    private int cId;                                 // position in connection cache (0..n)
    private DBTransactionServer cTrxServ;            // current transaction service
    private boolean cFromExternalPool;               // this connection belongs to an external connection pool
                                                     // (in this case closing is not allowed!)
    private boolean cIsActive = false;               // active flag (for marking used connections)
    private boolean cIsDestroyed = false;            // destroyed flag // don't cache!
    private boolean cAllowAbort = false;             // abort allowed flag ("ALLOW_LONGOP")
    private boolean cIsOpenResultProc = false;       // is running another (concurrent) processing by DBOpenResultIterator
    private boolean cHasHint = false;                // ALLOW_LONGOP is a hint found in original sql statement
    private int cOriId = -1;                         // what ORI ID is opened on this connection (prevent usage of closed ORI when transaction state cached and re-opened/reused ) 
    /**
     * SID and instance identifier are shown together as "SID@Inst" in toString.
     */
    private String cSID = null;
    private String cInstIdent = null;

    private final long cCreated = System.currentTimeMillis();                  // creation time (in ms)
    /**
     * -1 means never activated or not deactivated since the last activation.
     */
    private long cLastActivated = -1, cDeactivated = -1;
    private Statement cCurrentStmt = null;                                     // current statement (is used to cancel!)
    private String cLastStmtSQL = null;
    /**
     * Each timestamp is -1 until its step is reached. A start that is set while the result time is
     * still -1 marks an unclosed statement.
     */
    private long cLastStmtStart = -1, cLastStmtEnd = -1, cLastStmtResultProc = -1;
    private long cLastStmtRowsProc = -1;                                       // returned row count (is -1 when unknown)
    private boolean cCancelled = false;                                        // cancell flag;
    private boolean cCancelSupressed = false;                                  // cancell flag: cancell was done but supressed (not allowed)
    private String cLastThreadName = null;                                     // thread name the connection was acquired/used by last time
    private int cLastCascadedTrxCount = 0;                                     // nested trx for last unreleased trx
    private Exception cDebugLastTrace = null;                                  // for debug issues

    /**
     * Cleared by close().
     */
    private ArrayList cDBObjects = new ArrayList( 1 );
    /**
     * Only allocated while the transaction server uses compressed logging; it is passed to logSQL
     * as a message buffer.
     */
    private StringBuffer cMsgB = null;


    // internal trx (get/lock/alloc)/handle problems/issues
    int cCommitCount         = 0;     // active usage of connection via commit()
    int cRollbackCount       = 0;     // ... via rollback()
    int cInternHandProbCount = 0;     // internal handling issues
    int cInternHandProbCountCurrent = 0;// ...current might be recovered when successfull released as proper connection state


    final static int INT_PROB_MAX_COUNT = 500;              // decide warning by filling database log file!
    final static int INT_PROB_CURRENT_MAX_COUNT = 5;

    /**
     * constructor
     * @param pCon
     * @param pTrxServ
     * @param pFromExternalPool
     * @param pId
     */
    protected DBConnection( Connection pCon, DBTransactionServer pTrxServ, boolean pFromExternalPool, int pId )
    {
        // Delegates to reuseConnection, so new and recycled wrappers are initialised the same way.
        reuseConnection( pCon, pTrxServ, pFromExternalPool, pId );
    }


    protected Connection getConnection()
    {
        return cConnection;
    }


    /**
     * Resets only the connection, owner, pool flag and id. Statement and activation state are
     * reset later by setIsActive(true). This must be called with a non-null server before any
     * method that reads cTrxServ, because close() nulls it.
     */
    protected void reuseConnection( Connection pCon, DBTransactionServer pTrxServ, boolean pFromExternalPool, int pId )
    {
        cConnection = pCon;
        cTrxServ = pTrxServ;
        cFromExternalPool = pFromExternalPool;
        cId = pId;

        updateThread();
        // The new Exception captures the current stack, which getDebugLastTraceAsString prints
        // later.
        if( cTrxServ.cConnectionTrace ) cDebugLastTrace = new Exception( "" );

        // cached or new allocated buffer
        if( cTrxServ.cCompressedLog && cMsgB == null ) cMsgB = new StringBuffer( 500 );
        else if( !cTrxServ.cCompressedLog ) cMsgB = null;        // URR (unlinked-reused-recycled)
    }


    protected String getTrxLogPrefix()
    {
        return cTrxServ.getTrxLogPrefix( cId );
    }


    protected boolean isFromExternalPool()
    {
        return cFromExternalPool;
    }


    protected int getId()
    {
        return cId;
    }


    protected boolean isActive()
    {
        return cIsActive;
    }


    /**
     * close and destroy real connection now
     * @throws SQLException 
     *
     */
    void close() throws SQLException
    {
        // The connection is copied to a local first so the fields can be cleared before the real
        // close. The fields end up null even if the close throws.
        java.sql.Connection mCon = cConnection; // be special secure

        if( cDBObjects != null ) cDBObjects.clear();

        cTrxServ = null;        // URR (prepare reuse: removed by now for minimize memory leaks)
        cConnection = null;     // URR (prepare reuse: removed by now for minimize memory leaks)

        // Skipped when already closed, so a repeated call, e.g. from finalize after an explicit
        // close, does nothing.
        if( mCon != null ) mCon.close();
    }

    /**
     * reuseFlag
     * @param isActive
     */
    protected void setIsActive( boolean isActive )
    {
        // Every call records the caller's thread, even one that leaves the flag unchanged.
        updateThread();

        // Resets the current problem count on every activating call, including one on an already
        // active connection.
        if( isActive ) cInternHandProbCountCurrent = 0;


        if( isActive && !cIsActive )
        {
            cLastActivated = System.currentTimeMillis();
            cDeactivated = -1;

            // Calling with null closes out any dangling statement and clears all statement state
            // without logging any SQL.
            setStmtAnnounce( null ); //reinit...

            if( cTrxServ.cConnectionTrace ) cDebugLastTrace = new Exception( "" );
        }
        else if( !isActive && cIsActive )
        {
            cDeactivated = System.currentTimeMillis();

            // Closes out and logs a statement left unfinished by the releasing user.
            checkProperCloseOfPrevStmt();
        }

        cIsActive = isActive;
    }


    protected void setStmtAnnounce( String sql )
    {
        // Must run before the fields below are reset, because it reads the previous statement's
        // timestamps.
        checkProperCloseOfPrevStmt();       //recovery..

        cCancelled = false;
        cCancelSupressed = false;
        cLastStmtSQL = sql;
        cHasHint = StringTool.nullToEmpty( sql ).indexOf( "/* ~FDT_" ) > 0
                        || StringTool.nullToEmpty( sql ).indexOf( "/* ALLOW_LONGOP */" ) > 0; // see also DBTransactionServer.cancelOrKill
        // Resetting the timestamps to -1 lets checkProperCloseOfPrevStmt see that no statement is
        // open.
        cLastStmtStart = cLastStmtEnd = cLastStmtResultProc = -1;
        cLastStmtRowsProc = -1;
        cAllowAbort = false;
        cIsOpenResultProc = false;
        cOriId = -1;

        if( sql != null )
        {
            // With always-log enabled, the statement is logged through the connection overload.
            // Otherwise it goes through the id-based overload together with the message buffer.
            if( cTrxServ.cLogAllwaysSQL ) cTrxServ.logSQL( this, "Executing Statement\n" + sql );
            else cTrxServ.logSQL( getId(), "Executing Statement\n" + sql, true, getMsgB() );
            
            cTrxServ.checkCancelRepeatedLongops(sql, getId());			
        }
    }


    protected void setStmtStart( Statement stmt, boolean allowAbort )
    {
        // A set start time means setStmtAnnounce was not called since the last statement. Recovery
        // closes out the previous statement and clears the SQL, so this statement runs without
        // recorded SQL.
        if( cLastStmtStart != -1 )
        {
            setStmtAnnounce( null );        //recovery..
            Dbg.get().println( 3, this, null, "INTERNAL: Missing setStmtAnnounce( sql ) before setStmtStart( Stmt, allowAbort ) at DB-Persistance-Layer! (recovered)" );
        }

        cCurrentStmt = stmt;
        cLastStmtStart = System.currentTimeMillis();
        cAllowAbort = allowAbort;
        // The ORI id is left as it is. Only setStmtAnnounce resets it to -1.
        cIsOpenResultProc = false;
    }


    protected void setStmtEnd()
    {
        cLastStmtEnd = System.currentTimeMillis();
    }


    protected void setStmtToOpenResultIterator( int pOriId )
    {
        cAllowAbort = false;                // don't cancel this kind of statements!
        cIsOpenResultProc = true;
        // Binds this connection to the iterator id. setStmtResultProc then accepts reports only
        // for this id.
        cOriId = pOriId;
    }


    protected void setStmtResultProc( long pRows, String pLogComment, int pOriId )
    {
        // After setStmtAnnounce both ids are -1, so an ordinary statement passes. Example: an
        // iterator marks id 7 and the connection is later re-announced, so cOriId becomes -1. A
        // late report for 7 is then only logged, and the state is left untouched.
        if( cOriId != pOriId )                  // async ORI processing on already closed (moved to pool and reused?) VC/Trx (recovery...)
        {
            cTrxServ.logSQL( this, StringTool.minLString( pRows != -1 ? "" + pRows : "?", 4, ' ' ) + " rows" + ", exec: ??:??:?? (   ? +   ? ms)" + StringTool.embed( pLogComment, "  ", "" ) + " - stats. not available, async ORI on closed Transaction (already reused)." , 17 );
            return;
        }


        cLastStmtResultProc = System.currentTimeMillis();
        cLastStmtRowsProc = pRows;
        // Clearing the statement makes statementIsCancelable return false.
        cCurrentStmt = null;

        // log stats.
        logStats( cTrxServ, getId(), getMsgB(), cOriId, pLogComment, cLastStmtSQL, cLastStmtStart, cLastStmtEnd, cLastStmtResultProc, cLastStmtRowsProc, cCancelled, cCancelSupressed );
    }


    // static (recycling)
    protected static void logStats( DBTransactionServer pTrxServ, int pTxId, StringBuffer pMsgBuf, int pOriId, String pLogComment, String pLastStmtSQL, long pLastStmtStart, long pLastStmtEnd, long pLastStmtResultProc, long pLastStmtRowsProc, boolean pCancelled, boolean pCancelSupressed ) 
    {
        // Stats.
        String mSqlPref = null;
        // Static, so stats can be logged from saved values without a live connection.
        DBStatementStatistics mStats = null;
        long mDuration = 0;

        // A limit of 0 or less turns statistics off. Only the log line below is written.
        if( pTrxServ.cStmtStatsTimeLim > 0 )
        {
            // An empty prefix is treated as null, so the statement gets no statistics.
            mSqlPref = StringTool.emptyToNull( DBStatementStatistics.getSQLStatisticsPrefix( pLastStmtSQL ) );
            if( mSqlPref != null )
            {
                
                // The prefix keeps iterator statements in separate entries from plain runs of the
                // same SQL.
                if (pOriId != -1) mSqlPref = "ORI: " + mSqlPref;
                
                mStats = pTrxServ.cStmtStats.get( mSqlPref );
                //consider pre/post processing
                mDuration = DBConnection.getActiveTime( pLastStmtStart, (pOriId!=-1)?pLastStmtEnd:pLastStmtResultProc );
                
                // Existing entries are always updated, but a new one is created only at or above
                // the limit. Example with a limit of 500: a first run of 300 ms is not kept, a run
                // of 600 ms creates the entry, and later 300 ms runs are then counted.
                if( mStats != null ) mStats.executionTime( mDuration, pLastStmtRowsProc, pCancelled, pCancelSupressed );
                else if( mDuration >= pTrxServ.cStmtStatsTimeLim )
                {
                    pTrxServ.cStmtStats.put( mSqlPref, new DBStatementStatistics( pTrxServ.cId, mSqlPref, mDuration, pLastStmtRowsProc, pCancelled, pCancelSupressed ) );
                }
            }
        }

        // Rows show "?" when -1. The parentheses split execution time from result time. Example:
        // start 1000, end 1120, result 1150 gives 120 and 30 ms.
        pTrxServ.logSQL( pTxId,
                                  StringTool.minLString( pLastStmtRowsProc != -1 ? "" + pLastStmtRowsProc : "?", 4, ' ' ) + " rows" +
                                  ", exec: " + getActiveTimeStr( pLastStmtStart, pLastStmtResultProc, 10 ).trim() + " (" + StringTool.minLString( "" + (pLastStmtEnd - pLastStmtStart), 4, ' ' ) + " +" + StringTool.minLString( "" + (pLastStmtResultProc - pLastStmtEnd), 4, ' ' ) + " ms)" +
                                  StringTool.embed( pLogComment, "  ", "" )
                              , pMsgBuf, 17 );
    }


    private void checkProperCloseOfPrevStmt()
    {
        // error repair: open, wrong closed transactions/connections
        if( cLastStmtStart != -1 )          // previous (unclosed) statement was detected
        {
            if( cLastStmtEnd == -1 ) setStmtEnd();              // recover missing end
            if( cLastStmtResultProc == -1 )                     // recover status report
            {
                // A cancelled statement reports 0 rows. An iterator still running, or any other
                // unclosed statement, reports -1 with a marker comment.
                if( isCancelled() ) setStmtResultProc( 0, "*** CANCELLED ***", cOriId );
                else if( cOriId != -1 ) setStmtResultProc( -1, "*** async. ORI in progress ***", cOriId );
                else setStmtResultProc( -1, "(?unclosed?)", cOriId );
            }
        }
    }


    static long getActiveTime( long pStart, long pEnd )
    {
        // Example: start 1000, end -1, now 4000 gives 3000. A start of -1 gives -1.
        return pStart == -1 ? -1 : ((pEnd == -1 ? System.currentTimeMillis() : pEnd) - pStart);
    }


    static String getActiveTimeStr( long pStart, long pEnd, int pWidth )
    {
        long actMs = getActiveTime( pStart, pEnd );
        // java.sql.Time formats in the local zone, so the raw offset is subtracted to print the
        // duration itself. Example: 3723004 ms becomes "01:02:03" plus a millisecond part.
        long actMsGT = actMs - GregorianCalendar.getInstance().getTimeZone().getRawOffset();            // to GMT (for working around Time.time() offset behaviour!)

        // The millisecond part is actMs modulo 1000, zero-padded to three digits. For 3723004 that
        // is "004".
        String act = (new Time( actMsGT )).toString() + "." + StringTool.minLString( "" + (actMs - (actMs / 1000) * 1000), 3, '0' );       // HH:MM:SS.001

        // A statement not yet started prints as blanks of the full width. Otherwise the text is
        // fitted to width minus 2 and ends with ".." while the end is -1, or with two spaces once
        // it has ended.
        return pStart != -1
                       ? StringTool.minRString( StringTool.maxRString( act, pWidth - 2 ), pWidth - 2, ' ' ) + (pEnd == -1 ? ".." : "  ")
                       : StringTool.repeat( " ", pWidth );
    }


    private void updateThread()
    {
        cLastThreadName = ThreadTool.getThreadName( Thread.currentThread() );
    }


    public static String toStringHeadline()
    {
        return "  TRX: | SID@Inst:            | exPool: | A:| created:              | activated last:       | deactivated last:     | active time:   | stmtexec time: | resultproctime:| rows proc: |ORI|AC:| C:| last Thread Name:              | commits:   | rollbacks: | int.probs: | H | last statement .... last activation trace: ";
    }


    public String toString()
    {
        // The column order must stay aligned with toStringHeadline.
        return StringTool.minLString( "" + cId, 6, ' ' ) + " | "
                + StringTool.normRString( StringTool.embed( cSID, "", "@" ) + StringTool.nullToEmpty( cInstIdent ), 20, ' ' ) + " | "
                + StringTool.minLString( "" + cFromExternalPool, 7, ' ' ) + " | "
                + (cIsActive ? "+" : "-") + " | "
                + StringTool.normRString( StringTool.nullToEmpty( DateTool.sqlTimeValue( cCreated ) ), 21, ' ' ) + " | "
                + StringTool.normRString( StringTool.nullToEmpty( DateTool.sqlTimeValue( cLastActivated ) ), 21, ' ' ) + " | "
                + StringTool.normRString( StringTool.nullToEmpty( DateTool.sqlTimeValue( cDeactivated ) ), 21, ' ' ) + " | "
                + getActiveTimeStr( cLastActivated, cDeactivated, 14 ) + " | "
                + getActiveTimeStr( cLastStmtStart, cLastStmtEnd, 14 ) + " | "
                + getActiveTimeStr( cLastStmtEnd, cLastStmtResultProc, 14 ) + " | "
                + StringTool.minRString( cLastStmtRowsProc != -1 ? "" + cLastStmtRowsProc : "", 10, ' ' ) + " | "

                + (cIsOpenResultProc ? "+" : "-") + " | "
                + (cAllowAbort ? "+" : "-") + " | "
                + (cCancelled ? (cCancelSupressed ? "%" : "+") : "-") + " | "

                + StringTool.minRString( StringTool.nvl( cLastThreadName, "<n/a>" ), 30, ' ' ) + " | "

                + StringTool.minLString( "" + cCommitCount, 10, ' ' ) + " | "
                + StringTool.minLString( "" + cRollbackCount, 10, ' ' ) + " | "

                + StringTool.minLString( "" + cInternHandProbCount, 10, ' ' ) + " | "
                + (cHasHint ? '+' : '-') + " | "
                + StringTool.toString( StringTool.replace( cLastStmtSQL, "\n\r", new String[]{' ' + "", ' ' + ""} ) ) + " | "
                + getDebugLastTraceAsString();
    }


    Exception getDebugLastTrace()
    {
        return cDebugLastTrace;
    }

    
    String getDebugLastTraceAsString() 
    {
        // Lines are flattened with "|" so the whole trace fits in one table cell.
        String res = cDebugLastTrace == null ? "<n/a>" : Dbg.get().getExtendedMessage( getDebugLastTrace() ).replace( '\n', '|' ).replace( '\r', ' ' );
        
        //log only relevant Trace elements:
        String toRemove = "java.lang.Exception:";
        // Everything up to and including the last header text is dropped. Example:
        // "x|java.lang.Exception: |at a" becomes " |at a".
        int idx = res.lastIndexOf(toRemove);
        
        return idx != -1 ? res.substring( idx + toRemove.length() ) : res;
    }    


    String getLastThreadName()
    {
        return cLastThreadName;
    }


    void setId( int id )
    {
        cId = id;
    }


    ArrayList getDBObjects()
    {
        return cDBObjects;
    }


    void addDBObjects( Object pDBObject )
    {
        cDBObjects.add( pDBObject );
    }


    boolean isDestroyed()
    {
        return cIsDestroyed;
    }


    void setDestroyed( boolean b )
    {
        cIsDestroyed = b;
    }


    boolean isAllowAbort()
    {
        return cAllowAbort;
    }


    boolean isOpenResultProc()
    {
        return cIsOpenResultProc;
    }


    int getORIId()
    {
        return cOriId;
    }


    boolean isCancelled()
    {
        return cCancelled;
    }


    boolean isCancelSupressed()
    {
        return cCancelSupressed;
    }


    Statement getCurrentStmt()
    {
        return cCurrentStmt;
    }


    String getLastStmtSQL()
    {
        return cLastStmtSQL;
    }


    boolean hasSQLHint()
    {
        return cHasHint;
    }


    boolean statementIsCancelable( boolean pCheckIsCanceled )
    {
        // All four conditions must hold. Passing true also excludes a statement that is already
        // cancelled.
        return isActive() && isAllowAbort() && (!pCheckIsCanceled || !isCancelled()) && getCurrentStmt() != null;        //conditions of DBTrx.cancel()
    }


    long getLastActivated()
    {
        return cLastActivated;
    }


    long getLastStmtEnd()
    {
        return cLastStmtEnd;
    }


    long getLastStmtResultProc()
    {
        return cLastStmtResultProc;
    }


    long getLastStmtRowsProc()
    {
        return cLastStmtRowsProc;
    }


    long getLastStmtStart()
    {
        return cLastStmtStart;
    }


    void setCancelled( boolean cancelled )
    {
        cCancelled = cancelled;
    }


    void setCancelSupressed( boolean cancelSupressed )
    {
        cCancelSupressed = cancelSupressed;
    }


    int getLastCascadedTrxCount()
    {
        return cLastCascadedTrxCount;
    }


    void setLastCascadedTrxCount( int pLastCascadedTrxCount )
    {
        cLastCascadedTrxCount = pLastCascadedTrxCount;
    }


    void logSQL( String pMsg )
    {
        cTrxServ.logSQL( this, pMsg );
    }


    StringBuffer getMsgB()
    {
        return cMsgB;
    }

    public String getSID() {
		return cSID;
	}

	public void setSID(String cSID) {
		this.cSID = cSID;
	}

	public String getInstIdent() {
		return cInstIdent;
	}

	public void setInstIdent(String cInstIdent) {
		this.cInstIdent = cInstIdent;
	}
	
	

    /**
     * Close errors are swallowed so that super.finalize still runs.
     */
    protected void finalize() throws Throwable
    {
        // cleanup
        try
        {
            close();
        }
        catch( Exception e ) {}

        super.finalize();
    }

}
