/*
 * Adapts a JDBC ResultSet to DBImportReader and turns each row into a DBDataRow. The column types
 * are fetched once in the constructor. getRow converts binary and LONGVARCHAR columns with
 * SQLStringTool.convertBinary or, when blob export is on, writes them to numbered files and stores
 * a reference instead. hasMoreRows and getRow share a one-row lookahead through lastRowReaded and
 * rowsAvailable, so the cursor moves at most once per returned row.
 */
package com.jalnenor.ecim.foundation.db.exchange;

import com.jalnenor.ecim.foundation.basic.SQLStringTool;
import com.jalnenor.ecim.foundation.basic.ServerException;

import java.io.FileOutputStream;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Date;

/**************************************************************************
**
**     DBReader
**
*/
public class DBReader implements DBImportReader {

  /**
   * Prefix of the blob file names, set from the current time in the constructor unless replaced by
   * setFilePreFix.
   */
  protected String        filePrefix = null;
  protected long          fileNum = 1;
  protected boolean       blobInFile = false;
  
  
  public DBReader ( ResultSet _rs ) throws ServerException {
    
    SimpleDateFormat formatter = new SimpleDateFormat("mm_dd_hh_mm");
    Date date = new Date();
    filePrefix = formatter.format(date);
    
    try {
      
      rs = _rs;
      meta = rs.getMetaData();
      
      columnCount = meta.getColumnCount();
      // Caches the JDBC type codes zero-based, so columnTypes[0] holds the type of JDBC column 1.
      columnTypes = new int[columnCount];
      for ( int i=0; i<columnCount; i++ ) {
        columnTypes[i] = meta.getColumnType(i+1);
      }
      
    }

    catch ( Throwable t ) { throw new ServerException(t.getMessage(),t); }
    
  }
  
  
  /**
   * True when the cursor's current row has already been returned by getRow, or when no row has
   * been fetched yet; the next check must then call rs.next().
   */
  protected boolean       lastRowReaded = true;
  protected boolean       rowsAvailable = true;
  protected ResultSet     rs = null;
  protected int           columnCount = 0;
  protected ResultSetMetaData meta = null;
  protected String[]      columns = null;
  protected int[]         columnTypes = null;
  

  public int getColumns () {
    return columnCount;
  }


  public String getColumnName ( int idx ) throws ServerException {
    
    try {
      if ( meta == null ) {
        return null;
      }
      return meta.getColumnName(idx+1);
    }

    catch ( Throwable t ) { 
      throw new ServerException(t.getMessage(),t);
    }
    
  }


  public DBDataRow getRow () throws ServerException {
    
    try {
      
      // Advances only if the previous row was consumed; after hasMoreRows the cursor already sits
      // on the pending row.
      if ( lastRowReaded ) {
        rowsAvailable = rs.next();
        lastRowReaded = false;
      }
      
      if ( ! rowsAvailable ) {
        return null;
      }

      lastRowReaded = true;
      
      DBDataRow    dr = new DBDataRow(columnCount);

      for ( int i=0; i<columnCount; i++ ) {
        switch ( columnTypes[i] ) {
          case Types.LONGVARBINARY:
          case Types.VARBINARY:
          case Types.BINARY:
          case Types.LONGVARCHAR:
            // Example with blobInFile on and fileNum 1: the bytes go to file prefix.1, the cell
            // gets "FILE: prefix.1" and fileNum becomes 2. Null values fall through to
            // convertBinary.
            if ( blobInFile && rs.getBytes(i+1) != null ) {
              FileOutputStream file = new FileOutputStream(filePrefix + "." + fileNum);
              dr.setValue(i, "FILE: " + filePrefix + "." + (fileNum++));
              file.write(rs.getBytes(i+1));
              file.close();
              break;
            }
            dr.setValue(i, SQLStringTool.convertBinary(rs.getBytes(i+1)));
            break;
          default:
            dr.setValue(i, rs.getString(i+1));
        }
      }
      
      return dr;
        
    }

    catch ( Throwable t ) { throw new ServerException(t.getMessage(),t); }
    
  }


  public void close () throws ServerException {
    
    try {
      rs.close();
      rowsAvailable = false;
    }
    
    catch ( Throwable t ) { throw new ServerException(t.getMessage(),t); }
    
  }
  

  public boolean hasMoreRows() throws ServerException {
    
    try {
      
      // Repeated calls without getRow do not skip rows, because the cursor moves only after a row
      // has been consumed.
      if ( lastRowReaded && rowsAvailable ) {
        rowsAvailable = rs.next();
        lastRowReaded = false;
      }
      
      return rowsAvailable;
      
    }
    
    catch ( Throwable t ) { throw new ServerException(t.getMessage(),t); }
    
  }


  public void setFilePreFix ( String _p ) {
    filePrefix = _p;
  }


  public void setExportBlob ( boolean _b ) {
    blobInFile = _b;
  }


} /*** DBReader ***/
