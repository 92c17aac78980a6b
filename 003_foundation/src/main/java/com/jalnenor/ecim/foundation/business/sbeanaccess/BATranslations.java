package com.jalnenor.ecim.foundation.business.sbeanaccess;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.business.sbcommon.TranslationsDC;
import com.jalnenor.ecim.foundation.business.sbcommon.blu.BeanLocatorUtility;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Static facade over the translations session bean. Every method looks the bean up again through
 * BeanLocatorUtility and wraps any failure, checked or unchecked, in a BATranslationsException so
 * callers handle one exception type.
 */
public class BATranslations extends BeanAccess {
    /**
     * Debug channels are resolved once at class load. Only the first one is created with the final
     * flag set to true, the other two with false.
     */
    public static final int dbg0 =
        Dbg.get().getChannelByName("TRLB_DBG0", "TRLB_DBG0", "trl.sl.dbg0", true);
    public static final int dbg1 =
        Dbg.get().getChannelByName("TRLB_DBG1", "TRLB_DBG1", "trl.sl.dbg1", false);
    public static final int dbg2 =
        Dbg.get().getChannelByName("TRLB_DBG2", "TRLB_DBG2", "trl.sl.dbg2", false);

    
    /**
     * Get all DisplayText entries produced by the Translations Bean.
     * 
     * @return ArrayList of DisplayText entries
     * 
     */
    public static ArrayList getAllDisplayTextDCs() throws BATranslationsException {
        // The lookup sits inside the try, so a failing bean locator is reported the same way as a
        // failing bean call.
        try {
            return (BeanLocatorUtility.get().getSBTranslations()).getAllDisplayTextDCs();
        } catch(Exception mE) {
            // This is the only method that uses the GET_ALL_DISPLAYTEXT message key. Most other
            // methods fall back to GET_TAGS_UNSPECIFIED.
            throw new BATranslationsException(
                "Unable to retrieve all DisplayText entries.",
                mE,
                BATranslationsException.GET_ALL_DISPLAYTEXT
            );
        }
    }

    /**
     * Returns the list of tag destinations provided by the Translations Bean.
     * 
     * @return ArrayList  List of tag destinations.
     * @exception BATranslationsException  Retrieving the destination list failed.
     */
    public static ArrayList getTagsDestinationList() throws BATranslationsException {
        try {
            return (BeanLocatorUtility.get().getSBTranslations()).getTagsDestinationList();
        } catch (Exception mE) {
            // The destination and distribution list calls share the unspecified key, so callers
            // cannot tell the two failures apart by key, only by title.
            throw new BATranslationsException("Unable to retrieve the Tags Destination List.", mE,
                    BATranslationsException.GET_TAGS_UNSPECIFIED);
        }
    }

    /**
     * Returns the list of tag distributions provided by the Translations Bean.
     * 
     * @return ArrayList  List of tag distributions.
     * @exception BATranslationsException  Retrieving the distribution list failed.
     */
    public static ArrayList getTagsDistributionList() throws BATranslationsException {
        try {
            return (BeanLocatorUtility.get().getSBTranslations()).getTagsDistributionList();
        } catch (Exception mE) {
            throw new BATranslationsException("Unable to retrieve the Tags Distribution List.", mE,
                    BATranslationsException.GET_TAGS_UNSPECIFIED);
        }
    }

    /**
     * Exports Tags from the database into a file.
     * 
     * @return String returns a notice, that the method has been executed
     * @exception BATranslationsException  Export tags failed.
     */
    public static String exportTags(int pDestIdx, String pMandant) throws BATranslationsException {
        try {
            // pDestIdx is passed through unchecked. Range validation, if any, happens in the bean.
            return (BeanLocatorUtility.get().getSBTranslations()).exportTags(pDestIdx, pMandant);
        } catch (Exception mE) {
            throw new BATranslationsException("Unable to export Tags.", mE,
                    BATranslationsException.GET_TAGS_UNSPECIFIED);
        }
    }

    /**
     * Imports Tags from a backup file.
     * 
     * @exception BATranslationsException  Import tags failed.
     */
    public static void importTags(int pDestIdx, String pFileTS, String pMandant, String pImportPassword,
            Date pDateSpec) throws BATranslationsException {
        try {
            (BeanLocatorUtility.get().getSBTranslations()).importTags(pDestIdx, pFileTS, pMandant, pImportPassword,
                    pDateSpec);
        } catch (Exception mE) {
            throw new BATranslationsException("Unable to importTags.", mE,
                    BATranslationsException.GET_TAGS_UNSPECIFIED);
        }
    }

