/*
 * Exposes the news service through static calls that share one path: write a trace line on the
 * news debug channel, look up the SBNewsIF bean through BeanLocatorUtility, forward the arguments,
 * localize the returned data containers for the caller's locale, and return them. Any Exception
 * raised after the trace line, including a failed bean lookup, is wrapped in a BANewsException
 * with a short message. No state is kept between calls. setNewsState is the one method that chains
 * others: it reads a news item and saves it back.
 */
package com.jalnenor.ecim.foundation.business.sbeanaccess;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.business.sbcommon.NewsDC;
import com.jalnenor.ecim.foundation.business.sbcommon.NewsDataDC;
import com.jalnenor.ecim.foundation.business.sbcommon.NewsEntryDC;
import com.jalnenor.ecim.foundation.business.sbcommon.SBNewsConstants;
import com.jalnenor.ecim.foundation.business.sbcommon.SBNewsIF;
import com.jalnenor.ecim.foundation.business.sbcommon.SBNewsSingleton;
import com.jalnenor.ecim.foundation.business.sbcommon.blu.BeanLocatorUtility;
import com.jalnenor.ecim.foundation.dbx.ResultObject;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Holds only static methods and uses the inherited localizeDC on result objects, lists and single
 * containers alike.
 */
public class BANews extends BeanAccess
  {
    /**
     * Pages through news matching the quick-search text between the given indexes. The query mode
     * is fixed to SBNewsConstants.QUERY_MODE_RESULT_COUNT, so callers cannot pick another mode
     * here.
     */
    public static ResultObject getAllNews(final String pQuicksearchText, final Integer pFromIndex,
        final Integer pToIndex, final Locale pLocale)
        throws BANewsException, InitException
      {
        // The trace call sits before the try block, so a failure in Dbg or SBNewsSingleton reaches
        // the caller unwrapped, unlike failures in the service call.
        Dbg.get().println(SBNewsSingleton.get().dbg2, BANews.class, null, "getAllNews: Start of method.");

        try
          {
            // The bean is looked up anew on every call, and a lookup failure lands in the catch
            // below as a BANewsException.
            final SBNewsIF mNews = BeanLocatorUtility.get().getSBNews();

            final ResultObject result = mNews.getAllNews(pQuicksearchText, pFromIndex, pToIndex,
                SBNewsConstants.QUERY_MODE_RESULT_COUNT, pLocale);
            // Localization runs on the whole ResultObject before it is returned; if it throws, the
            // caller gets no result, only the wrapped exception.
            localizeDC(result, pLocale);

            return result;
          }
        catch (final Exception e)
          {
            throw new BANewsException("Unable to retrieve the news list.", e);
          }
      }

    /**
     * Works like the other getAllNews, with pLimitedCodes passed unchanged to the service between
     * the search text and the index range.
     */
    public static ResultObject getAllNews(final String pQuicksearchText, final String[] pLimitedCodes,
        final Integer pFromIndex, final Integer pToIndex, final Locale pLocale)
        throws BANewsException, InitException
      {
        Dbg.get().println(SBNewsSingleton.get().dbg2, BANews.class, null, "getAllNews: Start of method.");

        try
          {
            final SBNewsIF mNews = BeanLocatorUtility.get().getSBNews();

            final ResultObject result = mNews.getAllNews(pQuicksearchText, pLimitedCodes, pFromIndex, pToIndex,
                SBNewsConstants.QUERY_MODE_RESULT_COUNT, pLocale);
            localizeDC(result, pLocale);

            return result;
          }
        catch (final Exception e)
          {
            throw new BANewsException("Unable to retrieve the news list.", e);
          }
      }

    /**
     * Loads the news data items for one news ID and localizes the returned ArrayList as a whole
     * before handing it back.
     */
    public static ArrayList getAllNewsDataForNews(final Long pNewsID, final Locale pLocale)
        throws BANewsException, InitException
      {
        Dbg.get().println(SBNewsSingleton.get().dbg2, BANews.class, null, "getAllNewsDataForNews: Start of method.");

        try
          {
            final SBNewsIF mNews = BeanLocatorUtility.get().getSBNews();

            final ArrayList result = mNews.getAllNewsDataForNews(pNewsID, pLocale);
            localizeDC(result, pLocale);

            return result;
          }
        catch (final Exception e)
          {
            throw new BANewsException("Unable to retrieve the news data list.", e);
          }
      }

    /**
     * Returns the container the service hands back rather than pNewsDC. setNewsState relies on
     * this method to save a changed state.
     */
    public static NewsDC createNews(final String mUserID, final String mExecUserID, final NewsDC pNewsDC,
        final Locale pLocale)
        throws BANewsException, InitException
      {
        Dbg.get().println(SBNewsSingleton.get().dbg2, BANews.class, null, "createNews: Start of method.");

        try
          {
            final SBNewsIF mNews = BeanLocatorUtility.get().getSBNews();

            final NewsDC newsDC = mNews.createNews(mUserID, mExecUserID, pNewsDC, pLocale);

            // localize is called inside the try, so a null result from the service surfaces as a
            // NullPointerException wrapped in BANewsException rather than as a null return.
            newsDC.localize(pLocale);
            return newsDC;
          }
        catch (final Exception e)
          {
            throw new BANewsException("Unable to create/update a given news.", e);
          }
      }

    /**
     * Mirrors createNews for a single news data container, localizing the object the service
     * returns before handing it back.
     */
    public static NewsDataDC createNewsData(final String mUserID, final String mExecUserID,
        final NewsDataDC pNewsDataDC, final Locale pLocale)
        throws BANewsException, InitException
      {
        Dbg.get().println(SBNewsSingleton.get().dbg2, BANews.class, null, "createNewsData: Start of method.");

        try
          {
            final SBNewsIF mNews = BeanLocatorUtility.get().getSBNews();

            final NewsDataDC mNewsDataDC = mNews.createNewsData(mUserID, mExecUserID, pNewsDataDC, pLocale);

            mNewsDataDC.localize(pLocale);
            return mNewsDataDC;
          }
        catch (final Exception e)
          {
            throw new BANewsException("Unable to create/update a given news data item.", e);
          }
      }

    /**
     * Deletes by ID and returns nothing. A null ID is still forwarded, and the error message would
     * then read "Unable to delete news 'null'."
     */
    public static void deleteNews(final Long pNewsID)
        throws BANewsException, InitException
      {
        Dbg.get().println(SBNewsSingleton.get().dbg2, BANews.class, null, "deleteNews: Start of method.");

        try
          {
            final SBNewsIF mNews = BeanLocatorUtility.get().getSBNews();

            mNews.deleteNews(pNewsID);
          }
        catch (final Exception e)
          {
            throw new BANewsException("Unable to delete news '" + pNewsID + "'.", e);
          }
      }

    /**
     * As in deleteNews, the ID is concatenated into the error message, so it is shown whenever the
     * service call fails.
     */
    public static void deleteNewsData(final Long pNewsDataID)
        throws BANewsException, InitException
      {
        Dbg.get().println(SBNewsSingleton.get().dbg2, BANews.class, null, "deleteNewsData: Start of method.");

        try
          {
            final SBNewsIF mNews = BeanLocatorUtility.get().getSBNews();

            mNews.deleteNewsData(pNewsDataID);
          }
        catch (final Exception e)
          {
            throw new BANewsException("Unable to delete news data '" + pNewsDataID + "'.", e);
          }
      }

    /**
     * Returns the service's answer for the topic unchanged; nothing is localized because only a
     * boolean comes back.
     */
    public static boolean isExistingNews(final String pTopic)
        throws BANewsException, InitException
      {
        Dbg.get().println(SBNewsSingleton.get().dbg2, BANews.class, null, "isExistingNews: Start of method.");

        try
          {
            final SBNewsIF mNews = BeanLocatorUtility.get().getSBNews();

            return mNews.isExistingNews(pTopic);
          }
        catch (final Exception e)
          {
            throw new BANewsException("Unable to check news topic '" + pTopic + "'.", e);
          }
      }

    /**
     * Checks one data item by ID together with a language code. Both values appear in the error
     * message, for example "42/de" for ID 42 and code "de".
     */
    public static boolean isExistingNewsData(final Long pNewsDataID, final String pLanguageCode)
        throws BANewsException, InitException
      {
        Dbg.get().println(SBNewsSingleton.get().dbg2, BANews.class, null, "isExistingNewsData: Start of method.");

        try
          {
            final SBNewsIF mNews = BeanLocatorUtility.get().getSBNews();

            return mNews.isExistingNewsData(pNewsDataID, pLanguageCode);
          }
        catch (final Exception e)
          {
            throw new BANewsException("Unable to check news '" + pNewsDataID + "/" + pLanguageCode + "'.", e);
          }
      }

    /**
     * Loads a single news container and localizes it in place before returning it. setNewsState
     * calls this first to obtain the current item.
     */
    public static NewsDC getNews(final Long pNewsID, final Locale pLocale)
        throws BANewsException, InitException
      {
        Dbg.get().println(SBNewsSingleton.get().dbg2, BANews.class, null, "getNewsData: Start of method.");

        try
          {
            final SBNewsIF mNews = BeanLocatorUtility.get().getSBNews();

            final NewsDC mNewsDC = mNews.getNews(pNewsID, pLocale);

            mNewsDC.localize(pLocale);
            return mNewsDC;
          }
        catch (final Exception e)
          {
            throw new BANewsException("Unable to load news item '" + pNewsID + "'.", e);
          }
      }

    public static NewsDataDC getNewsData(final Long pNewsDataID, final Locale pLocale)
        throws BANewsException, InitException
      {
        Dbg.get().println(SBNewsSingleton.get().dbg2, BANews.class, null, "getNewsData: Start of method.");

        try
          {
            // Chains the lookup, the service call and localizeDC in one expression and casts the
            // value localizeDC returns to NewsDataDC. A ClassCastException there is wrapped like
            // any other error.
            return (NewsDataDC) localizeDC(BeanLocatorUtility.get().getSBNews()
                .getNewsData(pNewsDataID, pLocale), pLocale);
          }
        catch (final Exception e)
          {
            throw new BANewsException("Unable to load news data item '" + pNewsDataID + "'.", e);
          }
      }

    /**
     * Changes the state by read-modify-write: it loads the full news via getNews, sets only the
     * object state ID, and saves the whole container again through createNews, so every other
     * field is written back as loaded.
     */
    public static NewsDC setNewsState(final Long pNewsID, final Long pState, final String pUser, final String pExecUser,
        final Locale pLocale)
        throws BANewsException, InitException
      {
        Dbg.get().println(SBNewsSingleton.get().dbg2, BANews.class, null, "setNewsState: Start of method.");

        try
          {
            NewsDC mNewsDC = getNews(pNewsID, pLocale);

            mNewsDC.setObjectStateID(pState);

            // The container returned by createNews replaces the loaded one, so the caller receives
            // what the service produced after the update.
            mNewsDC = createNews(pUser, pExecUser, mNewsDC, pLocale);

            return mNewsDC;
          }
        catch (final Exception e)
          {
            // A BANewsException from getNews or createNews is caught here too and wrapped a second
            // time, so the original cause sits two levels deep.
            throw new BANewsException("Unable to the the state '" + pState + "' for news '" + pNewsID + "'.", e);
          }
      }

    /**
     * Returns the service's count as a plain int; there is nothing to localize.
     */
    public static int getRequiredNewsCountForUser(final Long pUserId, final Long pUserSegmentId, final Locale pLocale)
        throws BANewsException, InitException
      {
        Dbg.get().println(SBNewsSingleton.get().dbg2, BANews.class, null, "getRequiredNewsCountForUser: Start of method.");

        try
          {
            return BeanLocatorUtility.get().getSBNews().getRequiredNewsCountForUser(pUserId, pUserSegmentId, pLocale);
          }
        catch (final Exception e)
          {
            throw new BANewsException("Unable to get the required news count.", e);
          }
      }

    /**
     * Only the language part of the locale reaches the service; for example, Locale.GERMANY is
     * sent as "de". The full locale is then used for localizeDC. A null pLocale throws a
     * NullPointerException inside the try, and that exception is wrapped.
     */
    public static ArrayList getAllActiveNews(final Locale pLocale)
        throws BANewsException, InitException
      {
        Dbg.get().println(SBNewsSingleton.get().dbg2, BANews.class, null, "getRequiredNewsForUser: start of method.");

        try
          {
            final ArrayList mNews = BeanLocatorUtility.get().getSBNews().getAllActiveNews(pLocale.getLanguage());

            localizeDC(mNews, pLocale);

            return mNews;
          }
        catch (final Exception e)
          {
            throw new BANewsException("Could not load all the active news.", e);
          }
      }

    /**
     * Same as the one-argument getAllActiveNews, with pLimitedCodes forwarded after the language
     * code.
     */
    public static ArrayList getAllActiveNews(final Locale pLocale, final String[] pLimitedCodes)
        throws BANewsException, InitException
      {
        Dbg.get().println(SBNewsSingleton.get().dbg2, BANews.class, null, "getRequiredNewsForUser: start of method.");

        try
          {
            final ArrayList mNews = BeanLocatorUtility.get().getSBNews().getAllActiveNews(pLocale.getLanguage(),
                pLimitedCodes);

            localizeDC(mNews, pLocale);

            return mNews;
          }
        catch (final Exception e)
          {
            throw new BANewsException("Could not load all the active news.", e);
          }
      }

    /**
     * Loads the list the service returns for the user and user segment pair and localizes it. Both
     * IDs are named in the error message.
     */
    public static ArrayList getRequiredNewsForUser(final Long pUserId, final Long pUserSegmentId, final Locale pLocale)
        throws BANewsException, InitException
      {
        Dbg.get().println(SBNewsSingleton.get().dbg2, BANews.class, null, "getRequiredNewsForUser: start of method.");

        try
          {
            final ArrayList mNews = BeanLocatorUtility.get().getSBNews().getRequiredNewsForUser(pUserId, pUserSegmentId,
                pLocale);

            localizeDC(mNews, pLocale);

            return mNews;
          }
        catch (final Exception e)
          {
            throw new BANewsException("Could not load the required news for user ID '" + pUserId
                + "' and user segment ID '" + pUserSegmentId + "'.", e);
          }
      }

    /**
     * pAmount is passed through unchanged; any limit it implies is applied by the service, not
     * here.
     */
    public static ArrayList getNewsForUser(final Long pUserId, final Long pUserSegmentId, final Long pAmount,
        final Locale pLocale)
        throws BANewsException, InitException
      {
        Dbg.get().println(SBNewsSingleton.get().dbg2, BANews.class, null, "getNewsForUser: start of method.");

        try
          {
            final ArrayList mNews = BeanLocatorUtility.get().getSBNews().getNewsForUser(pUserId, pUserSegmentId,
                pAmount, pLocale);

            localizeDC(mNews, pLocale);

            return mNews;
          }
        catch (final Exception e)
          {
            throw new BANewsException("Could not load the news for user '" + pUserId + "'.", e);
          }
      }

    /**
     * Hands the caller's list to the service as it is. Nothing is returned or localized, so
     * success means only that no exception was thrown.
     */
    public static void confirmNews(final ArrayList pConfirmedNews, final Locale pLocale)
        throws BANewsException, InitException
      {
        Dbg.get().println(SBNewsSingleton.get().dbg2, BANews.class, null, "confirmNews: start of method.");

        try
          {
            BeanLocatorUtility.get().getSBNews().confirmNews(pConfirmedNews, pLocale);
          }
        catch (final Exception e)
          {
            throw new BANewsException("Could not confirm some news.", e);
          }
      }

    /**
     * Loads one entry container and localizes it in place. As with createNews, a null result
     * becomes a wrapped NullPointerException.
     */
    public static NewsEntryDC getNewsEntry(final Long pNewsID, final Locale pLocale)
        throws BANewsException, InitException
      {
        Dbg.get().println(SBNewsSingleton.get().dbg2, BANews.class, null, "confirmNews: start of method.");

        try
          {
            final NewsEntryDC mNews = BeanLocatorUtility.get().getSBNews().getNewsEntry(pNewsID, pLocale);

            mNews.localize(pLocale);

            return mNews;
          }
        catch (final Exception e)
          {
            throw new BANewsException("Could not load news '" + pNewsID + "'.", e);
          }
      }
  }
