/*
 * A storable data carrier for one session record with seven columns: id, component, created,
 * changed, time to live, end of life and a data text. Each column has a setter family: the plain
 * setter normalizes, drops any memorized raw input and marks the field touched. The formatted
 * setter memorizes the raw text before parsing through the pool, so bad input stays visible.
 * Time-zone overloads shift dates by a DateTool offset, and the data column can hold a serialized
 * Properties set. A static initializer registers the table name and merges field metadata with the
 * parent's; copyFrom copies local values and metadata only between carriers of this type.
 */
package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.DateTool;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;
import com.jalnenor.ecim.foundation.dbx.PropertiesConversionException;
import com.jalnenor.ecim.foundation.dbx.StorableDataCarrier;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;

public class SessionDataDC extends StorableDataCarrier {

    // Id
    
        /**
         * <p>
         * column to store the id of the session
         * </p>
         */
    
    String cId;

    /**
     * The field name string is the key shared by touchField, the original-value memory, column
     * metadata and FIELD_META, so it must match the entry in LOCAL_FIELD_LIST exactly.
     */
    public static final String FIELD_ID = "Id";

    public String getId() { return cId; }
    /**
     * The value passes through StringTool.trimmedEmptyToNull before storing. forgetOriginalValue
     * then discards raw text memorized by setFormattedId, and touchField records the change, which
     * copyFrom later reads through isFieldTouched.
     */
    public void setId(String pParam) { cId = StringTool.trimmedEmptyToNull(pParam); forgetOriginalValue("Id"); touchField("Id"); }
    /**
     * When the field is flagged invalid, the raw text the caller entered is returned instead of a
     * formatted value, so a form can show the rejected input again.
     */
    public String getFormattedId() { return hasInvalidValue("Id") ? getOriginalValue("Id") : getPool().formatString(cId); }
    /**
     * The order matters: setId(null) clears the old value and memory, the raw input is memorized,
     * and then the parsed value is set. On success that last setId forgets the memorized text
     * again. If parseString throws ParseException, the field stays null and the raw text remains
     * memorized.
     */
    public void setFormattedId(String pParam) throws ParseException { setId(null); memorizeOriginalValue("Id", pParam); setId(getPool().parseString(pParam)); }
    public String getFormattedHTMLId() { return StringTool.escapeHTML(getFormattedId()); }
    /**
     * The text pair round-trips null: a null id reads as an empty string here, and setIdFromString
     * turns an empty string back into null.
     */
    public String getIdToString() { return StringTool.nullToEmpty(getId()); }
    public void setIdFromString(String pParam) { setId(StringTool.emptyToNull(pParam)); }
    /**
     * Looks up per-instance column metadata by field name; copyFrom copies these entries from
     * another SessionDataDC.
     */
    public BasicDCColumnMetaData getColumnMetaDataForId() { return getBasicDCColumnMetaData("Id"); }

    // Component
    
        /**
         * <p>
         * column to store the name of the component this session is assigned to
         * </p>
         */
    
    String cComponent;

    public static final String FIELD_COMPONENT = "Component";

    public String getComponent() { return cComponent; }
    /**
     * Same pattern as the id column: normalize, forget memorized input, mark touched.
     */
    public void setComponent(String pParam) { cComponent = StringTool.trimmedEmptyToNull(pParam); forgetOriginalValue("Component"); touchField("Component"); }
    public String getFormattedComponent() { return hasInvalidValue("Component") ? getOriginalValue("Component") : getPool().formatString(cComponent); }
    /**
     * As with setFormattedId, a ParseException leaves the component null with the raw text
     * memorized.
     */
    public void setFormattedComponent(String pParam) throws ParseException { setComponent(null); memorizeOriginalValue("Component", pParam); setComponent(getPool().parseString(pParam)); }
    public String getFormattedHTMLComponent() { return StringTool.escapeHTML(getFormattedComponent()); }
    public String getComponentToString() { return StringTool.nullToEmpty(getComponent()); }
    public void setComponentFromString(String pParam) { setComponent(StringTool.emptyToNull(pParam)); }
    public BasicDCColumnMetaData getColumnMetaDataForComponent() { return getBasicDCColumnMetaData("Component"); }

