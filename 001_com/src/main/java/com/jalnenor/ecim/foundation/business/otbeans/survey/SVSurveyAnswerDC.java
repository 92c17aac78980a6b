package com.jalnenor.ecim.foundation.business.otbeans.survey;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.DateTool;
import com.jalnenor.ecim.foundation.basic.DateToolException;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.UserChangeableDataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Data carrier for one row of the survey answer table. It holds ids, two codes, two decimals, two
 * dates and a comment, and each field has typed, formatted, HTML and string accessors. Every
 * setter also updates the carrier's touched and original-value bookkeeping.
 */
public class SVSurveyAnswerDC extends UserChangeableDataCarrier
{
  // instance attributes
  Long                                cSurveyAnswerHeadId;
  final static                        public String FIELD_SURVEYANSWERHEADID="SurveyAnswerHeadId";

  Long                                cSurveyQuestionId;
  final static                        public String FIELD_SURVEYQUESTIONID="SurveyQuestionId";

  Long                                cAnswerTexttypeId;
  final static                        public String FIELD_ANSWERTEXTTYPEID="AnswerTexttypeId";

  String                              cCode1;
  final static                        public String FIELD_CODE1="Code1";

  String                              cCode2;
  final static                        public String FIELD_CODE2="Code2";

  BigDecimal                          cNumber1;
  final static                        public String FIELD_NUMBER1="Number1";

  BigDecimal                          cNumber2;
  final static                        public String FIELD_NUMBER2="Number2";

  Date                                cDate1;
  final static                        public String FIELD_DATE1="Date1";

  Date                                cDate2;
  final static                        public String FIELD_DATE2="Date2";

  String                              cComments;
  final static                        public String FIELD_COMMENTS="Comments";

  /**
   * Identifies the actual version of this value object for serialisation related issues.
   * @serial
   **/
  private static final long           serialVersionUID=20120223030005222L;

  /**
   * The Class instances of the Java Standard Types used in this bean.
   * @serial
   **/
  protected final static Class        _BD_CLASS_SVSURVEYANSWERDC       =BigDecimal.class;

  static
  {
    // The table name is registered against this class at class-load time. It is already in place
    // before any instance is created or copied.
    setDBTablename(SVSurveyAnswerDC.class,"[SV].SV_SURVEY_ANSWER");
  }

  /**
   * Hash table that bundles all per bean field related meta data.
   */
  private final static HashMap        FIELD_META=new HashMap(UserChangeableDataCarrier.localGetFieldMetaMap());

  /**
   * This static field holds a list of all fields that are defined in the data carrier itself.
   */
  private final static String[]       LOCAL_FIELD_LIST=new String[]
                                                               {
                                                                 "SurveyAnswerHeadId",
                                                                 "SurveyQuestionId",
                                                                 "AnswerTexttypeId",
                                                                 "Code1",
                                                                 "Code2",
                                                                 "Number1",
                                                                 "Number2",
                                                                 "Date1",
                                                                 "Date2",
                                                                 "Comments",
                                                               };

  /**
   * This static field holds a list of all fields (as defined by nested data carriers and the actual data carrier).
   */
  private final static String[]  FIELD_LIST=StringTool.merge(UserChangeableDataCarrier.localGetFieldList(),LOCAL_FIELD_LIST);

  /**
   * Registers type metadata for each local field. Each key must match the spelling in
   * LOCAL_FIELD_LIST and the FIELD_ constants, or lookups through getFieldMeta return null for
   * that field.
   */
  static
  {
    try
    {
      // The two leading strings give each field's metadata group and format kind. Ids, strings,
      // decimals and time-zone dates each use their own pair, and Number1 and Number2 are
      // registered as PRICE.
      FIELD_META.put("SurveyAnswerHeadId",new BasicDCFieldMeta("IDS","ID",Long.class,null));
      FIELD_META.put("SurveyQuestionId",new BasicDCFieldMeta("IDS","ID",Long.class,null));
      FIELD_META.put("AnswerTexttypeId",new BasicDCFieldMeta("IDS","ID",Long.class,null));
      FIELD_META.put("Code1",new BasicDCFieldMeta("STRINGS","STRING",String.class,null));
      FIELD_META.put("Code2",new BasicDCFieldMeta("STRINGS","STRING",String.class,null));
      FIELD_META.put("Number1",new BasicDCFieldMeta("DECIMAL","PRICE",BigDecimal.class,null));
      FIELD_META.put("Number2",new BasicDCFieldMeta("DECIMAL","PRICE",BigDecimal.class,null));
      FIELD_META.put("Date1",new BasicDCFieldMeta("DATETS","TZDATE",Date.class,null));
      FIELD_META.put("Date2",new BasicDCFieldMeta("DATETS","TZDATE",Date.class,null));
      FIELD_META.put("Comments",new BasicDCFieldMeta("STRINGS","STRING",String.class,null));
    }
    catch (Exception ex)
    {
      // Any failure while building the metadata aborts class initialisation. The class is then
      // unusable, because every instance depends on this map.
      throw new InitException("Failed to detect return types of the getter methods of SVSurveyAnswerDC!",null);
    }
  }

  /**
   * Creates an instance through the carrier factory instead of the public constructor, so any
   * factory-level setup applies.
   */
  public static SVSurveyAnswerDC newInstanceOfSVSurveyAnswerDC()
    throws InitException
  {
    return (SVSurveyAnswerDC)(newInstanceOf(SVSurveyAnswerDC.class));
  }

