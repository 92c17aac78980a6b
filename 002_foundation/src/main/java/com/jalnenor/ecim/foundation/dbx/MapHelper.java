package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.io.StringReader;
import java.io.Writer;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.CLOB;

/**
 * MapHelper-Class.<br>
 * Derive from here for mapping of member objects &lt;-&gt; db columns.<br>
 * Provides helpers for building insert/update statements, collecting column meta data and setting
 * values into PreparedStatements.<br>
 * <br>
 * Java-Types with a dedicated setXXX() handling:<br>
 * <ul>
 *   <li>BigDecimal</li>
 *   <li>Long</li>
 *   <li>Boolean<br>
 *   stored as 0 or 1</li>
 *   <li>java.util.Date<br>
 *   converted to Timestamp</li>
 *   <li>java.sql.Date</li>
 *   <li>java.sql.Timestamp</li>
 *   <li>byte[]</li>
 * </ul>
 * All other types are stored as String.<br>
 */
public abstract class MapHelper {

   /**
    * The attribute accessors of the object class to store into the DB:<br>
    * column name -&gt; AccessorInfo<br>
    */
   Hashtable MapInfo = null;

   /**
    * The field sets available for partial statements:<br>
    * field set key -&gt; Hashtable of the field names belonging to that set<br>
    */
   Hashtable<String, Hashtable> FieldsToMap = new Hashtable<String, Hashtable>();

   /** DBObjectAccess to use for the mapping */
   DBObjectAccess cDboxs;

   /** Transaction-ID the mapping is running for */
   int cTXID;

   /**
    * Creation of a MapHelper-Object.
    * 
    * @param pDboxs
    *          the DBO interface to communicate with when extracting data from or inserting data into
    *          the DB based on the map.
    * @param mapInfo
    *          a Hashtable<String, AccessorInfo> between the columns in the DB and the
    *          corresponding data access object descriptions to use for populating or extracting
    *          data.
    * @param txid
    *          an integer used as a transaction id to process the internal data mapping
    */
   public MapHelper(DBObjectAccess pDboxs, Hashtable mapInfo, int txid) {
      cDboxs = pDboxs;
      MapInfo = mapInfo;
      cTXID = txid;
   }

   /**
    * Helper-Method for converting Dates to Timestamps.<br>
    * 
    * @param bdt
    *          a Object (supposedly a Date) to get converted to a Timestamp
    * @return a new timestamp with the equivalent value. null is returned as null.
    */
   protected Timestamp dateToTS(Object bdt) {
      if (bdt == null)
         return null;
      return new Timestamp(((Date) bdt).getTime());
   }

   /**
    * Helper-Method for converting numbers (Integer or BigDecimal) to Booleans.<br>
    * 
    * @param bdo
    *          a Object (supposedly an Integer or BigDecimal) to get converted to a Boolean
    * @return true if the value is 1, false otherwise. null is returned as null.
    */
   protected Boolean objToBoolean(Object bdo) {
      if (bdo == null)
         return null;

      long val;
      if (bdo instanceof Integer) {
         val = ((Integer) bdo).intValue();
      } else {
         // Any other non-null type ends in a ClassCastException here; only Integer and BigDecimal
         // are accepted.
         val = ((BigDecimal) bdo).longValue();
      }
      // Only exactly 1 gives true; 0, 2 or -1 all give false. A BigDecimal is truncated first, so
      // 1.9 also yields true.
      return val == 1;
   }

   /**
    * Helper-Method for converting numbers (Long, Integer or BigDecimal) to Longs.<br>
    * 
    * @param bdo
    *          a Object (supposedly a Long) to get converted to a Long
    * @return a Long with the equivalent value. null is returned as null.
    */
   protected Long objToLong(Object bdo) {
      if (bdo == null)
         return null;
      if (bdo instanceof Long) {
         return (Long) bdo;
      }
      long val;
      if (bdo instanceof Integer) {
         val = ((Integer) bdo).intValue();
      } else {
         // longValue() drops the fraction and keeps only the low 64 bits, so 12.7 becomes 12.
         val = ((BigDecimal) bdo).longValue();
      }
      return new Long(val);
   }

