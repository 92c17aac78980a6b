package com.jalnenor.ecim.foundation.business.sbeans;

import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.KeyVal;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.Sorter;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.business.sbcommon.SBeanDBIF;
import com.jalnenor.ecim.foundation.business.sbcommon.SBeanException;
import com.jalnenor.ecim.foundation.dbx.DBObjectAccess;
import com.jalnenor.ecim.foundation.dbx.DBOpenResultIterator;
import com.jalnenor.ecim.foundation.dbx.ResultObject;
import com.jalnenor.ecim.foundation.dbx.StorableDataCarrier;
import com.jalnenor.ecim.foundation.dbx.TX;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/*
 * wrapper for database-object-access SBean
 *
 * (mainly for convenience, string based query-template-execution)
 */
public class SBeanDB extends SBean implements SBeanDBIF {

    public static final String QUERY_TEMP_SUBCONFIG = "QueryTemplates";

    /**
     * Holds all SQL Statement Templates
     */
    protected Properties cQueryTemplates = null;

    /**
     * Holds db-access-object for given by config ...
     */
    protected DBObjectAccess DBOXS = null;

    /**
     * Holds the name of the dbObjectAccess-object to be used (config key "objectserver"), null for the default
     */
    String cCurrentOSServer;

    /**
     * Definition for resultmode in {@link SBeanDB#queryResultWithPaging(int, Class, String, Integer, Integer, int, String,
     * String[], Object[], String[], Object[])}
     * 
     * This mode causes only the results to be queried, no hitcount value will be queried
     */
    public static int PQUERY_MODE_RESULT_ONLY = 0;

    /**
     * Definition for resultmode in {@link SBeanDB#queryResultWithPaging(int, Class, String, Integer, Integer, int, String,
     * String[], Object[], String[], Object[])}
     * 
     * This mode causes both, hitcount & results to be queried
     */
    public static int PQUERY_MODE_RESULT_COUNT = 1;

    /**
     * Definition for resultmode in {@link SBeanDB#queryResultWithPaging(int, Class, String, Integer, Integer, int, String,
     * String[], Object[], String[], Object[])}
     * 
     * This mode causes only the hitcount to be queried, no resultdata will be queried
     */
    public static int PQUERY_MODE_COUNT_ONLY = 2;

    public SBeanDB() throws InitException {
        /**
         * empty constructor for initBean only
         */
    }

    @Deprecated
    public SBeanDB(String pMasterConfig) throws InitException {
    }

    /**
     * Gets all Properties and DB-Access-Object for SBeanDB
     */
    @Override
    public void initBean(String pSingletonId) throws InitException {
        super.initBean(pSingletonId);

        // A missing "objectserver" entry leaves this null, and the default object server is used.
        cCurrentOSServer = getSubCfg("Bean").getProperty("objectserver");
        /*
         * initialize database-access for beans
         */

        if (cCurrentOSServer == null) {
            Dbg.get().println(5, this, null,
                "SBeanDB.initBean(): no special Objectserver defined for Bean, using the default Objectserver");
        } else {
            Dbg.get().println(5, this, null,
                "SBeanDB.initBean(): using special Bean-Objectserver: " + pSingletonId + ".Bean.objectserver = "
                    + cCurrentOSServer);
        }

        // This must run before any data call, since every method here dereferences DBOXS.
        DBOXS = DBObjectAccess.get(cCurrentOSServer);
        // The templates come from the "QueryTemplates" sub-configuration of this bean.
        cQueryTemplates = getSubCfg(QUERY_TEMP_SUBCONFIG);
    }

    @Override
    public String getIdentification() {
        // A null or empty server name is shown as "<default>".
        return super.getIdentification()
            + "(DefaultDBOS: " + StringTool.nvl(StringTool.emptyToNull(cCurrentOSServer), "<default>") + ")";
    }

    @Override
    public StorableDataCarrier deleteDC(StorableDataCarrier pDC) throws SBeanException {
        return deleteDCById(pDC, null);
    }

    @Override
    public StorableDataCarrier deleteDCById(StorableDataCarrier pDC, Long pObjectId) throws SBeanException {
        // txid starts at -1 so the finally block always has a value to pass to abortTransaction,
        // even when beginTransaction throws. After a successful endTransaction, that abort runs as
        // well, so it must leave an already ended transaction alone.
        int txid = -1;
        try {
            txid = DBOXS.beginTransaction();
            deleteDCById(txid, pDC, pObjectId);
            DBOXS.endTransaction(txid);
        } catch (Exception e) {
            throw new SBeanException("deleteDC(" + (pDC == null ? "null" : pDC.getClass().getName()) + ") "
                + "error deleting from database!", e);
        } finally {
            DBOXS.abortTransaction(txid);
        }
        return pDC;
    }

    /**
     * only necessary when using your own external TX manager, else use {@link SBeanDB#deleteDC(StorableDataCarrier)}
     */
    protected StorableDataCarrier deleteDC(int ptxid, StorableDataCarrier pDC) throws SBeanException {
        return deleteDCById(ptxid, pDC, null);
    }

    /**
     * only necessary when using your own external TX manager, else use
     * {@link SBeanDB#deleteDCById(StorableDataCarrier, Long)}
     */
    protected StorableDataCarrier deleteDCById(int ptxid, StorableDataCarrier pDC, Long pObjectId) throws SBeanException {
        try {
            DBOXS.deleteById(ptxid, pDC, pObjectId);
        } catch (Exception e) {
            throw new SBeanException("deleteDC(" + (pDC == null ? "null" : pDC.getClass().getName()) + ") "
                + "error deleting from database!", e);
        }
        return pDC;
    }

    @Override
    public <T extends BasicDataCarrier> ArrayList<T> deleteDCs(ArrayList<T> pDCs) throws SBeanException {
        // Same transaction pattern as deleteDCById: begin, work, end, and an abort in finally that
        // covers every failure path.
        int txid = -1;
        try {
            txid = DBOXS.beginTransaction();
            deleteDCs(txid, pDCs);
            DBOXS.endTransaction(txid);
        } catch (Exception e) {
            throw new SBeanException("deleteDCs(ArrayList) " + "error deleting from database!", e);
        } finally {
            DBOXS.abortTransaction(txid);
        }
        return pDCs;
    }