  /**
   * This method has no javadoc. It returns whatever notice string the bean produces and passes the
   * import password through unchanged.
   */
  public static String distributeTags(int pDistIdx, String pMandant, String pImportPassword) throws BATranslationsException {
    try {
      return (BeanLocatorUtility.get().getSBTranslations()).distributeTags(pDistIdx, pMandant, pImportPassword);
    }
    catch (Exception mE) {
      throw new BATranslationsException("Unable to distribute Tags.", mE, BATranslationsException.GET_TAGS_UNSPECIFIED);
    }

  }
    /**
     * returns the tags, which belong to a JSP Page.
     * 
     * @return Hashtable of the page's tags
     */
    public static Hashtable getJSPPageTags(String pMandant, String pComponent, String pPageName, String pLanguage,
            String pCountry) throws BATranslationsException {
        try {
            return (BeanLocatorUtility.get().getSBTranslations()).getJSPPageTags(pMandant, pComponent, pPageName,
                    pLanguage, pCountry);
        } catch (Exception mE) {
            // The title speaks of DisplayText entries although this call fetches JSP page tags.
            // Only the GET_JSP_PAGE_TAGS key identifies the real operation.
            throw new BATranslationsException("Unable to retrieve all DisplayText entries.", mE,
                    BATranslationsException.GET_JSP_PAGE_TAGS);
        }
    }

    /**
     * Returns the list of tag backup files for a destination.
     * 
     * @return ArrayList  List containing all available Backup Files.
     * @exception BATranslationsException  Retrieving the backup file list failed.
     */
    public static ArrayList getBckFilesTSList(int pDestIdx) throws BATranslationsException {
        try {
            return (BeanLocatorUtility.get().getSBTranslations()).getBckFilesTSList(pDestIdx);
        } catch (Exception mE) {
            // This is the two-argument constructor, so the exception carries no message key,
            // unlike every other method here.
            throw new BATranslationsException("Unable to retrieve list of tag backup files.", mE);
        }
    }

    /**
     * Get all Component Technical Resource Names.
     * 
     * @return ArrayList of DC::TranslationsDC
     */
    public static ArrayList getTRComponentList(String pMandant, Locale pLoc) throws BATranslationsException {
        try {
            // The bean result is localized into pLoc before it is returned. If localization fails
            // with an InitException, that is also reported as a retrieval failure.
            return BATranslations.localizeDC((BeanLocatorUtility.get().getSBTranslations()).getTRComponentList(pMandant,
                    pLoc), pLoc);
        } catch (Exception mE) {
            // This title is shared by many unrelated methods below, so the message key and the
            // cause are the only distinguishing details.
            throw new BATranslationsException("Unable to retrieve all DisplayText entries.", mE,
                    BATranslationsException.GET_TAGS_UNSPECIFIED);
        }
    }

    /**
     * Get all JSP Technical Resource Names for a component.
     * Belonging to the component's jsp names identified by component name
     * 
     * @return ArrayList of DC::TranslationsDC
     */
    public static ArrayList getTRJSPNameList(String pMandant, String pComponent, Locale pLoc)
            throws BATranslationsException {
        try {
            return BATranslations.localizeDC((BeanLocatorUtility.get().getSBTranslations()).getTRJSPNameList(pMandant,
                    pComponent, pLoc), pLoc);
        } catch (Exception mE) {
            throw new BATranslationsException("Unable to retrieve all DisplayText entries.", mE,
                    BATranslationsException.GET_TAGS_UNSPECIFIED);
        }
    }

    /**
     * Get Technical Resource Details by specifying a Component and JSP Name.
     * Returns a list of DC::TranslationsDC
     * 
     * @return ArrayList of DC:TranslationsDC
     */
    public static ArrayList getTRDetailsList(String pMandant, String pComponent, String pJSPName, Locale pLoc)
            throws BATranslationsException {
        try {
            return BATranslations.localizeDC((BeanLocatorUtility.get().getSBTranslations()).getTRDetailsList(pMandant,
                    pComponent, pJSPName, pLoc), pLoc);
        } catch (Exception mE) {
            throw new BATranslationsException("Unable to retrieve all DisplayText entries.", mE,
                    BATranslationsException.GET_TAGS_UNSPECIFIED);
        }
    }

    /**
     * Store a list of DC::TranslationsDC
     * 
     * @param user text identifying the user
     */
    public static void storeTRDetailsList(String pMandant, String pComponent, String pJSPName, ArrayList dcs,
            String user, String execUser, Locale pLoc) throws BATranslationsException {
        // Both user and execUser are forwarded as given. This wrapper adds no localization or
        // validation before storing.
        try {
            (BeanLocatorUtility.get().getSBTranslations()).storeTRDetailsList(pMandant, pComponent, pJSPName, dcs,
                    user, execUser, pLoc);
        } catch (Exception mE) {
            throw new BATranslationsException("Unable to retrieve all DisplayText entries.", mE,
                    BATranslationsException.GET_TAGS_UNSPECIFIED);
        }
    }

