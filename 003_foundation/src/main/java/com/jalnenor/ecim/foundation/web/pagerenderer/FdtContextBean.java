/*
 * Holds the per-portlet context: user IDs, locale, client variant, namespace, configuration
 * properties, functionality flags, translations and profiling timestamps. init reads a
 * configuration subsection from ConfigMap using the scope and subscope the constructor set. It
 * fills in any translation names that are still unset, records the available and enabled
 * functionalities as suffixed keys in one table, and then loads translations when all names are
 * known. getTags loads translations lazily under a lock and falls back to an empty Tags instance.
 * Timestamps are added during init and translation loading, and are rendered as an HTML table or
 * plain text with per-step deltas.
 */
package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.LocaleTool;
import com.jalnenor.ecim.foundation.basic.NestingRuntimeException;
import com.jalnenor.ecim.foundation.basic.PropertyTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.business.sbcommon.TimestampWithCommentDC;
import com.jalnenor.ecim.foundation.business.sbeanaccess.Tags;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;

/**
 * Context bean holding configuration, translations, enabled/available
 * functionalities and profiling timestamps of a portlet.
 */   

public class FdtContextBean implements Serializable {

    private static final long serialVersionUID = -1;
    
    protected static final String LOGPREFIX = "FdtContextBean.";
    
    public final static String ATTRPREFIX = "PSContextBean.";

    //Attribute key constants
    
    public final static String SESSION_SCOPE = ATTRPREFIX + "SessionScope";
    
    /**
     * Unlike the attribute keys above, these two values carry no ATTRPREFIX.
     */
    public final static String SESSION_SCOPE_REQUEST = "Request";
    
    public final static String SESSION_SCOPE_SESSION = "Session";
    
    public final static String OBJECT_ID = ATTRPREFIX + "ObjectID";
    
    public final static String CLIENT_VARIANT_ID = ATTRPREFIX + "ClientVariantID";
    
    public final static String DISPLAY_MODE = ATTRPREFIX + "DisplayMode";
    
    public final static String NAMESPACE = ATTRPREFIX + "Namespace";
    
    public final static String PORTLETCONFIG = ATTRPREFIX + "PortletConfig";
    
    public final static String PAGE_TITLE = ATTRPREFIX + "PageTitle";
    
    public final static String PORTLETTITLE = ATTRPREFIX + "PortletTitle";
    
    public final static String PORTLET_API = ATTRPREFIX + "PortletAPI";

    public final static String BASE_URL_IMG = ATTRPREFIX + "BaseUrlImg";
    
    public final static String BASE_URL_AJAX = ATTRPREFIX + "BaseUrlAjax";

    public final static String AUTO_ERROR_TOLERANT = ATTRPREFIX + "AutoErrorTolerant";

    public final static String PORTLET_RETURN_TO_VIEW_URL = ATTRPREFIX + "PortletReturnToViewUrl";

    //Configuration property keys
    
    public final static String TRANSLATION_MANDANT = "Translation_Mandant";
    
    public final static String TRANSLATION_COMPONENT = "Translation_Component";
    
    public final static String TRANSLATION_SUBCOMPONENT = "Translation_SubComponent";
    
    public final static String TRANSLATION_USE_BUNDLE = "Translation_UseBundle";
    
    public final static String TRANSLATION_NLS_PATH = "Translation_nlsPath";
    
    /**
     * Configuration key whose comma-separated value init splits and records through
     * addEnabledFunctionalities.
     */
    public final static String ENABLED_FUNCTIONALITES = "enabledFunctionalities";
    
    public final static String AVAILABLE_FUNCTIONALITES = "availableFunctionalities";
    
    //Store the attribute key used as namespace
    
    private String cContextBeanAttributeKey = null;
    
    //Direct context informations
    
    protected String cTranslationMandant = null;
    
    protected String cTranslationComponent = null;
    
    protected String cTranslationSubComponent = null;
    
    protected String cTranslationNlsPath = null;
    
    protected String cConfigScope = null;
    
    protected String cConfigSubscope = null;
    
    protected String cClientVariantID = null;
    
    protected String cNamespace = null;
    
    protected Locale cLocale = null;

    protected String cUserID = null;

    protected String cExecUserId = null;
    
    /**
     * Configuration subsection read in init; getFilteredProperty(String) reads from it, so it is
     * null until init runs.
     */
    protected Properties cProperties = null;
    
