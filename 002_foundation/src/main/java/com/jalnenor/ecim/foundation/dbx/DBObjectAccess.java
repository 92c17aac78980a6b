/*
 * Persists data carriers (DCs) to relational tables and reads them back. Store and delete resolve
 * the DC's table and run an INSERT, UPDATE or DELETE on the transaction's connection, keeping the
 * DC's serial field in step. Queries build key conditions through a reflective map helper and fill
 * a configured statement template. Every public operation uses the same frame: isLocalTRX decides
 * ownership, the body runs between beginLocalTRX and endLocalTRX, and abortLocalTRX sits in
 * finally. Store chooses insert or update from the serial value, may reuse the id of a record
 * found by secondary keys, and can turn a zero-row update into an insert. Afterwards it reads back
 * the automatically maintained created/changed fields; two per-instance tables of column
 * information are shared by every map-helper lookup.
 */
package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.BasicDCOnlySoftDeletableDataCarrier;
import com.jalnenor.ecim.foundation.basic.BasicDCOnlySoftDeletableWithAutoUndelBySKDC;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.ServerException;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

/**
 * DBObjectAccess stores, deletes and queries data carriers (DCs)
 * in database tables, mapping the DC fields onto the table columns.
 * Records are identified either by the internal auto serial field
 * of the DC (e.g. objectID) or by its secondary key sets.
 */
public class DBObjectAccess extends DBSQLAccess {

    /**
     * Instrumentation structure for column information for reflection.
     */
    private final Hashtable cDCColumnInfoReflectTable = new Hashtable(30, 1);

    /**
     * Instrumentation structure for column information.
     */
    private final Hashtable<String, Vector<DBTableColumnInfo>> cDBTableColumnInfoTable = new Hashtable<String, Vector<DBTableColumnInfo>>();


    /**
     * Flag to trace missing createdby or changedby entries in
     * received ChangeableDataCarriers. Default will be
     * to just add a warning to the logfile.
     */
    protected boolean cDCTraceMissingBy = false;

    /**
     * Default constructor. Records are created as new
     */
    protected boolean cIsNew = true;

    /**
     * Constructor.
     */
    public DBObjectAccess(String pId) throws InitException {
        // The parent is initialised with the given id first. initOS then reads this class's own
        // property, and initSucceeded is only reached when initOS returns normally.
        super(pId, true);

        // Any Exception from the sub-init or from initSucceeded is replaced by an InitException
        // without a cause. An Error is handed to initFailed unchanged.
        try {
            initOS();
            initSucceeded(DBObjectAccess.class);
        }
        catch (Exception mEx) {
            initFailed(new InitException("Init of DBObjectAccess failed!"));
        }
        catch (Error mErr) {
            initFailed(mErr);
        }
    }

    /**
     * OS specific sub-init.
     */
    protected void initOS() throws InitException {

        // The property is parsed with the field's current value (false) as default, so a missing
        // dcTraceMissingBy leaves tracing off. Any lookup or parse failure becomes an
        // InitException that carries the cause and the log prefix.
        try {
            // trace missing created/changed by
            cDCTraceMissingBy = BooleanTool.getBoolean(getProperty("dcTraceMissingBy"), new Boolean(cDCTraceMissingBy));
        }
        catch (Exception ex) {
            throw new InitException("DBObjectAccess " + getLogPrefix() + "Init failed!", ex);
        }
    }

    /**
     * Get a specific or default DBObjectAccess instance
     */
    public static DBObjectAccess get(String spec) throws InitException {
        // An empty spec is normalised to null and then replaced by the configured default server
        // spec, so get(), get(null) and get("") all resolve to the same instance key.
        String lspec = StringTool.emptyToNull(spec);
        if (lspec == null) {
            lspec = getDefaultServerSpec();
        }
        // Instances are looked up under "dbx:" plus the spec. On a miss, a new instance is built
        // with exactly that id, so the constructed id matches the lookup key.
        DBObjectAccess mSing = (DBObjectAccess) getSingleton("dbx:" + lspec);
        return mSing == null ? new DBObjectAccess("dbx:" + lspec) : mSing;
    }

    /**
     * Get a the (configured) default DBObjectAccess instance
     */
    public static DBObjectAccess get() throws InitException {
        return get(null);
    }

    /**
     * This method deletes a DataCarrier from its DB-table.
     * The record is identified by the internal auto serial field
     * of the DC (e.g. objectID).
     *
     * @param pTXID    transaction context, -1 forces local management
     * @param dc       the StorableDataCarrier to delete from DB table
     * @throws DatabaseException if an error occours during delete,
     *                           returns silently when completed
     */
    public void delete(int pTXID, BasicDataCarrier dc) throws DatabaseException {
        // Wraps the single DC in a one-element list, so the list variant handles the transaction,
        // the protection check and the DELETE in one place.
        ArrayList al = new ArrayList();
        al.add(dc);
        delete(pTXID, al);
    }

    /**
     * Delete DC by id value.
     */
    public void deleteById(int pTXID, BasicDataCarrier dc, Long oid) throws DatabaseException {
        // The id is written into the serial field only when both oid and the serial field name are
        // non-null. With a null oid, the DC's current serial value decides which record is
        // deleted.
        String serKey = dc.getInternalAutoSerialField();
        if (oid != null && serKey != null) {
            dc.set(serKey, oid);
        }
        delete(pTXID, dc);
    }

