package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.DateTool;
import com.jalnenor.ecim.foundation.basic.DateToolException;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/****************************************************************************************************

A general DataCarrier bean with timestamp and comment

****************************************************************************************************/
public class TimestampWithCommentDC extends DataCarrier{

    /**
     * field 'Timestamp' representation.  TIMESTAMP
     */
    Date cTimestamp;

    /**
     * Name of field of 'Timestamp'.
     */
    public static final String FIELD_TIMESTAMP = "Timestamp";

    /**
     * field 'Comment' representation.  STRING
     */
    String cComment;

    /**
     * Name of field of 'Comment'.
     */
    public static final String FIELD_COMMENT = "Comment";

    /**
     * Represents the serial version UID of this class. Do not change this value!
     */

    private static final long serialVersionUID = 20100127102638365L;

    /**
     *  Basic datatype representation of a big decimal.
     */
    protected static final Class _BD_CLASS_TIMESTAMPWITHCOMMENTDC = BigDecimal.class;

    /* meta data */
    /** field meta for this bean. see: {@link com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta} */
    private static final HashMap  FIELD_META;

    /** local field list specific for this bean. */
    private static final String[] LOCAL_FIELD_LIST;

    /** field list to identify fields of this bean. */
    private static final String[] FIELD_LIST;

    /**
     * Kept public for outside references; the value 0 is not read anywhere in this class.
     */
    public static final int CHECK_TIMESTAMPWITHCOMMENTDC = 0;

    static{
       // A null table name registers this carrier with no database table of its own.
       setDBTablename(TimestampWithCommentDC.class, null);

       /*
        * init.
        */
       FIELD_META = new HashMap(DataCarrier.localGetFieldMetaMap());
       // Only the fields declared here; copyFrom walks this list, so a new field must be added
       // here or it will not be copied.
       LOCAL_FIELD_LIST =  new String[] {
           FIELD_TIMESTAMP,
           FIELD_COMMENT,
       };

       // The full list is the inherited DataCarrier fields followed by the local ones, so
       // inherited names come first.
       FIELD_LIST = StringTool.merge(DataCarrier.localGetFieldList(),LOCAL_FIELD_LIST);

       // The field meta records each getter's return type, so renaming or removing a getter makes
       // class loading fail with InitException.
       try{
          // Remark: the return types of the getter-methods are
          //         needed to check the  values during parsing
          //         and formatting.
          FIELD_META.put(FIELD_TIMESTAMP,
              new BasicDCFieldMeta("DATETS",
                                   "TIMESTAMP",
                                   TimestampWithCommentDC.class.getMethod("getTimestamp").getReturnType()));
          FIELD_META.put(FIELD_COMMENT,
              new BasicDCFieldMeta("STRINGS",
                                   "STRING",
                                   TimestampWithCommentDC.class.getMethod("getComment").getReturnType()));

       }catch(Exception e){
           // The cause is dropped, so the failing reflection call is not visible in the trace.
           throw new com.jalnenor.ecim.foundation.basic.InitException("Failed to detect return types of the getter methods of TimestampWithCommentDC!",null);
       }
    }

    /**
     * Empty constructor.
     */
    public TimestampWithCommentDC(){
        // A null flag is passed to the parent here, while the all-fields constructor passes TRUE.
        super((Boolean) null);
    }

    /**
     * Empty constructor.
     *
     * @param pVal Unused.
     */
    protected TimestampWithCommentDC(Boolean pVal){
        super(pVal);
    }

    /**
     * Copy constructor.
     *
     * @param pDC TimestampWithCommentDC object.
     * @exception com.jalnenor.ecim.foundation.basic.InitException Generation of DataCarrier failed due to errors.
     */
    public TimestampWithCommentDC(BasicDataCarrier pDC) throws InitException{
        // copyFrom runs after the parent constructor, so the local fields of this class are
        // already in place when it is called.
        super((Boolean) null);
       copyFrom(pDC);
    }

    /**
     * Creates a new instance of TimestampWithCommentDC.
     *
     * @exception com.jalnenor.ecim.foundation.basic.InitException Generation of DataCarrier failed due to errors.
     * @return TimestampWithCommentDC instance.
     */
    public static TimestampWithCommentDC newInstanceOfTimestampWithCommentDC() throws InitException
    {
       // This goes through the framework factory, so the class that is made may differ from a
       // plain new call.
       return (TimestampWithCommentDC) newInstanceOf(TimestampWithCommentDC.class);
    }

