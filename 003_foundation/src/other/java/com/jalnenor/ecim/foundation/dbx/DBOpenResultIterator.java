/*
 * Wraps an open JDBC ResultSet so callers can pull rows through the Iterator protocol. The owning
 * DBSQLAccess tracks each instance in cActiveOpenResultsetIterators, capped at cORIMaxActive.
 * hasNext and next alternate through cWasRead: hasNext advances the cursor only after next has
 * consumed the current row, so repeated hasNext calls never skip rows. The base next only checks
 * that the iterator is open; subclasses read the row and send SQL errors to
 * handleSQLExceptionOnNext. close releases the result set and statement, unregisters the iterator
 * and records statistics; both end of data and failures lead there.
 */
package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.DateTool;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.ThreadTool;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The caller positions the cursor before construction, and pInitialHasNext tells whether a first
 * row exists.
 */
public class DBOpenResultIterator implements Iterator {
	
	/** counter of open result ids handed out so far */	
	private static int       cOpenResultIds = 0;
		
	/** is iterator open */
	boolean cIsOpen = true;
	
	/** has iterator next row */
	boolean cHasNext;
	
	/** current processed row */
	long cRow;

	/** reason why/how iterator was aborted/stopped (if cIsOpen==false) */
	String cAbortReason;
	
	/** TransactionId */
	final int cTXId;
	/** DBSQLAccess having this open connection */
	final DBSQLAccess cDBObjSrv;
	/** Statement used to create cRs (for closing) */
	final Statement cStmt;
	/** ResultSet being iterated */
	final ResultSet cRs;
	/** current sql-statement */
	final String cCStmtSQL;
	/** timestamp when sql started */
	final long cStmtStrt;
	/**
	 * Time the statement finished executing; toString uses it as the start of result reading and
	 * for the rows-per-second rate.
	 */
	final long cStmtEnd;
	/** errors that should not be traced */
	final int[] cUntracedErrors;
	
	/**
	 * Snapshot of the connection state at construction, kept for the toString listing even after
	 * the connection moves on.
	 */
	private final String cCLastTrace;
	private final String cCThread;
	private final String cCSid;
	private final String cCInstIdent;
	private final String cCSidIdent;
	
	/** query-type */
	private final String cQueryType;
	
	/** id of this open result */
	private final int cOpenResultId = getNextOpenResultId();
	
	/** transaction is ended/aborted when the iterator is finished/closed */
	private final boolean cRunAsyncOnOpenTransaction;
	
	/** header (column names) from query */
	private final ArrayList<DBTableColumnInfo> cResultHeader;
	
	/**
	 * True once next has handed out the current row, or when there is no first row; it tells
	 * hasNext that it must advance the cursor.
	 */
	boolean cWasRead;
	String cLastReaderThread;
	long cStartResultMs = System.currentTimeMillis();
	/**
	 * Updated on every hasNext and next call, giving the time of the last reader activity.
	 */
	long cLastRowMs     = System.currentTimeMillis();
	/**
	 * Set by subclasses to name the row container shown by toString.
	 */
	String cContainerType;
	Long cExpectedResultCount;

