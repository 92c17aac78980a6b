package com.jalnenor.ecim.foundation.business.sbcommon;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Will be the one and only SB to manage all kind of texts including
 * context-sensitive help, error messages, ...
 *
 */
public interface SBTranslationsIF extends SBeanDBIF
{
    /**
    * Will return a list of all displaytext data classes by default in the current language.
    *
    * @return arraylist of displaytext data classes per language.
    * @throws SBeanException if failing.
    */
    public ArrayList getAllDisplayTextDCs() throws SBeanException;

    /**
    * Will return a list of all displaytext data classes in the specified language.
    *
    * @param pLocale the locale (language) which should be used
    * @return arraylist of displaytext data classes per language.
    * @throws SBeanException if failing.
    */
    public ArrayList getAllDisplayTextDCs(String pLocale) throws SBeanException;

	/**
	* Will return a list of all displaytext type data classes by default in the current language.
	*
	* @return arraylist of displaytext data classes per language.
	* @throws SBeanException if failing.
	*/
	public ArrayList getAllDisplayTextTypeDCs() throws SBeanException;

	/**
	* Will return a list of all displaytext type data classes in the specified language.
	*
	* @param pLocale the locale (language) which should be used
	* @return arraylist of displaytext data classes per language.
	* @throws SBeanException if failing.
	*/
	public ArrayList getAllDisplayTextTypeDCs(String pLocale) throws SBeanException;

    /**
    * Retrieves a list of all distributable tags from language table.
    * @return list of known tasks
    */
    public ArrayList getTagsDestinationList();

    /**
    * Retrieves a list of all distributable tags.
    * @return list of known tasks
    */
    public ArrayList getTagsDistributionList();

    /**
    * Exports the tags specified by pComponent.
    * Requires pMode to be set according to the description in the SBSessionManagerConstants.
    * @param pMode defines if the entries are to be set to active(=1) or inactive(=2) or complete export(=0)
    * @param pComponent the component which should be exported
    * @return the exported xml as string
	* @throws SBeanException if failing.
    */
    public String exportTags(int pMode, String pComponent) throws SBeanException;

    /**
    * Imports the tags specified by pComponent from the passed xml.
    * Requires pMode to be set according to the description in the SBSessionManagerConstants.
    * @param pComponent the component which should be imported
    * @param pMode SIMULATE, DELETETHENIMPORT, UPDATETHENIMPORT and DELETETHENIMPORTBUTKEEPFLAGS
    * @param pFile the path and the file that should be imported to the repository
    * @param pUser the user requesting the import
    * @param pImportDate the date of the import
	* @throws SBeanException if failing.
    */
    public void importTags(int pMode, String pComponent, String pFile, String pUser, java.util.Date pImportDate) throws SBeanException;

    /**
    * Exports all translatable tags to corresponding distribution lists
    * Requires pMode to be set according to the description in the SBSessionManagerConstants.
    * @param pMode are the tags to be put to a destination active(=1) or inactive(=2) or complete export of all tags (=0)
    * @param pComponent the component which should be get translated
    * @param pTarget the target of the distribution
    * @return the link to get the added tags deactivated
	* @throws SBeanException if failing.
    */
    public String distributeTags(int pMode, String pComponent, String pTarget) throws SBeanException;

    /**
    * Gets all available tags for the specified JSP and locale/language.
    * If an address is passed then returns a Hashtable with all the token and their values
    * for the especified server.
    * @param pComponent the component which should be get translated
    * @param pJSPName specifies which JSP the table is used within
    * @param pAddress by which the jsp is called
    * @param pContext specifies in which application scenario the table is used
    * @param pOldTokens pOldTokens is true then returns the old text
    * @return Hashtable with all translatable tags for the requested JSP
	* @throws SBeanException if failing.
    */
    public Hashtable getJSPPageTags(String pComponent, String pJSPName, String pOldTokens,
				                               String pAddress, String pContext) throws SBeanException;

