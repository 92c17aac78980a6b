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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;

/**
 * <p>
 * <b>Description:</b> <br>
 * singleton to hold the translations of all display texts/codes <br>
 * </p>
 */
public class DisplayTextTransformerN 
    extends Singleton 
    implements FormatPoolLanguageActiveChecker {


  /**
   * TextType interface for allowed text types
   */
  public static interface TextType {
    public Long getId();
    public String name();
  }/*EoI*/

  /**
   *  FDT_TextType - the standard text types. Each value registers itself by its id.
   */
  public static enum FDT_TextType implements TextType {
  
    /**
     * Each constant registers itself in cTextTypeById while the enum class is being initialized,
     * so FDT_TextType.getById only finds these types once the enum class has been loaded. If two
     * constants carry the same id, the later one in declaration order wins and the earlier one is
     * logged as overwritten.
     */
    FDT_SALUTATION                 (FCO_CONSTS.DISPTEXT_SALUTATION                ),
    FDT_SEGMENT                    (FCO_CONSTS.DISPTEXT_SEGMENT                   ), 
    FDT_MEMBERSHIP                 (FCO_CONSTS.DISPTEXT_MEMBERSHIP                ),
    FDT_COUNTRY                    (FCO_CONSTS.DISPTEXT_COUNTRY                   ),
    FDT_LANGUAGE                   (FCO_CONSTS.DISPTEXT_LANGUAGE                  ),
    FDT_POSITION                   (FCO_CONSTS.DISPTEXT_POSITION                  ),
    FDT_TIMEZONE                   (FCO_CONSTS.DISPTEXT_TIMEZONE                  ),
    FDT_REGIONALOPERATION          (FCO_CONSTS.DISPTEXT_REGIONALOPERATION         ),
    FDT_CURRENCY                   (FCO_CONSTS.DISPTEXT_CURRENCY                  ),
    FDT_YES_NO                     (FCO_CONSTS.DISPTEXT_YES_NO                    ),
    FDT_YES_ONLY                   (FCO_CONSTS.DISPTEXT_YES_ONLY                  ),
    FDT_WEBM_INTERVALL             (FCO_CONSTS.DISPTEXT_WEBM_INTERVALL            ),
    FDT_WEBM_ACTION                (FCO_CONSTS.DISPTEXT_WEBM_ACTION               ),
    FDT_SURVEY_CLASSIFICATION      (FCO_CONSTS.DISPTEXT_SURVEY_CLASSIFICATION     );
  
    /**
     * The text type id.
     */
    Long cId = null;
  
  
    /**
     * private c'tor.
     */
    private FDT_TextType(
        final Long pId) {
  
      // The id is set before registration, so the type already returns its id when setTextTypeById
      // stores it.
      cId = pId;
      setTextTypeById(pId, this);
    }/*EoM*/
  
  
    /**
     * @see com.jalnenor.ecim.foundation.business.sbcommon.DisplayTextTransformerN.TextType#getId()
     */
    public final Long getId() {
  
      return cId;
    }/*EoM*/
  
    
    /**
     * @see Object#toString()
     */
    public final String toString() {

      // Appends the id to the constant name, for example "FDT_COUNTRY(42)" when the id is 42.
      return super.toString()+ "(" + cId + ")";
    }/*EoM*/
  
    
    /**
     * get registered TextType by text type id. 
     * @param pId - id of the text type
     * @return TextType - the registered TextType, if any. null, if pId is null
     */
    public static TextType getById(
        final Long pId) { 
      
      // A null id skips the lookup and returns null without logging. A non-null id that has no
      // registration also returns null, but it logs a level 2 message first.
      TextType result = null;
      
      if (pId != null) {
        result = (TextType)cTextTypeById.get(pId);
        if (result == null) {
          Dbg.get().println(
              2, 
              TextType.class, 
              "", 
              "Missing text type, no registered text type found for ID '" + pId + "'");
        }/*fi*/
      }/*fi*/
      
      return result;
    }/*EoM*/
    
    
    /**
     * register a text type for its id, an already registered one is overwritten.
     * @param pId - the text type id
     * @param pType - the text type to register
     */
    public static void setTextTypeById(
        final Long pId,
        final TextType pType) {
      
      // The lookup only serves to detect a duplicate. The put below always happens, so the last
      // registration for an id wins.
      final TextType type = (TextType)cTextTypeById.get(pId);
      
      if (type != null) {
        Dbg.get().println(
            2, 
            TextType.class, 
            "", 
            "Duplicate usage of same text type id! The ID '"+pId+"' was already registered! " +
            		"Existing textType '"+type.name()+"' was overwritten by '"+pType.name()+"'");
      }/*fi*/
      
      // Hashtable rejects null keys and values, so a null pId or pType throws a
      // NullPointerException here.
      cTextTypeById.put(pId, pType);
    }/*EoM*/
  }/*EoI*/

  /**
   * hashtable to register all existing TextType-ids used by FDT_TextType entries 
   */
  private static java.util.Hashtable<Long, TextType> cTextTypeById = new java.util.Hashtable<Long, TextType>();

  
  /**
   * the singleton ID.
   */
  public static final String ID = "FB-DTT";
  
  
  /**
   * used object server, for which access to the text types is expected.
   */
  private String cObjectServer;

  
  
  /**
   * c'tor.
   * @param pID forwarded: service ID
   */
  public DisplayTextTransformerN(
      final String pID)
    throws InitException {
    
    // The construction steps run in order: debug channels first, then the object server parsed
    // from the id, then the data load, and finally initSucceeded. Any Exception or Error is handed
    // to initFailed rather than thrown directly from the constructor.
    super(pID, true);
    
    try {
      dbg0 = Dbg.get().getChannelByName(
          "TRLB_DBG0", 
          "TRLB_DBG0", 
          "trl.sl.dbg0", 
          true);
      dbg1 = Dbg.get().getChannelByName(
          "TRLB_DBG1", 
          "TRLB_DBG1", 
          "trl.sl.dbg1", 
          false);
      dbg2 = Dbg.get().getChannelByName(
          "TRLB_DBG2", 
          "TRLB_DBG2", 
          "trl.sl.dbg2", 
          false);
      
      // The singleton id has the form "FB-DTT" or "FB-DTT:<objectServer>". Everything after the
      // first colon becomes cObjectServer, and when there is no colon the default server (null) is
      // used.
      int idx = pID.indexOf(':');
      cObjectServer = idx == -1 ? null : pID.substring(idx + 1);
  
      // cObjectServer must be set before init(), because reloadFromDB passes it to the translation
      // service.
      init();
      
      initSucceeded(DisplayTextTransformerN.class);
    }
    catch (Exception mEx) {
      initFailed(new InitException("Failed to initialize DisplayTextTransformer!", mEx));
    }
    catch (Error mErr) {
      initFailed(mErr);
    }
  }/*EoM*/
  
  
  /**
   * Conviency alias for {@link #getN(String)}
   * @return singleton instance
   * @exception InitException on crash
   */
  public static DisplayTextTransformerN getN()
    throws InitException {
    
    return getN(null);
  }/*EoM*/
  
  /**
   * Get the singleton for the given object server. The first call for an object server
   * creates the instance and loads the text data.
   *  
   * @param pObjectServer the object server, <code>null</code> for the default.
   * @return Singleton instance.
   * @exception InitException Case of crash.
   */
  public static DisplayTextTransformerN getN(final String pObjectServer) 
    throws InitException {
    
    // StringTool.embed presumably prefixes ":" only when pObjectServer is non-empty, so a null
    // server gives the plain id "FB-DTT" and a server "X" gives "FB-DTT:X". This id must match the
    // parsing in the constructor.
    String mId = ID + StringTool.embed(pObjectServer, ":", "");
    DisplayTextTransformerN mSing = (DisplayTextTransformerN)Singleton.getSingleton(mId);
    
    // The instance created here is of the subclass DisplayTextTransformer, not of this class. Two
    // threads calling at the same moment may both see null and both construct an instance.
    return (mSing != null ? mSing : new DisplayTextTransformer(mId));
  }/*EoM*/
  

  /**
   * Init DisplayText table. 
   * Fills {@link #cDispTextTable} and {@link #cDispTextTypeLists}.
   * 
   * @exception InitException
   */
  private void init()
    throws InitException {
    
    reloadFromDB();
  }/*EoM*/
  
  
  /**
   * reload the translations from database. The loading is done into new instances, which 
   * replace the current ones after the load has finished.
   * 
   * @see DisplayTextTransformerN#getAllDisplayTextTypes()
   * @throws InitException in case of crash
   */
  public void reloadFromDB()
    throws InitException {
    
    // All tables are built in local variables and only assigned to the fields once everything has
    // loaded. If loading fails partway, the previous data stays fully in place and readers never
    // see a half-filled table. The large initial capacities with a load factor of 1.0 are sized
    // for the expected volume and avoid rehashing while filling.
    Hashtable<String, DisplayTextDC> mDispTextTable = 
      new Hashtable<String, DisplayTextDC>(6000, 1.0f);
    Hashtable<String, ArrayList<DisplayTextDC>> mDispTextTypeLists = 
      new Hashtable<String, ArrayList<DisplayTextDC>>(100, 1.0f);
    java.util.HashSet<String> mDispTextLoadedLangCodes = 
      new java.util.HashSet<String>(10, 1.0f);
    HashMap<String, Long> mDispTextTypeIDByName = new HashMap<String, Long>(30, 1.0f);
    HashMap<Long, TextTypeDC> mDispTextTypeByID = new HashMap<Long, TextTypeDC>(30, 1.0f);
    HashSet<String> mTranlatedActiveLanguages = new HashSet<String>(10, 1.0f);
    HashSet<String> mLimitedLocalesSet = null;
    String mLimitedLocalesList = null;
    TextTypeDC mTTDC = null;
    String[] mLimLocs = null;
    Locale mLimLoc = null;
    
    Dbg.get().println(
        dbg0, 
        this, null,
        "Initializing local hash tables");
    try {
      Properties mConfig = ConfigMap.get().getSubCfg("CMN", "translations");
      
      //registering the textTypes (-> cDispTextTypeIDByName, cDispTextTypeByID) 
      ArrayList<TextTypeDC> mDisplayTextTypes = BeanLocatorUtility.get().getSBTranslations().
        getAllDisplayTextTypeDCs(cObjectServer); 
      // Both maps are keyed per type. A repeated text type name or id keeps the last entry in each
      // map, while mDisplayTextTypes still holds every entry.
      for (int i = 0; i < mDisplayTextTypes.size(); i++ ) {
        mTTDC = (TextTypeDC)mDisplayTextTypes.get(i);
        
        mDispTextTypeIDByName.put(
            mTTDC.getTextTypeToString(),
            mTTDC.getTextTypeID()
            );
        mDispTextTypeByID.put(
            mTTDC.getTextTypeID(),
            mTTDC
            );
      }/*rof*/

      //registering the displayTexts -> (cDispTextTable, cDispTextTypeLists, ...) 
      ArrayList<DisplayTextDC> mDisplayTexts = BeanLocatorUtility.get().getSBTranslations().
        getAllDisplayTextDCs(cObjectServer); 
      // Text types are registered before the texts are added. add() itself does not read the type
      // maps, but the order keeps the two structures consistent with each other.
      for (int i = 0; i < mDisplayTexts.size(); i++ ) {
        add((DisplayTextDC)mDisplayTexts.get(i),
            mDispTextTable, 
            mDispTextTypeLists, 
            mDispTextLoadedLangCodes,
            mTranlatedActiveLanguages);
      }/*rof*/
      Dbg.get().println(
          dbg1, 
          this, null, 
          "Added " + mDisplayTexts.size() + " DisplayText objects");
      
      //initialize the general or project related local limitations
      mLimitedLocalesList = StringTool.trimEmptyToNull(mConfig.
          getProperty("displaytext.locales.limited"));
      // When the property is absent or blank, mLimitedLocalesSet stays null, which means "no
      // limitation" to every isXxxAllowed check.
      if (mLimitedLocalesList != null) {
        mLimLocs = StringTool.splitString(mLimitedLocalesList, ',');
        
        mLimitedLocalesSet = new HashSet<String>(mLimLocs.length * 2 + 1, 1.0f);
        for (int i = 0; i < mLimLocs.length; i++) {
          
          mLimLoc = LocaleTool.validateLocale(LocaleTool.
              getLocaleFromString(mLimLocs[i]));
          // Locales that are invalid or have no language part are skipped without any message.
          if (mLimLoc != null && mLimLoc.getLanguage().length() > 0) {
            // Each configured entry adds two keys. "de_DE" adds "de_DE" and "de". A language-only
            // entry "de" adds "de*", meaning any country, together with "de". The "*" suffix is
            // what isLocalAllowedForTranslation tests for.
            mLimitedLocalesSet.add(mLimLoc.toString() + 
                ("".equals(mLimLoc.getCountry())? "*" : ""));
            mLimitedLocalesSet.add(mLimLoc.getLanguage());
          }/*fi*/
        }/*rof*/
      }/*fi*/
      
      // The current value serves as the default, so a missing property keeps the setting from
      // before this reload.
      cTraceUnknownCodeOrId = BooleanTool.getBoolean(
          mConfig.getProperty("displaytext.unknown.trace"), 
          new Boolean(cTraceUnknownCodeOrId));
      
      //Initialization is finished successfully, replace the current values
      cDispTextTable = mDispTextTable;
      cDispTextTypeLists = mDispTextTypeLists;
      cDispTextLoadedLangCodes = mDispTextLoadedLangCodes;
      cLimitedLocalesSet = mLimitedLocalesSet;
      cDispTextTypeIDByName = mDispTextTypeIDByName;
      cDispTextTypeByID = mDispTextTypeByID;
      cDisplayTextTypes = mDisplayTextTypes;
      cTranlatedActiveLanguages = mTranlatedActiveLanguages;      
      Dbg.get().println(
          dbg0, 
          this, null,
          "Done");
    }
    catch (Exception e) {
      // The fields have not been touched at this point, so after a failure the previously loaded
      // data is still in use.
      throw new InitException("Initialization of DisplayTextTransformer failed!", e);
    }
  }/*EoM*/
  
  
  /**
   * Return the name of a given text type.
   * 
   * @param pTextType
   * @return the text type name of the TextTypeDC registered for the text type id.
   */
  public final String getTextTypeName(final TextType pTextType) {
    // This throws a NullPointerException when pTextType is null or no TextTypeDC is loaded for its
    // id.
    return getDisplayTextType(pTextType.getId()).getTextType();
  }/*EoM*/
  
  /* (non-Javadoc)
   * @see com.jalnenor.ecim.foundation.basic.FormatPoolLanguageActiveChecker#isFPLanguageAllowedForTranslation(java.util.Locale)
   */
  public boolean isFPLanguageAllowedForTranslation(Locale pLoc) {
    return isLanguageAllowedForTranslation(pLoc);
  }
  
  /**
   * @see FormatPoolLanguageActiveChecker#isFPLocalAllowedForTranslation(Locale)
   */
  public boolean isFPLocalAllowedForTranslation(Locale pLoc) {
  
    return isLocalAllowedForTranslation(pLoc );
  }/*EoM*/
  
  /**
   * helper method for {@link #getLimitedLanguageCountries(Locale, boolean, boolean)}, 
   * {@link #getAllLanguageCountries(Locale, boolean, boolean)},
   * {@link #getAnyLanguageCountries(Locale, boolean, boolean)}
   * 
   * @return List of DisplayTextDCs contains languages incl. the countries
   * @param pLocale
   *          the locale used for the language lookups and descriptions
   * @param pLocLocale
   *          (optional) - if not <code>null</code>, the locale for which the descripion shall be built 
   *          (localized).
   * @param pWithInactive
   *          whether to use inactive entries or only active ones
   * @param pLimited 
   *          whether to apply locale language+country reduction or not
   * @param pCountryShort
   *          if true, take only the country keys
   * @param pHideSingleLanguageCountries hide the country, if just one country exists for a language
   */
  protected ArrayList<DisplayTextDC> getLanguageCountries(
      final Locale pLocale, 
      final Locale pLocLocale, 
      final boolean pWithInactive, 
      final boolean pLimited,
      final boolean pCountryShort,
      final boolean pHideSingleLanguageCountries) {
    
    // !pWithInactive becomes pOnlyActive. Passing false for pWithDeprecated means that when only
    // active entries are requested, deprecated ones are excluded.
    ArrayList<DisplayTextDC> mAllLang = getDisplayTextList(
        FCO_CONSTS.DISPTEXT_LANGUAGE, pLocale, null, null, null, null, null, !pWithInactive, false);
    ArrayList<DisplayTextDC> mAllCount = getDisplayTextList(
        FCO_CONSTS.DISPTEXT_COUNTRY, pLocale, null, null, null, null, null, !pWithInactive, false);
    ArrayList<DisplayTextDC> mFilteredCount = null;
    Locale mCurrLocale = null;
    ArrayList<DisplayTextDC> mRes = new ArrayList<DisplayTextDC>();
    DisplayTextDC mLocaleLanguage = null, mLocaleCountry = null;
    boolean mHideCountry = false;
    int mCountriesForLangs = 0;
    
    //pLocLocale is used for localisation only -> used late
    for (int i=0; i<mAllLang.size(); i++) {
      mLocaleLanguage = mAllLang.get(i);
      mFilteredCount = getLocaleCountriesForLanguage(
          mLocaleLanguage.getCode(), 
          mAllCount, 
          pLimited);
      mCountriesForLangs = mFilteredCount.size();
      // When hiding is requested and a language has exactly one country, the entry shows the plain
      // language name instead of "language (country)". The code is still the full locale string,
      // for example "de_DE".
      mHideCountry = pHideSingleLanguageCountries && mCountriesForLangs == 1;
      
      for (int j=0; j<mCountriesForLangs; j++) {
        mLocaleCountry = mFilteredCount.get(j);
        mCurrLocale = new Locale(mLocaleLanguage.getCode(), mLocaleCountry.getCode());
        
        // Each result entry carries the listing language, the built description as its text, and
        // the locale string such as "en_US" as its code.
        mRes.add(new DisplayTextDC(null, null, 
            pLocale.getLanguage(),
            mHideCountry ?
              getDPT(FDT_TextType.FDT_LANGUAGE, mCurrLocale.getLanguage(), pLocale).getText() :
              (getLocaleDescription(mCurrLocale, pLocale, pCountryShort)), 
            null, mCurrLocale.toString(), null));
      }/*rof one language with country*/
    }/*rof*/
    
    // When pLocLocale is null, localization is skipped. The entries then carry only the texts
    // built from pLocale.
    if (pLocLocale != null) {
      BasicDataCarrier.localizeDC(mRes, pLocLocale);
    }/*fi must localize*/
    
    return mRes;
  }/*EoM*/

  
  /**
   * Add a DisplayText dc to the internal hashtables.
   * 
   * @param dc the DisplayTextDC to add.
   * @param pDispTextTable - to update displaytext-dc table
   * @param pDispTextTypeLists - to update hashs of displaytext-dc lists
   * @param pDispTextLoadedLangCodes - to update displaytext-languagecodes list
   * @param pTranlatedActiveLanguages - to update the list of translated active languages
   */
  private void add(
      final DisplayTextDC dc,
      final Hashtable<String, DisplayTextDC> pDispTextTable,
      final Hashtable<String, ArrayList<DisplayTextDC>> pDispTextTypeLists,
      final java.util.HashSet<String> pDispTextLoadedLangCodes,
      final HashSet<String> pTranlatedActiveLanguages) {
    
    Long mTextType = dc.getTextTypeID();
    Long mTextId = dc.getTextID();
    String mCode = dc.getCode();
    String mDesc = dc.getDescription();
    String mLang = dc.getLanguageIsoCode();
    Long mSegment = dc.getSegmentID();
    boolean mSegAssgn = mSegment != null;
    boolean mIsActive = dc.getIsActive() != null && dc.getIsActive().booleanValue();
    DisplayTextDC old = null;

    // The set records every language loaded, whether the text is active or not.
    pDispTextLoadedLangCodes.add(mLang);
    
    // add dc to hash via textTypeId and textId
    pDispTextTable.put("ID_" + mTextType + "_" + mTextId + "_" + mLang, dc);
    
    // add dc to hash via textTypeId and code
    if (mCode != null) {
      // Keys combine the type, the code and the language, for example "CODE_5_DE_en". A duplicate
      // is only logged; the later entry replaces the earlier one in the table.
      old = (DisplayTextDC)pDispTextTable.put("CODE_" + mTextType + "_" + mCode + "_" + mLang, dc);
      if (old != null) {
        Dbg.get().println(
            3, 
            this, null,
            "Duplicate CODE in Displaytext detected, textTypeId: " + mTextType + ", language: " 
            + mLang + ", CODE: " + mCode + "!");
      }/*fi*/
    }/*fi*/
    
    // add dc to hash via textTypeId and code (where code was defined as 
    //   "<CODE>" in the description)
    if (mDesc != null && mDesc.startsWith("<") && mDesc.endsWith(">")) { 
      old = (DisplayTextDC)pDispTextTable.
        put("CODE_" + mTextType +
            "_" + mDesc.substring(1, mDesc.length() - 1) + "_" + mLang, dc);
      if (old != null) {
        Dbg.get().println(
            3, 
            this, null,
            "Duplicate CODE in Displaytext detected, textTypeId: " + mTextType + ", language: " 
            + mLang + ", CODE: " + mDesc.substring(1, mDesc.length() - 1) + "!");
      }/*fi*/
    }/*fi*/

    // add dc to hash list via textTypeId
    addList(dc, pDispTextTypeLists, 
        mTextType + "_" + mLang, true);
    addList(dc, pDispTextTypeLists, 
        "A_" + mTextType + "_" + mLang, mIsActive);
    addList(dc, pDispTextTypeLists, 
        mTextType + "_" + mLang + "_" + mSegment, mSegAssgn);
    addList(dc, pDispTextTypeLists, 
        "A_" + mTextType + "_" + mLang + "_" + mSegment, mIsActive && mSegAssgn);
    
    // A language counts as translated only when its own language entry is active in its own
    // language, for example code "de" loaded with language "de".
    if (mTextType.longValue() == FCO_CONSTS.DISPTEXT_LANGUAGE.longValue()
        && mLang.equals(mCode) && mIsActive) {
      pTranlatedActiveLanguages.add(mLang);  
    }/*fi - displaytext objects for language translation*/
    
  }/*EoM*/
  
  
  /**
   * add a DisplayTextDC to the list stored under pKey
   * 
   * @param pDC the DisplayTextDC to add.
   * @param pDispTextTypeLists - to update hashs of displaytext-dc lists
   * @param pKey - key to put into hashtable
   * @param pCondition - whether to add the DisplayTextDC at all
   */
  private void addList(
      final DisplayTextDC pDC, 
      final Hashtable<String, ArrayList<DisplayTextDC>> pDispTextTypeLists,
      final String pKey,
      final boolean pCondition) {
    
    ArrayList<DisplayTextDC> al = null;
    
    // A list is created only when the first entry for its key arrives. Keys with no matching
    // entries stay absent, which lookups treat as "none available".
    if (pCondition) {
      al = (ArrayList<DisplayTextDC>)pDispTextTypeLists.get(pKey);
      if (al == null) {
        al = new ArrayList<DisplayTextDC>(100);
        pDispTextTypeLists.put(pKey, al);
      }/*fi*/
      al.add(pDC);
    }/*fi - must add new candidate to list*/
  }/*EoM*/  

  
  /**
   * get DisplayText DCs from internal Hashtable (filtered via configuration)
   * 
   * @param pTextType the requested text type, may not be <code>null</code>.
   * @param pLocale if <code>null</code> the default locale is used
   * @param pEnsureTextIds optional array of text-ids to ensure to have in list without status filtering
   * @param pEnsureCodes optional array of codes to ensure to have in list without status filtering
   * @param pSegmentIdFilter <code>null</code>, optional filter to limit result to pairs containing the segment ids.
   * @param pParentIdFilter <code>null</code>, optional filter to limit result to pairs containing the parent text ids.
   * @param pAppClassificationFilter <code>null</code>, optional filter to limit result to pairs containing the app classifications.
   * @param pOnlyActive if <code>true</code> only active entries will be returned.
   * @param pWithDeprecated - whether to contain deprecated entries in output
   * @return An ArrayList of DisplayTextDC, never <code>null</code>.
   */
  public ArrayList<DisplayTextDC> getDisplayTextList(
      final Long pTextType, 
      Locale pLocale, 
      final Long[] pEnsureTextIds,
      final String[] pEnsureCodes,
      final Long[] pSegmentIdFilter,
      final Long[] pParentIdFilter,
      final String[] pAppClassificationFilter,
      boolean pOnlyActive,
      boolean pWithDeprecated) {
    
    ArrayList<DisplayTextDC> mRes = null;
    ArrayList<DisplayTextDC> mAny = null;
    
    try {
      // A null locale results in the language string "null", which matches no loaded key and so
      // returns an empty list.
      pLocale = LocaleTool.getFilteredLocale(pLocale);
      String mLanguage = pLocale == null ? "null" : pLocale.getLanguage();
      
      if (Dbg.get().isLogicalChannelActive(dbg1)) {
        Dbg.get().println(
            dbg1,
            this, null,
            "getDisplayTextList( pTextType=" + pTextType + ", pLocale="
            + pLocale + ", pEnsureTextIds=" 
            + StringTool.list(pEnsureTextIds, "/", false) + ", pEnsureCodes=" 
            + StringTool.list(pEnsureCodes, "/", false) + ", pSegmentIdFilter=" 
            + StringTool.list(pSegmentIdFilter, "/", false) + ", pParentIdFilter=" 
            + StringTool.list(pParentIdFilter, "/", false) + ", pAppClassificationFilter=" 
            + StringTool.list(pAppClassificationFilter, "/", false) + ", pOnlyActive=" 
            + pOnlyActive + ", pWithDeprecated=" + pWithDeprecated + ")"); 
      }/*fi - activated dbg*/
      
      TextTypeDC t = getDisplayTextType(pTextType);
      // Untranslated text types are stored only in English, so every lookup for them is redirected
      // to "en" whatever the requested locale.
      if (t != null && t.getIsUntranslated()) {
        mLanguage = Locale.ENGLISH.getLanguage();
      }/*fi - untranslated text type*/
        
      // The fast path applies only to the plain "active, with deprecated" request with no filter
      // arrays. Every other combination scans the full list. Note that the "A_" list still
      // contains active deprecated entries.
      if (pOnlyActive && pWithDeprecated && 
          (pEnsureCodes == null || pEnsureCodes.length == 0) &&
          (pEnsureTextIds == null || pEnsureTextIds.length == 0) &&
          (pSegmentIdFilter == null || pSegmentIdFilter.length == 0) &&
          (pParentIdFilter == null || pParentIdFilter.length == 0) &&
          (pAppClassificationFilter == null || pAppClassificationFilter.length == 0)) {
        mRes = (ArrayList<DisplayTextDC>)cDispTextTypeLists.
          get("A_" + pTextType + "_" + mLanguage); 
        if (mRes == null) {
          logMessageOnce(
              3, 
              dbg1, 
              this, null, null, 
              "",
              "getDisplayTextList(): No active DisplayTexts available for language: " 
              + mLanguage, 
              ", textTypeId: " + pTextType + "!");
          mRes = new ArrayList<DisplayTextDC>(0); 
        }/*fi*/
        else {
          // The cached list is cloned so that callers can modify their result without changing the
          // shared cache.
          mRes = (ArrayList<DisplayTextDC>)mRes.clone();
        }/*esle*/
      }/*fi - just configured for active Displaytexts*/
      else {
        
        mAny = (ArrayList<DisplayTextDC>)cDispTextTypeLists.get(pTextType + "_" + mLanguage);
        
        if (mAny == null) {
          logMessageOnce(
              3, 
              dbg1,
              this, 
              null, null, 
              "",
              "getDisplayTextList(): No DisplayTexts available for language: " 
              + mLanguage, 
              ", textTypeId: " + pTextType + "!");
          mRes = new ArrayList<DisplayTextDC>(0); 
        }/*fi*/
        else {
          
          mRes = new ArrayList<DisplayTextDC>(mAny.size());
          
          //preprocess for filter-attributes and implicitely to be added entries
          boolean mHasEnsIds = pEnsureTextIds != null && pEnsureTextIds.length > 0;
          boolean mHasEnsCodes = pEnsureCodes != null && pEnsureCodes.length > 0;
          boolean mHasSegFilt = pSegmentIdFilter != null && pSegmentIdFilter.length > 0;
          boolean mHasParFilt = pParentIdFilter != null && pParentIdFilter.length > 0;
          boolean mHasClasFilt = pAppClassificationFilter != null && pAppClassificationFilter.length > 0;
          // The filter arrays are turned into sets for constant-time lookup. The DC attributes are
          // only read for the filters that are actually present.
          HashSet<Long> mEnsIds = mHasEnsIds ? new HashSet<Long>(Arrays.asList(pEnsureTextIds)) : null;
          HashSet<String> mEnsCodes = mHasEnsCodes ? new HashSet<String>(Arrays.asList(pEnsureCodes)) : null;
          HashSet<Long> mSegFilt = mHasSegFilt ? new HashSet<Long>(Arrays.asList(pSegmentIdFilter)) : null;
          HashSet<Long> mParFilt = mHasParFilt ? new HashSet<Long>(Arrays.asList(pParentIdFilter)) : null;
          HashSet<String> mClaFilt = mHasClasFilt ? new HashSet<String>(Arrays.asList(pAppClassificationFilter)) : null;
          boolean mIsAct = false;
          boolean mIsDepr = false;
          Long mTextId = null;
          String mCode = null, mClas = null;
          Long mSegId = null, mParId = null;
          
          for (int i = 0; i < mAny.size(); i++) {
              
            DisplayTextDC mDptDc = (DisplayTextDC)mAny.get(i);
            mIsAct =
              BooleanTool.nvl(mDptDc.getIsActive(), Boolean.FALSE);
            // Only active entries can count as deprecated, so inactive deprecated entries are kept
            // whenever pOnlyActive is false.
            mIsDepr =
              mIsAct ?
                BooleanTool.nvl(mDptDc.getIsDeprecated(), Boolean.FALSE).booleanValue() :
                false;
            mTextId = mHasEnsIds ? mDptDc.getTextID() : null;
            mCode = mHasEnsCodes ? mDptDc.getCode() : null;
            mSegId = mHasSegFilt ? mDptDc.getSegmentID() : null;
            mParId = mHasParFilt ? mDptDc.getParentTextID() : null;
            mClas = mHasClasFilt ? mDptDc.getAppClassification() : null;
            
            // An entry without a segment passes the segment filter. The parent and classification
            // filters, by contrast, reject entries with a null value. Entries listed in the ensure
            // arrays are included regardless of status and of every filter.
            if ( ((!pOnlyActive || mIsAct) && (pWithDeprecated || !mIsDepr) &&
                 (!mHasSegFilt || mSegId == null || mSegFilt.contains(mSegId)) &&
                 (!mHasParFilt || (mParId != null && mParFilt.contains(mParId))) &&
                 (!mHasClasFilt || (mClas != null && mClaFilt.contains(mClas)))
                ) ||
                ((mHasEnsCodes && mCode != null && mEnsCodes.contains(mCode)) ||
                 (mHasEnsIds && mTextId != null && mEnsIds.contains(mTextId)))
               ) {
              mRes.add(mDptDc);
            }/*fi*/
          }/*rof*/
        }/*esle - available for text-type and language*/
      }/*esle - filtered list*/

      // The DCs are copied from the cache before they are localized.
      for (int i = 0; i < mRes.size(); i++) {
        mRes.set(i, (DisplayTextDC)mRes.get(i).clone());
      }/*rof*/
      BasicDataCarrier.localizeDC(mRes, pLocale);
      
      return mRes;
    }
    catch (InitException mIE) {
      // InitException can arise during localization. It is wrapped so that the method can keep a
      // signature with no checked exceptions.
      throw new NestingRuntimeException(
          "Failed to define FormatterPool for DisplayTextDCs!", mIE);
    }
    catch (CloneNotSupportedException mCNSE) {
      throw new NestingRuntimeException(
          "Failed to define FormatterPool for DisplayTextDCs!", mCNSE);
    }
  }/*EoM*/

  
  /**
   * get a list of display text DCs of a text type.
   * 
   * @param pTextType The text type enum text. using <code>null</code> leads to an empty result.
   * @param pLocale if <code>null</code> the default locale is used
   * @param pEnsureTextIds optional array of text-ids to ensure to have in list without status filtering
   * @param pEnsureCodes optional array of codes to ensure to have in list without status filtering
   * @param pSegmentIdFilter <code>null</code>, optional filter to limit result to pairs containing the segment ids.
   * @param pParentIdFilter <code>null</code>, optional filter to limit result to pairs containing the parent text ids.
   * @param pAppClassificationFilter <code>null</code>, optional filter to limit result to pairs containing the app classifications.
   * @param pOnlyActive if <code>true</code> only active entries will be returned.
   * @param pWithDeprecated - whether to contain deprecated entries in output
   * @return An ArrayList of DisplayTextDC, never <code>null</code>.
   * @see #getDisplayTextList(Long, Locale, Long[], String[], Long[], Long[], String[], boolean, boolean)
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
      final boolean pWithDeprecated) {

    // A null type becomes a null id. That id is used in a key such as "A_null_en", which matches
    // nothing, so the result is an empty list.
    return getDisplayTextList(pTextType != null ? pTextType.getId() : null, 
        pLocale, pEnsureTextIds, pEnsureCodes, pSegmentIdFilter, 
        pParentIdFilter, pAppClassificationFilter, pOnlyActive, pWithDeprecated);
  }/*EoM*/
  
  
  /**
   * get an (empty, if none is matching) list of all active DisplayText DCs for the pTextType and 
   * pLocale.
   * @param  pTextType The text type enum text.
   * @param  pWithDeprecated (optional) - whether to contain deprecated entries
   * @param pLocale if <code>null</code> the default locale is used.
   * 
   * @exception NestingRuntimeException In case of a missing formatter pool.
   * @return ArrayList with all active entris, never <code>null</code>.
   * @see #getDisplayTextList(Long, Locale, Long[], String[], Long[], Long[], String[], boolean, boolean)
   */
  public ArrayList<DisplayTextDC> getActive(
      final TextType pTextType,
      final boolean pWithDeprecated,
      Locale pLocale) {
    return getList(pTextType, pLocale, null, null, null, null, null, true, pWithDeprecated);
  }/*EoM*/
  
  /**
   * get an (empty, if none is matching) list of all active DisplayText DCs for the pTextType an pLocale,
   * but always including the entry with textID = pEnsureTextId.
   * @param  pTextType The text type enum text.
   * @param  pEnsureTextId (optional) - if to ensure on list or <code>null</code>.
   * @param  pWithDeprecated   (optional) - whether to contain deprecated entries
   * @param pLocale if <code>null</code> the default locale is used.
   *
   * @return ArrayList containing all active entris, never <code>null</code>.
   * @exception NestingRuntimeException In case of a missing formatter pool.
   */
  public ArrayList<DisplayTextDC> getActive(
      final TextType pTextType,
      final Long pEnsureTextId,
      final boolean pWithDeprecated,
      final Locale pLocale) {
    
    return getList(pTextType, pLocale, pEnsureTextId != null ? new Long[] {pEnsureTextId} : null, null, null, null, null, true, pWithDeprecated);
  }/*EoM*/
  
  
  /**
   * get an (empty, if none is matching) list of all active DisplayText DCs for the pTextType an pLocale,
   * but always including the entry with code = pEnsureCode.
   * @param  pTextType The text type enum text.
   * @param  pEnsureCode (optional) - if to ensure on list or <code>null</code>.
   * @param  pWithDeprecated   (optional) - whether to contain deprecated entries
   * @param pLocale if <code>null</code> the default locale is used.
   *
   * @return ArrayList containing all active entris, never <code>null</code>.
   * @exception NestingRuntimeException In case of a missing formatter pool.
   */
  public ArrayList<DisplayTextDC> getActive(
      final TextType pTextType,
      final String pEnsureCode,
      final boolean pWithDeprecated,
      final Locale pLocale) {
    
    return getList(pTextType, pLocale, null, pEnsureCode != null ? new String[] {pEnsureCode} : null, null, null, null, true, pWithDeprecated);
  }/*EoM*/
  
  /**
   * return a special DisplayTextDC instance holding all relevant data of the corresponding DisplayTextDC.
   * This special instance is not part of the cached DisplayTextDCs!
   * @param pTextTypeId
   * @param pCode
   * @param pLocale if <code>null</code> the default locale is used.
   * @return a clone of the matching DisplayTextDC, or a dummy instance holding the code if none is found.
   * @throws CloneNotSupportedException 
   */
  protected DisplayTextDC getDisplayTextByCodeInternal(
      final Long pTextTypeId,
      String pCode, 
      Locale pLocale)
    throws CloneNotSupportedException {
    
    DisplayTextDC res = null;
    pLocale = LocaleTool.getFilteredLocale(pLocale);
    String mLanguage = pLocale == null ? "null" : pLocale.getLanguage();
    
    if (pCode != null) {
    
      TextTypeDC t = getDisplayTextType(pTextTypeId);
      if (t != null && t.getIsUntranslated()) {
        mLanguage = Locale.ENGLISH.getLanguage();
      }/*fi - untranslated text type*/

      // A null type id skips the lookup but still yields a placeholder entry.
      res = (DisplayTextDC)(pTextTypeId == null ? null :
        cDispTextTable.get(
        "CODE_" + pTextTypeId + "_" + pCode + "_" + mLanguage));
      
      if (res == null) {
        // logMessageOnce limits repeated messages about the same missing entry. The optional
        // second message adds a stack trace to show the caller.
        logMessageOnce(
            2, 0, this, null, null, 
            "DisplayTextDC missing for code: " + pCode 
            + ", textType: " + pTextTypeId
            + ", language: " + mLanguage
            + (cTraceUnknownCodeOrId ? ", dump see dbg0!" : "!"));
        
        if (cTraceUnknownCodeOrId) {
          logMessageOnce(
              dbg0, 
              0, this, null, null, 
              "", "DisplayTextDC missing for code: " + pCode 
              + ", textType: " + pTextTypeId
              + ", language: " + mLanguage + ": ", 
              com.jalnenor.ecim.foundation.basic.Dbg.get()
                  .getExtendedMessage(new Exception("")));
        }/*fi*/
      }/*fi - found*/
    }/*fi*/
    
    // The result is always a copy. When nothing is found, the caller gets an inactive placeholder
    // that carries the code and no text, so callers never receive null.
    res = res != null ? 
        (DisplayTextDC)res.clone() :
        new DisplayTextDC(null, pTextTypeId, mLanguage, null, null, pCode, null, Boolean.FALSE);
    return res;
  }/*EoM*/
  
  
  /**
   * get the localized DisplayTextDC for a text type and code.
   * 
   * @param pTextType the requested text type, may not be <code>null</code>.
   * @param pCode the code (string-id).
   * @param pLocale the locale, maybe <code>null</code> (the default locale is used then).
   * @return a DisplayTextDC matching pTextType+pCode. If not found, a dummy instance is returned (only
   *         displaying the code is possible).
   * @throws NestingRuntimeException in case of crash (e.g. missing formatter pool).
   */
  protected DisplayTextDC getDisplayTextByCode(
      final TextType pTextType, 
      final String pCode, 
      final Locale pLocale) 
    throws NestingRuntimeException {
    
    try {
      if (pTextType == null) {
        // A null type is raised as an InitException only so that the shared catch block turns it
        // into a NestingRuntimeException.
        throw new InitException("Text type may not be null");
      }/*fi*/
      
      return BasicDataCarrier.
        localizeDC(getDisplayTextByCodeInternal(pTextType.getId(), pCode, pLocale), pLocale);
    }
    catch (InitException mIE) {
      throw new NestingRuntimeException(
          "Failed to define FormatterPool for DisplayTextDC!", mIE);
    }
    catch (CloneNotSupportedException mCNSE) {
      throw new NestingRuntimeException(
          "Failed to define FormatterPool for DisplayTextDC!", mCNSE);
    }
  }/*EoM*/
  
  
  /**
   * get decoded <code>DisplayTextDC</code> for given <code>pTextType</code>, <code>pCode</code> and <code>pLocale</code>
   * @param  pTextType The text type enum text.
   * @param  pLocale if <code>null</code> the default locale is used.
   * @param  pCode     code to get text for 
   *
   * @return <code>DisplayTextDC</code> if found or created.
   * @exception NestingRuntimeException In case of any fatal display text access errors.
   * 
   * @see #getDisplayTextByCode(TextType, String, Locale) 
   */
  public DisplayTextDC getDPT(
      final TextType pTextType, 
      final String pCode, 
      final Locale pLocale) {
    
    return getDisplayTextByCode(pTextType, pCode, pLocale);
  }/*EoM*/
  
  
  /**
   * return a special DisplayTextDC instance holding all relevant data of the corresponding DisplayTextDC.
   * This special instance is not part of the cached DisplayTextDCs!
   * @param pTextTypeId the requested text type id.
   * @param pTextId the text id (long-id).
   * @param pLocale the locale, maybe <code>null</code> (the default locale is used then).
   * @return a clone of the DisplayTextDC matching pTextTypeId+pTextId. If not found, a dummy instance is returned.
   * @throws CloneNotSupportedException in case of crash cloning the cached instance
   */
  protected DisplayTextDC getDisplayTextByTextIdInternal(
      final Long pTextTypeId, 
      final Long pTextId, 
      Locale pLocale)
    throws CloneNotSupportedException {
    
    DisplayTextDC res = null;
    pLocale = LocaleTool.getFilteredLocale(pLocale);
    String mLanguage = pLocale == null ? "null" : pLocale.getLanguage();

    if (pTextId != null) {
      
      TextTypeDC t = getDisplayTextType(pTextTypeId);
      if (t != null && t.getIsUntranslated()) {
        mLanguage = Locale.ENGLISH.getLanguage();
      }/*fi - untranslated text type*/
      
      res = (DisplayTextDC)(pTextTypeId == null ?  
          null : cDispTextTable.get(
            "ID_" + pTextTypeId + "_" + pTextId + "_" + mLanguage));
      
      if (res == null) {

        logMessageOnce(
            2, 0, this, null, null, 
            "DisplayTextDC missing for textId: " + pTextId 
            + ", textType: " + pTextTypeId
            + ", language: " + mLanguage
            + (cTraceUnknownCodeOrId ? ", dump see dbg0!" : "!"));

        if (cTraceUnknownCodeOrId) {
        logMessageOnce(
            dbg0, 
            0, this, null, null, 
            "", "DisplayTextDC missing for textId: " + pTextId 
            + ", textType: " + pTextTypeId
            + ", language: " + mLanguage + ": ", 
            com.jalnenor.ecim.foundation.basic.Dbg.get()
                .getExtendedMessage(new Exception("")));
        }/*fi*/
      }/*fi - found*/
    }/*fi - must lookup*/

    // When no text is found, the placeholder keeps the text id instead of the code. This is the
    // only difference from the lookup by code.
    res = res != null ? 
        (DisplayTextDC)res.clone() :
        new DisplayTextDC(pTextId, pTextTypeId, mLanguage, null, null, null, null, Boolean.FALSE);
    return res;
  }/*EoM*/
  
  
  /**
   * get the localized DisplayTextDC for a text type and text id.
   * 
   * @see #getDisplayTextByTextIdInternal(Long, Long, Locale)
   */
  protected DisplayTextDC getDisplayTextByTextId(
      final TextType pTextType, 
      final Long pTextId, 
      final Locale pLocale) 
    throws NestingRuntimeException {
    
    try {
      if (pTextType == null) {
        throw new InitException("Text type may not be null");
      }/*fi*/
      
      return BasicDataCarrier.localizeDC(
          getDisplayTextByTextIdInternal(pTextType.getId(), pTextId, pLocale), pLocale);
    }
    catch (InitException mIE) {
      throw new NestingRuntimeException(
          "Failed to define FormatterPool for DisplayTextDC!", mIE);
    }
    catch (CloneNotSupportedException mCNSE) {
      throw new NestingRuntimeException(
          "Failed to define FormatterPool for DisplayTextDC!", mCNSE);
    }
  }/*EoM*/


  /**
   * get decoded <code>DisplayTextDC</code> for given <code>pTextType</code>, <code>pTextId</code> and <code>pLocale</code>
   *
   * @param  pTextType The text type enum text.
   * @param  pLocale if <code>null</code> the default locale is used.
   * @param  pTextId     text id to get text for.
   *
   * @return <code>DisplayTextDC</code> if found or created.
   * @exception NestingRuntimeException In case of any fatal display text access errors.
   *
   * @see #getDisplayTextByTextId(TextType, Long, Locale) 
   */
  public DisplayTextDC getDPT(
      final TextType pTextType, 
      final Long pTextId, 
      final Locale pLocale) {
    
    return getDisplayTextByTextId(pTextType, pTextId, pLocale);
  }/*EoM*/

  
  /**
   * Get id of a text type.
   * 
   * @param pDisplayTextType - Character string of TextType to look for.
   * @return Long - useful Id of TextType. null if TextType not found.
   */
  public Long getDisplayTextTypeId(
      final String pDisplayTextType) {
    
    // A null name is looked up as "", so it returns null unless a text type has an empty name.
    return cDispTextTypeIDByName.get(
        StringTool.nullToEmpty(pDisplayTextType));
  }/*EoM*/
  
  
  /**
   * 
   * @param pTextTypeId
   * @return the TextType (if any) registered for the id.
   */
  public TextType getDisplayTextEnumType(
      final Long pTextTypeId) {
    
    return pTextTypeId == null ? null : FDT_TextType.getById(pTextTypeId);  
  }/*EoM*/

  
  /**
   * Get TextTypeDC from internal Hashtable.
   * 
   * @param pDisplayTextType the concerned text type.
   * @return the DisplayTextType info or <code>null</code>
   *         if pDisplayTextType is <code>null</code>.
   */
  public TextTypeDC getDisplayTextType(
      final TextType pDisplayTextType) {
   
    return pDisplayTextType == null ? null : getDisplayTextType(pDisplayTextType.getId());
  }/*EoM*/
  
  
  /**
   * Get TextTypeDC from internal Hashtable.
   * @param pDisplayTextTypeId TextTypeDC Object-ID.
   * @return TextTypeDC Object.
   */
  public TextTypeDC getDisplayTextType(
      final Long pDisplayTextTypeId) {
    
    if (pDisplayTextTypeId == null) {
      return null;
    }/*fi*/
    
    TextTypeDC result = cDispTextTypeByID.get(pDisplayTextTypeId);
    
    // Each access to a deprecated type logs its caller's stack trace once. This is why the methods
    // below route their lookups through here.
    if (result != null && result.getIsDeprecated()) {
      Dbg.get().dbgLogMessageOnce(
          3, 0, this, null, null,
          "Access to deprecated ",
          "TextTypeId=" + pDisplayTextTypeId + "\n" +
              com.jalnenor.ecim.foundation.basic.Dbg.get().getFilteredStacktrace(),
      "");
    }/*fi*/
    
    return result;
  }/*EoM*/


  /**
   * Get all TextTypeDC objects which are child of a display text type.
   * 
   * @param pDisplayTextTypeParent The parent type for which all children should
   *          be established.
   * @return an ArrayList of TextTypeDCs, <code>null</code> if pDisplayTextTypeParent is <code>null</code>.
   */
  public ArrayList<TextTypeDC> getDisplayTextTypesByParent(
      final TextType pDisplayTextTypeParent) {
    
    return pDisplayTextTypeParent == null ?
        null : getDisplayTextTypesByParent(pDisplayTextTypeParent.getId());
  }/*EoM*/

  
  /**
   * Get all TextTypeDC objects which are child of a display text type.
   * 
   * @param pDisplayTextTypeParentId null means get ALL root-types, else
   *          the ID of the parent display type id
   * @return an ArrayList of TextTypeDCs.
   */
  public ArrayList<TextTypeDC> getDisplayTextTypesByParent(
      final Long pDisplayTextTypeParentId) {
    
    // The return value is ignored. The call is made only for the deprecation log on the parent
    // type.
    getDisplayTextType(pDisplayTextTypeParentId); //log usage on demand
    
    ArrayList<TextTypeDC> res = new ArrayList<TextTypeDC>(10);
    TextTypeDC mTTDC = null;
    
    for (int i=0; i<cDisplayTextTypes.size(); i++ ) {
      mTTDC = (TextTypeDC)cDisplayTextTypes.get(i);
      // A null parent id selects the root types, meaning those whose parent is null.
      if ((pDisplayTextTypeParentId == null && 
          mTTDC.getParentTextTypeID() == null) ||
          (pDisplayTextTypeParentId != null &&
           pDisplayTextTypeParentId.equals(mTTDC.getParentTextTypeID()))) {
        // Each child is fetched through getDisplayTextType so that deprecated children are also
        // logged.
        res.add(getDisplayTextType(mTTDC.getTextTypeID()));
      }/*fi*/
    }/*rof*/

    return res;
  }/*EoM*/
  
  
  /**
   * returns a shallow copy of the list of all existing text types.
   */
  public ArrayList<TextTypeDC> getAllDisplayTextTypes() {
    return (ArrayList<TextTypeDC>)cDisplayTextTypes.clone();
  }/*EoM*/
  
  
  /**
   * Get all occuring language ids for display texts. These are not filtered.
   * 
   * @return Returns a String[] containing all ISO-language-codes for which at
   *         least one DisplayText is declared. If no DisplayText were read from
   *         db, an empty array is returned.
   */
  public String[] getAllOccuringLanguageCodes() {
    // The set contains languages from every loaded text, active or inactive, and the order is
    // unspecified.
    return cDispTextLoadedLangCodes.
      toArray(new String[cDispTextLoadedLangCodes.size()]);
  }/*EoM*/


  /**
   * Check if language is already translated.
   * @param pLoc Language to check.
   * @return Returns <b>true</b>, if translated.
   */
  public boolean isLanguageTranslated(final Locale pLoc) {

    // This throws a NullPointerException when pLoc is null.
    return cTranlatedActiveLanguages.contains(pLoc.getLanguage());
  }/*EoM*/

  
  /**
   * Get list of configured limited locales (entries with country or with country wildcard).
   * @return Array of locales.
   */
  public Locale[] getLimitedLocales() {

    String[] mLocs = cLimitedLocalesSet != null ? 
        cLimitedLocalesSet.toArray(new String[cLimitedLocalesSet.size()]) :
          new String[0];
    ArrayList<Locale> res = new ArrayList<Locale>(10);
    
    for (int i=0; i<mLocs.length; i++) {
      // Entries longer than two characters are the "ll_CC" and "ll*" forms. The wildcard is
      // stripped, so "de*" is returned as the language-only locale "de". The logic assumes
      // two-letter language codes.
      if (mLocs[i].length() > 2) {
        if (mLocs[i].endsWith("*")) {
          mLocs[i] = mLocs[i].substring(0, mLocs[i].length() - 1);
        }/*fi*/
        
        res.add(LocaleTool.getLocaleFromString(mLocs[i]));
      }/*fi*/
    }/*rof*/
    
    return res.toArray(new Locale[res.size()]);
  }/*EoM*/

  
  /**
   * Get list of allowed languages.
   * @return Array of locales.
   */
  public Locale[] getLimitedLocaleLanguages() {

    String[] mLocs = cLimitedLocalesSet != null ? 
        cLimitedLocalesSet.toArray(new String[cLimitedLocalesSet.size()]) :
          new String[0];
    ArrayList<Locale> res = new ArrayList<Locale>(10);
    
    for (int i=0; i<mLocs.length; i++) {
      // Only the plain two-letter language entries are taken here.
      if (mLocs[i].length() == 2) {
        res.add(LocaleTool.getLocaleFromString(mLocs[i]));
      }/*fi*/
    }/*rof*/
    
    return res.toArray(new Locale[res.size()]);
  }/*EoM*/


  /**
   * Check is language is translated and allowed by configuration.
   * @param pLoc Locale to get asked for.
   * @return Returns <b>true</b>, if allowed.
   */
  public boolean isLanguageAllowedForTranslation(final Locale pLoc) {

    // This checks only the language key, which every configured entry adds. "de_DE" is therefore
    // enough to allow "de".
    return isLanguageTranslated(pLoc) &&
        (cLimitedLocalesSet == null || 
            cLimitedLocalesSet.contains(pLoc.getLanguage()));
  }/*EoM*/


  /**
   * Get list of active countries for language, without limitation.
   * @param pLocale Listing locale.
   * @param pLanguageCode Language to check for.
   * @return Returns list of countries.
   */
  public ArrayList<DisplayTextDC> getAllLocaleCountriesForLanguage(
      final Locale pLocale, 
      final String pLanguageCode) {

    // This has the same body as getAnyLocaleCountriesForLanguage: active countries, with no
    // limitation applied.
    return getLocaleCountriesForLanguage(
        pLanguageCode, 
        getActive(FDT_TextType.FDT_COUNTRY, false, pLocale), 
        false);
  }/*EoM*/

  
  /**
   * get any country which match pLanguageCode
   * @param pLocale Listing locale.
   * @param pLanguageCode Language to check for.
   * @return Returns list of countries.
   */
  public ArrayList<DisplayTextDC> getAnyLocaleCountriesForLanguage(
      final Locale pLocale, 
      final String pLanguageCode) {

    return getLocaleCountriesForLanguage(
        pLanguageCode,
        getActive(FDT_TextType.FDT_COUNTRY, false, pLocale),
        false);
  }/*EoM*/

  
  /**
   * get the limited active languages combined with their allowed countries
   * @param pLocale Listing locale.
   * @param pCountryShort if <code>true</code>, only the country key, no description is built
   * @param pHideSingleLanguageCountries hide the country, if just one country exists for a language
   * @return Returns list of countries.
   */ 
  public ArrayList<DisplayTextDC> getLimitedLanguageCountries(
      final Locale pLocale,
      final boolean pCountryShort,
      final boolean pHideSingleLanguageCountries) {
  
    return getLanguageCountries(
        pLocale, pLocale, false, true, 
        pCountryShort, pHideSingleLanguageCountries);
  }/*EoM*/

  
  /**
   * get all countries for language combined with locale info
   * @param pLocale Listing locale.
   * @param pCountryShort if <code>true</code>, only the country key, no description is built
   * @param pHideSingleLanguageCountries hide the country, if just one country exists for a language
   * @return Returns list of countries.
   */ 
  public ArrayList<DisplayTextDC> getAllLanguageCountries(
      final Locale pLocale,
      final boolean pCountryShort,
      final boolean pHideSingleLanguageCountries) {
  
    return getLanguageCountries(
        pLocale, pLocale, false, false, 
        pCountryShort, pHideSingleLanguageCountries);
  }/*EoM*/

  
  /**
   * get any countries for language combined with locale info, including inactive entries
   * @param pLocale Listing locale.
   * @param pCountryShort if <code>true</code>, only the country key, no description is built
   * @param pHideSingleLanguageCountries hide the country, if just one country exists for a language
   * @return Returns list of countries.
   */
  public ArrayList<DisplayTextDC> getAnyLanguageCountries(
      final Locale pLocale,
      final boolean pCountryShort,
      final boolean pHideSingleLanguageCountries) {
    
    return getLanguageCountries(
        pLocale, pLocale, true, false, 
        pCountryShort, pHideSingleLanguageCountries);
  }/*EoM*/

  
  /**
   * Get list of countries just available for language.
   * @param pLocale Listing locale.
   * @param pLanguageCode Language to check for.
   * @return Returns list of countries.
   */
  public ArrayList<DisplayTextDC> getLimitedLocaleCountriesForLanguage(
      final Locale pLocale, 
      final String pLanguageCode) {

    return getLocaleCountriesForLanguage(
        pLanguageCode, 
        getActive(FDT_TextType.FDT_COUNTRY, false, pLocale), 
        true);
  }/*EoM*/
  
  
  /**
   * Check if country is translated, allowed for application and available for language.
   * @param pLocale Listing locale.
   * @param pLanguageCode Language
   * @param pCountryCode Country to check for.
   * @return Returns <b>true</b>, if allowed.
   */
  public boolean isCountryAllowedForLanguage(
      final Locale pLocale,
      String pLanguageCode,
      final String pCountryCode) {
    
    pLanguageCode = StringTool.nullToEmpty(pLanguageCode);
    
    // check country for selected language
    ArrayList<DisplayTextDC> pCountryList = getLimitedLocaleCountriesForLanguage(pLocale, pLanguageCode);

    for (int i=0; i<pCountryList.size(); i++) {
      if (pCountryList.get(i).getCode().equals(pCountryCode)) {
        return true;
      }/*fi*/
    }/*rof*/
    
    return false; 
  }/*EoM*/
  
  
  /**
   * Is ISO-locale allowed for application?
   * @param pLoc Currently selected locale.
   * @return Returns <b>true</b> if allowed.
   */
  public boolean isLocalAllowedForTranslation(final Locale pLoc) {
    
    // An exact "ll_CC" entry or the wildcard "ll*" allows the locale. A language-only
    // configuration such as "de" allows every country through "de*". A locale with an empty
    // country tests "de_", which never matches.
    return isLanguageTranslated(pLoc) && (cLimitedLocalesSet == null || 
            cLimitedLocalesSet.contains(pLoc.getLanguage() + "_" + pLoc.getCountry()) ||
            cLimitedLocalesSet.contains(pLoc.getLanguage() + "*"));   //"*" = wildcard for any country code for this language
  }/*EoM*/

  
  /**
   * Get list of Country DCs for specific language.
   * @param pLanguageCode - ISO language code.
   * @param pCountries Filtered Country list for language.
   * @param pLimited If list should just contain allowed countries or all countries for application.
   * @return Returns list of Country DCs.
   */
  private ArrayList<DisplayTextDC> getLocaleCountriesForLanguage(
      final String pLanguageCode, 
      final ArrayList<DisplayTextDC> pCountries, 
      final boolean pLimited) {
    
    ArrayList<DisplayTextDC> mRes = new ArrayList<DisplayTextDC>(10);
    Locale[] mLocales = Locale.getAvailableLocales();
    Hashtable<String, Boolean> mLangCountry = new Hashtable<String, Boolean>(10, 1.0f);
    DisplayTextDC mDC = null;
    
    // A country qualifies only when the JVM offers a locale for that language and country. A null
    // language code or a null country list gives an empty result.
    if (pLanguageCode != null && pCountries != null) {
      
      //get the country (codes) which are supported by the system JVM for the language
      for (int i=0; i<mLocales.length; i++) {
        if (pLanguageCode.equals(mLocales[i].getLanguage()) && 
            StringTool.emptyToNull(mLocales[i].getCountry()) != null) {
          mLangCountry.put(mLocales[i].getCountry(), Boolean.TRUE);
        }/*fi - correct language and not just the language*/
      }/*rof*/
      
      //check all provided countries for filters
      for (int i=0; i<pCountries.size(); i++) {
        mDC = (DisplayTextDC)pCountries.get(i);
        if (mLangCountry.get(StringTool.nullToEmpty(mDC.getCode())) != null) {
          if (!pLimited || isLocalAllowedForTranslation(new Locale(pLanguageCode, mDC.getCode()))) {
            mRes.add(mDC);
          }/*fi*/
        }/*fi*/
      }/*rof*/
    }/*fi*/
    
    return mRes;
  }/*EoM*/


  /**
   * Get description of locale (language + country).
   * @param pDescLocale Locale to describe.
   * @param pLocale Locale used for descriptions.
   * @param pCountryShort Short country code isntead of description.
   * @return String to display.
   */
  public String getLocaleDescription(
      final Locale pDescLocale, 
      final Locale pLocale, 
      final boolean pCountryShort) {
  
    DisplayTextDC mLocaleLanguage = getDPT(FDT_TextType.FDT_LANGUAGE, pDescLocale.
        getLanguage(), pLocale);
    DisplayTextDC mLocaleCountry = pDescLocale.getCountry().length() > 0 ? 
            getDPT(FDT_TextType.FDT_COUNTRY, pDescLocale.getCountry(), pLocale) :
            new DisplayTextDC();

    // When there is no language text, the raw codes are used, for example "de (DE)". Otherwise the
    // country text falls back to the country code, and the country part is left out entirely for a
    // language-only locale.
    return mLocaleLanguage.getText() == null ? 
        pDescLocale.getLanguage() + 
          StringTool.embed(pDescLocale.getCountry(), " (", ")") :
        mLocaleLanguage.getText() + StringTool.embed(pCountryShort ?
            mLocaleCountry.getCode() :
            StringTool.nvl(mLocaleCountry.getText(), 
              mLocaleCountry.getCode()), " (", ")");
  }/*EoM*/


  /**
   * Get description of locale (language + country).
   * @param pDescLocale Locale to describe.
   * @param pLocale Locale used for descriptions.
   * @return String to display.
   */
  public String getLocaleDescription(
      final Locale pDescLocale, 
      final Locale pLocale) {
  
    return getLocaleDescription(pDescLocale, pLocale, false);
  }/*EoM*/

  
  /**
   * Method is package-private for test reasons. Do not use.
   * @param pKey the key
   * @return cDispTextTypeLists(pKey), if there.
   */
  ArrayList<DisplayTextDC> getListByKeyInternal(
      final String pKey) {
    
    return cDispTextTypeLists.get(pKey);
  }/*EoM*/

  
  /**
   * deliver an overview of the existing data
   * @return String- and dataoverview of complete data incl. stats.
   */
  @Override
  public String toString() {

    StringBuffer sb = new StringBuffer(20000);

    try { //silently send dump text
      Locale mLocDe = Locale.GERMANY;
      Locale mLocUS = Locale.US;
      
      // The dump reads from the default singleton returned by getN(), not from this instance, so
      // for an object-server instance it shows the default data.
      ArrayList<TextTypeDC> tt = getN().getAllDisplayTextTypes();
      ArrayList<DisplayTextDC> ln = getN().getActive(FDT_TextType.FDT_LANGUAGE, false, mLocDe);
      ArrayList<DisplayTextDC> lo = 
            getN().getLanguageCountries(mLocDe, null, false, true, false, true);
      ArrayList<DisplayTextDC> lx = 
            getN().getLanguageCountries(mLocDe, null, false, false, false, true);
      DisplayTextDC ldc = null;
      TextTypeDC tdc = null;
      ArrayList<Locale> mLL = new ArrayList<Locale>(ln.size());
      Locale[] mLocs = null;
      Locale mLoc = null;
      boolean mIsAc = false;
      
      sb.append("Languages:\n==========\n");
      for (int i = 0; i < ln.size(); i++ ) {
        ldc = (DisplayTextDC)ln.get(i);
        mLoc = new Locale(ldc.getCode(), "");
        mIsAc = isLanguageAllowedForTranslation(mLoc);
        sb.append(
            (i == 0 ? "" : ", ") + (
                (mIsAc ?  ldc.getCode() : "(" + ldc.getCode() + ")")));
        if (mIsAc) {
          mLL.add(mLoc);
        }/*fi*/
      }/*rof*/
      sb.append("\n\n\nall system supported Locales:\n=============================\n");
      sb.append(LocaleTool.SYS_SUPP_LOCALES == null? "n/a" :
        StringTool.list(
            Sorter.quickSort(
                StringTool.toStringArr(LocaleTool.SYS_SUPP_LOCALES), 1)
            , ", ", false));
      mLocs = mLL.toArray(new Locale[mLL.size()]);
      
      sb.append("\n\n\nlimited Locales:\n================\n");
      for (int i = 0; i < lo.size(); i++ ) {
        ldc = (DisplayTextDC)lo.get(i);
        sb.append((i == 0 ? "" : ", ") + ldc.getCode());
      }/*rof*/
      sb.append("\n");
      for (int i = 0; i < lo.size(); i++ ) {
        ldc = (DisplayTextDC)lo.get(i);
        sb.append((i == 0 ? "" : ", ") + ldc.getText());
      }/*rof*/

      sb.append("\n\n\nunlimited Locales:\n==================\n");
      for (int i = 0; i < lx.size(); i++ ) {
        ldc = (DisplayTextDC)lx.get(i);
        sb.append((i == 0 ? "" : ", ") + ldc.getCode());
      }/*rof*/
      
      sb.append("\n\n\nTextTypes:\n==========\n" +
      		      "\nTypeId:\tparent:\tparcnt:\tsegcnt:\tclacnt:\t#en(any):\t#en(awd):");
      // There is one column per allowed language, marked with that language's active state as read
      // through the US locale.
      for (int i=0; i<mLocs.length; i++) {
        Boolean isAct = getDPT(FDT_TextType.FDT_LANGUAGE, 
        		mLocs[i].getLanguage(), Locale.US).getIsActive();
        sb.append(
            "\t#"+mLocs[i].getLanguage()+"(" + 
            (isAct == null ? "n/a" : isAct.booleanValue() ? "act" : "ina") +"):");
      }/*rof*/
      sb.append("\tOwner:\tMgByAp:\tFulDis:\tTextType (based on):\n--------------------------------------------------------------------------------------------------------------------------------" +
          StringTool.repeat("-", mLocs.length * 16) + "\n");
      for (int i=0; i<tt.size(); i++) {
        tdc = (TextTypeDC)tt.get(i);
        ArrayList<DisplayTextDC> mAnyUS = 
          getN().
            getDisplayTextList(
                  tdc.getTextTypeID(), mLocUS, null, null, 
                  null, null, null, false, false);
        ArrayList<DisplayTextDC> mAwdUS = 
          getN().
            getDisplayTextList(
                  tdc.getTextTypeID(), mLocUS, null, null, 
                  null, null, null, true, true);
        int mParentCnt = DisplayTextDC.getDCHashMap(mAnyUS, "ParentTextID").size();
        int mSegmCnt = DisplayTextDC.getDCHashMap(mAnyUS, "SegmentID").size();
        int mAppClCnt = DisplayTextDC.getDCHashMap(mAnyUS, "AppClassification").size();
        sb.append("\n" + tdc.getTextTypeID() + 
            (tdc.getIsUntranslated().booleanValue() ? " ut" : "") + "\t" + 
            tdc.getParentTextTypeIDToString() + "\t" + 
            mParentCnt + "\t" + //parent
            mSegmCnt + "\t" + //segm
            mAppClCnt + "\t" + //appcl
            mAnyUS.size() + "\t\t" + //anyUS
            mAwdUS.size() + "\t\t");//awdUS
        
        //now for any locale
        for (int j=0; j<mLocs.length; j++) {
          sb.append(
              getN().
                getDisplayTextList(
                  tdc.getTextTypeID(), mLocs[j], null, null, 
                  null, null, null, true, false).size() + "\t\t");
        }/*rof*/
        sb.append(
            tdc.getOwnerToString() + "\t" +
            tdc.getIsManagedByAppl() + "\t" +
            tdc.getIsFullyDistributed() + "\t" +
            tdc.getTextType() +
            StringTool.embed(tdc.getBasedOnStandard(), " (", ")") +
            (tdc.getIsDeprecated().booleanValue() ? " (@deprecated)" : "")
            );

      }/*rof*/
      
      sb.append(
          "\n\n\ntrace unknown codes/ids = " + cTraceUnknownCodeOrId + 
          "\t\t(<stage>.CMN.translations.displaytext.unknown.trace=...)");
      sb.append("\n\n");
    }
    catch (Exception e) {
      // The exception is created only to record the cause and is never thrown. The failure is
      // appended to the dump text instead.
      new NestingException("Failed to dump DisplayTextType-List!", e);
      sb.append(
          "\n\n *** failed to build DisplaytextList - " + e.getClass().getName() + 
          ": " + e.getMessage() + "\n");
    }
    return sb.toString();
  }/*EoM*/
  
  
  /**
   * whether missing codes/ids are additionally traced with a stack dump (config displaytext.unknown.trace).
   */
  private boolean cTraceUnknownCodeOrId = false;
    
  /**
   * DisplayTextType Hashtable. TexttypeIds are mapped to the corresponding
   * TextTypeDC.
   */
  private HashMap<Long, TextTypeDC> cDispTextTypeByID = new HashMap<Long, TextTypeDC>(1);
  
  
  /**
   * list of all known text types
   */
  private ArrayList<TextTypeDC> cDisplayTextTypes = new ArrayList<TextTypeDC>(1);
  
  
  /**
   * DisplayTextType-Name to DisplayTextTypeID Map. Useful to get IDs from name.
   */
  private HashMap<String, Long> cDispTextTypeIDByName = new HashMap<String, Long>(1);
  
  
  /**
   * LanguageCodes List of all lang codes in db (key type in cDispTextTable)
   */
  private java.util.HashSet<String> cDispTextLoadedLangCodes = new java.util.HashSet<String>(1);

  
  /**
   * Languages with translations.
   */
  private HashSet<String> cTranlatedActiveLanguages = new HashSet<String>(1);

  
  /**
   * Limited locales set. If null, no limitation defined. Entries are LanguageCode, LanguageCode_CountryCode
   * or LanguageCode* (any country).
   */
  private HashSet<String> cLimitedLocalesSet = null;
  
  
  /**
   * Hashed displaytexts lists based on key. Key may be ...
   * 1. text type+language -> list of all entries
   * 2. text type+language+segment -> list of entries with segment
   * each also with prefix "A_" -> list of active entries only
   */  
  private Hashtable<String, ArrayList<DisplayTextDC>> cDispTextTypeLists = 
    new Hashtable<String, ArrayList<DisplayTextDC>>(1); 
  
  /**
   * DisplayText Hashtable. Key is ID_<TEXTTYPE>_<TEXTID>_<LANGUAGE> or CODE_<TEXTTYPE>_<CODE>_<LANGUAGE>. 
   */
  private Hashtable<String, DisplayTextDC> cDispTextTable = 
    new Hashtable<String, DisplayTextDC>(1);
}/*EoC*/
