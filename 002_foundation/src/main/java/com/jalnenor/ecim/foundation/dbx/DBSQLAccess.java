package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.BasicDCChangedFieldAutoClearDataCarrier;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.HashtableTool;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.KeyVal;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.NestingExceptions;
import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.ServerException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.Template;

import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**********************************************************************************************
 * class DBSQLAccess
 * >>>Description: This classes provides all base services for access of SQL Databases
 **********************************************************************************************/

public class DBSQLAccess extends DBTransactionServer {

  public final static int ORACLE_ORA_LOCK_CONFLICT = 54;
  public final static int ORACLE_ORA_LOCK_TIMEOUT = 30006;
  /** Exception that get returned from driver using connection.createStatement(int, int) */
  private final String DB2_NOT_SCROLLABLE_EXCEPTION = "This result set is not scrollable";
  public static final String _VDC_ = "com.jalnenor.ecim.foundation.dbx.VirtualDataCarrier";
  protected static final Class _VDCC_ = ReflectTool.classForName("com.jalnenor.ecim.foundation.dbx.VirtualDataCarrier");

  // instantiate the virtual DataCarrier once to get its class initialized
  static {
    try {
      ReflectTool.newInstance(_VDCC_);
    }
    catch (Exception ex) { }
  }

  public DBSQLAccess(String pID) throws InitException  {
    this(pID, false);
  }

  public DBSQLAccess(String pID, boolean pSafeInit) throws InitException  {
    super(pID, pSafeInit);
    try {
      checkModuleRequiredVersion("Foundation", 1, 57);
      initSucceeded(DBSQLAccess.class);
    } catch (Exception e) {
      initFailed(new InitException("Failed to initialize DBSQLAccess(" + pID + ")", e));
    }
  }

  /**
   * Returns a short name for tracing: a first line of the form "-- name=" gives the part after the
   * last dot, otherwise the DataCarrier's simple name, or "n/a" without a class.
   */
  private String checkIdent(String pSqlTempl, Class mDcClass) {
    pSqlTempl = StringTool.nullToEmpty(pSqlTempl).trim();

    int idx = pSqlTempl.indexOf('\n');
    // Only a leading comment line is examined; the text must end with "=" to count as a name.
    String id = idx > -1 && pSqlTempl.startsWith("--") ? pSqlTempl.substring(2, idx).trim() : null;
    if(id == null || !id.endsWith("=")) {
      id = null;
    }
    else {
      id = id.substring(0, id.length()-1).trim();
    }

    if(id == null) {
      if(mDcClass == null) {
        id = "n/a";
      }
      else {
        id = mDcClass.getSimpleName();
      }
    }
    else {
      id = id.substring(id.lastIndexOf('.') + 1);
    }

    return id;
  }

  public int execute(int pTXID, String pSqlTempl) throws DatabaseException {
    DBConnection con = null;
    Statement statement = null;
    int ret = -1;
    boolean mIsLocalTrans = isLocalTRX(pTXID);
    pSqlTempl = StringTool.trim(pSqlTempl);
    String ident = checkIdent(pSqlTempl, null);
    try {
      pTXID = beginLocalTRX(pTXID, mIsLocalTrans);
      con = getActiveConnection(pTXID);
      // The action text is "x " plus the name; query uses other prefixes so traces show the call
      // type.
      setAction(con, "x " + ident);
      con.setStmtAnnounce(pSqlTempl);
      if (StringTool.trimmedEmptyToNull(pSqlTempl) == null) {
        throw new SQLStatementEmptyException("DBSQLAccess " + getLogPrefix() + "Trying to execute empty statement: " + pSqlTempl);
      }
      statement = con.getConnection().createStatement();
      con.setStmtStart(statement, false);
      ret = statement.executeUpdate(pSqlTempl);
      con.setStmtEnd();
      con.setStmtResultProc(ret, "(EXEC - " + ident + ")", -1);
      endLocalTRX(pTXID, mIsLocalTrans);
    }

    catch (TransactionFailedException mTFEx) {
      throw new DatabaseException("DBSQLAccess " + getLogPrefix() + "Failed to create local transaction!", mTFEx);
    }
    catch (SQLException ex) {
      mapCancellationSQLException(ex, con);
      // On a repeatable error a local transaction is aborted first and the whole call runs again,
      // creating a new statement.
      if (isExceptionRequiringStatementRepeat(pTXID, con, ex, "EXECSQL")) {
        abortLocalTRX(pTXID, mIsLocalTrans);
        return execute(mIsLocalTrans ? -1 : pTXID, pSqlTempl);
      }
      throw new DatabaseException("DBSQLAccess " + getLogPrefix() + "Error Executing Statement", ex);
    }
    catch (ConnectionFailedException ex) {
      throw new DatabaseException("DBSQLAccess " + getLogPrefix() + "Error obtaining Database exception", ex);
    }
    finally{
      try {
        if (statement != null) statement.close();
      }
      catch (Exception e) { }
      // Runs even after endLocalTRX; only a transaction that did not end normally is expected to
      // be rolled back here.
      abortLocalTRX(pTXID, mIsLocalTrans);
    }
    return ret;
  }


  protected Object getObjectFromResult(ResultSet pRS, int pIdx, ResultSetMetaData pMD) throws SQLException {
    Object rsVal = pRS.getObject(pIdx);
    if(rsVal != null) {
      // Oracle's own timestamp type is read again as java.sql.Timestamp so callers get standard
      // JDBC types.
      if("oracle.sql.TIMESTAMP".equals(rsVal.getClass().getName())) {
        rsVal = pRS.getTimestamp(pIdx);
      }
      Calendar mDBStoreDateTSCal = getDBStoreDateTSCal();
      // Dates are reread as Timestamps, with the storage calendar when configured; the workaround
      // counter only counts rereads without a calendar.
      if((cOraEnableGenDateBugWA && rsVal instanceof java.sql.Date) ||
         (mDBStoreDateTSCal != null && rsVal instanceof java.util.Date)) {
        if(mDBStoreDateTSCal == null) {
          cOraEnableGenDateBugWACnt++;
        }
        rsVal = mDBStoreDateTSCal == null ? pRS.getTimestamp(pIdx) : pRS.getTimestamp(pIdx, mDBStoreDateTSCal);
      }
      else if(java.sql.Types.CLOB == pMD.getColumnType(pIdx)) {
        // CLOBs are read fully into a String; the length is cut to int, and empty CLOBs become
        // null.
        int clobLen = (int)((Clob)rsVal).length();
        rsVal = clobLen == 0 ? null : ((Clob)rsVal).getSubString(1, (int)clobLen);
      }
    }
    return rsVal;
  }

