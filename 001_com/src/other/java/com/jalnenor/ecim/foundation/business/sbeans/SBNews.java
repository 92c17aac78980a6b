/*
 * Stores, deletes and queries news items (NewsDC) and their per-language texts (NewsDataDC)
 * through the shared DBObjectAccess, and answers per-user overview, count and read-confirmation
 * requests. Each method that touches the database opens its own transaction, does one store or
 * delete or one or two template queries, and ends the transaction. A finally or catch block then
 * calls abortTransaction. Queries come from templates looked up by key in the configuration map
 * loaded by the constructor. Each template is expanded with a value array paired position by
 * position with a name array. Failures are rethrown as StoreException, DeleteException,
 * QueryException or SBeanException with the original as cause.
 */
package com.jalnenor.ecim.foundation.business.sbeans;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.SQLStringTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.business.sbcommon.CountDC;
import com.jalnenor.ecim.foundation.business.sbcommon.FCO_CONSTS;
import com.jalnenor.ecim.foundation.business.sbcommon.NewsDC;
import com.jalnenor.ecim.foundation.business.sbcommon.NewsDataDC;
import com.jalnenor.ecim.foundation.business.sbcommon.NewsEntryDC;
import com.jalnenor.ecim.foundation.business.sbcommon.NewsReadByDC;
import com.jalnenor.ecim.foundation.business.sbcommon.SBNewsConstants;
import com.jalnenor.ecim.foundation.business.sbcommon.SBNewsIF;
import com.jalnenor.ecim.foundation.business.sbcommon.SBNewsSingleton;
import com.jalnenor.ecim.foundation.business.sbcommon.SBeanException;
import com.jalnenor.ecim.foundation.dbx.DBObjectAccess;
import com.jalnenor.ecim.foundation.dbx.DeleteException;
import com.jalnenor.ecim.foundation.dbx.QueryException;
import com.jalnenor.ecim.foundation.dbx.ResultObject;
import com.jalnenor.ecim.foundation.dbx.StoreException;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Map;

/**
* SBNews is a SBean that manages the storage and retrieval of news items. A
* news item consists of data in different languages, where one language is the
* default language that should be presented, in case that no such language
* version exists of a certain news data entry.
* 
* @see com.jalnenor.ecim.foundation.business.sbcommon.SBNewsIF
 */
public class SBNews extends SBean implements SBNewsIF
{
    /**
     * Database access object from DBObjectAccess.get(), assigned once in the constructor; all
     * transaction, store, delete, template expansion and query calls go through it.
     */
    private DBObjectAccess DBOXS;

    // the params for the templates of the queries that have to be executed
    private final Map cQueryTemplates;
    
    // constructor, fetches all the relevant stuff
    
    public SBNews() throws InitException
    {
        super();
        // instantiate DBOX singleton
        this.DBOXS = DBObjectAccess.get();
        
        // Sub-configuration "QueryTemplates" of section "SBNews"; query methods fetch their
        // template from it by key, such as "GetAllNews", "GetNews", "SelectNewsOverview" or
        // "SelectNews", so each of those keys must be configured.
        cQueryTemplates = ConfigMap.get().getSubConfig("SBNews", "QueryTemplates");
    }
        
    /**
     * Returns the template map held since construction; the query methods pass it, or the field
     * directly, to SBeanDB.getQueryTemplate.
     */
    public Map getQueryTemplates() {
        return cQueryTemplates;
    }    
    
    /**
     * Used for testing purposes only.
     */
    
