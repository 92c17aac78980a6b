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
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;

/**
 * Context Bean for all foundation components supported by this class.<BR>
 * Allows direct Bean access from JSP files, so any logic should go to the 'wrapper' classes
 * or to a higher level Bean.
 */
public class FdtContextBean implements Serializable {

   private   static final long serialVersionUID = -1L;

   protected static final String LOGPREFIX = "FdtContextBean.";

   /**
    * Constant saved in the Session in which the CWID of the user is provided.
    * By using this constant, this can be accessed from outside of any SB
    */
  public final static String CWID = "CWID";

   /**
    * Name prefix used for the attribute names of this Bean.
    */
   public final static String ATTRPREFIX = "PSContextBean." ;


   /**
    * Attribute name for the SessionScope.
    */
   public static final String SESSION_SCOPE = ATTRPREFIX + "SessionScope";
   /**
    * Attribute value for the SessionScope: Request scope.
    */
   public static final String SESSION_SCOPE_REQUEST  = "Request";
   /**
    * Attribute value for the SessionScope: Session scope.
    */
   public static final String SESSION_SCOPE_SESSION  = "Session";


   /**
    * Attribute name for the id of the persistent object.
    */
   public static final String OBJECT_ID = ATTRPREFIX + "ObjectID";
   /**
    * Attribute name for the specific clientVariant (needed i.e. for ConfigMap).
    */
   public static final String CLIENT_VARIANT_ID = ATTRPREFIX + "ClientVariantID";
   /**
    * Display mode sent with the request.
    */
   public static final String DISPLAY_MODE  = ATTRPREFIX + "DisplayMode";
   /**
    * Attribute name for the specific namespace for this object.
    */
   public static final String NAMESPACE = ATTRPREFIX + "Namespace";
   /**
    * Attribute name for the portlet config.
    */
   public static final String PORTLETCONFIG = ATTRPREFIX + "PortletConfig";
   /**
    * Attribute name for the page title.
    */
   public static final String PAGE_TITLE = ATTRPREFIX + "PageTitle";
   /**
    * Attribute name for the portlet title.
    */
   public static final String PORTLETTITLE = ATTRPREFIX + "PortletTitle";
   /**
    * Attribute name for the portlet api.
    */
   public static final String PORTLET_API = ATTRPREFIX + "PortletAPI";
   /**
    * Attribute name for the base URL for the images.
    */
   public static final String BASE_URL_IMG = ATTRPREFIX + "BaseUrlImg";
   /**
    * Attribute name for the base URL for calling via AJAX.
    */
   public static final String BASE_URL_AJAX = ATTRPREFIX + "BaseUrlAjax";
   /**
    * Attribute used flag if AutoErrorTolerant is set to true.
    */
   public static final String AUTO_ERROR_TOLERANT = ATTRPREFIX + "AutoErrorTolerant";
   /**
    * Attribute name for the URL for returning to the view.
    */
   public static final String PORTLET_RETURN_TO_VIEW_URL = ATTRPREFIX + "PortletReturnToViewUrl";



   /**
    * ConfigKey in ConfigMap which contains the translation mandant.
    */
   public static final String TRANSLATION_MANDANT = "Translation_Mandant";
   /**
    * ConfigKey in ConfigMap which contains the translation component.
    */
   public static final String TRANSLATION_COMPONENT = "Translation_Component";
   /**
    * Name for the translation subcomponent.
    */
   public static final String TRANSLATION_SUBCOMPONENT = "Translation_SubComponent";
   /**
    * Tells whether to use ResourceBundle rather than the database translations.
    */
   public static final String TRANSLATION_USE_BUNDLE = "Translation_UseBundle";
   /**
    * ConfigKey in ConfigMap which contains the path of the NLS directory (if used)
    */
   public static final String TRANSLATION_NLS_PATH = "Translation_nlsPath";
   /**
    * ConfigKey in ConfigMap which contains a comma separated list of
    * enabled functionalities.
    */
   public static final String ENABLED_FUNCTIONALITES   = "enabledFunctionalities";
   /**
    * ConfigKey in ConfigMap which contains a comma separated list of
    * available functionalities.
    */
   public static final String AVAILABLE_FUNCTIONALITES = "availableFunctionalities";



