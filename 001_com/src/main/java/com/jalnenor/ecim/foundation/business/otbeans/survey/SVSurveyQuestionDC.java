/*
 * Holds one row of the [SV].SV_SURVEY_QUESTION table as a data carrier, with twelve local fields
 * layered on the fields inherited from UserChangeableDataCarrier. Every local field uses the same
 * set of accessors. The plain setter stores the value, forgets any memorized raw input and marks
 * the field touched. The formatted setter parses user text through getPool() and keeps the raw
 * text, so input that fails to parse can still be shown again. The string, HTML and
 * column-metadata accessors all build on these two setters. A static initializer registers the
 * table name and builds the merged field list and field metadata, which copyFrom and the metadata
 * lookups read. Soft deletion is exposed through isDeleted and setDeleted on top of the IsDeleted
 * flag.
 */
package com.jalnenor.ecim.foundation.business.otbeans.survey;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCOnlySoftDeletableDataCarrier;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.UserChangeableDataCarrier;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Locale;

public class SVSurveyQuestionDC extends UserChangeableDataCarrier implements BasicDCOnlySoftDeletableDataCarrier{
/**
 * Builds an empty carrier and then fills it through copyFrom, so an InitException for a field that
 * cannot be copied escapes from the constructor itself.
 */
public SVSurveyQuestionDC(BasicDataCarrier pDC) throws InitException {
    super((Boolean)null);
    copyFrom(pDC);
  }
  /**
   * Creates the instance through newInstanceOf rather than a constructor and then copies into it;
   * the cast holds because copyFrom returns this.
   */
  public static SVSurveyQuestionDC newInstanceOfSVSurveyQuestionDC(BasicDataCarrier pDC) throws InitException  {
    return (SVSurveyQuestionDC)newInstanceOfSVSurveyQuestionDC().copyFrom(pDC);
  }
  /**
   * Passes the flag straight to the superclass; protected, so only subclasses and this package can
   * choose it.
   */
  protected SVSurveyQuestionDC(Boolean pVal)  {
    super(pVal);
  }
  public SVSurveyQuestionDC()  {
    super((Boolean)null);
  }
  /**
   * newInstanceOf is given this class, and its result is cast back to this type.
   */
  public static SVSurveyQuestionDC newInstanceOfSVSurveyQuestionDC() throws InitException {
    return (SVSurveyQuestionDC) newInstanceOf(SVSurveyQuestionDC.class);
  }
  /**
   * Creates a fresh instance and hands it to localizeDC together with the locale; the result is
   * cast back to this type.
   */
  public static SVSurveyQuestionDC newInstanceOfSVSurveyQuestionDC(Locale pLoc) throws InitException {
    return (SVSurveyQuestionDC)localizeDC(newInstanceOfSVSurveyQuestionDC(), pLoc);
  }
  /**
   * Copies the inherited fields first through super.copyFrom. The local fields are copied only
   * when pOther is this class or a subclass of it. Any other carrier gets only the inherited part
   * copied and sets cWasCastedUp. For example, a plain UserChangeableDataCarrier source leaves all
   * twelve local fields at their defaults and sets cWasCastedUp to true.
   */
  public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException {
    super.copyFrom(pOther);
    if (SVSurveyQuestionDC.class.isAssignableFrom(pOther.getClass())) {
      BasicDCColumnMetaData m = null;
      // Copies column metadata for each local field that the source has; a null entry is skipped,
      // so this carrier keeps whatever metadata it already held for that field.
      for (int i=0; i<LOCAL_FIELD_LIST.length; i++) {
        m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
        if (m != null)
          cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
      }
      // Values are copied after the metadata. For each local field, the touched flag is then reset
      // to match the source, so a field the source never touched does not show up as changed in
      // the copy.
      for (int i=0; i<LOCAL_FIELD_LIST.length; i++) {
        String fn = LOCAL_FIELD_LIST[i];
        try {
          set(fn, pOther.get(fn));
          if (! pOther.isFieldTouched(fn)) this.untouchField(fn);
        }
        catch (BasicDCReflectFailedException e) {
          // Wraps the reflection failure and names the field and both classes, so the message
          // shows which column broke the copy.
          throw new InitException(
            "BasicDataCarrier.copyFrom() cannot copy field '" + fn +
            "' from DC '" + pOther.getClass().getName() + "' to DC '" +
            getClass().getName() + "'.", e
          );
        }
      }
    }
    else
      cWasCastedUp = true;

    // Returning this lets the static factory cast the result of copyFrom directly.
    return this;
  }
  /**
   * Builds a new descriptor on every call from fixed strings. These give the package, the class
   * name, the superclass name and the revision-control header values.
   */
  public static BasicDCGeneratorMeta localGetCVSMeta() {
    return new BasicDCGeneratorMeta(
    "com.jalnenor.ecim.foundation.business.otbeans.survey",
    "SVSurveyQuestionDC", "UserChangeableDataCarrier", "Date: 2012/02/21 16:05:30 ", "Revision: 1.77 ", "Author: usera ", "Header: /bo/foundation/resources/DCGenerator.ini,v 1.77 2012/02/21 16:05:30 usera Exp ",
    "$Date: 2012/03/06 17:02:54 $", "$Revision: 1.2 $", "$Author: userb $", "$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/business/otbeans/survey/SVSurveyQuestionDC.java,v 1.2 2012/03/06 17:02:54 userb Exp $"
    );
  }
  /**
   * The instance form delegates to the static one, so both always return equal content.
   */
  public BasicDCGeneratorMeta getCVSMeta() {
    return localGetCVSMeta();
  }
  protected final static Class _BD_CLASS_SVSURVEYQUESTIONDC;
  /**
   * Maps each field name to its BasicDCFieldMeta. It starts as a copy of the parent's map and then
   * gets the local entries, so a single lookup covers both inherited and local fields.
   */
  private final static HashMap FIELD_META;
  /**
   * LOCAL_FIELD_LIST drives the two loops in copyFrom. FIELD_LIST holds the inherited names
   * followed by the local ones.
   */
  private final static String[] LOCAL_FIELD_LIST, FIELD_LIST;
  /**
   * Constant with value zero, declared public for other code to read.
   */
  public final static int CHECK_SVSURVEYQUESTIONDC = 0;
  /**
   * Fixed serialization version for this carrier.
   */
  private final static long serialVersionUID = 20120305031100705L;
  Long cSurveyId;
  public final static String FIELD_SURVEYID = "SurveyId";
  Long cSurveySectionId;
  public final static String FIELD_SURVEYSECTIONID = "SurveySectionId";
  Long cPosition;
  public final static String FIELD_POSITION = "Position";
  String cQuestion;
  public final static String FIELD_QUESTION = "Question";
  String cAnswerType;
  public final static String FIELD_ANSWERTYPE = "AnswerType";
  Long cAnswerTexttypeId;
  public final static String FIELD_ANSWERTEXTTYPEID = "AnswerTexttypeId";
  String cTooltip;
  public final static String FIELD_TOOLTIP = "Tooltip";
  String cTooltipType;
  public final static String FIELD_TOOLTIPTYPE = "TooltipType";
  /**
   * The Boolean flags start as FALSE rather than null, so a new carrier reports false until a
   * setter runs; the setters can still store null.
   */
  Boolean cIsObligatory = Boolean.FALSE;
  public final static String FIELD_ISOBLIGATORY = "IsObligatory";
  Boolean cIsRange = Boolean.FALSE;
  public final static String FIELD_ISRANGE = "IsRange";
  Boolean cHasComment = Boolean.FALSE;
  public final static String FIELD_HASCOMMENT = "HasComment";
  Boolean cIsDeleted = Boolean.FALSE;
  public final static String FIELD_ISDELETED = "IsDeleted";
  public Long getSurveyId(){
    return cSurveyId;
  }

