package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.LocaleTool;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.NestingRuntimeException;
import com.jalnenor.ecim.foundation.basic.PropertyTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.business.sbcommon.TimestampWithCommentDC;
import com.jalnenor.ecim.foundation.business.sbeanaccess.Tags;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Bean that can be used as a context for all operations.
 * 
 */
public class FdtContextBean implements Serializable
{
    private static final long serialVersionUID = -1L;
    
    protected static final String LOGPREFIX                     = "FdtContextBean.";

    /**
     * Key to be used when storing this bean in a request (for component/scope "Request") or in the session (for component/scope "Session").
     */
    public static final String  SESSION_SCOPE                   = "PSContextBean.SessionScope";
    /**
     * Value for key {@link #SESSION_SCOPE} to store this bean in a request.
     */
    public static final String  SESSION_SCOPE_REQUEST          = "Request";
    /**
     * Value for key {@link #SESSION_SCOPE} to store this bean in the session.
     */
    public static final String  SESSION_SCOPE_SESSION          = "Session";

    /**
     * ObjectID (THE object to be procesed) should be stored with this key.
     */
    
    public static final String  OBJECT_ID                       = "PSContextBean.ObjectID";
    /**
     * ClientVariantID should be stored with this key.
     */
    
    public static final String  CLIENT_VARIANT_ID               = "PSContextBean.ClientVariantID";
    /**
     * DisplayMode should be stored with this key.
     */
    
    public static final String  DISPLAY_MODE                    = "PSContextBean.DisplayMode";
    /**
     * Namespace should be stored with this key (may be used for creating javascript variable names in HTML pages).
     */
    
    public static final String  NAMESPACE                       = "PSContextBean.Namespace";
    /**
     * PortletConfig (only available in portlets) should be stored with this key.
     */
    
    public static final String  PORTLETCONFIG                   = "PSContextBean.PortletConfig";
    /**
     * Page Title should be stored with this key.
     */
    
    public static final String  PAGE_TITLE                      = "PSContextBean.PageTitle";
    /**
     * Portlet Title should be stored with this key.
     */
    
    public static final String  PORTLETTITLE                    = "PSContextBean.PortletTitle";
    /**
     * PortletAPI (only available in portlets) should be stored with this key.
     */
    
    public static final String  PORTLET_API                     = "PSContextBean.PortletAPI";
    /**
     * Further param to be stored with this key: Default value for properties like $(URL_IMG)/$(IMG) in status/error logs
     */
    
    public static final String  BASE_URL_IMG                    = "PSContextBean.BaseUrlImg";
    /**
     * Further param to be stored with this key: Default value for properties like $(URL_AJAX)/$(AJAX) in status/error logs
     */
    
    public static final String  BASE_URL_AJAX                   = "PSContextBean.BaseUrlAjax";
    /**
     * Further param to be stored with this key: Overrule auto-exception-tolerance-behaviour of AsynchCall. Locally generated error-log-elements will cause no exception inside the dispatch(), but will nevertheless add status/error log items!
     */
    
    public static final String  AUTO_ERROR_TOLERANT             = "PSContextBean.AutoErrorTolerant";

    public static final String  TRANSLATION_MANDANT             = "Translation_Mandant";
    public static final String  TRANSLATION_COMPONENT           = "Translation_Component";
    public static final String  TRANSLATION_SUBCOMPONENT        = "Translation_SubComponent";
    public static final String  TRANSLATION_USE_BUNDLE          = "Translation_UseBundle";
    public static final String  TRANSLATION_NLS_PATH            = "Translation_nlsPath";

    public static final String  ENABLED_FUNCTIONALITES          = "enabledFunctionalities";
    public static final String  AVAILABLE_FUNCTIONALITES        = "availableFunctionalities";


    /**
     * Name of the request or session attribute under which this bean is stored; only subclasses
     * can set it.
     */
    private String              cContextBeanAttributeKey        = null;
    protected String            cTranslationMandant             = null;
    protected String            cTranslationComponent           = null;
    protected String            cTranslationSubComponent        = null;
    protected String            cTranslationNlsPath             = null;
    protected String            cConfigScope                    = null;
    protected String            cConfigSubscope                 = null;

