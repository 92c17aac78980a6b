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
 * <P>
 * Title: SBNews
 * </P>
 * 
 * <P>
 * Description: Session bean class for the business object News.
 * </P>
 */

public class SBNews extends SBean implements SBNewsIF {

  //instance attributes
  private DBObjectAccess DBOXS = null;
  /**
   * Holds the "QueryTemplates" sub-configuration of "SBNews", read once in the constructor; every
   * query method looks up its SQL template here by name.
   */
  private final Map cQueryTemplates;

  //Constructors

  public SBNews() throws InitException {
    // Both fields are set once per instance, so a configuration change is only seen by a newly
    // built bean.
    DBOXS = DBObjectAccess.get(); // DBOXS - abbreviation for Database Object Access Server
    cQueryTemplates = ConfigMap.get().getSubConfig("SBNews", "QueryTemplates"); // get the Subconfig: which Tablename, which Param and the corresponding query
    
  }

  //Methods

  public Map getQueryTemplates () {
      return cQueryTemplates;
  }



    /** Testmethod */
    public static void main (String[] args) {
      try {
        SBNewsIF s = SBNewsSingleton.get().getSBNews();
        NewsDataDC resNewsData = null;

        // stores (inserts) a newsDC
        NewsDC news = new NewsDC();
        try {
          news.setFormatterPool(Locale.GERMAN);
        } catch (Exception e) {}

        // GregorianCalendar months count from zero, so month 1 is February.
        GregorianCalendar cal = new GregorianCalendar(2003, 1, 1);
        news.setValidFrom(cal.getTime());
        cal.set(2004, 1, 1);
        news.setValidTo(cal.getTime());
        news.setIsMandatory(new Boolean(false));
        news.setObjectStateID(new Long(SBNewsConstants.OBJECTSTATE_INACTIVE));
        news.setObjectStateInternalID(new Long(SBNewsConstants.OBJECTSTATE_ACTIVE));
        news.setTopic("Jonas debuggt seinen Code.");
        try {
          s.createNews("TSTUSR", "TSTUSR", news, Locale.GERMAN);
        } catch (StoreException st) { System.out.println("Error during createNews() " + st); }
        Long newsID = news.getObjectID();

        // stores (inserts) several newsDataDC
        NewsDataDC newsData = null;
        NewsDataDC storedNewsDataDC = null;
        Long newsDataID = null;
        newsData = new NewsDataDC();
        try {
          newsData.setFormatterPool(Locale.GERMAN);
        } catch (Exception e) {}
        String [] codes =  {"de", "en", "es", "fr", "it"};
        // The bound 5 must match the length of codes; each pass stores one entry per language code
        // under the same newsID.
        for (int i = 0; i < 5; ++ i){
          newsData = new NewsDataDC();
          newsData.setNewsID(newsID);
          newsData.setTitle("Musterfirma ist erfolgreichste IT-Beratungsfirma 2003");
          newsData.setText("Dank der hervorragend ausgebildeten, engagierten Mitarbeiter ist Musterfirma von der internationalen Fachpresse zur erfolgreichsten Beratungsfirma 2003 gewählt worden.");
          newsData.setLanguageCode(codes[i]);
          try {
            resNewsData = s.createNewsData("TSTUSR", "TSTUSR", newsData, Locale.GERMAN);

          }catch(StoreException st){System.out.println("Error during createNewsData() " + st); }
          System.out.println("ObjectID des NewsDataDC: " +resNewsData.getObjectID());
          storedNewsDataDC = new NewsDataDC();
          storedNewsDataDC.setNewsID(newsData.getNewsID());
          storedNewsDataDC.setTitle(newsData.getTitle());
          storedNewsDataDC.setText(newsData.getText());
          storedNewsDataDC.setLanguageCode( newsData.getLanguageCode());
          // createNewsData returns the object it was given, so this is the id set on newsData by
          // the store; after the loop it holds the id of the last entry only.
          newsDataID = newsData.getObjectID();
          newsData = null;
        }

        // call of several select methods
        try {
          s.getAllNewsDataForNews(newsID, Locale.GERMAN);
          // Asks for rows 1 to 20 together with the hit count; the surrounding wildcards would be
          // added by getAllNews anyway.
          s.getAllNews("%Jonas%", new Integer(1), new Integer(20),
                       SBNewsConstants.QUERY_MODE_RESULT_COUNT, Locale.GERMAN);
          resNewsData = null;
          s.getNews(newsID, Locale.GERMAN);
          resNewsData = s.getNewsData(newsDataID, Locale.GERMAN);
          s.isExistingNews("Jonas debuggt seinen Code.");
          s.isExistingNewsData(newsID, storedNewsDataDC.getLanguageCode());
        } catch (QueryException q) { System.out.println("Error during complex selects " + q); }

        // deletes, based on the IDs of the stored items, the news and the newsdata
        try {
          // Only the last stored language entry is deleted before the parent news item.
          s.deleteNewsData(newsDataID);
        } catch (DeleteException d) { System.out.println("Error during deleteNewsData() " + d); }
        try {
          s.deleteNews(newsID);
        } catch (DeleteException d) { System.out.println("Error during deleteNews() " + d); }
      }catch(InitException ie){}
    }


