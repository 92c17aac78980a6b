package com.jalnenor.ecim.foundation.basic;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Data carrier for logging values of column type XENDMONTH.<br>
 *
 */
public class BasicDCLogTypeXENDMONTH extends com.jalnenor.ecim.foundation.basic.BasicDataCarrier
{
  
  /**
   * Points to the class this generated carrier is derived from, so the base of this type can be
   * looked up at runtime.
   */
  public static final Class<BasicDataCarrier> MASTER_CLASS_BASICDCLOGTYPEXENDMONTH = BasicDataCarrier.class;
  
/**
   * The serial version UID for this class.
   */
  private static final long serialVersionUID = 20170217123818931L;
  
  static
  {
    setDBTablename(BasicDCLogTypeXENDMONTH.class, null);
  }
  
  /**
   * The BigDecimal class to be used in this class.
   */
  protected final static Class<BigDecimal> _BD_CLASS_BASICDCLOGTYPEXENDMONTH = BigDecimal.class;
  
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
    // Copies the parent's metadata so that adding "Value" leaves the parent's map untouched.
    FIELD_META = new HashMap <String, BasicDCFieldMeta> (com.jalnenor.ecim.foundation.basic.BasicDataCarrier.localGetFieldMetaMap());
    LOCAL_FIELD_LIST = new String[] {
      "Value",
    };
    // The parent's fields keep their order, and "Value" is appended after them.
    FIELD_LIST = StringTool.merge(com.jalnenor.ecim.foundation.basic.BasicDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);
    