   /**
    * Key under which the bean is stored in the request or session attribute map.
    */
   private String cContextBeanAttributeKey = null;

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
    * Cache for config parameters obtained from ConfigMap via
    * initConfigMapParameters().
    */
   protected Properties cProperties = null;
   final protected HashMap<String, String> cFunctionalities;
   protected Tags cTranslations = null;

   /**
    * List containing all profiling timestamps...
    */
   protected ArrayList<TimestampWithCommentDC> cProfilingTimestamps = null;
   /**
    * Tells whether to use ResourceBundle rather than the database translations.
    */
   protected boolean cUseResourceBundle = false;

   /** Set to true once init() has completed successfully.
    */
   protected boolean cInitialized = false;

   /** Set to false, if no automatic translation loading should be done (e.g. because of other loading mechanism)
    */
   protected boolean cUseAutoTranslationLoading = true;

   /**
    * Constructor.
    */
   public FdtContextBean() {
      super();
      // Created once here and never reassigned, so both add...Functionalities methods and the
      // is...Functionality checks share one map for the lifetime of the bean.
      cFunctionalities = new HashMap<String, String>();
      // Created before any init() so that addProfilingTimestamp can be called at any time without
      // a null check on the list.
      cProfilingTimestamps = new ArrayList<TimestampWithCommentDC> ();
   }


   /**
    * Convenience value-holding constructor.
    * @param pTranslationSubComponent The sub component name this Bean can be
    * initialized with, i.e. for loading tags from the Tags DB.
    * @param pUseResourceBundle Tells whether to use ResourceBundle rather than
    * the database translations.
    */
   public FdtContextBean(final String pTranslationSubComponent,
                         final boolean pUseResourceBundle ) {

      // Runs the default constructor first so the functionality map and timestamp list exist
      // before the fields below are set.
      this();
      cTranslationSubComponent = pTranslationSubComponent;
      cUseResourceBundle = pUseResourceBundle;
      // A fixed scope and subscope mean that initConfigMapParameters reads the common/all section
      // for beans built with this constructor; the default constructor leaves both null.
      cConfigScope = "common";
      cConfigSubscope = "all";
   }


   /**
    * First part of initialization... This is the basic initialization, i.e. set some
    * attributes and loading the config parameters from ConfigMap.
    *
    * @param pUserId The user id to be used...
    * @param pClientVariantID The client variant id to be used...
    * @param pNamespace The namespace to be used...
    * @param pTranslationSubComponent The translations sub component to be used...
    * @param pLocale The locale to be used...
    */
   public void init(final String pUserId,
                    final String pClientVariantID,
                    final String pNamespace,
                    final String pTranslationSubComponent,
                    final Locale pLocale) {

      // The executing user starts equal to the user; callers that act on behalf of another user
      // must call setExecUserID after init.
      setUserID(pUserId);
      setExecUserID(pUserId);

      // Reset first so that a failed re-init leaves the bean marked uninitialized; it only becomes
      // true at the end of the try block.
      cInitialized = false;

      cClientVariantID = pClientVariantID;
      cNamespace = pNamespace;
      // A null locale is kept as null rather than mapped, and the formatting methods then fall
      // back to unlocalized output.
      cLocale = null;
      if (pLocale != null) {
         cLocale = LocaleTool.mapCheckLocale(pLocale);
      }

      // Logged after the locale is set, so this first timestamp is already localized.
      addProfilingTimestamp("Start_Init");

      // Must run before the subcomponent lookup below, because getFilteredProperty reads
      // cProperties, which is filled here.
      initConfigMapParameters();


      try {
         //check if given parameter overrules ConfigMap
         if (pTranslationSubComponent != null) {
             // The parameter is treated as a config key, not as a value; if that key has no entry,
             // the subcomponent from the constructor or setter stays in place.
             final String bTmp = getFilteredProperty(pTranslationSubComponent);
             if (bTmp != null) {
                 cTranslationSubComponent = bTmp;
             }
         }



         // Translations load only when all three translation coordinates are known; otherwise
         // cTranslations stays null until getTags() loads them.
         if (cUseAutoTranslationLoading && cTranslationSubComponent != null && cTranslationMandant != null &&
             cTranslationComponent != null) {
            getAllTranslations();
         }

         cInitialized = true;

      } catch (Exception e) {
         // Every failure, including a failed translation load, is rethrown as InitException, and
         // cInitialized then stays false.
         throw new InitException("Problems while initializing foundation component 'Translations'", e);
      }
   }



