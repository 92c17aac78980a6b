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

/**
 * Automatically generated DataCarrier:<i>
 *  Date: 2010/01/26 14:53:13 
 *  Revision: 1.62 
 *</i><br>
 * Holds a single database date value.<br>
 *
 */

public class DBDateDC extends DataCarrier {

    /**
     * This field starts as null, so getDBDateToString returns an empty string for a new carrier.
     */
    Date cDBDate;

    /** field: <span class="dbfield">DBDate</span>; attributes: db type<b>id</b>="DATETS" pool<b>id</b>="TIMESTAMP"; <br> */
    public static final String FIELD_DBDATE = "DBDate";


    private static final long serialVersionUID = 20100127102637271L;
    protected static final Class _BD_CLASS_DBDATEDC; 
    private static final HashMap FIELD_META;
    private static final String[] LOCAL_FIELD_LIST;
    private static final String[] FIELD_LIST;

    static {
        setDBTablename(DBDateDC.class, null); 
        _BD_CLASS_DBDATEDC = BigDecimal.class;
        // The parent's field meta map is copied so that adding DBDate never changes the shared
        // DataCarrier map.
        FIELD_META = new HashMap(DataCarrier.localGetFieldMetaMap());
        LOCAL_FIELD_LIST = new String[] {FIELD_DBDATE};
        FIELD_LIST = StringTool.merge(DataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);
        try {
            // The type is taken from the getter by reflection. Only the no-argument getDBDate
            // matches getMethod("getDBDate"), not the time-zone overload.
            FIELD_META.put(DBDateDC.FIELD_DBDATE, new BasicDCFieldMeta("DATETS", "TIMESTAMP", DBDateDC.class.getMethod("getDBDate").getReturnType()));

        } catch (Exception e) {
            // This is thrown from the static initializer, so the class cannot be loaded. The
            // reflective cause is dropped.
            throw new InitException("Failed to detect return types of the getter methods of DBDateDC!", null);
        }
    }


    public static final int CHECK_DBDATEDC        = 0;


  
    
    public DBDateDC() {
        super((Boolean) null);
    }
    
    protected DBDateDC(Boolean pVal) {
        super(pVal);
        pVal = null;
    }
    
    public DBDateDC(BasicDataCarrier pDC) throws InitException {
      super((Boolean) null);
      copyFrom(pDC);
    }
    
    public static DBDateDC newInstanceOfDBDateDC() throws InitException {
        return newInstanceOf(DBDateDC.class);
    }

    public static DBDateDC newInstanceOfDBDateDC(Locale pLoc) throws InitException {
        return localizeDC(newInstanceOfDBDateDC(), pLoc);
    }
    