    public static void main(String[] args) {
        // An InitException from the singleton lookup ends main silently; the other steps catch
        // their own exception types and go on.
        try {
        // Works through the SBNewsIF instance from SBNewsSingleton, not through a new SBNews, so
        // the calls below go through the interface.
        SBNewsIF s=SBNewsSingleton.get().getSBNews();
        
        NewsDataDC resNewsData = null;
        NewsDC news = new NewsDC();
        try {
            news.setFormatterPool(Locale.GERMAN);
        } catch (Exception e) {}
        // GregorianCalendar months are zero-based, so the month argument 1 is the second month of
        // the year.
        GregorianCalendar cal = new GregorianCalendar(2003,1,1);
        news.setValidFrom(cal.getTime());
        // getTime() returns a new Date each call, so changing the calendar here does not alter the
        // validFrom value already set.
        cal.set(2004,1,1);
        news.setValidTo(cal.getTime());
        news.setIsMandatory(new Boolean(false));
        news.setObjectStateID(new Long(SBNewsConstants.OBJECTSTATE_INACTIVE));
        news.setObjectStateInternalID(new Long(SBNewsConstants.OBJECTSTATE_ACTIVE));
        news.setTopic("Jonas debuggt seinen Code.");
        //create News object with info
        
        try {
            s.createNews("XUSER", "XUSER", news, Locale.GERMAN);
        } catch (StoreException st) {
            System.out.println("Error during createNews() " + st);
        }
        // createNews returns the very object it was given, so the ID is read from news itself; it
        // is null here if the store did not assign one.
        Long newsID = news.getObjectID();
            
        NewsDataDC newsData = null;
        NewsDataDC storedNewsDataDC = null;
        Long newsDataID = null;
        newsData = new NewsDataDC();
        try {
            newsData.setFormatterPool(Locale.GERMAN);
        } catch (Exception e) {}
        // One NewsDataDC with the same title and text is created for each of these five language
        // codes, all pointing at newsID.
        final String[] codes={"de","en","es","fr","it",};
        for (int i=0; i<codes.length; ++i) {
            //create news data object with info
            newsData = new NewsDataDC();
            newsData.setNewsID(newsID);
            newsData.setTitle("Musterfirma ist erfolgreichste IT-Beratungsfirma 2003");
            newsData.setText("Dank der hervorragend ausgebildeten, engagierten Mitarbeiter ist Musterfirma von der internationalen Fachpresse zur erfolgreichsten Beratungsfirma 2003 gewählt worden.");
            newsData.setLanguageCode(codes[i]);
        
            try {
                resNewsData = s.createNewsData("XUSER", "XUSER", newsData, Locale.GERMAN);
            } catch (StoreException st) {
                System.out.println("Error during createNewsData() " + st);
            }
            System.out.println("ObjectID des NewsDataDC: " + resNewsData.getObjectID());
            // Copies the fields of the entry just stored; after the loop it holds the last
            // language, which isExistingNewsData uses below.
            storedNewsDataDC = new NewsDataDC();
            storedNewsDataDC.setNewsID(newsData.getNewsID());
            storedNewsDataDC.setTitle(newsData.getTitle());
            storedNewsDataDC.setText(newsData.getText());
            storedNewsDataDC.setLanguageCode(newsData.getLanguageCode());
            // Overwritten on each pass, so after the loop newsDataID is the ID of the last entry
            // created; getNewsData and deleteNewsData below act only on that one entry.
            newsDataID = newsData.getObjectID();
            newsData = null;
        }
        try {
            s.getAllNewsDataForNews(newsID, Locale.GERMAN);
            // The search text already carries both wildcards, so getAllNews leaves it unchanged;
            // rows 1 to 20 are fetched together with the hit count.
            s.getAllNews("%Jonas%", new Integer(1), new Integer(20), SBNewsConstants.QUERY_MODE_RESULT_COUNT, Locale.GERMAN);
            resNewsData = null;
            s.getNews(newsID, Locale.GERMAN);
            resNewsData = s.getNewsData(newsDataID, Locale.GERMAN);
            s.isExistingNews("Jonas debuggt seinen Code.");
            // Passes the news ID, not a news data ID, as the first argument; isExistingNewsData
            // binds that argument to NEWS_ID.
            s.isExistingNewsData(newsID, storedNewsDataDC.getLanguageCode());
        } catch (QueryException q) {
            System.out.println("Error during complex selects " + q);
        }
        try {
            // The news data entry is deleted before its parent news item.
            s.deleteNewsData(newsDataID);
        } catch (DeleteException d) {
            System.out.println("Error during deleteNewsData() " + d);
        }
        try {
            s.deleteNews(newsID);
        } catch (DeleteException d) {
            System.out.println("Error during deleteNews() " + d);
        }
        } catch (InitException ie) {/* ignore */}
    }
    
    // pNewsDC.createdBy or changedBy is set from mExecUserID
    public NewsDC createNews
    (
        String mUserID,
        String mExecUserID,
        NewsDC pNewsDC, 
        Locale pLocale
    ) throws StoreException 
    {
        // A null object ID marks a new object, which gets createdBy; an existing one gets
        // changedBy. With a null mExecUserID neither field is touched.
        if (pNewsDC.getObjectID()==null && mExecUserID!=null)
        {
            pNewsDC.setCreatedBy(mExecUserID);
        }
        else if (mExecUserID!=null)
        {
            pNewsDC.setChangedBy(mExecUserID);
        }
        
        // Starts at -1 so the finally block has a value even when beginTransaction itself throws.
        int txid = -1;
        
        try {
            // Store and commit share one transaction; on success the same pNewsDC instance is
            // returned to the caller.
            txid = DBOXS.beginTransaction();
            DBOXS.store(txid, pNewsDC);
            DBOXS.endTransaction(txid);
            return pNewsDC;
        } catch (Exception e) {
            throw new StoreException("createNews() error storing to database.", e);
        } finally {
            // Runs on every exit, after a successful endTransaction as well as after a failure.
            DBOXS.abortTransaction(txid);
        }
    }
    