  /**
   * Executes a Query, returns Data as simple ArrayList of values and copies all data into result-ArrayList
   * @param pTXID transaction id
   * @param pQuery the query to be executed
   * @return ArrayList with values
   * @throws DatabaseException on failures
   */
  public ArrayList query(int pTXID, String pQuery) throws DatabaseException {
    try {
      return query(pTXID, pQuery, ArrayList.class);
    }
    catch(MappingException e) {
      throw new DatabaseException("Mapping failed for simple Array-Query!", e);
    }
  }

  /**
   * Executes a Count Query, returns result directly as value, assumes that Query does Counts rows.
   * @param pTXID transaction id
   * @param pQuery the query to be executed
   * @return the counted value, 0 if no value was returned
   * @throws DatabaseException on failures
   */
  public int queryCount(int pTXID, String pQuery) throws DatabaseException {
    ArrayList res = null;
    try {
      res = query(pTXID, pQuery, Integer.class);
    }
    catch(MappingException e) {
      throw new DatabaseException("Mapping failed for simple Count-Query!", e);
    }
    // Anything but exactly one non-null row is logged as a non-count query; the result is then the
    // first value, or 0 when empty or null.
    if(res.size() != 1 || (res.get(0) == null)) {
      Dbg.get().println(2, this, null, "Requested SQL ResultCount with a query obviously not switched to COUNT mode - Result-Size must be 1, is: " + res.size() + ", Query:\n" + pQuery);
    }
    return res.isEmpty() || res.get(0) == null ? 0 : ((Integer)res.get(0)).intValue();
  }

  /**
   * Executes a Query, returns Data as simple Hashtable of values and further returns Hashtable with values
   * @param pTXID transaction id
   * @param pQuery the query to be executed
   * @return Hashtable with values (supplied structure will be reused if not null!
   * @throws DatabaseException on failures
   */
  public Hashtable query(int pTXID, String pQuery, Hashtable hash) throws DatabaseException {
    ArrayList res = new ArrayList(1);
    // The map is passed as the first list element so the core query fills it instead of creating
    // one.
    res.add(hash != null ? hash : new Hashtable(500, 1.0F));
    try {
      query(pTXID, pQuery, Hashtable.class, -1, -1, res);
    }
    catch(Exception e) {
          throw new DatabaseException("Failed to fill Hashtable by query!!!", e);
    }
    return (Hashtable)res.get(0);
  }

  public DataCarrier queryById(int pTXID, long oid, Class dcClass) throws DatabaseException {
    return queryById(pTXID, oid, false, dcClass);
  }

  public DataCarrier queryById(int pTXID, long oid, boolean withLock, Class dcClass) throws DatabaseException {
    ArrayList al = queryByIds(pTXID, new Long[] { new Long(oid) }, withLock, dcClass);
    // More than one row for one id is logged once but still returns the first.
    if(al.size() > 1) {
      Dbg.get().dbgLogMessageOnce(2, 5, this, null, null, "", "queryById received more than one result object (" + dcClass + ") - cause: bad/missing primarykey definition on serial key field!!!", "serial key id: " + oid);
    }
    return al.size() == 0 ? null : (DataCarrier)al.get(0);
  }

  /** @deprecated should not be used, performance-critical Operation, dynamic-class-handling on client inside Vector not required usually! */
  @Deprecated
  public ArrayList queryByIds(int pTXID, ArrayList oids, Class dcClass) throws DatabaseException {
    return queryByIds(pTXID, (Long[])oids.toArray(new Long[oids.size()]), false, dcClass);
  }

  /** @deprecated should not be used, performance-critical Operation, dynamic-class-handling on client inside Vector not required usually! */
  @Deprecated
  public ArrayList queryByIds(int pTXID, long[] oids, Class dcClass) throws DatabaseException {
    Long[] oidsL = new Long[oids.length];
    for(int i = 0; i < oids.length; i++) {
      oidsL[i] = new Long(oids[i]);
    }
    return queryByIds(pTXID, oidsL, false, dcClass);
  }

  /**
   * Executes a Query against the Database returning one ore more DCs returned as ArrayList in row-order.
   * If pKeyFieldSet is an array with exactly one string entry, all DCs with the key specified
   * in pKeyValues will be returned, if pKeyOrdered is set to true the Order of resultfields
   * is exact equivalent to the keyValues passed with one query statement and a JDBC prepared statement.
   * @param pTXID transaction id fro this request
   * @param pKeyValues values/ranges of key
   * @param pKeyFieldSet name of key-fields/field to be used for select.
   * @param pTableTemplate table name template from Sql-Mappings.properties
   * @param withLock if true, a "FOR UPDATE" (as Oracle-SQL) will be attached.
   * @param dcClass the DataCarrier Class.
   * @param pOrdered if true, the result order is equal to the order of the passed keys, otherwise the order is equal/followed to requested passed items!
   * @return An ArrayList of DataCarriers returned by this call in depending order, may be empty.
   * @throws DatabaseException on failures.
   */
  protected ArrayList queryByKeyFields(int pTXID, Object[][] pKeyValues, String[] pKeyFieldSet, String pTableTemplate, boolean withLock, Class dcClass, boolean pOrdered, boolean pAddHeader) throws DatabaseException {
    // here simple DBSQLAccess component acting as pure SQL server without OR-Mapping features(raw-db-control)
    // does not support the call, persistence mapping is not supported.
    throw new DatabaseException("DBSQLAccess " + getLogPrefix() + "Not implemented on this instance!", null);
  }

  /**
   * Executes a Query against the Database returning one ore more DCs returned as ArrayList in row-order.
   * Presumption is, that the InternalAutoSerial is used as primary key, otherwise the method is not useful.
   * @param pTXID transaction id fro this request
   * @param oids List of InternalAutoSerials of DCs.
   * @param withLock if true, a "FOR UPDATE" (as Oracle-SQL) will be attached.
   * @param dcClass the DataCarrier Class.
   * @return An ArrayList of DataCarriers returned by this call, may be empty.
   * @throws DatabaseException on failures.
   */
  public ArrayList queryByIds(int pTXID, Long[] oids, boolean withLock, Class dcClass) throws DatabaseException {
    return queryByIds(pTXID, oids, withLock, dcClass, false);
  }

