package com.jalnenor.ecim.foundation.basic;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

// Abstract data carrier of the logical type TZDATE. <BR>
//   Since it consists of logical types, the face value may be stored in column(s) 
//     of table(s)/materialized queries. <BR>
//   It's pretty likely that nobody needs to "declare" such a data carrier (though its not impossible). 
//     But it is regularly supported be constructor and cast-up feature. <BR>
//   Please not also that user programs may and should check for instances of this class
//     when the logical data stored in it should be moved, transformed, processed or
//     otherwise usefully handled (something like 'instanceof BasicDCLogTypeTZDATE'). <BR> 
//
// 
public class BasicDCLogTypeTZDATE extends BasicDataCarrier 
  {
    // DC Field 'Value'
    Date cValue;
    

    
    /** Field names in convenient form for use with {@link #get(String)} 
     *     or any other field related operations
     *     from the base class. <BR>
     *  <BR>
     */ 
    public static final String FIELD_VALUE                 = "Value";
    
    
    
    /** Masterclass definition - this is a sort of indication to folks 
     *    that are interested in the inner working of this class or who generate
     *    similar "related" classes of the very same DC type. <BR>
     * <BR>
     */
    public final Class<BasicDataCarrier> MASTER_CLASS_BASICDCLOGTYPETZDATE = BasicDataCarrier.class;
    private static final long serialVersionUID = 20151104022521160L;
    
    
    /** BigDecimal class reference of this DC. <BR>
     * <BR>
     */
    protected static final Class<BigDecimal> _BD_CLASS_BASICDCLOGTYPETZDATE = BigDecimal.class;
    
    
  
    
    
    /** Internal containers to hold and mannage meta information of the data carrier. <BR>
     *  <BR>
     */ 
    private final static HashMap<String, BasicDCFieldMeta> FIELD_META;
    private final static String[] LOCAL_FIELD_LIST; 
    private final static String[] FIELD_LIST;

    
    
    
    
    /** Internal database "binding" property. <BR>
     * <BR>
     */
    public static final int CHECK_BASICDCLOGTYPETZDATE = 0; 
    
    
 
    
 
    /* Code to be executed as soon as the class is loaded into the JVM. <BR>
     * <BR>
     */
    static 
      {
        // Store the "TABLE" name used within this class (none for a logical type). <BR>
        setDBTablename(BasicDCLogTypeTZDATE.class, null);

        // Merging the informations from inherited base classes. <BR>
        FIELD_META = new HashMap<String, BasicDCFieldMeta>(BasicDataCarrier.localGetFieldMetaMap());
        // Only fields declared by this class go in LOCAL_FIELD_LIST; copyFrom loops over this list
        // alone and leaves inherited fields to super.copyFrom.
        LOCAL_FIELD_LIST = new String[] {FIELD_VALUE}; 
        // FIELD_LIST puts the inherited fields first and the local 'Value' last, so the list
        // follows construction order from the base class down.
        FIELD_LIST = StringTool.merge(BasicDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);
        
        // Initialising the virtual tables in accordance with the 'get' method signatures. <BR>
        try
          {
            // 'Value' is registered with the logical type TZDATE and the Java type Date, so
            // reflective get/set on this field hands over a java.util.Date.
            FIELD_META.put(FIELD_VALUE, new BasicDCFieldMeta("DATETS", "TZDATE", Date.class, null));
          } 
        catch (Exception e) 
          {
            // Any failure while building the field meta stops class loading, since the static meta
            // maps would otherwise be incomplete for every instance.
            throw new InitException("Failed to detect return types of the getter methods of BasicDCLogTypeTZDATE!", null);
          }
     } // of static init block


    
    

   
   
    /** Default constructor, used in almost any case to create a new DC. <BR>
     * <BR>
     */
    public BasicDCLogTypeTZDATE() 
     {
       // The null marker picks the base constructor used for plain construction, as opposed to the
       // marker constructor used by the static factory methods.
       super((Boolean)null);
     }
    
    
    
    /** "Marker" constructor, used by static constructor methods in order to separate 
     *    them from calls of the default constructor. <BR>
     * <BR>
     */
    protected BasicDCLogTypeTZDATE(Boolean pVal) 
     {
       super(pVal);
       // Setting the parameter to null changes only the local copy and has no effect on the caller
       // or on the base class.
       pVal = null;
     }


    

    
    
    /** Duplicating Constructor, used in almost any case to create a new DC. <BR>
     *  <BR>
     *  @param  pDC  the copy master. <BR>
     */
    public BasicDCLogTypeTZDATE(BasicDataCarrier pDC) throws InitException 
     {
       super((Boolean)null);
       
       // The copy runs after the base constructor returns, so the local field and cColumnMetaData
       // already exist when copyFrom writes to them.
       this.copyFrom(pDC);
      }
    
    
    

    
    
    
    /** Returns a newly instantiated instance of {@link BasicDCLogTypeTZDATE}. <BR> 
     * <BR>
     *  @return a newly instantiated DC object of the desired type. <BR>
     */
    public static BasicDCLogTypeTZDATE newInstanceOfBasicDCLogTypeTZDATE() 
                  throws InitException
      {
        return newInstanceOf(BasicDCLogTypeTZDATE.class);
      }
        
        

    
    
    /** Returns a newly instantiated and immediately locale adopted instance of {@link BasicDCLogTypeTZDATE}. <BR> 
     * <BR>
     *  @return a newly instantiated DC object of the desired type. <BR>
     */
    public static BasicDCLogTypeTZDATE newInstanceOfBasicDCLogTypeTZDATE(Locale pLoc) 
                  throws InitException
      {
        // The new instance is created first and then localized, so pLoc has no effect on how the
        // instance is created.
        return localizeDC(newInstanceOfBasicDCLogTypeTZDATE(), pLoc);
      }
        
        

        
    
    
    
    /** Returns a newly allocated copy of the DC passed as parameter. <BR> 
     * <BR>
     *  @param  pDC  set to the instance (original) that should be used as 
     *                 base of the copy of the new instance. <BR>
     *  @return a newly instantiated DC object of the desired type. <BR>
     */
    public static BasicDCLogTypeTZDATE newInstanceOfBasicDCLogTypeTZDATE(BasicDataCarrier pDC) 
                  throws InitException
      {
        // The cast holds because copyFrom always returns this, and this is the newly created
        // BasicDCLogTypeTZDATE.
        return (BasicDCLogTypeTZDATE)newInstanceOfBasicDCLogTypeTZDATE().copyFrom(pDC);
      }
        
        

    
    
  /** 'En block copy condensed method' that 
       *    is invoked as last step in constructor(s) et al; 
       *    the differt inherited levels should be crawled completely <BR>
       * <BR>
       */
      @Override
      public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException
        {
          // Inherited fields are copied first, so a source that is not of this type still gives up
          // its base class fields before the cast-up flag is set.
          super.copyFrom(pOther);
          
          // Local fields are copied only when the source is this class or a subclass; a more
          // general source has no 'Value' to read from.
          if (BasicDCLogTypeTZDATE.class.isAssignableFrom(pOther.getClass())) 
            {
              BasicDCColumnMetaData m = null;
              
              // Copying the "local" columnmetadata. <BR>
              for (int i=0; i<LOCAL_FIELD_LIST.length; i++)
                {
                  // Column meta data is copied only where the source has some, so an entry already
                  // held by this instance is never overwritten with null.
                  m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
                  if (m != null)
                    {
                      cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
                    }
                } // of for local fields
              // of copying columnmetadata
              
              // Copying the "local" columns. <BR>
              for (int i=0; i<LOCAL_FIELD_LIST.length; i++)
                {
                  final String fn = LOCAL_FIELD_LIST[i];
                  try
                    {
                      this.set(fn, pOther.get(fn));
                      
                      // set() marks the field as touched, so the touched state is reset here to
                      // match a source field that was never touched.
                      if (!pOther.isFieldTouched(fn))
                        {
                          this.untouchField(fn);
                        }
                    }
                  catch (BasicDCReflectFailedException e)
                    {
                      throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" + fn + "' from DC '" + pOther.getClass().getName() + "' to DC '" + this.getClass().getName() + "'.", e);
                    }
                } // of for local fields
              // done copying "local" columns
            }
          else
            {
              // The source was of a more general type, so this instance now holds only the
              // inherited fields and is flagged as cast up.
              cWasCastedUp = true;
            }
          // done, return 'me' (or, during construction, the one in process of being constructed). <BR>
          return this;
       } // of copyFrom(..)
  
    
    
    

    
    
    
    /** Static meta repository generator. <BR>
     *  <BR>
     */
      public static BasicDCGeneratorMeta localGetCVSMeta()
       {
            return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.basic", 
                                            "BasicDCLogTypeTZDATE", 
                                            "com.jalnenor.ecim.foundation.basic.BasicDataCarrier",
                                            "Date: 2015-10-28 18:47:12 +0100 (Wed, 28 Oct 2015) ", 
                                            "Revision: 10163 ", 
                                            "Author: devuser ", 
                                            "Header",
                                            "$Date: 2015-11-06 11:29:47 +0100 (Fri, 06 Nov 2015) $",
                                            "$Revision: 10188 $",
                                            "$Author: devuser $",
                                            "$Header$/generics");
       }  
          
      
      
      
      /** Public access to internal meta data. <BR>
       */
      @Override
      public BasicDCGeneratorMeta getCVSMeta()
       {
         return localGetCVSMeta();
       }



      

    /** Protected static access for generating linked "child" instances and similar purposes. 
     *    Meta map contains ALL known field; please always bear in mind : 
     *      - lower case/upper case can be an issue depending on which field name you use to access the map. <BR>
     * <BR>
     *  @return map, containing all meta data of database fields. <BR> 
     */
      protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap() 
       { 
         // The shared static map is returned as is, not a copy; any change to it affects every
         // instance of this class.
         return FIELD_META;
       }

      

    
    /** Static lookup on static meta repository. <BR>
     * <BR>
     *  @param  pFieldName   name of the field that gets queried. <BR>
     *  @return the meta object for a field in the queried DC table class, or null if none is known. <BR> 
    */
      public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) 
       { 
         // The lookup is by exact key, so a field name whose case differs from "Value" returns
         // null.
         return FIELD_META.get(pFieldName);
       }
    

      
      
    
     /** Instance method to look up the meta data of a field. <BR>
    */
      @Override
      public BasicDCFieldMeta getFieldMeta(String pFieldName) 
       { 
         return localGetFieldMeta(pFieldName);
       }

      


    
    
    
      

      /** Static access for generating linked "child" instances and similar purposes. <BR>
       * <BR>
       *  @return all database names of all fields of this DC, in construction order. 
       *            Array NOT cloned at every call, shared instance. Copy by yourself if neccesary)<BR>
       */
        public static String[] localGetFieldList() 
         { 
            return FIELD_LIST;
         }

        
        
        
        
        
        
        
        
      // Column 'Value' getter, setter etc.  
      //   Loose definition for 'Value' is 'Date'. <BR> 
      //   Mapping logical DB type 'TZDATE' to physical Java type 'Date'. <BR> 
    

      /** Returns the actual value the field 'Value' of instance '<I>this</I>' holds. <BR>
       *  <BR>
       *  @return  the field value. <BR>
       */
        public Date getValue() 
          {
            return (cValue);
          }
            
            
            

    
    
      /** Sets the field 'Value' of instance '<I>this</I>' to a new value. <BR>
       *  <BR>
       *  @param  pValue  the new value of field 'Value'. <BR>
       */
        public void setValue(Date pValue) 
          {
            cValue = pValue;
            // The stored original text is dropped here, so a value set directly is never replaced
            // by stale input text when formatting.
            this.forgetOriginalValue(FIELD_VALUE);
            
            touchField(FIELD_VALUE);
          }
   
            


    
        
      /** Returns a displayable format containing the actual value of the Date typed field 
       *   'Value' of instance '<I>this</I>'. <BR>
       *  <BR>
       *  @return  the field value. <BR>
       */
        public String getFormattedValue() 
          {
            // When the last formatted input could not be parsed, the raw text the user entered is
            // shown back to them in place of a formatted date.
            return hasInvalidValue(FIELD_VALUE) ?
                       getOriginalValue(FIELD_VALUE) :
                       getPool().formatDate("TZDate", "T:TimeStampShort|Date|TimeStamp|TimeStampShort$|Date$|TimeStamp$", getValue());
          }
            
            
            


        
      /** Sets the field 'Value' of instance '<I>this</I>' to a new value. <BR>
       *  <BR>
       *  @param  pValue  the new value of field 'Value'. <BR>
       */
        public void setFormattedValue(String pValue) throws ParseException
          {
            // The value is cleared before the raw text is memorized, because setValue would
            // otherwise forget that text right after it is stored.
            setValue(null);
            memorizeOriginalValue(FIELD_VALUE, pValue);
            // If parseDate throws, the field stays null and the memorized original text is kept
            // for getFormattedValue to show.
            setValue(getPool().parseDate("TZDate","T:TimeStampShort|Date|TimeStamp|TimeStampShort$|Date$|TimeStamp$", pValue));
          }
   
            


        
      /** Returns a displayable format containing the actual value of the Date typed field 
       *   'Value' of instance '<I>this</I>'. <BR>
       *  <BR>
       *  @return  the field value. <BR>
       */
        public String getFormattedHTMLValue() 
          {
            return StringTool.escapeHTML(getFormattedValue());
          }
            
            
            


        
      /** Returns the stringified representation of the data of field 'Value'. <BR>
       * <BR>
       *  @return  the field value. <BR>
       */
        public String getValueToString() 
          {
            // A null value gives an empty string, not null.
            return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getValue()));
          }
    

    
    
      /** Sets the field 'Value' of instance '<I>this</I>' to a new value (Value is java.sql.Timestamp). <BR>
       *  <BR>
       *  @param  pValue  the new value of field 'Value'. <BR>
       */
        public void setValueFromString(String pValue)
          {
            setValue(DateTool.convertDate(DateTool.parseSQLTimestamp(pValue)));
          }
   
            


        
      /** Column meta data of field 'Value'. <BR>
       * <BR>
       *  @return  column part of meta data for field 'Value'. <BR> 
       */
        public BasicDCColumnMetaData getColumnMetaDataForValue() 
          {
            return this.getBasicDCColumnMetaData(FIELD_VALUE);
          }
    
            
            



    
        
      /** Returns the actual value the field 'Value' of instance '<I>this</I>' 
       *   holds after the difference between the given TimeZones has been "compensated". <BR>
       *    The timezone offset correction is calculated for the value stored in field Value. <BR>
       *  <BR>
       *  @return  the field value. <BR>
       *  @err     DateToolException thrown by the calculation of the time zone offset. <BR>
       */
        public Date getValue(String pSrcTZ, String pDestTZ) throws DateToolException
          {
            final Date mRes = getValue();
            // The offset is worked out for the stored instant itself, so a daylight-saving change
            // is taken into account; e.g. a +3600000 ms offset moves 10:00 to 11:00. A null value
            // stays null.
            return (mRes == null) ? (null) : (new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true)));
          }
            
            
            


    
    
      /** Sets the field 'Value' of instance '<I>this</I>' to a new value that is calculated 
       *  by adding/subtracting the offset between the given TimeZones. <BR>
       *  <BR>
       *  @param  pValue  the new value of field 'Value'. <BR>
       *  @err     DateToolException thrown by the calculation of the time zone offset. <BR>
       */
        public void setValue(Date pValue, String pSrcTZ, String pDestTZ) throws DateToolException
          {
            // The offset is added to the incoming value before it is stored, so the field holds
            // the value as seen in pDestTZ relative to pSrcTZ.
            setValue((pValue == null) ? (null) : (new Date(pValue.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pValue, pSrcTZ, pDestTZ, true))));
          }
   
            


        
      /** Returns a displayable format containing the actual value of the Date typed field 
       *    'Value' of instance '<I>this</I>' already corrected according to the 
       *    time zone difference between the given TimeZones. <BR>
       *  <BR>
       *  @return  the field value. <BR>
       *  @err     DateToolException thrown by the calculation of the time zone offset. <BR>
       */
        public String getFormattedValue(String pSrcTZ, String pDestTZ) throws DateToolException
          {
            return hasInvalidValue(FIELD_VALUE) ?
                       getOriginalValue(FIELD_VALUE) :
                       getPool().formatDate("TZDate", "T:TimeStampShort|Date|TimeStamp|TimeStampShort$|Date$|TimeStamp$", getValue(pSrcTZ, pDestTZ));
          }
            
            
            


        
      /** Sets the field 'Value' of instance '<I>this</I>' to a new value 
       *    already corrected according to the 
       *    time zone difference between the given TimeZones. <BR>
       *  <BR>
       *  @param  pValue  the new value of field 'Value'. <BR>
       *  @err     DateToolException thrown by the calculation of the time zone offset. <BR>
       *  @err     ParseException thrown by the parser for errors w.r.t. the data to be parsed. <BR>
       */
        public void setFormattedValue(String pValue, String pSrcTZ, String pDestTZ) throws DateToolException, ParseException
          {
            setValue(null);
            memorizeOriginalValue(FIELD_VALUE, pValue);
            // The parsed date goes through the time zone correction before it is stored; on a
            // parse or offset error the field stays null and the raw text stays memorized.
            setValue(getPool().parseDate("TZDate","T:TimeStampShort|Date|TimeStamp|TimeStampShort$|Date$|TimeStamp$", pValue), pSrcTZ, pDestTZ);
          }
   
            


        
      /** Returns a displayable format containing the actual value of the Date typed field 
       *    'Value' of instance '<I>this</I>' already corrected according to the 
       *    time zone difference between the given TimeZones. <BR>
       *  <BR>
       *  @return  the field value. <BR>
       *  @err     DateToolException thrown by the calculation of the time zone offset. <BR>
       */
        public String getFormattedHTMLValue(String pSrcTZ, String pDestTZ) throws DateToolException
          {
            return StringTool.escapeHTML(getFormattedValue(pSrcTZ, pDestTZ));
          }
            
            
            


        
      /** Returns the stringified representation of the data of field 'Value'. 
       *    However this time the offset between the given TimeZones is added. <BR>
       * <BR>
       *  @return  the field value. <BR>
       *  @err     DateToolException thrown by the calculation of the time zone offset. <BR>
       */
        public String getValueToString(String pSrcTZ, String pDestTZ) throws DateToolException
          {
            return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getValue(pSrcTZ, pDestTZ)));
          }
    

    
    
      /** Sets the field 'Value' of instance '<I>this</I>' to a new value 
       *    (Value is java.sql.Timestamp) 
       *    that goes through the offset corrction as per the two supplied 
       *    TimeZones. <BR>
       *  <BR>
       *  @param  pValue   the value SETTING of the field 'Value'. <BR>
       *  @param  pSrcTZ  the TimeZones one corrects from. <BR>
       *  @param  pDestTZ  the TimeZones one corrects to. <BR>
       *  @err     DateToolException thrown by the calculation of the time zone offset. <BR>
       */
        public void setValueFromString(String pValue, String pSrcTZ, String pDestTZ) throws DateToolException
          {
            setValue(DateTool.convertDate(DateTool.parseSQLTimestamp(pValue)), pSrcTZ, pDestTZ);
          }
   
            


        
        
    } // of class {BasicDCLogTypeTZDATE}
