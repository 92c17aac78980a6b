package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCLogTypeDATE;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.DateTool;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Data carrier with sixteen local fields on top of those inherited from DataCarrier. Each field
 * has a static FIELD_ name constant that keys the meta map, the field list and the touch and
 * original-value bookkeeping, so a new field needs a constant, an entry in LOCAL_FIELD_LIST and a
 * FIELD_META entry.
 */
public class DCGenTestDC extends DataCarrier {

    Boolean cTestBoolean;
    public static final String FIELD_TESTBOOLEAN = "TestBoolean";
    Long cTestId;
    public static final String FIELD_TESTID = "TestId";
    Date cTestTimestamp;
    public static final String FIELD_TESTTIMESTAMP = "TestTimestamp";
    Date cTestDate;
    public static final String FIELD_TESTDATE = "TestDate";
    BigDecimal cTestQuantity;
    public static final String FIELD_TESTQUANTITY = "TestQuantity";
    BigDecimal cTestPrice;
    public static final String FIELD_TESTPRICE = "TestPrice";
    Long cTestNumbering;
    public static final String FIELD_TESTNUMBERING = "TestNumbering";
    /**
     * This is the only field with a non-null start value, and it is reported until a setter runs.
     * A setter can never store it back as an empty or blank string, because setTestString turns
     * those into null.
     */
    String cTestString = "bla";
    public static final String FIELD_TESTSTRING = "TestString";
    /**
     * The list fields start as empty lists and the setters replace null with a new empty list, so
     * getters and getAsArray* never return null for them.
     */
    ArrayList<ChangeableDataCarrier> cTestALCDC = new ArrayList<ChangeableDataCarrier>(0);
    public static final String FIELD_TESTALCDC = "TestALCDC";
    ArrayList<StorableDataCarrier> cTestALSDC = new ArrayList<StorableDataCarrier>(0);
    public static final String FIELD_TESTALSDC = "TestALSDC";
    ArrayList<DCGenTestDC> cTestALDCG = new ArrayList<DCGenTestDC>(0);
    public static final String FIELD_TESTALDCG = "TestALDCG";
    Date cTestTimestampShort;
    public static final String FIELD_TESTTIMESTAMPSHORT = "TestTimestampShort";
    Date cTestMonth;
    public static final String FIELD_TESTMONTH = "TestMonth";
    Date cTestTZDate;
    public static final String FIELD_TESTTZDATE = "TestTZDate";
    BasicDataCarrier cTestDCR;
    public static final String FIELD_TESTDCR = "TestDCR";
    BasicDCLogTypeDATE cTestDCT;
    public static final String FIELD_TESTDCT = "TestDCT";
    /**
     * Refers to BasicDataCarrier as the master class of this carrier.
     */
    public static final Class<BasicDataCarrier> MASTER_CLASS_DCGENTESTDC = BasicDataCarrier.class;

    /**
     * Changing this value makes serialized instances written with the old value unreadable.
     */
    private static final long serialVersionUID = 20170217010905868L;
    static {
        // Registers no table name for this class, so the carrier is not bound to a table here.
        setDBTablename(com.jalnenor.ecim.foundation.dbx.DCGenTestDC.class, null);
    }

    protected static final Class<BigDecimal> _BD_CLASS_DCGENTESTDC = java.math.BigDecimal.class;