    /**
     * This method deletes a List of DataCarriers from their DB-tables.
     * Each record is identified by the internal auto serial field
     * of the DC (e.g. objectID).
     *
     * @param pTXID    transaction context, -1 forces local management
     * @param al       the List os of StorableDataCarrier to delete from DB table
     * @throws DatabaseException if an error occours during delete,
     *                           returns silently when completed
     */
    public void delete(int pTXID, ArrayList al) throws DatabaseException {

        // stmt is declared outside the loop so the finally block can close a statement left open
        // when an iteration throws. It is reset to null after each normal close.
        Statement stmt = null;
        // mIsLocalTrans records whether this call owns the transaction. pTXID is then replaced by
        // the id returned from beginLocalTRX, and the same flag is passed to endLocalTRX and
        // abortLocalTRX.
        boolean mIsLocalTrans = isLocalTRX(pTXID);
        DBConnection con = null;
        try {
            pTXID = beginLocalTRX(pTXID, mIsLocalTrans);
            con = getActiveConnection(pTXID);

            // Elements are deleted one after another on the same connection. A bad element throws
            // part way through, after earlier elements were already deleted there; the finally
            // block then calls abortLocalTRX.
            for (int i = 0; i < al.size(); i++) {
                Object dco = al.get(i);
                // instanceof is false for null, so a null element also ends here and is reported
                // as null in the message.
                if (!(dco instanceof BasicDataCarrier)) {
                    throw new DatabaseException("DBObjectAccess " + getLogPrefix() + "ArrayElement (" + (dco == null ? dco : dco.getClass().getName()) + ") is not a BasicDataCarrier and thus not deletable: " + StringTool.toString(dco), null);
                }
                BasicDataCarrier dc = (BasicDataCarrier) dco;
                String serKey = dc.getInternalAutoSerialField();
                // Only DCs with an internal auto serial field can be deleted. There is no delete
                // by secondary key sets in this method.
                if (serKey == null) {
                    throw new DatabaseException("DBObjectAccess " + getLogPrefix() + "ArrayElement (" + (dco == null ? dco : dco.getClass().getName()) + ") "
                            + "has no unique serial key field, physical delete not yet supported: "
                            + StringTool.toString(dco), null);
                }

                // Protected DCs validate the delete within the current transaction before any SQL
                // is built. An exception from that check ends the whole batch.
                if (dc instanceof UserChangeableDataCarrierProtected) {
                    ((UserChangeableDataCarrierProtected) dc).protectionValidateDelete(pTXID);
                }

                // The table name comes from the DC's class. A null, empty or whitespace-only name
                // is rejected before the statement is built.
                String tab = getDBTablename(dc.getClass());
                if (StringTool.nullToEmpty(tab).trim().length() == 0) {
                    throw new DatabaseException("DBObjectAccess " + getLogPrefix() + "DB-Tablename undefined for DC: " + dc.getClass().getName() + "!", null);
                }
                Object oid = dc.get(serKey);
                // The key column is OBJECT_ID when the serial field is named objectID in any
                // letter case. Other names are passed through
                // StringTool.convertCamelCaseToUpperCaseUnderlined. The first line is an SQL
                // comment naming the DC class, and the serial value is placed into the statement
                // text directly.
                String query = "-- " + dc.getClass().getName() + "\n"
                        + "DELETE FROM " + tab
                        + " WHERE " + (serKey.equalsIgnoreCase("ObjectID") ? "OBJECT_ID" : StringTool.convertCamelCaseToUpperCaseUnderlined(serKey)) + " = " + oid;
                // setAction labels the connection with "d", the table and the serial value before
                // the statement is announced and executed.
                setAction(con, "d " + tab + ": " + dc.get(serKey));

                con.setStmtAnnounce(query);
                stmt = con.getConnection().createStatement();
                con.setStmtStart(stmt, false);
                // cnt, the number of affected rows, is only handed to setStmtResultProc for
                // tracing. Deleting zero rows does not raise an error.
                int cnt = stmt.executeUpdate(query);
                // The serial field is cleared as soon as the delete has executed. A later store of
                // the same DC therefore takes the insert path; this holds even if the transaction
                // fails afterwards.
                dc.set(serKey, null);
                con.setStmtEnd();
                con.setStmtResultProc(cnt, "(DELETE:PREP-OID - " + tab + "<" + oid + ">)", -1);
                stmt.close();
                stmt = null;
            }

            endLocalTRX(pTXID, mIsLocalTrans);

        }
        catch (TransactionFailedException mTFEx) {
            throw new DatabaseException("DBObjectAccess " + getLogPrefix() + "Failed to create local transaction!", mTFEx);
        }
        catch (SQLException ex) {

            // Cancellation-related SQL errors are mapped first. If the error calls for a repeat,
            // the whole list is deleted again by a recursive call with the same transaction id,
            // and this call returns without throwing.
            mapCancellationSQLException(ex, con);
            if (isExceptionRequiringStatementRepeat(pTXID, con, ex, "DELETESQL")) {
                delete(pTXID, al);
                return;
            }

            throw new DatabaseException("DBObjectAccess " + getLogPrefix() + "Error deleting dc from Database", ex);
        }
        catch (ReflectFailedException ex) {
            throw new DatabaseException("DBObjectAccess " + getLogPrefix() + "Error Reflecting DC.", ex);
        }
        catch (ConnectionFailedException ex) {
            throw new DatabaseException("DBObjectAccess " + getLogPrefix() + "Error obtaining Database connection", ex);
        }
        finally {
            // Close errors are swallowed so they cannot replace the exception that left the try
            // block.
            try {
                if (stmt != null)
                    stmt.close();

            }
            catch (Exception e) {
                // ignore on fail
            }

            // abortLocalTRX runs on every exit, including after a successful endLocalTRX. The flag
            // tells it whether this call opened the transaction.
            abortLocalTRX(pTXID, mIsLocalTrans);
        }
    }

    /**
     * Extracts the object id of an existing record from a SQLException with error code 20888,
     * whose message carries it as <table:objectID>. Any schema prefix up to the first dot is
     * dropped from the DC's table name, which is then compared, ignoring case, with the table
     * inside the brackets. Only on a match is the text after the colon parsed as a Long. Example:
     * tableName "S.ITEMS" and message "... <items:42> ..." give 42. Any other error code, a null
     * message, a missing '>' after the colon or a non-numeric id yields null.
     */
    private Long getNewObjectIDFromException(SQLException ex, String tableName) {
        Long ret = null;

        if (ex.getErrorCode() == 20888) {
            // the message carries the existing record as <table:objectID>

            String dcTable = tableName.substring(tableName.indexOf(".") + 1);

            String msg = ex.getMessage();
            if (msg != null) {
                // The three positions are searched in sequence: the first '<', then the colon
                // after it, then the '>' after the colon. Only the first bracketed pair in the
                // message is considered.
                int start = msg.indexOf("<");
                int colon = msg.indexOf(":", start);
                int end = msg.indexOf(">", colon);
                if (end != -1) {
                    String exTablename = msg.substring(start + 1, colon);
                    String oidString = msg.substring(colon + 1, end);
                    if (exTablename.trim().equalsIgnoreCase(dcTable)) {
                        try {
                            // A parsed id is logged at level 4 before being returned. A
                            // NumberFormatException leaves the result null, so the caller treats
                            // the error as unresolved.
                            ret = Long.valueOf(oidString);
                            logMessage(4, this, "Caught Duplicate Entry Exception."
                                    + " New record will be stored as update into table \"" + tableName + "\""
                                    + " using ObjectID \"" + ret + "\".");
                        }
                        catch (NumberFormatException nfe) {
                            ret = null;
                        }
                    }
                }
            }
        }

        return ret;
    }


    /**
     * Store a List of DataCarriers: This method takes a List
     * of DataCarriers and stores each of them to its DB Table.
     *
     * @param pTXID    transaction context, -1 forces local management
     * @param al   the ArrayList (list) of StorableDataCarrier,
     * @return the ArrayList passed with objectIds set for new objects
     * @throws DatabaseException if the store fails
     */
    public ArrayList store(int pTXID, ArrayList al) throws DatabaseException {

        // The whole list is stored inside one transaction frame. Each element store receives the
        // transaction id returned by beginLocalTRX, not the caller's original value.
        boolean mIsLocalTrans = isLocalTRX(pTXID);
        try {
            pTXID = beginLocalTRX(pTXID, mIsLocalTrans);

            // The dump of the full list is built only when the dbg2 channel is active.
            if (Dbg.get().isLogicalChannelActive(dbg2))
                logMessage(dbg2, this, "Store DC-Array: \n" + ReflectUtils.dumpDC(al, cDumpFullFormat));

            for (int i = 0; i < al.size(); i++) {
                Object o = al.get(i);
                // A null or non-DC element aborts the rest of the list with a DatabaseException.
                // Elements before it have already been stored on the connection.
                if (o == null || !(o instanceof BasicDataCarrier)) {
                    throw new DatabaseException("DBObjectAccess " + getLogPrefix() + "ArrayElement (" + (o == null ? o : o.getClass().getName())
                            + ") is not a StorableDataCarrier: " + StringTool.toString(o), null);
                }
                // The returned DC is ignored because the single store updates the same object in
                // place, such as its serial id and auto fields. The list therefore already holds
                // the results.
                store(pTXID, (BasicDataCarrier) o);
            }
            endLocalTRX(pTXID, mIsLocalTrans);

        }
        catch (TransactionFailedException mTFEx) {
            throw new DatabaseException("DBObjectAccess " + getLogPrefix() + "Failed to create local transaction!", mTFEx);
        }
        finally {
            abortLocalTRX(pTXID, mIsLocalTrans);
        }
        // The same list instance is returned, now with serial ids set on DCs that were inserted.
        return al;
    }