   /**
    * Loads the config parameters from ConfigMap using the given or already
    * stored ConfigScope and ConfigSubscope
    */
   public void initConfigMapParameters() {

      try {
         //get config parameters from ConfigMap
         if (cConfigScope != null && cConfigSubscope != null) {

            // Replaces any earlier cache, so calling this again picks up the current scope and
            // subscope.
            cProperties = ConfigMap.get().getSubCfg(cConfigScope, cConfigSubscope);

            // Values set earlier, through a setter or a previous call, take precedence over
            // ConfigMap; only null fields are filled.
            if (cTranslationMandant == null) {
                cTranslationMandant = (String) cProperties.get(TRANSLATION_MANDANT);
            }
            if (cTranslationComponent == null) {
                cTranslationComponent = (String) cProperties.get(TRANSLATION_COMPONENT);
            }
            if (cTranslationNlsPath == null) {
                cTranslationNlsPath = (String) cProperties.get(TRANSLATION_NLS_PATH);
            }

            // Functionalities are only added, never removed, so calling this repeatedly builds up
            // a union in cFunctionalities.
            addAvailableFunctionalities(getFilteredProperty(AVAILABLE_FUNCTIONALITES));
            addEnabledFunctionalities(getFilteredProperty(ENABLED_FUNCTIONALITES));

         } else {
            // Without a scope, a placeholder section is still loaded so that cProperties is set
            // before the getFilteredProperty calls.
            cProperties = ConfigMap.get().getSubCfg("_UNDEF_", "_UNDEF_");
         }

      } catch (Exception e) {
         throw new InitException("Problems while initializing foundation component 'ConfigMap'", e);
      }
   }

   /**
    * Called during init(), fills member enabled functionalities from string.
    * @param pFunctionalities The comma separated functionalities to be added.
    */
   protected void addEnabledFunctionalities(final String pFunctionalities) {

      // A null list becomes an empty string, so a missing config key adds no entries instead of
      // throwing.
      final String bFunctStr = StringTool.nullToEmpty(pFunctionalities);
      final String[] bTmpArr = StringTool.splitString(bFunctStr, ',');
      for (String element : bTmpArr) {
         // A suffix keeps enabled and available entries for the same name apart in the one map;
         // for example "search" becomes "search_ENABLED".
         cFunctionalities.put(element + "_ENABLED", "1");
      }
   }

   /**
    * Called during init(), fills member available functionalities from string.
    * @param pFunctionalities The comma separated functionalities to be added.
    */
   protected void addAvailableFunctionalities(final String pFunctionalities) {

      final String bFunctStr = StringTool.nullToEmpty(pFunctionalities);
      final String[] bTmpArr = StringTool.splitString(bFunctStr, ',');
      for (String element : bTmpArr) {
         // The "_AVAILABLE" suffix must match the lookup in isFunctionalityAvailable.
         cFunctionalities.put(element + "_AVAILABLE", "1");
      }
   }


   /**
    * {@inheritDoc}
    */
   @Override
   public String toString() {
      return getClass().getName()+
      "\nUserID=" + cUserID +
      ", ExecUserID=" + cExecUserId +
      ", Locale=" + cLocale +
      "\nConfigScope=" + cConfigScope +
      ", ConfigSubscope=" + cConfigSubscope +
      ", ClientVariantID=" + cClientVariantID +
      ", Namespace=" + cNamespace +
      "\nTranslationMandant=" + cTranslationMandant +
      ", TranslationComponentName=" + cTranslationComponent +
      ", TranslationSubComponentName=" + cTranslationSubComponent +
      ", useResourceBundle=" + cUseResourceBundle +
      ", NumberOfLoadedTranslations=" + (cTranslations == null ? "null" : Integer.toString(cTranslations.getHashTable().size())) +
      (cFunctionalities.isEmpty() ? "" : "\nFunctionalities=" + StringTool.list(cFunctionalities.keySet(), ", ", false));
   }

   /**
    * Loads all Translations via FdtRequestUtils with my current values.
    */
   public void getAllTranslations() {

      addProfilingTimestamp("Start_LoadTranslations");
      // The mandant and the components may still be null here when this is called from getTags();
      // the outcome then depends on FdtRequestUtils.
      cTranslations = FdtRequestUtils.getAllTranslations(getTranslationMandant(),
                                                         getTranslationComponent(),
                                                         getTranslationSubComponent(),
                                                         cTranslationNlsPath,
                                                         cUseResourceBundle,
                                                         cClientVariantID,
                                                         cLocale);
      addProfilingTimestamp("End_LoadTranslations");
   }





