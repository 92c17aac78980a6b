/*
 * Thrown by the DBOpenResultIterator constructor when its DBSQLAccess already holds the maximum
 * number of active iterators.
 */
package com.jalnenor.ecim.foundation.dbx;

public class DBOpenResultIteratorNoFreeSlotException extends DBOpenResultIteratorException {
	private static final long serialVersionUID = 2767813089807861531L;
	
	public DBOpenResultIteratorNoFreeSlotException(String pTitle) {
		super(pTitle);
	}

}