    /**
     * Creates a new instance of TimestampWithCommentDC with the given locale set.
     *
     * @param pLoc Locale .
     * @exception com.jalnenor.ecim.foundation.basic.InitException Generation of DataCarrier failed due to errors.
     * @return TimestampWithCommentDC instance.
     */
    public static TimestampWithCommentDC newInstanceOfTimestampWithCommentDC(Locale pLoc) throws InitException
    {
       // The result of localizeDC is cast back to this type.
       return (TimestampWithCommentDC) localizeDC(newInstanceOfTimestampWithCommentDC(), pLoc);
    }

    /**
     * Creates a new instance of TimestampWithCommentDC   with the content of the given BasicDataCarrier  .
     *
     * @param pDC BasicDataCarrier   .
     * @exception com.jalnenor.ecim.foundation.basic.InitException Generation of DataCarrier failed due to errors.
     * @return TimestampWithCommentDC   instance.
     */
    public static TimestampWithCommentDC newInstanceOfTimestampWithCommentDC(BasicDataCarrier pDC) throws InitException
    {
       // copyFrom returns this, so the cast is always to the same object.
       return (TimestampWithCommentDC) newInstanceOfTimestampWithCommentDC().copyFrom(pDC);
    }
    /**
     * Copies the content of the given BasicDataCarrier   to the local instance. Only DataCarriers of this Type can be copied!
     *
     * @param pOther BasicDataCarrier    object.
     * @exception InitException Generation of DataCarrier failed due to errors.
     * @return BasicDataCarrier with the content of the pDC.
     */
    public BasicDataCarrier copyFrom(BasicDataCarrier pOther)
                               throws InitException
    {
        String fn;
        BasicDCColumnMetaData m = null;
        // The parent copies the inherited fields first, whether or not pOther is of this type.
        super.copyFrom(pOther);
        // Subclasses of this type also match; any other carrier leaves the local fields as they
        // were.
        if (TimestampWithCommentDC.class.isAssignableFrom(pOther.getClass())){
           for (int i=0;i<LOCAL_FIELD_LIST.length;i++){
              m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
              // Column metadata is only replaced when the source has some, so existing metadata is
              // never cleared to null.
              if (m!=null){
                  cColumnMetaData.put(LOCAL_FIELD_LIST[i],m);
              }
           }
           for (int i=0;i<LOCAL_FIELD_LIST.length;i++){
              fn = LOCAL_FIELD_LIST[i];
              try{
               set(fn,pOther.get(fn));
              // set() marks a field as touched, so the source's untouched state has to be restored
              // afterwards.
              if (!pOther.isFieldTouched(fn)){
                 untouchField(fn);
              }
              }catch(BasicDCReflectFailedException e){
                // The first field that fails stops the copy, so fields before it are already
                // overwritten.
                throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '"+fn+"'"+
                                            " from DC '"+pOther.getClass().getName()+"'"+
                                            " to DC '"+getClass().getName()+"'.",e);
              }
           }

        }else{
           // This marks that a non-matching carrier was copied, and only its inherited part was
           // taken.
           cWasCastedUp = true;
        }
       return this;
    }

   /**
    * Returns the CVS version strings of this class.
    *
    * @return CVS header information in a BasicDCGeneratorMeta object.
    */
   public static BasicDCGeneratorMeta localGetCVSMeta()
   {
      // Fixed generator metadata; this is the same for every instance.
      return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.business.sbcommon",
                                      "TimestampWithCommentDC",
                                      "DataCarrier",
                                      "Date: "+"2010/01/26 14:53:13 ",
                                      "Revision: "+"1.62 ",
                                      "Author: "+"devuser ",
                                      "Header: "+"/bo/foundation/resources/DCGenerator.ini,v 1.62 2010/01/26 14:53:13 devuser Exp ",
                                      "$Date: 2010-01-27 11:25:05 +0100 (Wed, 27 Jan 2010) $",
                                      "$Revision: 6248 $",
                                      "$Author: devuser $",
                                      "$Header$"
                                      );
   }

   /**
    * Returns the CVS version strings of this class.
    *
    * @return CVS header information in a BasicDCGeneratorMeta object.
    */
   public BasicDCGeneratorMeta getCVSMeta()
   {
      return localGetCVSMeta();
   }

   /**
    * Returns the FieldMeta map.
    * @return FieldMeta map.
    * @see BasicDataCarrier used for fast data carrier methods.
    */
   protected static HashMap localGetFieldMetaMap()
   {
      // The shared static map is returned, not a copy, so callers must not change it.
      return FIELD_META;
   }

   /**
    * Returns the meta object for a given field.
    * @param pFieldName name of the field.
    * @return BasicDCFieldMeta field meta object for the field.
    */
   public static BasicDCFieldMeta localGetFieldMeta(String pFieldName)
   {
      return (BasicDCFieldMeta) FIELD_META.get(pFieldName);
   }

   /**
    * Returns the meta object for a given field.
    * @param pFieldName name of the field.
    * @return BasicDCFieldMeta field meta object for the field.
    */
   public BasicDCFieldMeta getFieldMeta(String pFieldName)
   {
      return localGetFieldMeta(pFieldName);
   }

   /**
     * Returns the local field list
     *
     * @return Array of all fields.
     */
    public static String[] localGetFieldList(){
        // The shared array is returned directly; changing it changes the field list for every
        // instance.
        return FIELD_LIST;
    }

  /**
   * Getter for field 'Timestamp'.
   *
   * @return Date content of field 'Timestamp'.
   */
  public Date getTimestamp(){
    return cTimestamp;
  }
  /**
   * Setter for field 'Timestamp'.
   *
   * @param pTimestamp Date to put into field 'Timestamp'.
   */
  public void setTimestamp(Date pTimestamp){
    // A direct set drops any kept raw input, so the value no longer counts as invalid for
    // formatting.
    cTimestamp = pTimestamp;
    forgetOriginalValue(FIELD_TIMESTAMP);
    touchField(FIELD_TIMESTAMP);
  }

  /**
  * Returns a formatted version of field 'Timestamp'.
  *
  * @return Formated Date value of field 'Timestamp'.
  */
  public String getFormattedTimestamp(){
    // If the last parse failed, the raw text the user entered is shown again instead of a date.
    return (hasInvalidValue(FIELD_TIMESTAMP) ? getOriginalValue(FIELD_TIMESTAMP) :
                             getPool().formatDate("TimeStamp",
                                                  "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$",
                                                  getTimestamp()));
  }
  /**
  * Parses a formatted version of field 'Timestamp'.
  *
  * @param pTimestamp Formatted date value for the field 'Timestamp'.
  * @exception java.text.ParseException Parsing of the given date string failed.
  */
  public void setFormattedTimestamp(String pTimestamp) throws ParseException{
    // The field is cleared first, so a parse failure leaves it null and not at the old value.
    setTimestamp(null);
    // The raw input is stored after the clear, because setTimestamp would forget it; it is left in
    // place if parsing throws.
    memorizeOriginalValue(FIELD_TIMESTAMP,pTimestamp);
    setTimestamp(getPool().parseDate("TimeStamp",
                                     "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$",
                                     pTimestamp));
  }

  /**
   * Returns a HTML formatted version of field 'Timestamp'.
   *
   * @return HTML Formated String value of field 'Timestamp'.
   */
   public String getFormattedHTMLTimestamp(){
      return StringTool.escapeHTML(getFormattedTimestamp());
   }

  /**
   * Returns a string representation of field 'Timestamp'.
   *
   * @return String value of field 'Timestamp'.
   */
   public String getTimestampToString(){
      // Null becomes an empty string, so callers never get null back.
      return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getTimestamp()));
   }

  /**
   * Sets the content of field 'Timestamp' with the
   * given string.
   *
   * @param pTimestamp Value to put into field 'Timestamp'.
   */
   public void setTimestampFromString(String pTimestamp){
      // The reverse of getTimestampToString, going through the SQL timestamp form.
      setTimestamp(DateTool.convertDate(DateTool.parseSQLTimestamp(pTimestamp)));
   }

   /**
    * Returns a BasicDCColumnMetaData object for field 'Timestamp'.
    *
    * @return meta information for field 'Timestamp'.
    */
   public BasicDCColumnMetaData getColumnMetaDataForTimestamp(){
      return getBasicDCColumnMetaData(FIELD_TIMESTAMP);
   }