    /**
     * only necessary when using your own external TX manager, else use {@link SBeanDB#deleteDCs(ArrayList)}
     */
    protected <T extends BasicDataCarrier> ArrayList<T> deleteDCs(int ptxid, ArrayList<T> pDCs) throws SBeanException {
        try {
            DBOXS.delete(ptxid, pDCs);
        } catch (Exception e) {
            throw new SBeanException("deleteDC(ArrayList) error deleting from database!", e);
        }
        return pDCs;
    }

    @Override
    public StorableDataCarrier storeDC(StorableDataCarrier pDC) throws SBeanException {
        // Same transaction pattern as deleteDCById; the abort in finally also runs after a
        // successful end.
        int txid = -1;
        try {
            txid = DBOXS.beginTransaction();
            storeDC(txid, pDC);
            DBOXS.endTransaction(txid);
        } catch (Exception e) {
            throw new SBeanException("storeDC(" + (pDC == null ? "null" : pDC.getClass().getName()) + ") "
                + "error storing to database!", e);
        } finally {
            DBOXS.abortTransaction(txid);
        }
        return pDC;
    }

    /**
     * only necessary when using your own external TX manager, else use {@link SBeanDB#storeDC(StorableDataCarrier)}
     */
    protected StorableDataCarrier storeDC(int ptxid, StorableDataCarrier pDC) throws SBeanException {
        try {
            DBOXS.store(ptxid, pDC);
        } catch (Exception e) {
            throw new SBeanException("storeDC(" + (pDC == null ? "null" : pDC.getClass().getName()) + ") "
                + "error storing to database!", e);
        }
        return pDC;
    }

    @Override
    public <T extends BasicDataCarrier> ArrayList<T> storeDCs(ArrayList<T> pDCs) throws SBeanException {
        // Same transaction pattern as deleteDCById.
        int txid = -1;
        try {
            txid = DBOXS.beginTransaction();
            // The list returned by the store call replaces the caller's list, so callers should
            // use the return value rather than rely on their own list being updated.
            pDCs = storeDCs(txid, pDCs);
            DBOXS.endTransaction(txid);
        } catch (Exception e) {
            throw new SBeanException("storeDCs(ArrayList) " + "error storing to database!", e);
        } finally {
            DBOXS.abortTransaction(txid);
        }
        return pDCs;
    }

    /**
     * only necessary when using your own external TX manager, else use {@link SBeanDB#storeDCs(ArrayList)}
     */
    protected <T extends BasicDataCarrier> ArrayList<T> storeDCs(int ptxid, ArrayList<T> pDCs) throws SBeanException {
        try {
            ArrayList<T> mStore = DBOXS.store(ptxid, pDCs);
            return mStore;
        } catch (Exception e) {
            throw new SBeanException("storeDCs(ArrayList) " + "error storing to database!", e);
        }
    }

    @Override
    public <T extends BasicDataCarrier> ArrayList<T> getDCHeader(Class<T> pSDC) throws SBeanException {
        // -1 is the transaction id used here to mean "no transaction", the same value getTxId
        // returns for TX.NOTX.
        return getDCHeader(-1, pSDC);
    }

    /**
     * only necessary when using your own external TX manager, else use {@link SBeanDB#getDCHeader(Class)}
     */
    protected <T extends BasicDataCarrier> ArrayList<T> getDCHeader(int pTxId, Class<T> pSDC) throws SBeanException {
        try {
            ArrayList<T> dcHeader = DBOXS.getDCHeader(pTxId, pSDC);
            return dcHeader;
        } catch (Exception e) {
            throw new SBeanException("getDCHeader(" + pSDC + ") - error querying database!", e);
        }
    }

    @Override
    public <T extends BasicDataCarrier> T getDCByObjectId(Class<T> pSDC, Long pObjectId) throws SBeanException {
        return getDCByObjectId(-1, pSDC, pObjectId);
    }

    /**
     * only necessary when using your own external TX manager, else use {@link SBeanDB#getDCByObjectId(Class, Long)}
     */
    protected <T extends BasicDataCarrier> T getDCByObjectId(int pTxId, Class<T> pSDC, Long pObjectId) throws SBeanException {
        return getDCByObjectId(pTxId, pSDC, pObjectId, false);
    }

    @Override
    public <T extends BasicDataCarrier> T getDCByObjectId(Class<T> pSDC, Long pObjectId, boolean pWithLock)
        throws SBeanException {
        return getDCByObjectId(-1, pSDC, pObjectId, pWithLock);
    }

    /**
     * only necessary when using your own external TX manager, else use
     * {@link SBeanDB#getDCByObjectId(Class, Long, boolean)}
     */
    protected <T extends BasicDataCarrier> T getDCByObjectId(int pTxId, Class<T> pSDC, Long pObjectId, boolean pWithLock)
        throws SBeanException {
        try {
            @SuppressWarnings("unchecked")
            T mRes = (T) DBOXS.getDCByObjectID(pTxId, pSDC, pObjectId, pWithLock);
            return mRes;
        } catch (Exception e) {
            throw new SBeanException("getDCsByObjectId(" + pSDC + ", " + pObjectId + ") - error querying database!", e);
        }
    }

    @Deprecated /* use getDCsByObjectIds(Long[]) instead ! */
    protected <T extends BasicDataCarrier> ArrayList<T> getDCsByObjectIds(int pTxId, Class<T> pSDC, long[] pObjectIds)
        throws SBeanException {
        Long[] mIds = new Long[pObjectIds.length];
        for (int i = 0; i < pObjectIds.length; i++) {
            // Each primitive id is boxed into a Long so the lookup can use the Long[] overload; a
            // null array throws here.
            mIds[i] = new Long(pObjectIds[i]);
        }
        return getDCsByObjectIds(pTxId, pSDC, mIds, false);
    }

    @Deprecated /* use getDCsByObjectIds(Long[]) instead ! */
    @Override
    public <T extends BasicDataCarrier> ArrayList<T> getDCsByObjectIds(Class<T> pSDC, long[] pObjectIds) throws SBeanException {
        return getDCsByObjectIds(-1, pSDC, pObjectIds);
    }