    /**
     * Starts as a copy of the parent's meta map, so lookups by inherited field names still
     * succeed. It must be declared before the static block below, which fills it, or that block
     * would run against a null map.
     */
    private static final HashMap<String, BasicDCFieldMeta> FIELD_META = new HashMap<String, BasicDCFieldMeta>(DataCarrier.localGetFieldMetaMap());
    /**
     * The order here is the order used by copyFrom and the order appended after the inherited
     * names in FIELD_LIST.
     */
    private static final String[] LOCAL_FIELD_LIST = new String[] {
        FIELD_TESTBOOLEAN,
        FIELD_TESTID,
        FIELD_TESTTIMESTAMP,
        FIELD_TESTDATE,
        FIELD_TESTQUANTITY,
        FIELD_TESTPRICE,
        FIELD_TESTNUMBERING,
        FIELD_TESTSTRING,
        FIELD_TESTALCDC,
        FIELD_TESTALSDC,
        FIELD_TESTALDCG,
        FIELD_TESTTIMESTAMPSHORT,
        FIELD_TESTMONTH,
        FIELD_TESTTZDATE,
        FIELD_TESTDCR,
        FIELD_TESTDCT
    };
    /**
     * Inherited names come first, then the local ones. For example, a parent list [A, B] gives [A,
     * B, TestBoolean, TestId, ...].
     */
    private static final String[] FIELD_LIST = StringTool.merge(DataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);
    static {
        try {
            // The first two arguments are the field type group and the field type. The third is
            // the Java value class, and the fourth names the element or carrier type for list and
            // carrier fields, or is null for the others.
            FIELD_META.put(FIELD_TESTBOOLEAN, new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
            FIELD_META.put(FIELD_TESTID, new BasicDCFieldMeta("IDS", "ID", Long.class, null));
            FIELD_META.put(FIELD_TESTTIMESTAMP, new BasicDCFieldMeta("DATETS", "TIMESTAMP", Date.class, null));
            FIELD_META.put(FIELD_TESTDATE, new BasicDCFieldMeta("DATETS", "DATE", Date.class, null));
            FIELD_META.put(FIELD_TESTQUANTITY, new BasicDCFieldMeta("DECIMAL", "QUANTITY", BigDecimal.class, null));
            FIELD_META.put(FIELD_TESTPRICE, new BasicDCFieldMeta("DECIMAL", "PRICE", BigDecimal.class, null));
            FIELD_META.put(FIELD_TESTNUMBERING, new BasicDCFieldMeta("LONG", "NUMBERING", Long.class, null));
            FIELD_META.put(FIELD_TESTSTRING, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
            FIELD_META.put(FIELD_TESTALCDC, new BasicDCFieldMeta("ARRAYLISTS", "ARRAYLIST", ArrayList.class, "ChangeableDataCarrier[]"));
            FIELD_META.put(FIELD_TESTALSDC, new BasicDCFieldMeta("ARRAYLISTS", "ARRAYLIST", ArrayList.class, "StorableDataCarrier[]"));
            FIELD_META.put(FIELD_TESTALDCG, new BasicDCFieldMeta("ARRAYLISTS", "ARRAYLIST", ArrayList.class, "DCGenTestDC[]"));
            FIELD_META.put(FIELD_TESTTIMESTAMPSHORT, new BasicDCFieldMeta("DATETS", "TIMESTAMPSHORT", Date.class, null));
            FIELD_META.put(FIELD_TESTMONTH, new BasicDCFieldMeta("DATETS", "MONTH", Date.class, null));
            FIELD_META.put(FIELD_TESTTZDATE, new BasicDCFieldMeta("DATETS", "TZDATE", Date.class, null));
            FIELD_META.put(FIELD_TESTDCR, new BasicDCFieldMeta("DCS", "DC", BasicDataCarrier.class, null));
            FIELD_META.put(FIELD_TESTDCT, new BasicDCFieldMeta("DCS", "DC", BasicDCLogTypeDATE.class, "BasicDCLogTypeDATE"));
        } catch (Exception e) {
            // A failure here aborts class loading, so the class cannot be used at all, not just
            // the failing field.
            throw new InitException("Failed to detect return types of the getter methods of DCGenTestDC!", e);
        }
    }


    /**
     * A constant with no use in this class.
     */
    public static final int CHECK_DCGENTESTDC = 0;

    /**
     * Passes a null Boolean to the parent; newInstanceOfDCGenTestDC is the intended way to create
     * an instance.
     */
    @Deprecated
    public DCGenTestDC() { // do not call this constructor directly! use static newInstanceOf*-method instead!
        super((Boolean) null);
    }

    /**
     * do not call this constructor directly! use static newInstanceOf*-method instead!
     * @param pVal
     */
    protected DCGenTestDC(Boolean pVal) {
        super(pVal);
    }


    /**
     * do not call this constructor directly! use static newInstanceOf*-method instead!
     * @param pDC
     */
    @Deprecated
    public DCGenTestDC(BasicDataCarrier pDC) {
        super((Boolean) null);
        copyFrom(pDC);
    }

    /**
     * returns a plain new instance of DCGenTestDC
     */
    public static DCGenTestDC newInstanceOfDCGenTestDC() {
        return newInstanceOf(DCGenTestDC.class);
    }

    /**
     * returns a plain new instance of DCGenTestDC
     * and prepares it for localisation using the specified locale
     */
    public static DCGenTestDC newInstanceOfDCGenTestDC(Locale pLoc) {
        return (DCGenTestDC) localizeDC(newInstanceOfDCGenTestDC(), pLoc);
    }

    /**
     * returns a new instance of DCGenTestDC with field values copied from specified DC
     */
    public static DCGenTestDC newInstanceOfDCGenTestDC(BasicDataCarrier pDC) {
        return (DCGenTestDC) newInstanceOfDCGenTestDC().copyFrom(pDC);
    }

    /**
     * copies the contents of specified DC to this instance of DCGenTestDC.
     * If the specified DC is no DCGenTestDC, only the inherited fields are copied and this DC is marked as casted up.
     */
    @Override
    public BasicDataCarrier copyFrom(BasicDataCarrier pOther) {
        super.copyFrom(pOther);
        // Local fields are copied only from a DCGenTestDC or a subclass of it, since only those
        // have them. A carrier of any other type leaves the local fields unchanged and marks this
        // one as casted up.
        if (DCGenTestDC.class.isAssignableFrom(pOther.getClass())) {
            // Column meta data is copied first and only for fields where the source has some, so
            // existing entries are never overwritten with null.
            for (String field:LOCAL_FIELD_LIST) {
                BasicDCColumnMetaData m = pOther.getBasicDCColumnMetaData(field);
                if (m != null) {
                    cColumnMetaData.put(field, m);
                }
            }
            for (String field:LOCAL_FIELD_LIST) {
                try {
                    set(field, pOther.get(field));
                    if (!pOther.isFieldTouched(field)) {
                        untouchField(field);
                    }
                } catch (BasicDCReflectFailedException e) {
                    // A reflection failure on any one field stops the whole copy. Fields earlier
                    // in LOCAL_FIELD_LIST stay copied and later ones do not.
                    throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" + field + "' from DC '" + pOther.getClass().getName() + "' to DC '" + this.getClass().getName() + "'.", e);
                }
            }
        } else {
            cWasCastedUp = true;
        }
        return this;
    }

    /**
     * returns a BasicDCGeneratorMeta object with configuration parameters that where used to
     * generate this DC instance.
     */
    public static BasicDCGeneratorMeta localGetCVSMeta() {
        return new BasicDCGeneratorMeta(
            "com.jalnenor.ecim.foundation.dbx",
            "DCGenTestDC",
            "DataCarrier",
            "Date: 2017-02-15 16:46:11 +0100 (Mi, 15 Feb 2017) ","Revision: 10996 ","Author: devuser ","Header"
            ,"$Date: 2017-02-17 16:21:42 +0100 (Fr, 17 Feb 2017) $","$Revision: 11010 $","$Author: builduser $","$Header$/generics"
        );
    }

    /**
     * this instance specific method is conveniently wrapping the static method localGetCVSMeta.
     */
    @Override
    public BasicDCGeneratorMeta getCVSMeta() {
        return DCGenTestDC.localGetCVSMeta();
    }


    /**
     * returns a map containing BasicDCFieldMeta objects with additional meta-data for each field in this DC
     */
    protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap() {
        return FIELD_META;
    }

    /**
     * returns a BasicDCFieldMeta object containing additional meta-data for specified field in this DC.
     * returns null, if specified field does not exist.
     */
    public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
        return DCGenTestDC.FIELD_META.get(pFieldName);
    }

    /**
     * this instance specific method is conveniently wrapping the static method localGetFieldMeta.
     */
    @Override
    public BasicDCFieldMeta getFieldMeta(String pFieldName) {
        return DCGenTestDC.localGetFieldMeta(pFieldName);
    }


    /**
     * returns a String[] with all field names in this DC
     */
    public static String[] localGetFieldList() {
        return DCGenTestDC.FIELD_LIST.clone();
    }


    /**
     * The method getTestBoolean() returns the value of the field TestBoolean of type BOOLEANS.
     */
    public Boolean getTestBoolean() {
        return cTestBoolean;
    }

    /**
     * The method setTestBoolean(Boolean) changes the value of the field TestBoolean
     * of type BOOLEANS and marks the field as touched.
     * @param pTestBoolean
     */
    public void setTestBoolean(Boolean pTestBoolean) {
        this.cTestBoolean = pTestBoolean;
        forgetOriginalValue(FIELD_TESTBOOLEAN);
        touchField(FIELD_TESTBOOLEAN);
    }

    /**
     * The method getFormattedTestBoolean() returns the value of the field TestBoolean as a
     * String formatted with the pool's formatBoolean(Boolean), or the memorized original input
     * if that was invalid.
     */
    public String getFormattedTestBoolean() {
        // While a field is marked invalid, this returns the raw text the user typed instead of
        // formatting the stored value, which is null after a failed parse.
        return hasInvalidValue(FIELD_TESTBOOLEAN) ? (String) getOriginalValue(FIELD_TESTBOOLEAN) : getPool().formatBoolean(cTestBoolean);
    }

    /**
     * The method setFormattedTestBoolean(String) changes the value of the field TestBoolean
     * according to the pool settings. The value is parsed using the pool's parseBoolean(String);
     * the original input is memorized before parsing.
     * @param pTestBoolean
     * @throws ParseException
     */
    public void setFormattedTestBoolean(String pTestBoolean) throws ParseException {
        // The order of these three steps is required. Setting null first clears the old value and
        // any earlier memorized input. Memorizing afterwards keeps that forget step from erasing
        // the new input. If parsing throws a ParseException, the field stays null and the raw
        // input stays memorized. On success, the last setter forgets the input again.
        setTestBoolean(null);
        memorizeOriginalValue(FIELD_TESTBOOLEAN, pTestBoolean);
        setTestBoolean(getPool().parseBoolean(pTestBoolean));
    }

    /**
     * The method getFormattedHTMLTestBoolean() returns the value of the field TestBoolean as a
     * HTML encoded String according to the pool settings.
     */
    public String getFormattedHTMLTestBoolean() {
        return StringTool.escapeHTML(getFormattedTestBoolean());
    }

    /**
     * The method getTestBooleanToString() returns the value of the field TestBoolean as an
     * empty String, if value is null, else as a String.
     */
    public String getTestBooleanToString() {
        return StringTool.nullToEmpty(getTestBoolean());
    }

    /**
     * The method setTestBooleanFromString(String) sets the field TestBoolean from its
     * String representation.
     * @param pTestBoolean
     */
    public void setTestBooleanFromString(String pTestBoolean) {
        // A string that cannot be read as a boolean yields null, not an exception.
        setTestBoolean(BooleanTool.parseBoolean(pTestBoolean, null));
    }

    /**
     * The method getColumnMetaDataForTestBoolean() returns a BasicDCColumnMetaData with
     * additional meta-data of the column TestBoolean.
     * @return BasicDCColumnMetaData
     */
    public BasicDCColumnMetaData getColumnMetaDataForTestBoolean() {
        return getBasicDCColumnMetaData(FIELD_TESTBOOLEAN);
    }


    /**
     * The method getTestId() returns the value of the field TestId of type IDS.
     */
    public Long getTestId() {
        return cTestId;
    }

    /**
     * The method setTestId(Long) changes the value of the field TestId
     * of type IDS and marks the field as touched.
     * @param pTestId
     */
    public void setTestId(Long pTestId) {
        this.cTestId = pTestId;
        forgetOriginalValue(FIELD_TESTID);
        touchField(FIELD_TESTID);
    }

    /**
     * The method getFormattedTestId() returns the value of the field TestId as a
     * String formatted with the pool's formatId(String, String, Long), or the memorized original input
     * if that was invalid.
     */
    public String getFormattedTestId() {
        // Formatting uses the format name "Id" with the pattern "#".
        return hasInvalidValue(FIELD_TESTID) ? (String) getOriginalValue(FIELD_TESTID) : getPool().formatId("Id", "#", getTestId());
    }

    /**
     * The method setFormattedTestId(String) changes the value of the field TestId
     * according to the pool settings. The value is parsed using the pool's parseId(String, String, String);
     * the original input is memorized before parsing.
     * @param pTestId
     * @throws ParseException
     */
    public void setFormattedTestId(String pTestId) throws ParseException {
        setTestId(null);
        memorizeOriginalValue(FIELD_TESTID, pTestId);
        // Parsing uses the same name and pattern as formatting, so formatted output can be read
        // back.
        setTestId(getPool().parseId("Id", "#", pTestId));
    }

    /**
     * The method getFormattedHTMLTestId() returns the value of the field TestId as a
     * HTML encoded String according to the pool settings.
     */
    public String getFormattedHTMLTestId() {
        return StringTool.escapeHTML(getFormattedTestId());
    }

    /**
     * The method getTestIdToString() returns the value of the field TestId as an
     * empty String, if value is null, else as a String.
     */
    public String getTestIdToString() {
        return StringTool.nullToEmpty(getTestId());
    }

    /**
     * The method setTestIdFromString(String) sets the field TestId from its
     * String representation.
     * @param pTestId
     */
    public void setTestIdFromString(String pTestId) {
        // Text that cannot be parsed gives a null id, not an exception.
        setTestId(NumberTool.parseLong(pTestId, null));
    }

    /**
     * The method getColumnMetaDataForTestId() returns a BasicDCColumnMetaData with
     * additional meta-data of the column TestId.
     * @return BasicDCColumnMetaData
     */
    public BasicDCColumnMetaData getColumnMetaDataForTestId() {
        return getBasicDCColumnMetaData(FIELD_TESTID);
    }


    /**
     * The method getTestTimestamp() returns the value of the field TestTimestamp of type DATETS.
     */
    public Date getTestTimestamp() {
        return cTestTimestamp;
    }

    /**
     * The method setTestTimestamp(Date) changes the value of the field TestTimestamp
     * of type DATETS and marks the field as touched.
     * @param pTestTimestamp
     */
    public void setTestTimestamp(Date pTestTimestamp) {
        this.cTestTimestamp = pTestTimestamp;
        forgetOriginalValue(FIELD_TESTTIMESTAMP);
        touchField(FIELD_TESTTIMESTAMP);
    }

    /**
     * The method getFormattedTestTimestamp() returns the value of the field TestTimestamp as a
     * String formatted with the pool's formatDate(String, String, Date), or the memorized original input
     * if that was invalid.
     */
    public String getFormattedTestTimestamp() {
        // The second argument lists the date formats tried for the "TimeStamp" format. Parsing
        // below passes the same list, so both directions stay in line.
        return hasInvalidValue(FIELD_TESTTIMESTAMP) ? (String) getOriginalValue(FIELD_TESTTIMESTAMP) : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getTestTimestamp());
    }