  /**
   * Creates a news item.
   * @param  mUserID  user id of the executing database user
   * @param  mExecUserID user id of the business object user (the real business user that is checked in)
   * @param  pNewsDC        a News business object or DC 
   * @param  pLocale  a Locale object
   * @throws StoreException
   * @return NewsDC news business object data container
   */
  public NewsDC createNews(String mUserID, String mExecUserID, NewsDC pNewsDC, Locale pLocale) throws StoreException {
    if(pNewsDC.getObjectID() == null && mExecUserID != null){
      pNewsDC.setCreatedBy(mExecUserID);
    }
    else if(mExecUserID != null){
      pNewsDC.setChangedBy(mExecUserID);
    }
    int txid = -1;
    try {
      txid = DBOXS.beginTransaction();
      DBOXS.store(txid, pNewsDC);
      DBOXS.endTransaction(txid);
      return pNewsDC;
    }catch (Exception e) {
      // Any failure, including one from beginTransaction, is wrapped so callers only see
      // StoreException.
      throw new StoreException("createNews() error storing to database.", e);
    } finally {
      // Runs on every path, also after a successful endTransaction, and with txid still -1 when
      // beginTransaction threw.
      DBOXS.abortTransaction(txid);
    }
  }

  /**
   * Deletes a news item.
   * @param  pNewsID  news id of news item to delete
   * @throws DeleteException
   */
  public void deleteNews(Long pNewsID) throws DeleteException {
    int txid = -1;
    try {
      txid = DBOXS.beginTransaction();
      DBOXS.deleteById(txid, new NewsDC(), pNewsID);
      DBOXS.endTransaction(txid);
    }catch (Exception e) {
      // Unlike the create and query methods, abort runs only on failure, not after a successful
      // commit.
      DBOXS.abortTransaction(txid);
      throw new DeleteException("deleteNews() error deleting news item.", e);
    }
  }

  /**
   * Creates a news text item.
   * @param  mUserID  user id of the executing database user
   * @param  mExecUserID user id of the business object user (the real business user that is checked in)
   * @param  pNewsDataDC        a NewsData business object or DC 
   * @param  pLocale  a Locale object
   * @throws StoreException
   * @return NewsDataDC news data business object data container
   */
  public NewsDataDC createNewsData(String mUserID, String mExecUserID, NewsDataDC pNewsDataDC, Locale pLocale) throws StoreException {
    if(pNewsDataDC.getObjectID() == null && mExecUserID != null){
      pNewsDataDC.setCreatedBy(mExecUserID);
    }
    else if(mExecUserID != null){
      pNewsDataDC.setChangedBy(mExecUserID);
    }
    int txid = -1;
    try {
      txid = DBOXS.beginTransaction();
      DBOXS.store(txid, pNewsDataDC);
      DBOXS.endTransaction(txid);
      return pNewsDataDC;
    }catch (Exception e) {
      throw new StoreException("createNewsData() error storing to database.", e);
    } finally {
      DBOXS.abortTransaction(txid);
    }
  }

  /**
   * Deletes a news text item.
   * @param  pNewsDataID  news data id of news text item to delete
   * @throws DeleteException
   */
  public void deleteNewsData(Long pNewsDataID) throws DeleteException {
    int txid = -1;
    try {
      txid = DBOXS.beginTransaction();
      // The empty NewsDataDC only selects the type; the row is chosen by pNewsDataID.
      DBOXS.deleteById(txid, new NewsDataDC(), pNewsDataID);
      DBOXS.endTransaction(txid);
    }catch (Exception e) {
      DBOXS.abortTransaction(txid);
      throw new DeleteException("deleteNewsData() error deleting news entry.", e);
    }
  }



