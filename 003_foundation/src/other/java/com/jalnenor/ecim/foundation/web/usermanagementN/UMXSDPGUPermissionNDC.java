/*
 * Data carrier for the table [UM].UM_PGU_Permissions that extends UMPGUPermissionNDC with one
 * local Boolean field, IsDeleted. The static block registers the table name, copies the parent's
 * metadata map and adds a Boolean entry for IsDeleted, and merges the parent's field list with the
 * local one. copyFrom calls the superclass and then copies IsDeleted, its column metadata and its
 * touched state when the source is this class or a subclass. The IsDeleted accessors cover raw,
 * formatted, HTML-escaped and plain string forms and keep the touched and original-value
 * bookkeeping in step; isDeleted and setDeleted expose the field as the soft-delete flag.
 */
package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCOnlySoftDeletableWithAutoUndelBySKDC;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

/* -------------------------------------------------------------------------- */
public class UMXSDPGUPermissionNDC
    extends UMPGUPermissionNDC
    implements BasicDCOnlySoftDeletableWithAutoUndelBySKDC
{  
  /**
   * Starts as FALSE, so a new carrier counts as not deleted until a setter stores another value,
   * including null.
   */
  Boolean cIsDeleted = Boolean.FALSE;
  /**
   * Key used for touched state, original values and column metadata; it must match the entry in
   * LOCAL_FIELD_LIST and the FIELD_META key.
   */
  public static final String FIELD_ISDELETED = "IsDeleted";
  /* -------------------------------------------------------------------------- */
  public static final Class<DataCarrier> _DBX_DC_CLASS = DataCarrier.class;
  public final Class<BasicDataCarrier> MASTER_CLASS = BasicDataCarrier.class;
  private static final long serialVersionUID = 20141202010226573L;
  protected final static Class<BigDecimal> _BD_CLASS_UMXSDPGUPERMISSIONNDC = BigDecimal.class;
  private static final HashMap<String,BasicDCFieldMeta> FIELD_META;
  private static final String[] LOCAL_FIELD_LIST;
  private static final String[] FIELD_LIST;
  public final static int CHECK_UMXSDPGUPERMISSIONNDC = 0x000000;
  /* -------------------------------------------------------------------------- */
  static 
  {
    // Binds the table name to this class object during class initialization.
    setDBTablename(UMXSDPGUPermissionNDC.class,"[UM].UM_PGU_Permissions");
    // A new HashMap over the parent's entries, so the IsDeleted entry added below does not appear
    // in UMPGUPermissionNDC's map.
    FIELD_META = new HashMap<String,BasicDCFieldMeta>(UMPGUPermissionNDC.localGetFieldMetaMap());

      // IsDeleted is the only local field, so the copy loops in copyFrom run exactly once for it.
      LOCAL_FIELD_LIST = new String[] {"IsDeleted"};
    // The full field list is the parent's names combined with IsDeleted.
    FIELD_LIST = StringTool.merge(UMPGUPermissionNDC.localGetFieldList(),LOCAL_FIELD_LIST);

   try
    {
      // Registers IsDeleted with Boolean as its Java type, so generic lookups through getFieldMeta
      // find the new field.
      FIELD_META.put("IsDeleted",new BasicDCFieldMeta("BOOLEANS","BOOLEAN",Boolean.class,null));
    }
    catch (Exception ex)
    {
      // Thrown from the static initializer, so class initialization fails; null is passed as
      // cause, so the caught exception's details do not travel with it.
      throw new InitException("Failed to detect return types of the getter methods of UMXSDPGUPermissionNDC!",null);
    }
  } 

  /* -------------------------------------------------------------------------- */
  public UMXSDPGUPermissionNDC() { super((Boolean)null); }
  protected UMXSDPGUPermissionNDC(Boolean pVal) { super(pVal); pVal = null; }

  /* -------------------------------------------------------------------------- */
  public UMXSDPGUPermissionNDC(BasicDataCarrier pDC) throws InitException { this(); copyFrom(pDC); }

  /* -------------------------------------------------------------------------- */
  public static UMXSDPGUPermissionNDC newInstanceOfUMXSDPGUPermissionNDC() throws InitException { return (UMXSDPGUPermissionNDC)newInstanceOf(UMXSDPGUPermissionNDC.class); }

  /* -------------------------------------------------------------------------- */
  public static UMXSDPGUPermissionNDC newInstanceOfUMXSDPGUPermissionNDC(Locale pLoc) throws InitException { return (UMXSDPGUPermissionNDC)localizeDC(newInstanceOfUMXSDPGUPermissionNDC(),pLoc); }

  /* -------------------------------------------------------------------------- */
  public static UMXSDPGUPermissionNDC newInstanceOfUMXSDPGUPermissionNDC(BasicDataCarrier pDC) throws InitException { return (UMXSDPGUPermissionNDC)newInstanceOfUMXSDPGUPermissionNDC().copyFrom(pDC); }

  /* -------------------------------------------------------------------------- */
  @Override
  public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException
  {
    /* copy from superclass */
    super.copyFrom(pOther);

    /* do the cast */
    if (UMXSDPGUPermissionNDC.class.isAssignableFrom(pOther.getClass()))
    {
      /* copy column meta data */
      BasicDCColumnMetaData m = null;
      // Local fields only, because super.copyFrom has already handled the inherited ones.
      for (int i = 0;i < LOCAL_FIELD_LIST.length;i++)
      {
        m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
        // The source's metadata for IsDeleted replaces this carrier's entry only when the source
        // has one.
        if (m != null) cColumnMetaData.put(LOCAL_FIELD_LIST[i],m);
      }
      
      /* copy values */
      String fn = null;
      for (int i = 0;i < LOCAL_FIELD_LIST.length;i++)
      {
        fn = LOCAL_FIELD_LIST[i];
        // Example: copying from a carrier whose IsDeleted is TRUE but untouched gives TRUE here
        // with the field untouched, so the copy does not report a change it did not make.
        try
        {
          set(fn,pOther.get(fn));
          /* restore original DC state with respect to touching of fields */
          if (!pOther.isFieldTouched(fn)) untouchField(fn);
        }
        catch (BasicDCReflectFailedException ffe)
        {
          // A reflection failure on IsDeleted aborts the copy with a message naming the field and
          // both classes; the original exception is kept as cause.
          throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" +
                                  fn + "' from DC '" + pOther.getClass().getName() + 
                                  "' to DC '" + getClass().getName() + "'.",ffe);
        }
      }
    }
    else 
    {
      // The source is a parent or unrelated carrier, so IsDeleted keeps its current value and only
      // the flag records that the copy came from a less specific type.
      cWasCastedUp = true;
    }
    // Returned so the copying factory can cast the result in one expression.
    return this;
  }

  /* -------------------------------------------------------------------------- */
  public static BasicDCGeneratorMeta localGetCVSMeta()
  {
    // Builds new metadata on every call from constant strings: package, class name, parent class
    // name and header texts.
    return (new BasicDCGeneratorMeta(
                "com.jalnenor.ecim.foundation.web.usermanagementN",
                "UMXSDPGUPermissionNDC",
                "UMPGUPermissionNDC",
                 "Date: 2014-12-02 13:01:33 +0100 (Tue, 02 Dec 2014) ",
                 "Revision: 9659 ",
                 "Author: jdoe ",
                 "Header",
                 "$Date: 2014-12-02 13:08:00 +0100 (Tue, 02 Dec 2014) $",
                 "$Revision: 9660 $",
                 "$Author: jdoe $",
                 "$Header$/generics"));
  }
  
  /* -------------------------------------------------------------------------- */
  @Override
  public BasicDCGeneratorMeta getCVSMeta() { return localGetCVSMeta(); }

  /* -------------------------------------------------------------------------- */
  protected static HashMap<String,BasicDCFieldMeta> localGetFieldMetaMap() { return FIELD_META; }

  /* -------------------------------------------------------------------------- */
  public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) { return FIELD_META.get(pFieldName); }

  /* -------------------------------------------------------------------------- */
  @Override
  public BasicDCFieldMeta getFieldMeta(String pFieldName) { return localGetFieldMeta(pFieldName); }
  
  /* -------------------------------------------------------------------------- */
  public static String[] localGetFieldList() { return FIELD_LIST; }
  
  /* -------------------------------------------------------------------------- */
  /**
   * Get value for field "IsDeleted", primitive or external type Boolean
   * @return Boolean
   */
  public Boolean getIsDeleted()
  {
    // Returns the stored value as is, which can be null when a setter stored null.
    return cIsDeleted;
  }
  
  /* -------------------------------------------------------------------------- */
  /**
   * Set value for field "IsDeleted", primitive or external type Boolean
   * @param pIsDeleted
   */
  public void setIsDeleted(Boolean pIsDeleted)
  {
    // Any direct set drops the raw text memorized by setFormattedIsDeleted, so an old invalid
    // input no longer shows once a real value is stored.
    cIsDeleted = pIsDeleted;
    // remove original value of field
    forgetOriginalValue(FIELD_ISDELETED);
    // Marks the field changed even when the new value equals the old one, and also when the value
    // is null.
    touchField(FIELD_ISDELETED);
  }
  
  /* -------------------------------------------------------------------------- */
  /**
   * Get a generated String representation of field "IsDeleted", primitive or external type Boolean
   * @return String representing Boolean
   */
  public String getFormattedIsDeleted()
  {
    // When the field is reported invalid, the memorized raw text is returned instead of formatting
    // cIsDeleted. setFormattedIsDeleted clears the field, memorizes the raw text and then stores
    // the parsed value; if parsing throws, the last step does not run, so the field stays null and
    // the raw text stays available here for redisplay.
    return (hasInvalidValue(FIELD_ISDELETED)
            ? getOriginalValue(FIELD_ISDELETED)
            : getPool().formatBoolean(cIsDeleted));
  }
  /* -------------------------------------------------------------------------- */
  /**
   * Set field "IsDeleted" by means of a String representation, primitive or external type Boolean
   * @param pIsDeleted String representing Boolean
   * @throws ParseException
   */
  public void setFormattedIsDeleted(String pIsDeleted) throws ParseException
  {
    // reset field before parsing
    setIsDeleted(null);
    // raw value to stay in memory if parse exception occurs
    memorizeOriginalValue(FIELD_ISDELETED,pIsDeleted);
    // set parsed value
    setIsDeleted(getPool().parseBoolean(pIsDeleted));
  }
  /* -------------------------------------------------------------------------- */
  /**
   * Get an HTML escaped String representation of field "IsDeleted", primitive or external type Boolean
   * @return String representing Boolean
   */
  public String getFormattedHTMLIsDeleted()
  {
    // Escapes whatever getFormattedIsDeleted returns, including memorized raw input, before it
    // goes into HTML.
    return StringTool.escapeHTML(getFormattedIsDeleted());
  }

  /* -------------------------------------------------------------------------- */
  /**
   * Get a String representation of field "IsDeleted", primitive or external type Boolean
   * @return String representing Boolean
   */
  public String getIsDeletedToString()
  {
    // Reads the raw value and passes it to StringTool.nullToEmpty rather than to the pool
    // formatter used by getFormattedIsDeleted.
    return StringTool.nullToEmpty(getIsDeleted());
  }

  /* -------------------------------------------------------------------------- */
  /**
   * Set field "IsDeleted" by means of a String representation, primitive or external type Boolean
   * @param pIsDeleted String representing Boolean
   */
  public void setIsDeletedFromString(String pIsDeleted)
  {
    // Declares no ParseException, unlike setFormattedIsDeleted, and stores the parse result
    // through setIsDeleted, so the field is touched and any memorized raw text is dropped.
    setIsDeleted(BooleanTool.parseBoolean(pIsDeleted,null));
  }

  /* -------------------------------------------------------------------------- */
  /**
   * Get BasicDCColumnMetaData for field "IsDeleted", primitive or external type Boolean
   * @return BasicDCColumnMetaData
   */
  public BasicDCColumnMetaData getColumnMetaDataForIsDeleted()
  {
    // Looks up the column metadata under the same key that copyFrom uses when it copies IsDeleted
    // metadata from a source.
    return getBasicDCColumnMetaData(FIELD_ISDELETED);
  }
  
  /* -------------------------------------------------------------------------- */
  @Override
  public boolean isDeleted()             { return BooleanTool.nvl(getIsDeleted(),Boolean.FALSE); }
  /**
   * setDeleted goes through setIsDeleted, so it touches the field and drops any memorized raw
   * text; isDeleted above reads null as false, so after setIsDeleted(null) the record counts as
   * not deleted.
   */
  @Override
  public void    setDeleted(boolean pDeleted)  { setIsDeleted(new Boolean(pDeleted)); }
  /* -------------------------------------------------------------------------- */
}
/* -------------------------------------------------------------------------- */