    /**
     * Check if automatic update fields (CHANGED, CREATED)
     * have to be updated for the associated dcs.
     */
    protected void checkUpdateStdAutoFields(int ptxid, BasicDataCarrier dc, String pTableName, String pSerKey) throws DatabaseException {

        // All three conditions must hold: the DC is changeable, it opts in through the marker
        // interface, and it is handled by a unique serial key. Only then can exactly one record be
        // read back by its serial value.
        if (dc instanceof ChangeableDataCarrier                  // DC must be a "changeable" dc
                && dc instanceof ChangeableDataCarrierUpdateAfterStore  // must flag that update is required
                && dc.isHandledByUniqueSerialKey()) {            // one definate object & DB objectId exists

            ChangeableDataCarrier cdc = (ChangeableDataCarrier) dc;
            // ucdc is non-null only for user changeable DCs. It selects both the class to read
            // back and which change fields are copied.
            UserChangeableDataCarrier ucdc = cdc instanceof UserChangeableDataCarrier ? (UserChangeableDataCarrier) cdc : null;

            // Read back meta fields & update DC
            Class cl = ConfigMap.get().getClass((Class) (ucdc != null ? UserChangeableDataCarrier.class : ChangeableDataCarrier.class));

            // The record is reloaded with a one-column key query on the serial field, with no
            // lock, no ordering and no header. The result type is the class that ConfigMap maps
            // the chosen base type to. The query goes through this class's queryByKeyFields
            // override, so its protection check applies to that mapped class.
            ArrayList al = queryByKeyFields(ptxid,
                    new Object[][]{{dc.get(pSerKey)}},
                    new String[]{pSerKey},
                    pTableName,
                    false,
                    cl,
                    false,
                    false);

            // Zero hits, or more than one, leave the DC's auto fields untouched and are only
            // reported through logMessageOnce. The store itself still succeeds.
            if (al.size() != 1) {
                // for some reason cannot handle this here->warning!
                logMessageOnce(2, 5, this,
                        "Refresh of autoupdated fields failed, found " + al.size() + " hits (non unique) for this DC: " + dc.getClass());
            }
            else {
                // The cast relies on the mapped class returned by ConfigMap producing
                // ChangeableDataCarrier instances.
                ChangeableDataCarrier res = (ChangeableDataCarrier) al.get(0);

                // copy the autoupdated fields back into the DC
                cdc.setCreated(res.getCreated());
                cdc.setChanged(res.getChanged());
                cdc.setCreatedBy(res.getCreatedBy());
                cdc.setCreatedOn(res.getCreatedOn());
                cdc.setChangedOn(res.getChangedOn());

                // Plain changeable DCs take changedBy from the stored row. User changeable DCs get
                // changedBy cleared and take lastChangedBy and userChanged from the row instead.
                if (ucdc == null) {
                    cdc.setChangedBy(res.getChangedBy());
                }
                else {
                    // This cast holds because the query class above was mapped from
                    // UserChangeableDataCarrier whenever ucdc is set.
                    UserChangeableDataCarrier ures = (UserChangeableDataCarrier) res;
                    cdc.setChangedBy(null);
                    ucdc.setLastChangedBy(ures.getLastChangedBy());
                    ucdc.setUserChanged(ures.getUserChanged());
                }
            }
        }
    }

    /**
     * Handles missing changed_by/created_by when storing.
     * Throws a StoreException for user changeable DCs, otherwise
     * traces or logs the missing entries.
     */
    protected void checkLogMissingChangedCreatedBy(BasicDataCarrier dc) throws StoreException {

        // A fixed date value, built on every call, that is written into userChanged of user
        // changeable DCs at the end of this check.
        Date mResetDate = Date.valueOf("9999-12-31");

        if (dc instanceof ChangeableDataCarrier) {

            ChangeableDataCarrier cdc = (ChangeableDataCarrier) dc;
            UserChangeableDataCarrier ucdc = cdc instanceof UserChangeableDataCarrier ? (UserChangeableDataCarrier) cdc : null;
            // A null objectID marks an insert. A missing createdBy is only reported for inserts,
            // while a missing changedBy is reported for both. Example: an insert with both missing
            // gives "CreatedBy and ChangedBy"; an update with createdBy missing but changedBy set
            // gives no message.
            boolean isInsert = cdc.getObjectID() == null;
            boolean crbMissing = cdc.getCreatedBy() == null;
            boolean chbMissing = cdc.getChangedBy() == null;
            String msg = null;

            if (isInsert && crbMissing && chbMissing) {
                msg = "CreatedBy and ChangedBy";
            }
            else if (isInsert && crbMissing) {
                msg = "CreatedBy";
            }
            else if (chbMissing) {
                msg = "ChangedBy";
            }

            // Stamp created-on/changed-on with the host instance identifier
            if (isInsert) {
                // The host instance identifier goes into createdOn only on insert and into
                // changedOn on every store. Both happen before the missing-entry handling can
                // throw, so the DC is stamped even when the store is refused.
                cdc.setCreatedOn(cHostInstIdent);
            }
            cdc.setChangedOn(cHostInstIdent);

            // User changeable DCs always fail with a StoreException when an entry is missing. For
            // other DCs cDCTraceMissingBy chooses between the ServerException branch and a
            // one-time log message, and the store continues.
            if (msg != null) {
                msg = "Received ChangeableDataCarrier [" + dc.getClass().getName() + "] for " +
                        (isInsert ? "insert" : "update") +
                        ". Missing " + msg;

                // always throw an exception for user-maintainable objects
                if (ucdc != null) {
                    throw new StoreException(msg, null);
                }
                else if (cDCTraceMissingBy) {
                    new ServerException(msg);
                }
                else {
                    logMessageOnce(3, 0, this, msg);
                }
            }

            // userChanged is reset only when nothing was thrown above, so a refused user
            // changeable DC keeps its previous value.
            if (ucdc != null) {
                ucdc.setUserChanged(mResetDate);
            }
        }
    }

    /**
     * Retrieve an arraylist of matching values based on
     * tablename get objects by key set-
     *
     * ASSUMPTION: The conditions specified are all ANDed,
     * a PK on several fields fits well into that!
     */
    public ArrayList queryByKeyFieldSet(int pTXID,
                                        BasicDataCarrier[] pValueDCs, // DCs containing the values, a key set or the internal serial field man also be requested by using key -1
                                        int pKeyFieldSet,             // the keyset for ID &  interface (e.g. primary key)
                                        boolean withLock,             // DB lock if supported
                                        boolean pOrdered)             // do order the result (in most cases by the record ID)
            throws DatabaseException {

        // The first DC supplies the table, the serial field and the key set. The remaining DCs
        // only contribute values, so all DCs in the array must share the first one's class and
        // table.
        BasicDataCarrier mFirstValueDC = (pValueDCs == null || pValueDCs.length == 0) ? null : pValueDCs[0];
        String mTableTemplate = mFirstValueDC == null ? null : mFirstValueDC.getDBTablename();
        String mIntAutoSer = mFirstValueDC == null ? null : mFirstValueDC.getInternalAutoSerialField();
        // Key set -1 selects the internal auto serial field as a one-column key; any other number
        // asks the first DC for that secondary key set. A null from either path ends the method
        // with an empty list.
        String[] mKeySet = pKeyFieldSet == -1 ? (mIntAutoSer == null ? null : new String[]{mIntAutoSer}) : (mFirstValueDC == null ? null : mFirstValueDC.getSecondaryKeySet(pKeyFieldSet));
        Object[][] mKeyValues = (mKeySet == null ? (Object[][]) null : new Object[mKeySet.length][]);

        if (mKeySet == null) {
            logSQL(pTXID, "No sample DCs specified : " + (mFirstValueDC == null ? "n/a" : mFirstValueDC.getClass().getName() + " OR invalid keset: " + pKeyFieldSet + " (-1 is AutoSerial) specified. Returning empty result!"), null);
            return new ArrayList(0);
        }

        // collect sample columns
        for (int i = 0; i < mKeySet.length; i++) {
            // Values for each key column are collected from all sample DCs into a HashSet, which
            // drops duplicates. The set is sized for the DC count plus one, with load factor 1.
            HashSet mVals = new HashSet(pValueDCs.length + 1, 1);
            for (int j = 0; j < pValueDCs.length; j++) {
                // A column name prefixed with "!" reads the unprefixed field and keeps only null
                // values; plain names keep only non-null values. Example: key set {"name","!end"}
                // over two DCs with name "A" and end null gives {"A"} and {null}.
                boolean isNull = mKeySet[i].startsWith("!");
                Object val = pValueDCs[j].get(isNull ? mKeySet[i].substring(1) : mKeySet[i]);
                if (isNull && val == null || !isNull && val != null) {
                    mVals.add(val);
                }
            }
            // If any column has no candidate value, no query is run and an empty list is returned.
            // The conditions are ANDed, so such a column could never match.
            if (mVals.isEmpty()) {
                logSQL(pTXID, "No sample DC specified contains a sample value for column " + mKeySet[i] + "! Returning empty result!", null);
                return new ArrayList(0);
            }
            // mKeyValues is filled as [column][values], the layout queryByKeyFields expects for
            // pKeyValues.
            mKeyValues[i] = mVals.toArray();
        }

        // clean up sample columns
        for (int i = 0; i < mKeySet.length; i++) {
            // The "!" prefixes are removed only after the values were read. The array is cloned
            // before an entry is changed, so the array obtained from getSecondaryKeySet is not
            // modified in place.
            if (mKeySet[i].startsWith("!")) {
                mKeySet = (String[]) mKeySet.clone();
                mKeySet[i] = mKeySet[i].substring(1);
            }
        }

        // The first DC's class becomes the result type. No header DC is requested.
        return queryByKeyFields(pTXID, mKeyValues, mKeySet, mTableTemplate, withLock, mFirstValueDC.getClass(), pOrdered, false);
    }

