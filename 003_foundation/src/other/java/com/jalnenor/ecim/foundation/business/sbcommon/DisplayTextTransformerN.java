package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.FormatPoolLanguageActiveChecker;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.LocaleTool;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.NestingRuntimeException;
import com.jalnenor.ecim.foundation.basic.Singleton;
import com.jalnenor.ecim.foundation.basic.Sorter;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.business.sbcommon.blu.BeanLocatorUtility;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;

/**
 * Cache and lookup of display texts and display text types, loaded from the translation database.
 */
public class DisplayTextTransformerN
extends Singleton
implements FormatPoolLanguageActiveChecker
{
    /** List of TextTypes (enum TextType) */
    private static Hashtable<Long,TextType> cTextTypeById = new Hashtable<Long,TextType>();
    /* defines the internal ID of the singleton */
    public static final String ID = "FB-DTT";
    /** Internal HashTable of displaytext DCs, key is code or textid. Details see in getDisplayTextByCodeInternal(), getDisplayTextByTextIdInternal() */
    private Hashtable<String,DisplayTextDC> cDispTextTable = new Hashtable<String,DisplayTextDC>(1);
    /** List of DisplayTextDCs, key=filter conditions like text type, language, active flag or segment */
    private Hashtable<String,ArrayList<DisplayTextDC>> cDispTextTypeLists = new Hashtable<String,ArrayList<DisplayTextDC>>(1);
    /** Lc-Strings for configured limitedLocales - may contain "lang", "lang*" and "lang_country" entries */
    private HashSet<String> cLimitedLocalesSet = null;
    /** Distinct language iso codes occurring in the displaytexts */
    private HashSet<String> cDispTextLoadedLangCodes = new HashSet<String>(1);
    /** List of language iso codes with translated and active displaytexts */
    private HashSet<String> cTranlatedActiveLanguages = new HashSet<String>(1);
    /** Map for TextTypes: Key=TextType.TextType, value=TextType.TextTypeID */
    private HashMap<String,Long> cDispTextTypeIDByName = new HashMap<String,Long>(1);
    /** Map for TextTypes: Key=TextType.TextTypeID, value=TextTypeDC */
    private HashMap<Long,TextTypeDC> cDispTextTypeByID = new HashMap<Long,TextTypeDC>(1);
    /** ArrayList of TextTypeDCs */
    private ArrayList<TextTypeDC> cDisplayTextTypes = new ArrayList<TextTypeDC>(1);
    /** flag if unknown displaytext code or id leads to log information (see displaytext.unknown.trace) */
    private boolean cTraceUnknownCodeOrId = false;
    /** The ObjectServer to use for this instance, taken from the part of the instance ID after ':' - null if none */  
    private String cObjectServer;
	
	
    /**
     * Interface to declare DisplayText types - Implementation is done in an enum.
     */
    public interface TextType {

    	/** name() implemented in enum implementation */
        abstract String name();
        
        /** text type ID */
        abstract Long getId();
    }


    /**
     * FDT_TextType = Enum to define all DisplayText-Types inside the source code.
     * Each constant registers itself by its text type ID.
     */
    public enum FDT_TextType
    implements TextType
    {

        FDT_SALUTATION                ( FCO_CONSTS.DISPTEXT_SALUTATION ),
        FDT_SEGMENT                   ( FCO_CONSTS.DISPTEXT_SEGMENT ),
        FDT_MEMBERSHIP                ( FCO_CONSTS.DISPTEXT_MEMBERSHIP ),
	    FDT_COUNTRY                   ( FCO_CONSTS.DISPTEXT_COUNTRY ),
	    FDT_LANGUAGE                  ( FCO_CONSTS.DISPTEXT_LANGUAGE ),
	    FDT_POSITION                  ( FCO_CONSTS.DISPTEXT_POSITION ),
	    FDT_TIMEZONE                  ( FCO_CONSTS.DISPTEXT_TIMEZONE ),
	    FDT_REGIONALOPERATION         ( FCO_CONSTS.DISPTEXT_REGIONALOPERATION ),
	    FDT_CURRENCY                  ( FCO_CONSTS.DISPTEXT_CURRENCY ),
	    FDT_YES_NO                    ( FCO_CONSTS.DISPTEXT_YES_NO ),
	    FDT_YES_ONLY                  ( FCO_CONSTS.DISPTEXT_YES_ONLY ),
	    FDT_WEBM_INTERVALL            ( FCO_CONSTS.DISPTEXT_WEBM_INTERVALL ),
	    FDT_WEBM_ACTION               ( FCO_CONSTS.DISPTEXT_WEBM_ACTION ),
	    FDT_SURVEY_CLASSIFICATION     ( FCO_CONSTS.DISPTEXT_SURVEY_CLASSIFICATION );
    
    
        
    	Long cId= null;
    	
    	/**
         * @param pId =
         */
        private FDT_TextType( Long pId ) {
            cId = pId;
            // Registering from the constructor fills the static map during enum class
            // initialization, before any getById call can use it.
            setTextTypeById(pId, this);
        }

        @Override
		public final Long getId() {
            return cId;
        }


        @Override
        public final String toString() {
            return super.toString() + "(" + cId + ")";
        }


        /**
         * get TextType by ID - if the ID is not defined, NULL is returned.
         * 
         * @param pId =
         * @return Null is returned by this method, if not existing or if pID=null
         */
        public static TextType getById(Long pId) {
        	TextType result = null;
        	if ( pId != null ) {
        		result = cTextTypeById.get( pId );
                if ( result == null )
                	Dbg.get().println( 2, TextType.class, "", "Missing text type, no registered text type found for " + "ID '" +  pId + "'" );
        	}	    	
            return result;
        }


        /**
         * register text type by ID
         */
        public static void setTextTypeById ( Long pId, TextType pType ) {
        	// A duplicate id replaces the earlier type and only logs, so two enum constants
        	// sharing one id leave the last declared one registered.
        	if ( cTextTypeById.get( pId ) != null )
            	Dbg.get().println( 2, TextType.class, "", "Duplicate usage of same text type id! The ID '" + pId
            			         + "' was already registered! Existing textType '" + cTextTypeById.get( pId ).name()
            			         + "' was overwritten by '" + pType.name() + "'" );
            cTextTypeById.put( pId, pType );
        }
    	
    }


    // ==================================================================================================================================================================
    // construction and initialization
    // ==================================================================================================================================================================
    /**
     * Constructor, with parameterizable instance-ID. Instance will be added to the 
     * standard singleton pool. The part of the ID after ':' defines the ObjectServer.<br>
     * 
     * @param pID instance identifier
     * @throws InitException =
     **/
    public DisplayTextTransformerN( final String pID )
    throws InitException {
        super( pID, true );
        try {
            dbg0 = Dbg.get().getChannelByName( "TRLB_DBG0", "TRLB_DBG0", "trl.sl.dbg0", true );
            dbg1 = Dbg.get().getChannelByName( "TRLB_DBG1", "TRLB_DBG1", "trl.sl.dbg1", false );
            dbg2 = Dbg.get().getChannelByName( "TRLB_DBG2", "TRLB_DBG2", "trl.sl.dbg2", false );
            int idx = pID.indexOf( ':' );
            // For an ID such as "FB-DTT:srv1" the ObjectServer is "srv1"; without ':' it is null
            // and the default server is used.
            cObjectServer = (idx == -1) ? null : pID.substring(idx+1);
            init();
            initSucceeded( DisplayTextTransformerN.class );
        }
        catch ( Exception mEx ) {
            initFailed( new InitException( "Failed to initialize DisplayTextTransformer!", mEx ) );
        }
        catch ( Error mErr ) { initFailed( mErr ); }
    } 


    /**
     * Returns the singleton instance of the DisplayTextTransformer without a specific ObjectServer.
     * 
     * @return = the singleton instance
     * @throws InitException = if an error occurs during the initialization
     **/
    public static DisplayTextTransformerN getN()
    throws InitException {
       return getN( null );
    }

    /**
     * Returns the singleton instance of the DisplayTextTransformer for the given
     * <code>ObjectServer</code>, or null if none is to be specified.
     * 
     * @return =
     * @throws InitException =
     */
    public static DisplayTextTransformerN getN( final String pObjectServer )
    throws InitException {
        DisplayTextTransformerN mSing = null;
        final String mId = ID + StringTool.embed( pObjectServer, ":", "" );
        mSing = (DisplayTextTransformerN)DisplayTextTransformerN.getSingleton( mId );
        // Creation is not synchronized here, so two concurrent first calls may each construct an
        // instance; the singleton pool decides which one is kept.
        return (mSing != null) ? mSing : new DisplayTextTransformer( mId );
    }


    /**
     * Initializes the instance<br>
     * reloadFromDB() will be called inside here
     * 
     * @throws InitException =
     **/
    private void init()
    throws InitException {
        reloadFromDB();
    }


    /**
     * This method is used for initializing and reloading all displaytexts<br>
     * This methods loads all dataobjects from the DB at once and<br>
     * and puts these results into seperated caches - for lists and for single displaytexts
     *    
     * @throws InitException =
     **/
    public void reloadFromDB()
    throws InitException {
        // All maps are built into locals first and only assigned to the fields after every load
        // step succeeded, so a failing reload leaves the previous caches fully in place and
        // readers never see a half-filled cache.
        Hashtable<String,DisplayTextDC> mDispTextTable = new Hashtable<String,DisplayTextDC>( 6000, 1 );
        Hashtable<String,ArrayList<DisplayTextDC>> mDispTextTypeLists = new Hashtable<String,ArrayList<DisplayTextDC>>( 100, 1 );
        HashSet<String> mDispTextLoadedLangCodes = new HashSet<String>( 10, 1 );
        HashMap<String,Long> mDispTextTypeIDByName = new HashMap<String,Long>( 30, 1 );
        HashMap<Long,TextTypeDC> mDispTextTypeByID = new HashMap<Long,TextTypeDC>( 30, 1 );
        HashSet<String> mTranlatedActiveLanguages = new HashSet<String>( 10, 1 );
        HashSet<String> mLimitedLocalesSet = null;
        String mLimitedLocalesList = null;
        TextTypeDC mTTDC = null;
        Properties mConfig = null;
        String[] mLimLocs = null;
        Locale mLimLoc = null;

        Dbg.get().println( dbg0, this, null, "init(): " + "Initializing local hash tables" );
        try {
        	mConfig = ConfigMap.get().getSubCfg( "CMN", "translations" );

        	ArrayList<TextTypeDC> mDisplayTextTypes = BeanLocatorUtility.get().getSBTranslations().getAllDisplayTextTypeDCs( cObjectServer );
            for ( int i = 0; i < mDisplayTextTypes.size(); i++ ) {
                mTTDC = mDisplayTextTypes.get( i );
                mDispTextTypeIDByName.put( mTTDC.getTextTypeToString(), mTTDC.getTextTypeID() );
                mDispTextTypeByID.put( mTTDC.getTextTypeID(), mTTDC );
            }
            ArrayList<DisplayTextDC> mDisplayTexts = BeanLocatorUtility.get().getSBTranslations().getAllDisplayTextDCs( cObjectServer );
            for ( int i = 0; i < mDisplayTexts.size(); i++ ) {
                add(
                        (DisplayTextDC)mDisplayTexts.get( i ), mDispTextTable, mDispTextTypeLists, mDispTextLoadedLangCodes, mTranlatedActiveLanguages );
            }

            //collect list of locales, to which translation is limited by configuration
            Dbg.get().println( dbg1, this, null, "init(): Added " + mDisplayTexts.size() + " DisplayText objects" );
            // The limitation list is comma separated; when the property is missing or blank the
            // set stays null, which every limitation check treats as "no limitation".
            if ( (mLimitedLocalesList = StringTool.trimEmptyToNull( mConfig.getProperty( "displaytext.locales.limited" ) )) != null ) {
                mLimLocs = StringTool.splitString( mLimitedLocalesList, ',' );
    		    mLimitedLocalesSet = new HashSet<String>( (mLimLocs.length * 2) + 1, 1 );
    		    for ( int i = 0; i < mLimLocs.length; i++ ) {
    		        // Entries that do not form a valid locale, or that have an empty language, are
    		        // skipped silently rather than failing the reload.
    		        mLimLoc = LocaleTool.validateLocale( LocaleTool.getLocaleFromString( mLimLocs[i] ) );
    		        if ( (mLimLoc != null) && (mLimLoc.getLanguage().length() > 0) ) {
    		            //the "*" marks a limitation only to the language, without country
    		        	mLimitedLocalesSet.add( mLimLoc.toString() + ("".equals( mLimLoc.getCountry() ) ? "*" : "") );
    		            //add the language itself for "multi-language" limitation
    		        	mLimitedLocalesSet.add( mLimLoc.getLanguage() );
    		        }
    		    }
        	}
            // The previous value is the default, so on a reload without this property the trace
            // flag keeps whatever was set before.
            cTraceUnknownCodeOrId = BooleanTool.getBoolean(mConfig.getProperty( "displaytext.unknown.trace" ), new Boolean( cTraceUnknownCodeOrId ) ).booleanValue();
            // Each field is swapped by a single reference assignment; a reader running
            // concurrently may see some maps from the old load and some from the new one, but
            // never a partially populated map.
            cDispTextTable = mDispTextTable;
            cDispTextTypeLists = mDispTextTypeLists;
            cDispTextLoadedLangCodes = mDispTextLoadedLangCodes;
            cLimitedLocalesSet = mLimitedLocalesSet;
            cDispTextTypeIDByName = mDispTextTypeIDByName;
            cDispTextTypeByID = mDispTextTypeByID;
            cDisplayTextTypes = mDisplayTextTypes;
            cTranlatedActiveLanguages = mTranlatedActiveLanguages;
            Dbg.get().println( dbg0, this, null, "init(): Done" );
        }
        catch ( Exception e ) {
            throw new InitException( "Initialization of DisplayTextTransformer failed!", e );
        }
    }


    // ==================================================================================================================================================================
    // interface implementation
    // ==================================================================================================================================================================
    /**
     * get display text type name by enum value
     * 
     * @param pTextType =
     * @return =
     */
    public final String getTextTypeName(TextType pTextType) {
        return getDisplayTextType(pTextType.getId()).getTextType();
    }

    /*
     * @see FormatPoolLanguageActiveChecker#isFPLanguageAllowedForTranslation(java.util.Locale)
     */
    @Override
    public boolean isFPLanguageAllowedForTranslation( final Locale pLoc ) {
        return isLanguageAllowedForTranslation( pLoc );
    }


    /*
     * @see FormatPoolLanguageActiveChecker#isFPLocalAllowedForTranslation(java.util.Locale)
     */
    @Override
    public boolean isFPLocalAllowedForTranslation( final Locale pLoc ) {
        return isLocalAllowedForTranslation( pLoc );
    }

    /**
     * Returns a list of Languages/Locale entries, that consists of all available (translation-DB + system) languages and 
     * the maximal set of locales, which are available (limited) for each language
     * @param pLocale, in order to provide DisplayTextDC in corresponding locale
     * @param pLocLocale, if set to a non-<code>null</code> value, the result List of DisplayTextDCs is localized directly with
     *  <code>pLocale</code>, otherwise no formatter pool is set in the DCs.
     * @param pWithInactive
     * @param pLimited defines, if the limited locale caches should be used, or not
     * @param pCountryShort use only short country code for description, like 'en_US(US)' instead of 'en_US(United States)'
     * @param pHideSingleLanguageCountries =
     * @return all corresponding (limited) locales for each language
     */
    protected ArrayList<DisplayTextDC> getLanguageCountries( final Locale pLocale, final Locale pLocLocale, final boolean pWithInactive, final boolean pLimited, final boolean pCountryShort,
                                                             final boolean pHideSingleLanguageCountries ) {
        ArrayList<DisplayTextDC> mAllLang = getDisplayTextList(
                (Long)FDT_TextType.FDT_LANGUAGE.getId(), pLocale, null, null, null, null, null, !pWithInactive, false );
        ArrayList<DisplayTextDC> mAllCount = getDisplayTextList(
                (Long)FDT_TextType.FDT_COUNTRY.getId(), pLocale, null, null, null, null, null, !pWithInactive, false );
        ArrayList<DisplayTextDC> mFilteredCount = null;
        Locale mCurrLocale = null;
        ArrayList<DisplayTextDC> mRes = new ArrayList<DisplayTextDC>();
        DisplayTextDC mLocaleLanguage = null;
        DisplayTextDC mLocaleCountry = null;
        boolean mHideCountry = false;
        int mCountriesForLangs = 0;
        for ( int i = 0; i < mAllLang.size(); i++ ) {
            mLocaleLanguage = (DisplayTextDC)mAllLang.get( i );
            mFilteredCount = getLocaleCountriesForLanguage( mLocaleLanguage.getCode(), mAllCount, pLimited );
            mCountriesForLangs = mFilteredCount.size();
            // With the hide option, a language with exactly one country is shown by its language
            // name only, without country.
            mHideCountry = pHideSingleLanguageCountries && (mCountriesForLangs == 1);
            for ( int j = 0; j < mCountriesForLangs; j++ ) {
                mLocaleCountry = (DisplayTextDC)mFilteredCount.get( j );
                // Each result DC has code "lang_COUNTRY" from Locale.toString(), e.g. "de_DE".
                mCurrLocale = new Locale( mLocaleLanguage.getCode(), mLocaleCountry.getCode() );
                mRes.add( 
                        new DisplayTextDC( 
                                null, null, pLocale.getLanguage(), 
                                (mHideCountry 
                                        ? getDPT( FDT_TextType.FDT_LANGUAGE, mCurrLocale.getLanguage(), pLocale ).getText() 
                                        : getLocaleDescription( mCurrLocale, pLocale, pCountryShort )), 
                                null, mCurrLocale.toString(), null ) );
            }//for j
        }//for i

        // pLocLocale only switches localization on; the pool is set from pLocale.
        if ( pLocLocale != null )//localize all DTs with pLocale
        	for ( int i = 0 ; i < mRes.size() ; i++ )
        		((DataCarrier)mRes.get( i )).setFormatterPool( pLocale );
        
        return mRes;
    }


    /**
     * Adds a single displayText entry to the appropriate caches.
     * 
     * @param dc =
     * @param pDispTextTable single displaytexts, key=ID_textTypeId_textId_languageIsoCode or CODE_textTypeId_code_languageIsoCode
     * @param pDispTextTypeLists List of displayTexts, key=[A_]textTypeId_languageIsoCode[_segmentId], "A_" for active texts only.
     * Example: "A_32900_de", "32900_en_22", "32900_de_33", ...
     * @param pDispTextLoadedLangCodes Temp-List for all occurring Language Codes
     * @param pTranlatedActiveLanguages List of TextType=LANGUAGE && Code==ISOCODE && isActive
     */
    private void add( DisplayTextDC dc, Hashtable<String,DisplayTextDC> pDispTextTable, Hashtable<String,ArrayList<DisplayTextDC>> pDispTextTypeLists, HashSet<String> pDispTextLoadedLangCodes, HashSet<String> pTranlatedActiveLanguages ) {
        Long mTextType = dc.getTextTypeID();
        Long mTextId = dc.getTextID();
        String mCode = dc.getCode();
        String mDesc = dc.getDescription();
        String mLang = dc.getLanguageIsoCode();
        Long mSegment = dc.getSegmentID();
        boolean mSegAssgn = (mSegment != null);
        boolean mIsActive = ((dc.getIsActive() != null) && dc.getIsActive().booleanValue());

        pDispTextLoadedLangCodes.add( mLang );
        // Every text is reachable by id, key "ID_<type>_<textId>_<lang>", e.g. "ID_32900_17_de"; a
        // later text with the same key replaces the earlier one without notice.
        pDispTextTable.put( "ID_" + mTextType + "_" + mTextId + "_" + mLang, dc );

        if ( mCode != null ) {
            // Codes are keyed "CODE_<type>_<code>_<lang>"; on duplicates the last loaded text
            // wins, and only a log line records the collision.
            DisplayTextDC old = (DisplayTextDC)pDispTextTable.put( "CODE_" + mTextType + "_" + mCode + "_" + mLang, dc );
            if ( old != null ) 
            	Dbg.get().println( 3, this, null,
            	                       "Duplicate CODE in Displaytext detected, "
                                 + "textTypeId: " + mTextType + ", language: " + mLang + ", CODE: " + mCode + "!" );
        }
        //a description in angle brackets is registered as additional code
        if ( (mDesc != null) && (mDesc.startsWith( "<" )) && (mDesc.endsWith( ">" )) ) {
        	// A description "<ABC>" registers the text also under code "ABC", sharing the code
        	// namespace, so it can overwrite or be overwritten by a real code "ABC" of the same
        	// type and language.
        	DisplayTextDC old =(DisplayTextDC)pDispTextTable.put( "CODE_" + mTextType + "_" + mDesc.substring( 1, mDesc.length() - 1 ) + "_" + mLang, dc );
        	if ( old != null )
        		Dbg.get().println( 3, this, null, "Duplicate CODE in Displaytext detected, "
                        						   + "textTypeId: " + mTextType + ", language: " + mLang + ", CODE: " + mDesc.substring( 1, mDesc.length() - 1 ) + "!" );
        }
        //any
        addList( dc, pDispTextTypeLists, "" + mTextType + "_" + mLang, true );
        //act                
        addList( dc, pDispTextTypeLists, "A_" + mTextType + "_" + mLang, mIsActive );
        //segm
        addList( dc, pDispTextTypeLists, "" + mTextType + "_" + mLang + "_" + mSegment, mSegAssgn );
        //act+segm
        addList( dc, pDispTextTypeLists, "A_" + mTextType + "_" + mLang + "_" + mSegment, (mIsActive && mSegAssgn) );
        //available language check for active translated language
        if ( (mTextType.longValue() == FCO_CONSTS.DISPTEXT_LANGUAGE.longValue()) && (mLang.equals( mCode ) && mIsActive) )
            pTranlatedActiveLanguages.add( mLang );
    }


    /**
     * Adding the DisplayText dc to a displayText sublist 
     * 
     * @param pDC =
     * @param pDispTextTypeLists =
     * @param pKey =
     * @param pCondition =
     */
    private void addList( DisplayTextDC pDC, Hashtable<String,ArrayList<DisplayTextDC>> pDispTextTypeLists, String pKey, boolean pCondition ) {
        ArrayList<DisplayTextDC> al = null;
        // Lists are created lazily on first matching text, so a missing key means no text matched,
        // and callers must handle a null lookup.
        if ( pCondition ) {
            al = (ArrayList<DisplayTextDC>)pDispTextTypeLists.get( pKey );
            if ( al == null ) {
                al = new ArrayList<DisplayTextDC>( 100 );
                pDispTextTypeLists.put( pKey, al );
            }        
            al.add( pDC );
        }        
    }


    /**
     * Delivers a List (all in case of pOnlyActive=false; only active if pOnlyActive true) of DisplayTexts of specified type.<br>
     * All the text-entries are validated to match the optionally specified constraints:<br>
     * - Specific text codes (pEnsureCodes are always included)<br>
     * - Specific text ids (pEnsureTextIds are always included)<br>
     * - Segment restriction (pSegmentIdFilter) - is ignored if == null or on a List with length=0<br>
    
     * @param pTextType requested text type
     * @param pLocale requested language/locale. May be null or with country part = ""
     * @param pEnsureTextIds specific text ids, which are always included
     * @param pEnsureCodes like pEnsureTextIds, but text codes
     * @param pSegmentIdFilter means all segments if values is null or if List is empty
     * @param pParentIdFilter filter on parent text id
     * @param pAppClassificationFilter filter on application classification
     * @param pOnlyActive use only activ displaytext
     * @param pWithDeprecated deprecated values must be included for output
     * @return = List of DisplayText entries<br> - never null !<br> &nbsp <br>
     */
    public ArrayList<DisplayTextDC> getDisplayTextList(
            final Long pTextType,               // the displaytext type
            final Locale pLocale,               // defines the language
            final Long[] pEnsureTextIds,        // forces texts of the given text-ids to be included even if the filters do not match
            final String[] pEnsureCodes,        // forces texts of the given text-codes to be included even if the filters do not match
            final Long[] pSegmentIdFilter,      // filter for specific segment ids - no filter, if not specified
            final Long[] pParentIdFilter,       // filter for specific parent text ids - no filter, if not specified
            final String[] pAppClassificationFilter,    //filter on application classification - no filter, if not specified
            final boolean pOnlyActive,          // show only active texts, no filter, if not set
            final boolean pWithDeprecated       // include deprecated texts
            ) {
        ArrayList<DisplayTextDC> mRes = null;
        try {
            Locale mLocale = LocaleTool.getFilteredLocale( pLocale );
            // A null locale turns into the literal key part "null", which normally matches no
            // cached list and so leads to an empty result.
            String mLanguage = ( mLocale == null ) ? "null" : mLocale.getLanguage(); // default as fallback for unknown
            
            if ( Dbg.get().isLogicalChannelActive( dbg1 ) ) 
            	Dbg.get().println( dbg1, this, null, "getDisplayTextList( pTextType=" 
            										 + pTextType + ", pLocale=" + mLocale 
            										 + ", pEnsureTextIds=" + StringTool.list( pEnsureTextIds, "/", false ) 
            										 + ", pEnsureCodes=" + StringTool.list( pEnsureCodes, "/", false ) 
            										 + ", pSegmentIdFilter=" + StringTool.list( pSegmentIdFilter, "/", false ) 
            										 + ", pParentIdFilter=" + StringTool.list( pParentIdFilter, "/", false ) 
            										 + ", pAppClassificationFilter=" + StringTool.list( pAppClassificationFilter, "/", false ) 

            										 + ", pOnlyActive=" + pOnlyActive 
            										 + ", pWithDeprecated=" + pWithDeprecated
            										 + ")" );
            
            // overwrite untranslated text type
            TextTypeDC t = (pTextType != null ) ? cDispTextTypeByID.get( pTextType ) : null;
            // Untranslated text types are always read from the English entries, whatever locale
            // was requested.
            if ( t != null && t.getIsUntranslated().booleanValue() )
            	mLanguage = Locale.ENGLISH.getLanguage();
            
            // without further filters the cached list of active texts is used
            if ( pOnlyActive && pWithDeprecated &&
                 ( pEnsureCodes == null || pEnsureCodes.length == 0 )
                 && ( pEnsureTextIds == null || pEnsureTextIds.length == 0 )
                 && ( pSegmentIdFilter == null || pSegmentIdFilter.length == 0 )
                 && ( pParentIdFilter == null || pParentIdFilter.length == 0 ) 
                 && ( pAppClassificationFilter == null || pAppClassificationFilter.length == 0 )) {
                // Fast path: only when no filter or forced id/code is given and deprecated texts
                // are included, as this cached list contains deprecated active texts.
                mRes = cDispTextTypeLists.get( "A_" + pTextType + "_" + mLanguage ); // all active texts
                if ( mRes == null ) {
                    logMessageOnce(
                            3, dbg1, this, null, null, "", "getDisplayTextList(): No active DisplayTexts available for language: " + mLanguage, ", textTypeId: " + pTextType + "!");
                    mRes = new ArrayList<DisplayTextDC>( 0 );
                }
                else {
                	// The cached list is cloned so callers can modify the result without
                	// corrupting the cache; the contained DCs are copied below before localizeDC
                	// sets the locale on them.
                	mRes = (ArrayList<DisplayTextDC>)mRes.clone();// never retrieve cached result lists directly; hide cache from clients !
                }
            }
            else {
                ArrayList<DisplayTextDC> mAny = cDispTextTypeLists.get( "" + pTextType + "_" + mLanguage ); // as collected at init
                if ( mAny == null ) {
                    logMessageOnce( 
                            3, dbg1, this, null, null, "", "getDisplayTextList(): No DisplayTexts available for language: " + mLanguage, ", textTypeId: " + pTextType + "!" );
                    mRes = new ArrayList<DisplayTextDC>( 0 );
                }
                else {
                    mRes = new ArrayList<DisplayTextDC>( mAny.size() );
                    
                    final boolean mHasEnsIds = pEnsureTextIds != null && pEnsureTextIds.length > 0;
                    final boolean mHasEnsCodes = pEnsureCodes != null && pEnsureCodes.length > 0;
                    final boolean mHasSegFilt = pSegmentIdFilter != null && pSegmentIdFilter.length > 0;
                    final boolean mHasParFilt = pParentIdFilter != null && pParentIdFilter.length > 0;
                    final boolean mHasClasFilt = pAppClassificationFilter != null && pAppClassificationFilter.length > 0;
                    HashSet<Long> mEnsIds = mHasEnsIds ? new HashSet<Long>( Arrays.asList( pEnsureTextIds ) ) : null;
                    HashSet<String> mEnsCodes = mHasEnsCodes ? new HashSet<String>( Arrays.asList( pEnsureCodes ) ) : null;
                    HashSet<Long> mSegFilt = mHasSegFilt ? new HashSet<Long>( Arrays.asList( pSegmentIdFilter ) ) : null;
                    HashSet<Long> mParFilt = mHasParFilt ? new HashSet<Long>( Arrays.asList( pParentIdFilter ) ) : null;
                    HashSet<String> mClaFilt = mHasClasFilt ? new HashSet<String>( Arrays.asList( pAppClassificationFilter ) ) : null;
                    boolean mIsAct = false;
                    boolean mIsDepr = false;
                    Long mTextId = null;
                    String mCode = null;
                    Long mSegId = null;
                    Long mParId = null;
                    String mClas = null;
                    
                    //read all entries: take all matching texts + texts for explicitly specified ids or codes 
                    for ( int i = 0; i < mAny.size(); i++ ) {
                        DisplayTextDC mDptDc = (DisplayTextDC)mAny.get( i );
                        mIsAct = BooleanTool.nvl( mDptDc.getIsActive(), Boolean.FALSE ).booleanValue();
                        // Inactive texts are never treated as deprecated, so with
                        // pOnlyActive=false they pass the deprecation check even when flagged.
                        mIsDepr = mIsAct ? BooleanTool.nvl( mDptDc.getIsDeprecated(), Boolean.FALSE ).booleanValue() : false;
                        mTextId = mHasEnsIds ? mDptDc.getTextID() : null; // filling optimized according to optional filters
                        mCode = mHasEnsCodes ? mDptDc.getCode() : null; // filling optimized according to optional filters
                        mSegId = mHasSegFilt ? mDptDc.getSegmentID() : null; // filling optimized according to optional filters
                        mParId = mHasParFilt ? mDptDc.getParentTextID() : null; // filling optimized according to optional filters
                        mClas = mHasClasFilt ? mDptDc.getAppClassification() : null; // filling optimized according to optional filters
                        // Texts without segment pass any segment filter, whereas texts without
                        // parent or classification fail those filters.
                        if ( (!pOnlyActive || mIsAct) // if active filter, then only active
                             && (pWithDeprecated || !mIsDepr) // deprecated texts only if requested
                             && (!mHasSegFilt || (mSegId == null) || (mSegFilt.contains( mSegId ))) // filter on segment
                             && (!mHasParFilt || (mParId != null && mParFilt.contains( mParId ))) // filter on parent
                             && (!mHasClasFilt || (mClas != null && mClaFilt.contains( mClas )))
                             || (mHasEnsCodes && mCode!=null && mEnsCodes.contains( mCode )//forced CODEs
                                 || (mHasEnsIds && mTextId != null && mEnsIds.contains( mTextId ))) ) { //forced IDs
                            mRes.add( mDptDc );
                        }
                    }
                        
                }
            }
            
            // Localization happens after filtering, on copies of the cached DCs, so even an empty
            // or cloned result gets the caller's locale.
            for ( int i = 0; i < mRes.size(); i++ ) {
                mRes.set( i, (DisplayTextDC)mRes.get( i ).clone() );
            }
            BasicDataCarrier.localizeDC( mRes, mLocale ); // set locale in all DC's
        }
        catch ( InitException mIE ) {
            throw new NestingRuntimeException( "Failed to define FormatterPool for DisplayTextDCs!", mIE );
        }
        catch ( CloneNotSupportedException mCNSE ) {
            throw new NestingRuntimeException( "Failed to define FormatterPool for DisplayTextDCs!", mCNSE );
        }
        return mRes;
    }

    /**
     * delegator to getDisplayTextList with same parameters
     * 
     * @param pTextType =
     * @param pLocale =
     * @param pEnsureTextIds =
     * @param pEnsureCodes =
     * @param pSegmentIdFilter =
     * @param pParentIdFilter =
     * @param pAppClassificationFilter filter on application classification
     * @param pOnlyActive =
     * @param pWithDeprecated =
     * @return =
     */
    public ArrayList<DisplayTextDC> getList(
            final TextType pTextType,
            final Locale pLocale,
            final Long[] pEnsureTextIds,
            final String[] pEnsureCodes,
            final Long[] pSegmentIdFilter,
            final Long[] pParentIdFilter,
            final String[] pAppClassificationFilter,
            final boolean pOnlyActive,
            final boolean pWithDeprecated
            ) {
        return getDisplayTextList( (( pTextType != null ) ? (Long)pTextType.getId() : null), pLocale, pEnsureTextIds, pEnsureCodes, pSegmentIdFilter, pParentIdFilter, pAppClassificationFilter, pOnlyActive, pWithDeprecated );
    }


    /**
     * Returns a List of active DisplayTexts of specified type.<br>
     * @param pTextType =
     * @param pWithDeprecated =
     * @param pLocale filter for language
     * @return a List of matching textType elements 
     */
    public ArrayList<DisplayTextDC> getActive( final TextType pTextType, final boolean pWithDeprecated, final Locale pLocale )
    {
        return getList( pTextType, pLocale, null, null, null, null, null, true, pWithDeprecated );
    }

    /**
     * Adds pEnsureTextId to active-only function get
     * @param pTextType =
     * @param pEnsureTextId =
     * @param pWithDeprecated 
     * @param pLocale =
     * @return = ArrayList<DisplayTextDC>
     */
    public ArrayList<DisplayTextDC> getActive(
            final TextType pTextType,
            final Long pEnsureTextId, final boolean pWithDeprecated,
            final Locale pLocale
            ) {
        return getList( pTextType, pLocale, pEnsureTextId != null ? (Long[])new Long[] { pEnsureTextId } : null,
            null, //pEnsureCodes,
            null, //pSegmentIdFilter
            null, //pParentIdFilter
            null, //pAppClassificationFilter
            true,  /* pOnlyActive */
            pWithDeprecated );
    }

    /**
     * Adds pEnsureCode to active-only function get
     *
     * @param pTextType =
     * @param pEnsureCode =
     * @param pWithDeprecated =
     * @param pLocale =
     * @return = ArrayList<DisplayTextDC>
     */
    public ArrayList<DisplayTextDC> getActive(
            final TextType pTextType,
            final String pEnsureCode,
            final boolean pWithDeprecated,
            final Locale pLocale
            ) {
        return getList( pTextType, pLocale, 
                null, //pEnsureTextId,
                pEnsureCode != null ? (String[])new String[] { pEnsureCode } : null,
                null, //pSegmentIdFilter
                null, //pParentIdFilter
                null, //pAppClassificationFilter
                true,  /* pOnlyActive */
                pWithDeprecated );
    }

    /**
     * Retrieves a DisplayText entry from the memory cache by code.
     * If none is found, an empty, inactive DisplayText Data Container is returned.
     * 
     * @param pTextTypeId display text type id
     * @param pCode unique (within type) id of displayText
     * @param pLocale defines the language and country
     * @return a matching DisplayText Data Container (always cloned).
     * @throws CloneNotSupportedException =
     */
    protected DisplayTextDC getDisplayTextByCodeInternal( final Long pTextTypeId, final String pCode, final Locale pLocale )
    throws CloneNotSupportedException
    {
        DisplayTextDC res = null;
        Locale mLocale = LocaleTool.getFilteredLocale( pLocale );
        String mLanguage = ( mLocale == null ) ? "null" : mLocale.getLanguage(); // default as fallback for unknown

        if ( pCode != null ) {
        	TextTypeDC t = (pTextTypeId != null ) ? cDispTextTypeByID.get( pTextTypeId ) : null;
            if ( t != null ) {
                if ( t.getIsUntranslated().booleanValue() )
                	mLanguage = Locale.ENGLISH.getLanguage();// default outputs for direct access on Untranslated texts 
            }
            res = (pTextTypeId != null) ? (DisplayTextDC)cDispTextTable.get( "CODE_" + pTextTypeId + "_" + pCode + "_" + mLanguage ) : null;
           
            if ( res == null ) {
                // Missing codes are logged once per message text; with tracing enabled a stack
                // dump goes to dbg0 to locate the caller.
                logMessageOnce( 2, 0, this, null, null, "getDisplayTextByCode(): DisplayTextDC missing for code: " + pCode + ", textType: " + pTextTypeId + ", language: " + mLanguage + (cTraceUnknownCodeOrId ? ", dump see dbg0!" : "!") );
                if ( cTraceUnknownCodeOrId ) {
                    logMessageOnce( dbg0, 0, this, null, null, "", "getDisplayTextByCode(): DisplayTextDC missing for code: " + pCode + ", textType: " + pTextTypeId + ", language: " + mLanguage + ": ", Dbg.get().getExtendedMessage( new Exception( "" ) ) );
                }
            }
            
        }
        // Cache entries are cloned before returning; a miss yields a new inactive DC carrying the
        // requested code and the resolved language, never null.
        res = (res != null ) ? (DisplayTextDC)res.clone() : new DisplayTextDC( null, (pTextTypeId == null) ? null : pTextTypeId, mLanguage, null, null, pCode, null, Boolean.FALSE );
        
        return res;
    }


    /**
     * Retrieves a DisplayText entry from the memory cache.
     * @param pTextType =
     * @param pCode unique (within type) id of displayText
     * @param pLocale defines the language and country
     * @return a matching DisplayText Data Container.
     */
    protected DisplayTextDC getDisplayTextByCode( final TextType pTextType, final String pCode, final Locale pLocale ) {
        DisplayTextDC res = null;
        try {
            if ( pTextType == null )
                throw new InitException( "Text type may not be null" );
            res = getDisplayTextByCodeInternal( pTextType.getId(), pCode, pLocale );
            // Setting the formatter pool on the returned clone does not affect the cached entry.
            res.setFormatterPool( pLocale );

            return res;
        }
        catch ( InitException mIE ) {
            throw new NestingRuntimeException( "Failed to define FormatterPool for DisplayTextDC!", mIE );
        }
        catch ( CloneNotSupportedException mCNSE ) {
            throw new NestingRuntimeException( "Failed to define FormatterPool for DisplayTextDC!", mCNSE );
        }
    } 


    /**
     * Add method getDPT
     * @param pTextType =
     * @param pCode =
     * @param pLocale =
     * @return =
     * @see #getDisplayTextByCode(TextType, String, Locale)
     */
    public DisplayTextDC getDPT( final TextType pTextType, final String pCode, final Locale pLocale ) {
        return getDisplayTextByCode( pTextType, pCode, pLocale );
    }

    /**
     * Retrieves a DisplayText entry from the memory cache identified by textType and textId<br>
     * If none is found, an empty, inactive DisplayText Data Container is returned.
     *
     * @param pTextTypeId display text type id
     * @param pTextId =
     * @param pLocale defines the language and country
     * @return a matching DisplayText Data Container (always cloned).
     * @throws CloneNotSupportedException =
     */
    protected DisplayTextDC getDisplayTextByTextIdInternal( final Long pTextTypeId, final Long pTextId, final Locale pLocale )
    throws CloneNotSupportedException
    {
        DisplayTextDC res = null;
        Locale mLocale = LocaleTool.getFilteredLocale( pLocale );
        String mLanguage = ( mLocale == null ) ? "null" : mLocale.getLanguage(); // default as fallback for unknown
        if ( pTextId != null ) {
        	// overwrite untranslated text type
        	TextTypeDC t = (pTextTypeId != null ) ? cDispTextTypeByID.get( pTextTypeId ) : null;
            if ( t != null ) {
                if ( t.getIsUntranslated().booleanValue() )
                	mLanguage = Locale.ENGLISH.getLanguage();// default outputs for direct access on Untranslated texts 
            }
            res = (pTextTypeId != null ) ? (DisplayTextDC)cDispTextTable.get( "ID_" + pTextTypeId + "_" + pTextId + "_" + mLanguage ) : null;
            if ( res == null ) {
                logMessageOnce( 2, 0, this, null, null, "getDisplayTextById(): DisplayTextDC missing for textId: " + pTextId + ", textType: " + pTextTypeId + ", language: " + mLanguage + (cTraceUnknownCodeOrId ? ", dump see dbg0!" : "!") );
                if ( cTraceUnknownCodeOrId ) {
                    logMessageOnce( dbg0, 0, this, null, null, "", "getDisplayTextById(): DisplayTextDC missing for textId: " + pTextId + ", textType: " + pTextTypeId + ", language: " + mLanguage + ": ", Dbg.get().getExtendedMessage( new Exception( "" ) ) );
                }
            }
        }
        // A miss yields a new inactive DC carrying the requested text id, so callers can always
        // read fields without a null check.
        res = (res != null) ? (DisplayTextDC)res.clone() : new DisplayTextDC( pTextId, (pTextTypeId == null) ? null : pTextTypeId, mLanguage, null, null, null, null, Boolean.FALSE );
        
        return res;
    }


    /**
     * Retrieves a DisplayText entry from the memory cache identified by textType and textId<br>
     * 
     * @param pTextType =
     * @param pTextId =
     * @param pLocale =
     * @return = 
     */
    protected DisplayTextDC getDisplayTextByTextId( final TextType pTextType, final Long pTextId, final Locale pLocale ) {
        DisplayTextDC res = null;
        try {
            // A null text type makes res null and the next line throws a NullPointerException,
            // which is not wrapped.
            res = (pTextType == null) ? null : getDisplayTextByTextIdInternal( pTextType.getId(), pTextId, pLocale );
            res.setFormatterPool( pLocale );
            return res;
        }
        catch ( InitException mIE ) {
            throw new NestingRuntimeException( "Failed to define FormatterPool for DisplayTextDC!", mIE );
        }
        catch ( CloneNotSupportedException mCNSE ) {
            throw new NestingRuntimeException( "Failed to define FormatterPool for DisplayTextDC!", mCNSE );
        }
    }

    /**
     * Add method getDPT
     * 
     * @param pTextType =
     * @param pTextId =
     * @param pLocale =
     * @return =
     * @see #getDisplayTextByTextId(TextType, Long, Locale)
     */
    public DisplayTextDC getDPT(TextType pTextType, Long pTextId, Locale pLocale) {
        return getDisplayTextByTextId(pTextType, pTextId, pLocale);
    }


    /**
     * Converts a String code into the DisplayText TextType id<br>
     * 
     * @param pDisplayTextType =
     * @return = null, if no conversion was possible
     */
    public Long getDisplayTextTypeId( final String pDisplayTextType )
    {
        // A null name is looked up as the empty string.
        return cDispTextTypeIDByName.get( StringTool.nullToEmpty( pDisplayTextType ) );
    }

    /**
     * Get a TextType constant from pTextTypeId
     * 
     * @param pTextTypeId =
     * @return = null if pTextTypeId is null or if no <code>TextType</code>-entry could be found by <code>pTextTypeId</code>
     */
    public TextType getDisplayTextEnumType( final Long pTextTypeId ) {
        return (pTextTypeId != null) ? FDT_TextType.getById( pTextTypeId ) : null;
    }


	/**
     * Returns the requested Display Text Type or null if no suitable type is declared in DB
     * @param pDisplayTextType =
     * @return = Object of class TextTypeDC/null
     */
    public TextTypeDC getDisplayTextType( final TextType pDisplayTextType )
    {
        return (pDisplayTextType == null) ? null : getDisplayTextType( pDisplayTextType.getId() );
    }

    /**
     * Returns the requested Display Text Type or null if no suitable type is declared in DB
     * @param pDisplayTextTypeId =
     * @return = Object of class TextTypeDC/null
     */
    public TextTypeDC getDisplayTextType( final Long pDisplayTextTypeId )
    {
        return (pDisplayTextTypeId == null) ? null : (TextTypeDC)cDispTextTypeByID.get( pDisplayTextTypeId );
    } 


    /**
     * Lists all TextTypes with the given parent TextType
     *
     * @param pDisplayTextTypeParent =
     * @return = a list containing all DCs of text types with the same parent text type id, null if pDisplayTextTypeParent is null
     */
    public ArrayList<TextTypeDC> getDisplayTextTypesByParent( final TextType pDisplayTextTypeParent ) {
        return (pDisplayTextTypeParent == null) ? null : getDisplayTextTypesByParent( pDisplayTextTypeParent.getId() );
    }

    /**
     * Lists all TextTypes with the given parent TextType id;
     * a <code>null</code> parent id lists the top-level nodes 
     * @param pDisplayTextTypeParentId =
     * @return = a list containing all DCs of text types with the same parent text type id
     */
    public ArrayList<TextTypeDC> getDisplayTextTypesByParent( final Long pDisplayTextTypeParentId )
    {
        ArrayList<TextTypeDC> res = new ArrayList<TextTypeDC>( 10 );
        TextTypeDC mTTDC = null;
        for ( int i = 0; i < cDisplayTextTypes.size(); i++ ) {
            mTTDC = (TextTypeDC)cDisplayTextTypes.get( i );
            if ( ( (pDisplayTextTypeParentId == null) && (mTTDC.getParentTextTypeID() == null) ) 
                || ( (pDisplayTextTypeParentId != null) && (pDisplayTextTypeParentId.equals( mTTDC.getParentTextTypeID() )) ) )
                res.add( mTTDC );
        }
        return res;
    }

    /**
     * Obtains a copy of the list of all display text types<br>
     *
     * @return = a list of TextTypeDC elements
     */
    public ArrayList<TextTypeDC> getAllDisplayTextTypes() {
  		ArrayList<TextTypeDC> clone = (ArrayList<TextTypeDC>)cDisplayTextTypes.clone();
        return clone;
    }


    /**
     * Obtains all unique language codes occurring in the displaytext table.<br>
     *
     * @return all language string codes from the displaytext table
     */
    public String[] getAllOccuringLanguageCodes()
    {
         return (String[])cDispTextLoadedLangCodes.toArray( new String[ cDispTextLoadedLangCodes.size() ] );
    }


    /**
     * using active translated languages
     * @param pLoc =
     * @return =
     */
    public boolean isLanguageTranslated( final Locale pLoc ) {
        // pLoc must not be null; only the language part is compared, the country is ignored.
        return cTranlatedActiveLanguages.contains( pLoc.getLanguage() );
    }


    /**
     * Gives back all those locales (language and country, or language only where configured without country),
     * to which translation is limited by the configuration "<code>displaytext.locales.limited</code>"<br>
     *
     * @return = an Array of the limited locales, empty if no limitation is configured.
     */
    public Locale[] getLimitedLocales()
    {
        String[] mLocs = cLimitedLocalesSet != null 
                         ? (String[])cLimitedLocalesSet.toArray( new String[ cLimitedLocalesSet.size() ] )
                         : (String[])new String[0];
        ArrayList<Locale> res = new ArrayList<Locale>( 10 );
        for ( int i = 0; i < mLocs.length; i++ ) {
            // Entries of length 2 are the plain languages added at load, so only the "lang*" and
            // "lang_country" entries remain here; a three-letter language would also pass this
            // check.
            if ( mLocs[i].length() > 2 ) { // filter locales of length 2, because this are languages
                if ( mLocs[i].endsWith( "*" ) ) { // remove the wildcard of limitations configured by language only
                	mLocs[i] = mLocs[i].substring( 0, mLocs[i].length() - 1 );
                }

        		res.add( LocaleTool.getLocaleFromString( mLocs[i] ) );
            }
        }
        return (Locale[])res.toArray( new Locale[ res.size() ] );
    }


    /**
     * Gives back all those Language Locales, to which translation is limited
     * by the configuration "<code>displaytext.locales.limited</code>"<br>
     *
     * @return = an Array of the limited languages, empty if no limitation is configured.
     */
    public Locale[] getLimitedLocaleLanguages()
    {
        String[] mLocs = cLimitedLocalesSet != null 
                         ? (String[])cLimitedLocalesSet.toArray( new String[ cLimitedLocalesSet.size() ] )
                         : (String[])new String[0];
        ArrayList<Locale> res = new ArrayList<Locale>( 10 );
        for ( int i = 0; i < mLocs.length; i++ ) {
            // Only two-letter plain languages are returned; three-letter language codes are not
            // recognized as languages here.
            if ( mLocs[i].length() == 2 ) { //filter locales of length 2, because this are languages !
                res.add( LocaleTool.getLocaleFromString( mLocs[i] ) );
            }
        }
        return (Locale[])res.toArray( new Locale[ res.size() ] );
    }


    /**
     * Checks, whether the language of pLoc is an active translated language and,
     * if translation is limited by configuration, whether the language is part of the limitation.<br>
     *
     * @param  pLoc =
     * @return = true, if the language is allowed for translation
     */
    public boolean isLanguageAllowedForTranslation( final Locale pLoc ) {
        return isLanguageTranslated( pLoc ) //active translated languages
               && ( ( cLimitedLocalesSet == null ) || cLimitedLocalesSet.contains( pLoc.getLanguage() ) ); //configured for this language
    }


    /**
     * Obtains a list of language-supporting country codes for pLocale. This method gives back
     * active countries for the specified language, <br>
     * which are provided by system and supported by translation database <br>
     * 
     * @param pLocale =
     * @param pLanguageCode =
     * @return = ArrayList<DisplayTextDC> of available countries for a language
     */
    public ArrayList<DisplayTextDC> getAllLocaleCountriesForLanguage( final Locale pLocale, final String pLanguageCode ) {
        return getLocaleCountriesForLanguage( pLanguageCode, getActive( FDT_TextType.FDT_COUNTRY, false, pLocale ), false );
    }

    /**
     * Obtains a list of countries for a language, which are provided by system,
     * <b>but ignores limitation settings</b>
     * @param pLocale =
     * @param pLanguageCode =
     * @return = ArrayList<DisplayTextDC> of available countries for a language
     */
    public ArrayList<DisplayTextDC> getAnyLocaleCountriesForLanguage( final Locale pLocale, final String pLanguageCode )
    {
        return getLocaleCountriesForLanguage( pLanguageCode, getActive( FDT_TextType.FDT_COUNTRY, false, pLocale ), false );
    }


    /**
     * getLanguageCountries with limited locales<br>
     * Configured via system-locales + country-language limitation<br>
    
     * @param pLocale =
     * @param pCountryShort if set to <code>true</code>, only country codes are used for country specification inside descriptions,
     * like "de_DE(DE)", instead of "de_DE(Germany)"
     * @param pHideSingleLanguageCountries =
     * @return = active languages with their limited locales
     */
    public ArrayList<DisplayTextDC> getLimitedLanguageCountries( final Locale pLocale, final boolean pCountryShort, final boolean pHideSingleLanguageCountries ) {
        return getLanguageCountries( pLocale, pLocale, false, true, pCountryShort, pHideSingleLanguageCountries );
    }


    /**
     * getLanguageCountries with unlimited locales<br>
     * @param pLocale =
     * @param pCountryShort if set to <code>true</code>, only country codes are used for country specification inside descriptions,
     * like "de_DE(DE)", instead of "de_DE(Germany)"
     * @param pHideSingleLanguageCountries =
     * @return = active languages with all system supported locales
     */
    public ArrayList<DisplayTextDC> getAllLanguageCountries( final Locale pLocale, final boolean pCountryShort, final boolean pHideSingleLanguageCountries )
    {
        return getLanguageCountries( pLocale, pLocale, false, false, pCountryShort, pHideSingleLanguageCountries );
    }


    /**
     * getLanguageCountries with unlimited locales, including inactive entries<br>
     * @param pLocale =
     * @param pCountryShort if set to <code>true</code>, only country codes are used for country specification inside descriptions,
     * like "de_DE(DE)", instead of "de_DE(Germany)"
     * @param pHideSingleLanguageCountries =
     * @return = Any languages existing within DataBase with all system supported locales
     */
    public ArrayList<DisplayTextDC> getAnyLanguageCountries( final Locale pLocale, final boolean pCountryShort, final boolean pHideSingleLanguageCountries )
    {
        return getLanguageCountries( pLocale, pLocale, true, false, pCountryShort, pHideSingleLanguageCountries );
    }


    /**
     * Obtains a list of language-supporting countries for <code>pLanguageCode</code>,<br>
     * a) which are configured as limited <br>
     * b) are supported by system<br>
     * c) and are supported by translation database<br>
     * 
     * @param pLocale =
     * @param pLanguageCode =
     * @return = ArrayList<DisplayTextDC> of available countries for a language
     */
    public ArrayList<DisplayTextDC> getLimitedLocaleCountriesForLanguage( final Locale pLocale, final String pLanguageCode )
    {
        return getLocaleCountriesForLanguage( pLanguageCode, getActive( FDT_TextType.FDT_COUNTRY, false, pLocale ), true );
    }

    /**
     * Checks whether pCountryCode is one of the limited countries for pLanguageCode<br>
     *
     * @param pLocale =
     * @param pLanguageCode =
     * @param pCountryCode =
     * @return = true, if the country is allowed for the language
     */
    public boolean isCountryAllowedForLanguage(
            final Locale pLocale,
            String pLanguageCode,
            final String pCountryCode )
    {
        pLanguageCode = StringTool.nullToEmpty( pLanguageCode );
        ArrayList<DisplayTextDC> pCountryList = getLimitedLocaleCountriesForLanguage( pLocale, pLanguageCode );
        for ( int i = 0; i < pCountryList.size(); i++ ) {
            // pCountryCode is compared with equals, so a null country code never matches.
            if ( ((DisplayTextDC)pCountryList.get( i )).getCode().equals( pCountryCode ) ) {
                return true;
            }
        }
        return false;
    }


    public boolean isLocalAllowedForTranslation( final Locale pLoc ) {
        return isLanguageTranslated( pLoc ) //active translated languages
               && ( ( cLimitedLocalesSet == null ) //no further limitation
               || cLimitedLocalesSet.contains( pLoc.getLanguage() + "_" + pLoc.getCountry() ) //normal system-locale accepted
               || cLimitedLocalesSet.contains( pLoc.getLanguage() + "*" ) );   //locale with no defined country - generated wildcard
    }


    /**
     * Filters the given countries to those, for which the system provides a locale with the given language,
     * and optionally to those allowed by the locale limitation
     *
     * @param pLanguageCode =
     * @param pCountries =
     * @param pLimited use only restricted locale values (take only countries allowed by the limitation)
     * @return = the matching countries for <code>pLanguageCode</code>
     */
    private ArrayList<DisplayTextDC> getLocaleCountriesForLanguage( final String pLanguageCode, final ArrayList<DisplayTextDC> pCountries, final boolean pLimited ) {
        ArrayList<DisplayTextDC> mRes = new ArrayList<DisplayTextDC>( 10 );

        Locale[] mLocales = Locale.getAvailableLocales();
        Hashtable< String, Boolean > mLangCountry = new Hashtable<String, Boolean>( 10, 1 );//countries of system locales for the language
        DisplayTextDC mDC = null;
        
        if ( (pLanguageCode != null) && (pCountries != null ) ) {
            for ( int i = 0; i < mLocales.length; i++ ) {
                // Only countries for which the JVM offers a locale with this language are kept,
                // e.g. for "de" typically DE, AT, CH.
                if ( pLanguageCode.equals( mLocales[i].getLanguage() ) && (StringTool.emptyToNull( mLocales[i].getCountry()) != null) )
                    mLangCountry.put( mLocales[i].getCountry(), Boolean.TRUE );
            }
            for ( int i = 0; i < pCountries.size(); i++ ) {
                mDC = (DisplayTextDC)pCountries.get( i );
                // Country DCs with a null code are looked up as "" and never match, since empty
                // countries are not collected above.
                if ( mLangCountry.get( StringTool.nullToEmpty( mDC.getCode() )) != null 
                     && ( !pLimited 
                          || isLocalAllowedForTranslation( new Locale( pLanguageCode, mDC.getCode() ) ) ) ) {
                    mRes.add( mDC );
                }
            }
        }
        
        return mRes;
    }

    
    /**
     * Obtains a single localized locale description like "aLanguageName (aCountryName)"
     *
     * @param pDescLocale =
     * @param pLocale locale used for the displaytexts
     * @param pCountryShort use the country code instead of the country name
     * @return Language and country name using pLocale
     */
    public String getLocaleDescription( final Locale pDescLocale, final Locale pLocale, final boolean pCountryShort )
    {
        DisplayTextDC mLocaleLanguage = getDPT( FDT_TextType.FDT_LANGUAGE, pDescLocale.getLanguage(), pLocale );
        
        //take the countries description
    	DisplayTextDC mLocaleCountry = (pDescLocale.getCountry().length() > 0 ) 
	                	   ? getDPT( FDT_TextType.FDT_COUNTRY, pDescLocale.getCountry(), pLocale )
                           : new DisplayTextDC();

        // Without a language text, the raw codes are used, e.g. "de (CH)"; with pCountryShort the
        // country code replaces its name, and a missing country name also falls back to the code.
        return (mLocaleLanguage.getText() == null) 
               ? pDescLocale.getLanguage() + StringTool.embed( pDescLocale.getCountry(), " (", ")" )
               : mLocaleLanguage.getText() + StringTool.embed( pCountryShort ? mLocaleCountry.getCode() 
            		   														 : StringTool.nvl( mLocaleCountry.getText(), mLocaleCountry.getCode() ), " (", ")" ) ;
    }

    /**
     * Obtains a single localized locale description with country names
     *
     * @param pDescLocale =
     * @param pLocale =
     * @return =
     * @see #getLocaleDescription(Locale, Locale, boolean)
     */
    public String getLocaleDescription( Locale pDescLocale, Locale pLocale ) {
        return getLocaleDescription( pDescLocale, pLocale, false );
    }

    // ==================================================================================================================================================================
    // helper functions
    // ==================================================================================================================================================================

    ArrayList<DisplayTextDC> getListByKeyInternal( final String pKey ) {
        return cDispTextTypeLists.get( pKey );
    }

    // ==================================================================================================================================================================
    // standard functions
    // ==================================================================================================================================================================
    /*
     * nested dump of languages, locales and text types
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer( 20000 );
        try {
            Locale mLocDe = Locale.GERMANY;
            Locale mLocUS = Locale.US;
            // The dump reads through the default instance from getN(), not necessarily this
            // instance, while the language check uses this instance.
            ArrayList<TextTypeDC> tt = getN().getAllDisplayTextTypes();
            ArrayList<DisplayTextDC> ln = getN().getActive( FDT_TextType.FDT_LANGUAGE, false, mLocDe );
            ArrayList<DisplayTextDC> lo = getN().getLanguageCountries( mLocDe, null, false, true, false, true );
            ArrayList<DisplayTextDC> lx = getN().getLanguageCountries( mLocDe, null, false, false, false, true );
            DisplayTextDC ldc = null;
            TextTypeDC tdc = null;
            
            ArrayList<Locale> mLL = new ArrayList<Locale>( ln.size() );
            Locale[] mLocs = null;
            Locale mLoc = null;
            boolean mIsAc = false;
            
            sb.append( "Languages:\n==========\n" );
            for ( int i = 0; i < ln.size(); i++ ) {
                ldc = (DisplayTextDC)ln.get( i );
                mLoc = new Locale( ldc.getCode(), "" );
                mIsAc = isLanguageAllowedForTranslation( mLoc );
                sb.append( (i == 0 ? "" : ", ") + (mIsAc ? ldc.getCode() : "(" + ldc.getCode() + ")") );
                if ( mIsAc )
                    mLL.add( mLoc );
            }
            sb.append( "\n\n\nall system supported Locales:\n=============================\n" );
            sb.append( LocaleTool.SYS_SUPP_LOCALES == null
                ? "n/a"
                : StringTool.list( Sorter.quickSort( StringTool.toStringArr( LocaleTool.SYS_SUPP_LOCALES ), 1 ), ", ", false ) );

            mLocs = (Locale[])mLL.toArray( new Locale[ mLL.size() ] );
            
            sb.append( "\n\n\nlimited Locales:\n================\n" );
            for ( int i = 0; i < lo.size(); i++ ) {
                ldc = (DisplayTextDC)lo.get( i );
                sb.append( (i == 0 ? "" : ", ") + ldc.getCode() );
            }
            sb.append( "\n" );
            for ( int i = 0; i < lo.size(); i++ ) {
                ldc = (DisplayTextDC)lo.get( i );
                sb.append( (i == 0 ? "" : ", ") + ldc.getText() );
            }
    
            sb.append( "\n\n\nunlimited Locales:\n==================\n" );
            for ( int i = 0; i < lx.size(); i++ ) {
                ldc = (DisplayTextDC)lx.get( i );
                sb.append( (i == 0 ? "" : ", ") + ldc.getCode() );
            }
            sb.append( "\n\n\nTextTypes:\n==========\n\nTypeId:\tparent:\tparcnt:\tsegcnt:\tclacnt:\t#en(any):\t#en(awd):" );
            for ( int i = 0; i < mLocs.length; i++ ) {
                Boolean isAct = getDPT( FDT_TextType.FDT_LANGUAGE, mLocs[i].getLanguage(), Locale.US ).getIsActive();
                sb.append( "\t#" + mLocs[i].getLanguage() + "(" + (isAct == null ? "n/a" : (isAct.booleanValue()) ? "act" : "ina") + "):" );
            }
            sb.append( "\tOwner:\tMgByAp:\tFulDis:\tTextType (based on):\n--------------------------------------------------------------------------------------------------------------------------------" + StringTool.repeat( "-", mLocs.length * 16 ) + "\n" );
            for ( int i = 0; i < tt.size(); i++ ) {
                tdc = (TextTypeDC)tt.get( i );
                ArrayList<DisplayTextDC> mAnyUS = getN().getDisplayTextList((Long)tdc.getTextTypeID(), mLocUS, null, null, null, null, null, false, false );
                ArrayList<DisplayTextDC> mAwdUS = getN().getDisplayTextList((Long)tdc.getTextTypeID(), mLocUS, null, null, null, null, null, true, true );
                int mParentCnt = DisplayTextDC.getDCHashMap( mAnyUS, "ParentTextID" ).size();
                int mSegmCnt = DisplayTextDC.getDCHashMap( mAnyUS, "SegmentID" ).size();
                int mAppClCnt = DisplayTextDC.getDCHashMap( mAnyUS, "AppClassification" ).size();
                sb.append( "\n" + tdc.getTextTypeID() + (tdc.getIsUntranslated().booleanValue() ? " ut" : "") + "\t" + tdc.getParentTextTypeIDToString() + "\t" + mParentCnt + "\t" + mSegmCnt + "\t" + mAppClCnt + "\t" + mAnyUS.size() + "\t\t" + mAwdUS.size() + "\t\t" );
                for ( int j = 0; j < mLocs.length; j++ ) {
                    sb.append( getN().getDisplayTextList((Long)tdc.getTextTypeID(), mLocs[j], null, null, null, null, null, true, false ).size() + "\t\t" );
                }
                sb.append( tdc.getOwnerToString() + "\t" + tdc.getIsManagedByAppl() + "\t" + tdc.getIsFullyDistributed() + "\t" + tdc.getTextType() + StringTool.embed( tdc.getBasedOnStandard(), " (", ")" ) );
            }
            sb.append( "\n\n\ntrace unknown codes/ids = " + cTraceUnknownCodeOrId + "\t\t(<stage>.CMN.translations.displaytext.unknown.trace=...)" );
            sb.append( "\n\n" );
        }
        catch ( Exception e ) {
            // The exception object is created only to wrap the cause; the failure is reported
            // through the appended text.
            new NestingException( "Failed to dump DisplayTextType-List!", e );
            sb.append( "\n\n *** failed to build DisplaytextList - " + e.getClass().getName() + ": " + e.getMessage() + "\n" );
        }
        return sb.toString();
    }
}
