/*
 * Holds one row of the [UM].UM_Permissions table as a changeable data carrier with four text
 * fields and three nullable Boolean flags. Static initializers run once at class load: they
 * register the table name, build the field list by merging the parent's list with this class's
 * seven names, and record each field's type in a metadata map seeded from the parent's map. Each
 * field has a plain getter and setter that mark the field touched, a formatted pair that parses
 * and formats through getPool(), and HTML-escaped, string-conversion and column-metadata
 * accessors. copyFrom lets the constructors and factories fill an instance from another carrier
 * while keeping which fields were touched.
 */
package com.jalnenor.ecim.foundation.web.usermanagement.sbcommon;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.ChangeableDataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

/**
 * Data carrier for the [UM].UM_Permissions table.
 */
public class UMPermissionsDC extends ChangeableDataCarrier {
      /**
       * Each FIELD_ constant is the key used for this field in FIELD_META, in touch tracking, in
       * memorized original values and in column metadata, so it must match the getter name used by
       * reflection below.
       */
      String cPermissionName;
      public static final String FIELD_PERMISSIONNAME = "PermissionName";

      String cPermissionDescription;
      public static final String FIELD_PERMISSIONDESCRIPTION = "PermissionDescription";

      String cCode;
      public static final String FIELD_CODE = "Code";

      String cType;
      public static final String FIELD_TYPE = "Type";

      /**
       * The three flags are Boolean objects, so null (unset) is kept apart from false and survives
       * copying and formatting.
       */
      Boolean cAssign_User;
      public static final String FIELD_ASSIGN_USER = "Assign_User";

      Boolean cAssign_Group;
      public static final String FIELD_ASSIGN_GROUP = "Assign_Group";

      Boolean cAssign_Profile;
      public static final String FIELD_ASSIGN_PROFILE = "Assign_Profile";

    private static final long serialVersionUID = 20100127102641068L;
    static {
        // Runs in the first static block, before any instance exists, so the parent can resolve
        // the table name by class alone.
        setDBTablename(UMPermissionsDC.class, "[UM].UM_Permissions");
    }
    
    /* ===================================================================== */
    /* ==  PRIVATE AND PROTECTED ATTRIBUTES OF UMPermissionsDC        == */
    /* ===================================================================== */

    protected static final Class _BD_CLASS_UMPERMISSIONSDC = BigDecimal.class;

    /**
     * FIELD_META and FIELD_LIST are built once in the next static block and handed out by
     * reference from localGetFieldMetaMap and localGetFieldList.
     */
    private static final HashMap FIELD_META;
    private static final String[] LOCAL_FIELD_LIST;
    private static final String[] FIELD_LIST;