    /**
     * Gets a list of News items according the specified query parameters.
     * @param  pQuicksearchText - string to match news topic.
     * @param  pFromIndex - first index
     * @param  pToIndex - last index
     * @param  pMode - select mode
     * @param  pLocale - user's locale
     * @throws QueryException
     * @return resultObject a list of news business object
     */
    public ResultObject getAllNews  (String pQuicksearchText, Integer pFromIndex, Integer pToIndex, int pMode, Locale pLocale) throws QueryException {
      // Passes no limited codes, the case of a local system.
      return getAllNews(pQuicksearchText, null, pFromIndex, pToIndex, pMode, pLocale);
    }

    /**
     * Gets a list of News items according the specified query parameters.
     * @param  pQuicksearchText - string to match news topic.
     * @param  pLimitedCodes - is null in local system, in global system the list of limited codes of the connected local systems
     * @param  pFromIndex - first index
     * @param  pToIndex - last index
     * @param  pMode - select mode
     * @param  pLocale - user's locale
     * @throws QueryException
     * @return resultObject a list of news business object
     */
    public ResultObject getAllNews  (String pQuicksearchText, String[] pLimitedCodes, Integer pFromIndex, Integer pToIndex, int pMode, Locale pLocale) throws QueryException{
        final ResultObject mRes = ResultObject.newInstanceOfResultObject();
        Object[] mParams = null; 
        String[] mParamNames = null; 
        String mTemplate = null;
        String mQuery = null;
        // A null index becomes -1, the marker for "no bound" in the rest of this method.
        int indexFrom = pFromIndex == null ? -1 : pFromIndex.intValue();
        int indexTo = pToIndex == null ? -1 : pToIndex.intValue();
        Integer ito;
        // Upper row limit handed to the template: one past the larger of the two indexes, so a
        // reversed range still covers the start. Example: from 1, to 20 gives 21; from 30, to 20
        // gives 31. With no to-index the limit is null.
        ito = indexTo == -1 ? null : new Integer(Math.max(indexFrom, indexTo) + 1);
        if (((pMode != SBNewsConstants.QUERY_MODE_COUNT_ONLY) && (pMode != SBNewsConstants.QUERY_MODE_RESULT_COUNT) && (pMode != SBNewsConstants.QUERY_MODE_RESULT_ONLY))) {
          throw new QueryException("Illegal query pMode: " + pMode + "!", null);
        }
        // Wraps the search text in LIKE wildcards for a substring match, e.g. "Jonas" becomes
        // "%Jonas%"; wildcards already present are not doubled. An empty string stays empty and is
        // turned into null below, which leaves the topic filter off.
        if (pQuicksearchText != null && pQuicksearchText.length() > 0)
        {
          if (pQuicksearchText.charAt(0) != '%') 
            pQuicksearchText = '%' + pQuicksearchText;
          if(pQuicksearchText.charAt(pQuicksearchText.length() - 1) != '%')
            pQuicksearchText = pQuicksearchText + '%';
        }
        // get query result
        int mTxid = -1;
        try {
          mTxid = DBOXS.beginTransaction();
          // The same template serves both queries; COUNT_SPEC decides whether it yields a count or
          // rows.
          mTemplate = SBeanDB.getQueryTemplate(SBNews.this, getQueryTemplates(), "GetAllNews");
          // execute count query?
          if ((pMode == SBNewsConstants.QUERY_MODE_COUNT_ONLY) || (pMode == SBNewsConstants.QUERY_MODE_RESULT_COUNT) )
          {
            // Values are matched to mParamNames by position, so both arrays must keep the same
            // order and length.
            mParams = new Object[] { "*", // count specification
                                     SQLStringTool.escapeLike(StringTool.emptyToNull(pQuicksearchText)), // topic seach text
                                     SQLStringTool.buildEqualOrInClause(pLimitedCodes, false), // limited codes
                                     ito, // last index
                                     null}; // order by (no ordering for count)
              
            mParamNames = new String[] { "COUNT_SPEC",
                                         "QUICK_SEARCH", 
                                         "LIMITED_CODES",
                                         "TO_IDX", 
                                         "ORDER BY" };
              
            mQuery = DBOXS.expandTemplate(mTemplate, mParams, mParamNames);
              
            // The hit count is set only in the count modes; in QUERY_MODE_RESULT_ONLY it is left
            // untouched.
            mRes.setHitCount(new Long(DBOXS.queryCount(mTxid, mQuery))); // store number of hits
          } // if mode == count

          // execute result query?
          if( (pMode == SBNewsConstants.QUERY_MODE_RESULT_ONLY) || (pMode == SBNewsConstants.QUERY_MODE_RESULT_COUNT))
          {
              // Same parameters as the count query except COUNT_SPEC, which is null so the
              // template selects rows instead of a count.
              mParams = new Object[] { null, // count specification
                                       SQLStringTool.escapeLike(StringTool.emptyToNull(pQuicksearchText)), // topic seach text
                                       SQLStringTool.buildEqualOrInClause(pLimitedCodes, false), // limited codes
                                       ito, // last index
                                       null}; // order by
                
              mParamNames = new String[] { "COUNT_SPEC",
                                           "QUICK_SEARCH", 
                                           "LIMITED_CODES",
                                           "TO_IDX", 
                                           "ORDER BY" };
                
              mQuery = DBOXS.expandTemplate(mTemplate, mParams, mParamNames);
              
              mRes.setResult(new ArrayList());
              // The query fills the list in place with rows indexFrom to indexTo and returns
              // whether more rows follow; the -1 markers are passed through unchanged.
              mRes.setHasMoreResults(new Boolean(DBOXS.query(mTxid, mQuery, NewsDC.class, 
                                                     indexFrom, indexTo, mRes.getResult())));
          }// if mode == result
          DBOXS.endTransaction(mTxid);
          return mRes;
        }catch (Exception e) {
            throw new QueryException("getAllNews error querying database.", e);
        } finally {
            DBOXS.abortTransaction(mTxid);
        }
    }