    /**
     * Get all page tags as ArrayList of DC::TranslationsDC by specifying
     * a component and a JSP Name and Locale.
     * This function retrieves all Tags of a JSP page.
     * 
     * @return ArrayList of DC::TranslationsDC
     */
    public static ArrayList getPageTags(String pMandant, String pComponent, String pJSPName, Locale pLoc)
            throws BATranslationsException {
        try {
            return BATranslations.localizeDC((BeanLocatorUtility.get().getSBTranslations()).getPageTags(pMandant,
                    pComponent, pJSPName, pLoc), pLoc);
        } catch (Exception mE) {
            throw new BATranslationsException("Unable to retrieve all DisplayText entries.", mE,
                    BATranslationsException.GET_TAGS_UNSPECIFIED);
        }
    }

    /**
     * Get a list of used Locales by the Translation Bean EJB.
     * This function delivers a list of used locales.
     * 
     * @return ArrayList of java.util.Locale
     */
    public static ArrayList getListOfUsedLocales() throws BATranslationsException {
        try {
            return (BeanLocatorUtility.get().getSBTranslations()).getListOfUsedLocales();
        } catch (Exception mE) {
            throw new BATranslationsException("Unable to retrieve a list of all used Locales.", mE,
                    BATranslationsException.GET_TAGS_UNSPECIFIED);
        }
    }
    
    /**
     * Return a list tags of a jsp for all translations.
     * This function gets all occurences of a tag in different languages.
     * 
     * @return list of DC::TranslationsDC
     */
    public static ArrayList getTagContent(String pMandant, String pComponent, String pJSPName, String pTagName,
            Locale pLoc) throws BATranslationsException {
        try {
            
            // This overload covers every language of a tag. The next overload narrows the result
            // to pLanguage, while pLoc in both only drives localization of the returned DCs.
            return BATranslations.localizeDC((BeanLocatorUtility.get().getSBTranslations()).getTagContent(pMandant,
                    pComponent, pJSPName, pTagName, pLoc), pLoc);
        } catch (Exception mE) {
            throw new BATranslationsException("Unable to retrieve all a matrix of specified Translation Tags.",
                    mE, BATranslationsException.GET_TAGS_UNSPECIFIED);
        }
    }
    
    /**
     * Return the tag content of a jsp for one language.
     * 
     * @return list of DC::TranslationsDC
     */
    public static ArrayList getTagContent(String pMandant, String pComponent, String pJSPName,
            String pTagName, String pLanguage, Locale pLoc) throws BATranslationsException {
        try {
            return BATranslations.localizeDC((BeanLocatorUtility.get().getSBTranslations()).getTagContent(pMandant,
                    pComponent, pJSPName, pTagName, pLanguage, pLoc), pLoc);
        } catch (Exception mE) {
            throw new BATranslationsException("Unable to retrieve all a matrix of specified Translation Tags.",
                    mE, BATranslationsException.GET_TAGS_UNSPECIFIED);
        }
    }

    /**
     * Returns a tag in the language of the specified Locale.
     * 
     * @return object of DC::TransationsDC
     */
    public static TranslationsDC getTag(String pMandant, String pComponent, String pJSPName, String pTagName,
            Locale pLoc) throws BATranslationsException {
        try {
            // localizeDC resolves to the BasicDataCarrier overload, so the cast back to
            // TranslationsDC relies on localization returning the same kind of object it receives.
            return (TranslationsDC) BATranslations.localizeDC((BeanLocatorUtility.get()
                    .getSBTranslations()).getTag(pMandant, pComponent, pJSPName, pTagName, pLoc), pLoc);

        } catch (Exception mE) {
            throw new BATranslationsException("Unable to retrieve the specified Translation Tag DC.", mE,
                    BATranslationsException.GET_TAGS_UNSPECIFIED);
        }
    }

    /**
     * Method for storing multiple tags.
     * 
     * @param pAl list of DC::TransationsDC
     */
    public static void setTagContent(ArrayList pAl, Locale pLoc) throws BATranslationsException {
        // Storing a single tag or many tags goes through different bean methods, setTagContent and
        // storeDC, but both report failures under the same unspecified key.
        try {
            (BeanLocatorUtility.get().getSBTranslations()).setTagContent(pAl, pLoc);

        } catch (Exception mE) {
            throw new BATranslationsException("Unable to store a matrix of Translation Tags.", mE,
                    BATranslationsException.GET_TAGS_UNSPECIFIED);
        }
    }

    /**
     * Method for storing a single tag.
     * 
     * @param pDC object of DC::TransationsDC
     */
    public static void storeTranslation(TranslationsDC pDC) throws BATranslationsException {
        try {
            (BeanLocatorUtility.get().getSBTranslations()).storeDC(pDC);

        } catch (Exception mE) {
            throw new BATranslationsException("Unable to store a Translation DC.", mE,
                    BATranslationsException.GET_TAGS_UNSPECIFIED);
        }
    }

}