   /**
    * Filters the property for a matching ClientVariantID.
    * Matching ClientVariantID means:
    * if ConfigKey is set to abc.ClientVariant1 and
    * if ClientVariantID is set to 'ClientVariant1' then
    * the value of property 'abc.ClientVariant1' will be
    * returned.
    * @param pMap The Properties to filter.
    * @param pKey The key to check.
    * @return The filtered property for a matching ClientVariantID.
    */
   public String getFilteredProperty(final Properties pMap, final String pKey) {
      // The client variant used for filtering is the current field value, so it should be set
      // before any lookup.
      return PropertyTool.getFilteredProperty(pMap,
                                              pKey,
                                              cClientVariantID);
   }

   /**
    * Filters the property for a matching ClientVariantID.
    * Matching ClientVariantID means:
    * if ConfigKey is set to abc.ClientVariant1 and
    * if ClientVariantID is set to 'ClientVariant1' then
    * the value of property 'abc.ClientVariant1' will be
    * returned.
    * @param pKey The key to check.
    * @return The filtered property for a matching ClientVariantID.
    */
   public String getFilteredProperty(final String pKey) {
      return PropertyTool.getFilteredProperty(cProperties,
                                              pKey,
                                              cClientVariantID);
   }

   /**
    * Reads the property for the given instance and key from the cached config
    * parameters, filtered for the current ClientVariantID and falling back
    * to the defaults as resolved by PropertyTool.
    * @param pInstance - the name of the instance that is looked for (i.e. "datasource.name")
    * @param pKey - the expected return value if multiple instances are defined is one single key (i.e. "user"). With the
    *           Client-Variant this would end up with the corresponding property (i.e. "datasource.name_USER")
    * @return the resolved property value.
    */
   public String getFilteredPropertyWithDefault(final String pInstance, final String pKey) {
      return PropertyTool.getFilteredPropertyWithDefault(cProperties,
                                                         null,
                                                         pInstance,
                                                         pKey,
                                                         cClientVariantID);
   }


   /**
    * Returns the current value of the specified functionality.
    * @param pKey The functionality to query.
    * @return true if this functionality was enabled, false otherwise.
    */
   public boolean isFunctionalityEnabled(final String pKey) {
      // Only whether the key is present matters; the stored value "1" is never read.
      final Object tmpObj = cFunctionalities.get(pKey + "_ENABLED");
      if (tmpObj == null) {
         return false;
      } else {
         return true;
      }
   }


   /**
    * Returns the current value of the specified functionality.
    * @param pKey The functionality to query.
    * @return true if this functionality was available, false otherwise.
    */
   public boolean isFunctionalityAvailable(final String pKey) {
      final Object tmpObj = cFunctionalities.get(pKey + "_AVAILABLE");
      if (tmpObj == null) {
         return false;
      } else {
         return true;
      }
   }


   /**
    * Returns the specific clientVariant (needed i.e. for ConfigMap).
    * @return the specific clientVariant (needed i.e. for ConfigMap).
    */
   public String getClientVariantID() {
      return this.cClientVariantID;
   }

   /**
    * Sets the specific clientVariant (needed i.e. for ConfigMap).
    * @param pClientVariantID The specific clientVariant to be used...
    */
   public void setClientVariantID(final String pClientVariantID) {
      this.cClientVariantID = pClientVariantID;
   }




   /**
    * Returns the tags instance, loading the translations if necessary.
    * @return the tags instance.
    */
   public Tags getTags() {
	// The first null check is made without holding the lock, and the load and fallback both happen
	// inside synchronized(this).
	if(null == this.cTranslations) {
      synchronized (this) {
	      getAllTranslations();

	      // When loading still yields nothing, an empty Tags is cached so that later calls do not
	      // try to load again.
	      if(null == this.cTranslations) {
	    	  try {
	    		  Dbg.get().println(3,
	    				  			this,
	    				  			getExecUserID(),
	    				  			"no Tags available returning empty instance");
	    		  this.cTranslations = new Tags(null,null,null,null,null,false,false,false);
	    	  } catch(final Exception e) {
	    		  throw new NestingRuntimeException("Could not create empty Tags instance...", e, null, getExecUserID(), null, false, true);
	    	  }
	      }
	}
   }
     return this.cTranslations;
   }