    /**
     * Holds both kinds of flag in one table, told apart by the suffix "_ENABLED" or "_AVAILABLE".
     * Each value is "1", and the lookups test only whether the key is present.
     */
    protected Hashtable<String, String> cFunctionalities = null;
    
    /**
     * Stays null until getAllTranslations or getTags runs. The getTranslation methods do not load
     * it, so they return null before then.
     */
    protected Tags cTranslations = null;

    /**
     * Entries are appended in call order; the formatters compute each delta from the previous
     * entry.
     */
    protected ArrayList<TimestampWithCommentDC> cProfilingTimestamps = null;
    
    protected boolean cUseResourceBundle = false;
    
    /**
     * Set true only after both stages of init succeed.
     */
    protected boolean cInitialized = false;

    /**
     * When true, init loads translations as soon as the mandant, component and subcomponent are
     * all known.
     */
    protected boolean cUseAutoTranslationLoading = true;

    /** 
    *
    * Constructor
    * 

    */

    public FdtContextBean() {
        
        super();
        
        // Both collections are created here, so the add and lookup methods never see null for
        // them.
        cFunctionalities = new Hashtable<String, String>();
        
        cProfilingTimestamps = new ArrayList<TimestampWithCommentDC>();
        
    }

    /** 
    *
    * Constructor
    * 

    */

    public FdtContextBean(String pTranslationSubComponent, boolean pUseResourceBundle) {
        
        // this() runs first so the functionality table and timestamp list exist before the fields
        // below are set.
        this();
        
        cTranslationSubComponent = pTranslationSubComponent;
        
        cUseResourceBundle = pUseResourceBundle;
        
        // With scope "common" and subscope "all", init reads that subsection and derives
        // translation settings from it. The no-argument constructor leaves both null, so init then
        // reads "_UNDEF_" and skips the translation names and functionalities.
        cConfigScope = "common";
        
        cConfigSubscope = "all";
        
    }

    /**
    * Init method for PSContextBean
    *
    */

    public void init(String pUserId, String pClientVariantID, String pNamespace, String pTranslationSubComponent, Locale pLocale)
       throws InitException {

        final String METHOD = "init(...): ";

        // Both the user ID and the executing user ID start as the same value.
        setUserID(pUserId);

        setExecUserID(pUserId);

        // Reset first, so a re-init that throws leaves the bean marked uninitialized.
        cInitialized = false;
        
        cClientVariantID = pClientVariantID;
        
        cNamespace = pNamespace;
        
        // Cleared before the check, so a null pLocale leaves no locale from an earlier init.
        cLocale = null;

        if (null != pLocale) {
           
           cLocale = LocaleTool.mapCheckLocale(pLocale);
           
        }

        try {
            
            // The locale is set before this point, so the timestamp is localized when a locale is
            // present.
            addProfilingTimestamp("Start_Init");
            
            if (cConfigScope == null || cConfigSubscope == null) {
                
                cProperties = ConfigMap.get().getSubCfg("_UNDEF_", "_UNDEF_");
                
            } else {

                cProperties = ConfigMap.get().getSubCfg(cConfigScope,cConfigSubscope);

                // Only unset names are taken from configuration, so values assigned before init
                // are kept.
                if (cTranslationMandant == null) {

                    cTranslationMandant = (String)cProperties.get(TRANSLATION_MANDANT);

                }

                if (cTranslationComponent == null) {

                    cTranslationComponent = (String)cProperties.get(TRANSLATION_COMPONENT);

                }

                if (cTranslationNlsPath == null) {

                    cTranslationNlsPath = (String)cProperties.get(TRANSLATION_NLS_PATH);

                }

                // The two lists are independent; a functionality listed only as enabled gets no
                // "_AVAILABLE" key.
                addAvailableFunctionalities(getFilteredProperty(AVAILABLE_FUNCTIONALITES));

                addEnabledFunctionalities(getFilteredProperty(ENABLED_FUNCTIONALITES));

            }
            
        } catch (Exception e) {

            // Any failure while reading configuration stops init here, so translations are not
            // loaded and cInitialized stays false.
            throw new InitException("init(...): "
                +"ERROR: Problems while initializing foundation component 'ConfigMap'", e);
            
        }

        try {

            // The argument is used as a configuration key, not as a name. For example, if the
            // properties map "X" to "abc", then passing "X" sets the subcomponent to "abc"; if no
            // value is found, the constructor's value stays.
            if (pTranslationSubComponent != null) {

                String bTmp = getFilteredProperty(pTranslationSubComponent);

                if (bTmp != null) {

                     cTranslationSubComponent = bTmp;

                }

            }

            // Loading needs all three translation names; if any is missing, cTranslations stays
            // null until getTags is called.
            if (cUseAutoTranslationLoading && cTranslationSubComponent != null
               && cTranslationMandant != null && cTranslationComponent != null) {

               getAllTranslations();

            }
            
            cInitialized = true;
            
        } catch (Exception e) {

            throw new InitException("init(...): "
                +"ERROR: Problems while initializing foundation component 'Translations'", e);

        }
        
    }

