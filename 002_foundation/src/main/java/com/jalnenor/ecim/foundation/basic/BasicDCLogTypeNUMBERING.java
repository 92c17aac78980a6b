package com.jalnenor.ecim.foundation.basic;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

/**
 * Non abstract implementation of BasicDataCarrier holding a single numbering value.
 * <p/>
 * Field: Value Javatype: Long
 */
public class BasicDCLogTypeNUMBERING extends BasicDataCarrier {
  /**
   * Holds the numbering value stored unchanged by setValue; null means no value.
   */
  Long cValue;

  public static final String FIELD_VALUE = "Value";
  public static final Class<BasicDataCarrier> MASTER_CLASS_BASICDCLOGTYPENUMBERING = BasicDataCarrier.class;
  private static final long serialVersionUID = 20170217123818728L;
  protected static final Class<BigDecimal> _BD_CLASS_BASICDCLOGTYPENUMBERING = BigDecimal.class;

  private static final HashMap<String, BasicDCFieldMeta> FIELD_META;
  private static final String[] LOCAL_FIELD_LIST;
  private static final String[] FIELD_LIST;
  public static final int CHECK_BASICDCLOGTYPENUMBERING = 0;
  
  static {
    setDBTablename(BasicDCLogTypeNUMBERING.class, null);
    // Starts from a copy of the superclass field meta so that adding "Value" below leaves the
    // BasicDataCarrier map unchanged.
    FIELD_META = new HashMap<String, BasicDCFieldMeta>(BasicDataCarrier.localGetFieldMetaMap());
    LOCAL_FIELD_LIST = new String[] {
      "Value"
    };
    // The full field list is the inherited fields followed by "Value"; localGetFieldList hands out
    // clones of it.
    FIELD_LIST = StringTool.merge(BasicDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);
    try {
        // Declares "Value" as a LONG column of log type NUMBERING backed by Long; any failure
        // blocks class loading via InitException.
        FIELD_META.put("Value", new BasicDCFieldMeta("LONG", "NUMBERING", Long.class, null));
    } catch (Exception t) {
        throw new InitException("Failed to detect return types of the getter methods of BasicDCLogTypeNUMBERING!", t);
    }
  }
  
  /**
   * Simple Constructor<br>
   * The default constructor passes no strict mode (null) to the super class.
   */
  @Deprecated
  public BasicDCLogTypeNUMBERING() {
    super((Boolean)null);
  }


  /**
   * Internal constructor
   * The strict flag must be explicitly set.
   */
  protected BasicDCLogTypeNUMBERING(Boolean pVal) {
    super(pVal);
  }


  /**
   * Copy Constructor
   */
  @Deprecated
  public BasicDCLogTypeNUMBERING(BasicDataCarrier pDC) {
    super((Boolean)null);
    copyFrom(pDC);
  }


  /**
   * Creates a new instance of this data carrier.
   */
  public static BasicDCLogTypeNUMBERING newInstanceOfBasicDCLogTypeNUMBERING() {return (BasicDCLogTypeNUMBERING)newInstanceOf(BasicDCLogTypeNUMBERING.class);}


  /**
   * Class specialized new instance generator for localized data carriers.
   * It uses newInstanceOfBasicDCLogTypeNUMBERING().
   */
  public static BasicDCLogTypeNUMBERING newInstanceOfBasicDCLogTypeNUMBERING(Locale pLoc) {
    return (BasicDCLogTypeNUMBERING)BasicDCLogTypeNUMBERING.localizeDC(newInstanceOfBasicDCLogTypeNUMBERING(), pLoc);
  }


  /**
   * Creates a new instance and copies the given data carrier into it.
   */
  public static BasicDCLogTypeNUMBERING newInstanceOfBasicDCLogTypeNUMBERING(BasicDataCarrier pDC) {
    return (BasicDCLogTypeNUMBERING)newInstanceOfBasicDCLogTypeNUMBERING().copyFrom(pDC);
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
    // Only a BasicDCLogTypeNUMBERING source or subclass has a "Value" field to copy; any other
    // carrier gets just the inherited fields.
    if (BasicDCLogTypeNUMBERING.class.isAssignableFrom(pOther.getClass())) {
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
      "com.jalnenor.ecim.foundation.basic", "BasicDCLogTypeNUMBERING", "com.jalnenor.ecim.foundation.basic.BasicDataCarrier",  "Date: 2017-02-15 16:46:11 +0100 (Mi, 15 Feb 2017) ",  "Revision: 10996 ",  "Author: jdoe ",   "Header", 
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

  public Long getValue() {
    return cValue;
  }

  public void setValue(Long pValue) {
    cValue = pValue; 
    // A new valid value drops any remembered invalid input, so hasInvalidValue no longer reports
    // the old text.
    forgetOriginalValue("Value");
    touchField("Value");
  }

  public String getFormattedValue() {
    // While the field holds unparseable input, the raw text is returned; otherwise the number is
    // formatted with pattern "0", with no grouping.
    return hasInvalidValue("Value") ? (String)getOriginalValue("Value") : 
      getPool().formatLong("Numbering", "0", getValue());
  }

  public void setFormattedValue(String pValue) throws ParseException {
    // Clears the value first so that if parseLong throws, the field stays null with only the raw
    // text memorized.
    setValue(null);
    memorizeOriginalValue("Value", pValue);
    setValue(getPool().parseLong("Numbering", "0", pValue));
  }

  public String getFormattedHTMLValue() {
    return StringTool.escapeHTML(getFormattedValue());
  }


  public String getValueToString() {
      // Gives an empty string instead of null when no value is set.
      return StringTool.nullToEmpty(getValue());
  }
  
  public void setValueFromString(String pValue) {
      // Passes null as the fallback result for NumberTool.parseLong.
      setValue(NumberTool.parseLong(pValue, null));
  }
  
  public BasicDCColumnMetaData getColumnMetaDataForValue() {
    return getBasicDCColumnMetaData("Value");
  }

}
