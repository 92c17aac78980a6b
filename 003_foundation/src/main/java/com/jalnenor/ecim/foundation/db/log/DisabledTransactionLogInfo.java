/*
 * A TransactionLogInfo that logs nothing: log returns null, which TransactionHistory.add ignores,
 * and restore does nothing.
 */
package com.jalnenor.ecim.foundation.db.log;

/**************************************************************************
**
**    DisabledTransactionLogInfo
**
*/
public class DisabledTransactionLogInfo implements TransactionLogInfo {

  public TransactionLogEntry log ( Object obj ) {
    return null;
  }


  public void restore ( TransactionLogEntry entry ) {
  }


} /*** DisabledTransactionLogInfo ***/