    /**
    * Marks the given comma separated functionalities as enabled.
    *
    */

    protected void addEnabledFunctionalities(String pFunctionalities) {

        // A null list becomes an empty string before splitting. Each piece gets the suffix, so
        // "a,b" yields the keys "a_ENABLED" and "b_ENABLED".
        String bFunctStr = StringTool.nullToEmpty(pFunctionalities);

        String[] bTmpArr = StringTool.splitString(bFunctStr,',');

        for(int i=0; i<bTmpArr.length; i++) {

            cFunctionalities.put(bTmpArr[i]+"_ENABLED","1");

        }
       

    }

    /**
     * Marks the given comma separated functionalities as available.
     * 
     */
	 
    protected void addAvailableFunctionalities(String pFunctionalities) {
	 	
        // Same handling as addEnabledFunctionalities, but with the suffix "_AVAILABLE"; both write
        // into the shared table.
        String bFunctStr = StringTool.nullToEmpty(pFunctionalities);

        String[] bTmpArr = StringTool.splitString(bFunctStr,',');

        for(int i=0; i<bTmpArr.length; i++) {

            cFunctionalities.put(bTmpArr[i]+"_AVAILABLE","1");

        }

    }

    /**
    * String representation
    *
    */

    public String toString() {

        // The translation count comes from the Tags hash table, and "null" is shown when nothing
        // is loaded yet. Only the functionality keys are listed, with their suffixes.
        String tmpStr = getClass().getName()
           +"\nUserID=" + cUserID
           +", ExecUserID=" + cExecUserId
           +", Locale=" + cLocale
           +"\nConfigScope=" + cConfigScope
           +", ConfigSubscope=" + cConfigSubscope
           +", ClientVariantID=" + cClientVariantID
           +", Namespace=" + cNamespace
           +"\nTranslationMandant=" + cTranslationMandant
           +", TranslationComponentName=" + cTranslationComponent
           +", TranslationSubComponentName=" + cTranslationSubComponent
           +", useResourceBundle=" + cUseResourceBundle           
           +", NumberOfLoadedTranslations="
           +(cTranslations == null ? "null" : ("" + cTranslations.getHashTable().size()))
           +"\nFunctionalities=" + StringTool.list(cFunctionalities.keys(), ", ", false);

        return tmpStr;

    }

    /**
    * Loads all translations for the current translation settings
    *
    */

    public void getAllTranslations() {

        // The two timestamps bracket the load, so the delta on the "End_LoadTranslations" row is
        // its duration.
        addProfilingTimestamp("Start_LoadTranslations");
        
        // Replaces any earlier Tags, using the current locale and client variant. The result may
        // be null, which getTags handles.
        cTranslations
           = FdtRequestUtils.getAllTranslations(
           getTranslationMandant(),
           getTranslationComponent(),
           getTranslationSubComponent(),
           cTranslationNlsPath,
           cUseResourceBundle,
           cClientVariantID,
           cLocale);
        
        addProfilingTimestamp("End_LoadTranslations");

    }

    /**
     * Returns the client variant filtered property of the given map.
     *
     */
	 
    public String getFilteredProperty(Properties pMap, String pKey) {
        
        // Values are filtered by the bean's current client variant, not by the one in effect when
        // init ran.
        return PropertyTool.getFilteredProperty(pMap, pKey, cClientVariantID);
        
    }

    /**
     * Returns the client variant filtered property of the properties related to this bean.
     *
     */
	 
    public String getFilteredProperty(String pKey) {
        
        return PropertyTool.getFilteredProperty(cProperties, pKey, cClientVariantID);
        
    }