    /**
     * Deletes the news item with the given ID in its own transaction. Unlike the store methods,
     * abortTransaction is called only in the catch block, then the error is wrapped in a
     * DeleteException.
     */
    public void deleteNews
    (
        Long pNewsID
    ) throws DeleteException
    {
        int txid = -1;
        
        try {
            txid = DBOXS.beginTransaction();
            // A fresh NewsDC is passed alongside the ID; only pNewsID identifies which row is
            // deleted.
            DBOXS.deleteById(txid, new NewsDC(), pNewsID);
            DBOXS.endTransaction(txid);
        } catch (Exception e) {
            DBOXS.abortTransaction(txid);
            throw new DeleteException("deleteNews() error deleting news item.", e);
        }
    }
    
    /**
     * Stores one language version of a news item, with the same createdBy/changedBy rule and the
     * same transaction pattern as createNews, and returns the instance passed in.
     */
    public NewsDataDC createNewsData
    (
        String mUserID,
        String mExecUserID,
        NewsDataDC pNewsDataDC, 
        Locale pLocale
    ) throws StoreException 
    {
        if (pNewsDataDC.getObjectID()==null && mExecUserID!=null)
        {
            pNewsDataDC.setCreatedBy(mExecUserID);
        }
        else if (mExecUserID!=null)
        {
            pNewsDataDC.setChangedBy(mExecUserID);
        }
        
        int txid = -1;
        
        try {
            txid = DBOXS.beginTransaction();
            DBOXS.store(txid, pNewsDataDC);
            DBOXS.endTransaction(txid);
            return pNewsDataDC;
        } catch (Exception e) {
            throw new StoreException("createNewsData() error storing to database.", e);
        } finally {
            // As in createNews, abortTransaction runs on every exit path of this method.
            DBOXS.abortTransaction(txid);
        }
    }
    
    /**
     * Deletes one news data entry by ID. The transaction is aborted only when an exception occurs,
     * before the DeleteException is thrown.
     */
    public void deleteNewsData
    (
        Long pNewsDataID
    ) throws DeleteException
    {
        int txid = -1;
        
        try {
            txid = DBOXS.beginTransaction();
            DBOXS.deleteById(txid, new NewsDataDC(), pNewsDataID);
            DBOXS.endTransaction(txid);
        } catch (Exception e) {
            DBOXS.abortTransaction(txid);
            throw new DeleteException("deleteNewsData() error deleting news entry.", e);
        }
    }
    
    /**
     * ResultObject.result should be of type ArrayList[NewsDC]
     * 
     * @throws QueryException 
     */
     
    public ResultObject getAllNews
    ( 
        String pQuicksearchText,
        Integer pFromIndex,
        Integer pToIndex,
        int pMode,
        Locale pLocale
    ) throws QueryException
    {
        // Delegates with null limited codes, so the LIMITED_CODES clause comes from
        // buildEqualOrInClause(null, false).
        return getAllNews(pQuicksearchText, null, pFromIndex, pToIndex, pMode, pLocale);
    }
    
