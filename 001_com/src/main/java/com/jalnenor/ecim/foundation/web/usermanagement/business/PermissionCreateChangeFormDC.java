package com.jalnenor.ecim.foundation.web.usermanagement.business;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.DisplayFormDC;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

/**
 * Data carrier class for the permission create/change form.
 */
public class PermissionCreateChangeFormDC extends DisplayFormDC {
    /** Value of ObjectID */
    Long cObjectID;

    /** Name of ObjectID attribute/field */
    public static final String FIELD_OBJECTID = "ObjectID";

    /** Value of PermissionName */
    String cPermissionName;

    /** Name of PermissionName attribute/field */
    public static final String FIELD_PERMISSIONNAME = "PermissionName";

    /** Value of PermissionDescription */
    String cPermissionDescription;

    /** Name of PermissionDescription attribute/field */
    public static final String FIELD_PERMISSIONDESCRIPTION = "PermissionDescription";

    /** Value of Code */
    String cCode;

    /** Name of Code attribute/field */
    public static final String FIELD_CODE = "Code";

    /** Value of Type */
    String cType;

    /** Name of Type attribute/field */
    public static final String FIELD_TYPE = "Type";

    /** Value of Assign_User */
    Boolean cAssign_User;

    /** Name of Assign_User attribute/field */
    public static final String FIELD_ASSIGN_USER = "Assign_User";

    /** Value of Assign_Group */
    Boolean cAssign_Group;

    /** Name of Assign_Group attribute/field */
    public static final String FIELD_ASSIGN_GROUP = "Assign_Group";

    /** Value of Assign_Profile */
    Boolean cAssign_Profile;

    /** Name of Assign_Profile attribute/field */
    public static final String FIELD_ASSIGN_PROFILE = "Assign_Profile";

    /** Java serial version ID of class */
    private static final long serialVersionUID = 20100127102640599L;

    /** BD class or BigDecimal class if not specified */
    protected static final Class _BD_CLASS_PERMISSIONCREATECHANGEFORMDC;

    static {
        // A null table name is passed, so this form DC is bound to no database table.
        setDBTablename(PermissionCreateChangeFormDC.class, null);
        // With no BD class of its own, BigDecimal is recorded in its place.
        _BD_CLASS_PERMISSIONCREATECHANGEFORMDC = BigDecimal.class;
    }

    /** Map containing the BasicDCFieldMeta objects */
    private static final HashMap FIELD_META;

    /** List of field constants local to this class or partly overloaded, without inherited fields */
    private static final String[] LOCAL_FIELD_LIST;

    /** List of all field constants */
    private static final String[] FIELD_LIST;

