package com.jalnenor.ecim.foundation.web.translations.business;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.LocaleTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.business.sbcommon.TranslationsDC;
import com.jalnenor.ecim.foundation.business.sbeanaccess.BATranslations;
import com.jalnenor.ecim.foundation.business.sbeanaccess.BATranslationsException;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

/**
 * Provides some utility methods.
 */
public class TranslationTool {

	/**
	 * Returns an arraylist containing all tags in the database filtered by &quot;mandant&quot;
	 * @return all tags in the database filtered by &quot;mandant&quot;
	 */
	public static ArrayList getTagsFromDB(Locale pLocale) throws BDTranslationsException {
		try {
			// A null component and JSP name ask for every tag of the configured mandant.
			ArrayList mTags = BATranslations.getTRDetailsList(getMandant(), null, null, pLocale);
			return mTags;
		}
		catch (Exception e) {
			throw new BDTranslationsException("Could not get tags from DB", e);
		}
	}
	
	/**
	 * Returns the mandant
	 * @return String The mandant
	 */
	public static String getMandant() throws BDTranslationsException {
		try {
			// Read from the configuration on every call. An InitException is wrapped, so callers
			// only see BDTranslationsException.
			return (String) ConfigMap.get().getSubConfig("CMN", "translations").get("mandant");
		}
		catch (InitException e) {
			throw new BDTranslationsException("Error accessing ConfigMap", e);
		}
	}
	
	/**
	 * Returns all language/country pairs found in the arraylist passed as a concatenation of Language and Country:
	 * en_us, en_GB, fr in an arraylist.
	 * @param pTagMatrix The arraylist that contains the translations as TranslationsDC objects
	 * @return Consolidated list of languages.
	 */
	public static ArrayList getLanguageList(ArrayList pTagMatrix) {
		// Relies on the matrix being grouped by tag, with the locales in the same order in every
		// group. The first locale seen twice marks the end of the first group. Example: en, de,
		// fr, en, de, fr gives [en, de, fr]. An empty list gives an empty result, and a locale
		// missing from the first group is not listed.
		boolean repeat = false;
		TranslationsDC currentDC = null;
		String dclocale=null;
		HashSet actLangs = new HashSet(15, 1);
		ArrayList result = new ArrayList();
		// stops at the first locale seen a second time
		for (int i = 0; i < pTagMatrix.size()&&!repeat; i++) {
			currentDC = (TranslationsDC)pTagMatrix.get(i);
			dclocale = currentDC.getLocaleAsString();
			repeat = actLangs.contains(dclocale);
			if (!repeat) {
				actLangs.add(dclocale);
				result.add(dclocale);
			}
		}
		return result;
	}
	
	/**
	 * Returns the CWID of the user that called the page, according to the information contained within the
	 * http header. Note that the http header will contain a &quot;user id&quot; even if it was not a User
	 * but a "sender program" that called that page. 
	 * @param pRequest The http request
	 * @return Returns the CWID of the caller.
	 */
	public static String getCWIDFromRequest(HttpServletRequest pRequest) {		
		// The header name comes from the pd-uid key of the pl/requestwrapper configuration. If
		// that key is absent, the header named "" is requested.
		return pRequest.getHeader(
				StringTool.nullToEmpty(
					ConfigMap.get().getSubConfig("pl","requestwrapper").get("pd-uid")
				)
			);	
	}
		