	// *****************************************************************
	public DBOpenResultIterator(
			DBSQLAccess pDBObjSrv, DBConnection pCon, Statement pStmt, ResultSet pRs,
			boolean pInitialHasNext, boolean pRunAsyncOnOpenTransaction,
			ArrayList<DBTableColumnInfo> pResultHeader,
			String pQueryType, int[] pUntracedErrors) 
	throws SQLException {
	// *****************************************************************
		
		this.cDBObjSrv             = pDBObjSrv;
		this.cTXId                 = pCon.getId();
		this.cCStmtSQL             = pCon.getLastStmtSQL();
		this.cCLastTrace           = pCon.getDebugLastTraceAsString();
		this.cCThread              = pCon.getLastThreadName();
		this.cCSid                 = pCon.getSID();
		this.cCInstIdent           = pCon.getInstIdent();
		this.cCSidIdent            = 
				StringTool.embed(this.cCSid, "", "@") + StringTool.nullToEmpty(this.cCInstIdent);
		this.cStmtStrt             = pCon.getLastStmtStart();
		this.cStmtEnd              = pCon.getLastStmtEnd();
		this.cStmt                 = pStmt;
		this.cRs                   = pRs;
		this.cQueryType            = pQueryType;
		this.cUntracedErrors       = pUntracedErrors;
		this.cHasNext              = pInitialHasNext;
		// With no first row there is nothing to read, so that row counts as consumed; otherwise
		// cRow starts at 1 for the row that is already positioned.
		this.cWasRead              = !pInitialHasNext;
		this.cRow                  = pInitialHasNext ? 1 : 0;
		this.cRunAsyncOnOpenTransaction = pRunAsyncOnOpenTransaction;
		this.cResultHeader         = pResultHeader;
		
		// register this iterator, limited by the max. number of active iterators
		if(cDBObjSrv.cActiveOpenResultsetIterators.size() >= cDBObjSrv.cORIMaxActive) {
			// Thrown before registration, so no slot is taken and close never runs for this
			// instance.
			throw new DBOpenResultIteratorNoFreeSlotException(
					"Too many active resultset Iterators at this instance/datasource, please try again later!");
		}
		// Keyed by the unique id, so close removes exactly this entry.
		cDBObjSrv.cActiveOpenResultsetIterators.put(new Integer(this.cOpenResultId), this);
		cDBObjSrv.logSQL(pCon, "- (" + this.cCSidIdent + ") Starting OpenResultIterator, first index: " 
				+ this.cRow + "/" + (this.cRs == null ? "na" : ("" + this.cRs.getRow())));
		
		// An empty result closes at once, which frees the slot, records statistics and, in the
		// asynchronous transaction mode, aborts the transaction.
		if(!this.cHasNext) {
			this.close(null);
		}
	}
	
	public void setExpectedResultCount(Long pCount) {
		this.cExpectedResultCount = pCount;
	}
	
	public ArrayList<DBTableColumnInfo> getResultHeader() {
		return this.cResultHeader;
	}

	/**
	 * Returns the number of ids handed out so far, which is also the last id assigned.
	 */
	public static final int getCurrentOpenResultIdCount() {
		return cOpenResultIds;
	}
	
	/**
	 * Synchronized so that concurrent constructions get distinct ids; ids start at 1.
	 */
	private static final synchronized int getNextOpenResultId() {
		return ++cOpenResultIds;
	}

	// *****************************************************************
	public boolean hasNext() {
	// *****************************************************************
		this.cLastRowMs = System.currentTimeMillis();
		// Recorded for the reading-thread column of toString.
		this.cLastReaderThread = ThreadTool.getThreadName(Thread.currentThread());
		
		// check if read/next was calles at all
		if(!this.cWasRead)
		{
			// read was not called yet, return current hasNext status
			return this.cHasNext;
		}
		
		// if we still have data (=Iter is open) try to read it
		if(this.cHasNext && this.cIsOpen) {
			// Example: with the first row still pending, hasNext returns true without touching the
			// cursor; after next, rs.next() moves to row 2 and cRow becomes 2.
			try {
				this.cHasNext = this.cRs.next();
				// Resetting cWasRead makes further hasNext calls return the cached answer until
				// next is called again.
				this.cWasRead = false;
			}
			catch(SQLException ex) {
				// Closing before the throw frees the slot, and the stored reason is reported by
				// later next calls.
				this.close("SQLException");
				throw new DBOpenResultIteratorException(
					"Unexpected SQLException on next(), OpenResultSet closed!", ex);
			}
			
			if(this.cHasNext) {
				// we have a row
				this.cRow += 1;
			}
			else {
				// we do not have more data, close all in this case
				try {
					// when running on an open transaction, end that transaction
					if(this.cRunAsyncOnOpenTransaction) {
						// close still runs in the finally block if ending the transaction fails,
						// and for this mode close also calls abortTransaction.
						this.cDBObjSrv.endTransaction(this.cTXId);
					}
				}
				catch(TransactionFailedException ex) {
					throw new DBOpenResultIteratorException(
						"Unexpected TransactionFailedException on next(), endTransaction, OpenResultSet closed!", ex);
				}
				finally { 
					// A null reason marks normal completion, so close records statistics.
					this.close(null);
				}
			}
		}
		
		// finally return hasNext()
		return this.cHasNext;
	}

