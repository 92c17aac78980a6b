/*
 * Carries one row of the [UM].UM_Users_Groups table: the fields inherited from UMUserGroupNDC plus
 * a Boolean IsDeleted flag held in cIsDeleted. Two static blocks run in order when the class
 * loads. The first registers the table name and copies the parent's field metadata, and the second
 * builds the field name lists and adds IsDeleted to that metadata. copyFrom, getFieldMeta and
 * localGetFieldList all read these static tables, so IsDeleted is handled like an inherited field.
 * All writes to the flag go through setIsDeleted, which keeps the touched and original-value
 * tracking consistent.
 */
package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCOnlySoftDeletableWithAutoUndelBySKDC;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

public class UMXSDUserGroupNDC extends UMUserGroupNDC implements BasicDCOnlySoftDeletableWithAutoUndelBySKDC {

    /**
     * The Boolean argument is only passed on to the parent constructor; both public constructors
     * below pass null.
     */
    protected UMXSDUserGroupNDC(Boolean pVal) {
        super(pVal);
    }

    public UMXSDUserGroupNDC() {
        super((Boolean)null);
    }

    /**
     * Starts from an empty carrier and fills it through copyFrom, so any InitException raised
     * while copying escapes from the constructor.
     */
    public UMXSDUserGroupNDC(BasicDataCarrier pDC) throws InitException {
        super((Boolean)null);
        copyFrom(pDC);
    }

    public static UMXSDUserGroupNDC newInstanceOfUMXSDUserGroupNDC() throws InitException {
        return newInstanceOf(UMXSDUserGroupNDC.class);
    }

    public static UMXSDUserGroupNDC newInstanceOfUMXSDUserGroupNDC(Locale pLoc) throws InitException {
        // Creates a fresh instance first, then hands it to localizeDC for pLoc.
        return (UMXSDUserGroupNDC)(localizeDC(newInstanceOfUMXSDUserGroupNDC(), pLoc));
    }

    public static UMXSDUserGroupNDC newInstanceOfUMXSDUserGroupNDC(BasicDataCarrier pDC) throws InitException {
        return (UMXSDUserGroupNDC)(newInstanceOfUMXSDUserGroupNDC().copyFrom(pDC));
    }

    /**
     * Copies in two stages: the parent copies its own fields, then this method handles only the
     * names in LOCAL_FIELD_LIST. Metadata and values for IsDeleted are taken over only when pOther
     * is this class or a subclass. Otherwise cWasCastedUp is set and cIsDeleted keeps its current
     * value.
     */
    public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException {
        super.copyFrom(pOther);
        if (UMXSDUserGroupNDC.class.isAssignableFrom(pOther.getClass())) {
            BasicDCColumnMetaData m = null;
            int i = 0;
            for (i = 0; i < LOCAL_FIELD_LIST.length; i++) {
                // Column metadata is copied before the values, and a null entry in the source
                // leaves this carrier's metadata for that field as it was.
                m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
                if (m != null) {
                    cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
                }
            }
            String fn = null;
            for (i = 0; i < LOCAL_FIELD_LIST.length; i++) {
                fn = LOCAL_FIELD_LIST[i];
                // set marks the field touched, so untouchField undoes that when the source never
                // touched the field, and the copy does not look edited.
                try {
                    set(fn, pOther.get(fn));
                    if (!pOther.isFieldTouched(fn)) {
                        untouchField(fn);
                    }
                }
                catch (BasicDCReflectFailedException e) {
                    throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" + fn + "' from DC '" + pOther.getClass().getName() + "' to DC '" + getClass().getName() + "'.", e);
                }
            }
        }
        else {
            cWasCastedUp = true;
        }
    return this;
    }

    public static final Class<DataCarrier> _DBX_DC_CLASS_UMXSDUSERGROUPNDC = DataCarrier.class;
    protected static final Class<BigDecimal> _BD_CLASS_UMXSDUSERGROUPNDC;

    public static BasicDCGeneratorMeta localGetCVSMeta() {
        return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.web.usermanagementN", "UMXSDUserGroupNDC", "UMUserGroupNDC", "Date: 2015-12-18 15:25:50 +0100 (Fr, 18 Dez 2015) ", "Revision: 10296 ", "Author: jdoe ", "Header", "$Date: 2016-03-30 13:00:44 +0200 (Mi, 30 Mrz 2016) $", "$Revision: 10446 $", "$Author: asmith $", "$Header$/generics");
    }

    public final Class<BasicDataCarrier> MASTER_CLASS_UMXSDUSERGROUPNDC = BasicDataCarrier.class;