	/** Updates all translationsDC holding a stored value that is different from the one being checked.
	 * <br> The tags are...
	 * <ul>
	 * 	<li>Compared against those passed as pTranslationDCs.</li>
	 * 	<li>Changed and written to the database.</li>
	 * </ul>. 
	 * <br>This method is supposed to be called only from UPDATE methods
	 * <br>All tags for the same "cell" (All of the same component, jsp, and tag name)
	 * @param pTranslationDCs ArrayList of TranslationDC's with contents as found in the DB
	 * @param pMandant The mandant
	 * @param pComponent The component (null = any component)
	 * @param pJSPName The jsp name (null = any jsp name)
	 * @param pTagName Name of the tag (null = any tag name)
	 * @param pRequest The http headers
	 */
	protected static void updateInternal(ArrayList pTranslationDCs, String pMandant, String pComponent, String pJSPName,
											String pTagName, HttpServletRequest pRequest, boolean pEnforceCreation, Locale pUserLocale)
		throws ParseException, InitException {
		// The lookup is built from the stored contents first. Every request parameter is then
		// matched against it by key.
		HashMap mSearchMap = toHashMap(pTranslationDCs);
		ArrayList newTagsArray = new ArrayList();
		Enumeration paramsEnum = pRequest.getParameterNames();
		String paramName = null;
		String paramValue = null;
		String paramLang = null;
		String paramTagName = null;
		int mDelimIdx = 0;
		TranslationsDC currentTag = null;
		String mCWID = getCWIDFromRequest(pRequest);
		while (paramsEnum.hasMoreElements()) {
            paramName = (String)paramsEnum.nextElement();
            // Names are split at the first "__". Example: "en_US__title" gives locale "en_US" and
            // tag "title", and "de__a__b" gives tag "a__b". A name that starts with "__" or has no
            // "__" is ignored.
            mDelimIdx = paramName.indexOf("__");
            if (mDelimIdx > 0) {  // parameter of the form <locale>__<tag name>
                paramLang = paramName.substring(0,mDelimIdx);
				paramValue = pRequest.getParameter(paramName);
				// A non-null pTagName replaces the tag part of every parameter name.
				paramTagName = StringTool.nvl(pTagName, paramName.substring(mDelimIdx+2));
				currentTag = updateTagN(mSearchMap, pMandant, pComponent, pJSPName, paramTagName, paramLang, paramValue, mCWID, pEnforceCreation, pUserLocale);
				// Only changed or newly created DCs are collected, so unchanged values cause no
				// writes.
				if (currentTag != null) { newTagsArray.add(currentTag);	}
            }
		}
		
		// after processing all parameters send all changed tags to the DB to write them
		try {
			// A single call writes all the changes, and it is made even when the list is empty. A
			// failure is logged and rethrown unchecked.
			BATranslations.setTagContent(newTagsArray, null);			
		} catch (Exception e) {
			Dbg.get().println(2,TranslationTool.class, null,
				"Error in updateTagN() storing changed tags array: " + newTagsArray);
			throw new RuntimeException("Could not store changed tags", e);
		}
	}
	
	/** Updates all translationsDC holding a stored value that is different from the one being checked.
	 * <br> The tags are...
	 * <ul>
	 * 	<li>Compared against those passed as pTranslationDCs.</li>
	 * 	<li>Changed in this object.</li>
	 * 	<li>Written to the database.</li>
	 * </ul>. 
	 * <br>All tags for the same cell (All of the same component, jsp, and tag name) 
	 * @param pTranslationDCs ArrayList of TranslationDC's with contents as found in the DB
	 * @param pMandant The mandant
	 * @param pComponent The component (null = any component)
	 * @param pJSPName The jsp name (null = any jsp name)
	 * @param pTagName Name of the tag (null = any tag name)
	 * @param pRequest The http headers
	 */
	public static void updateTagN(ArrayList pTranslationDCs, String pMandant, String pComponent, String pJSPName,
									String pTagName, HttpServletRequest pRequest)
		throws ParseException, InitException {
		updateInternal(pTranslationDCs, pMandant, pComponent, pJSPName, pTagName, pRequest, false, null);
	}	

