package com.jalnenor.ecim.foundation.basic;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Data carrier for logging values of column type XENDDATE.<br>
 *
 */
public class BasicDCLogTypeXENDDATE extends com.jalnenor.ecim.foundation.basic.BasicDataCarrier
{
  
  /**
   * Points to the class this generated carrier is derived from, so the base of this type can be
   * looked up at runtime.
   */
  public static final Class<BasicDataCarrier> MASTER_CLASS_BASICDCLOGTYPEXENDDATE = BasicDataCarrier.class;
  
/**
   * The serial version UID for this class.
   */
  private static final long serialVersionUID = 20170217123818915L;
  
  static
  {
    setDBTablename(BasicDCLogTypeXENDDATE.class, null);
  }
  
  /**
   * The BigDecimal class to be used in this class.
   */
  protected final static Class<BigDecimal> _BD_CLASS_BASICDCLOGTYPEXENDDATE = BigDecimal.class;
  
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
    // Starts from a copy of the parent's metadata so that registering "Value" does not change the
    // parent's map.
    FIELD_META = new HashMap <String, BasicDCFieldMeta> (com.jalnenor.ecim.foundation.basic.BasicDataCarrier.localGetFieldMetaMap());
    LOCAL_FIELD_LIST = new String[] {
      "Value",
    };
    // The parent's fields come first and the local "Value" field is appended after them.
    FIELD_LIST = StringTool.merge(com.jalnenor.ecim.foundation.basic.BasicDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);
    
