package com.jalnenor.ecim.foundation.business.otbeans.survey;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.UserChangeableDataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

/** Data carrier for the table [SV].SV_SURVEY_ANSWER_HEAD. */
public class SVSurveyAnswerHeadDC extends UserChangeableDataCarrier {

  /** SurveyAssignId / 
   * The DC's constant definition for the SurveyAssignId column ( "SurveyAssignId" ). */
  public static final String FIELD_SURVEYASSIGNID = "SurveyAssignId";

  /** UserId / 
   * The DC's constant definition for the UserId column ( "UserId" ). */
  public static final String FIELD_USERID = "UserId";

  /** IsFinalized / 
   * The DC's constant definition for the IsFinalized column ( "IsFinalized" ). */
  public static final String FIELD_ISFINALIZED = "IsFinalized";

  /** The DC's version UID (see java.io.Serializable). */
  private static final long serialVersionUID = 20120305031100421L;

  static {
    // Registers the database table for this class when the class loads, before any instance
    // exists.
    setDBTablename(SVSurveyAnswerHeadDC.class, "[SV].SV_SURVEY_ANSWER_HEAD");
  }

  /** The DC's BigDecimal class in case, it is used. */
  protected static final Class _BD_CLASS_SVSURVEYANSWERHEADDC = BigDecimal.class;

  /** SurveyAssignId / SurveyAssignId
   * Type in DC = Long. */
  Long cSurveyAssignId;

  /** UserId / UserId
   * Type in DC = Long. */
  Long cUserId;

  /** IsFinalized / IsFinalized
   * Type in DC = Boolean. */
  Boolean cIsFinalized = Boolean.FALSE;

  /** Maps each database column of this DC to an instance of
   *  {@link com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta BasicDCFieldMeta}.
   * @see   #getFieldMeta
   * @see   #FIELD_META
   */
  private static final HashMap FIELD_META = new HashMap(UserChangeableDataCarrier.localGetFieldMetaMap());

  /** A (short) list (String[]) containing (only) local DataCarrier attributes/columns. */
  private static final String[] LOCAL_FIELD_LIST =
    {
    FIELD_SURVEYASSIGNID,
    FIELD_USERID,
    FIELD_ISFINALIZED,
    };

  /** All column/field names of this DC (the fields of the super DC merged with
   *  <code>LOCAL_FIELD_LIST</code>). */
  private static final String[] FIELD_LIST =
    StringTool.merge(UserChangeableDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);