   /**
    * Build the prepared insert statement.<br>
    * 
    * @param key
    *         a key to identify the fieldset in FieldsToMap, null for all fields
    * @param tableName
    *         the name of the table to insert the data into.
    * @return the generated sql statement to insert any data into the target table. The statement
    *         contains a "?" for every parameter field, which the caller has to fill.
    */
   protected String buildInsertStatement(String key, String tableName) {
      StringBuilder sb1 = new StringBuilder(500), sb2 = new StringBuilder(50);
      Hashtable fields = null;
      if (key != null)
         fields = (Hashtable) FieldsToMap.get(key);
      // Hashtable enumeration order is unspecified, so the caller must bind parameters in the same
      // order this enumeration gives.
      for (Enumeration<String> e = MapInfo.keys(); e.hasMoreElements();) {
         String colName = e.nextElement();
         AccessorInfo a = (AccessorInfo) MapInfo.get(colName);

         // skip columns not belonging to the requested field set
         if (key != null && (fields == null || fields.get(a.getFieldName()) == null))
            continue;

         if (sb1.length() > 0) {
            sb1.append(", ");
            sb2.append(", ");
         }
         sb1.append(colName);
         sb2.append("?");
      }

      return "INSERT INTO " + tableName + " (" + sb1.toString() + ") VALUES (" + sb2.toString()
            + ") ";
   }

   /**
    * Build the prepared update statement.<br>
    * 
    * @param key
    *         a key to identify the fieldset in FieldsToMap, null for all fields
    * @param tableName
    *         the name of the table to update.
    * @param serKey
    *         the name of a column to leave out of the SET clause
    * @param storeKeyFieldMap
    *         a map of fieldnames describing the fields used in the where clause
    * @return the generated sql statement to update the target table. The statement contains a "?"
    *         for every parameter field, which the caller has to fill.
    */
   protected String buildUpdateStatement(String key, String tableName, String serKey,
         HashMap storeKeyFieldMap) {
      StringBuilder sb = new StringBuilder(600), sbw = new StringBuilder(600);
      Hashtable fields = null;
      serKey = StringTool.nullToEmpty(serKey);
      if (key != null)
         fields = (Hashtable) FieldsToMap.get(key);
      for (Enumeration<String> e = MapInfo.keys(); e.hasMoreElements();) {
         String colName = e.nextElement();
         AccessorInfo a = (AccessorInfo) MapInfo.get(colName);
         // skip columns without accessor
         if (a == null)
            continue;
         String fieldName = a.getFieldName();

         // Key fields always go to the WHERE clause, even if they are outside the field set or
         // equal serKey.
         if (storeKeyFieldMap.containsKey(fieldName)) {
            sbw.append((sbw.length() > 0 ? " AND " : "") + "( " + colName + " = ? )");
         } else {
            // serKey is compared without regard to case; null was turned into "", which matches no
            // column name.
            if (serKey.equalsIgnoreCase(colName) || (key != null && (fields == null || fields.get(a.getFieldName()) == null)))
               continue;
            sb.append((sb.length() > 0 ? ", " : "") + colName + " = ? ");
         }
      }

      // If no key field matched, the WHERE clause is empty and the statement is not valid SQL.
      return "UPDATE " + tableName + " SET " + sb.toString() + " where " + sbw.toString();
   }

   /**
    * Create the per-class column meta-data map.<br>
    * 
    * @param type
    *         the type of the databean to map the column meta data to
    * @param rs
    *         the column infos of the table.
    * @return a map of field name -&gt; column info for all mapped columns found in rs.
    * @throws MappingException
    *          in case any error occurs in processing the meta-data
    */
   protected HashMap<String, DBTableColumnInfo> buildColumnMetaData(Class<?> type,
         ArrayList<DBTableColumnInfo> rs) throws MappingException {
      HashMap<String, DBTableColumnInfo> cmd = new HashMap<String, DBTableColumnInfo>();
      // Map to avoid having to loop over the whole rs for each mapped column...
      Hashtable<String, DBTableColumnInfo> cols = new Hashtable<String, DBTableColumnInfo>();
      for (int i = 0; i < rs.size(); i++) {
         DBTableColumnInfo dbtci = rs.get(i);
         // Names are upper-cased for the lookup, so MapInfo column names match regardless of
         // case.
         cols.put(dbtci.getQueryColumnName().toUpperCase(), dbtci);
      }
      for (Enumeration<String> e = MapInfo.keys(); e.hasMoreElements();) {
         String colName = e.nextElement();
         AccessorInfo gi = (AccessorInfo) MapInfo.get(colName);
         if (gi == null) {
            continue;
         }

         DBTableColumnInfo dbtci = (DBTableColumnInfo) cols.get(colName.toUpperCase());
         if (dbtci != null) {
            String mFieldName = gi.getFieldName();
            cmd.put(mFieldName, dbtci);
            // link the column info back to the field name
            dbtci.setcDCColumnName(mFieldName);
         }
      }
      return cmd;
   }