    /**
     * Returns the client variant filtered property of the properties related to this bean, with default.
     *
     */
	 
    public String getFilteredPropertyWithDefault(String pInstance, String pKey) {
        
        return PropertyTool.getFilteredPropertyWithDefault(cProperties, null, pInstance, pKey, cClientVariantID);
        
    }

    /**
    * Returns flag telling if the functionality is enabled or disabled
    *
    */

    public boolean isFunctionalityEnabled(String pKey) {
        
        // Only the presence of the key is checked; the stored "1" is never read.
        Object tmpObj = cFunctionalities.get(pKey+"_ENABLED");
        
        if (tmpObj == null) {
            
            return false;
            
        }
        
        return true;
        
    }

    /**
    * Returns flag telling if the functionality is available or not
    *
    */

    public boolean isFunctionalityAvailable(String pKey) {
        
        Object tmpObj = cFunctionalities.get(pKey+"_AVAILABLE");
        
        if (tmpObj == null) {
            
            return false;
            
        }
        
        return true;
        
    }

    /**
    * Returns ClientVariantID
    *
    */

    public String getClientVariantID() {

        return cClientVariantID;

    }

    /**
    * Sets ClientVariantID
    *
    */

    public void setClientVariantID(String pClientVariantID) {

        // Changing the variant after init does not reload translations or functionalities, which
        // were read with the earlier variant.
        cClientVariantID = pClientVariantID;

    }
    
    /**
    * Returns Tags
    *
    */

    public Tags getTags() {

        // The null check is repeated inside the lock, so only the first thread to get the lock
        // loads.
        if (null == cTranslations) {
           
           // If cTranslations is still null after this block, an empty instance is built, so this
           // method does not return null.
           synchronized(this) {
               
              if (null == cTranslations) {
                 getAllTranslations();
              }

              // Reached when the loader returned null; creating the empty instance is logged on
              // debug level 3.
              if (null == cTranslations) {

                  final String METHOD = "getTags(): ";

                  try {
                     
                     Dbg.get().println(3, this, getExecUserID(), "getTags(): no Tags available returning empty instance");

                     cTranslations = new Tags(null,null,null,null, null, false, false, false);
                     
                  } catch (Exception e) {

                     // A failure to build even the empty instance is rethrown unchecked, so
                     // callers of getTags need no checked exception handling.
                     throw new NestingRuntimeException("getTags(): Could not create empty Tags instance...", e,
                        null, getExecUserID(), null, false, true);

                  }

               }

           }

        }

        return cTranslations;

    }

    /**
    * Returns Translation for key
    *
    */

    public String getTranslation(String pKey) {

        return cTranslations == null ? null : cTranslations.getTagNoEsc(pKey);

    }

    /**
    * Returns Translation for key with parameter substitution
    *
    */

    public String getTranslation(String pKey, String[] pNames, Object[] pParams) {

        // Tags takes the parameters before the names, so the order is swapped relative to this
        // method's signature.
        return cTranslations == null ? null : cTranslations.getTagNoEsc(pKey,pParams,pNames);

    }

    /**
    * Returns Translation for key with HTML escaping
    *
    */

    public String getTranslationForHTML(String pKey) {

        // Uses getTag, not getTagNoEsc, to give the HTML-escaped form; it also returns null while
        // no translations are loaded.
        return cTranslations == null ? null : cTranslations.getTag(pKey);

    }

    /**
    * Returns Translation for key with parameter substitution and HTML escaping
    *
    */

    public String getTranslationForHTML(String pKey, String[] pNames, Object[] pParams) {

        return cTranslations == null ? null : cTranslations.getTag(pKey,pParams,pNames);

    }

    /**
    * getNamespace
    *
    */

    public String getNamespace() {

        return cNamespace;

    }

    /**
    * setNamespace
    *
    */

    public void setNamespace(String namespace) {

        cNamespace = namespace;

    }

    /**
    * getLocale
    *
    */

    public Locale getLocale() {

        return cLocale;

    }

    /**
    * setLocale
    *
    */

    public void setLocale(Locale locale) {

        // Passed through LocaleTool like in init. Timestamps already recorded keep their earlier
        // localization, and translations are not reloaded.
        cLocale = LocaleTool.mapCheckLocale(locale);

    }