  /**
   * The setter order matters. forgetOriginalValue drops raw text memorized by
   * setFormattedSurveyId, so the formatted getter shows the new value. touchField then marks the
   * field as changed.
   */
  public void setSurveyId(Long pSurveyId) {
    cSurveyId = pSurveyId;
    forgetOriginalValue("SurveyId");
    touchField("SurveyId");
  }

  
  /**
   * If the field holds an invalid value, this returns the raw text that was memorized. Otherwise
   * it formats the Long through the pool with the "Id" kind and "#" pattern.
   */
  public String getFormattedSurveyId() {
        return hasInvalidValue("SurveyId") ? getOriginalValue("SurveyId"): getPool().formatId("Id", "#", getSurveyId());    
  }

  /**
   * Steps: clear the field to null, memorize the raw text, then parse. If parseId throws
   * ParseException, the field stays null and the raw text stays memorized, so the user's input can
   * still be shown. If the parse succeeds, the final setSurveyId call forgets the memorized text
   * again.
   */
  public void setFormattedSurveyId(String pSurveyId) throws java.text.ParseException {
      setSurveyId(null);
      memorizeOriginalValue("SurveyId", pSurveyId);
      setSurveyId(getPool().parseId("Id", "#", pSurveyId));
  }

  
  /**
   * Escapes the formatted value, including any memorized invalid raw text, for HTML output.
   */
  public String getFormattedHTMLSurveyId() {
    return StringTool.escapeHTML(getFormattedSurveyId());
  }

  
  /**
   * A null id comes back as an empty string.
   */
  public String getSurveyIdToString() {
    return StringTool.nullToEmpty(getSurveyId());
  }