	// *****************************************************************
	public Object next() {
	// *****************************************************************
		this.cLastRowMs = System.currentTimeMillis();
		// Set before the open check, so the following hasNext advances the cursor.
		this.cWasRead = true;
				
		if(!this.cIsOpen) {
			throw new DBOpenResultIteratorException(
					"Resultset closed, no more data, reason: " + 
							(this.cAbortReason != null ? 
								this.cAbortReason : (this.cHasNext ? 
									"!!!undocumented/unexpected!!!" : "all data processed (illegal access)")));
		}
		// The base class reads no row; subclasses override next to return one.
		return null;		
	}
	
	// *****************************************************************
	Object handleSQLExceptionOnNext(SQLException ex) {
	// *****************************************************************
		
		// if we wre cancelled, throw SQLCancellationException!
		try {
			// A DatabaseException from this mapping is treated as a cancellation; otherwise
			// control falls through to the generic error path.
			this.cDBObjSrv.mapCancellationSQLException(
					ex, this.cTXId, this.cCStmtSQL, this.cStmtStrt,
					-1);
		}
		catch(DatabaseException ex2) {
			this.close("SQLCancellationException");
			// The two final flags are pAutoTrace and pNoStacktrace, both true for cancellations.
			throw new DBOpenResultIteratorException(
				"DBOpenResultDCIterator " 
				+ this.cDBObjSrv.getTrxLogPrefix(this.cTXId)
				+ "Cancellation querying Database using query \"" 
				+ this.cCStmtSQL + "\", row-index: " + this.cRow + ".",
				ex, null, null, null, true, true);
		}
		//throw exc
		this.close("SQLException");
		// Auto-tracing is turned off when the vendor error code appears in cUntracedErrors.
		throw new DBOpenResultIteratorException(
				"DBOpenResultDCIterator " 
				+ this.cDBObjSrv.getTrxLogPrefix(this.cTXId)
				+ "Error querying Database using query \"" 
				+ this.cCStmtSQL + "\", row-index: " + this.cRow + ".",
				ex, null, null, null, 
				!NumberTool.contains(this.cUntracedErrors, ex.getErrorCode()));
	}
		
	// *****************************************************************
	public void remove() {
	// *****************************************************************
		throw new UnsupportedOperationException();
	}

