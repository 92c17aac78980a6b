package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

/*
 * Generated data carrier holding the version of a database module and the version
 * requested by the application.
 */
public class FDTVersionDC extends DataCarrier {

     public static final int CHECK_FDTVERSIONDC = 0;

    /**
     * Name of database field is MODULE.
     */
    public static final String FIELD_MODULE = "Module";

    /**
     * Name of database field is VERSION.
     */
    public static final String FIELD_VERSION = "Version";

    /**
     * Name of database field is SUBVERSION.
     */
    public static final String FIELD_SUBVERSION = "Subversion";

    /**
     * Name of database field is REQVERSION.
     */
    public static final String FIELD_REQVERSION = "ReqVersion";

    /**
     * Name of database field is REQSUBVERSION.
     */
    public static final String FIELD_REQSUBVERSION = "ReqSubversion";

    /**
     * Name of database field is ISCRITICAL.
     */
    public static final String FIELD_ISCRITICAL = "IsCritical";

    /**
     * Name of database table this is related to.
     */
    static {
        setDBTablename(FDTVersionDC.class, null);
    }

    /**
     * DC's fields will be stored in a shared internal structure of DC-level.
     */
    private static final HashMap FIELD_META;

    /**
     * BigDecimal.class
     */
    protected static final Class _BD_CLASS_FDTVERSIONDC = BigDecimal.class;

    String cModule;
    Long cVersion;
    Long cSubversion;
    Long cReqVersion;
    Long cReqSubversion;
    /**
     * This starts as FALSE rather than null, so a new DC passes the unboxing check in
     * checkModuleVersionCritical.
     */
    Boolean cIsCritical = Boolean.FALSE;