    /**
     * The method setFormattedTestTimestamp(String) changes the value of the field TestTimestamp
     * according to the pool settings. The value is parsed using the pool's parseDate(String, String, String);
     * the original input is memorized before parsing.
     * @param pTestTimestamp
     * @throws ParseException
     */
    public void setFormattedTestTimestamp(String pTestTimestamp) throws ParseException {
        setTestTimestamp(null);
        memorizeOriginalValue(FIELD_TESTTIMESTAMP, pTestTimestamp);
        setTestTimestamp(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pTestTimestamp));
    }

    /**
     * The method getFormattedHTMLTestTimestamp() returns the value of the field TestTimestamp as a
     * HTML encoded String according to the pool settings.
     */
    public String getFormattedHTMLTestTimestamp() {
        return StringTool.escapeHTML(getFormattedTestTimestamp());
    }

    /**
     * The method getTestTimestampToString() returns the value of the field TestTimestamp as an
     * empty String, if value is null, else as a SQL timestamp String.
     */
    public String getTestTimestampToString() {
        // A null timestamp becomes an empty string, not the text "null".
        return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getTestTimestamp()));
    }

    /**
     * The method setTestTimestampFromString(String) sets the field TestTimestamp from its
     * SQL timestamp String representation.
     * @param pTestTimestamp
     */
    public void setTestTimestampFromString(String pTestTimestamp) {
        // Reads the SQL timestamp text form, the reverse of getTestTimestampToString.
        setTestTimestamp(DateTool.convertDate(DateTool.parseSQLTimestamp(pTestTimestamp)));
    }

    /**
     * The method getColumnMetaDataForTestTimestamp() returns a BasicDCColumnMetaData with
     * additional meta-data of the column TestTimestamp.
     * @return BasicDCColumnMetaData
     */
    public BasicDCColumnMetaData getColumnMetaDataForTestTimestamp() {
        return getBasicDCColumnMetaData(FIELD_TESTTIMESTAMP);
    }

    /**
     * get value of the field TestTimestamp with timezone conversion.
     * this method assumes that the value in the dc was retrieved in the timezone pSrcTZ and needs to be returned in timezone pDestTZ.
     * @param pSrcTZ          from which timezone to convert the given value
     * @param pDestTZ         to which timezone to convert the given value
     */
    public Date getTestTimestamp(String pSrcTZ, String pDestTZ) {
        // The stored value is not changed. A shifted copy is returned, moved by the offset between
        // pSrcTZ and pDestTZ at that moment. For example, 1000 ms plus an offset of 3600000 ms
        // gives 3601000 ms. Null stays null.
        Date mRes = getTestTimestamp();
        return mRes == null ? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true));
    }

    /**
     * set value of the field TestTimestamp with timezone conversion.
     * this method assumes that the given value was retrieved in the timezone pSrcTZ and needs to be stored internally in timezone pDestTZ.
     * @param pTestTimestamp  the value to set
     * @param pSrcTZ          from which timezone to convert the given value
     * @param pDestTZ         to which timezone to convert the given value
     */
    public void setTestTimestamp(Date pTestTimestamp, String pSrcTZ, String pDestTZ) {
        // Shifts before storing, so the field holds the pDestTZ view, and the plain setter then
        // marks it as touched. Null is stored as null without a zone lookup.
        setTestTimestamp(pTestTimestamp == null ? null :  new Date(pTestTimestamp.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pTestTimestamp, pSrcTZ, pDestTZ, true)));
    }

    /**
     * get value of the field TestTimestamp with timezone conversion.
     * this method assumes that the value in the dc was retrieved in the timezone pSrcTZ and needs to be returned in timezone pDestTZ.
     * @param pSrcTZ          from which timezone to convert the given value
     * @param pDestTZ         to which timezone to convert the given value
     */
    public String getFormattedTestTimestamp(String pSrcTZ, String pDestTZ) {
        // Invalid input is returned raw and is not shifted between zones. Only a valid value is
        // converted and then formatted.
        return hasInvalidValue(FIELD_TESTTIMESTAMP) ? (String) getOriginalValue(FIELD_TESTTIMESTAMP) : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getTestTimestamp(pSrcTZ, pDestTZ));
    }

    /**
     * set value of the field TestTimestamp with timezone conversion.
     * this method assumes that the given value was retrieved in the timezone pSrcTZ and needs to be stored internally in timezone pDestTZ.
     * @param pTestTimestamp  the value to set
     * @param pSrcTZ          from which timezone to convert the given value
     * @param pDestTZ         to which timezone to convert the given value
     */
    public void setFormattedTestTimestamp(String pTestTimestamp, String pSrcTZ, String pDestTZ) throws ParseException {
        setTestTimestamp(null);
        memorizeOriginalValue(FIELD_TESTTIMESTAMP, pTestTimestamp);
        // Same three steps as the single-argument form. The parsed value is shifted from pSrcTZ to
        // pDestTZ before it is stored, while the memorized input stays unshifted.
        setTestTimestamp(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pTestTimestamp), pSrcTZ, pDestTZ);
    }

    /**
     * The method getFormattedHTMLTestTimestamp() returns the value of the field TestTimestamp as a
     * HTML encoded String according to the pool settings.
     * @param pSrcTZ          from which timezone to convert the given value
     * @param pDestTZ         to which timezone to convert the given value
     */
    public String getFormattedHTMLTestTimestamp(String pSrcTZ, String pDestTZ) {
        return StringTool.escapeHTML(getFormattedTestTimestamp(pSrcTZ, pDestTZ));
    }

    /**
     * The method getTestTimestampToString() returns the value of the field TestTimestamp as an
     * empty String, if value is null, else as a SQL timestamp String.
     * @param pSrcTZ          from which timezone to convert the given value
     * @param pDestTZ         to which timezone to convert the given value
     */
    public String getTestTimestampToString(String pSrcTZ, String pDestTZ) {
        // Converts to pDestTZ first, then renders the SQL timestamp, with an empty string for
        // null.
        return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getTestTimestamp(pSrcTZ, pDestTZ)));
    }

    /**
     * The method setTestTimestampFromString(String) sets the field TestTimestamp from its
     * SQL timestamp String representation.
     * @param pTestTimestamp
     * @param pSrcTZ          from which timezone to convert the given value
     * @param pDestTZ         to which timezone to convert the given value
     */
    public void setTestTimestampFromString(String pTestTimestamp, String pSrcTZ, String pDestTZ) {
        // The parsed SQL timestamp is shifted from pSrcTZ to pDestTZ before it is stored.
        setTestTimestamp(DateTool.convertDate(DateTool.parseSQLTimestamp(pTestTimestamp)), pSrcTZ, pDestTZ);
    }


    /**
     * The method getTestDate() returns the value of the field TestDate of type DATETS.
     */
    public Date getTestDate() {
        return cTestDate;
    }

    /**
     * The method setTestDate(Date) changes the value of the field TestDate
     * of type DATETS and marks the field as touched.
     * @param pTestDate
     */
    public void setTestDate(Date pTestDate) {
        this.cTestDate = pTestDate;
        forgetOriginalValue(FIELD_TESTDATE);
        touchField(FIELD_TESTDATE);
    }

    /**
     * The method getFormattedTestDate() returns the value of the field TestDate as a
     * String formatted with the pool's formatDate(String, String, Date), or the memorized original input
     * if that was invalid.
     */
    public String getFormattedTestDate() {
        // Uses the "Date" format with pattern "D:Date$", the same pattern the parser below uses.
        return hasInvalidValue(FIELD_TESTDATE) ? (String) getOriginalValue(FIELD_TESTDATE) : getPool().formatDate("Date", "D:Date$", getTestDate());
    }

    /**
     * The method setFormattedTestDate(String) changes the value of the field TestDate
     * according to the pool settings. The value is parsed using the pool's parseDate(String, String, String);
     * the original input is memorized before parsing.
     * @param pTestDate
     * @throws ParseException
     */
    public void setFormattedTestDate(String pTestDate) throws ParseException {
        setTestDate(null);
        memorizeOriginalValue(FIELD_TESTDATE, pTestDate);
        // A ParseException leaves the field null, with the raw input memorized for
        // getFormattedTestDate.
        setTestDate(getPool().parseDate("Date", "D:Date$", pTestDate));
    }

    /**
     * The method getFormattedHTMLTestDate() returns the value of the field TestDate as a
     * HTML encoded String according to the pool settings.
     */
    public String getFormattedHTMLTestDate() {
        return StringTool.escapeHTML(getFormattedTestDate());
    }

    /**
     * The method getTestDateToString() returns the value of the field TestDate as an
     * empty String, if value is null, else as a SQL date String.
     */
    public String getTestDateToString() {
        // Renders the SQL date form, with an empty string for null.
        return StringTool.nullToEmpty(DateTool.convertSQLDate(getTestDate()));
    }

    /**
     * The method setTestDateFromString(String) sets the field TestDate from its
     * SQL date String representation.
     * @param pTestDate
     */
    public void setTestDateFromString(String pTestDate) {
        setTestDate(DateTool.convertDate(DateTool.parseSQLDate(pTestDate)));
    }

    /**
     * The method getColumnMetaDataForTestDate() returns a BasicDCColumnMetaData with
     * additional meta-data of the column TestDate.
     * @return BasicDCColumnMetaData
     */
    public BasicDCColumnMetaData getColumnMetaDataForTestDate() {
        return getBasicDCColumnMetaData(FIELD_TESTDATE);
    }

    /**
     * get value of the field TestDate with timezone conversion.
     * this method assumes that the value in the dc was retrieved in the timezone pSrcTZ and needs to be returned in timezone pDestTZ.
     * @param pSrcTZ          from which timezone to convert the given value
     * @param pDestTZ         to which timezone to convert the given value
     */
    public Date getTestDate(String pSrcTZ, String pDestTZ) {
        Date mRes = getTestDate();
        // Same offset shift as getTestTimestamp(String, String). The stored date is not changed.
        return mRes == null ? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true));
    }

    /**
     * set value of the field TestDate with timezone conversion.
     * this method assumes that the given value was retrieved in the timezone pSrcTZ and needs to be stored internally in timezone pDestTZ.
     * @param pTestDate  the value to set
     * @param pSrcTZ          from which timezone to convert the given value
     * @param pDestTZ         to which timezone to convert the given value
     */
    public void setTestDate(Date pTestDate, String pSrcTZ, String pDestTZ) {
        // Shifts from pSrcTZ to pDestTZ before storing. Null stays null.
        setTestDate(pTestDate == null ? null :  new Date(pTestDate.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pTestDate, pSrcTZ, pDestTZ, true)));
    }

    /**
     * get value of the field TestDate with timezone conversion.
     * this method assumes that the value in the dc was retrieved in the timezone pSrcTZ and needs to be returned in timezone pDestTZ.
     * @param pSrcTZ          from which timezone to convert the given value
     * @param pDestTZ         to which timezone to convert the given value
     */
    public String getFormattedTestDate(String pSrcTZ, String pDestTZ) {
        // Invalid input is returned raw and unshifted.
        return hasInvalidValue(FIELD_TESTDATE) ? (String) getOriginalValue(FIELD_TESTDATE) : getPool().formatDate("Date", "D:Date$", getTestDate(pSrcTZ, pDestTZ));
    }

    /**
     * set value of the field TestDate with timezone conversion.
     * this method assumes that the given value was retrieved in the timezone pSrcTZ and needs to be stored internally in timezone pDestTZ.
     * @param pTestDate  the value to set
     * @param pSrcTZ          from which timezone to convert the given value
     * @param pDestTZ         to which timezone to convert the given value
     */
    public void setFormattedTestDate(String pTestDate, String pSrcTZ, String pDestTZ) throws ParseException {
        setTestDate(null);
        memorizeOriginalValue(FIELD_TESTDATE, pTestDate);
        // The memorized input is raw, and only the parsed value is shifted.
        setTestDate(getPool().parseDate("Date", "D:Date$", pTestDate), pSrcTZ, pDestTZ);
    }

    /**
     * The method getFormattedHTMLTestDate() returns the value of the field TestDate as a
     * HTML encoded String according to the pool settings.
     * @param pSrcTZ          from which timezone to convert the given value
     * @param pDestTZ         to which timezone to convert the given value
     */
    public String getFormattedHTMLTestDate(String pSrcTZ, String pDestTZ) {
        return StringTool.escapeHTML(getFormattedTestDate(pSrcTZ, pDestTZ));
    }

    /**
     * The method getTestDateToString() returns the value of the field TestDate as an
     * empty String, if value is null, else as a SQL date String.
     * @param pSrcTZ          from which timezone to convert the given value
     * @param pDestTZ         to which timezone to convert the given value
     */
    public String getTestDateToString(String pSrcTZ, String pDestTZ) {
        return StringTool.nullToEmpty(DateTool.convertSQLDate(getTestDate(pSrcTZ, pDestTZ)));
    }

    /**
     * The method setTestDateFromString(String) sets the field TestDate from its
     * SQL date String representation.
     * @param pTestDate
     * @param pSrcTZ          from which timezone to convert the given value
     * @param pDestTZ         to which timezone to convert the given value
     */
    public void setTestDateFromString(String pTestDate, String pSrcTZ, String pDestTZ) {
        // The parsed SQL date is shifted between the zones before it is stored.
        setTestDate(DateTool.convertDate(DateTool.parseSQLDate(pTestDate)), pSrcTZ, pDestTZ);
    }


    /**
     * The method getTestQuantity() returns the value of the field TestQuantity of type DECIMAL.
     */
    public BigDecimal getTestQuantity() {
        return cTestQuantity;
    }

    /**
     * The method setTestQuantity(BigDecimal) changes the value of the field TestQuantity
     * of type DECIMAL and marks the field as touched.
     * @param pTestQuantity
     */
    public void setTestQuantity(BigDecimal pTestQuantity) {
        this.cTestQuantity = pTestQuantity;
        forgetOriginalValue(FIELD_TESTQUANTITY);
        touchField(FIELD_TESTQUANTITY);
    }

    /**
     * The method getFormattedTestQuantity() returns the value of the field TestQuantity as a
     * String formatted with the pool's formatDecimal(String, String, BigDecimal), or the memorized original input
     * if that was invalid.
     */
    public String getFormattedTestQuantity() {
        // Uses the "Quantity" format with pattern ",##0.000", which shows three decimals. Parsing
        // below uses the same pattern.
        return hasInvalidValue(FIELD_TESTQUANTITY) ? (String) getOriginalValue(FIELD_TESTQUANTITY) : getPool().formatDecimal("Quantity", ",##0.000", getTestQuantity());
    }

    /**
     * The method setFormattedTestQuantity(String) changes the value of the field TestQuantity
     * according to the pool settings. The value is parsed using the pool's parseDecimal(String, String, String);
     * the original input is memorized before parsing.
     * @param pTestQuantity
     * @throws ParseException
     */
    public void setFormattedTestQuantity(String pTestQuantity) throws ParseException {
        setTestQuantity(null);
        memorizeOriginalValue(FIELD_TESTQUANTITY, pTestQuantity);
        // A ParseException leaves the quantity null, with the raw input memorized.
        setTestQuantity(getPool().parseDecimal("Quantity", ",##0.000", pTestQuantity));
    }

    /**
     * The method getFormattedHTMLTestQuantity() returns the value of the field TestQuantity as a
     * HTML encoded String according to the pool settings.
     */
    public String getFormattedHTMLTestQuantity() {
        return StringTool.escapeHTML(getFormattedTestQuantity());
    }

    /**
     * The method getTestQuantityToString() returns the value of the field TestQuantity as an
     * empty String, if value is null, else as a String.
     */
    public String getTestQuantityToString() {
        return StringTool.nullToEmpty(getTestQuantity());
    }

    /**
     * The method setTestQuantityFromString(String) sets the field TestQuantity from its
     * String representation.
     * @param pTestQuantity
     */
    public void setTestQuantityFromString(String pTestQuantity) {
        // Text that cannot be parsed yields null, not an exception.
        setTestQuantity(NumberTool.parseBD(pTestQuantity, null));
    }

    /**
     * The method getColumnMetaDataForTestQuantity() returns a BasicDCColumnMetaData with
     * additional meta-data of the column TestQuantity.
     * @return BasicDCColumnMetaData
     */
    public BasicDCColumnMetaData getColumnMetaDataForTestQuantity() {
        return getBasicDCColumnMetaData(FIELD_TESTQUANTITY);
    }


    /**
     * The method getTestPrice() returns the value of the field TestPrice of type DECIMAL.
     */
    public BigDecimal getTestPrice() {
        return cTestPrice;
    }

    /**
     * The method setTestPrice(BigDecimal) changes the value of the field TestPrice
     * of type DECIMAL and marks the field as touched.
     * @param pTestPrice
     */
    public void setTestPrice(BigDecimal pTestPrice) {
        this.cTestPrice = pTestPrice;
        forgetOriginalValue(FIELD_TESTPRICE);
        touchField(FIELD_TESTPRICE);
    }

    /**
     * The method getFormattedTestPrice() returns the value of the field TestPrice as a
     * String formatted with the pool's formatDecimal(String, String, BigDecimal), or the memorized original input
     * if that was invalid.
     */
    public String getFormattedTestPrice() {
        // Uses the "Price" format with pattern ",##0.00", which shows two decimals, one fewer than
        // TestQuantity.
        return hasInvalidValue(FIELD_TESTPRICE) ? (String) getOriginalValue(FIELD_TESTPRICE) : getPool().formatDecimal("Price", ",##0.00", getTestPrice());
    }

    /**
     * The method setFormattedTestPrice(String) changes the value of the field TestPrice
     * according to the pool settings. The value is parsed using the pool's parseDecimal(String, String, String);
     * the original input is memorized before parsing.
     * @param pTestPrice
     * @throws ParseException
     */
    public void setFormattedTestPrice(String pTestPrice) throws ParseException {
        setTestPrice(null);
        memorizeOriginalValue(FIELD_TESTPRICE, pTestPrice);
        // A ParseException leaves the price null, with the raw input memorized.
        setTestPrice(getPool().parseDecimal("Price", ",##0.00", pTestPrice));
    }

    /**
     * The method getFormattedHTMLTestPrice() returns the value of the field TestPrice as a
     * HTML encoded String according to the pool settings.
     */
    public String getFormattedHTMLTestPrice() {
        return StringTool.escapeHTML(getFormattedTestPrice());
    }

    /**
     * The method getTestPriceToString() returns the value of the field TestPrice as an
     * empty String, if value is null, else as a String.
     */
    public String getTestPriceToString() {
        return StringTool.nullToEmpty(getTestPrice());
    }

    /**
     * The method setTestPriceFromString(String) sets the field TestPrice from its
     * String representation.
     * @param pTestPrice
     */
    public void setTestPriceFromString(String pTestPrice) {
        // Text that cannot be parsed yields null, not an exception.
        setTestPrice(NumberTool.parseBD(pTestPrice, null));
    }

    /**
     * The method getColumnMetaDataForTestPrice() returns a BasicDCColumnMetaData with
     * additional meta-data of the column TestPrice.
     * @return BasicDCColumnMetaData
     */
    public BasicDCColumnMetaData getColumnMetaDataForTestPrice() {
        return getBasicDCColumnMetaData(FIELD_TESTPRICE);
    }


    /**
     * The method getTestNumbering() returns the value of the field TestNumbering of type LONG.
     */
    public Long getTestNumbering() {
        return cTestNumbering;
    }

    /**
     * The method setTestNumbering(Long) changes the value of the field TestNumbering
     * of type LONG and marks the field as touched.
     * @param pTestNumbering
     */
    public void setTestNumbering(Long pTestNumbering) {
        this.cTestNumbering = pTestNumbering;
        forgetOriginalValue(FIELD_TESTNUMBERING);
        touchField(FIELD_TESTNUMBERING);
    }

    /**
     * The method getFormattedTestNumbering() returns the value of the field TestNumbering as a
     * String formatted with the pool's formatLong(String, String, Long), or the memorized original input
     * if that was invalid.
     */
    public String getFormattedTestNumbering() {
        // Uses the "Numbering" format with pattern "0", so no grouping separators appear in the
        // output.
        return hasInvalidValue(FIELD_TESTNUMBERING) ? (String) getOriginalValue(FIELD_TESTNUMBERING) : getPool().formatLong("Numbering", "0", getTestNumbering());
    }

    /**
     * The method setFormattedTestNumbering(String) changes the value of the field TestNumbering
     * according to the pool settings. The value is parsed using the pool's parseLong(String, String, String);
     * the original input is memorized before parsing.
     * @param pTestNumbering
     * @throws ParseException
     */
    public void setFormattedTestNumbering(String pTestNumbering) throws ParseException {
        setTestNumbering(null);
        memorizeOriginalValue(FIELD_TESTNUMBERING, pTestNumbering);
        // A ParseException leaves the value null, with the raw input memorized.
        setTestNumbering(getPool().parseLong("Numbering", "0", pTestNumbering));
    }

    /**
     * The method getFormattedHTMLTestNumbering() returns the value of the field TestNumbering as a
     * HTML encoded String according to the pool settings.
     */
    public String getFormattedHTMLTestNumbering() {
        return StringTool.escapeHTML(getFormattedTestNumbering());
    }

    /**
     * The method getTestNumberingToString() returns the value of the field TestNumbering as an
     * empty String, if value is null, else as a String.
     */
    public String getTestNumberingToString() {
        return StringTool.nullToEmpty(getTestNumbering());
    }

    /**
     * The method setTestNumberingFromString(String) sets the field TestNumbering from its
     * String representation.
     * @param pTestNumbering
     */
    public void setTestNumberingFromString(String pTestNumbering) {
        // Text that cannot be parsed yields null, not an exception.
        setTestNumbering(NumberTool.parseLong(pTestNumbering, null));
    }

    /**
     * The method getColumnMetaDataForTestNumbering() returns a BasicDCColumnMetaData with
     * additional meta-data of the column TestNumbering.
     * @return BasicDCColumnMetaData
     */
    public BasicDCColumnMetaData getColumnMetaDataForTestNumbering() {
        return getBasicDCColumnMetaData(FIELD_TESTNUMBERING);
    }


    /**
     * The method getTestString() returns the value of the field TestString of type STRINGS.
     */
    public String getTestString() {
        return cTestString;
    }

    /**
     * The method setTestString(String) changes the value of the field TestString
     * of type STRINGS and marks the field as touched.
     * All leading and trailing white space characters are trimmed away, an empty
     * result is stored as null.
     * @param pTestString
     */
    public void setTestString(String pTestString) {
        // Blank or empty input, including input that is only white space, is stored as null. A set
        // value can therefore never be an empty string.
        this.cTestString = StringTool.trimmedEmptyToNull(pTestString);
        forgetOriginalValue(FIELD_TESTSTRING);
        touchField(FIELD_TESTSTRING);
    }

    /**
     * The method getFormattedTestString() returns the value of the field TestString as a
     * String formatted with the pool's formatString(String), or the memorized original input
     * if that was invalid.
     */
    public String getFormattedTestString() {
        // Invalid input is returned raw. Otherwise the pool formats the stored string.
        return hasInvalidValue(FIELD_TESTSTRING) ? (String) getOriginalValue(FIELD_TESTSTRING) : getPool().formatString(cTestString);
    }

    /**
     * The method setFormattedTestString(String) changes the value of the field TestString
     * according to the pool settings. The value is parsed using the pool's parseString(String);
     * the original input is memorized before parsing.
     * @param pTestString
     * @throws ParseException
     */
    public void setFormattedTestString(String pTestString) throws ParseException {
        setTestString(null);
        memorizeOriginalValue(FIELD_TESTSTRING, pTestString);
        // The parsed result goes through setTestString, so it is also trimmed, and an empty result
        // becomes null.
        setTestString(getPool().parseString(pTestString));
    }

    /**
     * The method getFormattedHTMLTestString() returns the value of the field TestString as a
     * HTML encoded String according to the pool settings.
     */
    public String getFormattedHTMLTestString() {
        return StringTool.escapeHTML(getFormattedTestString());
    }

    /**
     * The method getTestStringToString() returns the value of the field TestString as an
     * empty String, if value is null, else as a String.
     */
    public String getTestStringToString() {
        return StringTool.nullToEmpty(getTestString());
    }

    /**
     * The method setTestStringFromString(String) sets the field TestString from the given
     * String, an empty String being stored as null.
     * @param pTestString
     */
    public void setTestStringFromString(String pTestString) {
        // The emptyToNull step is also covered by the trimming in setTestString.
        setTestString(StringTool.emptyToNull(pTestString));
    }

    /**
     * The method getColumnMetaDataForTestString() returns a BasicDCColumnMetaData with
     * additional meta-data of the column TestString.
     * @return BasicDCColumnMetaData
     */
    public BasicDCColumnMetaData getColumnMetaDataForTestString() {
        return getBasicDCColumnMetaData(FIELD_TESTSTRING);
    }


    /**
     * The method getTestALCDC() returns the value of the field TestALCDC of type ARRAYLISTS.
     */
    public ArrayList<ChangeableDataCarrier> getTestALCDC() {
        // Returns the live list, not a copy, so changes made through it change this carrier
        // without marking the field as touched.
        return cTestALCDC;
    }

    /**
     * The method setTestALCDC(ArrayList<ChangeableDataCarrier>) changes the value of the
     * field TestALCDC of type ARRAYLISTS (null becomes an empty list) and marks the field as touched.
     * @param pTestALCDC
     */
    public void setTestALCDC(ArrayList<ChangeableDataCarrier> pTestALCDC) {
        // Stores the caller's list itself, not a copy. Unlike the value setters, it does not
        // forget an original value.
        this.cTestALCDC = pTestALCDC == null ? (ArrayList<ChangeableDataCarrier>) new ArrayList<ChangeableDataCarrier>(0) : pTestALCDC;
        touchField(FIELD_TESTALCDC);
    }

    /**
     * The method getDCListTestALCDC() returns the value of the field TestALCDC.
     */
    public ArrayList<ChangeableDataCarrier> getDCListTestALCDC() {
        return getTestALCDC();
    }

    /**
     * The method setDCListTestALCDC(ArrayList<ChangeableDataCarrier>) changes the
     * value of the field TestALCDC and marks the field as touched.
     * @param pFieldValue
     */
    public void setDCListTestALCDC(ArrayList<ChangeableDataCarrier> pFieldValue) {
        setTestALCDC(pFieldValue);
    }

    /**
     * Convenience method to get the List of ChangeableDataCarrier as an array.
     */
    public ChangeableDataCarrier[] getAsArrayTestALCDC() {
        // Copies into a new array, so changing the array does not change the list.
        return getDCListTestALCDC().toArray(new ChangeableDataCarrier[0]);
    }

    /**
     * The method getTestALCDCToString() returns the content of the field TestALCDC
     * as a String.
     */
    public String getTestALCDCToString() {
        // Starts with two blank lines and wraps the items in brackets. An empty list renders as
        // the brackets alone.
        return "\n\n[\n" + StringTool.list(getTestALCDC(), "", false) + "\n]";
    }


    /**
     * The method getTestALSDC() returns the value of the field TestALSDC of type ARRAYLISTS.
     */
    public ArrayList<StorableDataCarrier> getTestALSDC() {
        // Returns the live list, not a copy. Changes made through it do not mark the field as
        // touched.
        return cTestALSDC;
    }

    /**
     * The method setTestALSDC(ArrayList<StorableDataCarrier>) changes the value of the
     * field TestALSDC of type ARRAYLISTS (null becomes an empty list) and marks the field as touched.
     * @param pTestALSDC
     */
    public void setTestALSDC(ArrayList<StorableDataCarrier> pTestALSDC) {
        // Null becomes a new empty list. Any other list is stored as passed, not copied.
        this.cTestALSDC = pTestALSDC == null ? (ArrayList<StorableDataCarrier>) new ArrayList<StorableDataCarrier>(0) : pTestALSDC;
        touchField(FIELD_TESTALSDC);
    }

    /**
     * The method getDCListTestALSDC() returns the value of the field TestALSDC.
     */
    public ArrayList<StorableDataCarrier> getDCListTestALSDC() {
        return getTestALSDC();
    }

    /**
     * The method setDCListTestALSDC(ArrayList<StorableDataCarrier>) changes the
     * value of the field TestALSDC and marks the field as touched.
     * @param pFieldValue
     */
    public void setDCListTestALSDC(ArrayList<StorableDataCarrier> pFieldValue) {
        setTestALSDC(pFieldValue);
    }

    /**
     * Convenience method to get the List of StorableDataCarrier as an array.
     */
    public StorableDataCarrier[] getAsArrayTestALSDC() {
        // Copies into a new array, so changing the array does not change the list.
        return getDCListTestALSDC().toArray(new StorableDataCarrier[0]);
    }

    /**
     * The method getTestALSDCToString() returns the content of the field TestALSDC
     * as a String.
     */
    public String getTestALSDCToString() {
        // Starts with two blank lines and wraps the items in brackets.
        return "\n\n[\n" + StringTool.list(getTestALSDC(), "", false) + "\n]";
    }


    /**
     * The method getTestALDCG() returns the value of the field TestALDCG of type ARRAYLISTS.
     */
    public ArrayList<DCGenTestDC> getTestALDCG() {
        // Returns the live list. Its items are of this same class, so a carrier can hold nested
        // carriers of its own type.
        return cTestALDCG;
    }

    /**
     * The method setTestALDCG(ArrayList<DCGenTestDC>) changes the value of the
     * field TestALDCG of type ARRAYLISTS (null becomes an empty list) and marks the field as touched.
     * @param pTestALDCG
     */
    public void setTestALDCG(ArrayList<DCGenTestDC> pTestALDCG) {
        // Null becomes a new empty list. Any other list is stored as passed, not copied.
        this.cTestALDCG = pTestALDCG == null ? (ArrayList<DCGenTestDC>) new ArrayList<DCGenTestDC>(0) : pTestALDCG;
        touchField(FIELD_TESTALDCG);
    }

    /**
     * The method getDCListTestALDCG() returns the value of the field TestALDCG.
     */
    public ArrayList<DCGenTestDC> getDCListTestALDCG() {
        return getTestALDCG();
    }

    /**
     * The method setDCListTestALDCG(ArrayList<DCGenTestDC>) changes the
     * value of the field TestALDCG and marks the field as touched.
     * @param pFieldValue
     */
    public void setDCListTestALDCG(ArrayList<DCGenTestDC> pFieldValue) {
        setTestALDCG(pFieldValue);
    }

    /**
     * Convenience method to get the List of DCGenTestDC as an array.
     */
    public DCGenTestDC[] getAsArrayTestALDCG() {
        // Copies into a new array, so changing the array does not change the list.
        return getDCListTestALDCG().toArray(new DCGenTestDC[0]);
    }

    /**
     * The method getTestALDCGToString() returns the content of the field TestALDCG
     * as a String.
     */
    public String getTestALDCGToString() {
        // Each nested carrier is rendered through StringTool.list, so nested lists add their own
        // bracketed blocks.
        return "\n\n[\n" + StringTool.list(getTestALDCG(), "", false) + "\n]";
    }


    /**
     * The method getTestTimestampShort() returns the value of the field TestTimestampShort of type DATETS.
     */
    public Date getTestTimestampShort() {
        return cTestTimestampShort;
    }

    /**
     * The method setTestTimestampShort(Date) changes the value of the field TestTimestampShort
     * of type DATETS and marks the field as touched.
     * @param pTestTimestampShort
     */
    public void setTestTimestampShort(Date pTestTimestampShort) {
        this.cTestTimestampShort = pTestTimestampShort;
        forgetOriginalValue(FIELD_TESTTIMESTAMPSHORT);
        touchField(FIELD_TESTTIMESTAMPSHORT);
    }

    /**
     * The method getFormattedTestTimestampShort() returns the value of the field TestTimestampShort as a
     * String formatted with the pool's formatDate(String, String, Date), or the memorized original input
     * if that was invalid.
     */
    public String getFormattedTestTimestampShort() {
        // The "TimeStampShort" format lists its own format first among the "$" entries.
        // TestTimestamp puts TimeStamp first instead.
        return hasInvalidValue(FIELD_TESTTIMESTAMPSHORT) ? (String) getOriginalValue(FIELD_TESTTIMESTAMPSHORT) : getPool().formatDate("TimeStampShort", "T:TimeStamp|Date|TimeStampShort$|TimeStamp$|Date$", getTestTimestampShort());
    }

    /**
     * The method setFormattedTestTimestampShort(String) changes the value of the field TestTimestampShort
     * according to the pool settings. The value is parsed using the pool's parseDate(String, String, String);
     * the original input is memorized before parsing.
     * @param pTestTimestampShort
     * @throws ParseException
     */
    public void setFormattedTestTimestampShort(String pTestTimestampShort) throws ParseException {
        setTestTimestampShort(null);
        memorizeOriginalValue(FIELD_TESTTIMESTAMPSHORT, pTestTimestampShort);
        // A ParseException leaves the value null, with the raw input memorized.
        setTestTimestampShort(getPool().parseDate("TimeStampShort", "T:TimeStamp|Date|TimeStampShort$|TimeStamp$|Date$", pTestTimestampShort));
    }

    /**
     * The method getFormattedHTMLTestTimestampShort() returns the value of the field TestTimestampShort as a
     * HTML encoded String according to the pool settings.
     */
    public String getFormattedHTMLTestTimestampShort() {
        return StringTool.escapeHTML(getFormattedTestTimestampShort());
    }

    /**
     * The method getTestTimestampShortToString() returns the value of the field TestTimestampShort as an
     * empty String, if value is null, else as a SQL timestamp String.
     */
    public String getTestTimestampShortToString() {
        // Rendered as a full SQL timestamp, the same as TestTimestamp.
        return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getTestTimestampShort()));
    }

    /**
     * The method setTestTimestampShortFromString(String) sets the field TestTimestampShort from its
     * SQL timestamp String representation.
     * @param pTestTimestampShort
     */
    public void setTestTimestampShortFromString(String pTestTimestampShort) {
        setTestTimestampShort(DateTool.convertDate(DateTool.parseSQLTimestamp(pTestTimestampShort)));
    }

    /**
     * The method getColumnMetaDataForTestTimestampShort() returns a BasicDCColumnMetaData with
     * additional meta-data of the column TestTimestampShort.
     * @return BasicDCColumnMetaData
     */
    public BasicDCColumnMetaData getColumnMetaDataForTestTimestampShort() {
        return getBasicDCColumnMetaData(FIELD_TESTTIMESTAMPSHORT);
    }

    /**
     * get value of the field TestTimestampShort with timezone conversion.
     * this method assumes that the value in the dc was retrieved in the timezone pSrcTZ and needs to be returned in timezone pDestTZ.
     * @param pSrcTZ          from which timezone to convert the given value
     * @param pDestTZ         to which timezone to convert the given value
     */
    public Date getTestTimestampShort(String pSrcTZ, String pDestTZ) {
        Date mRes = getTestTimestampShort();
        // The stored value is not changed. A copy is returned, shifted by the zone offset. Null
        // stays null.
        return mRes == null ? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true));
    }

    /**
     * set value of the field TestTimestampShort with timezone conversion.
     * this method assumes that the given value was retrieved in the timezone pSrcTZ and needs to be stored internally in timezone pDestTZ.
     * @param pTestTimestampShort  the value to set
     * @param pSrcTZ          from which timezone to convert the given value
     * @param pDestTZ         to which timezone to convert the given value
     */
    public void setTestTimestampShort(Date pTestTimestampShort, String pSrcTZ, String pDestTZ) {
        // Shifts from pSrcTZ to pDestTZ before storing.
        setTestTimestampShort(pTestTimestampShort == null ? null :  new Date(pTestTimestampShort.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pTestTimestampShort, pSrcTZ, pDestTZ, true)));
    }

    /**
     * get value of the field TestTimestampShort with timezone conversion.
     * this method assumes that the value in the dc was retrieved in the timezone pSrcTZ and needs to be returned in timezone pDestTZ.
     * @param pSrcTZ          from which timezone to convert the given value
     * @param pDestTZ         to which timezone to convert the given value
     */
    public String getFormattedTestTimestampShort(String pSrcTZ, String pDestTZ) {
        // Invalid input is returned raw and unshifted.
        return hasInvalidValue(FIELD_TESTTIMESTAMPSHORT) ? (String) getOriginalValue(FIELD_TESTTIMESTAMPSHORT) : getPool().formatDate("TimeStampShort", "T:TimeStamp|Date|TimeStampShort$|TimeStamp$|Date$", getTestTimestampShort(pSrcTZ, pDestTZ));
    }

    /**
     * set value of the field TestTimestampShort with timezone conversion.
     * this method assumes that the given value was retrieved in the timezone pSrcTZ and needs to be stored internally in timezone pDestTZ.
     * @param pTestTimestampShort  the value to set
     * @param pSrcTZ          from which timezone to convert the given value
     * @param pDestTZ         to which timezone to convert the given value
     */
    public void setFormattedTestTimestampShort(String pTestTimestampShort, String pSrcTZ, String pDestTZ) throws ParseException {
        setTestTimestampShort(null);
        memorizeOriginalValue(FIELD_TESTTIMESTAMPSHORT, pTestTimestampShort);
        // The memorized input is raw, and only the parsed value is shifted.
        setTestTimestampShort(getPool().parseDate("TimeStampShort", "T:TimeStamp|Date|TimeStampShort$|TimeStamp$|Date$", pTestTimestampShort), pSrcTZ, pDestTZ);
    }

    /**
     * The method getFormattedHTMLTestTimestampShort() returns the value of the field TestTimestampShort as a
     * HTML encoded String according to the pool settings.
     * @param pSrcTZ          from which timezone to convert the given value
     * @param pDestTZ         to which timezone to convert the given value
     */
    public String getFormattedHTMLTestTimestampShort(String pSrcTZ, String pDestTZ) {
        return StringTool.escapeHTML(getFormattedTestTimestampShort(pSrcTZ, pDestTZ));
    }

    /**
     * The method getTestTimestampShortToString() returns the value of the field TestTimestampShort as an
     * empty String, if value is null, else as a SQL timestamp String.
     * @param pSrcTZ          from which timezone to convert the given value
     * @param pDestTZ         to which timezone to convert the given value
     */
    public String getTestTimestampShortToString(String pSrcTZ, String pDestTZ) {
        return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getTestTimestampShort(pSrcTZ, pDestTZ)));
    }

    /**
     * The method setTestTimestampShortFromString(String) sets the field TestTimestampShort from its
     * SQL timestamp String representation.
     * @param pTestTimestampShort
     * @param pSrcTZ          from which timezone to convert the given value
     * @param pDestTZ         to which timezone to convert the given value
     */
    public void setTestTimestampShortFromString(String pTestTimestampShort, String pSrcTZ, String pDestTZ) {
        // The parsed SQL timestamp is shifted between the zones before it is stored.
        setTestTimestampShort(DateTool.convertDate(DateTool.parseSQLTimestamp(pTestTimestampShort)), pSrcTZ, pDestTZ);
    }


    /**
     * The method getTestMonth() returns the value of the field TestMonth of type DATETS.
     */
    public Date getTestMonth() {
        return cTestMonth;
    }

    /**
     * The method setTestMonth(Date) changes the value of the field TestMonth
     * of type DATETS and marks the field as touched. The date is adjusted with the modifier "&lt;M".
     * @param pTestMonth
     */
    public void setTestMonth(Date pTestMonth) {
        // Every stored month goes through the "<M" modifier, including values that come from the
        // parse, string and zone setters. Null is passed to modifyDate as well.
        this.cTestMonth = DateTool.modifyDate(pTestMonth, "<M");
        forgetOriginalValue(FIELD_TESTMONTH);
        touchField(FIELD_TESTMONTH);
    }

    /**
     * The method getFormattedTestMonth() returns the value of the field TestMonth as a
     * String formatted with the pool's formatDate(String, String, Date), or the memorized original input
     * if that was invalid.
     */
    public String getFormattedTestMonth() {
        // The "Month" format uses the date patterns "D:Date|Date$".
        return hasInvalidValue(FIELD_TESTMONTH) ? (String) getOriginalValue(FIELD_TESTMONTH) : getPool().formatDate("Month", "D:Date|Date$", getTestMonth());
    }

    /**
     * The method setFormattedTestMonth(String) changes the value of the field TestMonth
     * according to the pool settings. The value is parsed using the pool's parseDate(String, String, String);
     * the original input is memorized before parsing.
     * @param pTestMonth
     * @throws ParseException
     */
    public void setFormattedTestMonth(String pTestMonth) throws ParseException {
        setTestMonth(null);
        memorizeOriginalValue(FIELD_TESTMONTH, pTestMonth);
        // The parsed date is still adjusted by "<M" inside setTestMonth.
        setTestMonth(getPool().parseDate("Month", "D:Date|Date$", pTestMonth));
    }

    /**
     * The method getFormattedHTMLTestMonth() returns the value of the field TestMonth as a
     * HTML encoded String according to the pool settings.
     */
    public String getFormattedHTMLTestMonth() {
        return StringTool.escapeHTML(getFormattedTestMonth());
    }

    /**
     * The method getTestMonthToString() returns the value of the field TestMonth as an
     * empty String, if value is null, else as a SQL date String.
     */
    public String getTestMonthToString() {
        // Rendered as an SQL date.
        return StringTool.nullToEmpty(DateTool.convertSQLDate(getTestMonth()));
    }

    /**
     * The method setTestMonthFromString(String) sets the field TestMonth from its
     * SQL date String representation.
     * @param pTestMonth
     */
    public void setTestMonthFromString(String pTestMonth) {
        setTestMonth(DateTool.convertDate(DateTool.parseSQLDate(pTestMonth)));
    }

    /**
     * The method getColumnMetaDataForTestMonth() returns a BasicDCColumnMetaData with
     * additional meta-data of the column TestMonth.
     * @return BasicDCColumnMetaData
     */
    public BasicDCColumnMetaData getColumnMetaDataForTestMonth() {
        return getBasicDCColumnMetaData(FIELD_TESTMONTH);
    }

    /**
     * get value of the field TestMonth with timezone conversion.
     * this method assumes that the value in the dc was retrieved in the timezone pSrcTZ and needs to be returned in timezone pDestTZ.
     * @param pSrcTZ          from which timezone to convert the given value
     * @param pDestTZ         to which timezone to convert the given value
     */
    public Date getTestMonth(String pSrcTZ, String pDestTZ) {
        Date mRes = getTestMonth();
        // The shift is applied to the stored, already adjusted value. The result is not adjusted
        // by "<M" again.
        return mRes == null ? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true));
    }

    /**
     * set value of the field TestMonth with timezone conversion.
     * this method assumes that the given value was retrieved in the timezone pSrcTZ and needs to be stored internally in timezone pDestTZ.
     * @param pTestMonth  the value to set
     * @param pSrcTZ          from which timezone to convert the given value
     * @param pDestTZ         to which timezone to convert the given value
     */
    public void setTestMonth(Date pTestMonth, String pSrcTZ, String pDestTZ) {
        // The zone shift comes first and the "<M" modifier second, so the adjustment acts on the
        // shifted date.
        setTestMonth(pTestMonth == null ? null :  new Date(pTestMonth.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pTestMonth, pSrcTZ, pDestTZ, true)));
    }

    /**
     * get value of the field TestMonth with timezone conversion.
     * this method assumes that the value in the dc was retrieved in the timezone pSrcTZ and needs to be returned in timezone pDestTZ.
     * @param pSrcTZ          from which timezone to convert the given value
     * @param pDestTZ         to which timezone to convert the given value
     */
    public String getFormattedTestMonth(String pSrcTZ, String pDestTZ) {
        // Invalid input is returned raw and unshifted.
        return hasInvalidValue(FIELD_TESTMONTH) ? (String) getOriginalValue(FIELD_TESTMONTH) : getPool().formatDate("Month", "D:Date|Date$", getTestMonth(pSrcTZ, pDestTZ));
    }

    /**
     * set value of the field TestMonth with timezone conversion.
     * this method assumes that the given value was retrieved in the timezone pSrcTZ and needs to be stored internally in timezone pDestTZ.
     * @param pTestMonth  the value to set
     * @param pSrcTZ          from which timezone to convert the given value
     * @param pDestTZ         to which timezone to convert the given value
     */
    public void setFormattedTestMonth(String pTestMonth, String pSrcTZ, String pDestTZ) throws ParseException {
        setTestMonth(null);
        memorizeOriginalValue(FIELD_TESTMONTH, pTestMonth);
        // The value is parsed, then shifted, then adjusted by "<M", while the memorized input
        // stays raw.
        setTestMonth(getPool().parseDate("Month", "D:Date|Date$", pTestMonth), pSrcTZ, pDestTZ);
    }

    /**
     * The method getFormattedHTMLTestMonth() returns the value of the field TestMonth as a
     * HTML encoded String according to the pool settings.
     * @param pSrcTZ          from which timezone to convert the given value
     * @param pDestTZ         to which timezone to convert the given value
     */
    public String getFormattedHTMLTestMonth(String pSrcTZ, String pDestTZ) {
        return StringTool.escapeHTML(getFormattedTestMonth(pSrcTZ, pDestTZ));
    }

    /**
     * The method getTestMonthToString() returns the value of the field TestMonth as an
     * empty String, if value is null, else as a SQL date String.
     * @param pSrcTZ          from which timezone to convert the given value
     * @param pDestTZ         to which timezone to convert the given value
     */
    public String getTestMonthToString(String pSrcTZ, String pDestTZ) {
        return StringTool.nullToEmpty(DateTool.convertSQLDate(getTestMonth(pSrcTZ, pDestTZ)));
    }

    /**
     * The method setTestMonthFromString(String) sets the field TestMonth from its
     * SQL date String representation.
     * @param pTestMonth
     * @param pSrcTZ          from which timezone to convert the given value
     * @param pDestTZ         to which timezone to convert the given value
     */
    public void setTestMonthFromString(String pTestMonth, String pSrcTZ, String pDestTZ) {
        // The parsed SQL date is shifted and then adjusted by "<M".
        setTestMonth(DateTool.convertDate(DateTool.parseSQLDate(pTestMonth)), pSrcTZ, pDestTZ);
    }


    /**
     * The method getTestTZDate() returns the value of the field TestTZDate of type DATETS.
     */
    public Date getTestTZDate() {
        return cTestTZDate;
    }

    /**
     * The method setTestTZDate(Date) changes the value of the field TestTZDate
     * of type DATETS and marks the field as touched.
     * @param pTestTZDate
     */
    public void setTestTZDate(Date pTestTZDate) {
        this.cTestTZDate = pTestTZDate;
        forgetOriginalValue(FIELD_TESTTZDATE);
        touchField(FIELD_TESTTZDATE);
    }

    /**
     * The method getFormattedTestTZDate() returns the value of the field TestTZDate as a
     * String formatted with the pool's formatDate(String, String, Date), or the memorized original input
     * if that was invalid.
     */
    public String getFormattedTestTZDate() {
        // The "TZDate" format lists three patterns and three "$" entries, more than the other date
        // fields.
        return hasInvalidValue(FIELD_TESTTZDATE) ? (String) getOriginalValue(FIELD_TESTTZDATE) : getPool().formatDate("TZDate", "T:TimeStampShort|Date|TimeStamp|TimeStampShort$|Date$|TimeStamp$", getTestTZDate());
    }

    /**
     * The method setFormattedTestTZDate(String) changes the value of the field TestTZDate
     * according to the pool settings. The value is parsed using the pool's parseDate(String, String, String);
     * the original input is memorized before parsing.
     * @param pTestTZDate
     * @throws ParseException
     */
    public void setFormattedTestTZDate(String pTestTZDate) throws ParseException {
        setTestTZDate(null);
        memorizeOriginalValue(FIELD_TESTTZDATE, pTestTZDate);
        // A ParseException leaves the value null, with the raw input memorized.
        setTestTZDate(getPool().parseDate("TZDate", "T:TimeStampShort|Date|TimeStamp|TimeStampShort$|Date$|TimeStamp$", pTestTZDate));
    }

    /**
     * The method getFormattedHTMLTestTZDate() returns the value of the field TestTZDate as a
     * HTML encoded String according to the pool settings.
     */
    public String getFormattedHTMLTestTZDate() {
        return StringTool.escapeHTML(getFormattedTestTZDate());
    }

    /**
     * The method getTestTZDateToString() returns the value of the field TestTZDate as an
     * empty String, if value is null, else as a SQL timestamp String.
     */
    public String getTestTZDateToString() {
        // Rendered as a full SQL timestamp.
        return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getTestTZDate()));
    }

    /**
     * The method setTestTZDateFromString(String) sets the field TestTZDate from its
     * SQL timestamp String representation.
     * @param pTestTZDate
     */
    public void setTestTZDateFromString(String pTestTZDate) {
        setTestTZDate(DateTool.convertDate(DateTool.parseSQLTimestamp(pTestTZDate)));
    }

    /**
     * The method getColumnMetaDataForTestTZDate() returns a BasicDCColumnMetaData with
     * additional meta-data of the column TestTZDate.
     * @return BasicDCColumnMetaData
     */
    public BasicDCColumnMetaData getColumnMetaDataForTestTZDate() {
        return getBasicDCColumnMetaData(FIELD_TESTTZDATE);
    }

    /**
     * get value of the field TestTZDate with timezone conversion.
     * this method assumes that the value in the dc was retrieved in the timezone pSrcTZ and needs to be returned in timezone pDestTZ.
     * @param pSrcTZ          from which timezone to convert the given value
     * @param pDestTZ         to which timezone to convert the given value
     */
    public Date getTestTZDate(String pSrcTZ, String pDestTZ) {
        Date mRes = getTestTZDate();
        // The stored value is not changed. A shifted copy is returned. Null stays null.
        return mRes == null ? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true));
    }

    /**
     * set value of the field TestTZDate with timezone conversion.
     * this method assumes that the given value was retrieved in the timezone pSrcTZ and needs to be stored internally in timezone pDestTZ.
     * @param pTestTZDate  the value to set
     * @param pSrcTZ          from which timezone to convert the given value
     * @param pDestTZ         to which timezone to convert the given value
     */
    public void setTestTZDate(Date pTestTZDate, String pSrcTZ, String pDestTZ) {
        // Shifts from pSrcTZ to pDestTZ before storing.
        setTestTZDate(pTestTZDate == null ? null :  new Date(pTestTZDate.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pTestTZDate, pSrcTZ, pDestTZ, true)));
    }

    /**
     * get value of the field TestTZDate with timezone conversion.
     * this method assumes that the value in the dc was retrieved in the timezone pSrcTZ and needs to be returned in timezone pDestTZ.
     * @param pSrcTZ          from which timezone to convert the given value
     * @param pDestTZ         to which timezone to convert the given value
     */
    public String getFormattedTestTZDate(String pSrcTZ, String pDestTZ) {
        // Invalid input is returned raw and unshifted.
        return hasInvalidValue(FIELD_TESTTZDATE) ? (String) getOriginalValue(FIELD_TESTTZDATE) : getPool().formatDate("TZDate", "T:TimeStampShort|Date|TimeStamp|TimeStampShort$|Date$|TimeStamp$", getTestTZDate(pSrcTZ, pDestTZ));
    }

    /**
     * set value of the field TestTZDate with timezone conversion.
     * this method assumes that the given value was retrieved in the timezone pSrcTZ and needs to be stored internally in timezone pDestTZ.
     * @param pTestTZDate  the value to set
     * @param pSrcTZ          from which timezone to convert the given value
     * @param pDestTZ         to which timezone to convert the given value
     */
    public void setFormattedTestTZDate(String pTestTZDate, String pSrcTZ, String pDestTZ) throws ParseException {
        setTestTZDate(null);
        memorizeOriginalValue(FIELD_TESTTZDATE, pTestTZDate);
        // The memorized input is raw, and only the parsed value is shifted.
        setTestTZDate(getPool().parseDate("TZDate", "T:TimeStampShort|Date|TimeStamp|TimeStampShort$|Date$|TimeStamp$", pTestTZDate), pSrcTZ, pDestTZ);
    }

    /**
     * The method getFormattedHTMLTestTZDate() returns the value of the field TestTZDate as a
     * HTML encoded String according to the pool settings.
     * @param pSrcTZ          from which timezone to convert the given value
     * @param pDestTZ         to which timezone to convert the given value
     */
    public String getFormattedHTMLTestTZDate(String pSrcTZ, String pDestTZ) {
        return StringTool.escapeHTML(getFormattedTestTZDate(pSrcTZ, pDestTZ));
    }

    /**
     * The method getTestTZDateToString() returns the value of the field TestTZDate as an
     * empty String, if value is null, else as a SQL timestamp String.
     * @param pSrcTZ          from which timezone to convert the given value
     * @param pDestTZ         to which timezone to convert the given value
     */
    public String getTestTZDateToString(String pSrcTZ, String pDestTZ) {
        return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getTestTZDate(pSrcTZ, pDestTZ)));
    }

    /**
     * The method setTestTZDateFromString(String) sets the field TestTZDate from its
     * SQL timestamp String representation.
     * @param pTestTZDate
     * @param pSrcTZ          from which timezone to convert the given value
     * @param pDestTZ         to which timezone to convert the given value
     */
    public void setTestTZDateFromString(String pTestTZDate, String pSrcTZ, String pDestTZ) {
        // The parsed SQL timestamp is shifted between the zones before it is stored.
        setTestTZDate(DateTool.convertDate(DateTool.parseSQLTimestamp(pTestTZDate)), pSrcTZ, pDestTZ);
    }


    /**
     * The method getTestDCR() returns the value of the field TestDCR of type DCS.
     */
    public BasicDataCarrier getTestDCR() {
        return cTestDCR;
    }

    /**
     * The method setTestDCR(BasicDataCarrier) changes the value of the field TestDCR of type DCS.
     * The field is not marked as touched.
     * @param pTestDCR
     */
    public void setTestDCR(BasicDataCarrier pTestDCR) {
        // Neither touches the field nor forgets an original value, so this change does not show up
        // in touch tracking.
        this.cTestDCR = pTestDCR;
    }

    /**
     * The method getTestDCRToString() returns the content of the field TestDCR
     * as a String.
     */
    public String getTestDCRToString() {
        // Starts with two blank lines, then the StringTool rendering of the nested carrier.
        return "\n\n" + StringTool.toString(getTestDCR());
    }


    /**
     * The method getTestDCT() returns the value of the field TestDCT of type DCS.
     */
    public BasicDCLogTypeDATE getTestDCT() {
        return cTestDCT;
    }

    /**
     * The method setTestDCT(BasicDCLogTypeDATE) changes the value of the field TestDCT of type DCS.
     * The field is not marked as touched.
     * @param pTestDCT
     */
    public void setTestDCT(BasicDCLogTypeDATE pTestDCT) {
        // Neither touches the field nor forgets an original value, so this change does not show up
        // in touch tracking.
        this.cTestDCT = pTestDCT;
    }

    /**
     * The method getTestDCTToString() returns the content of the field TestDCT
     * as a String.
     */
    public String getTestDCTToString() {
        // Starts with two blank lines, then the StringTool rendering of the nested carrier.
        return "\n\n" + StringTool.toString(getTestDCT());
    }

}