    /** Static initialization of meta data and field list */
    static {
        // Starts from a copy of the superclass meta map, so the puts below add to this class only
        // and leave the DisplayFormDC map unchanged.
        FIELD_META = new HashMap(DisplayFormDC.localGetFieldMetaMap());
        // Holds only the fields declared here; copyFrom walks this list, so a new field has to be
        // added here as well as to FIELD_META.
        LOCAL_FIELD_LIST = new String[] { FIELD_OBJECTID, FIELD_PERMISSIONNAME, FIELD_PERMISSIONDESCRIPTION,
                FIELD_CODE, FIELD_TYPE, FIELD_ASSIGN_USER, FIELD_ASSIGN_GROUP, FIELD_ASSIGN_PROFILE };
        // The full list is the inherited fields merged with the local ones.
        FIELD_LIST = StringTool.merge(DisplayFormDC.localGetFieldList(), LOCAL_FIELD_LIST);
        try {
            // Each meta entry takes its type from the getter's declared return type, so renaming a
            // getter or changing its return type changes the meta or makes this block fail.
            FIELD_META.put(FIELD_OBJECTID, new BasicDCFieldMeta("IDS",
                    "ID", PermissionCreateChangeFormDC.class.getMethod("getObjectID")
                            .getReturnType()));
            FIELD_META.put(FIELD_PERMISSIONNAME, new BasicDCFieldMeta("STRINGS",
                    "STRING", PermissionCreateChangeFormDC.class.getMethod(
                            "getPermissionName").getReturnType()));
            FIELD_META.put(FIELD_PERMISSIONDESCRIPTION, new BasicDCFieldMeta(
                    "STRINGS", "STRING",
                    PermissionCreateChangeFormDC.class.getMethod("getPermissionDescription").getReturnType()));
            FIELD_META.put(FIELD_CODE, new BasicDCFieldMeta("STRINGS",
                    "STRING", PermissionCreateChangeFormDC.class.getMethod("getCode")
                            .getReturnType()));
            FIELD_META.put(FIELD_TYPE, new BasicDCFieldMeta("STRINGS",
                    "STRING", PermissionCreateChangeFormDC.class.getMethod("getType")
                            .getReturnType()));
            FIELD_META.put(FIELD_ASSIGN_USER, new BasicDCFieldMeta("BOOLEANS",
                    "BOOLEAN", PermissionCreateChangeFormDC.class.getMethod(
                            "getAssign_User").getReturnType()));
            FIELD_META.put(FIELD_ASSIGN_GROUP, new BasicDCFieldMeta("BOOLEANS",
                    "BOOLEAN", PermissionCreateChangeFormDC.class.getMethod(
                            "getAssign_Group").getReturnType()));
            FIELD_META.put(FIELD_ASSIGN_PROFILE, new BasicDCFieldMeta("BOOLEANS",
                    "BOOLEAN", PermissionCreateChangeFormDC.class.getMethod(
                            "getAssign_Profile").getReturnType()));
        } catch (Exception e) {
            // A getter missing for any listed field stops class loading here, not on first use of
            // the field.
            throw new InitException(
                    "Failed to detect return types of the getter methods of PermissionCreateChangeFormDC!", null);
        }
    }

    /** Check number constant of the class */
    public static final int CHECK_PERMISSIONCREATECHANGEFORMDC = 0;

    /** Standard constructor */
    public PermissionCreateChangeFormDC() {
        // The cast to Boolean picks the Boolean overload of the superclass constructor.
        super((Boolean)null);
    }

    /**
     * Protected constructor passing the given flag on to the superclass constructor.
     */
    protected PermissionCreateChangeFormDC(Boolean pVal) {
        super(pVal);
        // Clears only the local parameter copy; the object is unaffected.
        pVal = null;
    }

    /**
     * Copy constructor, initializes this DC with a copy of the argument DC. The argument DC may be exactly a DC of
     * this class or one which this DC may be cast to.
     * @param pDC the DC to be copied
     */
    public PermissionCreateChangeFormDC(BasicDataCarrier pDC) throws InitException {
        // The superclass is built first, then copyFrom fills in both inherited and local fields.
        super((Boolean)null);
        copyFrom(pDC);
    }

    /**
     * Creates a new instance of the class
     * @return the fresh instance of the class
     */
    public static PermissionCreateChangeFormDC newInstanceOfPermissionCreateChangeFormDC() throws InitException {
        // Goes through the generic factory instead of calling new directly.
        return (PermissionCreateChangeFormDC)newInstanceOf(PermissionCreateChangeFormDC.class);
    }

    /**
     * Creates a new instance of the class, localized to the requested locale.
     * @param pLoc the requested Locale
     * @return the fresh instance of the class
     */
    public static PermissionCreateChangeFormDC newInstanceOfPermissionCreateChangeFormDC(Locale pLoc)
            throws InitException {
        // Creates the instance first, then localizes it to pLoc.
        return (PermissionCreateChangeFormDC)localizeDC(newInstanceOfPermissionCreateChangeFormDC(), pLoc);
    }