    // Created
    
        /**
         * <p>
         * column to store when the session was initially created
         * </p>
         */
    
    Date cCreated;

    public static final String FIELD_CREATED = "Created";

    public Date getCreated() { return cCreated; }
    public void setCreated(Date pParam) { cCreated = pParam; forgetOriginalValue("Created"); touchField("Created"); }
    /**
     * The same two pattern strings are passed to formatDate here and to parseDate in the setter,
     * so formatting and parsing use one configuration.
     */
    public String getFormattedCreated() { return hasInvalidValue("Created") ? getOriginalValue("Created") : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getCreated()); }
    public void setFormattedCreated(String pParam) throws ParseException { setCreated(null); memorizeOriginalValue("Created", pParam); setCreated(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pParam)); }
    public String getFormattedHTMLCreated() { return StringTool.escapeHTML(getFormattedCreated()); }
    /**
     * The text form uses DateTool's SQL timestamp conversion rather than the pool; a null date
     * gives an empty string.
     */
    public String getCreatedToString() { return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getCreated())); }
    public void setCreatedFromString(String pParam) { setCreated(DateTool.convertDate(DateTool.parseSQLTimestamp(pParam))); }
    public BasicDCColumnMetaData getColumnMetaDataForCreated() { return getBasicDCColumnMetaData("Created"); }
    /**
     * Adds the offset that DateTool computes for this instant between the two zones. With an
     * offset of 3,600,000 ms, a stored 10:00 reads as 11:00. A null date stays null.
     */
    public Date getCreated(String pSrcTZ, String pDestTZ) { Date mRes = getCreated(); return mRes == null ? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true)); }
    /**
     * Applies the offset for the same source and destination order as the getter. With an offset
     * of +1 hour, passing 10:00 stores 11:00; the shifted value then goes through setCreated,
     * which touches the field.
     */
    public void setCreated(Date pParam, String pSrcTZ, String pDestTZ) { setCreated(pParam == null ? null : new Date(pParam.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pParam, pSrcTZ, pDestTZ, true))); }
    /**
     * A memorized invalid input is returned unshifted; only a valid stored date is shifted before
     * formatting.
     */
    public String getFormattedCreated(String pSrcTZ, String pDestTZ) { return hasInvalidValue("Created") ? getOriginalValue("Created") : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getCreated(pSrcTZ, pDestTZ)); }
    /**
     * The raw text is memorized before any shift, and only the successfully parsed date is moved
     * between zones.
     */
    public void setFormattedCreated(String pParam, String pSrcTZ, String pDestTZ) throws ParseException { setCreated(null); memorizeOriginalValue("Created", pParam); setCreated(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pParam), pSrcTZ, pDestTZ); }
    public String getFormattedHTMLCreated(String pSrcTZ, String pDestTZ) { return StringTool.escapeHTML(getFormattedCreated(pSrcTZ, pDestTZ)); }
    public String getCreatedToString(String pSrcTZ, String pDestTZ) { return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getCreated(pSrcTZ, pDestTZ))); }
    /**
     * Parses the SQL timestamp text first, then shifts it between the zones before storing.
     */
    public void setCreatedFromString(String pParam, String pSrcTZ, String pDestTZ) { setCreated(DateTool.convertDate(DateTool.parseSQLTimestamp(pParam)), pSrcTZ, pDestTZ); }

    // Changed
    
        /**
         * <p>
         * column to store when the last changes were done on this session.
         * </p>
         */
    
    Date cChanged;

    public static final String FIELD_CHANGED = "Changed";

    public Date getChanged() { return cChanged; }
    /**
     * The changed column follows exactly the created column's rules, including the time-zone
     * overloads below.
     */
    public void setChanged(Date pParam) { cChanged = pParam; forgetOriginalValue("Changed"); touchField("Changed"); }
    public String getFormattedChanged() { return hasInvalidValue("Changed") ? getOriginalValue("Changed") : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getChanged()); }
    public void setFormattedChanged(String pParam) throws ParseException { setChanged(null); memorizeOriginalValue("Changed", pParam); setChanged(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pParam)); }
    public String getFormattedHTMLChanged() { return StringTool.escapeHTML(getFormattedChanged()); }
    public String getChangedToString() { return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getChanged())); }
    public void setChangedFromString(String pParam) { setChanged(DateTool.convertDate(DateTool.parseSQLTimestamp(pParam))); }
    public BasicDCColumnMetaData getColumnMetaDataForChanged() { return getBasicDCColumnMetaData("Changed"); }
    /**
     * Same offset arithmetic as getCreated(String, String); null stays null.
     */
    public Date getChanged(String pSrcTZ, String pDestTZ) { Date mRes = getChanged(); return mRes == null ? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true)); }
    public void setChanged(Date pParam, String pSrcTZ, String pDestTZ) { setChanged(pParam == null ? null : new Date(pParam.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pParam, pSrcTZ, pDestTZ, true))); }
    public String getFormattedChanged(String pSrcTZ, String pDestTZ) { return hasInvalidValue("Changed") ? getOriginalValue("Changed") : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getChanged(pSrcTZ, pDestTZ)); }
    public void setFormattedChanged(String pParam, String pSrcTZ, String pDestTZ) throws ParseException { setChanged(null); memorizeOriginalValue("Changed", pParam); setChanged(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pParam), pSrcTZ, pDestTZ); }
    public String getFormattedHTMLChanged(String pSrcTZ, String pDestTZ) { return StringTool.escapeHTML(getFormattedChanged(pSrcTZ, pDestTZ)); }
    public String getChangedToString(String pSrcTZ, String pDestTZ) { return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getChanged(pSrcTZ, pDestTZ))); }
    public void setChangedFromString(String pParam, String pSrcTZ, String pDestTZ) { setChanged(DateTool.convertDate(DateTool.parseSQLTimestamp(pParam)), pSrcTZ, pDestTZ); }

    // Timetolive
    
        /**
         * <p>
         * column to store the time to live of the session
         * </p>
         */
    
    Long cTimetolive;

    public static final String FIELD_TIMETOLIVE = "Timetolive";

    public Long getTimetolive() { return cTimetolive; }
    /**
     * Stored as given, with no normalization; a null Long clears the field.
     */
    public void setTimetolive(Long pParam) { cTimetolive = pParam; forgetOriginalValue("Timetolive"); touchField("Timetolive"); }
    /**
     * Uses the pool's id formatting with the "Id" and "#" keys, the same pair that parseId
     * receives in the setter.
     */
    public String getFormattedTimetolive() { return hasInvalidValue("Timetolive") ? getOriginalValue("Timetolive") : getPool().formatId("Id", "#", getTimetolive()); }
    public void setFormattedTimetolive(String pParam) throws ParseException { setTimetolive(null); memorizeOriginalValue("Timetolive", pParam); setTimetolive(getPool().parseId("Id", "#", pParam)); }
    public String getFormattedHTMLTimetolive() { return StringTool.escapeHTML(getFormattedTimetolive()); }
    /**
     * A null time to live becomes an empty string.
     */
    public String getTimetoliveToString() { return StringTool.nullToEmpty(getTimetolive()); }
    /**
     * Unlike setFormattedTimetolive, this path declares no ParseException; the conversion is left
     * to NumberTool.parseLong with null as its second argument.
     */
    public void setTimetoliveFromString(String pParam) { setTimetolive(NumberTool.parseLong(pParam, null)); }
    public BasicDCColumnMetaData getColumnMetaDataForTimetolive() { return getBasicDCColumnMetaData("Timetolive"); }

    // Endoflife
    
        /**
         * <p>
         * column to store a timestamp when the session life ends
         * </p>
         */
    
    Date cEndoflife;

    public static final String FIELD_ENDOFLIFE = "Endoflife";

    public Date getEndoflife() { return cEndoflife; }
    /**
     * The end-of-life column follows the created column's rules, including memorizing raw input on
     * parse failure.
     */
    public void setEndoflife(Date pParam) { cEndoflife = pParam; forgetOriginalValue("Endoflife"); touchField("Endoflife"); }
    public String getFormattedEndoflife() { return hasInvalidValue("Endoflife") ? getOriginalValue("Endoflife") : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getEndoflife()); }
    public void setFormattedEndoflife(String pParam) throws ParseException { setEndoflife(null); memorizeOriginalValue("Endoflife", pParam); setEndoflife(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pParam)); }
    public String getFormattedHTMLEndoflife() { return StringTool.escapeHTML(getFormattedEndoflife()); }
    public String getEndoflifeToString() { return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getEndoflife())); }
    public void setEndoflifeFromString(String pParam) { setEndoflife(DateTool.convertDate(DateTool.parseSQLTimestamp(pParam))); }
    public BasicDCColumnMetaData getColumnMetaDataForEndoflife() { return getBasicDCColumnMetaData("Endoflife"); }
    /**
     * Same offset shift as the other date getters; null stays null.
     */
    public Date getEndoflife(String pSrcTZ, String pDestTZ) { Date mRes = getEndoflife(); return mRes == null ? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true)); }
    public void setEndoflife(Date pParam, String pSrcTZ, String pDestTZ) { setEndoflife(pParam == null ? null : new Date(pParam.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pParam, pSrcTZ, pDestTZ, true))); }
    public String getFormattedEndoflife(String pSrcTZ, String pDestTZ) { return hasInvalidValue("Endoflife") ? getOriginalValue("Endoflife") : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getEndoflife(pSrcTZ, pDestTZ)); }
    public void setFormattedEndoflife(String pParam, String pSrcTZ, String pDestTZ) throws ParseException { setEndoflife(null); memorizeOriginalValue("Endoflife", pParam); setEndoflife(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pParam), pSrcTZ, pDestTZ); }
    public String getFormattedHTMLEndoflife(String pSrcTZ, String pDestTZ) { return StringTool.escapeHTML(getFormattedEndoflife(pSrcTZ, pDestTZ)); }
    public String getEndoflifeToString(String pSrcTZ, String pDestTZ) { return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getEndoflife(pSrcTZ, pDestTZ))); }
    public void setEndoflifeFromString(String pParam, String pSrcTZ, String pDestTZ) { setEndoflife(DateTool.convertDate(DateTool.parseSQLTimestamp(pParam)), pSrcTZ, pDestTZ); }

    // Data
    
        /**
         * <p>
         * column to store the data for a session in.
         * </p>
         */
    
    String cData;

    public static final String FIELD_DATA = "Data";

    public String getData() { return cData; }
    /**
     * Trimmed and normalized like the id column before storing.
     */
    public void setData(String pParam) { cData = StringTool.trimmedEmptyToNull(pParam); forgetOriginalValue("Data"); touchField("Data"); }
    public String getFormattedData() { return hasInvalidValue("Data") ? getOriginalValue("Data") : getPool().formatString(cData); }
    public void setFormattedData(String pParam) throws ParseException { setData(null); memorizeOriginalValue("Data", pParam); setData(getPool().parseString(pParam)); }
    public String getFormattedHTMLData() { return StringTool.escapeHTML(getFormattedData()); }
    public String getDataToString() { return StringTool.nullToEmpty(getData()); }
    public void setDataFromString(String pParam) { setData(StringTool.emptyToNull(pParam)); }
    public BasicDCColumnMetaData getColumnMetaDataForData() { return getBasicDCColumnMetaData("Data"); }

    // stores the properties as ISO-8859-1 text in the data column
    public void setValueData(Properties pProp) throws PropertiesConversionException {
        java.io.ByteArrayOutputStream bBaos = new java.io.ByteArrayOutputStream();
        try {
            if(pProp == null) { pProp = new Properties(); }
            pProp.store(bBaos, "SessionManager");
            // The field is assigned directly rather than through setData, so the text is not
            // trimmed, no memorized input is forgotten and the field is not marked touched.
            cData = new String(bBaos.toByteArray(), "8859_1");
        }
        catch(java.io.UnsupportedEncodingException uee) {
            // A missing charset is reported separately from other failures; both are wrapped in
            // the checked PropertiesConversionException.
            String msg = "SMG: UnsupportedEncodingException in propertiesToString() cannot convert! [";
            throw new PropertiesConversionException(msg, uee);        
        }
        catch(Exception ioex) {
            // Any other exception from store or the conversion is wrapped with its cause.
            String msg = "SMG: Exception in propertiesToString() cannot convert!]";
            throw new PropertiesConversionException(msg, ioex);        
        }
    }
    
    /**
     * Reverses setValueData and builds a new Properties on each call. Changing the returned object
     * does not affect the column until it is passed back to setValueData.
     */
    public java.util.Properties getValueData() throws PropertiesConversionException { 
        try {
            // A null column is read as an empty string, so the result is an empty Properties
            // rather than an exception. The bytes are encoded as ISO-8859-1, which Properties.load
            // on an InputStream expects.
            java.io.ByteArrayInputStream bais = new java.io.ByteArrayInputStream(StringTool.nullToEmpty(cData).getBytes("8859_1"));
            java.util.Properties bProp = new java.util.Properties();
            bProp.load(bais);
            return bProp;
        }
        catch(java.io.UnsupportedEncodingException uee) {
            String msg = "SMG: UnsupportedEncodingException in propertiesToString() cannot convert!";
            throw new PropertiesConversionException(msg, uee);        
        }
        catch(Exception ioex) {
            // Load failures, such as a malformed escape sequence, end up here wrapped with their
            // cause.
            String msg = "SMG: Exception in stringToProperties() cannot convert!";
            throw new PropertiesConversionException(msg, ioex);        
        }
    }         

    ////////////////////////////////////////////////////////////////////////////
    // (de)serialization
    ////////////////////////////////////////////////////////////////////////////
    
    public static final Class<DataCarrier> _DBX_DC_CLASS_SESSIONDATADC = DataCarrier.class;
    public static final Class<BasicDataCarrier> MASTER_CLASS_SESSIONDATADC = BasicDataCarrier.class;
    /**
     * A fixed serialVersionUID keeps serialized instances compatible as long as this value is
     * unchanged.
     */
    private static final long serialVersionUID = 20170217010629348L;
    
    
    ////////////////////////////////////////////////////////////////////////////
    // class attributes/access methods
    ////////////////////////////////////////////////////////////////////////////
    
    protected static final Class<java.math.BigDecimal> _BD_CLASS_SESSIONDATADC = java.math.BigDecimal.class;

        // *** static field def ***

    private static final java.util.HashMap<String, BasicDCFieldMeta> FIELD_META;
    private static final String[] LOCAL_FIELD_LIST;
    private static final String[] FIELD_LIST;
    
    public static final int CHECK_SESSIONDATADC = 0;

    ////////////////////////////////////////////////////////////////////////////
    // constructors
    ////////////////////////////////////////////////////////////////////////////
    
    @Deprecated public SessionDataDC() {
        // The cast on null selects the Boolean constructor of the parent. The deprecated public
        // constructors are paired with the static newInstanceOfSessionDataDC factories below.
        super((Boolean) null);
    }
    
    protected SessionDataDC(Boolean pVal) {
        // Passes the flag unchanged to the parent constructor.
        super(pVal);
    }

    @Deprecated public SessionDataDC(BasicDataCarrier pDC) {
        super((Boolean) null);
        // Copies from the given carrier after construction, using the same rules as copyFrom.
        copyFrom(pDC);
    }
    
    public static SessionDataDC newInstanceOfSessionDataDC() {
        // Creates the instance through the parent's class-based factory instead of calling a
        // constructor directly.
        return newInstanceOf(SessionDataDC.class);
    }
    
    public static SessionDataDC newInstanceOfSessionDataDC(java.util.Locale pLoc) { 
        // Creates an instance and hands it to localizeDC with the given locale.
        return localizeDC(newInstanceOfSessionDataDC(), pLoc);
    }
    
    public static SessionDataDC newInstanceOfSessionDataDC(BasicDataCarrier pDC) {
        // The cast holds because copyFrom returns this.
        return (SessionDataDC) newInstanceOfSessionDataDC().copyFrom(pDC);
    }

    ////////////////////////////////////////////////////////////////////////////
    // basic DC operations
    ////////////////////////////////////////////////////////////////////////////
    
    @Override
    public BasicDataCarrier copyFrom(BasicDataCarrier pOther) {
        // Inherited fields are copied by the parent first; the local columns follow only when the
        // source is a SessionDataDC or a subclass.
        super.copyFrom(pOther);
        if (SessionDataDC.class.isAssignableFrom(pOther.getClass())) {
            // copy metadata
            for (String field: LOCAL_FIELD_LIST) {
                // Only non-null source metadata is copied; existing entries for fields without
                // source metadata are kept.
                BasicDCColumnMetaData m = pOther.getBasicDCColumnMetaData(field);
                if (m != null) {
                    cColumnMetaData.put(field, m);
                }
            }
            // copy data
            for (String field: LOCAL_FIELD_LIST) {
                try {
                    set(field, pOther.get(field));
                    if (! pOther.isFieldTouched(field)) {
                        untouchField(field);
                    }
                } catch (BasicDCReflectFailedException e) {
                    // A failed name-based access is rethrown as the unchecked InitException,
                    // naming the field and both carrier classes.
                    throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" + field + "' from DC '" + pOther.getClass().getName() + "' to DC '" + getClass().getName() + "'.", e);
                }
            }
        } else {
            // mark DC as casted-up
            cWasCastedUp = true;
        }
        return this;
    }
    
    /**
     * Returns fixed generator metadata: the package, this class name, the parent class name and
     * version-control keyword strings.
     */
    public static BasicDCGeneratorMeta localGetCVSMeta() {
        
        return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.business.sbcommon", "SessionDataDC", "StorableDataCarrier", "Date: 2017-02-15 16:46:11 +0100 (Mi, 15 Feb 2017) ", "Revision: 10996 ", "Author: devuser1 ", "Header", "$Date: 2017-02-17 16:21:42 +0100 (Fr, 17 Feb 2017) $", "$Revision: 11010 $", "$Author: devuser2 $", "$Header$/generics");
    }
    
    @Override
    public BasicDCGeneratorMeta getCVSMeta() { return localGetCVSMeta(); }

    ////////////////////////////////////////////////////////////////////////////
    // field access
    ////////////////////////////////////////////////////////////////////////////
    
    protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap() { return FIELD_META; }
    
    /**
     * Backed by a HashMap, so an unknown field name yields null.
     */
    public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) { return FIELD_META.get(pFieldName); }
    
    @Override
    public BasicDCFieldMeta getFieldMeta(String pFieldName) { return localGetFieldMeta(pFieldName); }
    
    /**
     * Returns a copy, so callers cannot change the shared field order.
     */
    public static String[] localGetFieldList() { return FIELD_LIST.clone(); }

    ////////////////////////////////////////////////////////////////////////////
    // static initializer
    ////////////////////////////////////////////////////////////////////////////
    
    static {
        // Registers the database table name for this class before any instance is created.
        setDBTablename(SessionDataDC.class, "[CMN-TRANSL.cassign(,\"CMN\")][CMN].Session_Data");
        
        // build up field meta map
        FIELD_META = new HashMap<String, BasicDCFieldMeta>(StorableDataCarrier.localGetFieldMetaMap());
        LOCAL_FIELD_LIST = new String[] {
            "Id", "Component", "Created", "Changed", "Timetolive", "Endoflife", "Data"
        };
        // The full list combines the parent's field names with the seven local ones; copyFrom
        // iterates only the local list.
        FIELD_LIST = StringTool.merge(StorableDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);
        
        // register the field metadata
        try {
            // Each entry holds two type keys, the Java value class and a null fourth argument. The
            // Java class must match the field's getter type: String, Date or Long.
            FIELD_META.put("Id", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
            FIELD_META.put("Component", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
            FIELD_META.put("Created", new BasicDCFieldMeta("DATETS", "TIMESTAMP", Date.class, null));
            FIELD_META.put("Changed", new BasicDCFieldMeta("DATETS", "TIMESTAMP", Date.class, null));
            FIELD_META.put("Timetolive", new BasicDCFieldMeta("IDS", "ID", Long.class, null));
            FIELD_META.put("Endoflife", new BasicDCFieldMeta("DATETS", "TIMESTAMP", Date.class, null));
            FIELD_META.put("Data", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
        } catch (Exception e) {
            // Wrapping the failure as InitException makes class initialization fail, so the class
            // cannot be used at all.
            throw new InitException("Failed to detect return types of the getter methods of SessionDataDC!", e );
        }
    }


}
