package com.jalnenor.ecim.foundation.basic;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Data carrier for logging values of column type TZDATE.<br>
 *
 */
public class BasicDCLogTypeTZDATE extends com.jalnenor.ecim.foundation.basic.BasicDataCarrier
{
  
  /**
   * Points to the class this generated carrier is derived from, so the base of this type can be
   * looked up at runtime.
   */
  public static final Class<BasicDataCarrier> MASTER_CLASS_BASICDCLOGTYPETZDATE = BasicDataCarrier.class;
  
/**
   * The serial version UID for this class.
   */
  private static final long serialVersionUID = 20170217123818884L;
  
  /**
   * Registers the class with a null table name. This runs in its own static block, separate from
   * the field metadata set up below.
   */
  static
  {
    setDBTablename(BasicDCLogTypeTZDATE.class, null);
  }
  
  /**
   * The BigDecimal class to be used in this class.
   */
  protected final static Class<BigDecimal> _BD_CLASS_BASICDCLOGTYPETZDATE = BigDecimal.class;
  
  /**
   * Hashmap for fast access to field meta data. Contains all inherited field data. 
   */
  private static final HashMap<String,com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta> FIELD_META;
  /**
   * Field names of fields declared directly in this class. 
   */
  private static final String[] LOCAL_FIELD_LIST;
  /**
   * Field names of all fields, including inherited ones. 
   */
  private static final String[] FIELD_LIST;
  
  static
  {
    // Starts from a copy of the parent's metadata map so that adding "Value" below leaves the
    // parent's shared map unchanged.
    FIELD_META = new HashMap <String, BasicDCFieldMeta> (com.jalnenor.ecim.foundation.basic.BasicDataCarrier.localGetFieldMetaMap());
    LOCAL_FIELD_LIST = new String[] {
      "Value",
    };
    // The full field list is the parent's fields followed by the local ones, so inherited fields
    // keep their positions.
    FIELD_LIST = StringTool.merge(com.jalnenor.ecim.foundation.basic.BasicDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);
    
    // Any failure while building the metadata aborts class initialisation with an InitException,
    // so the class cannot be used half set up.
    try {
      FIELD_META.put("Value", new BasicDCFieldMeta("DATETS", "TZDATE", java.util.Date.class, null));
    } catch (Exception e) {
      throw new InitException ("Failed to detect return types of the getter methods of BasicDCLogTypeTZDATE!", e);
    }
  
  }
  
  /**
   * The field name of field <code>BasicDCLogTypeTZDATE.Value</code>.
   */
  public static final String FIELD_VALUE = "Value";
  /**
   * Check constant of this class.
   */
  public static final int CHECK_BASICDCLOGTYPETZDATE = 0;
  
  /**
   * Internal value of [<code>Value</code>].
   */
  Date cValue;
  
  /**
   * Public constructor. Deprecated; resort to 
   * {@link com.jalnenor.ecim.foundation.basic.BasicDCLogTypeTZDATE#newInstanceOfBasicDCLogTypeTZDATE()} or
   * {@link BasicDCLogTypeTZDATE#newInstanceOfBasicDCLogTypeTZDATE(java.util.Locale)} 
   * where possible.  
   */
  @Deprecated
  public BasicDCLogTypeTZDATE()
  {
    // The null Boolean picks the protected base constructor, the same one the factory methods end
    // up using.
    super((Boolean)null);
  }
  
  /**
   * Protected constructor for internal use only. 
   */
  protected BasicDCLogTypeTZDATE (Boolean pVal)
  {
    super(pVal);
    
  }
  
  /**
   * Generic copy constructor. Deprecated; resort to 
   * {@link com.jalnenor.ecim.foundation.basic.BasicDCLogTypeTZDATE#newInstanceOfBasicDCLogTypeTZDATE(BasicDataCarrier)} 
   * where possible.  
   * 
   * @param  pDC The data carrier to copy from.
   */
  @Deprecated
  public BasicDCLogTypeTZDATE (BasicDataCarrier pDC)
  {
    super((Boolean)null);
    // Copying happens inside the constructor, so the new object is fully populated before the
    // caller sees it.
    copyFrom(pDC);
  }
  
  
    
