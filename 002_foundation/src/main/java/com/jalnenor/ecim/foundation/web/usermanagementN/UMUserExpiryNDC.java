package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCOnlySoftDeletableDataCarrier;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.DateTool;
import com.jalnenor.ecim.foundation.basic.DateToolException;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.ChangeableDataCarrier;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * <p>
 * Ablaufdatum der UM_Users
 *
 * <p>
 */
public class UMUserExpiryNDC extends ChangeableDataCarrier implements BasicDCOnlySoftDeletableDataCarrier {

  //--- database field definition ----------------------------------------------------------------------------
  
    /**
     * Date: 
     * DateTS: 
     * no default value
     */ 
    Date cExpiryDate;
    public static final String FIELD_EXPIRYDATE = "ExpiryDate";

    /**
     * Date: ExpiryMailSent
     * Timestamp: ExpiryMailSent
     * no default value
     */ 
    Date cExpiryMailSent;
    public static final String FIELD_EXPIRYMAILSENT = "ExpiryMailSent";

    /**
     * Date: ExpiryReminderSent
     * Timestamp: ExpiryReminderSent
     * no default value
     */ 
    Date cExpiryReminderSent;
    public static final String FIELD_EXPIRYREMINDERSENT = "ExpiryReminderSent";

    /**
     * Date: WasLockedInactiveDate
     * Timestamp: WasLockedInactiveDate
     * no default value
     */ 
    Date cWasLockedInactiveDate;
    public static final String FIELD_WASLOCKEDINACTIVEDATE = "WasLockedInactiveDate";

    /**
     * String: WasLockedReason
     * String: WasLockedReason
     * no default value
     */ 
    String cWasLockedReason;
    public static final String FIELD_WASLOCKEDREASON = "WasLockedReason";

    /**
     * Long: 
     * Long: 
     * default value 1
     */ 
    Long cObjectstateId = new Long(1L);
    public static final String FIELD_OBJECTSTATEID = "ObjectstateId";

    /**
     * String: 
     * String: 
     * no default value
     */ 
    String cCwid;
    public static final String FIELD_CWID = "Cwid";

    /**
     * Boolean: 
     * Boolean: 
     * default value false
     */ 
    Boolean cDoExtRevalidate = Boolean.FALSE;
    public static final String FIELD_DOEXTREVALIDATE = "DoExtRevalidate";

  //--- static variables, constants --------------------------------------------------------------------------

    public static final Class<DataCarrier> _DBX_DC_CLASS_UMUSEREXPIRYNDC = DataCarrier.class;
    public final Class<BasicDataCarrier> MASTER_CLASS_UMUSEREXPIRYNDC = BasicDataCarrier.class;
  
    static
    {
        // Binds this carrier class to the UM_Users table, so every instance reads and writes rows
        // of that table.
        setDBTablename(UMUserExpiryNDC.class, "[UM].UM_Users");
    }

    // necessary for serialization / deserialization 
    private static final long serialVersionUID = 20160708034324395L; 

    protected static final Class<BigDecimal>  _BD_CLASS_UMUSEREXPIRYNDC = BigDecimal.class;
    
    /**
     * Starts as a copy of the inherited field meta map, so lookups through getFieldMeta also find
     * the inherited fields. It must be declared before the static block further down, which adds
     * this class's entries in textual order.
     */
    private static final HashMap<String, BasicDCFieldMeta> FIELD_META = new HashMap<>(ChangeableDataCarrier.localGetFieldMetaMap());

    /**
     * Only these fields are copied by copyFrom and given column meta data there. A new column must
     * be added here as well as to FIELD_META.
     */
    private static final String[] LOCAL_FIELD_LIST = new String[] {
        FIELD_EXPIRYDATE,
        FIELD_EXPIRYMAILSENT,
        FIELD_EXPIRYREMINDERSENT,
        FIELD_WASLOCKEDINACTIVEDATE,
        FIELD_WASLOCKEDREASON,
        FIELD_OBJECTSTATEID,
        FIELD_CWID,
        FIELD_DOEXTREVALIDATE
    }; 
 
    /**
     * The inherited field names come first, then the local ones. LOCAL_FIELD_LIST must stay
     * declared above this line, or the merge would see null.
     */
    private static final String[] FIELD_LIST = (String[])StringTool.merge(ChangeableDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);
    
    // **************************
    // Constants for check() mask
    // **************************
    /**
     * The check() mask of this data carrier.
     */
    public static final int CHECK_UMUSEREXPIRYNDC = 0;

  
    static
    { 
        // ExpiryDate is the only field registered as TZDATE; the other dates are TIMESTAMP. This
        // matches the "TZDate" and "TimeStamp" format keys used by their formatted accessors.
        try {
            // Register the field meta data of the fields of this class
                      FIELD_META.put(FIELD_EXPIRYDATE, new BasicDCFieldMeta("DATETS", "TZDATE", java.util.Date.class, null));
                      FIELD_META.put(FIELD_EXPIRYMAILSENT, new BasicDCFieldMeta("DATETS", "TIMESTAMP", java.util.Date.class, null));
                      FIELD_META.put(FIELD_EXPIRYREMINDERSENT, new BasicDCFieldMeta("DATETS", "TIMESTAMP", java.util.Date.class, null));
                      FIELD_META.put(FIELD_WASLOCKEDINACTIVEDATE, new BasicDCFieldMeta("DATETS", "TIMESTAMP", java.util.Date.class, null));
                      FIELD_META.put(FIELD_WASLOCKEDREASON, new BasicDCFieldMeta("STRINGS", "STRING", java.lang.String.class, null));
                      FIELD_META.put(FIELD_OBJECTSTATEID, new BasicDCFieldMeta("IDS", "ID", java.lang.Long.class, null));
                      FIELD_META.put(FIELD_CWID, new BasicDCFieldMeta("STRINGS", "STRING", java.lang.String.class, null));
                      FIELD_META.put(FIELD_DOEXTREVALIDATE, new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", java.lang.Boolean.class, null));
        } catch (Exception ex) {

            // Any failure while building the meta map aborts class initialisation, so the class
            // cannot be used at all.
            throw new InitException("Failed to detect return types of the getter methods of UMUserExpiryNDC!", null);
        }                        

    } 

    //--- constructors -----------------------------------------------------------------------------------------

    /**
     * Constructor of the data carrier. Creates an empty data carrier. It
     * initializes some of the data carrier properties.
     */
    public UMUserExpiryNDC() {
        // The cast picks the Boolean overload of the super constructor, so the call is not
        // ambiguous.
        super((Boolean)null);
   
    } 

    /**
     * Protected constructor for the data carrier. Needs some services of
     * derived classes to identify all objects using this super constructor.
     */
    protected UMUserExpiryNDC(Boolean pVal) {
        super(pVal);
        pVal = null;
    } 
   
    /**
     * Creates a data carrier and copies the values of the given data carrier into it.
     */
    public UMUserExpiryNDC(BasicDataCarrier pDC) throws InitException {
        super((Boolean)null);
        copyFrom(pDC);
    } 
   
    /**
     * Creates a UMUserExpiryNDC. Creates an empty UMUserExpiryNDC with default values like localization
     * or data state.
     * @return a new UMUserExpiryNDC
     */
    public static UMUserExpiryNDC newInstanceOfUMUserExpiryNDC() throws InitException {
        // Goes through the DataCarrier factory instead of the constructor, so the defaults such as
        // localization and data state are applied.
        return (UMUserExpiryNDC)DataCarrier.newInstanceOf(UMUserExpiryNDC.class);
    } 
     
    public static UMUserExpiryNDC newInstanceOfUMUserExpiryNDC(Locale pLoc) throws InitException {
        // The instance is created first and then localized with the given locale.
        return (UMUserExpiryNDC)DataCarrier.localizeDC(UMUserExpiryNDC.newInstanceOfUMUserExpiryNDC(), pLoc);
    } 
     
    public static UMUserExpiryNDC newInstanceOfUMUserExpiryNDC(BasicDataCarrier pDC) throws InitException {
        // copyFrom returns the receiver itself, so the cast always succeeds.
        return (UMUserExpiryNDC)UMUserExpiryNDC.newInstanceOfUMUserExpiryNDC().copyFrom(pDC);
    } 
     
    /**
     * Sets the values of the given data carrier in the receiver to copy this
     * data carrier. This is normally done, because in the constructor it is
     * not always possible to decide,
     * if a data carrier is created from the data base or outside.
     * <p>
     * Special services for polymorphous copy from baby to mom,
     * from mom to baby.
     * <p>
     * If the given data carrier is not of this type, only the inherited
     * fields are copied and the receiver is marked as casted up.
     * <p>
     * @param pOther Data carrier to be copied to the receiver.
     */
    @Override
    public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException {
        // The inherited fields are copied first. Below, only the fields declared in this class are
        // handled.
        super.copyFrom(pOther);
        // Local fields are copied only when the source is this type or a subtype. Otherwise the
        // source has no such fields.
        if (UMUserExpiryNDC.class.isAssignableFrom(pOther.getClass())) {
            BasicDCColumnMetaData m = null;
            // Copy all special column meta data for tuples of this type.
            for (int i = 0; i < LOCAL_FIELD_LIST.length; ++i) {
                // Column meta data is copied before the values. A null entry is skipped, so any
                // meta data the receiver already has is kept.
                m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
                if (m != null) { // Don't add empty meta data
                    cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
                }
            }
            // Copy all fields belonging to this type
            for (int i = 0; i < LOCAL_FIELD_LIST.length; ++i) {
                String fn = LOCAL_FIELD_LIST[i];
                try {
                    set(fn, pOther.get(fn));
                    // set() always marks the field touched. Untouching it again keeps the touched
                    // state equal to the source, so untouched fields are not treated as changed.
                    if (!pOther.isFieldTouched(fn)){
                        // The originating field is not touched explicitly and
                        // therefore must be untouched here, too.
                        untouchField(fn);
                    } 
                } catch (BasicDCReflectFailedException ex) {
                    
                    // Copying stops at the first field that fails. Fields copied before it stay
                    // set in the receiver.
                    throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" +
                      fn + "' from DC '" + pOther.getClass().getName() + "' to DC '" +
                      getClass().getName() + "'.", ex);
                }
            }
        } else {
            // The source lacks this class's fields, so they keep their current or default values,
            // and the flag records this.
            cWasCastedUp = (true);
                    } 
        return this;
    }