    // A failure here stops class initialisation with an InitException instead of leaving
    // incomplete metadata.
    try {
      FIELD_META.put("Value", new BasicDCFieldMeta("DATETS", "XENDDATE", java.util.Date.class, null));
    } catch (Exception e) {
      throw new InitException ("Failed to detect return types of the getter methods of BasicDCLogTypeXENDDATE!", e);
    }
  
  }
  
  /**
   * The field name of field <code>BasicDCLogTypeXENDDATE.Value</code>.
   */
  public static final String FIELD_VALUE = "Value";
  /**
   * Check constant of this class.
   */
  public static final int CHECK_BASICDCLOGTYPEXENDDATE = 0;
  
  /**
   * Internal value of [<code>Value</code>].
   */
  Date cValue;
  
  /**
   * Public constructor. Deprecated; resort to 
   * {@link com.jalnenor.ecim.foundation.basic.BasicDCLogTypeXENDDATE#newInstanceOfBasicDCLogTypeXENDDATE()} or
   * {@link BasicDCLogTypeXENDDATE#newInstanceOfBasicDCLogTypeXENDDATE(java.util.Locale)} 
   * where possible.  
   */
  @Deprecated
  public BasicDCLogTypeXENDDATE()
  {
    super((Boolean)null);
  }
  
  /**
   * Protected constructor for internal use only. 
   */
  protected BasicDCLogTypeXENDDATE (Boolean pVal)
  {
    super(pVal);
    
  }
  
  /**
   * Generic copy constructor. Deprecated; resort to 
   * {@link com.jalnenor.ecim.foundation.basic.BasicDCLogTypeXENDDATE#newInstanceOfBasicDCLogTypeXENDDATE(BasicDataCarrier)} 
   * where possible.  
   * 
   * @param  pDC The data carrier to copy from.
   */
  @Deprecated
  public BasicDCLogTypeXENDDATE (BasicDataCarrier pDC)
  {
    super((Boolean)null);
    copyFrom(pDC);
  }
  
  
    
  /**
   * @see com.jalnenor.ecim.foundation.basic.BasicDataCarrier#newInstanceOf(Class)
   */
  @SuppressWarnings("unchecked") // don't wanna cast
  public static BasicDCLogTypeXENDDATE newInstanceOfBasicDCLogTypeXENDDATE()
  {
    return newInstanceOf(BasicDCLogTypeXENDDATE.class);
  }
  
  
    
  /**
   * Creates a new instance localized to the given locale.
   */
  public static BasicDCLogTypeXENDDATE newInstanceOfBasicDCLogTypeXENDDATE (Locale pLoc)
  {
    return localizeDC(newInstanceOfBasicDCLogTypeXENDDATE(), pLoc);
  }
  
  
    
  /**
   * Creates a new instance and copies the given data carrier into it.
   */
  @SuppressWarnings("unchecked") // don't wanna cast
  public static BasicDCLogTypeXENDDATE newInstanceOfBasicDCLogTypeXENDDATE (BasicDataCarrier pDC)
  {
    // copyFrom is declared to return the base type, so a cast is needed. It always returns this.
    return (BasicDCLogTypeXENDDATE) newInstanceOfBasicDCLogTypeXENDDATE().copyFrom(pDC);
  }
  
  
    
  /**
   * @see com.jalnenor.ecim.foundation.basic.BasicDataCarrier#copyFrom(BasicDataCarrier)
   */
  @SuppressWarnings("unchecked") // don't wanna cast
  @Override
  public BasicDataCarrier copyFrom (BasicDataCarrier pOther)
  {
    // Inherited fields are copied by the base class. Only "Value" is handled here.
    super.copyFrom(pOther);
    // A source of another class has no "Value" field, so only the up-cast flag is set for it.
    if (BasicDCLogTypeXENDDATE.class.isAssignableFrom(pOther.getClass())) {
      for (String field : LOCAL_FIELD_LIST) {
      	// Metadata is copied before the value and only when present, so existing entries are never
      	// replaced by null.
      	BasicDCColumnMetaData m = pOther.getBasicDCColumnMetaData(field);
      	if (m != null) cColumnMetaData.put(field, m);
      }
      for (String field : LOCAL_FIELD_LIST) {
      	try {
      		set(field, pOther.get(field));
      		// Copying marks the field as touched. An untouched source field is untouched again so
      		// the change state carries over.
      		if (!pOther.isFieldTouched(field)) {
      			untouchField(field);
      		}
      	} catch (BasicDCReflectFailedException e) {
      		throw new InitException ("BasicDataCarrier.copyFrom() cannot copy field '" + field + "' from DC '" + pOther.getClass().getName() + "' to DC '" + getClass().getName() + "'.", e);
      	}
      }
    } else {
      // Marks that this carrier was filled from a more general type.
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
    return new com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.basic", "BasicDCLogTypeXENDDATE", "com.jalnenor.ecim.foundation.basic.BasicDataCarrier", "Date: 2017-02-15 16:46:11 +0100 (Mi, 15 Feb 2017) ", "Revision: 10996 ", "Author: jdoe ", "Header", "$Date: 2017-02-17 16:21:42 +0100 (Fr, 17 Feb 2017) $", "$Revision: 11010 $", "$Author: asmith $", "$Header$/generics");
  }
  
  
    
  /**
   * @see com.jalnenor.ecim.foundation.basic.BasicDataCarrier#localGetFieldMetaMap()
   */
  protected static HashMap <String,BasicDCFieldMeta> localGetFieldMetaMap()
  {
    // The live map is returned, not a copy. Callers must treat it as read only.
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
    // A clone keeps callers from altering the shared static list.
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
    // Every assignment, including null, marks the field as changed.
    touchField("Value");
  }
  
  
    
/**
   * Returns the value converted to a localized string.
   */
  public String getFormattedValue()
  {
    // the stored value is one day after the displayed one
    return hasInvalidValue("Value") ? getOriginalValue("Value") : getPool().formatDate("Date","D:Date$", DateTool.modifyDate(getValue(),"-1D"));
  }
  /**
   * Sets the value after parsing a localized string.
   */
  public void setFormattedValue (String pValue) throws ParseException 
  {
    // Clearing first means a failed parse leaves null, not the previous date.
    setValue(null);
    // Memorised after the reset because setValue forgets original values. The getters echo this
    // text while the field is invalid.
    memorizeOriginalValue("Value", pValue);
    // The parse result is moved one day forward, the inverse of the -1D in the getter. For
    // example, a displayed 31 March is stored as 1 April.
    setValue(DateTool.modifyDate(getPool().parseDate("Date","D:Date$", pValue),"+1D"));
  }
  /**
   * Returns the formatted and HTML-escaped version of this property.
   */
  public String getFormattedHTMLValue()
  {
    return StringTool.escapeHTML(getFormattedValue());
  }
  /**
   * Returns the value converted to a locale-independent SQL date string,
   * or an empty string if the value is <code>null</code>.
   */
  public String getValueToString()
  {
    // Writes the stored value as it is, without the one-day shift used for display, so the SQL
    // string is one day after the formatted text.
    return StringTool.nullToEmpty(DateTool.convertSQLDate(getValue()));
  }
 
  /**
   * Sets the value after parsing a locale-independent string.  
   */
  public void setValueFromString (String pValue)
  {
    // NOTE: use cast to current db field class
    setValue(DateTool.convertDate(DateTool.parseSQLDate(pValue)));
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
    Date mRes = getValue();
    // a null date stays null
    return mRes == null ? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZIdentifier, pDestTZIdentifier, true));
  }
  
  /**
   * Sets the value shifted by the same time zone offset as applied in
   * {@link BasicDCLogTypeXENDDATE#getValue(String, String)}.
   *   @apiViz.exclude
   */
  public void setValue(Date pValue, String pSrcTZIdentifier, String pDestTZIdentifier)
  {
    // a null date stays null
    setValue(pValue == null ? null : new Date(pValue.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pValue, pSrcTZIdentifier, pDestTZIdentifier, true)));
  }
  
  /**
   * Same as {@link BasicDCLogTypeXENDDATE#getFormattedValue()} but formatting the value
   * returned by {@link BasicDCLogTypeXENDDATE#getValue(String, String)}.
   *   @see BasicDCLogTypeXENDDATE#getValue(String, String)
   */
  public String getFormattedValue(String pSrcTZIdentifier, String pDestTZIdentifier)
  {
    // The time zone shift is applied first, and the display day is subtracted afterwards.
    return hasInvalidValue("Value") ? getOriginalValue("Value") : getPool().formatDate("Date","D:Date$", DateTool.modifyDate(getValue(pSrcTZIdentifier, pDestTZIdentifier),"-1D"));
  }
  
  /**
   * Same as {@link BasicDCLogTypeXENDDATE#setFormattedValue(String)} but storing the parsed
   * value via {@link BasicDCLogTypeXENDDATE#setValue(Date, String, String)}.
   *   @apiViz.exclude
   */
  public void setFormattedValue(String pValue, String pSrcTZIdentifier, String pDestTZIdentifier) throws ParseException 
  {
    setValue(null);
    memorizeOriginalValue("Value", pValue);
    // The day is added before the time zone shift. The getter reverses the steps in the opposite
    // order, so a round trip gives back the same displayed date.
    setValue(DateTool.modifyDate(getPool().parseDate("Date","D:Date$", pValue),"+1D"), pSrcTZIdentifier, pDestTZIdentifier);
  }
  
  /**
   * @see BasicDCLogTypeXENDDATE#getFormattedValue(String, String)
   * @see StringTool#escapeHTML(String)
   */
  public String getFormattedHTMLValue(String pSrcTZIdentifier, String pDestTZIdentifier)
  {
    return StringTool.escapeHTML(getFormattedValue(pSrcTZIdentifier, pDestTZIdentifier));
  }
  
  /**
   * Same as {@link BasicDCLogTypeXENDDATE#getValue(String, String)} but using
   * {@link DateTool#convertSQLDate(Date)} for conversion. Returns an empty string 
   * if value is <code>null</code>.
   *   @see BasicDCLogTypeXENDDATE#getValue(String, String)
   */
  public String getValueToString(String pSrcTZIdentifier, String pDestTZIdentifier)
  {
    // Uses the shifted but not day-adjusted value. A null value yields "".
    return StringTool.nullToEmpty(DateTool.convertSQLDate(getValue(pSrcTZIdentifier, pDestTZIdentifier)));
  }
  
  /**
   * Same as {@link BasicDCLogTypeXENDDATE#setValue(Date, String, String)} but parsing the
   * string with {@link DateTool#parseSQLDate(String)}.
   * @apiViz.exclude
   */
  public void setValueFromString(String pValue, String pSrcTZIdentifier, String pDestTZIdentifier)
  {
    // Unlike setFormattedValue, no day is added here, because the string is taken to already hold
    // the stored form.
    setValue(DateTool.convertDate(DateTool.parseSQLDate(pValue)), pSrcTZIdentifier, pDestTZIdentifier);
  }
}