  /**
   * Executes a Query against the Database returning one ore more DCs returned as ArrayList in row-order.
   * Presumption is, that the InternalAutoSerial is used as primary key, otherwise the method is not useful.
   * @param pTXID transaction id fro this request
   * @param oids List of InternalAutoSerials of DCs.
   * @param withLock if true, a "FOR UPDATE" (as Oracle-SQL) will be attached.
   * @param dcClass the DataCarrier Class.
   * @return An ArrayList of DataCarriers returned by this call, may be empty.
   * @throws DatabaseException on failures.
   */
  public ArrayList queryByIds(int pTXID, Long[] oids, boolean withLock, Class dcClass, boolean pAddHeader) throws DatabaseException {
    try {
      dcClass = ConfigMap.get().getClass(dcClass);
      BasicDataCarrier dc = getDCInst(dcClass);
      String mAutoSer = dc.getInternalAutoSerialField();
      if(mAutoSer == null) {
        throw new DatabaseException("DBSQLAccess " + getLogPrefix() + "No internal-auto-serial field defined for " + dcClass + ", " + "InternalAutoSerials(OIDs): " + StringTool.toString(oids), null);
      }
      if(oids == null) {
        throw new DatabaseException("DBSQLAccess " + getLogPrefix() + "No serial keys specified for " + dcClass + "!", null);
      }
      // Keeping key order is only requested for several ids on an ObjectID key.
      return queryByKeyFields(pTXID, new Object[][] {oids}, mAutoSer == null ? null : new String[] {mAutoSer}, dc.getDBTablename(), withLock, dcClass,
              oids.length > 1 && "ObjectID".equalsIgnoreCase(mAutoSer), pAddHeader);
    }
    catch (Exception e) {
      throw new DatabaseException("DBSQLAccess " + getLogPrefix() + "Failed to load DCs (" + dcClass + ") by InternalAutoSerials(OIDs): " + StringTool.toString(oids), e);
    }
  }

  public ArrayList query(int pTXID, String pQuery, Class dc) throws DatabaseException, ReflectFailedException, MappingException {
    return query(pTXID, pQuery, dc, (int[])null);
  }

  public ArrayList query(int pTXID, String pQuery, Class dc, int[] untracedErrors) throws DatabaseException, ReflectFailedException, MappingException {
    ArrayList ret = new ArrayList();
    query(pTXID, pQuery, dc, -1, -1, ret, untracedErrors, false);
    return ret;
  }

  public boolean query(int pTXID, String pQuery, Class dc, int pFromIdx, int pToIdx, ArrayList ret) throws DatabaseException, ReflectFailedException, MappingException {
    return query(pTXID, pQuery, dc, pFromIdx, pToIdx, ret, (int[])null, false);
  }

  public boolean query(int pTXID, String pQuery, int pFromIdx, int pToIdx, ArrayList ret) throws DatabaseException, ReflectFailedException, MappingException {
    return query(pTXID, pQuery, ArrayList.class, pFromIdx, pToIdx, ret, (int[])null, false);
  }
  public boolean query(int pTXID, String pQuery, int pFromIdx, int pToIdx, ArrayList ret, boolean pAddHeader) throws DatabaseException, ReflectFailedException, MappingException {
    return query(pTXID, pQuery, ArrayList.class, pFromIdx, pToIdx, ret, (int[])null, pAddHeader);
  }

  public boolean query(int pTXID, String pQuery, int pFromIdx, int pToIdx, ArrayList ret, int[] untracedErrors) throws DatabaseException, ReflectFailedException, MappingException {
    return query(pTXID, pQuery, ArrayList.class, pFromIdx, pToIdx, ret, untracedErrors, false);
  }

  public boolean query(int pTXID, String pQuery, Class dc, int pFromIdx, int pToIdx, ArrayList ret, int[] untracedErrors, boolean pAddHeader) throws DatabaseException, ReflectFailedException, MappingException {
    return query(pTXID, pQuery, dc, pFromIdx, pToIdx, ret, untracedErrors, pAddHeader, false, false);
  }

  public DBOpenResultIterator query(int pTXID, String pQuery, Class dc, int[] untracedErrors, boolean pLocalTRXControlByORI, Long pExpectedResultCount) throws DatabaseException, ReflectFailedException, MappingException {
    ArrayList ret = new ArrayList();
    query(pTXID, pQuery, dc, -1, -1, ret, untracedErrors, true, true, pLocalTRXControlByORI);
    // The expected list is [header, iterator]; anything else means no iterator was produced.
    Object res = ret.size() != 2 ? null : ret.get(1);
    DBOpenResultIterator resOri = res instanceof DBOpenResultIterator ? (DBOpenResultIterator)res : null;
    if(resOri == null) {
      throw new DatabaseException("Bad result type not supported for iterators or internal problem!", null);
    }
    resOri.setExpectedResultCount(pExpectedResultCount);
    return resOri;
  }