  /**
   * Gets a list of newsData items of the news according the specified news id.
   * @param  pNewsID - news id of news for which newsData items are searched
   * @param  pLocale - user's locale
   * @throws QueryException
   * @return ArrayList a list of newsData business object
   */
  public ArrayList getAllNewsDataForNews (Long pNewsID, Locale pLocale) throws QueryException{
      Object[] mParams = null; 
      String[] mParamNames = null; 
      String mTemplate = null;
      String mQuery = null;
      int txid = -1;
      try {
        txid = DBOXS.beginTransaction();
        mTemplate = SBeanDB.getQueryTemplate(SBNews.this, getQueryTemplates(), "GetAllNewsDataForNews");
        mParams = new Object[] { pNewsID,// news id 
                                 null}; // order by
          
        mParamNames = new String[] { "NEWS_ID",
                                     "ORDER BY" };
          
        mQuery = DBOXS.expandTemplate(mTemplate, mParams, mParamNames);
        ArrayList al = DBOXS.query(txid, mQuery, NewsDataDC.class);
        DBOXS.endTransaction(txid);
        return al;
      }catch (Exception e) {
        throw new QueryException("getAllNewsDataForNews() error querying database.", e);
      } finally {
        DBOXS.abortTransaction(txid);
      }
  }

  /**
   * Gets a news item according the specified news id.
   * @param  pNewsID - news id of news item for which news item is searched
   * @param  pLocale - user's locale
   * @throws QueryException
   * @return NewsDC a news business object
   */
  public NewsDC getNews (Long pNewsID, Locale pLocale) throws QueryException{
      Object[] mParams = null; 
      String[] mParamNames = null; 
      String mTemplate = null;
      String mQuery = null;
      int txid = -1;
      try {
        txid = DBOXS.beginTransaction();
        mTemplate = SBeanDB.getQueryTemplate(SBNews.this, getQueryTemplates(), "GetNews");
        mParams = new Object[] { pNewsID };
          
        mParamNames = new String[] { "NEWS_ID"};
          
        mQuery = DBOXS.expandTemplate(mTemplate, mParams, mParamNames);
        ArrayList al = DBOXS.query(txid, mQuery, NewsDC.class);
        DBOXS.endTransaction(txid);

        // Checked after the commit, so a not-found result still ends the transaction cleanly.
        if (al.size() != 1)
          throw new QueryException("" + al.size() + " news items found, not unique for news_id " + pNewsID , null);

        return (NewsDC) al.get(0);

      }catch (Exception e) {
        throw new QueryException("getNews() error querying database.", e);
      } finally {
        DBOXS.abortTransaction(txid);
      }
  }