    protected String            cClientVariantID                = null;
    protected String            cNamespace                      = null;
    protected Locale            cLocale                         = null;
    protected String            cUserID                         = null;
    protected String            cExecUserId                     = null;

    /**
     * Sub-configuration for cConfigScope/cConfigSubscope, filled by init(); every
     * getFilteredProperty call reads from it.
     */
    protected Map               cProperties                     = null;
    /**
     * Holds keys of the form "<name>_ENABLED" and "<name>_AVAILABLE" with value "1"; only whether
     * a key is present is ever checked.
     */
    protected Hashtable         cFunctionalities                = null;
    protected Tags              cTranslations                   = null;

    /**
     * Entries are TimestampWithCommentDC objects in the order they were added; the formatting
     * methods compute deltas from this order.
     */
    protected ArrayList         cProfilingTimestamps            = null;

    /**
     * Flag defining if Tags come from resource bundle or from database
     */
    protected boolean           cUseResourceBundle              = false;
    /**
     * Flag to specify that the ContextBean must be initialized in the subclass via init(...) method.
     */
    protected boolean           cInitialized                    = false;
    /**
     * Flag to specify that the ContextBean translations should be loaded while initializing the ContextBean.
     */
    protected boolean           cUseAutoTranslationLoading      = true;

    /**
     * Creates the two collections that other methods use without a null check.
     */
    public FdtContextBean()
    {
        cFunctionalities = new Hashtable();
        cProfilingTimestamps = new ArrayList();
    }

    /**
     * Sets the config scope to "common"/"all" so that init() reads a real sub-configuration; with
     * the no-argument constructor both stay null and init() falls back to "_UNDEF_".
     */
    public FdtContextBean( String pTranslationSubComponent, boolean pUseResourceBundle )
    {
        this();
        cTranslationSubComponent = pTranslationSubComponent;
        cUseResourceBundle = pUseResourceBundle;
        cConfigScope = "common";
        cConfigSubscope = "all";
    }

    /**
     * The user id is used as both the user and the exec user. The flag stays false if either stage
     * throws, so a failed init never leaves the bean marked as initialized.
     */
    public void init( String pUserId, String pClientVariantID, String pNamespace, String pTranslationSubComponent, Locale pLocale )
        throws InitException
    {
        final String METHOD = "init(...): ";
        setUserID( pUserId );
        setExecUserID( pUserId );

        cInitialized = false; // set initialized to false

        cClientVariantID = pClientVariantID;
        cNamespace = pNamespace;
        cLocale = null;
        if( pLocale != null )
        {
            // The locale is stored only after mapping; a null locale makes getAllTranslations load
            // US tags.
            cLocale = LocaleTool.mapCheckLocale( pLocale );
        }

        // init ConfigMap
        try
        {
            addProfilingTimestamp( "Start_Init" );
            // Mandant, component and NLS path come from the configuration only when they are still
            // null, so values set earlier by a subclass win over the configuration.
            if( cConfigScope != null && cConfigSubscope != null )
            {
                cProperties = ConfigMap.get().getSubConfig( cConfigScope, cConfigSubscope );
                if( cTranslationMandant == null )
                {
                    cTranslationMandant = (String)cProperties.get( TRANSLATION_MANDANT );
                }
                if( cTranslationComponent == null )
                {
                    cTranslationComponent = (String)cProperties.get( TRANSLATION_COMPONENT );
                }
                if( cTranslationNlsPath == null )
                {
                    cTranslationNlsPath = (String)cProperties.get( TRANSLATION_NLS_PATH );
                }
    
                // Functionalities are only added, never cleared, so calling init() again on the
                // same bean keeps the earlier entries.
                addAvailableFunctionalities( this.getFilteredProperty( AVAILABLE_FUNCTIONALITES ) );
                addEnabledFunctionalities( this.getFilteredProperty( ENABLED_FUNCTIONALITES ) );
            }
            else
            {
                // The placeholder scope still gives cProperties a value, so the property lookups
                // run against it instead of a null map.
                cProperties = ConfigMap.get().getSubConfig( "_UNDEF_", "_UNDEF_" );
            }
        }
        catch( Exception e )
        {
            throw new InitException( METHOD
                + "ERROR: Problems while initializing foundation component 'ConfigMap'", e );
        }

        // load all translations
        try
        {
            // The argument is a property key, not a name: the subcomponent is replaced only if
            // this key resolves to a value for the client variant; otherwise the constructor's
            // value is kept.
            if( pTranslationSubComponent != null )
            {
                String bTmp = this.getFilteredProperty( pTranslationSubComponent );
                if( bTmp != null )
                {
                    cTranslationSubComponent = bTmp;
                }
            }

            // Load Translations...
            if( cUseAutoTranslationLoading && (cTranslationSubComponent != null) && (cTranslationMandant != null) &&
                    (cTranslationComponent != null) )
            {
                getAllTranslations();
            }

            cInitialized = true; // set initialized flag

        }
        catch( Exception e )
        {
            throw new InitException( METHOD
                + "ERROR: Problems while initializing foundation component 'Translations'", e );
        }

        return;

    }
    