    /**
    * Gets all available tags for the specified JSP and locale/language.
    * Will cause a revalidation of the requested tags. If tags that are not already available for the requested language
    * can be found a takeover in the current language is performed.
    * This is necessary since structural or text changes in base languages can change options that are not certainly
    * added.
    * @param pComponent specifies the application component the JSP has been used within
    * @param pJSPName is the name of the jsp that was used for generating the request
    * @param pAddress lists which of the nested pages have to be revalidated
    * @param pContext the location of the JSP at this specific page. If address is left blank this tag will not be used.
    * @param pOldTokens
    * @param pTrueToRevalidate true if the available texts for a page has to be revalidated
    * @throws SBeanException if failing.
    */
    public void revalidateJSPPageTags(String pComponent, String pJSPName, String pAddress,
                               String pContext, String pOldTokens, String[] pTrueToRevalidate) throws SBeanException;

	/**
	 * Will generate an overview of the details of all common translation texts for the specified component.
	 *
	 * @param pComponent for which data should be provided. if null then all components managed are loaded
	 * @param pJSP which should be used (component needs to be specified). if null then all jsp names managed are loaded
	 * @param pTag which should be used (jsp needs to be specified). if null then all tags managed are loaded
	 * @param pLocale for which the data should be specified
	 * @return ArrayList with TranslationsDC entries of overview
	 * @throws SBeanException if failing.
	 */
	public ArrayList getGetTranslationsOverview(String pComponent, String pJSP, String pTag, Locale pLocale)
																							  throws SBeanException;

    /**
	 * Retrieves all backup files matching provided file type
     * @param pFileType the file type by which we will search for files.
     * @return a list containing all the imported files from specified file type
     */
	public ArrayList getBckFilesTSList(int pFileType) throws SBeanException;

	/**
	 * Retrieves list of all components which posses the search string within the current set
	 * OR null if no valid combination SEARCHSTRING & PRIMARIES was found
	 *
	 * @param pSearchString the string to search for can be null
	 * @param pUserContext is the context the user used when logged into this application
	 * @return List of all component objects
	 */
	public ArrayList getTRComponentList(String pSearchString,
										Locale pUserContext) throws SBeanException;

	/**
	 * Retrieves list of all component's JSP files which possess the search string
	 * OR null if no valid combination COMPONENT & SEARCHSTRING & PRIMARIES was found
	 *
	 * @param pComponent is the component of the jsp file name
	 * @param pSearchString the string to search for can be null
	 * @param pUserContext is the context the user used when logged into this application
	 * @return List of all component's JSP objects
	 */
	public ArrayList getTRJSPNameList(String pComponent, String pSearchString,
									  Locale pUserContext) throws SBeanException;

	/**
	 * Retrieves list of all JSP's text details which posses the tag/content with search string
	 * OR null if no valid combination COMPONENT & JSPNAME & SEARCHSTRING & PRIMARIES was found
	 *
	 * @param pComponent is a specific component that should be filtered for
	 * @param pJSPName specifies which JSP the table is used within
	 * @param pSearchString the string to search for can be null
	 * @param pUserContext is the context the user used when logged into this application
	 * @return List of all component's JSP objects
	 */
	public ArrayList getTRDetailsList(String pComponent, String pJSPName, String pSearchString,
									  Locale pUserContext) throws SBeanException;

	/**
	 * Updates all the pTagContent entries in the repository specified by the pComponent, pJSPName and pAddress.
	 *
	 * @param pComponent for which data should be provided. if null then all components are loaded
	 * @param pJSPName which the entries are related to
	 * @param pAddress is the complete hierachical identification address were the data is made fot (if null nothing happens)
	 * @param pTagContent array extended with changed contents also with previous contents
	 * @param pCurrentUser the users name session requesting this activity
	 * @param pCategory lists the purpose for which the requested functionality is used
	 * @param pUserContext is the context the user used when logged into this application
	 * @throws SBeanException if failing.
	 */
	public void storeTRDetailsList(String pComponent, String pJSPName, String pAddress,
								ArrayList pTagContent, String pCurrentUser, String pCategory, Locale pUserContext)
																									throws SBeanException;