    public BasicDCGeneratorMeta getCVSMeta() {
        return localGetCVSMeta();
    }
    private static final long serialVersionUID = 20160330085042146L;
    /**
     * Defaults to FALSE, so a new carrier reads as not deleted until a setter runs; setters may
     * still store null.
     */
    Boolean cIsDeleted = Boolean.FALSE;
    public static final String FIELD_ISDELETED = "IsDeleted";

    /**
     * Hides the parent's static method of the same name and returns this class's map, which holds
     * the parent's entries plus IsDeleted.
     */
    protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap() {
        return FIELD_META;
    }

    public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
        return (BasicDCFieldMeta)(localGetFieldMetaMap().get(pFieldName));
    }

    public BasicDCFieldMeta getFieldMeta(String pFieldName) {
        return localGetFieldMeta(pFieldName);
    }
    private static final HashMap<String, BasicDCFieldMeta> FIELD_META;
    static {
        // This block must run before the one that builds the field lists, because that block puts
        // into FIELD_META.
        setDBTablename(UMXSDUserGroupNDC.class,
                "[UM].UM_Users_Groups"
                );
        _BD_CLASS_UMXSDUSERGROUPNDC = BigDecimal.class;
        // Copies the parent's map so that adding IsDeleted below leaves the parent's own map
        // unchanged.
        FIELD_META = new HashMap<String, BasicDCFieldMeta>(UMUserGroupNDC.localGetFieldMetaMap());
    }

    static private final String[] LOCAL_FIELD_LIST;
    static private final String[] FIELD_LIST;
    static {
        LOCAL_FIELD_LIST = new String[] {"IsDeleted" };
        // Combines the parent's field names with the local one, so copy and lookup code sees the
        // full set of names.
        FIELD_LIST = StringTool.merge(UMUserGroupNDC.localGetFieldList(), LOCAL_FIELD_LIST);
        try {
            FIELD_META.put("IsDeleted", new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
        }
        catch (Exception e) {
            // Any failure while adding the metadata stops class initialization; the caught
            // exception is not attached as the cause.
            throw new InitException("Failed to detect return types of the getter methods of UMXSDUserGroupNDC!", null);
        }
    }

    public static String[] localGetFieldList() {
        return FIELD_LIST;
    }

    public Boolean getIsDeleted() {
        return cIsDeleted;
    }

    /**
     * Every call drops any remembered raw text and marks the field touched, even when the value is
     * null or unchanged.
     */
    public void setIsDeleted(Boolean pIsDeleted) {
        cIsDeleted = pIsDeleted;
        forgetOriginalValue("IsDeleted");
        touchField("IsDeleted");
    }

    public String getFormattedIsDeleted() {
        // If the field was flagged invalid, this returns the raw text the user entered instead of
        // formatting cIsDeleted.
        return (hasInvalidValue("IsDeleted")) ? getOriginalValue("IsDeleted") : getPool().formatBoolean(cIsDeleted);
    }

    /**
     * Example: for text "x" that the pool cannot parse, the field is cleared to null and "x" is
     * remembered. parseBoolean then throws ParseException, which leaves null plus "x" for
     * getFormattedIsDeleted. On success, the second setIsDeleted forgets the remembered text.
     */
    public void setFormattedIsDeleted(String pIsDeleted) throws ParseException {
        setIsDeleted((Boolean)null);
        memorizeOriginalValue("IsDeleted", pIsDeleted);
        setIsDeleted(getPool().parseBoolean(pIsDeleted));
    }

    public String getFormattedHTMLIsDeleted() {
        return StringTool.escapeHTML(getFormattedIsDeleted());
}

    public String getIsDeletedToString() {
        return StringTool.nullToEmpty(getIsDeleted());
    }

    public void setIsDeletedFromString(String pIsDeleted) {
        // Passes null as the second argument of parseBoolean, and the result goes through
        // setIsDeleted like any other assignment.
        setIsDeleted(BooleanTool.parseBoolean(pIsDeleted, (Boolean)null));
}

    public BasicDCColumnMetaData getColumnMetaDataForIsDeleted() {
        return getBasicDCColumnMetaData("IsDeleted");
    }

    /**
     * nvl maps a null flag to FALSE; for example, after setIsDeleted(null) this returns false.
     */
    public boolean isDeleted() {
        return BooleanTool.nvl(getIsDeleted(), Boolean.FALSE);
}

    public void setDeleted(boolean pDeleted) {
        // Boxes the primitive and routes it through setIsDeleted, so the change is tracked as
        // touched.
        setIsDeleted(new Boolean(pDeleted));
    }
} // end of class UMXSDUserGroupNDC
