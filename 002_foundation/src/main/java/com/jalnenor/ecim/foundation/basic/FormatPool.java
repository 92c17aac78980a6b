/*
 * Keeps one set of formatters for each locale and optional spec string, and converts domain values
 * to display text and back: prices, quantities, ids, order and invoice numbers, dates, hours and
 * weekdays. Pools are fetched through getFormatterPool. It first sends the requested locale
 * through mapLocale on the pool for FLASH_LOCALE with empty spec, then reuses or builds the
 * singleton whose id is 'FOP:' plus locale plus ':' plus spec. init reads the configuration
 * subtree, builds the fixed date, time and number formatters and registers them in
 * cGeneralFormatters; further number, date and object formatters are added there lazily on first
 * use. All formatting and parsing with the shared, stateful java.text formatters runs through
 * synchronized helpers that lock the pool instance.
 */
package com.jalnenor.ecim.foundation.basic;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Format;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;

//--------------------------------------------------------------------------------------------------
public class FormatPool extends Singleton implements FormatConfig
{
   /**
    * Locale this pool was built for, parsed from the id in init; equals compares pools by this
    * alone, so two pools of one locale with different specs are equal.
    */
   protected Locale cLocale;
   /**
    * Locale symbols, possibly with decimal and grouping separators replaced from configuration;
    * every DecimalFormat of this pool is built with it, so init sets it up before any number
    * formatter.
    */
   protected DecimalFormatSymbols cDecFormSym = null;
   
   /**
    * Built-in patterns per log type, used by getDecimalFormatter and getIdPrefix when no
    * '<type>Format' property is configured; the 'Id' entry is the text prefix '#', not a number
    * pattern.
    */
   protected Hashtable<String, String> cDefaultFormatStrings = new Hashtable<String, String>(10, 1.0f);

   /**
    * Cache of locale mapping results for mapLocale, keyed by spec, 'country@spec', 'locale@spec'
    * and 'language@spec'. Boolean.FALSE records that no mapping is configured, since a Hashtable
    * cannot hold null values. It is only created for the FLASH_LOCALE pool with empty spec, the
    * only pool on which mapLocale runs.
    */
   protected Hashtable<String, Object> cFixLocHash;
   /**
    * Locales that verifyJVMKnownLocale accepts: LocaleTool.SYS_SUPP_LOCALES plus FLASH_LOCALE;
    * created together with cFixLocHash.
    */
   protected HashSet<Locale> cCheckLocHash;
   
   /**
    * Display formatters built in init from a configured pattern when present, otherwise from the
    * locale's SHORT style; all of them are set non-lenient.
    */
   protected DateFormat cDateFormatter;
   protected DateFormat cTimestampFormatter;
   protected DateFormat cTimestampShortFormatter;
   protected DateFormat cHourFormatter;
   protected DateFormat cWeekDayFormatter;
   
   /**
    * Fallback parsers for parseDecimal, tried after the log type's own formatter fails: first
    * without grouping, then with grouping, both with up to twelve fraction digits.
    */
   protected DecimalFormat cDecParserNoGrp;
   protected DecimalFormat cDecParserWithGrp;
   /**
    * Fixed parsers on the constant patterns below, registered under names ending in '$' so
    * fallback lists can name them regardless of the configured display patterns.
    */
   protected DateFormat cDateParserStdFormat;
   protected DateFormat cDateTSParserStdFormat;
   protected DateFormat cDateTSsParserStdFormat;
   
   /**
    * Configured hour pattern, or '' when the locale's SHORT time style is used; shown by toString.
    */
   protected String cHourFormatString;
   /**
    * Weekday pattern, 'EEEE' unless 'DayOfWeek' is configured for the locale.
    */
   String cWeekString = null;
   /**
    * Pattern texts reported by toString and by the get...FormatString accessors.
    */
   protected String cDateFormatString;
   protected String cTimestampFormatString;
   protected String cShortTimestampFormatString;
   /**
    * Locale that replaces a requested locale whose language the language checker rejects; null
    * keeps the requested locale. Read from configuration only for the root pool.
    */
   protected Locale cInactiveLanguageFallbackLocale = null;
   /**
    * When true, mapLocale drops the country of a locale not found in cCheckLocHash, leaving the
    * language alone.
    */
   protected boolean cFixUnknownJVMCountries = false;
   /**
    * Switches the warning for rejected languages and sets the log level of the message logged when
    * no language checker exists.
    */
   protected boolean cWarnOnUnsupportedLanguages = true;
   /**
    * Configuration subtree 'CMN' / 'FormatterPool' loaded in init; every property lookup of this
    * class reads its keys from it.
    */
   protected Properties cConfigMap = new Properties();

   /**
    * Singleton id under which mapLocale looks for an already created language checker before
    * creating one by reflection.
    */
   public static final String DEF_LANG_ACT_CHECKER_SING = "FB-DTT";
   /**
    * Patterns of the '$' parsers, also reported as the pattern text when no display pattern is
    * configured.
    */
   public static final String DATE_PARSER_STD_FORMAT = "yyyy-MM-dd";
   public static final String SHORT_TIMESTAMP_PARSER_STD_FORMAT = "yyyy-MM-dd HH:mm";
   public static final String TIMESTAMP_PARSER_STD_FORMAT = "yyyy-MM-dd HH:mm:ss";
   
   /**
    * Locale of the root pool. Its pool with empty spec holds the locale mapping state and flags,
    * and it is the one pool getFormatterPool leaves unmapped.
    */
   protected static final Locale FLASH_LOCALE = new Locale("xx", "XX");

   /**
    * Spec part of the id after the locale, used as key prefix 'spec.' in property lookups; '' for
    * plain pools.
    */
   private String cSpec;
   /**
    * Second spec that getProperty tries when a key is missing under cSpec. It is read from
    * 'gainDefaultSetup', where 'default' stands for the unprefixed keys.
    */
   private String cDefSpec;
   /**
    * Registry keyed by a blank plus a log type, e.g. ' Date'. The same key with '.spec' holds the
    * pattern text, and with '^' a suffix that formatDate cuts off. getDecimalFormatter,
    * getIdPrefix, getDateFormatterId and getObjectFormatter fill it on first use and share one key
    * space, so each log type name should serve one kind of entry.
    */
   private final Hashtable<String, Object> cGeneralFormatters = new Hashtable<String, Object>(5, 3.0f);
   
   /**
    * Singleton id of the language checker in use. It is set by lazy detection in mapLocale or by
    * setFormatPoolLanguageActiveChecker, and is null while none is known.
    */
   private String cLangCheckerSingId = null;
   /**
    * Set once detection found no usable checker, so mapLocale does not try again.
    */
   private boolean cLangCheckerDefaultNA = false;
   
