/*
 * Fills a new data carrier from the current row of a ResultSet and estimates its size in memory.
 * map creates the carrier, fetches the value for each MapInfo column through dboxs and passes it
 * to setDCValue. setDCValue converts the value to the setter's parameter type, calls the setter
 * (or dc.set when none is mapped) and adds a per-type estimate to a running size. That size,
 * together with the size of earlier rows and a maximum, decides whether Blob contents are loaded.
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

public class MapHelperRS2DC extends MapHelper {
	/**
	 * Field names in mapping order as supplied; null when the carrier was built through the
	 * deprecated constructor.
	 */
	final String[] cMappedFieldNamesOrdered;
	
	MapHelperRS2DC( DBObjectAccess pDboxs, Hashtable mapInfo, int txid, String[] pMappedFieldNamesOrdered) {
		super( pDboxs, mapInfo, txid);
		cMappedFieldNamesOrdered= pMappedFieldNamesOrdered;
	}
	
	@Deprecated
	/**
	 * use bos with map-order-dependent constructor instead
	 */
	public MapHelperRS2DC( DBObjectAccess pDboxs, Hashtable mapInfo, int txid) {
		this( pDboxs, mapInfo, txid, null);
	}
	
	String[] getMappedFieldNamesOrdered() { return cMappedFieldNamesOrdered; }
	
	protected BasicDataCarrier map(DBSQLAccess dboxs, Class dc, ResultSet rs, ResultSetMetaData md, long pPrevResSize, long pMaxEstSize)
    throws MappingException {
        BasicDataCarrier newdc = null;
        long mCurEstSize= 0;

        try {
            newdc = (BasicDataCarrier) ReflectTool.newInstance(dc);

            for (final Enumeration e = MapInfo.keys(); e.hasMoreElements();) {
                final String colName = (String) e.nextElement();
                final AccessorInfo gi = (AccessorInfo) MapInfo.get(colName);

                if (gi != null)
                	mCurEstSize= setDCValue( dboxs, newdc, gi, dboxs.getObjectFromResult( rs, rs.findColumn( colName), md), mCurEstSize, pPrevResSize, pMaxEstSize);
            }
            // The stored size is the estimate plus one, so it is at least 1 even when every value
            // was null.
            newdc.setLoadedEstimatedSize( mCurEstSize+ 1);
            return newdc;
        } catch (IllegalAccessException ex) {
            throw new MappingException("Could not instantiate DC \""+ dc.getName()+"\"", ex);
        } catch (InstantiationException ex) {
            throw new MappingException("Could not instantiate DC \""+ dc.getName()+"\"", ex);
        } catch (SQLException ex) {
            throw new MappingException("Could not get results from resultset for DC \""+ dc.getName()+"\"", ex);
        }
    }

    
    /**
     * @deprecated use setDCValue( DBSQLAccess dboxs, BasicDataCarrier dc, AccessorInfo gi, Object data, long pCurEstSize, long pPrevResSize, long pMaxEstSize) instead
     */
	@Deprecated
	public void setDCValue( DataCarrier dc, AccessorInfo gi, Object data )
	{ setDCValue( cDboxs, dc, gi, data, 0, 0, 100000); }

	
    /**
     * Enters values into newly instanciated dc using set..() or using set() if no set..() method is mapped to the data member
     * @param dboxs DBSQLAccess
     * @param dc BasicDataCarrier
     * @param gi AccessorInfo
     * @param data Object
     * @param pCurEstSize long
     * @param pPrevResSize long
     * @param pMaxEstSize long
     * @return long
     */
	final long setDCValue( DBSQLAccess dboxs, BasicDataCarrier dc, AccessorInfo gi, Object data, long pCurEstSize, long pPrevResSize, long pMaxEstSize)
	{
		// Returns pCurEstSize plus an estimate for this value: 20 for Long or Date, 13 for
		// Boolean, 12 plus twice the length for String (18 for "abc"), 80 for BigDecimal, 12 plus
		// the length for byte arrays, and 112 for streams and other types. A null value adds
		// nothing.
		final Class type = gi.getParamType();
		final Method setter = gi.getMeth();
		final String fieldName= gi.getFieldName();
		final DBTableColumnInfo dtci= gi.getDBColumnInfo();
		try {
			if( dtci != null && dboxs != null)
				dboxs.addKnownQueryTypeMapping( type, dtci.getColumTypeName(), dtci.getType());

			if (type.equals(Long.class)) {
				setDCValue( fieldName, setter, dc, objToLong(data));
				pCurEstSize+= data == null? 0: 20;
			} else if (type.equals(Boolean.class)) {
				setDCValue( fieldName, setter, dc, objToBoolean(data));
				pCurEstSize+= data == null? 0: 13;
			} else if (type.equals(String.class)) {
				final String s= data == null? null: data.toString();
				setDCValue( fieldName, setter, dc, s);
				pCurEstSize+= s == null? 0: 12+ 2* s.length();
			} else if (type.equals(Date.class)) {
				// The value is passed unconverted; if its type does not match, invoke throws and
				// the exception is logged below.
				setDCValue( fieldName, setter, dc, data);
				pCurEstSize+= data == null? 0: 20;
			} else if (type.equals(BigDecimal.class)) {
				setDCValue( fieldName, setter, dc, data);
				pCurEstSize+= data == null? 0: 80;
			} else if (type.equals(byte[].class) && (data == null || data instanceof byte[])) {
				setDCValue( fieldName, setter, dc, data);
				pCurEstSize+= data == null? 0: 12+ ((byte[])data).length;
			} else if (type.equals(byte[].class) && data instanceof Blob) {
				final Blob b= (Blob)data;
				final long mSize= b.length();

				// A Blob is read only if the running total stays within pMaxEstSize and the Blob
				// is at most a quarter of it. With a maximum of 100000, earlier rows at 60000, the
				// current estimate at 100 and a 30000-byte Blob, the total of 90100 fits, but
				// 30000 exceeds 25000, so the field stays unset.
				if( pPrevResSize+ pCurEstSize+ mSize <= pMaxEstSize && mSize <= pMaxEstSize/ 4) {
					setDCValue( fieldName, setter, dc, b.getBytes(1, (int)mSize));
					pCurEstSize+= data == null? 0: 12+ mSize;
				} else {
					DBObjectAccess.logMessageOnce( 3, 0, this, null, null, "", "Blob not loaded (NULL), size exceeds limit of estimated results: ", ""+ (pPrevResSize+ pCurEstSize)+
							"+"+ mSize+ " > "+ pMaxEstSize+ " OR "+ mSize+ " > "+ pMaxEstSize/ 4+ " !!!");
				}
			} else if (type.equals( InputStream.class) && data instanceof Blob) {
				setDCValue( fieldName, setter, dc, data == null? null: ((Blob)data).getBinaryStream());
				pCurEstSize+= data == null? 0: /* estimated stream size: */ 80+ 32;
			} else if (data == null || type.isAssignableFrom(data.getClass())) {
				setDCValue( fieldName, setter, dc, data);
				pCurEstSize+= data == null? 0: 80+ 32;
			} else {
				DBObjectAccess.logMessage( 2, this, "setDCValue(). Error filling DC. Unsupported Type: ["+ type.getName()+ "].");
			}
		} catch( Exception e) {
			// The failure is logged but not thrown, so a failed field is left unset and filling
			// continues with the next column.
			DBObjectAccess.logMessage( 2, this, "setDCValue(). Error filling DC ["+ dc.getClass().getName()+ "] using method "+ setter.getName()+ " where value="+ data+
				( data == null? "": " and requested type="+ type+ ", value class "+ data.getClass().getName())+ ": "+ e);
		}

		return pCurEstSize;
	}
	
	
	/**
	 * Falls back to the carrier's generic set by field name when no setter method is mapped.
	 */
	final void setDCValue( String f, Method m, BasicDataCarrier dc, Object v)
	throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		if( m != null) m.invoke( dc, v);
		else dc.set( f, v);
	}
}