  /**
   * Parses with null as the fallback. Unlike the formatted setter, it declares no ParseException
   * and memorizes no raw text.
   */
  public void setSurveyIdFromString(String pSurveyId){
    setSurveyId(NumberTool.parseLong(pSurveyId,null));
  }

  public BasicDCColumnMetaData getColumnMetaDataForSurveyId() {
    return getBasicDCColumnMetaData("SurveyId");
  }
  public Long getSurveySectionId(){
    return cSurveySectionId;
  }

  public void setSurveySectionId(Long pSurveySectionId) {
    cSurveySectionId = pSurveySectionId;
    forgetOriginalValue("SurveySectionId");
    touchField("SurveySectionId");
  }

  
  /**
   * Uses the same "Id" kind and "#" pattern as SurveyId.
   */
  public String getFormattedSurveySectionId() {
        return hasInvalidValue("SurveySectionId") ? getOriginalValue("SurveySectionId"): getPool().formatId("Id", "#", getSurveySectionId());    
  }

  /**
   * Same sequence as setFormattedSurveyId: clear, memorize, then parse. A failed parse leaves null
   * with the raw text kept.
   */
  public void setFormattedSurveySectionId(String pSurveySectionId) throws java.text.ParseException {
      setSurveySectionId(null);
      memorizeOriginalValue("SurveySectionId", pSurveySectionId);
      setSurveySectionId(getPool().parseId("Id", "#", pSurveySectionId));
  }

  
  public String getFormattedHTMLSurveySectionId() {
    return StringTool.escapeHTML(getFormattedSurveySectionId());
  }

  
  public String getSurveySectionIdToString() {
    return StringTool.nullToEmpty(getSurveySectionId());
  }

  public void setSurveySectionIdFromString(String pSurveySectionId){
    setSurveySectionId(NumberTool.parseLong(pSurveySectionId,null));
  }

  public BasicDCColumnMetaData getColumnMetaDataForSurveySectionId() {
    return getBasicDCColumnMetaData("SurveySectionId");
  }
  public Long getPosition(){
    return cPosition;
  }

  public void setPosition(Long pPosition) {
    cPosition = pPosition;
    forgetOriginalValue("Position");
    touchField("Position");
  }

  
  public String getFormattedPosition() {
        // Position is formatted as a plain long with the "Numbering" kind and "0" pattern, not as
        // an id.
        return hasInvalidValue("Position") ? getOriginalValue("Position"): getPool().formatLong("Numbering", "0", getPosition());    
  }

