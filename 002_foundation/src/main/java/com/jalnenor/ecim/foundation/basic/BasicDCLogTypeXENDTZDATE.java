package com.jalnenor.ecim.foundation.basic;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Carrier for one Date field, "Value". The formatted accessors show the stored date one day
 * earlier, and parsing adds that day back. Text written with setFormattedValue therefore reads
 * back unchanged through getFormattedValue.
 */
public class BasicDCLogTypeXENDTZDATE extends BasicDataCarrier
{
  Date cValue;                      // Field of Datatype 'DATETS', Format 'XENDTZDATE', context 'null'
  public static final String FIELD_VALUE = "Value";

  public static final Class<BasicDataCarrier> MASTER_CLASS_BASICDCLOGTYPEXENDTZDATE = BasicDataCarrier.class;


/**
 * This is a paramless constructor for this class.
 * Any data container that is used should and must be instantiated by the
 * newInstanceOf... method and not by this constructor.
 *
 * Deprecated for this reason, only for the reflector.
 */
@Deprecated
public BasicDCLogTypeXENDTZDATE() { super((Boolean) null); }


/**
 * This is a semi-visible paramless constructor for this class.
 *
 * @param pVal a dummy parameter just to enable the internal construction.
 */
protected BasicDCLogTypeXENDTZDATE(Boolean pVal)
{ super(pVal); }



/**
 * This is another visible constructor for this class, copying the given DC.
 */
@Deprecated
public BasicDCLogTypeXENDTZDATE(BasicDataCarrier pDC)
{
  super((Boolean) null);
  // Copies pDC's fields into this new instance. If pDC is not of this class, only the inherited
  // fields are copied and the DC is flagged as cast up.
  copyFrom(pDC);
}



/**
 * This is a visible paramless constructor for a new DC.
 */
public static BasicDCLogTypeXENDTZDATE newInstanceOfBasicDCLogTypeXENDTZDATE()
{ return newInstanceOf(BasicDCLogTypeXENDTZDATE.class); }



/**
 * This is a visible paramless constructor for a new DC.
 * It is meant to return a "real" DC, localized for the specified locale.
 *
 * @param pLoc the locale.
 */
public static BasicDCLogTypeXENDTZDATE newInstanceOfBasicDCLogTypeXENDTZDATE(Locale pLoc)
{
  return (BasicDCLogTypeXENDTZDATE)localizeDC(
                newInstanceOfBasicDCLogTypeXENDTZDATE(),
                pLoc);
}


/**
 * This is a visible constructor for a new DC, copying the given DC into a new instance.
 */
public static BasicDCLogTypeXENDTZDATE newInstanceOfBasicDCLogTypeXENDTZDATE(BasicDataCarrier pDC)
{
  return (BasicDCLogTypeXENDTZDATE)newInstanceOfBasicDCLogTypeXENDTZDATE().copyFrom(pDC);
}




  /**
   * Implements a standard 1:1 copy of one DC into another DC.
   *
   * @param pOther the other DC compatible with this DC.
   * @return a reference to itself, to automatically allow stacking of method calls.
   */
public BasicDataCarrier copyFrom(BasicDataCarrier pOther)
{
  super.copyFrom(pOther);

  // Local fields are copied only when pOther is this class or a subclass, because only then does
  // it carry a "Value" field.
  if (BasicDCLogTypeXENDTZDATE.class.isAssignableFrom(pOther.getClass()))
  {
    // copy dc fields
    for (String field : LOCAL_FIELD_LIST)
    {
      // Metadata is taken only where the source has some, so entries already held for a field are
      // kept when pOther has none.
      BasicDCColumnMetaData m = pOther.getBasicDCColumnMetaData(field);
      if (m != null)
        cColumnMetaData.put(field, m);
    }
    // copy data fields
    for (String field : LOCAL_FIELD_LIST)
    {
      try
      {
        set(field, pOther.get(field));
        // set() marks the field as touched. Untouching it again keeps the copy from reporting a
        // field as modified when it was untouched in the source.
        if (!pOther.isFieldTouched(field))
          untouchField(field);
      }
      catch (BasicDCReflectFailedException e)
      { throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '"
            +field+"' from DC '"+pOther.getClass().getName()+"' to DC '"
            +getClass().getName()+"'.", e); }
    }
  }
  else
  {
    // The source lacks this class's fields, so "Value" keeps its current content and the flag
    // records the narrowing.
    cWasCastedUp = true;
  }
  return this;
}


  public static BasicDCGeneratorMeta localGetCVSMeta()
  {
    return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.basic",
        "BasicDCLogTypeXENDTZDATE",
        "com.jalnenor.ecim.foundation.basic.BasicDataCarrier",
        "Date: 2017-02-15 16:46:11 +0100 (Mi, 15 Feb 2017) ",
        "Revision: 10996 ",
        "Author: devone ",
        "Header",
        "$Date: 2017-02-17 16:21:42 +0100 (Fr, 17 Feb 2017) $",
        "$Revision: 11010 $",
        "$Author: devtwo $",
        "$Header$/generics");
  }

  public BasicDCGeneratorMeta getCVSMeta() { return localGetCVSMeta(); }


  private static final long serialVersionUID = 20170217123818962L;

  /*
   * This is the Class object of BigDecimal.
   */
  protected static final Class<BigDecimal> _BD_CLASS_BASICDCLOGTYPEXENDTZDATE;

  /**
   * This is the reflection meta data for all fields.
   */
  private static final HashMap<String, BasicDCFieldMeta> FIELD_META
                                      ;  // holding ALL fields of inherited tables

  /**
   * This is the list of the fields declared by this class itself.
   */
  private static final String[] LOCAL_FIELD_LIST;

  /**
   * This is the list of all fields of this class, including the fields of the superclasses.
   */
  private static final String[] FIELD_LIST;

  public static final int CHECK_BASICDCLOGTYPEXENDTZDATE = 0;

  static
  { // this code should run only once for every loaded class

    // Runs once at class load. The map copy keeps the Value entry below out of BasicDataCarrier's
    // own meta map.
    setDBTablename(BasicDCLogTypeXENDTZDATE.class, null);
    _BD_CLASS_BASICDCLOGTYPEXENDTZDATE = BigDecimal.class;

    FIELD_META = new HashMap<String, BasicDCFieldMeta>(BasicDataCarrier.localGetFieldMetaMap());
    LOCAL_FIELD_LIST = new String[]{FIELD_VALUE};
    FIELD_LIST = StringTool.merge(BasicDataCarrier.localGetFieldList(),
                                  LOCAL_FIELD_LIST);
    // detect classes
    try
    {
      FIELD_META.put(FIELD_VALUE, new BasicDCFieldMeta(
                            "DATETS", "XENDTZDATE", Date.class, null));
    }
    catch (Exception e)
    { // this Exception detects coding/definition errors, so it's normally not recoverable
      // Static initialisers cannot throw checked exceptions, so this aborts class loading. Every
      // later use of the class then fails as well.
      throw new InitException("Failed to detect return types of the getter methods of BasicDCLogTypeXENDTZDATE!", e);
    }
  }


