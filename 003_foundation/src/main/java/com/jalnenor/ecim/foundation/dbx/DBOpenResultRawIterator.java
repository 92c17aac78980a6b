/*
 * Iterator variant that returns each row as the raw value produced by DBSQLAccess.readResultRaw,
 * using the column metadata and column count fixed at construction. It replaces only next and
 * relies on the base class for advancing the cursor in hasNext, registration and closing.
 */
package com.jalnenor.ecim.foundation.dbx;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

class DBOpenResultRawIterator extends DBOpenResultIterator {
	final private ResultSetMetaData cMetaData;
	final private int cColCount;

	public DBOpenResultRawIterator(
			DBSQLAccess pDBObjSrv, DBConnection pCon, Statement pStmt, ResultSet pRs,
			boolean pInitialHasNext, boolean pRunAsyncOnOpenTransaction,
			ArrayList<DBTableColumnInfo> pResultHeader,
			String pQueryType, int[] pUntracedErrors, 
			ResultSetMetaData pMetaData, int pColCount) 
	throws SQLException {
		super(pDBObjSrv, pCon, pStmt, pRs, pInitialHasNext, 
				pRunAsyncOnOpenTransaction, pResultHeader,
				pQueryType, pUntracedErrors);
		this.cMetaData = pMetaData;
		this.cColCount = pColCount;
		// Names the row container in the base class toString listing.
		this.cContainerType = ArrayList.class.getSimpleName();
	}

	@Override
	public Object next() {
		this.cLastRowMs = System.currentTimeMillis();
		if(!this.cIsOpen) {
			throw new DBOpenResultIteratorException(
					"Resultset closed, no more data, reason: " +
					(this.cAbortReason != null ? 
							this.cAbortReason : (this.cHasNext ? 
									"!!!undocumented/unexpected!!!" : "all data processed (illegal access)")));
		}
		try {
			// Marks the current row as consumed, so the next hasNext call advances the cursor.
			this.cWasRead = true;
			return this.cDBObjSrv.readResultRaw(
						this.cRs, this.cMetaData, this.cColCount);
		}
		catch(SQLException ex) {
			// handleSQLExceptionOnNext closes the iterator and throws on both of its paths, so no
			// value is actually returned here.
			return this.handleSQLExceptionOnNext(ex);
		}
	}
}