    /**
     * Add a String containing the enabled functionalities to the FdtContextBean.
     * @param pFunctionalities - {@link String} - Comma separated String of enabled functionalities
     */
    protected void addEnabledFunctionalities( String pFunctionalities )
    {
        // Null input becomes empty, so a missing property adds nothing and does not throw.
        // Example: "A,B" stores A_ENABLED and B_ENABLED.
        String bFunctStr = StringTool.nullToEmpty( pFunctionalities );
        String[] bTmpArr = StringTool.splitString( bFunctStr, ',' );
        for( int i = 0; i < bTmpArr.length; i++ )
        {
            cFunctionalities.put( bTmpArr[i] + "_ENABLED", "1" );
        }
    }

    /**
     * Add a String containing the available functionalities to the FdtContextBean.
     * @param pFunctionalities - {@link String} - Comma separated String of available functionalities
     */
    protected void addAvailableFunctionalities( String pFunctionalities )
    {
        // Same handling as addEnabledFunctionalities, but with the "_AVAILABLE" suffix, so a
        // functionality can be available without being enabled.
        String bFunctStr = StringTool.nullToEmpty( pFunctionalities );
        String[] bTmpArr = StringTool.splitString( bFunctStr, ',' );
        for( int i = 0; i < bTmpArr.length; i++ )
        {
            cFunctionalities.put( bTmpArr[i] + "_AVAILABLE", "1" );
        }
    }

    /**
     * Multi-line diagnostic text; the translation count reads "null" until tags have been loaded.
     */
    @Override
    public String toString()
    {
        String tmpStr = this.getClass().getName() + "\n" +
            "UserID=" + cUserID + ", ExecUserID=" + cExecUserId +  ", Locale=" + cLocale + "\n" +
            "ConfigScope=" + cConfigScope +  ", ConfigSubscope=" + cConfigSubscope + ", ClientVariantID=" + cClientVariantID +
            ", Namespace=" + cNamespace + "\n" +
            "TranslationMandant=" + cTranslationMandant +
            ", TranslationComponentName=" + cTranslationComponent +
            ", TranslationSubComponentName=" + cTranslationSubComponent +
            ", useResourceBundle=" + cUseResourceBundle +
            ", NumberOfLoadedTranslations=" + (cTranslations == null ? "null" : "" + cTranslations.getHashTable().size()) +
            "\nFunctionalities=" + StringTool.list( cFunctionalities.keys(), ", ", false );
        return tmpStr;
    }

    /**
     * Load all tags
     */
    public void getAllTranslations()
    {
        // A null locale loads the US language and country from the database whatever
        // cUseResourceBundle says, and any failure leaves cTranslations unchanged.
        addProfilingTimestamp( "Start_LoadTranslations" );
        if( cLocale == null )
        {
            try
            {
                cTranslations = new Tags( cTranslationMandant, cTranslationComponent, cTranslationSubComponent, Locale.US
                    .getLanguage(), Locale.US.getCountry(), false, false, false );
            }
            catch( Exception ex )
            {
            }
        }
        else
        {
            if( cUseResourceBundle )
            {
                getAllTranslationsFromResourceBundle( cClientVariantID, cLocale );
            }
            else
            {
                getAllTranslationsFromDB( cClientVariantID, cLocale );
            }
        }
        addProfilingTimestamp( "End_LoadTranslations" );
    }

