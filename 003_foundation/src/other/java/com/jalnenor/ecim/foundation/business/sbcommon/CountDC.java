package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

/**
 * Automatically generated DataCarrier:<i>
 *  Date: 2010/01/26 14:53:13 
 *  Revision: 1.62 
 *</i><br>
 * Holds a single count value.<br>
 *
 */

public class CountDC extends DataCarrier {

    /**
     * A new carrier starts with 0, not null, so getCountToString returns "0" until a value is set.
     */
    Long cCount = new Long(0);

    /** field: <span class="dbfield">Count</span>; attributes: db type<b>id</b>="LONG" pool<b>id</b>="NUMBERING"; <br> */
    public static final String FIELD_COUNT = "Count";


    private static final long serialVersionUID = 20100127102637209L;
    protected static final Class _BD_CLASS_COUNTDC; 
    private static final HashMap FIELD_META;
    private static final String[] LOCAL_FIELD_LIST;
    private static final String[] FIELD_LIST;

    static {
        setDBTablename(CountDC.class, null); 
        _BD_CLASS_COUNTDC = BigDecimal.class;
        // The parent's field meta map is copied so that adding this class's fields never alters
        // the DataCarrier map shared by other carriers.
        FIELD_META = new HashMap(DataCarrier.localGetFieldMetaMap());
        LOCAL_FIELD_LIST = new String[] {FIELD_COUNT};
        // FIELD_LIST holds the inherited fields first, followed by the local ones.
        FIELD_LIST = StringTool.merge(DataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);
        try {
            // The declared return type of getCount (Long) is read by reflection. Renaming or
            // removing that getter makes class initialization fail with InitException.
            FIELD_META.put(CountDC.FIELD_COUNT, new BasicDCFieldMeta("LONG", "NUMBERING", CountDC.class.getMethod("getCount").getReturnType()));

        } catch (Exception e) {
            // This is thrown from the static initializer, so the class cannot be loaded at all.
            // The reflective cause is not passed on.
            throw new InitException("Failed to detect return types of the getter methods of CountDC!", null);
        }
    }


    public static final int CHECK_COUNTDC        = 0;


  
    
    public CountDC() {
        super((Boolean) null);
    }
    
    protected CountDC(Boolean pVal) {
        super(pVal);
        pVal = null;
    }
    
    public CountDC(BasicDataCarrier pDC) throws InitException {
      super((Boolean) null);
      copyFrom(pDC);
    }
    
    public static CountDC newInstanceOfCountDC() throws InitException {
        return newInstanceOf(CountDC.class);
    }

    public static CountDC newInstanceOfCountDC(Locale pLoc) throws InitException {
        return localizeDC(newInstanceOfCountDC(), pLoc);
    }
    
    public static CountDC newInstanceOfCountDC(BasicDataCarrier pDC) throws InitException {
        return ((CountDC) newInstanceOfCountDC().copyFrom(pDC));
    }

