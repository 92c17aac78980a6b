package com.jalnenor.ecim.foundation.basic;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

@SuppressWarnings("all")
public class BasicResultObject<T extends BasicDataCarrier> extends BasicDataCarrier
{
  ArrayList<T> cResult = null;      // List of DCs, context 'null'
  public static final String FIELD_RESULT = "Result";

  Long cHitCount;                   // Field of Datatype 'LONG', Format 'NUMBERING', context 'null'
  public static final String FIELD_HITCOUNT = "HitCount";

  /**
   * Starts FALSE, so a fresh object reports no further results until told otherwise.
   */
  Boolean cHasMoreResults = Boolean.FALSE;  // Field of Datatype 'BOOLEANS', Format 'BOOLEAN', context 'null'
  public static final String FIELD_HASMORERESULTS = "HasMoreResults";

  public static final Class<BasicDataCarrier> MASTER_CLASS_BASICRESULTOBJECT = BasicDataCarrier.class;


/**
 * This is a paramless constructor for this class.
 * Any data container that is used should and must be instantiated by the
 * newInstanceOf... method and not by this constructor.
 *
 * Deprecated for this reason, only for the reflector.
 */
@Deprecated
public BasicResultObject() { super((Boolean) null); }


/**
 * This is a semi-visible paramless constructor for this class.
 *
 * @param pVal a dummy parameter just to enable the internal construction.
 */
protected BasicResultObject(Boolean pVal)
{ super(pVal); }



/**
 * This is another visible constructor for this class, copying the given DC.
 */
@Deprecated
public BasicResultObject(BasicDataCarrier pDC)
{
  super((Boolean) null);
  copyFrom(pDC);
}



/**
 * This is a visible paramless constructor for a new DC.
 */
public static BasicResultObject<?> newInstanceOfBasicResultObject()
{ return newInstanceOf(BasicResultObject.class); }



/**
 * This is a visible paramless constructor for a new DC.
 * It is meant to return a "real" DC, localized for the specified locale.
 *
 * @param pLoc the locale.
 */
public static BasicResultObject<?> newInstanceOfBasicResultObject(Locale pLoc)
{
  return (BasicResultObject<?>)localizeDC(
                newInstanceOfBasicResultObject(),
                pLoc);
}


/**
 * This is a visible constructor for a new DC, copying the given DC into a new instance.
 */
public static BasicResultObject<?> newInstanceOfBasicResultObject(BasicResultObject<?> pDC)
{
  return (BasicResultObject)newInstanceOfBasicResultObject().copyFrom(pDC);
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

  // Local fields are copied only from another BasicResultObject. Anything else gets only the
  // inherited fields copied, plus the cast-up flag.
  if (BasicResultObject.class.isAssignableFrom(pOther.getClass()))
  {
    // copy dc fields
    for (String field : LOCAL_FIELD_LIST)
    {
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
        // set() touches the field. Untouching it again keeps the source's unmodified state.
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
    cWasCastedUp = true;
  }
  return this;
}


  public static BasicDCGeneratorMeta localGetCVSMeta()
  {
    return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.basic",
        "BasicResultObject",
        "com.jalnenor.ecim.foundation.basic.BasicDataCarrier",
        "Date: 2017-02-15 16:46:11 +0100 (Mi, 15 Feb 2017) ",
        "Revision: 10996 ",
        "Author: devone ",
        "Header",
        "$Date: 2017-12-01 14:21:58 +0100 (Fr, 01 Dez 2017) $",
        "$Revision: 11275 $",
        "$Author: devtwo $",
        "$Header$/generics");
  }

  public BasicDCGeneratorMeta getCVSMeta() { return localGetCVSMeta(); }


  private static final long serialVersionUID = 20170217123818993L;

  /*
   * This is the Class object of BigDecimal.
   */
  protected static final Class<BigDecimal> _BD_CLASS_BASICRESULTOBJECT;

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

  public static final int CHECK_BASICRESULTOBJECT = 0;

