/*
 * Wraps an open JDBC statement and result set so callers can step through rows lazily while the
 * iterator stays registered with its owning DBSQLAccess. The constructor copies the connection's
 * details (SQL, timings, session ident, trace) and claims a slot in the owner's active-iterator
 * map, throwing when the limit is reached. If there is no first row, it closes at once. hasNext
 * moves the cursor only after next() has marked the current row as consumed, and at the end it
 * optionally ends the transaction and closes. close releases the JDBC resources, deregisters, and
 * records row statistics; toString renders one row of the table headed by toStringHeadline.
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

public class DBOpenResultIterator implements Iterator {
   
   /**
    * Process-wide counter behind getNextOpenResultId; getCurrentOpenResultIdCount reads it without
    * synchronization.
    */
   private static int cOpenResultIds = 0;
   
   /**
    * Whether the row last fetched exists; paired with cWasRead, which says whether next() has
    * consumed it yet.
    */
   boolean cHasNext;
   
   /**
    * Turns false exactly once inside close, so the result set and statement are closed and
    * deregistered only once.
    */
   boolean cIsOpen = true;
   long cRow;
   /**
    * Holds the first non-null reason handed to close; null means the result ran to its normal end.
    */
   String cAbortReason;
   
   final int cTXId;
   final DBSQLAccess cDBObjSrv;
   final Statement cStmt;
   final ResultSet cRs;
   final String cCStmtSQL;
   final long cStmtStrt;
   final long cStmtEnd;
   final int[] cUntracedErrors;
   private final String cCLastTrace;
   private final String cCThread;
   private final String cCSid;
   private final String cCInstIdent;
   private final String cCSidIdent;
   private final String cQueryType;
   
   /**
    * Ids start at 1 because the counter is pre-incremented.
    */
   private final int cOpenResultId = getNextOpenResultId();
   private final boolean cRunAsyncOnOpenTransaction;
   private final ArrayList<DBTableColumnInfo> cResultHeader;
   boolean cWasRead;
   String cLastReaderThread;
   long cStartResultMs = System.currentTimeMillis();
   long cLastRowMs  = System.currentTimeMillis();
   String cContainerType;
   Long cExpectedResultCount;
   
   public DBOpenResultIterator(DBSQLAccess pDBObjSrv, DBConnection pCon, 
           Statement pStmt, ResultSet pRs, boolean pInitialHasNext, 
           boolean pRunAsyncOnOpenTransaction, 
           ArrayList<DBTableColumnInfo> pResultHeader, String pQueryType, 
           int[] pUntracedErrors) throws SQLException {
      this.cDBObjSrv = pDBObjSrv;
      this.cTXId = pCon.getId();
      this.cCStmtSQL = pCon.getLastStmtSQL();
      this.cCLastTrace = pCon.getDebugLastTraceAsString();
      this.cCThread = pCon.getLastThreadName();
      this.cCSid = pCon.getSID();
      this.cCInstIdent = pCon.getInstIdent();
      this.cCSidIdent = StringTool.embed(cCSid,"","@") + 
            StringTool.nullToEmpty(cCInstIdent);
      this.cStmtStrt = pCon.getLastStmtStart();
      this.cStmtEnd = pCon.getLastStmtEnd();
      this.cStmt = pStmt;
      this.cRs = pRs;
      this.cQueryType = pQueryType;
      this.cUntracedErrors = pUntracedErrors;
      this.cHasNext = pInitialHasNext;
      // With pInitialHasNext true, the caller has already positioned on row 1, so cRow starts at 1
      // and the first hasNext returns true without calling cRs.next().
      this.cWasRead = ! pInitialHasNext;
      this.cRow = pInitialHasNext ? 1 : 0;
      this.cRunAsyncOnOpenTransaction = pRunAsyncOnOpenTransaction;
      this.cResultHeader = pResultHeader;
      //-----register
      if (cDBObjSrv.cActiveOpenResultsetIterators.size() >= cDBObjSrv.cORIMaxActive)
         throw new DBOpenResultIteratorNoFreeSlotException("Too many active resultset Iterators at this instance/datasource, please try again later!");
      cDBObjSrv.cActiveOpenResultsetIterators.put(new Integer(cOpenResultId),this);
      cDBObjSrv.logSQL(pCon,"- (" + cCSidIdent + ") Starting OpenResultIterator, first index: " + cRow + "/" + ((cRs == null)?"na":("" + cRs.getRow())));
      //only possible, if resultset is already exhausted by caller itself:
      if (! cHasNext)
         this.close(null);
   }
   
   public void setExpectedResultCount(Long pCount) { cExpectedResultCount = pCount; }
   public ArrayList<DBTableColumnInfo> getResultHeader() { return cResultHeader; }
   
   public static final int getCurrentOpenResultIdCount() { return cOpenResultIds; }
   /**
    * Synchronized so that iterators built concurrently get distinct ids.
    */
   private static final synchronized int getNextOpenResultId() { return ++cOpenResultIds; }
   
   @Override
   public boolean hasNext() {
      this.cLastRowMs  = System.currentTimeMillis();
      this.cLastReaderThread = ThreadTool.getThreadName(Thread.currentThread());
      // An unconsumed row is still pending, so repeated hasNext calls return the cached answer
      // instead of skipping rows.
      if (! cWasRead) return cHasNext;
      if (cHasNext && cIsOpen) {
         try {
            cHasNext = cRs.next();
            cWasRead = false;
         } catch (SQLException ex) {
            // The iterator is closed with the reason "SQLException", which makes close skip
            // statistics logging before the exception is rethrown.
            cDBObjSrv.checkSpecialConnectionIssue(cTXId, null,ex,"OPENRESNEXT");
            close("SQLException");
            throw new DBOpenResultIteratorException("Unexpected SQLException on next(), OpenResultSet closed!",ex);
         }
         if (cHasNext) {
            cRow++;
         } else {
            // At exhaustion the transaction is ended first; the finally block closes the iterator
            // even if endTransaction throws.
            try {
               if (cRunAsyncOnOpenTransaction)
                  cDBObjSrv.endTransaction(cTXId);
            } catch (TransactionFailedException ex) {
               throw new DBOpenResultIteratorException("Unexpected TransactionFailedException on next(), endTransaction, OpenResultSet closed!",ex);
            } finally {
               close(null);
            }
         }
      }
      return cHasNext;
   }

   @Override
   public Object next() {
      this.cLastRowMs  = System.currentTimeMillis();
      // Marks the current row as consumed so the next hasNext fetches another. A closed iterator
      // throws, naming the recorded reason, or reports illegal access after all data was
      // processed.
      cWasRead = true;
      if (! cIsOpen)
         throw new DBOpenResultIteratorException("Resultset closed, no more data, reason: " + ((cAbortReason != null)?cAbortReason:((cHasNext)?"!!!undocumented/unexpected!!!":"all data processed (illegal access)")));
      return null;
   }
   
   /**
    * Always throws, and the Object return type lets callers write "return
    * handleSQLExceptionOnNext(ex)". A DatabaseException from the cancellation mapping or the
    * connection check is treated as a cancellation. Otherwise the error is reported with tracing
    * enabled unless its vendor code is listed in cUntracedErrors.
    */
   Object handleSQLExceptionOnNext(SQLException ex) {
      try {
         cDBObjSrv.mapCancellationSQLException(ex,cTXId,cCStmtSQL,cStmtStrt,-1);
         cDBObjSrv.checkSpecialConnectionIssue(cTXId, null,ex,"OPENRESREAD");         
      } catch (DatabaseException dbe) {
         this.close("SQLCancellationException");
      throw new DBOpenResultIteratorException("DBOpenResultDCIterator " + cDBObjSrv.getTrxLogPrefix(cTXId) + "Cancellation querying Database using query \"" + cCStmtSQL + "\", row-index: " + cRow + ".",ex,null,null,null,true,true);                  
      }
      this.close("SQLException");
      throw new DBOpenResultIteratorException("DBOpenResultDCIterator " + cDBObjSrv.getTrxLogPrefix(cTXId) + "Error querying Database using query \"" + cCStmtSQL + "\", row-index: " + cRow + ".",ex,null,null,null,!NumberTool.contains(cUntracedErrors, ex.getErrorCode()));                  
   }
   
   @Override
   public void remove() {
      throw new UnsupportedOperationException();
   }
   
   protected void close(String pAbortReason) {
      // A later close call cannot overwrite the reason recorded first.
      if (cAbortReason == null) cAbortReason = pAbortReason;
      if (cIsOpen) {
         cIsOpen = false;
         // Failures here are swallowed so that deregistration and statistics still run.
         try {cRs.close();} catch (Exception ex) {}
         try {cStmt.close();} catch (Exception ex) {}
         try {
            cDBObjSrv.cActiveOpenResultsetIterators.remove(new Integer(cOpenResultId));
            // Statistics are recorded only on a normal end. If the active connection still tracks
            // this iterator id, the row count goes to the connection; otherwise it is logged
            // directly with the current time as the end of reading.
            if (pAbortReason == null) {
               DBConnection mCon = cDBObjSrv.getActiveConnection(cTXId, false);
               if (mCon != null && mCon.getORIId() == cOpenResultId)
                  mCon.setStmtResultProc(cRow, cQueryType, cOpenResultId);
               else // connection does not track this iterator: log the statistics directly
                  DBConnection.logStats(cDBObjSrv, cTXId, null, cOpenResultId, cQueryType, cCStmtSQL, cStmtStrt, cStmtEnd, System.currentTimeMillis(), cRow, false, false);
            }
         } catch (Exception ex2) {
            new DBOpenResultIteratorException("Failed to close OpenResultIterator properly!!!",ex2);
         }
      }
      // Runs on every close call, including repeated ones and the normal end right after
      // endTransaction in hasNext, whenever the iterator was opened with an async open
      // transaction.
      if (cRunAsyncOnOpenTransaction)
         cDBObjSrv.abortTransaction(cTXId);
   }
   
   /**
    * The column order and widths match the fields that toString pads.
    */
   public static String toStringHeadline() {
      return "OriId | TrxId       | DBSess(Ident) | ResultContainerClass | RowsProc | RSetPos. | Exp Res. | OTx | RHd | Statement Start       | StmtExecTime   | ResReadTime    | Rows/Sec | Requesting Thread    | Reading Thread       | last statement .... last activation trace: ";
   }
   
   @Override
   public String toString() {
      String rsRow="n/a";
      // rsRow stays "n/a" if getRow throws and is "0" when there is no result set.
      try { rsRow = (cRs != null) ? ("" + cRs.getRow()) : "0"; } catch (SQLException ex) {}
      // Rows/Sec is cRow * 1000 divided by the milliseconds since the statement ended; for
      // example, 500 rows over 2000 ms gives 250.
      return  "" + StringTool.minLString("" + cOpenResultId,                                5, ' ')+ " |" +
              StringTool.minLString("" + cTXId,                                           12, ' ')+ " |" +
              StringTool.minLString("" + cCSid + "(" + cCSidIdent + ")"                  , 14, ' ')+ " | " +  
              StringTool.normLRString(cContainerType,                                    20, ' ', "..")+ " |" +
              StringTool.minLString("" + cRow,                                            9, ' ')+ " |" +
              StringTool.minLString(rsRow,                                                9, ' ')+ " |" +
              StringTool.minLString((cExpectedResultCount != null)?(""+cExpectedResultCount):"n/a",9,' ')+ " | " +
              ((cRunAsyncOnOpenTransaction)?"yes":" no")+ " |" + 
              StringTool.minLString((cResultHeader != null)?("" + cResultHeader.size() + "c"):"n/a",      4, ' ')+ " | " +
              StringTool.normRString(StringTool.nullToEmpty(DateTool.sqlTimeValue(cStmtStrt)),     21, ' ')+ " | " +
              DBConnection.getActiveTimeStr(cStmtStrt, cStmtEnd,                                   14     )+ " | " +
              DBConnection.getActiveTimeStr(cStmtEnd,            -1,                               14     )+ " | " +
              StringTool.minLString("" + ((cRow * 1000l) / ((long)(System.currentTimeMillis() - cStmtEnd))),    8, ' ')+ " | " +
              StringTool.normLRString(cCThread,                                          20, ' ', "..")+ " | " +
              StringTool.normLRString((cLastReaderThread != null) ? cLastReaderThread : "n/a",                                          20, ' ', "..")+ " | " +
              StringTool.toString(StringTool.replace(cCStmtSQL,"\n\r",new String[] {" ", " "}))        + " | " +
              cCLastTrace;
   }
   
}
