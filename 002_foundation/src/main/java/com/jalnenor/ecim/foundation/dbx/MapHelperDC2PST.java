/*
 * Binds the fields of a data carrier to cached JDBC PreparedStatements for INSERT and UPDATE, and
 * renders key conditions as SQL text for queries. mapInsert and mapUpdate first build a key from
 * the carrier's persisted field names, serial field and store-key fields, and record that field
 * set in FieldsToMap. They then reuse the statement cached under "Insert-" or "Update-" plus that
 * key, or prepare a new one. Values are bound column by column in MapInfo enumeration order
 * through setPSTValue, which also writes a trace into cLastParams.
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

public class MapHelperDC2PST extends MapHelper
{
    /**
     * Statements cached by "Insert-" or "Update-" plus the makeKey result; an entry is replaced
     * when it belongs to another connection.
     */
    private final Hashtable PrepStatementHT = new Hashtable();
    /**
     * SQL text of the most recently prepared statement.
     */
    String cLastStmt = null;
    /**
     * Trace of bound parameters; it is replaced only when a statement is prepared, so reusing a
     * cached statement keeps appending to the previous trace.
     */
    StringBuffer cLastParams= new StringBuffer( 5000);

    MapHelperDC2PST( DBObjectAccess pDboxs, Hashtable mapInfo, int txid) {
        super( pDboxs, mapInfo, txid);
    }

    private String makeKey(BasicDataCarrier dc) {
        Vector getters = ReflectUtils.getDCGetters(dc.getClass());
        StringBuffer ret = new StringBuffer();
        ArrayList fields = new ArrayList();
        Enumeration e = getters.elements();
        for (;e.hasMoreElements();) {
            String f = ((Method) e.nextElement()).getName().substring(3);
            if (addFieldForPersistence( dc, f)) {
            	ret.append(f+"#");
            	fields.add(f);
            }
        }
        ret.append( "@"+dc.getInternalAutoSerialField()+"@"+StringTool.list( dc.getStoreKeyFields(), "#", false));
        return ret.toString();
    }
    
    /**
     * All fields are persisted unless the carrier implements BasicDCChangedFieldPersistence, in
     * which case only the fields reported as touched are.
     */
    private final boolean addFieldForPersistence( BasicDataCarrier dc, String f) {
    	return ( !( dc instanceof BasicDCChangedFieldPersistence) || dc.isFieldTouched(f));
    }

    private void saveTouchedFieldNames(String key, BasicDataCarrier dc) {
        // Only the first field set recorded under a key is kept; the key already encodes the field
        // names, so later calls would store the same set.
        if (FieldsToMap.get(key)!=null) return;
    	Vector getters = ReflectUtils.getDCGetters(dc.getClass());
        Hashtable fields = new Hashtable();
        Enumeration e = getters.elements();
        while(e.hasMoreElements()) {
            String f = ((Method)e.nextElement()).getName().substring(3);
            if( addFieldForPersistence( dc, f))
            	fields.put( f, Boolean.TRUE);
        }        
        FieldsToMap.put( key, fields);
    }

    /**
     * Produces one condition per key field, paired with the MapInfo column whose AccessorInfo
     * names it: "col\tIS NULL" for no values, "col\t= v" for one value, "col\tIN ( v1, v2 )" for
     * several. pKeyValues[i] holds the values for pKeyFieldSet[i].
     */
    public String[] getQueryKeyConditions( DBConnection dbcon, String[] pKeyFieldSet, Object[][] pKeyValues, String pTableName) throws MappingException {
        final String[] mRes= new String[pKeyFieldSet.length]; int mResIdx= 0;

        final HashMap mValMap= new HashMap( pKeyFieldSet.length+1, 1);
        boolean mMultiDimMultiKeyNotSupWrn= false;
        for( int i= 0; i < pKeyFieldSet.length; i++) {
            mValMap.put( pKeyFieldSet[ i], mapConValues( pKeyValues[ i]));
            // Set when there are at least two key fields and any of them has more than one value,
            // e.g. fields {A, B} with values {[1, 2], [3]}.
            mMultiDimMultiKeyNotSupWrn|= (pKeyFieldSet.length > 1 && pKeyValues[ i].length > 1);
        }

        if( mMultiDimMultiKeyNotSupWrn) {
            Dbg.get().println( 2, this, null, "Loading of DCs by multiple multi-dimensional (secondary)"+
                    " keys not supported (retuning empty result) - was not enabled"+
                    " on BOS: "+ pTableName+ "("+ StringTool.list( pKeyFieldSet, ",", false)+
                    "), dim p1: "+ pKeyValues[ 0].length+ ",...");
        }

        for( final Enumeration e= MapInfo.keys(); e.hasMoreElements();) {
            final String colName= (String)e.nextElement();
            final AccessorInfo gi= (AccessorInfo)MapInfo.get( colName);

            if( gi != null) {
                // Removing the entry matches each field to at most one column; whatever stays in
                // the map found no column.
                final String[] mCond= (String[])(String[])mValMap.remove( gi.getFieldName());

                // With the warning flag set, every condition becomes IS NULL regardless of its
                // values.
                if( mCond != null)
                    mRes[ mResIdx++]= colName+ (mCond.length == 0 || mMultiDimMultiKeyNotSupWrn
                            ?   "\tIS NULL"
                            :   (mCond.length != 1? "\tIN ( "+ StringTool.list( mCond, ", ", false)+ " )": "\t= "+ mCond[ 0] )
                            );
            }
        }

        // Duplicate names in pKeyFieldSet collapse into one map entry and leave mResIdx short of
        // the array length, so they also end here.
        if( mResIdx != mRes.length || ! mValMap.isEmpty())
            throw new MappingException( "MapHelperDC2PST: Could not identify DB columns at table "+ pTableName+ " for all condition columns: "+
                    StringTool.list( mValMap.keySet(), ", ", false));

        return mRes;
    }

    /**
     * Renders values as SQL literals: Boolean as 1 or 0, Number by toString, Date through to_Date
     * with the shown format, and anything else through SQLStringTool.escapeString. An empty input,
     * or a null first element, yields an empty array, which the caller turns into IS NULL.
     */
    private String[] mapConValues( Object[] mVals) {
        if( mVals.length > 0 && mVals[ 0] == null) return new String[ 0];

        final String[] mRes= new String[ mVals.length];

        for( int i= 0; i < mVals.length; i++) {
            final Object o= mVals[ i];
            mRes[ i]= o instanceof Boolean? (((Boolean) o).booleanValue()? "1": "0")
                    : o instanceof Number? o.toString()
                            : o instanceof Date? "to_Date( '"+ DateTool.convertSQLToDBString( (Date)o)+ "', 'YYYY-MM-DD HH24:MI:SS' )" // TODO Constant or property for date format
                                    : SQLStringTool.escapeString( o.toString()).toString();
        }

        return mRes;
    }

    /**
     * Returns the INSERT with all values bound, ready for the caller to execute. Parameter indices
     * count only persisted columns: with columns enumerated as X, Y, Z and Y untouched, X binds to
     * 1 and Z to 2.
     */
    public PreparedStatement mapInsert(DBConnection con, BasicDataCarrier dc, String tableName)
    throws MappingException
    {
        String key = makeKey(dc);
        saveTouchedFieldNames(key, dc);

        PreparedStatement p = (PreparedStatement) PrepStatementHT.get("Insert-" + key);

        try {
            // A cached statement is discarded when its connection is not the one held by con, or
            // when asking for its connection fails.
            if (p != null && p.getConnection() != con.getConnection()) p = null;
        } catch (SQLException pSEx) { p = null; }

        if (p == null)
        {
            p = prepareInsertStmnt(con, dc, tableName);
            PrepStatementHT.put("Insert-" + key, p);
        }

        // val only feeds the debug output; the slots for skipped columns stay null at the end.
        int i = 1; final String[] val= new String[ MapInfo.size()];
        for (final Enumeration e = MapInfo.keys(); e.hasMoreElements();)
        {
            final String colName = (String) e.nextElement();
            final AccessorInfo gi = (AccessorInfo) MapInfo.get(colName);

            if (gi != null && addFieldForPersistence( dc, gi.getFieldName()))
                val[ i- 1]= ""+ i+ "."+ colName+ "="+ setPSTValue(i++, dc, gi, tableName, p);
        }

        // Dump output needs the table to be flagged for dumping and the DBXB_DUMP channel to be
        // active.
        final int dump= Dbg.get().getChannelByName( "DBXB_DUMP", 6);
        if( cDboxs.isDumpTable( tableName) && Dbg.get().isLogicalChannelActive( dump)) {
            Dbg.get().println( dump, this, null, "INSERT INTO "+ tableName+ ", DC: "+ dc.getClass().getSimpleName()+ ": "+
                    Debug.toString( val));
        }
        final int dbg2= Dbg.get().getChannelByName( "DBXB_DBG2", 6);
        if( Dbg.get().isLogicalChannelActive( dbg2)) {
            Dbg.get().println( dbg2, this, null, "Mapped columns to PreparedStatement for INSERT, DC "+ dc.getClass().getName()+ ":\n"+
                    Debug.toString( val));
        }
        return p;
    }


    /**
     * Binds the SET values first and then the WHERE key values, in one continuous parameter
     * sequence. Store-key columns and the serial column (matched ignoring case) are left out of
     * SET; key columns are bound last, in MapInfo enumeration order.
     */
    public PreparedStatement mapUpdate(DBConnection con, BasicDataCarrier dc, String tableName)
    throws MappingException
    {
        String key = makeKey(dc);
        saveTouchedFieldNames(key, dc);

        PreparedStatement p = (PreparedStatement) PrepStatementHT.get("Update-" + key);

        try {
            if( p != null && p.getConnection() != con.getConnection()) p = null;
        } catch( SQLException pSEx) { p= null; }

        final String serKey= StringTool.nullToEmpty( dc.getInternalAutoSerialField());
        final String[] storeKeyFields= dc.getStoreKeyFields();
        final String[] storeKeyFieldsOrdered= new String[ storeKeyFields.length];
        final HashMap storeKeyFieldMap= new HashMap( storeKeyFields.length+ 1, 1);

        // Each key field starts mapped to an empty string so containsKey can detect it; the loop
        // below replaces that value with the matching column name.
        for( final String storeKeyField : storeKeyFields) storeKeyFieldMap.put( storeKeyField, "");

        if( p == null) {
            // The map is passed here while its values are still empty strings.
            p= prepareUpdateStmnt(con, dc, tableName, storeKeyFieldMap);
            PrepStatementHT.put( "Update-"+ key, p);
        }

        int i= 1;
        int idxStoreKeyFields= 0;
        final String[] val= new String[ MapInfo.size()];

        for( final Enumeration e= MapInfo.keys(); e.hasMoreElements();) {
            final String colName= (String)e.nextElement();
            final AccessorInfo gi= (AccessorInfo)MapInfo.get( colName);

            if( gi != null) {
                final String fieldName= gi.getFieldName();
                if (storeKeyFieldMap.containsKey(fieldName)) {
                    storeKeyFieldMap.put( fieldName, colName);
                    storeKeyFieldsOrdered[idxStoreKeyFields++]= fieldName;
                } else if (! serKey.equalsIgnoreCase(colName))
                	if ( addFieldForPersistence(dc, gi.getFieldName()))
                		val[ i- 1]= ""+ i++ +"."+ colName+ "="+ setPSTValue( i- 1, dc, gi, tableName, p);
            }
        }

        final StringBuffer os = new StringBuffer(100);

        for( final String fieldName : storeKeyFieldsOrdered) {
            final String colName= StringTool.emptyToNull( (String)storeKeyFieldMap.get( fieldName));
            final AccessorInfo gi= colName == null? null: (AccessorInfo)MapInfo.get( colName);

            if( gi == null)
                throw new MappingException( "Missing key field, not located at database table '"+
                        tableName+ "' for "+ dc.getClass().getName()+ ": '"+ fieldName+ "'!");

            // Key parameters continue the numbering after the SET values; e.g. with two SET
            // columns, the first key binds to index 3.
            val[ i- 1]= "where "+ i+ "."+ colName+ "="+ setPSTValue( i, dc, gi, tableName, p);
            os.append( (os.length() == 0? "": ", ")+ val[ i- 1]);
            i++;
        }

        final int dump= Dbg.get().getChannelByName( "DBXB_DUMP", 6);
        if( cDboxs.isDumpTable( tableName) && Dbg.get().isLogicalChannelActive( dump)) {
            Dbg.get().println( dump, this, null, "UPDATE "+ tableName+ ", DC: "+ dc.getClass().getSimpleName()+ ": "+
                    Debug.toString( val));
        }
        final int dbg2= Dbg.get().getChannelByName( "DBXB_DBG2", 6);
        if( Dbg.get().isLogicalChannelActive( dbg2)) {
            Dbg.get().println( dbg2, this, null, "Mapped columns to PreparedStatement for UPDATE, DC "+ dc.getClass().getName()+ "("+ os+ "):\n"+
                    Debug.toString( val)+ " by keys: "+ os);
        }
        // The WHERE bindings are also appended to the parameter trace, prefixed with WC::.
        cLastParams.append( "\nWC::"+ os);
        return p;
    }


    /**
     * Generiert ein PreparedInsertStatement zur DatenTransferzwecken.
     */
    PreparedStatement prepareInsertStmnt(DBConnection con, BasicDataCarrier dc, String tableName)
    throws MappingException
    {
        try {
        	// The SQL starts with a comment line naming the carrier class; the key is rebuilt from
        	// the same dc.
        	String stmt = "-- " +dc.getClass().getName() + "\n" + buildInsertStatement(makeKey(dc), tableName);
	            int dump= Dbg.get().getChannelByName( "DBXB_DUMP", 6);
	            if( cDboxs.isDumpTable( tableName) && Dbg.get().isLogicalChannelActive( dump)) {
	                Dbg.get().println( dump, this, null, "INSERT INTO "+ tableName+ ", SQL: "+ stmt);
	            }
	            con.setStmtAnnounce(stmt);
	            // Preparing a new statement starts a new parameter trace.
	            cLastParams= new StringBuffer( 5000);
	            cLastStmt= stmt;
        
	            return con.getConnection().prepareStatement( stmt);
        } catch( SQLException ex) {
            throw new MappingException("Could not create PreparedStatement for DC \""+ dc.getClass().getName()+ "\"", ex);
        }
    }

    /**
     * Generiert ein PreparedUpdateStatement zur DatenTransferzwecken.
     */
    PreparedStatement prepareUpdateStmnt(DBConnection con, BasicDataCarrier dc, String tableName, HashMap storeKeyFieldMap)
    throws MappingException
    {
        try {
            final String stmt= "-- " +dc.getClass().getName() + "\n" + buildUpdateStatement( makeKey( dc), tableName, dc.getInternalAutoSerialField(), storeKeyFieldMap);
            final int dump= Dbg.get().getChannelByName( "DBXB_DUMP", 6);
            if( cDboxs.isDumpTable( tableName) && Dbg.get().isLogicalChannelActive( dump)) {
                Dbg.get().println( dump, this, null, "UPDATE "+ tableName+ ", SQL: "+ stmt);
            }
            con.setStmtAnnounce(stmt);
            cLastParams= new StringBuffer( 5000);
            cLastStmt= stmt;

            return con.getConnection().prepareStatement( stmt);
        } catch( SQLException ex) {
            throw new MappingException("Could not create PreparedStatement for DC \""+ dc.getClass().getName()+ "\"", ex);
        }
    }


    /**
     * @param idx int
     * @param dc BasicDataCarrier
     * @param gi AccessorInfo
     * @param tableName String
     * @param pstmt PreparedStatement
     */

    public String setPSTValue(int idx, BasicDataCarrier dc, AccessorInfo gi, String tableName, PreparedStatement pstmt)
    throws MappingException
    {
        // Reads the field through its getter, called with no arguments, and passes the value,
        // together with the carrier's cut-to-fit setting, to the overloaded setPSTValue that binds
        // it. The returned text is traced as "/idx:value/", with "PV::" before the first entry and
        // "~" before later ones, e.g. "PV::/1:a/~/2:b/".
        Method getter= gi.getMeth();
        Object data= null;

        try {
            data= getter.invoke(dc, null);

            cLastParams.append( (cLastParams.length() == 0? "PV::": "~")+ "/"+ idx+ ":");

            String res= setPSTValue( idx, data, dc.get_AllowStringsCutToFit(), gi, tableName, pstmt);

            cLastParams.append( res+ "/");

            return res;
        } catch (IllegalArgumentException ex) {
            throw new MappingException("Could not invoke Getter '"+ gi.getMeth()+ "' in DC \""+ dc.getClass().getName()+ "\"", ex);
        } catch (InvocationTargetException ex) {
            throw new MappingException("Could not invoke Getter '"+ gi.getMeth()+ "' in DC \""+ dc.getClass().getName()+ "\"", ex);
        } catch (IllegalAccessException ex) {
            throw new MappingException("Could not instantiate DC \""+ dc.getClass().getName()+ "\" while using getter '"+
                    gi.getMeth()+ "'", ex);
        } catch( MappingException ex) {
            // A MappingException from binding is wrapped again so that it names the getter, the
            // carrier class and the value.
            throw new MappingException( "Could not getXXX() with getter '"+ gi.getMeth()+ "' to "+
                    " PreparedStatement, DC \""+ dc.getClass().getName()+ "\" value=\""+ data+ "\"", ex);
        }
    }
}
