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
 * Class <code>NumberingDC</code> for DataCarrier transports of a numbering value.
 */
public class NumberingDC extends DataCarrier {

    //______________________________________________________
    //fields

    Long cValue;
    /**
     * Name of the single local field; it is used for the meta data key and for reflective access.
     */
    public static final String FIELD_VALUE = "Value";

    //______________________________________________________
    //set db table for basic dao

    static {
        // No table is registered, so this carrier isn't bound to a table by the basic DAO and only
        // transports a computed value.
        setDBTablename(NumberingDC.class,null);
    }

    //______________________________________________________
    //set default implementation classes for interface types

    public static final Class<DataCarrier> _DBX_DC_CLASS_NUMBERINGDC = DataCarrier.class;
    public static final Class<BasicDataCarrier> MASTER_CLASS_NUMBERINGDC = BasicDataCarrier.class;

    /**
     * Changing this number makes serialized instances written with the old value unreadable.
     */
    private static final long serialVersionUID = 20170217010629223L;
    protected static final Class<BigDecimal> _BD_CLASS_NUMBERINGDC = BigDecimal.class;

    //______________________________________________________
    //static list of fields and some access mechanisms for fields

    private static final HashMap<String,BasicDCFieldMeta> FIELD_META;
    private static final String[] LOCAL_FIELD_LIST;
    private static final String[] FIELD_LIST;
    static {
        // Copy the meta data of the superclass and add the local fields.
        FIELD_META = new HashMap<String,BasicDCFieldMeta>(DataCarrier.localGetFieldMetaMap());
        // Only this field is copied in copyFrom(); further fields have to be added here as well as
        // to FIELD_META.
        LOCAL_FIELD_LIST = new String[] { FIELD_VALUE };
        // The full list holds the superclass fields first, then Value.
        FIELD_LIST = StringTool.merge(DataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);

        try {
            // The "NUMBERING" meta matches the "Numbering" format used by the formatted getter and
            // setter.
            FIELD_META.put(FIELD_VALUE, new BasicDCFieldMeta("LONG", "NUMBERING", Long.class, null));
        } catch(Exception e) {
            // A failure here aborts class loading, so no instance can exist with incomplete field
            // meta data.
            throw new InitException("Failed to detect return types of the getter methods of NumberingDC!", e);
        } //try
    } //static

    public static final int CHECK_NUMBERINGDC = 0;

    //______________________________________________________
    //DC conversion helper methods

    /**
     * @deprecated This constructor should not be invoked, use {@link #newInstanceOfNumberingDC()} instead.
     */
    @Deprecated
    public NumberingDC() {
        // The null Boolean selects the plain super constructor; use newInstanceOfNumberingDC()
        // instead.
        super((Boolean)null);
    } //NumberingDC

    /**
     * This constructor may be invoked in sub constructors.
     */
    protected NumberingDC(Boolean pVal) {
        super(pVal);
    } //NumberingDC

    /**
     * @deprecated This constructor should not be invoked, use {@link #newInstanceOfNumberingDC(BasicDataCarrier)} instead.
     */
    @Deprecated
    public NumberingDC(BasicDataCarrier pDC) {
        super((Boolean)null);
        // Runs this class's copyFrom(), so Value is copied when the source is a NumberingDC.
        copyFrom(pDC);
    } //NumberingDC

    public static NumberingDC newInstanceOfNumberingDC() {
        return newInstanceOf(NumberingDC.class);
    } //newInstanceOfNumberingDC()

    public static NumberingDC newInstanceOfNumberingDC(Locale pLoc) {
        return localizeDC(newInstanceOfNumberingDC(), pLoc);
    } //newInstanceOfNumberingDC()
    
                             
    public static NumberingDC newInstanceOfNumberingDC(BasicDataCarrier pDC) {
        // The cast holds because copyFrom() always returns this.
        return (NumberingDC)newInstanceOfNumberingDC().copyFrom(pDC);
    } //newInstanceOfNumberingDC()

    /**
     * The specified DataCarrier must be of same class or subclass of this DC class.
     * If not, then the specified DataCarrier will be casted up and this DataCarrier 
     * will be only partially filled.
     * The created copy may not contain all fields depending on the actual class of the specified DataCarrier.
     */
     @Override
     public BasicDataCarrier copyFrom(BasicDataCarrier pOther) {        
        // The superclass part has to be copied first; this override only handles Value.
        super.copyFrom(pOther); //otherwise members of superclass will be lost

        // A source that isn't a NumberingDC leaves Value unset and marks this copy as cast up.
        if (NumberingDC.class.isAssignableFrom(pOther.getClass())) {
            //copy meta data for local fields
            for (String field: LOCAL_FIELD_LIST) {
                BasicDCColumnMetaData m = pOther.getBasicDCColumnMetaData(field);
                if (m != null) {
                    cColumnMetaData.put(field, m);
                } //if
            } //for
            //copy field values of local fields
            for (String field: LOCAL_FIELD_LIST) {
                // set() marks the field as touched; the next check clears that mark if the source
                // field was untouched.
                try {
                    set(field, pOther.get(field));
                    if (!pOther.isFieldTouched(field)) {
                        untouchField(field);
                    } //if
                } catch(BasicDCReflectFailedException e) {
                    // A reflection failure becomes an unchecked InitException instead of leaving
                    // Value half-copied.
                    throw new InitException(
                        "BasicDataCarrier.copyFrom() cannot copy field '" + field + 
                        "' from DC '" + pOther.getClass().getName() + 
                        "' to DC '" + getClass().getName() + "'.", e);
                } //try
            } //for
        } else {
            //this will be a casted up copy
            cWasCastedUp = true;
        } //if
        return this;
    } //copyFrom()