	/** Updates all translationsDC holding a stored value that is different from the one being checked.
	 * <br> The tags are...
	 * <ul>
	 * 	<li>Compared against those passed as pTranslationDCs.</li>
	 * 	<li>Changed in this object.</li>
	 * 	<li>Written to the database.</li>
	 * </ul>. 
	 * <br>All tags updated are for the same column (same JSP name)
	 * @param pTranslationDCs ArrayList of TranslationDC's with contents as found in the DB
	 * @param pMandant The mandant
	 * @param pComponent The component (null = any component)
	 * @param pJSPName The jsp name (null = any jsp name)
	 * @param pRequest The http headers
	 */
	public static void updateColumnN(ArrayList pTranslationDCs, String pMandant, String pComponent, String pJSPName,
									HttpServletRequest pRequest)
		throws ParseException, InitException {
		// This is the same call updateAllN makes. The tag name always comes from the parameter
		// names.
		updateInternal(pTranslationDCs, pMandant, pComponent, pJSPName, null, pRequest, false, null);
	}
	
	/** Updates all translationsDC holding a stored value that is different from the one being checked.
	 * <br> The tags are...
	 * <ul>
	 * 	<li>Compared against those passed as pTranslationDCs.</li>
	 * 	<li>Changed in this object.</li>
	 * 	<li>Written to the database.</li>
	 * </ul>. 
	 * <br>All tags updated are for the same component
	 * @param pTranslationDCs ArrayList of TranslationDC's with contents as found in the DB
	 * @param pMandant The mandant
	 * @param pComponent The component (null = any component)
	 * @param pJSPName The jsp name (null = any jsp name)
	 * @param pRequest The http headers
	 */
	public static void updateAllN(ArrayList pTranslationDCs, String pMandant, String pComponent, String pJSPName,
									HttpServletRequest pRequest)
		throws ParseException, InitException {
		updateInternal(pTranslationDCs, pMandant, pComponent, pJSPName, null, pRequest, false, null);
	}
	
	/** Updates all translationsDC holding a stored value that is different from the one being checked.
	 * <br> The tags are...
	 * <ul>
	 * 	<li>Compared against those passed as pTranslationDCs.</li>
	 * 	<li>Changed in this object.</li>
	 * 	<li>Created and written to the database.</li>
	 * </ul>.<br>All tags for the same cell (All of the same component, jsp, and tag name)
	 * @param pTranslationDCs ArrayList of TranslationDC's with contents as found in the DB
	 * @param pMandant The mandant
	 * @param pComponent The component (null = any component)
	 * @param pJSPName The jsp name (null = any jsp name)
	 * @param pTagName Name of the tag (null = any tag name)
	 * @param pRequest The http headers
	 */
	public static void createTagN(ArrayList pTranslationDCs, String pMandant, String pComponent, String pJSPName,
									String pTagName, HttpServletRequest pRequest, Locale pUserLocale)
		throws ParseException, InitException {
		// With creation enforced, a locale and tag without a stored DC get a new one built with
		// pUserLocale.
		updateInternal(pTranslationDCs, pMandant, pComponent, pJSPName, pTagName, pRequest, true, pUserLocale);
	}
		
	/** Creates an initial (platform) tag and stores it. 
	 * <br>All tags for the same cell (All of the same component, jsp, and tag name)
	 * <br>Exceptions will be logged and thrown away.<p> 
	 * @param pMandant The mandant
	 * @param pComponent The component
	 * @param pJSPName The jsp name
	 * @param pTagName Name of the tag
	 * @param pInitLocaleString Locale (format as returned by pTranslationsDC.getLocaleAsString()) of the tag value
	 * @param pInitValue Initial value of the tag   
	 * @param pCWID User id 
 	 * @param pUserLocale Locale of the logged in user.
	 */
	public static void createInitialTagN(String pMandant, String pComponent, String pJSPName,
										String pTagName, String pInitLocaleString, String pInitValue, String pCWID, Locale pUserLocale)
		throws ParseException, InitException {
		// Errors from building the DC propagate. Only a failure to store it, below, is logged and
		// dropped.
		TranslationsDC mDC = createTranslationsDCN(pMandant, pComponent, pJSPName, pTagName, pInitValue, pCWID, LocaleTool.getLocaleFromString(pInitLocaleString), pUserLocale);
		ArrayList mList = new ArrayList();
		mList.add(mDC);
		try {
			BATranslations.setTagContent(mList, null);			
		} catch (Exception e) {
			Dbg.get().println(2,TranslationTool.class, null,
				"Error in createInitialTag() storing initial tag for (new) page: " + mList);			
		}
	}
	