  /**
   * @see com.jalnenor.ecim.foundation.basic.BasicDataCarrier#newInstanceOf(Class)
   */
  @SuppressWarnings("unchecked") // don't wanna cast
  public static BasicDCLogTypeTZDATE newInstanceOfBasicDCLogTypeTZDATE()
  {
    return newInstanceOf(BasicDCLogTypeTZDATE.class);
  }
  
  
    
  /**
   * Creates a new instance localized to the given locale.
   */
  public static BasicDCLogTypeTZDATE newInstanceOfBasicDCLogTypeTZDATE (Locale pLoc)
  {
    return localizeDC(newInstanceOfBasicDCLogTypeTZDATE(), pLoc);
  }
  
  
    
  /**
   * Creates a new instance and copies the given data carrier into it.
   */
  @SuppressWarnings("unchecked") // don't wanna cast
  public static BasicDCLogTypeTZDATE newInstanceOfBasicDCLogTypeTZDATE (BasicDataCarrier pDC)
  {
    // copyFrom returns the base type, so the cast back to this class is needed. It cannot fail
    // because copyFrom always returns this.
    return (BasicDCLogTypeTZDATE) newInstanceOfBasicDCLogTypeTZDATE().copyFrom(pDC);
  }
  
  
    
  /**
   * @see com.jalnenor.ecim.foundation.basic.BasicDataCarrier#copyFrom(BasicDataCarrier)
   */
  @SuppressWarnings("unchecked") // don't wanna cast
  @Override
  public BasicDataCarrier copyFrom (BasicDataCarrier pOther)
  {
    // The base class copies the inherited fields first. This method then handles only the fields
    // declared here.
    super.copyFrom(pOther);
    // Only a source of this class or a subclass has a "Value" field. Any other source is treated
    // as an up-cast and only its inherited fields are copied.
    if (BasicDCLogTypeTZDATE.class.isAssignableFrom(pOther.getClass())) {
      for (String field : LOCAL_FIELD_LIST) {
      	// Column metadata is copied before the values, and only where the source has some, so
      	// existing entries are not overwritten with null.
      	BasicDCColumnMetaData m = pOther.getBasicDCColumnMetaData(field);
      	if (m != null) cColumnMetaData.put(field, m);
      }
      for (String field : LOCAL_FIELD_LIST) {
      	try {
      		set(field, pOther.get(field));
      		// Copying the value marks the field as touched, so an untouched source field is
      		// untouched again to keep the dirty state identical.
      		if (!pOther.isFieldTouched(field)) {
      			untouchField(field);
      		}
      	} catch (BasicDCReflectFailedException e) {
      		throw new InitException ("BasicDataCarrier.copyFrom() cannot copy field '" + field + "' from DC '" + pOther.getClass().getName() + "' to DC '" + getClass().getName() + "'.", e);
      	}
      }
    } else {
      // Records that this carrier was filled from a more general type and so lacks values for its
      // own fields.
      cWasCastedUp=true;
    }
    return this;
  }
  
  
    
  /**
   * @see com.jalnenor.ecim.foundation.basic.BasicDataCarrier#getCVSMeta()
   */
  @Override
  public com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta getCVSMeta()
  {
    return localGetCVSMeta();
  }
  
  
    
  /**
   * @see BasicDataCarrier#getCVSMeta()
   */
  public static com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta localGetCVSMeta()
  {
    return new com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.basic", "BasicDCLogTypeTZDATE", "com.jalnenor.ecim.foundation.basic.BasicDataCarrier", "Date: 2017-02-15 16:46:11 +0100 (Mi, 15 Feb 2017) ", "Revision: 10996 ", "Author: jdoe ", "Header", "$Date: 2017-02-17 16:21:42 +0100 (Fr, 17 Feb 2017) $", "$Revision: 11010 $", "$Author: asmith $", "$Header$/generics");
  }
  
  
    
