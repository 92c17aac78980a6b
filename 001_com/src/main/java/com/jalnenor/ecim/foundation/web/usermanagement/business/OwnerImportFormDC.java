package com.jalnenor.ecim.foundation.web.usermanagement.business;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.DisplayFormDC;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

public class OwnerImportFormDC extends DisplayFormDC {

    // ++++ ATTRIBUTES ++++ DO NOT TOUCH THIS COMMENT AND ANYTHING THEREAFTER ON THE SAME LINE ++++
	String cCWID;
    // ++++ /ATTRIBUTES +++ DO NOT TOUCH THIS COMMENT AND ANYTHING THEREAFTER ON THE SAME LINE ++++
    
	
    // ++++ LITERALS  ++++ DO NOT TOUCH THIS COMMENT AND ANYTHING THEREAFTER ON THE SAME LINE ++++
	public static final String FIELD_CWID = "CWID";
    // ++++ /LITERALS ++++ DO NOT TOUCH THIS COMMENT AND ANYTHING THEREAFTER ON THE SAME LINE ++++

    private static final long serialVersionUID = 20100127102640537L; // DO NOT TOUCH THIS COMMENT AND ANYTHING THEREAFTER ON THE SAME LINE !!!

    static {
        // Null table name: this form carrier is not bound to a database table.
        setDBTablename(OwnerImportFormDC.class, null); // ++++ TABLE NAME(S) ++++ DO NOT TOUCH THIS COMMENT AND ANYTHING THEREAFTER ON THE SAME LINE ++++
    }

    protected static final Class _BD_CLASS_OWNERIMPORTFORMDC = BigDecimal.class; // DO NOT TOUCH !!!
    /**
     * Starts as a copy of the parent's field metadata so local entries added below do not alter
     * the parent map.
     */
    private static final HashMap FIELD_META = new HashMap(DisplayFormDC.localGetFieldMetaMap()); // DO NOT TOUCH !!!
    private static final String[] LOCAL_FIELD_LIST = new String[] // DO NOT TOUCH !!!
    {
// ++++ LOCAL FIELD LIST +++ DO NOT TOUCH THIS COMMENT AND ANYTHING THEREAFTER ON THE SAME LINE ++++
		FIELD_CWID
// ++++ /LOCAL FIELD LIST ++++ DO NOT TOUCH THIS COMMENT AND ANYTHING THEREAFTER ON THE SAME LINE ++++
    }; // DO NOT TOUCH !!!

    /**
     * Inherited fields come first, then CWID, giving the full field order used by this carrier.
     */
    private static final String[] FIELD_LIST = StringTool.merge(DisplayFormDC.localGetFieldList(), // DO NOT TOUCH !!!
            LOCAL_FIELD_LIST);  // DO NOT TOUCH !!!

// ++++ FIELD INITIALIZATION ++++ DO NOT TOUCH THIS COMMENT AND ANYTHING THEREAFTER ON THE SAME LINE ++++
    static {
        try {
			// The field type is read from the getter's return type, so changing getCWID's type
			// changes the metadata.
			FIELD_META.put(FIELD_CWID, new BasicDCFieldMeta("STRINGS", "STRING", OwnerImportFormDC.class.getMethod("getCWID", new Class[]{}).getReturnType()));

        } catch (Exception e) {
            // Any failure here stops class initialization, so the class cannot be used without
            // complete metadata.
            throw new InitException("Failed to detect return types of the getter methods of OwnerImportFormDC!", null);
        }
    }
    public static final int CHECK_OWNERIMPORTFORMDC = 0;
// ++++ /FIELD INITIALIZATION ++++ DO NOT TOUCH THIS COMMENT AND ANYTHING THEREAFTER ON THE SAME LINE ++++

    public OwnerImportFormDC() {
        // Passes an explicitly typed null to select the Boolean constructor of the superclass.
        super((Boolean) null);
    }

    protected OwnerImportFormDC(Boolean pVal) {
        super(pVal);
        // Only the local parameter is cleared; the superclass has already received the value.
        pVal = null;
    }

    public OwnerImportFormDC(BasicDataCarrier pDC)
            throws InitException {
        super((Boolean) null);
        copyFrom(pDC);
    }

    public static OwnerImportFormDC newInstanceOfOwnerImportFormDC() throws InitException { // DO NOT TOUCH !!!
        return (OwnerImportFormDC) newInstanceOf(OwnerImportFormDC.class); // DO NOT TOUCH !!!
    } // DO NOT TOUCH !!!

