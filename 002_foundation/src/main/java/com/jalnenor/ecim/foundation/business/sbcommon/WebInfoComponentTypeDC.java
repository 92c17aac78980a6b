/*
 * Carries one component-type row: three strings for type, description and description tag, and a
 * Long display group. The row maps to a named database table that is registered at class load. At
 * class load the inherited field metadata and field list are extended with these four fields. Each
 * field has a getter, a setter with touch bookkeeping, formatted read and write through the pool,
 * an HTML-escaped view, string conversion and column metadata. copyFrom moves values, metadata and
 * touched state between carriers of this type.
 */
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

public class WebInfoComponentTypeDC
        extends DataCarrier {

    String							cCompType;
    /**
     * name of the DataCarrier field that represents the component type.
     */
    public static final String		FIELD_COMPTYPE						= "CompType";

    String							cCompDesc;
    /**
     * name of the DataCarrier field that represents a clear text for a component.
     */
    public static final String		FIELD_COMPDESC						= "CompDesc";

    String							cCompDescTag;
    /**
     * name of the DataCarrier field that is a "tag" for a component.
     */
    public static final String		FIELD_COMPDESCTAG					= "CompDescTag";

    Long							cDisplayGroup;
    /**
     * name of the DataCarrier field that represents the display group of a component.
     */
    public static final String		FIELD_DISPLAYGROUP					= "DisplayGroup";

    public static final Class<DataCarrier>					_DBX_DC_CLASS_WEBINFOCOMPONENTTYPEDC					= DataCarrier.class;

    public static final Class<BasicDataCarrier>				MASTER_CLASS_WEBINFOCOMPONENTTYPEDC					= BasicDataCarrier.class;

    private static final long								serialVersionUID									= 20170217010629567L;

    protected final static Class<BigDecimal>				_BD_CLASS_WEBINFOCOMPONENTTYPEDC						= BigDecimal.class;

    static {
        // Registers the database table for this class; it runs before the metadata below because
        // static initializers execute in source order.
        setDBTablename(WebInfoComponentTypeDC.class, "[CMN].WebInfo_Component_Type");
    }

    /**
     * Copies the parent's metadata map, so the local entries added below stay out of DataCarrier's
     * own map.
     */
    private static final HashMap<String, BasicDCFieldMeta>	FIELD_META				= new HashMap<String, BasicDCFieldMeta>(
                                                                                                    DataCarrier.localGetFieldMetaMap());
    /**
     * This order decides the order in which copyFrom visits fields, and it forms the tail of
     * FIELD_LIST.
     */
    private static final String[]							LOCAL_FIELD_LIST		= new String[] { FIELD_COMPTYPE, FIELD_COMPDESC, FIELD_COMPDESCTAG, FIELD_DISPLAYGROUP };
    private static final String[]							FIELD_LIST				= StringTool.merge(DataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);

    static {

        try {
            FIELD_META.put(FIELD_COMPTYPE, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
            FIELD_META.put(FIELD_COMPDESC, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
            FIELD_META.put(FIELD_COMPDESCTAG, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
            // DisplayGroup is the only Long field, and it is described with the ID category and
            // type instead of the string ones.
            FIELD_META.put(FIELD_DISPLAYGROUP, new BasicDCFieldMeta("IDS", "ID", Long.class, null));
        } catch (Exception e) {
            // The unchecked InitException makes class initialization fail, naming this class by
            // its simple name.
            throw new InitException("Failed to detect return types of the getter methods of " + WebInfoComponentTypeDC.class.getSimpleName() + "!", e);
        }
    }

    @Deprecated
    public WebInfoComponentTypeDC() {
        // Deprecated route that passes a null flag to the parent; the factory methods are the
        // non-deprecated way to create an instance.
        super((Boolean)null);
    }

    protected WebInfoComponentTypeDC(Boolean pVal) {
        super(pVal);
    }

    /**
     * copy the relevant fields from the given DataCarrier into this one.
     *
     * @param pDC
     *            the DataCarrier whose data are copied into this one.
     */
    @Deprecated
    public WebInfoComponentTypeDC(BasicDataCarrier pDC) {
        super((Boolean)null);
        // Fills this object by the copyFrom rules below, so a source of another type only sets the
        // cast-up flag here.
        copyFrom(pDC);
    }

    public static WebInfoComponentTypeDC newInstanceOfWebInfoComponentTypeDC() {
        return (WebInfoComponentTypeDC)newInstanceOf(WebInfoComponentTypeDC.class);
    }

    public static WebInfoComponentTypeDC newInstanceOfWebInfoComponentTypeDC(Locale pLoc) {
        // Creates through the framework factory and then applies localizeDC with the given locale.
        return (WebInfoComponentTypeDC)localizeDC(newInstanceOfWebInfoComponentTypeDC(), pLoc);
    }

    public static WebInfoComponentTypeDC newInstanceOfWebInfoComponentTypeDC(BasicDataCarrier pDC) {
        // The cast is needed because copyFrom is declared to return BasicDataCarrier.
        return (WebInfoComponentTypeDC)newInstanceOfWebInfoComponentTypeDC().copyFrom(pDC);
    }

    /**
     * copy the relevant fields from the given DataCarrier into this one.
     *
     * @param pOther
     *            the DataCarrier whose data are copied into this one.
     * @return a reference to this object itself for the purpose of method chaining.
     */
    @Override
    public BasicDataCarrier copyFrom(BasicDataCarrier pOther) {
        // Parent fields are copied first; the four local fields are copied only when the source is
        // this class or a subclass, otherwise cWasCastedUp is set.
        super.copyFrom(pOther);
        if (WebInfoComponentTypeDC.class.isAssignableFrom(pOther.getClass())) {
            // copy meta data
            for (String field : LOCAL_FIELD_LIST) {
                BasicDCColumnMetaData m = pOther.getBasicDCColumnMetaData(field);
                // Null source metadata is skipped, so this carrier's existing entry is kept rather
                // than cleared.
                if (m != null) {
                    cColumnMetaData.put(field, m);
                }
            }
            /**
             * copy data
             */
            for (String field : LOCAL_FIELD_LIST) {
                try {
                    set(field, pOther.get(field));
                    // Resets the touched flag after set, so an untouched source field stays
                    // untouched here and the touched state mirrors the source.
                    if (!pOther.isFieldTouched(field)) {
                        untouchField(field);
                    }
                } catch (BasicDCReflectFailedException e) {
                    // A reflection failure on any field stops the copy with an unchecked
                    // InitException that names the field and both classes.
                    throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" + field + "' from DC '" + pOther.getClass().getName() + "' to DC '" + getClass().getName() + "'.", e);
                }
            }
        } else {
            // successful but just a cast-up
            cWasCastedUp = true;
        }
        return this;
    }

    public static BasicDCGeneratorMeta localGetCVSMeta() {

        return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.business.sbcommon", "WebInfoComponentTypeDC", "DataCarrier", "Date: 2017-02-15 16:46:11 +0100 (Mi, 15 Feb 2017) ", "Revision: 10996 ", "Author: author1 ", "Header",
                "$Date: 2017-02-17 16:21:42 +0100 (Fr, 17 Feb 2017) $", "$Revision: 11010 $", "$Author: author2 $", "$Header$/generics");
    }

    public BasicDCGeneratorMeta getCVSMeta() {

        return localGetCVSMeta();
    }

    protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap() {
        // Returns the shared map itself, so any change made to it affects all instances.
        return FIELD_META;
    }

    public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
        return FIELD_META.get(pFieldName);
    }

    public BasicDCFieldMeta getFieldMeta(String pFieldName) {
        return localGetFieldMeta(pFieldName);
    }

    /**
     * Gets the names of all the fields of this DataCarrier and all of its superclasses.
     *
     * @return a list with the names of all the fields of this DataCarrier.
     */
    public static String[] localGetFieldList() {
        // Returns a clone so the shared array cannot be changed by callers.
        return FIELD_LIST.clone();
    }

    /**
     * @return the component type.
     */
    public String getCompType() {
        return cCompType;
    }

    /**
     * sets the component type.
     */
    public void setCompType(String pCompType) {
        // The value is normalized through StringTool.trimmedEmptyToNull, then any memorized raw
        // input is forgotten and the field is marked touched.
        cCompType = StringTool.trimmedEmptyToNull(pCompType);
        forgetOriginalValue(FIELD_COMPTYPE);
        touchField(FIELD_COMPTYPE);
    }

    public String getFormattedCompType() {
        String res;
        // An invalid field shows the memorized raw text instead of the formatted stored value.
        if (hasInvalidValue(FIELD_COMPTYPE)) {
            res = (String)getOriginalValue(FIELD_COMPTYPE);
        } else {
            res = getPool().formatString(cCompType);
        }
        return res;
    }

    public void setFormattedCompType(String pCompType) throws ParseException {
        // Clearing first drops any earlier memorized text, and the last setter call forgets the
        // new one when parsing succeeds. If parseString throws, the component type stays null with
        // the raw input kept.
        setCompType(null);
        memorizeOriginalValue(FIELD_COMPTYPE, pCompType);
        setCompType(getPool().parseString(pCompType));
    }

    public String getFormattedHTMLCompType() {
        return StringTool.escapeHTML(getFormattedCompType());
    }

    /**
     * Converts a null value into the empty-string form through nullToEmpty; setCompTypeFromString
     * reverses this through emptyToNull.
     */
    public String getCompTypeToString() {
        return StringTool.nullToEmpty(getCompType());
    }

    public void setCompTypeFromString(String pCompType) {
        setCompType(StringTool.emptyToNull(pCompType));
    }

    public BasicDCColumnMetaData getColumnMetaDataForCompType() {
        return getBasicDCColumnMetaData(FIELD_COMPTYPE);
    }

    public String getCompDesc() {
        return cCompDesc;
    }

    /**
     * sets the component description.
     */
    public void setCompDesc(String pCompDesc) {
        // Same normalization and bookkeeping as setCompType.
        cCompDesc = StringTool.trimmedEmptyToNull(pCompDesc);
        forgetOriginalValue(FIELD_COMPDESC);
        touchField(FIELD_COMPDESC);
    }

    public String getFormattedCompDesc() {
        String res;
        if (hasInvalidValue(FIELD_COMPDESC)) {
            res = (String)getOriginalValue(FIELD_COMPDESC);
        } else {
            res = getPool().formatString(cCompDesc);
        }
        return res;
    }

    public void setFormattedCompDesc(String pCompDesc) throws ParseException {
        // Same clear, memorize, parse order as setFormattedCompType.
        setCompDesc(null);
        memorizeOriginalValue(FIELD_COMPDESC, pCompDesc);
        setCompDesc(getPool().parseString(pCompDesc));
    }

    public String getFormattedHTMLCompDesc() {
        return StringTool.escapeHTML(getFormattedCompDesc());
    }

    public String getCompDescToString() {
        return StringTool.nullToEmpty(getCompDesc());
    }

    public void setCompDescFromString(String pCompDesc) {
        setCompDesc(StringTool.emptyToNull(pCompDesc));
    }

    public BasicDCColumnMetaData getColumnMetaDataForCompDesc() {
        return getBasicDCColumnMetaData(FIELD_COMPDESC);
    }

    public String getCompDescTag() {
        return cCompDescTag;
    }

    /**
     * sets the component description tag.
     */
    public void setCompDescTag(String pCompDescTag) {
        // Same normalization and bookkeeping as the other string setters.
        cCompDescTag = StringTool.trimmedEmptyToNull(pCompDescTag);
        forgetOriginalValue(FIELD_COMPDESCTAG);
        touchField(FIELD_COMPDESCTAG);
    }

    public String getFormattedCompDescTag() {
        String res;
        if (hasInvalidValue(FIELD_COMPDESCTAG)) {
            res = (String)getOriginalValue(FIELD_COMPDESCTAG);
        } else {
            res = getPool().formatString(cCompDescTag);
        }
        return res;
    }

    public void setFormattedCompDescTag(String pCompDescTag) throws ParseException {
        // A ParseException here leaves the tag null while the raw input stays memorized.
        setCompDescTag(null);
        memorizeOriginalValue(FIELD_COMPDESCTAG, pCompDescTag);
        setCompDescTag(getPool().parseString(pCompDescTag));
    }

    public String getFormattedHTMLCompDescTag() {
        return StringTool.escapeHTML(getFormattedCompDescTag());
    }

    public String getCompDescTagToString() {
        return StringTool.nullToEmpty(getCompDescTag());
    }

    public void setCompDescTagFromString(String pCompDescTag) {
        setCompDescTag(StringTool.emptyToNull(pCompDescTag));
    }

    public BasicDCColumnMetaData getColumnMetaDataForCompDescTag() {
        return getBasicDCColumnMetaData(FIELD_COMPDESCTAG);
    }

    public Long getDisplayGroup() {
        return cDisplayGroup;
    }

    /**
     * @param pDisplayGroup
     *            the identifier to set
     */
    public void setDisplayGroup(Long pDisplayGroup) {
        // Stored exactly as given, with no normalization, unlike the three string setters.
        cDisplayGroup = pDisplayGroup;
        forgetOriginalValue(FIELD_DISPLAYGROUP);
        touchField(FIELD_DISPLAYGROUP);
    }

    public String getFormattedDisplayGroup() {
        String res;
        // The cast to String holds because setFormattedDisplayGroup memorizes its raw text
        // argument.
        if (hasInvalidValue(FIELD_DISPLAYGROUP)) {
            res = (String)getOriginalValue(FIELD_DISPLAYGROUP);
        } else {
            // Formats through the pool's id formatter with fixed arguments, rather than
            // formatString as the string fields do.
            res = getPool().formatId("Id", "#", getDisplayGroup());
        }
        return res;
    }

    public void setFormattedDisplayGroup(String pDisplayGroup) throws ParseException {
        // Same clear, memorize, parse order as the string fields, but parsing goes through
        // parseId. A ParseException leaves the group null with the raw text memorized.
        setDisplayGroup(null);
        memorizeOriginalValue(FIELD_DISPLAYGROUP, pDisplayGroup);
        setDisplayGroup(getPool().parseId("Id", "#", pDisplayGroup));
    }

    public String getFormattedHTMLDisplayGroup() {
        return StringTool.escapeHTML(getFormattedDisplayGroup());
    }

    public String getDisplayGroupToString() {
        // Passes the Long to the nullToEmpty overload that accepts it.
        return StringTool.nullToEmpty(getDisplayGroup());
    }

    public void setDisplayGroupFromString(String pDisplayGroup) {
        // Conversion goes through NumberTool.parseLong with null as its second argument, rather
        // than emptyToNull as in the string fields.
        setDisplayGroup(NumberTool.parseLong(pDisplayGroup, null));
    }

    public BasicDCColumnMetaData getColumnMetaDataForDisplayGroup() {
        return getBasicDCColumnMetaData(FIELD_DISPLAYGROUP);
    }

}
