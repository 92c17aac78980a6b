/*
 * Writes the bytes of the first column of the first row of a query result into one file as raw
 * binary. The main method takes a target file and an SQL statement, connects through DBConnect and
 * runs the query.
 */
package com.jalnenor.ecim.foundation.db.exchange;

import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.ResultSet;

/**************************************************************************
**
**     DBExportBlob
**
*/
public class DBExportBlob
{
  DBImportReader        reader = null;
  CSVWriter         writer = null;
  String[]            columnNames = null;
    
  
  public DBExportBlob ( ResultSet rs, String blobFile ) {
    
    try {
    
      // Only the first row is read; an empty result or a null value in column 1 creates no file.
      if ( rs.next() ) {
        byte[] blob = rs.getBytes(1);
        if ( blob != null ) {
          FileOutputStream os = new FileOutputStream(blobFile);
          os.write(blob);
          os.close();
        }
      }
    
    }
    
    catch ( Throwable t ) { 
      // On failure the message names the target file before the stack trace is printed.
      System.err.println("Fehler beim Schreiben von '" + blobFile + "'");
      t.printStackTrace(); 
    }
   
  }
  
  
  public static void main ( String[] args )  {
    
    if ( args.length != 2 ) {
      System.err.println("Error in parameters.\nUsage: java <options> com.jalnenor.ecim.foundation.db.exchange.DBExportBlob" +
        " < file> <sql-select-statement>\n" + DBConnect.getParameterNames());  
      System.exit(-1);
    }
    
    try {
      
      String file = args[0];
      String sql = args[1];
      
      Connection con = DBConnect.connect();
      new DBExportBlob(con.createStatement().executeQuery(sql),file);
      
    }

    catch ( Throwable t ) { t.printStackTrace(); }
    
  }
  
  
} /*** DBExportBlob ***/
