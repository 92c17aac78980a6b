/*
 * Creates BasicDataCarrier objects from ResultSet rows and fills each field mapped in MapInfo
 * (column name to AccessorInfo). A field is set through its setter or, when there is none, through
 * dc.set by field name. Values are converted by the setter's parameter type, and each filled value
 * adds a rough byte estimate to a running total. That total, together with the size of earlier
 * results, decides whether a Blob read into a byte[] field is loaded. A failure on one field is
 * logged and leaves that field unset instead of aborting the row.
 */
package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.ReflectTool;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

public class MapHelperRS2DC extends com.jalnenor.ecim.foundation.dbx.MapHelper {

  /**
   * Stored at construction and only returned by getMappedFieldNamesOrdered; may be null.
   */
  final String cMappedFieldNamesOrdered[];

  MapHelperRS2DC( DBObjectAccess pDboxs, Hashtable mapInfo, int txid, String pMappedFieldNamesOrdered[] ) {

    super( pDboxs, mapInfo, txid );
    cMappedFieldNamesOrdered = pMappedFieldNamesOrdered;
  }

  public MapHelperRS2DC( DBObjectAccess pDboxs, Hashtable mapInfo, int txid ) {

    this( pDboxs, mapInfo, txid, null );
  }

  String[] getMappedFieldNamesOrdered() {

    return cMappedFieldNamesOrdered;
  }

  /**
   * Instantiates dc reflectively, then reads each mapped column by name from the current row of
   * rs. pPrevResSize is the estimate for rows already loaded, and pMaxEstSize is the budget passed
   * on to the Blob check.
   */
  protected BasicDataCarrier map( DBSQLAccess dboxs, Class dc, ResultSet rs, ResultSetMetaData md, long pPrevResSize, long pMaxEstSize )	throws MappingException {

    BasicDataCarrier newdc = null;
    long mCurEstSize = 0;

    try {
      newdc = ( BasicDataCarrier )ReflectTool.newInstance( dc );

      Enumeration e = MapInfo.keys();
      while ( e.hasMoreElements() ) {
        String colName = ( String )e.nextElement();
        AccessorInfo gi = ( AccessorInfo )MapInfo.get( colName );

        if( gi != null ) {
          mCurEstSize = setDCValue( dboxs, newdc, gi, dboxs.getObjectFromResult( rs, rs.findColumn( colName ), md ), mCurEstSize, pPrevResSize, pMaxEstSize );
        }
      }

      // The +1 keeps the stored estimate at least 1 even when every value was null.
      newdc.setLoadedEstimatedSize( mCurEstSize + 1 );
      return newdc;
    }
    catch( IllegalAccessException ex ) {
      throw new MappingException( "Could not instantiate DC \"" + dc.getName() + "\"", ex );
    }
    catch( InstantiationException ex ) {
      throw new MappingException( "Could not instantiate DC \"" + dc.getName() + "\"", ex );
    }
    catch( SQLException ex ) {
      throw new MappingException( "Could not get results from resultset for DC \"" + dc.getName() + "\"", ex );
    }
  }

  /**
   * Uses the inherited cDboxs, no earlier results and a budget of 100000; the returned estimate is
   * discarded.
   */
  public void setDCValue( DataCarrier dc, AccessorInfo gi, Object data ) {

    setDCValue( cDboxs, dc, gi, data, 0, 0, 100000 );
  }