    /**
     * get all translations from database (using foundation component Tags)
     * 
     * @param pClientVariantID
     * @param pLocale
     * @see Tags
     */
    protected void getAllTranslationsFromDB( String pClientVariantID, Locale pLocale )
    {
        final String METHOD = "getAllTranslationsFromDB(...): ";
        try
        {
            if( cTranslationSubComponent == null )
            {
                Dbg.get().println( 5, this, getExecUserID(), METHOD
                    + "Cannot load translations (TranslationSubComponent is null). Returning empty instance" );
                // Uses an empty Tags instance, so lookups return no value rather than failing on
                // null.
                cTranslations = new Tags( null, null, null, null, null, false, false, false );
            }
            else
            {
                Tags bTags = new Tags( cTranslationMandant, cTranslationComponent, cTranslationSubComponent, pLocale
                    .getLanguage(), pLocale.getCountry(), false, true, true );

                // This filters with the field cClientVariantID, not the parameter; the two are the
                // same only when called from getAllTranslations.
                bTags.filterTags( cClientVariantID );

                // The old instance is cleared before it is replaced, so anyone still holding it
                // sees it empty.
                if( cTranslations != null )
                {
                    cTranslations.clear();
                }
                cTranslations = bTags;
            }
        }
        catch( Exception e )
        {
            // The exception is only created, never thrown, so load errors are silent and the
            // previous translations are kept.
            new NestingException( METHOD + "Problems with Translation Component. SubComponent=" +
                cTranslationSubComponent + ")...", e );
        }
    }

    /**
     * Load Translation from ResourceBundle with default implementation to filter
     * tags based on client variant.
     * 
     * @param pClientVariantID
     * @param pLocale
     */
    protected void getAllTranslationsFromResourceBundle( String pClientVariantID, Locale pLocale )
    {
        final String METHOD = "getAllTranslationsFromResourceBundle(...): ";
        ResourceBundle bundle = null;

        // The root-package form is tried first; its failure is ignored so that the dotted package
        // form below gets a try.
        try
        { // without package name (if bundle is in a root package!)
            bundle = ResourceBundle.getBundle( "/" + cTranslationNlsPath + "/" +
                cTranslationSubComponent, pLocale );
        }
        catch( Exception e )
        {
        }

        try
        {
            if( bundle == null )
            { // with package name (if translations are in subpackage)
                bundle = ResourceBundle.getBundle( cTranslationNlsPath + "." + cTranslationSubComponent, pLocale );
            }
            Tags bTags = new Tags( cTranslationMandant, cTranslationComponent, cTranslationSubComponent, pLocale
                .getLanguage(), pLocale.getCountry(), false, false, true );

            // Bundle entries are written straight into the Tags hashtable and overwrite any keys
            // of the same name; filtering runs only after all keys are in.
            Hashtable bTagsHash = bTags.getTranslationHashtable();
            for( Enumeration keys = bundle.getKeys(); keys.hasMoreElements(); )
            {
                String key = (String)keys.nextElement();
                bTagsHash.put( key, bundle.getString( key ) );
            }

            bTags.filterTags( pClientVariantID );

            if( cTranslations != null )
            {
                cTranslations.clear();
            }
            cTranslations = bTags;
        }
        catch( Exception e )
        {
            // Only constructed, not thrown: a missing bundle leaves cTranslations unchanged with
            // no error raised.
            new NestingException( METHOD +
                "Problems with Translation Component... ResourceBundle = '/" + cTranslationNlsPath +
                "/" + cTranslationSubComponent + "', Locale = " + pLocale + ", ClientVariantID = " +
                cClientVariantID, e );
        }
    }

    /**
     * see {@link FdtContextBean#getFilteredProperty(String)}
     */
    public String getFilteredProperty( Map pMap, String pKey )
    {
        return PropertyTool.getFilteredProperty( pMap, pKey, cClientVariantID );
    }

    /**
     * Get a property of this instance's properties, filtered by the client variant of this instance.
     * 
     * @param pKey
     *            Key into properties
     * @return result
     */
    public String getFilteredProperty( String pKey )
    {
        return PropertyTool.getFilteredProperty( cProperties, pKey, cClientVariantID );
    }

    /**
     * Get a filtered property with default handling, using the properties and client variant of this instance.
     * 
     * @param pInstance
     *            The instance whose properties should be evaluated (or null)
     * @param pKey
     *            Key into properties
     * @return result
     */
    public String getFilteredPropertyWithDefault( String pInstance, String pKey )
    {
        // Passes null as the second map argument, so only this instance's properties take part.
        return PropertyTool.getFilteredPropertyWithDefault( cProperties, null,
            pInstance, pKey, cClientVariantID );
    }
    