	/** Creates an initial (platform) tag and stores it. 
	 * <br>All tags for the same cell (All of the same component, jsp, and tag name).
	 * <br>No user CWID is set on the tag.
	 * <br>Exceptions will be logged and thrown away.
	 * @param pMandant The mandant
	 * @param pComponent The component
	 * @param pJSPName The jsp name
	 * @param pTagName Name of the tag
	 * @param pInitLocaleString Locale (format as returned by pTranslationsDC.getLocaleAsString()) of the tag value
	 * @param pInitValue Initial value of the tag   
 	 * @param pUserLocale Locale of the logged in user.
	 */
	public static void createInitialTagN(String pMandant, String pComponent, String pJSPName,
										String pTagName, String pInitLocaleString, String pInitValue, Locale pUserLocale)
		throws ParseException, InitException {
		// Created-by and changed-by stay null on this tag.
		TranslationsDC mDC = createTranslationsDCN(pMandant, pComponent, pJSPName, pTagName, pInitValue, null, LocaleTool.getLocaleFromString(pInitLocaleString), pUserLocale);
		ArrayList mList = new ArrayList();
		mList.add(mDC);
		try {
			BATranslations.setTagContent(mList, null);			
		} catch (Exception e) {
			Dbg.get().println(2,TranslationTool.class, null,
				"Error in createInitialTag() storing initial tag for (new) page: " + mList);
		}
	}	
	
	/**
	 * Searches the passed tag matrix (an ArrayList of TranslationsDC's) and removes every row
	 * (one tag in all languages) whose values are all null.
     * @param pTagMatrix ArrayList of TranslationDC's with contents as found in the DB
	 */
	public static void filterTagMatrix(ArrayList pTagMatrix) {
		// Assumes the layout getLanguageList expects, with the size a multiple of the language
		// count; otherwise get throws IndexOutOfBoundsException. An empty list has no rows and is
		// left unchanged.
		int mNumLanguages = getLanguageList(pTagMatrix).size();
		TranslationsDC mFirst = null;
		boolean mAllEmpty = false; 
		for (int i = 0; i< pTagMatrix.size(); i+= mNumLanguages) { 
			// If the whole "row" contains null values only, then the row must be removed
			mAllEmpty = true;
			for (int j = 0; j<mNumLanguages && mAllEmpty; j++) {
				// Stops at the first non-null value in the row.
				mAllEmpty &= (((TranslationsDC)pTagMatrix.get(i+j)).getTagValue() == null);
			}
			if (mAllEmpty) { // Need to filter out the whole row!
				for (int j=0; j< mNumLanguages; j++) {
					// Each removal at i shifts the next element down to i, so mNumLanguages
					// removals drop the whole row.
					pTagMatrix.remove(i);
				}
				// Cancels the loop's increment, so the row that moved up to i is checked next.
				i-= mNumLanguages; 
			}
		}		
	}
	