  /**
   * Parses with the same "Numbering" kind and "0" pattern used by getFormattedPosition.
   */
  public void setFormattedPosition(String pPosition) throws java.text.ParseException {
      setPosition(null);
      memorizeOriginalValue("Position", pPosition);
      setPosition(getPool().parseLong("Numbering", "0", pPosition));
  }

  
  public String getFormattedHTMLPosition() {
    return StringTool.escapeHTML(getFormattedPosition());
  }

  
  public String getPositionToString() {
    return StringTool.nullToEmpty(getPosition());
  }

  public void setPositionFromString(String pPosition){
    setPosition(NumberTool.parseLong(pPosition,null));
  }

  public BasicDCColumnMetaData getColumnMetaDataForPosition() {
    return getBasicDCColumnMetaData("Position");
  }
  public String getQuestion(){
    return cQuestion;
  }

  public void setQuestion(String pQuestion) {
    // Text that is empty or only whitespace is stored as null, for example "  " becomes null.
    cQuestion = StringTool.trimmedEmptyToNull(pQuestion);
    forgetOriginalValue("Question");
    touchField("Question");
  }

  
  public String getFormattedQuestion() {
        // Formats the field directly, with no pattern argument, unless an invalid raw value is
        // memorized.
        return hasInvalidValue("Question") ? getOriginalValue("Question"): getPool().formatString(cQuestion);    
  }

  public void setFormattedQuestion(String pQuestion) throws java.text.ParseException {
      setQuestion(null);
      memorizeOriginalValue("Question", pQuestion);
      // The pool's parseString result still goes through setQuestion, so empty text again becomes
      // null.
      setQuestion(getPool().parseString(pQuestion));
  }

  
  public String getFormattedHTMLQuestion() {
    return StringTool.escapeHTML(getFormattedQuestion());
  }

  
  public String getQuestionToString() {
    return StringTool.nullToEmpty(getQuestion());
  }

  public void setQuestionFromString(String pQuestion){
    // emptyToNull runs first, then setQuestion trims, so both "" and "  " end as null.
    setQuestion(StringTool.emptyToNull(pQuestion));
  }

  public BasicDCColumnMetaData getColumnMetaDataForQuestion() {
    return getBasicDCColumnMetaData("Question");
  }
  public String getAnswerType(){
    return cAnswerType;
  }

  public void setAnswerType(String pAnswerType) {
    // Same trimming rule as Question: text that is blank after trimming is stored as null.
    cAnswerType = StringTool.trimmedEmptyToNull(pAnswerType);
    forgetOriginalValue("AnswerType");
    touchField("AnswerType");
  }

  
  public String getFormattedAnswerType() {
        return hasInvalidValue("AnswerType") ? getOriginalValue("AnswerType"): getPool().formatString(cAnswerType);    
  }

  public void setFormattedAnswerType(String pAnswerType) throws java.text.ParseException {
      setAnswerType(null);
      memorizeOriginalValue("AnswerType", pAnswerType);
      setAnswerType(getPool().parseString(pAnswerType));
  }

  
  public String getFormattedHTMLAnswerType() {
    return StringTool.escapeHTML(getFormattedAnswerType());
  }

  
  public String getAnswerTypeToString() {
    return StringTool.nullToEmpty(getAnswerType());
  }

  public void setAnswerTypeFromString(String pAnswerType){
    setAnswerType(StringTool.emptyToNull(pAnswerType));
  }

  public BasicDCColumnMetaData getColumnMetaDataForAnswerType() {
    return getBasicDCColumnMetaData("AnswerType");
  }
  public Long getAnswerTexttypeId(){
    return cAnswerTexttypeId;
  }

  public void setAnswerTexttypeId(Long pAnswerTexttypeId) {
    cAnswerTexttypeId = pAnswerTexttypeId;
    forgetOriginalValue("AnswerTexttypeId");
    touchField("AnswerTexttypeId");
  }

  
  public String getFormattedAnswerTexttypeId() {
        // Formatted like the other id fields, with the "Id" kind and "#" pattern.
        return hasInvalidValue("AnswerTexttypeId") ? getOriginalValue("AnswerTexttypeId"): getPool().formatId("Id", "#", getAnswerTexttypeId());    
  }

