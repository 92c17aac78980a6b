package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCOnlySoftDeletableDataCarrier;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;
import com.jalnenor.ecim.foundation.dbx.UserChangeableDataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

/**
 * Data carrier for one row of the user parameter table. Rows are only soft-deleted: isDeleted()
 * and setDeleted() work through the IsDeleted field instead of removing the row.
 */
public class UMUserParamCoreDC extends UserChangeableDataCarrier implements
        BasicDCOnlySoftDeletableDataCarrier {
    // Primitive definitions for attribute 'IsDeleted'
    Boolean cIsDeleted = Boolean.FALSE; // Keep the "Boolean" type!
    /**
     * Defaults to FALSE so a new carrier counts as not deleted. It stays a Boolean object so that
     * a null value can still be told apart.
     */
    public static final String FIELD_ISDELETED = "IsDeleted";

    // Object reference ´UserId´ instead of primitive type ´Id´
    Long cUserId;
    /**
     * Held as Long so that a missing id is null rather than 0.
     */
    public static final String FIELD_USERID = "UserId";

    // Primitive definitions for attribute 'ParamTypeCode'
    String cParamTypeCode;
    public static final String FIELD_PARAMTYPECODE = "ParamTypeCode";

    // Object reference ´ObjectNo´ instead of primitive type ´String´
    String cObjectNo;

    public static final String FIELD_OBJECTNO = "ObjectNo";

    public static final Class<DataCarrier> _DBX_DC_CLASS_UMUSERPARAMCOREDC = DataCarrier.class;
    public final Class<BasicDataCarrier> MASTER_CLASS_UMUSERPARAMCOREDC = BasicDataCarrier.class;

    private static final long serialVersionUID = 20160610021207329L;

    public static final int CHECK_UMUSERPARAMCOREDC = 0;

    static {
        // The table name is registered when the class loads, so it is in place before any instance
        // exists.
        setDBTablename(UMUserParamCoreDC.class, "[CMN].UM_User_Param");
    }

    protected static final Class<BigDecimal> _BD_CLASS_UMUSERPARAMCOREDC = BigDecimal.class;

    /**
     * A copy of the parent's field meta map, so the entries added below affect only this class.
     * The shared parent map stays unchanged.
     */
    private static final HashMap<String, BasicDCFieldMeta> FIELD_META = new HashMap<String, BasicDCFieldMeta>(
            UserChangeableDataCarrier.localGetFieldMetaMap());

    /**
     * Fields added by this class. copyFrom copies exactly these, so a new field has to go here as
     * well as into FIELD_META.
     */
    private static final String[] LOCAL_FIELD_LIST = new String[] { FIELD_ISDELETED,
            FIELD_USERID, FIELD_PARAMTYPECODE, FIELD_OBJECTNO, };

    /**
     * Inherited field names followed by the local ones.
     */
    private static final String[] FIELD_LIST = StringTool.merge(UserChangeableDataCarrier.localGetFieldList(),
            LOCAL_FIELD_LIST);

    static {
        // Static initializers run in order of appearance. FIELD_META and the lists above are
        // already set when this block runs; moving it up would meet null.
        try {
            // Processing field meta for field IsDeleted
            FIELD_META.put(FIELD_ISDELETED, new BasicDCFieldMeta("BOOLEANS", "BOOLEAN",
                    Boolean.class, // helper class
                    null));

            // Processing field meta for field UserId
            FIELD_META.put(FIELD_USERID, new BasicDCFieldMeta("IDS", "ID",
                    Long.class, // helper class (Object reference)
                    null));

            // Processing field meta for field ParamTypeCode
            FIELD_META.put(FIELD_PARAMTYPECODE, new BasicDCFieldMeta("STRINGS", "STRING",
                    String.class, // helper class (String)
                    null));

            // Processing field meta for field ObjectNo
            FIELD_META.put(FIELD_OBJECTNO, new BasicDCFieldMeta("STRINGS", "STRING",
                    String.class, // helper class (String)
                    null));

        } catch (Exception e) {
            // Any failure here becomes an InitException, so the class fails to initialize; the
            // original exception is not attached.
            throw new InitException("Failed to detect return types of the getter methods of "
                    + "UMUserParamCoreDC!", null);
        }
    }

    /**
     * Standard no-args constructor.
     */
    public UMUserParamCoreDC() {
        super((Boolean) null);
    }

    /**
     * Protected 1-arg constructor for internal usage.
     * 
     * @param pTransitional
     *            value handed on to the super class constructor
     */
    protected UMUserParamCoreDC(Boolean pTransitional) {
        super(pTransitional);
        pTransitional = null;
    }

    /**
     * Constructor that pre-fills the DC <em>UMUserParamCore</em>'s fields from
     * another DC.
     * 
     * @param pDC
     *            the DC to pre-fill from.
     * @throws InitException
     *             if copying is impossible for some reason.
     */
    public UMUserParamCoreDC(BasicDataCarrier pDC) throws InitException {
        super((Boolean) null);
        // Copies from pDC after the parent constructor has run, so the inherited state that
        // copyFrom relies on already exists.
        copyFrom(pDC);
    }

    /**
     * Always generate a new dc of this type.
     * 
     * @return a new prototype instance.
     * @throws InitException
     *             if anything went wrong during reflection.
     */

    public static UMUserParamCoreDC newInstanceOfUMUserParamCoreDC() throws InitException {
        // A new instance, created by reflection through the parent.
        return (UMUserParamCoreDC) newInstanceOf(UMUserParamCoreDC.class);
    }

    /**
     * Always generate a new dc of this type, localized for the given locale.
     * 
     * @param pLoc
     *            the locale to localize the new DC for.
     * @return a new prototype instance.
     * @throws InitException
     *             if anything went wrong during reflection.
     */

    public static UMUserParamCoreDC newInstanceOfUMUserParamCoreDC(Locale pLoc)
            throws InitException {
        // A fresh instance localized for pLoc; it is not shared with other callers.
        return (UMUserParamCoreDC) localizeDC(newInstanceOfUMUserParamCoreDC(), pLoc);
    }

    /**
     * Generate a new dc of this type and pre-fill this dc's fields from the
     * fields of the given DC.
     * 
     * @param pDC
     *            the DC to pre-fill from.
     * @return a new pre-loaded instance.
     * @throws InitException
     *             if anything went wrong during reflection.
     */

    public static UMUserParamCoreDC newInstanceOfUMUserParamCoreDC(BasicDataCarrier pDC)
            throws InitException {
        // A fresh instance filled from pDC, with the same cast-up rule as copyFrom.
        return (UMUserParamCoreDC) newInstanceOfUMUserParamCoreDC().copyFrom(pDC);
    }

    /**
     * Copies the local fields, their touched state and their column meta data
     * from another DC of this type; otherwise marks this DC as casted up.
     * 
     * @param pOther
     *            - the DC to copy from
     * 
     * @throws InitException
     *             {@inheritDoc}
     */
    @Override
    public BasicDataCarrier copyFrom(final BasicDataCarrier pOther) throws InitException {
        // The parent copies the inherited fields first; this override only adds the fields in
        // LOCAL_FIELD_LIST.
        super.copyFrom(pOther);
        // Instances of subclasses also pass this test. A DC of any other type only gets the
        // inherited fields from super.copyFrom and is flagged as casted up, so its local fields
        // keep their previous values.
        if (UMUserParamCoreDC.class.isAssignableFrom(pOther.getClass())) {
            BasicDCColumnMetaData m = null;
            int i = 0;
            int size = LOCAL_FIELD_LIST.length;
            for (; i < size; i++) {
                // Only non-null column meta data is taken over. For fields where the source has
                // none, any entry already in this DC stays as it was.
                m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
                if (null != m) {
                    cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
                }
            }
            i = 0;
            for (; i < size; i++) {
                String fn = LOCAL_FIELD_LIST[i];
                try {
                    set(fn, pOther.get(fn));
                    if (!pOther.isFieldTouched(fn)) {
                        untouchField(fn);
                    }
                } catch (BasicDCReflectFailedException e) {
                    // A reflection failure aborts the copy with the field and both class names.
                    // Fields earlier in the list stay copied, so the target may be half filled.
                    throw new InitException("BasicDataCarrier.copyFrom() cannot copy "
                            + "field '" + fn + "' from DC '" + pOther.getClass().getName()
                            + "' to DC '" + getClass().getName() + "'.", e);
                }
            }
        } else {
            cWasCastedUp = true;
        }
        return this;
    }

    /**
     * Information about the code generator's work. The static variant of
     * <code>getCVSMeta()</code>.
     * 
     * @return the static information about the generator's work.
     */
    public static BasicDCGeneratorMeta localGetCVSMeta() {
        return new BasicDCGeneratorMeta(
                "com.jalnenor.ecim.foundation.web.usermanagementN",
                "UMUserParamCoreDC",
                "com.jalnenor.ecim.foundation.dbx.UserChangeableDataCarrier",
                "Date: 2015-12-18 15:25:50 +0100 (Fri, 18 Dec 2015) ",
                "Revision: 10296 ", "Author: jdoe ", "Header",
                "$Date$", "$Revision$", "$Author$", "$Header$/generics");
    }

    /**
     * Information about the DC's current generation. The static variant of this
     * method is <em>localGetCVSMeta()</em>.
     * 
     * @return the static information about the DC's current generation.
     * @see #localGetCVSMeta()
     */
    @Override
    public BasicDCGeneratorMeta getCVSMeta() {
        return localGetCVSMeta();
    }

    /**
     * Returns the Map from field names to DC Field Meta Data objects that is
     * <b><i>common</i></b> to all DCs of this class. Modifications would apply
     * to other DCs as well.
     *
     * @return the shared Map from Strings to DC Field Meta Data objects
     */
    protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap() {
        // Returns the live static map rather than a copy, so changes reach every instance and
        // every subclass that copies it.
        return FIELD_META;
    }

    /**
     * Get a Meta Data object for a specific Field, addressed by name. This is
     * especially helpful to reflect a DC's contents without prior knowledge.
     * 
     * @param pFieldName
     *            a <code>String</code> - must be exactly the same case!
     * 
     * @return the Field Meta Data object
     */
    public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
        // Lookup is by exact, case-sensitive name; unknown names give null.
        return FIELD_META.get(pFieldName);
    }

    /**
     * Get the Meta Data object for a specific Field, addressed by name.
     * 
     * @param pFieldName
     *            the field name.
     * @return the Field Meta Data object
     */
    @Override
    public BasicDCFieldMeta getFieldMeta(String pFieldName) {
        return localGetFieldMeta(pFieldName);
    }

    /**
     * Returns the list of Fields that is <b><i>common</i></b> to all DCs of
     * this class, including the inherited ones.
     *
     * @return the field names
     */
    public static String[] localGetFieldList() {
        // The shared array itself; writing into it changes the field list for all users.
        return FIELD_LIST;
    }

    /**
     * Getter method for field '<em>IsDeleted</em>'.
     * 
     * @return the value.
     */
    public Boolean getIsDeleted() {
        return cIsDeleted;
    }

    /**
     * Setter method for field '<em>IsDeleted</em>'. Forgets the original
     * formatted value and marks the field as touched.
     * 
     * @param pIsDeleted
     *            the new value.
     */
    public void setIsDeleted(Boolean pIsDeleted) {
        cIsDeleted = pIsDeleted;
        forgetOriginalValue(FIELD_ISDELETED);
        // The touched mark records that this field was set since construction or copy.
        touchField(FIELD_ISDELETED);
    }

    /**
     * Getter method of formatted field '<em>IsDeleted</em>'.
     * 
     * @return the value.
     */
    public String getFormattedIsDeleted() {
        // After a failed formatted input the raw text is returned instead of the stored value, so
        // a form can show the user exactly what they typed.
        return (hasInvalidValue(FIELD_ISDELETED) ? getOriginalValue(FIELD_ISDELETED)
                : (getPool().formatBoolean(cIsDeleted)));
    }

    /**
     * Setter method for formatted field '<em>IsDeleted</em>'.
     * 
     * @param pIsDeleted
     *            the formatted representation of the new value.
     * @throws ParseException
     *             if the value could not be parsed.
     */
    public void setFormattedIsDeleted(String pIsDeleted) throws ParseException {
        // The field is cleared before parsing, so a ParseException leaves null rather than the
        // previous value. The raw text is memorized before the parse so getFormattedIsDeleted()
        // can still return it after a failure.
        setIsDeleted(null); // Erase a potential non-null value
        memorizeOriginalValue(FIELD_ISDELETED, pIsDeleted);
        // On success setIsDeleted forgets the memorized raw text again, so only a failed parse
        // keeps it.
        setIsDeleted(getPool().parseBoolean(pIsDeleted));
    }

    /**
     * Getter method of formatted field '<em>IsDeleted</em>' for HTML pages.
     * 
     * @return the value suitable for HTML pages.
     */
    public String getFormattedHTMLIsDeleted() {
        return StringTool.escapeHTML(getFormattedIsDeleted());
    }

    /**
     * Generic getter for field '<em>IsDeleted</em>' as a <code>String</code>.
     * This method uses netto <code>getter()</code>.
     * 
     * @return the value.
     */
    public String getIsDeletedToString() {
        // A null value gives an empty string, never the text "null".
        return StringTool.nullToEmpty(getIsDeleted());
    }

    /**
     * Generic setter for field '<em>IsDeleted</em>' as a <code>String</code>.
     * This method uses netto <code>setter()</code>.
     * 
     * @param pIsDeleted
     *            the value.
     */
    public void setIsDeletedFromString(String pIsDeleted) {
        // Text that BooleanTool cannot read as a boolean, and empty text, store null instead of
        // throwing.
        setIsDeleted(BooleanTool.parseBoolean(pIsDeleted, null));
    }

    /**
     * Retrieve the meta data for this field for the corresponding DB table
     * column.
     * 
     * @return the column meta data for the corresponding field.
     */
    public BasicDCColumnMetaData getColumnMetaDataForIsDeleted() {
        return getBasicDCColumnMetaData(FIELD_ISDELETED);
    }

    /**
     * Getter method for field '<em>UserId</em>'.
     * 
     * @return the value.
     */
    public Long getUserId() {
        return cUserId;
    }

    /**
     * Setter method for field '<em>UserId</em>'. Forgets the original
     * formatted value and marks the field as touched.
     * 
     * @param pUserId
     *            the new value.
     */
    public void setUserId(Long pUserId) {
        cUserId = pUserId;
        forgetOriginalValue(FIELD_USERID);
        // The touched mark records that this field was set since construction or copy.
        touchField(FIELD_USERID);
    }

    /**
     * Getter method of formatted field '<em>UserId</em>'.
     * 
     * @return the value.
     */
    public String getFormattedUserId() {
        // Returns the raw input while the last formatted input is invalid, otherwise the id
        // formatted with the "Id" / "#" settings of the pool.
        return (hasInvalidValue(FIELD_USERID) ? getOriginalValue(FIELD_USERID)
                : (getPool().formatId("Id", "#", getUserId())));
    }

    /**
     * Setter method for formatted field '<em>UserId</em>'.
     * 
     * @param pUserId
     *            the formatted representation of the new value.
     * @throws ParseException
     *             if the value could not be parsed.
     */
    public void setFormattedUserId(String pUserId) throws ParseException {
        // Same order as for IsDeleted: clear, memorize the raw text, then parse, so a failed parse
        // leaves null plus the original input.
        setUserId(null); // Erase a potential non-null value
        memorizeOriginalValue(FIELD_USERID, pUserId);
        setUserId(getPool().parseId("Id", "#", pUserId));
    }

    /**
     * Getter method of formatted field '<em>UserId</em>' for HTML pages.
     * 
     * @return the value suitable for HTML pages.
     */
    public String getFormattedHTMLUserId() {
        return StringTool.escapeHTML(getFormattedUserId());
    }

    /**
     * Generic getter for field '<em>UserId</em>' as a <code>String</code>. This
     * method uses netto <code>getter()</code>.
     * 
     * @return the value.
     */
    public String getUserIdToString() {
        return StringTool.nullToEmpty(getUserId());
    }

    /**
     * Generic setter for field '<em>UserId</em>' as a <code>String</code>. This
     * method uses netto <code>setter()</code>.
     * 
     * @param pUserId
     *            the value.
     */
    public void setUserIdFromString(String pUserId) {
        // Text that is not a valid long, and empty text, store null instead of throwing.
        setUserId(NumberTool.parseLong(pUserId, null));
    }

    /**
     * Retrieve the meta data for this field for the corresponding DB table
     * column.
     * 
     * @return the column meta data for the corresponding field.
     */
    public BasicDCColumnMetaData getColumnMetaDataForUserId() {
        return getBasicDCColumnMetaData(FIELD_USERID);
    }

    /**
     * Getter method for field '<em>ParamTypeCode</em>'.
     * 
     * @return the value.
     */
    public String getParamTypeCode() {
        return cParamTypeCode;
    }

    /**
     * Setter method for field '<em>ParamTypeCode</em>'. The value is trimmed,
     * empty values become <code>null</code>. Forgets the original formatted
     * value and marks the field as touched.
     * 
     * @param pParamTypeCode
     *            the new value.
     */
    public void setParamTypeCode(String pParamTypeCode) {
        // Trims, and blank input becomes null; for example "  " gives null and " A1 " gives "A1".
        // Every other setter path goes through here too.
        cParamTypeCode = StringTool.trimmedEmptyToNull(pParamTypeCode);
        forgetOriginalValue(FIELD_PARAMTYPECODE);
        touchField(FIELD_PARAMTYPECODE);
    }

    /**
     * Getter method of formatted field '<em>ParamTypeCode</em>'.
     * 
     * @return the value.
     */
    public String getFormattedParamTypeCode() {
        return (hasInvalidValue(FIELD_PARAMTYPECODE) ? getOriginalValue(FIELD_PARAMTYPECODE)
                : (getPool().formatString(cParamTypeCode)));
    }

    /**
     * Setter method for formatted field '<em>ParamTypeCode</em>'.
     * 
     * @param pParamTypeCode
     *            the formatted representation of the new value.
     * @throws ParseException
     *             if the value could not be parsed.
     */
    public void setFormattedParamTypeCode(String pParamTypeCode) throws ParseException {
        // Clear, memorize, then parse, so a failed parse leaves null and keeps the raw text for
        // display.
        setParamTypeCode(null); // Erase a potential non-null value
        memorizeOriginalValue(FIELD_PARAMTYPECODE, pParamTypeCode);
        setParamTypeCode(getPool().parseString(pParamTypeCode));
    }

    /**
     * Getter method of formatted field '<em>ParamTypeCode</em>' for HTML pages.
     * 
     * @return the value suitable for HTML pages.
     */
    public String getFormattedHTMLParamTypeCode() {
        return StringTool.escapeHTML(getFormattedParamTypeCode());
    }

    /**
     * Generic getter for field '<em>ParamTypeCode</em>' as a
     * <code>String</code>. This method uses netto <code>getter()</code>.
     * 
     * @return the value.
     */
    public String getParamTypeCodeToString() {
        return StringTool.nullToEmpty(getParamTypeCode());
    }

    /**
     * Generic setter for field '<em>ParamTypeCode</em>' as a
     * <code>String</code>. This method uses netto <code>setter()</code>.
     * 
     * @param pParamTypeCode
     *            the value.
     */
    public void setParamTypeCodeFromString(String pParamTypeCode) {
        // Empty text becomes null; whitespace-only text is then nulled by the trimming setter.
        setParamTypeCode(StringTool.emptyToNull(pParamTypeCode));
    }

    /**
     * Retrieve the meta data for this field for the corresponding DB table
     * column.
     * 
     * @return the column meta data for the corresponding field.
     */
    public BasicDCColumnMetaData getColumnMetaDataForParamTypeCode() {
        return getBasicDCColumnMetaData(FIELD_PARAMTYPECODE);
    }

    /**
     * Getter method for field '<em>ObjectNo</em>'.
     * 
     * @return the value.
     */
    public String getObjectNo() {
        return cObjectNo;
    }

    /**
     * Setter method for field '<em>ObjectNo</em>'. The value is trimmed, empty
     * values become <code>null</code>. Forgets the original formatted value
     * and marks the field as touched.
     * 
     * @param pObjectNo
     *            the new value.
     */
    public void setObjectNo(String pObjectNo) {
        // Trims, and blank input becomes null; for example "  " gives null and " X7 " gives "X7".
        cObjectNo = StringTool.trimmedEmptyToNull(pObjectNo);
        forgetOriginalValue(FIELD_OBJECTNO);
        touchField(FIELD_OBJECTNO);
    }

    /**
     * Getter method of formatted field '<em>ObjectNo</em>'.
     * 
     * @return the value.
     */
    public String getFormattedObjectNo() {
        return (hasInvalidValue(FIELD_OBJECTNO) ? getOriginalValue(FIELD_OBJECTNO)
                : (getPool().formatString(cObjectNo)));
    }

    /**
     * Setter method for formatted field '<em>ObjectNo</em>'.
     * 
     * @param pObjectNo
     *            the formatted representation of the new value.
     * @throws ParseException
     *             if the value could not be parsed.
     */
    public void setFormattedObjectNo(String pObjectNo) throws ParseException {
        // Clear, memorize, then parse, so a failed parse leaves null and keeps the raw text for
        // display.
        setObjectNo(null); // Erase a potential non-null value
        memorizeOriginalValue(FIELD_OBJECTNO, pObjectNo);
        setObjectNo(getPool().parseString(pObjectNo));
    }

    /**
     * Getter method of formatted field '<em>ObjectNo</em>' for HTML pages.
     * 
     * @return the value suitable for HTML pages.
     */
    public String getFormattedHTMLObjectNo() {
        return StringTool.escapeHTML(getFormattedObjectNo());
    }

    /**
     * Generic getter for field '<em>ObjectNo</em>' as a <code>String</code>.
     * This method uses netto <code>getter()</code>.
     * 
     * @return the value.
     */
    public String getObjectNoToString() {
        return StringTool.nullToEmpty(getObjectNo());
    }

    /**
     * Generic setter for field '<em>ObjectNo</em>' as a <code>String</code>.
     * This method uses netto <code>setter()</code>.
     * 
     * @param pObjectNo
     *            the value.
     */
    public void setObjectNoFromString(String pObjectNo) {
        // Empty text becomes null; whitespace-only text is then nulled by the trimming setter.
        setObjectNo(StringTool.emptyToNull(pObjectNo));
    }

    /**
     * Retrieve the meta data for this field for the corresponding DB table
     * column.
     * 
     * @return the column meta data for the corresponding field.
     */
    public BasicDCColumnMetaData getColumnMetaDataForObjectNo() {
        return getBasicDCColumnMetaData(FIELD_OBJECTNO);
    }

    @Override
    protected String[][] localGetSecondaryKeySets() {
        // ObjectNo on its own forms the only secondary key set. clearObjectId() resets exactly
        // this field, so the two must stay in step.
        return new String[][] { { FIELD_OBJECTNO } };
    }

    @Override
    public boolean isDeleted() {
        // A null IsDeleted counts as not deleted, so rows without the flag stay visible.
        return BooleanTool.nvl(getIsDeleted(), Boolean.FALSE); // treat NULL as not deleted
    }

    @Override
    public void setDeleted(boolean pDeleted) {
        // Goes through the setter, so the flag is marked as touched and any memorized raw text is
        // dropped.
        setIsDeleted(new Boolean(pDeleted));
    }

    @Override
    public void clearObjectId() {
        // The parent clears its object id first, then ObjectNo is reset. Without the second step a
        // cleared copy would still carry the secondary key of the row it came from.
        super.clearObjectId();
        setObjectNo(null);
    }
}