    /* ===================================================================== */
    /* ==  INITIALIZATION OF UMPermissionsDC                          == */
    /* ===================================================================== */
    static {
        // Initialize static final FIELD objects.
        FIELD_META = new HashMap(ChangeableDataCarrier.localGetFieldMetaMap());
        // Only this class's own seven fields are listed here; copyFrom walks this array in this
        // order, while the inherited fields are handled by the parent's copyFrom.
        LOCAL_FIELD_LIST = new String[] {
            FIELD_PERMISSIONNAME,
            FIELD_PERMISSIONDESCRIPTION,
            FIELD_CODE,
            FIELD_TYPE,
            FIELD_ASSIGN_USER,
            FIELD_ASSIGN_GROUP,
            FIELD_ASSIGN_PROFILE
        };
        // FIELD_LIST combines the parent's field names with the local ones, so callers of
        // localGetFieldList see inherited and local fields together.
        FIELD_LIST = StringTool.merge(
            ChangeableDataCarrier.localGetFieldList(),
            LOCAL_FIELD_LIST);

        // Each field's type is read from the real return type of its getter, String or Boolean, so
        // renaming a getter without its field makes getMethod throw and class loading fail.
        try {
            FIELD_META.put(FIELD_PERMISSIONNAME, new BasicDCFieldMeta("STRINGS", "STRING", UMPermissionsDC.class.getMethod("getPermissionName").getReturnType()));
            FIELD_META.put(FIELD_PERMISSIONDESCRIPTION, new BasicDCFieldMeta("STRINGS", "STRING", UMPermissionsDC.class.getMethod("getPermissionDescription").getReturnType()));
            FIELD_META.put(FIELD_CODE, new BasicDCFieldMeta("STRINGS", "STRING", UMPermissionsDC.class.getMethod("getCode").getReturnType()));
            FIELD_META.put(FIELD_TYPE, new BasicDCFieldMeta("STRINGS", "STRING", UMPermissionsDC.class.getMethod("getType").getReturnType()));
            FIELD_META.put(FIELD_ASSIGN_USER, new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", UMPermissionsDC.class.getMethod("getAssign_User").getReturnType()));
            FIELD_META.put(FIELD_ASSIGN_GROUP, new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", UMPermissionsDC.class.getMethod("getAssign_Group").getReturnType()));
            FIELD_META.put(FIELD_ASSIGN_PROFILE, new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", UMPermissionsDC.class.getMethod("getAssign_Profile").getReturnType()));
        } catch (Exception ex) {
            // Static initializers cannot throw checked exceptions, so this exception makes the
            // class fail to load; the caught exception is not passed on, only the message.
            throw new InitException(
                "Failed to detect return types of the getter methods of UMPermissionsDC!", null);
        }
    }

    /* ===================================================================== */
    /* ==  PUBLIC CONSTRUCTORS OF UMPermissionsDC                     == */
    /* ===================================================================== */
    /**
     * Default Constructor.
     */
    public UMPermissionsDC() {
            // The cast to Boolean picks which parent constructor receives the null value.
            super((java.lang.Boolean)null);
    }

	/**
	 * Constructor to be invoked by the sub-instances; the argument is passed
	 * on to the super constructor.
	 */
    protected UMPermissionsDC(java.lang.Boolean pVal) {
		// Subclasses use this constructor to pass their own value on to the parent.
		super(pVal);
		pVal = null; // not used
	}

    /**
     * Copy-Constructor.
     */
    public UMPermissionsDC(BasicDataCarrier pDC) throws InitException {
        // The carrier starts empty, then copyFrom fills it; a field that cannot be copied ends
        // construction with InitException.
        super((java.lang.Boolean)null);
		copyFrom(pDC);
    }


    public static UMPermissionsDC newInstanceOfUMPermissionsDC() throws InitException {
            // The parent factory builds the instance from the class object, and the cast assumes
            // it returns a UMPermissionsDC for that class.
            return (UMPermissionsDC) newInstanceOf(UMPermissionsDC.class);
    }

    public static UMPermissionsDC newInstanceOfUMPermissionsDC(Locale pLoc) throws InitException {
        // Builds a default instance first, then hands it to localizeDC with the given locale.
        return (UMPermissionsDC) localizeDC(
            newInstanceOfUMPermissionsDC(),
            pLoc);
    }

    public static UMPermissionsDC newInstanceOfUMPermissionsDC(BasicDataCarrier pDC) throws InitException {
        // copyFrom returns this, so its result can be cast back to UMPermissionsDC.
        return (UMPermissionsDC) newInstanceOfUMPermissionsDC().copyFrom(pDC);
    }

    public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException {
        // Inherited fields are copied first by the parent, so the local loop below handles only
        // this class's seven fields.
        super.copyFrom(pOther);
		// True when the source is a UMPermissionsDC or a subclass of it; for a source of only the
		// parent type this is false, nothing local is copied and the carrier is flagged as cast
		// up.
		if (UMPermissionsDC.class.isAssignableFrom(pOther.getClass())) {
        BasicDCColumnMetaData m = null;
        for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
            m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
            if (m != null) {
                // Column metadata is copied only where the source has some, so existing entries
                // for other fields are kept.
                cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
            }
        }
            for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
                String fn = LOCAL_FIELD_LIST[i];
                try {
                    set(fn, pOther.get(fn));
                    // Setting a value marks the field touched, so a field the source never touched
                    // is untouched again here; swapping these two steps would leave every copied
                    // field touched.
                    if (!pOther.isFieldTouched(fn)) { untouchField(fn); }
                } catch (BasicDCReflectFailedException ex) {
                    throw new InitException(
                        "BasicDataCarrier.copyFrom() cannot copy field '" 
                        + fn
                        + "' from DC '" 
                        + pOther.getClass().getName()
                        + "' to DC '"
                        + this.getClass().getName() + "'.",
                        ex);
                }
            }
		} else {
			// The source lacks this class's fields; remember that the DC was cast up.
			this.cWasCastedUp = true;
		}
		// Returning this allows chained use such as the factory that copies from another carrier.
		return this;
    }

    /* ===================================================================== */
    /* ==  GETTER AND SETTER METHODS OF UMPermissionsDC               == */
    /* ===================================================================== */
    /**
     * Returns the CVS meta information of UMPermissionsDC.
     */
    public static BasicDCGeneratorMeta localGetCVSMeta() {
        // Builds a new object on every call from fixed strings naming the package, this class, its
        // parent class and source-control keyword values.
        return new BasicDCGeneratorMeta(
            "com.jalnenor.ecim.foundation.web.usermanagement.sbcommon",
            "UMPermissionsDC",
            "ChangeableDataCarrier",
            "Date: 2010/01/26 14:53:13 ",
            "Revision: 1.62 ",
            "Author: jdoe ",
            "Header: /bo/foundation/resources/DCGenerator.ini,v 1.62 2010/01/26 14:53:13 jdoe Exp ",
            "$Date: 2010/01/27 10:25:01 $",
            "$Revision: 1.12 $",
            "$Author: jdoe $",
            "$" + "Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/web/usermanagement/sbcommon/UMPermissionsDC.java,v 1.12 2010/01/27 10:25:01 jdoe Exp $");
    }

    /**
     * Returns the CVS meta information; invokes localGetCVSMeta().
     */
    public BasicDCGeneratorMeta getCVSMeta() {
        // Instance entry point, so code holding a parent-typed reference reaches this class's
        // metadata.
        return localGetCVSMeta();
    }

    /**
     * Returns the field meta map.
	 * NOTE that the generated FIELD_META map will never be modified and can
     * thus be hold by a reference.
     */
    protected static HashMap localGetFieldMetaMap() {
        // Returns the shared map itself; writing to it would change field metadata for every
        // caller.
        return FIELD_META;
    }

    /**
     * Returns the BasicDCFieldMeta (if any) for a given field-name
     * of this object.
     * 
     * @return The BasicDCFieldMeta (if any). If nothing is found,
     *   null is returned.
     * @param  pFieldName The name of the field.
     */
    public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
        // Also finds inherited fields because FIELD_META was seeded from the parent's map; an
        // unknown name gives null.
        return (BasicDCFieldMeta) FIELD_META.get(pFieldName);
    }