    // Any failure here aborts class initialisation with an InitException.
    try {
      FIELD_META.put("Value", new BasicDCFieldMeta("DATETS", "XENDMONTH", java.util.Date.class, null));
    } catch (Exception e) {
      throw new InitException ("Failed to detect return types of the getter methods of BasicDCLogTypeXENDMONTH!", e);
    }
  
  }
  
  /**
   * The field name of field <code>BasicDCLogTypeXENDMONTH.Value</code>.
   */
  public static final String FIELD_VALUE = "Value";
  /**
   * Check constant of this class.
   */
  public static final int CHECK_BASICDCLOGTYPEXENDMONTH = 0;
  
  /**
   * Internal value of [<code>Value</code>].
   */
  Date cValue;
  
  /**
   * Public constructor. Deprecated; resort to 
   * {@link com.jalnenor.ecim.foundation.basic.BasicDCLogTypeXENDMONTH#newInstanceOfBasicDCLogTypeXENDMONTH()} or
   * {@link BasicDCLogTypeXENDMONTH#newInstanceOfBasicDCLogTypeXENDMONTH(java.util.Locale)} 
   * where possible.  
   */
  @Deprecated
  public BasicDCLogTypeXENDMONTH()
  {
    super((Boolean)null);
  }
  
  /**
   * Protected constructor for internal use only. 
   */
  protected BasicDCLogTypeXENDMONTH (Boolean pVal)
  {
    super(pVal);
    
  }
  
  /**
   * Generic copy constructor. Deprecated; resort to 
   * {@link com.jalnenor.ecim.foundation.basic.BasicDCLogTypeXENDMONTH#newInstanceOfBasicDCLogTypeXENDMONTH(BasicDataCarrier)} 
   * where possible.  
   * 
   * @param  pDC The data carrier to copy from.
   */
  @Deprecated
  public BasicDCLogTypeXENDMONTH (BasicDataCarrier pDC)
  {
    super((Boolean)null);
    copyFrom(pDC);
  }
  
  
    
  /**
   * @see com.jalnenor.ecim.foundation.basic.BasicDataCarrier#newInstanceOf(Class)
   */
  @SuppressWarnings("unchecked") // don't wanna cast
  public static BasicDCLogTypeXENDMONTH newInstanceOfBasicDCLogTypeXENDMONTH()
  {
    return newInstanceOf(BasicDCLogTypeXENDMONTH.class);
  }
  
  
    
  /**
   * Creates a new instance localized to the given locale.
   */
  public static BasicDCLogTypeXENDMONTH newInstanceOfBasicDCLogTypeXENDMONTH (Locale pLoc)
  {
    return localizeDC(newInstanceOfBasicDCLogTypeXENDMONTH(), pLoc);
  }
  
  
    
  /**
   * Creates a new instance and copies the given data carrier into it.
   */
  @SuppressWarnings("unchecked") // don't wanna cast
  public static BasicDCLogTypeXENDMONTH newInstanceOfBasicDCLogTypeXENDMONTH (BasicDataCarrier pDC)
  {
    // The cast back from the base return type of copyFrom always succeeds because copyFrom returns
    // this.
    return (BasicDCLogTypeXENDMONTH) newInstanceOfBasicDCLogTypeXENDMONTH().copyFrom(pDC);
  }
  
  
    
  /**
   * @see com.jalnenor.ecim.foundation.basic.BasicDataCarrier#copyFrom(BasicDataCarrier)
   */
  @SuppressWarnings("unchecked") // don't wanna cast
  @Override
  public BasicDataCarrier copyFrom (BasicDataCarrier pOther)
  {
    // The base class copies the inherited fields. Only "Value" is handled below.
    super.copyFrom(pOther);
    // A source of any other class triggers only the up-cast flag, because it has no "Value" field.
    if (BasicDCLogTypeXENDMONTH.class.isAssignableFrom(pOther.getClass())) {
      for (String field : LOCAL_FIELD_LIST) {
      	// Metadata is copied before the value and only when present.
      	BasicDCColumnMetaData m = pOther.getBasicDCColumnMetaData(field);
      	if (m != null) cColumnMetaData.put(field, m);
      }
      for (String field : LOCAL_FIELD_LIST) {
      	try {
      		set(field, pOther.get(field));
      		// Setting marks the field as touched. An untouched source field is reset to untouched
      		// to preserve the change state.
      		if (!pOther.isFieldTouched(field)) {
      			untouchField(field);
      		}
      	} catch (BasicDCReflectFailedException e) {
      		throw new InitException ("BasicDataCarrier.copyFrom() cannot copy field '" + field + "' from DC '" + pOther.getClass().getName() + "' to DC '" + getClass().getName() + "'.", e);
      	}
      }
    } else {
      // Records that the carrier was filled from a more general type.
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
    return new com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.basic", "BasicDCLogTypeXENDMONTH", "com.jalnenor.ecim.foundation.basic.BasicDataCarrier", "Date: 2017-02-15 16:46:11 +0100 (Mi, 15 Feb 2017) ", "Revision: 10996 ", "Author: jdoe ", "Header", "$Date: 2017-02-17 16:21:42 +0100 (Fr, 17 Feb 2017) $", "$Revision: 11010 $", "$Author: asmith $", "$Header$/generics");
  }
  
  
    
  /**
   * @see com.jalnenor.ecim.foundation.basic.BasicDataCarrier#localGetFieldMetaMap()
   */
  protected static HashMap <String,BasicDCFieldMeta> localGetFieldMetaMap()
  {
    // The live map is returned, not a copy. Callers must not modify it.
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
    // A clone protects the shared static list from callers.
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
    // Unlike the date types, every stored value passes through modifyDate with "<M", including
    // values set through the time zone and string variants.
    cValue = DateTool.modifyDate(pValue,"<M");
    
    // forget original value and mark field as touched
    forgetOriginalValue("Value");
    // Marks the field as changed on every assignment, including null.
    touchField("Value");
  }
  
  
    
/**
   * Returns the value converted to a localized string.
   */
  public String getFormattedValue()
  {
    // the stored value is one month after the displayed one
    return hasInvalidValue("Value") ? getOriginalValue("Value") : getPool().formatDate("Month","D:Date|Date$", DateTool.modifyDate(getValue(),"-1M"));
  }
  /**
   * Sets the value after parsing a localized string.
   */
  public void setFormattedValue (String pValue) throws ParseException 
  {
    // Clearing first leaves null, not the old value, if parsing throws.
    setValue(null);
    // Memorised after the reset because setValue forgets original values. The getters echo this
    // text while the field is invalid.
    memorizeOriginalValue("Value", pValue);
    // One month is added to the parsed date, the inverse of the -1M in the getter. setValue then
    // applies its "<M" adjustment to the result.
    setValue(DateTool.modifyDate(getPool().parseDate("Month","D:Date|Date$", pValue),"+1M"));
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
    // Writes the stored value without the one-month display shift.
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
    // The offset is computed for the stored instant, so daylight-saving changes near that date are
    // respected.
    Date mRes = getValue();
    // a null date stays null
    return mRes == null ? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZIdentifier, pDestTZIdentifier, true));
  }
  
  /**
   * Sets the value shifted by the same time zone offset as applied in
   * {@link BasicDCLogTypeXENDMONTH#getValue(String, String)}.
   *   @apiViz.exclude
   */
  public void setValue(Date pValue, String pSrcTZIdentifier, String pDestTZIdentifier)
  {
    // a null date stays null
    setValue(pValue == null ? null : new Date(pValue.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pValue, pSrcTZIdentifier, pDestTZIdentifier, true)));
  }
  
  /**
   * Same as {@link BasicDCLogTypeXENDMONTH#getFormattedValue()} but formatting the value
   * returned by {@link BasicDCLogTypeXENDMONTH#getValue(String, String)}.
   *   @see BasicDCLogTypeXENDMONTH#getValue(String, String)
   */
  public String getFormattedValue(String pSrcTZIdentifier, String pDestTZIdentifier)
  {
    // The time zone shift comes first, and one month is subtracted for display afterwards.
    return hasInvalidValue("Value") ? getOriginalValue("Value") : getPool().formatDate("Month","D:Date|Date$", DateTool.modifyDate(getValue(pSrcTZIdentifier, pDestTZIdentifier),"-1M"));
  }
  
  /**
   * Same as {@link BasicDCLogTypeXENDMONTH#setFormattedValue(String)} but storing the parsed
   * value via {@link BasicDCLogTypeXENDMONTH#setValue(Date, String, String)}.
   *   @apiViz.exclude
   */
  public void setFormattedValue(String pValue, String pSrcTZIdentifier, String pDestTZIdentifier) throws ParseException 
  {
    setValue(null);
    memorizeOriginalValue("Value", pValue);
    // The month is added before the time zone shift, and setValue applies "<M" last, so the steps
    // run in the reverse order of the getter.
    setValue(DateTool.modifyDate(getPool().parseDate("Month","D:Date|Date$", pValue),"+1M"), pSrcTZIdentifier, pDestTZIdentifier);
  }
  
  /**
   * @see BasicDCLogTypeXENDMONTH#getFormattedValue(String, String)
   * @see StringTool#escapeHTML(String)
   */
  public String getFormattedHTMLValue(String pSrcTZIdentifier, String pDestTZIdentifier)
  {
    return StringTool.escapeHTML(getFormattedValue(pSrcTZIdentifier, pDestTZIdentifier));
  }
  
  /**
   * Same as {@link BasicDCLogTypeXENDMONTH#getValue(String, String)} but using
   * {@link DateTool#convertSQLDate(Date)} for conversion. Returns an empty string 
   * if value is <code>null</code>.
   *   @see BasicDCLogTypeXENDMONTH#getValue(String, String)
   */
  public String getValueToString(String pSrcTZIdentifier, String pDestTZIdentifier)
  {
    // Uses the shifted value without the display month. A null value yields "".
    return StringTool.nullToEmpty(DateTool.convertSQLDate(getValue(pSrcTZIdentifier, pDestTZIdentifier)));
  }
  
  /**
   * Same as {@link BasicDCLogTypeXENDMONTH#setValue(Date, String, String)} but parsing the
   * string with {@link DateTool#parseSQLDate(String)}.
   * @apiViz.exclude
   */
  public void setValueFromString(String pValue, String pSrcTZIdentifier, String pDestTZIdentifier)
  {
    // The parsed date is shifted by the time zone offset, then passed to setValue, which applies
    // "<M".
    setValue(DateTool.convertDate(DateTool.parseSQLDate(pValue)), pSrcTZIdentifier, pDestTZIdentifier);
  }
}