/**
 * This returns all field meta data of this class, represented as HashMap.
 * The map's keys are the fieldnames, the values are the BasicDCFieldMeta instances.
 */
protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap() { return FIELD_META; }


/**
 * This returns the reflection meta data for the specified field.
 *
 * @param pFieldName the fieldname, !!!CASE-SENSITIVE!!!
 * @return the BasicDCFieldMeta for this field.
 */
public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) { return FIELD_META.get(pFieldName); }


/**
 * This returns the reflection meta data for the specified field.
 *
 * @param pFieldName the fieldname, !!!CASE-SENSITIVE!!!
 * @return the BasicDCFieldMeta for this field.
 */
public BasicDCFieldMeta getFieldMeta(String pFieldName) { return localGetFieldMeta(pFieldName); }


  /**
   *
   * See BasicDataCarrier.getFieldList()
   */
public static String[] localGetFieldList() { return FIELD_LIST.clone(); }






  public Date getValue()
  { return cValue; }

  /**
   * This sets the value of this field and the field's status to 'modified', too.
   *
   * @param pValue the value to set.
   */
  public void setValue(Date pValue)
  {
    cValue = pValue;
    // Drops any input text memorised by setFormattedValue, so the new Date becomes what later
    // formatted reads reflect.
    forgetOriginalValue(FIELD_VALUE);
    touchField(FIELD_VALUE);
  }

  /**
   * This returns the value of this field. The value will be formatted according
   * to the Context and its Format definitions belonging to this field.
   * Formatting is done by the Formatter which is assigned to the locale of this
   * DC field.
   */
  public String getFormattedValue()
  {
    // For invalid input, the raw text as entered is returned so it can be shown again. Otherwise
    // the date is moved back one day before formatting. The context string must match the one used
    // for parsing, or parse and format would diverge.
    return hasInvalidValue(FIELD_VALUE)
            ? getOriginalValue(FIELD_VALUE)
            : getPool().formatDate(
                "TZDate",
                "T:"+"TimeStampShort"
                    +"|"+"Date"+"|"+"TimeStamp"
                    +""+"|"+"TimeStampShort"+"$"
                    +"|"+"Date"+"$"+"|"+"TimeStamp"+"$",
                DateTool.modifyDate(getValue(), "-1D"));

  }

  /**
   * Sets the value of this field from a formatted value according to the formatters
   * and view parsing contexts found for this class.
   */
  public void setFormattedValue(String pValue) throws ParseException
  {
    // Clearing first means a failed parse leaves the field null instead of holding the previous
    // date. Only the text memorised next survives a ParseException. On success, the second
    // setValue forgets it again.
    setValue(null);
    try {
      memorizeOriginalValue(FIELD_VALUE, pValue);
      // +1D undoes the -1D applied by getFormattedValue. For example, displayed day N is stored as
      // day N+1.
      setValue(DateTool.modifyDate(getPool().parseDate(
                "TZDate",
                "T:"+"TimeStampShort"
                    +"|"+"Date"+"|"+"TimeStamp"
                    +""+"|"+"TimeStampShort"+"$"
                    +"|"+"Date"+"$"+"|"+"TimeStamp"+"$",
                pValue), "+1D"));
    } catch (ParseException e)
    { throw e; }
  }

  /**
   * This returns the formatted value of this field escaped for a usage being
   * embedded in HTML markup.
   */
  public String getFormattedHTMLValue()
  { return StringTool.escapeHTML(getFormattedValue()); }

  /**
   * This returns the value of this field as an SQL timestamp String.
   */
  public String getValueToString()
  { return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getValue())); }

  /**
   * This sets the value of this field from an SQL timestamp String.
   */
  public void setValueFromString(String pValue)
  { setValue(DateTool.convertDate(DateTool.parseSQLTimestamp(pValue))); }

  /**
   * This returns the BasicDCColumnMetaData object for field Value.
   */
  public BasicDCColumnMetaData getColumnMetaDataForValue() { return getBasicDCColumnMetaData(FIELD_VALUE); }