  public void setFormattedAnswerTexttypeId(String pAnswerTexttypeId) throws java.text.ParseException {
      setAnswerTexttypeId(null);
      memorizeOriginalValue("AnswerTexttypeId", pAnswerTexttypeId);
      setAnswerTexttypeId(getPool().parseId("Id", "#", pAnswerTexttypeId));
  }

  
  public String getFormattedHTMLAnswerTexttypeId() {
    return StringTool.escapeHTML(getFormattedAnswerTexttypeId());
  }

  
  public String getAnswerTexttypeIdToString() {
    return StringTool.nullToEmpty(getAnswerTexttypeId());
  }

  public void setAnswerTexttypeIdFromString(String pAnswerTexttypeId){
    setAnswerTexttypeId(NumberTool.parseLong(pAnswerTexttypeId,null));
  }

  public BasicDCColumnMetaData getColumnMetaDataForAnswerTexttypeId() {
    return getBasicDCColumnMetaData("AnswerTexttypeId");
  }
  public String getTooltip(){
    return cTooltip;
  }

  public void setTooltip(String pTooltip) {
    // Blank tooltip text is stored as null, for example "  " becomes null.
    cTooltip = StringTool.trimmedEmptyToNull(pTooltip);
    forgetOriginalValue("Tooltip");
    touchField("Tooltip");
  }

  
  public String getFormattedTooltip() {
        return hasInvalidValue("Tooltip") ? getOriginalValue("Tooltip"): getPool().formatString(cTooltip);    
  }

  public void setFormattedTooltip(String pTooltip) throws java.text.ParseException {
      setTooltip(null);
      memorizeOriginalValue("Tooltip", pTooltip);
      setTooltip(getPool().parseString(pTooltip));
  }

  
  public String getFormattedHTMLTooltip() {
    return StringTool.escapeHTML(getFormattedTooltip());
  }

  
  public String getTooltipToString() {
    return StringTool.nullToEmpty(getTooltip());
  }

  public void setTooltipFromString(String pTooltip){
    setTooltip(StringTool.emptyToNull(pTooltip));
  }

  public BasicDCColumnMetaData getColumnMetaDataForTooltip() {
    return getBasicDCColumnMetaData("Tooltip");
  }
  public String getTooltipType(){
    return cTooltipType;
  }

  public void setTooltipType(String pTooltipType) {
    // Blank text is stored as null here too, the same as for Tooltip.
    cTooltipType = StringTool.trimmedEmptyToNull(pTooltipType);
    forgetOriginalValue("TooltipType");
    touchField("TooltipType");
  }

  
  public String getFormattedTooltipType() {
        return hasInvalidValue("TooltipType") ? getOriginalValue("TooltipType"): getPool().formatString(cTooltipType);    
  }

  public void setFormattedTooltipType(String pTooltipType) throws java.text.ParseException {
      setTooltipType(null);
      memorizeOriginalValue("TooltipType", pTooltipType);
      setTooltipType(getPool().parseString(pTooltipType));
  }

  
  public String getFormattedHTMLTooltipType() {
    return StringTool.escapeHTML(getFormattedTooltipType());
  }

  
  public String getTooltipTypeToString() {
    return StringTool.nullToEmpty(getTooltipType());
  }

  public void setTooltipTypeFromString(String pTooltipType){
    setTooltipType(StringTool.emptyToNull(pTooltipType));
  }

  public BasicDCColumnMetaData getColumnMetaDataForTooltipType() {
    return getBasicDCColumnMetaData("TooltipType");
  }
  public Boolean getIsObligatory(){
    return cIsObligatory;
  }

  public void setIsObligatory(Boolean pIsObligatory) {
    cIsObligatory = pIsObligatory;
    forgetOriginalValue("IsObligatory");
    touchField("IsObligatory");
  }

  
  public String getFormattedIsObligatory() {
        // Booleans are formatted by the pool unless an invalid raw value is memorized.
        return hasInvalidValue("IsObligatory") ? getOriginalValue("IsObligatory"): getPool().formatBoolean(cIsObligatory);    
  }