    /**
     * Similar to localGetFieldMeta() but invoking virtually.
     */
    public BasicDCFieldMeta getFieldMeta(String pFieldName) {
        // Looks up this class's static FIELD_META map for the given field name.
        return localGetFieldMeta(pFieldName);
    }

    /**
     * Returns the list of fields.
     * NOTE that the generated list will never be modified and can
     * thus be hold by a reference.
     */
    public static String[] localGetFieldList() {
        // The same array is returned to every caller, so changing its entries would change the
        // field list used by everyone.
        return FIELD_LIST;
    }

        /**
         * Returns the stored value, which is null if the field was never set or was set to blank
         * input.
         */
        public String getPermissionName () {
            return cPermissionName;
        }

        public void setPermissionName (java.lang.String pPermissionName) {
                // The value passes through StringTool.trimmedEmptyToNull before storing, and any
                // memorized raw input is dropped so the formatted getter shows this value.
                cPermissionName = StringTool.trimmedEmptyToNull(pPermissionName);
                forgetOriginalValue(FIELD_PERMISSIONNAME);
                touchField(FIELD_PERMISSIONNAME);
        }

        public String getFormattedPermissionName () {
                // When the field holds an invalid value, the raw text the caller typed is returned
                // unchanged instead of formatting the stored value, so a form can show it again.
                return  hasInvalidValue(FIELD_PERMISSIONNAME)
                        ? (String) getOriginalValue(FIELD_PERMISSIONNAME) 
                        : getPool().formatString(cPermissionName);
        }