	// *****************************************************************
	protected void close(String pAbortReason) {
	// *****************************************************************
		
		if(this.cAbortReason == null) {
			// Only the first reason is kept, so a later normal close does not hide an earlier
			// abort cause.
			this.cAbortReason = pAbortReason;
		}
		
		// Resources are released only once, but the transaction abort below runs on every call.
		if(this.cIsOpen)
		{
			this.cIsOpen = false;
			
			// close all, also around exception-catch
			try { this.cRs.close(); }
			catch(Exception ex) {}
						
			// The statement is closed separately, so a failure closing the result set does not
			// stop this step.
			try { this.cStmt.close(); }
			catch(Exception ex) {}

			try {
				// Frees the slot counted by the limit check in the constructor.
				this.cDBObjSrv.cActiveOpenResultsetIterators.remove(new Integer(this.cOpenResultId));
				// Statistics are recorded only on normal completion.
				if(pAbortReason == null) {
					DBConnection mCon = 
							this.cDBObjSrv.getActiveConnection(this.cTXId, false);
					// check OpenResult-id
					if(mCon != null && mCon.getORIId() == this.cOpenResultId) {
						// A matching ORI id means the connection still runs this iterator's
						// statement, so the row count is attached to that statement's record;
						// otherwise a standalone statistics entry is logged.
						mCon.setStmtResultProc(this.cRow, this.cQueryType, this.cOpenResultId);
					}
					else {
						// connection has been finished or another statement is active, so act as we
						// are not part of our initial connection
						// create connection statistics entry also for OpenResultIterators
						DBConnection.logStats(this.cDBObjSrv, this.cTXId, null, this.cOpenResultId, this.cQueryType,
								this.cCStmtSQL, this.cStmtStrt, this.cStmtEnd, 
								System.currentTimeMillis(), this.cRow, false, false);
					}
				}
			}
			catch(Exception ex) {
				// remove et all failed orIId still not closed
				new DBOpenResultIteratorException(
						"Failed to close OpenResultIterator properly!!!", ex);
			}
		}
		
		// Runs even when the iterator was already closed, including after a normal end of data.
		if(this.cRunAsyncOnOpenTransaction) {
			// abort the open-result-read-tx
			this.cDBObjSrv.abortTransaction(
						this.cTXId);			
		}
	}
	
	public static String toStringHeadline() {
		// Column order matches the fields concatenated in toString.
		return "OriId | TrxId       | DBSess(Ident) | ResultContainerClass | RowsProc | RSetPos. | Exp Res. | OTx | RHd " +
				"| Statement Start       | StmtExecTime   | ResReadTime    | Rows/Sec | Requesting Thread    | Reading Thread       | last statement .... last activation trace: ";
	}
	
	@Override
	public String toString() {
		String rsRow = "n/a";
		try {
			// Cursor position; "0" without a result set, and "n/a" if getRow fails.
			rsRow = this.cRs != null ? ("" + this.cRs.getRow()) : "0";
		}
		catch(SQLException ex) {
		}
		
		// Rows per second divides the row count by the milliseconds since execution ended, with a
		// minimum of 1 ms. For example, 500 rows after 250 ms gives 2000.
		return StringTool.minLString("" + this.cOpenResultId, 5,  ' ') + " |" +
			   StringTool.minLString("" + this.cTXId, 12, ' ') + " |" +
			   StringTool.minLString(this.cCSid + "(" + this.cCSidIdent + ")", 14, ' ') + " | " +
			   StringTool.normLRString(this.cContainerType, 20, ' ', "..") + " |" +
			   StringTool.minLString("" + this.cRow, 9, ' ') + " |" +
			   StringTool.minLString(rsRow, 9, ' ') + " |" +
			   StringTool.minLString(
				(this.cExpectedResultCount != null ? ("" + this.cExpectedResultCount) : "n/a"), 9, ' ') + " | " +
			   (this.cRunAsyncOnOpenTransaction ? "yes" : " no") + " |" +
			   StringTool.minLString(
				   (this.cResultHeader != null ? ("" + this.cResultHeader.size() + "c") : "n/a"), 4, ' ') + " | " +
			   StringTool.normRString(StringTool.nullToEmpty(DateTool.sqlTimeValue(this.cStmtStrt)), 21, ' ') + " | " +
			   DBConnection.getActiveTimeStr(this.cStmtStrt, this.cStmtEnd, 14) + " | " +
			   DBConnection.getActiveTimeStr(this.cStmtEnd, -1, 14) + " | " +
			   StringTool.minLString("" + ((this.cRow * 1000) / Math.max(1L, System.currentTimeMillis() - this.cStmtEnd)), 8, ' ') + " | " +
			   StringTool.normLRString(this.cCThread, 20, ' ', "..") + " | " +
			   StringTool.normLRString(this.cLastReaderThread != null ? this.cLastReaderThread : "n/a", 20, ' ', "..") + " | " +
			   StringTool.toString(StringTool.replace(this.cCStmtSQL, "\n\r", new String[]{" ", " "})) + " | " +
			   this.cCLastTrace;
	}
}