  /**
   * Returns pCurEstSize plus this value's estimate: Long and Date 20, Boolean 13, String 12 plus
   * two per character, BigDecimal 80, byte[] 12 plus its length, and anything else 112. A null
   * adds 0, and a value that is not set adds nothing.
   */
  final long setDCValue( DBSQLAccess dboxs, BasicDataCarrier dc, AccessorInfo gi, Object data,
                         long pCurEstSize, long pPrevResSize, long pMaxEstSize ) {

    Class type = gi.getParamType();
    Method setter = gi.getMeth();
    String fieldName = gi.getFieldName();
    DBTableColumnInfo dtci = gi.getDBColumnInfo();
    try {
      // Registers the Java type against the column's type name and type whenever column info is
      // known.
      if( dtci != null && dboxs != null )
        dboxs.addKnownQueryTypeMapping( type, dtci.getColumTypeName(), dtci.getType() );

      if( type.equals( Long.class ) ) {
        setDCValue( fieldName, setter, dc, objToLong( data ) );
        pCurEstSize += ( data == null ? 0 : 20 );
      }
      else if( type.equals( Boolean.class ) ) {
        setDCValue( fieldName, setter, dc, objToBoolean( data ) );
        pCurEstSize += ( data == null ? 0 : 12 + 1 );
      }
      else if( type.equals( String.class ) ) {
        String s = ( data == null ? null : data.toString() );
        setDCValue( fieldName, setter, dc, s );
        pCurEstSize += ( s == null ? 0 : 12 + 2 * s.length() );
      }
      else if( type.equals( Date.class ) ) {
        setDCValue( fieldName, setter, dc, (Date)data );
        pCurEstSize += ( data == null ? 0 : 20 );
      }
      else if( type.equals( BigDecimal.class ) ) {
        setDCValue( fieldName, setter, dc, (BigDecimal)data );
        pCurEstSize += ( data == null ? 0 : 80 );
      }
      else if( type.equals( byte[].class )
               && ( data == null || data instanceof byte[] ) ) {
        setDCValue( fieldName, setter, dc, (byte[])data );
        pCurEstSize += ( data == null ? 0 : 12 + ( (byte[])data ).length );
      }
      else if( type.equals( byte[].class ) && data instanceof Blob ) {
        Blob b = ( Blob )data;
        // Example with pMaxEstSize 100000: earlier results of 50000, this row's 100 and a
        // 20000-byte Blob total 70100, and 20000 <= 25000, so the Blob loads. A 30000-byte Blob
        // exceeds 25000, so the field is left unset and a message is logged once.
        long mSize = b.length();
        // only load the blob if it fits into the estimated result size budget
        if( ( pPrevResSize + pCurEstSize + mSize <= pMaxEstSize )
            && mSize <= pMaxEstSize / 4 ) {

          // JDBC Blob positions start at 1, so this reads the whole Blob.
          setDCValue( fieldName, setter, dc, b.getBytes( 1, (int)mSize ) );
          pCurEstSize += ( data == null ? 0 : 12 + mSize );
        }
        else {
          DBObjectAccess.logMessageOnce( 3, 0, this, null, null, "",
                                         "Blob not loaded (NULL), size exceeds limit of estimated results: ",
                                         "" + ( pPrevResSize + pCurEstSize ) + "+" + mSize + " > " + pMaxEstSize
                                         + " OR " + mSize + " > " + pMaxEstSize / 4 + " !!!" );
        }
      }
      else if( type.equals( InputStream.class ) && data instanceof Blob ) {
        // The Blob's binary stream is handed over instead of its bytes, so a fixed 112 counts
        // toward the estimate whatever the Blob size.
        setDCValue( fieldName, setter, dc, ( data == null ? null : ( (Blob)data ).getBinaryStream() ) );
        pCurEstSize += ( data == null ? 0 : 112 );
      }
      else if( ( data != null && !type.isAssignableFrom( data.getClass() ) ) ) {
        DBObjectAccess.logMessage( 2, this, "setDCValue(). Error filling DC. Unsupported Type: ["
                                   + type.getName() + "]." );
      }
      else {
        setDCValue( fieldName, setter, dc, data );
        pCurEstSize += ( data == null ? 0 : 112 );
      }
    }
    catch( Exception e ) {
      DBObjectAccess.logMessage( 2, this, "setDCValue(). Error filling DC ["
        + dc.getClass().getName()
        + "] using method "
        + setter.getName()
        + " where value="
        + data
        + ( data != null ? " and requested type=" + type
          + ", value class " + data.getClass().getName() : "" ) + ": " + e );
    }
    return ( pCurEstSize );
  }

  /**
   * Uses the reflective setter when the AccessorInfo has one, otherwise the carrier's generic set
   * by field name.
   */
  final void setDCValue( String f, Method m, BasicDataCarrier dc, Object v ) throws IllegalArgumentException, IllegalAccessException, java.lang.reflect.InvocationTargetException {

    if( m != null )
      m.invoke( dc, v );
    else
      dc.set( f, v );
  }
}
