package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.DateTool;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Module version entity.
 * checkModuleVersionCritical() logs a message if the database module version is lower than the one requested by the application.
 */
public class FDTVersionDC
  extends DataCarrier
{

  /**
   * Name of module that is under version control here.
   */
  String cModule;
  /**
   * Constant for Java field name "Module".
   */
  public static final String FIELD_MODULE = "Module";
  /**
   * Actual minor/major version held in database.
   */
  Long cVersion;
  /**
   * Constant for Java field name "Version".
   */
  public static final String FIELD_VERSION = "Version";
  /**
   * Maintenance version held in database.
   */
  Long cSubversion;
  /**
   * Constant for Java field name "Subversion".
   */
  public static final String FIELD_SUBVERSION = "Subversion";
  /**
   * Minor/major version requested by application from which a log message and IsCritical=true state is triggered.
   */
  Long cReqVersion;
  /**
   * Constant for Java field name "ReqVersion".
   */
  public static final String FIELD_REQVERSION = "ReqVersion";
  /**
   * Maintenance version requested by application from which a log message and IsCritical=true state is triggered.
   */
  Long cReqSubversion;
  /**
   * Constant for Java field name "ReqSubversion".
   */
  public static final String FIELD_REQSUBVERSION = "ReqSubversion";
  /**
   * This is true if the current version is lower than the requested one.
   */
  Boolean cIsCritical = Boolean.FALSE;
  /**
   * Constant for Java field name "IsCritical".
   */
  public static final String FIELD_ISCRITICAL = "IsCritical";
  /**
   * Last change timestamp.
   */
  Date cChanged;
  /**
   * Constant for Java field name "Changed".
   */
  public static final String FIELD_CHANGED = "Changed";
  /**
   * Last change employee ID.
   */
  String cChangedby;
  /**
   * Constant for Java field name "Changedby".
   */
  public static final String FIELD_CHANGEDBY = "Changedby";
  /**
   * Last change component ID.
   */
  String cChangedon;
  /**
   * Constant for Java field name "Changedon".
   */
  public static final String FIELD_CHANGEDON = "Changedon";
  /**
   * Master POJO class that this DC is usually meant to map to via reflection.
   */
  public static final Class<BasicDataCarrier> MASTER_CLASS_FDTVERSIONDC = BasicDataCarrier.class;
  /**
   * Java serialization version UID for preventing java.io.InvalidClassException in case of subtle changes in newer compiled serializable classes for stream compatibility.
   */
  private static final long serialVersionUID = 20170217010905930L;

  /**
   * A null table name registers this carrier without a backing table.
   */
  static
  {
    // Register this DC class without a database table name.
    setDBTablename(FDTVersionDC.class, null);

  }

  /**
   * Constant for class java.math.BigDecimal.
   */
  protected static final Class<BigDecimal> _BD_CLASS_FDTVERSIONDC = BigDecimal.class;

  /**
   * INTERNAL and NOT TO BE PUBLISHED: Statically cached field meta data.
   */
  private static final HashMap<String, BasicDCFieldMeta> FIELD_META;

  /**
   * INTERNAL and NOT TO BE PUBLISHED: Statically cached field list just for this DC class and not its superclasses.
   */
  private static final String[] LOCAL_FIELD_LIST;

  /**
   * INTERNAL and NOT TO BE PUBLISHED: Statically cached field list being the merged / distinct union of the anonymous field list over the inheritance chain DataCarrier > ... > this.
   */
  private static final String[] FIELD_LIST;

  /**
   * Check id for generic DataCarriers.
   */
  public static final int CHECK_FDTVERSIONDC = 0;

  @Deprecated
  public FDTVersionDC()
  {
    // The Boolean overload of the superclass constructor is selected by the null cast, since a
    // bare null would be ambiguous.
    super((Boolean)null);
  }

  /**
   * @deprecated Avoid copy construction with deep copy creation and use static factory methods instead!
   */
  @Deprecated
  public FDTVersionDC(BasicDataCarrier pDC)
  {
    // The superclass is constructed first, then the content of pDC is copied in through the
    // overriding copyFrom.
    super((Boolean)null);
    copyFrom(pDC);
  }

  static
  {
    // This starts from the superclass field meta map and adds this class's fields to a separate
    // copy, so the superclass map is left unchanged.
    FIELD_META = new HashMap<String, BasicDCFieldMeta>(DataCarrier.localGetFieldMetaMap());

    // These names must match the FIELD_ constants and the getter and setter suffixes, because
    // copyFrom and the generic get and set address fields by these names.
    LOCAL_FIELD_LIST = new String[] {
      "Module",
      "Version",
      "Subversion",
      "ReqVersion",
      "ReqSubversion",
      "IsCritical",
      "Changed",
      "Changedby",
      "Changedon"
    };

    // FIELD_LIST is the distinct union of the superclass fields and LOCAL_FIELD_LIST, in that
    // order.
    FIELD_LIST = StringTool.merge(DataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);

    try
    {
      FIELD_META.put("Module", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));

      FIELD_META.put("Version", new BasicDCFieldMeta("LONG", "NUMBERING", Long.class, null));

      FIELD_META.put("Subversion", new BasicDCFieldMeta("LONG", "NUMBERING", Long.class, null));

      FIELD_META.put("ReqVersion", new BasicDCFieldMeta("LONG", "NUMBERING", Long.class, null));

      FIELD_META.put("ReqSubversion", new BasicDCFieldMeta("LONG", "NUMBERING", Long.class, null));

      FIELD_META.put("IsCritical", new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));

      FIELD_META.put("Changed", new BasicDCFieldMeta("DATETS", "TIMESTAMPSHORT", Date.class, null));

      FIELD_META.put("Changedby", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));

      FIELD_META.put("Changedon", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));

    }
    catch (Exception e)
    {
      // Any failure while building the meta map fails class initialization.
      throw new InitException("Failed to detect return types of the getter methods of "+ "FDTVersionDC" +"!", e);
    }
  }

  /**
   * The parameter serves only to select this constructor over the deprecated public ones.
   */
  protected FDTVersionDC(Boolean pDummyParam)
  {
    super(pDummyParam);
  }

  /**
   * Creates a FDTVersionDC instance with a DC pool for reading and formatting settings set.
   * <p>
   * NOTE: THIS IS THE SAFE WAY TO CREATE INSTANCES OF THIS CLASS FOR USE ON SEVERAL CONNECTIONS!
   * </p>
   * 
   * @return Construct safe FDTVersionDC instance.
   * @see DataCarrier
   * @see BasicDataCarrier
   * @see newInstanceOf
   * @see newInstanceOfClass
   */
  public static FDTVersionDC newInstanceOfFDTVersionDC()
  {
    // Instances are meant to be created through newInstanceOf, which sets up the DC pool that the
    // formatting methods use via getPool().
    return newInstanceOf(FDTVersionDC.class);
  }

  /**
   * Creates a FDTVersionDC instance with a DC pool for reading and formatting settings set from the pool associated with the given locale.
   * <p>
   * NOTE: THIS IS THE SAFE WAY TO CREATE INSTANCES OF THIS CLASS FOR USE ON SEVERAL CONNECTIONS!
   * </p>
   * 
   * @param pLoc
   *           Locale whose default DC pool is set as new pool of the created instance.
   * @return Construct safe FDTVersionDC instance.
   * @see DataCarrier
   * @see BasicDataCarrier
   * @see newInstanceOf
   * @see newInstanceOfClass
   * @see getDCPool
   */
  public static FDTVersionDC newInstanceOfFDTVersionDC(Locale pLoc)
  {
    // Locale-specific pool settings are applied to the fresh instance before it is returned.
    return localizeDC(newInstanceOfFDTVersionDC(), pLoc);
  }

  /**
   * Shortcut creator method for creating a new instance with the content of another DataCarrier copied into it.
   * 
   * @param pOther
   *           DataCarrier whose content is to be taken over into the new DataCarrier.
   * @see DataCarrier
   * @see BasicDataCarrier
   * @see newInstanceOf
   * @see newInstanceOfClass
   * @see clone
   */
  public static FDTVersionDC newInstanceOfFDTVersionDC(BasicDataCarrier pOther)
  {
    // The copy goes into a freshly created instance, so the pool set by the factory is kept.
    return (FDTVersionDC)newInstanceOfFDTVersionDC().copyFrom(pOther);
  }

  /**
   * Copies the fields of this DC class, their column meta data and their touched state from the given DC.<br>
   * If the given DC is not a FDTVersionDC, this instance is only marked as cast up.
   * 
   * @see DataCarrier
   * @see BasicDataCarrier
   */
  @Override
  public BasicDataCarrier copyFrom(BasicDataCarrier pOther)
  {
    super.copyFrom(pOther);
    // The local fields are copied only when the source is a FDTVersionDC or a subclass of it.
    // Otherwise only the superclass fields are copied by super.copyFrom.
    if( FDTVersionDC.class.isAssignableFrom(pOther.getClass()) )
    {
      // Column meta data is copied first, and only for fields where the source has an entry.
      // Existing entries for other fields stay as they are.
      for( String m : LOCAL_FIELD_LIST )
      {
        BasicDCColumnMetaData md;
        if( (md = pOther.getBasicDCColumnMetaData(m)) != null )
        {
          cColumnMetaData.put(m, md);
        }
      }

      // Each local field is copied through the generic set. A field the source never touched is
      // untouched again afterwards, so the copy keeps the source's touched state.
      for( String m : LOCAL_FIELD_LIST )
      {
        try
        {
          set(m, pOther.get(m));
          if( !pOther.isFieldTouched(m) )
          {
            untouchField(m);
          }
        }
        catch (BasicDCReflectFailedException e)
        {
          // A reflection failure on any field aborts the copy as an InitException, leaving the
          // fields copied before it already set.
          throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '"+ m +"' from DC '"+ pOther.getClass().getName() +"' to DC '"+ getClass().getName() +"'.", e);
        }
      }
    }
    else
    {
      // This marks that a non-FDTVersionDC source was copied, so none of this class's fields were
      // taken over.
      cWasCastedUp = true;
    }

    return this;
  }

  /**
   * This is the get method for generics compilers or Java programmers to detect this generated class.
   * 
   * @return BasicDCGeneratorMeta
   */
  public static BasicDCGeneratorMeta localGetCVSMeta()
  {
    // The generator meta data is fixed, and a new object is returned on every call.
    return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.dbx", "FDTVersionDC", "com.jalnenor.ecim.foundation.dbx.DataCarrier", "Date: 2017-02-15 16:46:11 +0100 (Mi, 15 Feb 2017) ",
            "Revision: 10996 ", "Author: devuser1 ", "Header", "$Date: 2017-02-17 16:21:42 +0100 (Fr, 17 Feb 2017) $", "$Revision: 11010 $", "$Author: devuser2 $", "$Header$/generics");
  }

  /**
   * This is the get method for generics compilers or Java programmers to detect this generated class.
   * 
   * @return BasicDCGeneratorMeta
   */
  @Override
  public BasicDCGeneratorMeta getCVSMeta()
  {
    return localGetCVSMeta();
  }

  /**
   * For performance reasons, static getter for the DC field types.
   * 
   * @return Field meta map linking field name keys to BasicDCFieldMeta elements.
   */
  protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap()
  {
    /*
     * For performance reasons, no read-only wrapper is used.
     */

    return FIELD_META;
  }

  /**
   * For performance reasons, static getter for the DC field meta data of one particular field.
   * 
   * @param pFieldName
   *           Name of the field for which the meta data should be retrieved.
   * @return Meta data object for this field or null if the field is not known by this DC.
   */
  public static BasicDCFieldMeta localGetFieldMeta(String pFieldName)
  {
    // Returns null for names that are unknown to both this class and its superclass chain.
    return FIELD_META.get(pFieldName);
  }

  /**
   * Get field meta data of one particular field.
   * 
   * @param pFieldName
   *           Name of the field for which the meta data should be retrieved.
   * @return Meta data object for this field or null if the field is not known by this DC.
   */
  @Override
  public BasicDCFieldMeta getFieldMeta(String pFieldName)
  {
    return localGetFieldMeta(pFieldName);
  }

  /**
   * Static getter for the DC field names, with this DC class and its superclass implementations merged.
   * 
   * @return Copy of the field list for this class merged with all superclass field list items.
   */
  public static String[] localGetFieldList()
  {
    // A clone is returned so that callers cannot change the cached static list.
    return (String[])FIELD_LIST.clone();
  }

  // -------------------------------------------------------------------------------------------
  // PROPERTY GETTER AND SETTER:

  /**
   * @return Get Module (Name of module that is under version control here.)
   * @see setModule
   */
  public String getModule()
  {
    return cModule;
  }

  /**
   * @param pModule Set Module (Name of module that is under version control here.)
   * @see getModule
   */
  public void setModule(String pModule)
  {
    // Blank or whitespace-only input is stored as null, and other input is stored trimmed.
    cModule = StringTool.trimmedEmptyToNull(pModule);
    // Setting a value directly discards any memorized raw input, which clears the invalid state
    // used by getFormattedModule.
    forgetOriginalValue(FIELD_MODULE);
    touchField(FIELD_MODULE);
  }

  /**
   * Get formatted String using the cached DC pool. Shortcut for getPool().formatXXX.
   * <p>
   * WARNING: RETURNS THE RAW/ORIGINAL VALUE IF THE FIELD HOLDS AN INVALID VALUE!
   * </p>
   * 
   * @return Formatted Module (Name of module that is under version control here.)
   * @see getPool
   */
  public String getFormattedModule()
  {
    // While the field is invalid the raw user input is returned unformatted, and it may be null.
    return hasInvalidValue(FIELD_MODULE) ? getOriginalValue(FIELD_MODULE) : getPool().formatString(cModule);
  }

  /**
   * Parses the given string with the DC pool and sets the result. The raw input is memorized as original value first.
   * 
   * @param pModule Formatted Module (Name of module that is under version control here.) to set or null to remove value.
   * @throws ParseException
   *            Parsing has failed.
   * @see getFormattedModule
   * @see setModule
   * @see parseString (on DCPool)
   */
  public void setFormattedModule(String pModule)
    throws ParseException
  {
    // The field is cleared before parsing, so a ParseException leaves it null with only the raw
    // input memorized, not the previous value.
    setModule(null); // TO ENSURE THAT IN CASE OF PARSE EXCEPTION WE ARE IN A REPRODUCABLE STATE!!!

    // The raw input is memorized after the clear, because every setter calls forgetOriginalValue
    // and the clear would otherwise drop it. getFormattedModule falls back to this raw input while
    // the field counts as invalid.
    memorizeOriginalValue(FIELD_MODULE, pModule);

    // The final setModule trims the parsed result and turns an empty string into null.
    setModule(getPool().parseString(pModule));
  }

  /**
   * Get formatted String for HTML output. Shortcut for StringTool.escapeHTML(getFormattedModule()).
   * 
   * @return Formatted and HTML escaped Module (Name of module that is under version control here.)
   * @see getPool
   * @see getFormattedModule
   */
  public String getFormattedHTMLModule()
  {
    return StringTool.escapeHTML(getFormattedModule());
  }

  /**
   * Gets the property value as String.
   * 
   * @return Set Module (Name of module that is under version control here.) or "" if none set.
   * @see getModule
   */
  public String getModuleToString()
  {
    return StringTool.nullToEmpty(getModule());
  }

  /**
   * Only an exact empty string is turned into null here, and setModule then trims the value.
   */
  public void setModuleFromString(String pModule)
  {
    setModule(StringTool.emptyToNull(pModule));
  }

  /**
   * Gets the column meta data of field Module.
   * 
   * @return Field column table meta data object for column Module from getBasicDCColumnMetaData().
   */
  public BasicDCColumnMetaData getColumnMetaDataForModule()
  {
    return getBasicDCColumnMetaData(FIELD_MODULE);
  }

  /**
   * @return Get Version (Actual minor/major version held in database.)
   * @see setVersion
   */
  public Long getVersion()
  {
    return cVersion;
  }

  /**
   * @param pVersion Set Version (Actual minor/major version held in database.)
   * @see getVersion
   */
  public void setVersion(Long pVersion)
  {
    cVersion = pVersion;
    forgetOriginalValue(FIELD_VERSION);
    touchField(FIELD_VERSION);
  }

  /**
   * Get formatted String using the cached DC pool. Shortcut for getPool().formatXXX.
   * <p>
   * WARNING: RETURNS THE RAW/ORIGINAL VALUE IF THE FIELD HOLDS AN INVALID VALUE!
   * </p>
   * 
   * @return Formatted Version (Actual minor/major version held in database.)
   * @see getPool
   */
  public String getFormattedVersion()
  {
    return hasInvalidValue(FIELD_VERSION) ? getOriginalValue(FIELD_VERSION) : getPool().formatLong("Numbering", "0", getVersion());
  }

  /**
   * Parses the given string with the DC pool and sets the result. The raw input is memorized as original value first.
   * 
   * @param pVersion Formatted Version (Actual minor/major version held in database.) to set or null to remove value.
   * @throws ParseException
   *            Parsing has failed.
   * @see getFormattedVersion
   * @see setVersion
   * @see parseLong (on DCPool)
   */
  public void setFormattedVersion(String pVersion)
    throws ParseException
  {
    // The field is cleared first so that a failed parse cannot leave the previous Version in
    // place.
    setVersion(null); // TO ENSURE THAT IN CASE OF PARSE EXCEPTION WE ARE IN A REPRODUCABLE STATE!!!

    // This must follow the clearing setVersion, which forgets the original value.
    memorizeOriginalValue(FIELD_VERSION, pVersion);

    // Parsing and formatting use the same "Numbering" key and "0" pattern, so a formatted value
    // parses back to the same Long.
    setVersion(getPool().parseLong("Numbering", "0", pVersion));
  }

  /**
   * Get formatted String for HTML output. Shortcut for StringTool.escapeHTML(getFormattedVersion()).
   * 
   * @return Formatted and HTML escaped Version (Actual minor/major version held in database.)
   * @see getPool
   * @see getFormattedVersion
   */
  public String getFormattedHTMLVersion()
  {
    return StringTool.escapeHTML(getFormattedVersion());
  }

  /**
   * Gets the property value as String.
   * 
   * @return Set Version (Actual minor/major version held in database.) or "" if none set.
   * @see getVersion
   */
  public String getVersionToString()
  {
    return StringTool.nullToEmpty(getVersion());
  }

  public void setVersionFromString(String pVersion)
  {
    // Input that does not parse as a Long stores null instead of throwing.
    setVersion(NumberTool.parseLong(pVersion, null));
  }

  /**
   * Gets the column meta data of field Version.
   * 
   * @return Field column table meta data object for column Version from getBasicDCColumnMetaData().
   */
  public BasicDCColumnMetaData getColumnMetaDataForVersion()
  {
    return getBasicDCColumnMetaData(FIELD_VERSION);
  }

  /**
   * @return Get Subversion (Maintenance version held in database.)
   * @see setSubversion
   */
  public Long getSubversion()
  {
    return cSubversion;
  }

  /**
   * @param pSubversion Set Subversion (Maintenance version held in database.)
   * @see getSubversion
   */
  public void setSubversion(Long pSubversion)
  {
    cSubversion = pSubversion;
    forgetOriginalValue(FIELD_SUBVERSION);
    touchField(FIELD_SUBVERSION);
  }

  /**
   * Get formatted String using the cached DC pool. Shortcut for getPool().formatXXX.
   * <p>
   * WARNING: RETURNS THE RAW/ORIGINAL VALUE IF THE FIELD HOLDS AN INVALID VALUE!
   * </p>
   * 
   * @return Formatted Subversion (Maintenance version held in database.)
   * @see getPool
   */
  public String getFormattedSubversion()
  {
    return hasInvalidValue(FIELD_SUBVERSION) ? getOriginalValue(FIELD_SUBVERSION) : getPool().formatLong("Numbering", "0", getSubversion());
  }

  /**
   * Parses the given string with the DC pool and sets the result. The raw input is memorized as original value first.
   * 
   * @param pSubversion Formatted Subversion (Maintenance version held in database.) to set or null to remove value.
   * @throws ParseException
   *            Parsing has failed.
   * @see getFormattedSubversion
   * @see setSubversion
   * @see parseLong (on DCPool)
   */
  public void setFormattedSubversion(String pSubversion)
    throws ParseException
  {
    // The field is cleared first so that a failed parse cannot leave the previous Subversion in
    // place.
    setSubversion(null); // TO ENSURE THAT IN CASE OF PARSE EXCEPTION WE ARE IN A REPRODUCABLE STATE!!!

    memorizeOriginalValue(FIELD_SUBVERSION, pSubversion);

    setSubversion(getPool().parseLong("Numbering", "0", pSubversion));
  }

  /**
   * Get formatted String for HTML output. Shortcut for StringTool.escapeHTML(getFormattedSubversion()).
   * 
   * @return Formatted and HTML escaped Subversion (Maintenance version held in database.)
   * @see getPool
   * @see getFormattedSubversion
   */
  public String getFormattedHTMLSubversion()
  {
    return StringTool.escapeHTML(getFormattedSubversion());
  }

  /**
   * Gets the property value as String.
   * 
   * @return Set Subversion (Maintenance version held in database.) or "" if none set.
   * @see getSubversion
   */
  public String getSubversionToString()
  {
    return StringTool.nullToEmpty(getSubversion());
  }

  public void setSubversionFromString(String pSubversion)
  {
    // Input that does not parse as a Long stores null instead of throwing.
    setSubversion(NumberTool.parseLong(pSubversion, null));
  }

  /**
   * Gets the column meta data of field Subversion.
   * 
   * @return Field column table meta data object for column Subversion from getBasicDCColumnMetaData().
   */
  public BasicDCColumnMetaData getColumnMetaDataForSubversion()
  {
    return getBasicDCColumnMetaData(FIELD_SUBVERSION);
  }

  /**
   * @return Get ReqVersion (Minor/major version requested by application from which a log message and IsCritical=true state is triggered.)
   * @see setReqVersion
   */
  public Long getReqVersion()
  {
    return cReqVersion;
  }

  /**
   * @param pReqVersion Set ReqVersion (Minor/major version requested by application from which a log message and IsCritical=true state is triggered.)
   * @see getReqVersion
   */
  public void setReqVersion(Long pReqVersion)
  {
    cReqVersion = pReqVersion;
    forgetOriginalValue(FIELD_REQVERSION);
    touchField(FIELD_REQVERSION);
  }

  /**
   * Get formatted String using the cached DC pool. Shortcut for getPool().formatXXX.
   * <p>
   * WARNING: RETURNS THE RAW/ORIGINAL VALUE IF THE FIELD HOLDS AN INVALID VALUE!
   * </p>
   * 
   * @return Formatted ReqVersion (Minor/major version requested by application from which a log message and IsCritical=true state is triggered.)
   * @see getPool
   */
  public String getFormattedReqVersion()
  {
    return hasInvalidValue(FIELD_REQVERSION) ? getOriginalValue(FIELD_REQVERSION) : getPool().formatLong("Numbering", "0", getReqVersion());
  }

  /**
   * Parses the given string with the DC pool and sets the result. The raw input is memorized as original value first.
   * 
   * @param pReqVersion Formatted ReqVersion (Minor/major version requested by application from which a log message and IsCritical=true state is triggered.) to set or null to remove value.
   * @throws ParseException
   *            Parsing has failed.
   * @see getFormattedReqVersion
   * @see setReqVersion
   * @see parseLong (on DCPool)
   */
  public void setFormattedReqVersion(String pReqVersion)
    throws ParseException
  {
    // The field is cleared first so that a failed parse cannot leave the previous ReqVersion in
    // place.
    setReqVersion(null); // TO ENSURE THAT IN CASE OF PARSE EXCEPTION WE ARE IN A REPRODUCABLE STATE!!!

    memorizeOriginalValue(FIELD_REQVERSION, pReqVersion);

    setReqVersion(getPool().parseLong("Numbering", "0", pReqVersion));
  }

  /**
   * Get formatted String for HTML output. Shortcut for StringTool.escapeHTML(getFormattedReqVersion()).
   * 
   * @return Formatted and HTML escaped ReqVersion (Minor/major version requested by application from which a log message and IsCritical=true state is triggered.)
   * @see getPool
   * @see getFormattedReqVersion
   */
  public String getFormattedHTMLReqVersion()
  {
    return StringTool.escapeHTML(getFormattedReqVersion());
  }

  /**
   * Gets the property value as String.
   * 
   * @return Set ReqVersion (Minor/major version requested by application from which a log message and IsCritical=true state is triggered.) or "" if none set.
   * @see getReqVersion
   */
  public String getReqVersionToString()
  {
    return StringTool.nullToEmpty(getReqVersion());
  }

  public void setReqVersionFromString(String pReqVersion)
  {
    // Input that does not parse as a Long stores null instead of throwing.
    setReqVersion(NumberTool.parseLong(pReqVersion, null));
  }

  /**
   * Gets the column meta data of field ReqVersion.
   * 
   * @return Field column table meta data object for column ReqVersion from getBasicDCColumnMetaData().
   */
  public BasicDCColumnMetaData getColumnMetaDataForReqVersion()
  {
    return getBasicDCColumnMetaData(FIELD_REQVERSION);
  }

  /**
   * @return Get ReqSubversion (Maintenance version requested by application from which a log message and IsCritical=true state is triggered.)
   * @see setReqSubversion
   */
  public Long getReqSubversion()
  {
    return cReqSubversion;
  }

  /**
   * @param pReqSubversion Set ReqSubversion (Maintenance version requested by application from which a log message and IsCritical=true state is triggered.)
   * @see getReqSubversion
   */
  public void setReqSubversion(Long pReqSubversion)
  {
    cReqSubversion = pReqSubversion;
    forgetOriginalValue(FIELD_REQSUBVERSION);
    touchField(FIELD_REQSUBVERSION);
  }

  /**
   * Get formatted String using the cached DC pool. Shortcut for getPool().formatXXX.
   * <p>
   * WARNING: RETURNS THE RAW/ORIGINAL VALUE IF THE FIELD HOLDS AN INVALID VALUE!
   * </p>
   * 
   * @return Formatted ReqSubversion (Maintenance version requested by application from which a log message and IsCritical=true state is triggered.)
   * @see getPool
   */
  public String getFormattedReqSubversion()
  {
    return hasInvalidValue(FIELD_REQSUBVERSION) ? getOriginalValue(FIELD_REQSUBVERSION) : getPool().formatLong("Numbering", "0", getReqSubversion());
  }

  /**
   * Parses the given string with the DC pool and sets the result. The raw input is memorized as original value first.
   * 
   * @param pReqSubversion Formatted ReqSubversion (Maintenance version requested by application from which a log message and IsCritical=true state is triggered.) to set or null to remove value.
   * @throws ParseException
   *            Parsing has failed.
   * @see getFormattedReqSubversion
   * @see setReqSubversion
   * @see parseLong (on DCPool)
   */
  public void setFormattedReqSubversion(String pReqSubversion)
    throws ParseException
  {
    // The field is cleared first so that a failed parse cannot leave the previous ReqSubversion in
    // place.
    setReqSubversion(null); // TO ENSURE THAT IN CASE OF PARSE EXCEPTION WE ARE IN A REPRODUCABLE STATE!!!

    memorizeOriginalValue(FIELD_REQSUBVERSION, pReqSubversion);

    setReqSubversion(getPool().parseLong("Numbering", "0", pReqSubversion));
  }

  /**
   * Get formatted String for HTML output. Shortcut for StringTool.escapeHTML(getFormattedReqSubversion()).
   * 
   * @return Formatted and HTML escaped ReqSubversion (Maintenance version requested by application from which a log message and IsCritical=true state is triggered.)
   * @see getPool
   * @see getFormattedReqSubversion
   */
  public String getFormattedHTMLReqSubversion()
  {
    return StringTool.escapeHTML(getFormattedReqSubversion());
  }

  /**
   * Gets the property value as String.
   * 
   * @return Set ReqSubversion (Maintenance version requested by application from which a log message and IsCritical=true state is triggered.) or "" if none set.
   * @see getReqSubversion
   */
  public String getReqSubversionToString()
  {
    return StringTool.nullToEmpty(getReqSubversion());
  }

  public void setReqSubversionFromString(String pReqSubversion)
  {
    // Input that does not parse as a Long stores null instead of throwing.
    setReqSubversion(NumberTool.parseLong(pReqSubversion, null));
  }

  /**
   * Gets the column meta data of field ReqSubversion.
   * 
   * @return Field column table meta data object for column ReqSubversion from getBasicDCColumnMetaData().
   */
  public BasicDCColumnMetaData getColumnMetaDataForReqSubversion()
  {
    return getBasicDCColumnMetaData(FIELD_REQSUBVERSION);
  }

  /**
   * @return Get IsCritical (This is true if the current version is lower than the requested one.)
   * @see setIsCritical
   */
  public Boolean getIsCritical()
  {
    return cIsCritical;
  }

  /**
   * @param pIsCritical Set IsCritical (This is true if the current version is lower than the requested one.)
   * @see getIsCritical
   */
  public void setIsCritical(Boolean pIsCritical)
  {
    // The value is stored as given, including null.
    cIsCritical = pIsCritical;
    forgetOriginalValue(FIELD_ISCRITICAL);
    touchField(FIELD_ISCRITICAL);
  }

  /**
   * Get formatted String using the cached DC pool. Shortcut for getPool().formatXXX.
   * <p>
   * WARNING: RETURNS THE RAW/ORIGINAL VALUE IF THE FIELD HOLDS AN INVALID VALUE!
   * </p>
   * 
   * @return Formatted IsCritical (This is true if the current version is lower than the requested one.)
   * @see getPool
   */
  public String getFormattedIsCritical()
  {
    return hasInvalidValue(FIELD_ISCRITICAL) ? getOriginalValue(FIELD_ISCRITICAL) : getPool().formatBoolean(cIsCritical);
  }

  /**
   * Parses the given string with the DC pool and sets the result. The raw input is memorized as original value first.
   * 
   * @param pIsCritical Formatted IsCritical (This is true if the current version is lower than the requested one.) to set or null to remove value.
   * @throws ParseException
   *            Parsing has failed.
   * @see getFormattedIsCritical
   * @see setIsCritical
   * @see parseBoolean (on DCPool)
   */
  public void setFormattedIsCritical(String pIsCritical)
    throws ParseException
  {
    // The field is cleared first so that a failed parse leaves IsCritical null. getIsCritical then
    // returns null, not false.
    setIsCritical(null); // TO ENSURE THAT IN CASE OF PARSE EXCEPTION WE ARE IN A REPRODUCABLE STATE!!!

    memorizeOriginalValue(FIELD_ISCRITICAL, pIsCritical);

    setIsCritical(getPool().parseBoolean(pIsCritical));
  }

  /**
   * Get formatted String for HTML output. Shortcut for StringTool.escapeHTML(getFormattedIsCritical()).
   * 
   * @return Formatted and HTML escaped IsCritical (This is true if the current version is lower than the requested one.)
   * @see getPool
   * @see getFormattedIsCritical
   */
  public String getFormattedHTMLIsCritical()
  {
    return StringTool.escapeHTML(getFormattedIsCritical());
  }

  /**
   * Gets the property value as String.
   * 
   * @return Set IsCritical (This is true if the current version is lower than the requested one.) or "" if none set.
   * @see getIsCritical
   */
  public String getIsCriticalToString()
  {
    return StringTool.nullToEmpty(getIsCritical());
  }

  public void setIsCriticalFromString(String pIsCritical)
  {
    // Input that does not parse as a Boolean stores null instead of throwing.
    setIsCritical(BooleanTool.parseBoolean(pIsCritical, null));
  }

  /**
   * Gets the column meta data of field IsCritical.
   * 
   * @return Field column table meta data object for column IsCritical from getBasicDCColumnMetaData().
   */
  public BasicDCColumnMetaData getColumnMetaDataForIsCritical()
  {
    return getBasicDCColumnMetaData(FIELD_ISCRITICAL);
  }

  /**
   * @return Get Changed (Last change timestamp.)
   * @see setChanged
   */
  public Date getChanged()
  {
    return cChanged;
  }

  /**
   * @param pChanged Set Changed (Last change timestamp.)
   * @see getChanged
   */
  public void setChanged(Date pChanged)
  {
    cChanged = pChanged;
    forgetOriginalValue(FIELD_CHANGED);
    touchField(FIELD_CHANGED);
  }

  /**
   * Get formatted String using the cached DC pool. Shortcut for getPool().formatXXX.
   * <p>
   * WARNING: RETURNS THE RAW/ORIGINAL VALUE IF THE FIELD HOLDS AN INVALID VALUE!
   * </p>
   * 
   * @return Formatted Changed (Last change timestamp.)
   * @see getPool
   */
  public String getFormattedChanged()
  {
    return hasInvalidValue(FIELD_CHANGED) ? getOriginalValue(FIELD_CHANGED) : getPool().formatDate("TimeStampShort", "T:TimeStamp|Date|TimeStampShort$|TimeStamp$|Date$", getChanged());
  }

  /**
   * Parses the given string with the DC pool and sets the result. The raw input is memorized as original value first.
   * 
   * @param pChanged Formatted Changed (Last change timestamp.) to set or null to remove value.
   * @throws ParseException
   *            Parsing has failed.
   * @see getFormattedChanged
   * @see setChanged
   * @see parseDate (on DCPool)
   */
  public void setFormattedChanged(String pChanged)
    throws ParseException
  {
    // The field is cleared first so that a failed parse cannot leave the previous timestamp in
    // place.
    setChanged(null); // TO ENSURE THAT IN CASE OF PARSE EXCEPTION WE ARE IN A REPRODUCABLE STATE!!!

    memorizeOriginalValue(FIELD_CHANGED, pChanged);

    // This uses the same key and pattern list as getFormattedChanged, so the formatted output can
    // be parsed again.
    setChanged(getPool().parseDate("TimeStampShort", "T:TimeStamp|Date|TimeStampShort$|TimeStamp$|Date$", pChanged));
  }

  /**
   * Get formatted String for HTML output. Shortcut for StringTool.escapeHTML(getFormattedChanged()).
   * 
   * @return Formatted and HTML escaped Changed (Last change timestamp.)
   * @see getPool
   * @see getFormattedChanged
   */
  public String getFormattedHTMLChanged()
  {
    return StringTool.escapeHTML(getFormattedChanged());
  }

  /**
   * Gets the property value as SQL timestamp String.
   * 
   * @return Set Changed (Last change timestamp.) or "" if none set.
   * @see getChanged
   */
  public String getChangedToString()
  {
    // Null becomes "", so the string form cannot tell a missing value from an empty one.
    return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getChanged()));
  }

  /**
   * This parses an SQL timestamp string, the counterpart of getChangedToString, and stores it as a
   * plain Date.
   */
  public void setChangedFromString(String pChanged)
  {
    setChanged(DateTool.convertDate(DateTool.parseSQLTimestamp(pChanged)));
  }

  /**
   * Gets the column meta data of field Changed.
   * 
   * @return Field column table meta data object for column Changed from getBasicDCColumnMetaData().
   */
  public BasicDCColumnMetaData getColumnMetaDataForChanged()
  {
    return getBasicDCColumnMetaData(FIELD_CHANGED);
  }

  /**
   * Helper method for getting the date shifted from the source to the destination time zone. NO GMT NORMALIZATION PERFORMED!
   * 
   * @param pSrcTZ
   *           Source time zone, e.g. GMT+02:00.
   * @param pDestTZ
   *           Destination time zone, e.g. GMT+02:00.
   * @return Date of getChanged() shifted by the offset between both time zones, or null if none set.
   */
  public Date getChanged(String pSrcTZ, String pDestTZ)
  {
    Date mRes = getChanged();
    // The result is a new Date moved by the zone offset, and the stored field is not changed. A
    // null field stays null.
    return mRes == null ? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true));
  }

  /**
   * Helper method for setting the date shifted from the source to the destination time zone. NO GMT NORMALIZATION PERFORMED!
   * 
   * @param pChanged
   *           Date to set or null to remove value.
   * @param pSrcTZ
   *           Source time zone, e.g. GMT+02:00.
   * @param pDestTZ
   *           Destination time zone, e.g. GMT+02:00.
   */
  public void setChanged(Date pChanged, String pSrcTZ, String pDestTZ)
  {
    // The shifted instant is stored, so reading it back with getChanged() without zones returns
    // the shifted value.
    setChanged(pChanged == null ? null : new Date(pChanged.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pChanged, pSrcTZ, pDestTZ, true)));
  }

  /**
   * Helper method for getting the formatted string of the date shifted from the source to the destination time zone. NO GMT NORMALIZATION PERFORMED!
   * 
   * @param pSrcTZ
   *           Source time zone, e.g. GMT+02:00.
   * @param pDestTZ
   *           Destination time zone, e.g. GMT+02:00.
   * @return Formatted shifted date, or the raw/original value if the field holds an invalid value.
   */
  public String getFormattedChanged(String pSrcTZ, String pDestTZ)
  {
    // An invalid field returns the raw original input unshifted. A valid field is formatted after
    // the zone shift.
    return hasInvalidValue(FIELD_CHANGED) ? getOriginalValue(FIELD_CHANGED) : getPool().formatDate("TimeStampShort", "T:TimeStamp|Date|TimeStampShort$|TimeStamp$|Date$",
            getChanged(pSrcTZ, pDestTZ));
  }

  /**
   * Helper method for parsing a date and setting it shifted from the source to the destination time zone. NO GMT NORMALIZATION PERFORMED!
   * 
   * @param pChanged
   *           Formatted date to set or null to remove value.
   * @param pSrcTZ
   *           Source time zone, e.g. GMT+02:00.
   * @param pDestTZ
   *           Destination time zone, e.g. GMT+02:00.
   * @throws ParseException
   *            Parsing has failed.
   */
  public void setFormattedChanged(String pChanged, String pSrcTZ, String pDestTZ)
    throws ParseException
  {
    // The raw input is memorized unshifted, while the stored Date is the shifted parse result.
    setChanged(null); // TO ENSURE THAT IN CASE OF PARSE EXCEPTION WE ARE IN A REPRODUCABLE STATE!!!

    memorizeOriginalValue(FIELD_CHANGED, pChanged);

    // The shift is applied after parsing, by adding the offset between the source and destination
    // zones to the parsed instant.
    setChanged(getPool().parseDate("TimeStampShort", "T:TimeStamp|Date|TimeStampShort$|TimeStamp$|Date$", pChanged), pSrcTZ, pDestTZ);
  }

  /**
   * Helper method for getting the HTML escaped formatted string of the date shifted from the source to the destination time zone. NO GMT NORMALIZATION PERFORMED!
   * 
   * @param pSrcTZ
   *           Source time zone, e.g. GMT+02:00.
   * @param pDestTZ
   *           Destination time zone, e.g. GMT+02:00.
   * @return HTML escaped formatted shifted date.
   */
  public String getFormattedHTMLChanged(String pSrcTZ, String pDestTZ)
  {
    return StringTool.escapeHTML(getFormattedChanged(pSrcTZ, pDestTZ));
  }

  /**
   * Gets the property value shifted from the source to the destination time zone as SQL timestamp string. NO GMT NORMALIZATION PERFORMED!
   * 
   * @param pSrcTZ
   *           Source time zone, e.g. GMT+02:00.
   * @param pDestTZ
   *           Destination time zone, e.g. GMT+02:00.
   * @return Set Changed (Last change timestamp.) or "" if none set.
   * @see getChanged
   */
  public String getChangedToString(String pSrcTZ, String pDestTZ)
  {
    // The shifted value is rendered as an SQL timestamp, or as "" when Changed is null.
    return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getChanged(pSrcTZ, pDestTZ)));
  }

  /**
   * This parses an SQL timestamp string and stores it shifted from the source to the destination
   * zone.
   */
  public void setChangedFromString(String pChanged, String pSrcTZ, String pDestTZ)
  {
    // The SQL Timestamp is converted to a plain Date before the zone shift is applied and the
    // value is stored.
    setChanged(DateTool.convertDate(DateTool.parseSQLTimestamp(pChanged)), pSrcTZ, pDestTZ);
  }

  /**
   * @return Get Changedby (Last change employee ID.)
   * @see setChangedby
   */
  public String getChangedby()
  {
    return cChangedby;
  }

  /**
   * @param pChangedby Set Changedby (Last change employee ID.)
   * @see getChangedby
   */
  public void setChangedby(String pChangedby)
  {
    // Blank or whitespace-only input is stored as null, and other input is stored trimmed.
    cChangedby = StringTool.trimmedEmptyToNull(pChangedby);
    forgetOriginalValue(FIELD_CHANGEDBY);
    touchField(FIELD_CHANGEDBY);
  }

  /**
   * Get formatted String using the cached DC pool. Shortcut for getPool().formatXXX.
   * <p>
   * WARNING: RETURNS THE RAW/ORIGINAL VALUE IF THE FIELD HOLDS AN INVALID VALUE!
   * </p>
   * 
   * @return Formatted Changedby (Last change employee ID.)
   * @see getPool
   */
  public String getFormattedChangedby()
  {
    return hasInvalidValue(FIELD_CHANGEDBY) ? getOriginalValue(FIELD_CHANGEDBY) : getPool().formatString(cChangedby);
  }

  /**
   * Parses the given string with the DC pool and sets the result. The raw input is memorized as original value first.
   * 
   * @param pChangedby Formatted Changedby (Last change employee ID.) to set or null to remove value.
   * @throws ParseException
   *            Parsing has failed.
   * @see getFormattedChangedby
   * @see setChangedby
   * @see parseString (on DCPool)
   */
  public void setFormattedChangedby(String pChangedby)
    throws ParseException
  {
    setChangedby(null); // TO ENSURE THAT IN CASE OF PARSE EXCEPTION WE ARE IN A REPRODUCABLE STATE!!!

    memorizeOriginalValue(FIELD_CHANGEDBY, pChangedby);

    setChangedby(getPool().parseString(pChangedby));
  }

  /**
   * Get formatted String for HTML output. Shortcut for StringTool.escapeHTML(getFormattedChangedby()).
   * 
   * @return Formatted and HTML escaped Changedby (Last change employee ID.)
   * @see getPool
   * @see getFormattedChangedby
   */
  public String getFormattedHTMLChangedby()
  {
    return StringTool.escapeHTML(getFormattedChangedby());
  }

  /**
   * Gets the property value as String.
   * 
   * @return Set Changedby (Last change employee ID.) or "" if none set.
   * @see getChangedby
   */
  public String getChangedbyToString()
  {
    return StringTool.nullToEmpty(getChangedby());
  }

  public void setChangedbyFromString(String pChangedby)
  {
    setChangedby(StringTool.emptyToNull(pChangedby));
  }

  /**
   * Gets the column meta data of field Changedby.
   * 
   * @return Field column table meta data object for column Changedby from getBasicDCColumnMetaData().
   */
  public BasicDCColumnMetaData getColumnMetaDataForChangedby()
  {
    return getBasicDCColumnMetaData(FIELD_CHANGEDBY);
  }

  /**
   * @return Get Changedon (Last change component ID.)
   * @see setChangedon
   */
  public String getChangedon()
  {
    return cChangedon;
  }

  /**
   * @param pChangedon Set Changedon (Last change component ID.)
   * @see getChangedon
   */
  public void setChangedon(String pChangedon)
  {
    // Blank or whitespace-only input is stored as null, and other input is stored trimmed.
    cChangedon = StringTool.trimmedEmptyToNull(pChangedon);
    forgetOriginalValue(FIELD_CHANGEDON);
    touchField(FIELD_CHANGEDON);
  }

  /**
   * Get formatted String using the cached DC pool. Shortcut for getPool().formatXXX.
   * <p>
   * WARNING: RETURNS THE RAW/ORIGINAL VALUE IF THE FIELD HOLDS AN INVALID VALUE!
   * </p>
   * 
   * @return Formatted Changedon (Last change component ID.)
   * @see getPool
   */
  public String getFormattedChangedon()
  {
    return hasInvalidValue(FIELD_CHANGEDON) ? getOriginalValue(FIELD_CHANGEDON) : getPool().formatString(cChangedon);
  }

  /**
   * Parses the given string with the DC pool and sets the result. The raw input is memorized as original value first.
   * 
   * @param pChangedon Formatted Changedon (Last change component ID.) to set or null to remove value.
   * @throws ParseException
   *            Parsing has failed.
   * @see getFormattedChangedon
   * @see setChangedon
   * @see parseString (on DCPool)
   */
  public void setFormattedChangedon(String pChangedon)
    throws ParseException
  {
    setChangedon(null); // TO ENSURE THAT IN CASE OF PARSE EXCEPTION WE ARE IN A REPRODUCABLE STATE!!!

    memorizeOriginalValue(FIELD_CHANGEDON, pChangedon);

    setChangedon(getPool().parseString(pChangedon));
  }

  /**
   * Get formatted String for HTML output. Shortcut for StringTool.escapeHTML(getFormattedChangedon()).
   * 
   * @return Formatted and HTML escaped Changedon (Last change component ID.)
   * @see getPool
   * @see getFormattedChangedon
   */
  public String getFormattedHTMLChangedon()
  {
    return StringTool.escapeHTML(getFormattedChangedon());
  }

  /**
   * Gets the property value as String.
   * 
   * @return Set Changedon (Last change component ID.) or "" if none set.
   * @see getChangedon
   */
  public String getChangedonToString()
  {
    return StringTool.nullToEmpty(getChangedon());
  }

  public void setChangedonFromString(String pChangedon)
  {
    setChangedon(StringTool.emptyToNull(pChangedon));
  }

  /**
   * Gets the column meta data of field Changedon.
   * 
   * @return Field column table meta data object for column Changedon from getBasicDCColumnMetaData().
   */
  public BasicDCColumnMetaData getColumnMetaDataForChangedon()
  {
    return getBasicDCColumnMetaData(FIELD_CHANGEDON);
  }

  // -------------------------------------------------------------------------------------------
  // FUNCTIONS:

  /**
   * Compares the version level with the given one from the client.
   * 
   * @param pMinVersion
   *           Requested minor version level by client.
   * @param pMinSubVersion
   *           Requested maintenance version level by client.
   * @return True in case the internal version is at least and probably even higher then the requested one.
   */
  public boolean isModuleVersionAtLeast(long pMinVersion, long pMinSubVersion)
  {
    // The primitives are boxed so that the overload taking Long does the comparison. Because a
    // long can never be null, the requested side is always set.
    return isModuleVersionAtLeast(new Long(pMinVersion), new Long(pMinSubVersion));
  }

  /**
   * The requested values are the receivers of compareTo, so the stored values are the arguments.
   */
  protected boolean isModuleVersionAtLeast(Long pMinVersion, Long pMinSubVersion)
  {
    // True when the stored Version is strictly greater than the requested one, or equal with the
    // stored Subversion at least the requested one. Subversion is only compared when the Version
    // values match. For example, requesting 3.2 against a stored 3.5 gives true, 3.5 against 3.5
    // gives true, 3.6 against 3.5 gives false, and 4.0 against a stored 3.9 gives false however
    // high the stored Subversion is.
    return getVersion() != null && (pMinVersion.compareTo(getVersion()) < 0 || pMinVersion.compareTo(getVersion()) == 0 && getSubversion() != null && (pMinSubVersion).compareTo(getSubversion()) <= 0);
  }

  /**
   * This method can be used after loading to check the module version of the database against the one requested by the application.<br>
   * If the database version is lower, a message is logged to the given Dbg channel and IsCritical is set to true.
   * 
   * @param pVersion
   *           The module version as requested by the client.
   * @param pSubVersion
   *           The module subversion as requested by the client.
   * @param pLogChannel
   *           Dbg log channel to log to.
   */
  public void checkModuleVersionCritical(long pVersion, long pSubVersion, int pLogChannel)
  {
    // Once IsCritical is true, later calls skip the check, so the message is logged at most once
    // per instance and the requested versions from the first failing call are kept. IsCritical
    // starts as Boolean.FALSE, so a fresh instance always runs the check.
    if( !getIsCritical() )
    {
      // Set the requested versions before the check, so the log reflects the state the decision was based on.
      setReqVersion(new Long(pVersion));
      // Both requested values are stored and touched even when the check passes, so a caller can
      // see afterwards what was requested.
      setReqSubversion(new Long(pSubVersion));

      // The comparison reads back the just-set requested values, so the decision and the logged
      // message use the same numbers.
      if( !isModuleVersionAtLeast(getReqVersion(), getReqSubversion()) )
      {
        // The versions are printed as Version.Subversion through the ToString getters, so a
        // missing value appears as an empty string rather than "null".
        Dbg.get().println(pLogChannel, this, null,
                "\n"+
                "##############################################################################################################\n"+
                "### Module \""+ getModuleToString() +"\": Current database module version "+ getVersionToString() +"."+ getSubversionToString() +" lower than requested by the application: "+ getReqVersionToString() +"."+ getReqSubversionToString() +"!\n"+
                "### DANGER: APPLICATION MAY FAIL / RUN UNSTABLE, SOURCE / DATABASE COMBINATION NOT SUPPORTED / INCOMPATIBLE!!!\n"+
                "##############################################################################################################"
        );
        // This is set only after logging. A maintainer who needs to re-check must reset IsCritical
        // to false first.
        setIsCritical(Boolean.TRUE);
      }
    }
  }

}
