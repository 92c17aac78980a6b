/*
 * Binds the values of a Hashtable, keyed by column name, to an INSERT or UPDATE prepared statement
 * for one table. MapInfo (column name to Java class) supplies both the column list and the type of
 * each value. Each statement is built and prepared on first use, then kept in a field and reused
 * on later calls, whatever connection or table name those calls pass. Placeholder positions follow
 * MapInfo's key enumeration, so MapInfo must keep the same keys, and so the same order, between
 * building and binding. NullValue entries are passed on as Java null.
 */
package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.Debug;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

public class MapHelperHashtablePST extends com.jalnenor.ecim.foundation.dbx.MapHelper {

  /**
   * Prepared on the first mapInsert and kept for the life of this helper; nothing here resets it.
   */
  PreparedStatement PrepStatementInsert = null;
  PreparedStatement PrepStatementUpdate = null;


  MapHelperHashtablePST( DBObjectAccess pDboxs, Hashtable mapInfo, int txid ) {

    super( pDboxs, mapInfo, txid );
  }

  public PreparedStatement mapInsert( DBConnection con, Hashtable dataTable, String tableName )
    throws MappingException {

    // Must run first so that PrepStatementInsert is non-null before any value is bound.
    prepareInsertStmnt( con, tableName );

    // JDBC parameter indexes start at 1; val keeps the string form of each bound value at index
    // i-1 for the debug dump.
    int i = 1;
    String val[] = new String[ MapInfo.size() ];
    Enumeration e = MapInfo.keys();
    while ( e.hasMoreElements() ) {
      String colName = ( String )e.nextElement();
      // A column missing from dataTable also yields null here, so it is passed on the same way as
      // a NullValue.
      Object data = dataTable.get( colName );
      if( data instanceof NullValue )
        data = null;

      Class type = ( Class )MapInfo.get( colName );
      val[i - 1] = setPSTValue( i, data, type, tableName, PrepStatementInsert );
      i++;
    }

    int dbg2 = Dbg.get().getChannelByName( "DBXB_DBG2", 6 );
    if( Dbg.get().isLogicalChannelActive( dbg2 ) )
      Dbg.get().println( dbg2, this, null, "Mapped columns to PreparedStatement for INSERT into table "
        + tableName + ":\n" + Debug.toString( val ) );

    return PrepStatementInsert;
  }

  public PreparedStatement mapUpdate( DBConnection con, Hashtable dataTable, String tableName )
    throws MappingException {

    prepareUpdateStmnt( con, tableName );
    int i = 1;
    String val[] = new String[ MapInfo.size() ];
    Enumeration e = MapInfo.keys();
    while ( e.hasMoreElements() ) {
      String colName = ( String )e.nextElement();
      Object data = dataTable.get( colName );
      if( data instanceof NullValue )
        data = null;
      // OBJECT_ID is left out of the SET list because it is bound last, for the "where OBJECT_ID=
      // ?" placeholder. i only advances for bound columns, so after the loop it holds the WHERE
      // position.
      if( !"OBJECT_ID".equalsIgnoreCase( colName ) ) {

        Class type = ( Class )MapInfo.get( colName );
        val[i - 1] = setPSTValue( i, data, type, tableName, PrepStatementUpdate );
        i++;
      }
    }
    // OBJECT_ID must be a Long in dataTable, or the cast throws ClassCastException; if it is
    // absent, null is passed.
    Long o = ( Long )dataTable.get( "OBJECT_ID" );
    String os = setPSTValue( i, o, Long.class, tableName, PrepStatementUpdate );
    int dbg2 = Dbg.get().getChannelByName( "DBXB_DBG2", 6 );
    if( Dbg.get().isLogicalChannelActive( dbg2 ) )
      Dbg.get().println( dbg2, this, null, "Mapped columns to PreparedStatement for UPDATE table " + tableName + "(OID:"
        + os + "):\n" + Debug.toString( val ) );
    return PrepStatementUpdate;
  }

  boolean prepareInsertStmnt( DBConnection con, String tableName ) throws MappingException {

    try {
      if( PrepStatementInsert == null ) {
        String stmt = buildInsertStatement( tableName );
        // The SQL comment line becomes part of the prepared text and names the kind of source
        // data.
        stmt = "-- java.util.Hashtable\n" + stmt;
        con.setStmtAnnounce( stmt );
        PrepStatementInsert = con.getConnection().prepareStatement( stmt );
      }
      return true;
    }
    catch( SQLException ex ) {
      throw new MappingException( "Could not create PreparedStatement for table " + tableName + ".", ex );
    }
  }

  boolean prepareUpdateStmnt( DBConnection con, String tableName ) throws MappingException {

    try {
      if( PrepStatementUpdate == null ) {

        String stmt = buildUpdateStatement( tableName );
        con.setStmtAnnounce( stmt );
        stmt = "-- java.util.Hashtable\n" + stmt;
        con.setStmtAnnounce( stmt );
        PrepStatementUpdate = con.getConnection().prepareStatement( stmt );
      }
      return false;
    }
    catch( SQLException ex ) {
      throw new MappingException( "Could not create PreparedStatement for table " + tableName + ".", ex );
    }
  }

  /**
   * For keys A and B and table T this returns "INSERT INTO T (A, B) VALUES (?, ?) ", one
   * placeholder per MapInfo key in enumeration order.
   */
  String buildInsertStatement( String tableName ) {

    StringBuffer sb1 = new StringBuffer( 500 );
    StringBuffer sb2 = new StringBuffer( 50 );
    Enumeration e = MapInfo.keys();
    while ( e.hasMoreElements() ) {
      String colName = ( String )e.nextElement();
      sb1.append( colName );
      sb2.append( "?" );
      if( e.hasMoreElements() ) {
        sb1.append( ", " );
        sb2.append( ", " );
      }
    }

    return "INSERT INTO " + tableName + " (" + sb1.toString() + ") VALUES (" + sb2.toString() + ") ";
  }

  /**
   * For keys OBJECT_ID, NAME and AGE enumerated in that order and table T, this returns "UPDATE T
   * SET NAME= ? , AGE= ?  where OBJECT_ID= ?". OBJECT_ID is matched case-insensitively.
   */
  String buildUpdateStatement( String tableName ) {

    StringBuffer sb = new StringBuffer( 600 );
    Enumeration e = MapInfo.keys();
    while ( e.hasMoreElements() ) {
      String colName = ( String )e.nextElement();
      if( !"OBJECT_ID".equalsIgnoreCase( colName ) ) {
        if( sb.length() > 0 )
          sb.append( ", " );
        sb.append( colName + "= ? " );
      }
    }
    return "UPDATE " + tableName + " SET " + sb.toString() + " where OBJECT_ID= ?";
  }
}
