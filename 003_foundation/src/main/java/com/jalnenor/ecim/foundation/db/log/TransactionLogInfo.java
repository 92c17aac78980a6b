/*
 * Creates a log entry for an object and later restores from such an entry.
 */
package com.jalnenor.ecim.foundation.db.log;

/**************************************************************************
**
**    TransactionLogInfo
**
*/
public interface TransactionLogInfo {

	public TransactionLogEntry	log	( Object obj );
  public void restore ( TransactionLogEntry entry );
  
  
}
