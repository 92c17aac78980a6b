package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NestingRuntimeException;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

import oracle.jdbc.OracleResultSetMetaData;

public class ReflectUtils {

    public static final int TYPE_VARCHAR= 12;
    public static final int TYPE_CHAR= 1;
    public static final int TYPE_ORACLE_CLOB1= 1111;
    public static final int TYPE_ORACLE_CLOB2= 2005; // CLOB
    public static final int TYPE_ORACLE_BLOB= 2004; // BLOB

    public static final String NCHAR_PREFIX = "NCHAR";
    public static final String NVARCHAR_PREFIX = "NVARCHAR";
    public static final String NCLOB_PREFIX = "NCLOB";

    public static final int TYPE_UNKNOWN = -1; // no type known!
    public static final int MAX_SIZE_UNKNOWN = -1; // total unknown max_size
    public static final int MAX_SIZE_UNKNOWN_POSTGRES= -5;
    public static final int CLOB_SIZE_POSTGRES= 65535; // dimension of a clob-column

    // oracle specific
    public static Boolean cOraResultMetaClassAvail = null; // tri-state
    public static Class cOraResultMetaClass = null;   // Class oracle.jdbc.OracleResultSetMetaData

    public static String columnNameToMapKey(String cn) {
        return removeUnderscore(cn).toUpperCase();
    }

    public static Hashtable cDCColumnMethods = new Hashtable(50, 1);

    public static String dumpDC(BasicDataCarrier dc) {
        ArrayList al= new ArrayList();

        // A null carrier dumps as an empty list instead of failing.
        if (dc != null) {
            al.add(dc);
        }

        return dumpDC(al, false);
    }


    public static String dumpDC(ArrayList al) {
        return dumpDC(al, true);
    }

    public static String dumpDC(ArrayList al, boolean fullformat) {

        return BasicDataCarrier.toString(al, fullformat);
    }

    public static String dumpALofALofObj(ArrayList al) {
        return dumpALofALofObj(al, true);
    }

    /**
     * Generic dumper with tabled format.
     *
     * @param al        list of rows, each row a list of cell objects
     * @param hasHeader if true, the first row is separated as header
     */
    public static String dumpALofALofObj(ArrayList al, boolean hasHeader) {
        final String MAX_SHOWNSIZE= "...";

        // Null or empty input yields a fixed boxed message rather than an empty table.
        if (al == null || al.size() == 0) {
            return "+-----------------+\n" +
                   "| nothing to dump |\n" +
                   "+-----------------+\n\n";
        }

        // first pass, count max width of column element
        // build table of strings
        StringBuffer ret= new StringBuffer();
        Vector res= new Vector();
        // Column count is taken from the first row; a later row with more cells overflows sizes
        // and throws.
        int[] sizes= new int[((ArrayList) al.get(0)).size()];
        StringBuffer sbl= new StringBuffer("+");

        for (int i= 0; i < al.size(); i++) {
            ArrayList row= (ArrayList) al.get(i);

            Vector data= new Vector();

            for (int j= 0; j < row.size(); j++) {
                // Line breaks become "^" and tabs "°" so each cell stays on one table line; cells
                // are cut at 80 characters with "..." marking the cut.
                data.addElement(StringTool.maxRString(StringTool.replace(StringTool.nullToEmpty(row.get(j)), "\n\r\t", new String[] { "^", "^", "°" }), 80, MAX_SHOWNSIZE));
                sizes[j]= Math.max(sizes[j], ((String) data.lastElement()).length());
            }

            res.addElement(data);
        }

        // now build the display
        for (int i= 0; i < res.size(); i++) {
            StringBuffer sb= new StringBuffer("| ");
            Vector v= (Vector) res.elementAt(i);

            // The border line is built once from the final widths, then reused above the table,
            // below the header and at the end.
            if (i == 0) {
                for (int k= 0; k < v.size(); k++) {
                    sbl.append(StringTool.repeat("-", sizes[k] + 2) + "+");
                }

                ret.append(sbl + "\n");
            }

            for (int k= 0; k < v.size(); k++) {
                sb.append(StringTool.minRString((String) v.elementAt(k), sizes[k], ' ') + " | ");
            }

            ret.append(sb + "\n");

            if (i == 0 && hasHeader) {
                ret.append(sbl + "\n");
            }
        }

        ret.append(sbl);

        return ret.toString();
    }