    public static OwnerImportFormDC newInstanceOfOwnerImportFormDC(Locale pLoc) // DO NOT TOUCH !!!
            throws InitException { // DO NOT TOUCH !!!
        // Localization is applied to a fresh empty instance.
        return (OwnerImportFormDC) localizeDC(newInstanceOfOwnerImportFormDC(), pLoc); // DO NOT TOUCH !!!
    } // DO NOT TOUCH !!!

    public static OwnerImportFormDC newInstanceOfOwnerImportFormDC(BasicDataCarrier pDC) // DO NOT TOUCH !!!
            throws InitException { // DO NOT TOUCH !!!
        // The copy runs on a factory-created instance, not one made with the constructor.
        return (OwnerImportFormDC) newInstanceOfOwnerImportFormDC().copyFrom(pDC);
    // DO NOT TOUCH !!!
    }

    public BasicDataCarrier copyFrom(BasicDataCarrier pOther)
            throws InitException {
        super.copyFrom(pOther);
        // Local fields and their column metadata are copied only from another OwnerImportFormDC;
        // any other carrier only gets the inherited fields and marks this one as cast up.
        if (OwnerImportFormDC.class.isAssignableFrom(pOther.getClass())) {
            String fn;
            BasicDCColumnMetaData m = null;
            for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
                m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
                if (m != null) {
                    cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
                }
            }
            for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
                fn = LOCAL_FIELD_LIST[i];
                try {
                    set(fn, pOther.get(fn));
                    if (!pOther.isFieldTouched(fn)) {
                        untouchField(fn);
                    }
                } catch (BasicDCReflectFailedException e) {
                    // A reflection failure on any field aborts the whole copy, naming the field
                    // and both classes.
                    throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" + fn + "' from DC '" + pOther.getClass().getName() + "' to DC '" + getClass().getName() + "'.", e);
                }
            }
        } else {
            cWasCastedUp = true;
        }
        return this;
    }

    public static BasicDCGeneratorMeta localGetCVSMeta() {
        return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.web.usermanagement.business", "OwnerImportFormDC", "DisplayFormDC", "Date: 2010/01/26 14:53:13 ", "Revision: 1.62 ", "Author: devuser ", "Header: /bo/foundation/resources/DCGenerator.ini,v 1.62 2010/01/26 14:53:13 devuser Exp ", "$Date: 2010/01/27 10:25:02 $", "$Revision: 1.8 $", "$Author: devuser $", "$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/web/usermanagement/business/OwnerImportFormDC.java,v 1.8 2010/01/27 10:25:02 devuser Exp $");
    }

    public BasicDCGeneratorMeta getCVSMeta() {
        return localGetCVSMeta();
    }

    protected static HashMap localGetFieldMetaMap() {
        return FIELD_META;
    }

    public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
        return (BasicDCFieldMeta) FIELD_META.get(pFieldName);
    }

    public BasicDCFieldMeta getFieldMeta(String pFieldName) {
        return localGetFieldMeta(pFieldName);
    }

    public static String[] localGetFieldList() {
        return FIELD_LIST;
    }

    public String getCWID() {
        return cCWID;
    }

    public void setCWID(String pCWID) {
        // Blank or whitespace-only input is stored as null, so an empty CWID is never kept as "".
        cCWID = StringTool.trimmedEmptyToNull(pCWID);
        // A direct set drops any memorized raw input, so getFormattedCWID stops echoing old text.
        forgetOriginalValue(FIELD_CWID);
        touchField(FIELD_CWID);
    }

    // an invalid input is shown back as the user typed it
    public String getFormattedCWID() {
        return hasInvalidValue(FIELD_CWID) ? getOriginalValue(FIELD_CWID) : getPool().formatString(cCWID);
    }

    public void setFormattedCWID(String pCWID)
            throws ParseException {
        // Clears the value first so a failing parse leaves CWID null, not the previous value,
        // while the raw text stays memorized for redisplay.
        setCWID(null);
        memorizeOriginalValue(FIELD_CWID, pCWID);
        // If parseString throws ParseException, the field keeps null and the memorized original
        // text.
        setCWID(getPool().parseString(pCWID));
    }

    public String getFormattedHTMLCWID() {
        return StringTool.escapeHTML(getFormattedCWID());
    }

    public String getCWIDToString() {
        // Null CWID is returned as an empty string.
        return StringTool.nullToEmpty(getCWID());
    }

    public void setCWIDFromString(String pCWID) {
        // Only an exact empty string becomes null here; setCWID still trims and nulls whitespace.
        setCWID(StringTool.emptyToNull(pCWID));
    }

    public BasicDCColumnMetaData getColumnMetaDataForCWID() {
        return getBasicDCColumnMetaData(FIELD_CWID);
    }

    // DO NOT TOUCH THOSE COMMENTS ABOVE !!
}
