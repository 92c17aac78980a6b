/*
 * Turns a BasicDataCarrier into bound INSERT or UPDATE prepared statements by reading its fields
 * through the getter AccessorInfo entries in MapInfo (column name to AccessorInfo). It also builds
 * literal SQL WHERE fragments for key lookups. Statements are cached in PrepStatementHT under
 * "Insert-" or "Update-" plus a key from makeKey, and that key encodes the set of persisted
 * fields. A carrier that tracks changed fields therefore gets its own statement for each distinct
 * set of touched fields. A cached statement is prepared again whenever it belongs to a different
 * connection than the caller's. cLastStmt and cLastParams hold the last prepared SQL and a trace
 * of the values bound since; both are reset at each prepare.
 */
package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.BasicDCChangedFieldPersistence;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.DateTool;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.Debug;
import com.jalnenor.ecim.foundation.basic.SQLStringTool;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

public class MapHelperDC2PST extends com.jalnenor.ecim.foundation.dbx.MapHelper {

  /**
   * Maps "Insert-" or "Update-" plus a makeKey result to a PreparedStatement; entries are replaced
   * when stale, never removed.
   */
  private Hashtable PrepStatementHT = new Hashtable();
  String   cLastStmt = null;
  /**
   * Trace of bound values in the form "PV::/1:a/~/2:b/", with a "\nWC::" section for update keys.
   * It grows across calls until the next prepare replaces it.
   */
  StringBuffer cLastParams = new StringBuffer( 5000 );


  MapHelperDC2PST( DBObjectAccess pDboxs, Hashtable mapInfo, int txid ) {

    super( pDboxs, mapInfo, txid );
  }

  private String makeKey( BasicDataCarrier dc ) {

    Vector getters = ReflectUtils.getDCGetters( dc.getClass() );
    StringBuffer ret = new StringBuffer();
    ArrayList fields = new ArrayList();

    Enumeration e = getters.elements();
    while ( e.hasMoreElements() ) {
      String f = ( ( Method )e.nextElement() ).getName().substring( 3 );

      if( addFieldForPersistence( dc, f ) ) {
        ret.append( f + "#" );
        fields.add( f );
      }
    }

    ret.append( "@" + dc.getInternalAutoSerialField() + "@" + StringTool.list( dc.getStoreKeyFields(), "#", false ) );

    return ret.toString();
  }

  /**
   * Every field is persisted for ordinary carriers; for BasicDCChangedFieldPersistence carriers,
   * only the fields reported as touched.
   */
  private final boolean addFieldForPersistence( BasicDataCarrier dc, String f ) {

    return ( ( !( dc instanceof BasicDCChangedFieldPersistence )
      )
      || dc.isFieldTouched( f ) );
  }

  /**
   * Records the persisted field names once per key in FieldsToMap. A later carrier with the same
   * key has the same field set, so skipping it loses nothing.
   */
  private void saveTouchedFieldNames( String key, BasicDataCarrier dc ) {

    if( FieldsToMap.get( key ) != null )
      return;

    Vector getters = ReflectUtils.getDCGetters( dc.getClass() );
    Hashtable fields = new Hashtable();

    Enumeration e = getters.elements();
    while ( e.hasMoreElements() ) {
      String f = ( ( Method )e.nextElement() ).getName().substring( 3 );
      if( addFieldForPersistence( dc, f ) )
        fields.put( f, Boolean.TRUE );
    }
    FieldsToMap.put( key, fields );
  }