    /**
     * Overrules super method to do all special protection check-operations for this DC-type
     */
    @Override
    protected ArrayList queryByKeyFields(int pTXID,             // specified transaction environment, -1 forces independent local management
                                         Object[][] pKeyValues, // key values, [fields][values]
                                         String[] pKeyFieldSet, // fields for the queries parameters
                                         String pTableTemplate, // table name template, use {SCHEMA} to adjust schema name
                                         boolean withLock,      // if the returned recorsd are exclusively lockedm if implemented
                                         Class dcClass,         // the target DC type, header & data
                                         boolean pOrdered,      // whether the result shall be ordered (default)
                                         boolean pAddHeader)    // add header DC, used for getting all objects method
            throws DatabaseException {

        boolean mIsLocalTrans = isLocalTRX(pTXID);
        MapHelperDC2PST mhlp = null;

        try {

            // The GetByOID template is resolved on first use. The database-type specific property
            // GetByOID@<type> wins, with the plain GetByOID property as its default, and the
            // result is kept in cGetByOID for later calls.
            if (cGetByOID == null) {
                cGetByOID = getProperty("GetByOID@" + cDBType, getProperty("GetByOID"));
            }

            if (StringTool.nullToEmpty(pTableTemplate).trim().length() == 0) {
                throw new DatabaseException("DBObjectAccess " + getLogPrefix() + "DB-Tablename undefined for DC: " + dcClass.getName() + "!", null);
            }

            // Any class implementing the protected interface is refused before a transaction is
            // opened, as the message states that protection checks are required. Like every
            // failure here, it is rewrapped by the catch below.
            if (UserChangeableDataCarrierProtected.class.isAssignableFrom(dcClass)) {
                throw new UserChangeableDataCarrierProtectionViolationException("Generic load by key(s)/autoserials/ids not allowed! Protection-Checks required!", null);
            }

            // Schema placeholders are expanded first. The expanded name is what the map helper,
            // the condition builder and the TABLENAME placeholder receive.
            String mTableName = expandSchemaTemplate(pTableTemplate);
            pTXID = beginLocalTRX(pTXID, mIsLocalTrans);
            DBConnection dbcon = getActiveConnection(pTXID);

            mhlp = ReflectUtils.getMapHelper(this, dcClass, dbcon, mTableName, pTXID, cDCColumnInfoReflectTable, cDBTableColumnInfoTable);
            // The helper turns each key field and its value list into condition strings for the
            // CONDITIONS placeholder.
            String[] mConditionList = mhlp.getQueryKeyConditions(dbcon, pKeyFieldSet, pKeyValues, mTableName);

            // The leading SQL comment names the table and lists the key values. Newline, carriage
            // return and tab are each passed to StringTool.replace with an empty replacement.
            String com1 = "-- GetByOID(" + mTableName + "): " + StringTool.replace(StringTool.list(pKeyValues, ",", false, "(", ")"), "\n\r\t", new String[]{"", "", ""});

            // expandTemplate fills TABLENAME, CONDITIONS, ORDERED and LOCK by position. The two
            // booleans are converted with BooleanTool.toSQLTemplValue, so the template decides how
            // ordering and locking appear in SQL.
            String mQuery = com1 + "\n" + expandTemplate(cGetByOID,
                    new Object[]{
                            mTableName,
                            mConditionList,
                            (BooleanTool.toSQLTemplValue(new Boolean(pOrdered))),
                            (BooleanTool.toSQLTemplValue(new Boolean(withLock)))
                    },
                    new String[]{
                            "TABLENAME",
                            "CONDITIONS",
                            "ORDERED",
                            "LOCK"
                    });

            ArrayList res = new ArrayList();
            // Rows are mapped to dcClass instances and appended to res. Only pAddHeader varies
            // between the callers of this method; the other arguments passed to query are fixed.
            query(pTXID,
                    mQuery,
                    dcClass,
                    -1,
                    -1,
                    res,
                    null,
                    pAddHeader);

            endLocalTRX(pTXID, mIsLocalTrans);
            return res;
        }
        catch (Exception e) {
            // Every exception, including the DatabaseExceptions thrown above, is wrapped again.
            // Callers always receive one DatabaseException that names the key fields joined by "/"
            // and the DC class.
            throw new DatabaseException("DBObjectAccess " + getLogPrefix() + "Failed to load DCs by keyset " + StringTool.list(pKeyFieldSet, "/", false) + ": " + dcClass.getName() + "!", e);
        }
        finally {
            abortLocalTRX(pTXID, mIsLocalTrans);
        }
    }

    /**
     * Finds an existing record matching any secondary key set of pDc and returns it, or null when
     * none matches. The DC, its serial field and its table are checked before a transaction is
     * opened. The search runs with all warnings and the multiple-active exception switched off, so
     * the preferred match is returned silently.
     */
    public BasicDataCarrier getExistingDCIdByKeyFields(int pTxId, BasicDataCarrier pDc) throws DatabaseException {

        String mSerKey = pDc == null ? null : pDc.getInternalAutoSerialField();
        boolean mIsLocalTrans = isLocalTRX(pTxId);

        // check if this dc has 'auto assignable' parameters, a table to store to and some auto aserial field
        if (pDc == null)
            throw new DatabaseException("No DC specified to watch for (null)!", null);

        if (mSerKey == null)
            throw new DatabaseException("DC has no AutoSerialField (e.g. objectId), not supported!", null);

        if (StringTool.emptyToNull(pDc.getDBTablename()) == null)
            throw new DatabaseException("DC has Table assigned for persistence, not supported!", null);

        try {

            pTxId = beginLocalTRX(pTxId, mIsLocalTrans);
            BasicDataCarrier res = getExistingDCIdByKeyFields(pTxId, pDc, mSerKey, false, false, false);
            endLocalTRX(pTxId, mIsLocalTrans);
            return res;
        }
        catch (Exception mEx) {
            // Failures inside the search, such as a refused protected class, are wrapped with the
            // DC class and its table name.
            throw new DatabaseException("Failed to watch for existing entries by secondary key sets: " + pDc.getClass().getName() + "/" + pDc.getDBTablename(), mEx);
        }
        finally {
            abortLocalTRX(pTxId, mIsLocalTrans);
        }
    }

