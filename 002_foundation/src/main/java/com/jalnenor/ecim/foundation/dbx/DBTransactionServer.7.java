package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.Singleton;
import com.jalnenor.ecim.foundation.basic.StringTool;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class DBTransactionServer extends Singleton {
    private int cNextConnId = cStartConnId;
    protected ArrayList<String> cCancellationList = new ArrayList<String>(10);

    private Properties cConfMap = null;

    private long cWaitFreeCon = 0;
    private long cWaitFreeConLast = -1;
    private long cWaitFreeConFail = 0;
    private long cWaitFreeConFailLast = -1;
    private long cNoWaitFreeCon = 0;
    protected String cConnID = null;


    long cRSSizeWarn = 10000;
    long cRSSizeAbort = 30000;
    long cRSSizeRawWarn = 10000;
    long cRSSizeRawAbort = 50000;

    long cMaxEstDCResSize = 300 * 1048576;

    protected String[] cSchemaMapsStr;
    protected Object[] cSchemaMapsObj;

    Hashtable<String, DBStatementStatistics> cStmtStats;

    protected String cConfiguredDBTimezone;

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

}