    /**
     * Runs the GetAllNews template in count mode, result mode or both, within one transaction. The
     * counts and rows are filtered by a wrapped quick-search pattern and optional limiting codes.
     * Returns a ResultObject whose hit count, result list and more-results flag are set according
     * to pMode.
     */
    public ResultObject getAllNews
    ( 
        String pQuicksearchText,
        String pLimitedCodes[],
        Integer pFromIndex,
        Integer pToIndex,
        int pMode,
        Locale pLocale
    ) throws QueryException 
    {
        ResultObject mRes = ResultObject.newInstanceOfResultObject();
        Object[] mParams = null;
        String[] mParamNames = null;
        String  mTemplate = null;
        String  mQuery = null;
        
        // A null index becomes -1. Example: from 1 and to 20 give indexMax 20 and TO_IDX 21; a
        // null pToIndex gives TO_IDX null whatever pFromIndex is.
        int indexFrom = pFromIndex==null ? -1 : pFromIndex.intValue();
        int indexTo = pToIndex==null ? -1 : pToIndex.intValue();
        int indexMax = Math.max(indexFrom, indexTo);
        final Integer ito = indexTo==-1 ? null : new Integer(indexMax + 1);
        // Checked before any transaction is opened, so an illegal mode throws this QueryException
        // directly, not wrapped by the catch below.
        if (pMode != SBNewsConstants.QUERY_MODE_COUNT_ONLY
            && pMode != SBNewsConstants.QUERY_MODE_RESULT_COUNT
            && pMode != SBNewsConstants.QUERY_MODE_RESULT_ONLY)
        {
            throw new QueryException("Illegal query pMode: " + pMode + "!", null);
        }
        // Adds a leading and a trailing % only where missing. Example: "Jonas" becomes "%Jonas%",
        // "Jonas%" becomes "%Jonas%", and "%Jonas%" is unchanged. Null and empty text skip this,
        // and emptyToNull below turns "" into null.
        if (pQuicksearchText != null && pQuicksearchText.length() > 0)
        {
            if (pQuicksearchText.charAt(0) != '%')
            {
                pQuicksearchText = "%" + pQuicksearchText;
            }
            if (pQuicksearchText.charAt(pQuicksearchText.length() - 1) != '%')
            {
                pQuicksearchText += "%";
            }
        }
        
        // -1 until beginTransaction succeeds; the finally block aborts with whatever value it
        // holds.
        int mTxid = -1;
        
        try {
            mTxid = DBOXS.beginTransaction();
            
            // The same template serves both the count query and the result query; only COUNT_SPEC
            // differs between them.
            mTemplate = SBeanDB.getQueryTemplate(
                this, getQueryTemplates(), "GetAllNews");
            
            if (pMode == SBNewsConstants.QUERY_MODE_COUNT_ONLY
                || pMode == SBNewsConstants.QUERY_MODE_RESULT_COUNT)
            {
                // COUNT_SPEC "*" selects the counting form of the template; the five values pair
                // by position with the five names below, so both arrays must stay in the same
                // order.
                mParams = new Object[] {"*", 
                    SQLStringTool.escapeLike(
                        StringTool.emptyToNull(pQuicksearchText)),
                    SQLStringTool.buildEqualOrInClause(pLimitedCodes, false),
                    ito, 
                    null};
                mParamNames = new String[] {"COUNT_SPEC",
                    "QUICK_SEARCH","LIMITED_CODES",
                    "TO_IDX","ORDER BY"};
                
                mQuery = DBOXS.expandTemplate(mTemplate, mParams, mParamNames);
                
                // queryCount returns the number as a primitive, wrapped into a Long for the hit
                // count; in RESULT_COUNT mode this runs before the row query.
                mRes.setHitCount(new Long(DBOXS.queryCount(mTxid, mQuery)));
            }
            
            if (pMode == SBNewsConstants.QUERY_MODE_RESULT_ONLY
                || pMode == SBNewsConstants.QUERY_MODE_RESULT_COUNT)
            {
                // COUNT_SPEC null gives the row-returning form, with the same quick-search, codes
                // and TO_IDX values as the count query.
                mParams = new Object[] {null, 
                    SQLStringTool.escapeLike(
                        StringTool.emptyToNull(pQuicksearchText)),
                    SQLStringTool.buildEqualOrInClause(pLimitedCodes, false),
                    ito, 
                    null};
                mParamNames = new String[] {"COUNT_SPEC",
                    "QUICK_SEARCH","LIMITED_CODES",
                    "TO_IDX","ORDER BY"};
                
                mQuery = DBOXS.expandTemplate(mTemplate, mParams, mParamNames);
                // The result list is created first and then filled by DBOXS.query, which receives
                // indexFrom and indexTo as given, including -1 for null.
                mRes.setResult(new ArrayList());
                boolean hasMoreResults = DBOXS.query(
                    mTxid, mQuery, NewsDC.class, 
                    indexFrom, indexTo, (ArrayList)mRes.getResult());
                // The boolean from DBOXS.query becomes the more-results flag; in COUNT_ONLY mode
                // neither the result nor this flag is set.
                mRes.setHasMoreResults(new Boolean(hasMoreResults));
            }
            // Both queries of RESULT_COUNT mode finish before this single endTransaction.
            DBOXS.endTransaction(mTxid);
            
            return mRes;
        } catch (Exception e) {
            throw new QueryException("getAllNews error querying database.", e);
        } finally {
            DBOXS.abortTransaction(mTxid);
        }
    }
    
    
    /**
     * Returns every NewsDataDC row that GetAllNewsDataForNews yields for the news ID, as the list
     * from DBOXS.query, with ORDER BY left null.
     */
    public ArrayList getAllNewsDataForNews
    ( 
        Long pNewsID,
        Locale pLocale
    ) throws QueryException 
    {
        Object[] mParams = null;
        String[] mParamNames = null;
        String  mTemplate = null;
        String  mQuery = null;
        int txid = -1;
        
        try {
            txid = DBOXS.beginTransaction();
            
            mTemplate = SBeanDB.getQueryTemplate(
                this, getQueryTemplates(), "GetAllNewsDataForNews");
            
            mParams = new Object[] {pNewsID,
                                    null}; // ORDER BY
            mParamNames = new String[] {"NEWS_ID", "ORDER BY"};
            
            mQuery = DBOXS.expandTemplate(mTemplate, mParams, mParamNames);
            
            final ArrayList al = DBOXS.query(txid, mQuery, NewsDataDC.class);
            
            DBOXS.endTransaction(txid);
            
            return al;
            
        } catch (Exception e) {
            throw new QueryException("getAllNewsDataForNews() error querying database.", e);
        } finally {
            DBOXS.abortTransaction(txid);
        }
    }
    
    
    /**
     * Loads one news item by ID with the GetNews template.
     */
    public NewsDC getNews
    ( 
        Long pNewsID,
        Locale pLocale
    ) throws QueryException
    {
        Object[] mParams = null;
        String[] mParamNames = null;
        String  mTemplate = null;
        String  mQuery = null;
        int txid = -1;
        
        try {
            txid = DBOXS.beginTransaction();
            
            mTemplate = SBeanDB.getQueryTemplate(
                this, getQueryTemplates(), "GetNews");
            
            mParams = new Object[] {pNewsID};
            mParamNames = new String[] {"NEWS_ID"};
            
            mQuery = DBOXS.expandTemplate(mTemplate, mParams, mParamNames);
            
            final ArrayList al = DBOXS.query(txid, mQuery, NewsDC.class);
            
            DBOXS.endTransaction(txid);
            
            // Zero rows or more than one row throw here, inside the try, so the caller receives
            // this exception as the cause of the "getNews() error" QueryException below. Example:
            // no match gives "0 news items found, not unique for news_id ...".
            if (al.size() != 1) {
                throw new QueryException("" + al.size() + " news items found, not unique for news_id " + pNewsID, null);
            }
            return (NewsDC)al.get(0);
        } catch (Exception e) {
            throw new QueryException("getNews() error querying database.", e);
        } finally {
            DBOXS.abortTransaction(txid);
        }
    }
    
    
    /**
     * Loads one news data entry by ID with the GetNewsData template. Zero rows or several rows
     * lead to a QueryException, wrapped by the catch as in getNews.
     */
    public NewsDataDC getNewsData
    ( 
        Long pNewsDataID,
        Locale pLocale
    ) throws QueryException
    {
        Object[] mParams = null;
        String[] mParamNames = null;
        String  mTemplate = null;
        String  mQuery = null;
        int txid = -1;
        
        try {
            txid = DBOXS.beginTransaction();
            
            mTemplate = SBeanDB.getQueryTemplate(
                this, getQueryTemplates(), "GetNewsData");
            
            mParams = new Object[] {pNewsDataID};
            mParamNames = new String[] {"NEWS_DATA_ID"};
            
            mQuery = DBOXS.expandTemplate(mTemplate, mParams, mParamNames);
            
            final ArrayList al = DBOXS.query(txid, mQuery, NewsDataDC.class);
            
            DBOXS.endTransaction(txid);
            
            if (al.size() != 1) {
                throw new QueryException("" + al.size() + " news items found, not unique for news_data_id " + pNewsDataID, null);
            }
            return (NewsDataDC)al.get(0);
        } catch (Exception e) {
            throw new QueryException("getNewsData() error querying database.", e);
        } finally {
            DBOXS.abortTransaction(txid);
        }
    }
    
    
    /**
     * Reports whether the IsExistingNews query for the topic returns at least one row.
     */
    public boolean isExistingNews
    ( 
        String pTopic
    ) throws QueryException
    {
        Object[] mParams = null;
        String[] mParamNames = null;
        String  mTemplate = null;
        String  mQuery = null;
        int txid = -1;
        
        try {
            // The inner try wraps any failure into a QueryException, and the outer finally then
            // aborts the transaction in every case.
            try {
                txid = DBOXS.beginTransaction();
                
                mTemplate = SBeanDB.getQueryTemplate(
                    this, getQueryTemplates(), "IsExistingNews");
                
                mParams = new Object[] {pTopic};
                mParamNames = new String[] {"TOPIC"};
                
                mQuery = DBOXS.expandTemplate(mTemplate, mParams, mParamNames);
                
                final ArrayList al = DBOXS.query(txid, mQuery, NewsDC.class);
                
                DBOXS.endTransaction(txid);
            
                // A null list is turned into an exception instead of being read as false; an empty
                // list means no match.
                if (al == null) {
                    throw new QueryException("isExistingNews() query produces null result", null);
                }
                if (al.size() <= 0) {
                    return false;
                }
                return true;
            } catch (Exception e) {
                throw new QueryException("isExistingNews() error querying database.", e);
            }
        } finally {
            DBOXS.abortTransaction(txid);
        }
    }
    