  public void setFormattedIsObligatory(String pIsObligatory) throws java.text.ParseException {
      setIsObligatory(null);
      memorizeOriginalValue("IsObligatory", pIsObligatory);
      // If parseBoolean throws ParseException, the flag is left null instead of its FALSE default,
      // and the raw text stays memorized.
      setIsObligatory(getPool().parseBoolean(pIsObligatory));
  }

  
  public String getFormattedHTMLIsObligatory() {
    return StringTool.escapeHTML(getFormattedIsObligatory());
  }

  
  public String getIsObligatoryToString() {
    return StringTool.nullToEmpty(getIsObligatory());
  }

  public void setIsObligatoryFromString(String pIsObligatory){
    // Uses BooleanTool with null as the fallback; no ParseException is declared and no raw text is
    // kept.
    setIsObligatory(BooleanTool.parseBoolean(pIsObligatory,null));
  }

  public BasicDCColumnMetaData getColumnMetaDataForIsObligatory() {
    return getBasicDCColumnMetaData("IsObligatory");
  }
  public Boolean getIsRange(){
    return cIsRange;
  }

  public void setIsRange(Boolean pIsRange) {
    cIsRange = pIsRange;
    forgetOriginalValue("IsRange");
    touchField("IsRange");
  }

  
  public String getFormattedIsRange() {
        return hasInvalidValue("IsRange") ? getOriginalValue("IsRange"): getPool().formatBoolean(cIsRange);    
  }

  public void setFormattedIsRange(String pIsRange) throws java.text.ParseException {
      setIsRange(null);
      memorizeOriginalValue("IsRange", pIsRange);
      // As with IsObligatory, a failed parse leaves IsRange null rather than false.
      setIsRange(getPool().parseBoolean(pIsRange));
  }

  
  public String getFormattedHTMLIsRange() {
    return StringTool.escapeHTML(getFormattedIsRange());
  }

  
  public String getIsRangeToString() {
    return StringTool.nullToEmpty(getIsRange());
  }

  public void setIsRangeFromString(String pIsRange){
    setIsRange(BooleanTool.parseBoolean(pIsRange,null));
  }

  public BasicDCColumnMetaData getColumnMetaDataForIsRange() {
    return getBasicDCColumnMetaData("IsRange");
  }
  public Boolean getHasComment(){
    return cHasComment;
  }

  public void setHasComment(Boolean pHasComment) {
    cHasComment = pHasComment;
    forgetOriginalValue("HasComment");
    touchField("HasComment");
  }

  
  public String getFormattedHasComment() {
        return hasInvalidValue("HasComment") ? getOriginalValue("HasComment"): getPool().formatBoolean(cHasComment);    
  }

  public void setFormattedHasComment(String pHasComment) throws java.text.ParseException {
      setHasComment(null);
      memorizeOriginalValue("HasComment", pHasComment);
      // As with the other flags, a failed parse leaves HasComment null.
      setHasComment(getPool().parseBoolean(pHasComment));
  }

  
  public String getFormattedHTMLHasComment() {
    return StringTool.escapeHTML(getFormattedHasComment());
  }

  
  public String getHasCommentToString() {
    return StringTool.nullToEmpty(getHasComment());
  }

  public void setHasCommentFromString(String pHasComment){
    setHasComment(BooleanTool.parseBoolean(pHasComment,null));
  }

  public BasicDCColumnMetaData getColumnMetaDataForHasComment() {
    return getBasicDCColumnMetaData("HasComment");
  }
  public Boolean getIsDeleted(){
    return cIsDeleted;
  }

  public void setIsDeleted(Boolean pIsDeleted) {
    // isDeleted and setDeleted read and write the soft-delete state through this same field.
    cIsDeleted = pIsDeleted;
    forgetOriginalValue("IsDeleted");
    touchField("IsDeleted");
  }

  
  public String getFormattedIsDeleted() {
        return hasInvalidValue("IsDeleted") ? getOriginalValue("IsDeleted"): getPool().formatBoolean(cIsDeleted);    
  }

