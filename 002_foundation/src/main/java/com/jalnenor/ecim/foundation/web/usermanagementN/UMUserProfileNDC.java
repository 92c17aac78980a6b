package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.SimpleLRUCacheInvalidator;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;
import com.jalnenor.ecim.foundation.dbx.UserChangeableDataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

/**
 * Data carrier for one row linking a user to a profile. The UserId and ProfileId pair is its
 * secondary key.
 */
public class UMUserProfileNDC extends UserChangeableDataCarrier
        implements SimpleLRUCacheInvalidator {
    // Object reference ´UserId´ instead of primitive type ´Id´
    Long cUserId;
    public static final String FIELD_USERID = "UserId";

    // Object reference ´ProfileId´ instead of primitive type ´Id´
    Long cProfileId;
    public static final String FIELD_PROFILEID = "ProfileId";

    // Primitive definitions for attribute 'DoExtRevalidate'
    Boolean cDoExtRevalidate = Boolean.FALSE; // Keep the "Boolean" type!
    /**
     * Defaults to FALSE. It stays a Boolean object so that null remains possible, for example
     * after a failed formatted parse.
     */
    public static final String FIELD_DOEXTREVALIDATE = "DoExtRevalidate";

    public static final Class<DataCarrier> _DBX_DC_CLASS_UMUSERPROFILENDC = DataCarrier.class;
    public final Class<BasicDataCarrier> MASTER_CLASS_UMUSERPROFILENDC = BasicDataCarrier.class;

    private static final long serialVersionUID = 20160330085041990L;

    public static final int CHECK_UMUSERPROFILENDC = 0;

    static {
        // The table name is registered when the class loads, before any instance exists.
        setDBTablename(UMUserProfileNDC.class, "[UM].UM_Users_Profiles");
    }

    protected static final Class<BigDecimal> _BD_CLASS_UMUSERPROFILENDC = BigDecimal.class;

    /**
     * A copy of the parent's field meta map, so the entries added below affect only this class.
     */
    private static final HashMap<String, BasicDCFieldMeta> FIELD_META = new HashMap<String, BasicDCFieldMeta>(
            UserChangeableDataCarrier.localGetFieldMetaMap());

    /**
     * Fields added by this class. copyFrom copies exactly these, so a new field has to be listed
     * here and in FIELD_META.
     */
    private static final String[] LOCAL_FIELD_LIST = new String[] { FIELD_USERID,
            FIELD_PROFILEID, FIELD_DOEXTREVALIDATE, };

    private static final String[] FIELD_LIST = StringTool.merge(UserChangeableDataCarrier.localGetFieldList(),
            LOCAL_FIELD_LIST);

    static {
        // FIELD_META and the lists above are already set when this block runs, since static
        // initializers run in order of appearance.
        try {
            // Processing field meta for field UserId
            FIELD_META.put(FIELD_USERID, new BasicDCFieldMeta("IDS", "ID",
                    Long.class, // helper class (Object reference)
                    null));

            // Processing field meta for field ProfileId
            FIELD_META.put(FIELD_PROFILEID, new BasicDCFieldMeta("IDS", "ID",
                    Long.class, // helper class (Object reference)
                    null));

            // Processing field meta for field DoExtRevalidate
            FIELD_META.put(FIELD_DOEXTREVALIDATE, new BasicDCFieldMeta("BOOLEANS",
                    "BOOLEAN",
                    Boolean.class, // helper class
                    null));

        } catch (Exception e) {
            // Any failure makes class initialization fail; the original exception is not attached.
            throw new InitException("Failed to detect return types of the getter methods of "
                    + "UMUserProfileNDC!", null);
        }
    }

    /**
     * Standard no-args constructor.
     */
    public UMUserProfileNDC() {
        super((Boolean) null);
    }

    /**
     * Protected 1-arg constructor for internal usage.
     * 
     * @param pTransitional
     *            value handed on to the super class constructor
     */
    protected UMUserProfileNDC(Boolean pTransitional) {
        super(pTransitional);
        pTransitional = null;
    }

    /**
     * Constructor that pre-fills the DC <em>UMUserProfile</em>'s fields from
     * another DC.
     * 
     * @param pDC
     *            the DC to pre-fill from.
     * @throws InitException
     *             if copying is impossible for some reason.
     */
    public UMUserProfileNDC(BasicDataCarrier pDC) throws InitException {
        super((Boolean) null);
        // Copies from pDC after the parent constructor has run.
        copyFrom(pDC);
    }

    /**
     * Always generate a new dc of this type.
     * 
     * @return a new prototype instance.
     * @throws InitException
     *             if anything went wrong during reflection.
     */

    public static UMUserProfileNDC newInstanceOfUMUserProfileNDC() throws InitException {
        return (UMUserProfileNDC) newInstanceOf(UMUserProfileNDC.class);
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

    public static UMUserProfileNDC newInstanceOfUMUserProfileNDC(Locale pLoc)
            throws InitException {
        return (UMUserProfileNDC) localizeDC(newInstanceOfUMUserProfileNDC(), pLoc);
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

    public static UMUserProfileNDC newInstanceOfUMUserProfileNDC(BasicDataCarrier pDC)
            throws InitException {
        // A fresh instance filled from pDC, with the same cast-up rule as copyFrom.
        return (UMUserProfileNDC) newInstanceOfUMUserProfileNDC().copyFrom(pDC);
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
        // The parent copies the inherited fields first; this override only adds the local ones.
        super.copyFrom(pOther);
        // Instances of subclasses also pass this test. A DC of any other type only gets the
        // inherited fields and is flagged as casted up, so its local fields keep their previous
        // values.
        if (UMUserProfileNDC.class.isAssignableFrom(pOther.getClass())) {
            BasicDCColumnMetaData m = null;
            int i = 0;
            int size = LOCAL_FIELD_LIST.length;
            for (; i < size; i++) {
                // Only non-null column meta data is taken over. Existing entries stay for fields
                // where the source has none.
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
                    // A reflection failure aborts the copy. Fields earlier in the list stay
                    // copied, so the target may be half filled.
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
                "com.jalnenor.ecim.foundation.web.usermanagementN", "UMUserProfileNDC",
                "UserChangeableDataCarrier",
                "Date: 2015-12-18 15:25:50 +0100 (Fr, 18 Dez 2015) ",
                "Revision: 10296 ", "Author: jdoe ", "Header",
                "$Date: 2016-03-30 13:00:44 +0200 (Mi, 30 Mrz 2016) $",
                "$Revision: 10446 $", "$Author: asmith $", "$Header$/generics");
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
        // Returns the live static map rather than a copy, so changes reach every instance.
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
        touchField(FIELD_USERID);
    }

    /**
     * Getter method of formatted field '<em>UserId</em>'.
     * 
     * @return the value.
     */
    public String getFormattedUserId() {
        // While the last formatted input is invalid, the raw text is returned, otherwise the id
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
        // The field is cleared before parsing, so a ParseException leaves null, not the old id.
        // The raw text is memorized first so it can still be shown after a failure.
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
     * Getter method for field '<em>ProfileId</em>'.
     * 
     * @return the value.
     */
    public Long getProfileId() {
        return cProfileId;
    }

    /**
     * Setter method for field '<em>ProfileId</em>'. Forgets the original
     * formatted value and marks the field as touched.
     * 
     * @param pProfileId
     *            the new value.
     */
    public void setProfileId(Long pProfileId) {
        cProfileId = pProfileId;
        forgetOriginalValue(FIELD_PROFILEID);
        touchField(FIELD_PROFILEID);
    }

    /**
     * Getter method of formatted field '<em>ProfileId</em>'.
     * 
     * @return the value.
     */
    public String getFormattedProfileId() {
        return (hasInvalidValue(FIELD_PROFILEID) ? getOriginalValue(FIELD_PROFILEID)
                : (getPool().formatId("Id", "#", getProfileId())));
    }

    /**
     * Setter method for formatted field '<em>ProfileId</em>'.
     * 
     * @param pProfileId
     *            the formatted representation of the new value.
     * @throws ParseException
     *             if the value could not be parsed.
     */
    public void setFormattedProfileId(String pProfileId) throws ParseException {
        // Clear, memorize, then parse, so a failed parse leaves null and keeps the raw text for
        // display.
        setProfileId(null); // Erase a potential non-null value
        memorizeOriginalValue(FIELD_PROFILEID, pProfileId);
        setProfileId(getPool().parseId("Id", "#", pProfileId));
    }

    /**
     * Getter method of formatted field '<em>ProfileId</em>' for HTML pages.
     * 
     * @return the value suitable for HTML pages.
     */
    public String getFormattedHTMLProfileId() {
        return StringTool.escapeHTML(getFormattedProfileId());
    }

    /**
     * Generic getter for field '<em>ProfileId</em>' as a <code>String</code>.
     * This method uses netto <code>getter()</code>.
     * 
     * @return the value.
     */
    public String getProfileIdToString() {
        return StringTool.nullToEmpty(getProfileId());
    }

    /**
     * Generic setter for field '<em>ProfileId</em>' as a <code>String</code>.
     * This method uses netto <code>setter()</code>.
     * 
     * @param pProfileId
     *            the value.
     */
    public void setProfileIdFromString(String pProfileId) {
        // Text that is not a valid long, and empty text, store null instead of throwing.
        setProfileId(NumberTool.parseLong(pProfileId, null));
    }

    /**
     * Retrieve the meta data for this field for the corresponding DB table
     * column.
     * 
     * @return the column meta data for the corresponding field.
     */
    public BasicDCColumnMetaData getColumnMetaDataForProfileId() {
        return getBasicDCColumnMetaData(FIELD_PROFILEID);
    }

    /**
     * Getter method for field '<em>DoExtRevalidate</em>'.
     * 
     * @return the value.
     */
    public Boolean getDoExtRevalidate() {
        return cDoExtRevalidate;
    }

    /**
     * Setter method for field '<em>DoExtRevalidate</em>'. Forgets the original
     * formatted value and marks the field as touched.
     * 
     * @param pDoExtRevalidate
     *            the new value.
     */
    public void setDoExtRevalidate(Boolean pDoExtRevalidate) {
        cDoExtRevalidate = pDoExtRevalidate;
        forgetOriginalValue(FIELD_DOEXTREVALIDATE);
        touchField(FIELD_DOEXTREVALIDATE);
    }

    /**
     * Getter method of formatted field '<em>DoExtRevalidate</em>'.
     * 
     * @return the value.
     */
    public String getFormattedDoExtRevalidate() {
        // While the last formatted input is invalid, the raw text is returned instead of the
        // stored flag.
        return (hasInvalidValue(FIELD_DOEXTREVALIDATE) ? getOriginalValue(FIELD_DOEXTREVALIDATE)
                : (getPool().formatBoolean(cDoExtRevalidate)));
    }

    /**
     * Setter method for formatted field '<em>DoExtRevalidate</em>'.
     * 
     * @param pDoExtRevalidate
     *            the formatted representation of the new value.
     * @throws ParseException
     *             if the value could not be parsed.
     */
    public void setFormattedDoExtRevalidate(String pDoExtRevalidate) throws ParseException {
        // Clear, memorize, then parse, so a failed parse leaves null and keeps the raw text for
        // display.
        setDoExtRevalidate(null); // Erase a potential non-null value
        memorizeOriginalValue(FIELD_DOEXTREVALIDATE, pDoExtRevalidate);
        setDoExtRevalidate(getPool().parseBoolean(pDoExtRevalidate));
    }

    /**
     * Getter method of formatted field '<em>DoExtRevalidate</em>' for HTML pages.
     * 
     * @return the value suitable for HTML pages.
     */
    public String getFormattedHTMLDoExtRevalidate() {
        return StringTool.escapeHTML(getFormattedDoExtRevalidate());
    }

    /**
     * Generic getter for field '<em>DoExtRevalidate</em>' as a <code>String</code>.
     * This method uses netto <code>getter()</code>.
     * 
     * @return the value.
     */
    public String getDoExtRevalidateToString() {
        return StringTool.nullToEmpty(getDoExtRevalidate());
    }

    /**
     * Generic setter for field '<em>DoExtRevalidate</em>' as a <code>String</code>.
     * This method uses netto <code>setter()</code>.
     * 
     * @param pDoExtRevalidate
     *            the value.
     */
    public void setDoExtRevalidateFromString(String pDoExtRevalidate) {
        // Text that BooleanTool cannot read as a boolean, and empty text, store null instead of
        // throwing.
        setDoExtRevalidate(BooleanTool.parseBoolean(pDoExtRevalidate, null));
    }

    /**
     * Retrieve the meta data for this field for the corresponding DB table
     * column.
     * 
     * @return the column meta data for the corresponding field.
     */
    public BasicDCColumnMetaData getColumnMetaDataForDoExtRevalidate() {
        return getBasicDCColumnMetaData(FIELD_DOEXTREVALIDATE);
    }

    @Override
    protected String[][] localGetSecondaryKeySets() {
        // UserId and ProfileId together form the only secondary key set, so the same user/profile
        // pair identifies one row.
        return new String[][] { { FIELD_USERID, FIELD_PROFILEID } };
    }
}