  /**
   * Same as the plain factory, but the result is also localised for the given locale.
   */
  public static SVSurveyAnswerDC newInstanceOfSVSurveyAnswerDC(Locale pLoc)
    throws InitException
  {
    return (SVSurveyAnswerDC)localizeDC(newInstanceOfSVSurveyAnswerDC(),pLoc);
  }

  /**
   * Creates an instance and fills it from another carrier. The copy rules are those of copyFrom,
   * so a source of another type leaves the local fields unset.
   */
  public static SVSurveyAnswerDC newInstanceOfSVSurveyAnswerDC(BasicDataCarrier pDC)
    throws InitException
  {
    return (SVSurveyAnswerDC)(newInstanceOfSVSurveyAnswerDC().copyFrom(pDC));
  }

  protected SVSurveyAnswerDC(Boolean pVal)
  {
    super(pVal);
    pVal=null;
  }

  public SVSurveyAnswerDC()
  {
    super((Boolean)null);
  }

  /**
   * Builds an empty carrier and then copies from pDC. An InitException from a field that cannot be
   * copied propagates out of the constructor.
   */
  public SVSurveyAnswerDC(BasicDataCarrier pDC)
    throws InitException
  {
    super((Boolean)null);

    copyFrom(pDC);
  }

  /**
   * Copies inherited fields first, then the local ones. The local fields are only copied when
   * pOther is this class or a subclass.
   */
  public BasicDataCarrier copyFrom(BasicDataCarrier pOther)
    throws InitException
  {
    super.copyFrom(pOther);

    // For a source of any other type only the inherited part is copied, and the carrier is marked
    // as cast up instead.
    if (SVSurveyAnswerDC.class.isAssignableFrom(pOther.getClass()))
    {
      BasicDCColumnMetaData   m=null;
      int                     i;

      // Column metadata is copied before the values. A field with no metadata in the source keeps
      // whatever this carrier already had.
      for (i=0;i<LOCAL_FIELD_LIST.length;i++)
      {
        if ( (m=pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i])) != null )
        {
          cColumnMetaData.put(LOCAL_FIELD_LIST[i],m);
        }
      }