   /**
    * Returns specified translation tag.
    * <br>To avoid HTML escaping, this method should be used for tags for
    * which the method 'getTranslationForHTML()' does the wrong escaping...
    * (because 'getTranslationForHTML()' shall not render HTMLit when not
    * necessary)
    *
    * @param pKey the tag key
    * @return the tag string
    */
   public String getTranslation(final String pKey) {
      // Unlike getTags(), this never triggers a load; it returns null until translations have been
      // loaded.
      return (cTranslations == null ? null : cTranslations.getTagNoEsc(pKey));
   }

   /**
    * Returns specified translation tag.
    * <br>To avoid HTML escaping, this method should be used for tags for
    * which the method 'getTranslationForHTML()' does the wrong escaping...
    * (because 'getTranslationForHTML()' shall not render HTMLit when not
    * necessary)
    *
    * @param pKey - the tag key
    * @param pNames - parameter names to be replaced in tag (e.g. CONTEXT,...)
    * @param pParams - parameter values to be replaced in tag (e.g. TESTCONTEXT,...)
    * @return the translation tag with the parameters already replaced
    */
   public String getTranslation(final String pKey,
                                final String[] pNames,
                                final Object[] pParams) {
      return (cTranslations == null ? null :
      cTranslations.getTagNoEsc(pKey, pParams, pNames));
   }

   /**
    * Returns specified translation tag, escaped for HTML.
    * @param pKey the tag key
    * @return the tag string
    */
   public String getTranslationForHTML(final String pKey) {
      return (cTranslations == null ? null : cTranslations.getTag(pKey));
   }

   /**
    * Returns specified translation tag, escaped for HTML.
    *
    * @param pKey - the tag key
    * @param pNames - parameter names to be replaced in tag (e.g. CONTEXT,...)
    * @param pParams - parameter values to be replaced in tag (e.g. TESTCONTEXT,...)
    * @return the translation tag with the parameters already replaced
    */
   public String getTranslationForHTML(final String pKey,
                                       final String[] pNames,
                                       final Object[] pParams) {
      return (cTranslations == null ? null : cTranslations.getTag(pKey, pParams, pNames));
   }



   /**
    * Returns the namespace.
    * @return the namespace of this instance.
    */
   public String getNamespace() {
      return this.cNamespace;
   }

   /**
    * Sets the namespace.
    * @param namespace The namespace to set.
    */
   public void setNamespace(final String namespace) {
      this.cNamespace = namespace;
   }



   /**
    * Returns the current locale.
    * @return the current locale.
    */
   public Locale getLocale() {
      return this.cLocale;
   }

   /**
    * Sets the current locale.
    * @param locale The locale to set.
    */
   public void setLocale(final Locale locale) {
         // Unlike init(), a null locale is passed through to mapCheckLocale here.
         cLocale = LocaleTool.mapCheckLocale(locale);
   }


   /**
    * Returns the TranslationMandant.
    * @return the TranslationMandant.
    */
   public String getTranslationMandant() {
      return this.cTranslationMandant;
   }

   /**
    * Sets the TranslationComponent.
    * @param translationComponent The TranslationComponent to set.
    */
   public void setTranslationComponent(final String translationComponent) {
      this.cTranslationComponent = translationComponent;
   }

   /**
    * Returns the TranslationComponent.
    * @return the TranslationComponent.
    */
   public String getTranslationComponent() {
      return this.cTranslationComponent;
   }

   /**
    * Returns the TranslationSubComponent.
    * @return the TranslationSubComponent.
    */
   public String getTranslationSubComponent() {
      return this.cTranslationSubComponent;
   }


   /**
    * Sets the TranslationSubComponent.
    * @param translationSubComponent The TranslationSubComponent to set.
    */
   public void setTranslationSubComponent(final String translationSubComponent) {
      this.cTranslationSubComponent = translationSubComponent;
   }

   /**
    * Returns true if this object was successfully initialized.
    * @return <code>true</code> if this object was successfully initialized.
    * <code>false</code> otherwise.
    */
   public boolean isInitialized() {
      return this.cInitialized;
   }