    /**
     * only necessary when using your own external TX manager, else use
     * {@link SBeanDB#getDCsByObjectIds(Class, Long[], boolean)}
     */
    protected <T extends BasicDataCarrier> ArrayList<T> getDCsByObjectIds(int pTxId, Class<T> pSDC, Long[] pObjectIds,
        boolean pWithLock) throws SBeanException {
        try {
            ArrayList<T> mRes = DBOXS.getDCsByObjectID(pTxId, pSDC, pObjectIds, pWithLock);
            return mRes;
        } catch (Exception e) {
            throw new SBeanException("getDCsByObjectIds(" + pSDC + ") - error querying database!", e);
        }
    }

    @Override
    public <T extends BasicDataCarrier> ArrayList<T> getDCsByObjectIds(Class<T> pSDC, Long[] pObjectIds, boolean pWithLock)
        throws SBeanException {
        return getDCsByObjectIds(-1, pSDC, pObjectIds, pWithLock);
    }

    @Override
    public <T extends BasicDataCarrier> ArrayList<T> getDCByAnySecondaryKeySet(T pSDC, String pCWID) throws SBeanException {
        // pCWID is passed through but not used by the per-key-set lookup below.
        return getDCByAnySecondaryKeySet(-1, pSDC, pCWID, Boolean.FALSE.booleanValue());
    }

    /**
     * only necessary when using your own external TX manager, else use {@link SBeanDB#getDCByAnySecondaryKeySet(BasicDataCarrier, String)}
     */
    protected <T extends BasicDataCarrier> ArrayList<T> getDCByAnySecondaryKeySet(int pTxId, T pSDC, String pCWID,
        boolean pWithLock) throws SBeanException {
        ArrayList<T> res = new ArrayList<T>(0);
        // starts with the primary key set (-1), then tries each secondary key set
        for (int i = -1; i < pSDC.getNumberOfSecondaryKeySets(); i++) {
            res = getDCBySecondaryKeySet(pTxId, pSDC, i, pCWID, pWithLock);
            if (res.size() > 0) {
                return res;
            }
        }
        return res;
    }

    /**
     * only necessary when using your own external TX manager, else use {@link SBeanDB#getDCByAnySecondaryKeySet(BasicDataCarrier, String)}
     */
    protected <T extends BasicDataCarrier> ArrayList<T> getDCBySecondaryKeySet(int pTxId, T pSDC, int pSecondaryKeySet,
        String pCWID, boolean pWithLock) throws SBeanException {
        try {
            ArrayList<T> mRes =
                DBOXS.queryByKeyFieldSet(pTxId, new BasicDataCarrier[] {
                    pSDC
                }, pSecondaryKeySet, pWithLock, false);
            return mRes;
        } catch (Exception e) {
            throw new SBeanException("Failed to load DC by SecondaryKeySet: " + pSecondaryKeySet + "!", e);
        }
    }

    /************************************** SQL-Templates ***************************************/

    /**
     * Executes given Key=Value-SQL-Template with given TX ('update', 'delete', 'insert')
     */
    protected int execute(TX pTx, String pTemplateName, KeyVal[] params) throws SBeanException {
        if (Dbg.get().isLogicalChannelActive(dbg2)) {
            Dbg.get().println(dbg2, this, null, "execute: " + pTemplateName + ", TX: " + pTx);
            Dbg.get().println(dbg2, this, null,
                "\nALL: " + (params == null ? "null" : params.length) + "\n" + StringTool.list(StringTool.toStringArr(params), "\n", false));
            ArrayList<String> ck = KeyVal.getKeys(params);
            Dbg.get().println(dbg2, this, null,
                "\nKEYS: " + ck.size() + "/" + ck.toArray().length + "\n" + StringTool.list(StringTool.toStringArr(ck.toArray(new String[0])), "\n", false));
            ArrayList<Object> cv = KeyVal.getEscapedValues(params);
            Dbg.get().println(dbg2, this, null,
                "\nVALS: " + cv.size() + "/" + cv.toArray().length + "\n" + StringTool.list(StringTool.toStringArr(cv.toArray()), "\n", false));
        }

        // Keys and values are taken from params in the same order, so names and values line up by
        // position. Unlike the query methods, no selector is passed, so all params are used.
        return execute(getTxId(pTx), null, pTemplateName, KeyVal.getKeys(params).toArray(new String[0]),
            KeyVal.getEscapedValues(params).toArray());
    }

    /**
     * only necessary when using your own external TX manager, else use
     * {@link SBeanDB#execute(TX, String, KeyVal[])}
     */
    protected int execute(int pTxId, String logExceptionMessageIdentification, String pTemplateName, String[] paramNames,
        Object[] paramValues) throws SBeanException {
        try {
            return DBOXS.execute(pTxId, DBOXS.expandTemplate(getQueryTemplate(pTemplateName),
                paramValues, paramNames));
        } catch (Exception e) {
            throw new SBeanException("\nSBeanDB(" + getSingletonId() + ")" + ".execute(" + pTxId + ",... ) failed"
                + " { " + getMethodName(logExceptionMessageIdentification) + " },"
                + getTemplateParamDesc(pTemplateName, null, paramNames, paramValues), e);
        }
    }

    /**
     * Executes and result is evaluated to a single dataobject. If there is more than one instance exists - only the first will
     * be returned. Please be aware of unpredictable behaviour when the SQL-template altered to query more than one result!
     *
     * @see SBeanDB#queryDC(int, Class, String, String, String[], Object[])
     */
    protected <T extends BasicDataCarrier> T findDC(TX pTx, Class<T> pSDC, String pTemplateName, KeyVal[] params)
        throws SBeanException {
        if (Dbg.get().isLogicalChannelActive(dbg2)) {
            Dbg.get().println(dbg2, this, null, "findDC: " + pTemplateName + ", Class: " + pSDC + ", TX: " + pTx);
            Dbg.get().println(dbg2, this, null,
                "\nALL: " + (params == null ? "null" : params.length) + "\n" + StringTool.list(StringTool.toStringArr(params), "\n", false));
            ArrayList<String> ck = KeyVal.getKeys(params, 1);
            Dbg.get().println(dbg2, this, null,
                "\nKEYS: " + ck.size() + "/" + ck.toArray().length + "\n" + StringTool.list(StringTool.toStringArr(ck.toArray(new String[0])), "\n", false));
            ArrayList<Object> cv = KeyVal.getEscapedValues(params, 1);
            Dbg.get().println(dbg2, this, null,
                "\nVALS: " + cv.size() + "/" + cv.toArray().length + "\n" + StringTool.list(StringTool.toStringArr(cv.toArray()), "\n", false));
        }
        // Selector 1 picks the params used for plain queries; count and paging use selectors 4 and
        // 2 in the methods below.
        return queryDC(getTxId(pTx), pSDC, null, pTemplateName, KeyVal.getKeys(params, 1).toArray(new String[0]),
            KeyVal.getEscapedValues(params, 1).toArray());
    }

