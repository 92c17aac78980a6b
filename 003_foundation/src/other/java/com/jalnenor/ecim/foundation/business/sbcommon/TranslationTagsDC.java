package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

/****************************************************************************************************

Data Carrier to save a single translation tag

****************************************************************************************************/
public class TranslationTagsDC extends DataCarrier{

    /**
     * field 'TagName' representation.  STRING
     */
    String cTagName;

    /**
     * Name of field of 'TagName'.
     */
    public static final String FIELD_TAGNAME = "TagName";

    /**
     * Represents the serial version UID of this class. Do not change this value!
     */

    private static final long serialVersionUID = 20100127102638505L;

    /**
     *  Basic datatype representation of a big decimal.
     */
    protected static final Class _BD_CLASS_TRANSLATIONTAGSDC = BigDecimal.class;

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
    public static final int CHECK_TRANSLATIONTAGSDC = 0;

    static{
       // A null table name registers this carrier with no database table of its own.
       setDBTablename(TranslationTagsDC.class, null);

       /*
        * init.
        */
       FIELD_META = new HashMap(DataCarrier.localGetFieldMetaMap());
       // Only the fields declared here; copyFrom walks this list, so a new field must be added
       // here or it will not be copied.
       LOCAL_FIELD_LIST =  new String[] {
           FIELD_TAGNAME,
       };

       // The full list is the inherited DataCarrier fields followed by the local ones.
       FIELD_LIST = StringTool.merge(DataCarrier.localGetFieldList(),LOCAL_FIELD_LIST);

       // The field meta records the getter's return type, so renaming getTagName makes class
       // loading fail.
       try{
          // Remark: the return types of the getter-methods are
          //         needed to check the  values during parsing
          //         and formatting.
          FIELD_META.put(FIELD_TAGNAME,
              new BasicDCFieldMeta("STRINGS",
                                   "STRING",
                                   TranslationTagsDC.class.getMethod("getTagName").getReturnType()));

       }catch(Exception e){
           // The cause is dropped, so the failing reflection call is not visible in the trace.
           throw new com.jalnenor.ecim.foundation.basic.InitException("Failed to detect return types of the getter methods of TranslationTagsDC!",null);
       }
    }

    /**
     * Empty constructor.
     */
    public TranslationTagsDC(){
        // A null flag is passed to the parent, the same as in the copy constructor.
        super((Boolean) null);
    }

    /**
     * Empty constructor.
     *
     * @param pVal Unused.
     */
    protected TranslationTagsDC(Boolean pVal){
        super(pVal);
    }

    /**
     * Copy constructor.
     *
     * @param pDC TranslationTagsDC object.
     * @exception com.jalnenor.ecim.foundation.basic.InitException Generation of DataCarrier failed due to errors.
     */
    public TranslationTagsDC(BasicDataCarrier pDC) throws InitException{
        // copyFrom runs after the parent constructor, so the local fields of this class are
        // already in place when it is called.
        super((Boolean) null);
       copyFrom(pDC);
    }

    /**
     * Creates a new instance of TranslationTagsDC.
     *
     * @exception com.jalnenor.ecim.foundation.basic.InitException Generation of DataCarrier failed due to errors.
     * @return TranslationTagsDC instance.
     */
    public static TranslationTagsDC newInstanceOfTranslationTagsDC() throws InitException
    {
       // This goes through the framework factory, so the class that is made may differ from a
       // plain new call.
       return (TranslationTagsDC) newInstanceOf(TranslationTagsDC.class);
    }

    /**
     * Creates a new instance of TranslationTagsDC with the given locale set.
     *
     * @param pLoc Locale .
     * @exception com.jalnenor.ecim.foundation.basic.InitException Generation of DataCarrier failed due to errors.
     * @return TranslationTagsDC instance.
     */
    public static TranslationTagsDC newInstanceOfTranslationTagsDC(Locale pLoc) throws InitException
    {
       return (TranslationTagsDC) localizeDC(newInstanceOfTranslationTagsDC(), pLoc);
    }

    /**
     * Creates a new instance of TranslationTagsDC   with the content of the given BasicDataCarrier  .
     *
     * @param pDC BasicDataCarrier   .
     * @exception com.jalnenor.ecim.foundation.basic.InitException Generation of DataCarrier failed due to errors.
     * @return TranslationTagsDC   instance.
     */
    public static TranslationTagsDC newInstanceOfTranslationTagsDC(BasicDataCarrier pDC) throws InitException
    {
       // copyFrom returns this, so the cast is always to the same object.
       return (TranslationTagsDC) newInstanceOfTranslationTagsDC().copyFrom(pDC);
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
        // Subclasses of this type also match; any other carrier leaves TagName as it was.
        if (TranslationTagsDC.class.isAssignableFrom(pOther.getClass())){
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
              // set() marks the field as touched, so the source's untouched state has to be
              // restored afterwards.
              if (!pOther.isFieldTouched(fn)){
                 untouchField(fn);
              }
              }catch(BasicDCReflectFailedException e){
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
      return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.business.sbcommon",
                                      "TranslationTagsDC",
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
   * Getter for field 'TagName'.
   *
   * @return String content of field 'TagName'.
   */
  public String getTagName(){
    return cTagName;
  }
  /**
   * Setter for field 'TagName'.
   *
   * @param pTagName String to put into field 'TagName'.
   */
  public void setTagName(String pTagName){
    // Blank tag names are stored as null.
    cTagName = StringTool.trimmedEmptyToNull(pTagName);
    forgetOriginalValue(FIELD_TAGNAME);
    touchField(FIELD_TAGNAME);
  }

  /**
  * Returns a formatted version of field 'TagName'.
  *
  * @return Formated String value of field 'TagName'.
  */
  public String getFormattedTagName(){
    // If the last parse failed, the raw text that was entered is shown again.
    return (hasInvalidValue(FIELD_TAGNAME) ? getOriginalValue(FIELD_TAGNAME) :
                             getPool().formatString(cTagName));
  }
  /**
  * Parses a formatted version of field 'TagName'.
  *
  * @param pTagName Formatted string value for the field 'TagName'.
  * @exception java.text.ParseException Parsing failed.
  */
  public void setFormattedTagName(String pTagName) throws ParseException{
    // The field is cleared first, so a parse failure leaves it null, with the raw text kept for
    // display.
    setTagName(null);
    memorizeOriginalValue(FIELD_TAGNAME,pTagName);
    setTagName(getPool().parseString(pTagName));
  }

  /**
  * Returns a HTML formatted version of field 'TagName'.
  *
  * @return HTML Formated String value of field 'TagName'.
  */
  public String getFormattedHTMLTagName(){
     return StringTool.escapeHTML(getFormattedTagName());
  }

 /**
  * Returns a string representation of field 'TagName'.
  *
  * @return String value of field 'TagName'.
  */
   public String getTagNameToString(){
      return StringTool.nullToEmpty(getTagName());
   }

  /**
   * Sets the content of field 'TagName' with the
   * given string.
   *
   * @param pTagName Value to put into field 'TagName'.
   */
   public void setTagNameFromString(String pTagName){
      // The setter trims the value anyway, so this only has an effect on empty strings.
      setTagName(StringTool.emptyToNull(pTagName));
   }

   /**
    * Returns a BasicDCColumnMetaData object for field 'TagName'.
    *
    * @return meta information for field 'TagName'.
    */
   public BasicDCColumnMetaData getColumnMetaDataForTagName(){
      return getBasicDCColumnMetaData(FIELD_TAGNAME);
   }

  public String toString() {
     // A null tag name prints as "TagName: null".
     return "TagName: " + cTagName;
  }
}
