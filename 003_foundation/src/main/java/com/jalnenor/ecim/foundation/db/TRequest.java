/*
 * Issues serial numbers by running a serial query through the server and caching a block of them.
 */
package com.jalnenor.ecim.foundation.db;

public class TRequest {
  public DBObjectSQLServer db;
  public String serialSql;
  public long cacheOIDs;
  public long lastOID = 0;
  public long maxOID = 0;

  protected TRequest(DBObjectSQLServer _db, String _serialSql, long _cacheOIDs) {
    db = _db;
    serialSql = _serialSql;
    cacheOIDs = 1;
  }

  public synchronized long getNextSerial() throws com.jalnenor.ecim.foundation.basic.ServerException {
    if(lastOID>=maxOID) {
      // The fetched value minus one becomes lastOID, so the fetched value itself is returned next.
      lastOID = DBObjectSQLServerScript.checkCon(db)
            .getNextSerialSql(serialSql)-1;
      maxOID = lastOID + cacheOIDs;
    }
    return ++lastOID;
  }
}