    /**
     * Looks up existing records by all secondary key sets of the DC,
     * preferring an undeleted over a deleted one.
     * Throws DatabaseException on multiple undeleted records if requested.
     */
    protected BasicDataCarrier getExistingDCIdByKeyFields(int pTxId, BasicDataCarrier pDc, String pSerKey, boolean pWarnOnMultiple, boolean pWarnOnActive, boolean pExceptionOnMultipleActive) throws DatabaseException {


        ArrayList res;
        // Each secondary key set is queried on its own, with this DC as the only sample. Hits from
        // all sets are pooled, and the first active and the first soft-deleted record are kept.
        int mNoKeySets = pDc.getNumberOfSecondaryKeySets();
        BasicDataCarrier mDeleted = null, mUndeleted = null;
        boolean mFndMultiDeleted = false, mFndMultiUndeleted = false;

        for (int i = 0; i < mNoKeySets; i++) {
            res = queryByKeyFieldSet(pTxId, new BasicDataCarrier[]{pDc}, i, false, false);

            for (int j = 0; j < res.size(); j++) {
                BasicDataCarrier mExDc = (BasicDataCarrier) res.get(j);
                // Only soft-deletable DCs can count as deleted. Every other hit is treated as
                // active.
                boolean mExIsDeleted = mExDc instanceof BasicDCOnlySoftDeletableDataCarrier ? ((BasicDCOnlySoftDeletableDataCarrier) mExDc).isDeleted() : false;
                if (mExIsDeleted) {
                    if (mDeleted == null) {
                        mDeleted = mExDc;
                    }
                    else {
                        // Later hits raise the multiple flag only when their serial value differs
                        // from the record already kept. Example: key sets 0 and 1 both returning
                        // id 7 set no flag; set 1 returning 8 sets it.
                        mFndMultiDeleted |= !mDeleted.get(pSerKey).equals(mExDc.get(pSerKey));
                    }
                }
                else {
                    if (mUndeleted == null) {
                        mUndeleted = mExDc;
                    }
                    else {
                        mFndMultiUndeleted |= !mUndeleted.get(pSerKey).equals(mExDc.get(pSerKey));
                    }
                }
            }
        }

        // Several distinct active records abort with an exception when requested. Otherwise they
        // are logged once if either warning is enabled.
        if (mFndMultiUndeleted) {
            if (pExceptionOnMultipleActive) {
                throw new DatabaseException("SK autorecovery for STORE: Hit multiple undeleted Objects on "
                        + pDc.getClass().getName() + "/" + pDc.getDBTablename()
                        + ", data inconsistency, ABORT!!! "
                        + " (" + mUndeleted.get(pSerKey) + ",...)", null);
            }
            else if (pWarnOnMultiple || pWarnOnActive) {
                Dbg.get().dbgLogMessageOnce(3, 0, this, null, null, "SK autorecovery for STORE: Hit multiple undeleted Objects on "
                        + pDc.getClass().getName() + "/" + pDc.getDBTablename()
                        + ": " + mUndeleted.get(pSerKey) + ",...", "");
            }
        }
        // An active hit is logged when pWarnOnActive is set, with the first deleted id added for
        // context. The multiple-deleted warning is only considered when that branch does not
        // apply.
        if (mUndeleted != null && pWarnOnActive) {
            Dbg.get().dbgLogMessageOnce(3, 0, this, null, null, "SK auto recovery for STORE: Hit undeleted object on "
                    + pDc.getClass().getName() + "/" + pDc.getDBTablename()
                    + ": " + mUndeleted.get(pSerKey)
                    + (mDeleted != null ? ", additional deleted: " + mDeleted.get(pSerKey) + (mFndMultiDeleted ? ",..." : "") : ""), "");
        }
        else if (mFndMultiDeleted && pWarnOnMultiple) {
            Dbg.get().dbgLogMessageOnce(3, 0, this, null, null, "SK auto recovery for STORE: Hit multiple deleted object on "
                    + pDc.getClass().getName() + "/" + pDc.getDBTablename()
                    + ": " + mDeleted.get(pSerKey) + ",...", "");
        }
        // Active records win over deleted ones. Null means no key set matched, which includes a DC
        // with no secondary key sets.
        return mUndeleted != null ? mUndeleted : mDeleted;
    }

    /**
     * Store a DataCarrier.
     *
     * This method takes a DataCarrier and stores it to its DB Table.
     * If the internal auto serial field holds a value, an UPDATE
     * is performed instead of an INSERT.
     *
     * @param pTXID transaction context, -1 forces local management
     * @param dc the DC to store
     * @return the stored dc
     * @throws DatabaseException if the store fails
     */
    public BasicDataCarrier store(int pTXID, BasicDataCarrier dc) throws DatabaseException {

        boolean mIsLocalTrans = isLocalTRX(pTXID);
        MapHelperDC2PST mhlp = null;

        try {
            // The created/changed-by check and the on-stamps run before the transaction is opened.
            // A StoreException from there is wrapped by the generic catch below.
            checkLogMissingChangedCreatedBy(dc);
            pTXID = beginLocalTRX(pTXID, mIsLocalTrans);

            // Check if the dc supports user protection,
            // if yes execute validate calls

            if (dc instanceof UserChangeableDataCarrierProtected) {
                // When the DC is addressed by its unique serial key and does not create missing
                // records on refresh, the serial value decides between insert and update
                // validation. Otherwise the store may end as either, so both validations run.
                if (dc.isHandledByUniqueSerialKey() && !dc.createMissingOnRefreshBySerial()) {
                    if (dc.get(dc.getInternalAutoSerialField()) == null) {
                        ((UserChangeableDataCarrierProtected) dc).protectionValidateInsert(pTXID);
                    }
                    else {
                        ((UserChangeableDataCarrierProtected) dc).protectionValidateUpdate(pTXID);
                    }
                }
                else {
                    ((UserChangeableDataCarrierProtected) dc).protectionValidateInsert(pTXID);
                    ((UserChangeableDataCarrierProtected) dc).protectionValidateUpdate(pTXID);
                }
            }

            // The connection belongs to the transaction id returned by beginLocalTRX; the private
            // store and its recursive calls reuse it.
            DBConnection dbcon = getActiveConnection(pTXID);
            Class c = dc.getClass();
            String tableName = getDBTablename(c);

            if (StringTool.nullToEmpty(tableName).trim().length() == 0) {
                throw new DatabaseException("DBObjectAccess " + getLogPrefix() + "DB-Tablename undefined for DC: " + c.getName() + "!", null);
            }
            // The two per-instance column tables are passed to the map helper. The column vector
            // read below is looked up in cDBTableColumnInfoTable under the same table name.
            mhlp = ReflectUtils.getMapHelper(this, c, dbcon, tableName, pTXID, cDCColumnInfoReflectTable, cDBTableColumnInfoTable);
            // Column metadata is attached once, built from a copy of the cached column vector. If
            // no vector is cached for the table, the DC stays without metadata.
            if (!dc.hasColumMetaData()) {
                Vector mDBTableColumnInfos = cDBTableColumnInfoTable.get(tableName);
                if (mDBTableColumnInfos != null) {
                    dc.setColumnMetaData(
                            (HashMap) mhlp.buildColumnMetaData(c, new ArrayList(mDBTableColumnInfos))
                    );
                }
            }

            // pEnforceInsert false lets the private store pick insert or update from the serial
            // value.
            dc = store(pTXID, dc, mhlp, dbcon, tableName, false);

            endLocalTRX(pTXID, mIsLocalTrans);
        }
        catch (TransactionFailedException mTFEx) {
            throw new DatabaseException("DBObjectAccess " + getLogPrefix() + "Failed to create local transaction!", mTFEx);
        }
        catch (ReflectFailedException ex) {
            throw new DatabaseException("DBObjectAccess " + getLogPrefix() + "Error Reflecting DC.", ex);
        }
        catch (ConnectionFailedException ex) {
            throw new DatabaseException("DBObjectAccess " + getLogPrefix() + "Error obtaining Database connection", ex);
        }
        catch (Exception mEx) {
            // Before rethrowing, the DC with its metadata is printed at debug level 2. If the
            // helper was obtained, its last statement and parameters are printed as well.
            Dbg.get().println(2, this, null, "Failed to store DC:" + dc.getClass() + " to " + dc.getDBTablename() + ":\n" + (dc != null ? dc.toStringWithMeta() : "null"));
            if (mhlp != null) {
                Dbg.get().println(2, this, null, "Last Statement: " + mhlp.cLastStmt + "\n" + mhlp.cLastParams);
            }

            throw new DatabaseException("Failed to store " + dc.getClass() + " to " + dc.getDBTablename(), mEx);
        }
        finally {
            // Runs on every exit; with mIsLocalTrans false this call did not open the transaction.
            abortLocalTRX(pTXID, mIsLocalTrans);
        }
        // Normally the same object that was passed in, with its serial and auto fields updated.
        return dc;
    }

