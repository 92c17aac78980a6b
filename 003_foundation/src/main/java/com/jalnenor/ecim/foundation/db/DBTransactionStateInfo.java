package com.jalnenor.ecim.foundation.db;

/**
 * This class is a container for transaction state info.
 * @see com.jalnenor.ecim.foundation.db.DBTransactionServer#getTransactionInfo
 */
public class DBTransactionStateInfo{

    /** Creates a new instance of DBTransactionStateInfo */
    public DBTransactionStateInfo (){
    }

    /**
     * Plain public fields without checks; unset ones keep the Java defaults 0 or null.
     */
    public int transactionId;
    public long connectionCreateTime;
    public long transactionStartTime;
    public Thread thread;
    public String rmiClient;
}
