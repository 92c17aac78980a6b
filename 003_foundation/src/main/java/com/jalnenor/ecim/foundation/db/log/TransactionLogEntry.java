/*
 * Pairs a logged object with the TransactionLogInfo that logged it; restore passes the entry back
 * to that info, which decides how to apply it.
 */
package com.jalnenor.ecim.foundation.db.log;

/**************************************************************************
**
**    TransactionLogEntry
**
*/
public class TransactionLogEntry {
	
  public Object obj;
  public TransactionLogInfo info;

  public TransactionLogEntry ( Object obj, TransactionLogInfo info ) {
    this.obj = obj;
    this.info = info;
  }
  

  public void restore () {
	info.restore(this);
  }
  

} /*** TransactionLogEntry ***/