    /** Returns the meta parameter of the CVS header of this class. */
    public static BasicDCGeneratorMeta localGetCVSMeta() {
        return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.business.sbcommon", "NumberingDC", "DataCarrier", "Date: 2017-02-15 16:46:11 +0100 (Mi, 15 Feb 2017) ", "Revision: 10996 ", "Author: jdoe ", "Header", "$Date: 2017-02-17 16:21:42 +0100 (Fr, 17 Feb 2017) $", "$Revision: 11010 $", "$Author: asmith $", "$Header$/generics");
    } //localGetCVSMeta()

    /** {@inheritDoc} */
    @Override
    public BasicDCGeneratorMeta getCVSMeta() {
        return localGetCVSMeta();
    } //getCVSMeta()

    /** Returns the meta data map of all fields of this class. */
    protected static HashMap<String,BasicDCFieldMeta> localGetFieldMetaMap() {
        // Returns the shared static map itself; changes to it affect every instance.
        return FIELD_META;
    } //localGetFieldMetaMap()

    /** Returns the meta data of the specified field. */
    public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
        return FIELD_META.get(pFieldName);
    } //localGetFieldMeta()

    /** {@inheritDoc} */
    @Override
    public BasicDCFieldMeta getFieldMeta(String pFieldName) {
        return localGetFieldMeta(pFieldName);
    } //getFieldMeta()

    /** Returns a copy of the list of all field names of this class. */
    public static String[] localGetFieldList() {
        // Returns a clone so callers can't change the shared list.
        return (String[])FIELD_LIST.clone();
    } //localGetFieldList()

    //______________________________________________________
    //getter



    public Long getValue() {
        return cValue;
    } //getValue()

    //______________________________________________________
    //get formatted

    /**
     * Returns the formatted value of the column "Value", 
     * or the memorized original string if the value is invalid.
     */
    public String getFormattedValue() {
        // Formats with the "0" pattern unless an invalid input is pending, in which case the raw
        // text is returned.
        return hasInvalidValue(FIELD_VALUE) ? getOriginalValue(FIELD_VALUE) : getPool().formatLong("Numbering", "0", getValue());
    } //getFormattedValue()

    //______________________________________________________
    //setter



    public void setValue(Long pValue) {
        cValue = pValue;
        // A direct set drops any stored input string so it can't shadow the new value.
        forgetOriginalValue(FIELD_VALUE); //remove parseable string representation
        touchField(FIELD_VALUE); //remember as touched to signify that value has really been set
    } //setValue()

    //______________________________________________________
    //set formatted

    public void setFormattedValue(String pValue) throws java.text.ParseException {
        // reset first, so the value stays null if parsing fails
        setValue((Long)null);
        // The raw text is kept before parsing; on ParseException, Value stays null and the text
        // remains available.
        memorizeOriginalValue(FIELD_VALUE, pValue); //retain parseable string representation
        setValue(getPool().parseLong("Numbering", "0", pValue));
    } //setFormattedValue()

    /**
     * Returns a HTML-safe representation of the formatted value of the column "Value".
     * @see #getColumnMetaDataForValue()
     * @see #getFormattedValue()
     */
    public String getFormattedHTMLValue() {
        return StringTool.escapeHTML(getFormattedValue());
    } //getFormattedHTMLValue()

    //______________________________________________________
    //get as string

    /**
     * Returns a string representation of the value of the field "Value".
     * It does not return null values.
     * @see #getColumnMetaDataForValue()
     * @see #getValue()
     */
    public String getValueToString() {
        // A null value gives an empty string.
        return StringTool.nullToEmpty(getValue());
    } //getValueToString()

    //______________________________________________________
    //set from string



    /**
     * Parses the specified string representation and sets the column "Value". 
     * @see #getColumnMetaDataForValue()
     * @see #getValueToString()
     */
    public void setValueFromString(String pValue) {
        // Unparseable input sets null without throwing, unlike setFormattedValue().
        setValue(NumberTool.parseLong(pValue, (Long)null));
    } //setValueFromString()

    /**
     * Returns the DC column meta data (DCColumnMetaData) of the column "Value".
     * @see #FIELD_VALUE
     */
    public BasicDCColumnMetaData getColumnMetaDataForValue() {
        return getBasicDCColumnMetaData(FIELD_VALUE);
    } //getColumnMetaDataForValue()

    //______________________________________________________
} //NumberingDC
