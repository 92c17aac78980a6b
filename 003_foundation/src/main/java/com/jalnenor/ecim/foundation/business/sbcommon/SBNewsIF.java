package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.dbx.DeleteException;
import com.jalnenor.ecim.foundation.dbx.QueryException;
import com.jalnenor.ecim.foundation.dbx.ResultObject;
import com.jalnenor.ecim.foundation.dbx.StoreException;

import java.util.ArrayList;
import java.util.Locale;

/**
 * This interface defines the methods of the news session bean.<br>
 * A news entry consists of configuration data that is stored in
 * news data objects and the latter assigned to a news class
 * object that defines the requirement definition of the news.
 *
 */
public interface SBNewsIF extends SBeanIF
{
	//display DC request methods
	/**
	 * Retrieves all news specified by the passed filter values.
	 * Filter may contain wildcards (e.g. *).
	 * 
	 * @param pName name to search for.
	 * @param pFrom lowest hit.
	 * @param pTo highest hit.
	 * @param pQMODE pUSE_DOCOUNT and/os pFROM/pTO becomes applicable.
	 * @param pLocale context.
	 * @return result object resulting from the Query.
	 * @throws QueryException if failing.
	 */
	ResultObject getAllNews(String pName, Integer pFrom, Integer pTo,
		int pQMODE, Locale pLocale) throws QueryException;
		
	/**
	 * Retrieves all news specified by the passed filter values.
 	 * Filter may contain wildcards (e.g. *).
 	 * This method allows search also by language passing them in the field tags. 
 	 * 
	 * @param pName name to search for.
	 * @param pTags array of language shortcut
	 * @param pFrom lowest hit.
	 * @param pTo highest hit.
	 * @param pQMODE pUSE_DOCOUNT and/os pFROM/pTO becomes applicable.
	 * @param pLocale context.
	 * @return result object resulting from the Query.
	 * @throws QueryException if failing.
	 */
	ResultObject getAllNews(String pName, String[] pTags, Integer pFrom, Integer pTo,
		int pQMODE, Locale pLocale) throws QueryException;

	/**
	 * Retrieves all NewsDataDC for specified news containing translation text per
	 * each language.
	 *
	 * @param pNewsID by which the related news is specified.
	 * @param pLocale context.
	 * @return ArrayList result resulting from the Query.
	 * @throws QueryException if failing.
	 */
	ArrayList getAllNewsDataForNews(Long pNewsID, Locale pLocale) throws QueryException;
	
	//CUD methods
	/**
	 * Creates a new news with specified parameters.
	 * MUST receive a valid access context name.
	 * MUST receive a valid user name contained in the access context.
	 * pNews is not allowed to be null.
	 *
	 * @param pAccessContext associated with the request.
	 * @param pUser requesting the method.
	 * @param pNews the news data class.
	 * @param pLocale context.
	 * @return the newly created news data class.
	 * @throws StoreException if failing.
	 */
	NewsDC createNews(String pAccessContext,String pUser,
						NewsDC pNews, Locale pLocale)
											throws StoreException;

	/**
	 * Creates a new news data with specified parameters.
	 * MUST receive a valid access context name.
	 * MUST receive a valid user name contained in the access context.
	 * pNewsData is not allowed to be null.
	 *
	 * @param pAccessContext associated with the request.
	 * @param pUser requesting the method.
	 * @param pNewsData the news data class.
	 * @param pLocale context.
	 * @return the newly created news data class.
	 * @throws StoreException if failing.
	 */
	NewsDataDC createNewsData(String pAccessContext,String pUser,
						NewsDataDC pNewsData, Locale pLocale)
											throws StoreException;
	
	/**
	 * Deletes the news with the specified pNewsID.
	 * If pNewsID == null, nothing is deleted.
	 *
	 * @param pNewsID by which the news is specified.
	 * @throws DeleteException if failing.
	 */
	void deleteNews(Long pNewsID) throws DeleteException;
	
	/**
	 * Deletes the news data with the specified pNewsDataID.
	 * If pNewsDataIDID == null, nothing is deleted.
	 *
	 * @param pNewsDataID by which the news data is specified.
	 * @throws DeleteException if failing.
	 */
	void deleteNewsData(Long pNewsDataID) throws DeleteException;
	
	/**
	 * Checks whether or not a news object with a name
	 * like pName exists in thre repository.
 	 * Filter may contain wildcards (e.g. *).
 	 *
	 * @param pName name to search for (wildcards are allowed).
	 * @return true if news object exists in the repository, false otherwise.
	 * @throws QueryException if failing.
	 */
	boolean isExistingNews(String pName) throws QueryException;
	
	/**
	 * Checks whether or not a news data object exists in the repository
	 * that has pNewsID and pLanguage.
	 *
	 * @param pNewsID by which the news data object is specified.
	 * @param pLanguage by which the news data object is specified (wildcards cannot be used).
	 * @return true if news data exists in the repository, false otherwise.
	 * @throws QueryException if failing.
	 */
	boolean isExistingNewsData(Long pNewsID, String pLanguage) throws QueryException;
	
	/**
	 * Loads the news with the specified pNewsID.
	 *
	 * @param pNewsID by which the news is specified.
	 * @param pLocale context.
	 * @return the news data class.
	 * @throws QueryException if failing.
	 */
	NewsDC getNews(Long pNewsID, Locale pLocale) throws QueryException;
	