  /**
   * Gets a newsData item according the specified newsData id.
   * @param  pNewsDataID - newsData id of newsData item for which newsData item is searched
   * @param  pLocale - user's locale
   * @throws QueryException
   * @return NewsDataDC a newsData business object
   */
  public NewsDataDC getNewsData (Long pNewsDataID, Locale pLocale) throws QueryException{
      Object[] mParams = null; 
      String[] mParamNames = null; 
      String mTemplate = null;
      String mQuery = null;
      int txid = -1;
      try {
        txid = DBOXS.beginTransaction();
        mTemplate = SBeanDB.getQueryTemplate(SBNews.this, getQueryTemplates(), "GetNewsData");
        mParams = new Object[] { pNewsDataID }; 
          
        mParamNames = new String[] { "NEWS_DATA_ID" };
          
        mQuery = DBOXS.expandTemplate(mTemplate, mParams, mParamNames);
        ArrayList al = DBOXS.query(txid, mQuery, NewsDataDC.class);
        DBOXS.endTransaction(txid);

        if (al.size() != 1)
          throw new QueryException("" + al.size() + " news items found, not unique for news_data_id " + pNewsDataID , null);

        return (NewsDataDC) al.get(0);
      }catch (Exception e) {
        throw new QueryException("getNewsData() error querying database.", e);
      } finally {
        DBOXS.abortTransaction(txid);
      }
  }

  /**
   * Checks if a given topic text already exists in any news item.
   * @param  pTopic - topic text to be checks
   * @throws QueryException
   * @return true if text exists
   */
  public boolean isExistingNews (String pTopic) throws QueryException{
      Object[] mParams = null; 
      String[] mParamNames = null; 
      String mTemplate = null;
      String mQuery = null;
      int txid = -1;
      try {
          txid = DBOXS.beginTransaction();
          mTemplate = SBeanDB.getQueryTemplate(SBNews.this, getQueryTemplates(), "IsExistingNews");
          mParams = new Object[] { pTopic };
          mParamNames = new String[] { "TOPIC" };
          mQuery = DBOXS.expandTemplate(mTemplate, mParams, mParamNames);
          ArrayList al = DBOXS.query(txid, mQuery, NewsDC.class);
          DBOXS.endTransaction(txid);
          // A null list is treated as an error, not as "not found".
          if (al == null)
            throw new QueryException("isExistingNews() query produces null result", null);
          if (al.size() <= 0)
            return false;
          return true;
      }catch (Exception e) {
        throw new QueryException("isExistingNews() error querying database.", e);
      } finally {
        DBOXS.abortTransaction(txid);
      }
  }

  /**
   * Checks if a given topic text with the given language code already exists in any news text item.
   * @param  pNewsDataID - newsData id of news item for which a newsData item to check is searched
   * @param  pLanguageCode - language code of text to be checks
   * @throws QueryException
   * @return true if text exists
   */
  public boolean isExistingNewsData (Long pNewsDataID, String pLanguageCode) throws QueryException{
      Object[] mParams = null; 
      String[] mParamNames = null; 
      String mTemplate = null;
      String mQuery = null;
      int txid = -1;
      try {
          txid = DBOXS.beginTransaction();
          mTemplate = SBeanDB.getQueryTemplate(SBNews.this, getQueryTemplates(), "IsExistingNewsData");
          mParams = new Object[] { pNewsDataID, pLanguageCode };
          mParamNames = new String[] { "NEWS_ID", "LANGUAGE_ID" };
          mQuery = DBOXS.expandTemplate(mTemplate, mParams, mParamNames);
          ArrayList al = DBOXS.query(txid, mQuery, NewsDataDC.class);
          DBOXS.endTransaction(txid);
            
          if (al == null)
            throw new QueryException("isExistingNewsData() query produces null result", null);
          if (al.size() <= 0)
            return false;
          return true;
      }catch (Exception e) {
        throw new QueryException("isExistingNewsData() error querying database.", e);
      } finally {
        DBOXS.abortTransaction(txid);
      }
  }

