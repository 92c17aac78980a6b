/*
 * Gives singleton beans database access through one DBObjectAccess chosen at initBean time, plus
 * SQL templates read from the bean's QueryTemplates sub-configuration. Each write operation comes
 * in two forms: a public one that opens its own transaction, calls the protected form with that id
 * and then ends it, and a protected form that takes a caller's transaction id so several steps can
 * share one transaction. The public read methods pass -1 where a transaction id would go. Template
 * queries look the SQL up by name, expand it with parallel name and value arrays, and wrap any
 * failure in an SBeanException whose message lists the template and every parameter. initBean must
 * run before any other method, because DBOXS and cQueryTemplates stay null until it does.
 */
package com.jalnenor.ecim.foundation.business.sbeans;

import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.Sorter;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.business.sbcommon.SBeanDBIF;
import com.jalnenor.ecim.foundation.business.sbcommon.SBeanException;
import com.jalnenor.ecim.foundation.dbx.DBObjectAccess;
import com.jalnenor.ecim.foundation.dbx.DBOpenResultIterator;
import com.jalnenor.ecim.foundation.dbx.ResultObject;
import com.jalnenor.ecim.foundation.dbx.StorableDataCarrier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class SBeanDB extends SBean implements SBeanDBIF {
	/**
	 * Name of the sub-configuration that holds the SQL templates; it also appears in error texts
	 * and in toString, so a reader can find the property path.
	 */
	public static final String QUERY_TEMP_SUBCONFIG = "QueryTemplates";
	
	public SBeanDB() throws InitException {
	}
	
	public SBeanDB(String pMasterConfig) throws InitException {
	}

	/**
	 * Maps template name to SQL text; filled by initBean and read by every template-based query
	 * through getQueryTemplate.
	 */
	protected Properties cQueryTemplates = null;
	/**
	 * Shared by all database methods of this bean; null until initBean has run.
	 */
	protected DBObjectAccess DBOXS = null;
	/**
	 * Objectserver name read from the Bean sub-configuration; null when the property is absent.
	 */
	String cCurrentOSServer;
	
	@Override
	public void initBean(String pSingletonId) throws InitException {
		super.initBean(pSingletonId);
		
		// A missing objectserver property leaves null here; that case is only logged, and the null
		// is passed on to DBObjectAccess.get as it is.
		cCurrentOSServer = getSubCfg("Bean").getProperty("objectserver");
		if(cCurrentOSServer==null) {
			Dbg.get().println(5, this, null, "SBeanDB.initBean(): no special Objectserver defined for Bean, using the default Objectserver");
		} else {
			Dbg.get().println(5, this, null, "SBeanDB.initBean(): using special Bean-Objectserver: "+pSingletonId+".Bean.objectserver = "+ cCurrentOSServer);
		}
		DBOXS = DBObjectAccess.get(cCurrentOSServer);
		
		// Until this line runs, getQueryTemplate has no properties to read from.
		cQueryTemplates = getSubCfg(QUERY_TEMP_SUBCONFIG);
	}
	
    @Override
    public String getIdentification() {
        // Both a null and an empty server name print as <default>, so an empty property gives
        // "(DefaultDBOS: <default>)".
        return super.getIdentification() +"(DefaultDBOS: "+ StringTool.nvl(StringTool.emptyToNull(cCurrentOSServer),"<default>") + ")";
    }    
 
	
	public StorableDataCarrier deleteDC(StorableDataCarrier pDC) throws SBeanException {
		// Passes null as the object id, so the delete relies on the carrier alone.
		return deleteDCById(pDC, null);
	}

	
	public StorableDataCarrier deleteDCById(StorableDataCarrier pDC, Long pObjectId) throws SBeanException {
		// -1 stays as the id if beginTransaction throws, and that value still reaches
		// abortTransaction in the finally block.
		int txid = -1;
		try {
			txid = DBOXS.beginTransaction();
			deleteDCById(txid, pDC, pObjectId);
			DBOXS.endTransaction(txid);
		} catch(Exception e) {
			throw new SBeanException("deleteDC("+ (pDC==null ? "null": pDC.getClass().getName()) +") error deleting from database!",e);
		} finally {
			// Runs on every exit path, including after a successful endTransaction; any exception,
			// even an SBeanException from the inner call, is wrapped again in a new SBeanException
			// by the catch above.
			DBOXS.abortTransaction(txid);
		}
		// Returns the same carrier it was given, not a reloaded one.
		return pDC;
	}
	
	protected StorableDataCarrier deleteDC(int ptxid, StorableDataCarrier pDC) throws SBeanException {
		return deleteDCById(ptxid, pDC,null);
	}
	
	/**
	 * Works inside the caller's transaction and neither begins nor ends it, so a caller can
	 * combine several of these protected calls under one id.
	 */
	protected StorableDataCarrier deleteDCById(int ptxid, StorableDataCarrier pDC, Long pObjectId) throws SBeanException {
		try {
			DBOXS.deleteById(ptxid, pDC, pObjectId);
			return pDC;
		} catch(Exception e) {
			throw new SBeanException("deleteDC("+ (pDC==null ? "null": pDC.getClass().getName()) +") error deleting from database!",e);
		}
	}
	
	/**
	 * Same begin, work, end and abort pattern as deleteDCById; the whole list is deleted in one
	 * transaction and the input list is returned.
	 */
	public ArrayList deleteDCs(ArrayList pDCs) throws SBeanException {
		int txid = -1;
		try {
			txid = DBOXS.beginTransaction();
			deleteDCs(txid, pDCs);
			DBOXS.endTransaction(txid);
		} catch(Exception e) {
			throw new SBeanException("deleteDCs(ArrayList) error deleting from database!",e);
		} finally {
			DBOXS.abortTransaction(txid);
		}
		return pDCs;
	}
	
	protected ArrayList deleteDCs(int ptxid, ArrayList pDCs) throws SBeanException {
		try {
			DBOXS.delete(ptxid, pDCs);
			return pDCs;
		} catch(Exception e) {
			throw new SBeanException("deleteDC(ArrayList) error deleting from database!",e);
		}
	}
	
	public StorableDataCarrier storeDC(StorableDataCarrier pDC) throws SBeanException {
		int txid = -1;
		try {
			txid = DBOXS.beginTransaction();
			storeDC(txid, pDC);
			DBOXS.endTransaction(txid);
		} catch(Exception e) {
			throw new SBeanException("storeDC("+ (pDC==null ? "null": pDC.getClass().getName()) +") error storing to database!",e);
		} finally {
			DBOXS.abortTransaction(txid);
		}
		return pDC;
	}
	
	protected StorableDataCarrier storeDC(int ptxid, StorableDataCarrier pDC) throws SBeanException {
		try {
			DBOXS.store(ptxid,pDC);
			return pDC;
		} catch(Exception e) {
			throw new SBeanException("storeDC("+ (pDC==null ? "null": pDC.getClass().getName()) +") error storing to database!",e);
		}
	}
	
	public ArrayList storeDCs(ArrayList pDCs) throws SBeanException {
		int txid = -1;
		try {
			txid = DBOXS.beginTransaction();
			// Unlike deleteDCs, the list returned by DBOXS.store replaces the argument, so callers
			// must use the return value.
			pDCs = storeDCs(txid, pDCs);
			DBOXS.endTransaction(txid);
		} catch(Exception e) {
			throw new SBeanException("storeDCs(ArrayList) error storing to database!",e);
		} finally {
			DBOXS.abortTransaction(txid);
		}
		return pDCs;
	}
	
	protected ArrayList storeDCs(int ptxid, ArrayList pDCs) throws SBeanException {
		try {
			return DBOXS.store(ptxid,pDCs);
		} catch(Exception e) {
			throw new SBeanException("storeDCs(ArrayList) error storing to database!",e);
		}
	}
	
	
	public ArrayList getDCHeader(Class pSDC) throws SBeanException {
	    // -1 is passed as the transaction id, the same value the write methods hold before a
	    // transaction is begun.
	    return getDCHeader(-1,pSDC);
	}
	
	protected ArrayList getDCHeader(int pTxId, Class pSDC) throws SBeanException {
		try {
			return DBOXS.getDCHeader(pTxId,pSDC);
		} catch(Exception e) {
			throw new SBeanException("getDCHeader("+ pSDC +") - error querying database!",e);
		}
	}
	
	
	public StorableDataCarrier getDCByObjectId(Class pSDC, Long pObjectId) throws SBeanException {
		return getDCByObjectId(-1,pSDC,pObjectId);
	}
	
	protected StorableDataCarrier getDCByObjectId(int pTxId, Class pSDC, Long pObjectId) throws SBeanException {
		// Without a lock flag the read is done without a lock.
		return getDCByObjectId(pTxId,pSDC,pObjectId,false);
	}
	
	public StorableDataCarrier getDCByObjectId(Class pSDC, Long pObjectId,boolean pWithLock) throws SBeanException {
		return getDCByObjectId(-1,pSDC,pObjectId,pWithLock);
	}
	
	protected StorableDataCarrier getDCByObjectId(int pTxId, Class pSDC, Long pObjectId,boolean pWithLock) throws SBeanException {
		try {
			return (StorableDataCarrier)DBOXS.getDCByObjectID(pTxId,pSDC,pObjectId,pWithLock);
		} catch(Exception e) {
			throw new SBeanException("getDCsByObjectId("+ pSDC +", "+ pObjectId +") - error querying database!",e);
		}
	}
	
	protected ArrayList getDCsByObjectIds(int pTxId, Class pSDC, long[] pObjectIds) throws SBeanException {
		// Boxes each primitive id so the Long[] overload can do the work; a null array fails here
		// with a NullPointerException rather than an SBeanException, because this loop is outside
		// any try.
		Long[] mIds = new Long[pObjectIds.length];
		for(int i=0;i<pObjectIds.length;i++) 
			mIds[i] = new Long(pObjectIds[i]);
		// This path always reads without a lock.
		return getDCsByObjectIds(pTxId,pSDC,mIds,false);
	}
	
	@Deprecated
	public ArrayList getDCsByObjectIds(Class pSDC, long[] pObjectIds) throws SBeanException {
		return getDCsByObjectIds(-1,pSDC, pObjectIds);
	}
	
	protected ArrayList getDCsByObjectIds(int pTxId, Class pSDC, Long[] pObjectIds,boolean pWithLock) throws SBeanException {
		try {
			return DBOXS.getDCsByObjectID(pTxId,pSDC,pObjectIds,pWithLock);
		} catch(Exception e) {
			throw new SBeanException("getDCsByObjectIds("+ pSDC +") - error querying database!",e);
		}
	}
	
	public ArrayList getDCsByObjectIds(Class pSDC, Long[] pObjectIds,boolean pWithLock) throws SBeanException {
		return getDCsByObjectIds(-1, pSDC, pObjectIds,pWithLock);
	}
	
	
	public ArrayList getDCByAnySecondaryKeySet(BasicDataCarrier pSDC, String pCWID) throws SBeanException {
		// Boolean.FALSE is unboxed into the boolean parameter, so these lookups run without a
		// lock.
		return getDCByAnySecondaryKeySet(-1,pSDC,pCWID,Boolean.FALSE);
	}
	
	protected ArrayList getDCByAnySecondaryKeySet(int pTxId, BasicDataCarrier pSDC, String pCWID,boolean pWithLock) throws SBeanException {
		ArrayList res = new ArrayList(0);
		// Tries key set -1 first, then 0 up to getNumberOfSecondaryKeySets()-1; with two secondary
		// sets the order is -1, 0, 1. The first non-empty result wins; if all are empty the last
		// empty result is returned, and if the count is below 0 the loop never runs and the fresh
		// empty list is returned.
		for(int i=-1;i<pSDC.getNumberOfSecondaryKeySets(); i++) {
			res = getDCBySecondaryKeySet(pTxId,pSDC,i,pCWID,pWithLock);
			if(res.size() > 0)
				break; /* break immediately if some data was found */
		}
		return res;
	}
	
	protected ArrayList getDCBySecondaryKeySet(int pTxId, BasicDataCarrier pSDC, int pSecondaryKeySet, String pCWID,boolean pWithLock) throws SBeanException {
		try {
			// Wraps the single carrier in a one-element array and passes the key set index through
			// unchanged; the final flag is always false here.
			return DBOXS.queryByKeyFieldSet(pTxId, new BasicDataCarrier[] { pSDC }, pSecondaryKeySet, pWithLock, false);
		} catch(Exception e) {
			throw new SBeanException("Failed to load DC by SecondaryKeySet: " + pSecondaryKeySet +"!",e);
		}
	}
	
	
	protected int execute(int pTxId, String logExceptionMessageIdentification, String pTemplateName, String[] paramNames, Object[] paramValues) throws SBeanException {
		try {
			// Values come before names in expandTemplate's arguments; an undefined template name
			// makes getQueryTemplate return null, and that null is handed to expandTemplate.
			return DBOXS.execute(pTxId,DBOXS.expandTemplate(getQueryTemplate(pTemplateName),paramValues,paramNames));
		} catch(Exception e) {
			// The message carries the caller's identification text plus one line per parameter
			// from getTemplateParamDesc.
			throw new SBeanException("\nSBeanDB("+ getSingletonId() +").execute("+ pTxId +",... )" +
					" failed { "+ logExceptionMessageIdentification +" },"+ getTemplateParamDesc(pTemplateName,null,paramNames,paramValues),e);
		}
	}

	
	protected BasicDataCarrier queryDC(int pTxId, Class pSDC, String logExceptionMessageIdentification, String pTemplateName, String[] paramNames, Object[] paramValues) throws SBeanException {
		ArrayList res = queryDCs(pTxId,pSDC,logExceptionMessageIdentification,pTemplateName,paramNames,paramValues);
		// Only the first row is kept; an empty result gives null rather than an exception, and any
		// further rows are dropped.
		return res.size()==0 ? null : (BasicDataCarrier)res.get(0);
	}
	
	
	protected ArrayList queryDCs(int pTxId, Class pSDC, String logExceptionMessageIdentification, String pTemplateName, String[] paramNames, Object[] paramValues) throws SBeanException {
		try {
			return DBOXS.query(pTxId,DBOXS.expandTemplate(getQueryTemplate(pTemplateName),paramValues,paramNames),pSDC);
		} catch(Exception e) {
			throw new SBeanException("\nSBeanDB("+ getSingletonId() +").queryDCs("+ pTxId +","+ pSDC +",... )" +
					" failed { "+ logExceptionMessageIdentification +" },"+ getTemplateParamDesc(pTemplateName,null,paramNames,paramValues),e);
		}
	}
	
	protected long queryCount(int pTxId, String logExceptionMessageIdentification, String pTemplateName, String[] paramNames, Object[] paramValues) throws SBeanException {
		try {
			return DBOXS.queryCount(pTxId,DBOXS.expandTemplate(getQueryTemplate(pTemplateName),paramValues,paramNames));
		} catch(Exception e) {
			throw new SBeanException("\nSBeanDB("+ getSingletonId() +").queryCount("+ pTxId +",... )" +
					" failed { "+ logExceptionMessageIdentification +" },"+ getTemplateParamDesc(pTemplateName,null,paramNames,paramValues),e);
		}		
	}
	
	
	

	/**
	 * Modes for queryResultWithPaging: 0 skips the count, 2 skips loading, 1 does both. The checks
	 * there are != 0 and != 2, so any other value also does both. These fields are not final.
	 */
	public static int PQUERY_MODE_RESULT_ONLY = 0;
	public static int PQUERY_MODE_RESULT_COUNT = 1;
	public static int PQUERY_MODE_COUNT_ONLY = 2;
	
	private Integer queryResultWithPagingCheckIdx(Integer pIdx, int mod) {
		// null and -1 both mean no index and map to null; otherwise mod is added, so (9, 1) gives
		// 10 and (9, 0) gives 9.
		return pIdx==null || pIdx == -1 ? null : mod == 0 ? pIdx : new Integer(pIdx+mod); 
	}
	
	public Integer queryResultWithPagingCheckFromIdxForTemplate(Integer pFromIdx) {
		return queryResultWithPagingCheckIdx(pFromIdx, 0);
	}
	
	/**
	 * Both indexes are shifted by one: from 0 and to 9 become 1 and 10, and 10 is returned. From
	 * 20 and to 9 become 21 and 10; because from now exceeds to, 21 is returned.
	 */
	public Integer queryResultWithPagingCheckToIdxForTemplate(Integer pFromIdx, Integer pToIdx) {
		pToIdx = queryResultWithPagingCheckIdx(pToIdx, 1);
		pFromIdx = queryResultWithPagingCheckIdx(pFromIdx, 1);
		return pFromIdx != null && pToIdx != null && pFromIdx > pToIdx ? pFromIdx : pToIdx; /* sonder cases: fromIdx > toIdx im ResultPaging -> return fromIdx als toIdx (result empty) */
	}
	
	protected ResultObject queryResultWithPaging(int pTxId, Class pSDC, String logExceptionMessageIdentification, 
		Integer pFrom, Integer pTo, int pQueryMode, String pTemplateName, String[] paramNamesCnt, Object[] paramValuesCnt, 
		String[] paramNames, Object[] paramValues) throws SBeanException {
		// A null bound becomes -1, which the int form passes on to DBOXS.query as the bound.
		return queryResultWithPaging(pTxId, pSDC, logExceptionMessageIdentification,
				pFrom == null ? -1 : pFrom,
				pTo   == null ? -1 : pTo,
				pQueryMode, pTemplateName, paramNamesCnt, paramValuesCnt, paramNames, paramValues);
	}
	
	protected ResultObject queryResultWithPaging(int pTxId, Class pSDC, String logExceptionMessageIdentification, 
			int pFrom, int pTo, int pQueryMode, String pTemplateName, String[] paramNamesCnt, Object[] paramValuesCnt, 
			String[] paramNames, Object[] paramValues) throws SBeanException {
			ResultObject mRes = ResultObject.newInstanceOfResultObject();
			// Initialisierung
			mRes.setResult(new ArrayList());
			// -1 remains the hit count in RESULT_ONLY mode, which keeps it apart from a real count
			// of zero.
			mRes.setHitCount(new Long(-1));
			// Cache des Query Templates fuer bessere lesbarkeit
			String mQueryTemplate = getQueryTemplate(pTemplateName);
			// Records the stage in progress for the error message; it switches to LOAD only after
			// the count has succeeded.
			String mMode = " (COUNT)"; 
			try {
				// Wird evtl nur der Count benötigt(max. ergebniss anzahl)
				if (pQueryMode != PQUERY_MODE_RESULT_ONLY) {
					// Counting uses the separate Cnt name and value arrays against the same
					// template that the load uses.
					mRes.setHitCount(new Long(DBOXS.queryCount(pTxId,DBOXS.expandTemplate(
							mQueryTemplate, paramValuesCnt, paramNamesCnt))));
				}
				
				// Wird überhaupt ein Ergebniss Set benötigt
				mMode=" (LOAD)";
				if (pQueryMode != PQUERY_MODE_COUNT_ONLY) {
					// DBOXS.query fills the result list in place for the range pFrom to pTo, and
					// its boolean result becomes hasMoreResults; in COUNT_ONLY mode that flag is
					// left unset.
					mRes.setHasMoreResults(new Boolean(
							DBOXS.query(pTxId,DBOXS.expandTemplate(
									mQueryTemplate, paramValues, paramNames), pSDC, 
										pFrom, pTo, mRes.getResult()))
							);
				}
				return mRes;
			} catch (Exception e) {
				throw new SBeanException("\nSBeanDB("+ getSingletonId() +").queryDCs("+ pTxId +","+ pSDC +",from("+ pFrom +"),to("+ pTo +"),mode("+ pQueryMode +"),... )" +
						" failed"+ mMode +" { "+ logExceptionMessageIdentification +" },"+ getTemplateParamDesc(pTemplateName," (CNT)",paramNamesCnt,paramValuesCnt) + getTemplateParamDesc(pTemplateName," (LOAD)",paramNames,paramValues),e);
			}
	}
	
	/**
	 * Paging without a mode flag: the first bounded page (pLastCount null) counts and then loads,
	 * later bounded pages reuse pLastCount and count again after loading, and pTo -1 loads to the
	 * end and derives the count from the rows read.
	 */
	protected ResultObject queryResultWithPagingAutoMode(int pTxId, Class pSDC, String logExceptionMessageIdentification, 
		int pFrom, int pTo, String pTemplateName, String[] paramNamesCnt, Object[] paramValuesCnt, 
		String[] paramNames, Object[] paramValues, Long pLastCount) throws SBeanException {
		ResultObject mRes = ResultObject.newInstanceOfResultObject();
		// Initialisierung
		mRes.setResult(new ArrayList());
		// Starts from the caller's previous count, which may be null.
		mRes.setHitCount(pLastCount);
		// Cache des Query Templates fuer bessere lesbarkeit
		String mQueryTemplate = getQueryTemplate(pTemplateName);
		String mMode=" (COUNT)"; 
		boolean mGetToEnd = pTo==-1; /* Determine if load is to End of Result */
		try {
			// Erster Aufruf - nur Count
			if (pLastCount == null && !mGetToEnd) {
				// Runs only on a first call with a bounded range; with pTo -1 no count runs here,
				// so the hit count stays null until it is derived after loading.
				mRes.setHitCount(new Long(DBOXS.queryCount(pTxId,DBOXS.expandTemplate(mQueryTemplate, paramValuesCnt, paramNamesCnt))));
			}
			// Ohne bekannten Count (Laden bis zum Ende) wird immer geladen
			if (mRes.getHitCount() == null || mRes.getHitCount() > 0) {
				// Ermitteln der Daten - mit mode
				mMode = " (LOAD)";
				// expand template with temporary junk parameter $COUNT - erzwingt immer frischen binding
				paramNames = Arrays.copyOf(paramNames, paramNames.length + 1);
				// The copies leave the caller's arrays unchanged; the extra $COUNT value is the
				// current hit count, which may be null.
				paramValues = Arrays.copyOf(paramValues, paramValues.length + 1);
				paramNames[paramNames.length - 1] = "$COUNT";
				paramValues[paramValues.length - 1] = mRes.getHitCount();
				// query
				mRes.setHasMoreResults(new Boolean(DBOXS.query(pTxId,DBOXS.expandTemplate(mQueryTemplate, paramValues, paramNames), pSDC, pFrom, pTo, mRes.getResult())));
				// Recount due to whole unconstrained result
				if (mGetToEnd) {
					// The count becomes the start offset plus the rows read: pFrom 40 with 15 rows
					// gives 55, and pFrom -1 with 15 rows gives 15.
					mRes.setHitCount(new Long((pFrom == -1?0:pFrom)+mRes.getResult().size()));
				}
				// Recount with known last count; the HasMoreResult-Flag decides the mode reported on failure
				if(!mGetToEnd && pLastCount != null) {
					// With pTo 19 the last index is 20; if pLastCount is 20 and hasMore is true,
					// 20 >= 20 treats the data as changed. The count query below runs in either
					// case, and the condition only sets mMode.
					int bLastIdx = pTo + 1;
					int bCnt = mRes.getHitCount().intValue();
					boolean bHasMore=mRes.getHasMoreResults().booleanValue();
					/*
					 * 	1.	Antwort hasMore/true)
					 *  	-> HitCount >= pLastCount /* else Error
					 *  2.	lastIdx >= HitCount /* not a complete block received => Trigger for Recount due to changed data
					 *  		-> RECOUNT
					 *  		FALLBACK to OLD_MODE: HITCOUNT = SIZE
					 *  
					 *  1	- Antwort hasMore=false
					 *  	lastIdx < HitCount
					 *  	->Trigger for Recount due to changed data
					 *  	->RECOUNT
					 */
					if(
						(bHasMore && bLastIdx >= bCnt) ||
						(!bHasMore && bLastIdx < bCnt)
					  ) {
						// Ergebnis hat geändert - recount
						mMode = " (COUNT)";							
					}
					// Replaces the previous count with a fresh one on every bounded page that has
					// a known last count.
					mRes.setHitCount(new Long(DBOXS.queryCount(pTxId,DBOXS.expandTemplate(mQueryTemplate, paramValuesCnt, paramNamesCnt))));
					
					// Logged whenever this block runs, not only when the condition above matched.
					Dbg.get().println(dbg0, this, null, "RECOUNT due to changed resultsize - hasMore="+bHasMore+"/lastIdx="+bLastIdx+"/cnt="+bCnt+"=>"+mRes.getHitCount().intValue());
				}
			}
			return mRes;
		} catch (Exception e) {
			throw new SBeanException("\nOTSingletonDB("+ getSingletonId() +").queryResultWithPagingAutoMode("+ pTxId +","+ pSDC +
				",from("+ pFrom +"),to("+ pTo +"),lastCnt("+ pLastCount +"),... )" +
				" failed"+ mMode +" { "+ logExceptionMessageIdentification +" }," +
				getTemplateParamDesc(pTemplateName," (CNT)",paramNamesCnt,paramValuesCnt) +
				getTemplateParamDesc(pTemplateName," (LOAD)",paramNames,paramValues),
				e
			);
		}
	}
	
	protected DBOpenResultIterator queryOpenResult(int pTxId, Class pSDC, String logExceptionMessageIdentification, String pTemplateName, String[] paramNames, Object[] paramValues, Long pLastCount, boolean pLocalTRXControlByORI) throws SBeanException {
		try {
			// Passes null for the result list, so no rows are gathered into a list here; they are
			// read through the returned DBOpenResultIterator, while pLocalTRXControlByORI and
			// pLastCount go to DBOXS unchanged.
			return DBOXS.query(pTxId,DBOXS.expandTemplate(getQueryTemplate(pTemplateName),paramValues,paramNames),pSDC,/*resultList*/null, pLocalTRXControlByORI, pLastCount);
		} catch(Exception e) {
			throw new SBeanException("\nOTSingletonDB("+ getSingletonId() +").queryOpenResult("+ pTxId +","+ pSDC +",lastCnt("+ pLastCount +"),... )" +
					" failed { "+ logExceptionMessageIdentification +" }," +
					getTemplateParamDesc(pTemplateName,"",paramNames,paramValues),
					e);
		}
	}

	
	protected String getTemplateParamDesc(String pTemplateName,String pMode, String[] paramNames, Object[] paramValues) {
		StringBuffer paramList = new StringBuffer(1000);
		// The header names the template's property path with pMode appended; a null pMode adds
		// nothing.
		paramList.append("\nTemplate"+ StringTool.nullToEmpty(pMode) +": {stage}."+ getSingletonId() +"."+ QUERY_TEMP_SUBCONFIG +"."+ pTemplateName);
		if(paramNames == null) {
			paramList.append("\n(paramNames NULL)");
		} else if(paramValues == null) {
			paramList.append("\n(paramValues NULL)");
		} else {
			// A length mismatch is flagged, but the listing still continues.
			if(paramNames.length != paramValues.length)
				paramList.append("\nparamNames["+ paramNames.length +"] <> paramValues["+ paramValues.length +"]!!!");
			// Runs to the longer array and fills gaps with n/a, so three names and two values
			// print the third name with the value n/a.
			for(int i = 0; i < Math.max(paramNames.length,paramValues.length); i++) {
				paramList.append("\n\t"+ (i<paramNames.length ? paramNames[i] : "n/a") +"\t= "+ (i<paramValues.length ? paramValues[i] : "n/a"));
			}
		}
		return paramList.toString();
	}
	
	protected String getQueryTemplate(String pTemplateName) {
		// Uses this bean's templates, so initBean must have run; while cQueryTemplates is still
		// null, the static lookup fails when it calls get.
		return getQueryTemplate(this,cQueryTemplates,pTemplateName);
	}
	
	@Deprecated
	protected static String getQueryTemplate(Object obj, Map<String,String> pQueryTemplates,String pTemplateName) {
		// The cast goes through Object because Map<String,String> cannot be cast to Properties
		// directly; a Map that is not a Properties instance throws ClassCastException here.
		Properties mProp = (Properties)(Object)pQueryTemplates;
		return getQueryTemplate(obj,mProp,pTemplateName);
	}
	
	protected static String getQueryTemplate(Object obj, Properties pQueryTemplates,String pTemplateName) {
		// Empty text is turned into null, so an empty template counts as undefined.
		String res = StringTool.emptyToNull(StringTool.toString(pQueryTemplates.get(pTemplateName)));
		if(res == null) {
			// Logs at level 3 and returns null, leaving the caller to deal with the missing SQL.
			Dbg.get().println(3, obj, null, "No SQL-Template defined for specified template \"<stage>."+ pQueryTemplates.get("") + pTemplateName +"\"!");
		} else {
			// Puts an SQL line comment naming the template in front of the trimmed body, so the
			// statement text shows which template it came from.
			res = "\n-- "+ pQueryTemplates.get("") + pTemplateName +"=\n"+ res.trim();
		}
		return res;
	}
	
	
	protected String[] getKnownSQLPropKeys() {
		// Starts from every template key and removes those that also appear in the common.all
		// configuration.
		HashSet mKeys = new HashSet(cQueryTemplates.stringPropertyNames());
		mKeys.removeAll(ConfigMap.get().getSubCfg("common","all").keySet());
		// The sorted keys are turned into a String array for the listing in toString.
		return (String[])(String[])Sorter.quickSort(new Vector(mKeys),1).toArray(new String[0]);
	}
	
	
	@Override
	public String toString() {
		// Lists the keys one per line, each indented by two spaces.
		return "Known QueryTemplate-Keys (properties: <stage>."+ getSingletonId() +"."+ QUERY_TEMP_SUBCONFIG +".*  plus general common.all properties):\n"+
				"------------------------------------------------------------------------------------------------------------------\n\n"+
				"  "+ StringTool.list(getKnownSQLPropKeys(),"\n  ",false) +"\n\n";
	}	
	
}