    /**
     * @param pOther DC to copy all data from to this DC.
     * <b><br><br>Hint:</b><br> If the <code>pOther</code> is not of same type than this DC,
     * only the common fields are copied and this DC is marked as casted up.
     * <br><br> 
     */    
    @Override
    public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException {
        super.copyFrom(pOther);
        
        // Local fields are copied only when the source is a CountDC or a subclass of it. Any other
        // carrier only gets the inherited fields, and this one is flagged as casted up.
        if (CountDC.class.isAssignableFrom(pOther.getClass())) {
            BasicDCColumnMetaData m;
            m = null;
            for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
               // Column metadata is copied only when the source has some, so existing entries here
               // are not cleared by a null.
               m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
               if (m != null) 
                   cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
            }
            
            String fn;
            for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
                fn = LOCAL_FIELD_LIST[i];
                try {
                    set(fn, pOther.get(fn));
                    // set() touches the field implicitly, so restore the untouched state of the other DC:
                    if (!pOther.isFieldTouched(fn))
                       untouchField(fn);
                } catch (BasicDCReflectFailedException e) { 
                    throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '"
                          + fn + "' from DC '" + pOther.getClass().getName()
                          + "' to DC '" + this.getClass().getName()
                          + "'.", e);
                }
            }
        } else {
            // Mark this DC as casted up
            cWasCastedUp = true;
        }          
        return this;
    }


    /**
     * Collects CVS expansion data from Code Generator.
     * 
     * @return CVS expansion data, nested into a matching object type.
     * <br><br> 
     */
    public static BasicDCGeneratorMeta localGetCVSMeta() {  
      return new BasicDCGeneratorMeta( "com.jalnenor.ecim.foundation.business.sbcommon", "CountDC", "DataCarrier", 
                                 "Date: 2010/01/26 14:53:13 ", "Revision: 1.62 ", "Author: dcuser ", 
                                 "Header: /bo/foundation/resources/DCGenerator.ini,v 1.62 2010/01/26 14:53:13 dcuser Exp ", 
                                 "$Date: 2010-01-27 11:25:05 +0100 (Wed, 27 Jan 2010) $", "$Revision: 6248 $", "$Author: dcuser $", 
                                 "$Header$");
    }    

    /**
     * @return see localGetCVSMeta()
     * <br><br> 
     */
    @Override
    public BasicDCGeneratorMeta getCVSMeta() {
        return localGetCVSMeta(); 
    }
    
    /**
     * @return map of all DB fields/columns and their talk-db id atributes and return types.
     * <br><br>
     *  
     */
    protected static HashMap localGetFieldMetaMap() {
       return FIELD_META;
    }
       
    /**
     * @return information about the field's talk-db id atributes and return types.
     * <br><br>
     *  
     */
    public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
        return (BasicDCFieldMeta) FIELD_META.get(pFieldName); 
    }
    
    /**
     * @return see localGetFieldMeta()
     * <br><br>
     *  
     */
    @Override
    public BasicDCFieldMeta getFieldMeta(String pFieldName) {
        return localGetFieldMeta(pFieldName);
    }    

    /**
     * @return all fields/columns of this DC.
     * <br><br>
     *  
     */
    public static String[] localGetFieldList() {
       return FIELD_LIST;
    }    

   
    /**
     *  <span class="dbfield">Count</span>: 
     *
     * <br><br>
     * @return Count
     * <br><br>
     *  
     */
    public Long getCount() {
        return cCount;
    }


    /** 
     * Set the value of <span class="dbfield">Count</span> this will influence only the unformatted value.
     * 
     * @param pCount      
     *  
     */
    public void setCount(Long pCount) {
        cCount = pCount;
        // A direct set drops any remembered invalid input, so getFormattedCount formats the new
        // value again.
        forgetOriginalValue(FIELD_COUNT);  
        touchField(FIELD_COUNT);
    }


    /**
    * Returns the formatted value of <span class="dbfield">Count</span>.
    * 
    * <b><br><br>Hint:</b><br> If the value set by setFormatted{FieldName}() was invalid,
    * then this original value will be returned.
    * If the original value was already formatted or shall be inserted using default formatting,
    * use 'get{FieldName}()' instead!
    */
    public String getFormattedCount() {

        // Invalid input that was remembered takes precedence over the current value.
        return (hasInvalidValue(FIELD_COUNT) 
            ? getOriginalValue(FIELD_COUNT) 
            : getPool().formatLong("Numbering", "0",
                 getCount())); 
    }

    /**
    * Sets the value of <span class="dbfield">Count</span> after parsing the input string with the
    * help of a Formatpool. This can be used for input fields in dialogs.
    * 
    * <b><br><br>Hint:</b><br> If the input string is not in valid format and could not be parsed
    * correctly, then a ParseException will be thrown.
    * 
    * @param pCount      
    *  
    */
    public void setFormattedCount(String pCount)
            throws ParseException {
        // Order matters here. The first call clears the value and any earlier original text, then
        // the raw input is remembered. If parsing throws a ParseException, the value stays null
        // and the raw text remains available to getFormattedCount. On success, the final setCount
        // forgets the raw text again.
        setCount(null);
        memorizeOriginalValue(FIELD_COUNT, pCount);
        setCount(getPool().parseLong("Numbering", "0", pCount));
    }
    
    /**
    * Returns the formatted value of <span class="dbfield">Count</span>,
    * the output will be escaped for HTML rendering.
    * 
    * <b><br><br>Hint:</b><br> If the value set by setFormatted{FieldName}() was invalid,
    * then this original value will be returned.
    * If the original value was already formatted or shall be inserted using default formatting,
    * use 'get{FieldName}()' instead!
    */
    public String getFormattedHTMLCount() {
        return StringTool.escapeHTML(getFormattedCount());
    }
    

    /**
     * @return Count as string, empty if not set.
     */
    public String getCountToString() {
        return StringTool.nullToEmpty(getCount());
    }
    /**
     * @param pCount Count as string.
     */
    public void setCountFromString(String pCount) {
        // Input that cannot be parsed yields null instead of an exception.
        setCount(NumberTool.parseLong(pCount, null));
    }

    /**
     * Gets BasicDCColumnMetaData of db field <span class="dbfield">Count</span>. 
     *
     * @return dc field meta data
     */
    public BasicDCColumnMetaData getColumnMetaDataForCount() {
        return getBasicDCColumnMetaData(FIELD_COUNT);
    }
    
}