  static {
    // FIELD_META starts as a copy of the super DC's map, so the entries added here do not change
    // the super class's meta data.
    try {
      FIELD_META.put(FIELD_SURVEYASSIGNID, new BasicDCFieldMeta("IDS", "ID", Long.class, null));
      FIELD_META.put(FIELD_USERID, new BasicDCFieldMeta("IDS", "ID", Long.class, null));
      FIELD_META.put(FIELD_ISFINALIZED, new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
    } catch (Exception e) {
      // Any failure while the class is loading becomes an InitException. The class cannot then be
      // used at all.
      throw new InitException("Failed to detect return types of the getter methods of SVSurveyAnswerHeadDC!", null);
    }
  }

  /** Creates an SVSurveyAnswerHeadDC without initializing the super-DC.
   * @see   #newInstanceOfSVSurveyAnswerHeadDC()
   */
  public SVSurveyAnswerHeadDC()
  {
    // A null Boolean selects the partially initializing super constructor, so the super-DC's
    // standard initialization is skipped. Use newInstanceOfSVSurveyAnswerHeadDC() to get a fully
    // initialized object.
    super((Boolean) null);
  }

  /** "partially" initializing constructor (to forbid standard initialization of super-DC). */
  protected SVSurveyAnswerHeadDC(Boolean pVal)
  {
    super(pVal);
    pVal = null;
  }

  /** Creates a new SVSurveyAnswerHeadDC instance based on a (raw) BasicDataCarrier.
   * @param  pDC  the DataCarrier the new object is based on.
   * @see    #copyFrom(BasicDataCarrier)
   * @see    #newInstanceOfSVSurveyAnswerHeadDC(BasicDataCarrier)
   * @see    BasicDataCarrier#BasicDataCarrier(BasicDataCarrier)
   */
  public SVSurveyAnswerHeadDC(BasicDataCarrier pDC)
    throws InitException
  {
    super((Boolean) null);
    // The copy goes through copyFrom(). For a source that is not an SVSurveyAnswerHeadDC, the
    // local fields keep their defaults, and cIsFinalized stays FALSE.
    copyFrom(pDC);
  }

  /** Creates a new instance of this class and fills all data with initial informations. */
  public static SVSurveyAnswerHeadDC newInstanceOfSVSurveyAnswerHeadDC()
    throws InitException
  { return (SVSurveyAnswerHeadDC) newInstanceOf(SVSurveyAnswerHeadDC.class);
  }

  /** Creates a localized instance of SVSurveyAnswerHeadDC.
   * @param pLoc the locale to initialize the object with.
   * @return a localized instance of SVSurveyAnswerHeadDC.
   */
  public static SVSurveyAnswerHeadDC newInstanceOfSVSurveyAnswerHeadDC(Locale pLoc)
    throws InitException
  { return (SVSurveyAnswerHeadDC) localizeDC(newInstanceOfSVSurveyAnswerHeadDC(), pLoc);
  }

  /**
   * Creates a new SVSurveyAnswerHeadDC instance based on a (raw) BasicDataCarrier.
   * @param  pDC  the DataCarrier the new object is based on.
   * @see    #copyFrom(BasicDataCarrier)
   * @see    #SVSurveyAnswerHeadDC(BasicDataCarrier)
   * @see    BasicDataCarrier#BasicDataCarrier(BasicDataCarrier)
   */
  public static SVSurveyAnswerHeadDC newInstanceOfSVSurveyAnswerHeadDC(BasicDataCarrier pDC)
    throws InitException
  { return (SVSurveyAnswerHeadDC) newInstanceOfSVSurveyAnswerHeadDC().copyFrom(pDC);
  }

  /** Copies all fields from the given instance to this object.
   *  If an SVSurveyAnswerHeadDC has been given, its local column meta data is copied
   *  and the local fields are touched/untouched to have the same isTouched
   *  properties as in the given instance.
   * @param  pOther  the DataCarrier to copy from.
   * @return this object (to allow "concatenation").
   */
  public BasicDataCarrier copyFrom(BasicDataCarrier pOther)
    throws InitException
  {
    super.copyFrom(pOther);
    // Local fields are copied only from this class or a subclass. Any other DC only has its super
    // fields copied and is flagged as cast up.
    if (SVSurveyAnswerHeadDC.class.isAssignableFrom(pOther.getClass()))
    {
        BasicDCColumnMetaData m = null;  // local copy of column meta data
        for (int i=0;i<LOCAL_FIELD_LIST.length;i++)
        {
         // Only non-null column meta data overwrites an entry. Meta data already held for a field
         // stays when the source has none.
         m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
         if (m != null)
          { cColumnMetaData.put(LOCAL_FIELD_LIST[i],m);
          }
        }

        for (int i = 0; i < LOCAL_FIELD_LIST.length; i ++) {
          String fn = (String) LOCAL_FIELD_LIST[i];
          // set() marks the field as touched, so untouching it afterwards gives this object the
          // same touched state as the source.
          try {
            set(fn, pOther.get(fn));
            if (!pOther.isFieldTouched(fn))
              untouchField(fn);
          } catch (BasicDCReflectFailedException e) {
            throw new InitException(new StringBuffer("BasicDataCarrier.copyFrom() cannot copy field '")
              .append(fn).append("' from DC '").append(pOther.getClass().getName())
              .append("' to DC '").append(this.getClass().getName()).append("'.").toString(), e);
          }
        }
    }
    else
    {
        // Marks that this object was built from a more general DC, so its local fields were not
        // taken from the source.
        cWasCastedUp = true; // pOther is not an SVSurveyAnswerHeadDC
    }
    return this;
  }

  /** Check flag indicating some SVSurveyAnswerHeadDC problems. */
  public static final int CHECK_SVSURVEYANSWERHEADDC = 0;

  /** Returns the CVS information meta data of this class.
   * @see    #getCVSMeta()
   */
  public static BasicDCGeneratorMeta localGetCVSMeta()
  { return new BasicDCGeneratorMeta(  "com.jalnenor.ecim.foundation.business.otbeans.survey",  // module+package
                                      "SVSurveyAnswerHeadDC",  // DC class name
                                      "UserChangeableDataCarrier",  // super DC class name
                                      "Date: 2012/02/21 16:05:30 ",
                                      "Revision: 1.77 ",
                                      "Author: devone ",
                                      "Header: /bo/foundation/resources/DCGenerator.ini,v 1.77 2012/02/21 16:05:30 devone Exp ",
                                      "$Date: 2012/03/06 17:02:54 $",
                                      "$Revision: 1.2 $",
                                      "$Author: devtwo $",
                                      "$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/business/otbeans/survey/SVSurveyAnswerHeadDC.java,v 1.2 2012/03/06 17:02:54 devtwo Exp $");
  }

  /** Returns the CVS information meta data of this class.
   * @see    #localGetCVSMeta()
   */
  public BasicDCGeneratorMeta getCVSMeta()
  { return localGetCVSMeta();
  }

  /** Returns a map containing all column/field meta-data of this class (attribute name = key).
   * @see    #localGetFieldMeta(String)
   * @see    #localGetFieldMetaMap
   * @see    #localGetFieldList
   */
  protected static HashMap localGetFieldMetaMap()
  { return FIELD_META;
  }

  /** Returns a BasicDCFieldMeta instance describing the specified column/field.
   * @see    #localGetFieldMeta(String)
   * @see    #localGetFieldMetaMap
   * @see    #localGetFieldList
   */
  public static BasicDCFieldMeta localGetFieldMeta(String pFieldName)
  { return (BasicDCFieldMeta) FIELD_META.get(pFieldName);
  }

  /** Returns a BasicDCFieldMeta instance describing the specified column/field. */
  public BasicDCFieldMeta getFieldMeta(String pFieldName)
  { return localGetFieldMeta(pFieldName);
  }

  /** Returns the list of all DC attribute/column names.
   * @see    #getFieldMeta(String)
   * @see    #localGetFieldMetaMap
   * @see    #localGetFieldList
   */
  public static String[] localGetFieldList()
  { return FIELD_LIST;
  }

  /** Returns the value of SurveyAssignId. */
  public Long getSurveyAssignId()
  { return (Long) cSurveyAssignId;
  }

  /** Sets the value of SurveyAssignId.
   * @param  pSurveyAssignId  the new value for SurveyAssignId.
   */
  public void setSurveyAssignId(Long pSurveyAssignId)
  { cSurveyAssignId = pSurveyAssignId;
    // Drops any raw input memorized earlier, so a value set directly is not later shown as the old
    // unparsed text.
    forgetOriginalValue(FIELD_SURVEYASSIGNID);
    touchField(FIELD_SURVEYASSIGNID);
  }

  /** Returns the SurveyAssignId in formatted form. If the field holds an invalid
   *  value, the original (unparsed) input is returned instead.
   * @return  the value of SurveyAssignId in formatted form
   */
  public String getFormattedSurveyAssignId() {
    // Invalid input is echoed back as typed, so a form can show it again for correction.
    return hasInvalidValue(FIELD_SURVEYASSIGNID) ? getOriginalValue(FIELD_SURVEYASSIGNID)
      : getPool().formatId("Id", "#", getSurveyAssignId());
  }

  /** Parses the value of SurveyAssignId given as formatted string.
   * @param  pSurveyAssignId  the new value for SurveyAssignId in formatted form.
   * @throws ParseException if the argument is no formatted Long
   */
  public void setFormattedSurveyAssignId(String pSurveyAssignId) throws ParseException {
    // The order matters. The value is cleared and the raw text is memorized before parsing. If
    // parseId throws, the field is left null with the input kept. On success, the second setter
    // call forgets the raw text again.
    setSurveyAssignId(null);
    memorizeOriginalValue(FIELD_SURVEYASSIGNID, pSurveyAssignId);
    setSurveyAssignId(getPool().parseId("Id", "#", pSurveyAssignId));
  }

  /** Returns the SurveyAssignId in formatted form escaped to be used in HTML elements.
   * @return  the value of SurveyAssignId in formatted form escaped to be used in HTML elements.
   * @see     #getFormattedSurveyAssignId()
   */
  public String getFormattedHTMLSurveyAssignId() {
    // HTML escaping is applied to the output here too, which includes echoed raw input.
    return StringTool.escapeHTML(getFormattedSurveyAssignId());
  }

  /** Returns SurveyAssignId as non-null string.
   * @see    #setSurveyAssignIdFromString(String)
   */
  public String getSurveyAssignIdToString() {
    // A null id becomes an empty string.
    return StringTool.nullToEmpty(getSurveyAssignId());
  }

  /** Sets SurveyAssignId from a string.
   * @see    #getSurveyAssignIdToString()
   */
  public void setSurveyAssignIdFromString(String pSurveyAssignId) {
    // No ParseException is declared here. null is passed as the fallback value to
    // NumberTool.parseLong.
    setSurveyAssignId(NumberTool.parseLong(pSurveyAssignId, null));
  }

  /** Returns the column meta data object of SurveyAssignId.
   * @see    BasicDCColumnMetaData
   */
  public BasicDCColumnMetaData getColumnMetaDataForSurveyAssignId() {
    return getBasicDCColumnMetaData(FIELD_SURVEYASSIGNID);
  }

  /** Returns the value of UserId. */
  public Long getUserId()
  { return (Long) cUserId;
  }

  /** Sets the value of UserId.
   * @param  pUserId  the new value for UserId.
   */
  public void setUserId(Long pUserId)
  { cUserId = pUserId;
    forgetOriginalValue(FIELD_USERID);
    touchField(FIELD_USERID);
  }

  /** Returns the UserId in formatted form. If the field holds an invalid
   *  value, the original (unparsed) input is returned instead.
   * @return  the value of UserId in formatted form
   */
  public String getFormattedUserId() {
    return hasInvalidValue(FIELD_USERID) ? getOriginalValue(FIELD_USERID)
      : getPool().formatId("Id", "#", getUserId());
  }

  /** Parses the value of UserId given as formatted string.
   * @param  pUserId  the new value for UserId in formatted form.
   * @throws ParseException if the argument is no formatted Long
   */
  public void setFormattedUserId(String pUserId) throws ParseException {
    // Same order as for SurveyAssignId: clear the value, memorize the raw text, then parse. A
    // failed parse leaves UserId null with the input kept.
    setUserId(null);
    memorizeOriginalValue(FIELD_USERID, pUserId);
    setUserId(getPool().parseId("Id", "#", pUserId));
  }

  /** Returns the UserId in formatted form escaped to be used in HTML elements.
   * @return  the value of UserId in formatted form escaped to be used in HTML elements.
   * @see     #getFormattedUserId()
   */
  public String getFormattedHTMLUserId() {
    return StringTool.escapeHTML(getFormattedUserId());
  }

  /** Returns UserId as non-null string.
   * @see    #setUserIdFromString(String)
   */
  public String getUserIdToString() {
    // A null id becomes an empty string.
    return StringTool.nullToEmpty(getUserId());
  }

  /** Sets UserId from a string.
   * @see    #getUserIdToString()
   */
  public void setUserIdFromString(String pUserId) {
    // null is passed as the fallback value to NumberTool.parseLong.
    setUserId(NumberTool.parseLong(pUserId, null));
  }

  /** Returns the column meta data object of UserId.
   * @see    BasicDCColumnMetaData
   */
  public BasicDCColumnMetaData getColumnMetaDataForUserId() {
    return getBasicDCColumnMetaData(FIELD_USERID);
  }

  /** Returns the value of IsFinalized. */
  public Boolean getIsFinalized()
  { return (Boolean) cIsFinalized;
  }

  /** Sets the value of IsFinalized.
   * @param  pIsFinalized  the new value for IsFinalized.
   */
  public void setIsFinalized(Boolean pIsFinalized)
  { cIsFinalized = pIsFinalized;
    // Forgets the raw text so that a directly set value is what gets formatted.
    forgetOriginalValue(FIELD_ISFINALIZED);
    touchField(FIELD_ISFINALIZED);
  }

  /** Returns the IsFinalized in formatted form. If the field holds an invalid
   *  value, the original (unparsed) input is returned instead.
   * @return  the value of IsFinalized in formatted form
   */
  public String getFormattedIsFinalized() {
    // Boolean text is formatted by the pool, so its wording follows the pool rather than
    // Boolean.toString().
    return hasInvalidValue(FIELD_ISFINALIZED) ? getOriginalValue(FIELD_ISFINALIZED)
      : getPool().formatBoolean(getIsFinalized());
  }

  /** Parses the value of IsFinalized given as formatted string.
   * @param  pIsFinalized  the new value for IsFinalized in formatted form.
   * @throws ParseException if the argument is no formatted Boolean
   */
  public void setFormattedIsFinalized(String pIsFinalized) throws ParseException {
    // Clearing to null first means a failed parseBoolean leaves null, not the previous or default
    // FALSE, with the raw text memorized.
    setIsFinalized(null);
    memorizeOriginalValue(FIELD_ISFINALIZED, pIsFinalized);
    setIsFinalized(getPool().parseBoolean(pIsFinalized));
  }

  /** Returns the IsFinalized in formatted form escaped to be used in HTML elements.
   * @return  the value of IsFinalized in formatted form escaped to be used in HTML elements.
   * @see     #getFormattedIsFinalized()
   */
  public String getFormattedHTMLIsFinalized() {
    return StringTool.escapeHTML(getFormattedIsFinalized());
  }

  /** Returns IsFinalized as non-null string.
   * @see    #setIsFinalizedFromString(String)
   */
  public String getIsFinalizedToString() {
    // A null flag becomes an empty string, but a false flag still yields text.
    return StringTool.nullToEmpty(getIsFinalized());
  }

  /** Sets IsFinalized from a string.
   * @see    #getIsFinalizedToString()
   */
  public void setIsFinalizedFromString(String pIsFinalized) {
    // null is passed as the fallback value to BooleanTool.parseBoolean.
    setIsFinalized(BooleanTool.parseBoolean(pIsFinalized, null));
  }

  /** Returns the column meta data object of IsFinalized.
   * @see    BasicDCColumnMetaData
   */
  public BasicDCColumnMetaData getColumnMetaDataForIsFinalized() {
    return getBasicDCColumnMetaData(FIELD_ISFINALIZED);
  }
}
