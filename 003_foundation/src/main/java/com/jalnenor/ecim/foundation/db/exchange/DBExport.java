/*
 * Runs a query's ResultSet through a DBReader and writes each row to a CSV file through CSVWriter,
 * optionally with a header of column names and with every column wrapped in the string separator.
 * All the work happens inside the constructors: they set the option fields first and then call
 * writeFile, so the options must be set before writeFile runs. The main method connects through
 * DBConnect, executes the SQL given on the command line and exports the result.
 */
package com.jalnenor.ecim.foundation.db.exchange;

import java.io.FileWriter;
import java.sql.Connection;
import java.sql.ResultSet;

/**************************************************************************
**
**     DBExport
**
*/
public class DBExport
{
  DBImportReader        reader = null;
  CSVWriter         writer = null;
  String[]            columnNames = null;
  protected boolean     withColumnNames = true;
  protected boolean     alwaysStringSep = false;  // write every column with string separator
  
  
  public DBExport ( ResultSet _rs, String file, boolean _withColumnNames ) {
    
    withColumnNames = _withColumnNames;
    writeFile(_rs,file);
    
  }


  public DBExport ( ResultSet _rs, String file, boolean _withColumnNames, boolean _alwaysStringSep ) {
    
    alwaysStringSep = _alwaysStringSep;
    withColumnNames = _withColumnNames;
    writeFile(_rs,file);
    
  }


  /**
   * Uses the field defaults: column names are written and alwaysStringSep stays false.
   */
  public DBExport ( ResultSet _rs, String file ) {
    
    writeFile(_rs,file);
    
  }


  protected void writeFile ( ResultSet _rs, String file ) {
    
    try {

      reader = new DBReader(_rs);
      
      int cn = reader.getColumns();
      // Column names are read before the writer is built because CSVWriter takes them in its
      // constructor; index i is zero-based here and DBReader maps it to JDBC's one-based index.
      columnNames = new String[cn];
      for ( int i=0; i<cn; i++ ) {
        columnNames[i] = reader.getColumnName(i);
      }
      
      writer = new CSVWriter(new FileWriter(file),columnNames,withColumnNames,alwaysStringSep);
      
      while ( reader.hasMoreRows() ) {
        DBDataRow row = reader.getRow();
        // getRow returns null once the ResultSet is exhausted, so such a result is skipped instead
        // of written.
        if ( row != null ) {
          writer.write(row);
        }
      }

      reader.close();
      writer.close();
      
    }

    catch ( Throwable t ) {
      // Any failure, whether opening the file or reading a row, ends the export after printing the
      // stack trace; the constructor itself does not throw.
      t.printStackTrace();
    }
    
  }
  
  
  public static void main ( String[] args )  {
    
    // Accepts exactly a file and an SQL statement, plus an optional header flag; anything else
    // prints the usage with DBConnect's parameter names and exits with -1.
    if ( args.length < 2 || args.length > 3 ) {
      System.err.println("Error in parameters.\nUsage: java <options> com.jalnenor.ecim.foundation.db.exchange.DBExport" +
        " < file> <sql-select-statement> [<whithColumNames>]\n<withColumnNames>: true | false\n" + DBConnect.getParameterNames());  
      System.exit(-1);
    }
    
    try {
      
      String file = args[0];
      String          sql = args[1];
      
      boolean b = true;
      if ( args.length == 3 ) {
        String withNames = args[2];
        // The flag is matched case-sensitively, so only exactly "true" or "false" is accepted;
        // without the flag the header is written.
        if ( withNames.compareTo("true") == 0 ) {
          b = true;
        }
        else
        if ( withNames.compareTo("false") == 0 ) {
          b = false;
        }
        else {
          System.err.println("Error in parameters.\nUsage: java <options> com.jalnenor.ecim.foundation.db.exchange.DBExport" +
            " < file> <sql-select-statement> [<whithColumNames>]\n<withColumnNames>: true | false\n" + DBConnect.getParameterNames());  
          System.exit(-1);
        }
      }
      
      Connection con = DBConnect.connect();
      new DBExport(con.createStatement().executeQuery(sql),file,b);
      
    }

    catch ( Throwable t ) { t.printStackTrace(); }
    
  }


  public void exportWithColumnNames ( boolean _b ) {
    withColumnNames = _b;
  }

  
} /*** DBExport ***/