    /**
    * getTranslationMandant
    *
    */

    public String getTranslationMandant() {
        
        return cTranslationMandant;
        
    }

    /**
    * setTranslationComponent
    *
    */

    public void setTranslationComponent(String translationComponent) {
        
        cTranslationComponent = translationComponent;
        
    }

    /**
    * Returns TranslationComponent
    *
    */

    public String getTranslationComponent() {
        
        return cTranslationComponent;
        
    }

    /**
    * Returns TranslationSubComponent
    *
    */

    public String getTranslationSubComponent() {
        
        return cTranslationSubComponent;
        
    }

    /**
    * setTranslationSubComponent
    *
    */

    public void setTranslationSubComponent(String translationSubComponent) {
        
        cTranslationSubComponent = translationSubComponent;
        
    }

    /**
    * isInitialized
    *
    */

    public boolean isInitialized() {

       return cInitialized;

    }

    /**
    * setInitialized
    *
    */

    public void setInitialized(boolean initialized) {

       cInitialized = initialized;

    }

    /**
    * getUserID
    *
    */

    public String getUserID() {
        return cUserID;
    }

    /**
    * setUserID
    *
    */

    public void setUserID(String userID) {
        cUserID = userID;
    }

    /**
    * getExecUserID
    *
    */

    public String getExecUserID() {
        return cExecUserId;
    }

    /**
    * setExecUserID
    *
    */

    public void setExecUserID(String execUserId) {
        cExecUserId = execUserId;
    }

    /**
    * Adds a Profiling Timestamp with a comment
    * @param pComment
    */

    public void addProfilingTimestamp(String pComment) {

        // Null comments are ignored, so no row is added for them.
        if (pComment != null) {
            TimestampWithCommentDC bTimestampWithComment
               = new TimestampWithCommentDC(pComment, new Date(System.currentTimeMillis()));
            if (cLocale != null) {
               // Each entry is localized with the locale in effect when it is added.
               bTimestampWithComment.localize(cLocale);
            }
            cProfilingTimestamps.add(bTimestampWithComment);
        }
    }

    /**
     * Generates a DIV containing the table with formatted Profiling Timestamps
     * @return DIV with formatted Profiling Timestamps
     */

    public String getFormattedHTMLProfilingTimestampsDIV() {

         // Defaults: no id prefix, the "pTableBorderON" class, and a 1px hidden div, so the table
         // sits in the page without being visible.
         return getFormattedHTMLProfilingTimestampsDIV(
              "", "pTableBorderON", "height:1px;visibility:hidden;overflow:hidden;");
    }

    /**
     * Generates a DIV containing the table with formatted Profiling Timestamps
     * @return DIV with formatted Profiling Timestamps
     */

    public String getFormattedHTMLProfilingTimestampsDIV(String pNamespace, String pTableDisplayClass, String pDivStyle) {

        // Each call appends a "Last Timestamp(now)" row, so repeated rendering makes the list
        // grow.
        addProfilingTimestamp("Last Timestamp(now)");

        // The namespace prefixes the id, for example "ns" gives "nsProfilingTimestampsDIV". A null
        // style or class leaves that attribute out.
        return  "<DIV id=\""+StringTool.nullToEmpty(pNamespace)+"ProfilingTimestampsDIV\""
            + (pDivStyle != null ? " style=\""+pDivStyle+"\">" : ">")
            + "<br><b>ProfilingTimestamps</b>"
            + "<TABLE"          
            + (pTableDisplayClass != null ? (" class=\""+pTableDisplayClass+"\">") : ">")
            + getFormattedHTMLProfilingTimestamps()
            + "</TABLE>"
            + "</DIV>";

    }

    /**
     * Generates the table body with formatted Profiling Timestamps
     * @return table body with formatted Profiling Timestamps
     */