    /**
     * only necessary when using your own external TX manager, else use
     * {@link SBeanDB#findDC(TX, Class, String, KeyVal[])}
     */
    protected <T extends BasicDataCarrier> T queryDC(int pTxId, Class<T> pSDC, String logExceptionMessageIdentification,
        String pTemplateName, String[] paramNames, Object[] paramValues) throws SBeanException {

        ArrayList<T> res = queryDCs(pTxId, pSDC, logExceptionMessageIdentification, pTemplateName, paramNames, paramValues);

        // Only the first row is returned when there are several; the warning is logged through
        // dbgLogMessageOnce so a repeating query does not flood the log.
        if (res.size() > 1) {
            Dbg.get()
                .dbgLogMessageOnce(2, 5, this, null,
                    null,
                    "",
                    "queryDC received more than one result object (" + pSDC + "), SQLtemplate: " + pTemplateName,
                    "parameters: {" + StringTool.list(paramNames, "|", false) + "}, values: {" + StringTool.list(paramValues, "|", false)
                        + "}");
        }

        // No match returns null rather than throwing.
        return res.size() == 0 ? null : res.get(0);
    }

    /**
     * Executes and result is evaluated list of dataobjects
     *
     * @see SBeanDB#queryDCs(int, Class, String, String, String[], Object[])
     */
    protected <T extends BasicDataCarrier> ArrayList<T> findDCs(TX pTx, Class<T> pSDC, String pTemplateName, KeyVal[] params)
        throws SBeanException {
        if (Dbg.get().isLogicalChannelActive(dbg2)) {
            Dbg.get().println(dbg2, this, null, "findDCs: " + pTemplateName + ", Class: " + pSDC + ", TX: " + pTx);
            Dbg.get().println(dbg2, this, null,
                "\nALL: " + (params == null ? "null" : params.length) + "\n" + StringTool.list(StringTool.toStringArr(params), "\n", false));
            ArrayList<String> ck = KeyVal.getKeys(params, 1);
            Dbg.get().println(dbg2, this, null,
                "\nKEYS: " + ck.size() + "/" + ck.toArray().length + "\n" + StringTool.list(StringTool.toStringArr(ck.toArray(new String[0])), "\n", false));
            ArrayList<Object> cv = KeyVal.getEscapedValues(params, 1);
            Dbg.get().println(dbg2, this, null,
                "\nVALS: " + cv.size() + "/" + cv.toArray().length + "\n" + StringTool.list(StringTool.toStringArr(cv.toArray()), "\n", false));
        }
        return queryDCs(getTxId(pTx), pSDC, null, pTemplateName, KeyVal.getKeys(params, 1).toArray(new String[0]),
            KeyVal.getEscapedValues(params, 1).toArray());
    }

    /**
     * only necessary when using your own external TX manager, else use
     * {@link SBeanDB#findDCs(TX, Class, String, KeyVal[])}
     */
    protected <T extends BasicDataCarrier> ArrayList<T> queryDCs(int pTxId, Class<T> pSDC, String logExceptionMessageIdentification,
        String pTemplateName, String[] paramNames, Object[] paramValues) throws SBeanException {
        try {
            ArrayList<T> res = DBOXS.query(pTxId, DBOXS.expandTemplate(getQueryTemplate(pTemplateName),
                paramValues, paramNames), pSDC);
            return res;
        } catch (Exception e) {
            throw new SBeanException("\nSBeanDB(" + getSingletonId() + ")" + ".queryDCs(" + pTxId + "," + pSDC + ",... ) failed"
                + " { " + getMethodName(logExceptionMessageIdentification) + " },"
                + getTemplateParamDesc(pTemplateName, null, paramNames, paramValues), e);
        }
    }

    /**
     * Executes SQL-template as count query - returned value should be scalar number only!
     * <p>
     * <i>Scalar result value may be selected as follows:</i> <br>
     * <code>SELECT <b>COUNT(*) AS "COUNT"</b> FROM ...</code>
     * </p>
     *
     * @see SBeanDB#queryCount(int, String, String, String[], Object[])
     */
    protected long count(TX pTx, String pTemplateName, KeyVal[] params) throws SBeanException {
        if (Dbg.get().isLogicalChannelActive(dbg2)) {
            Dbg.get().println(dbg2, this, null, "count: " + pTemplateName + ", TX: " + pTx);
            Dbg.get().println(dbg2, this, null,
                "\nALL: " + (params == null ? "null" : params.length) + "\n" + StringTool.list(StringTool.toStringArr(params), "\n", false));
            ArrayList<String> ck = KeyVal.getKeys(params, 4);
            Dbg.get().println(dbg2, this, null,
                "\nKEYS: " + ck.size() + "/" + ck.toArray().length + "\n" + StringTool.list(StringTool.toStringArr(ck.toArray(new String[0])), "\n", false));
            ArrayList<Object> cv = KeyVal.getEscapedValues(params, 4);
            Dbg.get().println(dbg2, this, null,
                "\nVALS: " + cv.size() + "/" + cv.toArray().length + "\n" + StringTool.list(StringTool.toStringArr(cv.toArray()), "\n", false));
        }
        // Selector 4 picks the count parameters, the same set findResult uses for its count query.
        return queryCount(getTxId(pTx), null, pTemplateName, KeyVal.getKeys(params, 4).toArray(new String[0]),
            KeyVal.getEscapedValues(params, 4).toArray());
    }