/**
 * This returns the value shifted by the offset between the given source and destination time zones.
 *
 * @param pSrcTZ the source time zone.
 * @param pDestTZ the destination time zone.
 */
public Date getValue(String pSrcTZ, String pDestTZ)
{
  // A null value stays null. Otherwise the zone offset valid at that instant is added, so an
  // offset of 3,600,000 ms moves the value one hour later.
  Date mRes = getValue();
// return null if null date was given
  return (mRes == null) ? null
                        : new Date(mRes.getTime()
                                   + DateTool.getTimeZoneOffsetForDateInMillis(
                                                mRes, pSrcTZ, pDestTZ, true));
}
/**
 * This sets the value shifted by the offset between the given source and destination time zones.
 * @param pValue
 * @param pSrcTZ
 * @param pDestTZ
 */
public void setValue(Date pValue, String pSrcTZ, String pDestTZ)
{
  // A null value is stored as null. Otherwise the offset between pSrcTZ and pDestTZ for that
  // instant is added before storing, and the field is touched as in setValue(Date).
  setValue(pValue == null ? null
                          : new Date (pValue.getTime()
                                      + DateTool.getTimeZoneOffsetForDateInMillis(
                                                      pValue, pSrcTZ, pDestTZ, true)));
}
/**
 * The getFormattedValue also has a timezone equivalent.
 *
 * @param pSrcTZ
 * @param pDestTZ
 * @return
 */
public String getFormattedValue(String pSrcTZ, String pDestTZ)
{
  // The zone shift is applied first, then the one-day display shift. Invalid input is still
  // returned verbatim.
  return hasInvalidValue(FIELD_VALUE)
          ? getOriginalValue(FIELD_VALUE)
          : getPool().formatDate(
              "TZDate",
              "T:"+"TimeStampShort"
                  +"|"+"Date"+"|"+"TimeStamp"
                  +""+"|"+"TimeStampShort"+"$"
                  +"|"+"Date"+"$"+"|"+"TimeStamp"+"$",
              DateTool.modifyDate(getValue(pSrcTZ, pDestTZ), "-1D"));
}
/**
 * The setFormattedValue also has a timezone equivalent.
 *
 * @param pValue
 * @param pSrcTZ
 * @param pDestTZ
 * @throws ParseException
 */
public void setFormattedValue(String pValue, String pSrcTZ, String pDestTZ) throws ParseException
{
  setValue(null);
  try {
    memorizeOriginalValue(FIELD_VALUE, pValue);
    // Order is parse, then +1D, then the zone shift in setValue(Date, String, String). A parse
    // failure leaves the field null and keeps the memorised text.
    setValue(DateTool.modifyDate(getPool().parseDate(
              "TZDate",
              "T:"+"TimeStampShort"
                  +"|"+"Date"+"|"+"TimeStamp"
                  +""+"|"+"TimeStampShort"+"$"
                  +"|"+"Date"+"$"+"|"+"TimeStamp"+"$",
              pValue), "+1D"), pSrcTZ, pDestTZ);
  } catch (ParseException e)
  { throw e; }
}

/**
 * An equivalent of getFormattedHTMLValue() with time zones.
 *
 * @param pSrcTZ
 * @param pDestTZ
 * @return
 */
public String getFormattedHTMLValue(String pSrcTZ, String pDestTZ)
{ return StringTool.escapeHTML(getFormattedValue(pSrcTZ, pDestTZ)); }
/**
 * An equivalent of getValueToString()
 *
 * @param pSrcTZ
 * @param pDestTZ
 * @return
 */
public String getValueToString(String pSrcTZ, String pDestTZ)
{ return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getValue(pSrcTZ, pDestTZ))); }
/**
 * An equivalent of setValueFromString()
 *
 * @param pValue
 * @param pSrcTZ
 * @param pDestTZ
 */
public void setValueFromString(String pValue, String pSrcTZ, String pDestTZ)
{ setValue(DateTool.convertDate(DateTool.parseSQLTimestamp(pValue)), pSrcTZ, pDestTZ); }


} //End of DC-Class
