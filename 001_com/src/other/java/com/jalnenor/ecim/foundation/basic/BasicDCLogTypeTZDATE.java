/*
 * Holds a single Date field named Value as a data carrier. Its static block adds metadata for
 * Value (column DATETS, type TZDATE) to a copy of the parent's map and appends Value to the
 * parent's field list. Input can be a plain Date, pool-parsed text, an SQL timestamp string or a
 * time-zone-shifted date, and every path ends in setValue(Date), which drops memorized raw text
 * and marks the field touched. Formatted getters echo the memorized raw text when the field is
 * flagged invalid. copyFrom copies base fields first and copies Value only from carriers of this
 * type.
 */
package com.jalnenor.ecim.foundation.basic;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class BasicDCLogTypeTZDATE extends BasicDataCarrier {
    
   
    /**
     * Within this class it is read only by getValue and written only by setValue(Date), so every
     * setter passes through the touch and forget bookkeeping there.
     */
    Date cValue;
    

    public static final String FIELD_VALUE = "Value";
    
    private static final long serialVersionUID = 20100127102637115L;
    protected static final Class _BD_CLASS_BASICDCLOGTYPETZDATE;
    /**
     * Starts as a copy of the parent's map so lookups of inherited fields still succeed here, then
     * receives the entry for Value.
     */
    private static final HashMap FIELD_META;
    /**
     * Holds only the fields this class adds, so the copyFrom loops handle just Value.
     */
    private static final String[] LOCAL_FIELD_LIST;
    private static final String[] FIELD_LIST;
    public static final int CHECK_BASICDCLOGTYPETZDATE = 0;

    static {
        setDBTablename(BasicDCLogTypeTZDATE.class,null);

        _BD_CLASS_BASICDCLOGTYPETZDATE = BigDecimal.class;
        
        FIELD_META = new HashMap(BasicDataCarrier.localGetFieldMetaMap());
        LOCAL_FIELD_LIST = new String[] { FIELD_VALUE };
        FIELD_LIST = StringTool.merge(BasicDataCarrier.localGetFieldList(),LOCAL_FIELD_LIST);         
        try {
            BasicDCFieldMeta fldMeta;

            // The Java type comes by reflection from getValue's return type, which is Date. If
            // getValue were renamed, getMethod would throw and the catch below would fail class
            // initialization.
            fldMeta=new BasicDCFieldMeta("DATETS","TZDATE",BasicDCLogTypeTZDATE.class.getMethod("getValue").getReturnType());
            FIELD_META.put(FIELD_VALUE,fldMeta);
        } catch (Exception e) {
            // Because this is thrown from a static initializer, the class fails to initialize and
            // cannot be used.
            throw new InitException("Failed to detect return types of the getter methods of BasicDCLogTypeTZDATE!",null);
        }
    }

    public BasicDCLogTypeTZDATE() {
        // The cast picks the Boolean-parameter parent constructor. A bare null could be ambiguous
        // among reference-typed overloads.
        super((Boolean)null);
    }
    
    protected BasicDCLogTypeTZDATE(Boolean pVal) {
        super(pVal);
        pVal = null;
    }

    /**
     * Create and initialize a new DC of type <code>BasicDCLogTypeTZDATE</code> 
     * from another <code>BasicDataCarrier</code> object.
     * @param <em>M</em> pDC:</b> A <code>BasicDataCarrier</code> to initialize this new object.
     * @throws InitException In case of an initialization error.
     */
    public BasicDCLogTypeTZDATE(BasicDataCarrier pDC) throws InitException {
        super((Boolean)null);
        // This calls the overriding copyFrom below, so Value is copied too when pDC is of this
        // type.
        copyFrom(pDC);
    }    
        
    public static BasicDCLogTypeTZDATE newInstanceOfBasicDCLogTypeTZDATE() throws InitException {
        return (BasicDCLogTypeTZDATE)newInstanceOf(BasicDCLogTypeTZDATE.class);
    }

    public static BasicDCLogTypeTZDATE newInstanceOfBasicDCLogTypeTZDATE(Locale pLoc) throws InitException {
        return (BasicDCLogTypeTZDATE)localizeDC(newInstanceOfBasicDCLogTypeTZDATE(),pLoc);
    }
    
    /**
     * Create and initialize a new DC of type <code>BasicDCLogTypeTZDATE</code> from another 
     * <code>BasicDataCarrier</code> object.
     * @param <em>M</em> pDC:</b> A <code>BasicDataCarrier</code> to initialize this new object.
     * @return The newly created DC.
     * @throws InitException.
     */
    public static BasicDCLogTypeTZDATE newInstanceOfBasicDCLogTypeTZDATE(BasicDataCarrier pDC) throws InitException {
        return (BasicDCLogTypeTZDATE)newInstanceOfBasicDCLogTypeTZDATE().copyFrom(pDC);
    }    
    
    public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException {
        // Base fields are copied first. Value is copied afterwards, and only if pOther is this
        // class or a subclass.
        super.copyFrom(pOther);
        if (BasicDCLogTypeTZDATE.class.isAssignableFrom(pOther.getClass())) {
            BasicDCColumnMetaData m=null;
            for (int i=0;i<LOCAL_FIELD_LIST.length;i++) {
               // An entry is copied only where the source has one, so this carrier keeps its own
               // metadata when the source has none.
               m=pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
               if (m!=null) {
                  cColumnMetaData.put(LOCAL_FIELD_LIST[i],m);
               }
            }
            for (int i=0;i<LOCAL_FIELD_LIST.length;i++) {
                String fn=LOCAL_FIELD_LIST[i];
                try {
                    set(fn,pOther.get(fn));
                    // The touched flag is reset to match the source, so copying an untouched field
                    // does not make it look edited.
                    if (!pOther.isFieldTouched(fn)) {
                        untouchField(fn);
                    }
                } catch (BasicDCReflectFailedException e) {
                    throw new InitException("BasicDataCarrier.copyFrom() cannot copy "+
                        "field '"+fn+"' from DC '"+pOther.getClass().getName()+
                        "' to DC '"+getClass().getName()+"'.",e);
                }
            }
        } else {
          // The source is not a TZDATE carrier. Value keeps its current content, and the flag
          // records that only base fields were taken.
          cWasCastedUp=true;
        }
        return this;    
    }
    
    public static BasicDCGeneratorMeta localGetCVSMeta() {
        return (new BasicDCGeneratorMeta(
                     "com.jalnenor.ecim.foundation.basic","BasicDCLogTypeTZDATE",
                     "com.jalnenor.ecim.foundation.basic.BasicDataCarrier",
                     "Date: 2010/01/26 14:53:13 ",
                     "Revision: 1.62 ",
                     "Author: dcuser ",
                     "Header: /bo/foundation/resources/DCGenerator.ini,v 1.62 2010/01/26 14:53:13 dcuser Exp ",
                     "$Date: 2010/01/27 10:25:04 $",
                     "$Revision: 1.2 $",
                     "$Author: dcuser $",
                     "$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/basic/BasicDCLogTypeTZDATE.java,v 1.2 2010/01/27 10:25:04 dcuser Exp $"
                     ));
    }
    
    public BasicDCGeneratorMeta getCVSMeta() {
        return (localGetCVSMeta());
    }
    
    protected static HashMap localGetFieldMetaMap() {
        return FIELD_META;
    }
        
    public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
        return (BasicDCFieldMeta)FIELD_META.get(pFieldName);
    }
    
    public BasicDCFieldMeta getFieldMeta(String pFieldName) {
       return localGetFieldMeta(pFieldName);
    }
    
    public static String[] localGetFieldList() {
        return FIELD_LIST;
    }
           
    
        
    public Date getValue() {
        return cValue;
    }
    
    public void setValue(Date pValue) {
        cValue = pValue;
        // Dropping the memorized raw text makes a later formatted read show the new date instead
        // of old user input.
        forgetOriginalValue(FIELD_VALUE);
        touchField(FIELD_VALUE);
    }        
        
   public String getFormattedValue() {
      // For a field flagged invalid, the text the user typed is returned unchanged. Otherwise the
      // pool formats the date under the "TZDate" key with the listed pattern alternatives.
      return (hasInvalidValue(FIELD_VALUE)?getOriginalValue(FIELD_VALUE):getPool().formatDate("TZDate", "T:TimeStampShort|Date|TimeStamp|TimeStampShort$|Date$|TimeStamp$", getValue()));
   }
   
   public void setFormattedValue(String pValue) throws ParseException {
      // Order matters here. setValue forgets the original text, so it must run before
      // memorizeOriginalValue. On success the final setValue forgets the text again. A
      // ParseException leaves Value null with the raw text kept.
      this.setValue((Date)null);
      memorizeOriginalValue(FIELD_VALUE,pValue);
      this.setValue(getPool().parseDate("TZDate", "T:TimeStampShort|Date|TimeStamp|TimeStampShort$|Date$|TimeStamp$", pValue));
   }
   
   public String getFormattedHTMLValue() {
      return StringTool.escapeHTML(getFormattedValue());
   }
   
   public String getValueToString() {
      // nullToEmpty turns a null conversion result into an empty string.
      return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getValue()));
   }
   
   public void setValueFromString(String pValue) {
      this.setValue(DateTool.convertDate(DateTool.parseSQLTimestamp(pValue)));
   }
    
   public BasicDCColumnMetaData getColumnMetaDataForValue() {
      return getBasicDCColumnMetaData(FIELD_VALUE);
   }
    

   public Date getValue(String pSrcTZ,String pDestTZ) throws DateToolException {
      Date mRes = getValue();
      // Adds the DateTool offset for the stored instant to its milliseconds. For example, a stored
      // 0 ms with an offset of 3600000 returns 3600000 ms. Null stays null, and the stored field
      // is not changed.
      return ((mRes==null)?null:new Date(mRes.getTime()+DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true)));
   }   
   
   public void setValue(Date pValue,String pSrcTZ,String pDestTZ) throws DateToolException {
      // Applies the same shift as getValue(src, dest), computed for the incoming date, before
      // storing.
      setValue((pValue==null)?null:new Date(pValue.getTime()+DateTool.getTimeZoneOffsetForDateInMillis(pValue, pSrcTZ, pDestTZ, true)));
   }   
     
   public String getFormattedValue(String pSrcTZ,String pDestTZ) throws DateToolException {
      // Formats the zone-shifted date. Invalid input is still echoed exactly as typed.
      return (hasInvalidValue(FIELD_VALUE)?getOriginalValue(FIELD_VALUE):getPool().formatDate("TZDate", "T:TimeStampShort|Date|TimeStamp|TimeStampShort$|Date$|TimeStamp$", getValue(pSrcTZ,pDestTZ)));
   }
   
   public void setFormattedValue(String pValue,String pSrcTZ,String pDestTZ) throws DateToolException,ParseException {
      this.setValue((Date)null);
      memorizeOriginalValue(FIELD_VALUE,pValue);
      // The zone shift is applied after parsing. A ParseException from the pool is thrown before
      // any shift and leaves Value null.
      this.setValue(getPool().parseDate("TZDate", "T:TimeStampShort|Date|TimeStamp|TimeStampShort$|Date$|TimeStamp$", pValue),pSrcTZ,pDestTZ);
   }
   
   public String getFormattedHTMLValue(String pSrcTZ,String pDestTZ) throws DateToolException {
      return StringTool.escapeHTML(getFormattedValue(pSrcTZ,pDestTZ));
   }
   
   public String getValueToString(String pSrcTZ,String pDestTZ) throws DateToolException {
      return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getValue(pSrcTZ,pDestTZ)));
   }
   
   public void setValueFromString(String pValue,String pSrcTZ,String pDestTZ) throws DateToolException {
      this.setValue(DateTool.convertDate(DateTool.parseSQLTimestamp(pValue)),pSrcTZ,pDestTZ);
   }
   
   

}