    /**
     * only necessary when using your own external TX manager, else use
     * {@link SBeanDB#count(TX, String, KeyVal[])}
     */
    protected long queryCount(int pTxId, String logExceptionMessageIdentification, String pTemplateName, String[] paramNames,
        Object[] paramValues) throws SBeanException {
        try {
            return DBOXS.queryCount(pTxId, DBOXS.expandTemplate(getQueryTemplate(pTemplateName),
                paramValues, paramNames));
        } catch (Exception e) {
            throw new SBeanException("\nSBeanDB(" + getSingletonId() + ")" + ".queryCount(" + pTxId + ",... ) failed"
                + " { " + getMethodName(logExceptionMessageIdentification) + " },"
                + getTemplateParamDesc(pTemplateName, null, paramNames, paramValues), e);
        }
    }

    /**
     * Helperfunction for index-check/modification of paging indices
     * 
     * @param pIdx - NULL or -1 result in NULL
     * @param mod value to add to the index
     * @return the same {@link Integer} object OR a new one with the 'modified' value
     */
    private Integer queryResultWithPagingCheckIdx(Integer pIdx, int mod) {
        // -1 and null both map to null; a zero mod returns the same Integer instance instead of a
        // new one.
        return pIdx == null ? null : pIdx.intValue() == -1 ? null : (mod == 0 ? pIdx : new Integer(pIdx.intValue() + mod));
    }

    /**
     * Prepares 'FROM'-Index for paging/limit-queries
     * 
     * <p>
     * Value '-1' will be set to 'null'<br>
     * </p>
     */
    public Integer queryResultWithPagingCheckFromIdxForTemplate(Integer pFromIdx) {
        return queryResultWithPagingCheckIdx(pFromIdx, 0);
    }

    /**
     * Prepares 'TO'-Index for paging/limit-queries
     * 
     * <p>
     * Value '-1' will be set to 'null' (== NOLIMIT)<br>
     * </p>
     * 
     * <p>
     * <small>Increments index for further usage in SQL-Template (...WHERE ROWNUM &lt;= (to-from) )</small><br>
     * </p>
     * 
     * <p>
     * <b>if <small>[from > to]</small> then the incremented [<small>from</small>] is returned</b>
     * </p>
     */
    public Integer queryResultWithPagingCheckToIdxForTemplate(Integer pFromIdx, Integer pToIdx) {
        // Both indices are shifted up by one for use in the template, and -1 or null becomes null
        // (no limit). Example: from 10, to 19 gives 20; from 30, to 19 gives 31, so the limit is
        // never below the start.
        pToIdx = queryResultWithPagingCheckIdx(pToIdx, 1);
        pFromIdx = queryResultWithPagingCheckIdx(pFromIdx, 1);
        return (pFromIdx != null && pToIdx != null) ? ((pFromIdx > pToIdx) ? pFromIdx : pToIdx) : pToIdx;
    }

    /**
     * Queries count and/or results for query according to index and query mode (see SBeanDB#PQUERY_MODE_...)
     * 
     * @param pFrom FROM-Index for query, NULL is passed on as -1
     * @param pTo TO-Index for query, NULL is passed on as -1
     * @return {@link ResultObject} with hitcount & result populated according to query mode
     * @throws SBeanException
     */
    protected <T extends BasicDataCarrier> ResultObject<T> queryResultWithPaging(int pTxId,
                                                                                 Class<T> pSDC,
                                                                                 String logExceptionMessageIdentification,
                                                                                 Integer pFrom,
                                                                                 Integer pTo,
                                                                                 int pQueryMode,
                                                                                 String pTemplateName,
                                                                                 String[] paramNamesCnt,
                                                                                 Object[] paramValuesCnt,
                                                                                 String[] paramNames,
                                                                                 Object[] paramValues) throws SBeanException {
        // A null index is passed on as -1, which the int overload and the database layer take as
        // "not set".
        return queryResultWithPaging(pTxId, pSDC,
            logExceptionMessageIdentification,
            pFrom == null ? -1 : pFrom.intValue(),
            pTo == null ? -1 : pTo.intValue(),
            pQueryMode, pTemplateName, paramNamesCnt,
            paramValuesCnt, paramNames, paramValues);
    }

    /**
     * Queries count (unless {@link #PQUERY_MODE_RESULT_ONLY}) and results (unless {@link #PQUERY_MODE_COUNT_ONLY}) from the
     * same template; the hitcount stays -1 if not queried.
     * 
     * @see ResultObject
     */
    protected <T extends BasicDataCarrier> ResultObject<T> queryResultWithPaging(int pTxId,
                                                                                 Class<T> pSDC,
                                                                                 String logExceptionMessageIdentification,
                                                                                 int pFrom,
                                                                                 int pTo,
                                                                                 int pQueryMode,
                                                                                 String pTemplateName,
                                                                                 String[] paramNamesCnt,
                                                                                 Object[] paramValuesCnt,
                                                                                 String[] paramNames,
                                                                                 Object[] paramValues) throws SBeanException {
        ResultObject<T> mRes = (ResultObject<T>) ResultObject.newInstanceOfResultObject();
        mRes.setResult(new ArrayList<T>());
        // -1 marks "not counted"; it is left in place for PQUERY_MODE_RESULT_ONLY.
        mRes.setHitCount(new Long(-1));
        String mQueryTemplate = getQueryTemplate(pTemplateName);
        String mMode = " (COUNT)";
        try {
            // The count query uses the count parameter set and the load query the page parameter
            // set, both expanded into the same template. mMode records which of the two stages was
            // running so the exception message can name it.
            if (pQueryMode != PQUERY_MODE_RESULT_ONLY)
                mRes.setHitCount(new Long(DBOXS.queryCount(pTxId, DBOXS.expandTemplate(mQueryTemplate,
                    paramValuesCnt, paramNamesCnt))));
            mMode = " (LOAD)";
            if (pQueryMode != PQUERY_MODE_COUNT_ONLY)
                mRes.setHasMoreResults(new Boolean(DBOXS.query(pTxId, DBOXS.expandTemplate(mQueryTemplate,
                    paramValues, paramNames), pSDC, pFrom, pTo, mRes.getResult())));
            return mRes;
        } catch (Exception e) {
            throw new SBeanException("\nSBeanDB(" + getSingletonId() + ")"
                + ".queryDCs(" + pTxId + "," + pSDC + ",from(" + pFrom + "),to(" + pTo + "),mode(" + pQueryMode + "),... ) failed"
                + mMode + " { " + getMethodName(logExceptionMessageIdentification) + " },"
                + getTemplateParamDesc(pTemplateName, " (CNT)", paramNamesCnt, paramValuesCnt)
                + getTemplateParamDesc(pTemplateName, " (LOAD)", paramNames, paramValues), e);
        }
    }