    /**
     * Creates a new instance of the class and initializes it with a copy of the argument DC
     * @param pDC the DC to be copied
     * @return the fresh instance of the class
     */
    public static PermissionCreateChangeFormDC newInstanceOfPermissionCreateChangeFormDC(BasicDataCarrier pDC)
            throws InitException {
        // copyFrom returns this, so the cast back to this class holds.
        return (PermissionCreateChangeFormDC)(newInstanceOfPermissionCreateChangeFormDC().copyFrom(pDC));
    }

    /**
     * copyFrom - Overrides inherited method, fills DC with the field values from an other DC. The touch state is
     * carried over. If the other DC is not of this class, the DC is marked as cast up.
     * @param pOther the source DC from which the values are copied.
     * @return A reference to this DC with fields copied.
     */
    public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException {
        // Inherited fields are copied first; the local fields below are added only when the source
        // is this class or a subclass.
        super.copyFrom(pOther);
        // A source of any other class contributes only the inherited fields and marks this DC as
        // cast up.
        if (PermissionCreateChangeFormDC.class.isAssignableFrom(pOther.getClass())) {
            // Column metadata is copied only where the source has some, so existing entries are
            // not replaced by null.
            BasicDCColumnMetaData m = null;
            // Copy column metadata
            for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
                m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
                if (m != null) {
                    cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
                }
            }
            String fn;
            // Each value is copied through the generic set, which touches the field; the touch is
            // undone below so the copy keeps the source's touch state.
            for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
                fn = LOCAL_FIELD_LIST[i];
                try {
                    set(fn, pOther.get(fn));
                    // Without this, every copied field would count as touched even when the source
                    // was unchanged.
                    if (pOther.isFieldTouched(fn) == false) {
                        // the set(..) method touched the field, but it was not touched in the source
                        untouchField(fn);
                    }
                } catch (BasicDCReflectFailedException e) {
                    // A reflection failure on one field aborts the whole copy and names the field
                    // and both classes.
                    throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" + fn
                            + "' from DC '" + pOther.getClass().getName() + "' to DC '" + this.getClass().getName()
                            + "'.", e);
                }
            }
        } else {
            // Marks that the source was a different DC class and the local fields were not filled.
            cWasCastedUp = true;
        }
        return this;
    }

    /**
     * localGetCVSMeta - returns an object with meta information of the class
     * @return the fresh instance of the class meta
     */
    public static BasicDCGeneratorMeta localGetCVSMeta() {
        // Static generator and version meta data; the strings are fixed literals and are not
        // computed.
        return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.web.usermanagement.business",
                "PermissionCreateChangeFormDC", "DisplayFormDC", "Date: 2010/01/26 14:53:13 ",
                "Revision: 1.62 ", "Author: jdoe ",
                "Header: /bo/foundation/resources/DCGenerator.ini,v 1.62 2010/01/26 14:53:13 jdoe Exp ",
                "$Date: 2010/01/27 10:25:02 $", "$Revision: 1.6 $", "$Author: jdoe $",
                "$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/web/usermanagement/business/PermissionCreateChangeFormDC.java,v 1.6 2010/01/27 10:25:02 jdoe Exp $");
    }

    /**
     * getCVSMeta - returns an object with meta information of the actually processed DC
     */
    public BasicDCGeneratorMeta getCVSMeta() {
        // Instance access to the same static meta data, so calls through a DC reference reach this
        // class's values.
        return PermissionCreateChangeFormDC.localGetCVSMeta();
    }

    /**
     * localGetFieldMetaMap - returns the map of the class specific field meta data.
     * @return the map of field meta data objects
     */
    protected static HashMap localGetFieldMetaMap() {
        // Returns the shared static map itself, so a change by the caller affects every instance.
        return FIELD_META;
    }

    /**
     * localGetFieldMeta - Directly callable interface to the class specific meta data. Detects the return value types
     * of the implementation class, so should be overwritten in FormDCs and used only on that class reference.
     * @param pFieldName name of the field for which the meta data should be returned
     * @return the requested meta data object or null if the field is not applicable
     */
    public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
        // Returns null for a field name that has no entry.
        return (BasicDCFieldMeta)FIELD_META.get(pFieldName);
    }

    /**
     * getFieldMeta - Overrides the inherited method, interface to the class specific meta data. Detects the return value
     * types of the implementation class, so should be overwritten in FormDCs and used only on that class reference. If
     * the class is known, the localGetFieldMeta(String) static variant can be called directly.
     * @param pFieldName name of the field for which the meta data should be returned
     * @return the requested meta data object or null if the field is not applicable
     */
    public BasicDCFieldMeta getFieldMeta(String pFieldName) {
        // Uses this class's static map, not the superclass map, so the fields declared here are
        // visible.
        return PermissionCreateChangeFormDC.localGetFieldMeta(pFieldName);
    }

    /**
     * getFieldList - Interface to the class specific meta data. Determines the list of all data field names.
     * @return field list
     */
    public static String[] localGetFieldList() {
        // Returns the shared array; changing its contents affects every user.
        return FIELD_LIST;
    }

    /**
     * Accessor method for ObjectID
     * @return ObjectID of the entity
     */
    public Long getObjectID() {
        return cObjectID;
    }

    /**
     * Mutator method for ObjectID
     * @param pObjectID ObjectID for the entity
     */
    public void setObjectID(Long pObjectID) {
        // A direct set drops any remembered raw input, so the formatted getter shows the new
        // value.
        cObjectID = pObjectID;
        forgetOriginalValue(FIELD_OBJECTID);
        touchField(FIELD_OBJECTID);
    }

    /**
     * Accessor method for formatted ObjectID
     * @return formatted ObjectID
     */
    public String getFormattedObjectID() {
        // While the field holds an invalid value, the raw user input is shown again instead of a
        // formatted null.
        return hasInvalidValue(FIELD_OBJECTID) ? getOriginalValue(FIELD_OBJECTID) : getPool().formatId("Id", "#",
                getObjectID());
    }

    /**
     * Mutator method for formatted ObjectID
     * @param pObjectID formatted ObjectID
     */
    public void setFormattedObjectID(String pObjectID) throws ParseException {
        // Clearing first means a failed parse leaves the field null, never the previous value.
        setObjectID(null);
        // The raw input is remembered before parsing so it can be shown again if the parse throws.
        memorizeOriginalValue(FIELD_OBJECTID, pObjectID);
        // On success setObjectID drops the remembered input again.
        setObjectID(getPool().parseId("Id", "#", pObjectID));
    }

    /**
     * Accessor method for HTML escaped formatted ObjectID
     * @return HTML escaped formatted ObjectID
     */
    public String getFormattedHTMLObjectID() {
        return StringTool.escapeHTML(getFormattedObjectID());
    }

    /**
     * Accessor method for String converted ObjectID
     * @return String converted ObjectID
     */
    public String getObjectIDToString() {
        // A null ID becomes an empty string.
        return StringTool.nullToEmpty(getObjectID());
    }

    /**
     * Mutator method for String converted ObjectID
     * @param pObjectID String converted ObjectID
     */
    public void setObjectIDFromString(String pObjectID) {
        // Text that does not parse gives null rather than an exception.
        setObjectID(NumberTool.parseLong(pObjectID, null));
    }

    /**
     * Accessor method for column metadata of ObjectID
     * @return ObjectID column metadata
     */
    public BasicDCColumnMetaData getColumnMetaDataForObjectID() {
        return getBasicDCColumnMetaData(FIELD_OBJECTID);
    }

    /**
     * Accessor method for PermissionName
     * @return PermissionName of the entity
     */
    public String getPermissionName() {
        return cPermissionName;
    }

    /**
     * Mutator method for PermissionName
     * @param pPermissionName PermissionName for the entity
     */
    public void setPermissionName(String pPermissionName) {
        // Surrounding whitespace is trimmed, and blank input is stored as null.
        cPermissionName = StringTool.trimmedEmptyToNull(pPermissionName);
        forgetOriginalValue(FIELD_PERMISSIONNAME);
        touchField(FIELD_PERMISSIONNAME);
    }

    /**
     * Accessor method for formatted PermissionName
     * @return formatted PermissionName
     */
    public String getFormattedPermissionName() {
        // The formatted getter gives back the raw input while the value is invalid, otherwise the
        // formatted value.
        return hasInvalidValue(FIELD_PERMISSIONNAME) ? getOriginalValue(FIELD_PERMISSIONNAME) : getPool().formatString(
                cPermissionName);
    }

    /**
     * Mutator method for formatted PermissionName
     * @param pPermissionName formatted PermissionName
     */
    public void setFormattedPermissionName(String pPermissionName) throws ParseException {
        // Same order as for ObjectID: clear, remember the raw input, then parse, so a parse
        // failure leaves null and the raw text.
        setPermissionName(null);
        memorizeOriginalValue(FIELD_PERMISSIONNAME, pPermissionName);
        setPermissionName(getPool().parseString(pPermissionName));
    }

    /**
     * Accessor method for HTML escaped formatted PermissionName
     * @return HTML escaped formatted PermissionName
     */
    public String getFormattedHTMLPermissionName() {
        return StringTool.escapeHTML(getFormattedPermissionName());
    }

    /**
     * Accessor method for String converted PermissionName
     * @return String converted PermissionName
     */
    public String getPermissionNameToString() {
        return StringTool.nullToEmpty(getPermissionName());
    }

    /**
     * Mutator method for String converted PermissionName
     * @param pPermissionName String converted PermissionName
     */
    public void setPermissionNameFromString(String pPermissionName) {
        // Empty text becomes null; the setter trims it as well.
        setPermissionName(StringTool.emptyToNull(pPermissionName));
    }

    /**
     * Accessor method for column metadata of PermissionName
     * @return PermissionName column metadata
     */
    public BasicDCColumnMetaData getColumnMetaDataForPermissionName() {
        return getBasicDCColumnMetaData(FIELD_PERMISSIONNAME);
    }

    /**
     * Accessor method for PermissionDescription
     * @return PermissionDescription of the entity
     */
    public String getPermissionDescription() {
        return cPermissionDescription;
    }

    /**
     * Mutator method for PermissionDescription
     * @param pPermissionDescription PermissionDescription for the entity
     */
    public void setPermissionDescription(String pPermissionDescription) {
        // Trims the input and stores blank input as null, like PermissionName.
        cPermissionDescription = StringTool.trimmedEmptyToNull(pPermissionDescription);
        forgetOriginalValue(FIELD_PERMISSIONDESCRIPTION);
        touchField(FIELD_PERMISSIONDESCRIPTION);
    }

    /**
     * Accessor method for formatted PermissionDescription
     * @return formatted PermissionDescription
     */
    public String getFormattedPermissionDescription() {
        // While the value is invalid, the raw input is shown instead of the stored value.
        return hasInvalidValue(FIELD_PERMISSIONDESCRIPTION) ? getOriginalValue(FIELD_PERMISSIONDESCRIPTION) : getPool()
                .formatString(cPermissionDescription);
    }

    /**
     * Mutator method for formatted PermissionDescription
     * @param pPermissionDescription formatted PermissionDescription
     */
    public void setFormattedPermissionDescription(String pPermissionDescription) throws ParseException {
        // Clears, remembers the raw input, then parses; a failed parse leaves null.
        setPermissionDescription(null);
        memorizeOriginalValue(FIELD_PERMISSIONDESCRIPTION, pPermissionDescription);
        setPermissionDescription(getPool().parseString(pPermissionDescription));
    }

    /**
     * Accessor method for HTML escaped formatted PermissionDescription
     * @return HTML escaped formatted PermissionDescription
     */
    public String getFormattedHTMLPermissionDescription() {
        return StringTool.escapeHTML(getFormattedPermissionDescription());
    }

    /**
     * Accessor method for String converted PermissionDescription
     * @return String converted PermissionDescription
     */
    public String getPermissionDescriptionToString() {
        return StringTool.nullToEmpty(getPermissionDescription());
    }

    /**
     * Mutator method for String converted PermissionDescription
     * @param pPermissionDescription String converted PermissionDescription
     */
    public void setPermissionDescriptionFromString(String pPermissionDescription) {
        setPermissionDescription(StringTool.emptyToNull(pPermissionDescription));
    }

    /**
     * Accessor method for column metadata of PermissionDescription
     * @return PermissionDescription column metadata
     */
    public BasicDCColumnMetaData getColumnMetaDataForPermissionDescription() {
        return getBasicDCColumnMetaData(FIELD_PERMISSIONDESCRIPTION);
    }

    /**
     * Accessor method for Code
     * @return Code of the entity
     */
    public String getCode() {
        return cCode;
    }

    /**
     * Mutator method for Code
     * @param pCode Code for the entity
     */
    public void setCode(String pCode) {
        // Trims the input and stores blank input as null.
        cCode = StringTool.trimmedEmptyToNull(pCode);
        forgetOriginalValue(FIELD_CODE);
        touchField(FIELD_CODE);
    }

    /**
     * Accessor method for formatted Code
     * @return formatted Code
     */
    public String getFormattedCode() {
        return hasInvalidValue(FIELD_CODE) ? getOriginalValue(FIELD_CODE) : getPool().formatString(cCode);
    }

    /**
     * Mutator method for formatted Code
     * @param pCode formatted Code
     */
    public void setFormattedCode(String pCode) throws ParseException {
        // Clears, remembers the raw input, then parses; a failed parse leaves null.
        setCode(null);
        memorizeOriginalValue(FIELD_CODE, pCode);
        setCode(getPool().parseString(pCode));
    }

    /**
     * Accessor method for HTML escaped formatted Code
     * @return HTML escaped formatted Code
     */
    public String getFormattedHTMLCode() {
        return StringTool.escapeHTML(getFormattedCode());
    }

    /**
     * Accessor method for String converted Code
     * @return String converted Code
     */
    public String getCodeToString() {
        return StringTool.nullToEmpty(getCode());
    }

    /**
     * Mutator method for String converted Code
     * @param pCode String converted Code
     */
    public void setCodeFromString(String pCode) {
        setCode(StringTool.emptyToNull(pCode));
    }

    /**
     * Accessor method for column metadata of Code
     * @return Code column metadata
     */
    public BasicDCColumnMetaData getColumnMetaDataForCode() {
        return getBasicDCColumnMetaData(FIELD_CODE);
    }

    /**
     * Accessor method for Type
     * @return Type of the entity
     */
    public String getType() {
        return cType;
    }

    /**
     * Mutator method for Type
     * @param pType Type for the entity
     */
    public void setType(String pType) {
        // Trims the input and stores blank input as null.
        cType = StringTool.trimmedEmptyToNull(pType);
        forgetOriginalValue(FIELD_TYPE);
        touchField(FIELD_TYPE);
    }

    /**
     * Accessor method for formatted Type
     * @return formatted Type
     */
    public String getFormattedType() {
        return hasInvalidValue(FIELD_TYPE) ? getOriginalValue(FIELD_TYPE) : getPool().formatString(cType);
    }

    /**
     * Mutator method for formatted Type
     * @param pType formatted Type
     */
    public void setFormattedType(String pType) throws ParseException {
        // Clears, remembers the raw input, then parses; a failed parse leaves null.
        setType(null);
        memorizeOriginalValue(FIELD_TYPE, pType);
        setType(getPool().parseString(pType));
    }

    /**
     * Accessor method for HTML escaped formatted Type
     * @return HTML escaped formatted Type
     */
    public String getFormattedHTMLType() {
        return StringTool.escapeHTML(getFormattedType());
    }

    /**
     * Accessor method for String converted Type
     * @return String converted Type
     */
    public String getTypeToString() {
        return StringTool.nullToEmpty(getType());
    }

    /**
     * Mutator method for String converted Type
     * @param pType String converted Type
     */
    public void setTypeFromString(String pType) {
        setType(StringTool.emptyToNull(pType));
    }

    /**
     * Accessor method for column metadata of Type
     * @return Type column metadata
     */
    public BasicDCColumnMetaData getColumnMetaDataForType() {
        return getBasicDCColumnMetaData(FIELD_TYPE);
    }

    /**
     * Accessor method for Assign_User
     * @return Assign_User of the entity
     */
    public Boolean getAssign_User() {
        return cAssign_User;
    }

    /**
     * Mutator method for Assign_User
     * @param pAssign_User Assign_User for the entity
     */
    public void setAssign_User(Boolean pAssign_User) {
        // Null is kept as null, meaning not set, apart from true and false.
        cAssign_User = pAssign_User;
        forgetOriginalValue(FIELD_ASSIGN_USER);
        touchField(FIELD_ASSIGN_USER);
    }

    /**
     * Accessor method for formatted Assign_User
     * @return formatted Assign_User
     */
    public String getFormattedAssign_User() {
        // While the value is invalid, the raw input is shown instead of the formatted boolean.
        return hasInvalidValue(FIELD_ASSIGN_USER) ? getOriginalValue(FIELD_ASSIGN_USER) : getPool().formatBoolean(
                cAssign_User);
    }

    /**
     * Mutator method for formatted Assign_User
     * @param pAssign_User formatted Assign_User
     */
    public void setFormattedAssign_User(String pAssign_User) throws ParseException {
        // Clears, remembers the raw input, then parses; a failed parse leaves null.
        setAssign_User(null);
        memorizeOriginalValue(FIELD_ASSIGN_USER, pAssign_User);
        setAssign_User(getPool().parseBoolean(pAssign_User));
    }

    /**
     * Accessor method for HTML escaped formatted Assign_User
     * @return HTML escaped formatted Assign_User
     */
    public String getFormattedHTMLAssign_User() {
        return StringTool.escapeHTML(getFormattedAssign_User());
    }

    /**
     * Accessor method for String converted Assign_User
     * @return String converted Assign_User
     */
    public String getAssign_UserToString() {
        return StringTool.nullToEmpty(getAssign_User());
    }

    /**
     * Mutator method for String converted Assign_User
     * @param pAssign_User String converted Assign_User
     */
    public void setAssign_UserFromString(String pAssign_User) {
        // Text that does not parse gives null, not false.
        setAssign_User(BooleanTool.parseBoolean(pAssign_User, null));
    }

    /**
     * Accessor method for column metadata of Assign_User
     * @return Assign_User column metadata
     */
    public BasicDCColumnMetaData getColumnMetaDataForAssign_User() {
        return getBasicDCColumnMetaData(FIELD_ASSIGN_USER);
    }

    /**
     * Accessor method for Assign_Group
     * @return Assign_Group of the entity
     */
    public Boolean getAssign_Group() {
        return cAssign_Group;
    }

    /**
     * Mutator method for Assign_Group
     * @param pAssign_Group Assign_Group for the entity
     */
    public void setAssign_Group(Boolean pAssign_Group) {
        // Null is kept as not set, apart from true and false.
        cAssign_Group = pAssign_Group;
        forgetOriginalValue(FIELD_ASSIGN_GROUP);
        touchField(FIELD_ASSIGN_GROUP);
    }

    /**
     * Accessor method for formatted Assign_Group
     * @return formatted Assign_Group
     */
    public String getFormattedAssign_Group() {
        return hasInvalidValue(FIELD_ASSIGN_GROUP) ? getOriginalValue(FIELD_ASSIGN_GROUP) : getPool().formatBoolean(
                cAssign_Group);
    }

    /**
     * Mutator method for formatted Assign_Group
     * @param pAssign_Group formatted Assign_Group
     */
    public void setFormattedAssign_Group(String pAssign_Group) throws ParseException {
        // Clears, remembers the raw input, then parses; a failed parse leaves null.
        setAssign_Group(null);
        memorizeOriginalValue(FIELD_ASSIGN_GROUP, pAssign_Group);
        setAssign_Group(getPool().parseBoolean(pAssign_Group));
    }

    /**
     * Accessor method for HTML escaped formatted Assign_Group
     * @return HTML escaped formatted Assign_Group
     */
    public String getFormattedHTMLAssign_Group() {
        return StringTool.escapeHTML(getFormattedAssign_Group());
    }

    /**
     * Accessor method for String converted Assign_Group
     * @return String converted Assign_Group
     */
    public String getAssign_GroupToString() {
        return StringTool.nullToEmpty(getAssign_Group());
    }

    /**
     * Mutator method for String converted Assign_Group
     * @param pAssign_Group String converted Assign_Group
     */
    public void setAssign_GroupFromString(String pAssign_Group) {
        // Text that does not parse gives null.
        setAssign_Group(BooleanTool.parseBoolean(pAssign_Group, null));
    }

    /**
     * Accessor method for column metadata of Assign_Group
     * @return Assign_Group column metadata
     */
    public BasicDCColumnMetaData getColumnMetaDataForAssign_Group() {
        return getBasicDCColumnMetaData(FIELD_ASSIGN_GROUP);
    }

    /**
     * Accessor method for Assign_Profile
     * @return Assign_Profile of the entity
     */
    public Boolean getAssign_Profile() {
        return cAssign_Profile;
    }

    /**
     * Mutator method for Assign_Profile
     * @param pAssign_Profile Assign_Profile for the entity
     */
    public void setAssign_Profile(Boolean pAssign_Profile) {
        // Null is kept as not set, apart from true and false.
        cAssign_Profile = pAssign_Profile;
        forgetOriginalValue(FIELD_ASSIGN_PROFILE);
        touchField(FIELD_ASSIGN_PROFILE);
    }

    /**
     * Accessor method for formatted Assign_Profile
     * @return formatted Assign_Profile
     */
    public String getFormattedAssign_Profile() {
        return hasInvalidValue(FIELD_ASSIGN_PROFILE) ? getOriginalValue(FIELD_ASSIGN_PROFILE) : getPool()
                .formatBoolean(cAssign_Profile);
    }

    /**
     * Mutator method for formatted Assign_Profile
     * @param pAssign_Profile formatted Assign_Profile
     */
    public void setFormattedAssign_Profile(String pAssign_Profile) throws ParseException {
        // Clears, remembers the raw input, then parses; a failed parse leaves null.
        setAssign_Profile(null);
        memorizeOriginalValue(FIELD_ASSIGN_PROFILE, pAssign_Profile);
        setAssign_Profile(getPool().parseBoolean(pAssign_Profile));
    }

    /**
     * Accessor method for HTML escaped formatted Assign_Profile
     * @return HTML escaped formatted Assign_Profile
     */
    public String getFormattedHTMLAssign_Profile() {
        return StringTool.escapeHTML(getFormattedAssign_Profile());
    }

    /**
     * Accessor method for String converted Assign_Profile
     * @return String converted Assign_Profile
     */
    public String getAssign_ProfileToString() {
        return StringTool.nullToEmpty(getAssign_Profile());
    }

    /**
     * Mutator method for String converted Assign_Profile
     * @param pAssign_Profile String converted Assign_Profile
     */
    public void setAssign_ProfileFromString(String pAssign_Profile) {
        // Text that does not parse gives null.
        setAssign_Profile(BooleanTool.parseBoolean(pAssign_Profile, null));
    }

    /**
     * Accessor method for column metadata of Assign_Profile
     * @return Assign_Profile column metadata
     */
    public BasicDCColumnMetaData getColumnMetaDataForAssign_Profile() {
        return getBasicDCColumnMetaData(FIELD_ASSIGN_PROFILE);
    }

}