  /**
   * @see com.jalnenor.ecim.foundation.basic.BasicDataCarrier#localGetFieldMetaMap()
   */
  protected static HashMap <String,BasicDCFieldMeta> localGetFieldMetaMap()
  {
    // Returns the live map, not a copy, so callers must not modify it.
    return FIELD_META;
  }
  
  
    
  /**
   * @see com.jalnenor.ecim.foundation.basic.BasicDataCarrier#localGetFieldMeta(String)
   */
  public static com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta localGetFieldMeta(String pFieldName)
  {
    return FIELD_META.get(pFieldName);
  }
  
  
    
  /**
   * @see com.jalnenor.ecim.foundation.basic.BasicDataCarrier#getFieldMeta(String)
   */
  @Override
  public com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta getFieldMeta(String pFieldName)
  {
    return localGetFieldMeta(pFieldName);
  }
  
  
    
  /**
   * @see BasicDataCarrier#localGetFieldList()
   */
  public static String[] localGetFieldList()
  {
    // Returns a clone so that callers cannot reorder or overwrite the shared static field list.
    return (String[])FIELD_LIST.clone();
  }
  
  /**
   * Get method for property [<code>Value</code>]:
   *
   * @return (<code>Date</code>)
   */
  public Date getValue()
  {
    return cValue;
  }
  
