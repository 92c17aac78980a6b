package com.jalnenor.ecim.foundation.basic;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Generic Basic (master) for XML Messages. A XML Message has a downwerd hierarchical structure, therefore the list 
 * of results needs to be set up be downcasted classes/objects. All fields have to be in this hirarchical tree. This means:
 *
 * <ul>
 * <li>"downwards" are links allowed only: every child has exactly one parent (is only included in only one result object field tree)
 * <ul><li>Node structures are not allowed (to a node you have to jupmp "up" and "down", say you may reach one parent and several children)</li>
 * </ul></li>
 * <li><a name="SAME-LEVEL"></a>Same level fields must be of the <b>same type</b>. In addition any child of these fields has to be 
 * of the same type again (to ensure, that later casting issues are not occuring).</li>
 *</ul>   
 */ 
public class BasicResultObject<T extends BasicDataCarrier> extends BasicDataCarrier {
  
  /**
   * The field constants below must match the names in LOCAL_FIELD_LIST and FIELD_META, which drive
   * reflective get/set by name.
   */
  ArrayList<T> cResult = null;
  public final static String FIELD_RESULT = "Result";
  Long cHitCount;
  public final static String FIELD_HITCOUNT = "HitCount";
  Boolean cHasMoreResults = Boolean.FALSE;
  public final static String FIELD_HASMORERESULTS = "HasMoreResults";
  
  public final Class<BasicDataCarrier> MASTER_CLASS_BASICRESULTOBJECT = BasicDataCarrier.class;
  
  private static final long serialVersionUID = 20151103051657962L;
  
  
  protected final static Class<BigDecimal> _BD_CLASS_BASICRESULTOBJECT = BigDecimal.class;
  
  private final static HashMap<String, BasicDCFieldMeta> FIELD_META;

  private final static String[] LOCAL_FIELD_LIST;

  private final static String[] FIELD_LIST;