    /**
     * Get a list of all active news items.
     * @param pLanguageCode - user's language
     * @return ArrayList list of all news entry data containers matching the given criteria.
     * @throws SBeanException if there happen any errors due to database access.
     */
    public ArrayList getAllActiveNews (String pLanguageCode) throws SBeanException {
        return getAllActiveNews(pLanguageCode, null);
    }

    /**
     * Get a list of all active news items.
     * @param pLanguageCode - user's language
     * @param pLimitedCodes - limited codes of global system. NULL by default. 
     * @return ArrayList list of all news entry data containers matching the given criteria.
     * @throws SBeanException if there happen any errors due to database access.
     */
    public ArrayList getAllActiveNews (String pLanguageCode, String[] pLimitedCodes) throws SBeanException {
        int txid = -1;
        try {
            String template = null;
            txid = DBOXS.beginTransaction();

            Object[] params = {new Integer(SBNewsConstants.OBJECTSTATE_ACTIVE),
                                SQLStringTool.buildEqualOrInClause(pLimitedCodes, false), // limited codes
                                pLanguageCode};
            String[] paramNames = {"STATE_ACTIVE", "LIMITED_CODES", "LANGUAGE"};
            template = SBeanDB.getQueryTemplate(SBNews.this, cQueryTemplates, "SelectAllActiveNews");
            String query = DBOXS.expandTemplate(template, params, paramNames);

            final ArrayList al = DBOXS.query(txid, query, NewsEntryDC.class);
            DBOXS.endTransaction(txid);
            return al;
        } catch (Exception e){
            throw new SBeanException("getRequiredNewsForUser() error querying database.", e);
        } finally {
            DBOXS.abortTransaction(txid);
        }        
    }

    /**
     * Get a list of all mandatory, unread news items for the given user and its segment.
     * @param  pUserId        object id of the user for which the news items should be found.
     * @param  pUserSegmentId user segment of the user.
     * @param  pLocale        Locale of user.
     * @return ArrayList      list of all news entry data containers matching the given criteria.
     * @throws SBeanException if there happen any errors due to database access.
     */
    public ArrayList getRequiredNewsForUser (Long pUserId, Long pUserSegmentId, Locale pLocale) 
                      throws SBeanException
    {        
      // Mandatory and unread only, with no row limit.
      return getNews(pUserId, pUserSegmentId, true, true, null, pLocale);
    }

    /**
     * Get a list of news items for the given user and its segment.
     * @param  pUserId        object id of the user for which the news items should be found.
     * @param  pUserSegmentId user segment of the user.
     * @param  maxCount       maximum number of news items.
     * @param  pLocale        Locale of user.
     * @return ArrayList      list of all news entry data containers matching the given criteria.
     * @throws SBeanException if there happen any errors due to database access.
     */
    public ArrayList getNewsForUser (Long pUserId, Long pUserSegmentId, Long maxCount, Locale pLocale) 
                      throws SBeanException
    {        
      // All news available to the user, cut to maxCount rows by the template's TO_IDX.
      return getNews(pUserId, pUserSegmentId, false, false, maxCount, pLocale);
    }

    /**
     * Get a list of news items for the given user and its segment.
     * @param  pUserId        object id of the user for which the news items should be found.
     * @param  pUserSegmentId user segment of the user.
     * @param  mandatoryOnly - only mandatory news items (true) or all available news items (false)
     * @param  unreadOnly - only news items which have not been read (true) or all available news items (false)
     * @param  pLocale        Locale of user.
     * @return ArrayList      list of all news entry data containers matching the given criteria.
     * @throws SBeanException if there happen any errors due to database access.
     */
    public ArrayList getNews (Long pUserId, Long pUserSegmentId, boolean mandatoryOnly, boolean unreadOnly, Long maxCount, Locale pLocale) 
                      throws SBeanException
    {        
      return getNews(pUserId, pUserSegmentId, null, mandatoryOnly, unreadOnly, maxCount, pLocale);
    }