	/**
	 * Will limit the list of languages present in an array list of TranslationsDC to an allowed list of locales.
	 * @param pTagMatrix ArrayList of TranslationDC's with contents as found in the DB
     * @param pLimitedLocales ArrayList of locale strings (will consist of the concatenation of the language and country codes - e.g. "en_us")
	 */
	public static void limitTagMatrixLocales(ArrayList pTagMatrix, ArrayList pLimitedLocales) {
		// A null or empty pLimitedLocales leaves the matrix unchanged.
		if (pLimitedLocales != null && pLimitedLocales.size() > 0) {
			ArrayList mLangList = getLanguageList(pTagMatrix);
			int mNumLanguages = mLangList.size();
			boolean[] mKeepLanguages = new boolean[mNumLanguages];
			HashSet mActiveLocales = new HashSet(pLimitedLocales);
			
			for (int i=0; i< mLangList.size(); i++) {
				// Matching is exact string equality against the getLocaleAsString values.
				mKeepLanguages[i] = mActiveLocales.contains(mLangList.get(i));				
			}
			// Walks from the last row back to the first, and within a row from the highest offset
			// down, so a removal never shifts an index still to be visited. Example: with en, de,
			// fr and only en and fr kept, 6 entries lose index 4 and then index 1.
			for (int i=pTagMatrix.size()- mNumLanguages; i>=0; i-= mNumLanguages) { // One tag/language set at a time
				for (int j=mNumLanguages-1; j>=0; j--) { // One tag/language at a time
					if (!mKeepLanguages[j]) { // Remove this tag
						pTagMatrix.remove(i+j);
					}
				}
			}
		}
	}
		
	/**
	 * Obtains the ArrayList containing all tag values for the given component/jsp name combination.
     * @param pMandant The mandant
	 * @param pComponent The component
	 * @param pJSPName The jsp name ("All" = any jsp name)
     * @param pUserLocale Locale of the logged in user.
     * @return ArrayList containing all TranslationsDC's for any language for the given parameters.
	 */	
	public static ArrayList getTagContentN(String pMandant, String pComponent, String pJSPName,
								Locale pUserLocale)
		throws InitException, BATranslationsException {
		// "All" in any case means any JSP name and is passed on as null.
		if ("All".equalsIgnoreCase(pJSPName)) { pJSPName= null; }
		return BATranslations.getTagContent(pMandant, pComponent, pJSPName, null, pUserLocale);
	}	
		
	/**
	 * Creates a TranslationsDC with the values received::
	 * @param pMandant The mandant
	 * @param pComponent The component
	 * @param pPageName The jsp name
     * @param pTagName Name of the tag
     * @param pTagValue Value of the tag
     * @param pCWID Name of the user that makes the update
     * @param pTagLocale Locale of the tag
     * @param pUserLocale Locale of the logged in user.
	 */
	protected static TranslationsDC createTranslationsDCN(	String pMandant, String pComponent,
															String pPageName, String pTagName, String pTagValue,
															String pCWID, Locale pTagLocale, Locale pUserLocale)
		 throws InitException, ParseException {
		TranslationsDC result = new TranslationsDC();
		result.localize(pUserLocale);
		result.setMandant(pMandant);
		result.setComponent(pComponent);
		result.setJSPName(pPageName);
		result.setFormattedTagName(pTagName);
		result.setFormattedTagValue(pTagValue);
		// A locale without a country gives country code "", not the "*" that rt01_SaveTag uses.
		result.setLanguageCode(pTagLocale.getLanguage());
		result.setCountryCode(pTagLocale.getCountry());
		result.setCreatedBy(pCWID);
		result.setChangedBy(pCWID);
		return result;
	}
	