  public void setFormattedIsDeleted(String pIsDeleted) throws java.text.ParseException {
      setIsDeleted(null);
      memorizeOriginalValue("IsDeleted", pIsDeleted);
      // A failed parse leaves IsDeleted null, which isDeleted then reports as false.
      setIsDeleted(getPool().parseBoolean(pIsDeleted));
  }

  
  public String getFormattedHTMLIsDeleted() {
    return StringTool.escapeHTML(getFormattedIsDeleted());
  }

  
  public String getIsDeletedToString() {
    return StringTool.nullToEmpty(getIsDeleted());
  }

  public void setIsDeletedFromString(String pIsDeleted){
    setIsDeleted(BooleanTool.parseBoolean(pIsDeleted,null));
  }

  public BasicDCColumnMetaData getColumnMetaDataForIsDeleted() {
    return getBasicDCColumnMetaData("IsDeleted");
  }
  static {
    // Registers the table name before the metadata is built.
    setDBTablename(SVSurveyQuestionDC.class, "[SV].SV_SURVEY_QUESTION");
    _BD_CLASS_SVSURVEYQUESTIONDC = BigDecimal.class;
    // Copies the parent's map so that adding local entries does not change the parent's map.
    FIELD_META = new HashMap(UserChangeableDataCarrier.localGetFieldMetaMap());
    LOCAL_FIELD_LIST = new String[] { "SurveyId", "SurveySectionId", "Position", "Question", "AnswerType", "AnswerTexttypeId", "Tooltip", "TooltipType", "IsObligatory", "IsRange", "HasComment", "IsDeleted" };
    // The merged list puts the inherited names before the twelve local ones.
    FIELD_LIST = StringTool.merge(UserChangeableDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);
    try {
      FIELD_META.put("SurveyId", new BasicDCFieldMeta("IDS", "ID", Long.class, null));
      FIELD_META.put("SurveySectionId", new BasicDCFieldMeta("IDS", "ID", Long.class, null));
      FIELD_META.put("Position", new BasicDCFieldMeta("LONG", "NUMBERING", Long.class, null));
      FIELD_META.put("Question", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
      FIELD_META.put("AnswerType", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
      FIELD_META.put("AnswerTexttypeId", new BasicDCFieldMeta("IDS", "ID", Long.class, null));
      FIELD_META.put("Tooltip", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
      FIELD_META.put("TooltipType", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
      FIELD_META.put("IsObligatory", new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
      FIELD_META.put("IsRange", new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
      FIELD_META.put("HasComment", new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
      FIELD_META.put("IsDeleted", new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
    }
    catch (Exception e) {
      // InitException is thrown here without a throws clause, so it is unchecked. Thrown from a
      // static initializer, it makes class loading fail, and the JVM reports it wrapped in
      // ExceptionInInitializerError.
      throw new InitException("Failed to detect return types of the getter methods of SVSurveyQuestionDC!", null);
    }
  }
  protected static HashMap localGetFieldMetaMap() {
    return FIELD_META;
  }
  /**
   * Returns null for a name that is in neither the inherited entries nor the local ones.
   */
  public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
    return (BasicDCFieldMeta) FIELD_META.get(pFieldName);
  }
  public BasicDCFieldMeta getFieldMeta(String pFieldName) {
    return localGetFieldMeta(pFieldName);
  }
  /**
   * Returns the static array itself, inherited names first.
   */
  public static String[] localGetFieldList()  {
    return FIELD_LIST;
  }
  public boolean isDeleted() {
    // A null IsDeleted counts as not deleted.
    return getIsDeleted() == null ? false : getIsDeleted().booleanValue();
  }
  public void setDeleted(boolean value) {
    // The primitive is autoboxed into setIsDeleted, and any exception is rethrown as an unchecked
    // InitException.
    try { setIsDeleted(value); }
    catch (Exception e) { throw new InitException("failed to soft-delete", e, null, null, null, false, true); }
  }
}