    /**
     * Get a list of news items for the given user and its segment.
     * @param  pUserId        object id of the user for which the news items should be found.
     * @param  pUserSegmentId user segment of the user.
     * @param  pLimitedCodes - is null in local system, in global system the list of limited codes of the connected local systems
     * @param  mandatoryOnly - only mandatory news items (true) or all available news items (false)
     * @param  unreadOnly - only news items which have not been read (true) or all available news items (false)
     * @param  pLocale        Locale of user.
     * @return ArrayList      list of all news entry data containers matching the given criteria.
     * @throws SBeanException if there happen any errors due to database access.
     */
    public ArrayList getNews (Long pUserId, Long pUserSegmentId, String[] pLimitedCodes, boolean mandatoryOnly, boolean unreadOnly, Long maxCount, Locale pLocale) 
                      throws SBeanException
    {
      // The language and country of the locale pick the text to show; the default news language is
      // passed as well, which the template can use when the user's language has no entry.
      if(pLocale == null){
          throw new SBeanException("User's Locale must be set!", null);
      }
      int txid = -1;
      try {
          String template = null;
          txid = DBOXS.beginTransaction();
          
          final String defLanguage = SBNewsConstants.NEWS_DEF_LOCALE.getLanguage();
          
          // Parameter values and names are paired by position; adding a parameter needs a change
          // in both arrays in the same place.
          Object[] params = {pUserId, pUserSegmentId, 
                              SQLStringTool.buildEqualOrInClause(pLimitedCodes, false),
                              new Integer(FCO_CONSTS.DISPTEXT_SEGMENT_GLOBAL),
                              new Integer(SBNewsConstants.OBJECTSTATE_ACTIVE),
                              new Integer(SBNewsConstants.OBJECTSTATE_ACTIVE),
                              (mandatoryOnly ? new Long(1) : null),
                              (unreadOnly ? "*" : null),
                              defLanguage,
                              null,
                              null,
                              maxCount,
                              (pLocale == null ? null : pLocale.getLanguage()),
                              (pLocale == null ? null : pLocale.getCountry())}; 
                              
          String[] paramNames = {"USERID", "USER_SEGMENT", "LIMITED_CODES", "GLOBAL_SEGMENT", "STATE_ACTIVE",
                                  "STATEINTERNAL_ACTIVE", "ISMANDATORY", "UNREAD_ONLY", "DEFAULTLANGUAGE",
                                  "COUNT_SPEC", "ORDER_BY", "TO_IDX", "LANGUAGE", "COUNTRY"};
          
          template = SBeanDB.getQueryTemplate(SBNews.this, cQueryTemplates, "SelectNewsOverview");
          String query = DBOXS.expandTemplate(template, params, paramNames);

          // A query ausführen
          final ArrayList al = DBOXS.query(txid, query, NewsEntryDC.class);

          DBOXS.endTransaction(txid);
          return al;
      }catch (Exception e){
          throw new SBeanException("getRequiredNewsForUser() error querying database.", e);
      } finally {
          DBOXS.abortTransaction(txid);
      }
    }


    /**
     * Count the mandatory, unread news items for the given user and its segment.
     * @param  pUserId        object id of the user for which the news items should be found.
     * @param  pUserSegmentId user segment of the user.
     * @param  pLocale        Locale of user.
     * @return int            number of news items matching the given criteria.
     * @throws SBeanException if there happen any errors due to database access.
     */
    public int getRequiredNewsCountForUser (Long pUserId, Long pUserSegmentId, Locale pLocale) 
                      throws SBeanException
    {
      if(pLocale == null){
          throw new SBeanException("User's Locale must be set!", null);
      }
      int txid = -1;
      try {
          txid = DBOXS.beginTransaction();
          String template = null;
          
          final String defLanguage = SBNewsConstants.NEWS_DEF_LOCALE.getLanguage();
          
          // Parameter values and names are paired by position and differ from getNews, since there
          // is no LIMITED_CODES entry here.
          Object[] params = {pUserId, pUserSegmentId,
                              new Integer(FCO_CONSTS.DISPTEXT_SEGMENT_GLOBAL),
                              new Integer(SBNewsConstants.OBJECTSTATE_ACTIVE),
                              new Integer(SBNewsConstants.OBJECTSTATE_ACTIVE),
                              new Long(1),
                              "*",
                              defLanguage,
                              "*",
                              null,
                              null,
                              (pLocale == null ? null : pLocale.getLanguage()),
                              (pLocale == null ? null : pLocale.getCountry())};
          
          String[] paramNames = {"USERID", "USER_SEGMENT", "GLOBAL_SEGMENT", "STATE_ACTIVE",
                                  "STATEINTERNAL_ACTIVE", "ISMANDATORY", "UNREAD_ONLY", "DEFAULTLANGUAGE",
                                  "COUNT_SPEC", "ORDER_BY", "TO_IDX", "LANGUAGE", "COUNTRY"};
          
          template = SBeanDB.getQueryTemplate(SBNews.this, cQueryTemplates, "SelectNewsOverview");
          String query = DBOXS.expandTemplate(template, params, paramNames);

          // A query ausführen
          final ArrayList al = DBOXS.query(txid, query, CountDC.class);

          DBOXS.endTransaction(txid);
          
          Long lcount = null;
          
          // Anything other than exactly one count row, or a row with a null count, ends in an
          // exception.
          if(al.size() == 1){
              lcount = ((CountDC)al.get(0)).getCount();
          }
          
          if(lcount == null){
              throw new SBeanException("getRequiredNewsForUser() cannot determine count.", null);
          }
          
          // A count above Integer.MAX_VALUE would wrap when narrowed to int.
          return lcount.intValue();
      }catch (Exception e){
          throw new SBeanException("getRequiredNewsForUser() error querying database.", e);
      } finally {
          DBOXS.abortTransaction(txid);
      }
    }