   /**
    * Helper method to set the value into the given PreparedStatement.
    * 
    * @param idx
    *         index of the Statement-parameter
    * @param data
    *         the value.
    * @param type
    *         the type of the field (and the param), needed to pick the correct setXXX() method.
    * @param tableName
    *         name of the table the value belongs to
    * @param pstmt
    *         the PreparedStatement to work with.
    * @return the info, how the value was finally set
    */
   public String setPSTValue(int idx, Object data, Class type, String tableName,
         PreparedStatement pstmt) throws MappingException {

      return setPSTValue(idx, data, false, type, -1, null, -1, null, tableName, pstmt);
   }

   /**
    * Overload of the method for setting the value into the PreparedStatement. This variant takes
    * the type and column metadata from an AccessorInfo.
    * 
    * @param idx
    *         index of the Statement-parameter
    * @param data
    *         the value.
    * @param cutAllowed
    *         true, if cutting data for fulfilling size constraints is allowed. false, if cut is to
    *         be avoided
    * @param gi
    *         the AccessorInfo for this field.
    * @param tableName
    *         name of the table the value belongs to
    * @param pstmt
    *         the PreparedStatement to work with.
    * @return the info, how the value was finally set
    */
   public String setPSTValue(int idx, Object data, boolean cutAllowed, AccessorInfo gi,
         String tableName, PreparedStatement pstmt) throws MappingException {
      Class type = gi.getParamType();
      int colType = gi.getDBColumnInfo().getType();
      int colSize = gi.getDBColumnInfo().getColumSize();
      String colName = gi.getDBColumnInfo().getQueryColumnName();
      String colTypeName = gi.getDBColumnInfo().getColumTypeName();

      return setPSTValue(idx, data, cutAllowed, type, colType, colTypeName, colSize, colName,
            tableName, pstmt);
   }