    /**
     * Retrieves given result 'from' .. 'to' for query e.g. to be used in doing 'querypaging' aka 'pagewise iteration'
     * <ul>
     * <li>Count and load use the same template, with count parameters and page parameters respectively</li>
     * </ul>
     * 
     * @param pTemplateName configkeyname of universal SQL-statement template
     * @param pSDC as class (StorableDataCarrier class)
     * @param pTo -1 means NO LIMIT
     * @param pLastCount -NULL means DONT KNOW/not yet, else ensure to pass EXACT/NON-NULL result on repeated calls
     * @throws SBeanException if anything fails
     * @see ResultObject
     */
    protected <T extends BasicDataCarrier> ResultObject<T> findResult(TX pTx,
                                                                      Class<T> pSDC,
                                                                      int pFrom,
                                                                      int pTo,
                                                                      String pTemplateName,
                                                                      KeyVal[] params,
                                                                      Long pLastCount) throws SBeanException {
        if (Dbg.get().isLogicalChannelActive(dbg2)) {
            Dbg.get().println(dbg2, this, null,
                "findResult: " + pTemplateName + ", Class: " + pSDC + ", lastCount: " + pLastCount + ", TX: " + pTx);
            Dbg.get().println(dbg2, this, null,
                "\nALL: " + (params == null ? "null" : params.length) + "\n" + StringTool.list(StringTool.toStringArr(params), "\n", false));
            ArrayList<String> ck = KeyVal.getKeys(params, 4);
            Dbg.get().println(dbg2, this, null,
                "\nCOUNT-KEYS: " + ck.size() + "/" + ck.toArray().length + "\n" + StringTool.list(StringTool.toStringArr(ck.toArray(new String[0])), "\n", false));
            ArrayList<Object> cv = KeyVal.getEscapedValues(params, 4);
            Dbg.get().println(dbg2, this, null,
                "\nCOUNT-VALS: " + cv.size() + "/" + cv.toArray().length + "\n" + StringTool.list(StringTool.toStringArr(cv.toArray()), "\n", false));
            ArrayList<String> pk = KeyVal.getKeys(params, 2);
            Dbg.get().println(dbg2, this, null,
                "\nPAGE-KEYS: " + pk.size() + "/" + pk.toArray().length + "\n" + StringTool.list(StringTool.toStringArr(pk.toArray(new String[0])), "\n", false));
            ArrayList<Object> pv = KeyVal.getEscapedValues(params, 2);
            Dbg.get().println(dbg2, this, null,
                "\nPAGE-VALS: " + pv.size() + "/" + pv.toArray().length + "\n" + StringTool.list(StringTool.toStringArr(pv.toArray()), "\n", false));
        }
        // Selector 4 supplies the count parameters and selector 2 the page parameters; both are
        // expanded into one template.
        return queryResultWithPagingAutoMode(getTxId(pTx), pSDC, null, pFrom, pTo,
            pTemplateName, KeyVal.getKeys(params, 4).toArray(new String[0]),
            KeyVal.getEscapedValues(params, 4).toArray(),
            KeyVal.getKeys(params, 2).toArray(new String[0]),
            KeyVal.getEscapedValues(params, 2).toArray(),
            pLastCount);
    }