    /**
     * Runs one INSERT or UPDATE for the DC with a prepared statement from the map helper. It calls
     * itself with pEnforceInsert true after a zero-row update, and with the same arguments when an
     * error asks for a repeat. Example: a serial-keyed DC with objectID 42 and
     * createMissingOnRefreshBySerial true runs an UPDATE. If no row changes, it is stored again as
     * a forced insert that keeps id 42.
     */
    private BasicDataCarrier store(int pTXID, BasicDataCarrier dc, MapHelperDC2PST mhlp, DBConnection dbcon, String tableName, boolean pEnforceInsert) throws DatabaseException {

        PreparedStatement filledStatement = null;

        String serKey = dc.getInternalAutoSerialField();
        // The serial value is cast to Long, so serial fields must hold a Long or null.
        Long orgObjectID = serKey == null ? null : (Long) dc.get(serKey);
        Long newObjectID = null;
        String sql = null;
        String dcclass = dc.getClass().getName();
        int dcclassPackIdx = dcclass.lastIndexOf('.');
        // && binds tighter than ||, so doInsert means (unique serial key AND no serial value) OR
        // forced insert.
        boolean doInsert = dc.isHandledByUniqueSerialKey() && orgObjectID == null || pEnforceInsert;
        // The zero-row fallback applies to DCs not handled by a unique serial key, or that create
        // missing rows on refresh. It is never active during a forced insert, so the recursion
        // stops after one level.
        boolean doRepNoHitUpd = (!dc.isHandledByUniqueSerialKey() || dc.createMissingOnRefreshBySerial()) && !pEnforceInsert;
        String act = null;

        try {
            // check if special handling of an objectID autoref
            // on duplicate entry by secondary key field must be performed

            if (doInsert
                    && serKey != null
                    && orgObjectID == null
                    && dc instanceof BasicDCOnlySoftDeletableWithAutoUndelBySKDC) {
                // reuse the objectID of an existing record with the same secondary keys
                BasicDataCarrier mLookUpDC = getExistingDCIdByKeyFields(pTXID, dc, serKey, true, true, true);

                // A matching record, active preferred over soft-deleted, turns the insert into an
                // update of that record's id; multiple active matches abort. With no match, the
                // serial field is set to null again and the normal insert follows.
                newObjectID = mLookUpDC == null ? null : (Long) mLookUpDC.get(serKey);
                doInsert = newObjectID == null;
                dc.set(serKey, newObjectID);
            }

            if (doInsert) { // Do insert

                // A new id from getNextOID is drawn only while the serial field is empty. A forced
                // insert after a zero-row update keeps and inserts the existing id.
                if (serKey != null && orgObjectID == null) {
                    newObjectID = getNextOID(pTXID, tableName);
                    dc.set(serKey, newObjectID);
                }

                setAction(dbcon, "i " + tableName + ": " + (serKey == null ? "..." : dc.get(serKey)));

                sql = "-- " + dc.getClass().getName() + "\n"
                        + "INSERT INTO " + tableName + ": " + (serKey == null ? "..." : dc.get(serKey));
                dbcon.setStmtAnnounce(sql);
                // mapInsert binds the DC's fields to a prepared INSERT for the table. The
                // announced text only labels the class, table and serial value.
                filledStatement = mhlp.mapInsert(dbcon, dc, tableName);
                act = "INSRT";
            }
            else { // Do update

                // An empty serial value on this path means the DC is not handled by its unique
                // serial key. This is reported on debug channel 13, and the update still runs.
                if (doRepNoHitUpd && serKey != null && orgObjectID == null) {
                    Dbg.get().println(13, this, null, dc.getClass().getName() + "Missusage of DC assinged to a autoserial (auto-update/insert)");
                }

                // Updates are refused for DCs marked as cast up by a copy constructor, because
                // their columns may be uninitialised. The mark is cleared only after a successful
                // store.
                if (dc.wasCastedUp()) {
                    throw new DatabaseException("DBObjectAccess " + getLogPrefix() + "DC was casted up by CopyConstructor, possibly unititialized columns, update forbidden!!!", null);
                }

                setAction(dbcon, "u " + tableName + ": " + (serKey == null ? "..." : dc.get(serKey)));

                sql = "-- " + dc.getClass().getName() + "\n"
                        + "UPDATE " + tableName + ": " + (serKey == null ? "..." : dc.get(serKey));
                dbcon.setStmtAnnounce(sql);
                filledStatement = mhlp.mapUpdate(dbcon, dc, tableName);
                act = "UPDAT";
            }

            if (Dbg.get().isLogicalChannelActive(dbg2))
                logMessage(dbg2, this, "Store DC: \n" + ReflectUtils.dumpDC(dc));

            dbcon.setStmtStart(filledStatement, false);
            int cnt = filledStatement.executeUpdate();
            // The serial value is read again so the trace shows the id actually written.
            // newObjectID is reset so that a later SQLException no longer clears the serial field
            // in dbDCUpdateFailed.
            orgObjectID = serKey == null ? null : (Long) dc.get(serKey);
            newObjectID = null;
            dbcon.setStmtEnd();
            // The label combines the action, the class name after its last dot, the serial value
            // and the row count. Example: class "com.x.Item", id 42 and one row give
            // "(UPDAT:PREP-OID-Item: 42 - 1)".
            dbcon.setStmtResultProc(cnt, "(" + act + ":PREP-OID-" + dcclass.substring(dcclassPackIdx + 1) + ": " + orgObjectID + " - " + cnt + ")", -1);

            // A zero-row update on a fallback-enabled DC is retried as a forced insert, and that
            // call refreshes the auto fields itself. Otherwise they are refreshed here.
            if (doRepNoHitUpd && cnt == 0) {
                // update hit no record, insert it instead
                dc = store(pTXID, dc, mhlp, dbcon, tableName, true);
            }
            else {
                checkUpdateStdAutoFields(pTXID, dc, tableName, serKey);
            }

            // Clearing the cast-up mark after a successful write allows later updates of the same
            // DC.
            dc.cWasCastedUp = false;

        }
        catch (SQLException ex) {

            // On an SQL failure, a serial value assigned during this attempt (new or reused by key
            // lookup) is removed. A repeat therefore starts again from the insert decision.
            dbDCUpdateFailed(dc, newObjectID != null);
            mapCancellationSQLException(ex, dbcon);

            // A repeat calls this method again with the same arguments and returns its result.
            if (isExceptionRequiringStatementRepeat(pTXID, dbcon, ex, "INSUPDSQL")) {
                return store(pTXID, dc, mhlp, dbcon, tableName, pEnforceInsert);
            }

            // Every SQL failure other than error code 20888 is rethrown as DatabaseException. For
            // that code, the existing record's id is taken from the message; a serial-keyed DC is
            // then stored again under that id through the public store, with the same transaction
            // id.
            if (ex.getErrorCode() != 20888) {
                throw new DatabaseException("DBObjectAccess " + getLogPrefix() + "Error storing dc to Database: " + dcclass, ex);
            }
            Long assignedObjectID = getNewObjectIDFromException(ex, dc.getDBTablename());
            try {
                if (assignedObjectID != null
                        && dc.isHandledByUniqueSerialKey()) {
                    // resolve locally to recall store for adjusted objectID

                    dc.set(serKey, assignedObjectID);
                    store(pTXID, dc);
                }
            }
            catch (Exception e) {
                throw new DatabaseException("DBObjectAccess " + getLogPrefix() + "Error handling autoreassignment & overwriting of existing DC: " + dcclass, ex);
            }
        }
        catch (MappingException ex) {

            // Mapping failures also remove a serial value assigned during this attempt before they
            // are wrapped.
            dbDCUpdateFailed(dc, newObjectID != null);
            throw new DatabaseException("DBObjectAccess " + getLogPrefix() + "Error Mapping DC to Table: " + dcclass, ex);

        }
        finally {
            try {
                if (filledStatement != null)
                    filledStatement.close();
            }
            catch (Exception e) {
                // ignore on fail
            }

        }
        return dc;
    }