      // Values are set in LOCAL_FIELD_LIST order, and that order matters. AnswerTexttypeId comes
      // before Code1 and Code2, so their setters can derive Number1 and Number2. Number1 and
      // Number2 come after the codes, so the source's stored decimals overwrite the derived ones.
      for (i=0;i<LOCAL_FIELD_LIST.length;i++)
      {
        String                fn=LOCAL_FIELD_LIST[i];

        try
        {
          set(fn,pOther.get(fn));

          // Setting a field always touches it, so the touched flag has to be cleared again
          // wherever the source had not touched that field. Without this step a copy would report
          // every local field as changed.
          if ( (! pOther.isFieldTouched(fn) ) )
          {
            untouchField(fn);
          }
        }
        catch (BasicDCReflectFailedException ex)
        {
          // A field that cannot be read or written by reflection aborts the whole copy. Fields set
          // before the failure keep their new values.
          throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '"+fn+"' from DC '"+pOther.getClass().getName()+"' to DC '"+getClass().getName()+"'.",ex);
        }
      }
    }
    else
    {
      cWasCastedUp=true;
    }

    return this;
  }

  public static BasicDCGeneratorMeta localGetCVSMeta()
  {
    return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.business.otbeans.survey","SVSurveyAnswerDC","UserChangeableDataCarrier",

                                    "Date: 2012/02/21 16:05:30 ",
                                    "Revision: 1.77 ",
                                    "Author: jdoe ",
                                    "Header: /bo/foundation/resources/DCGenerator.ini,v 1.77 2012/02/21 16:05:30 jdoe Exp ",

                                    "$Date: 2012/03/06 17:03:52 $",
                                    "$Revision: 1.2 $",
                                    "$Author: rroe $",
                                    "$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/business/otbeans/survey/SVSurveyAnswerDC.java,v 1.2 2012/03/06 17:03:52 rroe Exp $");
  }

  public BasicDCGeneratorMeta getCVSMeta()
  {
    return localGetCVSMeta();
  }

  /**
   * Returns the live static map and not a copy. Any change made through it affects every instance
   * of this class.
   */
  protected static HashMap localGetFieldMetaMap()
  {
    return FIELD_META;
  }

  public static BasicDCFieldMeta localGetFieldMeta(String pFieldName)
  {
    return (BasicDCFieldMeta)FIELD_META.get(pFieldName);
  }

  public BasicDCFieldMeta getFieldMeta(String pFieldName)
  {
    return localGetFieldMeta(pFieldName);
  }

  /**
   * Inherited field names come first, followed by the ten local names in declaration order.
   */
  public static String[] localGetFieldList()
  {
    return FIELD_LIST;
  }

  public Long getSurveyAnswerHeadId()
  {
    return cSurveyAnswerHeadId;
  }

  /**
   * Every plain setter follows the same three steps: store the value, drop any memorised raw
   * input, then mark the field touched. Dropping the raw input ends any invalid-value state left
   * by an earlier formatted set.
   */
  public void setSurveyAnswerHeadId(Long pSurveyAnswerHeadId)
  {
    cSurveyAnswerHeadId=pSurveyAnswerHeadId;

    forgetOriginalValue("SurveyAnswerHeadId");

    touchField("SurveyAnswerHeadId");
  }


  /**
   * While the field holds an invalid value, the raw text the user entered is shown instead of a
   * formatted null. This pattern repeats for every getFormatted method.
   */
  public String getFormattedSurveyAnswerHeadId()
  {
    return hasInvalidValue(FIELD_SURVEYANSWERHEADID) ? getOriginalValue(FIELD_SURVEYANSWERHEADID) : getPool().formatId("Id","#",getSurveyAnswerHeadId());
  }

  /**
   * The order of these three steps matters in every setFormatted method. The setter clears the
   * field and forgets the original, then the raw text is memorised, then the parsed value is set.
   * If the raw text were memorised first, the clearing setter would forget it. If parsing throws
   * ParseException, the field stays null and only the raw text remains.
   */
  public void setFormattedSurveyAnswerHeadId(String pSurveyAnswerHeadId)
    throws ParseException
  {
    setSurveyAnswerHeadId(null);

    memorizeOriginalValue("SurveyAnswerHeadId",pSurveyAnswerHeadId);

    setSurveyAnswerHeadId(getPool().parseId("Id","#",pSurveyAnswerHeadId));
  }


  public String getFormattedHTMLSurveyAnswerHeadId()
  {
    return StringTool.escapeHTML(getFormattedSurveyAnswerHeadId());
  }


  public String getSurveyAnswerHeadIdToString()
  {
    return StringTool.nullToEmpty(getSurveyAnswerHeadId());
  }

  /**
   * Unparseable or null text becomes null instead of throwing.
   */
  public void setSurveyAnswerHeadIdFromString(String pSurveyAnswerHeadId)
  {
    setSurveyAnswerHeadId(NumberTool.parseLong(pSurveyAnswerHeadId,null));
  }


  public BasicDCColumnMetaData getColumnMetaDataForSurveyAnswerHeadId()
  {
    return getBasicDCColumnMetaData("SurveyAnswerHeadId");
  }
  


  public Long getSurveyQuestionId()
  {
    return cSurveyQuestionId;
  }

  public void setSurveyQuestionId(Long pSurveyQuestionId)
  {
    cSurveyQuestionId=pSurveyQuestionId;

    forgetOriginalValue("SurveyQuestionId");

    touchField("SurveyQuestionId");
  }


  public String getFormattedSurveyQuestionId()
  {
    return hasInvalidValue(FIELD_SURVEYQUESTIONID) ? getOriginalValue(FIELD_SURVEYQUESTIONID) : getPool().formatId("Id","#",getSurveyQuestionId());
  }

  public void setFormattedSurveyQuestionId(String pSurveyQuestionId)
    throws ParseException
  {
    setSurveyQuestionId(null);

    memorizeOriginalValue("SurveyQuestionId",pSurveyQuestionId);

    setSurveyQuestionId(getPool().parseId("Id","#",pSurveyQuestionId));
  }


  public String getFormattedHTMLSurveyQuestionId()
  {
    return StringTool.escapeHTML(getFormattedSurveyQuestionId());
  }


  public String getSurveyQuestionIdToString()
  {
    return StringTool.nullToEmpty(getSurveyQuestionId());
  }

  public void setSurveyQuestionIdFromString(String pSurveyQuestionId)
  {
    setSurveyQuestionId(NumberTool.parseLong(pSurveyQuestionId,null));
  }


  public BasicDCColumnMetaData getColumnMetaDataForSurveyQuestionId()
  {
    return getBasicDCColumnMetaData("SurveyQuestionId");
  }
  


  public Long getAnswerTexttypeId()
  {
    return cAnswerTexttypeId;
  }

  public void setAnswerTexttypeId(Long pAnswerTexttypeId)
  {
    cAnswerTexttypeId=pAnswerTexttypeId;

    forgetOriginalValue("AnswerTexttypeId");

    touchField("AnswerTexttypeId");
  }


  public String getFormattedAnswerTexttypeId()
  {
    return hasInvalidValue(FIELD_ANSWERTEXTTYPEID) ? getOriginalValue(FIELD_ANSWERTEXTTYPEID) : getPool().formatId("Id","#",getAnswerTexttypeId());
  }

  public void setFormattedAnswerTexttypeId(String pAnswerTexttypeId)
    throws ParseException
  {
    setAnswerTexttypeId(null);

    memorizeOriginalValue("AnswerTexttypeId",pAnswerTexttypeId);

    setAnswerTexttypeId(getPool().parseId("Id","#",pAnswerTexttypeId));
  }


  public String getFormattedHTMLAnswerTexttypeId()
  {
    return StringTool.escapeHTML(getFormattedAnswerTexttypeId());
  }


  public String getAnswerTexttypeIdToString()
  {
    return StringTool.nullToEmpty(getAnswerTexttypeId());
  }

  public void setAnswerTexttypeIdFromString(String pAnswerTexttypeId)
  {
    setAnswerTexttypeId(NumberTool.parseLong(pAnswerTexttypeId,null));
  }


  public BasicDCColumnMetaData getColumnMetaDataForAnswerTexttypeId()
  {
    return getBasicDCColumnMetaData("AnswerTexttypeId");
  }
  


  public String getCode1()
  {
    return cCode1;
  }

  /**
   * Code1 is stored trimmed, and blank input becomes null. The value is also the lookup key for
   * deriving Number1.
   */
  public void setCode1(String pCode1)
  {
    
    cCode1=StringTool.trimmedEmptyToNull(pCode1);

    forgetOriginalValue("Code1");

    touchField("Code1");

    // derive Number1 from the answer text type's display text mapping
    if (null != getAnswerTexttypeId())
    {
      // Derivation only happens when AnswerTexttypeId is already set, so callers must set the type
      // before the code. The lookup uses the untrimmed pCode1, not the stored trimmed value.
      // Whatever the mapping returns is parsed into Number1, and this replaces any earlier
      // Number1. A null code sets Number1 to null. That includes the clearing call made by
      // setFormattedCode1, which is immediately followed by a second derivation from the parsed
      // code.
      setFromString("Number1",(null == pCode1) ? null : OTSurveySingleton.get()
                    .getDisplayTextAnwserMapping(getAnswerTexttypeId(),
                                                 pCode1));
    }
  }


  public String getFormattedCode1()
  {
    return hasInvalidValue(FIELD_CODE1) ? getOriginalValue(FIELD_CODE1) : getPool().formatString(cCode1);
  }

  /**
   * The first setCode1(null) also clears Number1 when a type id is set. The second call derives
   * Number1 again from the parsed code.
   */
  public void setFormattedCode1(String pCode1)
    throws ParseException
  {
    setCode1(null);

    memorizeOriginalValue("Code1",pCode1);

    setCode1(getPool().parseString(pCode1));
  }


  public String getFormattedHTMLCode1()
  {
    return StringTool.escapeHTML(getFormattedCode1());
  }


  public String getCode1ToString()
  {
    return StringTool.nullToEmpty(getCode1());
  }

  /**
   * Empty text becomes null, which clears Number1 through the derivation in setCode1.
   */
  public void setCode1FromString(String pCode1)
  {
    setCode1(StringTool.emptyToNull(pCode1));
  }


  public BasicDCColumnMetaData getColumnMetaDataForCode1()
  {
    return getBasicDCColumnMetaData("Code1");
  }
  


  public String getCode2()
  {
    return cCode2;
  }

  /**
   * Counterpart of setCode1. Code2 is trimmed, and when a type id is set it drives Number2 through
   * the same display-text mapping.
   */
  public void setCode2(String pCode2)
  {
    
    cCode2=StringTool.trimmedEmptyToNull(pCode2);

    forgetOriginalValue("Code2");

    touchField("Code2");

    // derive Number2 from the answer text type's display text mapping
    if (null != getAnswerTexttypeId())
    {
      // Uses the untrimmed pCode2 for the lookup. A null code clears Number2.
      setFromString("Number2",(null == pCode2) ? null : OTSurveySingleton.get()
                    .getDisplayTextAnwserMapping(getAnswerTexttypeId(),
                                                 pCode2));
    }
  }


  public String getFormattedCode2()
  {
    return hasInvalidValue(FIELD_CODE2) ? getOriginalValue(FIELD_CODE2) : getPool().formatString(cCode2);
  }

  public void setFormattedCode2(String pCode2)
    throws ParseException
  {
    setCode2(null);

    memorizeOriginalValue("Code2",pCode2);

    setCode2(getPool().parseString(pCode2));
  }


  public String getFormattedHTMLCode2()
  {
    return StringTool.escapeHTML(getFormattedCode2());
  }


  public String getCode2ToString()
  {
    return StringTool.nullToEmpty(getCode2());
  }

  public void setCode2FromString(String pCode2)
  {
    setCode2(StringTool.emptyToNull(pCode2));
  }


  public BasicDCColumnMetaData getColumnMetaDataForCode2()
  {
    return getBasicDCColumnMetaData("Code2");
  }
  


  public BigDecimal getNumber1()
  {
    return cNumber1;
  }

  /**
   * A direct set overrides any value derived from Code1. The derivation only runs again when Code1
   * is set.
   */
  public void setNumber1(BigDecimal pNumber1)
  {
    
    cNumber1=pNumber1;

    forgetOriginalValue("Number1");

    touchField("Number1");
  }


  public String getFormattedNumber1()
  {
    // Formatted with two fixed decimals and grouping, so 1234.5 becomes "1,234.50" in a locale
    // that uses a comma for grouping.
    return hasInvalidValue(FIELD_NUMBER1) ? getOriginalValue(FIELD_NUMBER1) : getPool().formatDecimal("Price",",##0.00",getNumber1());
  }

  public void setFormattedNumber1(String pNumber1)
    throws ParseException
  {
    setNumber1(null);

    memorizeOriginalValue("Number1",pNumber1);

    // Parsing uses the same pattern as formatting, so text produced by getFormattedNumber1 parses
    // back to the same value.
    setNumber1(getPool().parseDecimal("Price",",##0.00",pNumber1));
  }


  public String getFormattedHTMLNumber1()
  {
    return StringTool.escapeHTML(getFormattedNumber1());
  }


  public String getNumber1ToString()
  {
    return StringTool.nullToEmpty(getNumber1());
  }

  /**
   * Unparseable text becomes null instead of throwing. Here, unlike in setFormattedNumber1, no raw
   * text is memorised.
   */
  public void setNumber1FromString(String pNumber1)
  {
    setNumber1(NumberTool.parseBD(pNumber1,null));
  }


  public BasicDCColumnMetaData getColumnMetaDataForNumber1()
  {
    return getBasicDCColumnMetaData("Number1");
  }
  


  public BigDecimal getNumber2()
  {
    return cNumber2;
  }

  public void setNumber2(BigDecimal pNumber2)
  {
    
    cNumber2=pNumber2;

    forgetOriginalValue("Number2");

    touchField("Number2");
  }


  public String getFormattedNumber2()
  {
    return hasInvalidValue(FIELD_NUMBER2) ? getOriginalValue(FIELD_NUMBER2) : getPool().formatDecimal("Price",",##0.00",getNumber2());
  }

  public void setFormattedNumber2(String pNumber2)
    throws ParseException
  {
    setNumber2(null);

    memorizeOriginalValue("Number2",pNumber2);

    setNumber2(getPool().parseDecimal("Price",",##0.00",pNumber2));
  }


  public String getFormattedHTMLNumber2()
  {
    return StringTool.escapeHTML(getFormattedNumber2());
  }


  public String getNumber2ToString()
  {
    return StringTool.nullToEmpty(getNumber2());
  }

  public void setNumber2FromString(String pNumber2)
  {
    setNumber2(NumberTool.parseBD(pNumber2,null));
  }


  public BasicDCColumnMetaData getColumnMetaDataForNumber2()
  {
    return getBasicDCColumnMetaData("Number2");
  }
  


  public Date getDate1()
  {
    return cDate1;
  }

  public void setDate1(Date pDate1)
  {
    cDate1=pDate1;

    forgetOriginalValue("Date1");

    touchField("Date1");
  }


  public String getFormattedDate1()
  {
    // The pattern list names the accepted date layouts. The same list is used for parsing, so
    // formatted output parses back.
    return hasInvalidValue(FIELD_DATE1) ? getOriginalValue(FIELD_DATE1) : getPool().formatDate("TZDate","T:TimeStampShort|Date|TimeStamp|TimeStampShort$|Date$|TimeStamp$",getDate1());
  }

  public void setFormattedDate1(String pDate1)
    throws ParseException
  {
    setDate1(null);

    memorizeOriginalValue("Date1",pDate1);

    setDate1(getPool().parseDate("TZDate","T:TimeStampShort|Date|TimeStamp|TimeStampShort$|Date$|TimeStamp$",pDate1));
  }


  public String getFormattedHTMLDate1()
  {
    return StringTool.escapeHTML(getFormattedDate1());
  }


  /**
   * Renders the date as an SQL timestamp string. A null date gives an empty string.
   */
  public String getDate1ToString()
  {
    return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getDate1()));
  }

  /**
   * Expects SQL timestamp text. What it does on unparseable text is decided by
   * DateTool.parseSQLTimestamp.
   */
  public void setDate1FromString(String pDate1)
  {
    setDate1(DateTool.convertDate(DateTool.parseSQLTimestamp(pDate1)));
  }


  public BasicDCColumnMetaData getColumnMetaDataForDate1()
  {
    return getBasicDCColumnMetaData("Date1");
  }
  


  /**
   * Get the date related field Date1 with adjustment of the time zone.
   * Will adjust the time zone of the given field from the source time zone to the destination time zone considering Daylight saving times.
   * The field metadata of the field <code>Date1</code> must be compatible with UTCDate.
   * If you can live with UTC time zone please use {@link #getDate1()} instead.
   *
   * @param pSrcTZ Id of the source time zone that should be considered for the given date field, will be ignored for UTC date fields, supply <code>null</code> to force ignorance of source time zone for all kinds of date fields.
   * @param pDestTZ Id of the destination time zone inside which the adjusted date should be represented, will be ignored for UTC date fields, supply <code>null</code> to force ignorance of destination time zone for all kinds of date fields.
   * @return Adjusted date in the specified destination time zone. 
   * @throws DateToolException Unknown time zone id, time zone id related data cannot be found. 
   */
  public Date getDate1(String pSrcTZ, String pDestTZ)
    throws DateToolException
  {
    // The stored value is not changed. Only the returned copy is shifted.
    Date     mRes=getDate1();

    // The offset in milliseconds is simply added. For example, an offset of 3600000 moves a stored
    // 12:00 to 13:00. The offset is computed for this particular instant, so it can differ on
    // either side of a daylight-saving change.
    return (mRes == null) ? null : new Date(mRes.getTime()+DateTool.getTimeZoneOffsetForDateInMillis(mRes,pSrcTZ,pDestTZ,true));
  }

  /**
   * Set the date related field Date1 with adjustment of the time zone.
   * Will adjust the time zone of the given field from the source time zone to the destination time zone considering Daylight saving times.
   * The field metadata of the field <code>Date1</code> must be compatible with UTCDate.
   * If you can live with UTC time zone you may use {@link #setDate1(Date)} instead.
   *
   * @param pDate1 Adjusted date in the specified destination time zone. 
   * @param pSrcTZ Id of the source time zone that should be considered for the given date field, will be ignored for UTC date fields, supply <code>null</code> to force ignorance of source time zone for all kinds of date fields.
   * @param pDestTZ Id of the destination time zone inside which the adjusted date should be represented, will be ignored for UTC date fields, supply <code>null</code> to force ignorance of destination time zone for all kinds of date fields.
   * @throws DateToolException Unknown time zone id, time zone id related data cannot be found. 
   */
  public void setDate1(Date pDate1, String pSrcTZ, String pDestTZ)
    throws DateToolException
  {
    // The offset is computed from the incoming date and added before storing. Null stays null and
    // still touches the field.
    setDate1(pDate1 == null ? null : new Date(pDate1.getTime()+DateTool.getTimeZoneOffsetForDateInMillis(pDate1,pSrcTZ,pDestTZ,true)));
  }

  /**
   * Format the date related field Date1 with adjustment of the time zone.
   * Will adjust the time zone of the given field from the source time zone to the destination time zone considering Daylight saving times.
   * The field metadata of the field <code>Date1</code> must be compatible with UTCDate.
   * 
   * @param pSrcTZ Id of the source time zone that should be considered for the given date field, will be ignored for UTC date fields, supply <code>null</code> to force ignorance of source time zone for all kinds of date fields.
   * @param pDestTZ Id of the destination time zone inside which the adjusted date should be represented, will be ignored for UTC date fields, supply <code>null</code> to force ignorance of destination time zone for all kinds of date fields.
   * @return Adjusted date in the specified destination time zone. 
   * @throws DateToolException Unknown time zone id, time zone id related data cannot be found. 
   */
  public String getFormattedDate1(String pSrcTZ, String pDestTZ) 
    throws DateToolException
  {
    // An invalid raw value is returned unchanged, without any time-zone adjustment.
    return hasInvalidValue(FIELD_DATE1) ? getOriginalValue(FIELD_DATE1) : getPool().formatDate("TZDate","T:TimeStampShort|Date|TimeStamp|TimeStampShort$|Date$|TimeStamp$",getDate1(pSrcTZ,pDestTZ));
  }
                                              
  /**
   * Parse the date related field Date1 with adjustment of the time zone.
   * Will adjust the time zone of the given field from the source time zone to the destination time zone considering Daylight saving times.
   * The field metadata of the field <code>Date1</code> must be compatible with UTCDate.
   * 
   * @param pDate1 Adjusted date in the specified destination time zone. 
   * @param pSrcTZ Id of the source time zone that should be considered for the given date field, will be ignored for UTC date fields, supply <code>null</code> to force ignorance of source time zone for all kinds of date fields.
   * @param pDestTZ Id of the destination time zone inside which the adjusted date should be represented, will be ignored for UTC date fields, supply <code>null</code> to force ignorance of destination time zone for all kinds of date fields.
   * @throws DateToolException Unknown time zone id, time zone id related data cannot be found. 
   */
  public void setFormattedDate1(String pDate1, String pSrcTZ, String pDestTZ) throws DateToolException,ParseException
  {
    // Same order as setFormattedDate1(String): clear, memorise, then set. If the time-zone lookup
    // throws DateToolException after a successful parse, the field stays null and the raw text
    // remains memorised.
    setDate1(null);

    memorizeOriginalValue("Date1",pDate1);

    // The parsed value goes through the three-argument setter, so the offset is applied before
    // storing.
    setDate1(getPool().parseDate("TZDate","T:TimeStampShort|Date|TimeStamp|TimeStampShort$|Date$|TimeStamp$",pDate1),pSrcTZ,pDestTZ);
  }

  /**
   * Format the date related field Date1 with adjustment of the time zone.
   * Will adjust the time zone of the given field from the source time zone to the destination time zone considering Daylight saving times.
   * The field metadata of the field <code>Date1</code> must be compatible with UTCDate.
   * 
   * @param pSrcTZ Id of the source time zone that should be considered for the given date field, will be ignored for UTC date fields, supply <code>null</code> to force ignorance of source time zone for all kinds of date fields.
   * @param pDestTZ Id of the destination time zone inside which the adjusted date should be represented, will be ignored for UTC date fields, supply <code>null</code> to force ignorance of destination time zone for all kinds of date fields.
   * @return Adjusted date in the specified destination time zone, HTML escaped. 
   * @throws DateToolException Unknown time zone id, time zone id related data cannot be found. 
   */
  public String getFormattedHTMLDate1(String pSrcTZ, String pDestTZ)
    throws DateToolException
  {
    return StringTool.escapeHTML(getFormattedDate1(pSrcTZ,pDestTZ));
  }

  /**
   * Get and format the date related field Date1 with adjustment of the time zone.
   * Will adjust the time zone of the given field from the source time zone to the destination time zone considering Daylight saving times.
   * The field metadata of the field <code>Date1</code> must be compatible with UTCDate.
   * 
   * @param pSrcTZ Id of the source time zone that should be considered for the given date field, will be ignored for UTC date fields, supply <code>null</code> to force ignorance of source time zone for all kinds of date fields.
   * @param pDestTZ Id of the destination time zone inside which the adjusted date should be represented, will be ignored for UTC date fields, supply <code>null</code> to force ignorance of destination time zone for all kinds of date fields.
   * @return Adjusted date in the specified destination time zone, formatted as SQL timestamp. 
   * @throws DateToolException Unknown time zone id, time zone id related data cannot be found. 
   */
  public String getDate1ToString(String pSrcTZ, String pDestTZ)
    throws DateToolException
  {
    // Adjusts the date first, then renders it as an SQL timestamp string. A null date gives an
    // empty string.
    return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getDate1(pSrcTZ,pDestTZ)));
  }

  /**
   * Parse and set the date related field Date1 with adjustment of the time zone.
   * Will adjust the time zone of the given field from the source time zone to the destination time zone considering Daylight saving times.
   * The field metadata of the field <code>Date1</code> must be compatible with UTCDate.
   * 
   * @param pDate1 SQL timestamp to be put into the given field. 
   * @param pSrcTZ Id of the source time zone that should be considered for the given field, will be ignored for UTC date fields, supply <code>null</code> to force ignorance of source time zone for all kinds of date fields.
   * @param pDestTZ Id of the destination time zone inside which the adjusted date should be represented, will be ignored for UTC date fields, supply <code>null</code> to force ignorance of destination time zone for all kinds of date fields.
   * @throws DateToolException Unknown time zone id, time zone id related data cannot be found. 
   */
  public void setDate1FromString(String pDate1, String pSrcTZ, String pDestTZ)
    throws DateToolException
  {
    // The text is parsed as an SQL timestamp, and the time-zone offset is added before storing.
    setDate1(DateTool.convertDate(DateTool.parseSQLTimestamp(pDate1)),pSrcTZ,pDestTZ);
  }

  public Date getDate2()
  {
    return cDate2;
  }

  /**
   * Same touch and forget rules as setDate1. Date2 has no link to any other field.
   */
  public void setDate2(Date pDate2)
  {
    cDate2=pDate2;

    forgetOriginalValue("Date2");

    touchField("Date2");
  }


  public String getFormattedDate2()
  {
    return hasInvalidValue(FIELD_DATE2) ? getOriginalValue(FIELD_DATE2) : getPool().formatDate("TZDate","T:TimeStampShort|Date|TimeStamp|TimeStampShort$|Date$|TimeStamp$",getDate2());
  }

  public void setFormattedDate2(String pDate2)
    throws ParseException
  {
    setDate2(null);

    memorizeOriginalValue("Date2",pDate2);

    setDate2(getPool().parseDate("TZDate","T:TimeStampShort|Date|TimeStamp|TimeStampShort$|Date$|TimeStamp$",pDate2));
  }


  public String getFormattedHTMLDate2()
  {
    return StringTool.escapeHTML(getFormattedDate2());
  }


  public String getDate2ToString()
  {
    return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getDate2()));
  }

  public void setDate2FromString(String pDate2)
  {
    setDate2(DateTool.convertDate(DateTool.parseSQLTimestamp(pDate2)));
  }


  public BasicDCColumnMetaData getColumnMetaDataForDate2()
  {
    return getBasicDCColumnMetaData("Date2");
  }
  


  /**
   * Get the date related field Date2 with adjustment of the time zone.
   * Will adjust the time zone of the given field from the source time zone to the destination time zone considering Daylight saving times.
   * The field metadata of the field <code>Date2</code> must be compatible with UTCDate.
   * If you can live with UTC time zone please use {@link #getDate2()} instead.
   *
   * @param pSrcTZ Id of the source time zone that should be considered for the given date field, will be ignored for UTC date fields, supply <code>null</code> to force ignorance of source time zone for all kinds of date fields.
   * @param pDestTZ Id of the destination time zone inside which the adjusted date should be represented, will be ignored for UTC date fields, supply <code>null</code> to force ignorance of destination time zone for all kinds of date fields.
   * @return Adjusted date in the specified destination time zone. 
   * @throws DateToolException Unknown time zone id, time zone id related data cannot be found. 
   */
  public Date getDate2(String pSrcTZ, String pDestTZ)
    throws DateToolException
  {
    Date     mRes=getDate2();

    // Same arithmetic as getDate2's counterpart for Date1: the stored time plus the offset for
    // that instant. The stored value itself is not changed.
    return (mRes == null) ? null : new Date(mRes.getTime()+DateTool.getTimeZoneOffsetForDateInMillis(mRes,pSrcTZ,pDestTZ,true));
  }

  /**
   * Set the date related field Date2 with adjustment of the time zone.
   * Will adjust the time zone of the given field from the source time zone to the destination time zone considering Daylight saving times.
   * The field metadata of the field <code>Date2</code> must be compatible with UTCDate.
   * If you can live with UTC time zone you may use {@link #setDate2(Date)} instead.
   *
   * @param pDate2 Adjusted date in the specified destination time zone. 
   * @param pSrcTZ Id of the source time zone that should be considered for the given date field, will be ignored for UTC date fields, supply <code>null</code> to force ignorance of source time zone for all kinds of date fields.
   * @param pDestTZ Id of the destination time zone inside which the adjusted date should be represented, will be ignored for UTC date fields, supply <code>null</code> to force ignorance of destination time zone for all kinds of date fields.
   * @throws DateToolException Unknown time zone id, time zone id related data cannot be found. 
   */
  public void setDate2(Date pDate2, String pSrcTZ, String pDestTZ)
    throws DateToolException
  {
    // The offset is taken from pDate2 itself and added before storing. A null date stays null.
    setDate2(pDate2 == null ? null : new Date(pDate2.getTime()+DateTool.getTimeZoneOffsetForDateInMillis(pDate2,pSrcTZ,pDestTZ,true)));
  }

  /**
   * Format the date related field Date2 with adjustment of the time zone.
   * Will adjust the time zone of the given field from the source time zone to the destination time zone considering Daylight saving times.
   * The field metadata of the field <code>Date2</code> must be compatible with UTCDate.
   * 
   * @param pSrcTZ Id of the source time zone that should be considered for the given date field, will be ignored for UTC date fields, supply <code>null</code> to force ignorance of source time zone for all kinds of date fields.
   * @param pDestTZ Id of the destination time zone inside which the adjusted date should be represented, will be ignored for UTC date fields, supply <code>null</code> to force ignorance of destination time zone for all kinds of date fields.
   * @return Adjusted date in the specified destination time zone. 
   * @throws DateToolException Unknown time zone id, time zone id related data cannot be found. 
   */
  public String getFormattedDate2(String pSrcTZ, String pDestTZ) 
    throws DateToolException
  {
    return hasInvalidValue(FIELD_DATE2) ? getOriginalValue(FIELD_DATE2) : getPool().formatDate("TZDate","T:TimeStampShort|Date|TimeStamp|TimeStampShort$|Date$|TimeStamp$",getDate2(pSrcTZ,pDestTZ));
  }
                                              
  /**
   * Parse the date related field Date2 with adjustment of the time zone.
   * Will adjust the time zone of the given field from the source time zone to the destination time zone considering Daylight saving times.
   * The field metadata of the field <code>Date2</code> must be compatible with UTCDate.
   * 
   * @param pDate2 Adjusted date in the specified destination time zone. 
   * @param pSrcTZ Id of the source time zone that should be considered for the given date field, will be ignored for UTC date fields, supply <code>null</code> to force ignorance of source time zone for all kinds of date fields.
   * @param pDestTZ Id of the destination time zone inside which the adjusted date should be represented, will be ignored for UTC date fields, supply <code>null</code> to force ignorance of destination time zone for all kinds of date fields.
   * @throws DateToolException Unknown time zone id, time zone id related data cannot be found. 
   */
  public void setFormattedDate2(String pDate2, String pSrcTZ, String pDestTZ) throws DateToolException,ParseException
  {
    // Clear, memorise, then parse and shift. A failed parse or time-zone lookup leaves the field
    // null, with the raw text kept.
    setDate2(null);

    memorizeOriginalValue("Date2",pDate2);

    setDate2(getPool().parseDate("TZDate","T:TimeStampShort|Date|TimeStamp|TimeStampShort$|Date$|TimeStamp$",pDate2),pSrcTZ,pDestTZ);
  }

  /**
   * Format the date related field Date2 with adjustment of the time zone.
   * Will adjust the time zone of the given field from the source time zone to the destination time zone considering Daylight saving times.
   * The field metadata of the field <code>Date2</code> must be compatible with UTCDate.
   * 
   * @param pSrcTZ Id of the source time zone that should be considered for the given date field, will be ignored for UTC date fields, supply <code>null</code> to force ignorance of source time zone for all kinds of date fields.
   * @param pDestTZ Id of the destination time zone inside which the adjusted date should be represented, will be ignored for UTC date fields, supply <code>null</code> to force ignorance of destination time zone for all kinds of date fields.
   * @return Adjusted date in the specified destination time zone, HTML escaped. 
   * @throws DateToolException Unknown time zone id, time zone id related data cannot be found. 
   */
  public String getFormattedHTMLDate2(String pSrcTZ, String pDestTZ)
    throws DateToolException
  {
    return StringTool.escapeHTML(getFormattedDate2(pSrcTZ,pDestTZ));
  }

  /**
   * Get and format the date related field Date2 with adjustment of the time zone.
   * Will adjust the time zone of the given field from the source time zone to the destination time zone considering Daylight saving times.
   * The field metadata of the field <code>Date2</code> must be compatible with UTCDate.
   * 
   * @param pSrcTZ Id of the source time zone that should be considered for the given date field, will be ignored for UTC date fields, supply <code>null</code> to force ignorance of source time zone for all kinds of date fields.
   * @param pDestTZ Id of the destination time zone inside which the adjusted date should be represented, will be ignored for UTC date fields, supply <code>null</code> to force ignorance of destination time zone for all kinds of date fields.
   * @return Adjusted date in the specified destination time zone, formatted as SQL timestamp. 
   * @throws DateToolException Unknown time zone id, time zone id related data cannot be found. 
   */
  public String getDate2ToString(String pSrcTZ, String pDestTZ)
    throws DateToolException
  {
    return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getDate2(pSrcTZ,pDestTZ)));
  }

  /**
   * Parse and set the date related field Date2 with adjustment of the time zone.
   * Will adjust the time zone of the given field from the source time zone to the destination time zone considering Daylight saving times.
   * The field metadata of the field <code>Date2</code> must be compatible with UTCDate.
   * 
   * @param pDate2 SQL timestamp to be put into the given field. 
   * @param pSrcTZ Id of the source time zone that should be considered for the given field, will be ignored for UTC date fields, supply <code>null</code> to force ignorance of source time zone for all kinds of date fields.
   * @param pDestTZ Id of the destination time zone inside which the adjusted date should be represented, will be ignored for UTC date fields, supply <code>null</code> to force ignorance of destination time zone for all kinds of date fields.
   * @throws DateToolException Unknown time zone id, time zone id related data cannot be found. 
   */
  public void setDate2FromString(String pDate2, String pSrcTZ, String pDestTZ)
    throws DateToolException
  {
    setDate2(DateTool.convertDate(DateTool.parseSQLTimestamp(pDate2)),pSrcTZ,pDestTZ);
  }

  public String getComments()
  {
    return cComments;
  }

  /**
   * Comments are trimmed, and blank text is stored as null. Unlike the codes, this field derives
   * nothing else.
   */
  public void setComments(String pComments)
  {
    cComments=StringTool.trimmedEmptyToNull(pComments);


    forgetOriginalValue("Comments");

    touchField("Comments");
  }

  public String getFormattedComments()
  {
    return hasInvalidValue(FIELD_COMMENTS) ? getOriginalValue(FIELD_COMMENTS) : getPool().formatString(cComments);
  }

  public void setFormattedComments(String pComments)
    throws ParseException
  {
    setComments(null);

    memorizeOriginalValue("Comments",pComments);

    setComments(getPool().parseString(pComments));
  }

  public String getFormattedHTMLComments()
  {
    return StringTool.escapeHTML(getFormattedComments());
  }

  public String getCommentsToString()
  {
    return StringTool.nullToEmpty(getComments());
  }

  /**
   * Empty text becomes null. Whitespace-only text also ends up null through the trimming done in
   * setComments.
   */
  public void setCommentsFromString(String pComments)
  {
    setComments(StringTool.emptyToNull(pComments));
  }

  public BasicDCColumnMetaData getColumnMetaDataForComments()
  {
    return getBasicDCColumnMetaData("Comments");
  }


  
  public final static int    CHECK_SVSURVEYANSWERDC     =0;

}