   /**
    * Sets the flag to declare that this instance already is initialized successfully.
    * @param pInitialized Whether to declare this instance as initialized...
    */
   public void setInitialized(final boolean pInitialized) {
      this.cInitialized = pInitialized;
   }



   /**
    * Returns the UserID.
    * @return the UserID.
    */
   public String getUserID() {
      return this.cUserID;
   }

   /**
    * Sets the UserID.
    * @param userID The UserID to set.
    */
   public void setUserID(final String userID) {
      this.cUserID = userID;
   }



   /**
    * Returns the ExecUserID.
    * @return the ExecUserID.
    */
   public String getExecUserID() {
      return this.cExecUserId;
   }

   /**
    * Sets the ExecUserID.
    * @param execUserId The ExecUserID to set.
    */
   public void setExecUserID(final String execUserId) {
      this.cExecUserId = execUserId;
   }



   /**
    * Adds a profiling timestamp for the current time with the given comment.
    * Nothing is added when the comment is <code>null</code>.
    *
    * @param pComment The comment of the timestamp to add.
    */
   public void addProfilingTimestamp(final String pComment) {

      // A null comment is dropped silently, so no timestamp is recorded for it.
      if (pComment != null){
         final TimestampWithCommentDC bTimestampWithComment =
                 new TimestampWithCommentDC (pComment, new Date(System.currentTimeMillis()));
         if (cLocale != null) {
            bTimestampWithComment.localize(cLocale);
         }
         cProfilingTimestamps.add(bTimestampWithComment);
      }
   }



   /**
    * Gets a formatted HTML DIV containing the formatted Profiling Timestamps.
    * @return The formatted HTML DIV containing the formatted Profiling Timestamps.
    */
   public String getFormattedHTMLProfilingTimestampsDIV() {
      // By default the output is an un-namespaced, hidden DIV of height 1px, meant to be inspected
      // in the page source.
      return getFormattedHTMLProfilingTimestampsDIV("", "pTableBorderON", "height:1px;visibility:hidden;overflow:hidden;");
   }

   /**
    * Gets a formatted HTML DIV containing the formatted Profiling Timestamps.
    *
    * @param pNamespace The namespace to be used for the DIV, may be <code>null</code>.
    * When this is <code>null</code>, the namespace will NOT be added.
    * @param pTableDisplayClass The CSS class for setting the display of the table.
    * May be <code>null</code>: then no class will be used...
    * @param pDivStyle The HTML style for setting the display of the DIV in general.
    * May be <code>null</code>: then no style will be used.
    * @return The formatted HTML DIV containing the formatted Profiling Timestamps.
    */
   public String getFormattedHTMLProfilingTimestampsDIV(final String pNamespace,
                                                        final String pTableDisplayClass,
                                                        final String pDivStyle) {

      // Appends a timestamp on every call, so each rendering makes the list grow by one entry.
      addProfilingTimestamp("Last Timestamp(now)");
      return "<DIV id=\"" + StringTool.nullToEmpty(pNamespace) + "ProfilingTimestampsDIV\""+
                (pDivStyle != null ? " style=\"" + pDivStyle + "\">" : ">") +
             "<br><b>ProfilingTimestamps</b>" +
             "<TABLE"+
                (pTableDisplayClass != null ? " class=\"" + pTableDisplayClass + "\">" : ">") +
             getFormattedHTMLProfilingTimestamps() +
             "</TABLE>" +
             "</DIV>";
   }

