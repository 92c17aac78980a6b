/*
 * Wraps one JDBC connection for a DBTransactionServer, recording activation times and the timing
 * of each statement so it can log per-statement results and build a row of a diagnostic table.
 * Statements follow a fixed order: setStmtAnnounce(sql), setStmtStart(stmt, allowAbort),
 * setStmtEnd(), then setStmtResultProc(...), or setStmtToOpenResultIterator first when an open
 * result iterator keeps reading. checkProperCloseOfPrevStmt finishes and logs any statement still
 * open when a new one is announced or the wrapper is deactivated. Logging, SQL-prefix statistics
 * and tracing depend on flags and maps owned by the transaction server.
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
    private int cId;
    private DBTransactionServer cTrxServ;
    private boolean cFromExternalPool;

    private boolean cIsActive = false;
    private boolean cIsDestroyed = false;
    private boolean cAllowAbort = false;
    private boolean cIsOpenResultProc = false;
    private boolean cHasHint = false;
    /**
     * Id of the open result iterator reading the current statement; -1 when there is none.
     */
    private int cOriId = -1;

    private String cSID = null;
    private String cInstIdent = null;

    /**
     * Copied at reuse so toString can still print it after close() has nulled cConnection.
     */
    private int cConHashCode = 0;

    private final long cCreated = System.currentTimeMillis(); // timstamp when
                                                              // object was
                                                              // created,
                                                              // independent
                                                              // whether it's
                                                              // active
    private long cLastActivated = -1; // timstamp when was last time activated
    /**
     * Reset to -1 on each activation, and getActiveTimeStr treats an end of -1 as "still running".
     */
    private long cDeactivated = -1; // timstamp when was last time de-activated
    /**
     * Set by setStmtStart and cleared by setStmtResultProc; statementIsCancelable needs it to be
     * non-null.
     */
    private Statement cCurrentStmt = null;
    private String cLastStmtSQL = null;
    /**
     * -1 means no statement has started since the last announce; setStmtStart and
     * checkProperCloseOfPrevStmt both test this.
     */
    private long cLastStmtStart = -1; // timestamp when database operation has
                                    // been started
    private long cLastStmtEnd = -1; // timestamp when database operation ended -
                                  // which could not the same as as
                                  // the database read processing ended)
    private long cLastStmtResultProc = -1; // timestamp when database result
                                         // processing ended
    private long cLastStmtRowsProc = -1; // amount of rows processed
    /**
     * Reset to false by every setStmtAnnounce, so cancel state never carries over to the next
     * statement.
     */
    private boolean cCancelled = false; // whether current long running
                                       // operation was alread canceled
    private boolean cCancelSupressed = false; // whether current long running
                                             // operation was already canceled,
                                             // so that a second call need no
                                             // log
    private String cLastThreadName = null; // name of thread of last access (for
                                          // thread-security debug purposes)
    private int cLastCascadedTrxCount = 0; // Amount of nested transactions at
                                          // last commit/rollback
    private Exception cDebugLastTrace = null; // trace of the last reuse or
                                             // activation, for debugging
    private final ArrayList cDBObjects = new ArrayList(1); // kept in insertion
                                                           // order
    private StringBuffer cMsgB = null; // Message buffer if cTrxServ.cCompressedLog is enabled
    int cCommitCount = 0;
    int cRollbackCount = 0;
    int cInternHandProbCount = 0;
    /**
     * Within this class it is only reset to zero in setIsActive(true).
     */
    int cInternHandProbCountCurrent = 0; // opposite to cInternHandProbCount
                                        // this is set to zero when activated
    final static int INT_PROB_MAX_COUNT = 500; // Maximum amount of allowed
                                            // internal handling problems
    final static int INT_PROB_CURRENT_MAX_COUNT = 5; // how often in sequence an
                                                   // handling probem might
                                                   // happen


    /**
     * Creates the wrapper; later it can be reused for another connection with reuseConnection()
     */
    protected DBConnection(Connection pCon, DBTransactionServer pTrxServ, boolean pFromExternalPool, int pId)
    {
        // Construction and reuse share one setup, so a new wrapper and a recycled one get the same
        // fields assigned.
        reuseConnection(pCon, pTrxServ, pFromExternalPool, pId);
    }

    /** PRIVATE !ATTENTION! Warning DO NOT call from outside */
    protected Connection getConnection()
    {
        return cConnection;
    }

    protected void reuseConnection(Connection pCon, DBTransactionServer pTrxServ, boolean pFromExternalPool, int pId)
    {
        cConnection = pCon;
        cTrxServ = pTrxServ;
        cFromExternalPool = pFromExternalPool;
        cId = pId;
        // Throws NullPointerException if pCon is null, before any other server-dependent setup
        // runs.
        cConHashCode = pCon.hashCode();
        updateThread();
        if (cTrxServ.cConnectionTrace)
        {
            // Never thrown; it only captures the caller's stack at reuse time so
            // getDebugLastTraceAsString can show it.
            cDebugLastTrace = new Exception("");
        }

        // The buffer is kept across reuses while compressed logging stays on, and dropped when it
        // is off, so getMsgB then returns null.
        if (cTrxServ.cCompressedLog && cMsgB == null)
        {
            cMsgB = new StringBuffer(500);
        }
        else if (!cTrxServ.cCompressedLog)
        {
            cMsgB = null;
        }

    }

    protected String getTrxLogPrefix()
    {
        return cTrxServ.getTrxLogPrefix(cId);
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

    void close() throws SQLException
    {
        // Copies the connection first so the fields can be cleared before the physical close,
        // which may throw SQLException.
        final Connection mCon = cConnection;
        if (cDBObjects != null)
        {
            cDBObjects.clear();
        }
        // After this, any method that reaches cTrxServ, such as setStmtAnnounce with SQL, logSQL
        // or getTrxLogPrefix, needs reuseConnection to have run again.
        cTrxServ = null;
        cConnection = null;
        if (mCon != null)
        {
            mCon.close();
        }
    }

    /**
     * remembers timestamp of activation or de-activation and the current thread. On activation the statement context of
     * the previous statement is reset, on de-activation the previous statement is closed for the statistics.
     */
    protected void setIsActive(boolean isActive)
    {
        updateThread();
        if (isActive)
        {
            // Reset on every activating call, even when the wrapper was already active.
            cInternHandProbCountCurrent = 0;
        }

        // Timestamps change only on a real state change; a repeated setIsActive(true) only
        // refreshes the thread name and the counter.
        if (isActive && !cIsActive)
        {
            cLastActivated = System.currentTimeMillis();
            cDeactivated = -1;
            // With null SQL this only finishes any leftover statement and clears the statement
            // fields; nothing new is logged.
            setStmtAnnounce(null);
            if (cTrxServ.cConnectionTrace)
            {
                cDebugLastTrace = new Exception("");
            }
        }
        else if (!isActive && cIsActive)
        {
            cDeactivated = System.currentTimeMillis();
            checkProperCloseOfPrevStmt(); // includes setStmtEnd()
        }
        // Assigned only after the branches, because they compare the requested state with the
        // previous one.
        cIsActive = isActive;
    }


    protected void setStmtAnnounce(String sql)
    {
        // The previous statement must be finished and logged before its SQL and timings are
        // overwritten below.
        checkProperCloseOfPrevStmt();
        cCancelled = false;
        cCancelSupressed = false;
        cLastStmtSQL = sql;
        if (StringTool.nullToEmpty(sql).indexOf("/* ~FDT_") > 0 || StringTool.nullToEmpty(sql).indexOf("/* ALLOW_LONGOP */") > 0)
        {
            cHasHint = true;
        }
        else
        {
            cHasHint = false;
        }
        cLastStmtStart = -1;
        cLastStmtEnd = -1;
        cLastStmtResultProc = -1;
        cLastStmtRowsProc = -1;
        cAllowAbort = false;
        cIsOpenResultProc = false;
        cOriId = -1;
        // Null SQL acts as a reset only, so it is neither logged nor passed to the repeated
        // long-operation check.
        if (sql != null)
        {
            // With cLogAllwaysSQL the text goes to the connection-based logSQL; otherwise it goes
            // to the id-based variant together with the compressed-log buffer.
            if (cTrxServ.cLogAllwaysSQL)
            { // log SQL
                cTrxServ.logSQL(this, "Executing Statement\n" + sql);
            }
            else
            {
                cTrxServ.logSQL(getId(), "Executing Statement\n" + sql, true, getMsgB());
            }
            cTrxServ.checkCancelRepeatedLongops(sql, getId());
        }
    }

    protected void setStmtStart(Statement stmt, boolean allowAbort)
    {
        // A start time that is still set means no announce came after the last statement;
        // setStmtAnnounce(null) finishes and logs that statement and clears cLastStmtSQL before
        // the new start is recorded.
        if (cLastStmtStart != -1)
        {
            setStmtAnnounce(null); // recover: close the previous statement
            Dbg.get().println(3, this, null, "INTERNAL: Missing setStmtAnnounce( sql ) before setStmtStart( Stmt, allowAbort ) at DB-Persistance-Layer! (recovered)");
        }
        cCurrentStmt = stmt;
        cLastStmtStart = System.currentTimeMillis();
        cAllowAbort = allowAbort;
        cIsOpenResultProc = false;

    }

    protected void setStmtEnd()
    {
        // Marks only the end of execution; result processing may go on until setStmtResultProc.
        cLastStmtEnd = System.currentTimeMillis();
    }

    /**
     * Marks the current statement as processed by an open result iterator, so that it is no longer allowed to be aborted.
     */
    protected void setStmtToOpenResultIterator(int pOriId)
    {
        // Clearing cAllowAbort makes statementIsCancelable false while the iterator still reads
        // results.
        cAllowAbort = false;
        cIsOpenResultProc = true;
        cOriId = pOriId;

    }

    protected void setStmtResultProc(long pRows, String pLogComment, int pOriId)
    {
        // setStmtAnnounce resets cOriId to -1, so a mismatch means the wrapper has moved on since
        // the iterator opened. For example, iterator 7 finishing after a new announce sees -1 and
        // logs a line without stats, leaving the current timings untouched.
        if (cOriId != pOriId)
        {
            cTrxServ.logSQL(this, StringTool.minLString(pRows != -1 ? pRows + "" : "?", 4, ' ')
                    + " rows, exec: ??:??:?? (   ? +   ? ms)" + StringTool.embed(pLogComment, "  ", "")
                    + " - stats. not available, async ORI on closed Transaction (already reused).", 17);
            return;
        }
        cLastStmtResultProc = System.currentTimeMillis();
        cLastStmtRowsProc = pRows;
        // The statement is no longer cancelable once its results are processed.
        cCurrentStmt = null;
        logStats(cTrxServ, getId(), getMsgB(), cOriId, pLogComment, cLastStmtSQL, cLastStmtStart, cLastStmtEnd, cLastStmtResultProc, cLastStmtRowsProc, cCancelled,
                cCancelSupressed);
    }

    protected static void logStats(DBTransactionServer pTrxServ, int pTxId, StringBuffer pMsgBuf, int pOriId, String pLogComment, String pLastStmtSQL,
            long pLastStmtStart, long pLastStmtEnd, long pLastStmtResupProc, long pLastStmtRowsProc, boolean pCancelled, boolean pCancelSupressed)
    {
        String mSqlPref = null;
        DBStatementStatistics mStats = null;
        long mDuration = 0;
        // A limit of 0 or less turns statistics off; an empty SQL prefix becomes null and is
        // skipped, but the log line below is still written.
        if (pTrxServ.cStmtStatsTimeLim > 0)
        {
            mSqlPref = StringTool.emptyToNull(DBStatementStatistics.getSQLStatisticsPrefix(pLastStmtSQL));
            if (mSqlPref != null)
            {
                // Iterator-based runs are counted under a separate "ORI: " key, so they never
                // merge with the plain executions of the same SQL.
                if (pOriId != -1)
                {
                    mSqlPref = "ORI: " + mSqlPref;
                }
                mStats = (DBStatementStatistics) pTrxServ.cStmtStats.get(mSqlPref);
                // For iterators, time is measured only up to execution end. With start 1000, end
                // 1200 and result end 1500, an ORI run counts 200 ms and a plain run 500 ms.
                mDuration = getActiveTime(pLastStmtStart, pOriId != -1 ? pLastStmtEnd : pLastStmtResupProc);
                if (mStats != null)
                {
                    mStats.executionTime(mDuration, pLastStmtRowsProc, pCancelled, pCancelSupressed);
                }
                else
                {
                    // An entry is created only when the first recorded run reaches the limit;
                    // after that every run of the prefix is added. With a limit of 1000, an 800 ms
                    // run adds nothing, then 1200 ms creates the entry, and a later 300 ms run is
                    // recorded.
                    if (mDuration >= pTrxServ.cStmtStatsTimeLim)
                    {
                        pTrxServ.cStmtStats.put(mSqlPref, new DBStatementStatistics(pTrxServ.cId, mSqlPref, mDuration, pLastStmtRowsProc, pCancelled, pCancelSupressed));
                    }
                }
            }
        }
        // Rows are shown as "?" when -1, then total time from start to result end, then execution
        // and result-processing milliseconds. For 1000, 1200 and 1500 the line shows "(200 + 300
        // ms)" with padding.
        pTrxServ.logSQL(pTxId, StringTool.minLString(pLastStmtRowsProc != -1 ? pLastStmtRowsProc + "" : "?", 4, ' ') + " rows, exec: "
                + getActiveTimeStr(pLastStmtStart, pLastStmtResupProc, 10).trim() + " (" + StringTool.minLString((pLastStmtEnd - pLastStmtStart) + "", 4, ' ') + " +"
                + StringTool.minLString((pLastStmtResupProc - pLastStmtEnd) + "", 4, ' ') + " ms)" + StringTool.embed(pLogComment, "  ", ""), pMsgBuf, 17);
    }

    private void checkProperCloseOfPrevStmt()
    {
        // A statement that was announced but never started has no timings, so nothing is logged
        // for it.
        if (cLastStmtStart != -1)
        {
            if (cLastStmtEnd == -1)
            {
                setStmtEnd();
            }
            if (cLastStmtResultProc == -1)
            {
                // Cancelled statements report 0 rows and all others -1; passing cOriId always
                // satisfies the id check in setStmtResultProc.
                if (isCancelled())
                {
                    setStmtResultProc(0, "*** CANCELLED ***", cOriId);
                }
                else if (cOriId != -1)
                {
                    setStmtResultProc(-1, "*** async. ORI in progress ***", cOriId);
                }
                else
                {
                    setStmtResultProc(-1, "(?unclosed?)", cOriId);
                }
            }
        }
    }

    /**
     * @param pStart activation time
     * @param pEnd deactivation time. If it's -1 then the current timestamp is used instead
     * @return the difference in ms if pStart is not -1. If it is -1, -1 is returned
     */
    static long getActiveTime(long pStart, long pEnd)
    {
        // Example: start 1000 and end 4000 give 3000; start 1000 and end -1 give the time now
        // minus 1000; start -1 gives -1.
        return pStart == -1 ? -1 : (pEnd == -1 ? System.currentTimeMillis() : pEnd) - pStart;
    }

    /**
     * @param pStart activation time
     * @param pEnd deactivation time. If it's -1 then the current timestamp is used instead
     * @return the difference as time with ms, padded to pWidth, if pStart is not -1. If it is -1, pWidth blanks are returned
     */
    static String getActiveTimeStr(long pStart, long pEnd, int pWidth)
    {

        long actMs = getActiveTime(pStart, pEnd);
        // Time.toString formats in local time, so subtracting the raw zone offset lets a duration
        // print from midnight: 3,723,456 ms becomes "01:02:03.456".
        long actMsGT = actMs - GregorianCalendar.getInstance().getTimeZone().getRawOffset(); // compensate the local time zone applied by Time.toString()
        // actMs minus its whole seconds gives the millisecond part, padded with '0' to three
        // digits, so 45 ms prints as "045".
        String act = new Time(actMsGT).toString() + "." + StringTool.minLString(actMs - (actMs / 1000 * 1000) + "", 3, '0');
        // The text is cut and padded to pWidth - 2 characters and ends with ".." while the end is
        // -1, or two blanks when finished. For example, width 14 gives 12 characters plus the
        // marker.
        return pStart != -1 ? StringTool.minRString(StringTool.maxRString(act, pWidth - 2), pWidth - 2, ' ') + (pEnd == -1 ? ".." : "  ") : StringTool.repeat(" ",
                pWidth);
    }

    private void updateThread()
    {
        cLastThreadName = ThreadTool.getThreadName(Thread.currentThread());
    }

    public static String toStringHeadline()
    {
        // Column order and widths must stay aligned with toString, which prints one row under this
        // headline.
        return "  TRX:   | SID@Inst:            | exPool: | A:| created:              | activated last:       | deactivated last:     | active time:   | stmtexec time: | resultproctime:| rows proc: |ORI|AC:| C:| last Thread Name:              | commits:   | rollbacks: | int.probs: | hashCode | H | last statement .... last activation trace: ";
    }

    @Override
    public String toString()
    {
        // Builds one row in headline order: flags print as "+" or "-", the cancel column as "%"
        // when it was also suppressed, and line breaks in the last SQL become blanks.
        return StringTool.minLString(cId + "", 8, ' ') + " | " + StringTool.normRString(StringTool.embed(cSID, "", "@") + StringTool.nullToEmpty(cInstIdent), 20, ' ')
                + " | " + StringTool.minLString(cFromExternalPool + "", 7, ' ') + " | " + (cIsActive ? "+" : "-") + " | "
                + StringTool.normRString(StringTool.nullToEmpty(DateTool.sqlTimeValue(cCreated)), 21, ' ') + " | "
                + StringTool.normRString(StringTool.nullToEmpty(DateTool.sqlTimeValue(cLastActivated)), 21, ' ') + " | "
                + StringTool.normRString(StringTool.nullToEmpty(DateTool.sqlTimeValue(cDeactivated)), 21, ' ') + " | " + getActiveTimeStr(cLastActivated, cDeactivated, 14)
                + " | " + getActiveTimeStr(cLastStmtStart, cLastStmtEnd, 14) + " | " + getActiveTimeStr(cLastStmtEnd, cLastStmtResultProc, 14) + " | "
                + StringTool.minRString(cLastStmtRowsProc != -1 ? cLastStmtRowsProc + "" : "", 10, ' ') + " | " + (cIsOpenResultProc ? "+" : "-") + " | "
                + (cAllowAbort ? "+" : "-") + " | " + (cCancelled ? (cCancelSupressed ? "%" : "+") : "-") + " | "
                + StringTool.minRString(StringTool.nvl(cLastThreadName, "<n/a>"), 30, ' ') + " | " + StringTool.minLString(cCommitCount + "", 10, ' ') + " | "
                + StringTool.minLString(cRollbackCount + "", 10, ' ') + " | " + StringTool.minLString(cInternHandProbCount + "", 10, ' ') + " | "
                + getConHashCodeHex() + " | " + (cHasHint ? '+' : '-') + " | "
                + StringTool.toString(StringTool.replace(cLastStmtSQL, "\n\r", new String[] { " ", " " })) + " | "
                + getDebugLastTraceAsString();
    }

    /**
     * @return Trace of the last reuse or activation of this DB-Connection.<br/>
     *         It is only recorded if cConnectionTrace is enabled at the transaction server
     */
    Exception getDebugLastTrace()
    {
        return cDebugLastTrace;
    }

    String getDebugLastTraceAsString()
    {
        // Line breaks are flattened so the trace fits into one table row.
        final String res = cDebugLastTrace == null ? "<n/a>" : Dbg.get().getExtendedMessage(getDebugLastTrace()).replace('\n', '|').replace('\r', ' ');
        final String toRemove = "java.lang.Exception:";
        // Drops everything up to and including the last "java.lang.Exception:" so the trace text
        // is what remains.
        final int idx = res.lastIndexOf(toRemove);
        return idx != -1 ? res.substring(idx + toRemove.length()) : res;
    }

    String getLastThreadName()
    {
        return cLastThreadName;
    }

    void setId(int id)
    {
        cId = id;
    }

    ArrayList getDBObjects()
    {
        return cDBObjects;
    }

    void addDBObjects(Object pDBObject)
    {
        cDBObjects.add(pDBObject);
    }

    boolean isDestroyed()
    {
        return cIsDestroyed;
    }

    void setDestroyed(boolean b)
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

    /**
     * @param pCheckIsCanceled whether a statement that was already canceled counts as not cancelable
     */
    boolean statementIsCancelable(boolean pCheckIsCanceled)
    {
        // True only while the wrapper is active, abort is allowed and a statement is set; with
        // pCheckIsCanceled, a statement already cancelled also returns false.
        return isActive() && isAllowAbort() && (!pCheckIsCanceled || !isCancelled()) && getCurrentStmt() != null;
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

    void setCancelled(boolean cancelled)
    {
        cCancelled = cancelled;
    }

    void setCancelSupressed(boolean cancelSupressed)
    {
        cCancelSupressed = cancelSupressed;
    }

    int getLastCascadedTrxCount()
    {
        return cLastCascadedTrxCount;
    }

    void setLastCascadedTrxCount(int pLastCascadedTrxCount)
    {
        cLastCascadedTrxCount = pLastCascadedTrxCount;
    }

    void logSQL(String pMsg)
    {
        cTrxServ.logSQL(this, pMsg);
    }

    StringBuffer getMsgB()
    {
        return cMsgB;
    }

    public String getSID()
    {
        return cSID;
    }

    public void setSID(String cSID)
    {
        this.cSID = cSID;
    }

    public String getInstIdent()
    {
        return cInstIdent;
    }

    public void setInstIdent(String cInstIdent)
    {
        this.cInstIdent = cInstIdent;
    }

    public int getConHashCode()
    {
        return cConHashCode;
    }

    public String getConHashCodeHex()
    {
        // Example: hash code 255 gives "FF".
        return Integer.toHexString(getConHashCode()).toUpperCase();
    }


    @Override
    protected void finalize() throws Throwable
    {
        // Exceptions from close() are swallowed so that super.finalize() still runs.
        try
        {
            close();
        }
        catch (Exception e)
        {}
        super.finalize();
    }
}