    /**
     * Checks, whether a functionality is enabled or not.
     * 
     * @param pKey {@link String} - The functionality that should be checked.
     * @return boolean - TRUE if the functionality is activated, FALSE if it is not activated.
     */
    public boolean isFunctionalityEnabled( String pKey )
    {
        boolean result = false;
        Object tmpObj = cFunctionalities.get( pKey + "_ENABLED" );
        if( tmpObj == null )
        {
            result = false;
        }
        else
        {
            result = true;
        }
        return result;
    }

    /**
     * Checks, whether a functionality is available or not.
     * 
     * @param pKey {@link String} - The functionality that should be checked.
     * @return boolean - TRUE if the functionality is available, FALSE if it is not.
     */
    public boolean isFunctionalityAvailable( String pKey )
    {
        boolean result = false;
        Object tmpObj = cFunctionalities.get( pKey + "_AVAILABLE" );
        if( tmpObj == null )
        {
            result = false;
        }
        else
        {
            result = true;
        }
        return result;
    }

    /**
     * Get the currently used ClientVariantID.
     * 
     * @return {@link String} - clientVariantID
     */
    public String getClientVariantID()
    {
        return cClientVariantID;
    }
    
    /**
     * Set the ClientVariantID.<br>
     * The ClientVariantID is needed in order to filter correct translations for portal use.
     * 
     * @param pClientVariantID
     *            {@link String} - clientVariantID
     */
    public void setClientVariantID( String pClientVariantID )
    {
        cClientVariantID = pClientVariantID;
    }

    /**
     * Get the {@link Tags}-instance.
     * Load always if not prepared but never reload the Tags instance itself!.
     * 
     * @return {@link Tags}
     */
    public Tags getTags()
    {
        // The check is repeated inside the lock, so only the first thread to get the lock loads.
        // Once set, the instance is never reloaded here.
        if( null == cTranslations )
        {
            synchronized( this )
            {
                if( null == cTranslations )
                {
                    getAllTranslations();
                }
                if( null == cTranslations )
                {
                    final String METHOD = "getTags(): ";
                    try
                    {
                        Dbg.get().println( 3, this, getExecUserID(), METHOD + "no Tags available returning empty instance" );
                        // Falls back to an empty instance so this method never returns null unless
                        // the Tags constructor fails.
                        cTranslations = new Tags( null, null, null, null, null, false, false, false );
                    }
                    catch( Exception e )
                    {
                        throw new NestingRuntimeException( METHOD + "Could not create empty Tags instance...", e, null, getExecUserID(),
                            null, false, true );
                    }
                }
            }
        }
        return cTranslations;
    }

    /**
     * getTranslation of given key from internal tags<br>
     * 
     * gives null if not found
     * 
     * @param pKey
     *            unmodified Translation key
     */
    public String getTranslation( String pKey )
    {
        // Unlike getTags(), these translation methods never trigger loading; they return null
        // until translations are present.
        return (cTranslations == null) ? null : cTranslations.getTagNoEsc( pKey );
    }

    /**
     * Translate key into language of current user/session (NO escaping for target HTML!)
     */
    public String getTranslation( String pKey, String[] pNames, Object[] pParams )
    {
        // Tags takes its arguments as params then names, the reverse of this method's order.
        return (cTranslations == null) ? null : cTranslations.getTagNoEsc( pKey, pParams, pNames );
    }

    /**
     * Translate key into language of current user/session (including escaping for target HTML)
     */
    public String getTranslationForHTML( String pKey )
    {
        return (cTranslations == null) ? null : cTranslations.getTag( pKey );
    }

    /**
     * Translate key into language of current user/session (including escaping for target HTML)
     */
    public String getTranslationForHTML( String pKey, String[] pNames, Object[] pParams )
    {
        return (cTranslations == null) ? null : cTranslations.getTag( pKey, pParams, pNames );
    }

    /**
     * Get the namespace.<br>
     * A namespace is needed e.g. in order to create unique javascript function names.
     * 
     * @return {@link String} - namespace
     */
    public String getNamespace()
    {
        return cNamespace;
    }