    /**
     * Clears the serial field only when this attempt assigned it. Example: a new DC given id 101
     * that fails to insert goes back to null, while an update of a DC that arrived with id 42
     * keeps 42.
     */
    private void dbDCUpdateFailed(BasicDataCarrier dc, boolean wasNew) {
        String serKey = dc.getInternalAutoSerialField();
        if (wasNew && serKey != null) {
            dc.set(serKey, null);
        }
    }

    /**
     * @deprecated use the DC based store instead
     */
    @Deprecated
    public ArrayList store(int pTXID, String tableName, Hashtable coldata, Hashtable colinfo) throws DatabaseException {
        // The single row is wrapped into a list for the list variant. The result holds that row,
        // with OBJECT_ID filled in when it was inserted.
        ArrayList al = new ArrayList();
        al.add(coldata);
        return store(pTXID, tableName, al, colinfo);
    }

    /**
     * Stores rows given as Hashtables keyed by column name, mapped through colinfo, all inside one
     * transaction. A row whose OBJECT_ID is a NullValue gets a new id and is inserted; every other
     * row is updated.
     */
    @Deprecated
    public ArrayList store(int pTXID, String tableName, ArrayList coldata, Hashtable colinfo) throws DatabaseException {

        PreparedStatement filledStatement = null;
        DBConnection dbcon = null;

        // An empty input returns a fresh empty list, not the list passed in, and no transaction is
        // opened.
        if (coldata.size() == 0) {
            return new ArrayList();
        }

        boolean mIsLocalTrans = isLocalTRX(pTXID);
        try {
            pTXID = beginLocalTRX(pTXID, mIsLocalTrans);
            dbcon = getActiveConnection(pTXID);

            // One map helper built from colinfo serves every row, so all rows must follow the same
            // column info.
            MapHelperHashtablePST mhlp = new MapHelperHashtablePST(this, colinfo, pTXID);

            for (int i = 0; i < coldata.size(); i++) {
                Hashtable row = (Hashtable) coldata.get(i);

                // Only a NullValue marker selects the insert. A missing OBJECT_ID key (null) or
                // any other value leads to an UPDATE.
                Object d = row.get("OBJECT_ID");

                String sql = null;
                String act = null;

                if (d instanceof NullValue) {
                    Long objectID = getNextOID(pTXID, tableName);
                    // The new id is written into the caller's row, which carries it after return.
                    row.put("OBJECT_ID", objectID);

                    setAction(dbcon, "i* " + tableName + ": " + objectID);

                    sql = "-- " + "java.util.Hashtable\n" + "INSERT INTO " + tableName + ": " + objectID;
                    dbcon.setStmtAnnounce(sql);
                    filledStatement = mhlp.mapInsert(dbcon, row, tableName);
                    act = "INSRT";
                }
                else {
                    setAction(dbcon, "u* " + tableName + ": " + d);

                    sql = "-- " + "java.util.Hashtable\n" + "UPDATE " + tableName + ": " + d;
                    dbcon.setStmtAnnounce(sql);
                    filledStatement = mhlp.mapUpdate(dbcon, row, tableName);
                    act = "UPDAT";
                }
                dbcon.setStmtStart(filledStatement, false);
                // The row count is only traced. An update that matches no row neither fails nor
                // falls back to an insert on this path.
                int cnt = filledStatement.executeUpdate();
                dbcon.setStmtEnd();
                dbcon.setStmtResultProc(cnt, "(" + act + ":PREP-OID-HASH)", -1);
            }
            endLocalTRX(pTXID, mIsLocalTrans);

        }
        catch (TransactionFailedException mTFEx) {
            throw new DatabaseException("DBObjectAccess " + getLogPrefix() + "Failed to create local transaction!", mTFEx);
        }
        catch (SQLException ex) {

            // SQL errors are wrapped directly: unlike the DC path there is no statement repeat and
            // no id is removed from the row.
            mapCancellationSQLException(ex, dbcon);
            throw new DatabaseException("DBObjectAccess " + getLogPrefix() + "Error storing dc to Database", ex);
        }
        catch (ConnectionFailedException ex) {
            throw new DatabaseException("DBObjectAccess " + getLogPrefix() + "Error obtaining Database connection", ex);
        }
        catch (MappingException ex) {
            throw new DatabaseException("DBObjectAccess " + getLogPrefix() + "Error Mapping DC to Table", ex);
        }
        finally {
            try {
                if (filledStatement != null)
                    filledStatement.close();
            }
            catch (Exception e) {
                // ignore on fail
            }

            abortLocalTRX(pTXID, mIsLocalTrans);
        }
        return coldata;
    }

    public static void main(String[] args) {
    }

    /**
     * Get all schemas from database.
     */
    public ArrayList getSchemaNames(int pTXID) throws DatabaseException {

        ResultSet rs = null;
        ResultSet rs1 = null;
        boolean mIsLocalTrans = isLocalTRX(pTXID);

        try {
            pTXID = beginLocalTRX(pTXID, mIsLocalTrans);
            Connection con = getActiveConnection(pTXID).getConnection();
            DatabaseMetaData dbm = con.getMetaData();

            // DatabaseMetaData.getSchemas yields one row per schema, with the name in TABLE_SCHEM.
            rs = dbm.getSchemas();
            ArrayList schemas = new ArrayList();
            // A schema is kept only if getTables returns at least one table for it and its
            // upper-cased name is not a key in cExcludeSchemas.
            while (rs.next()) {
                String schemaName = rs.getString("TABLE_SCHEM");
                rs1 = dbm.getTables(null, schemaName, null, null);
                if (rs1.next()
                        && cExcludeSchemas.get(schemaName.toUpperCase()) == null)
                    schemas.add(schemaName);
            }
            endLocalTRX(pTXID, mIsLocalTrans);
            return schemas;
        }
        catch (TransactionFailedException mTFEx) {
            throw new DatabaseException("DBObjectAccess " + getLogPrefix() + "Failed to create local transaction!", mTFEx);
        }
        catch (SQLException ex) {
            throw new DatabaseException("DBObjectAccess " + getLogPrefix() + "Error getting schmema names.", ex);

        }
        catch (ConnectionFailedException cfe) {
            throw new DatabaseException("DBObjectAccess " + getLogPrefix() + "Error getting schmema names.", cfe);
        }
        finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (rs1 != null) {
                    rs1.close();
                }
            }
            catch (Exception e) {
                // ignore on fail
            }