   /**
    * Returns a formatted string containing the formatted Profiling Timestamps
    * as HTML table rows (<tr>).
    * @return a formatted string containing the formatted Profiling Timestamps
    * as HTML table rows (<tr>).
    */
   public String getFormattedHTMLProfilingTimestamps() {

      final StringBuilder result = new StringBuilder(100);

      long bCurrMillis;
      long bLastMillis = 0;
      long bDelta;

      long sum = 0;

      if (cProfilingTimestamps != null) {

         if (!cProfilingTimestamps.isEmpty()){
            // The baseline is set to the first timestamp, so the first row's delta is 0, and TOTAL
            // is last minus first; for example timestamps at 1000, 1250 and 1600 give deltas 0,
            // 250 and 350, with a total of 600.
            bLastMillis = cProfilingTimestamps.get(0).getTimestamp().getTime();
         }

         result.append("<tbody><tr>" +
                       "<td width=\"20%\"><b>Timestamp</b></td>" +
                       "<td width=\"20%\"><b>Delta</b></td>" +
                       "<td width=\"60%\"><b>Comment</b></td></tr>\n");

         for (TimestampWithCommentDC currTimestampDC : cProfilingTimestamps) {
            bCurrMillis = currTimestampDC.getTimestamp().getTime();
            bDelta = bCurrMillis - bLastMillis;
            sum += bDelta;

            // Without a locale, the raw strings are escaped here; with a locale, the DC's
            // HTML-formatted variants are used as they are.
            final String ts = (cLocale == null ?
                               StringTool.escapeHTML(currTimestampDC.getTimestampToString()) :
                               currTimestampDC.getFormattedHTMLTimestamp());
            final String com1 = (cLocale == null ?
                                 StringTool.escapeHTML(currTimestampDC.getCommentToString()) :
                                 currTimestampDC.getFormattedHTMLComment());
            result.append("<tr>" +
                          "<td>"+ts+"</td>" +
                          "<td align=\"right\">"+bDelta+"</td>"+
                          "<td>"+com1+"</td>"+
                          "</tr>");
            bLastMillis = bCurrMillis;
         }
         result.append("<tr>" +
                       "<td><b>TOTAL</b></td>" +
                       "<td align=\"right\"><b>"+sum+"</b></td>"+
                       "<td><b>TOTAL</b></td>"+
                       "</tr></tbody>");
      }

      return result.toString();
   }


   /**
    * Returns a formatted string containing the formatted Profiling Timestamps.
    * @return a formatted string containing the formatted Profiling Timestamps.
    */
   public String getFormattedProfilingTimestamps() {

      final StringBuilder result = new StringBuilder(100);

      long bCurrMillis;
      // Starting from -1 makes the first delta the full epoch millis plus 1, and TOTAL becomes the
      // last timestamp plus 1, not the elapsed time as in the HTML variant.
      long bLastMillis = -1;
      long bDelta;

      long sum = 0;

      if (cProfilingTimestamps != null) {
         result.append("Profiling Timestamps\nTimestamp / Delta / Comment\n");
         for (TimestampWithCommentDC currTimestampDC : cProfilingTimestamps) {
            bCurrMillis = currTimestampDC.getTimestamp().getTime();
            bDelta = bCurrMillis - bLastMillis;
            sum += bDelta;

            final String ts = (cLocale == null ?
                               currTimestampDC.getTimestampToString() :
                               currTimestampDC.getFormattedTimestamp());
            final String com1 = (cLocale == null ?
                                 currTimestampDC.getCommentToString() :
                                 currTimestampDC.getFormattedComment());
            result.append(StringTool.minLString(ts, 10, ' ') + "\t" + StringTool.minLString(Long.toString(
               bDelta), 8, ' ') + "\t" + com1 + "\n");
            bLastMillis = bCurrMillis;
         }
      }
      // Appended outside the null check, so a TOTAL line with 0 appears even when there is no
      // list.
      result.append("TOTAL     \t" + StringTool.minLString(Long.toString(sum), 8, ' ') + "\tTOTAL\n");

      return result.toString();
   }

   /**
    * Returns the key under which the bean is stored in the request or session attribute map.
    *
    * @return the key under which the bean is stored in the request or session attribute map.
    */
   public String getContextBeanAttributeKey() {
      return this.cContextBeanAttributeKey;
   }

   /**
    * Stores the key under which the bean is stored in the request or session attribute map
    * for a wrapping Container to do this 'management'.
    * <BR><B>OBSERVE</B> This method <B>MUST</B> be called when the ContextBean is stored
    * into the request or session attribute map, but to reduce syntax errors the ContextBean
    * itself shall not take on its own responsibility when and under where it is stored.
    *
    * @param pAttributeKey The key under which the ContextBean is stored to
    *           respective attribute map.
    */
   protected void setContextBeanAttributeKey(final String pAttributeKey) {
      this.cContextBeanAttributeKey = pAttributeKey;
   }



   /**
    * Tells whether the load of the translations within the init methods is done or not.
    *
    * @return Whether the load of the translations within the init methods is done or not.
    */
   public boolean useAutoTranslationLoading(){
      return cUseAutoTranslationLoading;
   }
}
