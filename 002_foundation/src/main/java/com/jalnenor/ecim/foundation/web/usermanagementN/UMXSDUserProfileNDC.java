/*
 * Carries one row of the [UM].UM_Users_Profiles table: the fields of UMUserProfileNDC plus a
 * Boolean IsDeleted flag. When the class loads, the first static block registers the table name
 * and copies the parent's field metadata. The second builds the field lists and adds IsDeleted's
 * metadata, so lookups by name and copyFrom treat the flag like any inherited field. The
 * formatted, string and primitive setters all funnel into setIsDeleted, which owns the
 * touched-field and original-text bookkeeping.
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

public class UMXSDUserProfileNDC extends UMUserProfileNDC implements BasicDCOnlySoftDeletableWithAutoUndelBySKDC {

    /**
     * The Boolean argument is forwarded unchanged to the parent; the public constructors pass
     * null.
     */
    protected UMXSDUserProfileNDC(Boolean pVal) {
        super(pVal);
    }

    public UMXSDUserProfileNDC() {
        super((Boolean)null);
    }

    /**
     * Creates an empty carrier and fills it through copyFrom, so copy errors escape as
     * InitException.
     */
    public UMXSDUserProfileNDC(BasicDataCarrier pDC) throws InitException {
        super((Boolean)null);
        copyFrom(pDC);
    }

    public static UMXSDUserProfileNDC newInstanceOfUMXSDUserProfileNDC() throws InitException {
        return newInstanceOf(UMXSDUserProfileNDC.class);
    }

    public static UMXSDUserProfileNDC newInstanceOfUMXSDUserProfileNDC(Locale pLoc) throws InitException {
        // Makes a new instance first, then localizes it for pLoc.
        return (UMXSDUserProfileNDC)(localizeDC(newInstanceOfUMXSDUserProfileNDC(), pLoc));
    }

    public static UMXSDUserProfileNDC newInstanceOfUMXSDUserProfileNDC(BasicDataCarrier pDC) throws InitException {
        return (UMXSDUserProfileNDC)(newInstanceOfUMXSDUserProfileNDC().copyFrom(pDC));
    }

    /**
     * The parent copies its fields first; this method then copies IsDeleted's metadata and value,
     * but only when pOther is this class or a subclass. For any other source cWasCastedUp is set
     * and cIsDeleted stays as it was.
     */
    public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException {
        super.copyFrom(pOther);
        if (UMXSDUserProfileNDC.class.isAssignableFrom(pOther.getClass())) {
            BasicDCColumnMetaData m = null;
            int i = 0;
            for (i = 0; i < LOCAL_FIELD_LIST.length; i++) {
                // Metadata is copied first, and only when the source has an entry; a null result
                // keeps this carrier's own metadata.
                m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
                if (m != null) {
                    cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
                }
            }
            String fn = null;
            for (i = 0; i < LOCAL_FIELD_LIST.length; i++) {
                fn = LOCAL_FIELD_LIST[i];
                // Copying with set marks IsDeleted touched, so untouchField reverts that when the
                // source had not touched it.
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

    public static final Class<DataCarrier> _DBX_DC_CLASS_UMXSDUSERPROFILENDC = DataCarrier.class;
    protected static final Class<BigDecimal> _BD_CLASS_UMXSDUSERPROFILENDC;

    public static BasicDCGeneratorMeta localGetCVSMeta() {
        return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.web.usermanagementN", "UMXSDUserProfileNDC", "UMUserProfileNDC", "Date: 2015-12-18 15:25:50 +0100 (Fr, 18 Dez 2015) ", "Revision: 10296 ", "Author: jdoe ", "Header", "$Date: 2016-03-30 13:00:44 +0200 (Mi, 30 Mrz 2016) $", "$Revision: 10446 $", "$Author: asmith $", "$Header$/generics");
    }

    public final Class<BasicDataCarrier> MASTER_CLASS_UMXSDUSERPROFILENDC = BasicDataCarrier.class;

    public BasicDCGeneratorMeta getCVSMeta() {
        return localGetCVSMeta();
    }
    private static final long serialVersionUID = 20160330085042178L;
    /**
     * Starts as FALSE so a new profile counts as not deleted; setters can later store null.
     */
    Boolean cIsDeleted = Boolean.FALSE;
    public static final String FIELD_ISDELETED = "IsDeleted";

    /**
     * Hides the parent's static lookup and returns the map that also holds IsDeleted.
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
        // Must run before the next static block, which adds to FIELD_META.
        setDBTablename(UMXSDUserProfileNDC.class,
                "[UM].UM_Users_Profiles"
                );
        _BD_CLASS_UMXSDUSERPROFILENDC = BigDecimal.class;
        // A separate copy, so putting IsDeleted here does not change UMUserProfileNDC's map.
        FIELD_META = new HashMap<String, BasicDCFieldMeta>(UMUserProfileNDC.localGetFieldMetaMap());
    }

    static private final String[] LOCAL_FIELD_LIST;
    static private final String[] FIELD_LIST;
    static {
        LOCAL_FIELD_LIST = new String[] {"IsDeleted" };
        FIELD_LIST = StringTool.merge(UMUserProfileNDC.localGetFieldList(), LOCAL_FIELD_LIST);
        try {
            // Registers IsDeleted with Boolean as its value class; any exception here aborts class
            // loading with an InitException carrying no cause.
            FIELD_META.put("IsDeleted", new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
        }
        catch (Exception e) {
            throw new InitException("Failed to detect return types of the getter methods of UMXSDUserProfileNDC!", null);
        }
    }

    public static String[] localGetFieldList() {
        return FIELD_LIST;
    }

    public Boolean getIsDeleted() {
        return cIsDeleted;
    }

    /**
     * Each call forgets remembered raw text and marks the field touched, including null and
     * repeated values.
     */
    public void setIsDeleted(Boolean pIsDeleted) {
        cIsDeleted = pIsDeleted;
        forgetOriginalValue("IsDeleted");
        touchField("IsDeleted");
    }

    public String getFormattedIsDeleted() {
        // When IsDeleted is flagged invalid, the raw user text is returned rather than a formatted
        // value.
        return (hasInvalidValue("IsDeleted")) ? getOriginalValue("IsDeleted") : getPool().formatBoolean(cIsDeleted);
    }

    /**
     * The clear-then-memorize order matters. If parseBoolean throws ParseException, the field is
     * left null with the raw text kept for getFormattedIsDeleted. If parsing succeeds,
     * setIsDeleted discards that text again.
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
        // Calls parseBoolean with null as its second argument and stores the result through
        // setIsDeleted.
        setIsDeleted(BooleanTool.parseBoolean(pIsDeleted, (Boolean)null));
}

    public BasicDCColumnMetaData getColumnMetaDataForIsDeleted() {
        return getBasicDCColumnMetaData("IsDeleted");
    }

    /**
     * A null flag counts as not deleted because nvl substitutes FALSE.
     */
    public boolean isDeleted() {
        return BooleanTool.nvl(getIsDeleted(), Boolean.FALSE);
}

    public void setDeleted(boolean pDeleted) {
        // Routes through setIsDeleted so the field is marked touched like any other change.
        setIsDeleted(new Boolean(pDeleted));
    }
} // end of class UMXSDUserProfileNDC