	/**
	 * Loads the news data with the specified pNewsDataID.
	 *
	 * @param pNewsDataID by which the news data is specified.
	 * @param pLocale context.
	 * @return the news data class.
	 * @throws QueryException if failing.
	 */
	NewsDataDC getNewsData(Long pNewsDataID, Locale pLocale) throws QueryException;
	
	//other methods
	
    /**
     * Returns list of valid news 
     * @return list of valid news.
     * @throws SBeanException if failing.
     */
    
	ArrayList getAllActiveNews(String pName) throws SBeanException;
	
	/**
     * Returns list of valid news 
     * @param pTags with tags (language) shortcuts.
     * @return list of valid news.
     * @throws SBeanException if failing.
     */
    
	ArrayList getAllActiveNews(String pName, String[] pTags) throws SBeanException;

	/**
	 * Returns list of new items which are related to provided user company role
	 * and the ones that have confirmation field set as false.
	 * The new items can be optionally filtered by the start/expiration time
	 * being current.
	 *
	 * @param pUserID of the user for which the news should be retrieved.
	 * @param pCompanyRole of the user for which the news should be retrieved.
	 * @return list of related and not confirmed news.
	 * @throws SBeanException if failing.
	 */
	ArrayList getRequiredNewsForUser(Long pUserID, Long pCompanyRole, Locale pLocale)
			throws SBeanException;

	/**
	 * Returns list of new items which are related to provided user company role.
	 * The new items can be optionally filtered by the start/expiration time
	 * being current.
	 *
	 * @param pUserID of the user for which the news should be retrieved.
	 * @param pCompanyRole of the user for which the news should be retrieved.
	 * @return list of related news.
	 * @throws SBeanException if failing.
	 */
	ArrayList getNewsForUser(Long pUserID, Long pCompanyRole, Long pRoleID, Locale pLocale) throws SBeanException;

	/**
	 * Returns the number of required news items which are related to provided
	 * user and user company role and the ones that have confirmation field
	 * set as false.
	 *
	 * @param pUserID of the user for which the news should be retrieved.
	 * @param pCompanyRoleOID of the user for which the news should be retrieved.
	 * @return number of related and not confirmed news.
	 * @throws SBeanException if failing.
	 */
	int getRequiredNewsCountForUser(Long pUserID, Long pCompanyRoleOID, Locale pLocale) throws SBeanException;

	/**
	 * Confirms the event that the specified users have to receive/have received a
	 * specific message. Such user/event array list needs to provide the
	 * message (NewsDataDC) at its key, and each of its elements then has to
	 * hold the related user (UserDC).
	 *
	 * @param pNewsList keys are msgs and elements are users that receive it (or did).
	 * @param pLocale context.
	 * @throws SBeanException if failing.
	 */
	void confirmNews(ArrayList pNewsList, Locale pLocale) throws SBeanException;

	/**
	 * Loads the news entry with the specified pNewsID.
	 * The returned data class is a composition of related
	 * outer objects in which a list of related news entry
	 * data objects for each locale was added.
	 *
	 * @param pNewsID by which the news is specified.
	 * @param pLocale context.
	 * @return the news entry data class.
	 * @throws SBeanException if failing.
	 */
	NewsEntryDC getNewsEntry(Long pNewsID, Locale pLocale) throws SBeanException;
	/**
	 * Returns the news for the specified user and user company role.
	 * If pNewsState is set to true, then list of news with confirmation
	 * set as false are retunred, otherwise the other list.
	 *
	 * @param pUserID user for which the news should be retrieved.
	 * @param pCompanyRoleOID user company role for which the news should be retrieved.
	 * @param pNewsState if set to true (not null), then news that have confirmation
	 * field set as false are returned, otherwise if set to false only the confirmation
	 * messages are returned.
	 * The new items can be optionally filtered by the start/expiration time
	 * being current.
	 * @param pIsCurrent is set if current news will be returned
	 * @param pNewsID news ID
	 * @param pLocale context.
	 * @return the list of news
	 * @throws SBeanException if failing
	 */
	ArrayList getNews(Long pUserID, Long pCompanyRoleOID, boolean pNewsState,
				  boolean pIsCurrent, Long pNewsID, Locale pLocale) throws SBeanException;
	/**
	 * Returns the news for the specified user and user company role.
	 * If pNewsState is set to true, then list of news with confirmation
	 * set as false are retunred, otherwise the other list.
	 * This method allows to filter also by tags (languages).
	 * 
	 * @param pUserID user for which the news should be retrieved.
	 * @param pCompanyRoleOID user company role for which the news should be retrieved.
	 * @param pTags with tags (language) shortcuts.
	 * @param pNewsState if set to true (not null), then news that have confirmation
	 * field set as false are returned, otherwise if set to false only the confirmation
	 * messages are returned.
	 * The new items can be optionally filtered by the start/expiration time
	 * being current.
	 * @param pIsCurrent is set if current news will be returned
	 * @param pNewsID news ID
	 * @param pLocale context.
	 * @return the list of news
	 * @throws SBeanException if failing
	 */
	ArrayList getNews(Long pUserID, Long pCompanyRoleOID, String[] pTags, boolean pNewsState,
				  boolean pIsCurrent, Long pNewsID, Locale pLocale) throws SBeanException;
}
