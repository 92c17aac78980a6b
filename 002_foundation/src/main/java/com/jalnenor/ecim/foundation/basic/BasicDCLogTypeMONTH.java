package com.jalnenor.ecim.foundation.basic;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Non abstract implementation of BasicDataCarrier holding a single month value.
 * <p/>
 * Field: Value Javatype: Date
 */
public class BasicDCLogTypeMONTH extends BasicDataCarrier {
  /**
   * Holds the month value as set by setValue, which passes every input through DateTool.modifyDate
   * with "<M" first.
   */
  Date cValue;

  public static final String FIELD_VALUE = "Value";
  public static final Class<BasicDataCarrier> MASTER_CLASS_BASICDCLOGTYPEMONTH = BasicDataCarrier.class;
  private static final long serialVersionUID = 20170217123818712L;
  protected static final Class<BigDecimal> _BD_CLASS_BASICDCLOGTYPEMONTH = BigDecimal.class;

  private static final HashMap<String, BasicDCFieldMeta> FIELD_META;
  private static final String[] LOCAL_FIELD_LIST;
  private static final String[] FIELD_LIST;
  public static final int CHECK_BASICDCLOGTYPEMONTH = 0;
  
  static {
    setDBTablename(BasicDCLogTypeMONTH.class, null);
    // Starts from a copy of the superclass field meta so that adding "Value" below leaves the
    // BasicDataCarrier map unchanged.
    FIELD_META = new HashMap<String, BasicDCFieldMeta>(BasicDataCarrier.localGetFieldMetaMap());
    LOCAL_FIELD_LIST = new String[] {
      "Value"
    };
    // The full field list is the inherited fields followed by "Value"; localGetFieldList hands out
    // clones of it so callers cannot reorder it.
    FIELD_LIST = StringTool.merge(BasicDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);
    try {
        // Declares "Value" as a DATETS column of log type MONTH backed by java.util.Date; any
        // failure here becomes an InitException, so the class cannot be loaded.
        FIELD_META.put("Value", new BasicDCFieldMeta("DATETS", "MONTH", Date.class, null));
    } catch (Exception t) {
        throw new InitException("Failed to detect return types of the getter methods of BasicDCLogTypeMONTH!", t);
    }
  }
  
  /**
   * Simple Constructor<br>
   * The default constructor passes no strict mode (null) to the super class.
   */
  @Deprecated
  public BasicDCLogTypeMONTH() {
    super((Boolean)null);
  }


  /**
   * Internal constructor
   * The strict flag must be explicitly set.
   */
  protected BasicDCLogTypeMONTH(Boolean pVal) {
    super(pVal);
  }


  /**
   * Copy Constructor
   */
  @Deprecated
  public BasicDCLogTypeMONTH(BasicDataCarrier pDC) {
    super((Boolean)null);
    copyFrom(pDC);
  }


  /**
   * Creates a new instance of this data carrier.
   */
  public static BasicDCLogTypeMONTH newInstanceOfBasicDCLogTypeMONTH() {return (BasicDCLogTypeMONTH)newInstanceOf(BasicDCLogTypeMONTH.class);}


  /**
   * Class specialized new instance generator for localized data carriers.
   * It uses newInstanceOfBasicDCLogTypeMONTH().
   */
  public static BasicDCLogTypeMONTH newInstanceOfBasicDCLogTypeMONTH(Locale pLoc) {
    return (BasicDCLogTypeMONTH)BasicDCLogTypeMONTH.localizeDC(newInstanceOfBasicDCLogTypeMONTH(), pLoc);
  }


  /**
   * Creates a new instance and copies the given data carrier into it.
   */
  public static BasicDCLogTypeMONTH newInstanceOfBasicDCLogTypeMONTH(BasicDataCarrier pDC) {
    return (BasicDCLogTypeMONTH)newInstanceOfBasicDCLogTypeMONTH().copyFrom(pDC);
  }


  /**
   * Copy method <br>
   * This method copies all elements for this data carrier.
   * This method implements a two level casting for copying data carriers to their non casted (i.e. original) instantiation.
   * It first performs casting via "super.copyFrom(pOther)" and subsequent from the super class to the final class implementation.
   */
  @Override
  public BasicDataCarrier copyFrom(BasicDataCarrier pOther) {
    super.copyFrom(pOther);
    // Only a source that is a BasicDCLogTypeMONTH or a subclass has a "Value" field to copy; any
    // other carrier gets just the inherited fields.
    if (BasicDCLogTypeMONTH.class.isAssignableFrom(pOther.getClass())) {
      // own methods (value getter and setter methods and member elements)
      for (String field : LOCAL_FIELD_LIST) {
        // Column metadata is copied only where the source has some, so existing entries are never
        // overwritten with null.
        BasicDCColumnMetaData m = pOther.getBasicDCColumnMetaData(field);
        if (m != null) {
          cColumnMetaData.put(field, m);
        }
      }
      for (String field : LOCAL_FIELD_LIST) {
        try {
          set(field, pOther.get(field));
          // set() marks the field touched, so the source's untouched state is restored afterwards
          // to keep change tracking identical.
          if (!pOther.isFieldTouched(field)) untouchField(field);  
        } catch (BasicDCReflectFailedException e) {
          throw new InitException(
            "BasicDataCarrier.copyFrom() cannot copy field " +
            '\'' + field + "' from DC '" +
            pOther.getClass().getName() +
            "' to DC '" +
            getClass().getName() +
            "'."
          ,e
          );
        }
      }
    }
    else {
      // Records that the source was not of this type and only the shared superclass part was
      // copied.
      cWasCastedUp = true;
    }
    return this;
  }