   /**
    * Prefix of every pool's singleton id; init rejects ids that do not start with it followed by
    * ':'.
    */
   public static final String ID = "FOP";
   //---------------------------------------------------------------------
   /**
   *  Konstruktor mit Zugriff auf das Singleton Pattern.
   *
   *@param  pId  SingletonID des anzufordernden Objekts
   */
   public FormatPool(String pId) throws InitException
   {
      // The second argument is passed on to Singleton before init runs. Any Exception from init is
      // wrapped into an InitException naming the id, while an Error goes to initFailed unchanged.
      super(pId, true);
      try
      {
         Dbg.get().println(dbg0, this, null, "... initializing (" + pId + ")...");
         init(pId);
         Dbg.get().println(dbg0, this, null, "... success (" + pId + ")...");
         initSucceeded(FormatPool.class);
      }
      catch (Exception mEx)
      {
         initFailed(new InitException("Failed to instanciated FormatterPool for Id: " + pId, mEx));
      }
      catch (Error mErr)
      {
         initFailed(mErr);
      }
   }
   //---------------------------------------------------------------------
   protected void init(String pId)
   {
      // Ids come from getFormatterPool as 'FOP:' + locale + ':' + spec, e.g. 'FOP:de_CH:shop', or
      // 'FOP:de_CH:' when there is no spec.
      if (!pId.startsWith(ID + ":"))
      {
         throw new InitException("Illegal Id, missing spec of Locale: " + pId + "!");   
      }

      // Must come before the first getProperty call below, since every lookup reads this map.
      cConfigMap = ConfigMap.get().getSubCfg("CMN", "FormatterPool");
      // Example: 'FOP:de_CH:shop' leaves 'de_CH:shop' with the colon at index 5, so the locale
      // text is 'de_CH' and cSpec is 'shop'. Both 'FOP:de_CH:' and 'FOP:de_CH' give cSpec ''.
      String mId = pId.substring(ID.length() + 1).trim();
      int i = mId.indexOf(':');
      cLocale = LocaleTool.getLocaleFromString(i == -1 ? mId : mId.substring(0, i).trim());
      cSpec = i == -1 ? "" : mId.substring(i + 1).trim();      
      
      // A locale text that LocaleTool cannot turn into a Locale ends construction here.
      if (cLocale == null)
      {
         throw new InitException("Illegal Id, missing spec of Locale: " + pId + "!");   
      }
      
      Dbg.get().println(dbg0, this, null, "... first props...");
      
      // Read before cDefSpec is set, so only the spec-prefixed key and then the bare key are
      // tried.
      String mDefSpecParm = getProperty(cSpec, "gainDefaultSetup", null, null);
      // 'default' maps to '', which makes the default-spec step use the bare key. Any other value
      // names a spec whose prefixed keys are tried next, and null skips that step.
      cDefSpec = "default".equals(mDefSpecParm) ? "" : mDefSpecParm;
      
      // Only the root pool, FLASH_LOCALE with empty spec, reads the mapping flags and creates the
      // mapping caches, because mapLocale runs only on it.
      if (FLASH_LOCALE.equals(cLocale) && "".equals(cSpec))
      {
         Dbg.get().println(dbg0, this, null, "... init default FP...");
         
         cFixLocHash = new Hashtable<String, Object>(1, 2.0f);
         cCheckLocHash = new HashSet<Locale>(Arrays.asList(LocaleTool.SYS_SUPP_LOCALES));   
         cCheckLocHash.add(FLASH_LOCALE);
         
         // Each flag is read through the pool's own spec chain; a missing property leaves the
         // field's initial value, which is passed as the default.
         cInactiveLanguageFallbackLocale = LocaleTool.getLocaleFromString(getProperty("inactiveLanguageFallbackLocale", null));
         cFixUnknownJVMCountries = BooleanTool.getBoolean(getProperty("fixUnknownJVMCountries", null), cFixUnknownJVMCountries);
         cWarnOnUnsupportedLanguages = BooleanTool.getBoolean(getProperty("warnOnUnsupportedLanguages", null), cWarnOnUnsupportedLanguages);
      }
      
      /**
       * first read specific from property file, null will be returned in each case, if parameter not specified
       */
      String mDFString = null;
      String mTSString = null;
      String mTSSString = null;
      // Symbols are set up before any DecimalFormat below, so configured separators apply to every
      // number formatter of this pool.
      cDecFormSym = new DecimalFormatSymbols(cLocale);
      String myFormSymDec = StringTool.emptyToNull(getPropertyLocSpec("Separator.Decimal", null));
      String myFormSymGrp = StringTool.emptyToNull(getPropertyLocSpec("Separator.Grouping", null));
      
      if (myFormSymDec != null)
      {
         // Only the first character of a configured separator is used, and an empty value counts
         // as unset.
         cDecFormSym.setDecimalSeparator(myFormSymDec.charAt(0));
      }
      
      if (myFormSymGrp != null)
      {
         cDecFormSym.setGroupingSeparator(myFormSymGrp.charAt(0));
      }

      // default format strings
      cDefaultFormatStrings.put("Price", "#,##0.00");
      cDefaultFormatStrings.put("Factor", "#,##0.0000");
      cDefaultFormatStrings.put("ShortFactor", "#,##0.00");
      cDefaultFormatStrings.put("LongFactor", "#,##0.000000");
      cDefaultFormatStrings.put("Quantity", "#,##0.000");
      // 'Numbering' prints whole numbers without grouping. 'Id' is the prefix getIdPrefix returns,
      // so formatId prints 42 as '#42'.
      cDefaultFormatStrings.put("Numbering", "0");
      cDefaultFormatStrings.put("Id", "#");

      Dbg.get().println(dbg0, this, null, "... init date formatters...");
      
      // setParseBigDecimal is not called on these two parsers, so they return Long or Double,
      // which parseDecimal converts.
      cDecParserNoGrp = new DecimalFormat("0.############", cDecFormSym);
      cDecParserWithGrp = new DecimalFormat(",##0.############", cDecFormSym);
      cDateParserStdFormat = new SimpleDateFormat(DATE_PARSER_STD_FORMAT,  cLocale);
      cDateTSParserStdFormat = new SimpleDateFormat(SHORT_TIMESTAMP_PARSER_STD_FORMAT,  cLocale);
      cDateTSsParserStdFormat = new SimpleDateFormat(TIMESTAMP_PARSER_STD_FORMAT,  cLocale);

      // Looked up as 'DateFormat.<lang>.<country>', then 'DateFormat.<lang>', then 'DateFormat',
      // each through the spec chain; null means none of them is set.
      mDFString = getPropertyLocSpec("DateFormat", null);

      if (mDFString != null)
      {
         // store for toString()
         cDateFormatString = mDFString;
         cDateFormatter = new SimpleDateFormat(mDFString, cLocale);
      }
      else
      {
         // store for toString()
         cDateFormatString = DATE_PARSER_STD_FORMAT;
         cDateFormatter = DateFormat.getDateInstance(DateFormat.SHORT, cLocale);
      }
      
      // Each formatter is registered under a blank plus its log type, the key getDateFormatterId
      // returns for these names, so these names are never read from properties. The '$' entries
      // are the fixed parsers usable as fallbacks.
      cGeneralFormatters.put(" Date.spec", StringTool.nullToEmpty(cDateFormatString));
      cGeneralFormatters.put(" Date", cDateFormatter);
      cGeneralFormatters.put(" Date$.spec", StringTool.nullToEmpty(DATE_PARSER_STD_FORMAT));
      cGeneralFormatters.put(" Date$", cDateParserStdFormat);
      
      // try to read timestamp format, fallback to default
      mTSString = getPropertyLocSpec("TimeStampFormat", null);
      if (mTSString != null)
      {
         // store for toString()
         cTimestampFormatString = mTSString; 
         cTimestampFormatter = new SimpleDateFormat(mTSString, cLocale);
      }
      else
      {
         // store for toString()
         cTimestampFormatString = TIMESTAMP_PARSER_STD_FORMAT;
         cTimestampFormatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, cLocale);
      }
      
      cGeneralFormatters.put(" TimeStamp.spec", StringTool.nullToEmpty(cTimestampFormatString));
      cGeneralFormatters.put(" TimeStamp", cTimestampFormatter);
      cGeneralFormatters.put(" TimeStamp$.spec", StringTool.nullToEmpty(TIMESTAMP_PARSER_STD_FORMAT));
      cGeneralFormatters.put(" TimeStamp$", cDateTSParserStdFormat);
      
      // try to read short timestamp format, fallback to timestamp, then defaults