  /**
   * Set method for property [<code>Value</code>]:
   */
  public void setValue(Date pValue)
  {
    cValue = pValue;
    
    // forget original value and mark field as touched
    forgetOriginalValue("Value");
    // Marking the field as touched after every assignment, including null, is what flags it as
    // changed for later processing.
    touchField("Value");
  }
  
  
    
/**
   * Returns the value converted to a localized string.
   */
  public String getFormattedValue()
  {
    // While the field holds unparseable input, the user's original text is returned unchanged
    // instead of a formatted date.
    return hasInvalidValue("Value") ? getOriginalValue("Value") : getPool().formatDate("TZDate","T:TimeStampShort|Date|TimeStamp|TimeStampShort$|Date$|TimeStamp$", getValue());
  }
  /**
   * Sets the value after parsing a localized string.
   */
  public void setFormattedValue (String pValue) throws ParseException 
  {
    // Setting null first clears the previous value, so if parsing throws, the field is left null
    // instead of keeping stale data.
    setValue(null);
    // The raw text is memorised after the reset above, because setValue forgets the original
    // value. If parsing fails, hasInvalidValue lets the getters echo this text back.
    memorizeOriginalValue("Value", pValue);
    // A successful parse calls setValue again, which discards the memorised text.
    setValue(getPool().parseDate("TZDate","T:TimeStampShort|Date|TimeStamp|TimeStampShort$|Date$|TimeStamp$", pValue));
  }
  /**
   * Returns the formatted and HTML-escaped version of this property.
   */
  public String getFormattedHTMLValue()
  {
    return StringTool.escapeHTML(getFormattedValue());
  }
  /**
   * Returns the value converted to a locale-independent SQL timestamp string,
   * or an empty string if the value is <code>null</code>.
   */
  public String getValueToString()
  {
    // A null value gives "" here, not null, so callers can concatenate the result without a check.
    return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getValue()));
  }
 
  /**
   * Sets the value after parsing a locale-independent string.  
   */
  public void setValueFromString (String pValue)
  {
    // NOTE: use cast to current db field class
    setValue(DateTool.convertDate(DateTool.parseSQLTimestamp(pValue)));
  }
  
  /**
   * Get meta data for the mapped column.
   */
  public BasicDCColumnMetaData getColumnMetaDataForValue()
  {
    return getBasicDCColumnMetaData("Value");
  }
  
  /**
   * Returns the value shifted by the time zone offset between the given source
   * and destination time zones for that date.
   *  
   *  @param pSrcTZIdentifier The source time zone identifier.
   *  @param pDestTZIdentifier  The destination time zone identifier.
   *   @see DateTool#getTimeZoneOffsetForDateInMillis(Date, String, String, boolean)
   */
  public Date getValue(String pSrcTZIdentifier, String pDestTZIdentifier)
  {
    // The offset is computed for the stored instant itself, so daylight-saving changes near that
    // date are respected. For example, an offset of 3600000 ms turns 10:00 into 11:00.
    Date mRes = getValue();
    // a null date stays null
    return mRes == null ? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZIdentifier, pDestTZIdentifier, true));
  }
  
  /**
   * Sets the value shifted by the same time zone offset as applied in
   * {@link BasicDCLogTypeTZDATE#getValue(String, String)}.
   *   @apiViz.exclude
   */
  public void setValue(Date pValue, String pSrcTZIdentifier, String pDestTZIdentifier)
  {
    // a null date stays null
    setValue(pValue == null ? null : new Date(pValue.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pValue, pSrcTZIdentifier, pDestTZIdentifier, true)));
  }
  
  /**
   * Same as {@link BasicDCLogTypeTZDATE#getFormattedValue()} but formatting the value
   * returned by {@link BasicDCLogTypeTZDATE#getValue(String, String)}.
   *   @see BasicDCLogTypeTZDATE#getValue(String, String)
   */
  public String getFormattedValue(String pSrcTZIdentifier, String pDestTZIdentifier)
  {
    // Invalid input is still echoed as typed. No time zone shift is applied to it.
    return hasInvalidValue("Value") ? getOriginalValue("Value") : getPool().formatDate("TZDate","T:TimeStampShort|Date|TimeStamp|TimeStampShort$|Date$|TimeStamp$", getValue(pSrcTZIdentifier, pDestTZIdentifier));
  }
  
  /**
   * Same as {@link BasicDCLogTypeTZDATE#setFormattedValue(String)} but storing the parsed
   * value via {@link BasicDCLogTypeTZDATE#setValue(Date, String, String)}.
   *   @apiViz.exclude
   */
  public void setFormattedValue(String pValue, String pSrcTZIdentifier, String pDestTZIdentifier) throws ParseException 
  {
    setValue(null);
    memorizeOriginalValue("Value", pValue);
    // The parsed date is shifted by the offset before storing, the same shift the two-zone getter
    // applies when reading.
    setValue(getPool().parseDate("TZDate","T:TimeStampShort|Date|TimeStamp|TimeStampShort$|Date$|TimeStamp$", pValue), pSrcTZIdentifier, pDestTZIdentifier);
  }
  
  /**
   * @see BasicDCLogTypeTZDATE#getFormattedValue(String, String)
   * @see StringTool#escapeHTML(String)
   */
  public String getFormattedHTMLValue(String pSrcTZIdentifier, String pDestTZIdentifier)
  {
    return StringTool.escapeHTML(getFormattedValue(pSrcTZIdentifier, pDestTZIdentifier));
  }
  
  /**
   * Same as {@link BasicDCLogTypeTZDATE#getValue(String, String)} but using
   * {@link DateTool#convertSQLTimestamp(Date)} for conversion. Returns an empty string 
   * if value is <code>null</code>.
   *   @see BasicDCLogTypeTZDATE#getValue(String, String)
   */
  public String getValueToString(String pSrcTZIdentifier, String pDestTZIdentifier)
  {
    // Formats the shifted date as a SQL timestamp. A null value still yields "".
    return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getValue(pSrcTZIdentifier, pDestTZIdentifier)));
  }
  
  /**
   * Same as {@link BasicDCLogTypeTZDATE#setValue(Date, String, String)} but parsing the
   * string with {@link DateTool#parseSQLTimestamp(String)}.
   * @apiViz.exclude
   */
  public void setValueFromString(String pValue, String pSrcTZIdentifier, String pDestTZIdentifier)
  {
    setValue(DateTool.convertDate(DateTool.parseSQLTimestamp(pValue)), pSrcTZIdentifier, pDestTZIdentifier);
  }
}