  /**
   * pKeyFieldSet and pKeyValues are parallel arrays, and the result holds one condition per key
   * field. Example: field Id mapped to column ID with values {1, 2} gives "ID\tIN ( 1, 2 )"; a
   * single value gives "ID\t= 1"; no values, or a null first value, give "ID\tIS NULL".
   */
  public String[] getQueryKeyConditions( DBConnection dbcon, String[] pKeyFieldSet, Object[][] pKeyValues, String pTableName )
    throws MappingException {

    String mRes[] = new String[ pKeyFieldSet.length ];
    int    mResIdx = 0;

    // A capacity of length+1 with load factor 1 holds all key fields without a rehash.
    HashMap mValMap = new HashMap( pKeyFieldSet.length + 1, ( float )1 );
    boolean mMultiDimMultiKeyNotSupWrn = false;
    for( int i = 0; i < pKeyFieldSet.length; ++i ) {
      mValMap.put( pKeyFieldSet[i], mapConValues( pKeyValues[i] ) );
      // Set when there is more than one key field and any of them has several values; every
      // condition built below then becomes IS NULL.
      mMultiDimMultiKeyNotSupWrn |= pKeyFieldSet.length > 1 && pKeyValues[i].length > 1;
    }
    if( mMultiDimMultiKeyNotSupWrn )
      Dbg.get().println( 2, this, null, "Loading of DCs by multiple multi-dimensional (secondary) keys not " +
                                            "supported (retuning empty result) - was not enabled on BOS: "
                                            + pTableName + "(" + StringTool.list( pKeyFieldSet, ",", false ) + "), dim p1: " +
                                            pKeyValues[0].length + ",..." );

    Enumeration e = MapInfo.keys();

    while ( e.hasMoreElements() ) {
      String colName = ( String )e.nextElement();
      AccessorInfo gi = ( AccessorInfo )MapInfo.get( colName );
      if( gi != null ) {
        // remove rather than get, so each key field is used by at most one column, and any field
        // still in the map afterwards found no column.
        String mCond[] = ( String[] )mValMap.remove( gi.getFieldName() );
        if( mCond != null ) {
          mRes[mResIdx++] = colName +
                            ( mCond.length == 0 || mMultiDimMultiKeyNotSupWrn ? "\tIS NULL" :
                             ( mCond.length == 1 ? "\t= " + mCond[0] : "\tIN ( " + StringTool.list( mCond, ", ", false ) + " )" ) );
        }
      }
    }

    // Fails when any key field found no mapped column; the message lists the fields left in
    // mValMap.
    if( mResIdx != mRes.length || !mValMap.isEmpty() ) {
      throw new MappingException( "MapHelperDC2PST: Could not identify DB columns at table " +
                                  pTableName + " for all condition columns: " + StringTool.list( mValMap.keySet(), ", ", false ) );
    }
    return mRes;
  }

  /**
   * Turns values into SQL literals: Boolean to "1" or "0", Number by toString, Date into a to_Date
   * call with format 'YYYY-MM-DD HH24:MI:SS', and anything else through
   * SQLStringTool.escapeString. Only the first value is tested for null; a null there yields an
   * empty result, which the caller renders as IS NULL.
   */
  private String[] mapConValues( Object[] mVals ) {

    if( mVals.length > 0 && mVals[0] == null )
      return new String[0];

    String mRes[] = new String[ mVals.length ];

    for( int i = 0; i < mVals.length; ++i ) {
      Object o = mVals[i];
      mRes[i] = ( o instanceof Boolean ? ( ( ( Boolean )o ).booleanValue() ? "1" : "0" ) :
                ( o instanceof Number ? o.toString()
                                      : ( o instanceof Date ? "to_Date( '" + DateTool.convertSQLToDBString( ( Date )o ) + "', 'YYYY-MM-DD HH24:MI:SS' )"
                                        : SQLStringTool.escapeString( o.toString() ).toString() ) ) );
    }
    return mRes;
  }

  public PreparedStatement mapInsert( DBConnection con, BasicDataCarrier dc, String tableName )
    throws MappingException {

    String key = makeKey( dc );
    saveTouchedFieldNames( key, dc );
    PreparedStatement p = ( PreparedStatement )PrepStatementHT.get( "Insert-" + key );

    // Compares the cached statement's connection with the caller's by identity; a SQLException
    // from getConnection also forces a new statement.
    try {
      if( p != null && p.getConnection() != con.getConnection() )
        p = null;
    }
    catch( SQLException pSEx ) {
      p = null;
    }

    if( p == null ) {
      p = prepareInsertStmnt( con, dc, tableName );
      PrepStatementHT.put( "Insert-" + key, p );
    }

    // Positions count only bound columns: a column with no AccessorInfo, or one whose field is not
    // persisted, is skipped without advancing i.
    int i = 1;
    String val[] = new String[ MapInfo.size() ];
    Enumeration e = MapInfo.keys();
    while ( e.hasMoreElements() ) {
      String colName = ( String )e.nextElement();
      AccessorInfo gi = ( AccessorInfo )MapInfo.get( colName );
      if( gi != null ) {
        if( addFieldForPersistence( dc, gi.getFieldName() ) ) {
          val[i - 1] = setPSTValue( i, dc, gi, tableName, p );
          ++i;
        }
      }
    }

    int dbg2 = Dbg.get().getChannelByName( "DBXB_DBG2", 6 );
    if( Dbg.get().isLogicalChannelActive( dbg2 ) )
      Dbg.get().println( dbg2, this, null, "Mapped columns to PreparedStatement for INSERT, DC "
        + dc.getClass().getName() + ":\n" + Debug.toString( val ) );

    return p;
  }