  static {
    // collect all meta information
    setDBTablename(BasicResultObject.class, null);

    // Copies the parent meta map so adding this class's fields does not change the parent's map.
    FIELD_META = new HashMap<String, BasicDCFieldMeta>(BasicDataCarrier.localGetFieldMetaMap());
    
    LOCAL_FIELD_LIST = new String[]  {
        FIELD_RESULT,
        FIELD_HITCOUNT,
        FIELD_HASMORERESULTS,
    };    
    
    // Full field list is the parent's fields followed by Result, HitCount and HasMoreResults.
    FIELD_LIST = StringTool.merge(BasicDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);
    try {
      FIELD_META.put(FIELD_RESULT, new BasicDCFieldMeta("ARRAYLISTS", "ARRAYLIST", ArrayList.class, "T[]"));
      FIELD_META.put(FIELD_HITCOUNT, new BasicDCFieldMeta("LONG", "NUMBERING", Long.class, null));
      FIELD_META.put(FIELD_HASMORERESULTS, new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
    } catch (Exception e) {
      throw new InitException("Failed to detect return types of the getter methods of BasicResultObject!", null);
    }
    
  }

  
  ////////
  // CONSTRUCTORS
  ////////


  /**
   * Constructor to remain the JavaBean specs: do nothing
   */
  public BasicResultObject() {
    super((Boolean)null);
  }
  
  //not public, use newInstanceOf..() methods
  protected BasicResultObject( Boolean pVal) {
    super(pVal);
    pVal = null;
  }
  
  public BasicResultObject(BasicDataCarrier pDC) throws InitException {
    super((Boolean)null);
    copyFrom(pDC);
  }
  
  ////////
  //
  // NEWINSTANCE & CLONE METHODS
  //
  // If you have sub classes, then you need to
  // overwrite and mask these methods.
  //
  ////////

  @SuppressWarnings("unchecked")
  public static BasicResultObject<?> newInstanceOfBasicResultObject() throws InitException {
    BasicResultObject<?> res = (BasicResultObject<?>)newInstanceOf(BasicResultObject.class);
    return res;
  }

  public static BasicResultObject<?> newInstanceOfBasicResultObject( Locale pLoc) throws InitException {
    return (BasicResultObject<?>)localizeDC(newInstanceOfBasicResultObject(), pLoc);
  }

  @SuppressWarnings("unchecked")
  public static BasicResultObject<?> newInstanceOfBasicResultObject( BasicResultObject<?> pDC) throws InitException {
    return (BasicResultObject)newInstanceOfBasicResultObject().copyFrom(pDC); 
  }

  ////////
  // End: new instance and clone metahods
  ////////

  /**
   * Copy the values from pOther DC to this.
   * They have to be derived from eachother (or to clearify this, this dc has to be
   * derived from pOther, otherwise it is upcasted...)
   * 
   */
  public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException {
    super.copyFrom(pOther);
    BasicDCColumnMetaData m = null;


    // Local fields and their column metadata are copied only from another result object; any other
    // source marks this instance as cast up.
    if (BasicResultObject.class.isAssignableFrom(pOther.getClass())) {  
      for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
        m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
        if (m != null) {
          cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
        }
      }
      for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
        String fn = LOCAL_FIELD_LIST[i];
        try {
          set(fn, pOther.get(fn));
          // Keeps the touched state of the source, since set() itself marks the field touched.
          if(pOther.isFieldTouched(fn) == false)
            this.untouchField(fn);
        } catch (BasicDCReflectFailedException e) {
          throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" + fn + "' from DC '" + 
          				pOther.getClass().getName() + "' to DC '" + this.getClass().getName() + "'.", e);
        }
      }
    } else {
      cWasCastedUp = true;
    }
    return this;
  }  

  ///////
  // METAINFORMATION
  ///////

  /**
   * Returns the Metainformations for the CVS, see GeneratorMeta for details
   */
  public static BasicDCGeneratorMeta localGetCVSMeta() {
    return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.basic", 
                                    "BasicResultObject",
                                    "com.jalnenor.ecim.foundation.basic.BasicDataCarrier",
                                    "Date: 2015-10-28 18:47:12 +0100 (Wed, 28 Oct 2015) ",
                                    "Revision: 10163 ",
                                    "Author: jdoe ",
                                    "Header",
                                    "$Date: 2015-11-06 11:29:47 +0100 (Fri, 06 Nov 2015) $",
                                    "$Revision: 10188 $",
                                    "$Author: jdoe $",
                                    "$Header$/generics"
                                    );
  }
  
  
  /**
   * Get this class CVS/VCV/SVN meta informations
   * @return an GeneratorMeta instance
   */  
  public BasicDCGeneratorMeta getCVSMeta() {
    return localGetCVSMeta();
  }
  
  /**
   * @see BasicDataCarrier#localGetFieldMetaMap()
   */
  protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap() {
    return FIELD_META;
  }

  /**
   * @see BasicDataCarrier#getFieldMeta(String)
   */
  public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
    return (BasicDCFieldMeta) FIELD_META.get(pFieldName);
  }
  
  public BasicDCFieldMeta getFieldMeta(String pFieldName) {
    return localGetFieldMeta(pFieldName);
  }

  /**
   * @see BasicDataCarrier#localGetFieldList() 
   */
  public static String[] localGetFieldList() {
    return FIELD_LIST;
  }


  ////////////
  //
  // TYPES ETC 
  //
  ////////////


    ////
    // Result
    ////

  // DATA STORAGE
  
  public ArrayList<T> getResult() {
    return cResult;
  }
  
  public void setResult(ArrayList<T> pResult) {
    // Null is replaced by an empty list, so getResult() returns null only before any setter has
    // run.
    cResult = pResult == null ? new ArrayList<T>(0) : pResult;
    setResultDepr(cResult);
    touchField(BasicResultObject.FIELD_RESULT);
  }
  
  public ArrayList<T> getDCListResult() {
    return getResult();
  }
  
  public void setDCListResult(ArrayList<T> pResult) {
    setResult(pResult);
  }
  
  public BasicDataCarrier[] getAsArrayResult() {
    ArrayList<T> list = getDCListResult();
    return list == null ? new BasicDataCarrier[0] : list.toArray(new BasicDataCarrier[0]);
  }
   
  // STRING CONVERSION
  
  public String getResultToString() {
    return "\n\n[\n" + StringTool.list(getResult(), "", false) + "\n]";
  }
  
    ////
    // HitCount
    ////

  // DATA STORAGE
  
  public Long getHitCount() {
    return cHitCount;
  }
  
  public void setHitCount(Long pHitCount) {
    cHitCount = pHitCount;
    setHitCountDepr(cHitCount);
    forgetOriginalValue(BasicResultObject.FIELD_HITCOUNT);
    touchField(BasicResultObject.FIELD_HITCOUNT);
  }
  
  
  // FORMATTED STORAGE
  
  public String getFormattedHitCount() {
    // When the last input could not be parsed, the raw text is returned instead of a formatted
    // number.
    return 
      hasInvalidValue(FIELD_HITCOUNT) ? 
        getOriginalValue(FIELD_HITCOUNT) :
        getPool().formatLong("Numbering", 
        						 "0", 
        						 getHitCount());
  }
  
  public void setFormattedHitCount(String pHitCount) throws ParseException {
	// Clears the old value first so that, if parsing throws, the field is left null with the raw
	// input memorized for getFormattedHitCount.
	setHitCount(null);
    memorizeOriginalValue(BasicResultObject.FIELD_HITCOUNT, pHitCount);
    setHitCount(
      getPool().parseLong("Numbering", 
      						  "0", 
      						  pHitCount)
    );
  }
  
  public String getFormattedHTMLHitCount() {
    return StringTool.escapeHTML(getFormattedHitCount());
  }

   
  // STRING CONVERSION
  
  public String getHitCountToString() {
    return StringTool.nullToEmpty(getHitCount());
  }
  
  public void setHitCountFromString(String pHitCount) {
    // Unparsable or empty text gives null rather than an exception.
    setHitCount(NumberTool.parseLong(pHitCount, null));
  }
  
  // META INFORMATION
  
  public BasicDCColumnMetaData getColumnMetaDataForHitCount() {
    return getBasicDCColumnMetaData(FIELD_HITCOUNT);
  }
  
  
    ////
    // HasMoreResults
    ////

  // DATA STORAGE
  
  public Boolean getHasMoreResults() {
    return cHasMoreResults;
  }
  
  public void setHasMoreResults(Boolean pHasMoreResults) {
    cHasMoreResults = pHasMoreResults;
    setHasMoreResultsDepr(cHasMoreResults);
    forgetOriginalValue(BasicResultObject.FIELD_HASMORERESULTS);
    touchField(BasicResultObject.FIELD_HASMORERESULTS);
  }
  
  
  // FORMATTED STORAGE
  
  public String getFormattedHasMoreResults() {
    return 
      hasInvalidValue(FIELD_HASMORERESULTS) ? 
        getOriginalValue(FIELD_HASMORERESULTS) :
        getPool().formatBoolean(
        						 cHasMoreResults); 
  }
  
  public void setFormattedHasMoreResults(String pHasMoreResults) throws ParseException {
	// Same order as for HitCount: clear, memorize the raw text, then parse, so failed input stays
	// displayable.
	setHasMoreResults(null);
    memorizeOriginalValue(BasicResultObject.FIELD_HASMORERESULTS, pHasMoreResults);
    setHasMoreResults(
      getPool().parseBoolean(pHasMoreResults)
    );
  }
  
  public String getFormattedHTMLHasMoreResults() {
    return StringTool.escapeHTML(getFormattedHasMoreResults());
  }

   
  // STRING CONVERSION
  
  public String getHasMoreResultsToString() {
    return StringTool.nullToEmpty(getHasMoreResults());
  }
  
  public void setHasMoreResultsFromString(String pHasMoreResults) {
    // Unparsable or empty text gives null rather than an exception.
    setHasMoreResults(BooleanTool.parseBoolean(pHasMoreResults, null));
  }
  
  // META INFORMATION
  
  public BasicDCColumnMetaData getColumnMetaDataForHasMoreResults() {
    return getBasicDCColumnMetaData(FIELD_HASMORERESULTS);
  }
  
  
  
  
  //////
  // HACK SECTION
  //////

  public static final int CHECK_BASICRESULTOBJECT = 0;

  /**
   * These public copies are set only at construction and through the setters' Depr helpers;
   * reflective writes that bypass the setters leave them stale.
   */
  @Deprecated
  public Long hitCount = cHitCount;

  @Deprecated
  public ArrayList<T> result = cResult;

  @Deprecated
  public Boolean hasMoreResults = cHasMoreResults;


  /**
   * Constructor with container-initialization.
   *
   * @param result The result items in this container.
   * @param hitCount The number of rows in the result set before paging occurs.
   */
  public BasicResultObject(ArrayList<T> result, Long hitCount) {
      // Setters run after super(), so a null result still becomes an empty list and both fields
      // are marked touched.
      super();
      
      setResult(result);
      setHitCount(hitCount);      
  }
  
  /**
   * Constructor from pOther DC.
   * 
   * @param pOther another DataCarrier
   */
  public BasicResultObject(BasicResultObject<T> pOther /* has to be flat DC */) {
      this( 
          pOther == null ? null : pOther.getResult(),
          pOther == null ? null : pOther.getHitCount()
      );
      
      // A null source leaves HasMoreResults false, matching the field default.
      setHasMoreResults(pOther == null ? Boolean.FALSE :pOther.getHasMoreResults());
  }
  
  public void localize(Locale pLoc) {
    // Result rows are localized before the carrier's own fields.
    localizeDC(getResult(), pLoc);
    super.localize(pLoc); 
  }
  private void setResultDepr(ArrayList<T> pResult) {
    this.result = pResult;
  }
  private void setHitCountDepr(Long pHitCount) {
    this.hitCount = pHitCount;
  }
  private void setHasMoreResultsDepr(Boolean pHasMoreResults) {
    this.hasMoreResults = pHasMoreResults;
  }
  public static <T extends BasicDataCarrier> T localize(T pRes, Locale pLocale) {
    if (pRes != null)
      pRes.localize(pLocale);
    return pRes;
    
  }
}
