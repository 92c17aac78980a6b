/*
 * Carries one row of the [UM].UM_Users table with exactly the fields of UMUserNDC and no fields of
 * its own. The static blocks register the table name, copy the parent's field metadata and merge
 * an empty local field list into the parent's list. copyFrom therefore adds nothing beyond the
 * parent's copy except recording, through cWasCastedUp, that the source was not of this class.
 */
package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCOnlySoftDeletableWithAutoUndelBySKDC;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Locale;

public class UMXSDUserNDC extends UMUserNDC implements BasicDCOnlySoftDeletableWithAutoUndelBySKDC {

    /**
     * The Boolean argument is only forwarded to the parent constructor; the public constructors
     * pass null.
     */
    protected UMXSDUserNDC(Boolean pVal) {
        super(pVal);
    }

    public UMXSDUserNDC() {
        super((Boolean)null);
    }

    /**
     * Builds an empty carrier and then fills it through copyFrom, so copy failures surface as
     * InitException from the constructor.
     */
    public UMXSDUserNDC(BasicDataCarrier pDC) throws InitException {
        super((Boolean)null);
        copyFrom(pDC);
    }

    public static UMXSDUserNDC newInstanceOfUMXSDUserNDC() throws InitException {
        return newInstanceOf(UMXSDUserNDC.class);
    }

    public static UMXSDUserNDC newInstanceOfUMXSDUserNDC(Locale pLoc) throws InitException {
        // Creates a fresh instance, then localizes it for pLoc through localizeDC.
        return (UMXSDUserNDC)(localizeDC(newInstanceOfUMXSDUserNDC(), pLoc));
    }

    public static UMXSDUserNDC newInstanceOfUMXSDUserNDC(BasicDataCarrier pDC) throws InitException {
        return (UMXSDUserNDC)(newInstanceOfUMXSDUserNDC().copyFrom(pDC));
    }

    /**
     * Because LOCAL_FIELD_LIST is empty, both loops run zero times and the parent's copy does all
     * the field work. The only extra effect is setting cWasCastedUp when pOther is not this class
     * or a subclass.
     */
    public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException {
        super.copyFrom(pOther);
        if (UMXSDUserNDC.class.isAssignableFrom(pOther.getClass())) {
            BasicDCColumnMetaData m = null;
            int i = 0;
            for (i = 0; i < LOCAL_FIELD_LIST.length; i++) {
                m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
                if (m != null) {
                    // Column metadata is copied before the values; a source without metadata for a
                    // field leaves this carrier's entry untouched.
                    cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
                }
            }
            String fn = null;
            for (i = 0; i < LOCAL_FIELD_LIST.length; i++) {
                fn = LOCAL_FIELD_LIST[i];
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

    public static final Class<DataCarrier> _DBX_DC_CLASS_UMXSDUSERNDC = DataCarrier.class;
    protected static final Class<BigDecimal> _BD_CLASS_UMXSDUSERNDC;

    public static BasicDCGeneratorMeta localGetCVSMeta() {
        return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.web.usermanagementN", "UMXSDUserNDC", "UMUserNDC", "Date: 2015-12-18 15:25:50 +0100 (Fr, 18 Dez 2015) ", "Revision: 10296 ", "Author: jdoe ", "Header", "$Date: 2016-03-30 13:00:44 +0200 (Mi, 30 Mrz 2016) $", "$Revision: 10446 $", "$Author: asmith $", "$Header$/generics");
    }

    public final Class<BasicDataCarrier> MASTER_CLASS_UMXSDUSERNDC = BasicDataCarrier.class;

    public BasicDCGeneratorMeta getCVSMeta() {
        return localGetCVSMeta();
    }
    private static final long serialVersionUID = 20160330085042162L;
    // no Fields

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
        // Runs before the field-list block; FIELD_META must exist before any code reads it through
        // localGetFieldMetaMap.
        setDBTablename(UMXSDUserNDC.class,
                "[UM].UM_Users"
                );
        _BD_CLASS_UMXSDUSERNDC = BigDecimal.class;
        // Copies the parent's metadata into a separate map, so changes to one map do not reach the
        // other.
        FIELD_META = new HashMap<String, BasicDCFieldMeta>(UMUserNDC.localGetFieldMetaMap());
    }

    static private final String[] LOCAL_FIELD_LIST;
    static private final String[] FIELD_LIST;
    static {
        // No local fields, so FIELD_LIST holds the parent's names merged with nothing.
        LOCAL_FIELD_LIST = new String[] {};
        FIELD_LIST = StringTool.merge(UMUserNDC.localGetFieldList(), LOCAL_FIELD_LIST);
    }

    public static String[] localGetFieldList() {
        return FIELD_LIST;
    }
} // end of class UMXSDUserNDC