  public PreparedStatement mapUpdate( DBConnection con, BasicDataCarrier dc, String tableName )
    throws MappingException {

    String key = makeKey( dc );
    saveTouchedFieldNames( key, dc );

    PreparedStatement p = ( PreparedStatement )PrepStatementHT.get( "Update-" + key );

    try {
      if( p != null && p.getConnection() != con.getConnection() )
        p = null;
    }
    catch( SQLException pSEx ) {
      p = null;
    }

    // The auto-serial column is kept out of SET, compared case-insensitively with the column name.
    // With no serial field, serKey is "" and excludes nothing.
    String serKey = StringTool.nullToEmpty( dc.getInternalAutoSerialField() );
    String storeKeyFields[] = dc.getStoreKeyFields();
    String storeKeyFieldsOrdered[] = new String[ storeKeyFields.length ];
    // Every key field starts mapped to ""; the loop below replaces that with the column found for
    // the field. On a cache miss the statement is prepared while only the keys are filled in.
    HashMap storeKeyFieldMap = new HashMap( storeKeyFields.length + 1, ( float )1 );
    for( int k = 0; k < storeKeyFields.length; ++k )
      storeKeyFieldMap.put( storeKeyFields[k], "" );

    if( p == null ) {
      p = prepareUpdateStmnt( con, dc, tableName, storeKeyFieldMap );
      PrepStatementHT.put( "Update-" + key, p );
    }

    int i = 1;
    int idxStoreKeyFields = 0;
    String val[] = new String[ MapInfo.size() ];

    Enumeration e = MapInfo.keys();
    while ( e.hasMoreElements() ) {
      String colName = ( String )e.nextElement();
      AccessorInfo gi = ( AccessorInfo )MapInfo.get( colName );
      if( gi != null ) {
        String fieldName = gi.getFieldName();
        // Store key fields stay out of the SET bindings; they are collected here in MapInfo order
        // and bound afterwards for the WHERE part.
        if( storeKeyFieldMap.containsKey( fieldName ) ) {
          storeKeyFieldMap.put( fieldName, colName );
          storeKeyFieldsOrdered[idxStoreKeyFields++] = fieldName;
        }
        else if(
          serKey.equalsIgnoreCase( colName ) ? false :
            addFieldForPersistence( dc, gi.getFieldName() ) ) {

          val[i - 1] = setPSTValue( i, dc, gi, tableName, p );
          ++i;
        }
      }
    }
    StringBuffer os = new StringBuffer( 100 );
    // Binds the key fields after all SET values, continuing i, and builds "COL=value" pairs for
    // the log and for cLastParams. Example: with SET values at positions 1 to 3 and key columns ID
    // and TYPE, the keys get positions 4 and 5.
    for( int k = 0; k < storeKeyFieldsOrdered.length; ++k ) {
      String fieldName = storeKeyFieldsOrdered[k];
      String colName = StringTool.emptyToNull( ( String )storeKeyFieldMap.get( fieldName ) );
      AccessorInfo gi = ( colName == null ? null : ( AccessorInfo )MapInfo.get( colName ) );
      // colName is null when no column was found for the key field; this is reported as a
      // MappingException rather than leaving the update without its key.
      if( gi == null )
        throw new MappingException(
          "Missing key field, not located at database table '" + tableName
            + "' for " + dc.getClass().getName() + ": '" + fieldName + "'!" );
      else
        os.append( ( os.length() == 0 ? "" : ", " ) + colName + "=" + setPSTValue( i++, dc, gi, tableName, p ) );
    }

    int dbg2 = Dbg.get().getChannelByName( "DBXB_DBG2", 6 );
    if( Dbg.get().isLogicalChannelActive( dbg2 ) )
      Dbg.get().println( dbg2, this, null, "Mapped columns to PreparedStatement for UPDATE, DC "
        + dc.getClass().getName() + "(" + os + "):\n" + Debug.toString( val ) );

    // Marks the key bindings in the trace, after the SET values.
    cLastParams.append( "\nWC::" + os );
    return p;
  }