    /**
     * @return - a collection containing one <code>DBTableColumnInfo</code>-Object per column of the table
     * @throws ReflectFailedException
     */
    private static Vector getColumnInfo(DBObjectAccess dboxs, DBConnection con, String fullTableName, int ptxid,
                                        Hashtable DBTableColumnInfoTable)
                                 throws ReflectFailedException {
        if (fullTableName == null) {
            // A null table name would build a query against the literal table "null", so it is
            // rejected before the cache lookup.
            throw new ReflectFailedException("Invalid TableName: " + fullTableName, (Exception) null);
        }

        // ***** look if the mapping is already known ******
        Vector DBTableColumnInfo= (Vector) DBTableColumnInfoTable.get(fullTableName);
        String msg= "DBTableColumnInfo for table \"" + fullTableName + "\" ";

        if (DBTableColumnInfo != null) {
            int dbg2= Dbg.get().getChannelByName("DBXB_DBG2", 6);

            if (Dbg.get().isLogicalChannelActive(dbg2)) {
                DBTransactionServer.logMessage(dbg2, ReflectUtils.class, msg + "found");
            } // end of if ()

            return DBTableColumnInfo;
        } // end of if ()

        // mapping must first be built

        Statement statement= null;
        ResultSet rs= null;

        // only query columns and not rows
        String pQuery= "SELECT * " + "FROM " + fullTableName + " " + "WHERE 1 <> 1";

        try {
            con.logSQL(msg + "not found. Inspecting Metadata (via ResultSetMetadata) using \"" + pQuery + "\".");
            statement= con.getConnection().createStatement();
            rs= statement.executeQuery(pQuery);

            // Copied into a Vector because the caches and callers work on Vectors; the order stays
            // column index 1..N.
            Vector res= new Vector(getColumnInfo(rs));

            // The column list is cached by table name; later calls for the same name return this
            // same Vector without touching the database.
            DBTableColumnInfoTable.put(fullTableName, res);

            return res;
        } catch (SQLException ex) {
            throw new ReflectFailedException("Error inspecting Database Table using query \"" + pQuery + "\".", ex);
        } catch (InitException ex) {
            throw new ReflectFailedException("Init-Error inspecting Database Table using query \"" + pQuery + "\".", ex);
        } finally {
            // Each close is guarded on its own so a failure closing the result set still lets the
            // statement be closed; close errors never replace the primary exception.
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e2) {
                ;
            }

            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (Exception e1) {
                ;
            }
        }
    }

    /**
     * return column meta informations from the given resultset<br>
     * For CLOB/BLOB columns the precision is set to MAX_SIZE_UNKNOWN.
     */
    private static ArrayList getColumnInfo(ResultSet rs) throws ReflectFailedException {
        ResultSetMetaData md= null;
        ArrayList ret= null;

        try {
            md= rs.getMetaData();

            ret= new ArrayList(md.getColumnCount());

            // JDBC column indexes are 1-based, so the loop runs from 1 to getColumnCount
            // inclusive.
            for (int i= 1; i <= md.getColumnCount(); i++) {
                DBTableColumnInfo dbci= new DBTableColumnInfo();

                // Column names are upper-cased so matching against accessor keys does not depend
                // on how the driver cases identifiers.
                dbci.setQueryColumnName(md.getColumnName(i).toUpperCase());
                dbci.setQueryColumnIndex(i);
                dbci.setType(md.getColumnType(i));
                dbci.setColumTypeName(md.getColumnTypeName(i).toUpperCase());

                try {
                    //
                    // N specific mapping. we are interested in Datatypename prefix "N" only
                    //
                    if (cOraResultMetaClassAvail == null) { // lazy loading check for Oracle support
                        // Lazy one-time lookup: the flag stays null until the first column is
                        // inspected, then holds TRUE or FALSE for every later call.
                        cOraResultMetaClass = ReflectTool.classForNameEx("OracleResultSetMetaData.class");
                        cOraResultMetaClassAvail = Boolean.TRUE;
                    }
                    // The Oracle N-type check runs only after the class lookup succeeded once; a
                    // failed lookup flips the tri-state flag to FALSE so later columns and calls
                    // skip it without retrying.
                    if ((cOraResultMetaClass != null) && (cOraResultMetaClassAvail != null) && (cOraResultMetaClassAvail)
                        && ((md instanceof OracleResultSetMetaData)
                      && ((OracleResultSetMetaData) md).isNCHAR(i)
                      && !((dbci.getColumTypeName().startsWith("N"))))) {
                            // A column reported as national character data whose type name lacks
                            // the "N" prefix gets one, so CHAR becomes NCHAR; names already
                            // starting with "N" are left alone to avoid "NN".
                            dbci.setColumTypeName("N" + dbci.getColumTypeName()); // keep "NCHAR|NVARCHAR|NCLOB", otherwise set "N" before
                    }
                } catch (ClassNotFoundException ex) {
                    cOraResultMetaClassAvail= Boolean.FALSE;
                }

                dbci.setColumSize(md.getColumnDisplaySize(i));
                // CLOB and BLOB columns report no usable precision, so MAX_SIZE_UNKNOWN is stored
                // instead of the driver value.
                dbci.setPrecision((md.getColumnType(i) == TYPE_ORACLE_CLOB1 ||
                                   md.getColumnType(i) == TYPE_ORACLE_CLOB2 ||
                                   md.getColumnType(i) == TYPE_ORACLE_BLOB)
                              ? MAX_SIZE_UNKNOWN : md.getPrecision(i));
                dbci.setScale(md.getScale(i));
                dbci.setIsNullable(md.isNullable(i) == ResultSetMetaData.columnNullable);
                // ret keeps the index order [1 .. N]
                ret.add(dbci);
            } // end of for ()
            return ret;
        } catch (SQLException ex) {
            throw new ReflectFailedException("Could not examine database table", ex);
        } // end of try-catch
    }


    /**
     * Returns the field list declared by the static localGetFieldList() method of the given DC class,
     * each name wrapped with the given prefix and postfix, or null if the class does not declare it.
     */
    protected static String[] getDCFieldListFromClass(Class dcClass, String pPrefix, String pPostfix) {
        try {
            // look into the dc class to find out if a localGetFieldList() method is declared
            // on that class. When this is the case it is used. Otherwise the mechanism based on
            // getxxx discovery is used
            //
            Method m= dcClass.getMethod("localGetFieldList");

            // getMethod also finds an inherited localGetFieldList; only a declaration on this
            // exact class counts, otherwise the getter/setter name heuristics are used.
            if (!m.getDeclaringClass().equals(dcClass)) {
                return null;
            }

            pPrefix= StringTool.nullToEmpty(pPrefix);
            pPostfix= StringTool.nullToEmpty(pPostfix);

            try {
                // localGetFieldList is invoked as a static method, hence the null target; a
                // non-static declaration fails here and is rethrown unchecked.
                String[] res1= (String[]) (String[]) m.invoke(null, new Object[] {});
                String[] res2= new String[res1.length];

                for (int i= 0; i < res1.length; i++) {
                    // Example: field "Name" with prefix "get" and empty postfix gives "getName",
                    // matching accessor names directly.
                    res2[i]= pPrefix + res1[i] + pPostfix;
                }

                return res2;
            } catch (Exception mEx) {
                throw new NestingRuntimeException("Internal unexpected failure on getting the field list of the DC \"" +
                                                  dcClass + "\"!", mEx);
            }
        } catch (NoSuchMethodException nSMEx) {
            // A missing localGetFieldList is the normal case and signals that name-based discovery
            // applies.
            return null;
        }
    }


    public static Vector getDCGetters(Class dcClass) {
        // Getters and setters share one cache, kept apart by the ".get" and ".set" suffixes on the
        // class name.
        String methKey= dcClass.getName() + ".get";
        Vector ret= (Vector) cDCColumnMethods.get(methKey);
        String[] mFieldList= null;
        HashSet mFieldHash= null;
        Method[] methArr= null;

        if (ret == null) {
            // use the declared DC field list if there is a localGetFieldList()
            // method defined within the DC
            mFieldList= getDCFieldListFromClass(dcClass, "get", "");
            mFieldHash= mFieldList == null ? null : new HashSet(Arrays.asList(mFieldList));

            methArr= dcClass.getMethods();
            ret= new Vector(15);

            // loop over all methods of that dc
            for (int k= 0; k < methArr.length; k++) {
                // if we have a method list declared:
                if (mFieldHash != null) {
                    // simply look if this method is in that list
                    if (mFieldHash.contains(methArr[k].getName())) {
                        ret.add(methArr[k]);
                    }
                } else {
                    // otherwise look if it is a getter
                    if (isGetter(methArr[k].getName())) {
                        ret.add(methArr[k]);
                    } // end of if ()
                } // end if (mFieldHash != null)
            } // end of for ()

            // Building the list twice under concurrent first use is harmless, since both threads
            // compute the same content and the last put wins.
            cDCColumnMethods.put(methKey, ret);
        } // end of if ()

        // A clone is returned so callers that remove entries, as the lost-object tracking does,
        // never alter the cached list.
        return (Vector) ret.clone();
    }


    public static Vector getDCSetters(Class dcClass) {
        String methKey= dcClass.getName() + ".set";
        Vector ret= (Vector) cDCColumnMethods.get(methKey);
        String[] mFieldList= null;
        HashSet mFieldHash= null;
        Method[] methArr= null;

        if (ret == null) {
            // use the declared DC field list if there is a localGetFieldList()
            // method defined within the DC
            mFieldList= getDCFieldListFromClass(dcClass, "set", "");
            mFieldHash= mFieldList == null ? null : new HashSet(Arrays.asList(mFieldList));

            methArr= dcClass.getMethods();
            ret= new Vector(15);

            for (int k= 0; k < methArr.length; k++) {
                // if we hava a method list declared:
                if (mFieldHash != null) {
                    // simply look if that method is in that list
                    if (mFieldHash.contains(methArr[k].getName()) &&
                                            methArr[k].getParameterTypes().length == 1 &&
                                            Object.class.isAssignableFrom(methArr[k].getParameterTypes()[0])) {
                        ret.add(methArr[k]);
                    } // end of if ()
                } else {
                    // otherwise look if it is a setter
                    if (isSetter(methArr[k].getName())) {
                        ret.add(methArr[k]);
                    } // end of if ()
                } // end if (mFieldHash != null)
            } // end of for ()

            cDCColumnMethods.put(methKey, ret);
        } // end of if ()

        return (Vector) ret.clone();
    }

    /**
     * @param ReflectTable   cache: DC class name to column/accessor mapping
     * @throws ReflectFailedException
     */
    protected static MapHelperDC2PST getMapHelper(DBObjectAccess dboxs,
                                                  Class          dcClass,
                                                  DBConnection   con,
                                                  String         tableName,
                                                  int            txid,
                                                  Hashtable      ReflectTable,       // cached mappings
                                                  Hashtable DBTableColumnInfoTable) // cached column infos
                                           throws ReflectFailedException {
        // *****
        // cache in ReflectTable
        // *****
        String                           className= dcClass.getName();
        Hashtable                        mapping= (Hashtable) ReflectTable.get(className);

        if (mapping != null) {
            // mapping is already known: set through
            int dbg2= dboxs.dbg2;

            if (Dbg.get().isLogicalChannelActive(dbg2)) {
                DBTransactionServer.logMessage(dbg2, ReflectUtils.class, "DC2PST-Mapping for " + className +
                                               " found. Using cached infomation.");
            } // end of if ()

            // A cached mapping is reused per DC class name regardless of the table name passed, so
            // one class maps to one table per cache.
            return new MapHelperDC2PST(dboxs, mapping, txid);
        }

        // *****
        // null is returned from ReflectTable: we have to perform an analyze ...
        // *****
        String shortName= className.substring(className.lastIndexOf(".") + 1);

        DBTransactionServer.logMessage(DBTransactionServer.sdbg1, ReflectUtils.class,
                                       "Trying to map DC \"" + shortName + "\" to Table \"" + tableName + "\"");

        Vector methods= getDCGetters(dcClass);
        // Matched methods and columns are removed from these copies; whatever remains is reported
        // as unmapped, while the originals keep being iterated.
        Vector methodsRef= (Vector) methods.clone(); // ref coppy for "lost objects" detection
        Vector columnInfos= getColumnInfo(dboxs, con, tableName, txid, DBTableColumnInfoTable);
        Vector columnInfosRef= (Vector) columnInfos.clone(); // ref coppy for "lost objects" detection
        Hashtable DCmethods= new Hashtable();
        int dbg2= Dbg.get().getChannelByName("DBXB_DBG2", 6);

        Enumeration ce= columnInfos.elements();

        // loop over database columns
        while (ce.hasMoreElements()) {
            DBTableColumnInfo dbci= (DBTableColumnInfo) ce.nextElement();
            String cn= dbci.getQueryColumnName();
            Enumeration me= methods.elements();

            // loop over all DC methods
            while (me.hasMoreElements()) {
                Method meth= (Method) me.nextElement();

                // Matching ignores underscores and case: getFirstName and column FIRST_NAME both
                // reduce to FIRSTNAME.
                if (methodNameToMapKey(meth.getName()).equals(columnNameToMapKey(cn)) &&
                                      meth.getParameterTypes().length <= 1) {
                    AccessorInfo ai= new AccessorInfo(meth,
                                                      meth.getName().substring(3), // skip 'get'
                                                      meth.getReturnType(),
                                                      dbci);

                    // Keyed by column name; if several methods reduce to the same key the last one
                    // found in getMethods order wins.
                    DCmethods.put(cn, ai);

                    // this column has now been mapped
                    columnInfosRef.remove(dbci);
                    // this method has now been mapped
                    methodsRef.remove(meth);

                    if (Dbg.get().isLogicalChannelActive(dbg2)) {
                        String msg= shortName + ":\t" +
                                    "Mapped method \"" + meth.getName() + "\" to column \"" + cn + "\"(" +
                                    ai.getParamType().getName() + ").";

                        DBTransactionServer.logMessageOnce(dbg2, 0, ReflectUtils.class, msg);
                    } // end of if ()
                } // end of if ( column matches method )
            } // end of while ( loop over methods )
        } // end of while ( loop over column )

        if (Dbg.get().isLogicalChannelActive(5)) {
            if (columnInfosRef.size() > 0) {
                StringBuffer msgbuf= new StringBuffer("DC:    \"" + shortName +
                                                      "\". Did not map the database columns: ");
                Enumeration e= columnInfosRef.elements();

                while (e.hasMoreElements()) {
                    DBTableColumnInfo dbci= (DBTableColumnInfo) e.nextElement();
                    msgbuf.append(dbci.getQueryColumnName()).append(" ");
                } // end of while ()
                DBTransactionServer.logMessageOnce(5, dbg2, ReflectUtils.class,
                                                   msgbuf.toString());
            } // end of if ()

            if (methodsRef.size() > 0) {
                StringBuffer msgbuf= new StringBuffer("Table: \"" + tableName + "\". Did not map DC Methods: ");
                Enumeration e= methodsRef.elements();

                while (e.hasMoreElements()) {
                    msgbuf.append(((Method) e.nextElement()).getName()).append(" ");
                } // end of while ()
                DBTransactionServer.logMessageOnce(5, dbg2, ReflectUtils.class,
                                                   msgbuf.toString());
            } // end of if ()
        } // end of if ()

        Dbg.get().println(4,
                          ReflectUtils.class,
                          null,
                          "Mapping of '" + dcClass.getName() + "' to assotiated table '" + tableName + "':\n" +
                          StringTool.replace(DCmethods.toString().replace(',', '\n'), "=", "\t=   ")
                         );

        MapHelperDC2PST mh= new MapHelperDC2PST(dboxs, DCmethods, txid);

        // The mapping is cached only after it is fully built, so a failure in column inspection
        // leaves no partial entry.
        ReflectTable.put(className, DCmethods);

        return mh;
    }

    protected static MapHelperRS2DC getMapHelper(DBObjectAccess dboxs,
                                                 Class          dcClass,
                                                 ResultSet      rs,
                                                 String         dcAssignedTableName,
                                                 int            txid)
                                          throws ReflectFailedException {
        String className= dcClass.getName();
        String shortName= className.substring(className.lastIndexOf(".") + 1);

        DBTransactionServer.logMessageOnce(5,
                                           Dbg.get().getChannelByName("DBXB_DBG2", 6),
                                           ReflectUtils.class,
                                           "Trying to map DC \"" + shortName + "\" to resultset.");

        Vector methods= getDCSetters(dcClass);
        Vector methodsRef= (Vector) methods.clone(); // ref coppy for "lost objects" detection

        //
        // It is necessary that we scan the resultset columnlist and generate
        // columnInfos in exactly the same order than the columnlist.
        //
        Vector columnInfos= new Vector(getColumnInfo(rs));
        Vector columnInfosRef= (Vector) columnInfos.clone(); // ref coppy for "lost objects" detection
        ArrayList mappedFieldNamesOrdered= new ArrayList(columnInfos.size());
        // The class is compared by name so no compile-time reference to VirtualDataCarrier is
        // needed.
        boolean isVirtualDC= "com.jalnenor.ecim.foundation.dbx.VirtualDataCarrier".equals(dcClass.getName());

        Hashtable DCmethods= new Hashtable(10, 1); // initial capacity 10
        int dbg2= Dbg.get().getChannelByName("DBXB_DBG2", 6);

        Enumeration ce= columnInfos.elements();

        // loop over database columns
        while (ce.hasMoreElements()) {
            DBTableColumnInfo dbci= (DBTableColumnInfo) ce.nextElement();
            String cn= dbci.getQueryColumnName();

            if (isVirtualDC) {
                // Special case: the VirtualDataCarrier is run. Here the setter methods
                // itself have to be generated. The virtual method is an accessor
                // using fieldname name."Object" and a dynamically generated methodname:
                DCmethods.put(cn, new AccessorInfo(null,
                                                   StringTool.convertUnderlinedToCamelCase(cn),
                                                   Object.class, dbci));
                columnInfosRef.remove(dbci);
                mappedFieldNamesOrdered.add(cn);

                continue; // next column iteration
            }

            Enumeration me= methods.elements();

            // iterate over affected dc methods to find out setter for the given column
            while (me.hasMoreElements()) {
                Method meth= (Method) me.nextElement();

                if (methodNameToMapKey(meth.getName()).equals(columnNameToMapKey(cn)) &&
                                      meth.getParameterTypes().length <= 1) {
                    // With zero parameters the length check passes but args[0] throws; only
                    // one-argument setters map without error.
                    Class[] args= meth.getParameterTypes();
                    AccessorInfo ai= new AccessorInfo(meth,
                                                      meth.getName().substring(3), // skip 'set'
                                                      args[0], dbci);

                    DCmethods.put(cn, ai); // store 1:1 column name to corresponding set method
                    // Field names are collected in column order, so the array handed to
                    // MapHelperRS2DC lines up with result set positions.
                    mappedFieldNamesOrdered.add(cn);

                    // this column has now been mapped
                    columnInfosRef.remove(dbci);
                    // this method has now been mapped
                    methodsRef.remove(meth);

                    if (Dbg.get().isLogicalChannelActive(dbg2)) {
                        String msg= shortName + ":\t" +
                                    "Mapped method \"" + meth.getName() + "\" to column \"" + cn + "\"(" +
                                    ai.getParamType().getName() + ").";

                        DBTransactionServer.logMessageOnce(dbg2, 0, ReflectUtils.class, msg);
                    } // end of if ()
                } // end of if ( column matches with the method )
            } // end of while ( loop over method collection )
        } // end of while ( loop over resultset column collection)

        if (columnInfosRef.size() > 0 && Dbg.get().isLogicalChannelActive(5)) {
            StringBuffer msgbuf= new StringBuffer("DC:    \"" + shortName + "\". " +
                                                  "Did not map the database columns: ");
            Enumeration e= columnInfosRef.elements();

            while (e.hasMoreElements()) {
                DBTableColumnInfo dbci= (DBTableColumnInfo) e.nextElement();
                msgbuf.append(dbci.getQueryColumnName()).append(" ");
            } // end of while ()
            DBTransactionServer.logMessageOnce(5, dbg2, ReflectUtils.class,
                                               msgbuf.toString());
        } // end of if ()

        if (methodsRef.size() > 0 && Dbg.get().isLogicalChannelActive(5)) {
            StringBuffer msgbuf= new StringBuffer("DC-Methods/Fields not filled by Query/ResultSet " +
                                                  StringTool.nvl(// string value if dcAssignedTableName != null
                                                              StringTool.embed(StringTool.trimEmptyToNull(
                                                                                                                dcAssignedTableName),
                                                                               "(DC store-assigned to table ",
                                                                               ")"),
                                                              // or string for display only dc
                                                              "(display only DC)") +
                                                  ":");
            Enumeration e= methodsRef.elements();

            while (e.hasMoreElements()) {
                msgbuf.append(" " + ((Method) e.nextElement()).getName());
            } // end of while ()
            DBTransactionServer.logMessageOnce(5, dbg2, ReflectUtils.class,
                                               msgbuf.toString());
        } // end of if ()

        MapHelperRS2DC mh= new MapHelperRS2DC(dboxs, DCmethods, txid,
                                              (String[]) mappedFieldNamesOrdered.toArray(new String[mappedFieldNamesOrdered
                                                                                                                                                       .size()]));

        return mh;
    }




    public static boolean isFormattedGetter(String mn) {
        return BasicDataCarrier.isFormattedGetter(mn);
    }

    /**
     * Helper: true if the method name denotes a column getter of a DC
     */
    private static boolean isGetter(String m) {
        // Excludes framework accessors of the data carrier, formatting, pooling and metadata
        // helpers so only column values count as getters; getValue itself and getValueList remain.
        return m.startsWith("get") &&
               !m.equals("get") &&
               !m.equals("getFieldList") &&
               !m.equals("getColumnMetaData") &&
               !m.equals("getOrderedFieldList") &&
               !m.equals("getToString") && !m.equals("getClass") &&
               !m.endsWith("ToString") && !m.startsWith("get_") && // help method ()
               !m.startsWith("getFormatted") && // specified formated method ()
               !m.startsWith("getDTD") && // dtd staff
               !m.startsWith("getXMLSchema") && // xml staff
               !m.startsWith("getFormatterPool") &&
               !m.startsWith("getColumnMetaData") && !m.startsWith("getPool") &&
               (!m.startsWith("getValue") || m.startsWith("getValueList") || m.equals("getValue")) &&
               !m.startsWith("getDBTablename");
    }

    /**
     * Helper: true if the method name denotes a column setter of a DC
     */
    private static boolean isSetter(String m) {
        return m.startsWith("set") &&
               !m.equals("set") && !m.equals("setFromString") && !m.equals("setColumnMetaData") && !m.endsWith("AsString") &&
               !m.startsWith("set_") && // help method ()
               !m.startsWith("setFormatted") && // specified formated method ()
               !m.startsWith("setValidationError") && !m.startsWith("setTranslator") &&
               !m.startsWith("setFormatterPool") &&
               (!m.startsWith("setValue") || m.startsWith("setValueList") || m.equals("setValue")) &&
               !m.startsWith("setDBTablename");
    }

    // strips underscores and the 3 character accessor prefix ("get"/"set")
    public static String methodNameToMapKey(String mn) {
        // Strips underscores before cutting the three-character prefix, so "get_Name" becomes
        // "Name", then "NAME"; names shorter than three characters after stripping throw.
        return removeUnderscore(mn).substring(3).toUpperCase();
    }

    private static String removeUnderscore(String s) {
        // Fast path returns the string itself when there is nothing to strip.
        if (s.indexOf("_") == -1) {
            return s;
        }

        StringBuffer sb= new StringBuffer();

        for (int i= 0; i < s.length(); i++) {
            char c= s.charAt(i);

            if (c != '_') {
                sb.append(c);
            }
        }

        return sb.toString();
    }

    protected static void setDCObjectID(DataCarrier dc, Long objectID) throws MappingException {
        try {
            // Looks up a public setObjectID(Long) on the runtime class; carriers without it raise
            // MappingException.
            Method setObjectID= dc.getClass().getMethod("setObjectID", new Class[] { Long.class });

            setObjectID.invoke(dc, new Object[] { objectID });
        } catch (InvocationTargetException ex) {
            throw new MappingException("Could Invoke Getter " +
                                       " in DC \"" + dc.getClass().getName() + "\"", ex);
        } catch (IllegalAccessException ex) {
            throw new MappingException("Could not instantiate DC \"" + dc.getClass().getName() + "\"", ex);
        } catch (java.lang.NoSuchMethodException nExc) {
            throw new MappingException("Could not setObjectID() to  DC \"" + dc.getClass().getName() + "\"", nExc);
        }
    }


    protected static ArrayList getRsColumnInfoAL(ResultSet rs) throws ReflectFailedException {
        // Returns the column metadata in result set order for callers outside this class.
        return (ArrayList) getColumnInfo(rs);
    }
}
