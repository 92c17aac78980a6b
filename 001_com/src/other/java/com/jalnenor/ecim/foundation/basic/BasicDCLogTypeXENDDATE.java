/*
 * Holds a single Date field named Value, and the stored date sits one day after the date users
 * see. Formatted output subtracts a day and formatted input adds one, while SQL date strings carry
 * the stored value without that shift. The static block adds metadata for Value (column DATETS,
 * type XENDDATE, Java type Date) to a copy of the parent's map and appends Value to the parent's
 * field list. Every setter ends in setValue(Date), which drops memorized raw text and marks the
 * field touched. copyFrom takes Value and its column metadata only from carriers of this type or a
 * subtype.
 */
package com.jalnenor.ecim.foundation.basic;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class BasicDCLogTypeXENDDATE extends BasicDataCarrier {
    
   
    /**
     * Within this class it is read only by getValue and written only by setValue(Date).
     */
    Date cValue;
    

    public static final String FIELD_VALUE = "Value";
    
    private static final long serialVersionUID = 20120221050749013L;
    protected static final Class _BD_CLASS_BASICDCLOGTYPEXENDDATE;
    /**
     * Starts as a copy of the parent's map so inherited fields keep their metadata, then receives
     * the entry for Value.
     */
    private static final HashMap FIELD_META;
    /**
     * Holds only Value, so the copyFrom loops handle just this class's own field.
     */
    private static final String[] LOCAL_FIELD_LIST;
    private static final String[] FIELD_LIST;
    public static final int CHECK_BASICDCLOGTYPEXENDDATE = 0;

    static {
        setDBTablename(BasicDCLogTypeXENDDATE.class,null);

        _BD_CLASS_BASICDCLOGTYPEXENDDATE = BigDecimal.class;
        
        FIELD_META = new HashMap(BasicDataCarrier.localGetFieldMetaMap());
        LOCAL_FIELD_LIST = new String[] { FIELD_VALUE };
        FIELD_LIST = StringTool.merge(BasicDataCarrier.localGetFieldList(),LOCAL_FIELD_LIST);         
        try {
            BasicDCFieldMeta fldMeta;

            // The Java type is given directly as Date.class rather than read from getValue by
            // reflection.
            fldMeta=new BasicDCFieldMeta("DATETS","XENDDATE",Date.class,null);
            FIELD_META.put(FIELD_VALUE,fldMeta);
        } catch (Exception e) {
            throw new InitException("Failed to detect return types of the getter methods of BasicDCLogTypeXENDDATE!",null);
        }
    }

    public BasicDCLogTypeXENDDATE() {
        // The cast picks the Boolean-parameter parent constructor instead of another
        // reference-typed overload.
        super((Boolean)null);
    }
    
    protected BasicDCLogTypeXENDDATE(Boolean pVal) {
        super(pVal);
        pVal = null;
    }

    /**
     * Create and initialize a new DC of type <code>BasicDCLogTypeXENDDATE</code> 
     * from another <code>BasicDataCarrier</code> object.
     * @param <em>M</em> pDC:</b> A <code>BasicDataCarrier</code> to initialize this new object.
     * @throws InitException In case of an initialization error.
     */
    public BasicDCLogTypeXENDDATE(BasicDataCarrier pDC) throws InitException {
        super((Boolean)null);
        // This calls the overriding copyFrom below, so Value is copied when pDC is of this type.
        copyFrom(pDC);
    }    
        
    public static BasicDCLogTypeXENDDATE newInstanceOfBasicDCLogTypeXENDDATE() throws InitException {
        return (BasicDCLogTypeXENDDATE)newInstanceOf(BasicDCLogTypeXENDDATE.class);
    }

    public static BasicDCLogTypeXENDDATE newInstanceOfBasicDCLogTypeXENDDATE(Locale pLoc) throws InitException {
        return (BasicDCLogTypeXENDDATE)localizeDC(newInstanceOfBasicDCLogTypeXENDDATE(),pLoc);
    }
    
    /**
     * Create and initialize a new DC of type <code>BasicDCLogTypeXENDDATE</code> from another 
     * <code>BasicDataCarrier</code> object.
     * @param <em>M</em> pDC:</b> A <code>BasicDataCarrier</code> to initialize this new object.
     * @return The newly created DC.
     * @throws InitException.
     */
    public static BasicDCLogTypeXENDDATE newInstanceOfBasicDCLogTypeXENDDATE(BasicDataCarrier pDC) throws InitException {
        return (BasicDCLogTypeXENDDATE)newInstanceOfBasicDCLogTypeXENDDATE().copyFrom(pDC);
    }    
    
    public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException {
        // Base fields are copied first. Value follows only when pOther is this class or a
        // subclass.
        super.copyFrom(pOther);
        if (BasicDCLogTypeXENDDATE.class.isAssignableFrom(pOther.getClass())) {
            BasicDCColumnMetaData m=null;
            for (int i=0;i<LOCAL_FIELD_LIST.length;i++) {
               // Metadata is copied only where the source has an entry, so existing entries here
               // are kept otherwise.
               m=pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
               if (m!=null) {
                  cColumnMetaData.put(LOCAL_FIELD_LIST[i],m);
               }
            }
            for (int i=0;i<LOCAL_FIELD_LIST.length;i++) {
                String fn=LOCAL_FIELD_LIST[i];
                try {
                    set(fn,pOther.get(fn));
                    // The touched flag is reset to match the source, so a copied but unedited
                    // field stays untouched.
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
          // The source is not an XENDDATE carrier. Value is left as it was, and the flag records
          // that only base fields were copied.
          cWasCastedUp=true;
        }
        return this;    
    }
    
    public static BasicDCGeneratorMeta localGetCVSMeta() {
        return (new BasicDCGeneratorMeta(
                     "com.jalnenor.ecim.foundation.basic","BasicDCLogTypeXENDDATE",
                     "com.jalnenor.ecim.foundation.basic.BasicDataCarrier",
                     "Date: 2012/02/21 16:05:30 ",
                     "Revision: 1.77 ",
                     "Author: dcuser ",
                     "Header: /bo/foundation/resources/DCGenerator.ini,v 1.77 2012/02/21 16:05:30 dcuser Exp ",
                     "$Date: 2012/02/21 16:11:09 $",
                     "$Revision: 1.1 $",
                     "$Author: dcuser $",
                     "$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/basic/BasicDCLogTypeXENDDATE.java,v 1.1 2012/02/21 16:11:09 dcuser Exp $"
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
        // Dropping the memorized raw text makes a later formatted read show this date rather than
        // old input.
        forgetOriginalValue(FIELD_VALUE);
        touchField(FIELD_VALUE);
    }        
        
   public String getFormattedValue() {
      // Shows the stored date minus one day. For example, a stored date one day after D displays
      // as D. Invalid input is echoed exactly as typed.
      return (hasInvalidValue(FIELD_VALUE)?getOriginalValue(FIELD_VALUE):getPool().formatDate("Date", "D:Date$", DateTool.modifyDate(getValue(),"-1D")));
   }
   
   public void setFormattedValue(String pValue) throws ParseException {
      this.setValue((Date)null);
      memorizeOriginalValue(FIELD_VALUE,pValue);
      // Typing D stores D plus one day, which getFormattedValue turns back into D. Clearing with
      // setValue(null) before memorizing keeps the raw text from being forgotten. A ParseException
      // leaves Value null with the text kept.
      this.setValue(DateTool.modifyDate(getPool().parseDate("Date", "D:Date$", pValue),"+1D"));
   }
   
   public String getFormattedHTMLValue() {
      return StringTool.escapeHTML(getFormattedValue());
   }
   
   public String getValueToString() {
      // Uses the stored value with no day shift, so this string names the day after the one
      // getFormattedValue shows.
      return StringTool.nullToEmpty(DateTool.convertSQLDate(getValue()));
   }
   
   public void setValueFromString(String pValue) {
      // The inverse of getValueToString, also unshifted, so an SQL date string round-trips to the
      // same stored date.
      this.setValue(DateTool.convertDate(DateTool.parseSQLDate(pValue)));
   }
    
   public BasicDCColumnMetaData getColumnMetaDataForValue() {
      return getBasicDCColumnMetaData(FIELD_VALUE);
   }
    

   public Date getValue(String pSrcTZ,String pDestTZ) throws DateToolException {
      Date mRes = getValue();
      // Adds the DateTool offset for the stored instant. For example, a stored 0 ms with an offset
      // of 3600000 returns 3600000 ms. Null stays null, and the field is unchanged.
      return ((mRes==null)?null:new Date(mRes.getTime()+DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true)));
   }   
   
   public void setValue(Date pValue,String pSrcTZ,String pDestTZ) throws DateToolException {
      // Applies the same shift as getValue(src, dest), computed for the incoming date, before
      // storing.
      setValue((pValue==null)?null:new Date(pValue.getTime()+DateTool.getTimeZoneOffsetForDateInMillis(pValue, pSrcTZ, pDestTZ, true)));
   }   
     
   public String getFormattedValue(String pSrcTZ,String pDestTZ) throws DateToolException {
      // The time-zone shift is applied first, then one day is subtracted for display.
      return (hasInvalidValue(FIELD_VALUE)?getOriginalValue(FIELD_VALUE):getPool().formatDate("Date", "D:Date$", DateTool.modifyDate(getValue(pSrcTZ,pDestTZ),"-1D")));
   }
   
   public void setFormattedValue(String pValue,String pSrcTZ,String pDestTZ) throws DateToolException,ParseException {
      this.setValue((Date)null);
      memorizeOriginalValue(FIELD_VALUE,pValue);
      // One day is added first, then setValue(src, dest) shifts the result by the offset computed
      // for that day-shifted date.
      this.setValue(DateTool.modifyDate(getPool().parseDate("Date", "D:Date$", pValue),"+1D"),pSrcTZ,pDestTZ);
   }
   
   public String getFormattedHTMLValue(String pSrcTZ,String pDestTZ) throws DateToolException {
      return StringTool.escapeHTML(getFormattedValue(pSrcTZ,pDestTZ));
   }
   
   public String getValueToString(String pSrcTZ,String pDestTZ) throws DateToolException {
      // The result is zone-shifted but not day-shifted, matching getValueToString apart from the
      // offset.
      return StringTool.nullToEmpty(DateTool.convertSQLDate(getValue(pSrcTZ,pDestTZ)));
   }
   
   public void setValueFromString(String pValue,String pSrcTZ,String pDestTZ) throws DateToolException {
      this.setValue(DateTool.convertDate(DateTool.parseSQLDate(pValue)),pSrcTZ,pDestTZ);
   }
   
   

}
