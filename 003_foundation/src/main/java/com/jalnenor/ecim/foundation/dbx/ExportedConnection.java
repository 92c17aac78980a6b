/*
 * Pairs a JDBC connection with the id of the transaction that owns it and hands the connection out
 * until transactionFinished drops it. After that, getConnection throws TransactionFailedException
 * rather than returning null. The Oracle check runs once, from the connection's class name, and
 * setAction only runs its statement when that check matched.
 */
package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.SQLStringTool;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

public class ExportedConnection {
	
	private int cTxId         = -1;
	private Connection cConn   = null;
	private boolean   isOra   = false;
	
	public ExportedConnection(int pTxId, Connection pConn) {
		 cTxId  = pTxId;
		 cConn = pConn;
		isOra  = (cConn!=null)?(cConn.getClass().getName().toLowerCase().indexOf("oracle")>-1):false;
	}
	
	public void setAction(String msg)  {
		Statement stmt = null;
		try {
			if (isOra) {
				stmt = cConn.createStatement();	
				// sets the action name of the session (Oracle only)
				stmt.execute("CALL DBMS_APPLICATION_INFO.SET_ACTION('"+SQLStringTool.escape(msg)+"')");
			}
		} catch (SQLException ignore) {
			
		} finally {
        	// Errors from running or closing the statement are swallowed, so tagging the session
        	// never fails the caller.
        	if (stmt!=null) try { stmt.close(); } catch (Exception ex) { }
		}
		
	}

	public boolean isOracle() {
		return isOra;
	}
	
	public Connection getConnection() throws TransactionFailedException {
		if (cConn==null) throw new TransactionFailedException("Transaction '"+cConn+"' already closed: "+cTxId+"!!!",(Throwable)null);
		return cConn;
	}
	
	public int getTxId() {
		return cTxId;
	}
	
	public void transactionFinished() {
		cConn = null;
	}	
}
