/*
 * Walks an open JDBC result set and turns each row into an instance of a given container class.
 * The mapping is delegated to the access object's readResultDC. The metadata, mapping helper,
 * column metadata and virtual field list it uses are fixed at construction and reused for every
 * row. SQL failures go to the base class handler. Mapping failures close the iterator and surface
 * as an unchecked iterator exception.
 */
package com.jalnenor.ecim.foundation.dbx;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

class DBOpenResultDCIterator extends DBOpenResultIterator
{
    private final Class cDcClass;                                      // DC to be instantiated
    private final ResultSetMetaData cMetaData;                          // for readResultDC()
    private final MapHelperRS2DC cMapHelper;                            // for readResultDC()
    private final HashMap cColumnMetaData;                              // for readResultDC()
    private final String[] cVirtualFields;                              // for readResultDC()

    public DBOpenResultDCIterator( DBSQLAccess pDBObjSrv, DBConnection pCon, Statement pStmt, ResultSet pRs, boolean pInitialHasNext, boolean pRunAsyncOnOpenTransaction, ArrayList pResultHeader, String pQueryType, int[] pUntracedErrors,
                                   Class pDcClass, ResultSetMetaData pMetaData, MapHelperRS2DC pMapHelper, HashMap pColumnMetaData, String[] pVirtualFields ) throws SQLException
    {
        super( pDBObjSrv, pCon, pStmt, pRs, pInitialHasNext, pRunAsyncOnOpenTransaction, pResultHeader, pQueryType, pUntracedErrors);

        cDcClass = pDcClass;
        cMetaData = pMetaData;
        cMapHelper = pMapHelper;
        cColumnMetaData = pColumnMetaData;
        cVirtualFields = pVirtualFields;

        // The container type is the mapped class's simple name, e.g. a class com.x.Foo yields
        // "Foo".
        cContainerType = pDcClass.getSimpleName();      // declared here to avoid recalculation within next()
    }


    public Object next()
    {
        // The timestamp is taken before the open check, so even a rejected call on a closed
        // iterator updates the last-row time.
        cLastRowMs = System.currentTimeMillis();

        if( !cIsOpen )
        {
            // The message shows the recorded abort reason if there is one. Otherwise it says
            // whether rows were still expected (an unexplained close) or the caller read past the
            // end.
            throw new DBOpenResultIteratorException( "Resultset closed, no more data, reason: " + (cAbortReason != null ? cAbortReason : (cHasNext ? "!!!undocumented/unexpected!!!" : "all data processed (illegal access)")) );
        }

        try
        {
            // The flag is set before the read, so it stays true even when the read throws.
            cWasRead = true;

            return cDBObjSrv.readResultDC( cDcClass, cRs, null, cMetaData, cMapHelper, cColumnMetaData, cVirtualFields, 0 );
        }
        catch( SQLException ex )
        {
            // The base handler decides whether an SQL failure yields a value or an exception.
            return handleSQLExceptionOnNext( ex );
        }
        catch( MappingException e )
        {
            // The iterator is closed with a reason before throwing, so it is not left open after a
            // mapping failure.
            close( "MappingException" );
            throw new DBOpenResultIteratorException( "Mapping failed on OpenResult processing!", e );
        }
    }

}