    /**
     * Set the namespace.<br>
     * A namespace is needed e.g. in order to create unique javascript function names.
     * 
     * @param namespace
     *            {@link String}
     */
    public void setNamespace( String namespace )
    {
        cNamespace = namespace;
    }

    /**
     * Get the {@link Locale} of the current session.
     * 
     * @return {@link Locale}
     */
    public Locale getLocale()
    {
        return cLocale;
    }

    /**
     * Set the {@link Locale} of the current session.
     * 
     * @param locale
     *            - {@link Locale}
     */
    public void setLocale( Locale locale )
    {
        // Changing the locale does not reload the translations already loaded.
        cLocale = LocaleTool.mapCheckLocale( locale );
    }

    /**
     * Get the subcomponent to which the translations belong.
     * 
     * @return {@link String} - translationSubComponent
     */
    public String getTranslationSubComponent()
    {
        return cTranslationSubComponent;
    }

    /**
     * sets the subcomponent to which the translations belong.
     * 
     * @param translationSubComponent
     *            {@link String}
     */
    public void setTranslationSubComponent( String translationSubComponent )
    {
        cTranslationSubComponent = translationSubComponent;
    }

    /**
     * Returns whether the contextBean has been initialized.
     * 
     * @return {@link Boolean} - initialized
     */
    public boolean isInitialized()
    {
        return cInitialized;
    }

    /**
     * Sets the {@link Boolean} whether the contextBean has been initialized.
     * 
     * @param pInitialized
     *            {@link Boolean}
     */
    public void setInitialized( boolean pInitialized )
    {
        cInitialized = pInitialized;
    }

    /**
     * @return the userID currently associated with this ContextBean instance
     */
    public String getUserID()
    {
        return cUserID;
    }

    /**
     * @param userID the userID to associate with this ContextBean instance
     */
    public void setUserID( String userID )
    {
        cUserID = userID;
    }

    /**
     * @return the execUserID currently associated with this ContextBean instance
     */
    public String getExecUserID()
    {
        return cExecUserId;
    }

    /**
     * @param execUserID the userID to associate with this ContextBean instance
     */
    public void setExecUserID( String execUserID )
    {
        cExecUserId = execUserID;
    }

    /**
     * A null comment is ignored. The timestamp is localized only if a locale is set at the time it
     * is recorded.
     */
    public void addProfilingTimestamp( String pComment )
    {
        if( pComment != null )
        {
            TimestampWithCommentDC bTimestampWithComment = new TimestampWithCommentDC( pComment, new Date( System.currentTimeMillis() ) );
            if( cLocale != null )
            {
                bTimestampWithComment.localize( cLocale );
            }
            cProfilingTimestamps.add( bTimestampWithComment );
        }
    }
    
    public String getFormattedHTMLProfilingTimestampsDIV()
    {
        // The defaults give an empty namespace prefix and a hidden 1px div, so the table is in the
        // page but not shown.
        return getFormattedHTMLProfilingTimestampsDIV ( "", "pTableBorderON", "height:1px;visibility:hidden;overflow:hidden;" );
    }
    
    public String getFormattedHTMLProfilingTimestampsDIV( String pNamespace, String pTableDisplayClass, String pDivStyle )
    {
        // Adds a timestamp on each call, so repeated renders keep growing the list.
        addProfilingTimestamp( "Last Timestamp(now)" );
        // The style and class values are inserted without escaping.
        return "<DIV id=\"" + StringTool.nullToEmpty( pNamespace ) + "ProfilingTimestampsDIV\"" + ( pDivStyle != null ? " style=\"" + pDivStyle + "\">" : ">" ) + "<br><b>ProfilingTimestamps</b><TABLE" + ( pTableDisplayClass != null ? " class=\"" + pTableDisplayClass + "\">" : ">" ) + getFormattedHTMLProfilingTimestamps() + "</TABLE></DIV>";
    }