  /**
   * Builds the SQL afresh from makeKey and prefixes it with a comment line naming the carrier
   * class; that line becomes part of the prepared text.
   */
  PreparedStatement prepareInsertStmnt( DBConnection con, BasicDataCarrier dc, String tableName )
    throws MappingException {

    try {
      String stmt =
        "-- " + dc.getClass().getName() + "\n" +
          buildInsertStatement( makeKey( dc ), tableName );
      con.setStmtAnnounce( stmt );

      // Restarts the trace so that it describes only this statement.
      cLastParams = new StringBuffer( 5000 );
      cLastStmt = stmt;

      PreparedStatement p = con.getConnection().prepareStatement( stmt );
      return p;
    }
    catch( SQLException ex ) {
      throw new MappingException( "Could not create PreparedStatement for DC \"" + dc.getClass().getName() + "\"", ex );
    }
  }

  /**
   * Works like prepareInsertStmnt for UPDATE, and also passes the serial field and the key-field
   * map to the statement builder.
   */
  PreparedStatement prepareUpdateStmnt( DBConnection con, BasicDataCarrier dc, String tableName, HashMap storeKeyFieldMap )
    throws MappingException {

    try {
      String stmt =
        "-- " + dc.getClass().getName() + "\n" +
          buildUpdateStatement( makeKey( dc ), tableName, dc.getInternalAutoSerialField(), storeKeyFieldMap );
      con.setStmtAnnounce( stmt );

      cLastParams = new StringBuffer( 5000 );
      cLastStmt = stmt;

      PreparedStatement p = con.getConnection().prepareStatement( stmt );
      return p;
    }
    catch( SQLException ex ) {
      throw new MappingException( "Could not create PreparedStatement for DC \"" + dc.getClass().getName() + "\"", ex );
    }
  }

  /**
   * Reads the field through its no-argument getter and binds it at idx via the inherited overload,
   * which also receives the carrier's get_AllowStringsCutToFit flag. It returns the string form of
   * the bound value for logging. Each call appends "PV::/idx:" for the first trace entry, or
   * "~/idx:" later, followed by "value/".
   */
  public String setPSTValue( int idx, BasicDataCarrier dc, AccessorInfo gi, String tableName,
                             PreparedStatement pstmt ) throws MappingException {

    Method getter = gi.getMeth();
    Object data = null;
    try {
      data = getter.invoke( dc, null );
      cLastParams.append( ( cLastParams.length() == 0 ? "PV::" : "~" ) + "/" + idx + ":" );

      String res =
        setPSTValue( idx, data, dc.get_AllowStringsCutToFit(), gi, tableName, pstmt );
      cLastParams.append( res + "/" );
      return res;
    }
    catch( IllegalArgumentException ex ) {
      throw new MappingException( "Could not invoke Getter '" + gi.getMeth() + "' in DC \""
        + dc.getClass().getName() + "\"", ex );
    }
    catch( InvocationTargetException ex ) {
      throw new MappingException( "Could not invoke Getter '" + gi.getMeth() + "' in DC \""
        + dc.getClass().getName() + "\"", ex );
    }
    catch( IllegalAccessException ex ) {
      throw new MappingException( "Could not instantiate DC \"" + dc.getClass().getName() + "\""
        + " while using getter '" + gi.getMeth() + "'", ex );
    }
    catch( MappingException ex ) {
      throw new MappingException(
          "Could not setXXX() with getter '" + gi.getMeth()
          + "' to  PreparedStatement, DC \"" + dc.getClass().getName() + "\" value=\"" + data + "\"", ex );
    }
  }
}