	/**
	 * Updates the tag content in specific cells and cell columns of the display.
	 * @param pTranslationDCs HashMap of TranslationsDC's used for filtering relocated DC's
	 * @param pMandant The mandant (null = any mandant)
	 * @param pComponent The component (null = any component)
	 * @param pJSPName The jsp name (null = any jsp name)
     * @param pTagName Name of the tag (null = any tag name)
     * @param pLocaleString Locale of the tag (all getTagContentN() methods supply this format)
     * @param pNewValue New value
     * @param pCWID Name of the user that makes the update
     * @param pEnforceCreation If true, create a new DC if none is found.
     * @param pUserLocale Locale of the logged in user.
     * @return The changed or created DC, or null if nothing is to be stored.
	 */
	protected static TranslationsDC updateTagN(HashMap pTranslationDCs, String pMandant, String pComponent,
											String pJSPName, String pTagName, String pLocaleString, String pNewValue,
											String pCWID, boolean pEnforceCreation, Locale pUserLocale)
		throws ParseException, InitException	{
		// Returns null both when no DC matches and creation is off, and when the value is
		// unchanged. The caller stores only non-null results.
		String mTranslationsDCKey = buildTransDCKey(pMandant, pComponent, pJSPName, pTagName, pLocaleString);
		// The key must match the one toHashMap built, so pLocaleString has to be in the
		// getLocaleAsString format.
		TranslationsDC mDC = (TranslationsDC)pTranslationDCs.get(mTranslationsDCKey);
		if (mDC == null) {
			if (pEnforceCreation) {
				mDC = createTranslationsDCN(pMandant, pComponent, pJSPName, pTagName, pNewValue, pCWID, LocaleTool.getLocaleFromString(pLocaleString), pUserLocale);			
			}
			else {
				Dbg.get().println(3, TranslationTool.class, null,
				"Failed to relocate DC for key: " + mTranslationsDCKey);
			}
		}
		else {
			// Null and "" count as equal, so clearing a value that is already absent writes
			// nothing.
			if (!StringTool.nullToEmpty(mDC.getTagValue()).equals(StringTool.nullToEmpty(pNewValue))) {
				// Changes the DC found in the map in place. It is the same object held in the
				// caller's list.
				mDC.setFormattedTagValue(pNewValue);
				mDC.setChangedBy(pCWID);
			}
			else {
				mDC = null;
			}
		}
		return mDC;
	}

	/**
	 * Builds a HashMap from an array of translation DC's. The HashMap's keys are
	 * obtained from each TDC's contents and their content is a reference to each
	 * TDC.
	 * @param pTranslationDCs The Array List to be hashmapped
	 */
	protected static HashMap toHashMap(ArrayList pTranslationDCs) {
		// Capacity size+1 with load factor 1 holds every entry without a resize. If two DCs
		// produce the same key, the later one wins.
		HashMap mRes = new HashMap(pTranslationDCs != null ? pTranslationDCs.size()+1 : 1, 1);
		if (pTranslationDCs != null) {
			for (int i=0; i< pTranslationDCs.size(); i++) {
				mRes.put(getTransDCKey((TranslationsDC)pTranslationDCs.get(i)), pTranslationDCs.get(i));
			}
		}
		return mRes;
	}
	
	/**
	 * Returns a key String for the given TranslationDC, as built by buildTransDCKey().
	 * @param pTDC The TranslationsDC whose relevant contents (mandant, component, jspname, tagname, and locale) are used to build the key
	 * @return The key String
	 */
	public static String getTransDCKey(TranslationsDC pTDC) {
		return buildTransDCKey(pTDC.getMandant(), pTDC.getComponent(), pTDC.getJSPName(), pTDC.getTagName(), pTDC.getLocaleAsString());
	}
	
	/**
	 * Returns a key String with the given parameters
	 * @param pMandant The mandant (null = any mandant)
	 * @param pComponent The component (null = any component)
	 * @param pJSPName The jsp name (null = any jsp name)
     * @param pTagName Name of the tag (null = any tag name)
     * @param pLocaleString Locale name (in the same format as TranslationDC's return from method getLocaleAsString()
	 */
	public static String buildTransDCKey(String pMandant, String pComponent, String pJSPName, String pTagName, String pLocaleString) {
		// "*" for the component or JSP name gives the same key as null. Example: ("M", "*", null,
		// "t", "en") gives "M|||t|en".
		if ("*".equals(pComponent)) { pComponent = "";	}
		if ("*".equals(pJSPName)) { pJSPName = "";	}
		return StringTool.nullToEmpty(pMandant) + '|' + StringTool.nullToEmpty(pComponent) + '|' + StringTool.nullToEmpty(pJSPName) +
			  '|' + StringTool.nullToEmpty(pTagName) + '|' + StringTool.nullToEmpty(pLocaleString);
	}	
	
}
