/*
 * Carries one permission record, made of name, description, code and type strings, through the
 * DataCarrier framework. At class load it extends the inherited field metadata and field list with
 * these four fields. Each field gets the same set of accessors: a getter, a normalizing setter
 * that also does touch bookkeeping, formatted read and write through the pool, an HTML-escaped
 * view, string conversion and column metadata. copyFrom moves these fields, their column metadata
 * and their touched state between carriers of this type. The factory methods are the
 * non-deprecated way to create instances.
 */
package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;
import com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UMPermissionsDC;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

public class UserPermissionsDC
        extends DataCarrier {

    /**
     * Backing field for the permission name; it is written by setPermissionName, by copyFrom
     * through the reflective set, and directly by the UMPermissionsDC constructor.
     */
    String							cPermissionName;
    /**
     * name of the DataCarrier field that represents the permission name.
     */
    public static final String		FIELD_PERMISSIONNAME	= "PermissionName";

    String							cPermissionDescription;
    /**
     * name of the DataCarrier field that represents the permission description.
     */
    public static final String		FIELD_PERMISSIONDESCRIPTION	= "PermissionDescription";


    String							cCode;
    /**
     * name of the DataCarrier field that represents the permission code.
     */
    public static final String		FIELD_CODE	= "Code";

    String							cType;
    /**
     * name of the DataCarrier field that represents the permission type.
     */
    public static final String		FIELD_TYPE	= "Type";

    public static final Class<DataCarrier>					_DBX_DC_CLASS_USERPERMISSIONSDC					= DataCarrier.class;

    public static final Class<BasicDataCarrier>				MASTER_CLASS_USERPERMISSIONSDC					= BasicDataCarrier.class;

    private static final long								serialVersionUID								= 20170217010629521L;
    protected final static Class<BigDecimal>				_BD_CLASS_USERPERMISSIONSDC						= BigDecimal.class;

    static {
        // Registers this class with a null table name. Static initializers run in source order, so
        // this runs before FIELD_META and FIELD_LIST below are built.
        setDBTablename(UserPermissionsDC.class, null);
    }

    /**
     * Starts from a copy of the parent's metadata map, so putting the four local entries below
     * does not change what DataCarrier.localGetFieldMetaMap returns.
     */
    private static final HashMap<String, BasicDCFieldMeta>	FIELD_META				= new HashMap<String, BasicDCFieldMeta>(
                                                                                                    DataCarrier.localGetFieldMetaMap());
    /**
     * This order decides the order in which copyFrom copies metadata and values, and it forms the
     * tail of FIELD_LIST.
     */
    private static final String[]							LOCAL_FIELD_LIST		= new String[] { FIELD_PERMISSIONNAME, FIELD_PERMISSIONDESCRIPTION, FIELD_CODE, FIELD_TYPE };
    /**
     * Inherited field names followed by the four local ones, merged once at class load and shared
     * by all instances.
     */
    private static final String[]							FIELD_LIST				= StringTool.merge(DataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);

    static {

        // All four fields are described as plain strings with no extra argument. Any failure is
        // rethrown as InitException, which is unchecked here, so the class fails to initialize
        // rather than running with incomplete metadata.
        try {
            FIELD_META.put(FIELD_PERMISSIONNAME, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
            FIELD_META.put(FIELD_PERMISSIONDESCRIPTION, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
            FIELD_META.put(FIELD_CODE, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
            FIELD_META.put(FIELD_TYPE, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
        } catch (Exception e) {
            throw new InitException("Failed to detect return types of the getter methods of UserPermissionsDC!", e);
        }
    }

    /**
     * Passes a null flag to the parent constructor; the factory methods below are the
     * non-deprecated way to create an instance.
     */
    @Deprecated
    public UserPermissionsDC() {
        super((Boolean)null);
    }

    /**
     * Lets subclasses and the framework choose the flag that the parent constructor receives.
     */
    protected UserPermissionsDC(Boolean pVal) {
        super(pVal);
    }

    /**
     * copy the relevant fields from the given DataCarrier into this one.
     *
     * @param pDC
     *            the DataCarrier whose data are copied into this one.
     */
    @Deprecated
    public UserPermissionsDC(BasicDataCarrier pDC) {
        super((Boolean)null);
        // Fills this object by the copyFrom rules below, including setting the cast-up flag when
        // pDC is not a UserPermissionsDC.
        copyFrom(pDC);
    }

    public static UserPermissionsDC newInstanceOfUserPermissionsDC() {
        // Creation goes through the framework's newInstanceOf with this class, and the result is
        // cast back to the concrete type.
        return (UserPermissionsDC)newInstanceOf(UserPermissionsDC.class);
    }

    public static UserPermissionsDC newInstanceOfUserPermissionsDC(Locale pLoc) {
        // Builds a fresh instance and then passes it to localizeDC with the requested locale.
        return (UserPermissionsDC)localizeDC(newInstanceOfUserPermissionsDC(), pLoc);
    }

    public static UserPermissionsDC newInstanceOfUserPermissionsDC(BasicDataCarrier pDC) {
        // Chains the factory with copyFrom; the cast is needed because copyFrom is declared to
        // return BasicDataCarrier.
        return (UserPermissionsDC)newInstanceOfUserPermissionsDC().copyFrom(pDC);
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
        // Parent fields are copied first, whatever the source type is. The four local fields are
        // copied only when the source is this class or a subclass.
        super.copyFrom(pOther);
        // Example: a subclass instance as source takes this branch, while a plain DataCarrier as
        // source only sets cWasCastedUp and leaves the four local fields as they were.
        if (UserPermissionsDC.class.isAssignableFrom(pOther.getClass())) {
            // copy meta data
            for (String field : LOCAL_FIELD_LIST) {
                BasicDCColumnMetaData m = pOther.getBasicDCColumnMetaData(field);
                // Null metadata from the source is skipped, so any entry this carrier already
                // holds is kept rather than cleared.
                if (m != null) {
                    cColumnMetaData.put(field, m);
                }
            }
            /**
             * copy data
             */
            for (String field : LOCAL_FIELD_LIST) {
                // After set, a field that is untouched in the source is untouched again here.
                // Whatever set did to the flag, the touched state ends up matching the source
                // field by field.
                try {
                    set(field, pOther.get(field));
                    if (!pOther.isFieldTouched(field)) {
                        untouchField(field);
                    }
                } catch (BasicDCReflectFailedException e) {
                    // Reflection failures become the unchecked InitException, naming the field and
                    // both classes.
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

        return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.business.sbcommon", "UserPermissionsDC", "DataCarrier", "Date: 2017-02-15 16:46:11 +0100 (Mi, 15 Feb 2017) ", "Revision: 10996 ", "Author: author1 ", "Header",
                "$Date: 2017-02-17 16:21:42 +0100 (Fr, 17 Feb 2017) $", "$Revision: 11010 $", "$Author: author2 $", "$Header$/generics");
    }

    /**
     * Instance-level access to the same static generator metadata.
     */
    public BasicDCGeneratorMeta getCVSMeta() {

        return localGetCVSMeta();
    }

    /**
     * Returns the shared map itself rather than a copy, so any change made to it applies to every
     * instance of this class.
     */
    protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap() {
        return FIELD_META;
    }

    public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
        return FIELD_META.get(pFieldName);
    }

    /**
     * Looks the name up in FIELD_META; a name that is not registered yields null, as HashMap.get
     * does for a missing key.
     */
    public BasicDCFieldMeta getFieldMeta(String pFieldName) {
        return localGetFieldMeta(pFieldName);
    }

    /**
     * Gets the names of all the fields of this DataCarrier and all of its superclasses.
     *
     * @return a list with the names of all the fields of this DataCarrier.
     */
    public static String[] localGetFieldList() {
        // Returns a clone, so callers cannot reorder or overwrite the shared list.
        return FIELD_LIST.clone();
    }

    /**
     * @return the permission name.
     */
    public String getPermissionName() {
        return cPermissionName;
    }

    /**
     * sets the permission name.
     */
    public void setPermissionName(String pPermissionName) {
        // The value is normalized through StringTool.trimmedEmptyToNull. Forgetting the original
        // value drops any raw text kept by setFormattedPermissionName, and the field is then
        // marked touched.
        cPermissionName = StringTool.trimmedEmptyToNull(pPermissionName);
        forgetOriginalValue(FIELD_PERMISSIONNAME);
        touchField(FIELD_PERMISSIONNAME);
    }

    public String getFormattedPermissionName() {
        String res;
        // When the field is flagged invalid, the memorized raw input is returned as it was typed
        // instead of formatting the stored value.
        if (hasInvalidValue(FIELD_PERMISSIONNAME)) {
            res = (String)getOriginalValue(FIELD_PERMISSIONNAME);
        } else {
            res = getPool().formatString(cPermissionName);
        }
        return res;
    }

    public void setFormattedPermissionName(String pPermissionName) throws ParseException {
        // Order matters here. The first setter call clears any older memorized text, the raw input
        // is then memorized, and the final setter call forgets it again when parsing succeeds. If
        // parseString throws ParseException, the name stays null and the raw input stays
        // memorized; for example, input X that the parser rejects leaves the name null with X as
        // the original value.
        setPermissionName(null);
        memorizeOriginalValue(FIELD_PERMISSIONNAME, pPermissionName);
        setPermissionName(getPool().parseString(pPermissionName));
    }

    public String getFormattedHTMLPermissionName() {
        // Escapes the formatted result, so the raw input of an invalid field is escaped as well.
        return StringTool.escapeHTML(getFormattedPermissionName());
    }

    /**
     * This and setPermissionNameFromString convert through nullToEmpty and emptyToNull, and they
     * go through the normal getter and setter, so normalization and touch tracking still apply.
     */
    public String getPermissionNameToString() {
        return StringTool.nullToEmpty(getPermissionName());
    }

    public void setPermissionNameFromString(String pPermissionName) {
        setPermissionName(StringTool.emptyToNull(pPermissionName));
    }

    public BasicDCColumnMetaData getColumnMetaDataForPermissionName() {
        return getBasicDCColumnMetaData(FIELD_PERMISSIONNAME);
    }

    public String getPermissionDescription() {
        return cPermissionDescription;
    }

    /**
     * sets the permission description.
     */
    public void setPermissionDescription(String pPermissionDescription) {
        // Uses the same normalization and touch bookkeeping as setPermissionName.
        cPermissionDescription = StringTool.trimmedEmptyToNull(pPermissionDescription);
        forgetOriginalValue(FIELD_PERMISSIONDESCRIPTION);
        touchField(FIELD_PERMISSIONDESCRIPTION);
    }

    public String getFormattedPermissionDescription() {
        String res;
        if (hasInvalidValue(FIELD_PERMISSIONDESCRIPTION)) {
            res = (String)getOriginalValue(FIELD_PERMISSIONDESCRIPTION);
        } else {
            res = getPool().formatString(cPermissionDescription);
        }
        return res;
    }

    public void setFormattedPermissionDescription(String pPermissionDescription) throws ParseException {
        // Same clear, memorize, parse order as setFormattedPermissionName; a ParseException leaves
        // the description null with the raw text kept.
        setPermissionDescription(null);
        memorizeOriginalValue(FIELD_PERMISSIONDESCRIPTION, pPermissionDescription);
        setPermissionDescription(getPool().parseString(pPermissionDescription));
    }

    public String getFormattedHTMLPermissionDescription() {
        return StringTool.escapeHTML(getFormattedPermissionDescription());
    }

    public String getPermissionDescriptionToString() {
        return StringTool.nullToEmpty(getPermissionDescription());
    }

    public void setPermissionDescriptionFromString(String pPermissionDescription) {
        setPermissionDescription(StringTool.emptyToNull(pPermissionDescription));
    }

    public BasicDCColumnMetaData getColumnMetaDataForPermissionDescription() {
        return getBasicDCColumnMetaData(FIELD_PERMISSIONDESCRIPTION);
    }

    public String getCode() {
        return cCode;
    }

    /**
     * sets the permission code.
     */
    public void setCode(String pCode) {
        // Same normalization and touch bookkeeping as the other string setters.
        cCode = StringTool.trimmedEmptyToNull(pCode);
        forgetOriginalValue(FIELD_CODE);
        touchField(FIELD_CODE);
    }

    public String getFormattedCode() {
        String res;
        if (hasInvalidValue(FIELD_CODE)) {
            res = (String)getOriginalValue(FIELD_CODE);
        } else {
            res = getPool().formatString(cCode);
        }
        return res;
    }

    public void setFormattedCode(String pCode) throws ParseException {
        setCode(null);
        // The raw input is memorized between the clearing call and the parsing call, so it
        // survives only when parseString throws.
        memorizeOriginalValue(FIELD_CODE, pCode);
        setCode(getPool().parseString(pCode));
    }

    public String getFormattedHTMLCode() {
        return StringTool.escapeHTML(getFormattedCode());
    }

    public String getCodeToString() {
        return StringTool.nullToEmpty(getCode());
    }

    public void setCodeFromString(String pCode) {
        setCode(StringTool.emptyToNull(pCode));
    }

    public BasicDCColumnMetaData getColumnMetaDataForCode() {
        return getBasicDCColumnMetaData(FIELD_CODE);
    }

    public String getType() {
        return cType;
    }

    /**
     * sets the permission type.
     */
    public void setType(String pType) {
        // Type is listed in LOCAL_FIELD_LIST, so copyFrom copies it along with its metadata and
        // touched state.
        cType = StringTool.trimmedEmptyToNull(pType);
        forgetOriginalValue(FIELD_TYPE);
        touchField(FIELD_TYPE);
    }

    public String getFormattedType() {
        String res;
        if (hasInvalidValue(FIELD_TYPE)) {
            res = (String)getOriginalValue(FIELD_TYPE);
        } else {
            res = getPool().formatString(cType);
        }
        return res;
    }

    public void setFormattedType(String pType) throws ParseException {
        setType(null);
        // Same ordering rules as the other formatted setters.
        memorizeOriginalValue(FIELD_TYPE, pType);
        setType(getPool().parseString(pType));
    }

    public String getFormattedHTMLType() {
        return StringTool.escapeHTML(getFormattedType());
    }

    public String getTypeToString() {
        return StringTool.nullToEmpty(getType());
    }

    public void setTypeFromString(String pType) {
        setType(StringTool.emptyToNull(pType));
    }

    public BasicDCColumnMetaData getColumnMetaDataForType() {
        return getBasicDCColumnMetaData(FIELD_TYPE);
    }

    /**
     * Reads name, description and code from the user-management permission straight into the
     * backing fields. This bypasses the setters, with their normalization and touch bookkeeping,
     * and passes TRUE rather than null to the parent constructor.
     */
    public UserPermissionsDC(UMPermissionsDC pdc) {
        super(Boolean.TRUE);
        this.cPermissionName = pdc.getPermissionName();
        this.cPermissionDescription = pdc.getPermissionDescription();
        this.cCode = pdc.getCode();

    }

}