	/**
	 * Retrieves data with tags available for the specified combination of data.
	 * COMPONENT & JSPNAME & ADDRESS have to be specified and be valid.
	 *
	 * @param pComponent is a specific component that should be filtered for
	 * @param pJSPName specifies which JSP the table is used within
	 * @param pAddress is the complete hierachical identification address were the data is made for
	 * @param pUserContext is the context the user used when logged into this application
	 * @return List of all component's JSP objects
	 */
	public ArrayList getPageTags(String pComponent, String pJSPName, String pAddress,
								 Locale pUserContext) throws SBeanException;

	/**
	 * Retrieves all the valid and used locales/languages available in the Data repository.
	 * @return list that the contents of one specific tag.
	 * @throws SBeanException if failing.
	 */
	public ArrayList getListOfUsedLocales() throws SBeanException;

	/**
	 * Retrieves a list containing multiple TranslationsDC representing the contents of one specific tag.
	 *
	 * @param pComponent for which data should be provided. if null then all components managed are loaded
	 * @param pJSPName which should be used (component needs to be specified). if null then all jsp names managed are loaded
	 * @param pAddress which should be used (jsp needs to be specified). if null then all tags managed are loaded
	 * @param pTagToLoad is the specific key to get additional & invalid & changed field excluded
	 * @param pUserContext for which the data should be specified
	 * @return list that the contents of one specific tag.
	 * @throws SBeanException if failing.
	 */
	public ArrayList getTagContent(String pComponent, String pJSPName, String pAddress, String pTagToLoad,
								   Locale pUserContext) throws SBeanException;
	
	/**
	 * Retrieves a list containing multiple TranslationsDC representing the contents of one specific tag.
	 *
	 * @param pComponent for which data should be provided. if null then all components managed are loaded
	 * @param pJSPName which should be used (component needs to be specified). if null then all jsp names managed are loaded
	 * @param pAddress which should be used (jsp needs to be specified). if null then all tags managed are loaded
	 * @param pTagToLoad is the specific key to get additional & invalid & changed field excluded
	 * @param pUserContext for which the data should be specified
	 * @param pLocale of translation
	 * @return list that the contents of one specific tag.
	 * @throws SBeanException if failing.
	 */
	public ArrayList getTagContent(String pComponent, String pJSPName, String pAddress, String pTagToLoad, String pLocale, 
								   Locale pUserContext) throws SBeanException;

	/**
	 * Retrieves a list containing the contents of the pTagToLoad from pLocale context.
	 * Changed field is drawn in order to be able to put contents safe.
	 *
	 * @param pComponent for which data should be provided. if null then all components managed are loaded
	 * @param pJSPName which should be used (component needs to be specified). if null then all jsp names managed are loaded
	 * @param pAddress which should be used (jsp needs to be specified). if null then all tags managed are loaded
	 * @param pTagToLoad
	 * @param pUserContext user context in which the data should be returned
	 * @return list that the contents of one specific tag.
	 * @throws SBeanException if failing.
	 */
	public ArrayList getTagContentWithChangedField(String pComponent, String pJSPName, String pAddress,
										String pTagToLoad, Locale pUserContext) throws SBeanException;

	/**
	 * Retrieves a TranslationsDC representing the contents of one specific tag.
	 *
	 * @param pComponent for which data should be provided. if null then all components managed are loaded
	 * @param pJSPName which should be used (component needs to be specified). if null then all jsp names managed are loaded
	 * @param pAddress which should be used (jsp needs to be specified). if null then all tags managed are loaded
	 * @param pTagToLoad is the specific key to get additional & invalid & changed field excluded
	 * @param pUserContext for which the data should be specified
	 * @return list that the contents of one specific tag.
	 * @throws SBeanException if failing.
	 */
	public TranslationsDC getTag(String pComponent, String pJSPName, String pAddress, String pTagToLoad,
								   Locale pUserContext) throws SBeanException;


	/**
	 * Updates all the pTagContent entries in the repository.
	 *
	 * @param pTagContent with all its contents to be updated or inserted for the requested key
	 * @param pUserContext user context in which the data should be returned
	 * @throws SBeanException if failing.
	 */
	public void setTagContent(ArrayList pTagContent, Locale pUserContext) throws SBeanException;		
}