        public void setFormattedPermissionName (String pPermissionName)
             throws ParseException {
                // Order matters: clearing first also forgets any old raw input, then the new raw
                // input is memorized, then the parsed result is set. If parseString throws
                // ParseException, the field stays null and the raw text stays memorized; on
                // success the final setter forgets it again.
                setPermissionName((java.lang.String)null); // remove invalid value
                memorizeOriginalValue(FIELD_PERMISSIONNAME, pPermissionName);
                setPermissionName(getPool().parseString(pPermissionName));
        }

        public String getFormattedHTMLPermissionName () {
            // Escapes the formatted text, which may be raw user input, for output in HTML.
            return StringTool.escapeHTML(getFormattedPermissionName());
        }

        public String getPermissionNameToString () {
            // A null value comes back as an empty string, so callers never get null.
            return StringTool.nullToEmpty(getPermissionName());
        }

        public void setPermissionNameFromString (String pPermissionName) {
            // Empty input becomes null first; the setter then applies its own trimming.
            setPermissionName(StringTool.emptyToNull(pPermissionName));
        }

        public com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData getColumnMetaDataForPermissionName () {
                // Returns column metadata for this field, which copyFrom may have taken over from
                // the source carrier.
                return getBasicDCColumnMetaData(FIELD_PERMISSIONNAME);
        }

        /**
         * The permission description follows the same stored, formatted, HTML, string and metadata
         * pattern as the permission name.
         */
        public String getPermissionDescription () {
            return cPermissionDescription;
        }

        public void setPermissionDescription (java.lang.String pPermissionDescription) {
                // Stored through StringTool.trimmedEmptyToNull; forgetting the original value
                // before touching keeps the formatted getter in line with the new value.
                cPermissionDescription = StringTool.trimmedEmptyToNull(pPermissionDescription);
                forgetOriginalValue(FIELD_PERMISSIONDESCRIPTION);
                touchField(FIELD_PERMISSIONDESCRIPTION);
        }

        public String getFormattedPermissionDescription () {
                return  hasInvalidValue(FIELD_PERMISSIONDESCRIPTION)
                        ? (String) getOriginalValue(FIELD_PERMISSIONDESCRIPTION) 
                        : getPool().formatString(cPermissionDescription);
        }

        public void setFormattedPermissionDescription (String pPermissionDescription)
             throws ParseException {
                // Same three-step order as the name: clear, memorize the raw text, then parse and
                // set, so a ParseException leaves the raw input available.
                setPermissionDescription((java.lang.String)null); // remove invalid value
                memorizeOriginalValue(FIELD_PERMISSIONDESCRIPTION, pPermissionDescription);
                setPermissionDescription(getPool().parseString(pPermissionDescription));
        }

        public String getFormattedHTMLPermissionDescription () {
            return StringTool.escapeHTML(getFormattedPermissionDescription());
        }

        public String getPermissionDescriptionToString () {
            return StringTool.nullToEmpty(getPermissionDescription());
        }

        public void setPermissionDescriptionFromString (String pPermissionDescription) {
            setPermissionDescription(StringTool.emptyToNull(pPermissionDescription));
        }

        public com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData getColumnMetaDataForPermissionDescription () {
                return getBasicDCColumnMetaData(FIELD_PERMISSIONDESCRIPTION);
        }

        /**
         * The code field uses the same accessor pattern as the permission name.
         */
        public String getCode () {
            return cCode;
        }

        public void setCode (java.lang.String pCode) {
                cCode = StringTool.trimmedEmptyToNull(pCode);
                forgetOriginalValue(FIELD_CODE);
                touchField(FIELD_CODE);
        }