    /**
     * Like {@link #queryResultWithPaging(int, Class, String, Integer, Integer, int, String, String[], Object[], String[], Object[])},
     * but counts only if no last count is given and not loading to the end (pTo == -1); with a given last count the result is
     * recounted after loading.
     * 
     * @see ResultObject
     */
    protected <T extends BasicDataCarrier> ResultObject<T> queryResultWithPagingAutoMode(int pTxId,
                                                                                         Class<T> pSDC,
                                                                                         String logExceptionMessageIdentification,
                                                                                         int pFrom,
                                                                                         int pTo,
                                                                                         String pTemplateName,
                                                                                         String[] paramNamesCnt,
                                                                                         Object[] paramValuesCnt,
                                                                                         String[] paramNames,
                                                                                         Object[] paramValues,
                                                                                         Long pLastCount) throws SBeanException {
        ResultObject<T> mRes = (ResultObject<T>) ResultObject.newInstanceOfResultObject();
        mRes.setResult(new ArrayList<T>());
        // The hit count starts as the caller's last count, which may be null, and is only replaced
        // by a query when that count is unknown and the load does not run to the end.
        mRes.setHitCount(pLastCount);
        String mQueryTemplate = getQueryTemplate(pTemplateName);
        String mMode = " (COUNT)";
        // pTo == -1 means load to the end: no count query runs up front, and the hit count is
        // later derived as the start index plus the rows loaded. Example: pFrom 20 with 7 rows
        // loaded gives a hit count of 27; pFrom -1 counts as 0.
        boolean mGetToEnd = pTo == -1;
        try {
            if (pLastCount == null && !mGetToEnd)
                mRes.setHitCount(new Long(DBOXS.queryCount(pTxId, DBOXS.expandTemplate(mQueryTemplate,
                    paramValuesCnt, paramNamesCnt))));
            // With pLastCount null and pTo == -1 the hit count is still null here, and the load
            // runs so the count can be derived afterwards. A known count of 0 skips loading
            // entirely and returns an empty result.
            if (mRes.getHitCount() == null || mRes.getHitCount() > 0) {
                mMode = " (LOAD)";
                // provide 'count' as additional load-parameter ($COUNT)
                paramNames = java.util.Arrays.copyOf(paramNames, paramNames.length + 1);
                paramValues = java.util.Arrays.copyOf(paramValues, paramValues.length + 1);
                paramNames[paramNames.length - 1] = "$COUNT";
                paramValues[paramValues.length - 1] = mRes.getHitCount();
                mRes.setHasMoreResults(new Boolean(DBOXS.query(pTxId, DBOXS.expandTemplate(mQueryTemplate,
                    paramValues, paramNames), pSDC, pFrom, pTo, mRes.getResult())));
                if (mGetToEnd) {
                    mRes.setHitCount(new Long((pFrom == -1 ? 0 : pFrom) + mRes.getResult().size()));
                }
                // With a count passed in from an earlier call, the count is queried again after
                // every load so the returned hit count matches the current data. The check below
                // only decides which mode label appears if that recount fails.
                if (!mGetToEnd && pLastCount != null) {
                    // pTo is the last index of the page, so pTo + 1 is the number of rows up to
                    // and including it. Example: pTo 49 gives 50; with a stored count of 50 and
                    // more results still reported, the data has grown since the count was taken.
                    int bLastIdx = pTo + 1;
                    int bCnt = mRes.getHitCount().intValue();
                    boolean bHasMore = mRes.getHasMoreResults().booleanValue();
                    // The result size has changed if more rows are reported while the page already
                    // reaches the stored count, or no more rows are reported while the page ends
                    // before that count.
                    if ((bHasMore && bLastIdx >= bCnt) || (!bHasMore && bLastIdx < bCnt)) {
                        mMode = " (COUNT)";
                    }
                    mRes.setHitCount(new Long(DBOXS.queryCount(pTxId, DBOXS.expandTemplate(mQueryTemplate,
                        paramValuesCnt, paramNamesCnt))));
                    Dbg.get().println(
                        dbg0,
                        this,
                        null,
                        "RECOUNT due to changed resultsize - hasMore=" + bHasMore + "/lastIdx=" + bLastIdx + "/cnt=" + bCnt + "=>"
                            + mRes.getHitCount().intValue());
                }
            }
        } catch (Exception e) {
            throw new SBeanException("\nOTSingletonDB(" + getSingletonId() + ")"
                + ".queryResultWithPagingAutoMode(" + pTxId + "," + pSDC + ",from(" + pFrom + "),to(" + pTo + "),lastCnt(" + pLastCount + "),... ) failed"
                + mMode + " { " + getMethodName(logExceptionMessageIdentification) + " },"
                + getTemplateParamDesc(pTemplateName, " (CNT)", paramNamesCnt, paramValuesCnt)
                + getTemplateParamDesc(pTemplateName, " (LOAD)", paramNames, paramValues), e);
        }
        return mRes;
    }

    /**
     * Retrieves an iterator for the result of template and parameters values given,
     * needs to be closed properly - see notes for {@link DBOpenResultIterator#close()}!
     * 
     * @param pTemplateName configkeyname of universal SQL-statement template
     * @param pSDC
     * @param pLastCount -NULL means DONT KNOW/not yet, else ensure to pass EXACT/NON-NULL result on repeated calls
     * @see DBOpenResultIterator
     * @throws SBeanException
     */
    protected <T extends BasicDataCarrier> DBOpenResultIterator findResultIterator(TX pTx,
                                                                                   Class<T> pSDC,
                                                                                   String pTemplateName,
                                                                                   KeyVal[] params,
                                                                                   Long pLastCount,
                                                                                   boolean pLocalTRXControlByORI) throws SBeanException {
        if (Dbg.get().isLogicalChannelActive(dbg2)) {
            Dbg.get().println(dbg2, this, null,
                "findResultIterator: " + pTemplateName + ", Class: " + pSDC + ", lastCount: " + pLastCount + ", TX: " + pTx);
            Dbg.get().println(dbg2, this, null,
                "\nALL: " + (params == null ? "null" : params.length) + "\n" + StringTool.list(StringTool.toStringArr(params), "\n", false));
            ArrayList<String> ck = KeyVal.getKeys(params, 1);
            Dbg.get().println(dbg2, this, null,
                "\nKEYS: " + ck.size() + "/" + ck.toArray().length + "\n" + StringTool.list(StringTool.toStringArr(ck.toArray(new String[0])), "\n", false));
            ArrayList<Object> cv = KeyVal.getEscapedValues(params, 1);
            Dbg.get().println(dbg2, this, null,
                "\nVALS: " + cv.size() + "/" + cv.toArray().length + "\n" + StringTool.list(StringTool.toStringArr(cv.toArray()), "\n", false));
        }
        return queryOpenResult(getTxId(pTx), pSDC, null, pTemplateName,
            KeyVal.getKeys(params, 1).toArray(new String[0]),
            KeyVal.getEscapedValues(params, 1).toArray(),
            pLastCount,
            pLocalTRXControlByORI);
    }

    /**
     * only necessary when using your own external TX manager, else use
     * {@link SBeanDB#findResultIterator(TX, Class, String, KeyVal[], Long, boolean)}
     */
    protected <T extends BasicDataCarrier> DBOpenResultIterator queryOpenResult(int pTxId,
                                                                                Class<T> pSDC,
                                                                                String logExceptionMessageIdentification,
                                                                                String pTemplateName,
                                                                                String[] paramNames,
                                                                                Object[] paramValues,
                                                                                Long pLastCount,
                                                                                boolean pLocalTRXControlByORI) throws SBeanException {
        try {
            // The iterator keeps the result open; the caller must close it. pLocalTRXControlByORI
            // is passed on to decide whether the iterator controls the transaction itself.
            return DBOXS.query(pTxId, DBOXS.expandTemplate(getQueryTemplate(pTemplateName), paramValues, paramNames), pSDC,
                null, pLocalTRXControlByORI, pLastCount);
        } catch (Exception e) {
            throw new SBeanException("\nOTSingletonDB(" + getSingletonId() + ")"
                + ".queryOpenResult(" + pTxId + "," + pSDC + ",lastCnt(" + pLastCount + "),... ) failed"
                + " { " + getMethodName(logExceptionMessageIdentification) + " },"
                + getTemplateParamDesc(pTemplateName, "", paramNames, paramValues), e);
        }
    }