    /**
     * Checks for existence of the given language version of a given news item.
     */
    
    public boolean isExistingNewsData
    ( 
        Long pNewsDataID,
        String pLanguageCode
    ) throws QueryException
    {
        // Works like isExistingNews: pNewsDataID is bound to NEWS_ID and pLanguageCode to
        // LANGUAGE_ID, and any returned row means true.
        Object[] mParams = null;
        String[] mParamNames = null;
        String  mTemplate = null;
        String  mQuery = null;
        int txid = -1;
        
        try {
            try {
                txid = DBOXS.beginTransaction();
                
                mTemplate = SBeanDB.getQueryTemplate(
                    this, getQueryTemplates(), "IsExistingNewsData");
                
                mParams = new Object[] {pNewsDataID, pLanguageCode};
                mParamNames = new String[] {"NEWS_ID", "LANGUAGE_ID"};
                
                mQuery = DBOXS.expandTemplate(mTemplate, mParams, mParamNames);
                
                final ArrayList al = DBOXS.query(txid, mQuery, NewsDataDC.class);
                
                DBOXS.endTransaction(txid);
            
                if (al == null) {
                    throw new QueryException("isExistingNewsData() query produces null result", null);
                }
                if (al.size() <= 0) {
                    return false;
                }
                return true;
            } catch (Exception e) {
                throw new QueryException("isExistingNewsData() error querying database.", e);
            }
        } finally {
            DBOXS.abortTransaction(txid);
        }
    }
    
    
    /**
     * Retrieves news entries that are currently active.
     * The different versions of a news entry are filtered, so that only one news
     * data item is returned, which is in the pLanguageCode locale if this
     * version exists. If not, then the default news locale is used.
     * 
     * @param pLanguageCode
     *            the language of the current user
     * @return an ArrayList of NewsEntryDC
     */