      mTSSString = getPropertyLocSpec("TimeStampShortFormat", mTSString);
      if (mTSSString != null)
      {
         // store for toString()
         cShortTimestampFormatString = mTSSString;
         cTimestampShortFormatter = new SimpleDateFormat(mTSSString, cLocale);
      }
      else
      {
         // store for toString()
         cShortTimestampFormatString = SHORT_TIMESTAMP_PARSER_STD_FORMAT;
         cTimestampShortFormatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, cLocale);
      }
      
      cGeneralFormatters.put(" TimeStampShort.spec", StringTool.nullToEmpty(cShortTimestampFormatString));
      cGeneralFormatters.put(" TimeStampShort", cTimestampShortFormatter);
      cGeneralFormatters.put(" TimeStampShort$.spec", StringTool.nullToEmpty(SHORT_TIMESTAMP_PARSER_STD_FORMAT));
      cGeneralFormatters.put(" TimeStampShort$", cDateTSsParserStdFormat);


      
      // The hour formatter serves formatHour, formatMinute, parseHour and parseMinute.
      cHourFormatString = getPropertyLocSpec("HourFormat", null);

      if (cHourFormatString != null)
      {
         cHourFormatter = new SimpleDateFormat(cHourFormatString, cLocale);
      }
      else
      {
         // store for toString()
         cHourFormatString = "";
         cHourFormatter = DateFormat.getTimeInstance(DateFormat.SHORT, cLocale);
      }

      // The default 'EEEE' gives the full weekday name in the pool's locale.
      cWeekString = getPropertyLocSpec("DayOfWeek", "EEEE");
      cWeekDayFormatter = new SimpleDateFormat(cWeekString, cLocale);
      
      //Setting not lenient quasi means invoking validate
      cDateParserStdFormat.setLenient(false);
      // Every formatter built in init is non-lenient, so an out-of-range field such as month 13 or
      // hour 25 fails with a ParseException instead of rolling over.
      cDateTSParserStdFormat.setLenient(false);
      cDateTSsParserStdFormat.setLenient(false);
      cDateFormatter.setLenient(false);
      cTimestampFormatter.setLenient(false);
      cTimestampShortFormatter.setLenient(false);
      cHourFormatter.setLenient(false);
      cWeekDayFormatter.setLenient(false);
   }
   //---------------------------------------------------------------------
   public boolean equals(Object obj)
   {
      // Only the locale is compared; cLocale is set for any pool whose init got past the locale
      // check.
      return obj != null && (obj instanceof FormatPool) &&
             cLocale.equals(((FormatPool)obj).cLocale);
   }
   //---------------------------------------------------------------------
   public final String getProperty(String pKey, String pDefault)
   {
      // Lookup order for key K with spec S and default spec D: 'S.K', then 'D.K', then 'K', and
      // finally pDefault. An empty S or D makes that step use the bare key instead.
      return getProperty(cSpec, pKey, cDefSpec, pDefault); 
   }
   //---------------------------------------------------------------------
   public final String getPropertyLocSpec(String pKey, String pDefault)
   {
      // Narrows from the most specific key: for locale de_CH and key DateFormat it tries
      // 'DateFormat.de.CH', then 'DateFormat.de', then 'DateFormat' with pDefault. Only the last
      // step gets pDefault, so a default never hides a less specific configured value.
      String mLang = StringTool.trimmedEmptyToNull(cLocale.getLanguage());
      String mCoun = StringTool.trimmedEmptyToNull(cLocale.getCountry());
      String res = null;
      
      if (mLang != null)
      {
         if (mCoun != null)
         {
            res = getProperty(pKey + "." + mLang + "." + mCoun, null); 
         }
         
         if (res == null)
         {
            res = getProperty(pKey + "." + mLang, null);
         }
      }

      return res != null ? res : getProperty(pKey, pDefault); 
   }
   //---------------------------------------------------------------------
   protected final String getProperty(String pSpec, String pKey, String pDefSpec, String pDefault)
   {
      Object pRes = cConfigMap.get(mapPoolSpec(pSpec) + pKey);
      // A present key is returned as its text, with pDefault used when that text is empty, and
      // does not recurse. An absent key recurses with pDefSpec as spec and null as default spec,
      // so at most three lookups run. A null pSpec looks up the bare key once and then returns
      // pDefault.
      String mResult =  
         pRes != null ? StringTool.nvl(StringTool.emptyToNull(pRes.toString()), pDefault) : 
         pSpec == null ? pDefault :
         getProperty(pDefSpec, pKey, null, pDefault);
      
         return mResult;
   }
   //---------------------------------------------------------------------
   @Deprecated
   protected static final String getStProperty(String pSpec, String pKey, String pDefSpec, String pDefault)
   {
      // Reads through the root pool's configuration; mapLocale calls it while running on that same
      // pool.
      return getFormatterPool(FLASH_LOCALE).getProperty(pSpec, pKey, pDefSpec, pDefault);
   }
   //---------------------------------------------------------------------
   protected static final void setConfiguration(Properties pMap)
   { 
   }
   //---------------------------------------------------------------------
   public static FormatPool get() throws InitException
   {
      // The empty locale is not FLASH_LOCALE, so it passes through mapLocale like any requested
      // locale.
      return getFormatterPool(new Locale("", ""));
   }
   //---------------------------------------------------------------------
   public static FormatPool getFormatterPool(Locale pLocale) throws InitException
   {
      return getFormatterPool(null, pLocale);
   }
   //---------------------------------------------------------------------
   public static FormatPool getFormatterPool(String pSpec, Locale pLocale) throws InitException
   {
      if (pLocale == null)
      {
         throw new ObligatoryParameterMissingException("Specified no Locale (null) when trying to access a FormatterPool!");
      }
      
      // A null spec becomes '', so a null and an empty spec share one pool id.
      pSpec = StringTool.nullToEmpty(pSpec);
      
      /* the most default locale without spec is not mapped */
      if (!FLASH_LOCALE.equals(pLocale) || !"".equals(pSpec))
      {
         // The root pool is exempt from mapping. Fetching it runs through this method with
         // FLASH_LOCALE and empty spec, and mapping there would call
         // getFormatterPool(FLASH_LOCALE) again without end.
         pLocale = getFormatterPool(FLASH_LOCALE).mapLocale(pLocale, pSpec);
      }
      
      // The id uses the mapped locale, so different requested locales that map to the same one
      // share a pool. For example, when 'language.default.country.de' is 'CH' and nothing else
      // changes the locale, both de and de_CH end at 'FOP:de_CH:'.
      String pId = ID + ":" + pLocale.toString() + ":" + pSpec;
      FormatPool mFP = (FormatPool) getSingleton(pId);

      // An existing singleton under the id is reused; otherwise a new pool is constructed, and its
      // constructor runs init for that id.
      return mFP != null ? mFP : new FormatPool(pId);
   }
   //---------------------------------------------------------------------
   protected static Locale mapLocaleS(Locale pLocale, String pSpec)
   {
      // Gives subclasses access to the root pool's mapping; a null spec counts as ''.
      return getFormatterPool(FLASH_LOCALE).mapLocale(pLocale, StringTool.nullToEmpty(pSpec));
   }
   //---------------------------------------------------------------------
   private Locale mapLocale(Locale pLocale, String mSpec)
   {
      /* filter as in LocaleTool - is simplified/normalized */
      pLocale = LocaleTool.getFilteredLocale(pLocale);
      
      /* identity replacement, deps on spec (if empty: dep only on Locale) */
      Object mFixLocale = cFixLocHash.get(mSpec);
      // First step: a 'fixLocale' property for the spec replaces every requested locale. The
      // result, or Boolean.FALSE when it is unset, is cached under the bare spec, so the property
      // is read once per spec.
      if (mFixLocale == null)
      {
         String mLoc = getStProperty(mSpec, "fixLocale", null, null);
         mFixLocale = (mLoc == null ? Boolean.FALSE : LocaleTool.getLocaleFromString(mLoc));
         cFixLocHash.put(mSpec, mFixLocale);
      }
      pLocale = mFixLocale instanceof Locale ? (Locale)mFixLocale : pLocale;
      
      /* simple Locale mapping, deps on spec (if empty: dep only on Locale). a mapping for the
       * whole Locale takes precedence over a mapping for the country only
       */
      if (StringTool.emptyToNull(pLocale.getCountry()) != null)
      {
         // Country entries are cached as 'CH@spec' and whole-locale entries as 'de_CH@spec'. With
         // map.locale.CH set to fr_CH and map.locale.de.CH unset, de_CH becomes fr_CH; a
         // configured map.locale.de.CH would win.
         Object mMapCountry = cFixLocHash.get("" + pLocale.getCountry() + "@" + mSpec);
         Object mMapLocale = cFixLocHash.get("" + pLocale.toString() + "@" + mSpec);
          
         // Both entries are read again together when either is missing; the default spec '' makes
         // an absent spec-prefixed key fall back to the bare key.
         if (mMapCountry == null || mMapLocale == null)
         {
            String mCLoc = getProperty(mSpec, "map.locale." + pLocale.getCountry(), "", null);
            String mLLoc =
               getProperty(mSpec, "map.locale." + pLocale.getLanguage() + "." + pLocale.getCountry(), "", null);
            mMapCountry = (mCLoc == null ? Boolean.FALSE : LocaleTool.getLocaleFromString(mCLoc));
            mMapLocale = (mLLoc == null ? Boolean.FALSE : LocaleTool.getLocaleFromString(mLLoc));
            cFixLocHash.put("" + pLocale.getCountry() + "@" + mSpec, mMapCountry);
            cFixLocHash.put("" + pLocale.toString() + "@" + mSpec, mMapLocale);
         }
         pLocale =
            mMapLocale instanceof Locale ? (Locale)mMapLocale :
            mMapCountry instanceof Locale ? (Locale)mMapCountry : pLocale;
      }
      
      //lazy initialize...
      if ((cLangCheckerSingId == null) && !cLangCheckerDefaultNA)
      {
         // Detection runs until it reaches an outcome. A found checker sets cLangCheckerSingId and
         // a failure sets cLangCheckerDefaultNA, and either stops further attempts. An id set
         // earlier through setFormatPoolLanguageActiveChecker skips detection entirely.
         try
         {
            Dbg.get().println(5, this, null, "checking for default LanguageActiveChecker...");
            Class<?> checkerClass = ReflectTool.classForNameRaw("com.jalnenor.ecim.foundation.business.sbcommon.DisplayTextTransformer");
            String did = DEF_LANG_ACT_CHECKER_SING;
            Dbg.get().println(5, this, null, "Trying to access invoked default LanguageActiveChecker with SingletonID: " + did + "...");
            // An instance already registered under the fixed id is preferred; otherwise the
            // class's static no-argument get is invoked reflectively.
            Object res = Singleton.getCurrentSingletonInstance(did);
            if (res == null)
            {
               Dbg.get().println(5, this, null, "Invoking new default LanguageActiveChecker...");
               res = ReflectTool.execStaticMethodVirtually(checkerClass, "get", new Class[]{}, new Object[]{}, false);
            }
            else
            {
               Dbg.get().println(5, this, null, "Default LanguageActiveChecker already invoked.");
            }
            //temporarily store it, if approp
            if (res instanceof FormatPoolLanguageActiveChecker)
            {
               Dbg.get().println(5, this, null, "Default LanguageActiveChecker valid, OK.");
               // Only the id is kept; the instance is fetched again by id on each call below.
               cLangCheckerSingId = did;
            }
            else
            {
               Dbg.get().println(5, this, null, "Default LanguageActiveChecker invalid, not implementing interface, DISABLE!");
               cLangCheckerDefaultNA = true;
            }
         }
         catch (Exception e)
         {
            Dbg.get().println(5, this, null, "Default LanguageActiveChecker activation failed, DISABLE, " + e.getClass().getName() + ": " + e.getMessage());
            // Any exception during detection turns it off for the lifetime of the pool.
            cLangCheckerDefaultNA = true;
         }
      }

      if (cLangCheckerSingId != null)
      {
         // The stored id is resolved on every call; a null result is logged once and leaves the
         // locale unchanged.
         FormatPoolLanguageActiveChecker fplac = (FormatPoolLanguageActiveChecker) Singleton.getSingleton(cLangCheckerSingId);
         if (fplac != null)
         {
            // A rejected language switches to cInactiveLanguageFallbackLocale when one is
            // configured and otherwise keeps the locale. An allowed language with a rejected
            // country loses the country, e.g. de_CH becomes de.
            if (!fplac.isFPLanguageAllowedForTranslation(pLocale))
            {
               // The warning is skipped for the empty language and when
               // cWarnOnUnsupportedLanguages is off.
               if (cWarnOnUnsupportedLanguages && pLocale.getLanguage().length() > 0)
               {
                  logMessageOnce(3, 0, this, null, null, "FormatPool requested for inactive language: " + pLocale.getLanguage() + (cInactiveLanguageFallbackLocale != null ? ", mapping to fallback locale: " + cInactiveLanguageFallbackLocale + "!" : "!"));
                  Dbg.get().println(dbg0, this, null, "FormatPool requested for inactive language: " + pLocale.getLanguage() + (cInactiveLanguageFallbackLocale != null ? ", mapping to fallback locale: " + cInactiveLanguageFallbackLocale + "!" : "!") + Dbg.get().getExtendedMessage(new Exception("")));
               }
               if (cInactiveLanguageFallbackLocale != null)
               {
                  pLocale = cInactiveLanguageFallbackLocale;
               } 
            }
            else if (!fplac.isFPLocalAllowedForTranslation(pLocale))
            {
               pLocale = new Locale(pLocale.getLanguage(), "");
            }
         }
         else
         {
            Dbg.get().dbgLogMessageOnce(3, 0, this, null, null, null,
                  "Specified LanguageActiveChaecker Singleton(Id) does not support the interface!!! No checking on active languages!!!", null); 
         }
      }
      else
      {
         // Without a checker every locale passes this step unchanged.
         Dbg.get().dbgLogMessageOnce(cWarnOnUnsupportedLanguages ? 3 : 5, 0, this, null, null, null,
               "No LanguageActiveChaecker available in this environment!!!  No checking on active languages!!!", null); 
      }
       
      /* try default country, first verifying the found country against the JVM capabilities */
      
      if (StringTool.emptyToNull(pLocale.getCountry()) != null && !verifyJVMKnownLocale(pLocale))
      {
         /* if active, retry here verifying with default for language only */
         if (cFixUnknownJVMCountries)
         {
            // Only with fixUnknownJVMCountries set does a locale missing from cCheckLocHash lose
            // its country. Otherwise it is kept, and verifyJVMKnownLocale has only logged it.
            pLocale = new Locale(pLocale.getLanguage(), "");
         }
      }
      
      /* fix default country for language, deps on spec (if empty: dep only on Locale) */
      if (StringTool.emptyToNull(pLocale.getCountry()) == null)
      {
         // Last step for locales without a country: 'language.default.country.<lang>' supplies
         // one, e.g. 'de' with value 'CH' yields de_CH. The result, or Boolean.FALSE, is cached
         // under 'de@spec'.
         mFixLocale = cFixLocHash.get("" + pLocale.getLanguage() + "@" + mSpec);
         if (mFixLocale == null)
         {
            String mCountr = getProperty(mSpec, "language.default.country." + pLocale.getLanguage(), "", null);
            mFixLocale = (mCountr == null ? Boolean.FALSE : new Locale(pLocale.getLanguage(), mCountr));
            cFixLocHash.put("" + pLocale.getLanguage() + "@" + mSpec, mFixLocale);
         }
         pLocale = mFixLocale instanceof Locale ? (Locale)mFixLocale : pLocale;
         
         // This check only logs; an unknown locale at this point is still returned.
         verifyJVMKnownLocale(pLocale);
      }
      
      return pLocale;
   }
   //---------------------------------------------------------------------
   protected boolean verifyJVMKnownLocale(Locale pLocale)
   {
      // Membership uses Locale equality, so a locale with a variant differs from the same locale
      // without it; a miss is logged through logMessageOnce.
      if (!cCheckLocHash.contains(pLocale))
      {
         logMessageOnce(2, 0, this, null, null, "Special Locale detected not supported by JVM: " + pLocale + ", trace see DBG0!");
         logMessageOnce(dbg0, 0, this, null, null, "", "Special Locale detected not supported by JVM: " + pLocale + "\n",  Dbg.get().getExtendedMessage(new Exception("")));
         return false;
      }
      return true;
   }
   //---------------------------------------------------------------------
   protected static String mapPoolSpec(String pSpec)
   {
      // For example, 'shop' gives 'shop.', and null or '' gives '', which makes the lookup use the
      // bare key.
      return StringTool.emptyToNull(pSpec) != null ? pSpec + "." : "";   
   }
   //---------------------------------------------------------------------
   public int hashCode()
   {
      return super.hashCode();
   }
   //---------------------------------------------------------------------
   private DateFormat getDateFormatter()
   {
      return cDateFormatter;
   }
   //---------------------------------------------------------------------
   private DateFormat getWeekDayFormatter()
   {
      return cWeekDayFormatter;
   }
   
   //---------------------------------------------------------------------
   private DateFormat getHourFormatter()
   {
      return cHourFormatter;
   }
   //---------------------------------------------------------------------
   private DateFormat getTimestampFormatter()
   {
      return cTimestampFormatter;
   }
   //---------------------------------------------------------------------
   private DateFormat getShortTimestampFormatter()
   {
      return cTimestampShortFormatter;
   }
   //---------------------------------------------------------------------
   public String getDateFormatterFormatString()
   {
      getDateFormatter();
      return cDateFormatString;
   }
   //---------------------------------------------------------------------
   public String getTimestampFormatterFormatString()
   {
      getTimestampFormatter();
      return cTimestampFormatString;
   }
   //---------------------------------------------------------------------
   public String getShortTimestampFormatterFormatString()
   {
      getShortTimestampFormatter();
      return cShortTimestampFormatString;
   }
   //---------------------------------------------------------------------
   public String formatBoolean(Boolean pBoolean)
   {
      // Booleans are shown as '1' and '0', the forms parseBoolean accepts; null becomes ''.
      return pBoolean == null ? "" : pBoolean.booleanValue() ? "1" : "0";
   }
   //---------------------------------------------------------------------
   protected synchronized String formatDate(DateFormat formatter, Object date)
   {
      // java.text formatters keep mutable state, so each use of a shared instance goes through one
      // of these synchronized helpers, all of which lock the pool.
      return formatter.format(date);
   }
   //---------------------------------------------------------------------
   protected synchronized Date parseDate(DateFormat formatter, String date) throws ParseException
   {
      return formatter.parse(date);
   }
   //---------------------------------------------------------------------
   protected synchronized Date parseDate(DateFormat f, String d, ParsePosition pos)
   {
      // On failure the library returns null and leaves the position index where it started.
      return f.parse(d, pos);
   }
   //---------------------------------------------------------------------
   protected Date internalParseDate(DateFormat pFormat, String pLocalDate) throws ParseException
   {
      // Parsing with a ParsePosition instead of parse(String) lets the check below reject text
      // left over after a complete date.
      ParsePosition position = new ParsePosition(0);
      Date mDate = parseDate(pFormat, pLocalDate, position);
      // A failed parse leaves the index at 0, so non-empty text that matches nothing also ends up
      // here.
      if (position.getIndex() != pLocalDate.length())
      {
         throw new ParseException("Date was parsed incompletely, unparsable postfix: '" + pLocalDate +
                                 "' (position=" + position.getIndex() + ", format=" + pFormat + ", spec/loc: " +
                                 cSpec + "/" + cLocale + ").", position.getIndex());
      }
      return mDate;
   }
   //---------------------------------------------------------------------
   protected synchronized String formatObject(Format pFormat, Object pObject)
   {
      return pFormat.format(pObject);
   }
   //---------------------------------------------------------------------
   protected synchronized Object parseObject(Format pFormat, String pStringRep) throws ParseException
   {
      return pFormat.parseObject(pStringRep);
   }
   //---------------------------------------------------------------------
   protected synchronized String formatNumber(DecimalFormat pFormat, Number pNumber)
   {
      return pFormat.format(pNumber);
   }
   //---------------------------------------------------------------------
   protected synchronized Number parseNumberStrict(DecimalFormat pFormat, String pLocalNumber) throws ParseException
   {
      // Example: '12abc' with a whole-number pattern stops at index 2, short of length 5, so a
      // ParseException with offset 2 is thrown instead of returning 12.
      ParsePosition position = new ParsePosition(0);
      Number mNumber = pFormat.parse(pLocalNumber, position);
      if (position.getIndex() != pLocalNumber.length())
      {
         throw new ParseException(
               "Number was parsed incompletely, unparsable postfix: '" + pLocalNumber +
               "' (position=" + position.getIndex() + ", format=" + pFormat + ", spec/loc: " +
               cSpec + "/" + cLocale + ").", position.getIndex());
      }

      return mNumber;
   }
   //---------------------------------------------------------------------
   public String formatWeekDay(Long pDay)
   {
      if (pDay == null)
      {
         return "";
      }
      
      // The calendar starts at the current instant; setting DAY_OF_WEEK moves it within that week,
      // and only the weekday name is printed.
      GregorianCalendar gc = new GregorianCalendar();
      // Worked numbers: 0 becomes (0+2)%7 = 2, Calendar.MONDAY, and 6 becomes 8%7 = 1,
      // Calendar.SUNDAY.
      int wd = (pDay.intValue()+2)%7;
      gc.set(Calendar.DAY_OF_WEEK, wd); // 1= Sonntag, 2= Montag, ... ECIM: 0=Montag, ...
      return formatDate(getWeekDayFormatter(), gc.getTime());
   }
   //---------------------------------------------------------------------
   public String formatString(String pString)
   {
      return StringTool.nullToEmpty(pString);
   }
   //---------------------------------------------------------------------
   public String formatPartnerNumber(String pPartnerNumber)
   {
      // Leading zeros are stripped for display; null gives ''.
      return StringTool.nullToEmpty(StringTool.ltrim(pPartnerNumber, "0"));
   }
   //---------------------------------------------------------------------
   public String formatArticleNumber(String pPartnerNumber)
   {
      return StringTool.nullToEmpty(StringTool.ltrim(pPartnerNumber, "0"));
   }
   //---------------------------------------------------------------------
   public String formatId(Long pId)
   {
      return formatId("Id", null, pId);
   }
   //---------------------------------------------------------------------
   public String formatId(String pLogType, String pDefaultPrefix, Long pId)
   {
      // The prefix is the pattern text from getIdPrefix, '#' by default, so 42 becomes '#42';
      // parseId strips it again.
      return pId == null ? "" : getIdPrefix(pLogType, pDefaultPrefix) + pId.longValue();
   }
   //---------------------------------------------------------------------
   public String formatInvoiceNumber(String pInvNo, String pSysId)
   {
      // Blank input gives '' whatever the system id. For ids starting with 'ISV_' the number needs
      // at least three characters: '0120000000456' turns into '0000000456' plus '12', which is
      // '45612' after leading zeros are dropped. parseInvoiceNumber rebuilds '0120000000456' from
      // that.
      if (pInvNo == null || pInvNo.trim().length() == 0)
      {
         return "";
      }
      else
      if (pSysId == null)
      {
         // no systemid, simply return without leading zeros
         return StringTool.ltrim(pInvNo, "0");
      }
      else
      if (pSysId.startsWith("ISV_"))
      {
         // drop the leading zero, move the two chars after it to the end, without leading zeros
         return
            StringTool.ltrim(
                             pInvNo.substring(3) + pInvNo.substring(1, 3),
                             "0");
      }
      else
      if (pSysId.startsWith("DEMO"))
      {
         // Numbers from ids starting with 'DEMO' are shown exactly as stored, leading zeros
         // included.
         return pInvNo;
      }
      
      return StringTool.ltrim(pInvNo, "0");
   }
   //---------------------------------------------------------------------
   public String formatNumbering(Number pNumber)
   {
      // Numbering uses pattern '0' by default, so it prints no grouping or decimals; fractional
      // values are rounded with DecimalFormat's default HALF_EVEN mode, e.g. 2.5 prints as '2'.
      return formatLong("Numbering", null, pNumber);
   }
   //---------------------------------------------------------------------
   public String formatOrderNumber(String pOrdNo, String pSysId)
   {
      // Same rules as formatInvoiceNumber, including the 'ISV_' rearrangement that needs at least
      // three characters.
      if (pOrdNo == null || pOrdNo.trim().length() == 0)
      {
         return "";
      }
      else
      if (pSysId == null)
      {
         // no systemid, simply return without leading zeros
         return StringTool.ltrim(pOrdNo, "0");
      }
      else
      if (pSysId.startsWith("ISV_"))
      {
         // drop the leading zero, move the two chars after it to the end, without leading zeros
         return
            StringTool.ltrim(
                             pOrdNo.substring(3) + pOrdNo.substring(1, 3),
                             "0");
      }
      else
      if (pSysId.startsWith("DEMO"))
      {
         return pOrdNo;
      }
      
      return StringTool.ltrim(pOrdNo, "0");
   }
   //---------------------------------------------------------------------
   public String formatPrice(Number pPrice)
   {
      // Price uses '#,##0.00' unless a 'PriceFormat' property is configured, so 1234.5 prints as
      // '1,234.50' with English symbols.
      return formatDecimal("Price", null, pPrice);
   }
   //---------------------------------------------------------------------
   public String formatFactor(Number pFactor)
   {
      // Four decimals by default: 0.5 prints as '0.5000'.
      return formatDecimal("Factor", null, pFactor);
   }
   //---------------------------------------------------------------------
   public String formatLongFactor(Number pLongFactor)
   {
      // Six decimals by default: 1.5 prints as '1.500000'.
      return formatDecimal("LongFactor", null, pLongFactor);
   }
   //---------------------------------------------------------------------
   public String formatShortFactor(Number pShortFactor)
   {
      return formatDecimal("ShortFactor", null, pShortFactor);
   }
   //---------------------------------------------------------------------
   public String formatQuantity(Number pNumber)
   {
      // Three decimals by default: 2 prints as '2.000'.
      return formatDecimal("Quantity", null, pNumber);
   }
   //---------------------------------------------------------------------
   public String formatTimestamp(Date pTimestamp)
   {
      return formatDate("TimeStamp", "", pTimestamp);
   }
   //---------------------------------------------------------------------
   public String formatShortTimestamp(Date pTimestamp)
   {
      return formatDate("TimeStampShort", "", pTimestamp);
   }
   //---------------------------------------------------------------------
   public String formatDate(Date pDate)
   {
      return formatDate("Date", "", pDate);
   }
   //---------------------------------------------------------------------
   public String formatDate(String pLogType, String pFormatFallbacks, Date pDate)
   {
      if (pDate == null)
      {
         return "";
      }

      // Level -1 selects the log type's own formatter only; pFormatFallbacks is not searched here
      // and appears only in the error message.
      String mFormatterId = getDateFormatterId(pLogType, "", -1);
      
      // A log type that is neither built in nor configured as '<type>Format' yields '' and ends in
      // the InitException below.
      if (StringTool.emptyToNull(mFormatterId) != null)
      {
         String mRes = formatDate((DateFormat)cGeneralFormatters.get(mFormatterId), pDate);
         // A configured hide suffix, the part after '^' in the pattern property, is cut from the
         // end and the rest trimmed. With 'dd.MM.yyyy HH:mm^00:00', a value at midnight prints
         // without its '00:00'.
         String mHide = StringTool.emptyToNull((String)cGeneralFormatters.get(mFormatterId + "^"));
         
         return mHide != null && mRes.endsWith(mHide) ? mRes.substring(0, mRes.length() - mHide.length()).trim() : mRes;
      }
      
      throw new InitException("No matching DateFormat found to format '" + pLogType + "', fallbacks: '" +
                              pFormatFallbacks + "', date to format: '" + pDate +
                              "', spec/loc: " + cSpec + "/" + cLocale + "!");
   }
   //---------------------------------------------------------------------
   public String formatHour(Long pHour)
   {
      if (pHour == null)
      {
         return "";
      }

      // Starts from the current instant, sets the hour and zeroes the minutes; the hour pattern
      // decides what is shown, e.g. 14 prints as '14:00' with 'HH:mm'.
      GregorianCalendar gc = new GregorianCalendar();
      gc.set(Calendar.HOUR_OF_DAY, pHour.intValue());
      gc.set(Calendar.MINUTE, 0);
      return formatDate(getHourFormatter(), gc.getTime());
   }
   //---------------------------------------------------------------------
   public String formatMinute(Long pMinute)
   {
      if (pMinute == null)
      {
         return "";
      }
      
      // Minutes past midnight. The lenient calendar carries overflow into hours, so 90 gives
      // 01:30, which parseMinute turns back into 90.
      int minutes = pMinute.intValue();
      
      GregorianCalendar gc = new GregorianCalendar();
      gc.set(Calendar.HOUR_OF_DAY, 0);
      gc.set(Calendar.MINUTE, minutes);
      return formatDate(getHourFormatter(), gc.getTime());
   }
   //---------------------------------------------------------------------
   public String formatEmail(String src)
   {
      return formatString(src);
   }
   //---------------------------------------------------------------------
   public String formatPhoneNumber(String src)
   {
      return formatString(src);
   }
   //---------------------------------------------------------------------
   public String formatPassword(String src)
   {
      // Masks by length only: 'abc' gives '***' and null gives ''.
      return StringTool.repeat("*", StringTool.nullToEmpty(src).length());
   }
   //---------------------------------------------------------------------
   public Boolean parseBoolean(String pLocalBoolean) throws ParseException
   {
      // Only null yields null. Blank text trims to '' and fails below, like any value other than
      // '1' and '0'.
      pLocalBoolean = pLocalBoolean == null ? null : StringTool.nullToEmpty(pLocalBoolean.trim());
      
      if (pLocalBoolean == null)
      {
         return null;
      }
      else
      if (pLocalBoolean.equals("1"))
      {
         return Boolean.TRUE;
      }
      else
      if (pLocalBoolean.equals("0"))
      {
         return Boolean.FALSE;
      }
      else
      {
         throw new ParseException("Bad format for localized boolean: '" + pLocalBoolean + "'", 0); 
      }
   }
   //---------------------------------------------------------------------
   public String parsePhoneNumber(String pPhone) throws ParseException
   {
      if (StringTool.trimEmptyToNull(pPhone) == null)
      {
         return null;
      }
      else
      {
         // Non-blank input is handed to StringTool for its canonical form, and an empty result is
         // returned as null.
         return StringTool.emptyToNull(StringTool.getCanonicalPhoneNumber(pPhone));
      }
   }
   //---------------------------------------------------------------------
   public String parsePasword(String pPasswd) throws ParseException
   {
      if (StringTool.trimEmptyToNull(pPasswd) == null)
      {
         return null;
      }
      else
      if (!StringTool.checkPassword(pPasswd))
      {
         throw new ParseException("Password not acceptable!", 0);
      }
      else
      {
         return pPasswd;
      }  
   }
   //---------------------------------------------------------------------
   public String parseEmail(String pEmail) throws ParseException
   {
      if (StringTool.trimEmptyToNull(pEmail) == null)
      {
         return null;
      }
      else
      {
         return StringTool.getCanonicalEmailAddr(pEmail);
      }
   }
   //---------------------------------------------------------------------
   public Date parseDate(String pLocalDate) throws ParseException
   {
      // Dates try the 'Date' formatter and then the fixed 'Date$' parser; the leading 'D:' is a
      // key prefix that parseDate strips.
      return parseDate("Date", "D:Date$", pLocalDate);
   }
   //---------------------------------------------------------------------
   public Date parseDate(String pLogType, String pFormatFallbacks, String pLocalDate) throws ParseException
   {
      ParseException mFirstParseException = null;
      String mFormatterId = "";
      
      // Surrounding blanks are removed first, so the strict end check in internalParseDate does
      // not trip over trailing spaces.
      pLocalDate = StringTool.trimEmptyToNull(pLocalDate);

      if (pLocalDate == null)
      {
         return null;
      }
      
      // 'T:Date|Date$' becomes 'Date|Date$'; a string without ':' at index 1 is used as it is.
      if (pFormatFallbacks != null && pFormatFallbacks.length() > 1 && pFormatFallbacks.charAt(1) == ':')
      {
         // strip the leading key prefix (e.g. "T:")
         pFormatFallbacks = pFormatFallbacks.substring(2);
      }
      
      // Index -1 tries pLogType itself, and 0, 1, ... walk the '|' list. getDateFormatterId
      // returns null past the end, which stops the loop, and '' for a name without a formatter,
      // which is skipped. For parseTimestamp the order is ' TimeStamp', ' TimeStampShort', '
      // Date', then the three '$' parsers.
      for (int i = -1; mFormatterId != null; ++i)
      {
         try
         {
            mFormatterId = getDateFormatterId(pLogType, pFormatFallbacks, i);
            
            if (StringTool.emptyToNull(mFormatterId) != null)
            {
               return internalParseDate((DateFormat)cGeneralFormatters.get(mFormatterId), pLocalDate);
            }
         }
         catch (ParseException mDFEx)
         {
            // Only the first ParseException is kept, the one from the most preferred formatter,
            // and it is thrown once every candidate has failed.
            if (mFirstParseException == null)
            {
               mFirstParseException = mDFEx;
            }
         }
      }
      
      if (mFirstParseException != null)
      {
         throw mFirstParseException;
      }
      
      // Reached only when no candidate had a formatter at all.
      throw new InitException("No matching DateFormat found to parse '" + pLogType + "', fallbacks: '" +
                              pFormatFallbacks + "', date to parse: '" + pLocalDate +
                              "', spec/loc: " + cSpec + "/" + cLocale + "!");
   }
   //---------------------------------------------------------------------
   public Long parseWeekDay(String pWeekday) throws ParseException
   {
      if (pWeekday == null || pWeekday.trim().length() == 0)
      {
         return null;
      }
      else
      {
         // The weekday pattern, 'EEEE' by default, parses a day name; only DAY_OF_WEEK of the
         // resulting date is used.
         Date dat = parseDate(getWeekDayFormatter(), pWeekday.trim());
         GregorianCalendar gc = new GregorianCalendar();
         gc.setTime(dat);
         // Worked numbers: Calendar.SATURDAY, 7, gives (7-2+7)%7 = 5, and SUNDAY, 1, gives
         // (1-2+7)%7 = 6.
         return new Long((gc.get(Calendar.DAY_OF_WEEK) - 2 + 7) % 7); // 0= Montag, ..., 6=Sonntag
      }
   }

   //---------------------------------------------------------------------
   public String parseString(String pString) throws ParseException
   {
      return StringTool.trimEmptyToNull(pString);
   }
   //---------------------------------------------------------------------
   public String parsePartnerNumber(String pPartnerNumber, String pSystemIdPartner) throws ParseException
   {
      // Input is trimmed, blank becomes null, and the result goes through StringTool.minLString
      // with length 8 and '0'.
      return StringTool.minLString(StringTool.trimEmptyToNull(pPartnerNumber), 8, '0');
   }
   //---------------------------------------------------------------------
   public String parseArticleNumber(String pArticleNumber, String pSystemIdArticle) throws ParseException
   {
      return StringTool.minLString(StringTool.trimEmptyToNull(pArticleNumber), 8, '0');
   }
   //---------------------------------------------------------------------
   public Long parseId(String pLocalId) throws ParseException
   {
      return parseId("Id", null, pLocalId);
   }
   //---------------------------------------------------------------------
   public Long parseId(String pLogType, String pDefaultPrefix, String pLocalId) throws ParseException
   {
      // The prefix is removed only where it starts the text. With prefix '#', both '#42' and '42'
      // give 42, and '#' alone gives null.
      String mPrefix = getIdPrefix(pLogType, pDefaultPrefix);

      pLocalId = pLocalId == null ? null :
                 StringTool.emptyToNull(pLocalId.startsWith(mPrefix) ? pLocalId.substring(mPrefix.length()) : pLocalId);
      
      // What remains after the prefix must be a decimal long; other text makes the Long
      // constructor throw NumberFormatException, not ParseException.
      return pLocalId == null ? null : new Long(pLocalId);
   }
   //---------------------------------------------------------------------
   public String parseInvoiceNumber(String pLocalInvoiceNumber, String pSysId) throws ParseException
   {
      // Blank text gives null; otherwise pSysId is dereferenced, so it must not be null here.
      if (pLocalInvoiceNumber == null || pLocalInvoiceNumber.trim().length() == 0)
      {
         return null;
      }
      else
      if (pSysId.startsWith("ISV_"))
      {
         /* a leading zero, then the last two chars, then the rest zero-padded to length 10 */
         int mLen = pLocalInvoiceNumber.length() - 1;
         // Example: '45612' has mLen 4, so the last two characters '12' follow the leading '0' and
         // '456' becomes ten digits, giving '0120000000456'. Input shorter than two characters
         // makes substring throw.
         return "0" +
                pLocalInvoiceNumber.substring(mLen - 1) +
                StringTool.normRString(pLocalInvoiceNumber.substring(0, mLen - 1), 10, ' ').replace(' ', '0');
      }
      else
      if (pSysId.startsWith("DEMO"))
      {
         return pLocalInvoiceNumber;
      }
      else
      if (pSysId.startsWith("CORP_"))
      {
         // 'CORP_' ids pad to nine characters and other ids to ten, e.g. '456' becomes '000000456'
         // or '0000000456'.
         return StringTool.normRString(pLocalInvoiceNumber, 9, ' ').replace(' ', '0');
      }
      else
      {
         return StringTool.normRString(pLocalInvoiceNumber, 10, ' ').replace(' ', '0');
      }
   }
   //---------------------------------------------------------------------
   public Long parseNumbering(String pLocalNumber) throws ParseException
   {
      return parseLong("Numbering", null, pLocalNumber);
   }
   //---------------------------------------------------------------------
   public String parseOrderNumber(String pLocalOrderNumber, String pSysId) throws ParseException
   {
      // Same rules as parseInvoiceNumber, including the non-null pSysId once the text is
      // non-blank.
      if (pLocalOrderNumber == null || pLocalOrderNumber.trim().length() == 0)
      {
         return null;
      }
      else
      if (pSysId.startsWith("ISV_"))
      {          
         /* a leading zero, then the last two chars, then the rest zero-padded to length 10 */
         int mLen = pLocalOrderNumber.length() - 1;
         return "0" +
                pLocalOrderNumber.substring(mLen - 1) +
                StringTool.normRString(pLocalOrderNumber.substring(0, mLen - 1), 10, ' ').replace(' ', '0');
      }
      else
      if (pSysId.startsWith("DEMO"))
      {
         return pLocalOrderNumber;
      }
      else
      if (pSysId.startsWith("CORP_"))
      {
         return StringTool.normRString(pLocalOrderNumber, 9, ' ').replace(' ', '0');
      }
      else
      {
         return StringTool.normRString(pLocalOrderNumber, 10, ' ').replace(' ', '0');
      }
   }
   //---------------------------------------------------------------------
   public BigDecimal parsePrice(String pLocalPrice) throws ParseException
   {
      // The Price pattern is tried first and then the generic parsers in parseDecimal, so with
      // English symbols both '12' and '1,234.50' are accepted.
      return parseDecimal("Price", null, pLocalPrice);
   }
   //---------------------------------------------------------------------
   public BigDecimal parseFactor(String pLocalFactor) throws ParseException
   {
      return parseDecimal("Factor", null, pLocalFactor);
   }
   //---------------------------------------------------------------------
   public BigDecimal parseShortFactor(String pLocalShortFactor) throws ParseException
   {
      return parseDecimal("ShortFactor", null, pLocalShortFactor);
   }
   //---------------------------------------------------------------------
   public BigDecimal parseLongFactor(String pLocalLongFactor) throws ParseException
   {
      return parseDecimal("LongFactor", null, pLocalLongFactor);
   }
   //---------------------------------------------------------------------
   public BigDecimal parseQuantity(String pLocalNumber) throws ParseException
   {
      return parseDecimal("Quantity", null, pLocalNumber);
   }
   //---------------------------------------------------------------------
   public Long parseHour(String pHour) throws ParseException
   {
      if (pHour == null || pHour.trim().length() == 0)
      {
         return null;
      }
      else
      {
         // Only HOUR_OF_DAY of the parsed date is returned, so '14:30' with 'HH:mm' gives 14.
         Date dat = parseDate(getHourFormatter(), pHour.trim());
         GregorianCalendar gc = new GregorianCalendar();
         gc.setTime(dat);
         return new Long(gc.get(Calendar.HOUR_OF_DAY));
      }
   }
   //---------------------------------------------------------------------
   public Long parseMinute(String pMinute) throws ParseException
   {
      if (pMinute == null || pMinute.trim().length() == 0)
      {
         return null;
      }
      else
      {
         Date dat = parseDate(getHourFormatter(), pMinute.trim());
         GregorianCalendar gc = new GregorianCalendar();
         gc.setTime(dat);
         // '01:30' gives 1*60+30 = 90, which formatMinute prints back as '01:30'.
         return new Long(gc.get(Calendar.HOUR_OF_DAY) * 60 + gc.get(Calendar.MINUTE));
      }
   }
   
   //---------------------------------------------------------------------
   public Date parseTimestamp(String pLocalTimestamp) throws ParseException
   {
      // Besides its own pattern, a timestamp accepts the short timestamp and date patterns and
      // then the fixed parsers, so a plain date is also accepted as a timestamp.
      return parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pLocalTimestamp);
   }
   //---------------------------------------------------------------------
   public Date parseShortTimestamp(String pLocalTimestamp) throws ParseException
   {
      // Mirror of parseTimestamp with the short pattern tried first.
      return parseDate("TimeStampShort", "T:TimeStamp|Date|TimeStampShort$|TimeStamp$|Date$", pLocalTimestamp);
   }
   //---------------------------------------------------------------------
   public String formatLong(String pLogType, String pDefaultFormat, Number pNumber)
   {
      // Shares the lazily built DecimalFormat with formatDecimal, so the log type's pattern
      // decides rounding and grouping.
      return pNumber == null ? "" : formatNumber(getDecimalFormatter(pLogType, pDefaultFormat), pNumber);
   }
   //---------------------------------------------------------------------
   public Long parseLong(String pLogType, String pDefaultFormat, String pLocalNumber) throws ParseException
   {
      pLocalNumber = StringTool.trim(pLocalNumber);
      if (StringTool.emptyToNull(pLocalNumber) == null)
      {
         return null;
      }
      else
      {
         // Typed spaces become no-break spaces (char 160), so they match a grouping separator of
         // that kind, which some locales' DecimalFormatSymbols use.
         pLocalNumber = pLocalNumber.replace(' ', (char)160);
         Number mRes = parseNumberStrict(getDecimalFormatter(pLogType, pDefaultFormat), pLocalNumber);
         // The formatter parses to BigDecimal, so longValue truncates any fraction: '12.7' gives
         // 12.
         return mRes instanceof Long ? (Long)mRes : new Long(mRes.longValue());
      }
   }
   //---------------------------------------------------------------------
   public String formatDecimal(String pLogType, String pDefaultFormat, Number pNumber)
   {
      return pNumber == null ? "" : formatNumber(getDecimalFormatter(pLogType, pDefaultFormat), pNumber);
   }
   //---------------------------------------------------------------------
   public BigDecimal parseDecimal(String pLogType, String pDefaultFormat, String pLocalDecimal) throws ParseException
   {
      Number mRes = null;
      
      pLocalDecimal = StringTool.trim(pLocalDecimal);
      
      if (StringTool.emptyToNull(pLocalDecimal) == null)
      {
         return null;
      }
      
      pLocalDecimal = pLocalDecimal.replace(' ', (char)160);

      // Three attempts, each with the strict end check: the log type's formatter, then the parser
      // without grouping, then the one with grouping; only the last failure propagates.
      try
      {
         mRes = parseNumberStrict(getDecimalFormatter(pLogType, pDefaultFormat), pLocalDecimal);
      }
      catch (ParseException mDFEx2)
      {
         try
         {
            mRes = parseNumberStrict(cDecParserNoGrp, pLocalDecimal);
         }
         catch (ParseException mDFEx3)
         {
            mRes = parseNumberStrict(cDecParserWithGrp, pLocalDecimal);
         }
      }
      
      // The fallback parsers return Long or Double, which go through the double value: a Long 12
      // becomes BigDecimal 12.0.
      return mRes instanceof BigDecimal ? (BigDecimal)mRes : BigDecimal.valueOf(mRes.doubleValue());
   }
   
   //---------------------------------------------------------------------
   protected DecimalFormat getDecimalFormatter(String pLogType, String pDefaultFormat)
   {
      // Cached under a blank plus the log type. The pattern comes from '<type>Format' with locale
      // variants, else cDefaultFormatStrings, else pDefaultFormat, else '#,##0.00'. Once the
      // formatter is cached, pDefaultFormat has no effect.
      DecimalFormat f = (DecimalFormat)cGeneralFormatters.get(" " + pLogType);
      String pFormSpec = null;
      
      if (f == null)
      {
         try
         {
            pFormSpec = getPropertyLocSpec(pLogType + "Format",
                                        StringTool.nvl(cDefaultFormatStrings.get(pLogType),
                                                       StringTool.nvl(StringTool.emptyToNull(pDefaultFormat),
                                                             "#,##0.00")));
            f = new DecimalFormat(pFormSpec, cDecFormSym);
            // BigDecimal parsing keeps decimal input exact, and parseDecimal returns it as it is.
            f.setParseBigDecimal(true);
         }
         catch (Exception mEx)
         {
            throw new InitException("Failed to instanciate DecimalFormat for LogType '" + pLogType + 
                  "', Format: '" + pFormSpec + "', spec/loc: " + cSpec + "/" + cLocale + "!", mEx); 
         }
         
         // The pattern text is recorded under '.spec' for toString.
         cGeneralFormatters.put(" " + pLogType + ".spec", StringTool.nullToEmpty(pFormSpec));
         cGeneralFormatters.put(" " + pLogType, f);
      }
      
      return f;
   }  
   //---------------------------------------------------------------------
   /**
    * @param pLogType
    * @param pFormatFallbacks (if not null, based upon group index)
    * @param pFallbackLevel <0= only current/last possiblity, 0..<=MAXINT: fallbacks (possible, expl. if specified)
    * @return date formatter ID or null
    */
   protected String getDateFormatterId(String pLogType, String pFormatFallbacks, int pFallbackLevel)
   {
      String mFormatterId = null;

      // Level -1 yields the log type itself; any other level picks that entry of the '|' list, and
      // a level past its end returns null.
      if (pFallbackLevel < 0)
      {
         mFormatterId = pLogType;
      }
      else  if (pFormatFallbacks != null)
      {
         String[] mSplit = StringTool.splitString(pFormatFallbacks, '|');
         mFormatterId = pFallbackLevel >= mSplit.length ? null : mSplit[pFallbackLevel];
      }
      
      // none, non empty parms allowed ("" means fall back to specified formatter on top log type level)
      if (mFormatterId == null)
      {
         return null;
      }
      
      // An empty name is returned as '' unchanged.
      if (mFormatterId.length() > 0)
      {
         // An unregistered name is looked up as '<name>Format' with locale variants. If
         // configured, a non-lenient SimpleDateFormat is registered with its '.spec' and optional
         // '^' suffix, and the blank-prefixed id is returned. If not, '' is returned and nothing
         // is cached, so the property is read again on the next call.
         if (!cGeneralFormatters.containsKey(" " + mFormatterId))
         {
            String mFormSpec = "?";
            
            try
            {
               mFormSpec = getPropertyLocSpec(mFormatterId + "Format", null);
               if (mFormSpec != null)
               {
                  // For example, 'dd.MM.yyyy HH:mm^00:00' splits at '^' into the pattern
                  // 'dd.MM.yyyy HH:mm' and the hide text '00:00'; an empty part after '^' stores
                  // no hide text.
                  int mHideIdx = mFormSpec.indexOf('^');
                  String mHide = mHideIdx == -1 ? null : StringTool.emptyToNull(mFormSpec.substring(mHideIdx + 1));
                  mFormSpec = mHideIdx != -1 ? mFormSpec.substring(0, mHideIdx) : mFormSpec;
                  // Built with cLocale, so these configured formatters use the pool's locale
                  // for month and day names, like the formatters built in init.
                  DateFormat mForm = new SimpleDateFormat(mFormSpec, cLocale);
                  mForm.setLenient(false);
                  
                  mFormatterId = " " + mFormatterId;
                  cGeneralFormatters.put(mFormatterId, mForm);
                  cGeneralFormatters.put(mFormatterId + ".spec", StringTool.nullToEmpty(mFormSpec));
                  if (mHide != null) { cGeneralFormatters.put(mFormatterId + "^", mHide); };
               }
               else
               {
                  mFormatterId = "";
               }
            }
            catch (Exception mEx)
            {
               throw new InitException("Failed to instanciate SimpleDateFormat for LogType '" + pLogType + 
                     "', Format: '" + mFormSpec + "', FormatId: '" + mFormatterId + "', spec/loc: " +
                     cSpec + "/" + cLocale + "!", mEx); 
            }
         }
         else
         // prepend blank always
         {
            mFormatterId = " " + mFormatterId;
         }
      }
      
      return mFormatterId;
   }
   //---------------------------------------------------------------------
   protected String getIdPrefix(String pLogType, String pDefaultPrefix)
   {
      // The Id prefix is the pattern text itself, read without locale variants. It is cached under
      // both ' <type>.spec' and ' <type>', and later calls return the cached '.spec' entry.
      String f = (String)cGeneralFormatters.get(" " + pLogType + ".spec");
      String pFormSpec = null;
      
      if (f == null)
      {
         try
         {
            pFormSpec = getProperty(pLogType + "Format", 
                                     StringTool.nvl(cDefaultFormatStrings.get(pLogType),
                                                    StringTool.nvl(StringTool.emptyToNull(pDefaultPrefix),
                                                                   "#")));
            f = pFormSpec;
         }
         catch (Exception mEx)
         {
            throw new InitException("Failed to get Id prefix for LogType '" + pLogType + 
                  "', Format: '" + pFormSpec +
                  "', spec/loc: " + cSpec + "/" + cLocale + "!", mEx); 
         }
         
         cGeneralFormatters.put(" " + pLogType + ".spec", StringTool.nullToEmpty(pFormSpec));
         cGeneralFormatters.put(" " + pLogType, f);
      }
      
      return f;
   }
   //---------------------------------------------------------------------
   public String formatObject(String pLogType, String pFormatterClass, Object pObject)
   {
      if (pObject == null)
      {
         return "";
      }
      
      // The formatter is cached per log type, so pFormatterClass only matters on the first call
      // for that type.
      Format f = getObjectFormatter(pLogType, pFormatterClass);
      
      // DateFormat instances go through formatDate and all others through formatObject; both lock
      // the pool.
      return f instanceof DateFormat ? formatDate((DateFormat)f, pObject) :
                                       formatObject(f, pObject);
   }
   //---------------------------------------------------------------------
   public Object parseObject(String pLogType, String pFormatterClass, String pStringRep) throws ParseException
   {
      // Blank text yields null without creating a formatter.
      pStringRep = StringTool.trimmedEmptyToNull(pStringRep);
      
      if (pStringRep == null)
      {
         return null; 
      }
      
      Format f = getObjectFormatter(pLogType, pFormatterClass);
      
      // A DateFormat here parses with parse(String), without the end-of-text check that
      // internalParseDate applies.
      return f instanceof DateFormat ? parseDate((DateFormat)f, pStringRep) : 
                                       parseObject(f, pStringRep);
   }
   //---------------------------------------------------------------------
   protected Format getObjectFormatter(String pLogType, String pFormatterClass)
   {
      Format f = (Format)cGeneralFormatters.get(" " + pLogType);
      
      if (f == null)
      {
         try
         {
            // The formatter class needs a public constructor taking the log type, this pool as
            // FormatConfig, and the pool's locale; any reflection failure becomes an
            // InitException.
            f = (Format)ReflectTool.classForName(pFormatterClass)
                                        .getConstructor(new Class[]{String.class, FormatConfig.class, Locale.class})
                                        .newInstance(new Object[]{pLogType, this, cLocale});
         }
         catch (Exception mEx)
         {
            throw new InitException("Failed to instanciate Formatter '" + pFormatterClass +
                  "' for LogType '" + pLogType + "', spec/loc: " +
                  cSpec + "/" + cLocale + "!", mEx); 
         }
         
         cGeneralFormatters.put(" " + pLogType, f);
      }
      
      return f;
   }
   //---------------------------------------------------------------------
   public Locale getLocale()
   {
      return cLocale;
   }
   //---------------------------------------------------------------------
   @Deprecated 
   public static final Locale getLocaleFromString(String pLocaleString)
   {
      return LocaleTool.getLocaleFromString(pLocaleString); 
   }
   //---------------------------------------------------------------------
   @Deprecated 
   public static final Locale getFilteredLocale(Locale pLocale)
   {
      return LocaleTool.getFilteredLocale(pLocale); 
   }
   //---------------------------------------------------------------------
   /** has no effect */
   @Deprecated
   public static final void setFormatPoolLanguageActiveChecker(FormatPoolLanguageActiveChecker pLangChecker)
   {
   }
   //---------------------------------------------------------------------
   public static final void setFormatPoolLanguageActiveChecker(String pLangCheckerSingId) 
   {
      // Sets the id on the root pool, the only one that checks languages; a non-null id there also
      // skips lazy detection.
      getFormatterPool(FLASH_LOCALE).cLangCheckerSingId = pLangCheckerSingId;
   }
   //---------------------------------------------------------------------
   public String toString()
   {
      // The symbol characters are joined without separators in a fixed order, starting with the
      // grouping separator.
      String decFS =
          "" + cDecFormSym.getGroupingSeparator() + cDecFormSym.getDecimalSeparator() +
          cDecFormSym.getDigit() + cDecFormSym.getZeroDigit() + cDecFormSym.getNaN() +
          cDecFormSym.getInfinity() + cDecFormSym.getCurrencySymbol() +
          cDecFormSym.getInternationalCurrencySymbol() + cDecFormSym.getMonetaryDecimalSeparator() +
          cDecFormSym.getMinusSign() + cDecFormSym.getPatternSeparator() +
          cDecFormSym.getPercent() + cDecFormSym.getPerMill();

      // LocaleTool.SYS_SUPP_LOCALES_INIT_MILLIS is shown in seconds, e.g. 1500 as '1.5s'.
      return
          "  Locale.......................................: " + cLocale + "\n" +
          "  Spec.........................................: " + cSpec + "\n" +
          "  DefSpec......................................: " + StringTool.nullToEmpty(cDefSpec) + "\n" +
          "  InactLanguageFallbLoc........................: " + StringTool.nullToEmpty(cInactiveLanguageFallbackLocale) + "\n" +
          "  FixUnknownJVMCountries.......................: " + cFixUnknownJVMCountries + "\n" +
          "  WarnOnUnsupportedLanguages...................: " + cWarnOnUnsupportedLanguages + "\n" +
          "  DecFormSym...................................: " + decFS + "\n" +
          "  DateFormat (DATE)............................: " + cDateFormatString + "\n" +
          "  TimeStampFormat (TIMESTAMP)..................: " + cTimestampFormatString + "\n" +
          "  TimeStampShortFormat (TIMESTAMPSHORT)........: " + cShortTimestampFormatString + "\n" +
          "  HourFormat...................................: " + cHourFormatString + "\n" +
          "  DayOfWeek....................................: " + cWeekString + "\n" +
          "  LanguageCheckerSingleton.....................: " + (cLangCheckerSingId == null ? "n/a" : cLangCheckerSingId) + "\n\n" +
          "  General Formatters: "  + cGeneralFormatters.toString().replace('\n', '/') + "\n" +
          "  Date Defaults(ISO): " + DATE_PARSER_STD_FORMAT + "/" + SHORT_TIMESTAMP_PARSER_STD_FORMAT + "/" + TIMESTAMP_PARSER_STD_FORMAT + "\n" +
          "  Other Defaults....: " + cDefaultFormatStrings.toString().replace('\n', '/') + "\n" +
          "  Loc-Replacements..: " + (cFixLocHash != null ? cFixLocHash.toString().replace('\n', '/') : "n/a") + "\n" +
          "  CheckedLocales....: " + (cCheckLocHash != null ? cCheckLocHash.toString().replace('\n', '/') : "n/a") + "\n" +
          "  CheckedLocalesInit: " + (LocaleTool.SYS_SUPP_LOCALES_INIT_MILLIS / 1000.0) + "s\n";
   }
}
//--------------------------------------------------------------------------------------------------