    public String getFormattedHTMLProfilingTimestamps() {

        String result = "";
        String ts = null;
        String com = null;
        long bDelta = 0;
        long bLastMillis = 0;
        long bCurrMillis = 0;
        long sum = 0;

        if (cProfilingTimestamps != null) {

            TimestampWithCommentDC currTimestampDC = null;

            // get first Timestamp
            if (cProfilingTimestamps.size() > 0) {
                // Starting from the first entry's time makes its delta 0 and the total equal to
                // last minus first. For times 1000, 1250 and 1600, the deltas are 0, 250 and 350,
                // and the total is 600.
                bLastMillis = cProfilingTimestamps.get(0).getTimestamp().getTime();
            }

            // The header row and the TOTAL row are written even when the list is empty, with a
            // total of 0.
            result = result
                + "<tbody><tr><td width=\"20%\"><b>Timestamp</b></td><td width=\"20%\"><b>Delta</b></td><td width=\"60%\"><b>Comment</b></td></tr>\n";

            for (int i=0;i<cProfilingTimestamps.size();i++) {

                currTimestampDC = cProfilingTimestamps.get(i);
                
                bCurrMillis = currTimestampDC.getTimestamp().getTime();
                
                bDelta = bCurrMillis - bLastMillis;
                
                sum+= bDelta;

                // Without a locale, the raw strings are escaped here; with one, the already
                // formatted HTML variants of the entry are used.
                ts = cLocale == null ? StringTool.escapeHTML(currTimestampDC.getTimestampToString()) : currTimestampDC.getFormattedHTMLTimestamp();
                com = cLocale == null ? StringTool.escapeHTML(currTimestampDC.getCommentToString()) : currTimestampDC.getFormattedHTMLComment();

                result = result
                    +"<tr><td>"+ts+"</td>"
                    +"<td align=\"right\">"+bDelta+"</td>"
                    +"<td>"+com+"</td></tr>";

                // switch counters
                bLastMillis = bCurrMillis;

            }

            result = result
                +"<tr><td><b>TOTAL</b></td>"
                +"<td align=\"right\"><b>"+sum+"</b></td>"
                +"<td><b>TOTAL</b></td></tr>";
            
            result += "</tbody>";
                
        }

        return result;

    }

    /**
     * Generates a plain text listing of the formatted Profiling Timestamps
     * @return text with formatted Profiling Timestamps
     */

    public String getFormattedProfilingTimestamps() {

        String result = "";
        long bDelta = 0;
        // The -1 is overwritten whenever there is an entry; with no entries the loop does not run,
        // so it is never used.
        long bLastMillis = -1;
        long bCurrMillis = 0;
        long sum = 0;

        String ts = null;
        String com = null;

        if (cProfilingTimestamps != null) {
         
            TimestampWithCommentDC currTimestampDC = null;

            // get first Timestamp
            if (cProfilingTimestamps.size() > 0) {
                bLastMillis = cProfilingTimestamps.get(0).getTimestamp().getTime();
            }

            result = result + "Profiling Timestamps\nTimestamp / Delta / Comment\n";

            for (int i=0;i<cProfilingTimestamps.size();i++) {

                currTimestampDC = cProfilingTimestamps.get(i);
                
                bCurrMillis = currTimestampDC.getTimestamp().getTime();
                bDelta = bCurrMillis - bLastMillis;
                sum+= bDelta;

                ts = cLocale == null ? currTimestampDC.getTimestampToString() : currTimestampDC.getFormattedTimestamp();
                com = cLocale == null ? currTimestampDC.getCommentToString() : currTimestampDC.getFormattedComment();

                // Columns are tab-separated, with the timestamp and delta given minimum widths of
                // 10 and 8 using spaces.
                result = result
                    +StringTool.minLString(ts, 10, ' ')+"\t"
                    +StringTool.minLString(Long.toString(bDelta), 8, ' ')+"\t"
                    +com+"\n";

                // switch counters
                bLastMillis = bCurrMillis;

            }
        }

        // Outside the null check, so a TOTAL line is always produced, showing 0 when there are no
        // entries.
        result = result +"TOTAL     \t"
            +StringTool.minLString(Long.toString(sum), 8, ' ')+"\t"
            +"TOTAL\n";

        return result;

    }

    /** 
     * Getter for the context bean attribute key.
     * 
     * @return context bean attribute key
     */

    public String getContextBeanAttributeKey() {
        
        return cContextBeanAttributeKey;
        
    }

    /**
     * Sets the context bean attribute key.
     * 
     * @param pAttributeKey the context bean attribute key
     */

    protected void setContextBeanAttributeKey(final String pAttributeKey) {
        
        cContextBeanAttributeKey = pAttributeKey;
        
    }

    /**
     * Reports the flag init checks before loading translations automatically.
     */
    public boolean useAutoTranslationLoading() {

        return cUseAutoTranslationLoading;

    }
    
}
