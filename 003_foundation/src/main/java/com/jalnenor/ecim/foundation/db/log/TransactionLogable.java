package com.jalnenor.ecim.foundation.db.log;

/**************************************************************************
**
**    TransactionLogable
**
*/
public interface TransactionLogable {
 
} /*** TransactionLogable ***/