    public ArrayList getAllActiveNews(String pLanguageCode) throws SBeanException
    {
        // Delegates with no code limit; the LIMITED_CODES value is then built from a null array.
        return getAllActiveNews(pLanguageCode, null);
    }

    
    /**
     * Retrieves news entries that are currently active.
     * The different versions of a news entry are filtered, so that only one news
     * data item is returned, which is in the pLanguageCode locale if this
     * version exists. If not, then the default news locale is used.
     * 
     * @param pLanguageCode
     *            the language of the current user
     * @param pLimitedCodes
     *            limits result to topics with specific codes
     * @return an ArrayList of NewsEntryDC
     */
    
    public ArrayList getAllActiveNews(
        String pLanguageCode, String[] pLimitedCodes) throws SBeanException
    {
        // Holds -1 until beginTransaction succeeds, because the finally block below aborts with
        // this value on every exit.
        int txid = -1;
        try {
            String template = null;
            txid = DBOXS.beginTransaction();
            // Three values paired by position with STATE_ACTIVE, LIMITED_CODES and LANGUAGE; only
            // the active state constant is passed, and the language choice and fallback happen
            // inside the SelectAllActiveNews template.
            Object[] params = new Object[] 
            { 
                new Integer(SBNewsConstants.OBJECTSTATE_ACTIVE),
                SQLStringTool.buildEqualOrInClause(pLimitedCodes, false),
                pLanguageCode 
            };
            String[] paramNames = new String[] 
            {
                "STATE_ACTIVE", "LIMITED_CODES", "LANGUAGE"
            };
    
            template = SBeanDB.getQueryTemplate(
                this, cQueryTemplates, "SelectAllActiveNews");
            // Expands the SelectAllActiveNews template with these values; DBOXS.query then maps
            // each returned row to a NewsEntryDC, and that list is returned unchanged after
            // endTransaction.
            String query = DBOXS.expandTemplate(template, params, paramNames);
            final ArrayList al = DBOXS.query(txid, query, NewsEntryDC.class);
            DBOXS.endTransaction(txid);
            return al;
        } catch (Exception e) {
            throw new SBeanException(
                "getRequiredNewsForUser() error querying database.", e);
        } finally {
            DBOXS.abortTransaction(txid);
        }
    }

    
    /**
     * Calls getNews(pUserId, pUserSegmentId, true, true, null, pLocale).
     * 
     * @param pUserId
     *            the id of the current user
     * @param pUserSegmentId
     *            the segment of the current user
     * @param pLocale
     *            the locale of the current user
     * @return an ArrayList of NewsEntryDC
     * @throws SBeanException
     */

    public ArrayList getRequiredNewsForUser(Long pUserId, Long pUserSegmentId,
        Locale pLocale) throws SBeanException
    {
        // Required news means mandatory and unread, with no count limit.
        return getNews(pUserId, pUserSegmentId, true, true, null, pLocale);
    }

    
    /**
     * Calls getNews(pUserId, pUserSegmentId, false, false, maxCount, pLocale).
     * 
     * @param pUserId
     *            the id of the current user
     * @param pUserSegmentId
     *            the segment of the current user
     * @param maxCount
     *            the maximum number of entries
     * @param pLocale
     *            the locale of the current user
     * @return an ArrayList of NewsEntryDC
     * @throws SBeanException
     */

    public ArrayList getNewsForUser(Long pUserId, Long pUserSegmentId,
        Long maxCount, Locale pLocale) throws SBeanException
    {
        // Both filters are off here; maxCount becomes the TO_IDX value of the overview query.
        return getNews(pUserId, pUserSegmentId, false, false, maxCount, pLocale);
    }

    
    /**
     * Overload without code limits; passes null as pLimitedCodes to the full version.
     */
    public ArrayList getNews(Long pUserId, Long pUserSegmentId,
        boolean mandatoryOnly, boolean unreadOnly, 
        Long maxCount, Locale pLocale)
        throws SBeanException
    {
        return getNews(pUserId, pUserSegmentId, 
            null, mandatoryOnly, unreadOnly, maxCount, pLocale);
    }

    
    /**
     * Retrieves news entries that are currently active.
     * The different versions of a news entry are filtered, so that only one news
     * data item is returned, which is in the language of pLocale if this
     * version exists. If not, then the default news locale is used.
     * Optionally the set is limited to mandatory news and to news not yet
     * read by the user.
     * 
     * @param pUserId
     *            the id of the current user
     * @param pLocale
     *            the locale of the current user
     * @return an ArrayList of NewsEntryDC
     */