   /**
    * Overload of the method for setting the value into the PreparedStatement. This variant allows
    * calling with separate infos on the field and some metadata.<br>
    * On Oracle, Strings of at least the XL-String-Limit for CLOB columns are written as temporary
    * CLOBs if supported, else cut if allowed.
    * 
    * @param idx
    *         index of the Statement-parameter
    * @param data
    *         the value.
    * @param cutAllowed
    *         true, if cutting data for fulfilling size constraints is allowed. false, if cut is to
    *         be avoided
    * @param type
    *         type of the value (gi.getParamType()).
    * @param colType
    *         type of the column (gi.getDBColumnInfo().getType()).
    * @param colTypeName
    *         particular name of the type (gi.getDBColumnInfo().getColumTypeName()).
    * @param colSize
    *         size of the column with this field (gi.getDBColumnInfo().getColumSize()).
    * @param colName
    *         name of the column with this field (gi.getDBColumnInfo().getQueryColumnName()).
    * @param tabName
    *         name of the table the value belongs to
    * @param pstmt
    *         the PreparedStatement to work with.
    * @return the info, how the value was finally set
    */
   public String setPSTValue(int idx, Object data, boolean cutAllowed, Class type, int colType,
         String colTypeName, int colSize, String colName, String tabName, PreparedStatement pstmt)
         throws MappingException {
      boolean mClobSupported = true;
      String ret = null;
      boolean mOverSize = false;
      int mXLStringLimit = 4000;
      int pstWay = 0;
      colTypeName = StringTool.nullToEmpty(colTypeName);
      try {
         DBObjectAccess dbObS = cDboxs;
         // Only the type "ora" enables the Oracle-specific NCHAR, character stream and CLOB
         // handling below.
         boolean mIsOra = "ora".equals(dbObS.getDBType());

         // add the known mapping to the DBObjectAccess for later use.
         dbObS.addKnownStoreTypeMapping(type, colTypeName, colType);

         // find out limits for Strings
         mXLStringLimit = dbObS.getXLStringLimit();

         // The text of the value before any cut is kept for the returned info, so it shows the
         // original length.
         ret = data == null ? null : data.toString();

         if (type.equals(BigDecimal.class)) {
            if (data == null) {
               pstWay = 10;
               pstmt.setNull(idx, Types.BIGINT);
            } else {
               pstWay = 11;
               pstmt.setBigDecimal(idx, (BigDecimal) data);
            }
         } else if (type.equals(Long.class)) {
            if (data == null) {
               try {
                  pstWay = 20;
                  pstmt.setNull(idx, Types.BIGINT);
               } catch (SQLException sEX) {
                  // The fallback only applies when the error code is 106 and the SQL state is
                  // "S1C00"; any other SQLException is rethrown unchanged, so the INTEGER variant
                  // is only tried when the driver refuses the BIGINT binding this way.
                  if ((sEX.getErrorCode() != 106) || !(sEX.getSQLState().equals("S1C00"))) {
                     throw sEX;
                  } else {
                     pstWay = 201;
                     pstmt.setNull(idx, Types.INTEGER);
                  }
               }
            } else {
               try {
                  pstWay = 21;
                  pstmt.setLong(idx, (Long) data);
               } catch (SQLException sEX) {
                  // Same rule as for null: only error code 106 with SQL state "S1C00" switches to
                  // setInt, everything else propagates.
                  if ((sEX.getErrorCode() != 106) || !(sEX.getSQLState().equals("S1C00"))) {
                     throw sEX;
                  } else {
                     pstWay = 211;
                     // The cast truncates to the low 32 bits, so a Long outside the int range is
                     // written with a different value; e.g. 4294967297L becomes 1.
                     pstmt.setInt(idx, (int) ((Long) data).longValue());
                  }
               }
            }
         } else if (type.equals(Boolean.class)) {
            if (data == null) {
               try {
                  pstWay = 30;
                  pstmt.setNull(idx, Types.BIGINT);
               } catch (SQLException sEX) {
                  // Booleans are stored as numbers, so the same BIGINT-to-INTEGER fallback for
                  // null applies here.
                  if ((sEX.getErrorCode() != 106) || !(sEX.getSQLState().equals("S1C00"))) {
                     throw sEX;
                  } else {
                     pstWay = 301;
                     pstmt.setNull(idx, Types.INTEGER);
                  }
               }
            } else {
               boolean bVal = ((Boolean) data).booleanValue();
               if (bVal) {
                  try {
                     pstWay = 31;
                     pstmt.setLong(idx, 1L);
                  } catch (SQLException sEX) {
                     // true is written as 1; if the driver rejects setLong with error 106 /
                     // "S1C00", setInt(1) is used instead.
                     if ((sEX.getErrorCode() != 106) || !(sEX.getSQLState().equals("S1C00"))) {
                        throw sEX;
                     } else {
                        pstWay = 311;
                        pstmt.setInt(idx, 1);
                     }
                  }
               } else {
                  try {
                     pstWay = 32;
                     pstmt.setLong(idx, 0L);
                  } catch (SQLException sEX) {
                     // false is written as 0, with the same restricted setInt fallback as for
                     // true.
                     if ((sEX.getErrorCode() != 106) || !(sEX.getSQLState().equals("S1C00"))) {
                        throw sEX;
                     } else {
                        pstWay = 321;
                        pstmt.setInt(idx, 0);
                     }
                  }
               }
            }
         } else if (type.equals(Date.class)) {
            // java.util.Date is stored as Timestamp
            Calendar mDBStDtTSCal = dbObS.getDBStoreDateTSCal();
            if (data == null) {
               pstWay = 40;
               pstmt.setNull(idx, Types.DATE);
            } else if (mDBStDtTSCal == null) {
               pstWay = 41;
               Timestamp ts = dateToTS(data);
               // The info records both the source Date and the Timestamp actually bound.
               ret = ret + "=>" + ts;
               pstmt.setTimestamp(idx, ts);
            } else {
               pstWay = 42;
               Timestamp ts = dateToTS(data);
               ret = ret + "=>" + ts;
               pstmt.setTimestamp(idx, ts, mDBStDtTSCal);
            }
         } else if (type.equals(java.sql.Date.class)) {
            Calendar mDBStDtTSCal = dbObS.getDBStoreDateTSCal();
            if (data == null) {
               pstWay = 50;
               pstmt.setNull(idx, Types.DATE);
            } else if (mDBStDtTSCal == null) {
               pstWay = 51;
               pstmt.setDate(idx, (java.sql.Date) data);
            } else {
               pstWay = 52;
               pstmt.setDate(idx, (java.sql.Date) data, mDBStDtTSCal);
            }
         } else if (type.equals(Timestamp.class)) {
            Calendar mDBStDtTSCal = dbObS.getDBStoreDateTSCal();
            if (data == null) {
               pstWay = 61;
               pstmt.setNull(idx, Types.DATE);
            } else if (mDBStDtTSCal == null) {
               pstWay = 62;
               pstmt.setTimestamp(idx, (Timestamp) data);
            } else {
               pstWay = 63;
               pstmt.setTimestamp(idx, (Timestamp) data, mDBStDtTSCal);
            }
         } else if (type.equals(byte[].class)) {
            if (data == null) {
               pstWay = 81;
               pstmt.setNull(idx, Types.BLOB);
            } else {
               pstWay = 82;
               pstmt.setBytes(idx, (byte[]) data);
            }
         } else { // any other type is stored as String
            String dataS = StringTool.toString(data);
            // On Oracle, national character columns need FORM_NCHAR set before the value is bound;
            // a non-Oracle statement only gets a one-time log entry.
            if (mIsOra
                  && (colTypeName.startsWith("NCHAR") || colTypeName.startsWith("NCLOB") || colTypeName
                        .startsWith("NVARCHAR"))) {
               if (pstmt instanceof OraclePreparedStatement) {
                  ((OraclePreparedStatement) pstmt).setFormOfUse(idx,
                        OraclePreparedStatement.FORM_NCHAR);
               } else {
                  Dbg.get().dbgLogMessageOnce(3, 0, this, null, null,
                        "",
                        "Oracle-NCHAR-Handling not possible for column " + tabName + "." + colName
                              + ", bad PreparedStatementType: " + pstmt.getClass().getName() + "\n");
               }
            }
            // Empty strings are stored as NULL, just like null values.
            if (StringTool.emptyToNull(dataS) == null) {
               pstWay = 70;
               pstmt.setNull(idx, Types.VARCHAR);
            } else if ((colType == Types.CHAR) || (colType == Types.LONGVARCHAR)
                  || (colType == Types.VARCHAR) || (colSize == 65535)) {
               // -1, 65535 and -5 are treated as "no usable size", so no length check is done for
               // them.
               if ((colSize != -1) && (colSize != 65535) && (colSize != -5)
                     && (dataS.length() > colSize)) {
                  String msg1 = "String too long for DBColumn ( current: " + dataS.length();
                  String msg2 = ", max. size: " + colSize + ", column: " + tabName + "."
                        + colName + " )!";
                  if (!cutAllowed) {
                     throw new MappingException(msg1 + msg2, null);
                  }
                  DBObjectAccess.logMessageOnce(3, Dbg.get().getChannelByName("DBXB_DBG2", 6),
                        this, msg1, msg2 + " Extra characters will be cut ...");
                  // Only reached when cutting is allowed; otherwise the exception above ends the
                  // call.
                  dataS = nollifyString(dataS, colSize);
               }
               // The character stream is only used on Oracle, when the transaction stores LOBs
               // using streams and the text exceeds the XL limit.
               if ((dbObS.storeLOBsUsingRegStreams(cTXID)) && (dataS.length() > mXLStringLimit)
                     && mIsOra) {
                  Dbg.get()
                        .dbgLogMessageOnce(
                              4,
                              0,
                              this,
                              null,
                              null,
                              "" + dbObS.getTrxLogPrefix()
                                    + " Using Characterstreams for writing XL-Varchars due to"
                                    + " possible internal bug in ORA-JDBC-Drivers, ",
                              "ObjectServer: " + dbObS.getTrxLogPrefix()
                                    + dbObS.getStartUpTSId());
                  pstWay = 711;
                  pstmt.setCharacterStream(idx, new StringReader(dataS), dataS.length());
               } else {
                  pstWay = 71;
                  pstmt.setString(idx, dataS);
               }

            } else if ((colType == Types.CLOB) || (colType == Types.OTHER)
                  || (colSize == 65535)) {
               if ((!dbObS.storeLOBsUsingRegStreams(cTXID)) && mIsOra) {
                  // The test is ">=", so a string of exactly the limit length (e.g. 4000 of 4000)
                  // already takes the CLOB path.
                  mOverSize = (dataS.length() >= mXLStringLimit);
                  if (mOverSize) {
                     mClobSupported = dbObS.isCLOBSupported(cTXID);
                     if (mClobSupported) {
                        char[] rawdata = dataS.toCharArray();
                        try {
                           // get the bare connection to create the temporary CLOB
                           Connection bCon = dbObS
                                 .getEncapsulatedConnection(pstmt.getConnection());

                           CLOB clob = CLOB.createTemporary(bCon, true,
                                 CLOB.DURATION_SESSION);
                           // The CLOB is registered with the transaction before it is filled, so
                           // it is tracked even if writing fails later.
                           dbObS.addTemporaryDBObject(cTXID, clob);
                           clob.open(CLOB.MODE_READWRITE);
                           Writer out = clob.getCharacterOutputStream();

                           out.write(rawdata);
                           out.close();
                           clob.close();

                           pstWay = 713;
                           // The temporary CLOB is bound instead of the string; the setString
                           // below is skipped when this succeeds.
                           pstmt.setClob(idx, clob);
                           // the temporary CLOB stays registered with the transaction
                        } catch (Exception ce) {
                           StoreException
                                 .handlingCompleted(
                                       "Internal failure in Oracle-JDBC-driver writing CLOBs!", ce);
                           // A failed CLOB write disables CLOB support for this transaction, so
                           // later oversize values go straight to the cut-or-throw branch.
                           mClobSupported = false;
                           dbObS.setCLOBSupported(mClobSupported, cTXID);
                           DBObjectAccess
                                 .logMessageOnce(
                                       3,
                                       Dbg.get().getChannelByName("DBXB_DBG2", 6),
                                       this,
                                       "CLOB support not available. Using String instead. Size is limited to "
                                             + mXLStringLimit + " chars.");
                        }
                     }
                     if (!mClobSupported) {
                        if (!cutAllowed)
                           throw new MappingException("Clob-Data-length >= " + mXLStringLimit
                                 + ", but regular setting of Clobs not available"
                                 + " - cutting not allowed for this DC!!!", null);
                        // The result is one char below the limit, e.g. 3999 chars for a limit of
                        // 4000, so it fits the plain-string path that starts at the limit.
                        dataS = nollifyString(dataS, mXLStringLimit - 1);
                        Dbg.get().println(
                              2,
                              this,
                              null,
                              "Clob-Data-length >= " + mXLStringLimit
                                    + ", but regular setting of Clobs not available"
                                    + " - cutting Data to " + mXLStringLimit + " characters!!!");
                     }
                  }
                  // With a successful CLOB bind the parameter is already set; binding the string
                  // again would overwrite it.
                  if (mClobSupported && mOverSize)
                     ; // do nothing more, we are already done with the data.
                  else {
                     pstWay = 710;
                     pstmt.setString(idx, dataS);
                  }
               } else {
                  Dbg.get()
                        .dbgLogMessageOnce(
                              4,
                              0,
                              this,
                              null,
                              null,
                              "" + dbObS.getTrxLogPrefix()
                                    + " Using Characterstreams for writing CLOBS, ",
                              "ObjectServer: " + dbObS.getTrxLogPrefix()
                                    + dbObS.getStartUpTSId());
                  pstWay = 712;
                  pstmt.setCharacterStream(idx, new StringReader(dataS), dataS.length());
               }
            } else {
               // Non-string types have their own branches above, so this only rejects string data
               // whose column is neither character nor CLOB/OTHER type.
               throw new MappingException("Unsupported type combination, no mapping rule to DB!"
                     + " Type: " + type.getName() + ", colType: " + colTypeName + "(" + colType + ")");
            }
         }
         int lfidx;
         // Only the first line of a multi-line value is returned, followed by its full length and
         // the branch code, e.g. "abc...(12)/71".
         if ((ret != null) && ((lfidx = ret.indexOf("\n")) != -1))
            return ret.substring(0, lfidx) + "...(" + ret.length() + ")/" + pstWay;
         else
            return "" + ret + "(" + (ret != null ? "" + ret.length() : "") + ")/" + pstWay;
      } catch (Exception ex) {
         // Every failure, including MappingExceptions thrown above, is wrapped here with the
         // column, types and at most 30 characters of the value.
         throw new MappingException("Could not setXXX() to " + " PreparedStatement, Column: "
               + colName + ", Type: " + type.getName() + ", DBType: " + colTypeName + "("
               + colType + "), " + "Value: \""
               + StringTool.maxRString(
                     StringTool.nvl(StringTool.toString(data), "<null>").trim()
                           .replace('\n', '^').replace('\r', '^'), 30, "...") + "\"", ex);
      }
   }

   /**
    * Cuts a string to the given length, if it is longer.
    * 
    * @param s
    *         the string to cut the characters of
    * @param len
    *         the length to cut the string to
    * @return the shortened String (s[0..len-1]), or s itself if it is null or not longer than len
    */
   private String nollifyString(String s, int len) {
      // A negative len throws from substring when s is longer; callers pass column sizes or
      // limits.
      return ((s != null) && ((s.length() > len)) ? s.substring(0, len) : s);
   }

}
