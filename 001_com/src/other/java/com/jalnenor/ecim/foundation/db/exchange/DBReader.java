/*
 * Adapts a JDBC ResultSet to the DBImportReader row interface, turning each result row into a
 * DBDataRow of strings. The constructor caches the column count and SQL types from the metadata.
 * getRow and hasMoreRows share the lastRowReaded and rowsAvailable flags, so hasMoreRows can
 * advance the cursor early and the following getRow returns that same row instead of skipping it.
 * Binary and long character columns are converted by SQLStringTool or, when blob export is on,
 * written to numbered files.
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

/**
 * implementation of a jdbc based reader
 */
public class DBReader implements DBImportReader {
  
  /**
   * Built once at construction from month, day, 12-hour-clock hour and minute; setFilePreFix
   * replaces it.
   */
  protected String  filePrefix   = new SimpleDateFormat("MM_dd_hh_mm").
    format(new Date());
  
  /**
   * Suffix of the next blob file; it grows by one per file written, so names run prefix.1,
   * prefix.2 and so on.
   */
  protected long    fileNum      = 1;
  
  protected boolean blobInFile   = false;
  
  public DBReader(ResultSet _rs) throws ServerException {
    super();
    try {
      this.rs = _rs;
      this.meta = rs.getMetaData();
      this.columnCount = meta.getColumnCount();
      this.columnTypes = new int[this.columnCount];
      for (int i = 0; i < this.columnCount; i ++) {
        // The types array is zero-based while JDBC column indexes start at 1, hence i + 1.
        this.columnTypes[i] = meta.getColumnType(i + 1);
      }
    } catch (Throwable t) {
      throw new ServerException(t.getMessage(), t);
    }
  }
  
  /**
   * True means the current cursor row was already handed out (or none was fetched yet), so the
   * next access must call rs.next() first.
   */
  protected boolean     lastRowReaded  = true;
  
  protected boolean     rowsAvailable  = true;
  
  protected ResultSet   rs             = null;
  
  protected int         columnCount    = 0;
  
  protected ResultSetMetaData meta           = null;
  
  protected String[]    columns        = null;
  
  protected int[]       columnTypes    = null;
  
  public int getColumns() {
    return this.columnCount;
  }
  
  public String getColumnName(int idx) throws ServerException {
    try {
      if (this.meta == null) {
        return null;
      }
      return this.meta.getColumnName(idx + 1);
    } catch (Throwable t) {
      throw new ServerException(t.getMessage(), t);
    }
  }
  
  public DBDataRow getRow() throws ServerException {
    try {
      DBDataRow dr;
      // After hasMoreRows has advanced, this flag is false and the already fetched row is returned
      // here without moving again.
      if (this.lastRowReaded) {
        this.rowsAvailable = this.rs.next();
        this.lastRowReaded = false;
      }
      if (!this.rowsAvailable) {
        dr = null;
      } else {
        this.lastRowReaded = true;
        dr = new DBDataRow(this.columnCount);
        for (int i = 0; i < this.columnCount; i ++) {
          switch (this.columnTypes[i]) {
            case Types.BINARY:
            case Types.VARBINARY:
            case Types.LONGVARBINARY:
            case Types.LONGVARCHAR:
              // A null byte value goes to convertBinary even when file export is on.
              if (this.blobInFile && this.rs.getBytes(i + 1) != null){
                  FileOutputStream file = new FileOutputStream(this.filePrefix+'.'+this.fileNum);
                  // fileNum is incremented only after the name is built, so the stored name
                  // matches the file opened above.
                  dr.setValue(i, "FILE: " + this.filePrefix + '.' + this.fileNum++);
                  file.write(this.rs.getBytes(i+1));
                  file.close();
              }else{
                  dr.setValue(i, SQLStringTool.convertBinary(this.rs.getBytes(i + 1)));
              }
              break;
            
            default:
              dr.setValue(i, this.rs.getString(i + 1));
          }
        }
      }
      return dr;
    } catch (Throwable t) {
      throw new ServerException(t.getMessage(), t);
    }
  }
  
  public void close() throws ServerException {
    try {
      this.rs.close();
      this.rowsAvailable = false;
    } catch (Throwable t) {
      throw new ServerException(t.getMessage(), t);
    }
  }
  
  public boolean hasMoreRows() throws ServerException {
    try {
      // Once rows are exhausted, next() is not called again.
      if (this.lastRowReaded && this.rowsAvailable) {
        this.rowsAvailable = this.rs.next();
        this.lastRowReaded = false;
      }
      return this.rowsAvailable;
    } catch (Throwable t) {
      throw new ServerException(t.getMessage(), t);
    }
  }
  
  public void setFilePreFix(String _p) {
    this.filePrefix = _p;
  }
  
  public void setExportBlob(boolean _b) {
    this.blobInFile = _b;
  }
}