    public ArrayList getNews(Long pUserId, Long pUserSegmentId,
        String pLimitedCodes[],
        boolean mandatoryOnly, boolean unreadOnly, 
        Long maxCount, Locale pLocale)
            throws SBeanException
    {
        // Checked before opening a transaction, so a null locale fails without a database call and
        // without being wrapped.
        if (pLocale == null) {
            throw new SBeanException("User's Locale must be set!", null);
        }
        
        int txid = -1;
        try {
            String template = null;
            txid = DBOXS.beginTransaction();
            
            // Language of the news default locale, passed as DEFAULTLANGUAGE beside the user's own
            // language and country so the template can fall back to it.
            final String defLanguage = SBNewsConstants.NEWS_DEF_LOCALE.getLanguage();
            // Fourteen values paired by position with the fourteen names below. The false flags
            // give null for ISMANDATORY and UNREAD_ONLY, and true gives Long 1 and "*". COUNT_SPEC
            // and ORDER_BY stay null, and maxCount lands in TO_IDX. The same active constant fills
            // both state parameters.
            Object[] params = new Object[] 
                { 
                    pUserId,
                    pUserSegmentId,
                    SQLStringTool.buildEqualOrInClause(pLimitedCodes, false),
                    new Integer(FCO_CONSTS.DISPTEXT_SEGMENT_GLOBAL),
                    new Integer(SBNewsConstants.OBJECTSTATE_ACTIVE),
                    new Integer(SBNewsConstants.OBJECTSTATE_ACTIVE),
                    mandatoryOnly ? new Long(1) : null,
                    unreadOnly ? "*" : null,
                    defLanguage,
                    null,
                    null,
                    maxCount,
                    pLocale == null ? null : pLocale.getLanguage(),
                    pLocale == null ? null : pLocale.getCountry()
                 };
            String[] paramNames = new String[] 
                {
                    "USERID", "USER_SEGMENT",
                    "LIMITED_CODES", "GLOBAL_SEGMENT",
                    "STATE_ACTIVE", "STATEINTERNAL_ACTIVE", 
                    "ISMANDATORY", "UNREAD_ONLY", 
                    "DEFAULTLANGUAGE", 
                    "COUNT_SPEC",
                    "ORDER_BY", 
                    "TO_IDX", 
                    "LANGUAGE", 
                    "COUNTRY"
                };
    
            // Same template key as getRequiredNewsCountForUser; here COUNT_SPEC is null, so rows
            // are mapped to NewsEntryDC.
            template = SBeanDB.getQueryTemplate(
                this, cQueryTemplates, "SelectNewsOverview");
            String query = DBOXS.expandTemplate(template, params, paramNames);
            final ArrayList al = DBOXS.query(txid, query, NewsEntryDC.class);
            DBOXS.endTransaction(txid);
            return al;
        } catch (Exception e) {
            throw new SBeanException(
                "getRequiredNewsForUser() error querying database.", e);
        } finally {
            DBOXS.abortTransaction(txid);
        }
    }
    
    /**
     * Counts the currently active mandatory news entries that are not yet
     * read by the given user.
     * 
     * @param pUserId
     *            the id of the current user
     * @param pLocale
     *            the locale of the current user
     * @return the number of required news entries
     */

    public int getRequiredNewsCountForUser(Long pUserId, Long pUserSegmentId,
        Locale pLocale) throws SBeanException
    {
        // Same locale precondition as getNews, checked before any transaction.
        if (pLocale == null) {
            throw new SBeanException("User's Locale must be set!", null);
        }
        
        int txid = -1;
        try {
            txid = DBOXS.beginTransaction();
            
            final String defLanguage = SBNewsConstants.NEWS_DEF_LOCALE.getLanguage();
            // Thirteen values for thirteen names, with no LIMITED_CODES entry. ISMANDATORY is Long
            // 1, UNREAD_ONLY and COUNT_SPEC are "*", and ORDER_BY and TO_IDX are null, so the
            // template yields the count of mandatory unread entries.
            Object[] params = new Object[] 
                { 
                    pUserId,
                    pUserSegmentId,
                    new Integer(FCO_CONSTS.DISPTEXT_SEGMENT_GLOBAL),
                    new Integer(SBNewsConstants.OBJECTSTATE_ACTIVE),
                    new Integer(SBNewsConstants.OBJECTSTATE_ACTIVE),
                    new Long(1),
                    "*",
                    defLanguage,
                    "*",
                    null,
                    null,
                    pLocale == null ? null : pLocale.getLanguage(),
                    pLocale == null ? null : pLocale.getCountry()

                 };
            String[] paramNames = new String[] 
                {
                    "USERID", "USER_SEGMENT",
                    "GLOBAL_SEGMENT", 
                    "STATE_ACTIVE", "STATEINTERNAL_ACTIVE", 
                    "ISMANDATORY", "UNREAD_ONLY", 
                    "DEFAULTLANGUAGE", 
                    "COUNT_SPEC",
                    "ORDER_BY", 
                    "TO_IDX", 
                    "LANGUAGE", 
                    "COUNTRY"
                };
            
            String template = SBeanDB.getQueryTemplate(
                this, cQueryTemplates, "SelectNewsOverview");
            String query = DBOXS.expandTemplate(template, params, paramNames);
            // The count form of the template is read as CountDC rows; exactly one row is expected.
            final ArrayList al = DBOXS.query(txid, query, CountDC.class);
            DBOXS.endTransaction(txid);
            Long lcount = null;
            // No row, several rows or a null count leaves lcount null and leads to the exception
            // below, which the catch wraps once more. Example: one CountDC with count 3 returns 3.
            if (al.size() == 1) {
                lcount = ((CountDC)al.get(0)).getCount();
            }
            if (lcount == null) {
                throw new SBeanException(
                    "getRequiredNewsForUser() cannot determine count.", null);
            }
            return lcount.intValue();
        } catch (Exception e) {
            throw new SBeanException(
                    "getRequiredNewsForUser() error querying database.", e);
        } finally {
            DBOXS.abortTransaction(txid);
        }
    }


