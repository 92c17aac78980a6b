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
import java.util.Map;

/**
 * NEW "DisplayTransformer"-Component, wrapping Stateless SessionBean
 * "DisplayTransformer" based DisplayText's Retrieval API
 */
public class DisplayTextTransformerN extends Singleton
        implements FormatPoolLanguageActiveChecker {

    /**
     * Translation TextType enumeration
     */
    public static enum FDT_TextType implements TextType {

        FDT_SALUTATION          (FCO_CONSTS.DISPTEXT_SALUTATION),
        FDT_SEGMENT             (FCO_CONSTS.DISPTEXT_SEGMENT),
        FDT_MEMBERSHIP          (FCO_CONSTS.DISPTEXT_MEMBERSHIP),
        FDT_COUNTRY             (FCO_CONSTS.DISPTEXT_COUNTRY),
        FDT_LANGUAGE            (FCO_CONSTS.DISPTEXT_LANGUAGE),
        FDT_POSITION            (FCO_CONSTS.DISPTEXT_POSITION),
        FDT_TIMEZONE            (FCO_CONSTS.DISPTEXT_TIMEZONE),
        FDT_REGIONALOPERATION   (FCO_CONSTS.DISPTEXT_REGIONALOPERATION),
        FDT_CURRENCY            (FCO_CONSTS.DISPTEXT_CURRENCY);

        Long cId = null;

        private FDT_TextType(Long pId) {
            cId = pId;
            // Each enum constant registers itself in the static id map while it is being
            // constructed, so FDT_TextType.getById only finds a constant once the enum class has
            // been initialized.
            setTextTypeById(pId, this);
        }

        public final Long getId() {
            return cId;
        }

        public final String toString() {
            return super.toString() + "(" + cId + ")";
        }

        public static TextType getById(Long pId) {
            return (TextType) cTextTypeById.get(pId);
        }

        public static void setTextTypeById(Long pId, TextType pType) {
            cTextTypeById.put(pId, pType);
        }
    }

    /**
     * Identification of a DisplayText type
     */
    public static interface TextType {
        /**
         * @return id of the TextType
         */
        public Long getId();
        /**
         * @return name of the TextType
         */
        public String name();
    }

    /**
     * Static and shared by every transformer instance; it maps a text type id to its TextType
     * constant and is filled by the FDT_TextType constructors.
     */
    private static Hashtable<Long, TextType> cTextTypeById = new Hashtable<Long, TextType>();
    private Hashtable<String, DisplayTextDC> cDispTextTable = new Hashtable<String, DisplayTextDC>(1);
    private Hashtable<String, ArrayList<DisplayTextDC>> cDispTextTypeLists = new Hashtable<String, ArrayList<DisplayTextDC>>(1);
    private HashSet<String> cLimitedLocalesSet = null;
    private HashSet<String> cDispTextLoadedLangCodes = new HashSet<String>(1);
    private HashSet<String> cTranlatedActiveLanguages = new HashSet<String>(1);
    private HashMap<String, Long> cDispTextTypeIDByName = new HashMap<String, Long>(1);
    private HashMap<Long, TextTypeDC> cDispTextTypeByID = new HashMap<Long, TextTypeDC>(1);
    private ArrayList<TextTypeDC> cDisplayTextTypes = new ArrayList<TextTypeDC>(1);
    private boolean cTraceUnknownCodeOrId = false;
    private String cObjectServer;

    public static final String ID = "FB-DTT";

    /**
     * Creates an instance of DisplayTextTransformerN.
     * @param pID - singleton id, optionally followed by ":" and the object server
     */
    public DisplayTextTransformerN(String pID) throws InitException {
        super(pID, true);
        try {
            dbg0 = Dbg.get().getChannelByName("TRLB_DBG0", "TRLB_DBG0", "trl.sl.dbg0", true);
            dbg1 = Dbg.get().getChannelByName("TRLB_DBG1", "TRLB_DBG1", "trl.sl.dbg1", false);
            dbg2 = Dbg.get().getChannelByName("TRLB_DBG2", "TRLB_DBG2", "trl.sl.dbg2", false);
            // Everything after the first ':' in the id is the object server passed to the
            // translation bean; without ':' it is null.
            int idx = pID.indexOf(':');
            cObjectServer = idx == -1 ? null : pID.substring(idx + 1);
            init();
            // On failure the singleton is marked failed rather than throwing from the constructor
            // directly; Errors are passed on the same way.
            initSucceeded(DisplayTextTransformer.class);
        } catch (Exception mEx) {
            initFailed(new InitException("Failed to initialize DisplayTextTransformer!", mEx));
        } catch (Error mErr) {
            initFailed(mErr);
        }
    }

    /**
     * To get an instance of DisplayTextTransformerN with no specific object server.
     */
    public static DisplayTextTransformerN getN() throws InitException {
        return getN(null);
    }

    /**
     * To get an instance of DisplayTextTransformerN with a specific object server.
     */
    public static DisplayTextTransformerN getN(String pObjectServer) throws InitException {
        // The singleton id is "FB-DTT" or "FB-DTT:<server>", so each object server gets its own
        // instance and its own loaded data.
        String mId = ID + StringTool.embed(pObjectServer, ":", "");
        DisplayTextTransformerN mSing = (DisplayTextTransformerN) getSingleton(mId);
        // When no instance is registered yet, a new one is built, which loads everything from the
        // bean.
        return (mSing != null) ? mSing : (new DisplayTextTransformerN(mId));
    }

    /**
     * Initialize this class.
     * Load translation information (DB-tables) from Trl-Bean
     */
    private void init() throws InitException {
        reloadFromDB();
    }

    /**
     * (Re-)load translation information (DB-tables) from Trl-Bean.
     * In case of failure, the old maps and lists are preserved.
     */
    public void reloadFromDB() throws InitException {
        // Local tables are built first and published only at the end, so a failed reload keeps the
        // current data. Load factor 1 with 6000 initial slots means no rehash up to 6000 entries.
        Hashtable<String, DisplayTextDC> mDispTextTable = new Hashtable<String, DisplayTextDC>(6000, 1);
        Hashtable<String, ArrayList<DisplayTextDC>> mDispTextTypeLists = new Hashtable<String, ArrayList<DisplayTextDC>>(100, 1);
        HashSet<String> mDispTextLoadedLangCodes = new HashSet<String>(10, 1);
        HashMap<String, Long> mDispTextTypeIDByName = new HashMap<String, Long>(30, 1);
        HashMap<Long, TextTypeDC> mDispTextTypeByID = new HashMap<Long, TextTypeDC>(30, 1);
        ArrayList<TextTypeDC> mDisplayTextTypes = null;
        ArrayList<DisplayTextDC> mDisplayTexts = null;
        HashSet<String> mTranlatedActiveLanguages = new HashSet<String>(10, 1);
        HashSet<String> mLimitedLocalesSet = null;
        String mLimitedLocalesList = null;
        TextTypeDC mTTDC = null;
        Map mConfig = null;
        String[] mLimLocs = null;
        Locale mLimLoc = null;
        Dbg.get().println(dbg0, this, null, "init(): Initializing local hash tables");
        try {
            mConfig = ConfigMap.get().getSubConfig("CMN", "translations");
            //init of the Term types
            mDisplayTextTypes = BeanLocatorUtility.get().getSBTranslations().getAllDisplayTextTypeDCs(cObjectServer);
            for (int i = 0 ; i < mDisplayTextTypes.size() ; i++) {
                mTTDC = (TextTypeDC) mDisplayTextTypes.get(i);
                mDispTextTypeIDByName.put(mTTDC.getTextTypeToString(), mTTDC.getTextTypeID());
                mDispTextTypeByID.put(mTTDC.getTextTypeID(), mTTDC);
            }
            //init of the Terms
            mDisplayTexts = BeanLocatorUtility.get().getSBTranslations().getAllDisplayTextDCs(cObjectServer);
            for (int i = 0 ; i < mDisplayTexts.size() ; i++) {
                add((DisplayTextDC) mDisplayTexts.get(i)
                     , mDispTextTable, mDispTextTypeLists
                     , mDispTextLoadedLangCodes
                     , mTranlatedActiveLanguages);
            }
            Dbg.get().println(dbg1, this, null, "init(): Added " + mDisplayTexts.size() + " DisplayText objects");

            // init limited locales
            mLimitedLocalesList = StringTool.trimEmptyToNull(
                    (String) mConfig.get("displaytext.locales.limited"));

            if (mLimitedLocalesList != null) {
                mLimLocs = StringTool.splitString(mLimitedLocalesList, ',');
                mLimitedLocalesSet = new HashSet<String>(mLimLocs.length * 2 + 1, 1);
                for (int i = 0 ; i < mLimLocs.length ; i++) {
                    mLimLoc = LocaleTool.validateLocale(LocaleTool.getLocaleFromString(mLimLocs[i]));
                    // Entries that fail validation or have no language part are silently skipped.
                    if (mLimLoc != null && mLimLoc.getLanguage().length() > 0) {
                        // A locale given with a country is stored as "lang_CC"; a bare language is
                        // stored as "lang*", meaning the language with any country. Example:
                        // "de_DE,fr" gives "de_DE", "de", "fr*" and "fr".
                        mLimitedLocalesSet.add(mLimLoc.toString()
                                + ("".equals(mLimLoc.getCountry()) ? "*" : ""));
                        // The plain language code is always added too, so
                        // isLanguageAllowedForTranslation accepts a language whenever any of its
                        // locales is configured.
                        mLimitedLocalesSet.add(mLimLoc.getLanguage());
                    }
                }
            }

            // extended unknown trace info
            cTraceUnknownCodeOrId = BooleanTool.getBoolean(
                    (String) mConfig.get("displaytext.unknown.trace"),
                    Boolean.valueOf(cTraceUnknownCodeOrId));

            //don't change old data before we have a complete new set
            cDispTextTable = mDispTextTable;
            cDispTextTypeLists = mDispTextTypeLists;
            cDispTextLoadedLangCodes = mDispTextLoadedLangCodes;
            cLimitedLocalesSet = mLimitedLocalesSet;
            cDispTextTypeIDByName = mDispTextTypeIDByName;
            cDispTextTypeByID = mDispTextTypeByID;
            cDisplayTextTypes = mDisplayTextTypes;
            cTranlatedActiveLanguages = mTranlatedActiveLanguages;
            Dbg.get().println(dbg0, this, null, "init(): Done");
        } catch (Exception e) {
            throw new InitException("Initialization of DisplayTextTransformer failed!", e);
        }
    }

    // FormatPoolLanguageActiveChecker: check if Language (Locale) is allowed for translation...
    public boolean isFPLanguageAllowedForTranslation(Locale pLoc) {
        return isLanguageAllowedForTranslation(pLoc);
    }

    // FormatPoolLanguageActiveChecker: check if Locale is allowed for translation...
    public boolean isFPLocalAllowedForTranslation(Locale pLoc) {
        return isLocalAllowedForTranslation(pLoc);
    }

    /**
     * Get the language countries on basis of DisplayText DC's (language and country)
     * @param pLocale - Locale to be used as part of the Formatterpool and for translations
     * @param pLocLocale - if not null, the Formatterpool of the resulting DC's is set (with pLocale)
     * @param pWithInactive - include also inactive
     * @param pLimited - limit to Countries allowed for translation
     * @param pCountryShort - use only short country code e.g. "DE" instead "Germany (DE)"
     * @param pHideSingleLanguageCountries - don't disclose the country of single language country
     * @return ArrayList of DisplayText DC's
     */
    protected ArrayList getLanguageCountries(Locale pLocale, Locale pLocLocale, boolean pWithInactive,
            boolean pLimited, boolean pCountryShort, boolean pHideSingleLanguageCountries) {
        ArrayList mAllLang = getDisplayTextList(
                new Long(FCO_CONSTS.DISPTEXT_LANGUAGE.longValue()),
                pLocale,
                null,           // EnsureIds
                null,           // EnsureCodes
                null,           // SegmentIdFilter
                null,           // ParentIdFilter
                null,           // AppClassificationFilter
                !pWithInactive, // OnlyActive
                false);         // WithDeprecated
        ArrayList mAllCount = getDisplayTextList(
                new Long(FCO_CONSTS.DISPTEXT_COUNTRY.longValue()),
                pLocale,
                null,           // EnsureIds
                null,           // EnsureCodes
                null,           // SegmentIdFilter
                null,           // ParentIdFilter
                null,           // AppClassificationFilter
                !pWithInactive, // OnlyActive
                false);         // WithDeprecated
        ArrayList mFilteredCount = null;
        Locale mCurrLocale = null;
        ArrayList mRes = new ArrayList();
        DisplayTextDC mLocaleLanguage = null;
        DisplayTextDC mLocaleCountry = null;
        boolean mHideCountry = false;
        int mCountriesForLangs = 0;

        for (int i = 0 ; i < mAllLang.size() ; i++) {
            mLocaleLanguage = (DisplayTextDC) mAllLang.get(i);
            // Only countries for which the JVM has a locale with this language are kept, and with
            // pLimited also those allowed by the configured limits.
            mFilteredCount = getLocaleCountriesForLanguage(mLocaleLanguage.getCode(),
                    mAllCount, pLimited);
            mCountriesForLangs = mFilteredCount.size();
            // A country is hidden only when exactly one country is left for the language after
            // filtering.
            mHideCountry = pHideSingleLanguageCountries && (mCountriesForLangs == 1);
            for (int j = 0 ; j < mCountriesForLangs ; j++) {
                mLocaleCountry = (DisplayTextDC) mFilteredCount.get(j);
                // Result DCs carry the locale string (e.g. "de_DE") as their code and the
                // localized description as their text.
                mCurrLocale = new Locale(mLocaleLanguage.getCode(),
                        mLocaleCountry.getCode());
                mRes.add(new DisplayTextDC(
                        null
                        , null
                        , pLocale.getLanguage()
                        , mHideCountry ? getDPT(FDT_TextType.FDT_LANGUAGE, mCurrLocale.getLanguage(), pLocale).getText()
                                : getLocaleDescription(mCurrLocale, pLocale, pCountryShort)
                        , null
                        , mCurrLocale.toString()
                        , null));
            }
        }

        if (pLocLocale != null) {
            for (int i = 0 ; i < mRes.size() ; i++) {
                ((DataCarrier) mRes.get(i)).setFormatterPool(pLocale);
            }
        }
        return mRes;
    }

    /**
     * Add a DisplayTextDC to the Local variable hashtables
     * @param dc - the DisplayTextDC
     * @param pDispTextTable - map used for lookup by text types and ids
     * @param pDispTextTypeLists - map used for lookup by text type and language (all or active)
     * @param pDispTextLoadedLangCodes - set to collect all loaded Language codes
     * @param pTranlatedActiveLanguages - set to collect all translated active languages
     */
    private void add(DisplayTextDC dc
            , Hashtable<String, DisplayTextDC> pDispTextTable
            , Hashtable<String, ArrayList<DisplayTextDC>> pDispTextTypeLists
            , HashSet<String> pDispTextLoadedLangCodes
            , HashSet<String> pTranlatedActiveLanguages) {
        // extract all necessary components
        Long mTextType = dc.getTextTypeID();
        Long mTextId = dc.getTextID();
        String mCode = dc.getCode();
        String mDesc = dc.getDescription();
        String mLang = dc.getLanguageIsoCode();
        Long mSegment = dc.getSegmentID();
        boolean mSegAssgn = (mSegment != null);
        // A null active flag is treated as inactive.
        boolean mIsActive = (dc.getIsActive() != null) && dc.getIsActive().booleanValue();

        // collect all occurring language codes (for all text types)
        pDispTextLoadedLangCodes.add(mLang);

        // add by text type and text id
        pDispTextTable.put("ID_" +mTextType +"_" +mTextId +"_" +mLang, dc);

        // add by text type and code (if not null)
        if (mCode != null) {
            // Key format is "CODE_<type>_<code>_<lang>". On a duplicate, the last loaded entry
            // wins and the clash is only logged.
            DisplayTextDC old = pDispTextTable.put("CODE_" + mTextType + "_" + mCode + "_" + mLang, dc);
            if (old != null)
                Dbg.get().println(3, this, null, "Duplicate CODE in Displaytext detected, textTypeId: " + mTextType + ", language: " + mLang + ", CODE: " + mCode + "!");
        }

        // add by text type and CODE (description with preceding '<' and trailing '>', if not null)
        if (mDesc != null && mDesc.startsWith("<") && mDesc.endsWith(">")) {
            // A description written as "<X>" also registers the entry under code X, so it can be
            // found by that code even when the code column differs or is null. Example:
            // description "<EUR>" gives key "CODE_<type>_EUR_<lang>".
            DisplayTextDC old = pDispTextTable.put("CODE_" + mTextType + "_" + mDesc.substring(1, mDesc.length() - 1) + "_" + mLang, dc);
            if (old != null)
                Dbg.get().println(3, this, null, "Duplicate CODE in Displaytext detected, textTypeId: " + mTextType + ", language: " + mLang + ", CODE: " + mDesc.substring(1, mDesc.length() - 1) + "!");
        }

        // add by text type and language, text type and active language, text type and language and segment, text type and active language and segment
        addList(dc, pDispTextTypeLists, "" + mTextType + "_" + mLang, true);
        addList(dc, pDispTextTypeLists, "A_" + mTextType + "_" + mLang, mIsActive);
        addList(dc, pDispTextTypeLists, "" + mTextType + "_" + mLang + "_" + mSegment, mSegAssgn);
        addList(dc, pDispTextTypeLists, "A_" + mTextType + "_" + mLang + "_" + mSegment, mIsActive && mSegAssgn);

        // add text type -> language
        if (mTextType.longValue() == FCO_CONSTS.DISPTEXT_LANGUAGE.longValue() && mLang.equals(mCode) && mIsActive)
            pTranlatedActiveLanguages.add(mLang);
    }

    /**
     * Add a DisplayTextDC to the Local variable hastable describing the list for the type or the language
     * @param pDC - the DisplayTextDC
     * @param pDispTextTypeLists - hashtable where the listenties are stored
     * @param pKey - key for the list that in which the DisplayTextDC will be added
     * @param pCondition - add only if true
     */
    private void addList (DisplayTextDC pDC, Hashtable<String, ArrayList<DisplayTextDC>> pDispTextTypeLists,
            String pKey, boolean pCondition) {

        ArrayList<DisplayTextDC> al = null;
        if (pCondition) {
            al = pDispTextTypeLists.get(pKey);
            if (al == null) {
                al = new ArrayList<DisplayTextDC>(100);
                pDispTextTypeLists.put(pKey, al);
            }
            al.add(pDC);
        }
    }

    /**
     * Get a list of Display Text DC's for a given text type and language
     * @param pTextType - TextType for which Display Text DC's shall be retrieved
     * @param pLocale - Locale to be used as part of the Formatterpool and for translations
     * @param pEnsureTextIds - these list of text ids will be added to the output list
     * @param pEnsureCodes - these list of codes will be added to the output list
     * @param pSegmentIdFilter - filter list regarding SegmentID's
     * @param pParentIdFilter - filter list regarding ParentTextID's
     * @param pAppClassificationFilter - filter list regarding AppClassification's
     * @param pOnlyActive - filter on active or include also inactive entries
     * @param pWithDeprecated - filter on not deprecated or include also deprecated entries
     * @return ArrayList of DisplayText DC's
     */
    public ArrayList<DisplayTextDC> getDisplayTextList(
          Long pTextType              // 01. TextType
        , Locale pLocale
        , Long[] pEnsureTextIds
        , String[] pEnsureCodes
        , Long[] pSegmentIdFilter
        , Long[] pParentIdFilter
        , String[] pAppClassificationFilter
        , boolean pOnlyActive               // only active DisplayText-entries
        , boolean pWithDeprecated) {        // also deprecated DisplayText-entries

        ArrayList<DisplayTextDC> mRes = null;

        try {
            //if locale==null or only country is filled, retrieve localizedcodes by language="null"
            pLocale = LocaleTool.getFilteredLocale(pLocale);
            // The literal "null" is used as the language part of lookup keys when no usable locale
            // remains after filtering.
            String mLanguage = (pLocale == null) ? "null" : pLocale.getLanguage();

            if (Dbg.get().isLogicalChannelActive(dbg1)) {
                Dbg.get().println(dbg1, this, null, "getDisplayTextList("
                        + " pTextType=" + pTextType
                        + ", pLocale=" + pLocale
                        + ", pEnsureTextIds=" + StringTool.list(pEnsureTextIds, "/", false)
                        + ", pEnsureCodes=" + StringTool.list(pEnsureCodes, "/", false)
                        + ", pSegmentIdFilter=" + StringTool.list(pSegmentIdFilter, "/", false)
                        + ", pParentIdFilter=" + StringTool.list(pParentIdFilter, "/", false)
                        + ", pAppClassificationFilter=" + StringTool.list(pAppClassificationFilter, "/", false)
                        + ", pOnlyActive=" + pOnlyActive
                        + ", pWithDeprecated=" + pWithDeprecated
                        + ")");
            }

            // "untranslated" texttypes always use translation to "en"
            TextTypeDC t = pTextType == null ? null : (TextTypeDC) cDispTextTypeByID.get(pTextType);

            // Untranslated text types are always looked up with English, whatever locale was
            // passed; the locale is still used for the formatter pool.
            if (t != null && t.getIsUntranslated()) {
                mLanguage = Locale.ENGLISH.getLanguage();
            }

            // mainstream use of method: copy of the prebuilt list of active entries
            if (pOnlyActive && !pWithDeprecated
                    && (pEnsureCodes == null || pEnsureCodes.length == 0)
                    && (pEnsureTextIds == null || pEnsureTextIds.length == 0)
                    && (pSegmentIdFilter == null || pSegmentIdFilter.length == 0)
                    && (pParentIdFilter == null || pParentIdFilter.length == 0)
                    && (pAppClassificationFilter == null || pAppClassificationFilter.length == 0)){
                mRes = (ArrayList<DisplayTextDC>) cDispTextTypeLists.get("A_" + pTextType + "_" + mLanguage);
                if (mRes == null) {
                    // Logged once per message text, so repeated calls for a missing language do
                    // not flood the log.
                    logMessageOnce(3, dbg1, this, null, null, ""
                        , "getDisplayTextList(): No active DisplayTexts available for language: " + mLanguage, ", textTypeId: " + pTextType + "!");
                    // An empty list is returned rather than null when nothing is loaded for this
                    // type and language.
                    mRes = new ArrayList(0);
                } else {
                    // A new list without deprecated entries is returned so callers can change it
                    // without touching the cached one; the DCs themselves are shared.
                    ArrayList<DisplayTextDC> mAct = mRes;
                    mRes = new ArrayList<DisplayTextDC>(mAct.size());
                    for (int i = 0 ; i < mAct.size() ; i++) {
                        if (!BooleanTool.nvl(mAct.get(i).getIsDeprecated(), Boolean.FALSE).booleanValue())
                            mRes.add(mAct.get(i));
                    }
                }
            } else {
                // filtering of returned DCs...
                ArrayList<DisplayTextDC> mAny = (ArrayList<DisplayTextDC>) cDispTextTypeLists.get("" + pTextType + "_" + mLanguage);
                if (mAny == null) {
                    logMessageOnce(3, dbg1, this, null, null, ""
                        , "getDisplayTextList(): No DisplayTexts available for language: " + mLanguage, ", textTypeId: " + pTextType + "!");
                    mRes = new ArrayList(0);
                } else {
                    mRes = new ArrayList<DisplayTextDC>(mAny.size());

                    boolean mHasEnsIds = (pEnsureTextIds != null && pEnsureTextIds.length > 0);
                    boolean mHasEnsCodes = (pEnsureCodes != null && pEnsureCodes.length > 0);
                    boolean mHasSegFilt = (pSegmentIdFilter != null && pSegmentIdFilter.length > 0);
                    boolean mHasParFilt = (pParentIdFilter != null && pParentIdFilter.length > 0);
                    boolean mHasClasFilt = (pAppClassificationFilter != null && pAppClassificationFilter.length > 0);

                    HashSet<Long> mEnsIds = mHasEnsIds ? new HashSet<Long>(Arrays.asList(pEnsureTextIds)) : null;
                    HashSet<String> mEnsCodes = mHasEnsCodes ? new HashSet<String>(Arrays.asList(pEnsureCodes)) : null;
                    HashSet<Long> mSegFilt = mHasSegFilt ? new HashSet<Long>(Arrays.asList(pSegmentIdFilter)) : null;
                    HashSet<Long> mParFilt = mHasParFilt ? new HashSet<Long>(Arrays.asList(pParentIdFilter)) : null;
                    HashSet<String> mClaFilt = mHasClasFilt ? new HashSet<String>(Arrays.asList(pAppClassificationFilter)) : null;

                    boolean mIsAct = false;
                    boolean mIsDepr = false;
                    Long mTextId = null;
                    String mCode = null;
                    Long mSegId = null;
                    Long mParId = null;
                    String mClas = null;

                    for (int i = 0 ; i < mAny.size() ; i++) {
                        DisplayTextDC mDptDc = (DisplayTextDC) mAny.get(i);
                        mIsAct = BooleanTool.nvl(mDptDc.getIsActive(), Boolean.FALSE).booleanValue();
                        // Inactive entries are never treated as deprecated, so with pOnlyActive
                        // false they pass the deprecated test whatever their flag.
                        mIsDepr = mIsAct ? BooleanTool.nvl(mDptDc.getIsDeprecated(), Boolean.FALSE).booleanValue() : false;

                        // Fields are read only when the matching filter is in use, and are left
                        // null otherwise, so the null checks below are never reached for unused
                        // filters.
                        mTextId = mHasEnsIds ? mDptDc.getTextID() : null;
                        mCode = mHasEnsCodes ? mDptDc.getCode() : null;
                        mSegId = mHasSegFilt ? mDptDc.getSegmentID() : null;
                        mParId = mHasParFilt ? mDptDc.getParentTextID() : null;
                        mClas = mHasClasFilt ? mDptDc.getAppClassification() : null;

                        // take entries passing the active/deprecated, segment, parent and classification filters,
                        // and always the ensured codes and text ids
                        if (((!pOnlyActive || mIsAct)
                                            && (pWithDeprecated || !mIsDepr)
                                            && (!mHasSegFilt || mSegId == null || mSegFilt.contains(mSegId))
                                            && (!mHasParFilt || (mParId != null && mParFilt.contains(mParId)))
                                            && (!mHasClasFilt || (mClas != null && mClaFilt.contains(mClas))))
                                    || (mHasEnsCodes && mCode != null && mEnsCodes.contains(mCode))
                                    || (mHasEnsIds && mTextId != null && mEnsIds.contains(mTextId))) {
                            mRes.add(mDptDc);
                        }
                    }
                }
            }

            // establish FormatterPool with locale on copies of the cached DCs
            for (int i = 0; i < mRes.size(); i++) {
                mRes.set(i, (DisplayTextDC) mRes.get(i).clone());
            }
            BasicDataCarrier.localizeDC(mRes, pLocale);
        } catch (InitException mIE) {
            throw new NestingRuntimeException("Failed to define FormatterPool for DisplayTextDCs!", mIE);
        } catch (CloneNotSupportedException mCNSE) {
            throw new NestingRuntimeException("Failed to define FormatterPool for DisplayTextDCs!", mCNSE);
        }

        return mRes;
    }

    // public method to get a DisplayText list based on a TextType
    public ArrayList<DisplayTextDC> getList(TextType pTextType,
            Locale pLocale,
            Long[] pEnsureTextIds,
            String[] pEnsureCodes,
            Long[] pSegmentIdFilter,
            Long[] pParentIdFilter,
            String[] pAppClassificationFilter,
            boolean pOnlyActive,
            boolean pWithDeprecated) {
        return getDisplayTextList(pTextType != null ? pTextType.getId() : null,
                pLocale,
                pEnsureTextIds,
                pEnsureCodes,
                pSegmentIdFilter,
                pParentIdFilter,
                pAppClassificationFilter,
                pOnlyActive,
                pWithDeprecated);
    }

    /**
     * Get a list of active Display Text DC's for a given text type and language
     * @param pTextType - TextType for which Display Text DC's shall be retrieved
     * @param pWithDeprecated - if false, only not deprecated values are returned
     * @param pLocale - Locale to be used as part of the Formatterpool and for translations
     * @return ArrayList of DisplayText DC's
     */
    public ArrayList<DisplayTextDC> getActive(TextType pTextType,
            boolean pWithDeprecated,
            Locale pLocale) {
        return getList(pTextType, pLocale, null, null, null, null, null, true, pWithDeprecated);
    }

    /**
     * Get a list of active Display Text DC's for a given text type and language
     * @param pTextType - TextType for which Display Text DC's shall be retrieved
     * @param pEnsureTextId - don't filter out this text id (in addition to the active ones)
     * @param pWithDeprecated - if false, only not deprecated values are returned
     * @param pLocale - Locale to be used as part of the Formatterpool and for translations
     * @return ArrayList of DisplayText DC's
     */
    public ArrayList<DisplayTextDC> getActive(TextType pTextType,
            Long pEnsureTextId,
            boolean pWithDeprecated,
            Locale pLocale) {
        return getList(pTextType, pLocale, pEnsureTextId == null ? null : new Long[]{pEnsureTextId}, null, null, null, null, true, pWithDeprecated);
    }

    /**
     * Get a list of active Display Text DC's for a given text type and language
     * @param pTextType - TextType for which Display Text DC's shall be retrieved
     * @param pEnsureCode - don't filter out this code (in addition to the active ones)
     * @param pWithDeprecated - if false, only not deprecated values are returned
     * @param pLocale - Locale to be used as part of the Formatterpool and for translations
     * @return ArrayList of DisplayText DC's
     */
    public ArrayList<DisplayTextDC> getActive(TextType pTextType,
            String pEnsureCode,
            boolean pWithDeprecated,
            Locale pLocale) {
        return getList(pTextType, pLocale, null, pEnsureCode == null ? null: new String[]{pEnsureCode}, null, null, null, true, pWithDeprecated);
    }

    /**
     * Get a Display Text DC for given text and language
     * @param pTextTypeId - TextType for which Display Text DC's shall be retrieved
     * @param pCode - code of the text
     * @param pLocale - Locale to be used as part of the Formatterpool and for translations
     * @return DisplayText DC or a one with empy description if not found on DB.
     */
    protected DisplayTextDC getDisplayTextByCodeInternal(
            Long pTextTypeId,
            String pCode,               // 02. Code
            Locale pLocale) throws CloneNotSupportedException {

        DisplayTextDC res = null;

        // if locale==null or only country is filled, retrieve localizedcodes by language="null"
        pLocale = LocaleTool.getFilteredLocale(pLocale);
        String mLanguage = (pLocale == null) ? "null" : pLocale.getLanguage();

        if (pCode != null) {
        	  // "untranslated" texttypes always use translation to "en"
            TextTypeDC t = pTextTypeId == null ? null : (TextTypeDC) cDispTextTypeByID.get(pTextTypeId);
            if (t != null && t.getIsUntranslated()) {
                mLanguage = Locale.ENGLISH.getLanguage();
            }
            // A null type id always gives a miss, which falls through to the placeholder DC below.
            res = pTextTypeId == null ? null : (DisplayTextDC) cDispTextTable.get("CODE_" + pTextTypeId + "_" + pCode + "_" + mLanguage);
            if (res == null) {
                logMessageOnce(2, 0, this, null, null
                    , "getDisplayTextByCode(): DisplayTextDC missing for code: " + pCode + ", textType: " + pTextTypeId + ", language: " + mLanguage + (cTraceUnknownCodeOrId ? ", dump see dbg0!" : "!"));
                if (cTraceUnknownCodeOrId) {
                    logMessageOnce(dbg0, 0, this, null, null, ""
                        , "getDisplayTextByCode(): DisplayTextDC missing for code: " + pCode + ", textType: " + pTextTypeId + ", language: " + mLanguage + ": "
                        , Dbg.get().getExtendedMessage(new Exception("")));
                }
            }
        }

        // A clone is returned so callers cannot change the cached entry. On a miss, a new DC
        // carrying the requested code and the language used for lookup is returned with the active
        // flag false, never null.
        return res != null ? (DisplayTextDC) res.clone() :
            new DisplayTextDC(null, pTextTypeId == null ? null : pTextTypeId, mLanguage, null, null, pCode, null, Boolean.FALSE);
    }

    /**
     * Get a Display Text DC for given text and language
     * @param pTextType - TextType for which Display Text DC's shall be retrieved
     * @param pCode - code of the text
     * @param pLocale - Locale to be used as part of the Formatterpool and for translations
     * @return DisplayText DC or a one with empy description if not found on DB, null if no TextType given.
     */
    protected DisplayTextDC getDisplayTextByCode(TextType pTextType,
            String pCode,
            Locale pLocale) {
        DisplayTextDC res = null;

        try {
            // A null TextType gives null here, unlike the Internal method, which returns a
            // placeholder DC.
            res = pTextType == null ? null : getDisplayTextByCodeInternal(pTextType.getId(), pCode, pLocale);
            if (res != null) {
                res.setFormatterPool(pLocale);
            }
        } catch (InitException mIE) {
            throw new NestingRuntimeException("Failed to define FormatterPool for DisplayTextDC!", mIE);
        } catch (CloneNotSupportedException mCNSE) {
            throw new NestingRuntimeException("Failed to define FormatterPool for DisplayTextDC!", mCNSE);
        }

        return res;
    }

    // shortcut method to get DisplayTextDC based on TextType and code
    public DisplayTextDC getDPT(TextType pTextType,
            String pCode,
            Locale pLocale) {
        return getDisplayTextByCode(pTextType, pCode, pLocale);
    }

    /**
     * Get a Display Text DC for given text type, id and language
     * @param pTextTypeId - TextType for which Display Text DC's shall be retrieved
     * @param pTextId - id of text
     * @param pLocale - Locale to be used as part of the Formatterpool and for translations
     * @return DisplayText DC or a one with empy description if not found on DB.
     */
    protected DisplayTextDC getDisplayTextByTextIdInternal(Long pTextTypeId, Long pTextId, Locale pLocale) throws CloneNotSupportedException {

        DisplayTextDC res = null;

        // if locale==null or only country is filled, retrieve localizedcodes by language="null"
        pLocale = LocaleTool.getFilteredLocale(pLocale);
        String mLanguage = (pLocale == null) ? "null" : pLocale.getLanguage();

        if (pTextId != null) {
        	  // "untranslated" texttypes always use translation to "en"
            TextTypeDC t = pTextTypeId == null ? null : (TextTypeDC) cDispTextTypeByID.get(pTextTypeId);
            if (t != null && t.getIsUntranslated()) {
                mLanguage = Locale.ENGLISH.getLanguage();
            }

            res = pTextTypeId == null ? null : (DisplayTextDC) cDispTextTable.get("ID_" + pTextTypeId + "_" + pTextId + "_" + mLanguage);
            if (res == null) {
                logMessageOnce(2, 0, this, null, null
                    , "getDisplayTextById(): DisplayTextDC missing for textId: " + pTextId + ", textType: " + pTextTypeId + ", language: " + mLanguage + (cTraceUnknownCodeOrId ? ", dump see dbg0!" : "!"));
                if (cTraceUnknownCodeOrId) {
                    logMessageOnce(dbg0, 0, this, null, null, ""
                        , "getDisplayTextById(): DisplayTextDC missing for textId: " + pTextId + ", textType: " + pTextTypeId + ", language: " + mLanguage + ": "
                        , Dbg.get().getExtendedMessage(new Exception("")));
                }
            }
        }

        // Same as the code lookup: a clone on a hit, otherwise a placeholder holding the requested
        // text id, marked inactive.
        return res != null ? (DisplayTextDC) res.clone() :
            new DisplayTextDC(pTextId, pTextTypeId == null ? null : pTextTypeId, mLanguage, null, null, null, null, Boolean.FALSE);
    }

    /**
     * Get a Display Text DC for given text type, id and language
     * @param pTextType - TextType for which Display Text DC's shall be retrieved
     * @param pTextId - id of text
     * @param pLocale - Locale to be used as part of the Formatterpool and for translations
     * @return DisplayText DC or a one with empy description if not found on DB, null if no TextType given.
     */
    protected DisplayTextDC getDisplayTextByTextId(TextType pTextType,
            Long pTextId,
            Locale pLocale) {
        DisplayTextDC res = null;

        try {
            // A null TextType gives null; otherwise the result is never null.
            res = pTextType == null ? null : getDisplayTextByTextIdInternal(pTextType.getId(), pTextId, pLocale);
            if (res != null) {
                res.setFormatterPool(pLocale);
            }
        } catch (InitException mIE) {
            throw new NestingRuntimeException("Failed to define FormatterPool for DisplayTextDC!", mIE);
        } catch (CloneNotSupportedException mCNSE) {
            throw new NestingRuntimeException("Failed to define FormatterPool for DisplayTextDC!", mCNSE);
        }

        return res;
    }

    // shortcut method to get DisplayTextDC based on TextType and text id
    public DisplayTextDC getDPT(TextType pTextType,
            Long pTextId,
            Locale pLocale) {
        return getDisplayTextByTextId(pTextType, pTextId, pLocale);
    }

    /**
     * Get the TextTypeID for the given TextType name
     * @param pDisplayTextType - name of the TextType
     * @return Long - TextTypeID for given parameters or null
     */
    public Long getDisplayTextTypeId(String pDisplayTextType) {
        // A null name is looked up as "", so it only matches a type whose name is empty.
        return cDispTextTypeIDByName.get(StringTool.nullToEmpty(pDisplayTextType));
    }

    /**
     * Get the display texttype enum for the given display text type id
     * @param pTextTypeId - text type id
     * @return DisplayText enum (null if not found)
     */
    public TextType getDisplayTextEnumType(Long pTextTypeId) {
        return pTextTypeId == null ? null : FDT_TextType.getById(pTextTypeId);
    }

    /**
     * Get the DisplayTextTypeDC for the given DisplayTextType enum
     * (no localization done - field "description" (as part of TextType) is empty!)
     * @param pDisplayTextType - enum of the DisplayText type
     * @return TextTypeDC - TextType for given parameters or null (if not matching)
     */
    public TextTypeDC getDisplayTextType(TextType pDisplayTextType) {
        return pDisplayTextType == null ? null : getDisplayTextType(pDisplayTextType.getId());
    }

    /**
     * Get the DisplayTextTypeDC for the given DisplayTextType id
     * (no localization done - field "description" (as part of TextType) is empty!)
     * @param pDisplayTextTypeId - TextType ID of the DisplayText type
     * @return TextTypeDC - TextType for given parameters or null (if not matching)
     */
    public TextTypeDC getDisplayTextType(Long pDisplayTextTypeId) {
        return pDisplayTextTypeId == null
                ? null
                : (TextTypeDC) cDispTextTypeByID.get(pDisplayTextTypeId);
    }

    /**
     * Get the DisplayTextType children to given DisplayTextType enum parent
     * (no localization done - field "description" (as part of TextType) is empty!)
     * @param pDisplayTextTypeParent - enum of the DisplayText parent type
     * @return ArrayList of TextTypeDC
     */
    public ArrayList getDisplayTextTypesByParent(TextType pDisplayTextTypeParent) {
        return pDisplayTextTypeParent == null
                ? null
                : getDisplayTextTypesByParent(pDisplayTextTypeParent.getId());
    }

    /**
     * Get the DisplayTextType children to given DisplayTextTypeId parent
     * (no localization done - field "description" (as part of TextType) is empty!)
     * @param pDisplayTextTypeParentId - TextType id of the DisplayText parent type
     * @return ArrayList of TextTypeDC
     */
    public ArrayList getDisplayTextTypesByParent(Long pDisplayTextTypeParentId) {
        ArrayList res = new ArrayList(10);
        TextTypeDC mTTDC = null;
        for (int i = 0 ; i < cDisplayTextTypes.size() ; i++) {
            mTTDC = (TextTypeDC) cDisplayTextTypes.get(i);
            // A null parent id selects the top-level types, those without a parent.
            if ((pDisplayTextTypeParentId == null && mTTDC.getParentTextTypeID() == null)
                    ||  (pDisplayTextTypeParentId != null && pDisplayTextTypeParentId.equals(mTTDC.getParentTextTypeID()))) {
                res.add(mTTDC);
            }
        }
        return res;
    }

    /**
     * Get list of all DisplayTextTypeDCs
     * (NO localization done - field "description" (as part of TextType) is empty!)
     * @return ArrayList of DisplayTextType DCs
     */
    public ArrayList<TextTypeDC> getAllDisplayTextTypes() {
        // Shallow copy; the TextTypeDC objects are shared with the cache.
        return (ArrayList<TextTypeDC>) cDisplayTextTypes.clone();
    }

    /**
     * Get all language ISO codes for which display texts are available
     * @return String array of occurring language ISO codes
     */
    public String[] getAllOccuringLanguageCodes() {
        // Codes come from a set, so the order is not defined.
        return (String[]) cDispTextLoadedLangCodes.toArray(new String[cDispTextLoadedLangCodes.size()]);
    }

    /**
     * Check, whether specifed language(/country) is translated
     * @return true, if language of specified Locale object is an active translated language
     */
    public boolean isLanguageTranslated(Locale pLoc) {
        // pLoc must not be null.
        return cTranlatedActiveLanguages.contains(pLoc.getLanguage());
    }

    /**
     * Get the array of limitation of Language/Country Locales (e.g. 'zh_TW')
     * @return Locale array
     */
    public Locale[] getLimitedLocales() {
        // With no limitation configured, an empty array is returned.
        String[] mLocs = cLimitedLocalesSet != null ?
                (String[]) cLimitedLocalesSet.toArray(new String[cLimitedLocalesSet.size()]) : new String[0];
        ArrayList res = new ArrayList(10);
        for (int i = 0 ; i < mLocs.length ; i++) {
            // Entries longer than two characters are "lang_CC" or "lang*" forms; the trailing "*"
            // is removed before parsing, so "fr*" yields a locale with no country.
            if (mLocs[i].length() > 2) {    // skip plain language entries
                if (mLocs[i].endsWith("*"))
                    mLocs[i] = mLocs[i].substring(0, mLocs[i].length() - 1);
                res.add(LocaleTool.getLocaleFromString(mLocs[i]));
            }
        }
        return (Locale[]) res.toArray(new Locale[res.size()]);
    }

    /**
     * Get the array of limitation of Language Locales (e.g. 'zh')
     * @return Locale array
     */
    public Locale[] getLimitedLocaleLanguages() {
        String[] mLocs = cLimitedLocalesSet != null ?
                (String[]) cLimitedLocalesSet.toArray(new String[cLimitedLocalesSet.size()]) : new String[0];
        ArrayList res = new ArrayList(10);
        for (int i = 0 ; i < mLocs.length ; i++) {
            // Only plain two-letter language entries are returned; three-letter language codes are
            // left out.
            if (mLocs[i].length() == 2) {   // only real Languages
                res.add(LocaleTool.getLocaleFromString(mLocs[i]));
            }
        }
        return (Locale[]) res.toArray(new Locale[res.size()]);
    }

    /**
     * Check, whether specifed Locale is allowed for translation
     * @return true, if both the language is translated (isLanguageTranslated()) and
     *                      Language is explicitly allowed by configuration (as far as applicable)
     */
    public boolean isLanguageAllowedForTranslation(Locale pLoc) {
        // Only the language is checked here; a configured "de_DE" also makes plain "de" pass.
        return isLanguageTranslated(pLoc) &&
                (cLimitedLocalesSet == null ||
                        cLimitedLocalesSet.contains(pLoc.getLanguage()));
    }

    /**
     * Get a list of all countries for a given language
     * @param pLocale - Locale of the returned values
     * @param pLanguageCode - ISO-2-letter language code
     * @return ArrayList of DisplayText DC's for all possible language countries
     */
    public ArrayList getAllLocaleCountriesForLanguage(Locale pLocale, String pLanguageCode) {
        return getLocaleCountriesForLanguage(pLanguageCode,
                getActive(FDT_TextType.FDT_COUNTRY, false, pLocale),
                false);
    }

    /**
     * Get a list of countries for a given language
     * (based on the active, not deprecated countries)
     * @param pLocale - Locale of the returned values
     * @param pLanguageCode - ISO-2-letter language code
     * @return ArrayList of DisplayText DC's for the language countries
     */
    public ArrayList getAnyLocaleCountriesForLanguage(Locale pLocale, String pLanguageCode) {
        return getLocaleCountriesForLanguage(pLanguageCode,
                getActive(FDT_TextType.FDT_COUNTRY, false, pLocale),
                false);
    }

    /**
     * Get all language countries allowed for translation
     * @param pLocale - Locale of the returned values
     * @param pCountryShort - use only short country code e.g. "DE" instead "Germany (DE)"
     * @param pHideSingleLanguageCountries - don't disclose the country of single language country
     * @return ArrayList of DisplayText DC's
     */
    public ArrayList getLimitedLanguageCountries(Locale pLocale, boolean pCountryShort,
            boolean pHideSingleLanguageCountries) {
        return getLanguageCountries(pLocale, pLocale, false, true, pCountryShort, pHideSingleLanguageCountries);
    }

    /**
     * Get all language/country combinations based on active text type entries for text types Language and Country
     * @param pLocale - Locale of the returned values
     * @param pCountryShort - use only short country code e.g. "DE" instead "Germany (DE)"
     * @param pHideSingleLanguageCountries - don't disclose the country of single language country
     * @return ArrayList of DisplayText DC's
     */
    public ArrayList getAllLanguageCountries(Locale pLocale, boolean pCountryShort, boolean pHideSingleLanguageCountries) {
        return getLanguageCountries(pLocale, pLocale, false, false, pCountryShort, pHideSingleLanguageCountries);
    }

    /**
     * Get all language/country combinations based on any text type entries for text types Language and Country
     * @param pLocale - Locale of the returned values
     * @param pCountryShort - use only short country code e.g. "DE" instead "Germany (DE)"
     * @param pHideSingleLanguageCountries - don't disclose the country of single language country
     * @return ArrayList of DisplayText DC's
     */
    public ArrayList getAnyLanguageCountries(Locale pLocale, boolean pCountryShort, boolean pHideSingleLanguageCountries) {
        return getLanguageCountries(pLocale, pLocale, true, false, pCountryShort, pHideSingleLanguageCountries);
    }

    /**
     * Get all country codes to a given language
     * Used when ONLY the language is known and the country SHALL be chosen.
     * @param pLocale - Locale of the returned values
     * @param pLanguageCode - ISO-2-letter language code
     * @return ArrayList of DisplayText DC's for all limited language countries
     */
    public ArrayList getLimitedLocaleCountriesForLanguage(Locale pLocale, String pLanguageCode) {
        return getLocaleCountriesForLanguage(pLanguageCode,
                getActive(FDT_TextType.FDT_COUNTRY, false, pLocale),
                true);
    }

    /**
     * Check, whether specifed country code within language is allowed for translation
     * @param pLocale - Locale of the returned values
     * @param pLanguageCode - the user selected language of the country (must be specified!)
     * @param pCountryCode - the user selected country code
     * @return true, if user can choose from available countries list for the given language
     */
    public boolean isCountryAllowedForLanguage(Locale pLocale, String pLanguageCode, String pCountryCode) {
        // A null language becomes "", which matches no available locale, so the result is false.
        pLanguageCode = StringTool.nullToEmpty(pLanguageCode);
        ArrayList pCountryList = getLimitedLocaleCountriesForLanguage(pLocale, pLanguageCode);
        for (int i = 0 ; i < pCountryList.size() ; i++) {
            // Codes are compared exactly and are case-sensitive; a DC with a null code here would
            // raise a NullPointerException.
            if (((DisplayTextDC) pCountryList.get(i)).getCode().equals(pCountryCode))
                return true;
        }
        return false;
    }

    /**
     * Check, whether specifed Locale is allowed for translation
     * @param pLoc - the Locale to be checked
     * @return true, if both the language is translated (isLanguageTranslated()) and
     *                      Language/country (or language with any country) is explicitly allowed by configuration (as far as applicable)
     */
    public boolean isLocalAllowedForTranslation(Locale pLoc) {
        // With no limitation configured, every translated language is allowed. Otherwise it needs
        // the exact "lang_CC" entry or the "lang*" wildcard. Example: config "pt_BR" allows pt_BR
        // but not pt_PT.
        return isLanguageTranslated(pLoc) &&
                (cLimitedLocalesSet == null ||
                cLimitedLocalesSet.contains(pLoc.getLanguage() + "_" + pLoc.getCountry()) ||
                cLimitedLocalesSet.contains(pLoc.getLanguage() + "*"));
    }

    /**
     * Get the countries of the given list, for which a system Locale with the given language exists
     * @param pLanguageCode - language code to be used
     * @param pCountries - list of country DisplayText DC's that are to be analyzed
     * @param pLimited - allowed for translation?
     */
    private ArrayList getLocaleCountriesForLanguage(String pLanguageCode,
            ArrayList pCountries,
            boolean pLimited) {
        ArrayList mRes = new ArrayList(10);
        // The set of language/country pairs comes from the JVM's available locales, so countries
        // the runtime does not know never appear, whatever the display texts contain.
        Locale [] mLocales = Locale.getAvailableLocales();
        Hashtable mLangCountry = new Hashtable(10, 1);
        DisplayTextDC mDC = null;

        // A null language code or country list gives an empty list, not null.
        if (pLanguageCode != null && pCountries != null) {
            for (int i = 0 ; i < mLocales.length ; i++) {
                //ignore locales which have no country
                if (pLanguageCode.equals(mLocales[i].getLanguage())
                        && StringTool.emptyToNull(mLocales[i].getCountry()) != null) {
                    mLangCountry.put(mLocales[i].getCountry(), Boolean.TRUE);
                }
            }

            for (int i = 0 ; i < pCountries.size() ; i++) {
                mDC = (DisplayTextDC) pCountries.get(i);
                // A country DC with a null code is matched as an empty string, which never occurs
                // among the collected countries.
                if (mLangCountry.get(StringTool.nullToEmpty(mDC.getCode())) != null) {
                    if (!pLimited || isLocalAllowedForTranslation(
                            new Locale(pLanguageCode, mDC.getCode()))) {
                        mRes.add(mDC);
                    }
                }
            }
        }

        return mRes;
    }

    /**
     * Get the Lang(+Area) of a given Locale, based on its language and area code
     * @param pDescLocale - Language/Country-Info (Locale) for which the textual description is wished
     * @param pLocale - Locale of the result
     * @param pCountryShort - use only short country code e.g. "DE" instead "Germany (DE)"
     */
    public String getLocaleDescription(Locale pDescLocale, Locale pLocale, boolean pCountryShort) {
        DisplayTextDC mLocaleLanguage = getDPT(FDT_TextType.FDT_LANGUAGE, pDescLocale.getLanguage(), pLocale);
        // With no country, an empty DC stands in, so the text below gets nothing appended for the
        // country.
        DisplayTextDC mLocaleCountry = (pDescLocale.getCountry().length() > 0) ?
                getDPT(FDT_TextType.FDT_COUNTRY, pDescLocale.getCountry(), pLocale) :
                new DisplayTextDC();
        // If the language has no display text, the raw codes are used instead, e.g. "de (DE)".
        // Otherwise the country text falls back to its code, and pCountryShort forces the code.
        return mLocaleLanguage.getText() == null
            ? (pDescLocale.getLanguage() + StringTool.embed(pDescLocale.getCountry(), " (", ")"))
            : (mLocaleLanguage.getText()
                + StringTool.embed(pCountryShort
                            ? mLocaleCountry.getCode()
                            : StringTool.nvl(mLocaleCountry.getText(),
                                    mLocaleCountry.getCode()), " (", ")"));
    }

    /**
     * Get the Lang(+Area) of a given Locale, based on its language and area code
     * @param pDescLocale - Language/Country-Info (Locale) for which the textual description is wished
     * @param pLocale - Locale of the result
     */
    public String getLocaleDescription(Locale pDescLocale, Locale pLocale) {
        return getLocaleDescription(pDescLocale, pLocale, false);
    }

    /**
     * Get the internal DisplayText list stored under the given key
     * @param pKey - key to the hashtable
     * @return ArrayList output, null if no list exists for the key
     */
    ArrayList<DisplayTextDC> getListByKeyInternal(String pKey) {
        // Returns the cached list itself, not a copy; callers that change it change the cache.
        // Keys use the formats built in add.
        return (ArrayList<DisplayTextDC>) cDispTextTypeLists.get(pKey);
    }

    /**
     * Dump of a (MESSAGE-level) limited set of DisplayText related contents
     */
    public String toString() {
        StringBuffer sb = new StringBuffer(20000);
        try {
            Locale mLocDe = Locale.GERMANY;
            Locale mLocUS = Locale.US;
            ArrayList tt = DisplayTextTransformerN.getN().getAllDisplayTextTypes();
            ArrayList ln = DisplayTextTransformerN.getN().getActive(FDT_TextType.FDT_LANGUAGE, false, mLocDe);
            // Passing null as the localization locale skips setting the formatter pool on these
            // DCs.
            ArrayList lo = DisplayTextTransformerN.getN().getLanguageCountries(mLocDe, null, false, true, false, true);
            ArrayList lx = DisplayTextTransformerN.getN().getLanguageCountries(mLocDe, null, false, false, false, true);

            DisplayTextDC ldc = null;
            TextTypeDC tdc = null;
            ArrayList mLL = new ArrayList(ln.size());
            Locale[] mLocs = null;
            Locale mLoc = null;
            boolean mIsAc = false;

            sb.append("Languages:\n==========\n");
            for (int i = 0 ; i <  ln.size() ; i++) {
                ldc = (DisplayTextDC) ln.get(i);
                mLoc = new Locale(ldc.getCode(), "");
                mIsAc = isLanguageAllowedForTranslation(mLoc);
                sb.append((i == 0 ? "" : ", ") + (mIsAc ? ldc.getCode() : "(" + ldc.getCode() + ")"));
                if (mIsAc) mLL.add(mLoc);
            }
            sb.append("\n\n\nall system supported Locales:\n=============================\n");
            sb.append(LocaleTool.SYS_SUPP_LOCALES == null ? "n/a" : StringTool.list(Sorter.quickSort(
                    StringTool.toStringArr(LocaleTool.SYS_SUPP_LOCALES), 1), ", ", false));
            mLocs = (Locale[]) mLL.toArray(new Locale[mLL.size()]);

            sb.append("\n\n\nlimited Locales:\n================\n");
            for (int i = 0 ; i <  lo.size() ; i++) {
                ldc = (DisplayTextDC) lo.get(i);
                sb.append((i == 0 ? "" : ", ") + ldc.getCode());
            }
            sb.append("\n");
            for (int i = 0 ; i <  lo.size() ; i++) {
                ldc = (DisplayTextDC) lo.get(i);
                sb.append((i == 0 ? "" : ", ") + ldc.getText());
            }
            sb.append("\n\n\nunlimited Locales:\n==================\n");
            for (int i = 0 ; i <  lx.size() ; i++) {
                ldc = (DisplayTextDC) lx.get(i);
                sb.append((i == 0 ? "" : ", ") + ldc.getCode());
            }

            sb.append("\n\n\nTextTypes:\n==========\n\nTypeId:\tparent:\tparcnt:\tsegcnt:\tclacnt:\t#en(any):\t#en(awd):");
            for (int i = 0 ; i < mLocs.length ; i++) {
                Boolean isAct = getDPT(FDT_TextType.FDT_LANGUAGE, mLocs[i].getLanguage(), Locale.US).getIsActive();
                sb.append("\t#" + mLocs[i].getLanguage() + "(" + (isAct == null ? "n/a" : (isAct.booleanValue() ? "act" : "ina")) + "):");
            }

            sb.append("\tOwner:\tMgByAp:\tFulDis:\tTextType (based on):"
                    + "\n--------------------------------------------------------------------------------------------------------------------------------" + StringTool.repeat("-", mLocs.length * 16) + "\n");
            for (int i = 0; i < tt.size(); i++) {
                tdc = (TextTypeDC) tt.get(i);
                ArrayList<DisplayTextDC> mAnyUS = DisplayTextTransformerN.getN().getDisplayTextList(
                    tdc.getTextTypeID(), mLocUS, null, null, null, null, null, false, false);
                ArrayList<DisplayTextDC> mAwdUS = DisplayTextTransformerN.getN().getDisplayTextList(
                    tdc.getTextTypeID(), mLocUS, null, null, null, null, null, true, true);
                int mParentCnt = DisplayTextDC.getDCHashMap(mAnyUS, "ParentTextID").size();
                int mSegmCnt   = DisplayTextDC.getDCHashMap(mAnyUS, "SegmentID").size();
                int mAppClCnt  = DisplayTextDC.getDCHashMap(mAnyUS, "AppClassification").size();
                sb.append("\n"
                    + tdc.getTextTypeID() + (tdc.getIsUntranslated().booleanValue() ? " ut" : "") + "\t" + tdc.getParentTextTypeIDToString() + "\t"
                    + mParentCnt + "\t"
                    + mSegmCnt + "\t"
                    + mAppClCnt + "\t"
                    + mAnyUS.size() + "\t\t"
                    + mAwdUS.size() + "\t\t");
                for (int j = 0 ; j < mLocs.length ; j++) {
                    sb.append(DisplayTextTransformerN.getN()
                            .getDisplayTextList(tdc.getTextTypeID(), mLocs[j], null,
                                null, null, null, null, true, false).size() + "\t\t");
                }
                sb.append(
                    tdc.getOwnerToString() + "\t"
                    + tdc.getIsManagedByAppl() + "\t"
                    +tdc.getIsFullyDistributed() + "\t"
                    + tdc.getTextType() + StringTool.embed(tdc.getBasedOnStandard(), " (", ")"));
            }

            sb.append("\n\n\ntrace unknown codes/ids = " + cTraceUnknownCodeOrId
                    + "\t\t(<stage>.CMN.translations.displaytext.unknown.trace=...)");
            sb.append("\n\n");
        } catch (Exception e) {
            // The exception is only appended to the text, so toString never throws.
            new NestingException("Failed to dump DisplayTextType-List!", e);
            sb.append("\n\n *** failed to build DisplaytextList - "
                    + e.getClass().getName() + ": " + e.getMessage() + "\n");
        }
        return sb.toString();
    }
}