    public static DBDateDC newInstanceOfDBDateDC(BasicDataCarrier pDC) throws InitException {
        return ((DBDateDC) newInstanceOfDBDateDC().copyFrom(pDC));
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
        
        // Local fields are copied only from a DBDateDC or a subclass. Other carriers only supply
        // inherited fields, and this one is marked as casted up.
        if (DBDateDC.class.isAssignableFrom(pOther.getClass())) {
            BasicDCColumnMetaData m;
            m = null;
            for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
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
      return new BasicDCGeneratorMeta( "com.jalnenor.ecim.foundation.business.sbcommon", "DBDateDC", "DataCarrier", 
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
     *  <span class="dbfield">DBDate</span>: 
     *
     * <br><br>
     * @return DBDate
     * <br><br>
     *  
     */
    public Date getDBDate() {
        return cDBDate;
    }


    /** 
     * Set the value of <span class="dbfield">DBDate</span> this will influence only the unformatted value.
     * 
     * @param pDBDate      
     *  
     */
    public void setDBDate(Date pDBDate) {
        cDBDate = pDBDate;
        // A direct set discards any remembered invalid input, so the formatted getters format the
        // stored date again.
        forgetOriginalValue(FIELD_DBDATE);  
        touchField(FIELD_DBDATE);
    }


    /**
    * Returns the formatted value of <span class="dbfield">DBDate</span>.
    * 
    * <b><br><br>Hint:</b><br> If the value set by setFormatted{FieldName}() was invalid,
    * then this original value will be returned.
    * If the original value was already formatted or shall be inserted using default formatting,
    * use 'get{FieldName}()' instead!
    */
    public String getFormattedDBDate() {

        // The same pool id and pattern list are used here as in setFormattedDBDate, so formatted
        // output parses back with the same patterns.
        return (hasInvalidValue(FIELD_DBDATE) 
            ? getOriginalValue(FIELD_DBDATE) 
            : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$",
                 getDBDate())); 
    }

    /**
    * Sets the value of <span class="dbfield">DBDate</span> after parsing the input string with the
    * help of a Formatpool. This can be used for input fields in dialogs.
    * 
    * <b><br><br>Hint:</b><br> If the input string is not in valid format and could not be parsed
    * correctly, then a ParseException will be thrown.
    * 
    * @param pDBDate      
    *  
    */
    public void setFormattedDBDate(String pDBDate)
            throws ParseException {
        // The value and any earlier original text are cleared first, then the raw input is
        // remembered. If parseDate throws, the date stays null and getFormattedDBDate returns the
        // raw text. On success, setDBDate forgets it again.
        setDBDate(null);
        memorizeOriginalValue(FIELD_DBDATE, pDBDate);
        setDBDate(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pDBDate));
    }
    
    /**
    * Returns the formatted value of <span class="dbfield">DBDate</span>,
    * the output will be escaped for HTML rendering.
    * 
    * <b><br><br>Hint:</b><br> If the value set by setFormatted{FieldName}() was invalid,
    * then this original value will be returned.
    * If the original value was already formatted or shall be inserted using default formatting,
    * use 'get{FieldName}()' instead!
    */
    public String getFormattedHTMLDBDate() {
        return StringTool.escapeHTML(getFormattedDBDate());
    }
    

    /**
     * @return DBDate as SQL timestamp string, empty if not set.
     */
    public String getDBDateToString() {
        return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getDBDate()));
    }
    /**
     * @param pDBDate DBDate as SQL timestamp string.
     */
    public void setDBDateFromString(String pDBDate) {
        // The string must be in SQL timestamp form. The other conversion steps are done by
        // DateTool.
        setDBDate(DateTool.convertDate(DateTool.parseSQLTimestamp(pDBDate)));
    }

    /**
     * Gets BasicDCColumnMetaData of db field <span class="dbfield">DBDate</span>. 
     *
     * @return dc field meta data
     */
    public BasicDCColumnMetaData getColumnMetaDataForDBDate() {
        return getBasicDCColumnMetaData(FIELD_DBDATE);
    }
    

    /**
     * TZ-sensitive 'get...()' method for db field <span class="dbfield">DBDate</span>.
     *
     * @param pSrcTZ source time zone (ZoneID), e.g. 'Europe/Berlin'.
     * @param pDestTZ destination time zone (ZoneID), e.g. 'Asia/Tokyo'. 
     *
     * @return date shifted by the offset between <code>pSrcTZ</code> and <code>pDestTZ</code>,
     * or <code>null</code> if no date is set.
     *  
     * @throws DateToolException when the time zone offset could not be calculated.
     */
    public Date getDBDate(String pSrcTZ, String pDestTZ)
            throws DateToolException {
        Date mRes = getDBDate();
        // The offset from DateTool is added to the stored milliseconds, and the stored value is
        // left unchanged. For example, an offset of 3,600,000 ms returns a date one hour later
        // than the stored one. A null date skips the offset lookup entirely.
        return (mRes == null ? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true)));
    }


    /** 
     * TZ-sensitive 'set...()' method for db field <span class="dbfield">DBDate</span>.
     *
     * @param pDBDate date to be shifted by the offset between <code>pSrcTZ</code> and <code>pDestTZ</code>
     *                before it is set; may be <code>null</code>.
     * @param pSrcTZ source time zone (ZoneID), e.g. 'Europe/Berlin'.
     * @param pDestTZ destination time zone (ZoneID), e.g. 'Asia/Tokyo'. 
     *  
     * @throws DateToolException when the time zone offset could not be calculated.
     */
    public void setDBDate(Date pDBDate,
                          String pSrcTZ,
                          String pDestTZ)
            throws DateToolException {
        // The offset is computed before the inner setDBDate runs. If DateToolException is thrown,
        // the stored value and touched state stay as they were.
        setDBDate(pDBDate == null ? null : new Date(pDBDate.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pDBDate, pSrcTZ, pDestTZ, true)));
    }
    
    /**
    * TZ-sensitive 'get...()'-method for formatted data for db field <span class="dbfield">DBDate</span>,
    * i.e. result is the formatted value of 'getDBDate(pSrcTZ,pDestTZ)'.
    * 
    * <b><br><br>Hint:</b><br> If the value set by setFormatted{FieldName}() was invalid,
    * then this original value will be returned.
    * @param pSrcTZ source time zone (ZoneID), e.g. 'Europe/Berlin'.
    * @param pDestTZ destination time zone (ZoneID), e.g. 'Asia/Tokyo'.
    *
    * @return Date (formatted).
    *  
    * @throws DateToolException when the time zone offset could not be calculated.
    */
    public String getFormattedDBDate(String pSrcTZ,
                                     String pDestTZ)
            throws DateToolException {

        // Remembered invalid input is returned as is, without any time-zone shift. Only a valid
        // stored date is shifted before formatting.
        return (hasInvalidValue(FIELD_DBDATE) 
            ? getOriginalValue(FIELD_DBDATE) 
            : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$",
                 getDBDate(pSrcTZ, pDestTZ))); 
    }
    
    /**
    * TZ-sensitive 'set...()' method for formatted data for db field <span class="dbfield">DBDate</span>.
    * <br>
    * The input string is parsed with the help of a Formatpool, then set via 'setDBDate(date, pSrcTZ, pDestTZ)'.
    * 
    * <b>Hint:</b><br> If the input string is not in valid format and could not be parsed
    * correctly, then a ParseException will be thrown.
    * 
    * @param pDBDate date (formatted).
    * @param pSrcTZ source time zone (ZoneID), e.g. 'Europe/Berlin'.
    * @param pDestTZ destination time zone (ZoneID), e.g. 'Asia/Tokyo'.
    *  
    * @throws DateToolException when the time zone offset could not be calculated.
    * @throws ParseException when method could not parse input string correctly.  
    */
    public void setFormattedDBDate(String pDBDate,
                                   String pSrcTZ,
                                   String pDestTZ)
            throws DateToolException, ParseException {
        // The date is cleared and the raw text is remembered before parsing. If either parseDate
        // or the offset lookup throws, the date stays null and the raw text is returned by the
        // formatted getters.
        setDBDate(null);
        memorizeOriginalValue(FIELD_DBDATE, pDBDate);
        // Parsing happens first, then the time-zone shift is applied to the parsed date, not to
        // the raw text.
        setDBDate(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pDBDate), pSrcTZ, pDestTZ);
    }
    
    /**
    * TZ-sensitive 'get...()'-method for formatted (and html-escaped) data for db field <span class="dbfield">DBDate</span>,
    * i.e. result is the formatted value of 'getDBDate(pSrcTZ,pDestTZ)'.
    * 
    * @param pSrcTZ source time zone (ZoneID), e.g. 'Europe/Berlin'.
    * @param pDestTZ destination time zone (ZoneID), e.g. 'Asia/Tokyo'.
    *
    * @return Date (formatted and html-escaped).
    *  
    * @throws DateToolException when the time zone offset could not be calculated.
    */
    public String getFormattedHTMLDBDate(String pSrcTZ,
                                         String pDestTZ)
            throws DateToolException {
        return StringTool.escapeHTML(getFormattedDBDate(pSrcTZ, pDestTZ));
    }
    
    /**
    * TZ-sensitive 'get...ToString()' method for String conversion of table field <span class="dbfield">DBDate</span>;
    * see 'getDBDate(pSrcTZ,pDestTZ)' for details on recalculation. 
    * 
    * @param pSrcTZ source time zone (ZoneID), e.g. 'Europe/Berlin'.
    * @param pDestTZ destination time zone (ZoneID), e.g. 'Asia/Tokyo'.
    *
    * @return converted date as SQL timestamp string, empty if not set.
    *  
    * @throws DateToolException when the time zone offset could not be calculated.
    */
    public String getDBDateToString(String pSrcTZ,
                                    String pDestTZ)
            throws DateToolException {
        // The shifted date is converted, so the string reflects pDestTZ relative to pSrcTZ. A null
        // date gives an empty string without any offset lookup.
        return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getDBDate(pSrcTZ, pDestTZ)));
    }
    
    /**
    * TZ-sensitive 'set...FromString(...)' method to convert Strings to table field <span class="dbfield">DBDate</span>;
    * see 'setDBDate(pDBDate, pSrcTZ, pDestTZ)' for details on recalculation. 
    * 
    * @param pDBDate date as SQL timestamp string.
    * @param pSrcTZ source time zone (ZoneID), e.g. 'Europe/Berlin'.
    * @param pDestTZ destination time zone (ZoneID), e.g. 'Asia/Tokyo'.
    *  
    * @throws DateToolException when the time zone offset could not be calculated.
    */
    public void setDBDateFromString(String pDBDate,
                                    String pSrcTZ,
                                    String pDestTZ)
            throws DateToolException {
      // The shift is applied after the SQL timestamp is parsed. The reverse direction is
      // getDBDateToString with the same zone arguments.
      setDBDate(DateTool.convertDate(DateTool.parseSQLTimestamp(pDBDate)), pSrcTZ, pDestTZ);
    }
    
}