        public String getFormattedCode () {
                return  hasInvalidValue(FIELD_CODE)
                        ? (String) getOriginalValue(FIELD_CODE) 
                        : getPool().formatString(cCode);
        }

        public void setFormattedCode (String pCode)
             throws ParseException {
                // Clearing before memorizing is needed because every setter call forgets the
                // memorized original value.
                setCode((java.lang.String)null); // remove invalid value
                memorizeOriginalValue(FIELD_CODE, pCode);
                setCode(getPool().parseString(pCode));
        }

        public String getFormattedHTMLCode () {
            return StringTool.escapeHTML(getFormattedCode());
        }

        public String getCodeToString () {
            return StringTool.nullToEmpty(getCode());
        }

        public void setCodeFromString (String pCode) {
            setCode(StringTool.emptyToNull(pCode));
        }

        public com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData getColumnMetaDataForCode () {
                return getBasicDCColumnMetaData(FIELD_CODE);
        }

        /**
         * The type field uses the same accessor pattern as the permission name.
         */
        public String getType () {
            return cType;
        }

        public void setType (java.lang.String pType) {
                cType = StringTool.trimmedEmptyToNull(pType);
                forgetOriginalValue(FIELD_TYPE);
                touchField(FIELD_TYPE);
        }

        public String getFormattedType () {
                return  hasInvalidValue(FIELD_TYPE)
                        ? (String) getOriginalValue(FIELD_TYPE) 
                        : getPool().formatString(cType);
        }

        public void setFormattedType (String pType)
             throws ParseException {
                // A parse failure leaves cType null with the typed text memorized for
                // getFormattedType.
                setType((java.lang.String)null); // remove invalid value
                memorizeOriginalValue(FIELD_TYPE, pType);
                setType(getPool().parseString(pType));
        }

        public String getFormattedHTMLType () {
            return StringTool.escapeHTML(getFormattedType());
        }

        public String getTypeToString () {
            return StringTool.nullToEmpty(getType());
        }

        public void setTypeFromString (String pType) {
            setType(StringTool.emptyToNull(pType));
        }

        public com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData getColumnMetaDataForType () {
                return getBasicDCColumnMetaData(FIELD_TYPE);
        }

        public Boolean getAssign_User () {
            return cAssign_User;
        }

        public void setAssign_User (java.lang.Boolean pAssign_User) {
                // Unlike the text fields the Boolean is stored as given, with no normalization,
                // and null stays null.
                cAssign_User = pAssign_User;
                forgetOriginalValue(FIELD_ASSIGN_USER);
                touchField(FIELD_ASSIGN_USER);
        }

        public String getFormattedAssign_User () {
                // Formats through getPool().formatBoolean unless an invalid input is pending, in
                // which case the raw text is returned.
                return  hasInvalidValue(FIELD_ASSIGN_USER)
                        ? (String) getOriginalValue(FIELD_ASSIGN_USER) 
                        : getPool().formatBoolean(cAssign_User);
        }

        public void setFormattedAssign_User (String pAssign_User)
             throws ParseException {
                // Clears the flag and its memorized text first, so that when parseBoolean throws
                // ParseException the field is null and the typed text is kept.
                setAssign_User((java.lang.Boolean)null); // remove invalid value
                memorizeOriginalValue(FIELD_ASSIGN_USER, pAssign_User);
                setAssign_User(getPool().parseBoolean(pAssign_User));
        }

        public String getFormattedHTMLAssign_User () {
            return StringTool.escapeHTML(getFormattedAssign_User());
        }

        public String getAssign_UserToString () {
            // A null flag gives an empty string.
            return StringTool.nullToEmpty(getAssign_User());
        }

        public void setAssign_UserFromString (String pAssign_User) {
            // Parses with BooleanTool.parseBoolean and null as the second argument, not through
            // the pool parser, so no ParseException reaches the caller.
            setAssign_User(BooleanTool.parseBoolean(pAssign_User, null));
        }