    /**
     * For confirmation that a mandatory news entry is read by a user. Stores
     * the given NewsReadBy entries as new objects.
     * 
     * @param pConfirmedNews
     *            ArrayList of NewsReadByDC objects
     */

    public void confirmNews(ArrayList pConfirmedNews, Locale pLocale) throws SBeanException
    {
        // Runs before the transaction. Clearing each object ID makes the store treat every
        // NewsReadByDC as a new object. A list element of another type throws ClassCastException
        // here, before anything is stored.
        for (int i=0; i < pConfirmedNews.size(); i++) {
            ((NewsReadByDC)pConfirmedNews.get(i)).clearObjectId();
        }
        int txid = -1;
        try {
            txid = DBOXS.beginTransaction();
            // The whole list is stored in one call within one transaction.
            DBOXS.store(txid, pConfirmedNews);
            DBOXS.endTransaction(txid);
        } catch (Exception e) {
            throw new SBeanException(
                "confirmNews() error storing to database.", e);
        } finally {
            DBOXS.abortTransaction(txid);
        }
    }
    
    
    /**
     * Retrieves a news entry in the language that fits the given locale. If
     * no such version exists, the default news locale is used.
     * @param pLocale
     *            the locale of the current user
     * @param pNewsID
     *            news id to retrieve
     * @return a NewsEntryDC of the news item
     */
    public NewsEntryDC getNewsEntry(Long pNewsID, Locale pLocale) throws SBeanException
    {
        // pLocale is also needed below to compare the first row's language, so null is rejected up
        // front.
        if (pLocale == null) {
            throw new SBeanException("User's Locale must be set!", null);
        }
        
        int txid = -1;
        try {
            txid = DBOXS.beginTransaction();
            // Default news language and the user's language and country are given to the
            // SelectNews template, which may return the user's version, the default version, or
            // both.
            String defLanguage = SBNewsConstants.NEWS_DEF_LOCALE.getLanguage();
            Object[] params = new Object[] 
                { 
                    pNewsID,
                    defLanguage,
                    pLocale == null ? null : pLocale.getLanguage(),
                    pLocale == null ? null : pLocale.getCountry()
                 };
            String[] paramNames = new String[] 
                {
                    "NEWS_ID", "DEFAULTLANGUAGE", 
                    "LANGUAGE", 
                    "COUNTRY"
                };
    
            String template = SBeanDB.getQueryTemplate(
                this, cQueryTemplates, "SelectNews");
            String query = DBOXS.expandTemplate(template, params, paramNames);
            // Rows are mapped to NewsEntryDC; the choice below depends on the order in which the
            // template returns them.
            final ArrayList al = DBOXS.query(txid, query, NewsEntryDC.class);
            DBOXS.endTransaction(txid);
            // A single row is returned as is, whatever its language.
            if (al.size() == 1) {
                return (NewsEntryDC)al.get(0);
            }
            // After the single-row case this only catches an empty result; the exception is
            // wrapped by the catch as the cause of a new SBeanException.
            if (al.size() <= 1) {
                throw new SBeanException("getNews() error querying database. News with id " + pNewsID + " not found", null);
            }
            // take the first entry if its language matches the user's language
            if (((NewsEntryDC)al.get(0)).getLanguageCode().equalsIgnoreCase(pLocale.getLanguage()))
            {
                return (NewsEntryDC)al.get(0);
            } 
            // otherwise it must be the next one
            return (NewsEntryDC)al.get(1);
                
        } catch (Exception e) {
            throw new SBeanException(
                "getNews() error querying database.", e);
        } finally {
            DBOXS.abortTransaction(txid);
        }
    }
    
}