  static
  { // this code should run only once for every loaded class

    setDBTablename(BasicResultObject.class, null);
    _BD_CLASS_BASICRESULTOBJECT = BigDecimal.class;

    FIELD_META = new HashMap<String, BasicDCFieldMeta>(BasicDataCarrier.localGetFieldMetaMap());
    // This order is the order in which copyFrom copies the fields.
    LOCAL_FIELD_LIST = new String[]{FIELD_RESULT,
                               FIELD_HITCOUNT,
                               FIELD_HASMORERESULTS};
    FIELD_LIST = StringTool.merge(BasicDataCarrier.localGetFieldList(),
                                  LOCAL_FIELD_LIST);
    // detect classes
    try
    {
      // The result is registered as an ArrayList with the element descriptor "T[]".
      FIELD_META.put(FIELD_RESULT, new BasicDCFieldMeta(
                            "ARRAYLISTS", "ARRAYLIST", ArrayList.class, "T[]"));
      FIELD_META.put(FIELD_HITCOUNT, new BasicDCFieldMeta(
                            "LONG", "NUMBERING", Long.class, null));
      FIELD_META.put(FIELD_HASMORERESULTS, new BasicDCFieldMeta(
                            "BOOLEANS", "BOOLEAN", Boolean.class, null));
    }
    catch (Exception e)
    { // this Exception detects coding/definition errors, so it's normally not recoverable
      throw new InitException("Failed to detect return types of the getter methods of BasicResultObject!", e);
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






  public ArrayList<T> getResult()
  { return cResult; }

  /**
   * This sets the result of this object safely (!),
   * never leaving this field NULL by using this setter method!
   *
   * @param pResult the value to set.
   */
  @SuppressWarnings("unchecked")
  public void setResult(ArrayList<T> pResult)
  {
    // Null becomes an empty list, so after this setter the result is never null. A non-null list
    // is stored by reference and is not copied.
    cResult = (pResult == null) ? new ArrayList<T>(0) : pResult;
    // Keeps the deprecated public field pointing at the same list.
    setResultDepr(cResult);
    touchField(FIELD_RESULT);
  }
  @SuppressWarnings("unchecked")
public ArrayList<T> getDCListResult() {
    return getResult();
  }

  @SuppressWarnings("unchecked")
public void setDCListResult(ArrayList<T> pResult) {
    setResult(pResult);
  }


  @SuppressWarnings("unchecked")
public BasicDataCarrier[] getAsArrayResult() {
    // An unset or empty result yields an empty array.
    ArrayList<T> list = getDCListResult();
    return list == null ? new BasicDataCarrier[0] : list.toArray(new BasicDataCarrier[0]);
  }



  /**
   * This returns the result list as rendered by StringTool.list(), enclosed in brackets.
   */
  @SuppressWarnings("unchecked")
public String getResultToString()
  { return "\n\n[\n"+StringTool.list(getResult(), "", false)+"\n]"; }


  public Long getHitCount()
  { return cHitCount; }

  /**
   * This sets the value of this field and the field's status to 'modified', too.
   *
   * @param pHitCount the value to set.
   */
  public void setHitCount(Long pHitCount)
  {
    cHitCount = pHitCount;
    // The deprecated field must be updated here too, or code reading it sees the old count.
    setHitCountDepr(cHitCount);
    forgetOriginalValue(FIELD_HITCOUNT);
    touchField(FIELD_HITCOUNT);
  }

  /**
   * This returns the value of this field. The value will be formatted according
   * to the Context and its Format definitions belonging to this field.
   * Formatting is done by the Formatter which is assigned to the locale of this
   * DC field.
   */
  public String getFormattedHitCount()
  {
    return hasInvalidValue(FIELD_HITCOUNT)
            ? getOriginalValue(FIELD_HITCOUNT)
            : getPool().formatLong(
                "Numbering",
                "0",
                getHitCount());

  }

  /**
   * Sets the value of this field from a formatted value according to the formatters
   * and view parsing contexts found for this class.
   */
  public void setFormattedHitCount(String pHitCount) throws ParseException
  {
    // Cleared first, so a failed parse leaves the count null while the memorised text can still be
    // shown. A successful parse forgets that text again.
    setHitCount(null);
    try {
      memorizeOriginalValue(FIELD_HITCOUNT, pHitCount);
      setHitCount(getPool().parseLong(
                "Numbering",
                "0",
                pHitCount));
    } catch (ParseException e)
    { throw e; }
  }

  /**
   * This returns the formatted value of this field escaped for a usage being
   * embedded in HTML markup.
   */
  public String getFormattedHTMLHitCount()
  { return StringTool.escapeHTML(getFormattedHitCount()); }

  /**
   * This returns the value of this field as a String.
   */
  public String getHitCountToString()
  { return StringTool.nullToEmpty(getHitCount()); }

  /**
   * This sets the value of this field from a String.
   */
  public void setHitCountFromString(String pHitCount)
  { setHitCount(NumberTool.parseLong(pHitCount, null)); }

  /**
   * This returns the BasicDCColumnMetaData object for field HitCount.
   */
  public BasicDCColumnMetaData getColumnMetaDataForHitCount() { return getBasicDCColumnMetaData(FIELD_HITCOUNT); }


  public Boolean getHasMoreResults()
  { return cHasMoreResults; }

  /**
   * This sets the value of this field and the field's status to 'modified', too.
   *
   * @param pHasMoreResults the value to set.
   */
  public void setHasMoreResults(Boolean pHasMoreResults)
  {
    cHasMoreResults = pHasMoreResults;
    setHasMoreResultsDepr(cHasMoreResults);
    forgetOriginalValue(FIELD_HASMORERESULTS);
    touchField(FIELD_HASMORERESULTS);
  }

  /**
   * This returns the value of this field. The value will be formatted according
   * to the Context and its Format definitions belonging to this field.
   * Formatting is done by the Formatter which is assigned to the locale of this
   * DC field.
   */
  public String getFormattedHasMoreResults()
  {
    // For invalid input, the text as entered is returned instead of a formatted boolean.
    return hasInvalidValue(FIELD_HASMORERESULTS)
            ? getOriginalValue(FIELD_HASMORERESULTS)
            : getPool().formatBoolean(cHasMoreResults);

  }

  /**
   * Sets the value of this field from a formatted value according to the formatters
   * and view parsing contexts found for this class.
   */
  public void setFormattedHasMoreResults(String pHasMoreResults) throws ParseException
  {
    // Same order as for the hit count: clear, memorise the input, then parse.
    setHasMoreResults(null);
    try {
      memorizeOriginalValue(FIELD_HASMORERESULTS, pHasMoreResults);
      setHasMoreResults(getPool().parseBoolean(
                pHasMoreResults));
    } catch (ParseException e)
    { throw e; }
  }

  /**
   * This returns the formatted value of this field escaped for a usage being
   * embedded in HTML markup.
   */
  public String getFormattedHTMLHasMoreResults()
  { return StringTool.escapeHTML(getFormattedHasMoreResults()); }

  /**
   * This returns the value of this field as a String.
   */
  public String getHasMoreResultsToString()
  { return StringTool.nullToEmpty(getHasMoreResults()); }

  /**
   * This sets the value of this field from a String.
   */
  public void setHasMoreResultsFromString(String pHasMoreResults)
  { setHasMoreResults(BooleanTool.parseBoolean(pHasMoreResults, null)); }

  /**
   * This returns the BasicDCColumnMetaData object for field HasMoreResults.
   */
  public BasicDCColumnMetaData getColumnMetaDataForHasMoreResults() { return getBasicDCColumnMetaData(FIELD_HASMORERESULTS); }


/**
 * These fields get the field values at construction and afterwards change only through the
 * setters. Assigning them directly does not affect the getters.
 */
@Deprecated
  public Long hitCount = cHitCount;

@Deprecated
  public ArrayList<T> result = cResult;

@Deprecated
  public Boolean hasMoreResults = cHasMoreResults;


/**
 * This is the visible constructor for this class.
 */
public BasicResultObject(ArrayList<T> result, Long hitCount) {
  // Goes through the setters so both fields are touched and mirrored. A null list becomes an empty
  // list.
  setResult(result);
  setHitCount(hitCount);
}


/**
 * This is the visible "cast-down"-constructor for this class.
 */
@SuppressWarnings("unchecked")
public BasicResultObject(BasicResultObject<T> pOther) {
  // A null pOther gives an empty result, a null count and FALSE. Otherwise the result list is
  // shared with pOther, not copied.
  this((pOther == null) ? null : (ArrayList<T>)pOther.getResult(),
         (pOther == null) ? null : pOther.getHitCount());
  setHasMoreResults((pOther == null) ? Boolean.FALSE : pOther.getHasMoreResults());
}


@Override
public void localize(Locale pLoc)
{
  // The contained carriers are localised before this carrier itself.
  localizeDC(getResult(), pLoc);
  super.localize(pLoc);
}


/**
 * Accepts null and returns its argument, so it can be used inside an expression.
 */
public static <T extends BasicDataCarrier> T localize(T pRes, Locale pLocale)
{
  if (pRes != null)
    pRes.localize(pLocale);
  return pRes;
}



  /**
   * Private helpers that keep the deprecated public fields equal to the current values.
   */
  @Deprecated
  private void setResultDepr(ArrayList<T> pResult)
  { result = pResult; }

  @Deprecated
  private void setHitCountDepr(Long pHitCount)
  { hitCount = pHitCount; }

  @Deprecated
  private void setHasMoreResultsDepr(Boolean pHasMoreResults)
  { hasMoreResults = pHasMoreResults; }
} //End of DC-Class