    /**
     * Get the profiling timestamps as a formatted String with HTML-format (Column format: Timestamp/Delta/Comment).
     * 
     * @return {@link String}
     */
    public String getFormattedHTMLProfilingTimestamps()
    {
        String result = "";
        String ts = null;
        String com = null;
        long bDelta = 0;
        long bLastMillis = 0;
        long bCurrMillis = 0;
        long sum = 0;
        TimestampWithCommentDC currTimestampDC = null;
        if( cProfilingTimestamps != null )
        {
            if( cProfilingTimestamps.size() > 0 )
            {
                // Starts from the first entry, so the first delta is 0 and TOTAL equals last minus
                // first. Example: times 100, 130, 180 give deltas 0, 30, 50 and a total of 80.
                bLastMillis = ( (TimestampWithCommentDC)cProfilingTimestamps.get( 0 ) ).getTimestamp().getTime();
            }
            result += "<tbody><tr><td width=\"20%\"><b>Timestamp</b></td><td width=\"20%\"><b>Delta</b></td><td width=\"60%\"><b>Comment</b></td></tr>\n";
            for( int i = 0; i < cProfilingTimestamps.size(); i++ )
            {
                currTimestampDC = (TimestampWithCommentDC)cProfilingTimestamps.get( i );
                bCurrMillis = currTimestampDC.getTimestamp().getTime();
                bDelta = bCurrMillis - bLastMillis;
                sum += bDelta;
                // Without a locale, the raw strings are escaped here; with one, the DC's HTML
                // formatting is used as returned.
                ts = ( cLocale == null ? StringTool.escapeHTML( currTimestampDC.getTimestampToString() ) : currTimestampDC.getFormattedHTMLTimestamp() );
                com = ( cLocale == null ? StringTool.escapeHTML( currTimestampDC.getCommentToString() ) : currTimestampDC.getFormattedHTMLComment() );
                result = result + "<tr><td>" + ts + "</td><td align=\"right\">" + bDelta + "</td><td>" + com + "</td></tr>";
                bLastMillis = bCurrMillis;
            }
            result = result + "<tr><td><b>TOTAL</b></td><td align=\"right\"><b>" + sum + "</b></td><td><b>TOTAL</b></td></tr>";
            result = result + "</tbody>";
        }
        return result;
    }

    /**
     * Get the profiling timestamps as a formatted String (Column format: Timestamp/Delta/Comment).
     * 
     * @return {@link String}
     */
    public String getFormattedProfilingTimestamps()
    {
        String result = "";
        long bDelta = 0;
        // When the list is empty the loop does not run and TOTAL is printed as 0; the -1 is never
        // used for a delta.
        long bLastMillis = -1;
        long bCurrMillis = 0;
        long sum = 0;
        String ts = null;
        String com = null;
        TimestampWithCommentDC currTimestampDC = null;
        if( cProfilingTimestamps != null )
        {
            // deltas are measured from the first timestamp
            if( cProfilingTimestamps.size() > 0 )
            {
                bLastMillis = ( (TimestampWithCommentDC)cProfilingTimestamps.get( 0 ) ).getTimestamp().getTime();
            }
            result += "Profiling Timestamps\nTimestamp / Delta / Comment\n";
            for( int i = 0; i < cProfilingTimestamps.size(); i++ )
            {
                currTimestampDC = (TimestampWithCommentDC)cProfilingTimestamps.get( i );
                bCurrMillis = currTimestampDC.getTimestamp().getTime();
                bDelta = bCurrMillis - bLastMillis;
                sum += bDelta;
                ts = ( cLocale == null ? currTimestampDC.getTimestampToString() : currTimestampDC.getFormattedTimestamp() );
                com = ( cLocale == null ? currTimestampDC.getCommentToString() : currTimestampDC.getFormattedComment() );
                // Pads the timestamp to 10 characters and the delta to 8 so the tab-separated
                // columns line up.
                result = result + StringTool.minLString( ts, 10, ' ' ) + "\t" + StringTool.minLString( Long.toString( bDelta ), 8, ' ' ) +
                    "\t" + com + "\n";
                bLastMillis = bCurrMillis;
            }
        }
        // TOTAL is written even when the list is null, unlike in the HTML variant.
        result += "TOTAL     \t" + StringTool.minLString( Long.toString( sum ), 8, ' ' ) + "\tTOTAL\n";
        return result;
    }

    public String getContextBeanAttributeKey()
    {
        return cContextBeanAttributeKey;
    }

    protected void setContextBeanAttributeKey( String pAttributeKey )
    {
        cContextBeanAttributeKey = pAttributeKey;
    }
}
