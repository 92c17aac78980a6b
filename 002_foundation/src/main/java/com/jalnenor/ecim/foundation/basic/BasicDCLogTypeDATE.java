package com.jalnenor.ecim.foundation.basic;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 
 * <br>
 * 
 * {@link BasicDataCarrier} for a date log value.
 * 
 */
public class BasicDCLogTypeDATE extends BasicDataCarrier {

    Date cValue;

    public static final String FIELD_VALUE = "Value";

    public static final Class<BasicDataCarrier> MASTER_CLASS_BASICDCLOGTYPEDATE = BasicDataCarrier.class;

    private static final long serialVersionUID = 20170217123818587L;

    protected static final Class<BigDecimal> _BD_CLASS_BASICDCLOGTYPEDATE = BigDecimal.class;

    static {
        // Sets no database table for this carrier.
        setDBTablename(BasicDCLogTypeDATE.class, null);
    }

    /**
     * The fields meta data map.
     * 
     * <br>
     * 
     */
    private final static HashMap<String, BasicDCFieldMeta> FIELD_META;

    private static final String[] LOCAL_FIELD_LIST;

    private final static String[] FIELD_LIST;

    static {
        // Starts from the parent's field metadata, so this class keeps the inherited fields and
        // adds its own.
        FIELD_META = new HashMap<String, BasicDCFieldMeta>(BasicDataCarrier.localGetFieldMetaMap());

        LOCAL_FIELD_LIST = new String[] { FIELD_VALUE };

        // The full field list is the parent's fields followed by the local field "Value".
        FIELD_LIST = StringTool.merge(BasicDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);

        try {
            FIELD_META.put(FIELD_VALUE, new BasicDCFieldMeta("DATETS", "DATE", Date.class, null));
        } catch (Exception e) {
            throw new InitException("Failed to detect return types of the getter methods of BasicDCLogTypeDATE!", e);
        }
    }

    /**
     * 
     * NEVER USE THIS CONSTRUCTOR. Call BasicDCLogTypeDATE.newInstanceOfBasicDCLogTypeDATE() instead.
     * 
     * <br>
     * 
     */
    @Deprecated
    public BasicDCLogTypeDATE() {
        super((Boolean) null);
    }

    /**
     * protected constructor, does not check the object for invalid values.
     * 
     * @param pVal passed on to the super constructor
     */
    protected BasicDCLogTypeDATE(Boolean pVal) {
        super(pVal);
    }

    /**
     * NEVER USE THIS CONSTRUCTOR. Call newInstanceOfBasicDCLogTypeDATE(BasicDataCarrier) instead.
     * 
     * <br>
     * 
     * @param pDC The object to copy the attribute values from
     * 
     */
    @Deprecated
    public BasicDCLogTypeDATE(BasicDataCarrier pDC) {
        super((Boolean) null);
        copyFrom(pDC);
    }

    /**
     * Static constructor.
     * 
     * @return The new instance
     */
    public static BasicDCLogTypeDATE newInstanceOfBasicDCLogTypeDATE() {
        return (BasicDCLogTypeDATE) newInstanceOf(BasicDCLogTypeDATE.class);
    }

    /**
     * see {@link #newInstanceOfBasicDCLogTypeDATE()} for details
     * 
     * @param pLoc The locale of the new instance
     * @return The new localized instance
     */
    public static BasicDCLogTypeDATE newInstanceOfBasicDCLogTypeDATE(Locale pLoc) {
        return (BasicDCLogTypeDATE) localizeDC(newInstanceOfBasicDCLogTypeDATE(), pLoc);
    }

    /**
     * Static constructor.
     * 
     * @param pDC The object to clone the attribute values from
     * @return The new instance
     */
    public static BasicDCLogTypeDATE newInstanceOfBasicDCLogTypeDATE(BasicDataCarrier pDC) {
        return (BasicDCLogTypeDATE) newInstanceOfBasicDCLogTypeDATE().copyFrom(pDC);
    }

    /**
     * see BasicDataCarrier.copyFrom(BasicDataCarrier)
     * 
     * @param pOther The object to copy the attribute values from
     * 
     */
    public BasicDataCarrier copyFrom(BasicDataCarrier pOther) {
        super.copyFrom(pOther);
        // Local fields are copied only from carriers of this type or a subclass; from any other
        // source only inherited fields come across, and the copy is marked as cast up.
        if (BasicDCLogTypeDATE.class.isAssignableFrom(pOther.getClass())) {
            for (String field : LOCAL_FIELD_LIST) {
                BasicDCColumnMetaData m = pOther.getBasicDCColumnMetaData(field);
                if (m != null) {
                    cColumnMetaData.put(field, m);
                }
            }
            for (String field : LOCAL_FIELD_LIST) {
                try {
                    set(field, pOther.get(field));
                    // Calling set() marks the field as touched, so it is untouched again when it
                    // was untouched in the source.
                    if (!pOther.isFieldTouched(field)) {
                        untouchField(field);
                    }
                } catch (BasicDCReflectFailedException e) {
                    throw new InitException(
                            "BasicDataCarrier.copyFrom() cannot copy field '" + field + "' from DC '"
                                    + pOther.getClass().getName() + "' to DC '" + getClass().getName() + "'.", e);
                }
            }
        } else {
            cWasCastedUp = true;
        }
        return this;
    }

