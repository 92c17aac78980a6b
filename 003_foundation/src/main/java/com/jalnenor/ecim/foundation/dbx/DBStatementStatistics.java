/*
 * Accumulates execution times, row counts and cancellations for one statement shape. Entries are
 * keyed by a service name and an SQL prefix cut at WHERE by getSQLStatisticsPrefix. The
 * constructor records the first execution and executionTime adds each later one. compareTo orders
 * entries by average time, then service name, then prefix. toString renders one row aligned under
 * toStringHeadline.
 */
package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.DateTool;
import com.jalnenor.ecim.foundation.basic.StringTool;

public class DBStatementStatistics implements Comparable {

	private final String cObjServ;
	private final String cSQLPrefix;
	
	private long cMinMillis  = 0;
	private long cMaxMillis  = 0;
	private long cSumMillis  = 0;
	/**
	 * Wall-clock time at which the current maximum duration was recorded.
	 */
	private long cMaxMillisTS = 0;
	/**
	 * Starts at 1 because the constructor counts the first execution, which keeps both average
	 * divisors non-zero.
	 */
	private long cSQLCount   = 1;
	private long cCancelledCnt = 0;
	private long cCancelSupressedCnt = 0;
	private long cSumRows = 0;
	
	public DBStatementStatistics(String pObjServ, String pSQLPrefix, long pFirstMillis, long pFirstRows,
			boolean pCancelled, boolean pCancelSupressed) {
		
		this.cObjServ = StringTool.nullToEmpty(pObjServ);
		this.cSQLPrefix = StringTool.nullToEmpty(pSQLPrefix);
		this.cMinMillis = pFirstMillis;
		this.cMaxMillis = pFirstMillis;
		this.cSumMillis = pFirstMillis;
		this.cMaxMillisTS = System.currentTimeMillis();
		// Negative row counts are clamped to zero here and in executionTime.
		this.cSumRows = Math.max(pFirstRows, 0);
		// A cancellation lands in exactly one of the two cancel counters, depending on
		// pCancelSupressed.
		this.cCancelledCnt = pCancelled && !pCancelSupressed ? 1 : 0;
		this.cCancelSupressedCnt = pCancelled && pCancelSupressed ? 1 : 0;
	}

	/**
	 * 
	 * @param pSQL
	 * @return null 'pSQL' if pSQL is null, first part of pSQL until WHERE (if exists) and WHERE... afterwards 
	 * (e.g. UPDATE XY SET a=b WHERE k=l will become UPDATE XY SET a=b WHERE...) if no WHERE in String that item
	 * will be returned
	 */
	public static String getSQLStatisticsPrefix(String pSQL) {
		if(pSQL != null) {
			// Matching is case-insensitive and uses the first occurrence. For example, "select a
			// from t where id=1" becomes "select a from t WHERE...", so statements that differ
			// only in their conditions share one entry.
			int idx = pSQL.toUpperCase().indexOf("WHERE");
			pSQL = idx != -1 ? (pSQL.substring(0, idx) + "WHERE...") : pSQL;
		}
		return pSQL;
	}
	
	public void executionTime(long pMillis, long pRows,
			boolean pCancelled, boolean pCancelSupressed) {
		this.cSumMillis += pMillis;
		this.cSumRows += Math.max(pRows, 0);
		// The minimum only falls and the maximum only rises; the timestamp is refreshed only when
		// a new maximum is set.
		if(pMillis < this.cMinMillis) {
			this.cMinMillis = pMillis;
		}
		if(pMillis > this.cMaxMillis) {
			this.cMaxMillis = pMillis;
			this.cMaxMillisTS = System.currentTimeMillis();
		}
		this.cSQLCount++;
		if(pCancelled) {
			if(pCancelSupressed) {
				this.cCancelSupressedCnt++;
			}
			else {
				this.cCancelledCnt++;
			}
		}
	}
	
	public long getAverageExecutionTime() {
		// Integer division truncates: a sum of 25 ms over 2 executions gives 12.
		return this.cSumMillis / this.cSQLCount;
	}
	
	public double getAverageNumRows() {
		// Keeps one decimal by truncation: 7 rows over 3 executions gives 70/3=23, then 2.3.
		return ((this.cSumRows * 10) / this.cSQLCount) / 10.0;
	}
	
	@Override
	public int compareTo(Object o) {
		// This object reports itself as smaller than null or than any non-statistics object.
		if(o == null || !(o instanceof DBStatementStatistics)) {
			return -1;
		}
		DBStatementStatistics other = (DBStatementStatistics)o;
		if(this.cSQLPrefix.equals(other.cSQLPrefix) && this.cObjServ.equals(other.cObjServ)
				&& this.getAverageExecutionTime() == other.getAverageExecutionTime()) {
			return 0;
		}
		else if(this.getAverageExecutionTime() >= other.getAverageExecutionTime() && 
				(this.getAverageExecutionTime() != other.getAverageExecutionTime() || 
				(this.cObjServ.compareTo(other.cObjServ) >= 0 && (!this.cObjServ.equals(other.cObjServ) 
						|| this.cSQLPrefix.compareTo(other.cSQLPrefix) >= 0)))) {
			return 1;
		}
		else {
			return -1;
		}
	}
	
	public static String toStringHeadline() {
		return "  avg. time: | min. time: | max. time: | max. time occured:      | avg. rows: | exec. count: | " +
				"cancelled: | can.suppr: | SQL-Prefix: ";
	}
	
	@Override
	public String toString() {
		// Field widths follow toStringHeadline, and line breaks in the prefix become '^' so each
		// entry stays on one line.
		return "  " + 
			StringTool.minLString("" + this.getAverageExecutionTime(), 10, ' ') + " | " +
			StringTool.minLString("" + this.cMinMillis, 10, ' ') + " | " +
			StringTool.minLString("" + this.cMaxMillis, 10, ' ') + " | " +
			StringTool.minRString("" + DateTool.sqlTimeStampValue(this.cMaxMillisTS).toString(), 23, ' ') + " | " +
			StringTool.minLString("" + this.getAverageNumRows(), 10, ' ') + " | " +
			StringTool.minLString("" + this.cSQLCount, 12, ' ') + " | " +
			StringTool.minLString("" + this.cCancelledCnt, 10, ' ') + " | " +
			StringTool.minLString("" + this.cCancelSupressedCnt, 10, ' ') + " | " + 
			StringTool.nullToEmpty(this.cSQLPrefix).trim().replace('\r', '^').replace('\n', '^');
	}
}