    /**
     * Update given NewsReadBy objects to mark the news as confirmed
     * @param pConfirmedNews  list of NewsReadByDC objects to be stored
     * @throws SBeanException if there happen any errors due to database access.
     */
    public void confirmNews (ArrayList pConfirmedNews, Locale pLocale) throws SBeanException {
        // kill all objectIds
        for (int i=0; i<pConfirmedNews.size(); i++) {
            ((NewsReadByDC) pConfirmedNews.get(i)).clearObjectId();
        }

        int txid = -1;
        try {
            // (1) Beginn der Transaktion anfordern
            txid = DBOXS.beginTransaction();
            // (2) Daten A das DBOXS übermitteln
            DBOXS.store(txid, pConfirmedNews);
            // (3) Transaktion beenden
            DBOXS.endTransaction(txid);
        } catch (Exception e) {
            throw new SBeanException("confirmNews() error storing to database.", e);
        } finally {
            DBOXS.abortTransaction(txid);
        }
    }  

      /**
       * Returns the news entry data container that matches the given news id
       * @param   pNewsID               an Long instance containing the primary key of the DC.
       * @param   pLocale               Locale of user.
       * @return  NewsEntryDC           a NewsEntry Data Container object.
       * @throws  SBeanException        thrown if the database statement fails.
       */
      public NewsEntryDC getNewsEntry(Long pNewsID, Locale pLocale) throws SBeanException {
        if(pLocale == null){
          throw new SBeanException("User's Locale must be set!", null);
        }
        int txid = -1;
        try {
          txid = DBOXS.beginTransaction();
          final String defLanguage = SBNewsConstants.NEWS_DEF_LOCALE.getLanguage();
          // pLocale is checked above, so getLanguage and getCountry are not called on null here.
          Object[] params = {pNewsID, defLanguage, pLocale.getLanguage(), pLocale.getCountry()};
          String[] paramNames = {"NEWS_ID", "DEFAULTLANGUAGE", "LANGUAGE", "COUNTRY"};
          final String template = SBeanDB.getQueryTemplate(SBNews.this, cQueryTemplates, "SelectNews");
          
          final String query = DBOXS.expandTemplate(template, params, paramNames);
    
          // A query ausführen
          final ArrayList al = DBOXS.query(txid, query, NewsEntryDC.class);
    
          DBOXS.endTransaction(txid);
          if(al.size() == 1){
            return (NewsEntryDC) al.get(0);
          } else if (al.size() <=1){
            throw new SBeanException("getNews() error querying database. News with id " + pNewsID + " not found", null);
          } else {
            // prefer the entry in the user's language, otherwise take the second one
            if(((NewsEntryDC)al.get(0)).getLanguageCode().equalsIgnoreCase(pLocale.getLanguage())){
              return (NewsEntryDC)al.get(0);
            } else {
              return (NewsEntryDC)al.get(1);
            }
          }
        }catch (Exception e) {
          throw new SBeanException("getNews() error querying database.", e);
        } finally {
          DBOXS.abortTransaction(txid);
        }
      }

}
