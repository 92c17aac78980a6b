/*
 * Row source for the exporter: callers read the column count and names, then loop on hasMoreRows
 * and getRow until no rows remain, and call close at the end.
 */
package com.jalnenor.ecim.foundation.db.exchange;

import com.jalnenor.ecim.foundation.basic.ServerException;

/**************************************************************************
**
**     DBImportReader
**
*/
public interface DBImportReader {

  public int          getColumns              ()                    throws ServerException;
  public String       getColumnName           ( int columnIndex )   throws ServerException;
  public boolean      hasMoreRows             ()                    throws ServerException;
  public DBDataRow    getRow                  ()                    throws ServerException;
  public void         close                   ()                    throws ServerException;
    
} /*** DBImportReader ***/