/**
 * Sets the  content of field 'Timestamp' with the
 * given value. Content of field will be converted
 * from srcTimeZone to target Timezone.
 * @param pTimestamp Date to put into the field.
 * @param pSrcTZ The time zone id for the src time zone set
 * @param pDestTZ The time zone set of the target as ID
 * @exception DateToolException Conversion of timestamp failed.
 */
public void setTimestamp(Date pTimestamp,String pSrcTZ,String pDestTZ)
                         throws DateToolException{
   // The offset between the two zones is added to the time in milliseconds; for example, a
   // one-hour offset adds 3600000.
   setTimestamp(pTimestamp == null ? null :
                     new Date(pTimestamp.getTime()+
                              DateTool.getTimeZoneOffsetForDateInMillis(pTimestamp,pSrcTZ,pDestTZ,true)));
 }

 /**
  * Returns the converted content of field 'Timestamp'.
  * Content of field will be converted from
  * srcTimeZone to target Timezone
  *
  * @param pSrcTZ The time zone id for the src time zone set
  * @param pDestTZ The time zone set of the target as ID
  * @exception DateToolException Conversion of timestamp failed.
  * @return converted content of field 'Timestamp'.
  */
 public Date getTimestamp(String pSrcTZ,String pDestTZ)
                          throws DateToolException{
     Date mRes = getTimestamp();
     // Only the returned value is shifted; the stored field stays unchanged.
     return mRes == null ? null :
                 new Date(mRes.getTime()+
                           DateTool.getTimeZoneOffsetForDateInMillis(mRes,pSrcTZ,pDestTZ,true));
 }

 /**
  * Returns a formatted version of field 'Timestamp'.
  * Content of field will be converted from
  * srcTimeZone to target Timezone
  *
  * @param pSrcTZ The time zone id for the src time zone set
  * @param pDestTZ The time zone set of the target as ID
  * @exception DateToolException Conversion of timestamp failed.
  * @return Formatted Date value of field 'Timestamp'.
  */
 public String getFormattedTimestamp(String pSrcTZ,String pDestTZ)
                                     throws DateToolException{
    // Raw invalid input is returned as it was, with no time-zone conversion applied.
    return (hasInvalidValue(FIELD_TIMESTAMP) ? getOriginalValue(FIELD_TIMESTAMP) :
                             getPool().formatDate("TimeStamp",
                                                  "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$",
                                                  getTimestamp(pSrcTZ,pDestTZ)));
  }

  /**
   * Parses a formatted version of field 'Timestamp'.
   * Content of field will be converted from
   * srcTimeZone to target Timezone
   *
   * @param pSrcTZ The time zone id for the src time zone set
   * @param pDestTZ The time zone set of the target as ID
   * @param pTimestamp Formatted date value for the field 'Timestamp'.
   * @exception java.text.ParseException Parsing of the given date string failed.
   * @exception com.jalnenor.ecim.foundation.basic.DateToolException
   */
  public void setFormattedTimestamp(String pTimestamp,
                                    String pSrcTZ,
                                    String pDestTZ) throws DateToolException,ParseException{
    // The same clear-then-memorize order as the single-argument form, so failures leave null and
    // keep the raw text.
    setTimestamp(null);
    memorizeOriginalValue(FIELD_TIMESTAMP,pTimestamp);
    setTimestamp(getPool().parseDate("TimeStamp",
                                     "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$",
                                     pTimestamp),
                 pSrcTZ,
                 pDestTZ);
  }

 /**
  * Returns a HTML formatted version of field 'Timestamp'.
  * Content of field will be converted from
  * srcTimeZone to target Timezone
  *
  * @param pSrcTZ The time zone id for the src time zone set
  * @param pDestTZ The time zone set of the target as ID
  * @exception com.jalnenor.ecim.foundation.basic.DateToolException
  * @return HTML Formated String value of field 'Timestamp'.
  */
  public String getFormattedHTMLTimestamp(String pSrcTZ,String pDestTZ)
                                          throws DateToolException{
     return StringTool.escapeHTML(getFormattedTimestamp(pSrcTZ,pDestTZ));
  }

 /**
  * Returns a string representation of field 'Timestamp'.
  * Content of field will be converted from
  * srcTimeZone to target Timezone
  *
  * @param pSrcTZ The time zone id for the src time zone set
  * @param pDestTZ The time zone set of the target as ID
  * @exception com.jalnenor.ecim.foundation.basic.DateToolException
  * @return String value of field 'Timestamp'.
  */
  public String getTimestampToString(String pSrcTZ,String pDestTZ)
                                     throws DateToolException{
     // The value is converted to the target zone before it is turned into the SQL string.
     return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getTimestamp(pSrcTZ,pDestTZ)));
  }

 /**
  * Sets the content of field 'Timestamp' with the
  * given string.
  * Content of field will be converted from
  * srcTimeZone to target Timezone
  *
  * @param pSrcTZ The time zone id for the src time zone set
  * @param pDestTZ The time zone set of the target as ID
  * @param pTimestamp Value to put into field 'Timestamp'.
  * @exception DateToolException Conversion of timestamp failed.
  */
  public void setTimestampFromString(String pTimestamp,
                                     String pSrcTZ,
                                     String pDestTZ) throws DateToolException{
     // The string is parsed first and then shifted between the zones.
     setTimestamp(DateTool.convertDate(DateTool.parseSQLTimestamp(pTimestamp)),
                  pSrcTZ,
                  pDestTZ);
  }

    /**
   * Getter for field 'Comment'.
   *
   * @return String content of field 'Comment'.
   */
  public String getComment(){
    return cComment;
  }
  /**
   * Setter for field 'Comment'.
   *
   * @param pComment String to put into field 'Comment'.
   */
  public void setComment(String pComment){
    // Blank or whitespace-only comments are stored as null.
    cComment = StringTool.trimmedEmptyToNull(pComment);
    forgetOriginalValue(FIELD_COMMENT);
    touchField(FIELD_COMMENT);
  }

  /**
  * Returns a formatted version of field 'Comment'.
  *
  * @return Formated String value of field 'Comment'.
  */
  public String getFormattedComment(){
    // Formats the field itself, not getComment(), though both return the same value here.
    return (hasInvalidValue(FIELD_COMMENT) ? getOriginalValue(FIELD_COMMENT) :
                             getPool().formatString(cComment));
  }
  /**
  * Parses a formatted version of field 'Comment'.
  *
  * @param pComment Formatted string value for the field 'Comment'.
  * @exception java.text.ParseException Parsing failed.
  */
  public void setFormattedComment(String pComment) throws ParseException{
    // Clearing first means a failed parse leaves null, with the raw text kept for display.
    setComment(null);
    memorizeOriginalValue(FIELD_COMMENT,pComment);
    setComment(getPool().parseString(pComment));
  }

  /**
  * Returns a HTML formatted version of field 'Comment'.
  *
  * @return HTML Formated String value of field 'Comment'.
  */
  public String getFormattedHTMLComment(){
     return StringTool.escapeHTML(getFormattedComment());
  }

 /**
  * Returns a string representation of field 'Comment'.
  *
  * @return String value of field 'Comment'.
  */
   public String getCommentToString(){
      return StringTool.nullToEmpty(getComment());
   }

  /**
   * Sets the content of field 'Comment' with the
   * given string.
   *
   * @param pComment Value to put into field 'Comment'.
   */
   public void setCommentFromString(String pComment){
      // The setter trims the value anyway, so this only has an effect on empty strings.
      setComment(StringTool.emptyToNull(pComment));
   }

   /**
    * Returns a BasicDCColumnMetaData object for field 'Comment'.
    *
    * @return meta information for field 'Comment'.
    */
   public BasicDCColumnMetaData getColumnMetaDataForComment(){
      return getBasicDCColumnMetaData(FIELD_COMMENT);
   }

/**
 * Constructor with all attributes to initialize the bean.
 * @param pComment field comment.
 * @param pTimestamp field timestamp.
 */
    public TimestampWithCommentDC(String pComment,
                                  Date pTimestamp){
        // TRUE is passed here, unlike the other public constructors. The fields are assigned
        // directly, so they are not trimmed, not touched and have no original values.
        super(Boolean.TRUE);
        cComment = pComment;
        cTimestamp = pTimestamp;
    }
}