    static {
        // Starts from a copy of the parent's field meta, so the parent map is not changed and
        // inherited fields stay in the result.
        FIELD_META = new HashMap(DataCarrier.localGetFieldMetaMap());
        try {
            // Each field's Java type is taken from its getter's return type. If a getter is
            // renamed, class loading fails with an InitException.
            FIELD_META.put(FIELD_MODULE, new BasicDCFieldMeta("STRINGS", "STRING", FDTVersionDC.class.getMethod("getModule", new Class[] {}).getReturnType()));
            FIELD_META.put(FIELD_VERSION, new BasicDCFieldMeta("LONG", "NUMBERING", FDTVersionDC.class.getMethod("getVersion", new Class[] {}).getReturnType()));
            FIELD_META.put(FIELD_SUBVERSION, new BasicDCFieldMeta("LONG", "NUMBERING", FDTVersionDC.class.getMethod("getSubversion", new Class[] {}).getReturnType()));
            FIELD_META.put(FIELD_REQVERSION, new BasicDCFieldMeta("LONG", "NUMBERING", FDTVersionDC.class.getMethod("getReqVersion", new Class[] {}).getReturnType()));
            FIELD_META.put(FIELD_REQSUBVERSION, new BasicDCFieldMeta("LONG", "NUMBERING", FDTVersionDC.class.getMethod("getReqSubversion", new Class[] {}).getReturnType()));
            FIELD_META.put(FIELD_ISCRITICAL, new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", FDTVersionDC.class.getMethod("getIsCritical", new Class[] {}).getReturnType()));
        } catch (Exception e) {
            // The cause is not passed on, so the failing getter name can only be found from the
            // message text.
            throw new InitException("Failed to detect return types of the getter methods of FDTVersionDC!", null);
        }
    }

    /**
     * All field names of DC itself not including inherited ones.
     */
    private static final String[] LOCAL_FIELD_LIST = new String[] { FIELD_MODULE, FIELD_VERSION, FIELD_SUBVERSION, FIELD_REQVERSION, FIELD_REQSUBVERSION, FIELD_ISCRITICAL };

    /**
     * All field names of DC itself including inherited ones.
     */
    private static final String[] FIELD_LIST = StringTool.merge(DataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);

    /**
     * Stream version unique id for blind serialization controls. Change this once the stream (serialization format) greatly changed:
     */
    private static final long serialVersionUID = 20100127102639552L;

    /**
     * Creates a new instance of FDTVersionDC.
     */
    public FDTVersionDC() {
        // The cast to Boolean picks the protected Boolean constructor of the parent and avoids an
        // ambiguous null argument.
        super((Boolean) null);
    }

    /**
     * Creates a new instance of FDTVersionDC.
     */
    protected FDTVersionDC(Boolean pVal) {
        super(pVal);
        pVal = null;
    }

    /**
     * Creates a new instance of FDTVersionDC.
     */
    public FDTVersionDC(BasicDataCarrier pDC) throws InitException {
        super((Boolean) null);
        // copyFrom throws a NullPointerException if pDC is null, because it reads
        // pOther.getClass().
        copyFrom(pDC);
    }

    /**
     * Creates a new instance of FDTVersionDC.
     */
    public static FDTVersionDC newInstanceOfFDTVersionDC() throws InitException {
        return newInstanceOf(FDTVersionDC.class);
    }

    /**
     * Creates a new instance of FDTVersionDC.
     */
    public static FDTVersionDC newInstanceOfFDTVersionDC(Locale pLoc) throws InitException {
        return localizeDC(newInstanceOfFDTVersionDC(), pLoc);
    }

    /**
     * Creates a new instance of FDTVersionDC.
     */
    public static FDTVersionDC newInstanceOfFDTVersionDC(BasicDataCarrier pDC) throws InitException {
        return (FDTVersionDC) newInstanceOfFDTVersionDC().copyFrom(pDC);
    }

    /**
     * Copies the local field contents of source DataCarrier into this. This method is generated cause a DC's fields will be stored in a shared internal structure of DC-level. So the
     * inherited DataCarrier.copyFrom is overwritten.
     */
    public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException {
        // The parent copies its own fields first. This override then handles only the fields in
        // LOCAL_FIELD_LIST.
        super.copyFrom(pOther);
        // Only a source of this class or a subclass has these fields. Any other source copies only
        // the inherited part and is marked as cast up.
        if (FDTVersionDC.class.isAssignableFrom(pOther.getClass())) {
            BasicDCColumnMetaData m = null;
            for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
                m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
                if (m != null) {
                    // Column meta is copied before the values, and only where the source has meta,
                    // so any existing entries for missing meta stay as they are.
                    cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
                }
            }
            String fn;
            for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
                fn = LOCAL_FIELD_LIST[i];
                try {
                    set(fn, pOther.get(fn));

                    // keep the untouched state of the source field:
                    if (!pOther.isFieldTouched(fn)) {
                        // set() always touches the field, so untouching afterwards keeps the
                        // source's untouched state, for example for partial updates.
                        untouchField(fn);
                    }
                } catch (BasicDCReflectFailedException e) {
                    throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" + fn + "' from DC '" + pOther.getClass().getName() + "' to DC '" + getClass().getName() + "'.", e);
                }
            }
        } else {
            // source is of a super class type:
            cWasCastedUp = true;
        }
        return this;
    } // Method copyFrom.

    /**
     * Returns the CVS meta data of this generated class.
     */
    public static BasicDCGeneratorMeta localGetCVSMeta() {
        return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.dbx", "FDTVersionDC", "com.jalnenor.ecim.foundation.dbx.DataCarrier", "Date: 2010/01/26 14:53:13 ", "Revision: 1.62 ",
                "Author: devuser ", "Header: /bo/foundation/resources/DCGenerator.ini,v 1.62 2010/01/26 14:53:13 devuser Exp ", "$Date: 2013-06-10 09:28:40 +0200 (Mon, 10 Jun 2013) $",
                "$Revision: 8806 $", "$Author: devuser $", "$Header$");
    } // localGetCVSMeta

    /**
     * Returns the CVS meta data of this generated class.
     */
    public BasicDCGeneratorMeta getCVSMeta() {
        return localGetCVSMeta();
    } // getCVSMeta

    /**
     * Returns a global hash map with the meta data of all fields of the DC.
     */
    protected static HashMap localGetFieldMetaMap() {
        return FIELD_META;
    } // localGetFieldMetaMap

    /**
     * Returns the meta data of specified field.
     */
    public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
        return (BasicDCFieldMeta) FIELD_META.get(pFieldName);
    } // localGetFieldMeta

    /**
     * Returns the meta data of specified field.
     */
    public BasicDCFieldMeta getFieldMeta(String pFieldName) {
        return localGetFieldMeta(pFieldName);
    } // getFieldMeta

    /**
     * Returns list of all field names supported by this DC from its local class context.
     */
    public static String[] localGetFieldList() {
        return FIELD_LIST;
    } // localGetFieldList

    /**
     * Returns raw value of field Module. Method getModule.
     */
    public String getModule() {
        return cModule;
    } // getModule

    /**
     * Sets raw value of field MODULE, trimmed and with empty values stored as null.
     *
     * @param pModule
     *          param to set
     */
    public void setModule(String pModule) {
        // Blank or whitespace-only input is stored as null, so getModule never returns an empty
        // string.
        cModule = StringTool.trimmedEmptyToNull(pModule);
        forgetOriginalValue(FIELD_MODULE);
        touchField(FIELD_MODULE);
    } // setModule

    /**
     * Gets field Module formatted for rendering or parse-error message. Method getFormattedModule.
     */
    public String getFormattedModule() {
        // While a parse error is pending, the rejected raw input is returned so it can be shown
        // again to the user.
        return hasInvalidValue(FIELD_MODULE) ? getOriginalValue(FIELD_MODULE) : getPool().formatString(cModule);
    } // getFormattedModule

    /**
     * Sets & parses value of field Module formatted for rendering or parse-error message. Throws exception if format is invalid. Method setFormattedModule.
     */
    public void setFormattedModule(String pModule) throws ParseException {
        // The field is cleared first, so if parseString throws, the field stays null while the raw
        // input is still kept for redisplay.
        setModule(null);
        memorizeOriginalValue(FIELD_MODULE, pModule);
        setModule(getPool().parseString(pModule));
    } // setFormattedModule

    /**
     * Gets Module as html escaped formatted string being ready for display in browsers. Method getFormattedHTMLModule.
     */
    public String getFormattedHTMLModule() {
        return StringTool.escapeHTML(getFormattedModule());
    } // getFormattedHTMLModule

    /**
     * Gets converted to String Module. Method getModuleToString.
     */
    public String getModuleToString() {
        return StringTool.nullToEmpty(getModule());
    } // getModuleToString

    /**
     * Converts and stores as this datatype the String automatically converted to String value Module. Method setModuleFromString.
     */
    public void setModuleFromString(String pModule) {
        // Unlike setModule, only an empty string becomes null here, and setModule then trims the
        // value.
        setModule(StringTool.emptyToNull(pModule));
    } // setModuleFromString

    /**
     * Returns column meta data on field MODULE. Method getColumnMetaDataForModule.
     */
    public BasicDCColumnMetaData getColumnMetaDataForModule() {
        return getBasicDCColumnMetaData(FIELD_MODULE);
    } // getColumnMetaDataForModule

    /**
     * Returns raw value of field Version. Method getVersion.
     */
    public Long getVersion() {
        return cVersion;
    } // getVersion

    /**
     * Sets raw value of field VERSION.
     *
     * @param pVersion
     *          param to set
     */
    public void setVersion(Long pVersion) {
        cVersion = pVersion;
        forgetOriginalValue(FIELD_VERSION);
        touchField(FIELD_VERSION);
    } // setVersion

    /**
     * Gets field Version formatted for rendering or parse-error message. Method getFormattedVersion.
     */
    public String getFormattedVersion() {
        return hasInvalidValue(FIELD_VERSION) ? getOriginalValue(FIELD_VERSION) : getPool().formatLong("Numbering", "0", getVersion());
    } // getFormattedVersion

    /**
     * Sets & parses value of field Version formatted for rendering or parse-error message. Throws exception if format is invalid. Method setFormattedVersion.
     */
    public void setFormattedVersion(String pVersion) throws ParseException {
        // The field is cleared and the raw text is memorized before parsing. If parseLong throws,
        // the value is null and getFormattedVersion returns the text as the user typed it.
        setVersion(null);
        memorizeOriginalValue(FIELD_VERSION, pVersion);
        // On success setVersion calls forgetOriginalValue, so the memorized raw text is dropped
        // and later formatting uses the parsed number.
        setVersion(getPool().parseLong("Numbering", "0", pVersion));
    } // setFormattedVersion

    /**
     * Gets Version as html escaped formatted string being ready for display in browsers. Method getFormattedHTMLVersion.
     */
    public String getFormattedHTMLVersion() {
        return StringTool.escapeHTML(getFormattedVersion());
    } // getFormattedHTMLVersion

    /**
     * Gets converted to String Version. Method getVersionToString.
     */
    public String getVersionToString() {
        // A null version becomes an empty string, so the warning message prints an empty part
        // instead of "null".
        return StringTool.nullToEmpty(getVersion());
    } // getVersionToString

    /**
     * Converts and stores as this datatype the String automatically converted to Long value Version. Method setVersionFromString.
     */
    public void setVersionFromString(String pVersion) {
        // Unparsable text gives null instead of an exception, unlike setFormattedVersion.
        setVersion(NumberTool.parseLong(pVersion, null));
    } // setVersionFromString

    /**
     * Returns column meta data on field VERSION. Method getColumnMetaDataForVersion.
     */
    public BasicDCColumnMetaData getColumnMetaDataForVersion() {
        return getBasicDCColumnMetaData(FIELD_VERSION);
    } // getColumnMetaDataForVersion

    /**
     * Returns raw value of field Subversion. Method getSubversion.
     */
    public Long getSubversion() {
        return cSubversion;
    } // getSubversion

    /**
     * Sets raw value of field SUBVERSION.
     *
     * @param pSubversion
     *          param to set
     */
    public void setSubversion(Long pSubversion) {
        cSubversion = pSubversion;
        forgetOriginalValue(FIELD_SUBVERSION);
        touchField(FIELD_SUBVERSION);
    } // setSubversion

    /**
     * Gets field Subversion formatted for rendering or parse-error message. Method getFormattedSubversion.
     */
    public String getFormattedSubversion() {
        return hasInvalidValue(FIELD_SUBVERSION) ? getOriginalValue(FIELD_SUBVERSION) : getPool().formatLong("Numbering", "0", getSubversion());
    } // getFormattedSubversion

    /**
     * Sets & parses value of field Subversion formatted for rendering or parse-error message. Throws exception if format is invalid. Method setFormattedSubversion.
     */
    public void setFormattedSubversion(String pSubversion) throws ParseException {
        setSubversion(null);
        memorizeOriginalValue(FIELD_SUBVERSION, pSubversion);
        setSubversion(getPool().parseLong("Numbering", "0", pSubversion));
    } // setFormattedSubversion

    /**
     * Gets Subversion as html escaped formatted string being ready for display in browsers. Method getFormattedHTMLSubversion.
     */
    public String getFormattedHTMLSubversion() {
        return StringTool.escapeHTML(getFormattedSubversion());
    } // getFormattedHTMLSubversion

    /**
     * Gets converted to String Subversion. Method getSubversionToString.
     */
    public String getSubversionToString() {
        return StringTool.nullToEmpty(getSubversion());
    } // getSubversionToString

    /**
     * Converts and stores as this datatype the String automatically converted to Long value Subversion. Method setSubversionFromString.
     */
    public void setSubversionFromString(String pSubversion) {
        setSubversion(NumberTool.parseLong(pSubversion, null));
    } // setSubversionFromString

    /**
     * Returns column meta data on field SUBVERSION. Method getColumnMetaDataForSubversion.
     */
    public BasicDCColumnMetaData getColumnMetaDataForSubversion() {
        return getBasicDCColumnMetaData(FIELD_SUBVERSION);
    } // getColumnMetaDataForSubversion

    /**
     * Returns raw value of field Reqversion. Method getReqVersion.
     */
    public Long getReqVersion() {
        return cReqVersion;
    } // getReqVersion

    /**
     * Sets raw value of field REQVERSION.
     *
     * @param pReqVersion
     *          param to set
     */
    public void setReqVersion(Long pReqVersion) {
        cReqVersion = pReqVersion;
        forgetOriginalValue(FIELD_REQVERSION);
        touchField(FIELD_REQVERSION);
    } // setReqVersion

    /**
     * Gets field Reqversion formatted for rendering or parse-error message. Method getFormattedReqVersion.
     */
    public String getFormattedReqVersion() {
        return hasInvalidValue(FIELD_REQVERSION) ? getOriginalValue(FIELD_REQVERSION) : getPool().formatLong("Numbering", "0", getReqVersion());
    } // getFormattedReqVersion

    /**
     * Sets & parses value of field Reqversion formatted for rendering or parse-error message. Throws exception if format is invalid. Method setFormattedReqVersion.
     */
    public void setFormattedReqVersion(String pReqVersion) throws ParseException {
        setReqVersion(null);
        memorizeOriginalValue(FIELD_REQVERSION, pReqVersion);
        setReqVersion(getPool().parseLong("Numbering", "0", pReqVersion));
    } // setFormattedReqVersion

    /**
     * Gets Reqversion as html escaped formatted string being ready for display in browsers. Method getFormattedHTMLReqVersion.
     */
    public String getFormattedHTMLReqVersion() {
        return StringTool.escapeHTML(getFormattedReqVersion());
    } // getFormattedHTMLReqVersion

    /**
     * Gets converted to String Reqversion. Method getReqVersionToString.
     */
    public String getReqVersionToString() {
        return StringTool.nullToEmpty(getReqVersion());
    } // getReqVersionToString

    /**
     * Converts and stores as this datatype the String automatically converted to Long value Reqversion. Method setReqVersionFromString.
     */
    public void setReqVersionFromString(String pReqVersion) {
        setReqVersion(NumberTool.parseLong(pReqVersion, null));
    } // setReqVersionFromString

    /**
     * Returns column meta data on field REQVERSION. Method getColumnMetaDataForReqVersion.
     */
    public BasicDCColumnMetaData getColumnMetaDataForReqVersion() {
        return getBasicDCColumnMetaData(FIELD_REQVERSION);
    } // getColumnMetaDataForReqVersion

    /**
     * Returns raw value of field Reqsubversion. Method getReqSubversion.
     */
    public Long getReqSubversion() {
        return cReqSubversion;
    } // getReqSubversion

    /**
     * Sets raw value of field REQSUBVERSION.
     *
     * @param pReqSubversion
     *          param to set
     */
    public void setReqSubversion(Long pReqSubversion) {
        cReqSubversion = pReqSubversion;
        forgetOriginalValue(FIELD_REQSUBVERSION);
        touchField(FIELD_REQSUBVERSION);
    } // setReqSubversion

    /**
     * Gets field Reqsubversion formatted for rendering or parse-error message. Method getFormattedReqSubversion.
     */
    public String getFormattedReqSubversion() {
        return hasInvalidValue(FIELD_REQSUBVERSION) ? getOriginalValue(FIELD_REQSUBVERSION) : getPool().formatLong("Numbering", "0", getReqSubversion());
    } // getFormattedReqSubversion

    /**
     * Sets & parses value of field Reqsubversion formatted for rendering or parse-error message. Throws exception if format is invalid. Method setFormattedReqSubversion.
     */
    public void setFormattedReqSubversion(String pReqSubversion) throws ParseException {
        setReqSubversion(null);
        memorizeOriginalValue(FIELD_REQSUBVERSION, pReqSubversion);
        setReqSubversion(getPool().parseLong("Numbering", "0", pReqSubversion));
    } // setFormattedReqSubversion

    /**
     * Gets Reqsubversion as html escaped formatted string being ready for display in browsers. Method getFormattedHTMLReqSubversion.
     */
    public String getFormattedHTMLReqSubversion() {
        return StringTool.escapeHTML(getFormattedReqSubversion());
    } // getFormattedHTMLReqSubversion

    /**
     * Gets converted to String Reqsubversion. Method getReqSubversionToString.
     */
    public String getReqSubversionToString() {
        return StringTool.nullToEmpty(getReqSubversion());
    } // getReqSubversionToString

    /**
     * Converts and stores as this datatype the String automatically converted to Long value Reqsubversion. Method setReqSubversionFromString.
     */
    public void setReqSubversionFromString(String pReqSubversion) {
        setReqSubversion(NumberTool.parseLong(pReqSubversion, null));
    } // setReqSubversionFromString

    /**
     * Returns column meta data on field REQSUBVERSION. Method getColumnMetaDataForReqSubversion.
     */
    public BasicDCColumnMetaData getColumnMetaDataForReqSubversion() {
        return getBasicDCColumnMetaData(FIELD_REQSUBVERSION);
    } // getColumnMetaDataForReqSubversion

    /**
     * Returns raw value of field Iscritical. Method getIsCritical.
     */
    public Boolean getIsCritical() {
        return cIsCritical;
    } // getIsCritical

    /**
     * Sets raw value of field ISCRITICAL.
     *
     * @param pIsCritical
     *          param to set
     */
    public void setIsCritical(Boolean pIsCritical) {
        cIsCritical = pIsCritical;
        forgetOriginalValue(FIELD_ISCRITICAL);
        touchField(FIELD_ISCRITICAL);
    } // setIsCritical

    /**
     * Gets field Iscritical formatted for rendering or parse-error message. Method getFormattedIsCritical.
     */
    public String getFormattedIsCritical() {
        return hasInvalidValue(FIELD_ISCRITICAL) ? getOriginalValue(FIELD_ISCRITICAL) : getPool().formatBoolean(cIsCritical);
    } // getFormattedIsCritical

    /**
     * Sets & parses value of field Iscritical formatted for rendering or parse-error message. Throws exception if format is invalid. Method setFormattedIsCritical.
     */
    public void setFormattedIsCritical(String pIsCritical) throws ParseException {
        // Same order as the other formatted setters. The field is briefly null, so
        // checkModuleVersionCritical would fail if the parse throws and nothing sets the field
        // again.
        setIsCritical(null);
        // The raw input is kept so getFormattedIsCritical can show it back while the field is
        // marked invalid.
        memorizeOriginalValue(FIELD_ISCRITICAL, pIsCritical);
        setIsCritical(getPool().parseBoolean(pIsCritical));
    } // setFormattedIsCritical

    /**
     * Gets Iscritical as html escaped formatted string being ready for display in browsers. Method getFormattedHTMLIsCritical.
     */
    public String getFormattedHTMLIsCritical() {
        return StringTool.escapeHTML(getFormattedIsCritical());
    } // getFormattedHTMLIsCritical

    /**
     * Gets converted to String Iscritical. Method getIsCriticalToString.
     */
    public String getIsCriticalToString() {
        return StringTool.nullToEmpty(getIsCritical());
    } // getIsCriticalToString

    /**
     * Converts and stores as this datatype the String automatically converted to Boolean value Iscritical. Method setIsCriticalFromString.
     */
    public void setIsCriticalFromString(String pIsCritical) {
        // Unparsable text gives null. A null IsCritical then makes checkModuleVersionCritical
        // throw when it unboxes the value.
        setIsCritical(BooleanTool.parseBoolean(pIsCritical, null));
    } // setIsCriticalFromString

    /**
     * Returns column meta data on field ISCRITICAL. Method getColumnMetaDataForIsCritical.
     */
    public BasicDCColumnMetaData getColumnMetaDataForIsCritical() {
        return getBasicDCColumnMetaData(FIELD_ISCRITICAL);
    } // getColumnMetaDataForIsCritical

    /**
     * Returns whether the module version is at least the given version and subversion.
     */
    public boolean isModuleVersionAtLeast(long pMinVersion, long pMinSubVersion) {
        // This overload accepts only primitives, so the minimum values can never be null here.
        // Only this DC's own fields can be null.
        return isModuleVersionAtLeast(new Long(pMinVersion), new Long(pMinSubVersion));
    }

    /**
     * Returns whether the module version is at least the given version and subversion.
     */
    protected boolean isModuleVersionAtLeast(Long pMinVersion, Long pMinSubVersion) {
        // Versions compare as major then minor. Example: module 3.5 against minimum 3.2 gives true
        // by the subversion rule, and module 4.0 against minimum 3.9 gives true because the
        // version is higher. A null version or subversion in this DC counts as too low.
        return getVersion() != null && ((pMinVersion.compareTo(getVersion()) < 0) || ((pMinVersion.compareTo(getVersion()) == 0) && getSubversion() != null && (pMinSubVersion.compareTo(getSubversion()) <= 0)));
    }

    /**
     * Stores the version requested by the application and, if the module version is lower, logs a warning on the given channel
     * and marks the module as critical. Does nothing if it is already critical.
     */
    public void checkModuleVersionCritical(long pVersion, long pSubVersion, int pLogChannel) {
        // Unboxes cIsCritical, so a null set through setIsCritical or a failed parse throws a
        // NullPointerException here. Once the module is marked critical, later calls keep the
        // first requested version and log nothing more.
        if (!getIsCritical()) {
            // The requested version is stored before the comparison so that the warning text and
            // the persisted fields show the same numbers that were checked.
            setReqVersion(new Long(pVersion));
            setReqSubversion(new Long(pSubVersion));

            if (!isModuleVersionAtLeast(getReqVersion(), getReqSubversion())) {
                // The warning goes through the given log channel, and nothing is thrown, so the
                // application keeps running with the incompatible database.
                Dbg.get().println(pLogChannel, this, null, "\n##############################################################################################################" + "\n### Module \""
                        + getModuleToString() + "\": Current database module version " + getVersionToString() + "." + getSubversionToString() + " lower than requested by the application: "
                        + getReqVersionToString() + "." + getReqSubversionToString() + "!"
                        + "\n### DANGER: APPLICATION MAY FAIL / RUN UNSTABLE, SOURCE / DATABASE COMBINATION NOT SUPPORTED / INCOMPATIBLE!!!" + "\n##############################################################################################################");
                // Set only after the warning is logged, so each DC logs the mismatch at most once
                // until IsCritical is reset.
                setIsCritical(Boolean.TRUE);
            }
        }
    }
} // FDTVersionDC