    /**
     * returns formatted descriptions of parameter names and values for given template (long)
     *
     * @param pTemplateName
     * @param pMode
     * @param paramNames
     * @param paramValues
     * @return description of template key and all parameters
     */
    protected String getTemplateParamDesc(String pTemplateName,
                                          String pMode,
                                          String[] paramNames,
                                          Object[] paramValues) {
        StringBuffer paramList = new StringBuffer(1000);
        paramList.append("\nTemplate" + StringTool.nullToEmpty(pMode) + ": {stage}." + getSingletonId() + "."
            + QUERY_TEMP_SUBCONFIG + "." + pTemplateName);
        if (paramNames == null)
            paramList.append("\n(paramNames NULL)");
        else if (paramValues == null)
            paramList.append("\n(paramValues NULL)");
        else {
            if (paramNames.length != paramValues.length)
                paramList.append("\nparamNames[" + paramNames.length + "] <> paramValues[" + paramValues.length + "]!!!");
            // The loop runs to the longer of the two arrays and prints "n/a" for the missing side,
            // so a length mismatch is still listed in full.
            for (int i = 0; i < Math.max(paramNames.length, paramValues.length); i++)
                paramList.append("\n\t"
                    + ((i < paramNames.length) ? paramNames[i] : "n/a")
                    + "\t= "
                    + ((i < paramValues.length) ? paramValues[i] : "n/a"));
        }
        return paramList.toString();

    }

    /**
     * returns SQL query for specified query.template-name<br>
     * uses {@link SBeanDB#getQueryTemplate(Object, Properties, String)}.
     * 
     * @param pTemplateName must not be null!
     * @return SQL-query template
     */
    protected String getQueryTemplate(String pTemplateName) {
        return getQueryTemplate(this, cQueryTemplates, pTemplateName);
    }

    /**
     * returns SQL-query for specified query-template
     * 
     * same as {@link SBeanDB#getQueryTemplate(Object, Properties, String)}
     * 
     * @param pQueryTemplates params
     * @param pTemplateName must not be null!
     * @return SQL-query template
     */
    @Deprecated
    protected static String getQueryTemplate(Object poOrigin, Map<String, String> pQueryTemplates, String pTemplateName) {
        // This is a cast, not a conversion: any Map that is not actually a Properties throws
        // ClassCastException.
        Properties mProp = (Properties) (Object) pQueryTemplates;
        return getQueryTemplate(poOrigin, mProp, pTemplateName);
    }

    /**
     * returns SQL-query for specified query-template
     *
     * @param pQueryTemplates params
     * @param pTemplateName must not be null!
     * @return SQL-query template, null if not defined
     */
    protected static String getQueryTemplate(Object poOrigin, Properties pQueryTemplates, String pTemplateName) {
        // An empty template is treated like a missing one. The caller receives null, which would
        // then reach expandTemplate.
        String res = StringTool.emptyToNull(StringTool.toString(pQueryTemplates.get(pTemplateName)));
        if (res == null) {
            Dbg.get().println(3, poOrigin, null,
                "No SQL-Template defined for specified template \"<stage>."
                    + pQueryTemplates
                        .get("")
                    + pTemplateName
                    + "\"!");
        } else {
            // prefix the template with its key as SQL comment
            res =
                "\n-- " + pQueryTemplates.get("") + pTemplateName + "=\n"
                    + res.trim();
        }
        return res;
    }

    /**
     * returns all keys for 'query-template' properties which are not part of 'common' properties
     *
     * @return string-array of all keys less those defined in 'common' properties
     */
    protected String[] getKnownSQLPropKeys() {
        // The copy keeps removeAll from changing the template properties themselves.
        HashSet<String> mKeys = new HashSet<String>(cQueryTemplates.stringPropertyNames());
        // Keys that also appear in the common "all" configuration are removed, so only keys
        // specific to this bean are listed.
        mKeys.removeAll(ConfigMap.get().getSubCfg("common", "all").keySet());
        String[] mRes =
            Sorter.quickSort(new Vector<String>(mKeys), 1).toArray(
                new String[0]);
        return mRes;
    }

    protected String getMethodName(String pMethodIdentifier) {
        return (pMethodIdentifier != null
            ? pMethodIdentifier
            : getMethodName());
    }

    protected String getMethodName() {
        // These method names are given to ReflectTool.getMethodName so that a wrapper in this
        // class is not reported as the caller in error messages.
        return ReflectTool.getMethodName(Arrays.asList(new String[] {
            "*.checkObligatoryParameter",
            "*.execute", "*.queryDC", "*.findDC", "*.queryDCs", "*.findDCs",
            "*.queryCount", "*.count", "*.queryResultWithPagingAutoMode",
            "*.findResult", "*.queryDCsWithResultLimitViaPagingAutoMode",
            "*.findResultWithLimit", "*.queryOpenResult", "*.findResultIterator",
            "*.queryResultWithPaging",
            "*.checkObligatoryParameter" }), false, true);
    }

    protected TX getTX() {
        return new TX(DBOXS);
    }

    protected TX getTX(TX pExternalTX) {
        return new TX(DBOXS, pExternalTX);
    }

    protected TX getTX(int pExternalTxId) {
        return new TX(DBOXS, pExternalTxId);
    }

    /**
     * returns -1 for {@link TX#NOTX}, else the id of the given TX
     * 
     * @param pTx
     * @return transaction id
     */
    protected int getTxId(TX pTx) {
        // A null TX other than TX.NOTX throws a NullPointerException here.
        return (pTx == TX.NOTX ? -1 : pTx.getId());
    }

    /**
     * Liefert Listing aller konfigurierten Konfigurationsschl&uuml;ssel
     *
     * @return listing of all known query-template keys
     */
    @Override
    public String toString() {
        return "Known QueryTemplate-Keys (properties: " + "<stage>." + getSingletonId() + "."
            + QUERY_TEMP_SUBCONFIG
            + ".* "
            + " plus general common.all properties):\n"
            + "------------------------------------------------------------------------------------------------------------------\n\n  "
            + StringTool
                .list(getKnownSQLPropKeys(), "\n  ", false) + "\n\n";
    }

}