        public com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData getColumnMetaDataForAssign_User () {
                return getBasicDCColumnMetaData(FIELD_ASSIGN_USER);
        }

        public Boolean getAssign_Group () {
            return cAssign_Group;
        }

        public void setAssign_Group (java.lang.Boolean pAssign_Group) {
                // Stored as given and marked touched; any pending invalid input is forgotten.
                cAssign_Group = pAssign_Group;
                forgetOriginalValue(FIELD_ASSIGN_GROUP);
                touchField(FIELD_ASSIGN_GROUP);
        }

        public String getFormattedAssign_Group () {
                return  hasInvalidValue(FIELD_ASSIGN_GROUP)
                        ? (String) getOriginalValue(FIELD_ASSIGN_GROUP) 
                        : getPool().formatBoolean(cAssign_Group);
        }

        public void setFormattedAssign_Group (String pAssign_Group)
             throws ParseException {
                // Same clear, memorize, parse order as the other formatted setters, here with
                // getPool().parseBoolean.
                setAssign_Group((java.lang.Boolean)null); // remove invalid value
                memorizeOriginalValue(FIELD_ASSIGN_GROUP, pAssign_Group);
                setAssign_Group(getPool().parseBoolean(pAssign_Group));
        }

        public String getFormattedHTMLAssign_Group () {
            return StringTool.escapeHTML(getFormattedAssign_Group());
        }

        public String getAssign_GroupToString () {
            return StringTool.nullToEmpty(getAssign_Group());
        }

        public void setAssign_GroupFromString (String pAssign_Group) {
            // Uses BooleanTool.parseBoolean with null as the second argument, unlike
            // setFormattedAssign_Group, which can throw.
            setAssign_Group(BooleanTool.parseBoolean(pAssign_Group, null));
        }

        public com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData getColumnMetaDataForAssign_Group () {
                return getBasicDCColumnMetaData(FIELD_ASSIGN_GROUP);
        }

        public Boolean getAssign_Profile () {
            return cAssign_Profile;
        }

        public void setAssign_Profile (java.lang.Boolean pAssign_Profile) {
                // Stored as given, clearing any memorized raw input before marking the field
                // touched.
                cAssign_Profile = pAssign_Profile;
                forgetOriginalValue(FIELD_ASSIGN_PROFILE);
                touchField(FIELD_ASSIGN_PROFILE);
        }

        public String getFormattedAssign_Profile () {
                // Returns the memorized raw text while the value is invalid, otherwise the pool's
                // Boolean formatting of cAssign_Profile.
                return  hasInvalidValue(FIELD_ASSIGN_PROFILE)
                        ? (String) getOriginalValue(FIELD_ASSIGN_PROFILE) 
                        : getPool().formatBoolean(cAssign_Profile);
        }

        public void setFormattedAssign_Profile (String pAssign_Profile)
             throws ParseException {
                // After a failed parse the flag is null and its typed text is kept; after a
                // successful parse the setter forgets that text.
                setAssign_Profile((java.lang.Boolean)null); // remove invalid value
                memorizeOriginalValue(FIELD_ASSIGN_PROFILE, pAssign_Profile);
                setAssign_Profile(getPool().parseBoolean(pAssign_Profile));
        }

        public String getFormattedHTMLAssign_Profile () {
            return StringTool.escapeHTML(getFormattedAssign_Profile());
        }

        public String getAssign_ProfileToString () {
            // A null flag gives an empty string.
            return StringTool.nullToEmpty(getAssign_Profile());
        }

        public void setAssign_ProfileFromString (String pAssign_Profile) {
            // Converts text with BooleanTool.parseBoolean with null as the second argument, then
            // goes through the normal setter, so the field is touched.
            setAssign_Profile(BooleanTool.parseBoolean(pAssign_Profile, null));
        }

        public com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData getColumnMetaDataForAssign_Profile () {
                // Column metadata for this flag, keyed by FIELD_ASSIGN_PROFILE like the other
                // accessors.
                return getBasicDCColumnMetaData(FIELD_ASSIGN_PROFILE);
        }

}