  /**
   * Returns the anotation contained in the CVS Headers of this class
   */
  public static BasicDCGeneratorMeta localGetCVSMeta() {
    return new BasicDCGeneratorMeta(
      "com.jalnenor.ecim.foundation.basic", "BasicDCLogTypeMONTH", "com.jalnenor.ecim.foundation.basic.BasicDataCarrier",  "Date: 2017-02-15 16:46:11 +0100 (Mi, 15 Feb 2017) ",  "Revision: 10996 ",  "Author: jdoe ",   "Header", 
      "$Date: 2017-02-17 16:21:42 +0100 (Fr, 17 Feb 2017) $", "$Revision: 11010 $", "$Author: asmith $", "$Header$/generics"
    );
  }


  /**
   * Returns the anotation contained in the CVS Headers of this class
   */
  @Override
  public BasicDCGeneratorMeta getCVSMeta() {
    return localGetCVSMeta();
  }


  /**
   * Returns the static field meta map
   */
  protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap() {
    return FIELD_META;
  }


  /**
   * Returns the static field meta information.
   */
  public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
    return FIELD_META.get(pFieldName);
  }


  /**
   * Returns the field meta information.
   */
  @Override
  public BasicDCFieldMeta getFieldMeta(String pFieldName) {
    return localGetFieldMeta(pFieldName);
  }


  /**
   * Returns the static field list
   */
  public static String[] localGetFieldList() {
    return FIELD_LIST.clone();
  }

  public Date getValue() {
    return cValue;
  }

  public void setValue(Date pValue) {
    // The value is always normalized by DateTool.modifyDate with "<M" before storing, so the
    // stored Date can differ from the one passed in.
    cValue = DateTool.modifyDate(pValue, "<M"); 
    // A new valid value drops any remembered invalid input, so hasInvalidValue no longer reports
    // the old text.
    forgetOriginalValue("Value");
    touchField("Value");
  }

  public String getFormattedValue() {
    // While the field holds unparseable input, the raw text the user entered is returned instead
    // of formatting the value.
    return hasInvalidValue("Value") ? (String)getOriginalValue("Value") : 
      getPool().formatDate("Month", "D:Date|Date$", getValue());
  }

  public void setFormattedValue(String pValue) throws ParseException {
    // Clears the value first so that if parseDate throws, the field stays null with only the raw
    // text memorized.
    setValue(null);
    memorizeOriginalValue("Value", pValue);
    // This setValue call forgets the memorized text again once parsing succeeds.
    setValue(getPool().parseDate("Month", "D:Date|Date$", pValue));
  }

  public String getFormattedHTMLValue() {
    return StringTool.escapeHTML(getFormattedValue());
  }


  public String getValueToString() {
      // Gives an empty string instead of null when no value is set.
      return StringTool.nullToEmpty(DateTool.convertSQLDate(getValue()));
  }
  
  public void setValueFromString(String pValue) {
      setValue(DateTool.convertDate(DateTool.parseSQLDate(pValue)));
  }
  
  public BasicDCColumnMetaData getColumnMetaDataForValue() {
    return getBasicDCColumnMetaData("Value");
  }

  public Date getValue(String pSrcTZ, String pDestTZ) {
    Date mRes = getValue();
    // Shifts the stored instant by the offset between the two named zones at that date; null stays
    // null.
    return mRes == null ? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true));
  }


  /**
   * Sets the value shifted from the source to the destination time zone.
   */
  public void setValue(Date pValue, String pSrcTZ, String pDestTZ) {
    // Applies the zone offset before normalization, so the month adjustment works on the shifted
    // time.
    setValue(pValue == null ? null : new Date(pValue.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pValue, pSrcTZ, pDestTZ, true)));
  }

  public String getFormattedValue(String pSrcTZ, String pDestTZ) {
    return hasInvalidValue("Value") ? (String)getOriginalValue("Value") : 
      getPool().formatDate("Month", "D:Date|Date$", getValue(pSrcTZ, pDestTZ));
  }

  public void setFormattedValue(String pValue, String pSrcTZ, String pDestTZ) throws ParseException {
    setValue(null);
    memorizeOriginalValue("Value", pValue);
    // Same order as the single-argument version: clear, memorize raw text, then parse and shift so
    // a ParseException leaves a null value.
    setValue(getPool().parseDate("Month", "D:Date|Date$", pValue), pSrcTZ, pDestTZ);
  }

  public String getFormattedHTMLValue(String pSrcTZ, String pDestTZ) {
    return StringTool.escapeHTML(getFormattedValue(pSrcTZ, pDestTZ));
}
public String getValueToString(String pSrcTZ, String pDestTZ) {
    return StringTool.nullToEmpty(DateTool.convertSQLDate(getValue(pSrcTZ, pDestTZ)));
}
public void setValueFromString(String pValue, String pSrcTZ, String pDestTZ) {
    // The SQL date string is parsed first and only then shifted from the source to the destination
    // zone.
    setValue(DateTool.convertDate(DateTool.parseSQLDate(pValue)), pSrcTZ, pDestTZ);
}


}