    /**
     * see {@link BasicDataCarrier#getCVSMeta()}
     * 
     * @return A new {@link BasicDCGeneratorMeta}
     */
    public static BasicDCGeneratorMeta localGetCVSMeta() {
        return new BasicDCGeneratorMeta(new String("com.jalnenor.ecim.foundation.basic"),
                new String("BasicDCLogTypeDATE"), new String("com.jalnenor.ecim.foundation.basic.BasicDataCarrier"),
                new String("Date: 2017-02-15 16:46:11 +0100 (Mi, 15 Feb 2017) "), new String("Revision: 10996 "),
                new String("Author: devuser "), new String("Header"),
                new String("$Date: 2017-02-17 16:21:42 +0100 (Fr, 17 Feb 2017) $"), new String("$Revision: 11010 $"),
                new String("$Author: builduser $"), new String("$Header$/generics"));
    }

    /**
     * <br>
     * 
     * Get the correspondent {@link BasicDCGeneratorMeta}
     * 
     * @return {@link BasicDCGeneratorMeta}.
     * 
     */
    public BasicDCGeneratorMeta getCVSMeta() {
        return localGetCVSMeta();
    }

    protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap() {
        return FIELD_META;
    }

    /**
     * see BasicDataCarrier.getFieldMeta()
     * 
     * @param pFieldName The name of the field
     * @return The meta data of the field
     * 
     */
    public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
        return FIELD_META.get(pFieldName);
    }

    /**
     * see {@link BasicDataCarrier#getFieldMeta(String)}
     * 
     * @param pFieldName The name of the field
     * @return The meta data of the field
     * 
     */
    public BasicDCFieldMeta getFieldMeta(String pFieldName) {
        return localGetFieldMeta(pFieldName);
    }

    /**
     * see BasicDataCarrier.localGetFieldList()
     * 
     * @return A copy of the field list
     * 
     */
    public static String[] localGetFieldList() {
        // A copy is returned so callers cannot change the shared static list.
        return FIELD_LIST.clone();
    }

    public Date getValue() {
        return cValue;
    }

    public void setValue(Date pValue) {
        cValue = pValue;
        forgetOriginalValue(FIELD_VALUE);
        touchField(FIELD_VALUE);
    }

    public String getFormattedValue() {
        // After a failed parse the raw input string is shown, not the stored value.
        return hasInvalidValue(FIELD_VALUE) ? getOriginalValue(FIELD_VALUE) : getPool().formatDate("Date", "D:Date$",
                getValue());
    }

    public void setFormattedValue(String pValue) throws ParseException {
        // Clears the value first so that, if parsing throws, the field stays null and the raw
        // input is remembered.
        setValue(null);
        // Must come after setValue(null), since setValue() forgets the original value.
        memorizeOriginalValue(FIELD_VALUE, pValue);
        setValue(getPool().parseDate("Date", "D:Date$", pValue));
    }

    public String getFormattedHTMLValue() {
        return StringTool.escapeHTML(getFormattedValue());
    }

    public String getValueToString() {
        return StringTool.nullToEmpty(DateTool.convertSQLDate(getValue()));
    }

    public void setValueFromString(String pValue) {
        setValue(DateTool.convertDate(DateTool.parseSQLDate(pValue)));
    }

    public BasicDCColumnMetaData getColumnMetaDataForValue() {
        return getBasicDCColumnMetaData(FIELD_VALUE);
    }

    /**
     * Returns a shifted copy; the stored value stays unchanged. Null stays null.
     */
    public Date getValue(String pSrcTZ, String pDestTZ) {
        Date mRes = getValue();
        // The offset between the two zones for this date is added to its milliseconds.
        return mRes == null ? null
                : new Date(mRes.getTime()
                        + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true));
    }

    /**
     * Shifts before storing, so the stored value is already moved from the source zone to the
     * target zone. Null is stored as null.
     */
    public void setValue(Date pValue, String pSrcTZ, String pDestTZ) {
        setValue(pValue == null ? null
                : new Date(pValue.getTime()
                        + DateTool.getTimeZoneOffsetForDateInMillis(pValue, pSrcTZ, pDestTZ, true)));
    }

    public String getFormattedValue(String pSrcTZ, String pDestTZ) {
        // After a failed parse the raw input is shown; otherwise the value is shifted between the
        // zones before formatting.
        return hasInvalidValue(FIELD_VALUE) ? getOriginalValue(FIELD_VALUE) : getPool().formatDate("Date", "D:Date$",
                getValue(pSrcTZ, pDestTZ));
    }

    public void setFormattedValue(String pValue, String pSrcTZ, String pDestTZ) throws ParseException {
        // Clears first so a parse error leaves null plus the raw input, which is remembered after
        // the clear because setValue() forgets it.
        setValue(null);
        memorizeOriginalValue(FIELD_VALUE, pValue);
        // The parsed date is shifted from the source zone to the target zone before it is stored.
        setValue(getPool().parseDate("Date", "D:Date$", pValue), pSrcTZ, pDestTZ);
    }

    public String getFormattedHTMLValue(String pSrcTZ, String pDestTZ) {
        return StringTool.escapeHTML(getFormattedValue(pSrcTZ, pDestTZ));
    }

    public String getValueToString(String pSrcTZ, String pDestTZ) {
        // The value is shifted between the zones first; null gives an empty string.
        return StringTool.nullToEmpty(DateTool.convertSQLDate(getValue(pSrcTZ, pDestTZ)));
    }

    public void setValueFromString(String pValue, String pSrcTZ, String pDestTZ) {
        // The parsed text is shifted from the source zone to the target zone before it is stored.
        setValue(DateTool.convertDate(DateTool.parseSQLDate(pValue)), pSrcTZ, pDestTZ);
    }

}
// end of class BasicDCLogTypeDATE