  /**
   * Core-Database-query-executor method for reading queries into simple tables or DCs.
   *
   * @param pTXID transaction id
   * @param pQuery the query to be executed
   * @param dc the DataCarrier Class or null for statements without result-data.
   * @param pFromIdx start row number, for non-paged queries -1 is to be used. If X, but Y returned rows, then only from X to Y rows are returned.
   * @param pToIdx end row number, for non-paged queries -1 is to be used. If pFromIdx == pToIdx, then at maximum one result is returned.
   * @param ret ArrayList which will get the result data.
   * @param untracedErrors error-codes of errors which should not cause stack-traces
   * @param pAddHeader if true, headers of the result are provided by an ArrayList, to be the first element in returned result ArrayList.
   * @param pUseOpenResultIt if true and the result-type DC/Simple, a ResultIterator is returned for later (deferred/big) access.
   * @param pLocalTRXControlByORI if true, the ORI finishes the local transaction if the query wants to use it itself. This is only relevant, if pUseOpenResultIt == true.
   * @return true if there are more result data available after the read rows; for metadata queries and result iterators true if at least one row was found.
   * @throws DatabaseException on failures
   * @throws ReflectFailedException
   * @throws MappingException
   */
  public boolean query(int pTXID, String pQuery, Class dc, int pFromIdx, int pToIdx,
                       ArrayList ret, int[] untracedErrors, boolean pAddHeader,
                       boolean pUseOpenResultIt, boolean pLocalTRXControlByORI) throws DatabaseException, ReflectFailedException, MappingException {
    // Core query executor; dc selects the result shape: null gives only the column header, Integer
    // or Long give one count per row, ArrayList gives raw rows, any Map type fills a key/value map
    // from columns 1 and 2, and any other class is mapped into DataCarriers.
    ResultSet rs = null;
    DBConnection con = null;
    Statement statement = null;
    int row = -1;
    int mInitialResSize = ret.size();
    boolean isEmpty = dc == null;
    boolean isIntCount = dc == Integer.class;
    boolean isLongCount = dc == Long.class;
    boolean isArray = dc == ArrayList.class;
    boolean isMap = (dc == Hashtable.class || dc == HashMap.class || dc == Map.class);
    boolean fillDC = !isLongCount && !isIntCount && !isArray && !isMap && !isEmpty;
    boolean mReturnOri = pUseOpenResultIt && (isArray || fillDC);
    boolean mOriOwnsRs = false;
    boolean mIsLocalTrans = isLocalTRX(pTXID);
    long mMemFreePre = -1L;
    String mResType = null;
    String mQueryType = null;
    Map resMap = null;
    ArrayList pHeader = null;
    long mCurrDCResEstSize = 0L;
    String ident = checkIdent(pQuery, dc);
    if(fillDC) {
      dc = ConfigMap.get().getClass(dc);
    }

    // Collect infos for Trace.
    String dcclass = dc == null ? "?" : dc.getName();
    int dcclassPackIdx = dcclass.lastIndexOf('.');
    mResType = isLongCount ? "CountL" : (isIntCount ? "CountI" : (isArray ?
            "ARRs" : (isMap ? "MAP" : (isEmpty ? "META" : dcclass.substring(dcclassPackIdx + 1) + "s"))));
    mQueryType = "(QUERY:" + mResType + " - " + ident + ")";
    pQuery = StringTool.trim(pQuery);

    try {
      // Row numbers are 1-based; -1 means "not paged" and 0 or below -1 are rejected.
      if(pFromIdx < -1 || pFromIdx == 0)
        throw new IllegalArgumentException("Bad from Index for paged query: " + pFromIdx + " (allowed" + "only -1 or > 0)!");
      pTXID = beginLocalTRX(pTXID, mIsLocalTrans);
      // Oracle time zone data is loaded once, on the first query, before this query takes its
      // connection.
      if (cDBTimeInfos == null && "ora".equals(cDBType)) { // Unintrusive
        cDBTimeInfos = DBTZDetectionDC.newInstanceOfDBTZDetectionDC();
        getDBTimeInfos(pTXID);
      }
      con = getActiveConnection(pTXID);
      setAction(con, (isLongCount ? "cl" : (isIntCount ? "ci" : ("q" + (isArray ? "a" : (isMap ? "m" : (isEmpty ? "s" : (fillDC ? "d" : "?")))))))
                    + (mReturnOri ? "o" : "") + " " + ident);
      con.setStmtAnnounce(pQuery);
      // With the self-paging marker and a driver hint the SQL limits the rows itself, so client
      // paging is switched off to avoid skipping rows twice.
      if(con.hasSQLHint() && pQuery.indexOf("/* ~FDT_SELF_PAGING */") >= 0) {
        //remove the paging flag because we asume that the driver supports so much comfort
        pFromIdx = -1;
        pToIdx = -1;
      }
      if (StringTool.trimmedEmptyToNull(pQuery) == null) {
        throw new SQLStatementEmptyException("DBSQLAccess " + getLogPrefix() + "Trying to execute empty statement: " + pQuery);
      }
      // Non-paged reads and emulated scrolling only need a forward cursor; real paging uses a
      // scrollable one to jump with absolute().
      if(pFromIdx == -1 || cEmulateScrolling) {
        statement = con.getConnection().createStatement();
      }
      else {
        statement = con.getConnection().createStatement(cScrollResSetInsens ? ResultSet.TYPE_SCROLL_INSENSITIVE : ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
      }
      con.setStmtStart(statement, true);
      // The iterator slot limit is checked before executing so no statement runs that could not be
      // handed out.
      if (pUseOpenResultIt && (isArray || fillDC) && cActiveOpenResultsetIterators.size() >= cORIMaxActive) {
        throw new DBOpenResultIteratorNoFreeSlotException("Too many active resultset Iterators at this instance/datasource, please try again later!");
      }

      rs = statement.executeQuery(pQuery);
      con.setStmtEnd();

      // Example: from 3, to 5 reads rows 3..5; to below from is raised to from, so at least one
      // row is read; -1 as to means read to the end.
      int ifrom = pFromIdx == -1 ? 1 : pFromIdx;
      int ito = pToIdx == -1 ? -1 : Math.max(ifrom, pToIdx);

      if(pFromIdx == -1) {
        row = rs.next() ? 1 : 0;
      }
      else if(cEmulateScrolling) {
        row = 0;
        for(; row < ifrom && rs.next(); row++) {
          checkResultSetReadAbortByStatementCancellationRequest(con);
        };
        if(row < ifrom) row = 0;
      } else {
        // absolute() beyond the end leaves getRow() at 0, which is treated as an empty result
        // below.
        rs.absolute(ifrom);
        row = rs.getRow();
      }

      ResultSetMetaData md = rs.getMetaData();
      int colCount = md.getColumnCount();

      traceResultSetMetaData(pTXID, con, md);
      pHeader = ReflectUtils.getRsColumnInfoAL(rs);

      if (pAddHeader || isEmpty) {
        ret.add(pHeader);
      }

      // A map supplied as the first list element is reused and filled; otherwise a new one is
      // created and put first.
      if(isMap) {
        if(ret.size() > 0) {
          resMap = (Map)ret.get(0);
        }
        else {
          resMap = new HashMap(500, 1.0F);
          ret.add(resMap);
        }
      }

      if(row != 0 && !isEmpty) {
        mMemFreePre = Runtime.getRuntime().freeMemory();
        if (!fillDC) {
          if(mReturnOri) {
            ret.add(new DBOpenResultRawIterator(this, con, statement, rs, true, pLocalTRXControlByORI, pHeader, mQueryType, untracedErrors, md, colCount));
            mOriOwnsRs = true;
          }
          else {
            do {
              checkResultSetReadAbortByStatementCancellationRequest(con);
              if(isMap) {
                HashtableTool.addToMap(resMap, getObjectFromResult(rs, 1, md), getObjectFromResult(rs, 2, md));
              }
              else if(isIntCount || isLongCount) {
                // Every row adds one count value; queryCount expects exactly one row.
                ret.add(isIntCount ? (Object)new Integer(rs.getInt(1)) : new Long(rs.getLong(1)));
              }
              else {
                ret.add(readResultRaw(rs, md, colCount));
              }
              row++;
              // Called once per row so oversized results are caught while reading, not only
              // afterwards.
              checkQueryRSSize(pTXID, ret, resMap, pQuery, mQueryType, mMemFreePre, false, true, 0l, 0l);
            }
            while((ito == -1 || ito >= row) && rs.next());
          }
        }
        else {
          if (!BasicDataCarrier.class.isAssignableFrom(dc))
            throw new ReflectFailedException("DBSQLAccess " + getLogPrefix() + "Not a dc: " + dc.getName(), null);

          MapHelperRS2DC mhlp = ReflectUtils.getMapHelper((DBObjectAccess)this, dc, rs, getDBTablename(dc), pTXID);
          HashMap cmd = mhlp.buildColumnMetaData(dc, pHeader);
          String[] mVirtFields = null;
          // Virtual DataCarriers get their field names from the mapped columns, converted from
          // underscore style to camel case.
          if(_VDC_.equals(dc.getName())) {
            mVirtFields = mhlp.getMappedFieldNamesOrdered();
            for (int i = 0; i < mVirtFields.length; i++) {
              mVirtFields[i] = StringTool.convertUnderlinedToCamelCase(mVirtFields[i]);
            }
          }
          if(mReturnOri) {
            ret.add(new DBOpenResultDCIterator(this, con, statement, rs, true, pLocalTRXControlByORI, pHeader, mQueryType, untracedErrors, dc, md, mhlp, cmd, mVirtFields));
            mOriOwnsRs = true;
          }
          else {
            String mSqlPref = getSQLPrefix(pQuery);
            do {
              // The running estimated result size is passed in so the mapper can check it against
              // the configured maximum.
              BasicDataCarrier mDC = readResultDC(dc, rs, con, md, mhlp, cmd, mVirtFields, mCurrDCResEstSize);
              ret.add(mDC);
              long mCurrDCEstSize = mDC.getLoadedEstimatedSize();
              // Largest single DC and largest whole result seen are kept as instance statistics
              // together with the SQL prefix that caused them.
              if(mCurrDCEstSize > cMaxEstDCSizeOccured) {
                cMaxEstDCSizeOccured = mCurrDCEstSize;
                cMaxEstDCSizeOccuredKey = mSqlPref;
                cMaxEstDCSizeOccuredObj = mDC.getClass().getSimpleName() + "(" + mDC.getFieldList().length + ")";
              }
              if(mCurrDCResEstSize + mCurrDCEstSize > cMaxEstDCResSizeOccured) {
                cMaxEstDCResSizeOccured = mCurrDCResEstSize + mCurrDCEstSize;
                cMaxEstDCResSizeOccuredKey = mSqlPref;
                cMaxEstDCResSizeOccuredObj = mDC.getClass().getSimpleName() + "(" + mDC.getFieldList().length + ")";
                cMaxEstDCResSizeOccuredRows = row;
              }
              checkQueryRSSize(pTXID, ret, resMap, pQuery, mQueryType, mMemFreePre, false, false, mCurrDCResEstSize, mCurrDCEstSize);
              // Updated after the check, so the check sees the size before this row plus this
              // row's size separately.
              mCurrDCResEstSize += mCurrDCEstSize;
              row++;
            } while ((ito == -1 || ito >= row) && rs.next());
          }
        }

        if (!mReturnOri) {
          // The loop counts one past the last row read; this corrects it to the number of rows
          // consumed.
          row--;
          checkQueryRSSize(pTXID, ret, resMap, pQuery, mQueryType, mMemFreePre, true, !fillDC, mCurrDCResEstSize, 0l);
          if(pFromIdx != -1) {
            // Paged results add the list size to the trace label, e.g. "(QUERY:ARRs - x)" becomes
            // "(QUERY:ARRs - x, last[12])".
            mQueryType = mQueryType.substring(0, mQueryType.length() - 1) + ", last[" + ret.size() + "])";
          }

          con.setStmtResultProc(row, mQueryType, -1);

          if(Dbg.get().isLogicalChannelActive(dbg2) && fillDC) {
            try {
              logMessage(dbg2, this, "Got data: \n" + ReflectUtils.dumpDC(ret, cDumpFullFormat));
            } catch (Exception e) {
              NestingException.handlingCompleted("Failed to dump DCs involved, possibly invalid, e.g. by bad logical type of field...", e);
            }
          }
        }
      }
      else {
        if(mReturnOri) {
          ret.add(new DBOpenResultIterator(this, con, statement, rs, false, pLocalTRXControlByORI, pHeader, mQueryType, untracedErrors));
          mOriOwnsRs = true;
        }
        else {
          con.setStmtResultProc(0, mQueryType, -1);
        }
      }

      // For ordinary and paged reads the cursor stands on the last consumed row, so one more
      // next() tells whether further rows exist; for metadata and iterator results it reports
      // whether any row was found.
      boolean res = (isEmpty || mReturnOri) ? (row > 0) : rs.next(); // returns true, even for paged results if result contains near one row
      // When an open iterator owns the local transaction it must stay open, so the commit is
      // skipped here and left to the iterator.
      endLocalTRX(pTXID, mIsLocalTrans && (!mReturnOri || !pLocalTRXControlByORI));
      return res;
    }
    catch (TransactionFailedException mTFEx) {
      throw new DatabaseException("DBSQLAccess " + getLogPrefix() + "Failed to create local transaction!", mTFEx);
    }
    catch (SQLException ex) {
      mapCancellationSQLException(ex, con);
      // Configured error codes are turned into an empty result; everything added by this call is
      // removed first so the caller sees exactly the header (if requested) and nothing else.
      if (checkEmulateEmptyResult(pTXID, ex)) {
        while (ret.size() > mInitialResSize) {
          ret.remove(ret.size() - 1);
        }
        if (pAddHeader || isEmpty) {
          pHeader = new ArrayList(1);
          ret.add(pHeader);
        }
        if(mReturnOri) {
          try {
            ret.add(new DBOpenResultIterator(this, con, null, null, false, pLocalTRXControlByORI, pHeader, mQueryType, untracedErrors));
          }
          catch(SQLException e) {
            // Connection may go invalid, ignore possible Exceptions here.
          }
        }
        else {
          con.setStmtResultProc(0, mQueryType, -1);
        }
        return false;
      }

      // A driver that refuses scrollable cursors switches this instance permanently to emulated
      // scrolling, and the query is repeated with forward-only reading.
      boolean notScrolableEx = ex.getMessage().indexOf(DB2_NOT_SCROLLABLE_EXCEPTION) != -1;
      if (!isExceptionRequiringStatementRepeat(pTXID, con, ex, "QUERYSQL") && !notScrolableEx) {
        throw new DatabaseException("DBSQLAccess " + getLogPrefix() + "Error Querying Database using query \"" + pQuery + "\", row-index: " + row + ".", ex, null, null, null, !NumberTool.contains(untracedErrors, ex.getErrorCode()));
      }

      // close all resources and repeat query
      cEmulateScrolling = cEmulateScrolling || notScrolableEx;
      // Rows added before the failure are dropped so the repeat does not duplicate them.
      while (ret.size() > mInitialResSize) {
        ret.remove(ret.size() - 1);
      }
      abortLocalTRX(pTXID, mIsLocalTrans);
      // A local transaction has already been aborted, so the retry starts a fresh one via -1; a
      // caller's transaction id is passed through unchanged.
      return query(mIsLocalTrans ? -1 : pTXID, pQuery, dc, pFromIdx, pToIdx, ret, untracedErrors, pAddHeader);
    }
    catch (ConnectionFailedException ex) {
      throw new DatabaseException("DBSQLAccess " + getLogPrefix() + "Error obtaining Database exception", ex);
    }
    catch (InitException iex) {
      throw new DatabaseException("DBSQLAccess " + getLogPrefix() + "Failed to query data from the database " + "due to a initialization/configuration problem!", iex);
    }
    catch(Exception ex) {
      throw new DatabaseException("DBSQLAccess " + getLogPrefix() + "Error running query!", ex);
    }
    finally{
      try {
        // Result set and statement belong to the returned iterator when one is handed out, so they
        // are closed only when no iterator took them over.
        if (rs != null && !mOriOwnsRs) rs.close();
      }
      catch(Exception e) { }
      try {
        if (statement != null && !mOriOwnsRs) statement.close();
      }
      catch(Exception e) { }
      // Mirrors the end condition above: an iterator that controls the local transaction must find
      // it still active, so it is not aborted here.
      abortLocalTRX(pTXID, mIsLocalTrans && (!mOriOwnsRs || !pLocalTRXControlByORI));
    }
  }

  protected ArrayList readResultRaw(ResultSet pRs, ResultSetMetaData pMd, int pColCount) throws SQLException {
    // One list entry per column, in column order, using the same type conversion as map results.
    ArrayList datarow = new ArrayList();
    for(int i = 1; i <= pColCount; i++) {
      datarow.add(getObjectFromResult(pRs, i, pMd));
    }
    return datarow;
  }

  protected BasicDataCarrier readResultDC(Class pDc, ResultSet pRs, DBConnection pCon, ResultSetMetaData pMd, MapHelperRS2DC pMHlp, HashMap pCMd, String[] pVirtFields, long pPrevResSize) throws SQLException, MappingException {
    if(pCon != null) {
      checkResultSetReadAbortByStatementCancellationRequest(pCon);
    }
    BasicDataCarrier dataDC = pMHlp.map(this, pDc, pRs, pMd, pPrevResSize, cMaxEstDCResSize);
    dataDC.setColumnMetaData(pCMd);

    //Check for virtual DataCarrier
    if(_VDCC_.isAssignableFrom(dataDC.getClass())) {
      try {
        ReflectTool.execMethod(dataDC, "setFieldList", new Object[] {pVirtFields}, new Class[]{ String[].class });
      } catch (Exception mREx) {
        throw new MappingException("Failed to call setFieldList on VirtualDataCarrier by Reflection!", mREx);
      }
    }

    // set Last changed value and clear UserChangableDataCarrier
    if(dataDC instanceof UserChangeableDataCarrier){
      UserChangeableDataCarrier ucDC = (UserChangeableDataCarrier) dataDC;
      // The loaded change author is moved into the last-changed field, so the carrier starts with
      // no pending change author.
      ucDC.setLastChangedBy(ucDC.getChangedBy());
      ucDC.setChangedBy(null);
    }
    if(dataDC instanceof BasicDCChangedFieldAutoClearDataCarrier) {
      // Fields set while mapping should not count as user changes.
      dataDC.clearFieldTouches();
    }
    return dataDC;
  }

  /**
   * Executes a Query and returns Metadata of the query result as Vector of Strings
   * @param pTXID transaction id
   * @param pQuery the query to be executed
   * @return Vector with values
   * @throws DatabaseException on failures.
   */
  public Vector queryRsColumnInfo(int pTXID, String pQuery) throws DatabaseException {
    try {
      // A null class makes query return only the header list as its first element.
      return new Vector((ArrayList)query(pTXID, pQuery, (Class)null).get(0));
    }
    catch(Exception e) {
      throw new DatabaseException("Failed to request MetaData for a query!", e);
    }
  }

  protected void traceResultSetMetaData(int pTXID, DBConnection con, ResultSetMetaData rsmd) {
    if(Dbg.get().isLogicalChannelActive(dbg2)) {
      StringBuilder sb = new StringBuilder(500);
      sb.append(con.getTrxLogPrefix() + "ResultSetMetaData ColumTypes: ");
      try {
        for(int i = 1; i <= rsmd.getColumnCount(); i++) { // index starts at 1 for RS-MD
          sb.append((i == 1 ? "" : ", ") + rsmd.getColumnName(i).toUpperCase() +
                    "<" + rsmd.getColumnType(i) + "-" + rsmd.getColumnTypeName(i).toUpperCase() + ">");
        }
      }
      catch (SQLException pSEx) {
        ServerException.handlingCompleted("Failed to trace RS!", pSEx);
        sb.append(" -> (EXCEPTION)");
      }
      Dbg.get().println(dbg2, this, null, sb.toString());
    }
  }

  /**
   * Return all registered modules and their versions inside a ArrayList
   * as FDTVersionDCs.
   * If no Versions are fond, an empty ArrayList is returned.
   *
   * @return ArrayList (see method descrition for details)
   */
  public ArrayList getModuleVersions() {
    // Versions are loaded once and cached, also as an empty list when loading fails or the pool
    // has none.
    if(cModuleVersions == null) {
      ArrayList mModuleVersions = new ArrayList();
      if(cGetModuleVersionsSQL == null) {
        String mSelSQL = getProperty("SelectModuleVersions@" + cDBType, getProperty("SelectModuleVersions"));
        cGetModuleVersionsSQL = expandSchemaTemplate(mSelSQL);
      }
      try {
        // versions are only read for the default pool with a foundation schema
        if(isDefault() && cFoundationSchema != null) {
          mModuleVersions = query(-1, cGetModuleVersionsSQL, FDTVersionDC.class);
        }
      }
      catch(Exception e) {
        if(!(e instanceof NestingExceptions)) {
          // The exception is created only for its logging side effect and is not thrown.
          new DatabaseException("DBSQLAccess " + getLogPrefix() + "Database Module Versions not available using query\"" + cGetModuleVersionsSQL + "\".", e);
        }
      }
      cModuleVersions = mModuleVersions;
    }
    return cModuleVersions;
  }

  /**
   * Method check the Currently implemented Release-Version of the passed module
   * against the Database-registered versions and issue important Warning-Messages
   * if critical.
   *
   * @param pModule
   *          Module-Name
   * @param pVersion
   *          Major-Version to be checked, has to EQUAL declared version in DB to
   *          avoid Warnings
   * @param pSubVersion
   *          Minor-Version to be checked, has to be SMALLER or EQUAL declared
   *          version in DB to avoid Warnings
   *
   */
  public FDTVersionDC checkModuleRequiredVersion(String pModule, long pVersion, long pSubVersion) {
    if(cModuleVersions == null) {
      getModuleVersions();
    }
    // Only the first entry with this module name is used and checked.
    for(int i = 0; i < cModuleVersions.size(); i++) {
      FDTVersionDC mDC = (FDTVersionDC)cModuleVersions.get(i);
      if(mDC.getModule().equals(pModule)) {
        if(!mDC.getIsCritical()) {
          mDC.checkModuleVersionCritical(pVersion, pSubVersion, 3);
        }
        return mDC;
      }
    }
    // Silent when no versions were loaded at all, so pools without a version table give no
    // warning.
    if(cModuleVersions.size() > 0) { // only loud when nested data got available...
      Dbg.get().dbgLogMessageOnce(3, 0, this, null, null, "",
           "### Module \"" + pModule + "\": Database module version not found in VERSIONS table!!! Pls. cintact a DB responsible. ###", "");
    }
    return null;
  }

  public Long getNextOID() throws DatabaseException {
    return getNextOID(-1);
  }

  public Long getNextOID(String pTableName) throws DatabaseException {
    return getNextOID(-1, pTableName);
  }

  public Long getNextOID(int pTXID) throws DatabaseException {
    return getNextOID(pTXID, null);
  }

  public Long getNextOID(int pTXID, String pTableName) throws DatabaseException {
    if(cGetNextOIDQuery == null) {
      String mSelSQL = getProperty("SelectNextOID@" + cDBType, getProperty("SelectNextOID"));
      // The query is built on the first call with that call's table name and cached; later table
      // names are not used.
      cGetNextOIDQuery = expandTemplate(mSelSQL, new Object[] { pTableName }, new String[] { "TABLE" });
      // A statement not starting with SELECT is run as a procedure call.
      cExecProcNextOID = cGetNextOIDQuery != null && !cGetNextOIDQuery.trim().toUpperCase().startsWith("SELECT");
    }
    try {
      if(cExecProcNextOID) {
        return getNextOIDByProc(pTXID);
      }
      ArrayList al = query(pTXID, cGetNextOIDQuery, StorableDataCarrier.class);
      if(al.size() != 1) {
        throw new DatabaseException("DBSQLAccess " + getLogPrefix() + "Cannot get next ObjectID using query\"" + cGetNextOIDQuery + "\".", null);
      }
      return ((StorableDataCarrier)al.get(0)).getObjectID();
    }
    catch(Exception e) {
      throw new DatabaseException("DBSQLAccess " + getLogPrefix() + "Cannot get next ObjectID using query\"" + cGetNextOIDQuery + "\".", e);
    }
  }

  protected Long getNextOIDByProc(int pTXID) throws DatabaseException {
    Long getNumOfOid = new Long(1);

    DBConnection con = null;
    CallableStatement statement = null;
    boolean mIsLocalTrans = isLocalTRX(pTXID);
    String mQueryType = "(PROC:NEXTOID)";
    Long ret = null;
    try {
      pTXID = beginLocalTRX(pTXID, mIsLocalTrans);
      con = getActiveConnection(pTXID);
      con.setStmtAnnounce(cGetNextOIDQuery);
      if (StringTool.trimmedEmptyToNull(cGetNextOIDQuery) == null)
        throw new SQLStatementEmptyException("DBSQLAccess " + getLogPrefix() + "Trying to execute empty statement: " + cGetNextOIDQuery);

      statement = con.getConnection().prepareCall(cGetNextOIDQuery);
      // Parameter 1 returns the new id, parameter 2 requests how many ids are reserved, here 1.
      statement.registerOutParameter(1, java.sql.Types.NUMERIC);
      statement.setObject(2, getNumOfOid);
      con.setStmtStart(statement, true);
      statement.execute();
      con.setStmtEnd();
      ret = new Long(statement.getLong(1));
      con.setStmtResultProc(1, mQueryType, -1);

      endLocalTRX(pTXID, mIsLocalTrans);
    }
    catch (TransactionFailedException mTFEx) {
      throw new DatabaseException("DBSQLAccess " + getLogPrefix() + "Failed to create local transaction!", mTFEx);
    }
    catch (SQLException ex) {
      mapCancellationSQLException(ex, con);
      if (isExceptionRequiringStatementRepeat(pTXID, con, ex, "GETNEXTOID")) {
        abortLocalTRX(pTXID, mIsLocalTrans);
        return getNextOIDByProc(mIsLocalTrans ? -1 : pTXID);
      }
      Dbg.get().println(2, this, null, getTrxLogPrefix(pTXID) + "GetNextOIDByProc failed with exception:\n" + cGetNextOIDQuery);
      throw new DatabaseException("DBSQLAccess " + getLogPrefix() + "Error Querying Database.", ex, null, null, new NestingExceptionsParameter[] { new NestingExceptionsParameter(0, cGetNextOIDQuery) });
    }
    catch (ConnectionFailedException ex) {
      throw new DatabaseException("DBSQLAccess " + getLogPrefix() + "Error obtaining Database exception", ex);
    }
    finally {
      try {
        if (statement != null) statement.close();
      }
      catch (Exception e) {

      }
      abortLocalTRX(pTXID, mIsLocalTrans);

    }
    return ret;
  }


  public String expandSchemaTemplate(String template) {
    return expandTemplate(template, null, null);
  }

  public String expandTemplate(String template, KeyVal[] params) {
    return expandTemplate(template, params, 65535);
  }

  public String expandTemplate(String template, KeyVal[] params, int pClassification) {
    return expandTemplate(template, KeyVal.getEscapedValues(params, pClassification).toArray(), KeyVal.getKeys(params, pClassification).toArray(new String[0]));
  }

  public String expandTemplate(String template, Object[] params, String[] paramNames) {
    // A single KeyVal array argument is unpacked into names and escaped values.
    if(params != null && params.length == 1 && params[0] instanceof KeyVal[]) {
      paramNames = KeyVal.getKeys((KeyVal[])params[0]).toArray(new String[0]);
      params = KeyVal.getEscapedValues((KeyVal[])params[0]).toArray();
    }
    int scnt = cSchemaMapsObj.length;
    int pcnt = params == null ? 0 : params.length;
    // Layout: schema mappings first, then caller parameters, then "$" as the current Timestamp and
    // "$MS$" as current milliseconds.
    Object[] allParams = new Object[scnt+pcnt+2];
    String[] allParamNames = new String[scnt+pcnt+2];
    String dispTempl = StringTool.trimEmptyToNull(template);
    int pLfIdx = dispTempl == null ? -1 : dispTempl.indexOf('\n');
    if(params != null) {
      for (int i = 0; i < params.length; i++) {
        if (params[i] instanceof String) {
          // String parameters are checked for quotes; arrays and lists pass unchanged, as callers
          // hand SQL fragments in them (e.g. the key conditions of GetByOID).
          params[i] = checkTemplValEsc(params[i], paramNames[i], dispTempl, pLfIdx);
        }
      }
    }
    System.arraycopy(cSchemaMapsObj, 0, allParams, 0, scnt);
    System.arraycopy(cSchemaMapsStr, 0, allParamNames, 0, scnt);
    if(pcnt > 0) {
      System.arraycopy(params, 0, allParams, scnt, pcnt);
      System.arraycopy(paramNames, 0, allParamNames, scnt, pcnt);
    }
    allParamNames[scnt+pcnt] = "$";
    allParams[scnt+pcnt] = new Timestamp(System.currentTimeMillis());
    allParamNames[scnt+pcnt+1] = "$MS$";
    allParams[scnt+pcnt+1] = System.currentTimeMillis();

    return Template.expand(template, allParams, allParamNames);
  }

  protected boolean checkEmulateEmptyResult(int pTXID, SQLException ex) {
    boolean doEmul = NumberTool.contains(cEmulateEmptyQueryResultOnErrors, ex.getErrorCode());
    if(doEmul) {
      Dbg.get().println(3, this, null, getTrxLogPrefix(pTXID) + "Emulating empty Result due to SQLException, errorcode: " + ex.getErrorCode());
    }
    return doEmul;
  }

  /**
   * Core CHeck method for input paameter
   * @param parmO parameter to be checked for invalid Chars or Strings
   * @param paramName name of parameter (used for display tracing only)
   * @param dispTempl template of query/statement where parameter is used for (used for display tracing only)
   * @param pLfIdx first found Linefeed index in dispTempl, -1 if no LF found (used for display tracing only)
   * @return either the unchanged parameter or a corrected variant of parameter if some SQL-Injection-candidates available
   */
  private Object checkTemplValEsc(Object parmO, String paramName, String dispTempl, int pLfIdx) {
    int parmi = 0;
    String parmN = null;
    if(parmO instanceof Object[]) {
      Object[] parmOA = (Object[])parmO;
      for(int i = 0; i < parmOA.length; i++) {
        parmOA[i] = checkTemplValEsc(parmOA[i], paramName + "[" + i + "]", dispTempl, pLfIdx);
      }
    }
    else if(parmO instanceof ArrayList) {
      ArrayList parmA = (ArrayList)parmO;
      for(int i = 0; i < parmA.size(); i++) {
        parmA.set(i, checkTemplValEsc(parmA.get(i), paramName + "[" + i + "]", dispTempl, pLfIdx));
      }
    }
    else if(parmO instanceof String) {
      String parm = (String)parmO;
      parmi = parm.indexOf('\'');
      if(parmi > -1) {
        // Doubled quotes are first made single and then all doubled, so already escaped input is
        // not escaped twice; e.g. O'Brien becomes O''Brien, and O''Brien stays as it is.
        parmN = StringTool.replace(StringTool.replace(parm, "''", "'"), "'", "''");
        // The length only differs when something was changed, so unchanged values return as they
        // are.
        if(parm.length() != parmN.length()) {
          Dbg.get().println(15, this, null, getLogPrefix() + "Fixed bad escaping of STRING parameter for SQL Statement" +
             (pLfIdx > -1 ? ": " + dispTempl.substring(0, pLfIdx).trim() + "... " : ", ") + " parameter: " + paramName + ", changed: " + parm + " => " + parmN);
          return parmN;
        }
      }
    }
    return parmO;
  }

  /**
   * implements method which determines the Table-Name assigned to a DataCarrier.
   * @param dcClass the DC-Type where to determine the table-name.
   * @return the table-name as string
   * @throws ReflectFailedException
   */
  public String getDBTablename(Class dcClass) throws ReflectFailedException {
    return getDBTablename(getDCInst(dcClass));
  }

  protected String getDBTablename(BasicDataCarrier dc) throws ReflectFailedException {
    String res = null;
    try {
      res = expandSchemaTemplate(dc.getDBTablename());
    }
    catch (Exception ex) {
      throw new ReflectFailedException("DBSQLAccess " + getLogPrefix() + "Could not receive the assigne tablename from a DC: " + dc.getClass().getName(), ex);
    }
    return res;
  }

  protected BasicDataCarrier getDCInst(Class dcClass) throws ReflectFailedException {
    try {
      return (BasicDataCarrier)ReflectTool.newInstance(dcClass);
    }
    catch (Exception ex) {
      throw new ReflectFailedException("DBSQLAccess " + getLogPrefix() + "Could not instantiate DC: " + dcClass.getName(), ex);
    }
  }

  public DBTimeDC getDBTime(int pTxId) throws QueryException {
    DBTimeDC res = null;
    try {
      if (cGetDBTime == null) {
        cGetDBTimeNormEnable = BooleanTool.getBoolean(getProperty("GetDBTimeNormEnable"), cGetDBTimeNormEnable);
        String mSelSQL = getProperty("SelectDBTime@" + cDBType, getProperty("SelectDBTime"));
       cGetDBTime = StringTool.trimmedEmptyToNull(expandTemplate(mSelSQL, new Object[]{ BooleanTool.toSQLTemplValue(cGetDBTimeNormEnable) }, new String[]{ "NORM_ENABLE" }));
      }
      // Returns null when no time query is configured; an empty result throws and is wrapped as a
      // QueryException.
      res = cGetDBTime != null ? ((DBTimeDC)query(pTxId, cGetDBTime, DBTimeDC.class).get(0)) : null;
      return res;
    }
    catch (Exception mEx) {
      throw new QueryException("Failed to detect the database time", mEx);
    }
  }

  @Override
  public DBTZDetectionDC getDBTimeInfos(int pTxId) throws QueryException {
    try {
      // Time info is reread only after that time has passed; otherwise the cached value is
      // returned.
      if(cDBTimeInfosNext <= System.currentTimeMillis()) {
        if (cGetDBTimeInfos == null) {
          cGetDBTimeNormEnable = BooleanTool.getBoolean(getProperty("GetDBTimeNormEnable"), cGetDBTimeNormEnable);
          String mSelSQL = getProperty("SelectDBTimeInfos@" + cDBType, getProperty("SelectDBTimeInfos"));
          cGetDBTimeInfos = StringTool.trimmedEmptyToNull(expandTemplate(mSelSQL, new Object[]{ BooleanTool.toSQLTemplValue(cGetDBTimeNormEnable) }, new String[]{ "NORM_ENABLE" }));
        }
        cDBTimeInfos = cGetDBTimeInfos != null ? ((DBTZDetectionDC)query(pTxId, cGetDBTimeInfos, DBTZDetectionDC.class).get(0)) : null;
        if(cDBTimeInfos != null) {
          cDBTimeInfosLast = cDBTimeInfos.getSysTime().getTime();
          // The next refresh is rounded up to the next multiple of the maximum age; e.g. with an
          // age of 60000 ms, a database time of 125000 ms gives 180000.
          cDBTimeInfosNext = (cDBTimeInfosLast/cDBTimeInfosMaxAge + 1L) * cDBTimeInfosMaxAge;
        }
      }
      return cDBTimeInfos;
    }
    catch (Exception mEx) {
      throw new QueryException("Failed to detect the database time informations", mEx);
    }
  }

  protected DBSQLAccess getSQLAccessByID(int pTxId) {
    return (DBSQLAccess)getTransactionServerByID(pTxId);
  }

  // ##########################################################################
  // ##### toString()
  // ##########################################################################
  @Override
  public String toString() {
    return super.toString() +
        "\n TODO: DBSQLAccess Properties & State\n"
        ;
  }

} // ::end  class DBSQLAccess :::::