  // *****************************************************************************************************************
  // ********************************************* static access methods *********************************************
  // ******************* Get / Set access to private fields and further informations of the DC ***********************
  // *****************************************************************************************************************

  //--- DataCarrier services ---------------------------------------------------------------------------------

    public static BasicDCGeneratorMeta localGetCVSMeta() {
        return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.web.usermanagementN", "UMUserExpiryNDC", "ChangeableDataCarrier", "Date: 2015-12-18 15:25:50 +0100 (Fri, 18 Dec 2015) ", "Revision: 10296 ", "Author: devuser1 ", "Header", "$Date: 2016-07-08 19:27:43 +0200 (Fr, 08 Jul 2016) $", "$Revision: 10595 $", "$Author: devuser2 $", "$Header$/generics");
    } 

    /**
     * Returns the CVSMeta information for this data carrier class at run time.
     */
    @Override
    public BasicDCGeneratorMeta getCVSMeta() {
        return UMUserExpiryNDC.localGetCVSMeta();
    } 

    /**
     * Returns the map of meta data for all the field of this data carrier class.
     * The meta data is a singleton object
     */
    protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap() {
        return FIELD_META;
    } 

    /**
     * Returns meta data for the requested field name.
     * 
     */
    public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
        return FIELD_META.get(pFieldName);
    } 

    /**
     * Returns meta data for the requested field name.
     */
    @Override
    public BasicDCFieldMeta getFieldMeta(String pFieldName) {
        return UMUserExpiryNDC.localGetFieldMeta(pFieldName);
    } 

    /**
     * Provides an overview of all fields contained in this data carrier - including the inherited ones.
     */
    public static String[] localGetFieldList() {
        return FIELD_LIST;
    } 

  //--- Getter and setter for the normal data carrier field --------------------------------------------------

    // field associated with database column ExpiryDate

    /**
     * Returns the plain object value of the field ExpiryDate.
     *
     * @return Plain Date value
     */
    public Date getExpiryDate () {
        return cExpiryDate;    
    }

    /**
     * Sets the plain object value of the field ExpiryDate
     * in this data carrier. The field is marked as touched.
     * There is no automatic parsing done in this routine.
     *
     * @param pExpiryDate Date value
     */
    public void setExpiryDate (Date pExpiryDate) {
        cExpiryDate = pExpiryDate;
        // With new given value the former problem of the value is solved.
        forgetOriginalValue(FIELD_EXPIRYDATE);
        touchField(FIELD_EXPIRYDATE);
    }

    /**
     * Returns the formatted value of the field ExpiryDate.
     * If there is an indication for an invalid value in this
     * field then this stored invalid value string is returned instead.
     * The formatting of this field value is done with
     * getPool().formatDate
     *
     * @return Formatted Date value
     */
    public String getFormattedExpiryDate () {
        // While the field holds an invalid raw input, that string is shown as typed instead of a
        // formatted date.
        return hasInvalidValue(FIELD_EXPIRYDATE) 
            ? (getOriginalValue(FIELD_EXPIRYDATE)) 
            : (getPool().formatDate("TZDate", "T:TimeStampShort|Date|TimeStamp|TimeStampShort$|Date$|TimeStamp$", getExpiryDate()));
    }

    /**
     * Sets the given formatted value of the field ExpiryDate
     * in this data carrier. The parsing of this field value is done with
     * getPool().parseDate
     *
     * @param pExpiryDate Formatted Date value
     *
     * @throws ParseException if the value cannot be parsed according to requested format definition.
     */
    public void setFormattedExpiryDate (String pExpiryDate) throws ParseException {
        // With new given value the former problem of the value is solved.
        // This is now done in the setExpiryDate().
        setExpiryDate(null);
        // The order matters here. setExpiryDate(null) forgets any earlier raw string, and only
        // then is the new raw input stored. If parsing throws, the field stays null and the raw
        // input is kept for redisplay. If parsing succeeds, the setter forgets the raw input
        // again.
        memorizeOriginalValue(FIELD_EXPIRYDATE, pExpiryDate);
        // Parse errors propagate as ParseException, and the field is left null.
        setExpiryDate(getPool().parseDate("TZDate", "T:TimeStampShort|Date|TimeStamp|TimeStampShort$|Date$|TimeStamp$", pExpiryDate));
    }

    /**
     * Returns the formatted value of the field ExpiryDate.
     * If there is an indication for an invalid value in this field
     * then this stored invalid value string is returned instead.
     * The full escaped field value is returned. So special characters like "<" ">" or """
     * are escaped and can not be interpreted as HTML tags.
     * The special characters are escaped by the "escapeHTML" function of
     * the <code>StringTool</code>.
     *
     * @return Formatted and HTML escaped Date value
     */
    public String getFormattedHTMLExpiryDate () {
        // The raw invalid input is escaped as well, not only the formatted date.
        return StringTool.escapeHTML(getFormattedExpiryDate());
    }

    /**
     * Returns the DC field value converted to a String.
     * This method converts directly the object data of the field toString() method.
     * If and how this conversion can be used depends an the understanding of the
     * specific DC field classes.
     * Most likely it is returned by DC fields which carry their value as a string.
     *
     * @return String representation of the DC field value.
     */
    public String getExpiryDateToString () {
        // A null date gives an empty string, never null.
        return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getExpiryDate()));
    }

    /**
     * Set the DC field value from a String.
     * This method converts directly from the String to the DC field.
     * If and how this conversion can be used depends an the understanding of the
     * specific DC field classes.
     *
     * @param pExpiryDate Value to be set
     */
    public void setExpiryDateFromString (String pExpiryDate) {
        // Uses the SQL timestamp text form, not the pool's localized format, and records no
        // original value.
        setExpiryDate(DateTool.convertDate(DateTool.parseSQLTimestamp(pExpiryDate)));
    }

    /**
     * Returns the column meta data for the database column ExpiryDate.
     *
     * @return Column meta data for ExpiryDate
     */
    public BasicDCColumnMetaData getColumnMetaDataForExpiryDate() {
        return getBasicDCColumnMetaData(FIELD_EXPIRYDATE);
    }

    /**
     * Returns the plain object converted to the destination time zone
     * value of the field ExpiryDate. Calls the getExpiryDate()
     * and converts this value by a call of the DateTool.getTimeZoneOffsetForDateInMillis.
     *
     * @param pSrcTZ Id of the source time zone. Must not be null!
     * 
     *
     * @param pDestTZ Id of the destination time zone. Must not be null!
     * 
     *
     * @return Plain Date value in requested time zone
     *
     * @throws DateToolException General exception for all date conversion problems.
     */
    public Date getExpiryDate (String pSrcTZ, String pDestTZ) throws DateToolException {
        // The stored value is not changed; a new Date is returned.
        Date mRes = getExpiryDate();
        // A null value stays null, and no offset is computed. Otherwise the offset in milliseconds
        // is added. For example, an offset of one hour adds 3,600,000 ms to getTime().
        return (mRes == null) 
            ? (null)
            : (new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true)));
    }

    /**
     * Sets the plain object value converted to the default time zone
     * of the field ExpiryDate in this data carrier. Creates a Date corresponding to the source time zone.
     * The field is marked as touched. During the call of this function the plain value is converted to the default
     * data carriers time zone. And this converted result is than stored.
     *
     * @param pExpiryDate Date value
     *
     * @param pSrcTZ Id of the source time zone. Must not be null!
     * 
     *
     * @param pDestTZ  Id of the destination time zone. Must not be null!
     * 
     *
     * @throws DateToolException General exception for all date conversion problems.
     */
    public void setExpiryDate (Date pExpiryDate, String pSrcTZ, String pDestTZ) throws DateToolException {
        // The shift is applied before storing, so the carrier holds only the converted instant. A
        // null input stores null and still touches the field.
        setExpiryDate((pExpiryDate == null) 
            ? (null)
            : (new Date(pExpiryDate.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pExpiryDate, pSrcTZ, pDestTZ, true))));
    }

    /**
     * Returns the formatted converted value of the field ExpiryDate.
     * If there is an indication for an invalid value in this
     * field then this stored invalid value string is returned instead.
     * The formatting of this field value is done with
     * getPool().formatDate
     *
     * @param pSrcTZ Id of the source time zone. Must not be null!
     * 
     *
     * @param pDestTZ Id of the destination time zone. Must not be null!
     * 
     *
     * @return Formatted Date value in requested time zone
     *
     * @throws DateToolException General exception for all date conversion problems.
     */
    public String getFormattedExpiryDate (String pSrcTZ, String pDestTZ) throws DateToolException {
        // An invalid raw input is returned unconverted. Time zones apply only to a valid stored
        // date.
        return hasInvalidValue(FIELD_EXPIRYDATE) 
            ? (getOriginalValue(FIELD_EXPIRYDATE)) 
            : (getPool().formatDate("TZDate", "T:TimeStampShort|Date|TimeStamp|TimeStampShort$|Date$|TimeStamp$", getExpiryDate(pSrcTZ, pDestTZ)));
    }

    /**
     * Sets the given formatted date value converted to the default time zone
     * of the field ExpiryDate in this data carrier. Creates a Date corresponding to the source
     * time zone and this Date is formated with the default formatter of the TimeZone data carriers pool.
     * Make sure that the given pool is a valid pool, otherwise valid data is overwritten by garbage.
     * 
     * getPool().parseDate
     *
     * @param pExpiryDate Formatted Date value in source time zone
     *
     * @param pSrcTZ Id of the source time zone. Must not be null!
     * 
     *
     * @param pDestTZ Id of the destination time zone. Must not be null!
     * 
     *
     * @throws DateToolException General exception for all date conversion problems.
     *
     * @throws ParseException if the value cannot be parsed according to requested format definition.
     */
    public void setFormattedExpiryDate (String pExpiryDate, String pSrcTZ, String pDestTZ) throws DateToolException, ParseException {
        // With new given value the former problem of the value is solved.
        // This is now done in the setExpiryDate().
        setExpiryDate(null);
        // The raw input is stored before parsing and the time zone shift, so a parse or conversion
        // failure still leaves it for redisplay with a null value.
        memorizeOriginalValue(FIELD_EXPIRYDATE, pExpiryDate);
        setExpiryDate(getPool().parseDate("TZDate", "T:TimeStampShort|Date|TimeStamp|TimeStampShort$|Date$|TimeStamp$", pExpiryDate), pSrcTZ, pDestTZ);
    }

    /**
     * Returns the formatted converted value of the field ExpiryDate.
     * If there is an indication for an invalid value in this field
     * then this stored invalid value string is returned instead.
     * The full escaped field value is returned. So special characters like "<" ">" or """
     * are escaped and can not be interpreted as HTML tags.
     * This is useful if this value is used in the <code>value</code> attribute of a
     * HTML tag. The special characters are escaped by the "escapeHTML" function of
     * the <code>StringTool</code>.
     *
     * @param pSrcTZ Id of the source time zone. Must not be null!
     * 
     *
     * @param pDestTZ Id of the destination time zone. Must not be null!
     * 
     *
     * @return Formatted and HTML escaped Date value
     *
     * @throws DateToolException General exception for all date conversion problems.
     */
    public String getFormattedHTMLExpiryDate (String pSrcTZ, String pDestTZ) throws DateToolException {
        return StringTool.escapeHTML(getFormattedExpiryDate(pSrcTZ, pDestTZ));
    }

    /**
     * Returns the converted DC field value converted to a String.
     * This method converts directly the object data of the field toString() method.
     * If and how this conversion can be used depends an the understanding of the
     * specific DC field classes.
     * Most likely it is returned by DC fields which carry their value as a string.
     *
     * @param pSrcTZ Id of the source time zone. Must not be null!
     * 
     *
     * @param pDestTZ Id of the destination time zone. Must not be null!
     * 
     *
     * @return String representation of the DC field value.
     *
     * @throws DateToolException General exception for all date conversion problems.
     */
    public String getExpiryDateToString (String pSrcTZ, String pDestTZ) throws DateToolException {
        return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getExpiryDate(pSrcTZ, pDestTZ)));
    }

    /**
     * Set the converted DC field value from a String.
     * This method converts directly from the String to the DC field.
     * If and how this conversion can be used depends an the understanding of the
     * specific DC field classes.
     *
     * @param pExpiryDate Value to be set
     *
     * @param pSrcTZ Id of the source time zone. Must not be null!
     * 
     *
     * @param pDestTZ Id of the destination time zone. Must not be null!
     * 
     *
     * @throws DateToolException General exception for all date conversion problems.
     */
    public void setExpiryDateFromString (String pExpiryDate, String pSrcTZ, String pDestTZ) throws DateToolException {
        // The string is parsed in SQL timestamp form first, then shifted from the source to the
        // destination zone.
        setExpiryDate(DateTool.convertDate(DateTool.parseSQLTimestamp(pExpiryDate)), pSrcTZ, pDestTZ);
    }

    // field associated with database column ExpiryMailSent

    /**
     * Returns the plain object value of the field ExpiryMailSent.
     *
     * @return Plain Date value
     */
    public Date getExpiryMailSent () {
        return cExpiryMailSent;    
    }

    /**
     * Sets the plain object value of the field ExpiryMailSent
     * in this data carrier. The field is marked as touched.
     * There is no automatic parsing done in this routine.
     *
     * @param pExpiryMailSent Date value
     */
    public void setExpiryMailSent (Date pExpiryMailSent) {
        cExpiryMailSent = pExpiryMailSent;
        // With new given value the former problem of the value is solved.
        forgetOriginalValue(FIELD_EXPIRYMAILSENT);
        touchField(FIELD_EXPIRYMAILSENT);
    }

    /**
     * Returns the formatted value of the field ExpiryMailSent.
     * If there is an indication for an invalid value in this
     * field then this stored invalid value string is returned instead.
     * The formatting of this field value is done with
     * getPool().formatDate
     *
     * @return Formatted Date value
     */
    public String getFormattedExpiryMailSent () {
        return hasInvalidValue(FIELD_EXPIRYMAILSENT) 
            ? (getOriginalValue(FIELD_EXPIRYMAILSENT)) 
            : (getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getExpiryMailSent()));
    }

    /**
     * Sets the given formatted value of the field ExpiryMailSent
     * in this data carrier. The parsing of this field value is done with
     * getPool().parseDate
     *
     * @param pExpiryMailSent Formatted Date value
     *
     * @throws ParseException if the value cannot be parsed according to requested format definition.
     */
    public void setFormattedExpiryMailSent (String pExpiryMailSent) throws ParseException {
        // With new given value the former problem of the value is solved.
        // This is now done in the setExpiryMailSent().
        setExpiryMailSent(null);
        // Same order as for ExpiryDate: clear, store the raw input, then parse. A failed parse
        // leaves null plus the raw string.
        memorizeOriginalValue(FIELD_EXPIRYMAILSENT, pExpiryMailSent);
        setExpiryMailSent(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pExpiryMailSent));
    }

    /**
     * Returns the formatted value of the field ExpiryMailSent.
     * If there is an indication for an invalid value in this field
     * then this stored invalid value string is returned instead.
     * The full escaped field value is returned. So special characters like "<" ">" or """
     * are escaped and can not be interpreted as HTML tags.
     * The special characters are escaped by the "escapeHTML" function of
     * the <code>StringTool</code>.
     *
     * @return Formatted and HTML escaped Date value
     */
    public String getFormattedHTMLExpiryMailSent () {
        return StringTool.escapeHTML(getFormattedExpiryMailSent());
    }

    /**
     * Returns the DC field value converted to a String.
     * This method converts directly the object data of the field toString() method.
     * If and how this conversion can be used depends an the understanding of the
     * specific DC field classes.
     * Most likely it is returned by DC fields which carry their value as a string.
     *
     * @return String representation of the DC field value.
     */
    public String getExpiryMailSentToString () {
        return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getExpiryMailSent()));
    }

    /**
     * Set the DC field value from a String.
     * This method converts directly from the String to the DC field.
     * If and how this conversion can be used depends an the understanding of the
     * specific DC field classes.
     *
     * @param pExpiryMailSent Value to be set
     */
    public void setExpiryMailSentFromString (String pExpiryMailSent) {
        setExpiryMailSent(DateTool.convertDate(DateTool.parseSQLTimestamp(pExpiryMailSent)));
    }

    /**
     * Returns the column meta data for the database column ExpiryMailSent.
     *
     * @return Column meta data for ExpiryMailSent
     */
    public BasicDCColumnMetaData getColumnMetaDataForExpiryMailSent() {
        return getBasicDCColumnMetaData(FIELD_EXPIRYMAILSENT);
    }

    /**
     * Returns the plain object converted to the destination time zone
     * value of the field ExpiryMailSent. Calls the getExpiryMailSent()
     * and converts this value by a call of the DateTool.getTimeZoneOffsetForDateInMillis.
     *
     * @param pSrcTZ Id of the source time zone. Must not be null!
     * 
     *
     * @param pDestTZ Id of the destination time zone. Must not be null!
     * 
     *
     * @return Plain Date value in requested time zone
     *
     * @throws DateToolException General exception for all date conversion problems.
     */
    public Date getExpiryMailSent (String pSrcTZ, String pDestTZ) throws DateToolException {
        Date mRes = getExpiryMailSent();
        // A null value gives null; otherwise the zone offset in milliseconds is added to a new
        // Date.
        return (mRes == null) 
            ? (null)
            : (new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true)));
    }

    /**
     * Sets the plain object value converted to the default time zone
     * of the field ExpiryMailSent in this data carrier. Creates a Date corresponding to the source time zone.
     * The field is marked as touched. During the call of this function the plain value is converted to the default
     * data carriers time zone. And this converted result is than stored.
     *
     * @param pExpiryMailSent Date value
     *
     * @param pSrcTZ Id of the source time zone. Must not be null!
     * 
     *
     * @param pDestTZ  Id of the destination time zone. Must not be null!
     * 
     *
     * @throws DateToolException General exception for all date conversion problems.
     */
    public void setExpiryMailSent (Date pExpiryMailSent, String pSrcTZ, String pDestTZ) throws DateToolException {
        // The shifted instant is stored; null is stored as null.
        setExpiryMailSent((pExpiryMailSent == null) 
            ? (null)
            : (new Date(pExpiryMailSent.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pExpiryMailSent, pSrcTZ, pDestTZ, true))));
    }

    /**
     * Returns the formatted converted value of the field ExpiryMailSent.
     * If there is an indication for an invalid value in this
     * field then this stored invalid value string is returned instead.
     * The formatting of this field value is done with
     * getPool().formatDate
     * Indicates that a warning mail has been sent.
     *
     * @param pSrcTZ Id of the source time zone. Must not be null!
     * 
     *
     * @param pDestTZ Id of the destination time zone. Must not be null!
     * 
     *
     * @return Formatted Date value in requested time zone
     *
     * @throws DateToolException General exception for all date conversion problems.
     */
    public String getFormattedExpiryMailSent (String pSrcTZ, String pDestTZ) throws DateToolException {
        return hasInvalidValue(FIELD_EXPIRYMAILSENT) 
            ? (getOriginalValue(FIELD_EXPIRYMAILSENT)) 
            : (getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getExpiryMailSent(pSrcTZ, pDestTZ)));
    }

    /**
     * Sets the given formatted date value converted to the default time zone
     * of the field ExpiryMailSent in this data carrier. Creates a Date corresponding to the source
     * time zone and this Date is formated with the default formatter of the TimeZone data carriers pool.
     * Make sure that the given pool is a valid pool, otherwise valid data is overwritten by garbage.
     * 
     * getPool().parseDate
     * Indicates that a warning mail has been sent.
     *
     * @param pExpiryMailSent Formatted Date value in source time zone
     *
     * @param pSrcTZ Id of the source time zone. Must not be null!
     * 
     *
     * @param pDestTZ Id of the destination time zone. Must not be null!
     * 
     *
     * @throws DateToolException General exception for all date conversion problems.
     *
     * @throws ParseException if the value cannot be parsed according to requested format definition.
     */
    public void setFormattedExpiryMailSent (String pExpiryMailSent, String pSrcTZ, String pDestTZ) throws DateToolException, ParseException {
        // With new given value the former problem of the value is solved.
        // This is now done in the setExpiryMailSent().
        setExpiryMailSent(null);
        // The raw input is kept before parsing, so a failure still leaves it for redisplay.
        memorizeOriginalValue(FIELD_EXPIRYMAILSENT, pExpiryMailSent);
        setExpiryMailSent(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pExpiryMailSent), pSrcTZ, pDestTZ);
    }

    /**
     * Returns the formatted converted value of the field ExpiryMailSent.
     * If there is an indication for an invalid value in this field
     * then this stored invalid value string is returned instead.
     * The full escaped field value is returned. So special characters like "<" ">" or """
     * are escaped and can not be interpreted as HTML tags.
     * This is useful if this value is used in the <code>value</code> attribute of a
     * HTML tag. The special characters are escaped by the "escapeHTML" function of
     * the <code>StringTool</code>.
     * Indicates that a warning mail has been sent.
     *
     * @param pSrcTZ Id of the source time zone. Must not be null!
     * 
     *
     * @param pDestTZ Id of the destination time zone. Must not be null!
     * 
     *
     * @return Formatted and HTML escaped Date value
     *
     * @throws DateToolException General exception for all date conversion problems.
     */
    public String getFormattedHTMLExpiryMailSent (String pSrcTZ, String pDestTZ) throws DateToolException {
        return StringTool.escapeHTML(getFormattedExpiryMailSent(pSrcTZ, pDestTZ));
    }

    /**
     * Returns the converted DC field value converted to a String.
     * This method converts directly the object data of the field toString() method.
     * If and how this conversion can be used depends an the understanding of the
     * specific DC field classes.
     * Most likely it is returned by DC fields which carry their value as a string.
     * Indicates that a warning mail has been sent.
     *
     * @param pSrcTZ Id of the source time zone. Must not be null!
     * 
     *
     * @param pDestTZ Id of the destination time zone. Must not be null!
     * 
     *
     * @return String representation of the DC field value.
     *
     * @throws DateToolException General exception for all date conversion problems.
     */
    public String getExpiryMailSentToString (String pSrcTZ, String pDestTZ) throws DateToolException {
        return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getExpiryMailSent(pSrcTZ, pDestTZ)));
    }

    /**
     * Set the converted DC field value from a String.
     * This method converts directly from the String to the DC field.
     * If and how this conversion can be used depends an the understanding of the
     * specific DC field classes.
     * Indicates that a warning mail has been sent.
     *
     * @param pExpiryMailSent Value to be set
     *
     * @param pSrcTZ Id of the source time zone. Must not be null!
     * 
     *
     * @param pDestTZ Id of the destination time zone. Must not be null!
     * 
     *
     * @throws DateToolException General exception for all date conversion problems.
     */
    public void setExpiryMailSentFromString (String pExpiryMailSent, String pSrcTZ, String pDestTZ) throws DateToolException {
        setExpiryMailSent(DateTool.convertDate(DateTool.parseSQLTimestamp(pExpiryMailSent)), pSrcTZ, pDestTZ);
    }

    // field associated with database column ExpiryReminderSent

    /**
     * Returns the plain object value of the field ExpiryReminderSent.
     *
     * @return Plain Date value
     */
    public Date getExpiryReminderSent () {
        return cExpiryReminderSent;    
    }

    /**
     * Sets the plain object value of the field ExpiryReminderSent
     * in this data carrier. The field is marked as touched.
     * There is no automatic parsing done in this routine.
     *
     * @param pExpiryReminderSent Date value
     */
    public void setExpiryReminderSent (Date pExpiryReminderSent) {
        cExpiryReminderSent = pExpiryReminderSent;
        // With new given value the former problem of the value is solved.
        forgetOriginalValue(FIELD_EXPIRYREMINDERSENT);
        touchField(FIELD_EXPIRYREMINDERSENT);
    }

    /**
     * Returns the formatted value of the field ExpiryReminderSent.
     * If there is an indication for an invalid value in this
     * field then this stored invalid value string is returned instead.
     * The formatting of this field value is done with
     * getPool().formatDate
     *
     * @return Formatted Date value
     */
    public String getFormattedExpiryReminderSent () {
        return hasInvalidValue(FIELD_EXPIRYREMINDERSENT) 
            ? (getOriginalValue(FIELD_EXPIRYREMINDERSENT)) 
            : (getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getExpiryReminderSent()));
    }

    /**
     * Sets the given formatted value of the field ExpiryReminderSent
     * in this data carrier. The parsing of this field value is done with
     * getPool().parseDate
     *
     * @param pExpiryReminderSent Formatted Date value
     *
     * @throws ParseException if the value cannot be parsed according to requested format definition.
     */
    public void setFormattedExpiryReminderSent (String pExpiryReminderSent) throws ParseException {
        // With new given value the former problem of the value is solved.
        // This is now done in the setExpiryReminderSent().
        setExpiryReminderSent(null);
        // Clear, store the raw input, then parse, as for the other date fields.
        memorizeOriginalValue(FIELD_EXPIRYREMINDERSENT, pExpiryReminderSent);
        setExpiryReminderSent(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pExpiryReminderSent));
    }

    /**
     * Returns the formatted value of the field ExpiryReminderSent.
     * If there is an indication for an invalid value in this field
     * then this stored invalid value string is returned instead.
     * The full escaped field value is returned. So special characters like "<" ">" or """
     * are escaped and can not be interpreted as HTML tags.
     * The special characters are escaped by the "escapeHTML" function of
     * the <code>StringTool</code>.
     *
     * @return Formatted and HTML escaped Date value
     */
    public String getFormattedHTMLExpiryReminderSent () {
        return StringTool.escapeHTML(getFormattedExpiryReminderSent());
    }

    /**
     * Returns the DC field value converted to a String.
     * This method converts directly the object data of the field toString() method.
     * If and how this conversion can be used depends an the understanding of the
     * specific DC field classes.
     * Most likely it is returned by DC fields which carry their value as a string.
     *
     * @return String representation of the DC field value.
     */
    public String getExpiryReminderSentToString () {
        return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getExpiryReminderSent()));
    }

    /**
     * Set the DC field value from a String.
     * This method converts directly from the String to the DC field.
     * If and how this conversion can be used depends an the understanding of the
     * specific DC field classes.
     *
     * @param pExpiryReminderSent Value to be set
     */
    public void setExpiryReminderSentFromString (String pExpiryReminderSent) {
        setExpiryReminderSent(DateTool.convertDate(DateTool.parseSQLTimestamp(pExpiryReminderSent)));
    }

    /**
     * Returns the column meta data for the database column ExpiryReminderSent.
     *
     * @return Column meta data for ExpiryReminderSent
     */
    public BasicDCColumnMetaData getColumnMetaDataForExpiryReminderSent() {
        return getBasicDCColumnMetaData(FIELD_EXPIRYREMINDERSENT);
    }

    /**
     * Returns the plain object converted to the destination time zone
     * value of the field ExpiryReminderSent. Calls the getExpiryReminderSent()
     * and converts this value by a call of the DateTool.getTimeZoneOffsetForDateInMillis.
     *
     * @param pSrcTZ Id of the source time zone. Must not be null!
     * 
     *
     * @param pDestTZ Id of the destination time zone. Must not be null!
     * 
     *
     * @return Plain Date value in requested time zone
     *
     * @throws DateToolException General exception for all date conversion problems.
     */
    public Date getExpiryReminderSent (String pSrcTZ, String pDestTZ) throws DateToolException {
        Date mRes = getExpiryReminderSent();
        // A null value gives null; otherwise the zone offset is added to a new Date.
        return (mRes == null) 
            ? (null)
            : (new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true)));
    }

    /**
     * Sets the plain object value converted to the default time zone
     * of the field ExpiryReminderSent in this data carrier. Creates a Date corresponding to the source time zone.
     * The field is marked as touched. During the call of this function the plain value is converted to the default
     * data carriers time zone. And this converted result is than stored.
     *
     * @param pExpiryReminderSent Date value
     *
     * @param pSrcTZ Id of the source time zone. Must not be null!
     * 
     *
     * @param pDestTZ  Id of the destination time zone. Must not be null!
     * 
     *
     * @throws DateToolException General exception for all date conversion problems.
     */
    public void setExpiryReminderSent (Date pExpiryReminderSent, String pSrcTZ, String pDestTZ) throws DateToolException {
        // The shifted instant is stored; null is stored as null.
        setExpiryReminderSent((pExpiryReminderSent == null) 
            ? (null)
            : (new Date(pExpiryReminderSent.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pExpiryReminderSent, pSrcTZ, pDestTZ, true))));
    }

    /**
     * Returns the formatted converted value of the field ExpiryReminderSent.
     * If there is an indication for an invalid value in this
     * field then this stored invalid value string is returned instead.
     * The formatting of this field value is done with
     * getPool().formatDate
     *
     * @param pSrcTZ Id of the source time zone. Must not be null!
     * 
     *
     * @param pDestTZ Id of the destination time zone. Must not be null!
     * 
     *
     * @return Formatted Date value in requested time zone
     *
     * @throws DateToolException General exception for all date conversion problems.
     */
    public String getFormattedExpiryReminderSent (String pSrcTZ, String pDestTZ) throws DateToolException {
        return hasInvalidValue(FIELD_EXPIRYREMINDERSENT) 
            ? (getOriginalValue(FIELD_EXPIRYREMINDERSENT)) 
            : (getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getExpiryReminderSent(pSrcTZ, pDestTZ)));
    }

    /**
     * Sets the given formatted date value converted to the default time zone
     * of the field ExpiryReminderSent in this data carrier. Creates a Date corresponding to the source
     * time zone and this Date is formated with the default formatter of the TimeZone data carriers pool.
     * Make sure that the given pool is a valid pool, otherwise valid data is overwritten by garbage.
     * 
     * getPool().parseDate
     *
     * @param pExpiryReminderSent Formatted Date value in source time zone
     *
     * @param pSrcTZ Id of the source time zone. Must not be null!
     * 
     *
     * @param pDestTZ Id of the destination time zone. Must not be null!
     * 
     *
     * @throws DateToolException General exception for all date conversion problems.
     *
     * @throws ParseException if the value cannot be parsed according to requested format definition.
     */
    public void setFormattedExpiryReminderSent (String pExpiryReminderSent, String pSrcTZ, String pDestTZ) throws DateToolException, ParseException {
        // With new given value the former problem of the value is solved.
        // This is now done in the setExpiryReminderSent().
        setExpiryReminderSent(null);
        // The raw input is kept before parsing and conversion, so it survives a failure.
        memorizeOriginalValue(FIELD_EXPIRYREMINDERSENT, pExpiryReminderSent);
        setExpiryReminderSent(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pExpiryReminderSent), pSrcTZ, pDestTZ);
    }

    /**
     * Returns the formatted converted value of the field ExpiryReminderSent.
     * If there is an indication for an invalid value in this field
     * then this stored invalid value string is returned instead.
     * The full escaped field value is returned. So special characters like "<" ">" or """
     * are escaped and can not be interpreted as HTML tags.
     * This is useful if this value is used in the <code>value</code> attribute of a
     * HTML tag. The special characters are escaped by the "escapeHTML" function of
     * the <code>StringTool</code>.
     *
     * @param pSrcTZ Id of the source time zone. Must not be null!
     * 
     *
     * @param pDestTZ Id of the destination time zone. Must not be null!
     * 
     *
     * @return Formatted and HTML escaped Date value
     *
     * @throws DateToolException General exception for all date conversion problems.
     */
    public String getFormattedHTMLExpiryReminderSent (String pSrcTZ, String pDestTZ) throws DateToolException {
        return StringTool.escapeHTML(getFormattedExpiryReminderSent(pSrcTZ, pDestTZ));
    }

    /**
     * Returns the converted DC field value converted to a String.
     * This method converts directly the object data of the field toString() method.
     * If and how this conversion can be used depends an the understanding of the
     * specific DC field classes.
     * Most likely it is returned by DC fields which carry their value as a string.
     *
     * @param pSrcTZ Id of the source time zone. Must not be null!
     * 
     *
     * @param pDestTZ Id of the destination time zone. Must not be null!
     * 
     *
     * @return String representation of the DC field value.
     *
     * @throws DateToolException General exception for all date conversion problems.
     */
    public String getExpiryReminderSentToString (String pSrcTZ, String pDestTZ) throws DateToolException {
        return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getExpiryReminderSent(pSrcTZ, pDestTZ)));
    }

    /**
     * Set the converted DC field value from a String.
     * This method converts directly from the String to the DC field.
     * If and how this conversion can be used depends an the understanding of the
     * specific DC field classes.
     *
     * @param pExpiryReminderSent Value to be set
     *
     * @param pSrcTZ Id of the source time zone. Must not be null!
     * 
     *
     * @param pDestTZ Id of the destination time zone. Must not be null!
     * 
     *
     * @throws DateToolException General exception for all date conversion problems.
     */
    public void setExpiryReminderSentFromString (String pExpiryReminderSent, String pSrcTZ, String pDestTZ) throws DateToolException {
        setExpiryReminderSent(DateTool.convertDate(DateTool.parseSQLTimestamp(pExpiryReminderSent)), pSrcTZ, pDestTZ);
    }

    // field associated with database column WasLockedInactiveDate

    /**
     * Returns the plain object value of the field WasLockedInactiveDate.
     *
     * @return Plain Date value
     */
    public Date getWasLockedInactiveDate () {
        return cWasLockedInactiveDate;    
    }

    /**
     * Sets the plain object value of the field WasLockedInactiveDate
     * in this data carrier. The field is marked as touched.
     * There is no automatic parsing done in this routine.
     *
     * @param pWasLockedInactiveDate Date value
     */
    public void setWasLockedInactiveDate (Date pWasLockedInactiveDate) {
        cWasLockedInactiveDate = pWasLockedInactiveDate;
        // With new given value the former problem of the value is solved.
        forgetOriginalValue(FIELD_WASLOCKEDINACTIVEDATE);
        touchField(FIELD_WASLOCKEDINACTIVEDATE);
    }

    /**
     * Returns the formatted value of the field WasLockedInactiveDate.
     * If there is an indication for an invalid value in this
     * field then this stored invalid value string is returned instead.
     * The formatting of this field value is done with
     * getPool().formatDate
     *
     * @return Formatted Date value
     */
    public String getFormattedWasLockedInactiveDate () {
        return hasInvalidValue(FIELD_WASLOCKEDINACTIVEDATE) 
            ? (getOriginalValue(FIELD_WASLOCKEDINACTIVEDATE)) 
            : (getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getWasLockedInactiveDate()));
    }

    /**
     * Sets the given formatted value of the field WasLockedInactiveDate
     * in this data carrier. The parsing of this field value is done with
     * getPool().parseDate
     *
     * @param pWasLockedInactiveDate Formatted Date value
     *
     * @throws ParseException if the value cannot be parsed according to requested format definition.
     */
    public void setFormattedWasLockedInactiveDate (String pWasLockedInactiveDate) throws ParseException {
        // With new given value the former problem of the value is solved.
        // This is now done in the setWasLockedInactiveDate().
        setWasLockedInactiveDate(null);
        // Clear, store the raw input, then parse, as for the other date fields.
        memorizeOriginalValue(FIELD_WASLOCKEDINACTIVEDATE, pWasLockedInactiveDate);
        setWasLockedInactiveDate(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pWasLockedInactiveDate));
    }

    /**
     * Returns the formatted value of the field WasLockedInactiveDate.
     * If there is an indication for an invalid value in this field
     * then this stored invalid value string is returned instead.
     * The full escaped field value is returned. So special characters like "<" ">" or """
     * are escaped and can not be interpreted as HTML tags.
     * The special characters are escaped by the "escapeHTML" function of
     * the <code>StringTool</code>.
     *
     * @return Formatted and HTML escaped Date value
     */
    public String getFormattedHTMLWasLockedInactiveDate () {
        return StringTool.escapeHTML(getFormattedWasLockedInactiveDate());
    }

    /**
     * Returns the DC field value converted to a String.
     * This method converts directly the object data of the field toString() method.
     * If and how this conversion can be used depends an the understanding of the
     * specific DC field classes.
     * Most likely it is returned by DC fields which carry their value as a string.
     *
     * @return String representation of the DC field value.
     */
    public String getWasLockedInactiveDateToString () {
        return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getWasLockedInactiveDate()));
    }

    /**
     * Set the DC field value from a String.
     * This method converts directly from the String to the DC field.
     * If and how this conversion can be used depends an the understanding of the
     * specific DC field classes.
     *
     * @param pWasLockedInactiveDate Value to be set
     */
    public void setWasLockedInactiveDateFromString (String pWasLockedInactiveDate) {
        setWasLockedInactiveDate(DateTool.convertDate(DateTool.parseSQLTimestamp(pWasLockedInactiveDate)));
    }

    /**
     * Returns the column meta data for the database column WasLockedInactiveDate.
     *
     * @return Column meta data for WasLockedInactiveDate
     */
    public BasicDCColumnMetaData getColumnMetaDataForWasLockedInactiveDate() {
        return getBasicDCColumnMetaData(FIELD_WASLOCKEDINACTIVEDATE);
    }

    /**
     * Returns the plain object converted to the destination time zone
     * value of the field WasLockedInactiveDate. Calls the getWasLockedInactiveDate()
     * and converts this value by a call of the DateTool.getTimeZoneOffsetForDateInMillis.
     *
     * @param pSrcTZ Id of the source time zone. Must not be null!
     * 
     *
     * @param pDestTZ Id of the destination time zone. Must not be null!
     * 
     *
     * @return Plain Date value in requested time zone
     *
     * @throws DateToolException General exception for all date conversion problems.
     */
    public Date getWasLockedInactiveDate (String pSrcTZ, String pDestTZ) throws DateToolException {
        Date mRes = getWasLockedInactiveDate();
        // A null value gives null; otherwise the zone offset is added to a new Date.
        return (mRes == null) 
            ? (null)
            : (new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true)));
    }

    /**
     * Sets the plain object value converted to the default time zone
     * of the field WasLockedInactiveDate in this data carrier. Creates a Date corresponding to the source time zone.
     * The field is marked as touched. During the call of this function the plain value is converted to the default
     * data carriers time zone. And this converted result is than stored.
     *
     * @param pWasLockedInactiveDate Date value
     *
     * @param pSrcTZ Id of the source time zone. Must not be null!
     * 
     *
     * @param pDestTZ  Id of the destination time zone. Must not be null!
     * 
     *
     * @throws DateToolException General exception for all date conversion problems.
     */
    public void setWasLockedInactiveDate (Date pWasLockedInactiveDate, String pSrcTZ, String pDestTZ) throws DateToolException {
        // The shifted instant is stored; null is stored as null.
        setWasLockedInactiveDate((pWasLockedInactiveDate == null) 
            ? (null)
            : (new Date(pWasLockedInactiveDate.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pWasLockedInactiveDate, pSrcTZ, pDestTZ, true))));
    }

    /**
     * Returns the formatted converted value of the field WasLockedInactiveDate.
     * If there is an indication for an invalid value in this
     * field then this stored invalid value string is returned instead.
     * The formatting of this field value is done with
     * getPool().formatDate
     *
     * @param pSrcTZ Id of the source time zone. Must not be null!
     * 
     *
     * @param pDestTZ Id of the destination time zone. Must not be null!
     * 
     *
     * @return Formatted Date value in requested time zone
     *
     * @throws DateToolException General exception for all date conversion problems.
     */
    public String getFormattedWasLockedInactiveDate (String pSrcTZ, String pDestTZ) throws DateToolException {
        return hasInvalidValue(FIELD_WASLOCKEDINACTIVEDATE) 
            ? (getOriginalValue(FIELD_WASLOCKEDINACTIVEDATE)) 
            : (getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getWasLockedInactiveDate(pSrcTZ, pDestTZ)));
    }

    /**
     * Sets the given formatted date value converted to the default time zone
     * of the field WasLockedInactiveDate in this data carrier. Creates a Date corresponding to the source
     * time zone and this Date is formated with the default formatter of the TimeZone data carriers pool.
     * Make sure that the given pool is a valid pool, otherwise valid data is overwritten by garbage.
     * 
     * getPool().parseDate
     *
     * @param pWasLockedInactiveDate Formatted Date value in source time zone
     *
     * @param pSrcTZ Id of the source time zone. Must not be null!
     * 
     *
     * @param pDestTZ Id of the destination time zone. Must not be null!
     * 
     *
     * @throws DateToolException General exception for all date conversion problems.
     *
     * @throws ParseException if the value cannot be parsed according to requested format definition.
     */
    public void setFormattedWasLockedInactiveDate (String pWasLockedInactiveDate, String pSrcTZ, String pDestTZ) throws DateToolException, ParseException {
        // With new given value the former problem of the value is solved.
        // This is now done in the setWasLockedInactiveDate().
        setWasLockedInactiveDate(null);
        // The raw input is kept before parsing and conversion, so it survives a failure.
        memorizeOriginalValue(FIELD_WASLOCKEDINACTIVEDATE, pWasLockedInactiveDate);
        setWasLockedInactiveDate(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pWasLockedInactiveDate), pSrcTZ, pDestTZ);
    }

    /**
     * Returns the formatted converted value of the field WasLockedInactiveDate.
     * If there is an indication for an invalid value in this field
     * then this stored invalid value string is returned instead.
     * The full escaped field value is returned. So special characters like "<" ">" or """
     * are escaped and can not be interpreted as HTML tags.
     * This is useful if this value is used in the <code>value</code> attribute of a
     * HTML tag. The special characters are escaped by the "escapeHTML" function of
     * the <code>StringTool</code>.
     *
     * @param pSrcTZ Id of the source time zone. Must not be null!
     * 
     *
     * @param pDestTZ Id of the destination time zone. Must not be null!
     * 
     *
     * @return Formatted and HTML escaped Date value
     *
     * @throws DateToolException General exception for all date conversion problems.
     */
    public String getFormattedHTMLWasLockedInactiveDate (String pSrcTZ, String pDestTZ) throws DateToolException {
        return StringTool.escapeHTML(getFormattedWasLockedInactiveDate(pSrcTZ, pDestTZ));
    }

    /**
     * Returns the converted DC field value converted to a String.
     * This method converts directly the object data of the field toString() method.
     * If and how this conversion can be used depends an the understanding of the
     * specific DC field classes.
     * Most likely it is returned by DC fields which carry their value as a string.
     *
     * @param pSrcTZ Id of the source time zone. Must not be null!
     * 
     *
     * @param pDestTZ Id of the destination time zone. Must not be null!
     * 
     *
     * @return String representation of the DC field value.
     *
     * @throws DateToolException General exception for all date conversion problems.
     */
    public String getWasLockedInactiveDateToString (String pSrcTZ, String pDestTZ) throws DateToolException {
        return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getWasLockedInactiveDate(pSrcTZ, pDestTZ)));
    }

    /**
     * Set the converted DC field value from a String.
     * This method converts directly from the String to the DC field.
     * If and how this conversion can be used depends an the understanding of the
     * specific DC field classes.
     *
     * @param pWasLockedInactiveDate Value to be set
     *
     * @param pSrcTZ Id of the source time zone. Must not be null!
     * 
     *
     * @param pDestTZ Id of the destination time zone. Must not be null!
     * 
     *
     * @throws DateToolException General exception for all date conversion problems.
     */
    public void setWasLockedInactiveDateFromString (String pWasLockedInactiveDate, String pSrcTZ, String pDestTZ) throws DateToolException {
        setWasLockedInactiveDate(DateTool.convertDate(DateTool.parseSQLTimestamp(pWasLockedInactiveDate)), pSrcTZ, pDestTZ);
    }

    // field associated with database column WasLockedReason

    /**
     * Returns the plain object value of the field WasLockedReason.
     *
     * @return Plain String value
     */
    public String getWasLockedReason () {
        return cWasLockedReason;    
    }

    /**
     * Sets the plain object value of the field WasLockedReason
     * in this data carrier. The field is marked as touched.
     * Blank values are stored as null.
     *
     * @param pWasLockedReason String value
     */
    public void setWasLockedReason (String pWasLockedReason) {
        // Blank input is stored as null, so null and whitespace-only reasons cannot be told apart
        // afterwards.
        cWasLockedReason = StringTool.trimmedEmptyToNull(pWasLockedReason);
        // With new given value the former problem of the value is solved.
        forgetOriginalValue(FIELD_WASLOCKEDREASON);
        touchField(FIELD_WASLOCKEDREASON);
    }

    /**
     * Returns the formatted value of the field WasLockedReason.
     * If there is an indication for an invalid value in this
     * field then this stored invalid value string is returned instead.
     * The formatting of this field value is done with
     * getPool().formatString
     *
     * @return Formatted String value
     */
    public String getFormattedWasLockedReason () {
        return hasInvalidValue(FIELD_WASLOCKEDREASON) 
            ? (getOriginalValue(FIELD_WASLOCKEDREASON)) 
            : (getPool().formatString(cWasLockedReason));
    }

    /**
     * Sets the given formatted value of the field WasLockedReason
     * in this data carrier. The parsing of this field value is done with
     * getPool().parseString
     *
     * @param pWasLockedReason Formatted String value
     *
     * @throws ParseException if the value cannot be parsed according to requested format definition.
     */
    public void setFormattedWasLockedReason (String pWasLockedReason) throws ParseException {
        // With new given value the former problem of the value is solved.
        // This is now done in the setWasLockedReason().
        setWasLockedReason(null);
        // setWasLockedReason(null) has just forgotten any earlier raw input, so this stores only
        // the current one.
        memorizeOriginalValue(FIELD_WASLOCKEDREASON, pWasLockedReason);
        setWasLockedReason(getPool().parseString(pWasLockedReason));
    }

    /**
     * Returns the formatted value of the field WasLockedReason.
     * If there is an indication for an invalid value in this field
     * then this stored invalid value string is returned instead.
     * The full escaped field value is returned. So special characters like "<" ">" or """
     * are escaped and can not be interpreted as HTML tags.
     * The special characters are escaped by the "escapeHTML" function of
     * the <code>StringTool</code>.
     *
     * @return Formatted and HTML escaped String value
     */
    public String getFormattedHTMLWasLockedReason () {
        return StringTool.escapeHTML(getFormattedWasLockedReason());
    }

    /**
     * Returns the DC field value converted to a String.
     * This method converts directly the object data of the field toString() method.
     * If and how this conversion can be used depends an the understanding of the
     * specific DC field classes.
     * Most likely it is returned by DC fields which carry their value as a string.
     *
     * @return String representation of the DC field value.
     */
    public String getWasLockedReasonToString () {
        return StringTool.nullToEmpty(getWasLockedReason());
    }

    /**
     * Set the DC field value from a String.
     * This method converts directly from the String to the DC field.
     * If and how this conversion can be used depends an the understanding of the
     * specific DC field classes.
     *
     * @param pWasLockedReason Value to be set
     */
    public void setWasLockedReasonFromString (String pWasLockedReason) {
        // Empty strings become null here, and the setter then also turns whitespace-only input
        // into null.
        setWasLockedReason(StringTool.emptyToNull(pWasLockedReason));
    }

    /**
     * Returns the column meta data for the database column WasLockedReason.
     *
     * @return Column meta data for WasLockedReason
     */
    public BasicDCColumnMetaData getColumnMetaDataForWasLockedReason() {
        return getBasicDCColumnMetaData(FIELD_WASLOCKEDREASON);
    }

    // field associated with database column ObjectstateId

    /**
     * Returns the plain object value of the field ObjectstateId.
     *
     * @return Plain Long value
     */
    public Long getObjectstateId () {
        return cObjectstateId;    
    }

    /**
     * Sets the plain object value of the field ObjectstateId
     * in this data carrier. The field is marked as touched.
     * There is no automatic parsing done in this routine.
     *
     * @param pObjectstateId Long value
     */
    public void setObjectstateId (Long pObjectstateId) {
        // No trimming or defaulting is done, so null may be stored and overrides the default of 1.
        cObjectstateId = pObjectstateId;
        // With new given value the former problem of the value is solved.
        forgetOriginalValue(FIELD_OBJECTSTATEID);
        touchField(FIELD_OBJECTSTATEID);
    }

    /**
     * Returns the formatted value of the field ObjectstateId.
     * If there is an indication for an invalid value in this
     * field then this stored invalid value string is returned instead.
     * The formatting of this field value is done with
     * getPool().formatId
     *
     * @return Formatted Long value
     */
    public String getFormattedObjectstateId () {
        return hasInvalidValue(FIELD_OBJECTSTATEID) 
            ? (getOriginalValue(FIELD_OBJECTSTATEID)) 
            : (getPool().formatId("Id", "#", getObjectstateId()));
    }

    /**
     * Sets the given formatted value of the field ObjectstateId
     * in this data carrier. The parsing of this field value is done with
     * getPool().parseId
     *
     * @param pObjectstateId Formatted Long value
     *
     * @throws ParseException if the value cannot be parsed according to requested format definition.
     */
    public void setFormattedObjectstateId (String pObjectstateId) throws ParseException {
        // With new given value the former problem of the value is solved.
        // This is now done in the setObjectstateId().
        setObjectstateId(null);
        memorizeOriginalValue(FIELD_OBJECTSTATEID, pObjectstateId);
        // Parsed with the "Id" key and "#" pattern. A failure leaves null with the raw input kept.
        setObjectstateId(getPool().parseId("Id", "#", pObjectstateId));
    }

    /**
     * Returns the formatted value of the field ObjectstateId.
     * If there is an indication for an invalid value in this field
     * then this stored invalid value string is returned instead.
     * The full escaped field value is returned. So special characters like "<" ">" or """
     * are escaped and can not be interpreted as HTML tags.
     * The special characters are escaped by the "escapeHTML" function of
     * the <code>StringTool</code>.
     *
     * @return Formatted and HTML escaped Long value
     */
    public String getFormattedHTMLObjectstateId () {
        return StringTool.escapeHTML(getFormattedObjectstateId());
    }

    /**
     * Returns the DC field value converted to a String.
     * This method converts directly the object data of the field toString() method.
     * If and how this conversion can be used depends an the understanding of the
     * specific DC field classes.
     * Most likely it is returned by DC fields which carry their value as a string.
     *
     * @return String representation of the DC field value.
     */
    public String getObjectstateIdToString () {
        // A null id gives an empty string.
        return StringTool.nullToEmpty(getObjectstateId());
    }

    /**
     * Set the DC field value from a String.
     * This method converts directly from the String to the DC field.
     * If and how this conversion can be used depends an the understanding of the
     * specific DC field classes.
     *
     * @param pObjectstateId Value to be set
     */
    public void setObjectstateIdFromString (String pObjectstateId) {
        // The null argument is the fallback value passed to the number parser.
        setObjectstateId(NumberTool.parseLong(pObjectstateId, null));
    }

    /**
     * Returns the column meta data for the database column ObjectstateId.
     *
     * @return Column meta data for ObjectstateId
     */
    public BasicDCColumnMetaData getColumnMetaDataForObjectstateId() {
        return getBasicDCColumnMetaData(FIELD_OBJECTSTATEID);
    }

    // field associated with database column Cwid

    /**
     * Returns the plain object value of the field Cwid.
     *
     * @return Plain String value
     */
    public String getCwid () {
        return cCwid;    
    }

    /**
     * Sets the plain object value of the field Cwid
     * in this data carrier. The field is marked as touched.
     * Blank values are stored as null.
     *
     * @param pCwid String value
     */
    public void setCwid (String pCwid) {
        // Blank input is stored as null. Since Cwid is the secondary key, blank and null keys are
        // treated the same.
        cCwid = StringTool.trimmedEmptyToNull(pCwid);
        // With new given value the former problem of the value is solved.
        forgetOriginalValue(FIELD_CWID);
        touchField(FIELD_CWID);
    }

    /**
     * Returns the formatted value of the field Cwid.
     * If there is an indication for an invalid value in this
     * field then this stored invalid value string is returned instead.
     * The formatting of this field value is done with
     * getPool().formatString
     *
     * @return Formatted String value
     */
    public String getFormattedCwid () {
        return hasInvalidValue(FIELD_CWID) 
            ? (getOriginalValue(FIELD_CWID)) 
            : (getPool().formatString(cCwid));
    }

    /**
     * Sets the given formatted value of the field Cwid
     * in this data carrier. The parsing of this field value is done with
     * getPool().parseString
     *
     * @param pCwid Formatted String value
     *
     * @throws ParseException if the value cannot be parsed according to requested format definition.
     */
    public void setFormattedCwid (String pCwid) throws ParseException {
        // With new given value the former problem of the value is solved.
        // This is now done in the setCwid().
        setCwid(null);
        // The raw input is stored after the clearing call, which would otherwise forget it.
        memorizeOriginalValue(FIELD_CWID, pCwid);
        setCwid(getPool().parseString(pCwid));
    }

    /**
     * Returns the formatted value of the field Cwid.
     * If there is an indication for an invalid value in this field
     * then this stored invalid value string is returned instead.
     * The full escaped field value is returned. So special characters like "<" ">" or """
     * are escaped and can not be interpreted as HTML tags.
     * The special characters are escaped by the "escapeHTML" function of
     * the <code>StringTool</code>.
     *
     * @return Formatted and HTML escaped String value
     */
    public String getFormattedHTMLCwid () {
        return StringTool.escapeHTML(getFormattedCwid());
    }

    /**
     * Returns the DC field value converted to a String.
     * This method converts directly the object data of the field toString() method.
     * If and how this conversion can be used depends an the understanding of the
     * specific DC field classes.
     * Most likely it is returned by DC fields which carry their value as a string.
     *
     * @return String representation of the DC field value.
     */
    public String getCwidToString () {
        return StringTool.nullToEmpty(getCwid());
    }

    /**
     * Set the DC field value from a String.
     * This method converts directly from the String to the DC field.
     * If and how this conversion can be used depends an the understanding of the
     * specific DC field classes.
     *
     * @param pCwid Value to be set
     */
    public void setCwidFromString (String pCwid) {
        setCwid(StringTool.emptyToNull(pCwid));
    }

    /**
     * Returns the column meta data for the database column Cwid.
     *
     * @return Column meta data for Cwid
     */
    public BasicDCColumnMetaData getColumnMetaDataForCwid() {
        return getBasicDCColumnMetaData(FIELD_CWID);
    }

    // field associated with database column DoExtRevalidate

    /**
     * Returns the plain object value of the field DoExtRevalidate.
     *
     * @return Plain Boolean value
     */
    public Boolean getDoExtRevalidate () {
        return cDoExtRevalidate;    
    }

    /**
     * Sets the plain object value of the field DoExtRevalidate
     * in this data carrier. The field is marked as touched.
     * There is no automatic parsing done in this routine.
     *
     * @param pDoExtRevalidate Boolean value
     */
    public void setDoExtRevalidate (Boolean pDoExtRevalidate) {
        // Null may be stored, which overrides the FALSE default.
        cDoExtRevalidate = pDoExtRevalidate;
        // With new given value the former problem of the value is solved.
        forgetOriginalValue(FIELD_DOEXTREVALIDATE);
        touchField(FIELD_DOEXTREVALIDATE);
    }

    /**
     * Returns the formatted value of the field DoExtRevalidate.
     * If there is an indication for an invalid value in this
     * field then this stored invalid value string is returned instead.
     * The formatting of this field value is done with
     * getPool().formatBoolean
     *
     * @return Formatted Boolean value
     */
    public String getFormattedDoExtRevalidate () {
        return hasInvalidValue(FIELD_DOEXTREVALIDATE) 
            ? (getOriginalValue(FIELD_DOEXTREVALIDATE)) 
            : (getPool().formatBoolean(cDoExtRevalidate));
    }

    /**
     * Sets the given formatted value of the field DoExtRevalidate
     * in this data carrier. The parsing of this field value is done with
     * getPool().parseBoolean
     *
     * @param pDoExtRevalidate Formatted Boolean value
     *
     * @throws ParseException if the value cannot be parsed according to requested format definition.
     */
    public void setFormattedDoExtRevalidate (String pDoExtRevalidate) throws ParseException {
        // With new given value the former problem of the value is solved.
        // This is now done in the setDoExtRevalidate().
        setDoExtRevalidate(null);
        memorizeOriginalValue(FIELD_DOEXTREVALIDATE, pDoExtRevalidate);
        // A failed parse leaves null with the raw input kept.
        setDoExtRevalidate(getPool().parseBoolean(pDoExtRevalidate));
    }

    /**
     * Returns the formatted value of the field DoExtRevalidate.
     * If there is an indication for an invalid value in this field
     * then this stored invalid value string is returned instead.
     * The full escaped field value is returned. So special characters like "<" ">" or """
     * are escaped and can not be interpreted as HTML tags.
     * The special characters are escaped by the "escapeHTML" function of
     * the <code>StringTool</code>.
     *
     * @return Formatted and HTML escaped Boolean value
     */
    public String getFormattedHTMLDoExtRevalidate () {
        return StringTool.escapeHTML(getFormattedDoExtRevalidate());
    }

    /**
     * Returns the DC field value converted to a String.
     * This method converts directly the object data of the field toString() method.
     * If and how this conversion can be used depends an the understanding of the
     * specific DC field classes.
     * Most likely it is returned by DC fields which carry their value as a string.
     *
     * @return String representation of the DC field value.
     */
    public String getDoExtRevalidateToString () {
        return StringTool.nullToEmpty(getDoExtRevalidate());
    }

    /**
     * Set the DC field value from a String.
     * This method converts directly from the String to the DC field.
     * If and how this conversion can be used depends an the understanding of the
     * specific DC field classes.
     *
     * @param pDoExtRevalidate Value to be set
     */
    public void setDoExtRevalidateFromString (String pDoExtRevalidate) {
        // The null argument is the fallback for input the boolean parser does not accept.
        setDoExtRevalidate(BooleanTool.parseBoolean(pDoExtRevalidate, null));
    }

    /**
     * Returns the column meta data for the database column DoExtRevalidate.
     *
     * @return Column meta data for DoExtRevalidate
     */
    public BasicDCColumnMetaData getColumnMetaDataForDoExtRevalidate() {
        return getBasicDCColumnMetaData(FIELD_DOEXTREVALIDATE);
    }

    /**
     * The custom special secondary index sets for this data carrier class.
     * Each one- or multi-element string array is a set of field names that 
     * identify a tuple in the last valid state more precisely than the primary
     * or the idcode.
     * 
     */
    @Override
    protected String[][] localGetSecondaryKeySets() {
        // Cwid alone forms the only secondary key set, so a row is identified by it besides the
        // primary key.
        return new String[][] { { FIELD_CWID } };
    } 


  //--- Support of BasicDCOnlySoftDeletableDataCarrier

    @Override
    public boolean isDeleted()
    {   
        // A row counts as deleted only when its state equals the deleted constant. Any other
        // state, including null, counts as not deleted.
        return UM_CONSTS_N.STATEINDELETED.equals(getObjectstateId());
    }
    
    /**
     * Soft delete only changes ObjectstateId; no row is removed.
     */
    @Override
    public void setDeleted(boolean pDeleted)
    {   
        // Undeleting always sets the active state, whatever state the row had before it was
        // deleted. The change goes through the setter, so the field is touched.
        setObjectstateId(pDeleted ? UM_CONSTS_N.STATEINDELETED : UM_CONSTS_N.STATEACTIVE);
    }



}