            abortLocalTRX(pTXID, mIsLocalTrans);
        }
    }

    /**
     * Get all tables of the given schema which have an Object_ID column.
     */
    public ArrayList getSchemaTablesNames(int pTXID, String schema) throws DatabaseException {

        ResultSet rs = null;
        ResultSet rsc = null;

        boolean mIsLocalTrans = isLocalTRX(pTXID);
        try {
            pTXID = beginLocalTRX(pTXID, mIsLocalTrans);
            Connection con = getActiveConnection(pTXID).getConnection();
            DatabaseMetaData dbm = con.getMetaData();
            // All tables of the schema are listed, with no catalog, name pattern or type filter.
            rs = dbm.getTables(null, schema, null, null);
            ArrayList tabs = new ArrayList();
            while (rs.next()) {
                String tableName = rs.getString("TABLE_NAME");
                // Columns are fetched with a null schema pattern, which JDBC treats as no schema
                // filter. The table name is added once for every column named Object_ID, ignoring
                // case.
                rsc = dbm.getColumns(null, null, tableName, null);
                while (rsc.next())
                    if (rsc.getString("COLUMN_NAME").equalsIgnoreCase("Object_ID"))
                        tabs.add(tableName);
            }
            endLocalTRX(pTXID, mIsLocalTrans);
            return tabs;
        }
        catch (TransactionFailedException mTFEx) {
            throw new DatabaseException("DBObjectAccess " + getLogPrefix() + "Failed to create local transaction!", mTFEx);
        }
        catch (SQLException ex) {
            throw new DatabaseException("DBObjectAccess " + getLogPrefix() + "Error getting tables names for schmema: '" + schema + "'.", ex);
        }
        catch (ConnectionFailedException cfe) {
            throw new DatabaseException("DBObjectAccess " + getLogPrefix() + "Error getting tables names for schmema: '" + schema + "'.", cfe);
        }
        finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (rsc != null) {
                    rsc.close();
                }
            }
            catch (Exception e) {
                // ignore on fail
            }
            abortLocalTRX(pTXID, mIsLocalTrans);
        }
    }

    /**
     * Get the column info for the given (schema and) table name from the database.
     */
    @Deprecated
    public ArrayList getTableColumnInfo(int pTXID, String schema, String table) throws DatabaseException {
        ResultSet rs = null;
        boolean mIsLocalTrans = isLocalTRX(pTXID);
        try {
            pTXID = beginLocalTRX(pTXID, mIsLocalTrans);
            Connection con = getActiveConnection(pTXID).getConnection();
            DatabaseMetaData dbm = con.getMetaData();
            // One DBTableColumnInfo is built per column row, with the column name upper-cased.
            rs = dbm.getColumns(null, schema, table, null);
            ArrayList cols = new ArrayList();

            // The counter gives 1-based indexes in the order rows arrive; for example, the third
            // row gets index 3.
            int i = 1;
            while (rs.next()) {
                DBTableColumnInfo dbci = new DBTableColumnInfo();
                dbci.setQueryColumnName(rs.getString("COLUMN_NAME").toUpperCase());
                dbci.setQueryColumnIndex(i++);
                dbci.setColumTypeName(rs.getString("TYPE_NAME"));
                dbci.setType(rs.getInt("DATA_TYPE"));
                dbci.setColumSize(rs.getInt("COLUMN_SIZE"));
                dbci.setIsNullable(rs.getInt("NULLABLE"));
                cols.add(dbci);
            }
            endLocalTRX(pTXID, mIsLocalTrans);
            return cols;
        }
        catch (TransactionFailedException mTFEx) {
            throw new DatabaseException("DBObjectAccess " + getLogPrefix() + "Failed to create local transaction!", mTFEx);
        }
        catch (SQLException ex) {
            throw new DatabaseException("DBObjectAccess " + getLogPrefix() + "Error getting tables names for schmemaPattern: '" + table + "'.", ex);
        }
        catch (ConnectionFailedException cfe) {
            throw new DatabaseException("DBObjectAccess " + getLogPrefix() + "Error getting tables names for schmemaPattern: '" + table + "'.", cfe);
        }
        finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            }
            catch (Exception e) {
                // ignore on fail
            }
            abortLocalTRX(pTXID, mIsLocalTrans);
        }
    }

    /**
     * Returns a SQLAccess for the specified transaction ID.
     * This can be a DBObjectAccess instance.
     *
     * @param pTxId ID of the local or global transaction
     *              started on that SQLAccess
     * @return Instance of the SQLAccess that has started
     *         the transaction.
     */
    protected DBObjectAccess getObjectAccessByID(int pTxId) {
        // The cast requires the access that started the transaction to be a DBObjectAccess. Any
        // other SQLAccess type makes it throw ClassCastException.
        return (DBObjectAccess) getSQLAccessByID(pTxId);
    }

    @Override
    public String toString() {
        return super.toString() + "\n TODO: DBObjectAccess Properties & State\n";
    }

    /**
     * Retrieves a single DC of the given type by its objectId.
     */
    public BasicDataCarrier getDCByObjectID(int pTxId, Class pSDC, Long pObjectId, boolean pWithLock) throws QueryException {

        // The type is checked before any query, so a class that is not a BasicDataCarrier fails
        // without touching the database.
        if (!BasicDataCarrier.class.isAssignableFrom(pSDC)) {
            throw new QueryException("DBObjectAccess " + getLogPrefix() + "getDCByObjectId() - not a StorableDataCarrier: " + pSDC.getName(), null);
        }

        try {
            // A null id returns null without a query. Any query failure is wrapped in a
            // QueryException.
            return pObjectId == null ? null : queryById(pTxId, pObjectId.longValue(), pWithLock, pSDC);
        }
        catch (Exception e) {
            throw new QueryException("DBObjectAccess " + getLogPrefix() + "getDCByObjectId() - failed to query DC by objectId!", e);
        }
    }

    /**
     * Retrieves several DCs of the given type by their objectIds.
     *
     * @param pSDC    the dc type
     * @param pObjectIds the list of objectids to query for
     */
    public ArrayList getDCsByObjectID(int pTxId, Class pSDC, Long[] pObjectIds, boolean pWithLock) throws QueryException {
        return getDCsByObjectID(pTxId, pSDC, pObjectIds, pWithLock, false);
    }

    /**
     * Requests the header through the id query with the single id -1, no lock and pAddHeader set.
     */
    public ArrayList getDCHeader(int pTxId, Class pSDC) throws QueryException {
        return getDCsByObjectID(pTxId, pSDC, new Long[]{new Long(-1)}, false, true);
    }

    /**
     * Full variant to which the other id-list lookups delegate. It checks the type first and
     * passes pAddHeader on to queryByIds.
     */
    public ArrayList getDCsByObjectID(int pTxId, Class pSDC, Long[] pObjectIds, boolean pWithLock, boolean pAddHeader) throws QueryException {

        if (!BasicDataCarrier.class.isAssignableFrom(pSDC)) {
            throw new QueryException("DBObjectAccess " + getLogPrefix() + "getDCsByObjectId() - not a BasicDataCarrier: " + pSDC.getName(), null);
        }

        try {
            // A null or empty id array returns an empty list without a query. A failure is wrapped
            // in a QueryException.
            return pObjectIds == null || pObjectIds.length == 0 ? new ArrayList(0) : queryByIds(pTxId, pObjectIds, pWithLock, pSDC, pAddHeader);
        }
        catch (Exception e) {
            throw new QueryException("DBObjectAccess " + getLogPrefix() + "getDCByObjectIds() - failed to query DC by objectIds!", e);
        }
    }

    @Deprecated
    public BasicDataCarrier getDCByObjectID(int pTxId, Class pSDC, Long pObjectId) throws QueryException {
        return getDCByObjectID(pTxId, pSDC, pObjectId, false);
    }

    @Deprecated
    public ArrayList getDCsByObjectID(int pTxId, Class pSDC, long[] pObjectIds) throws QueryException {
        // Primitive ids are boxed one at a time. A null array throws NullPointerException here,
        // before the empty-array check of the target method.
        Long[] mIds = new Long[pObjectIds.length];
        for (int i = 0; i < pObjectIds.length; i++) {
            mIds[i] = new Long(pObjectIds[i]);
        }
        return getDCsByObjectID(pTxId, pSDC, mIds, false);
    }

    public boolean isNew() {
        return cIsNew;
    }

    public void setNew(boolean isNew) {
        this.cIsNew = isNew;
    }
}
